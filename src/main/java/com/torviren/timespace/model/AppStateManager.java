/*
 * Process-wide holder of app state. The logged-in user is read from and written to the database on
 * every call, through UserRepository and DbManager. Location, function switches, STS
 * authorization, the last watched exchange and followed stock ids live in memory only. Methods
 * touching the user record, the switch list or the followed-stock list are synchronized on the
 * instance, so saveLoginData's read-then-save runs as one unit.
 */
package com.torviren.timespace.model;

import com.amap.api.location.AMapLocation;
import com.torviren.timespace.common.util.JsonUtils;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.HttpCache;
import com.torviren.timespace.common.util.util.PrefsUtils;
import com.torviren.timespace.common.util.util.StringUtils;
import com.torviren.timespace.function.exchange.ExchangeCenterBundle;
import com.torviren.timespace.model.bean.resp.FunSwitchResp;
import com.torviren.timespace.model.bean.StsAuthorResp;
import com.torviren.timespace.model.db.DbManager;
import com.torviren.timespace.model.db.table.UserInfoTable;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 应用运行状态：登录用户（greenDAO 中只存一个）、定位、功能开关、STS 授权、自选股等
 */
public class AppStateManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and returns the same
     * object every time.
     */
    private static AppStateManager instance = new AppStateManager();

    private final UserRepository userRepository = new UserRepository();
    private AMapLocation location;
    /**
     * Never null, because setFunSwitches replaces null with an empty list, so getFunSwitch can
     * iterate without a check.
     */
    private List<FunSwitchResp.DataBean> funSwitches = new ArrayList<>();
    private StsAuthorResp.DataBean stsAuthor;
    private ExchangeCenterBundle lastWatchExchange;
    /**
     * Kept free of duplicates and in insertion order. Callers only ever get copies of it.
     */
    private final List<Integer> followStocks = new ArrayList<>();

    private AppStateManager() {
    }

    public static AppStateManager getInstance() {
        return instance;
    }

    /**
     * 推送别名为用户编号
     */
    public static void setPushAlias(String alias) {
        JPushInterface.setAlias(AppContextHolder.getContext(), 1, alias);
    }

    /**
     * 当前登录用户（数据库中保存的），未登录为 null
     */
    public UserInfoTable getUserInfo() {
        return userRepository.loadUserInfo();
    }

    public UserInfoTable getLoginUser() {
        return getUserInfo();
    }

    /**
     * 发射当前登录用户；未登录时为 loginOutError
     */
    public Observable<UserInfoTable> fetchUserInfo() {
        UserInfoTable user = getUserInfo();
        // The database is read here, at call time, so the stream emits a snapshot. Without a user
        // it fails with loginOutError.
        return user == null ? RxTransformers.<UserInfoTable>loginOutError() : Observable.just(user);
    }

    /**
     * 在工作线程从数据库重新读取登录用户
     */
    public Observable<UserInfoTable> loadUserInfo() {
        // subscribeOn moves the emission of 0 onto the io scheduler, so the flatMap and the
        // database read in fetchUserInfo run there instead of on the caller's thread.
        return Observable.just(0)
                .subscribeOn(Schedulers.io())
                .flatMap(v -> fetchUserInfo());
    }

    /**
     * 保存登录用户，null 表示退出登录
     */
    public synchronized void saveUserInfo(UserInfoTable user) {
        if (user == null) {
            // Logging out deletes every row of the user table.
            DbManager.getInstance().getDaoSession().getUserInfoTableDao().deleteAll();
        } else {
            userRepository.saveUserInfo(user);
        }
    }

    /**
     * 登录接口和个人信息接口返回的用户；个人信息不带 session 时沿用登录时的 session
     */
    public synchronized void saveLoginData(UserInfoTable user) {
        UserInfoTable current = getUserInfo();
        // Example: the stored user has session S and the incoming profile has an empty session, so
        // the profile is saved carrying S. With no stored user or a null argument, the user is
        // saved as given.
        if (user != null && current != null && StringUtils.isEmpty(user.getSession())) {
            user.setSession(current.getSession());
        }
        saveUserInfo(user);
    }

    public AMapLocation getLocation() {
        return location;
    }

    public void setLocation(AMapLocation location) {
        this.location = location;
    }

    public double getLatitude() {
        // Both coordinates read 0 until setLocation has supplied a location.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    /**
     * 读取缓存的功能开关
     */
    public void loadFunSwitches() {
        String json = HttpCache.getInstance().get("http://fun_switch");
        // A missing or empty cache entry leaves the current switches unchanged.
        if (!StringUtils.isEmpty(json)) {
            setFunSwitches(JsonUtils.fromJsonList(json, FunSwitchResp.DataBean.class));
        }
    }

    public synchronized void setFunSwitches(List<FunSwitchResp.DataBean> switches) {
        // Keeps the caller's list object itself, not a copy.
        funSwitches = switches == null ? new ArrayList<>() : switches;
    }

    /**
     * 按编号取功能开关，没有为 null
     */
    public synchronized FunSwitchResp.DataBean getFunSwitch(int code) {
        // This is a linear scan, so if several entries share a code the first one wins.
        for (FunSwitchResp.DataBean bean : funSwitches) {
            if (bean.getCode() == code) {
                return bean;
            }
        }
        return null;
    }

    public StsAuthorResp.DataBean getStsAuthor() {
        return stsAuthor;
    }

    public void setStsAuthor(StsAuthorResp.DataBean stsAuthor) {
        this.stsAuthor = stsAuthor;
    }

    public boolean getNotifyShown() {
        return PrefsUtils.getPrefs("setting").getBoolean("notify_shown", false);
    }

    public void setNotifyShown(boolean shown) {
        PrefsUtils.getPrefs("setting").putBoolean("notify_shown", shown);
    }

    /**
     * 聊天未读消息数
     */
    public int getNotificationCount() {
        return JMessageClient.getAllUnReadMsgCount();
    }

    public ExchangeCenterBundle getLastWatchExchange() {
        return lastWatchExchange;
    }

    public void setLastWatchExchange(ExchangeCenterBundle bundle) {
        this.lastWatchExchange = bundle;
    }

    public synchronized List<Integer> getFollowStocks() {
        return new ArrayList<>(followStocks);
    }

    public synchronized void addFollowStock(Integer stockId) {
        // Adding an id that is already followed does nothing: adding 5 twice leaves one 5.
        if (!followStocks.contains(stockId)) {
            followStocks.add(stockId);
        }
    }

    public synchronized void addFollowStocks(List<Integer> stockIds) {
        // A null list throws NullPointerException. The batch holds one lock throughout, because
        // addFollowStock re-enters the same monitor.
        for (Integer id : stockIds) {
            addFollowStock(id);
        }
    }

    public synchronized void removeFollowStock(Integer stockId) {
        // The parameter is an Integer, so this calls List.remove(Object) and removes by value.
        // removeFollowStock(3) drops the id 3, not the element at index 3. An absent id is
        // ignored.
        followStocks.remove(stockId);
    }

    public synchronized boolean isFollowingStock(Integer stockId) {
        return followStocks.contains(stockId);
    }
}
