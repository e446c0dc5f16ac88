/*
 * Gives the app one place to reach the user-related server endpoints and the locally stored user
 * record. Most methods build a request body, either a Map keyed by the server's field names or a
 * request bean, add the current session, create a UserApi or OrderApi service through ApiClient,
 * and pass the call through an RxTransformers transformer. Session-bound methods come in two
 * forms. Those returning an Observable read AppStateManager.getUserInfo() at call time and return
 * RxTransformers.loginOutError() when it is null. The void methods taking an Observer wait for
 * AppStateManager.fetchUserInfo() and hand its failure to new ErrorConsumer(o). saveUserInfo,
 * loadUserInfo and clearUserInfo work directly on the user table through DbManager's DAO session.
 */
package com.torviren.timespace.model;

import com.torviren.timespace.common.upload.ProgressListener;
import com.torviren.timespace.common.upload.ProgressRequestBody;
import com.torviren.timespace.common.rx.ErrorConsumer;
import com.torviren.timespace.common.util.RsaUtils;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.model.api.OrderApi;
import com.torviren.timespace.model.api.UserApi;
import com.torviren.timespace.model.bean.req.AddBankReq;
import com.torviren.timespace.model.bean.req.AddPictureReq;
import com.torviren.timespace.model.bean.req.AddScheduleReq;
import com.torviren.timespace.model.bean.req.AddTagsReq;
import com.torviren.timespace.model.bean.req.AddVideoReq;
import com.torviren.timespace.model.bean.req.AgentCelebrityListReq;
import com.torviren.timespace.model.bean.req.BaseDeviceInfo;
import com.torviren.timespace.model.bean.req.BindPhoneReq;
import com.torviren.timespace.model.bean.req.DeleteFileReq;
import com.torviren.timespace.model.bean.req.DeleteTagsReq;
import com.torviren.timespace.model.bean.req.PasswordReq;
import com.torviren.timespace.model.bean.req.PayPasswordReq;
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
import com.torviren.timespace.model.db.DbManager;
import com.torviren.timespace.model.db.table.UserInfoTable;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Holds no fields: every method fetches the shared ApiClient, AppStateManager or DbManager
 * instance at call time, so separate instances of this class share no state of their own.
 */
public class UserRepository {
	
	/**
	 * Sends no body and needs no session, so it can run with no stored user; nothing from the
	 * KeyResp is kept here, so any key later passed as cacheKey must be carried by the caller.
	 */
	public Observable<KeyResp> fetchKey() {
		return ApiClient.getInstance().createService(UserApi.class)
				.getKey().compose(RxTransformers.applyDefault());
	}
	
	/**
	 * The four parameters map one-to-one onto the body fields cacheKey, loginName, password and
	 * baseEntityRequestVo; no session is added, and the password is put in as passed, with no
	 * RsaUtils step as in changePassword.
	 */
	public Observable<LoginResp> loginWithPassword(String key,
	                                        String loginName,
	                                        String password,
	                                        BaseDeviceInfo deviceInfo) {
		// The capacity of 4 matches the four entries put below; it is only a sizing hint, so
		// adding another field later still works.
		Map<String, Object> jsonMap = new HashMap<>(4);
		jsonMap.put("cacheKey", key);
		jsonMap.put("loginName", loginName);
		jsonMap.put("password", password);
		jsonMap.put("baseEntityRequestVo", deviceInfo);
		return ApiClient.getInstance().createService(UserApi.class)
				.loginByPassword(jsonMap).compose(RxTransformers.applyDebounce());
	}
	
	/**
	 * Unlike loginWithPassword, the caller passes only a device id, and no cacheKey is sent with
	 * the SMS code.
	 */
	public Observable<LoginResp> loginWithSms(String phone,
	                                      String smsCode,
	                                      String deviceId) {
		Map<String, Object> jsonMap = new HashMap<>(4);
		jsonMap.put("phone", phone);
		jsonMap.put("smsCode", smsCode);
		// A fresh BaseDeviceInfo is built with only userCode set to deviceId, so any other device
		// field stays at the bean's default.
		final BaseDeviceInfo deviceInfo = new BaseDeviceInfo();
		deviceInfo.setUserCode(deviceId);
		jsonMap.put("baseEntityRequestVo", deviceInfo);
		return ApiClient.getInstance().createService(UserApi.class)
				.loginBySms(jsonMap).compose(RxTransformers.applyDebounce());
	}
	
