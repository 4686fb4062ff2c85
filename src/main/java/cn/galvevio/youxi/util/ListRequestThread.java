/*
 * Runs one ApiClient request with ArrayList parameters off the calling thread, using the owning
 * ThreadedRequester's context; the result reaches only the listener passed in.
 */
package cn.galvevio.youxi.util;

import java.util.ArrayList;

final class ListRequestThread extends Thread {
    private final String url;
    final ThreadedRequester owner;
    private final ArrayList params;
    private final ResponseListener listener;

    ListRequestThread(ThreadedRequester owner, String url, ArrayList params, ResponseListener listener) {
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
