/*
 * Declares the Retrofit endpoints for banners, issues, products, stars, schedules, news, rankings,
 * albums, version checks and videos, with each method mapping one HTTP call. Every annotation
 * carries an absolute URL, which Retrofit uses as given instead of resolving it against the
 * client's base URL. GET methods take @Query parameters, and POST methods send a Map as the @Body,
 * encoded by whatever converter the Retrofit instance was built with. Every method returns an
 * RxJava Observable except getStsAuthorAsync, which returns a Retrofit Call.
 */
package com.torviren.timespace.model.api;

import com.torviren.timespace.model.bean.StsAuthorResp;
import com.torviren.timespace.model.bean.resp.BannerResp;
import com.torviren.timespace.model.bean.resp.CheckUpgradeVersionResp;
import com.torviren.timespace.model.bean.resp.CityListResp;
import com.torviren.timespace.model.bean.resp.HomeMenuResp;
import com.torviren.timespace.model.bean.resp.IncomeRankResp;
import com.torviren.timespace.model.bean.resp.IntegerResp;
import com.torviren.timespace.model.bean.resp.IsResp;
import com.torviren.timespace.model.bean.resp.NewStarStockResp;
import com.torviren.timespace.model.bean.resp.NewsResp;
import com.torviren.timespace.model.bean.resp.NewsThumberResp;
import com.torviren.timespace.model.bean.resp.ProductInfoResp;
import com.torviren.timespace.model.bean.resp.ProductListResp;
import com.torviren.timespace.model.bean.resp.ProductRecommondResp;
import com.torviren.timespace.model.bean.resp.ReminderResp;
import com.torviren.timespace.model.bean.resp.ScheduleAlbumDetailResp;
import com.torviren.timespace.model.bean.resp.ScheduleAlbumListResp;
import com.torviren.timespace.model.bean.resp.ScheduleDetailResp2;
import com.torviren.timespace.model.bean.resp.ScheduleListResp;
import com.torviren.timespace.model.bean.resp.ScheduleListResp2;
import com.torviren.timespace.model.bean.resp.SimpleResp;
import com.torviren.timespace.model.bean.resp.StarInfoResp;
import com.torviren.timespace.model.bean.resp.StarListResp;
import com.torviren.timespace.model.bean.resp.StarStockResp;
import com.torviren.timespace.model.bean.resp.StarTypeResp;
import com.torviren.timespace.model.bean.resp.TagInterestedResp;
import com.torviren.timespace.model.bean.resp.TradingDynamicResp;
import com.torviren.timespace.model.bean.resp.UserIncomeRankResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import com.torviren.timespace.model.bean.VideoListResp;

public interface HomeApi {
    /**
     * 获取banner列表
     */
    @GET("https://api.example/dev/banner/v194/list")
    Observable<BannerResp> getBannerList(@Query("platformType") String platformType);


    /**
     * 查询发行列表
     */
    @GET("https://api.example/dev/stockIssue/list")
    Observable<NewStarStockResp> getStockIssueList(@Query("pageNum") int pageNum
            , @Query("pageSize") int pageSize);


    /**
     * 查询服务列表
     */
    @GET("https://api.example/dev/goodsTime/list")
    Observable<ProductListResp> getProductList(@Query("pageNum") int pageNum
            , @Query("pageSize") int pageSize
            , @Query("starTypeId") Integer starTypeId
            , @Query("isRecommend") Integer isRecommend);

    /**
     * 查询服务
     */
    @GET("https://api.example/dev/goodsTime/search")
    Observable<ProductListResp> searchProduct(@Query("goodsName") String goodsName
            , @Query("pageNum") int pageNum
            , @Query("pageSize") int pageSize);

    /**
     * 获得服务信息
     */
    @GET("https://api.example/dev/goodsTime/goodsInfo")
    Observable<ProductInfoResp> getProductInfo(@Query("goodsId") int goodsId
            , @Query("session") String session
            , @Query("goodsType") String goodsType);

    /**
     * 查询艺人日程
     */
    @GET("https://api.example/dev/schedule/getStarSchedule")
    Observable<ScheduleListResp> getStarSchedule(@Query("pageNum") int pageNum
            , @Query("pageSize") int pageSize
            , @Query("starId") Integer starId
            , @Query("rangeType") Integer rangeType
            , @Query("session") String session);

    /**
     * 按类型查询艺人
     */
    @GET("https://api.example/dev/star/type")
    Observable<StarTypeResp> getStarType(@Query("starType") int starType);

    /**
     * 查询艺人基础资料详情
     */
    @GET("https://api.example/dev/star/info")
    Observable<StarInfoResp> getStarInfo(@Query("starId") Integer starId);

    /**
     * 查询首页菜单
     */
    @GET("https://api.example/dev/indexTags/list")
    Observable<HomeMenuResp> getHomeMenu();

    /**
     * 查询艺人列表
     */
    @GET("https://api.example/dev/star/search")
    Observable<StarListResp> searchStar(@Query("pageNum") int pageNum
            , @Query("pageSize") int pageSize
            , @Query("starName") String starName);

    /**
     * 查询充值页面信息
     */
    @GET("https://api.example/dev/rechargePage/v193/info")
    Observable<ReminderResp> getRechargeInfo(@Query("session") String session
            , @Query("tokenId") int tokenId);

    /**
     * 查询其他banner
     */
    @GET("https://api.example/dev/banner/queryOtherImg")
    Observable<BannerResp> getOtherBannerList(@Query("showType") int showType);

    /**
     * 获取明星的行情
     */
    @GET("https://api.example/dev/stock/queryStarStock")
    Observable<StarStockResp> queryStarStock(@Query("starId") Integer starId);

