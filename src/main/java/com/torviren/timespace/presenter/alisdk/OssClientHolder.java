/*
 * Builds object storage clients from STS credentials. getInstance returns a lazily created
 * singleton, and createClient makes a fresh OSSClient on every call, so the holder keeps no client
 * of its own. Every client gets fixed timeouts, concurrency and retry limits, plus the default
 * endpoint. When the timespace.backend system property is set, that backend becomes both the
 * endpoint and the proxy.
 */
package com.torviren.timespace.presenter.alisdk;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.torviren.timespace.common.util.util.AppContextHolder;
import com.torviren.timespace.model.bean.StsAuthorResp;

public class OssClientHolder {
    private static OssClientHolder instance;

    private OssClientHolder() {

    }

    /**
     * Double-checked creation: the synchronized block is entered only while instance is still
     * null.
     */
    public static OssClientHolder getInstance() {
        if (instance == null) {
            synchronized (OssClientHolder.class) {
                if (instance == null) {
                    instance = new OssClientHolder();
                }
            }
        }
        return instance;


    }

    /**
     * 创建前 确保stsAuthor 有效
     */
    public OSSClient createClient(@NonNull StsAuthorResp.DataBean.CredentialsBean credentialsBean) {

        OSSClient client = buildClient(credentialsBean);
        return client;
    }

    private OSSClient buildClient(StsAuthorResp.DataBean.CredentialsBean credentialsBean) {
        OSSClient client;
        // The provider takes the access key id, secret and security token exactly as given; this
        // class never refreshes them.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                credentialsBean.getAccessKeyId(),
                credentialsBean.getAccessKeySecret(),
                credentialsBean.getSecurityToken());


        ClientConfiguration conf = new ClientConfiguration();
        // 15 * 1000 gives 15,000 ms, used for both the connection and the socket timeout.
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        String endpoint;

        endpoint = "https://oss.example";
        // 系统属性 timespace.backend 设置时，对象存储也发到这台机器上的后端（同 ApiClient）
        String backend = System.getProperty("timespace.backend");
        if (backend != null) {
            // IP 地址的 endpoint 按路径访问（Host 头取 ipWithHeader）；经代理发出，请求行带完整地址
            Uri uri = Uri.parse(backend);
            // The whole backend string becomes the endpoint, and its host serves as both the Host
            // header value and the proxy host. A backend with no port gives getPort() -1 as the
            // proxy port.
            endpoint = backend;
            conf.setIpWithHeader(uri.getHost());
            conf.setProxyHost(uri.getHost());
            conf.setProxyPort(uri.getPort());
        }
        client = new OSSClient(AppContextHolder.getContext(), endpoint,
                credentialProvider, conf);
        return client;
    }
}
