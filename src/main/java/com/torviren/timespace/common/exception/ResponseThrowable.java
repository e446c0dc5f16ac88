/*
 * Exception carrying a category code and a display message beside its cause.
 */
package com.torviren.timespace.common.exception;

public class ResponseThrowable extends Exception {
    public int code;
    public String message;

    public ResponseThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }
}