	/**
	 * Posts the bean unchanged to UserApi.resetPassword, with no session and no encryption, so the
	 * caller must fill every field the endpoint needs.
	 */
	public Observable<SimpleResp> setPassword(PasswordReq req) {
		return ApiClient.getInstance().createService(UserApi.class)
				.resetPassword(req).compose(RxTransformers.applyDebounce());
	}
	
	/**
	 * Sends the bean unchanged and emits a LoginResp, the same response type as the two login
	 * methods above.
	 */
	public Observable<LoginResp> register(RegisterReq req) {
		return ApiClient.getInstance().createService(UserApi.class)
				.register(req).compose(RxTransformers.applyDebounce());
	}
	
	/**
	 * Goes to UserApi.wechatLogin with the bean exactly as the caller built it; no session or
	 * device info is added here.
	 */
	public Observable<LoginResp> registerWithWeChat(WeChatRegisterReq req) {
		return ApiClient.getInstance().createService(UserApi.class)
				.wechatLogin(req).compose(RxTransformers.applyDebounce());
	}
	
	/**
	 * The session comes from the record that AppStateManager.fetchUserInfo() emits, so the logout
	 * request is built only after that lookup; if the lookup errors, the error goes to new
	 * ErrorConsumer(o) and no request is sent.
	 */
	public void logout(Observer<SimpleResp> o) {
		// Final because the lambda below fills it; it is created empty and gets its single session
		// entry only once the record arrives.
		final Map<String, String> jsonMap = new HashMap<>(1);
		AppStateManager.getInstance().fetchUserInfo().subscribe(infoTable -> {
			jsonMap.put("session", infoTable.getSession());
			// o is subscribed to the request itself, so it receives the server response, or its
			// error, after the debounce transformer.
			ApiClient.getInstance().createService(UserApi.class).logout(jsonMap)
					.compose(RxTransformers.applyDebounce()).subscribe(o);
		}, new ErrorConsumer(o));
	}
	
	/**
	 * Sends the bean unchanged with whatever session it carries; verifyBindPhone, by contrast,
	 * copies three fields and adds the stored session.
	 */
	public Observable<LoginResp> bindPhone(BindPhoneReq req) {
		return ApiClient.getInstance().createService(UserApi.class).bindPhone(req).compose(RxTransformers.applyDebounce());
	}
	
