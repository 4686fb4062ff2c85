/*
 * Sends the login requests and routes their replies. With a token extra it posts checktoken.php.
 * Otherwise it posts prelogin.php with the encoded user name. Response listeners call the handle
 * methods below. A reply that asks for a captcha opens AccountLoginVerifyActivity, and success
 * goes through onLoginSuccess, which saves the account and finishes. Any screen started for result
 * ends this one with that screen's result.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import cn.galvevio.youxi.pay.sdk.exception.AccountServerException;
import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.pay.sdk.util.AccountHelper;
import cn.galvevio.youxi.pay.sdk.util.UserBean;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResourceUtils;
import cn.galvevio.youxi.util.ResponseListener;
import cn.galvevio.youxi.util.ThreadedRequester;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 登录中: checks a saved token (extras user, token, uid), or pre-logs in and logs in with a typed
 * password (extras user, pw, sourceActivity). A captcha is asked for in AccountLoginVerifyActivity.
 * Ends with RESULT_OK {isLogin[, error_code, error_message]}; the result of a screen started from
 * here is passed up as it is.
 */
public class AccountLoginingActivity extends AccountBaseActivity {
	static final String LOGIN_URL = "https://login.example/sso/";

	Activity context;
	/**
	 * Set to true when the user presses back or switches account.
	 */
	boolean isCancelled = false;
	// how CheckTokenListener reports a failed token check
	boolean toastOnError = true;
	boolean finishOnError = true;
	private String userName;
	private String sourceActivity;
	private long requestTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "gamehall_account_logining"));
		context = this;
		// A missing extras bundle counts as empty, so each extra below falls back to its ""
		// default.
		Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
		userName = extras.getString("user", "");
		sourceActivity = extras.getString("sourceActivity", "");
		String token = extras.getString("token", "");
		((TextView) findViewById(ResourceUtils.getViewId(this, "user_text"))).setText(userName);
		findViewById(ResourceUtils.getViewId(this, "gamehall_user_switch")).setOnClickListener(new UserSwitchClickListener(this));
		// Start time of the first request, used only to log how long the reply took.
		requestTime = System.currentTimeMillis();
		if (!TextUtils.isEmpty(token)) {
			send("checktoken.php", new CheckTokenListener(this), "token", token, "uid", extras.getString("uid", ""));
		} else {
			// The name is encoded twice: "a b" becomes "a%20b", which is then Base64-encoded
			// without line breaks. The bytes use the platform default charset.
			String su = Base64.encodeToString(Uri.encode(userName).getBytes(), Base64.NO_WRAP);
			// The trailing 0 is isAutoLogin, passed on to the later login calls.
			send("prelogin.php", new PreLoginResponseListener(this, userName, extras.getString("pw", ""), 0), "su", su);
		}
	}

	private void send(String api, ResponseListener listener, String... keyValues) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// keyValues alternates names and values, so its length must be even. ("token", t, "uid",
		// u) gives two pairs.
		for (int i = 0; i < keyValues.length; i += 2) {
			params.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
		}
		new ThreadedRequester(this).sendRequestWithList(LOGIN_URL + api, params, listener);
	}

	/**
	 * 切换帐号: from the account screen this goes back to it; otherwise it opens the account screen.
	 */
	void switchUser() {
		isCancelled = true;
		// Coming from AccountManageActivity, finishing returns to it. From anywhere else, the
		// account screen is opened for result with the name prefilled, and onActivityResult passes
		// its result on.
		if ("AccountManageActivity".equals(sourceActivity)) {
			finish();
		} else {
			Intent intent = new Intent(this, AccountManageActivity.class);
			intent.putExtra("user", userName);
			startActivityForResult(intent, 32988);
		}
	}

	@Override
	public void onBackPressed() {
		isCancelled = true;
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed up unchanged and this screen closes, whatever the request or
		// result code, including a cancel with null data.
		setResult(resultCode, data);
		finish();
	}

	void onResponseReceived() {
		Log.i("WyxAccount", "reply after " + (System.currentTimeMillis() - requestTime) + " ms");
	}

	/**
	 * A token the server no longer accepts is an account error: the user logs in again.
	 */
	void handleCheckTokenResponse(String response) throws JsonParseException, AccountServerException {
		// On success the stored name signs in. On failure nothing is thrown;
		// CheckTokenErrorRunnable is posted to the UI thread with code -40005, the server message,
		// the name and the source screen.
		JSONObject root = parse(response);
		JSONObject data = JsonUtils.getJSONObject(root, "data");
		if ("succ".equals(JsonUtils.getString(root, "result"))) {
			onLoginSuccess(this, userName, data);
		} else {
			runOnUiThread(new CheckTokenErrorRunnable(this, new AccountServerException("check token error", "-40005",
					JsonUtils.getString(data, "message")), userName, sourceActivity));
		}
	}

	void handlePreLoginResponse(String userName, String password, int isAutoLogin, String response)
			throws JsonParseException, AccountServerException {
		JSONObject root = parse(response);
		JSONObject data = JsonUtils.getJSONObject(root, "data");
		// Any result other than "succ" stops here with -40001.
		if (!"succ".equals(JsonUtils.getString(root, "result"))) {
			throw new AccountServerException("pre login error", "-40001", JsonUtils.getString(data, "message"));
		}
		// showpin "1" sends the user to the captcha screen with the reply's pcid. Otherwise the
		// login goes out at once through AccountHelper.loginUser.
		if ("1".equals(JsonUtils.getString(data, "showpin"))) {
			verify(userName, password, JsonUtils.getString(data, "pcid"));
		} else {
			AccountHelper.loginUser(this, userName, password, "", "",
					new LoginResponseListener(this, userName, password, isAutoLogin));
		}
	}

	void handleRealLoginResponse(String userName, String response, String password, int isAutoLogin)
			throws JsonParseException, AccountServerException {
		JSONObject root = parse(response);
		JSONObject data = JsonUtils.getJSONObject(root, "data");
		if ("succ".equals(JsonUtils.getString(root, "result"))) {
			onLoginSuccess(this, userName, data);
		} else if (!TextUtils.isEmpty(JsonUtils.getString(data, "pcid"))) {
			verify(userName, password, JsonUtils.getString(data, "pcid"));
		} else {
			throw new AccountServerException("real login error", "-40002", JsonUtils.getString(data, "message"));
		}
	}

	private void verify(String userName, String password, String pcid) {
		Intent intent = new Intent(this, AccountLoginVerifyActivity.class);
		intent.putExtra("user", userName);
		intent.putExtra("pw", password);
		intent.putExtra("pcid", pcid);
		// The same request code as the account screen uses; onActivityResult does not check it.
		startActivityForResult(intent, 32988);
	}

	static JSONObject parse(String response) throws JsonParseException {
		JSONObject root = JsonUtils.parseObject(response);
		// A null from JsonUtils.parseObject becomes a JsonParseException, so callers never get a
		// null root.
		if (root == null) {
			throw new JsonParseException("parse json, input is null");
		}
		return root;
	}

	/**
	 * Saves the signed-in account (userid, gsid of the reply) as current and ends with isLogin.
	 */
	static void onLoginSuccess(Activity activity, String userName, JSONObject data) {
		// userName is the typed or stored name, not read from the reply. The saved access token is
		// the reply's gsid.
		UserBean user = new UserBean();
		user.userName = userName;
		user.nickName = JsonUtils.getString(data, "nickname");
		user.userId = JsonUtils.getString(data, "userid");
		user.accessToken = JsonUtils.getString(data, "gsid");
		AccountHelper.saveAccount(activity, user);
		Intent intent = new Intent();
		intent.putExtra("isLogin", true);
		// AccountManageActivity reads isLogin under RESULT_OK to tell a login from a reported
		// failure.
		activity.setResult(RESULT_OK, intent);
		activity.finish();
	}
}
