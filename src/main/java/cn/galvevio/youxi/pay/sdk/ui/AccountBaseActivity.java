/*
 * Removes the window title and gives subclasses view(id), which looks up a view by its resource
 * name.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.galvevio.youxi.util.ResourceUtils;

/**
 * Base of the account screens: they draw their own title bar.
 */
public class AccountBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, so subclasses call super.onCreate
		// before setting their layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	View view(String id) {
		return findViewById(ResourceUtils.getViewId(this, id));
	}
}