	public Observable<SimpleResp> verifyBindPhone(BindPhoneReq req) {
		// Only mobile, smsCode and type are copied from req; any other field set on the bean is
		// not sent.
		final Map<String, Object> jsonMap = new HashMap<>(4);
		jsonMap.put("mobile", req.getMobile());
		jsonMap.put("smsCode", req.getSmsCode());
		jsonMap.put("type", req.getType());
		Observable<SimpleResp> result;
		// Read synchronously when the method is called, so the session captured here is the one
		// sent even if the returned Observable is subscribed much later.
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			jsonMap.put("session", userInfo.getSession());
			result = ApiClient.getInstance().createService(UserApi.class)
					.bindPhoneNumber(jsonMap).compose(RxTransformers.applyDebounce());
		} else {
			// With no stored user the request is never created and the caller receives
			// RxTransformers.loginOutError() in place of a network call.
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	public void changePassword(PasswordReq req, Observer<SimpleResp> o) {
		// Local copies are replaced by their ciphertext below; req itself is not modified.
		String oldPwd = req.getOldPassword();
		String newPwd = req.getPassword();
		try {
			// Both passwords are encrypted with the same public key from req, and req's cacheKey
			// is sent alongside them.
			oldPwd = RsaUtils.encrypt(oldPwd, req.getPublicKey());
			newPwd = RsaUtils.encrypt(newPwd, req.getPublicKey());
		} catch (Exception e) {
			// The stack trace is printed before the error is delivered, so the failure reaches the
			// log whatever o does with it.
			e.printStackTrace();
			// The exception is emitted to o through Observable.error, and the return that follows
			// skips the session lookup, so no request is sent after a failed encryption.
			Observable.<SimpleResp>error(e).subscribe(o);
			return;
		}
		final Map<String, String> jsonMap = new HashMap<>(4);
		jsonMap.put("cacheKey", req.getCacheKey());
		jsonMap.put("oldPassword", oldPwd);
		jsonMap.put("password", newPwd);
		// cacheKey and both ciphertexts are set before the lookup; session is added inside the
		// callback, so the map is complete only when the request is built.
		AppStateManager.getInstance().fetchUserInfo().subscribe(infoTable -> {
			jsonMap.put("session", infoTable.getSession());
			ApiClient.getInstance().createService(UserApi.class).updatePassword(jsonMap)
					.compose(RxTransformers.applyDebounce()).subscribe(o);
		}, new ErrorConsumer(o));
	}
	
	public Observable<LoginResp> updateUserInfo(UpdateUserReq req) {
		Observable<LoginResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			// req is modified in place: its session is overwritten with the stored user's session
			// before it is sent.
			req.setSession(userInfo.getSession());
			result = ApiClient.getInstance().createService(UserApi.class)
					.updateUser(req).compose(RxTransformers.applyDebounce());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	public void saveUserInfo(UserInfoTable userInfo) {
		// insertOrReplace writes the row under the entity's primary key, so saving the same user
		// again replaces its row, while a different key adds a second row.
		DbManager.getInstance().getDaoSession().getUserInfoTableDao()
				.insertOrReplace(userInfo);
	}
	
	public UserInfoTable loadUserInfo() {
		// Loads every row without an ORDER BY clause and takes the last element of the returned
		// list: with rows A, B, C the result is C, and an empty table yields null.
		final List<UserInfoTable> list = DbManager.getInstance().getDaoSession()
				.getUserInfoTableDao().queryBuilder().list();
		UserInfoTable result = null;
		if (!list.isEmpty()) {
			//noinspection ConstantConditions
			result = list.get(list.size() - 1);
		}
		return result;
	}
	
	public void clearUserInfo() {
		// Deletes every user row, so loadUserInfo returns null afterwards; this method makes no
		// call to AppStateManager.
		DbManager.getInstance().getDaoSession().getUserInfoTableDao().deleteAll();
	}
	
	public Observable<UploadHeaderResp> uploadHeader(File file, ProgressListener listener) {
		Observable<UploadHeaderResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		// Checked when the method is called; with no stored user no multipart body is built and
		// the file is not touched.
		if (userInfo != null) {
			String session = userInfo.getSession();
			// The form gets two parts in order: the session as a text field, then the file under
			// uploadFile with its own file name.
			MultipartBody.Builder builder = new MultipartBody.Builder()
					.setType(MultipartBody.FORM).addFormDataPart("session", session);
			// The listener is attached to the ProgressRequestBody before that body is added to the
			// form.
			ProgressRequestBody photo = new ProgressRequestBody(file);
			photo.setListener(listener);
			builder.addFormDataPart("uploadFile", file.getName(), photo);
			result = ApiClient.getInstance().createService(UserApi.class)
					.uploadHeaderPhoto(builder.build().parts()).compose(RxTransformers.applyDebounce());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * Same endpoint as getUserBySession and fetchUserInfo, but with the stored session read at
	 * call time and the applyDefault transformer.
	 */
	public Observable<LoginResp> getCurrentUser() {
		final Map<String, String> jsonMap = new HashMap<>(1);
		Observable<LoginResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			jsonMap.put("session", userInfo.getSession());
			result = ApiClient.getInstance().createService(UserApi.class)
					.getInfoBySession(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * Takes any session string from the caller and does no login check, so it can query a session
	 * that is not the stored one.
	 */
	public Observable<LoginResp> getUserBySession(String session) {
		final Map<String, String> jsonMap = new HashMap<>(1);
		jsonMap.put("session", session);
		return ApiClient.getInstance().createService(UserApi.class)
				.getInfoBySession(jsonMap).compose(RxTransformers.applyDefault());
	}
	
	/**
	 * Session-only body; returns loginOutError() when no user is stored at call time.
	 */
	public Observable<RoleTypeResp> getRoleType() {
		final Map<String, String> jsonMap = new HashMap<>(1);
		Observable<RoleTypeResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			jsonMap.put("session", userInfo.getSession());
			result = ApiClient.getInstance().createService(UserApi.class)
					.getRoleType(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * As in the other callback methods, a failed fetch is routed to o through ErrorConsumer.
	 */
	public void fetchUserInfo(Observer<LoginResp> o) {
		// Unlike getCurrentUser, the session comes from the asynchronous fetchUserInfo() lookup
		// and the response passes through applyDebounce.
		final Map<String, String> jsonMap = new HashMap<>();
		AppStateManager.getInstance().fetchUserInfo().subscribe(table -> {
			jsonMap.put("session", table.getSession());
			ApiClient.getInstance().createService(UserApi.class).getInfoBySession(jsonMap)
					.compose(RxTransformers.applyDebounce()).subscribe(o);
		}, new ErrorConsumer(o));
	}
	
	/**
	 * Sends cacheKey, payPwd and smsCode from req as given, with no RsaUtils step; the session is
	 * added once the lookup emits.
	 */
	public void setPayPassword(PayPasswordReq req, Observer<SimpleResp> o) {
		final Map<String, Object> jsonMap = new HashMap<>();
		jsonMap.put("cacheKey", req.getCacheKey());
		jsonMap.put("payPwd", req.getPayPwd());
		jsonMap.put("smsCode", req.getSmsCode());
		AppStateManager.getInstance().fetchUserInfo().subscribe(table -> {
			jsonMap.put("session", table.getSession());
			ApiClient.getInstance().createService(UserApi.class).setPayPassword(jsonMap)
					.compose(RxTransformers.applyDebounce()).subscribe(o);
		}, new ErrorConsumer(o));
	}
	
	/**
	 * Sends the new pay password under payPwd and the old one under oldPayPwd, with no smsCode,
	 * unlike setPayPassword.
	 */
	public void changePayPassword(PayPasswordReq req, Observer<SimpleResp> o) {
		final Map<String, Object> jsonMap = new HashMap<>();
		jsonMap.put("cacheKey", req.getCacheKey());
		jsonMap.put("payPwd", req.getPayPwd());
		jsonMap.put("oldPayPwd", req.getOldPayPwd());
		AppStateManager.getInstance().fetchUserInfo().subscribe(table -> {
			jsonMap.put("session", table.getSession());
			ApiClient.getInstance().createService(UserApi.class).updatePayPassword(jsonMap)
					.compose(RxTransformers.applyDebounce()).subscribe(o);
		}, new ErrorConsumer(o));
	}
	
	/**
	 * Carries the same three fields as setPayPassword, only in a different put order; the
	 * endpoint, resetPayPassword, is the sole difference between the two.
	 */
	public void resetPayPassword(PayPasswordReq req, Observer<SimpleResp> o) {
		final Map<String, Object> jsonMap = new HashMap<>();
		jsonMap.put("cacheKey", req.getCacheKey());
		jsonMap.put("smsCode", req.getSmsCode());
		jsonMap.put("payPwd", req.getPayPwd());
		AppStateManager.getInstance().fetchUserInfo().subscribe(table -> {
			jsonMap.put("session", table.getSession());
			ApiClient.getInstance().createService(UserApi.class).resetPayPassword(jsonMap)
					.compose(RxTransformers.applyDebounce()).subscribe(o);
		}, new ErrorConsumer(o));
	}
	
	/**
	 * name goes under userName and idCard under idCard; the session is appended after the lookup
	 * and the call goes to UserApi.userAuthent.
	 */
	public void verifyIdCard(String name, String idCard, Observer<SimpleResp> o) {
		final Map<String, Object> jsonMap = new HashMap<>();
		jsonMap.put("userName", name);
		jsonMap.put("idCard", idCard);
		AppStateManager.getInstance().fetchUserInfo().subscribe(table -> {
			jsonMap.put("session", table.getSession());
			ApiClient.getInstance().createService(UserApi.class).userAuthent(jsonMap)
					.compose(RxTransformers.applyDebounce()).subscribe(o);
		}, new ErrorConsumer(o));
	}
	
	/**
	 * No session is attached, so the phone lookup works without a stored user.
	 */
	public Observable<SimpleResp> getUserByPhone(String phone) {
		final Map<String, Object> jsonMap = new HashMap<>(1);
		jsonMap.put("phone", phone);
		return ApiClient.getInstance().createService(UserApi.class)
				.getUserByPhone(jsonMap).compose(RxTransformers.applyDebounce());
	}
	
	/**
	 * req is changed in place. Its session field and agentId come from the stored user.
	 */
	public void addSchedule(AddScheduleReq req, Observer<SimpleResp> o) {
		// Goes through OrderApi, not UserApi; req is complete only once the lookup has emitted, so
		// the bean should not be reused by the caller until then.
		AppStateManager.getInstance().fetchUserInfo().subscribe(table -> {
			req.setSession(table.getSession());
			req.setAgentId(table.getAgentId());
			ApiClient.getInstance().createService(OrderApi.class).addSchedule(req)
					.compose(RxTransformers.applyDebounce()).subscribe(o);
		}, new ErrorConsumer(o));
	}
	
	/**
	 * Fills the same fields as addSchedule before the update call.
	 */
	public void updateSchedule(AddScheduleReq req, Observer<SimpleResp> o) {
		// Differs from addSchedule only in the OrderApi method called.
		AppStateManager.getInstance().fetchUserInfo().subscribe(table -> {
			req.setSession(table.getSession());
			req.setAgentId(table.getAgentId());
			ApiClient.getInstance().createService(OrderApi.class).updateSchedule(req)
					.compose(RxTransformers.applyDebounce()).subscribe(o);
		}, new ErrorConsumer(o));
	}
	
	public void fetchAgentCelebrities(int page, int size, Observer<AgentCelebrityListResp> o) {
		// Paging fields are set before the lookup and go out unchanged: page 1, size 20 sends
		// pageNum 1, pageSize 20.
		final AgentCelebrityListReq req = new AgentCelebrityListReq();
		req.setPageNum(page);
		req.setPageSize(size);
		AppStateManager.getInstance().fetchUserInfo().subscribe(table -> {
			// session and agentId are filled inside the callback from the looked-up record, so the
			// bean is complete only when the request is sent.
			req.setSession(table.getSession());
			req.setAgentId(table.getAgentId());
			ApiClient.getInstance().createService(UserApi.class).getAgentCelebrityList(req)
					.compose(RxTransformers.applyDebounce()).subscribe(o);
		}, new ErrorConsumer(o));
	}
	
	/**
	 * walletType is sent under id and queryType under type; both are boxed Integers and are put in
	 * the map even when null.
	 */
	public Observable<WalletTokenListResp> getWalletTokens(Integer walletType, Integer queryType) {
		Observable<WalletTokenListResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			Map<String, Object> jsonMap = new HashMap<>(3);
			jsonMap.put("session", session);
			jsonMap.put("id", walletType);
			jsonMap.put("type", queryType);
			result = ApiClient.getInstance().createService(UserApi.class)
					.selectWallet(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * Maps id to tokenId, page to pageNum, size to pageSize and type to tradeType; with id 3, page
	 * 2, size 10 the body carries tokenId 3, pageNum 2, pageSize 10.
	 */
	public Observable<TokenBillResp> getTokenBills(Integer id, Integer page, Integer size, String type) {
		Observable<TokenBillResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			Map<String, Object> jsonMap = new HashMap<>(5);
			jsonMap.put("session", session);
			jsonMap.put("tokenId", id);
			jsonMap.put("pageSize", size);
			jsonMap.put("pageNum", page);
			jsonMap.put("tradeType", type);
			result = ApiClient.getInstance().createService(UserApi.class)
					.getBillList(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * id is sent under tradeNo, not under an id field, together with tradeType and the stored
	 * session.
	 */
	public Observable<TokenBillDetailResp> getTokenBillDetail(String id, String type) {
		Observable<TokenBillDetailResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			Map<String, Object> jsonMap = new HashMap<>(3);
			jsonMap.put("session", session);
			jsonMap.put("tradeNo", id);
			jsonMap.put("tradeType", type);
			result = ApiClient.getInstance().createService(UserApi.class)
					.getBillDetail(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * Arguments are (key, password) and the call goes to UserApi.setPayPasswordV192;
	 * checkPayPassword below takes them in the opposite order and calls verifyPayPassword, so
	 * calls to the two are not interchangeable.
	 */
	public Observable<SimpleResp> verifyPayPassword(String key, String password) {
		Observable<SimpleResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			Map<String, Object> jsonMap = new HashMap<>(3);
			jsonMap.put("session", session);
			jsonMap.put("cacheKey", key);
			jsonMap.put("payPwd", password);
			result = ApiClient.getInstance().createService(UserApi.class)
					.setPayPasswordV192(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * tokenId is a primitive int, so a value is always sent, never null.
	 */
	public Observable<TokenWithdrawLimitInfoResp> getWithdrawLimit(int tokenId) {
		Observable<TokenWithdrawLimitInfoResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			Map<String, Object> jsonMap = new HashMap<>(2);
			jsonMap.put("session", session);
			jsonMap.put("tokenId", tokenId);
			result = ApiClient.getInstance().createService(UserApi.class)
					.getWithdrawLimitInfo(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * No session and no login check: the bank list request is the same whether or not a user is
	 * stored.
	 */
	public Observable<BankInfoListResp> getBankList(int num, int size) {
		Map<String, Object> jsonMap = new HashMap<>(2);
		jsonMap.put("pageNum", num);
		jsonMap.put("pageSize", size);
		return ApiClient.getInstance().createService(UserApi.class)
				.getBankInfoList(jsonMap).compose(RxTransformers.applyDefault());
	}
	
	public Observable<SimpleResp> addBank(AddBankReq req) {
		Observable<SimpleResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			req.setSession(userInfo.getSession());
			result = ApiClient.getInstance().createService(UserApi.class)
					.addBankCard(req).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	public Observable<UserBankListResp> getUserBankList() {
		Map<String, String> jsonMap = new HashMap<>(3);
		Observable<UserBankListResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			// Page and size are fixed at the strings "1" and "100", so only the first page of 100
			// is ever requested; cards beyond it are never asked for.
			jsonMap.put("pageNum", "1");
			jsonMap.put("pageSize", "100");
			jsonMap.put("session", session);
			result = ApiClient.getInstance().createService(UserApi.class)
					.getBankCardList(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * The parameters come as (password, key), the reverse of verifyPayPassword; the body carries
	 * session, cacheKey and payPwd.
	 */
	public Observable<SimpleResp> checkPayPassword(String password, String key) {
		Map<String, String> jsonMap = new HashMap<>(3);
		Observable<SimpleResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			jsonMap.put("session", userInfo.getSession());
			jsonMap.put("cacheKey", key);
			jsonMap.put("payPwd", password);
			result = ApiClient.getInstance().createService(UserApi.class)
					.verifyPayPassword(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * Sends the login password under password with the cacheKey to UserApi.setPassword; no
	 * RsaUtils step runs here, so the caller supplies the value in the form the endpoint expects.
	 */
	public Observable<SimpleResp> verifyPassword(String password, String key) {
		Map<String, String> jsonMap = new HashMap<>(3);
		Observable<SimpleResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			jsonMap.put("session", userInfo.getSession());
			jsonMap.put("cacheKey", key);
			jsonMap.put("password", password);
			result = ApiClient.getInstance().createService(UserApi.class)
					.setPassword(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * Session-only query against getSysTagsList; getTagsByUser below reads tags by user code
	 * without a session.
	 */
	public Observable<TagsListResp> getTags() {
		Map<String, String> jsonMap = new HashMap<>(1);
		Observable<TagsListResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			jsonMap.put("session", userInfo.getSession());
			result = ApiClient.getInstance().createService(UserApi.class)
					.getSysTagsList(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * Needs no stored user; the int userCode is boxed into the map.
	 */
	public Observable<TagsListResp> getTagsByUser(int userCode) {
		Map<String, Object> jsonMap = new HashMap<>(1);
		jsonMap.put("userCode", userCode);
		return ApiClient.getInstance().createService(UserApi.class)
				.getTagsList(jsonMap).compose(RxTransformers.applyDefault());
	}
	
	/**
	 * Wraps one bean in a new single-element list inside a new AddTagsReq, then delegates, so the
	 * login check and session are handled by addTags.
	 */
	public Observable<SimpleResp> addTag(AddTagsReq.ListBean bean) {
		AddTagsReq req = new AddTagsReq();
		List<AddTagsReq.ListBean> beanList = new ArrayList<>();
		beanList.add(bean);
		req.setList(beanList);
		return addTags(req);
	}
	
	public Observable<SimpleResp> addTags(AddTagsReq req) {
		Observable<SimpleResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			// req is modified in place by setSession, so a bean passed twice carries the latest
			// stored session.
			req.setSession(userInfo.getSession());
			result = ApiClient.getInstance().createService(UserApi.class)
					.addTags(req).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * Same wrapping as addTag: a one-element code list in a new DeleteTagsReq handed to
	 * deleteTags.
	 */
	public Observable<SimpleResp> deleteTag(int tagCode) {
		DeleteTagsReq req = new DeleteTagsReq();
		List<Integer> codeList = new ArrayList<>();
		codeList.add(tagCode);
		req.setList(codeList);
		return deleteTags(req);
	}
	
	/**
	 * Posts to removeTags after overwriting req's session with the stored one.
	 */
	public Observable<SimpleResp> deleteTags(DeleteTagsReq req) {
		Observable<SimpleResp> result;
		UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			req.setSession(userInfo.getSession());
			result = ApiClient.getInstance().createService(UserApi.class)
					.removeTags(req).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * No session: a homepage is fetched for any user code, with or without a stored user.
	 */
	public Observable<UserHomepageResp> getUserHomepage(int userCode) {
		Map<String, Object> jsonMap = new HashMap<>(1);
		jsonMap.put("userCode", userCode);
		return ApiClient.getInstance().createService(UserApi.class)
				.getUserHomepage(jsonMap).compose(RxTransformers.applyDefault());
	}
	
	/**
	 * Page size is fixed at 20; page 3 sends pageNum 3, pageSize 20 for the given userCode.
	 */
	public Observable<UserVideoListResp> getUserVideos(int userCode, int page) {
		Map<String, Object> jsonMap = new HashMap<>(3);
		jsonMap.put("pageNum", page);
		jsonMap.put("pageSize", 20);
		jsonMap.put("userCode", userCode);
		return ApiClient.getInstance().createService(UserApi.class)
				.getVideoList(jsonMap).compose(RxTransformers.applyDefault());
	}
	
	/**
	 * Delegates with a one-element list, so the no-user case is handled by addVideos.
	 */
	public Observable<SimpleResp> addVideo(AddVideoReq.ListBean bean) {
		List<AddVideoReq.ListBean> beanList = new ArrayList<>();
		beanList.add(bean);
		return addVideos(beanList);
	}
	
	/**
	 * A new AddVideoReq is built on each call, carrying the caller's list and the stored session.
	 */
	public Observable<SimpleResp> addVideos(List<AddVideoReq.ListBean> infoList) {
		Observable<SimpleResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			AddVideoReq req = new AddVideoReq();
			req.setSession(session);
			req.setList(infoList);
			result = ApiClient.getInstance().createService(UserApi.class)
					.addVideo(req).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * The same DeleteFileReq bean type serves video and picture removal; only the endpoint
	 * differs.
	 */
	public Observable<SimpleResp> deleteVideos(List<Integer> videoCodeList) {
		Observable<SimpleResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			DeleteFileReq req = new DeleteFileReq();
			req.setSession(session);
			req.setList(videoCodeList);
			result = ApiClient.getInstance().createService(UserApi.class)
					.removeVideo(req).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * Page size is fixed at 27, unlike the 20 used for videos; page 2 sends pageNum 2, pageSize
	 * 27.
	 */
	public Observable<UserPictureListResp> getUserPictures(int userCode, int page) {
		Map<String, Object> jsonMap = new HashMap<>(3);
		jsonMap.put("pageNum", page);
		jsonMap.put("pageSize", 27);
		jsonMap.put("userCode", userCode);
		return ApiClient.getInstance().createService(UserApi.class)
				.getPictureList(jsonMap).compose(RxTransformers.applyDefault());
	}
	
	/**
	 * Mirrors addVideos with AddPictureReq and the addPicture endpoint; this class has no
	 * single-item wrapper for pictures.
	 */
	public Observable<SimpleResp> addPictures(List<AddPictureReq.ListBean> infoList) {
		Observable<SimpleResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			AddPictureReq req = new AddPictureReq();
			req.setSession(session);
			req.setList(infoList);
			result = ApiClient.getInstance().createService(UserApi.class)
					.addPicture(req).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * codeList goes into a new DeleteFileReq with the stored session and is sent to removePicture.
	 */
	public Observable<SimpleResp> deletePictures(List<Integer> codeList) {
		Observable<SimpleResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			DeleteFileReq req = new DeleteFileReq();
			req.setSession(session);
			req.setList(codeList);
			result = ApiClient.getInstance().createService(UserApi.class)
					.removePicture(req).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * Sends id under scheduleId to scheduleCollection and emits a NumberResp.
	 */
	public Observable<NumberResp> getScheduleCount(int id) {
		Observable<NumberResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			Map<String, Object> jsonMap = new HashMap<>(2);
			jsonMap.put("session", session);
			jsonMap.put("scheduleId", id);
			result = ApiClient.getInstance().createService(UserApi.class)
					.scheduleCollection(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * Same body shape as getScheduleCount, code under scheduleId, but the call goes to
	 * cancelCollection.
	 */
	public Observable<NumberResp> getScheduleTotal(int code) {
		Observable<NumberResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			Map<String, Object> jsonMap = new HashMap<>(2);
			jsonMap.put("session", session);
			jsonMap.put("scheduleId", code);
			result = ApiClient.getInstance().createService(UserApi.class)
					.cancelCollection(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * Session-only request to getCollectionNum.
	 */
	public Observable<NumberResp> getScheduleSummary() {
		Observable<NumberResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			Map<String, Object> jsonMap = new HashMap<>(1);
			jsonMap.put("session", session);
			result = ApiClient.getInstance().createService(UserApi.class)
					.getCollectionNum(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * latitude and longitude go into the map as boxed Doubles with no range check here, so any
	 * value is passed on unchanged.
	 */
	public Observable<CollectionListResp> getNearbyCollections(double latitude,
	                                                    double longitude,
	                                                    int page,
	                                                    int size) {
		Observable<CollectionListResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			Map<String, Object> jsonMap = new HashMap<>(5);
			jsonMap.put("session", session);
			jsonMap.put("latitude", latitude);
			jsonMap.put("longitude", longitude);
			jsonMap.put("pageNum", page);
			jsonMap.put("pageSize", size);
			result = ApiClient.getInstance().createService(UserApi.class)
					.getCollectionList(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * followUser and unfollowUser build the same two-field body and differ only in the endpoint,
	 * followUser or cancelFollow.
	 */
	public Observable<SimpleResp> followUser(int userCode) {
		Observable<SimpleResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			Map<String, Object> jsonMap = new HashMap<>(2);
			jsonMap.put("session", session);
			jsonMap.put("userCode", userCode);
			result = ApiClient.getInstance().createService(UserApi.class)
					.followUser(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	public Observable<SimpleResp> unfollowUser(int userCode) {
		Observable<SimpleResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			Map<String, Object> jsonMap = new HashMap<>(2);
			jsonMap.put("session", session);
			jsonMap.put("userCode", userCode);
			result = ApiClient.getInstance().createService(UserApi.class)
					.cancelFollow(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * Session-only request; returns loginOutError() when no user is stored.
	 */
	public Observable<UserFollowNumberResp> getFollowNumber() {
		Observable<UserFollowNumberResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			Map<String, Object> jsonMap = new HashMap<>(1);
			jsonMap.put("session", session);
			result = ApiClient.getInstance().createService(UserApi.class)
					.getFollowNumber(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * The parameter order is (page, type, size), with type between the paging values: (1, 2, 20)
	 * sends pageNum 1, type 2, pageSize 20.
	 */
	public Observable<UserFollowListResp> getFollowList(int page, int type, int size) {
		Observable<UserFollowListResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			Map<String, Object> jsonMap = new HashMap<>(4);
			jsonMap.put("pageNum", page);
			jsonMap.put("pageSize", size);
			jsonMap.put("type", type);
			jsonMap.put("session", session);
			result = ApiClient.getInstance().createService(UserApi.class)
					.getFollowList(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * Sends the target userCode with the caller's session to queryFollowed.
	 */
	public Observable<UserFollowedResp> getFollowedStatus(int userCode) {
		Observable<UserFollowedResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			Map<String, Object> jsonMap = new HashMap<>(2);
			jsonMap.put("session", session);
			jsonMap.put("userCode", userCode);
			result = ApiClient.getInstance().createService(UserApi.class)
					.queryFollowed(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * 移除银行卡: type is sent under "paymentCode" and code under "secretKey", with id as a number.
	 */
	public Observable<SimpleResp> removeBankCard(int id, String type, String code) {
		// The login check runs at call time as in the other Observable methods; with no stored
		// user none of the three arguments is sent.
		Observable<SimpleResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			Map<String, Object> jsonMap = new HashMap<>(4);
			jsonMap.put("session", session);
			jsonMap.put("id", id);
			jsonMap.put("paymentCode", type);
			jsonMap.put("secretKey", code);
			result = ApiClient.getInstance().createService(UserApi.class)
					.removeBankCard(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
	/**
	 * The friends who registered with the stored user's invitation code, one page at a time.
	 */
	public Observable<InvitationListResp> getInvitationList(int page, int size) {
		// page and size are passed through unchanged alongside the session, so page 1, size 10
		// sends pageNum 1, pageSize 10.
		Observable<InvitationListResp> result;
		final UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String session = userInfo.getSession();
			Map<String, Object> jsonMap = new HashMap<>(3);
			jsonMap.put("session", session);
			jsonMap.put("pageNum", page);
			jsonMap.put("pageSize", size);
			result = ApiClient.getInstance().createService(UserApi.class)
					.getInvitationList(jsonMap).compose(RxTransformers.applyDefault());
		} else {
			result = RxTransformers.loginOutError();
		}
		return result;
	}
	
}
