/*
 * Sets the register account clear button's visibility whenever the register account field gains or
 * loses focus.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

import cn.galvevio.youxi.util.StringUtils;

final class RegisterAccountFocusListener
        implements View.OnFocusChangeListener
{
  final AccountManageActivity owner;

  RegisterAccountFocusListener(AccountManageActivity paramAccountManageActivity)
  {
    this.owner = paramAccountManageActivity;
  }

  /**
   * The clear button shows only while the field has focus and is not blank.
   */
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if ((!StringUtils.isBlank(this.owner.registerAccountInput.getText().toString())) && (paramBoolean))
    {
      this.owner.registerAccountClear.setVisibility(View.VISIBLE);
      // Showing the account button hides the password one, so this path never leaves both visible.
      this.owner.registerPasswordClear.setVisibility(View.GONE);
    }
    else
    {
      // The password button is untouched here, so it keeps whatever state its own listeners gave
      // it.
      this.owner.registerAccountClear.setVisibility(View.GONE);
    }

  }
}
