/*
 * Captcha step of login. onCreate reads the user, password and captcha id, wires three views to
 * one LoginVerifyClickListener, and starts loading the captcha. refreshSecurityCode shows the
 * loading state on the UI thread and starts a GenerateSecurityCodeThread, which runs
 * loadSecurityCode. handleVerifyResponse parses the reply. On success it saves the account and
 * finishes with isLogin. Otherwise it throws an AccountServerException, first storing any new
 * captcha id.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvevio.youxi.pay.sdk.exception.AccountServerException;
import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.ApiClient;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResourceUtils;
import cn.galvevio.youxi.util.StreamUtils;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * 登录验证码: shows the captcha of the sign-in server (extras user, pw, pcid) and logs in with the
 * answer. Ends like AccountLoginingActivity.
 */
public class AccountLoginVerifyActivity extends AccountBaseActivity {
	Activity context;
	Bitmap securityCodeBitmap;
	View securityCodeLoading;
	ImageView securityCodeImage;
	EditText securityCodeInput;
	TextView errorText;
	ProgressDialog progressDialog;
	String userName;
	String password;
	// the captcha id; a wrong answer gets a new one
	String pcid;
	String tryCounter = "";
	String suffix = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "gamehall_account_login_verify"));
		context = this;
		userName = getIntent().getStringExtra("user");
		password = getIntent().getStringExtra("pw");
		pcid = getIntent().getStringExtra("pcid");
		securityCodeLoading = findViewById(ResourceUtils.getViewId(this, "loading_progress"));
		securityCodeImage = (ImageView) findViewById(ResourceUtils.getViewId(this, "securitycode_image"));
		securityCodeInput = (EditText) findViewById(ResourceUtils.getViewId(this, "security_edittext"));
		errorText = (TextView) findViewById(ResourceUtils.getViewId(this, "error_view"));
		LoginVerifyClickListener listener = new LoginVerifyClickListener(this);
		for (String id : new String[] { "submit_btn", "securitycode_image", "securitycode_change_view" }) {
			findViewById(ResourceUtils.getViewId(this, id)).setOnClickListener(listener);
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("登录中...");
		// The dialog cannot be cancelled, so it stays up until code dismisses it or the activity
		// is destroyed.
		progressDialog.setCancelable(false);
		refreshSecurityCode();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from staying attached to a destroyed window.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Runs on a worker thread; null when the image cannot be had.
	 */
	Bitmap loadSecurityCode(Context context, String name) {
		InputStream in = null;
		try {
			in = ApiClient.openStream(context, AccountLoginingActivity.LOGIN_URL + "captcha.php?pcid=" + Uri.encode(pcid));
			// decodeStream returns null for data it cannot decode, so callers get null then, as
			// well as on any thrown error.
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			Log.e("WyxAccount", name + ": " + e);
			return null;
		} finally {
			StreamUtils.closeInput(in);
		}
	}

	void refreshSecurityCode() {
		// The loading view goes through runOnUiThread, so this method may be called from any
		// thread.
		runOnUiThread(new ShowLoadingRunnable(this));
		new GenerateSecurityCodeThread(this).start();
	}

	void handleVerifyResponse(String response) throws JsonParseException, AccountServerException {
		JSONObject root = AccountLoginingActivity.parse(response);
		JSONObject data = JsonUtils.getJSONObject(root, "data");
		if ("succ".equals(JsonUtils.getString(root, "result"))) {
			AccountLoginingActivity.onLoginSuccess(this, userName, data);
			return;
		}
		String message = JsonUtils.getString(data, "message");
		// A failed reply with a non-empty pcid means a wrong answer. pcid is replaced before code
		// -40004 is thrown, so the next image is fetched for the new id. A failure without a pcid
		// is code -40002.
		if (!TextUtils.isEmpty(JsonUtils.getString(data, "pcid"))) {
			pcid = JsonUtils.getString(data, "pcid");
			throw new AccountServerException("verify error", "-40004", message);
		}
		throw new AccountServerException("real login error", "-40002", message);
	}

	/**
	 * A new image for the next try.
	 */
	void onVerifyFailed() {
		refreshSecurityCode();
	}
}
