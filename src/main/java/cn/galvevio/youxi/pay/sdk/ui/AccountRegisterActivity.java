/*
 * Collects a phone number or an e-mail with a password, shows a blocking progress dialog and calls
 * AccountHelper.registerUser with a listener that calls back into the static handle and show-error
 * methods here. A phone success opens the SMS-code screen, while an e-mail success logs in at
 * once. Every child screen reports back through onActivityResult, which routes on result extras
 * and passes a login up to this screen's caller. phoneMode decides which input panel and tab are
 * active.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.galvevio.youxi.pay.sdk.exception.AccountServerException;
import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.pay.sdk.util.AccountHelper;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResourceUtils;

import org.json.JSONObject;

/**
 * Register by phone (an SMS code follows in AccountRegisterVerifyActivity) or by e-mail. Ends with
 * RESULT_OK {isLogin=true} once the new account is logged in.
 */
public class AccountRegisterActivity extends AccountBaseActivity {
	Activity activity;
	ProgressDialog progressDialog;
	TextView countryCodeText;
	TextView countryNameText;
	EditText phoneEdit;
	EditText phonePasswordEdit;
	EditText emailEdit;
	EditText emailPasswordEdit;
	TextView phoneErrorText;
	TextView emailErrorText;
	/**
	 * Parallel to countryNames. Both are read with selectedCountryIndex, so they must keep the
	 * same length and order; index 0 gives +86 and 中国大陆.
	 */
	String[] countryCodes = { "+86", "+852", "+853", "+886" };
	String[] countryNames = { "中国大陆", "中国香港", "中国澳门", "中国台湾" };
	int selectedCountryIndex = 0;
	/**
	 * When true, the phone panel is shown and the phone tab selected; the tab listeners set it and
	 * then call updateRegisterMode.
	 */
	boolean phoneMode = true;
	private View phonePanel;
	private View emailPanel;
	private View phoneTab;
	private View emailTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "gamehall_account_register"));
		activity = this;
		((TextView) view("title_txt")).setText("注册");
		RegisterClickListener clickListener = new RegisterClickListener(this);
		// One listener instance serves the title button, the country views and both register
		// buttons, and receives the clicked view each time.
		for (String id : new String[] { "title_btn", "country_view", "country_more", "phone_register_btn", "email_register_btn" }) {
			view(id).setOnClickListener(clickListener);
		}
		countryCodeText = (TextView) view("country_number");
		countryNameText = (TextView) view("country_name");
		phoneEdit = (EditText) view("phone_number");
		phonePasswordEdit = (EditText) view("phone_pwd");
		emailEdit = (EditText) view("email_name");
		emailPasswordEdit = (EditText) view("email_pwd");
		phoneErrorText = (TextView) view("phone_error_view");
		emailErrorText = (TextView) view("email_error_view");
		phonePanel = view("phone_input_view");
		emailPanel = view("email_input_view");
		phoneTab = view("tab_phone_view");
		emailTab = view("tab_email_view");
		// Starts on the first country; both labels are filled from the same index.
		countryCodeText.setText(countryCodes[selectedCountryIndex]);
		countryNameText.setText(countryNames[selectedCountryIndex]);
		view("phone_clear_img").setOnClickListener(new ClearTextClickListener(this));
		((CheckBox) view("show_phone_pwd_checbox")).setOnCheckedChangeListener(new ShowPhonePasswordListener(this));
		((CheckBox) view("show_email_pwd_checbox")).setOnCheckedChangeListener(new ShowEmailPasswordListener(this));
		phoneTab.setOnClickListener(new PhoneTabClickListener(this));
		emailTab.setOnClickListener(new EmailTabClickListener(this));
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("注册中...");
		// Not cancelable, so Back cannot hide it during a request; only the response listeners and
		// onDestroy dismiss it.
		progressDialog.setCancelable(false);
		// Must follow the panel and tab lookups above, since it dereferences them; it applies the
		// default phone mode.
		updateRegisterMode();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A dialog still showing when its activity is destroyed leaks its window, so it is
		// dismissed here as well.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Exactly one panel is visible and one tab selected at any time, both driven by phoneMode.
	 * GONE also frees the hidden panel's space.
	 */
	void updateRegisterMode() {
		phonePanel.setVisibility(phoneMode ? View.VISIBLE : View.GONE);
		emailPanel.setVisibility(phoneMode ? View.GONE : View.VISIBLE);
		phoneTab.setSelected(phoneMode);
		emailTab.setSelected(!phoneMode);
	}

	static void registerByPhone(AccountRegisterActivity activity) {
		// Only the account is trimmed, so "  abc  " becomes "abc", but spaces typed in a password
		// are sent as they are.
		String phone = activity.phoneEdit.getText().toString().trim();
		String password = activity.phonePasswordEdit.getText().toString();
		// Shown before the request, so even a very quick callback finds it showing and can dismiss
		// it.
		activity.progressDialog.show();
		// The listener carries the number and password so that the success path can forward them
		// to the code screen.
		AccountHelper.registerUser(activity, phone, password, "1", new PhoneRegisterListener(activity, phone, password));
	}

	static void registerByEmail(AccountRegisterActivity activity) {
		String email = activity.emailEdit.getText().toString().trim();
		String password = activity.emailPasswordEdit.getText().toString();
		activity.progressDialog.show();
		// The e-mail listener keeps the trimmed address for the login that follows a successful
		// reply.
		AccountHelper.registerUser(activity, email, password, "2", new EmailRegisterListener(activity, email, password));
	}

	/**
	 * The server sent the SMS code: the code screen follows. A number already registered is -40007.
	 */
	static void handlePhoneRegisterResponse(AccountRegisterActivity activity, String response, String phone, String password)
			throws JsonParseException, AccountServerException {
		JSONObject root = AccountLoginingActivity.parse(response);
		// data is read before the result check because the failure branch takes its code and
		// message from it.
		JSONObject data = JsonUtils.getJSONObject(root, "data");
		if (!"succ".equals(JsonUtils.getString(root, "result"))) {
			// Only a data code of user_exists maps to -40007, the code PhoneRegisterListener
			// answers by opening the error screen; any other code value becomes -40006.
			String code = "user_exists".equals(JsonUtils.getString(data, "code")) ? "-40007" : "-40006";
			throw new AccountServerException("use phonenumber register error", code, JsonUtils.getString(data, "message"));
		}
		Intent intent = new Intent(activity, AccountRegisterVerifyActivity.class);
		// The verify screen gets the shown country code text rather than the index, plus the
		// number and the password.
		intent.putExtra("countryNumber", activity.countryCodeText.getText().toString());
		intent.putExtra("phoneNumber", phone);
		intent.putExtra("phonePwd", password);
		activity.startActivityForResult(intent, 32988);
	}

	/**
	 * The e-mail account is registered and logged in at once with the reply's userid and gsid.
	 */
	static void handleEmailRegisterResponse(AccountRegisterActivity activity, String response, String email, String password)
			throws JsonParseException, AccountServerException {
		JSONObject root = AccountLoginingActivity.parse(response);
		JSONObject data = JsonUtils.getJSONObject(root, "data");
		if (!"succ".equals(JsonUtils.getString(root, "result"))) {
			throw new AccountServerException("use email register error", "-40008", JsonUtils.getString(data, "message"));
		}
		AccountLoginingActivity.onLoginSuccess(activity, email.toLowerCase(), data);
	}

	static void showPhoneRegisterError(AccountRegisterActivity activity, Exception e) {
		// runOnUiThread runs the runnable at once on the UI thread and posts it from any other
		// thread, so this can be called from either.
		activity.runOnUiThread(new ShowPhoneErrorRunnable(activity, e));
	}

	static void showEmailRegisterError(AccountRegisterActivity activity, Exception e) {
		activity.runOnUiThread(new ShowEmailErrorRunnable(activity, e));
	}

	/**
	 * From the error screen: log in with the number, reset the password, or type another number.
	 * A login (from the code screen or the login screen) is passed up.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without extras are ignored. The request code is never
		// checked, so children are told apart only by their extras.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// The first flag that is true wins, and they are tested in this order.
		if (data.getBooleanExtra("justLogin", false)) {
			// Started for a result, so the login screen's own isLogin result comes back here and
			// reaches the last branch.
			Intent intent = new Intent(this, AccountManageActivity.class);
			intent.putExtra("user", data.getStringExtra("user"));
			startActivityForResult(intent, 32988);
		} else if (data.getBooleanExtra("pwdReset", false)) {
			// Started without a result, so nothing comes back from the reset screens.
			startActivity(new Intent(this, AccountResetActivity.class));
		} else if (data.getBooleanExtra("userSwitch", false)) {
			// Another number: the old one is cleared and the cursor goes back to the field.
			phoneEdit.setText("");
			phoneEdit.requestFocus();
		} else if (data.getBooleanExtra("isLogin", false)) {
			// The child's intent, isLogin extra included, is passed unchanged to this screen's
			// caller.
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
