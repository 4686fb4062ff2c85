/*
 * Shows an error on the AccountManageActivity screen: the message that AccountErrorHelper derives
 * from the stored exception goes into the error text, which is then made visible.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

import cn.galvevio.youxi.util.AccountErrorHelper;

final class ManageErrorRunnable
        implements Runnable
{
    final AccountManageActivity owner;
    private final Exception error;

    ManageErrorRunnable(AccountManageActivity paramAccountManageActivity, Exception paramException)
    {
        this.owner = paramAccountManageActivity;
        this.error = paramException;
    }

    public final void run()
    {
        this.owner.errorText.setText(AccountErrorHelper.getErrorMessage(this.error));
        this.owner.errorText.setVisibility(View.VISIBLE);
    }
}
