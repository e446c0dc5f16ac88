/*
 * Declares the user account calls as a Retrofit service whose generated implementation sends each
 * request to the absolute URL in its annotation and delivers the converted response through an
 * RxJava Observable. bindPhone, register, updateUser, wechatLogin, both login calls and
 * getInfoBySession all return LoginResp, so one response type carries the user data after each of
 * them. Bodies come as typed request beans, Map<String, Object> or Map<String, String>, and the
 * last form accepts only string values. uploadHeaderPhoto is the one multipart call: it sends a
 * list of parts built by the caller instead of a serialized body.
 */
package com.torviren.timespace.model.api;

import com.torviren.timespace.model.bean.CouponListResp;
import com.torviren.timespace.model.bean.HomeStarListResp;
import com.torviren.timespace.model.bean.NewsResp;
import com.torviren.timespace.model.bean.req.AddBankReq;
import com.torviren.timespace.model.bean.req.AddPictureReq;
import com.torviren.timespace.model.bean.req.AddTagsReq;
import com.torviren.timespace.model.bean.req.AddVideoReq;
import com.torviren.timespace.model.bean.req.AgentCelebrityListReq;
import com.torviren.timespace.model.bean.req.BindPhoneReq;
import com.torviren.timespace.model.bean.req.DeleteFileReq;
import com.torviren.timespace.model.bean.req.DeleteTagsReq;
import com.torviren.timespace.model.bean.req.PasswordReq;
import com.torviren.timespace.model.bean.req.RegisterReq;
import com.torviren.timespace.model.bean.req.UpdateUserReq;
import com.torviren.timespace.model.bean.req.WeChatRegisterReq;
import com.torviren.timespace.model.bean.resp.AgentCelebrityListResp;
import com.torviren.timespace.model.bean.resp.BankInfoListResp;
import com.torviren.timespace.model.bean.resp.CollectionListResp;
import com.torviren.timespace.model.bean.resp.InvitationListResp;
import com.torviren.timespace.model.bean.resp.KeyResp;
import com.torviren.timespace.model.bean.resp.LoginResp;
import com.torviren.timespace.model.bean.resp.NumberResp;
import com.torviren.timespace.model.bean.resp.RoleTypeResp;
import com.torviren.timespace.model.bean.resp.SimpleResp;
import com.torviren.timespace.model.bean.resp.TagsListResp;
import com.torviren.timespace.model.bean.resp.TokenBillDetailResp;
import com.torviren.timespace.model.bean.resp.TokenBillResp;
import com.torviren.timespace.model.bean.resp.TokenWithdrawLimitInfoResp;
import com.torviren.timespace.model.bean.resp.UploadHeaderResp;
import com.torviren.timespace.model.bean.resp.UserBankListResp;
import com.torviren.timespace.model.bean.resp.UserFollowListResp;
import com.torviren.timespace.model.bean.resp.UserFollowNumberResp;
import com.torviren.timespace.model.bean.resp.UserFollowedResp;
import com.torviren.timespace.model.bean.resp.UserHomepageResp;
import com.torviren.timespace.model.bean.resp.UserPictureListResp;
import com.torviren.timespace.model.bean.resp.UserVideoListResp;
import com.torviren.timespace.model.bean.resp.WalletTokenListResp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 用户
 *
 */

public interface UserApi {

    /**
     * 新增日程收藏
     *
     */
    @POST("https://server.example/password/sks/v201/user/collection/schedule")
    Observable<NumberResp> scheduleCollection(@Body Map<String, Object> body);

    /**
     * 取消日程收藏
     *
    */
    @POST("https://server.example/password/sks/v201/user/collection/cancel")
    Observable<NumberResp> cancelCollection(@Body Map<String, Object> body);

    /**
     * 获取日程收藏次数
     *
     */
    @POST("https://server.example/password/sks/v201/user/collection/num")
    Observable<NumberResp> getCollectionNum(@Body Map<String, Object> body);

    /**
     * 获取日程收藏列表
     *
     */
    @POST("https://server.example/password/sks/v201/user/collection/list")
    Observable<CollectionListResp> getCollectionList(@Body Map<String, Object> body);

    /**
     * 点击加关注
     *
     */
    @POST("https://server.example/password/user/follow/v200/user")
    Observable<SimpleResp> followUser(@Body Map<String, Object> body);

    /**
     * 取消关注用户
     *
     */
    @POST("https://server.example/password/user/follow/v200/cancel")
    Observable<SimpleResp> cancelFollow(@Body Map<String, Object> body);

    /**
     * 关注人数，粉丝人数
     *
     */
    @POST("https://server.example/password/user/follow/v200/num")
    Observable<UserFollowNumberResp> getFollowNumber(@Body Map<String, Object> body);

    /**
     * 关注、粉丝列表
     *
     */
    @POST("https://server.example/password/user/follow/v200/list")
    Observable<UserFollowListResp> getFollowList(@Body Map<String, Object> body);

    /**
     * 查询是否关注该用户
     *
     */
    @POST("https://server.example/password/user/follow/v200/queryUser")
    Observable<UserFollowedResp> queryFollowed(@Body Map<String, Object> body);

