/*
 * Screen for writing and sending one feedback text. onCreate builds the handler, a
 * ThreadedRequester and the response listener, and every one of them gets this activity. The send
 * button and the back button get listener objects that also hold this activity and reach its
 * fields directly. The reload flag records that a send succeeded.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.galvevio.youxi.util.ResourceUtils;
import cn.galvevio.youxi.util.ResponseListener;
import cn.galvevio.youxi.util.ThreadedRequester;

/**
 * Writes a new feedback. The result is RESULT_OK with "reload" true once one was sent.
 */
public final class FeedbackSendActivity extends Activity {
	/**
	 * Starts false and is set to true only through onSendSucceeded; nothing in this class clears
	 * it.
	 */
	boolean reload;
	Handler handler;
	ThreadedRequester asyncRunner;
	EditText contentEdit;
	ProgressDialog progressDialog;
	ResponseListener sendListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "gamehall_feedback_send"));
		// Each of these helpers gets this activity, so they must be created here, after
		// setContentView, and not in field initialisers that run before the layout exists.
		handler = new SendHandler(this);
		asyncRunner = new ThreadedRequester(this);
		sendListener = new SendResponseListener(this);
		contentEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "gamehall_feedback_send_edit"));
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(ResourceUtils.getStringByName(this, "gamehall_feedback_loading"));
		findViewById(ResourceUtils.getViewId(this, "gamehall_feedback_send")).setOnClickListener(
				new SubmitClickListener(this));
		findViewById(ResourceUtils.getViewId(this, "gamehall_feedback_button_back")).setOnClickListener(
				new CloseFeedbackSendListener(this));
	}

	/**
	 * Hides the soft keyboard that belongs to the window holding the given view; the flag 0 asks
	 * for no special hide behaviour.
	 */
	static void hideSoftInput(Context context, View view) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				view.getWindowToken(), 0);
	}

	/**
	 * Static, taking the activity, so the package's listener and handler classes can mark a
	 * successful send without another reference.
	 */
	static void onSendSucceeded(FeedbackSendActivity activity) {
		activity.reload = true;
	}
}
