/*
 * Shows a dialog that cannot be cancelled and offers two actions: open
 * AccountSecurityCenterActivity, or close the dialog. Its style comes from a named resource. Views
 * are found by resource name through ResourceUtils once onCreate has set the layout. The dialog is
 * the click listener for both buttons and tells them apart by comparing view ids. A checkbox gets
 * its own NoLongerShowListener, built from this dialog and the Wyx instance for the activity.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.pay.sdk.ui.AccountSecurityCenterActivity;
import cn.galvevio.youxi.pay.sdk.ui.view.CheckBoxWithPaddingFix;
import cn.galvevio.youxi.util.ResourceUtils;

public final class AccountBindingDialog extends Dialog implements View.OnClickListener {
	
	/**
	 * This is the context for resource lookups and the activity that launches the security center.
	 */
	Activity activity;
	private Button bindingButton;
	private CheckBoxWithPaddingFix noLongerShowCheckBox;
	private ImageButton closeButton;

	public AccountBindingDialog(Activity activity) {
		super(activity, ResourceUtils.getStyleId(activity, "gamehall_common_dialog"));
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Ids are resolved by name on every click. The binding button starts the security center
		// but leaves the dialog open.
		if (view.getId() == ResourceUtils.getViewId(getContext(), "binding_btn")) {
			activity.startActivity(new Intent(activity, AccountSecurityCenterActivity.class));
		} else if (view.getId() == ResourceUtils.getViewId(getContext(), "title_close_btn")) {
			dismiss();
		}
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(activity, "gamehall_account_binding"));
		// Back presses and outside touches do not dismiss the dialog. In this class, the close
		// button's dismiss is the only way to close it.
		setCancelable(false);
		Wyx wyx = Wyx.getInstance(activity);
		// These lookups must come after setContentView. Before that, findViewById has no views to
		// search and every cast would get null.
		noLongerShowCheckBox = (CheckBoxWithPaddingFix) findViewById(ResourceUtils.getViewId(activity, "no_longer_show_checbox"));
		noLongerShowCheckBox.setOnCheckedChangeListener(new NoLongerShowListener(this, wyx));
		closeButton = (ImageButton) this.findViewById(ResourceUtils.getViewId(activity, "title_close_btn"));
		bindingButton = (Button) this.findViewById(ResourceUtils.getViewId(activity, "binding_btn"));
		bindingButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}
}