    /**
     * 移除银行卡
     *
     */
    @POST("https://server.example/password/sks/v202/bank/card/remove")
    Observable<SimpleResp> removeBankCard(@Body Map<String, Object> body);

    /**
     * 获取key
     */
    @GET("https://server.example/password/security/getkey")
    Observable<KeyResp> getKey();

    /**
     * 添加银行卡
     *
    */
    @POST("https://server.example/password/sks/v202/bank/card/add")
    Observable<SimpleResp> addBankCard(@Body AddBankReq req);

    /**
     * app上传图片到我的相册
     *
    */
    @POST("https://server.example/password/user/album/v200/add")
    Observable<SimpleResp> addPicture(@Body AddPictureReq req);

    /**
     * 添加标签
     *
     */
    @POST("https://server.example/password/user/tags/v200/add")
    Observable<SimpleResp> addTags(@Body AddTagsReq req);

    /**
     * app上传视频到我的视频
     *
     */
    @POST("https://server.example/password/user/video/v200/add")
    Observable<SimpleResp> addVideo(@Body AddVideoReq req);

    /**
     * 代理商获取名人联系人分页列表
     *
    */
    @POST("https://server.example/password/broker/celebrityList")
    Observable<AgentCelebrityListResp> getAgentCelebrityList(@Body AgentCelebrityListReq body);

    /**
     * 绑定手机号码 (包括微信登录和后置绑定手机号码)
     *
     */
    @POST("https://server.example/password/sks/sso/v200/binding/phone")
    Observable<LoginResp> bindPhone(@Body BindPhoneReq body);

    /**
     * app本地删除视频后，上传删除云服务器
     *
     */
    @POST("https://server.example/password/user/video/v200/remove")
    Observable<SimpleResp> removeVideo(@Body DeleteFileReq req);

    /**
     * 移除标签
     *
    */
    @POST("https://server.example/password/user/tags/v200/remove")
    Observable<SimpleResp> removeTags(@Body DeleteTagsReq req);

    /**
     * 重置密码(app忘记密码)
     *
     */
    @POST("https://server.example/password/usermanage/resetpassword")
    Observable<SimpleResp> resetPassword(@Body PasswordReq req);

    /**
     * 手机号注册
     *
     */
    @POST("https://server.example/password/reg/mobile")
    Observable<LoginResp> register(@Body RegisterReq req);

    /**
     * 编辑用户信息
     *
     */
    @POST("https://server.example/password/user/detail/v200/edit")
    Observable<LoginResp> updateUser(@Body UpdateUserReq req);

    /**
     * 微信登录
     *
     */
    @POST("https://server.example/password/sks/sso/v200/wechat/login")
    Observable<LoginResp> wechatLogin(@Body WeChatRegisterReq req);

    /**
     * app上传图片
     *
     */
    @Multipart
    @POST("https://server.example/password/sks/usermanagev200/updateheaderphoto")
    Observable<UploadHeaderResp> uploadHeaderPhoto(@Part List<MultipartBody.Part> file);

    //登录
    /**
     * 密码登录
     *
     */
    @POST("https://server.example/password/sks/sso/v200/pwdlogin")
    Observable<LoginResp> loginByPassword(@Body Map<String, Object> loginReq);

    /**
     * app本地删除图片或视频后，上传删除云服务器
     *
     */
    @POST("https://server.example/password/user/album/v200/remove")
    Observable<SimpleResp> removePicture(@Body DeleteFileReq req);

    /**
     * 手机验证登录
     *
     */
    @POST("https://server.example/password/sks/sso/v200/smslogin")
    Observable<LoginResp> loginBySms(@Body Map<String, Object> loginReq);

    /**
     * 退出登录
     *
     */
    @POST("https://server.example/password/sso/logout")
    Observable<SimpleResp> logout(@Body Map<String, String> body);

    /**
     * 获取用户详细信息接口
     *
     */
    @POST("https://server.example/password/sks/usermanagev200/getinfobysession")
    Observable<LoginResp> getInfoBySession(@Body Map<String, String> body);

    /**
     * 获取用户角色类型
     *
    */
    @POST("https://server.example/password/userInfo/v207/getRoleType")
    Observable<RoleTypeResp> getRoleType(@Body Map<String, String> body);

    /**
     * 修改登录密码
     *
     */
    @POST("https://server.example/password/usermanage/updatepassword")
    Observable<SimpleResp> updatePassword(@Body Map<String, String> body);

    /**
     * 新设置支付密码
     *
     */
    @POST("https://server.example/password/usermanage/setpaypwd")
    Observable<SimpleResp> setPayPassword(@Body Map<String, Object> body);

    /**
     * 新设置支付密码 用户设置（绑定、登录）初始化资产
     *
     */
    @POST("https://server.example/password/usermanage/v192/setpaypwd")
    Observable<SimpleResp> setPayPasswordV192(@Body Map<String, Object> body);

    /**
     * 新修改支付密码
     *
     */
    @POST("https://server.example/password/usermanage/updatepaypwd")
    Observable<SimpleResp> updatePayPassword(@Body Map<String, Object> body);

