/*
 * Builds and holds the app's single OkHttp client and its Retrofit instances for one fixed base
 * URL, and hands out Retrofit service proxies. init must run before getRetrofit or createService,
 * which throw until it has. init wires three interceptors that every request passes through in the
 * order they were added. The first adds an Accept-Language header from the default locale, the
 * second chooses cache or network from connectivity and the request's max-stale, and the third can
 * rewrite the host from the timespace.backend system property. All three are application
 * interceptors, so they run before OkHttp's disk cache, and the cache sees the rewritten URL and
 * the chosen cache directives.
 */
package com.torviren.timespace.model;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.torviren.timespace.common.util.util.NetworkUtils;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.common.util.util.StringUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class ApiClient {
    /**
     * Created eagerly at class load, and the private constructor leaves it as the only instance,
     * but its fields stay null until init runs.
     */
    private static ApiClient instance = new ApiClient();

    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private Retrofit lazyRetrofit;


    /**
     * Builds the header from the default locale each time a request is sent, so a locale change
     * takes effect on the next call. For example, zh_CN gives "zh-CN,zh;q=0.9", and a locale with
     * no country, such as en, gives "en,en;q=0.9".
     */
    private Interceptor acceptLanguageInterceptor = chain -> {
        Request request = chain.request();
        StringBuilder sb = new StringBuilder();
        sb.append(java.util.Locale.getDefault().getLanguage());
        if (!StringUtils.isEmpty(java.util.Locale.getDefault().getCountry())) {
            sb.append("-").append(java.util.Locale.getDefault().getCountry());
        }
        sb.append(",").append(java.util.Locale.getDefault().getLanguage());
        sb.append(";q=0.9");
        Request build = request.newBuilder()
                .addHeader("Accept-Language", sb.toString())
                .build();
        return chain.proceed(build);
    };


    // 无网络且请求允许过期缓存时只读缓存，否则强制走网络
    private Interceptor cacheInterceptor = chain -> {
        Request request = chain.request();
        CacheControl cacheControl = request.cacheControl();
        // maxStaleSeconds is -1 when the request has no max-stale directive, so only requests that
        // explicitly allow stale data can take the offline branch.
        int seconds = cacheControl.maxStaleSeconds();
        Request req;
        if (!NetworkUtils.isConnected() && seconds > 0) {
            Timber.i(request.url().toString() + ", " + cacheControl.toString());
            // onlyIfCached makes OkHttp answer from the cache alone. With max-stale 60, a response
            // up to 60 seconds past expiry is served; if nothing usable is cached, OkHttp returns
            // a 504 instead of touching the network.
            CacheControl forceCache = new CacheControl.Builder().onlyIfCached().maxStale(seconds, TimeUnit.SECONDS).build();
            req = request.newBuilder().cacheControl(forceCache).build();
        } else {
            // When online, or when no staleness is allowed, the caller's own cache headers are
            // dropped and no-cache is forced, so the cache is not read. The response may still be
            // stored for later offline use, depending on its headers.
            req = request.newBuilder()
                    .removeHeader("Cache-Control")
                    .removeHeader("Pragma")
                    .cacheControl(CacheControl.FORCE_NETWORK).build();
        }


        return chain.proceed(req).newBuilder().build();
    };

    /**
     * 系统属性 timespace.backend（如 http://127.0.0.1:8080）设置时，所有请求改发到这台机器上的后端
     */
    private Interceptor backendInterceptor = chain -> {
        Request request = chain.request();
        String backend = System.getProperty("timespace.backend");
        if (StringUtils.isEmpty(backend)) {
            return chain.proceed(request);
        }
        HttpUrl target = HttpUrl.parse(backend);
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    };

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return instance;
    }


    public void init() {
        File httpCacheDirectory = new File(AppContextHolder.getContext().getCacheDir(), "http_resp");
        // 200 * 1024 * 1024 = 209,715,200 bytes, the size bound OkHttp keeps the http_resp cache
        // directory under.
        int cacheSize = 200 * 1024 * 1024;//200M 网络缓存
        Cache cache = new Cache(httpCacheDirectory, cacheSize);


        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(acceptLanguageInterceptor);
        builder.addInterceptor(cacheInterceptor);
        builder.addInterceptor(backendInterceptor);
        okHttpClient = builder.cache(cache)
                .connectTimeout(35, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .build();


        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.service.example")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        // Guards against calls made before init; createService relies on this check.
        if (retrofit == null) {
            throw new NullPointerException("Retrofit未初始化");
        }
        return retrofit;
    }

    public Retrofit getLazyRetrofit() {
        // Double-checked lock on the class, so the instance is built at most once, on the first
        // call. It reuses okHttpClient from init, so init should run first.
        if (lazyRetrofit == null) {
            synchronized (ApiClient.class) {
                if (lazyRetrofit == null) {
                    lazyRetrofit = new Retrofit.Builder()
                            .baseUrl("https://api.service.example")
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return lazyRetrofit;
    }


    public <S> S createService(Class<S> clazz) {
        return getRetrofit().create(clazz);
    }



}
