/*
 * Shows the error from a failed email registration under the email form of
 * AccountRegisterActivity. It puts the text from AccountErrorHelper into emailErrorText and then
 * makes that view visible.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

import cn.galvevio.youxi.util.AccountErrorHelper;

final class ShowEmailErrorRunnable
        implements Runnable
{
    final AccountRegisterActivity owner;
    private final Exception error;

    ShowEmailErrorRunnable(AccountRegisterActivity paramAccountRegisterActivity, Exception paramException)
    {
        this.owner = paramAccountRegisterActivity;
        this.error = paramException;
    }

    /**
     * This changes a view, so it must run on the UI thread.
     */
    public final void run()
    {
        this.owner.emailErrorText.setText(AccountErrorHelper.getErrorMessage(this.error));
        this.owner.emailErrorText.setVisibility(View.VISIBLE);
    }
}
