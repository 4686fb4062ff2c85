package cn.galvevio.youxi.pay.sdk.ui;

import android.widget.CompoundButton;

final class ShowEmailPasswordListener
        implements CompoundButton.OnCheckedChangeListener
{
    final AccountRegisterActivity owner;

    ShowEmailPasswordListener(AccountRegisterActivity paramAccountRegisterActivity)
    {
        this.owner = paramAccountRegisterActivity;
    }

    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
    {
        // Each toggle replaces the whole input type, so other flags set earlier on the field are
        // lost.
        if (paramBoolean)
            this.owner.emailPasswordEdit.setInputType(144);
        else
            this.owner.emailPasswordEdit.setInputType(129);
    }
}
