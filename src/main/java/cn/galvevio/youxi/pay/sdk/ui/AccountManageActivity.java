/*
 * Account screen with two panels that editMode switches between: login and quick register.
 * onCreate looks up the views by resource name and attaches watchers and click listeners. It shows
 * the current account if Wyx reports one, loads the saved accounts into the dropdown adapter, and
 * prefills the first saved account unless a user extra was given. Registration runs through
 * AccountHelper.registerUser and RegisterResponseListener, which lead to handleRegisterResponse or
 * onRegisterFailed. getToken and getUid look up saved credentials by name.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.pay.sdk.exception.ApiException;
import cn.galvevio.youxi.pay.sdk.exception.AccountServerException;
import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.pay.sdk.util.AccountHelper;
import cn.galvevio.youxi.pay.sdk.util.AccountList;
import cn.galvevio.youxi.pay.sdk.util.UserBean;
import cn.galvevio.youxi.util.AccountErrorHelper;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The account screen: the login panel with the saved-account dropdown, and the quick-register
 * panel (editMode). Optional extras: user (prefilled), error_code (shown). A login passes its
 * result up; a failed one shows its message here.
 */
public class AccountManageActivity extends AccountBaseActivity {
	Activity context;
	Wyx wyx;
	EditText userNameInput;
	EditText passwordInput;
	View clearUserNameButton;
	View clearPasswordButton;
	EditText registerAccountInput;
	EditText registerPasswordInput;
	View registerAccountClear;
	View registerPasswordClear;
	TextView errorText;
	ImageView moreButton;
	View loggedInView;
	LinearLayout accountBar;
	View accountInputLayout;
	PopupWindow accountPopup;
	View popupView;
	ListView accountListView;
	UserAccountAdapter accountAdapter;
	Handler accountHandler;
	ArrayList<UserBean> accountList;
	ProgressDialog progressDialog;
	InputMethodManager inputMethodManager;
	String token;
	String uid;
	boolean editMode = false;
	private View loginPanel;
	private View registerPanel;
	private View loginTab;
	private View registerTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "gamehall_account_manage"));
		context = this;
		wyx = Wyx.getInstance(this);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Passed to the account adapter, so list rows can send messages back to this activity.
		accountHandler = new AccountManageHandler(this);
		ManageClickListener clickListener = new ManageClickListener(this);
		for (String id : new String[] { "login_btn", "register_btn", "account_resetpwd", "security_center" }) {
			view(id).setOnClickListener(clickListener);
		}
		userNameInput = (EditText) view("account_edittext");
		passwordInput = (EditText) view("pwd_edittext");
		clearUserNameButton = view("account_clear_img");
		clearPasswordButton = view("pwd_clear_img");
		registerAccountInput = (EditText) view("register_account_edittext");
		registerPasswordInput = (EditText) view("register_pwd_edittext");
		registerAccountClear = view("register_account_clear_img");
		registerPasswordClear = view("register_pwd_clear_img");
		errorText = (TextView) view("error_view");
		moreButton = (ImageView) view("account_more");
		loggedInView = view("account_tag");
		accountBar = (LinearLayout) view("account_title_view");
		accountInputLayout = view("input_view");
		loginPanel = view("account_view");
		registerPanel = view("register_input_view");
		loginTab = view("tab_login_view");
		registerTab = view("tab_register_view");
		popupView = LayoutInflater.from(this).inflate(ResourceUtils.getLayoutId(this, "gamehall_popview"), null);
		accountListView = (ListView) popupView.findViewById(ResourceUtils.getViewId(this, "account_list"));
		progressDialog = new ProgressDialog(this);
		// The dialog serves registration and cannot be cancelled, so it stays until code dismisses
		// it or onDestroy runs.
		progressDialog.setMessage("注册中...");
		progressDialog.setCancelable(false);

		moreButton.setOnClickListener(new ShowAccountDropdownClickListener(this));
		clearUserNameButton.setOnClickListener(new ClearAccountClickListener(this));
		clearPasswordButton.setOnClickListener(new ClearPasswordClickListener(this));
		registerAccountClear.setOnClickListener(new ClearRegisterFieldsClickListener(this));
		registerPasswordClear.setOnClickListener(new ClearRegisterPasswordClickListener(this));
		userNameInput.addTextChangedListener(new UserNameWatcher(this));
		userNameInput.setOnFocusChangeListener(new LoginUserNameFocusListener(this));
		passwordInput.addTextChangedListener(new PasswordWatcher(this));
		passwordInput.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
		registerAccountInput.addTextChangedListener(new RegisterAccountWatcher(this));
		registerAccountInput.setOnFocusChangeListener(new RegisterAccountFocusListener(this));
		registerPasswordInput.addTextChangedListener(new RegisterPasswordWatcher(this));
		registerPasswordInput.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
		loginTab.setOnClickListener(new ExitEditModeClickListener(this));
		registerTab.setOnClickListener(new EnterEditModeClickListener(this));
		view("register_email_label").setOnClickListener(new RegisterLinkClickListener(this));

		// With no current account the tag is hidden and the bar's contents move to the right.
		if (wyx.isLogin(this)) {
			((TextView) loggedInView).setText("当前帐号：" + wyx.getUserName());
		} else {
			loggedInView.setVisibility(View.GONE);
			accountBar.setGravity(Gravity.RIGHT);
		}
		accountList = AccountList.getAccountList(this);
		accountAdapter = new UserAccountAdapter(this, accountHandler, accountList);
		accountListView.setAdapter(accountAdapter);
		// The dropdown button is hidden when there are no saved accounts.
		moreButton.setVisibility(accountList.isEmpty() ? View.GONE : View.VISIBLE);
		String user = getIntent().getStringExtra("user");
		// A user extra wins over the saved list. selectAccount(0) fills in the first saved
		// account, token mask included.
		if (!TextUtils.isEmpty(user)) {
			userNameInput.setText(user);
		} else if (!accountList.isEmpty()) {
			selectAccount(0);
		}
		String errorCode = getIntent().getStringExtra("error_code");
		if (!TextUtils.isEmpty(errorCode)) {
			// Only a code arrives, so it is wrapped in an ApiException for AccountErrorHelper to
			// turn into a message.
			errorText.setText(AccountErrorHelper.getErrorMessage(new ApiException("", errorCode, "")));
			errorText.setVisibility(View.VISIBLE);
		}
		// Called once here so the panels and tabs match editMode's initial false, which shows
		// login.
		applyMode();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancels and results without data are ignored, and the screen stays as it was.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (data.getBooleanExtra("isLogin", false)) {
			// The data is passed up whole, so the caller also sees isLogin.
			setResult(RESULT_OK, data);
			finish();
		} else {
			errorText.setText(data.getStringExtra("error_message"));
			errorText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * editMode shows the register panel, otherwise the login panel.
	 */
	void applyMode() {
		loginPanel.setVisibility(editMode ? View.GONE : View.VISIBLE);
		registerPanel.setVisibility(editMode ? View.VISIBLE : View.GONE);
		loginTab.setSelected(!editMode);
		registerTab.setSelected(editMode);
	}

	/**
	 * Fills the login fields with a saved account; the mask stands for its saved token.
	 */
	void selectAccount(int index) {
		if (accountPopup != null) {
			accountPopup.dismiss();
		}
		UserBean user = accountList.get(index);
		userNameInput.setText(user.userName);
		// A saved token shows as a fixed 16-character mask instead of a password. An account
		// without a token leaves the field empty.
		passwordInput.setText(TextUtils.isEmpty(user.accessToken) ? "" : "****************");
	}

	static void registerAccount(AccountManageActivity activity) {
		// The name is trimmed; the password is kept as typed.
		String user = activity.registerAccountInput.getText().toString().trim();
		String password = activity.registerPasswordInput.getText().toString();
		// The dialog is shown before the request is sent.
		activity.progressDialog.show();
		AccountHelper.registerUser(activity, user, password, "0",
				new RegisterResponseListener(activity, user, password));
	}

	/**
	 * The new account is signed in at once with the reply's userid and gsid.
	 */
	void handleRegisterResponse(String response, String userName, String password)
			throws JsonParseException, AccountServerException {
		JSONObject root = AccountLoginingActivity.parse(response);
		JSONObject data = JsonUtils.getJSONObject(root, "data");
		// Any result other than "succ" throws -40008 with the server message.
		if (!"succ".equals(JsonUtils.getString(root, "result"))) {
			throw new AccountServerException("register error", "-40008", JsonUtils.getString(data, "message"));
		}
		// The new account is saved under its lowercased name, the form find compares against.
		AccountLoginingActivity.onLoginSuccess(this, userName.toLowerCase(), data);
	}

	void onRegisterFailed(Exception e) {
		// The error is shown through runOnUiThread, so this may be called from any thread.
		runOnUiThread(new ManageErrorRunnable(this, e));
	}

	static String getToken(List<UserBean> list, String userName) {
		UserBean user = find(list, userName);
		// An unknown name yields "" instead of null.
		return user == null ? "" : user.accessToken;
	}

	static String getUid(List<UserBean> list, String userName) {
		UserBean user = find(list, userName);
		return user == null ? "" : user.userId;
	}

	private static UserBean find(List<UserBean> list, String userName) {
		for (UserBean user : list) {
			// Only the saved name is lowercased, so userName must already be lowercase to match: a
			// saved "Abc" matches "abc" but not "Abc". Entries with a null name are skipped, and
			// the first match wins.
			if (user.userName != null && user.userName.toLowerCase().equals(userName)) {
				return user;
			}
		}
		return null;
	}
}
