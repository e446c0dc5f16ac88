/*
 * Wraps MessageApi calls for messages, SMS codes, tag subscriptions and unread counts, adding the
 * current user's session to each request. There are two ways of getting the session. Most methods
 * that return an Observable read the cached user synchronously and return
 * RxTransformers.loginOutError() when there is none. Methods that take an Observer subscribe to
 * fetchUserInfo, start the network call only once the user arrives, and send results and failures
 * to that observer. The two SMS-code methods go ahead without a user. Most calls go through
 * applyDebounce; the SMS calls use applyDefault, and getUserSubTags uses applyDelay(800).
 */
package com.torviren.timespace.model;

import com.torviren.timespace.common.rx.LogoutErrorConsumer;
import com.torviren.timespace.common.exception.ResponseThrowable;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.model.api.MessageApi;
import com.torviren.timespace.model.bean.req.ReadMsgReq;
import com.torviren.timespace.model.bean.resp.MessageListResp;
import com.torviren.timespace.model.bean.resp.SimpleResp;
import com.torviren.timespace.model.bean.resp.UnreadMessageCountResp;
import com.torviren.timespace.model.bean.resp.UserSubTagResp;
import com.torviren.timespace.model.db.table.UserInfoTable;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class MessageRepository {

    /**
     * Sets the session on the caller's req object itself, so that instance keeps carrying it
     * afterward. Nothing is sent when no user is cached.
     */
    public Observable<SimpleResp> markMessageRead(ReadMsgReq req) {
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            req.setSession(userInfo.getSession());

            return ApiClient.getInstance().createService(MessageApi.class)
                    .markMessageRead(req)
                    .compose(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }

    }

    /**
     * Returns nothing. The map is built from content, type and phone up front, and the session is
     * added inside the fetchUserInfo callback before feedbackMessage is subscribed to observer. If
     * fetching the user fails, the error goes to a LogoutErrorConsumer built around observer.
     */
    public void sendMessage(int type, String phone, String content, Observer<SimpleResp> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("type", type);
        params.put("phone", phone);

        AppStateManager.getInstance().fetchUserInfo().subscribe(userInfoTable -> {
            params.put("session", userInfoTable.getSession());
            ApiClient.getInstance().createService(MessageApi.class)
                    .feedbackMessage(params)
                    .compose(RxTransformers.applyDebounce())
                    .subscribe(observer);
        }, new LogoutErrorConsumer(observer));

    }

    public Observable<SimpleResp> sendSmsCode(String phone, int type) {

        Map<String, Object> params = new HashMap<>(4);
        params.put("mobile", phone);
        params.put("smsType", type);
        // The graph-code fields are sent as the fixed strings "graphCode" and "graphCodeKey".
        // sendSmsCodeWithGraph is the variant that passes caller-supplied values.
        params.put("graphCode", "graphCode");
        params.put("graphCodeKey", "graphCodeKey");

        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        // No login is required here: without a cached user, the session is put into the map as
        // null.
        String session = userInfo != null ? userInfo.getSession() : null;
        params.put("session", session);

        return ApiClient.getInstance().createService(MessageApi.class)
                .sendSms(params)
                .compose(RxTransformers.applyDefault());
    }

    /**
     * Same body as sendSmsCode, but with the caller's image code and key, posted to sendSmsNew.
     */
    public Observable<SimpleResp> sendSmsCodeWithGraph(String phone, String imageCode, String key, int type) {

        Map<String, Object> params = new HashMap<>(4);
        params.put("mobile", phone);
        params.put("smsType", type);
        params.put("graphCode", imageCode);
        params.put("graphCodeKey", key);

        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        String session = userInfo != null ? userInfo.getSession() : null;
        params.put("session", session);

        return ApiClient.getInstance().createService(MessageApi.class)
                .sendSmsNew(params)
                .compose(RxTransformers.applyDefault());
    }

    public Observable<MessageListResp> getMessageList(String tag, int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>(5);
        // deviceType is fixed at 1 and tag is sent as messageType. pageNum and pageSize pass
        // through unchecked.
        params.put("deviceType", 1);
        params.put("messageType", tag);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            String session = userInfoTable.getSession();
            params.put("session", session);
            // Uses the same parameters as getMessageHistory; only the endpoint differs,
            // getUnreadMessageList here.
            return ApiClient.getInstance().createService(MessageApi.class)
                    .getUnreadMessageList(params)
                    .compose(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }
    }

    public Observable<MessageListResp> getMessageHistory(String tag, int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>(5);
        params.put("deviceType", 1);
        params.put("messageType", tag);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            String session = userInfoTable.getSession();
            params.put("session", session);
            // Sends the same map as getMessageList, but to getReadMessageList.
            return ApiClient.getInstance().createService(MessageApi.class)
                    .getReadMessageList(params)
                    .compose(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }
    }

    public void markAllMessagesRead(Observer<SimpleResp> observer) {
        Map<String, Object> params = new HashMap<>();
        // The session is the only parameter, posted to subscribeBasic once the user arrives.
        // Unlike sendMessage, a failure to fetch the user is wrapped as a ResponseThrowable with
        // code 1007 and passed straight to observer.onError.
        AppStateManager.getInstance().fetchUserInfo().subscribe(userInfoTable -> {
            params.put("session", userInfoTable.getSession());
            ApiClient.getInstance().createService(MessageApi.class)
                    .subscribeBasic(params)
                    .compose(RxTransformers.applyDebounce())
                    .subscribe(observer);

        }, e -> observer.onError(new ResponseThrowable(e, 1007)));
    }


    public Observable<SimpleResp> updateUserTags(String tagId, boolean state) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("tags", tagId);
        // state goes out as a boolean under "type", and tagId as a single "tags" string.
        params.put("type", state);
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String session = userInfo.getSession();
            params.put("session", session);

            return ApiClient.getInstance().createService(MessageApi.class)
                    .updateSubscribe(params)
                    .compose(RxTransformers.applyDebounce());
        } else {
            return RxTransformers.loginOutError();
        }
    }


    public Observable<UserSubTagResp> getUserSubTags() {
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            String session = userInfoTable.getSession();

            // The session is passed as a direct argument rather than in a map, and applyDelay(800)
            // replaces the debounce used elsewhere.
            return ApiClient.getInstance().createService(MessageApi.class)
                    .getSubTags(session)
                    .compose(RxTransformers.applyDelay(800));

        } else {
            return RxTransformers.loginOutError();
        }
    }


    public Observable<UnreadMessageCountResp> getUnreadMessageCount() {
        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if (userInfoTable != null) {
            String session = userInfoTable.getSession();

            // Sends the session together with the fixed second argument "1".
            return ApiClient.getInstance().createService(MessageApi.class)
                    .getUnreadCount(session, "1")
                    .compose(RxTransformers.applyDebounce());

        } else {
            return RxTransformers.loginOutError();
        }
    }
}
