// Stand-in for the Aliyun short-video SDK (a video cloud service that can't be had here): the SDK's HTTP module;
// starting it does nothing, since the SDK makes no requests here.
package com.aliyun.common.httpfinal;

public class QupaiHttpFinal {

    private static final QupaiHttpFinal INSTANCE = new QupaiHttpFinal();

    private QupaiHttpFinal() {
    }

    public static QupaiHttpFinal getInstance() {
        return INSTANCE;
    }

    public void initOkHttpFinal() {
    }
}
