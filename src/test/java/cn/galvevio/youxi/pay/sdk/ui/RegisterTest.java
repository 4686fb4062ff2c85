/*
 * Exercises the SDK's registration and account-recovery screens, all reached from the account
 * screen that login() opens in @Before. Phone registration goes through the verify screen, which
 * is given an SMS inbox cursor through the content resolver, and ends with the new account logged
 * in. A phone that is already registered leads to an error screen with three ways out, and email
 * registration checks the address before it sends any request. assertLoggedIn closes the account
 * screen into the launcher, then expects exactly one success callback, the user name in
 * getUserinfo()[2] and the account in storage.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Run.done;
import static standin.Run.next;
import static standin.Run.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;

import cn.galvevio.youxi.pay.sdk.util.AccountStorage;

import com.selvodex.sdk.SDKSinaCom;
import com.selvodex.tdhaizei.activity.TdhaizeiActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;
import standin.Run;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private TdhaizeiActivity game;
	/**
	 * Every test starts from this account screen, and both openRegister and assertLoggedIn work on
	 * it.
	 */
	private AccountManageActivity manage;

	/** The launcher started, Lua's handler 7 set and login() called: the account screen is open. */
	@Before
	public void login() throws Exception {
		Run.server();
		PlatformServer.reset();
		// fresh runs after the server setup and before the launcher is built, so the new launcher
		// starts with no SDK singletons left over from an earlier test.
		Run.fresh();
		game = Robolectric.buildActivity(TdhaizeiActivity.class).setup().get();
		SDKSinaCom.registerScriptHandler(7);
		SDKSinaCom.login();
		manage = next(game, AccountManageActivity.class);
	}

	private AccountRegisterActivity openRegister() throws Exception {
		// Registration is a separate activity, started from the account screen's email-register
		// label.
		view(manage, "register_email_label").performClick();
		return next(manage, AccountRegisterActivity.class);
	}

	private void assertLoggedIn(String user) throws Exception {
		// Closing the account screen into the launcher is the step that reports the login to the
		// game, so every inner screen must already be done.
		done(game, manage);
		assertEquals("[7:LOGIN_SUCCESS]", Cocos2dxLuaJavaBridge.calls.toString());
		assertEquals(user, SDKSinaCom.getUserinfo()[2]);
		Run.until(() -> AccountStorage.loadUser(game, user) != null);
	}

	@Test
	public void registerByPhoneWithTheSmsCode() throws Exception {
		AccountRegisterActivity r = openRegister();
		view(r, "country_view").performClick();
		// Picking the second entry of the country dialog sets the code shown next to the phone
		// field.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("+852", r.countryCodeText.getText().toString());
		r.phoneEdit.setText("91234567");
		r.phonePasswordEdit.setText("secret6");
		view(r, "phone_register_btn").performClick();
		AccountRegisterVerifyActivity v = next(r, AccountRegisterVerifyActivity.class);
		// The cursor holds one message whose number must not be taken as the code; notifyChange
		// then fires the screen's observer as a new SMS would.
		shadowOf(v.getContentResolver()).setCursor(Uri.parse("content://sms/inbox"), new Inbox("654321 是您的取件码"));
		v.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
		// The looper is drained so that any reaction to the change has run before the field is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", v.securityCodeEdit.getText().toString()); // no code from an unrelated message
		// Right after sending, the countdown is shown and the resend button is hidden.
		assertEquals(View.VISIBLE, v.timerView.getVisibility());
		assertEquals(View.GONE, v.regetButton.getVisibility());
		// performClick fires even on a hidden view, which forces a resend; the server records it
		// as a second reguser request.
		v.regetButton.performClick();
		// The test also waits for the progress dialog to close, so the resend is finished before
		// the form is submitted.
		Run.until(() -> PlatformServer.requests("i=reguser").size() == 2 && !v.progressDialog.isShowing());
		view(v, "submit_btn").performClick();
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		// The server issues the code for this number, so the test reads the code back from the
		// server instead of using a fixed value.
		v.securityCodeEdit.setText(PlatformServer.smsCode("91234567"));
		view(v, "submit_btn").performClick();
		AccountRegisterSuccActivity s = next(v, AccountRegisterSuccActivity.class);
		// Four screens are stacked here, and they are closed from the success screen outward.
		done(v, s);
		done(r, v);
		done(manage, r);
		assertLoggedIn("91234567");
		// Run.overTls must hold for both the registration request and the code-check request.
		assertTrue(Run.overTls("i=reguser") && Run.overTls("i=chkcaptcha"));
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(v);
		assertTrue(shadowOf(v.getContentResolver()).getContentObservers(Uri.parse("content://sms")).isEmpty());
	}

	/** An SMS inbox holding these message bodies, newest first. */
	static class Inbox extends BaseCursor {
		private final String[] bodies;
		/**
		 * The cursor starts before the first row, so the first moveToNext lands on 0; with one
		 * body the second call moves to 1 and returns false, and isAfterLast is then true.
		 */
		private int position = -1;

		Inbox(String... bodies) {
			this.bodies = bodies;
		}

		@Override
		public int getCount() {
			return bodies.length;
		}

		@Override
		public boolean moveToNext() {
			return ++position < bodies.length;
		}

		@Override
		public boolean isAfterLast() {
			return position >= bodies.length;
		}

		@Override
		public int getColumnIndex(String name) {
			return 0;
		}

		@Override
		public String getString(int column) {
			// Valid only after a successful moveToNext; called at position -1 or past the end, the
			// array index throws.
			return bodies[position];
		}

		@Override
		public void close() {
		}
	}

	@Test
	public void phoneAlreadyRegisteredOffersLoginResetOrAnotherNumber() throws Exception {
		// The number is registered up front, so every attempt below is refused as already taken.
		PlatformServer.addAccount("13800138000", "secret1");
		AccountRegisterActivity r = openRegister();
		// Each pass submits the same number again and takes one way out of the error screen; the
		// switch choice clears the field, which the next pass fills in again.
		String[] choices = { "switch_btn", "account_resetpwd", "login_btn" };
		for (String choice : choices) {
			r.phoneEdit.setText("13800138000");
			r.phonePasswordEdit.setText("secret2");
			view(r, "phone_register_btn").performClick();
			AccountRegisterErrorActivity e = next(r, AccountRegisterErrorActivity.class);
			assertEquals("该帐号已被注册", r.phoneErrorText.getText().toString());
			view(e, choice).performClick();
			// The error screen is closed into the registration screen before the effect of the
			// choice is checked.
			done(r, e);
			if (choice.equals("switch_btn")) {
				assertEquals("", r.phoneEdit.getText().toString());
			} else if (choice.equals("account_resetpwd")) {
				next(r, AccountResetActivity.class);
			} else {
				// Choosing login opens an account screen with the taken number already filled in.
				assertEquals("13800138000", next(r, AccountManageActivity.class).userNameInput.getText().toString());
			}
		}
	}

	@Test
	public void registerByEmail() throws Exception {
		AccountRegisterActivity r = openRegister();
		view(r, "tab_email_view").performClick();
		assertEquals(View.VISIBLE, view(r, "email_input_view").getVisibility());
		// This address is rejected on the screen, and the assertion below checks that no
		// registration request reached the server.
		r.emailEdit.setText("cat@example");
		r.emailPasswordEdit.setText("secret7");
		view(r, "email_register_btn").performClick();
		assertEquals("请输入正确的手机号或邮箱", r.emailErrorText.getText().toString());
		assertTrue(PlatformServer.requests("i=reguser").isEmpty());
		r.emailEdit.setText("cat@example.com");
		view(r, "email_register_btn").performClick();
		// Email registration has no verify step, so the registration screen closes straight into
		// the account screen.
		done(manage, r);
		assertLoggedIn("cat@example.com");
	}

	@Test
	public void forgotPasswordOpensThePhoneOrEmailInstructions() throws Exception {
		view(manage, "account_resetpwd").performClick();
		AccountResetActivity reset = next(manage, AccountResetActivity.class);
		view(reset, "phone_view").performClick();
		Activity phone = next(reset, AccountResetPhoneActivity.class);
		view(phone, "title_btn").performClick();
		// Each title button finishes only its own screen, and the reset screen stays open until
		// its own title button is tapped.
		assertTrue(phone.isFinishing());
		view(reset, "email_view").performClick();
		Activity email = next(reset, AccountResetEmailActivity.class);
		view(email, "title_btn").performClick();
		assertTrue(email.isFinishing());
		view(reset, "title_btn").performClick();
		assertTrue(reset.isFinishing());
	}

	@Test
	public void securityCenterPageProgressAndConfirm() throws Exception {
		view(manage, "security_center").performClick();
		AccountSecurityCenterActivity sc = next(manage, AccountSecurityCenterActivity.class);
		WebView web = (WebView) view(sc, "webview");
		assertEquals("http://sso.example/security.php", shadowOf(web).getLastLoadedUrl());
		// The page is fetched again with URL.openStream, outside the WebView, to check that the
		// served page carries the security-center title.
		assertTrue(new java.util.Scanner(new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8")
				.useDelimiter("\\A").next().contains("帐号安全中心"));
		// The progress bar is shown below 100 and hidden once progress reaches 100.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, sc.progressBar.getVisibility());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, sc.progressBar.getVisibility());
		final boolean[] answer = new boolean[1];
		// The JsResult reports the user's answer to this lambda, and the one-element array lets
		// the lambda store it.
		JsResult result = new JsResult(r -> answer[0] = r.getResult());
		shadowOf(web).getWebChromeClient().onJsConfirm(web, "", "确定要绑定手机吗？", result);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要绑定手机吗？", shadowOf(dialog).getMessage().toString());
		// Confirming must resolve the JsResult as true, which is what the lambda records.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Run.until(() -> answer[0]);
	}
}
