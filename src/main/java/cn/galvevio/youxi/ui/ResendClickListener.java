/*
 * Handles a tap on a row's error icon by opening a ResendDialog. Its confirm action resends that
 * row's Map and reports the result to the row's handler.
 */
package cn.galvevio.youxi.ui;

import android.os.Handler;
import android.view.View;

import java.util.Map;

final class ResendClickListener implements View.OnClickListener {
    /**
     * 所属adapter
     */
    final FeedbackRecordAdapter adapter;
    /**
     * 所属数据
     */
    private final Map data;
    private final Handler handler;

    /**
     * @param anAdapter
     *            所属adapter
     * @param aData
     *            所属数据
     */
    ResendClickListener(FeedbackRecordAdapter anAdapter, Map aData,
            Handler aHandler) {
        super();
        adapter = anAdapter;
        this.data = aData;
        this.handler = aHandler;
    }

    @Override
    public void onClick(View view) {
        // A new dialog and action are built on each tap, so every confirmation resends the Map
        // this listener was created with.
        ResendDialog resendDialog = new ResendDialog(adapter.activity,
                new ResendAction(this, data, this.handler));
        resendDialog.show();
    }
}
