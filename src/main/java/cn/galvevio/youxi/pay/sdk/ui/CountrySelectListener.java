/*
 * Applies a choice from the country dialog that RegisterClickListener opens: it closes the dialog,
 * stores the chosen row index and shows that row's code and name.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.content.DialogInterface;

final class CountrySelectListener
        implements DialogInterface.OnClickListener
{
    final RegisterClickListener listener;

    CountrySelectListener(RegisterClickListener paramRegisterClickListener)
    {
        this.listener = paramRegisterClickListener;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.dismiss();
        // The stored index becomes the preselected row the next time the dialog opens.
        this.listener.owner.selectedCountryIndex = paramInt;

        this.listener.owner.countryCodeText.setText(this.listener.owner.countryCodes[paramInt]);
        this.listener.owner.countryNameText.setText(this.listener.owner.countryNames[paramInt]);
    }
}
