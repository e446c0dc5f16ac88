/*
 * Wraps the home-screen requests: each method gets a HomeApi service from the ApiClient singleton,
 * builds its arguments (often a parameter map), and applies an RxTransformers step before handing
 * back the stream. The cached variants concatenate a stored copy with a network call that writes
 * its result back under the same key. Methods that need a session read it from AppStateManager;
 * some fail at once with loginOutError when no user is stored, while others send the request with
 * a null session. The class holds no fields, so its methods share no state and can be called in
 * any order.
 */
package com.torviren.timespace.model;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.torviren.timespace.R;
import com.torviren.timespace.common.util.RxTransformers;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.model.api.HomeApi;
import com.torviren.timespace.model.bean.StsAuthorResp;
import com.torviren.timespace.model.bean.req.BaseDeviceInfo;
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
import com.torviren.timespace.model.db.table.UserInfoTable;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless facade: every call creates its service through ApiClient.getInstance().createService,
 * so nothing is kept between calls.
 */
public class ModelApi {

    /**
     * Raw banner request with argument "1" and no transformer; getBannersCached adds the cache and
     * scheduling steps around it.
     */
    public Observable<BannerResp> getBannerSource(){
        return ApiClient.getInstance().createService(HomeApi.class)
                .getBannerList("1");
    }

    /**
     * Uses one fixed key, so the stored banner list is shared by every caller and replaced by each
     * successful network response.
     */
    public Observable<BannerResp> getBannersCached() {
        String cacheKey = "http://banner";

        // Observable.concat subscribes to the network source only after the cache source
        // completes, so subscribers see the cached copy (if any) first and then the fresh response
        // written back under the same key.
        return Observable.concat(
                //缓存数据
                RxTransformers.fromCache(cacheKey, BannerResp.class)
                        .compose(RxTransformers.applyDefault()),
                //网络请求并缓存
                getBannerSource()
                        .compose(RxTransformers.cacheResponse(cacheKey, true))
                        .compose(RxTransformers.applyDefault())
        );
    }
    /**
     * The int is boxed with Integer.valueOf before it is passed; the result goes through
     * applyDebounce rather than applyDefault.
     */
    public Observable<NewsThumberResp> getNewsThumber(int newsId){

        return ApiClient.getInstance().createService(HomeApi.class)
                                .getNewsThumbCount(Integer.valueOf(newsId))
                                .compose(RxTransformers.applyDebounce());
    }

    /**
     * pageNum is annotated as starting at 1. typeId is sent as newsInfoType and type as moduleId,
     * so the two ints are easy to swap by mistake.
     */
    public Observable<NewsResp> getNewsList(@IntRange(from = 1, to = Integer.MAX_VALUE) int pageNum, int typeId,int type){
        Map<String,Object> params=new HashMap<>(5);
        params.put("moduleId",type);
        params.put("newsInfoType",typeId);
        params.put("pageNum",pageNum);
        // The page size is fixed at 15, so callers can infer the last page when fewer than 15
        // items come back.
        params.put("pageSize",15);
        // A new BaseDeviceInfo is built on every call and sent inside the map under "baseVo".
        params.put("baseVo",new BaseDeviceInfo());
        return ApiClient.getInstance().createService(HomeApi.class)
                .getNewsList(params)
                .compose(RxTransformers.applyDefault());
    }

    /**
     * Returned without any transformer; callers must apply their own, as getProductListCached
     * does.
     */
    public Observable<ProductListResp> getProductList(@IntRange(from = 1, to = Integer.MAX_VALUE) int pageNum, int pageSize,Integer id, Integer subCategoryId){
        return ApiClient.getInstance().createService(HomeApi.class)
                                .getProductList(pageNum,pageSize,id,subCategoryId);
    }

