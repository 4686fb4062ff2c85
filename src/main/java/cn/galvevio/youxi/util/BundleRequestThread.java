/*
 * Runs one ApiClient request with Bundle parameters off the calling thread, using the owning
 * ThreadedRequester's context; the result reaches only the listener passed in.
 */
package cn.galvevio.youxi.util;

import android.os.Bundle;

final class BundleRequestThread extends Thread {
    private final String url;
    final ThreadedRequester owner;
    private final Bundle params;
    private final ResponseListener listener;

    BundleRequestThread(ThreadedRequester owner, String url, Bundle params, ResponseListener listener) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public final void run() {
        ApiClient.sendRequest(this.owner.context, this.url, this.params, this.listener);
    }
}
