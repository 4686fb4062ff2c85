/*
 * A reusable yes/no dialog. The caller supplies the layout, the message, the two button labels and
 * a CallBack, and onCreate binds them to the views named "exit_title", "dialog_yes_btn" and
 * "dialog_no_btn". Either button closes the dialog and then reports the choice through the
 * CallBack.
 */
package cn.galvevio.youxi.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.galvevio.youxi.util.ResourceUtils;

/**
 * 确认对话框：一段提示文字和是/否两个按钮。不可用Back取消，Back由调用者的OnKeyListener处理。
 */
public final class CommonDialog extends Dialog implements View.OnClickListener {

	/**
	 * 对话框回调
	 */
	public interface CallBack {
		void onCancel();

		void onComplete(String s);
	}

	private final int layoutId;
	private final String message;
	private final String positiveText;
	private final String negativeText;
	private final CallBack callBack;
	/**
	 * Kept as a field so onClick can tell which button was pressed.
	 */
	private Button yesButton;

	public CommonDialog(Context context, int layoutId, String message,
			String positiveText, String negativeText, CallBack callBack) {
		// The theme is looked up by name at construction, so that style must exist in the app's
		// resources.
		super(context, ResourceUtils.getStyleId(context, "gamehall_common_dialog"));
		this.layoutId = layoutId;
		this.message = message;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
		this.callBack = callBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The supplied layout must contain the three views looked up below, or findViewById
		// returns null and the setText calls fail.
		setContentView(layoutId);
		setCancelable(false);
		Context context = getContext();
		((TextView) findViewById(ResourceUtils.getViewId(context, "exit_title"))).setText(message);
		yesButton = (Button) findViewById(ResourceUtils.getViewId(context, "dialog_yes_btn"));
		Button noButton = (Button) findViewById(ResourceUtils.getViewId(context, "dialog_no_btn"));
		yesButton.setText(positiveText);
		noButton.setText(negativeText);
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
	}

	/**
	 * 是：关闭并回调onComplete(null)；否：关闭并回调onCancel()
	 */
	@Override
	public void onClick(View view) {
		// Dismissing first means the dialog is already closed when the callback runs.
		dismiss();
		// Any click that does not come from the yes button counts as no.
		if (view == yesButton) {
			callBack.onComplete(null);
		} else {
			callBack.onCancel();
		}
	}
}
