/*
 * Mirrors LoginPasswordFocusListener for the login user-name field: on each focus change it reads
 * that field's text and sets the clear buttons.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.view.View;

import cn.galvevio.youxi.util.StringUtils;

final class LoginUserNameFocusListener
        implements View.OnFocusChangeListener
{
  final AccountManageActivity owner;

  LoginUserNameFocusListener(AccountManageActivity paramAccountManageActivity)
  {
    this.owner = paramAccountManageActivity;
  }

  /**
   * This acts on the login account field. Its clear button shows only while that field is focused
   * and not blank.
   */
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if ((!StringUtils.isBlank(this.owner.userNameInput.getText().toString())) && (paramBoolean))
    {
      this.owner.clearUserNameButton.setVisibility(View.VISIBLE);
      this.owner.clearPasswordButton.setVisibility(View.GONE);
    }
    else
    {
      // Blank or unfocused hides only the user-name button; the password button keeps its state.
      this.owner.clearUserNameButton.setVisibility(View.GONE);
    }
  }
}