    /**
     * 重置支付密码
     *
     */
    @POST("https://server.example/password/usermanage/resetpaypwd")
    Observable<SimpleResp> resetPayPassword(@Body Map<String, Object> body);

    /**
     * Posts a map the caller builds to the usermanage path for user authentication, and answers
     * only with a SimpleResp. The map keys are plain strings that the compiler does not check, so
     * they must match the names the server expects. The values may be of any type, since the
     * converter the Retrofit instance uses serializes them.
     */
    @POST("https://server.example/password/usermanage/userauthent")
    Observable<SimpleResp> userAuthent(@Body Map<String, Object> body);

    /**
     * 根据手机号码查询用户信息
     *
     */
    @POST("https://server.example/password/sso/v193/getuserbyphone")
    Observable<SimpleResp> getUserByPhone(@Body Map<String, Object> body);

    /**
     * 修改绑定手机
     *
     */
    @POST("https://server.example/password/usermanage/bindingphone")
    Observable<SimpleResp> bindPhoneNumber(@Body Map<String, Object> body);

    /**
     * 钱包首页
     *
    */
    @POST("https://server.example/password/assets/seletWallet")
    Observable<WalletTokenListResp> selectWallet(@Body Map<String, Object> body);

    /**
     * 账单列表接口
     *
     */
    @POST("https://server.example/password/bill/v207/getbilllist")
    Observable<TokenBillResp> getBillList(@Body Map<String, Object> body);

    /**
     * 账单明细接口
     *
    */
    @POST("https://server.example/password/bill/v207/getbilldetail")
    Observable<TokenBillDetailResp> getBillDetail(@Body Map<String, Object> body);

    /**
     * 获取提币（STC）的限制信息
     *
     */
    @POST("https://server.example/password/starToken/v192/selectStarTokenInfo")
    Observable<TokenWithdrawLimitInfoResp> getWithdrawLimitInfo(@Body Map<String, Object> body);

    /**
     * 客户端获取银行信息列表
     *
     */
    @POST("https://server.example/password/bank/v193/bankInfoList")
    Observable<BankInfoListResp> getBankInfoList(@Body Map<String, Object> body);

    /**
     * 获取用户银行卡列表
     *
     */
    @POST("https://server.example/password/sks/v202/bank/card/list")
    Observable<UserBankListResp> getBankCardList(@Body Map<String, String> body);

    /**
     * The body is a Map<String, String>, so every value, numbers included, must be turned into a
     * String before it is put in. The answer is a SimpleResp, which tells the caller whether the
     * check passed but carries no user data. The call sits on its own versioned path, apart from
     * the set, update and reset pay password calls above.
     */
    @POST("https://server.example/password/usermanage/v194/verifypaypwd")
    Observable<SimpleResp> verifyPayPassword(@Body Map<String, String> body);

    /**
     * Like verifyPayPassword, the body takes only String values. The call posts to its own
     * versioned path, which differs from the updatePassword and resetPassword paths, so each of
     * the three is a separate server operation. The caller gets back only a SimpleResp status,
     * with no LoginResp user data.
     */
    @POST("https://server.example/password/usermanage/v194/setpassword")
    Observable<SimpleResp> setPassword(@Body Map<String, String> body);

    /**
     * 获取系统标签列表
     *
    */
    @POST("https://server.example/password/user/tags/v200/sys/list")
    Observable<TagsListResp> getSysTagsList(@Body Map<String, String> body);

    /**
     * 根据userId获取用户标签列表
     *
    */
    @POST("https://server.example/password/user/tags/v200/list")
    Observable<TagsListResp> getTagsList(@Body Map<String, Object> body);

    /**
     * 根据userId获取附带关注数，粉丝数的用户信息
     *
    */
    @POST("https://server.example/password/user/detail/v200/getInfo")
    Observable<UserHomepageResp> getUserHomepage(@Body Map<String, Object> body);

    /**
     * 根据userId获取用户视频分页信息
     *
     */
    @POST("https://server.example/password/user/video/v200/list")
    Observable<UserVideoListResp> getVideoList(@Body Map<String, Object> body);

    /**
     * 获取用户相册图片列表
     *
    */
    @POST("https://server.example/password/user/album/v200/list")
    Observable<UserPictureListResp> getPictureList(@Body Map<String, Object> body);

    /**
     * 优惠券列表（旧版接口）
     *
     */
    @POST("https://server.example/password/coupon/list")
    Observable<CouponListResp> getCoupons(@Body Map<String, Object> body);

    /**
     * 我邀请的好友列表
     *
     */
    @POST("https://server.example/password/user/invitation/v200/list")
    Observable<InvitationListResp> getInvitationList(@Body Map<String, Object> body);

    /**
     * 我关注的名人（旧版接口）
     *
     */
    @POST("https://server.example/password/follow/star/list")
    Observable<HomeStarListResp> getFollowStars(@Body Map<String, Object> body);

    /**
     * 我关注的名人的新闻（旧版接口）
     *
     */
    @POST("https://server.example/password/follow/news/list")
    Observable<NewsResp> getFollowNews(@Body Map<String, Object> body);

}
