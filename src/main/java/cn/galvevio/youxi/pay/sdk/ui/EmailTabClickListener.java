/*
 * On click, switches the register screen to e-mail mode: the e-mail panel and tab become active
 * and the phone panel is hidden.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

final class EmailTabClickListener
        implements View.OnClickListener
{
    final AccountRegisterActivity owner;

    EmailTabClickListener(AccountRegisterActivity paramAccountRegisterActivity)
    {
        this.owner = paramAccountRegisterActivity;
    }

    public final void onClick(View paramView)
    {
        // The flag must be set before updateRegisterMode reads it.
        owner.phoneMode = false;
        owner.updateRegisterMode();
    }
}
