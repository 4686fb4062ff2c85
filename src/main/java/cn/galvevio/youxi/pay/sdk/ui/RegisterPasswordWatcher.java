/*
 * Keeps the register password clear button in step with the password text on every edit, reading
 * the new text passed to onTextChanged.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.galvevio.youxi.util.StringUtils;

final class RegisterPasswordWatcher
        implements TextWatcher
{
  final AccountManageActivity owner;

  RegisterPasswordWatcher(AccountManageActivity paramAccountManageActivity)
  {
    this.owner = paramAccountManageActivity;
  }

  /**
   * Required by TextWatcher and not used.
   */
  public final void afterTextChanged(Editable paramEditable)
  {
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  /**
   * Shows the register password clear button while there is text, and hides the account one.
   */
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Typing one character shows the password button and hides the account one. Deleting back to
    // blank hides the password button, and the account one stays hidden.
    if (!StringUtils.isBlank(paramCharSequence.toString()))
    {
      this.owner.registerPasswordClear.setVisibility(View.VISIBLE);
      this.owner.registerAccountClear.setVisibility(View.GONE);
    }
    else
    {
      this.owner.registerPasswordClear.setVisibility(View.GONE);
    }
  }
}
