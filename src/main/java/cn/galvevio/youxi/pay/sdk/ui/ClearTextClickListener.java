/*
 * Empties the phone number field of the owning AccountRegisterActivity whenever the view it is set
 * on is clicked.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

final class ClearTextClickListener
        implements View.OnClickListener
{
    final AccountRegisterActivity owner;

    ClearTextClickListener(AccountRegisterActivity paramAccountRegisterActivity)
    {
        this.owner = paramAccountRegisterActivity;
    }

    public final void onClick(View paramView)
    {
        this.owner.phoneEdit.setText("");
    }
}
