/*
 * Turns a failure from a network call into a ResponseThrowable carrying one of the ERROR category
 * codes and a message read from string resources. handleException tests the throwable against
 * exception types in a fixed order: HTTP status, JSON or parse, connect or unknown host, SSL, then
 * timeout. The first match picks the category, and anything else, null included, falls through to
 * UNKNOWN. Every message is fetched through AppContextHolder.getContext(), so that context must be
 * available before the first call.
 */
package com.torviren.timespace.common.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.torviren.timespace.R;
import com.torviren.timespace.common.util.util.AppContextHolder;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class ExceptionHandler {

    /**
     * HTTP status codes grouped in the switch below; each of them, like any status not listed,
     * ends up with the same service message.
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Returns a new ResponseThrowable whose cause is the given throwable; its code field holds an
     * ERROR constant and its message field the text to show, while getMessage() still reports the
     * cause.
     */
    public static ResponseThrowable handleException(Throwable throwable){
        ResponseThrowable responseThrowable;
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            responseThrowable = new ResponseThrowable(throwable, ERROR.HTTP_ERROR);
            // The status only affects the number appended below, since both the listed cases and
            // the default read app_service_unknown.
            switch (httpException.code()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                    //均视为网络错误
                    responseThrowable.message = AppContextHolder.getContext().getString(R.string.app_service_unknown);
                    break;

                default:
                    responseThrowable.message = AppContextHolder.getContext().getString(R.string.app_service_unknown);
                    break;
            }
            // Appends the status in brackets, so a 503 response gives the service message followed
            // by "(503)".
            responseThrowable.message += "(" + httpException.code() + ")";
        }else if(throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException){
            //解析错误
            responseThrowable = new ResponseThrowable(throwable, ERROR.PARSE_ERROR);
            // Gson, org.json and Android parse failures all share PARSE_ERROR and the decoder
            // message.
            responseThrowable.message = AppContextHolder.getContext().getString(R.string.app_decoder_error);
        }else if(throwable instanceof ConnectException
                || throwable instanceof UnknownHostException){
            //网络错误
            responseThrowable = new ResponseThrowable(throwable, ERROR.NETWORD_ERROR);
            // A refused connection and a failed host lookup both count as NETWORD_ERROR and reuse
            // the service message shown for HTTP errors.
            responseThrowable.message = AppContextHolder.getContext().getString(R.string.app_service_unknown);
        }else if(throwable instanceof SSLException){
            //证书出错
            responseThrowable = new ResponseThrowable(throwable, ERROR.SSL_ERROR);
            responseThrowable.message = AppContextHolder.getContext().getString(R.string.app_certificate_verify_error);
        }else if(throwable instanceof ConnectTimeoutException
                || throwable instanceof SocketTimeoutException){
            //连接超时
            responseThrowable = new ResponseThrowable(throwable, ERROR.TIMEOUT_ERROR);
            // Both the Apache ConnectTimeoutException and java.net SocketTimeoutException map to
            // TIMEOUT_ERROR.
            responseThrowable.message = AppContextHolder.getContext().getString(R.string.app_connect_timeout);
        }else {
            //未知错误
            responseThrowable = new ResponseThrowable(throwable, ERROR.UNKNOWN);
            // instanceof is false for null, so a null throwable also lands here and becomes a
            // ResponseThrowable with no cause.
            responseThrowable.message = AppContextHolder.getContext().getString(R.string.app_unknown_error);
        }
        return responseThrowable;
    }

    /**
     * 约定异常
     */
    class ERROR {
        /**
         * 未知错误
         */
        static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        static final int SSL_ERROR = 1005;

        /**
         * 连接超时
         */
        static final int TIMEOUT_ERROR = 1006;
    }
}
