package cn.galvevio.youxi.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final CardFragmentActivity activity;

	FinishClickListener(CardFragmentActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		activity.finish();
	}
}
