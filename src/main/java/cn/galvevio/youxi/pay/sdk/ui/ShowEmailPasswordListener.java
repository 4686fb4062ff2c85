/*
 * Lets a check box show or hide the password typed in the email form of AccountRegisterActivity,
 * by switching the input type of emailPasswordEdit each time the box changes state.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.text.InputType;
import android.widget.CompoundButton;

final class ShowEmailPasswordListener
        implements CompoundButton.OnCheckedChangeListener
{
    final AccountRegisterActivity owner;

    ShowEmailPasswordListener(AccountRegisterActivity paramAccountRegisterActivity)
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
            this.owner.emailPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        else
            this.owner.emailPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
