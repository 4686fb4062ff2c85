/*
 * Saves the checked state of the account binding dialog's "no longer show" box as a preference
 * through PopupManager. Checking the box stores today's date as yyyy-MM-dd in the default locale.
 * Unchecking it stores an empty string under the same key.
 */
package cn.galvevio.youxi.ui;

import android.widget.CompoundButton;

import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.util.PopupManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class NoLongerShowListener implements CompoundButton.OnCheckedChangeListener {

    NoLongerShowListener(AccountBindingDialog accountbindingdialog, Wyx wyx)
    {
        owner = accountbindingdialog;
        user = wyx;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        if(isChecked)
        {
            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // The preference is stored per user id, so each account keeps its own choice.
            PopupManager.savePreference(owner.activity, user.getUserId(), "no_longer_show", simpledateformat.format(new Date()));
            return;
        } else
        {
            PopupManager.savePreference(owner.activity, user.getUserId(), "no_longer_show", "");
            return;
        }
    }

    private final Wyx user;
    final AccountBindingDialog owner;
}
