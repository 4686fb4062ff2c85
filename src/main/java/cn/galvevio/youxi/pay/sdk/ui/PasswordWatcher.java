/*
 * Keeps the clear buttons of AccountManageActivity in step with the password field. While the
 * field holds non-blank text its clear button shows and the user name's clear button hides. When
 * it turns blank, only the password's button hides.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.galvevio.youxi.util.StringUtils;

final class PasswordWatcher
        implements TextWatcher
{
  final AccountManageActivity owner;

  PasswordWatcher(AccountManageActivity paramAccountManageActivity)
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
    // Only onTextChanged acts, so the buttons update on every edit; the other two callbacks are
    // empty.
    if (!StringUtils.isBlank(paramCharSequence.toString()))
    {
      this.owner.clearPasswordButton.setVisibility(View.VISIBLE);
      this.owner.clearUserNameButton.setVisibility(View.GONE);
    }
    else
    {
      this.owner.clearPasswordButton.setVisibility(View.GONE);
    }
  }
}
