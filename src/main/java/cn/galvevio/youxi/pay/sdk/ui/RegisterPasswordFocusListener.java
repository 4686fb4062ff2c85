/*
 * Shows or hides the register password clear button as the password field gains or loses focus,
 * judged on its current text.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

import cn.galvevio.youxi.util.StringUtils;

final class RegisterPasswordFocusListener
        implements View.OnFocusChangeListener
{
  final AccountManageActivity owner;

  RegisterPasswordFocusListener(AccountManageActivity paramAccountManageActivity)
  {
    this.owner = paramAccountManageActivity;
  }

  /**
   * The clear button shows only while the password field has focus and is not blank.
   */
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if ((!StringUtils.isBlank(this.owner.registerPasswordInput.getText().toString())) && (paramBoolean))
    {
      // Unlike the account focus listener and the password watcher, this leaves the account clear
      // button alone.
      this.owner.registerPasswordClear.setVisibility(View.VISIBLE);
    }
    else
    {
      this.owner.registerPasswordClear.setVisibility(View.GONE);
    }
  }
}
