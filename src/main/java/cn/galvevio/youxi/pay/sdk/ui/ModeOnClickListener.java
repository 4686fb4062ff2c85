package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

final class ModeOnClickListener
        implements View.OnClickListener
{
    final AccountRegisterActivity owner;

    ModeOnClickListener(AccountRegisterActivity paramAccountRegisterActivity)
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
