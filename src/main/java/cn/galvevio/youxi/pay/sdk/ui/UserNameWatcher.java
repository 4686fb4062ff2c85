/*
 * Mirrors PasswordWatcher for the user name field: non-blank text shows its clear button and hides
 * the password's, while blank text hides its own.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.galvevio.youxi.util.StringUtils;

final class UserNameWatcher
        implements TextWatcher
{
  final AccountManageActivity owner;

  UserNameWatcher(AccountManageActivity paramAccountManageActivity)
  {
    this.owner = paramAccountManageActivity;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (!StringUtils.isBlank(paramCharSequence.toString()))
    {
      this.owner.clearUserNameButton.setVisibility(View.VISIBLE);
      this.owner.clearPasswordButton.setVisibility(View.GONE);
    }
    else
    {
      this.owner.clearUserNameButton.setVisibility(View.GONE);
    }

    // Any change to the user name, even one to blank, empties the password field, so a password,
    // the masked saved one included, never stays paired with a different name.
    this.owner.passwordInput.setText("");
  }
}
