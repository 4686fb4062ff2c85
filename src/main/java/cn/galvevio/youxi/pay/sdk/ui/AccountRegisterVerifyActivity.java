/*
 * Runs the security-code step of phone registration: a screen with a code field, a resend button
 * and a 30-second countdown. onCreate reads the country, phone number and password extras,
 * registers an SMS content observer and starts the countdown. The static handle methods parse
 * server JSON and throw unless result is "succ". On success they restart the countdown, post the
 * registration request to the UI thread, or open AccountRegisterSuccActivity. That screen's result
 * comes back in onActivityResult, which passes cancel and login state on to this activity's caller
 * and finishes.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.pay.sdk.exception.ApiException;
import cn.galvevio.youxi.pay.sdk.exception.AccountServerException;
import cn.galvevio.youxi.pay.sdk.exception.DataParseException;
import cn.galvevio.youxi.pay.sdk.util.AccountHelper;
import cn.galvevio.youxi.pay.sdk.util.UserBean;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.NetworkUtil;
import cn.galvevio.youxi.util.ResourceUtils;
import cn.galvevio.youxi.util.StringUtils;

import java.util.Timer;

import org.json.JSONObject;

public class AccountRegisterVerifyActivity extends AccountBaseActivity {

    /**
     * Built in onCreate with a default message that requestSecurityCode replaces before showing
     * it; onDestroy dismisses it if still up.
     */
    ProgressDialog progressDialog;

    /**
     * Seconds left; startCountdown resets it to 30 each time, and package-private access lets the
     * CountdownTask built with this activity reach it.
     */
    int countdownSeconds = 30;

    TextView timerText;

    EditText securityCodeEdit;

    private Button titleButton;

    private TextView titleText;

    Button regetButton;

    /**
     * Null until startCountdown runs; onCreate always calls it, so the reference is set before
     * onDestroy cancels it.
     */
    Timer countdownTimer = null;

    private Handler handler = new SecurityCodeHandler(this);

    private Button submitButton;

    // for sms observer
    private SmsContentObserver smsObserver;

    /**
     * Shown by startCountdown, which hides the resend button in its place.
     */
    ViewGroup timerView;

    // user info
    String countryNumber = "";

    /**
     * Set from the phoneNumber extra, empty if absent; sent with the code request and used as the
     * new account's user name.
     */
    String phoneNumber = "";

    /**
     * Set from the phonePwd extra; sent with the code request and stored in the UserBean passed to
     * the success screen.
     */
    String phonePassword = "";

    /**
     * One listener instance serves the title, submit and resend buttons.
     */
    private View.OnClickListener clickListener = new RegisterVerifyClickListener(this);

    /**
     * Set to this in onCreate before any use; the static helpers use it as their Context.
     */
    Activity activity;

    final void startCountdown() {
        this.countdownSeconds = 30;
        this.timerView.setVisibility(View.VISIBLE);
        this.regetButton.setVisibility(View.GONE);
        this.countdownTimer = new Timer();
        // Timer.schedule with a period is fixed-delay: first run at once, then 1000 ms after each
        // previous run ends, all on the Timer's own background thread.
        this.countdownTimer.schedule(new CountdownTask(this), 0, 1000);
    }

    // parses the verification response and opens the success screen on "succ"
    static void handleRegisterResult(AccountRegisterVerifyActivity verifyActivity, String response)
            throws DataParseException, ApiException {
        // An empty or null response is reported as a parse error before any JSON parsing.
        if (TextUtils.isEmpty(response)) {
            throw new DataParseException("parse json, input is null");
        }
        JSONObject json = JsonUtils.parseObject(response);
        if (json == null) {
            throw new DataParseException("parse json error, jsonObj is null");
        }
        // Any result other than "succ", including a missing one, throws; e.g.
        // {"result":"fail","data":{"code":"12","message":"bad"}} gives an ApiException with code
        // -40009 and "bad" as its last argument.
        if (!"succ".equals(JsonUtils.getString(json, "result"))) {
            JSONObject data = JsonUtils.getJSONObject(json, "data");
            String code = JsonUtils.getString(data, "code");
            String message = JsonUtils.getString(data, "message");
            throw new ApiException("use phonenumber register error\uff0c" + code + "," + message, "-40009", message);
        }
        JSONObject data = JsonUtils.getJSONObject(json, "data");
        String userId = JsonUtils.getString(data, "userid");
        String gsid = JsonUtils.getString(data, "gsid");
        // The phone number becomes the user name and gsid the access token; the bean travels to
        // the success screen as the userBean parcelable.
        UserBean bean = new UserBean();
        bean.userName = verifyActivity.phoneNumber;
        bean.password = verifyActivity.phonePassword;
        bean.userId = userId;
        bean.accessToken = gsid;
        Bundle bundle = new Bundle();
        bundle.putParcelable("userBean", bean);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(verifyActivity.activity, AccountRegisterSuccActivity.class);
        // 32988 is the request code onActivityResult checks, so both places must change together.
        verifyActivity.startActivityForResult(intent, 32988);
    }

    /**
     * Returns the first six characters, or "" for blank input; e.g. "123456789" gives "123456",
     * while "1234" makes substring throw, which is caught and printed, so "" is returned.
     */
    static String firstSixChars(String securityCode) {
        String code = "";
        if (!StringUtils.isBlank(securityCode)) {
            try {
                code = securityCode.substring(0, 6);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return code;
    }

    // parses the response of a security code request and restarts the countdown on "succ"
    static void handleSecurityCodeResult(AccountRegisterVerifyActivity verifyActivity, String response)
            throws DataParseException, ApiException {
        if (TextUtils.isEmpty(response)) {
            throw new DataParseException("parse json, input is null");
        }
        JSONObject json = JsonUtils.parseObject(response);
        if (json == null) {
            throw new DataParseException("parse json error, jsonObj is null");
        }
        if (!"succ".equals(JsonUtils.getString(json, "result"))) {
            JSONObject data = JsonUtils.getJSONObject(json, "data");
            String code = JsonUtils.getString(data, "code");
            String message = JsonUtils.getString(data, "message");
            throw new ApiException("use phonenumber register error\uff0c" + code + "," + message, "-40006", message);
        }
        // The countdown restarts only after a successful request; on failure the exception
        // propagates and the views stay as they were.
        verifyActivity.startCountdown();
    }

    // parses the captcha check; on "succ" the phone number is registered (VerifyRegisterListener)
    static void handleCaptchaResponse(AccountRegisterVerifyActivity verifyActivity, String response)
            throws DataParseException, AccountServerException {
        JSONObject json = JsonUtils.parseObject(response);
        if (json == null) {
            throw new DataParseException("parse json error, jsonObj is null");
        }
        if (!"succ".equals(JsonUtils.getString(json, "result"))) {
            JSONObject data = JsonUtils.getJSONObject(json, "data");
            String code = JsonUtils.getString(data, "code");
            String message = JsonUtils.getString(data, "message");
            // Captcha failures throw AccountServerException rather than ApiException, with the
            // same -40009 code as a failed registration.
            throw new AccountServerException("check captcha error\uff0c" + code + "," + message, "-40009", message);
        }
        // called off the UI thread: the dialog is shown and the request sent from there
        verifyActivity.runOnUiThread(new VerifyRegisterRunnable(verifyActivity));
    }

    static void requestSecurityCode(AccountRegisterVerifyActivity verifyActivity) {
        // Without a network only a toast appears; no dialog is shown and no request is sent.
        if (!NetworkUtil.isNetworkConnected(verifyActivity.activity)) {
            Toast.makeText(verifyActivity.activity,
                    ResourceUtils.getStringByName(verifyActivity, "gamehall_network_null"), Toast.LENGTH_SHORT).show();
        } else {
            verifyActivity.progressDialog.setMessage("\u83b7\u53d6\u4e2d...");
            verifyActivity.progressDialog.show();
            // The reply is delivered to a SecurityCodeCallback bound to this activity.
            AccountHelper.registerUser(verifyActivity.activity, verifyActivity.phoneNumber,
                    verifyActivity.phonePassword, "1", new SecurityCodeCallback(verifyActivity));
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int respCode, Intent intent) {
        super.onActivityResult(reqCode, respCode, intent);
        // Only RESULT_OK for the success screen's request code is handled; anything else leaves
        // this screen open.
        if (reqCode == 32988 && respCode == RESULT_OK) {
            // Finishing without setResult hands the caller the default result, RESULT_CANCELED.
            if (intent == null) {
                finish();
            } else {
                Bundle bundle = intent.getExtras();
                Intent returnIntent = new Intent();
                // A cancel flag from the success screen is passed on with isLogin false; otherwise
                // isLogin reflects whether Wyx reports a logged-in session.
                if (bundle != null && bundle.getBoolean("verifyCancel")) {
                    bundle = new Bundle();
                    bundle.putBoolean("verifyCancel", true);
                    bundle.putBoolean("isLogin", false);
                    returnIntent.putExtras(bundle);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else if (Wyx.getInstance(activity).isLogin(activity)) {
                    bundle = new Bundle();
                    bundle.putBoolean("isLogin", true);
                    returnIntent.putExtras(bundle);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } else {
                    bundle = new Bundle();
                    bundle.putBoolean("isLogin", false);
                    returnIntent.putExtras(bundle);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are resolved by name at runtime, so each name used below must exist
        // in the app's resources.
        setContentView(ResourceUtils.getLayoutId(this, "gamehall_account_register_verify"));
        // activity must be set before the ProgressDialog is built from it and before any static
        // helper uses it.
        activity = this;

        // [[title bar
        titleButton = (Button) findViewById(ResourceUtils.getViewId(this, "title_btn"));
        titleButton.setOnClickListener(clickListener);
        titleText = (TextView) findViewById(ResourceUtils.getViewId(this, "title_txt"));
        titleText.setText("快速注册");
        // ]]

        timerView = (ViewGroup) findViewById(ResourceUtils.getViewId(this, "timer_view"));

        timerText = (TextView) findViewById(ResourceUtils.getViewId(this, "timer_txt"));

        submitButton = (Button) findViewById(ResourceUtils.getViewId(this, "submit_btn"));
        submitButton.setOnClickListener(clickListener);

        regetButton = (Button) findViewById(ResourceUtils.getViewId(this, "reget_btn"));
        regetButton.setOnClickListener(clickListener);

        securityCodeEdit = (EditText) findViewById(ResourceUtils.getViewId(this, "securutycode_edittext"));

        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("注册中...");
        // Not cancelable, so back cannot dismiss it while a request is running.
        progressDialog.setCancelable(false);

        // register sms observer
        this.smsObserver = new SmsContentObserver(this, this, handler);
        Uri uri = Uri.parse("content://sms");
        getContentResolver().registerContentObserver(uri, true, this.smsObserver);

        // get the user info
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each missing key falls back to the empty string; a missing bundle leaves all three
            // fields empty.
            countryNumber = (bundle.containsKey("countryNumber"))?bundle.getString("countryNumber"):"";
            phoneNumber = (bundle.containsKey("phoneNumber"))?bundle.getString("phoneNumber"):"";
            phonePassword = (bundle.containsKey("phonePwd"))?bundle.getString("phonePwd"):"";
        }

        // The countdown starts on entry, so the resend button begins hidden.
        startCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed first.
        if(this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // Unregistering stops SMS change callbacks reaching the destroyed activity; cancelling the
        // timer ends its thread and any further ticks.
        getContentResolver().unregisterContentObserver(this.smsObserver);
        this.countdownTimer.cancel();
    }

}
