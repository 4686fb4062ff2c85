/*
 * On click, switches the register screen back to phone mode: the phone panel and tab become active
 * and the e-mail panel is hidden.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

final class PhoneTabClickListener
        implements View.OnClickListener
{
    final AccountRegisterActivity owner;

    PhoneTabClickListener(AccountRegisterActivity paramAccountRegisterActivity)
    {
        this.owner = paramAccountRegisterActivity;
    }

    public final void onClick(View paramView)
    {
        // The flag must be set before updateRegisterMode reads it.
        this.owner.phoneMode = true;
        this.owner.updateRegisterMode();
    }
}
