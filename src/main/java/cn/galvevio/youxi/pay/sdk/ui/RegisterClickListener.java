/*
 * Dispatches clicks on AccountRegisterActivity by view id. Either country view opens a
 * single-choice country dialog, and the title button closes the screen. The phone and email
 * buttons validate their fields through BundleUtils before calling the matching static register
 * method, so failed validation sends nothing.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.galvevio.youxi.util.BundleUtils;
import cn.galvevio.youxi.util.ResourceUtils;

final class RegisterClickListener
        implements View.OnClickListener
{
    final AccountRegisterActivity owner;

    RegisterClickListener(AccountRegisterActivity paramAccountRegisterActivity)
    {
        this.owner = paramAccountRegisterActivity;
    }

    public final void onClick(View paramView)
    {
        if ((paramView.getId() == ResourceUtils.getViewId(this.owner.activity, "country_more")) || (paramView.getId() == ResourceUtils.getViewId(this.owner.activity, "country_view")))
        {
            // The dialog preselects selectedCountryIndex and CountrySelectListener writes the
            // choice back; the cancel button has no listener, so the current country stays.
            new AlertDialog.Builder(this.owner.activity).setTitle("请选择所在地").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(this.owner.countryNames, this.owner.selectedCountryIndex, new CountrySelectListener(this)).setNegativeButton("取消", null).show();
        }
        else if (paramView.getId() == ResourceUtils.getViewId(this.owner.activity, "title_btn"))
        {
            owner.finish();
        }
        else if (paramView.getId() == ResourceUtils.getViewId(this.owner.activity, "phone_register_btn"))
        {
            // Phone validation also checks the country code text and reports to the phone error
            // text, separate from the email error text.
            if (BundleUtils.checkPhoneRegisterInput(this.owner.countryCodeText, this.owner.phoneEdit, this.owner.phonePasswordEdit, this.owner.phoneErrorText))
            {
                AccountRegisterActivity.registerByPhone(owner);
            }
        }
        else if (paramView.getId() == ResourceUtils.getViewId(this.owner.activity, "email_register_btn"))
        {
            if (BundleUtils.checkRegisterInput(this.owner.emailEdit, this.owner.emailPasswordEdit, this.owner.emailErrorText))
                AccountRegisterActivity.registerByEmail(owner);
        }
    }
}
