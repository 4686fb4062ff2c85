package cn.galvevio.youxi.util;

import java.util.ArrayList;

final class ListRequestThread extends Thread {
    private final String apiName;
    final ThreadedRequester owner;
    private final ArrayList params;
    private final ResponseListener listener;

    ListRequestThread(ThreadedRequester threadedRequester, String str, ArrayList arrayList, ResponseListener responseListener) {
        this.owner = threadedRequester;
        this.apiName = str;
        this.params = arrayList;
        this.listener = responseListener;
    }

    @Override
    public final void run() {
        ApiClient.sendRequest(this.owner.context, this.apiName, this.params, this.listener);
    }
}
