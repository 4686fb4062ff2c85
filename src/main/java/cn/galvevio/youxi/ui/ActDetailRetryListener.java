/*
 * Click listener created with an ActDetailHandler. A click reruns loadDetail on that handler's
 * activity, which hides the no-network view and requests the detail again.
 */
package cn.galvevio.youxi.ui;

import android.view.View;

final class ActDetailRetryListener implements View.OnClickListener {
    /**
     * 所属handler
     */
    final ActDetailHandler owner;

    ActDetailRetryListener(ActDetailHandler aOwner) {
        owner = aOwner;
    }

    @Override
    public void onClick(View v) {
        // Forwards through the activity held by the owning ActDetailHandler.
        owner.activity.loadDetail();
    }
}