    /**
     * 获取推荐的服务产品 (无session)
     */
    @GET("https://api.example/dev/goodsTime/getRecommend")
    Observable<ProductRecommondResp> getRecommendProducts(@Query("isRecommend") String isRecommend);

    /**
     * 获取站内信list
     */
    @POST("https://api.example/dev/sks/news/v203/list")
    Observable<NewsResp> getNewsList(@Body Map<String, Object> body);

    /**
     * 标记站内信已读
     */
    @POST("https://api.example/dev/news/read")
    Observable<SimpleResp> markNewsRead(@Body Map<String, Object> body);

    /**
     * 站内信是否点赞
     */
    @POST("https://api.example/dev/news/isThumb")
    Observable<IsResp> isNewsThumbed(@Body Map<String, Object> body);

    /**
     * 站内信点赞取消
     */
    @POST("https://api.example/dev/news/thumb/cancel")
    Observable<SimpleResp> cancelNewsThumb(@Body Map<String, Object> body);

    /**
     * 站内信点赞
     */
    @POST("https://api.example/dev/news/thumb")
    Observable<SimpleResp> thumbNews(@Body Map<String, Object> body);

    /**
     * 转发 News
     */
    @POST("https://api.example/dev/news/forward")
    Observable<SimpleResp> forwardNews(@Body Map<String, Object> body);

    /**
     * 获取 News  点赞数量
     */
    @GET("https://api.example/dev/news/thumb/count")
    Observable<NewsThumberResp> getNewsThumbCount(@Query("newsId") Integer newsId);

    /**
     * 转发服务产品
     */
    @POST("https://api.example/dev/goodsTime/forward")
    Observable<SimpleResp> forwardProduct(@Body Map<String, Object> body);

    /**
     * 查询阿里云临时访问授权
     */
    @GET("https://api.example/system/alisdk/v200/video/getAssumeRole")
    Observable<StsAuthorResp> getStsAuthor();

    /**
     * Uses the same endpoint as getStsAuthor but returns a Retrofit Call, so a caller can run it
     * outside RxJava, either blocking with execute() or asynchronously with enqueue(). A Call runs
     * only once, so another request needs a new invocation or clone().
     */
    @GET("https://api.example/system/alisdk/v200/video/getAssumeRole")
    Call<StsAuthorResp> getStsAuthorAsync();

    /**
     * The clientType query is written into the path string itself, so callers never pass it and
     * the remaining fields go in the body map.
     */
    @POST("https://api.example/system/sks/versionUpgrade/v206/queryClientVersion?clientType=1")
    Observable<CheckUpgradeVersionResp> checkUpgradeVersion(@Body Map<String, Object> body);


    /**
     * 查询城市列表
     */
    @POST("https://api.example/dev/basicData/selectCityList")
    Observable<CityListResp> getCityList(@Body Map<String, String> params);

    /**
     * Posts the map as-is; nothing here checks its keys, so they must match what the server reads.
     * The neighbouring getCityList takes Map<String, String>, so only string values fit in its
     * body.
     */
    @POST("https://api.example/dev/tradingdynamic/list")
    Observable<TradingDynamicResp> getTradingDynamics(@Body Map<String, Object> params);

    /**
     * 获取行程list
     */
    @POST("https://api.example/dev/sks/scheduleInfoNew/v203/byType")
    Observable<ScheduleListResp2> getScheduleListByType(@Body Map<String, Object> params);

    /**
     * 设置行程分享
     */
    @POST("https://api.example/dev/sks/scheduleInfoNew/v200/setShare")
    Observable<IntegerResp> setScheduleShare(@Body Map<String, Object> params);

    /**
     * 获取行程详情
     */
    @POST("https://api.example/dev/sks/scheduleInfoNew/v200/info")
    Observable<ScheduleDetailResp2> getScheduleInfo(@Body Map<String, Object> params);

    /**
     * 搜索行程
     */
    @POST("https://api.example/dev/sks/scheduleInfoNew/v202/querySearchSchedule")
    Observable<ScheduleListResp2> searchSchedule(@Body Map<String, Object> params);

    /**
     * 查询标签
     */
    @POST("https://api.example/dev/sks/you/like/v203/get/type")
    Observable<TagInterestedResp> getInterestedTags(@Body Map<String, Object> params);

    /**
     * 推送标签
     */
    @POST("https://api.example/dev/sks/you/like/v203/push/type")
    Observable<SimpleResp> pushInterestedTags(@Body Map<String, Object> params);

    /**
     * 查询收入榜
     */
    @POST("https://api.example/dev/sks/ranking/income/v206/list")
    Observable<IncomeRankResp> getIncomeRank(@Body Map<String, Object> params);

    /**
     * 查询个人收入排名
     */
    @POST("https://api.example/dev/sks/ranking/income/v206/queryByUserRanking")
    Observable<UserIncomeRankResp> getUserIncomeRank(@Body Map<String, Object> params);

    /**
     * 查询专辑列表
     */
    @POST("https://api.example/dev/sks/album/v203/queryAlbumAndScheduleList")
    Observable<ScheduleAlbumListResp> getAlbumList(@Body Map<String, Object> params);

    /**
     * 查询专辑详情
     */
    @POST("https://api.example/dev/sks/album/v203/queryAlbumAndSchedule")
    Observable<ScheduleAlbumDetailResp> getAlbumDetail(@Body Map<String, Object> params);

    /**
     * 视频列表（旧版接口）
     */
    @POST("https://server.example/video/list")
    Observable<VideoListResp> getVideoList(@Body Map<String, Object> body);
}
