package cn.galvevio.youxi.util;

import android.os.Bundle;

final class BundleRequestThread extends Thread {
    private final String apiName;
    final ThreadedRequester owner;
    private final Bundle params;
    private final ResponseListener listener;

    BundleRequestThread(ThreadedRequester threadedRequester, String str, Bundle bundle, ResponseListener responseListener) {
        this.owner = threadedRequester;
        this.apiName = str;
        this.params = bundle;
        this.listener = responseListener;
    }

    @Override
    public final void run() {
        ApiClient.sendRequest(this.owner.context, this.apiName, this.params, this.listener);
    }
}
