/*
 * Lets a check box show or hide the password typed in the phone form of AccountRegisterActivity,
 * by switching the input type of phonePasswordEdit each time the box changes state.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.text.InputType;
import android.widget.CompoundButton;

final class ShowPhonePasswordListener
        implements CompoundButton.OnCheckedChangeListener
{
    final AccountRegisterActivity owner;

    ShowPhonePasswordListener(AccountRegisterActivity paramAccountRegisterActivity)
    {
        this.owner = paramAccountRegisterActivity;
    }

    /**
     * paramBoolean is true when the box becomes checked, which selects the visible-password
     * variation; unchecking sets the text class with the masking password variation.
     */
    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
    {
        // Each toggle replaces the whole input type, so other flags set earlier on the field are
        // lost.
        if (paramBoolean)
            this.owner.phonePasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        else
            this.owner.phonePasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
