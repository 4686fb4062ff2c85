/*
 * Routes clicks on the AccountManageActivity screen by view id to register, reset password,
 * security center or login. Register and login first validate their inputs through BundleUtils,
 * which is also given the shared error text, and stop if validation fails. Login also requires a
 * network, then packs the lowercased user name, password and token into a bundle and starts
 * AccountLoginingActivity for a result. Reset password and security center just open their
 * screens.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.galvevio.youxi.stat.StatLogger;
import cn.galvevio.youxi.util.BundleUtils;
import cn.galvevio.youxi.util.NetworkUtil;
import cn.galvevio.youxi.util.ResourceUtils;

final class ManageClickListener
        implements View.OnClickListener
{
    final AccountManageActivity owner;

    ManageClickListener(AccountManageActivity paramAccountManageActivity)
    {
        this.owner = paramAccountManageActivity;
    }

    public final void onClick(View paramView)
    {
        // Ids are looked up by resource name on every click; a view matching none of the four
        // names is ignored.
        if (paramView.getId() == ResourceUtils.getViewId(this.owner.context, "register_btn"))
        {
            if (!BundleUtils.checkRegisterInput(owner.registerAccountInput, owner.registerPasswordInput, owner.errorText))
                return;
            StatLogger.uploadRegisterTry(this.owner.context);
            AccountManageActivity.registerAccount(owner);
        }
        else if (paramView.getId() == ResourceUtils.getViewId(this.owner.context, "account_resetpwd"))
        {
            Intent localIntent = new Intent();
            localIntent.setClass(this.owner.context, AccountResetActivity.class);
            this.owner.startActivity(localIntent);
        }
        else if (paramView.getId() == ResourceUtils.getViewId(this.owner.context, "security_center"))
        {
            Intent localIntent = new Intent();
            localIntent.setClass(this.owner.context, AccountSecurityCenterActivity.class);
            this.owner.startActivity(localIntent);
        }
        else if (paramView.getId() == ResourceUtils.getViewId(this.owner.context, "login_btn"))
        {
            if (!BundleUtils.checkLoginInput(owner.userNameInput, owner.passwordInput, owner.errorText)) {
                return;
            }

            String user = owner.userNameInput.getText().toString();
            String pw = owner.passwordInput.getText().toString();

            // The keyboard is hidden only after the network check passes; without a connection a
            // toast appears and nothing is started.
            if (NetworkUtil.isNetworkConnected(owner.context))
                owner.inputMethodManager.hideSoftInputFromWindow(owner.userNameInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            else
            {
                Toast.makeText(owner.context, ResourceUtils.getStringByName(owner.context, "gamehall_network_null"), Toast.LENGTH_SHORT).show();
                return;
            }

            Bundle args = new Bundle();
            args.putString("sourceActivity", "AccountManageActivity");

            // a masked password means the saved token of this account is used
            if(pw.equals("****************"))
            {
                // Token and uid are looked up in the saved account list by the lowercased name,
                // the same form sent on as user.
                owner.token = AccountManageActivity.getToken(owner.accountList, user.toLowerCase());
                owner.uid = AccountManageActivity.getUid(owner.accountList, user.toLowerCase());
                args.putString("user", user.toLowerCase());
                args.putString("pw", pw);
                args.putString("token", owner.token);
                args.putString("uid", owner.uid);
            }
            else
            {
                // A typed password goes with an empty token and no uid entry at all.
                args.putString("user", user.toLowerCase());
                args.putString("pw", pw);
                args.putString("token", "");
            }

            Intent intent = new Intent();
            intent.setClass(owner.context,
                    AccountLoginingActivity.class);
            intent.putExtras(args);
            // 32988 is also the request code AccountRegisterVerifyActivity uses for its own result
            // screen; the login try is logged only after the start call.
            owner.startActivityForResult(intent, 32988);
            StatLogger.uploadLoginTry(owner.context.getApplicationContext());
        }
    }
}