    /**
     * Only subcategory 1 is cached. Any other subcategory, including null, goes straight to the
     * network and is never stored.
     */
    public Observable<ProductListResp> getProductListCached(@IntRange(from = 1, to = Integer.MAX_VALUE) int pageNum, int pageSize,Integer categoryId,final Integer subCategoryId) {
        // The null check comes first because comparing a null Integer with 1 would unbox it and
        // throw a NullPointerException.
        if(subCategoryId!=null&&subCategoryId==1){
            String cacheKey ="http://product_list".concat(File.separator)
                    .concat(String.valueOf(pageNum)).concat(File.separator)
                    .concat(String.valueOf(pageSize)).concat(File.separator)
                    .concat(String.valueOf(categoryId)).concat(File.separator)
                    .concat(String.valueOf(subCategoryId));

            // Same cache-then-network concat as the banners, keyed per page, so each page of
            // subcategory 1 keeps its own stored copy.
            return Observable.concat(
                    //缓存数据
                    RxTransformers.fromCache(cacheKey, ProductListResp.class)
                            .compose(RxTransformers.applyDefault()),
                    //网络请求并缓存
                    getProductList(pageNum, pageSize,categoryId, subCategoryId)
                            .compose(RxTransformers.cacheResponse(cacheKey, true))
                            .compose(RxTransformers.applyDefault())
            );
        }else {
            // Same request and transformer as the cached branch, but with nothing read from or
            // written to the cache.
            return getProductList(pageNum, pageSize,categoryId, subCategoryId).compose(RxTransformers.applyDefault());
        }
    }


    /**
     * Searches stars by name with a fixed page size of 20; nameStr is marked non-null and is
     * passed through unchanged.
     */
    public Observable<StarListResp> getStarList(@NonNull String nameStr, @IntRange(from = 1, to = Integer.MAX_VALUE) int pageNum) {
        return ApiClient.getInstance().createService(HomeApi.class)
                .searchStar(pageNum,20,nameStr)
                .compose(RxTransformers.applyDebounce());
    }

    /**
     * starId is an Integer and is passed on as is; a null value reaches the service without any
     * check.
     */
    public Observable<StarInfoResp> getStarInfo(Integer starId) {
        return ApiClient.getInstance().createService(HomeApi.class)
                .getStarInfo(starId)
                .compose(RxTransformers.applyDebounce());
    }

    /**
     * Although the parameter is called type, its value is sent as "newsId" to markNewsRead.
     */
    public Observable<SimpleResp> likeNews( int type) {
        Map<String,Object> map=new HashMap<>();
        map.put("newsId",type);

        return ApiClient.getInstance().createService(HomeApi.class)
                .markNewsRead(map)
                .compose(RxTransformers.applyDebounce());
    }

    /**
     * Sends the id under "newsId" to forwardNews; it needs no session.
     */
    public Observable<SimpleResp> shareNews( int newsId) {
        Map<String,Object> map=new HashMap<>(1);
        map.put("newsId",newsId);
        return ApiClient.getInstance().createService(HomeApi.class)
                .forwardNews(map)
                .compose(RxTransformers.applyDebounce());
    }

    /**
     * Sends the id under "goodsId" to forwardProduct; the map is built the same way as the news
     * calls.
     */
    public Observable<SimpleResp> likeGoods( int goodsId) {
        Map<String,Object> map=new HashMap<>();
        map.put("goodsId",goodsId);
        return ApiClient.getInstance().createService(HomeApi.class)
                .forwardProduct(map)
                .compose(RxTransformers.applyDebounce());
    }

