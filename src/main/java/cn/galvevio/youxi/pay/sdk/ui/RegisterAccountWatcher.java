/*
 * Reacts to each edit of the register account text: it sets the two register clear buttons and
 * empties the register password input.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.galvevio.youxi.util.StringUtils;

final class RegisterAccountWatcher
        implements TextWatcher
{
  final AccountManageActivity owner;

  RegisterAccountWatcher(AccountManageActivity paramAccountManageActivity)
  {
    this.owner = paramAccountManageActivity;
  }

  /**
   * Left empty; the interface requires it, and all the work happens in onTextChanged.
   */
  public final void afterTextChanged(Editable paramEditable)
  {
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  /**
   * Any edit to the phone or account clears the register password. Only one clear button shows at
   * a time.
   */
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (!StringUtils.isBlank(paramCharSequence.toString()))
    {
      this.owner.registerAccountClear.setVisibility(View.VISIBLE);
      this.owner.registerPasswordClear.setVisibility(View.GONE);
    }
    else
    {
      this.owner.registerAccountClear.setVisibility(View.GONE);
    }

    // Runs on every change, blank or not. Typing "a" into an empty account shows its clear button,
    // hides the password one and empties the password.
    this.owner.registerPasswordInput.setText("");
  }
}
