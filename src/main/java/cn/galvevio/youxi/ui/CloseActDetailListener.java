/*
 * Click listener that closes its ActDetailActivity by calling finish, whatever view was tapped.
 */
package cn.galvevio.youxi.ui;

import android.view.View;

final class CloseActDetailListener implements View.OnClickListener {
    /**
     * 所属activity
     */
    final ActDetailActivity activity;

    CloseActDetailListener(ActDetailActivity aActivity) {
        activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
