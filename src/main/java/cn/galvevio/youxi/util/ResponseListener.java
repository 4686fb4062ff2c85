/*
 * A callback pair for a network request: onComplete receives the response as text and onFail
 * receives the exception.
 */
package cn.galvevio.youxi.util;

/**
 * 网络请求回调
 */
public interface ResponseListener {
    void onComplete(String response);

    void onFail(Exception e);
}
