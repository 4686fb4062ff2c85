/*
 * Starts a new thread for each request, so both send methods return at once; the thread later
 * reads this object's context to call ApiClient, and the result arrives only through the listener.
 */
package cn.galvevio.youxi.util;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public final class ThreadedRequester {
    Context context;

    public ThreadedRequester(Context context) {
        this.context = context;
    }

    public final void sendRequestWithBundle(String url, Bundle param, ResponseListener responseListener) {
        new BundleRequestThread(this, url, param, responseListener).start();
    }

    public final void sendRequestWithList(String url, ArrayList params, ResponseListener responseListener) {
        new ListRequestThread(this, url, params, responseListener).start();
    }
}