    /**
     * Requires a stored user. The session is read at call time and sent together with the news id
     * to thumbNews.
     */
    public Observable<SimpleResp> collectNews( int newsId) {

        // getUserInfo returns null when nobody is logged in, and that decides which branch runs.
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String session = userInfo.getSession();

            Map<String,Object> map=new HashMap<>(2);
            map.put("newsId",newsId);
            map.put("session",session);

            return ApiClient.getInstance().createService(HomeApi.class)
                    .thumbNews(map)
                    .compose(RxTransformers.applyDebounce());
        }else {
            // No request is made; the caller gets the error stream from loginOutError and must
            // handle it as a logged-out state.
            return RxTransformers.loginOutError();
        }
    }

    /**
     * Mirror of collectNews that calls cancelNewsThumb with the same two parameters and the same
     * logged-out fallback.
     */
    public Observable<SimpleResp> cancelCollectNews( int newsId) {

        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String session = userInfo.getSession();

            Map<String,Object> map=new HashMap<>(2);
            map.put("newsId",newsId);
            map.put("session",session);
            return ApiClient.getInstance().createService(HomeApi.class)
                    .cancelNewsThumb(map)
                    .compose(RxTransformers.applyDebounce());
        }else {
            return RxTransformers.loginOutError();
        }
    }

    /**
     * Same session guard as collectNews; the request asks isNewsThumbed and returns an IsResp.
     */
    public Observable<IsResp> checkNewsCollected(int newsId) {
        UserInfoTable userInfo = AppStateManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String session = userInfo.getSession();
            Map<String,Object> map=new HashMap<>(2);
            map.put("newsId",newsId);
            map.put("session",session);
            return ApiClient.getInstance().createService(HomeApi.class)
                    .isNewsThumbed(map)
                    .compose(RxTransformers.applyDebounce());
        }else {
            return RxTransformers.loginOutError();
        }
    }

    /**
     * A plain lookup by star id with no session, sent through applyDebounce.
     */
    public Observable<StarTypeResp> getStarType(int starId) {
        return ApiClient.getInstance().createService(HomeApi.class)
                .getStarType(starId)
                .compose(RxTransformers.applyDebounce());
    }

    /**
     * Product search with a fixed page size of 10, passed to searchProduct in the order name,
     * page, size.
     */
    public Observable<ProductListResp> getProductListBySearch(String namString,int pageNum){
        return ApiClient.getInstance().createService(HomeApi.class)
                .searchProduct(namString,pageNum,10)
                .compose(RxTransformers.applyDebounce());
    }

    /**
     * itemId is a String here, while getProductInfo takes an int.
     */
    public Observable<ProductRecommondResp> getRecommendedProducts(String itemId){
        return ApiClient.getInstance().createService(HomeApi.class)
                .getRecommendProducts(itemId)
                .compose(RxTransformers.applyDebounce());
    }

    /**
     * Works for guests too: the session stays null when no user is stored, and the request is
     * still sent with that null.
     */
    public Observable<ProductInfoResp> getProductInfo(int itemId,String version){
        String session=null;
        UserInfoTable infoTable= AppStateManager.getInstance().getUserInfo();
        if(infoTable!=null){
            session=infoTable.getSession();
        }
        return ApiClient.getInstance().createService(HomeApi.class)
                .getProductInfo(itemId,session,version)
                .compose(RxTransformers.applyDebounce());
    }

    /**
     * clientType is always "1". The version string is passed unchanged, so any comparison happens
     * on the server side.
     */
    public Observable<CheckUpgradeVersionResp> checkUpgradeVersion(String version){
        Map<String,Object> map=new HashMap<>(2);
        map.put("clientType","1");
        map.put("clientVersion",version);
        return ApiClient.getInstance().createService(HomeApi.class)
                .checkUpgradeVersion(map)
                .compose(RxTransformers.applyDebounce());

    }

    /**
     * Does not return a stream: it subscribes the caller's observer itself once the user lookup
     * settles, so the caller cannot dispose that lookup.
     */
    public void loadSchedules(int pageNum, int pageSize,
                              Integer cityId, Integer cityType,
                              final Observer<ScheduleListResp> observer){

        // On success the stored session is used. On any error the same schedule request is sent
        // with a null session, so observer receives schedules either way.
        AppStateManager.getInstance().fetchUserInfo()
                .subscribe(new Consumer<UserInfoTable>() {
                    @Override
                    public void accept(UserInfoTable userInfoTable) throws Exception {
                        ApiClient.getInstance().createService(HomeApi.class)
                                .getStarSchedule(pageNum,pageSize,cityId,cityType, userInfoTable.getSession())
                                .compose(RxTransformers.applyDebounce())
                                .subscribe(observer);
                    }
                }, new Consumer<Throwable>() {
                    // The error is dropped and only changes the session to null; the observer
                    // never sees the failure of fetchUserInfo.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ApiClient.getInstance().createService(HomeApi.class)
                                .getStarSchedule(pageNum,pageSize,cityId,cityType, null)
                                .compose(RxTransformers.applyDebounce())
                                .subscribe(observer);
                    }
                });
    }

    /**
     * Raw issue-list request with no transformer, used by getNewStarStocksCached.
     */
    public Observable<NewStarStockResp> getNewStarStocks(int pageNum,int pageSize){
        return ApiClient.getInstance().createService(HomeApi.class)
                .getStockIssueList(pageNum,pageSize);
    }

    public Observable<NewStarStockResp> getNewStarStocksCached(int pageNum, int pageSize,boolean fromCache) {
        String cacheKey ="http://star_list".concat(File.separator)
                .concat(String.valueOf(pageNum)).concat(File.separator)
                .concat(String.valueOf(pageSize));

        // Both branches write the network result to the cache; fromCache only decides whether the
        // stored copy is emitted first.
        if(fromCache) {

            return Observable.concat(
                    //缓存数据
                    RxTransformers.fromCache(cacheKey, NewStarStockResp.class)
                            .compose(RxTransformers.applyDefault()),
                    //网络请求并缓存
                    getNewStarStocks(pageNum, pageSize)
                            .compose(RxTransformers.cacheResponse(cacheKey, true))
                            .compose(RxTransformers.applyDefault())
            );
        }else {
            // Refresh path: skips the stored copy but still overwrites it with the new response.
            return getNewStarStocks(pageNum, pageSize)
                    .compose(RxTransformers.cacheResponse(cacheKey, true))
                    .compose(RxTransformers.applyDefault());
        }
    }


    /**
     * Subscribes the given observer directly rather than returning the stream. The language
     * parameter is fixed to "cn".
     */
    public void loadCityList(final Observer<CityListResp> observer){
        Map<String,String> params=new HashMap<>();
        params.put("language","cn");
        // The current time in milliseconds is sent as "versions", so the value differs between
        // calls.
        params.put("versions",String.valueOf(Calendar.getInstance().getTimeInMillis()));

        ApiClient.getInstance().createService(HomeApi.class)
                .getCityList(params)
                .compose(RxTransformers.applyDebounce())
                .subscribe(observer);
    }

    /**
     * Uses applyDefault rather than applyDebounce, unlike getStarInfo.
     */
    public Observable<StarStockResp> getStarStock(Integer starId) {

        return ApiClient.getInstance().createService(HomeApi.class)
                .queryStarStock(starId)
                .compose(RxTransformers.applyDefault());
    }

    /**
     * Untransformed menu request; getHomeMenu wraps it with the cache steps.
     */
    public Observable<HomeMenuResp> getHomeMenuApi() {
        return ApiClient.getInstance().createService(HomeApi.class)
                .getHomeMenu();
    }
    public Observable<HomeMenuResp> getHomeMenu() {
        return Observable.concat(
                //缓存数据
                RxTransformers.fromCache("http://menu", HomeMenuResp.class)
                        .compose(RxTransformers.applyDefault()),
                //网络请求并缓存
                getHomeMenuApi()
                        .compose(RxTransformers.cacheResponse("http://menu", true))
                        .compose(RxTransformers.applyDefault())
        );
    }

    /**
     * Untransformed request; the page arguments go in a map rather than as separate arguments.
     */
    public Observable<TradingDynamicResp> getTradingDynamicApi(int pageNum, int pageSize) {
        Map<String,Object> map=new HashMap<>(2);
        map.put("pageNum",pageNum);
        map.put("pageSize", pageSize);
        return ApiClient.getInstance().createService(HomeApi.class)
                .getTradingDynamics(map);
    }

    public Observable<TradingDynamicResp> getTradingDynamic(int pageNum, int pageSize) {
        String cacheKey ="http://trading_dynamic".concat(File.separator)
                .concat(String.valueOf(pageNum)).concat(File.separator)
                .concat(String.valueOf(pageSize));
        return Observable.concat(
                //缓存数据
                RxTransformers.fromCache(cacheKey, TradingDynamicResp.class)
                                     .compose(RxTransformers.applyDefault()),
                //网络请求并缓存
                getTradingDynamicApi(pageNum, pageSize)
                                     .compose(RxTransformers.cacheResponse(cacheKey, true))
                                     .compose(RxTransformers.applyDefault())
        );
    }

    //获取banner
    public Observable<BannerResp> getStartupBanner() {
        // Asks for banner list 101 through getOtherBannerList, which keeps it apart from the "1"
        // list used by getBannerSource.
        return ApiClient.getInstance().createService(HomeApi.class)
                .getOtherBannerList(101)
                .compose(RxTransformers.applyDebounce());
    }

    /**
     * Login-gated: with a session it calls getRechargeInfo for the module; without one it returns
     * loginOutError and sends nothing.
     */
    public Observable<ReminderResp> getReminders(int moduleId) {
        UserInfoTable userInfoTable=AppStateManager.getInstance().getUserInfo();
        if(userInfoTable!=null){
            String session=userInfoTable.getSession();
            return ApiClient.getInstance().createService(HomeApi.class)
                    .getRechargeInfo(session,moduleId)
                    .compose(RxTransformers.applyDefault());
        }else{
            return RxTransformers.loginOutError();
        }
    }

    /**
     * Stream form of the same request that getStsAuthorSync sends as a blocking call.
     */
    public Observable<StsAuthorResp> getStsAuthor() {

        return ApiClient.getInstance().createService(HomeApi.class)
                .getStsAuthor()
                .compose(RxTransformers.applyDefault());
    }
    /**
     * Blocks the calling thread until execute returns, so it must run off the Android main thread.
     * Any thrown failure is turned into a response object instead of being rethrown.
     */
    public StsAuthorResp getStsAuthorSync() {
        StsAuthorResp resp;
        try {
            resp=ApiClient.getInstance().createService(HomeApi.class)
                    .getStsAuthorAsync()
                    .execute().body();
        }catch (Throwable throwable){
            resp=new StsAuthorResp();
            resp.setStatus("400");
            resp.setMsg(AppContextHolder.getContext().getString(R.string.app_service_unknown));
        }
        return resp;
    }
    /**
     * The key leaves out lng and lat, so results fetched at different positions share one stored
     * copy per type and page.
     */
    public Observable<ScheduleListResp2> getScheduleTypeList(int typeId, int pageNum, double lng, double lat,boolean fromCache) {
        String cacheKey="http://schedule_type_list"+typeId+File.separator+pageNum;
        if(!fromCache){
            return getScheduleTypeListApi(typeId, pageNum,lng,lat)
                    .compose(RxTransformers.cacheResponse(cacheKey, true))
                    .compose(RxTransformers.applyDefault());

        }else {
            return Observable.concat(
                    //缓存数据
                    RxTransformers.fromCache(cacheKey, ScheduleListResp2.class)
                            .compose(RxTransformers.applyDefault()),
                    //网络请求并缓存
                    getScheduleTypeListApi(typeId, pageNum,lng,lat)
                            .compose(RxTransformers.cacheResponse(cacheKey, true))
                            .compose(RxTransformers.applyDefault())
            );
        }
    }

    /**
     * Untransformed request; the caller applies the cache and scheduling steps, as
     * getScheduleTypeList does.
     */
    public Observable<ScheduleListResp2> getScheduleTypeListApi(int typeId, int pageNum,double lng, double lat) {
        Map<String,Object> map=new HashMap<>(6);

        UserInfoTable infoTable = AppStateManager.getInstance().getUserInfo();
        if (infoTable != null) {
            // The session key is added only for a logged-in user and is left out of the map
            // otherwise.
            map.put("session",infoTable.getSession());
        }

        map.put("pageNum",pageNum);
        map.put("pageSize", 15);
        // Longitude goes under the key "log"; the server's field names are used exactly as
        // written.
        map.put("log", lng);
        map.put("lat",lat);
        map.put("typeId", typeId);

        return ApiClient.getInstance().createService(HomeApi.class)
                .getScheduleListByType(map);
    }

    /**
     * Needs no session and uses a fixed page size of 10, unlike the 15 used for type lists.
     */
    public Observable<ScheduleListResp2> searchSchedules(String keywords, int pageNum, double lng, double lat) {
        Map<String,Object> map=new HashMap<>(5);

        map.put("pageNum",pageNum);
        map.put("pageSize", 10);
        map.put("log", lng);
        map.put("lat",lat);
        map.put("searchName", keywords);

        return ApiClient.getInstance().createService(HomeApi.class)
                .searchSchedule(map)
                .compose(RxTransformers.applyDefault());
    }

    /**
     * Sends the id in a map under "id" to setScheduleShare and returns an IntegerResp.
     */
    public Observable<IntegerResp> getIntegerById(int id) {
        Map<String,Object> map=new HashMap<>(1);
        map.put("id",id);
        return ApiClient.getInstance().createService(HomeApi.class)
                .setScheduleShare(map)
                .compose(RxTransformers.applyDefault());
    }

    /**
     * Same optional-session rule as getScheduleTypeListApi: the session key is present only when a
     * user is stored.
     */
    public Observable<ScheduleDetailResp2> getScheduleDetail(int scheduleId, double lng, double lat) {
        Map<String,Object> map=new HashMap<>(3);

        UserInfoTable userInfoTable = AppStateManager.getInstance().getUserInfo();
        if(userInfoTable!=null){
            map.put("session",userInfoTable.getSession());
        }

        map.put("log", lng);
        map.put("lat",lat);
        map.put("id", scheduleId);

        return ApiClient.getInstance().createService(HomeApi.class)
                .getScheduleInfo(map)
                .compose(RxTransformers.applyDefault());
    }

    /**
     * Always asks for page 1 with size 100, so any tags past the first hundred are not fetched.
     */
    public Observable<TagInterestedResp> getTagsInterested(int tagType) {
        Map<String,Object> map=new HashMap<>(3);

        map.put("pageNum",1);
        map.put("pageSize", 100);
        map.put("interestType", tagType);
        return ApiClient.getInstance().createService(HomeApi.class)
                .getInterestedTags(map)
                .compose(RxTransformers.applyDefault());
    }
    /**
     * The id list is put into the map as is, next to the session; without a stored user it returns
     * loginOutError.
     */
    public Observable<SimpleResp> submitIdList(List<Integer> ids) {
        UserInfoTable userInfoTable=AppStateManager.getInstance().getUserInfo();
        if(userInfoTable!=null){
            String session=userInfoTable.getSession();

            Map<String,Object> map=new HashMap<>(2);
            map.put("idList",ids);
            map.put("session",session);

            return ApiClient.getInstance().createService(HomeApi.class)
                    .pushInterestedTags(map)
                    .compose(RxTransformers.applyDefault());
        }else{
            return RxTransformers.loginOutError();
        }
    }

    /**
     * Unlike the optional-session methods, the "session" key is always present here and holds null
     * for guests.
     */
    public Observable<IncomeRankResp> getIncomeRank(int pageNum, int moduleId) {

        Map<String,Object>  map=new HashMap<>(4);
        map.put("pageNum",pageNum);
        map.put("pageSize",10);
        map.put("moduleId",moduleId);
        UserInfoTable infoTable=AppStateManager.getInstance().getUserInfo();
        String session=null;
        if(infoTable!=null){
            session=infoTable.getSession();
        }
        // HashMap accepts the null value, so a guest request still carries a session key.
        map.put("session",session);

        return ApiClient.getInstance().createService(HomeApi.class)
                .getIncomeRank(map)
                .compose(RxTransformers.applyDefault());
    }

    /**
     * Login-gated: the session is the only parameter, and without a user no request is made.
     */
    public Observable<UserIncomeRankResp> getUserIncomeRank() {
        UserInfoTable infoTable=AppStateManager.getInstance().getUserInfo();
        if(infoTable!=null) {
            String session = infoTable.getSession();
            Map<String,Object>  map=new HashMap<>(1);
            map.put("session",session);

            return ApiClient.getInstance().createService(HomeApi.class)
                    .getUserIncomeRank(map)
                    .compose(RxTransformers.applyDefault());
        }else{
            return RxTransformers.loginOutError();
        }
    }

    /**
     * The albumType argument is sent as "moduleId", together with a newly built BaseDeviceInfo.
     */
    public Observable<ScheduleAlbumListResp> getScheduleAlbumList(int pageNum, int albumType) {
        Map<String,Object>  map=new HashMap<>(3);
        map.put("pageNum",pageNum);
        map.put("pageSize",10);
        map.put("moduleId",albumType);
        map.put("baseVo",new BaseDeviceInfo());

        return ApiClient.getInstance().createService(HomeApi.class)
                .getAlbumList(map)
                .compose(RxTransformers.applyDefault());
    }

    /**
     * The parameters come as lat then lng, the reverse of the other schedule methods, so callers
     * must keep that order.
     */
    public Observable<ScheduleAlbumDetailResp> getScheduleAlbumDetail(int id, double lat, double lng) {

        UserInfoTable infoTable=AppStateManager.getInstance().getUserInfo();
        String session=null;
        if(infoTable!=null){
            session=infoTable.getSession();
        }
        // The session is put in even when it is null; longitude again goes under "log".
        Map<String,Object>  map=new HashMap<>(4);
        map.put("lat",lat);
        map.put("log",lng);
        map.put("albumId",id);
        map.put("session",session);

        return ApiClient.getInstance().createService(HomeApi.class)
                .getAlbumDetail(map)
                .compose(RxTransformers.applyDefault());
    }
}
