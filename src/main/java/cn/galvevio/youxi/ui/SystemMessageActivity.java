/*
 * Shows one message by copying three intent extras into text views found by resource name, and
 * hooks the back button to CloseSystemMessageListener.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.galvevio.youxi.util.ResourceUtils;

/**
 * One system message: extras "title", "time" and "content".
 */
public final class SystemMessageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "gamehall_systemmessageactivity_layout"));
		// Each pair maps a view id name to the extra that fills it; a missing extra gives null,
		// which TextView shows as empty.
		String[][] fields = { { "gamehall_systemmessage_title", "title" }, { "gamehall_systemmessage_time", "time" },
				{ "gamehall_systemmessage_body", "content" } };
		for (String[] field : fields) {
			((TextView) findViewById(ResourceUtils.getViewId(this, field[0])))
					.setText(getIntent().getStringExtra(field[1]));
		}
		findViewById(ResourceUtils.getViewId(this, "gamehall_universal_activity_backbtn")).setOnClickListener(
				new CloseSystemMessageListener(this));
	}
}
