/*
 * Drives the game launcher through the SDK's login flows against the PlatformServer accounts:
 * typed credentials, a saved token after a restart, a refused session, a captcha the server
 * demands, quick registration, the saved-account list and account switching. Each test calls
 * startGame after the @Before setup has added the two accounts, steps through the screens with
 * next and closes them with done from the innermost screen outward. Success is judged three ways:
 * by the calls recorded on Cocos2dxLuaJavaBridge, each shown as handler id 7 and the event; by
 * getUserinfo()[2] holding the user name; and by AccountStorage, which is awaited with Run.until
 * rather than read once.
 */
package cn.galvevio.youxi.pay.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static standin.Run.done;
import static standin.Run.next;
import static standin.Run.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.galvevio.youxi.app.FloatView;
import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.pay.sdk.util.AccountStorage;

import com.selvodex.sdk.SDKSinaCom;
import com.selvodex.tdhaizei.activity.TdhaizeiActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PlatformServer;
import standin.Run;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
	/**
	 * Both accounts are added to the server before every test, and later assertions compare
	 * session names against these exact lower-case strings.
	 */
	private static final String ANN = "ann@example.com";
	private static final String BOB = "bob@example.com";
	/**
	 * Reassigned by every startGame call, so after a simulated restart it refers to the new
	 * launcher activity.
	 */
	private TdhaizeiActivity game;

	@Before
	public void server() {
		Run.server();
		// reset runs before addAccount so that it cannot drop the two accounts added next.
		PlatformServer.reset();
		PlatformServer.addAccount(ANN, "secret1");
		PlatformServer.addAccount(BOB, "secret2");
	}

	/** A new game process: the SDK's singletons dropped, the launcher started, Lua's handler 7 set. */
	private void startGame() throws Exception {
		Run.fresh();
		// setup() takes the launcher through create, start and resume, so SDK calls such as
		// login() can open their screens over it.
		game = Robolectric.buildActivity(TdhaizeiActivity.class).setup().get();
		// The id 7 is the prefix of every recorded Lua call, as in "7:LOGIN_SUCCESS".
		SDKSinaCom.registerScriptHandler(7);
	}

	/**
	 * Fills both fields of the account screen, taps login and returns the progress screen that the
	 * tap started; the caller closes it with done.
	 */
	private AccountLoginingActivity typeAndLogin(AccountManageActivity m, String user, String password) throws Exception {
		m.userNameInput.setText(user);
		m.passwordInput.setText(password);
		view(m, "login_btn").performClick();
		return next(m, AccountLoginingActivity.class);
	}

	@Test
	public void typedAccountLogsInAndErrorsShowOnTheScreen() throws Exception {
		startGame();
		SDKSinaCom.login();
		AccountManageActivity m = next(game, AccountManageActivity.class);
		view(m, "login_btn").performClick();
		// An empty user name is rejected on the screen itself, and the next assertion checks that
		// no progress screen was started.
		assertEquals("请输入账号", m.errorText.getText().toString());
		assertNull(shadowOf(m).peekNextStartedActivityForResult());
		// A wrong password comes back as an error on the same account screen instead of ending the
		// flow, so that screen is reused for the second try.
		done(m, typeAndLogin(m, "Ann@example.com", "wrong1"));
		assertEquals("登录名或密码错误", m.errorText.getText().toString());
		// This name differs from ANN only in case, yet the assertions below expect the session
		// user to be ANN.
		done(m, typeAndLogin(m, "Ann@example.com", "secret1"));
		done(game, m);
		// The failed attempt and the empty-field tap must add no Lua call, so exactly one success
		// is expected for the whole sequence.
		assertEquals("[7:LOGIN_SUCCESS]", Cocos2dxLuaJavaBridge.calls.toString());
		assertEquals(ANN, SDKSinaCom.getUserinfo()[2]);
		// Storage is polled rather than read once because the save can complete after the login
		// callback.
		Run.until(() -> AccountStorage.loadUser(game, ANN) != null);
	}

	@Test
	public void savedTokenLogsInAgainAfterRestart() throws Exception {
		startGame();
		// This first run only leaves a saved account behind; the next startGame drops the SDK's
		// singletons to act as a new process.
		Run.login(game, ANN, "secret1");
		Run.until(() -> AccountStorage.loadUser(game, ANN) != null);
		startGame();
		SDKSinaCom.login();
		// After the restart login() opens the progress screen directly and never shows the account
		// screen, so no typed password is involved.
		done(game, next(game, AccountLoginingActivity.class));
		assertEquals("[7:LOGIN_SUCCESS]", Cocos2dxLuaJavaBridge.calls.toString());
		assertEquals(ANN, SDKSinaCom.getUserinfo()[2]);
	}

	@Test
	public void sessionRefusedWhileTheBallShowsAsksForTheAccountAgain() throws Exception {
		startGame();
		Run.login(game, ANN, "secret1");
		Run.ballShows(game);
		Run.until(() -> AccountStorage.loadUser(game, ANN) != null);
		// The ball view is captured now because the check below needs it after it has been
		// detached.
		final View ball = getField(FloatView.getFloatView(game), "ball");
		final List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
		// Exceptions thrown on other threads while the refused session is handled are collected
		// here; the list must still be empty at the end.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		// Resetting the server drops ANN, so the account saved on the device is refused at the
		// next login.
		PlatformServer.reset();
		SDKSinaCom.login();
		// The progress screen is the one that opens the account screen once the session is
		// refused.
		AccountManageActivity m = next(next(game, AccountLoginingActivity.class), AccountManageActivity.class);
		Run.until(() -> ball.getParent() == null);
		// The default handler is cleared before any assertion, so a failed assertion cannot leave
		// it installed.
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals("[]", crashes.toString());
		assertEquals("登录信息已经失效，请重新登录", m.errorText.getText().toString());
		// The refused account's name is kept in the field, so only the password has to be typed
		// again.
		assertEquals(ANN, m.userNameInput.getText().toString());
	}

	@Test
	public void captchaAskedByTheServerIsShownAndAnswered() throws Exception {
		// This is set before the game starts, so the very first login attempt for ANN already gets
		// the captcha.
		PlatformServer.requireCaptcha(ANN, true);
		startGame();
		SDKSinaCom.login();
		AccountManageActivity m = next(game, AccountManageActivity.class);
		AccountLoginingActivity l = typeAndLogin(m, ANN, "secret1");
		final AccountLoginVerifyActivity v = next(l, AccountLoginVerifyActivity.class);
		// The captcha image arrives asynchronously; the loading indicator turning GONE marks the
		// point where it is ready.
		Run.until(() -> v.securityCodeLoading.getVisibility() == View.GONE);
		assertTrue(v.securityCodeImage.getDrawable() instanceof BitmapDrawable);
		view(v, "submit_btn").performClick();
		assertEquals("验证码不能为空", v.errorText.getText().toString());
		// pcid is the captcha id the screen was given, and the server maps it back to the expected
		// answer.
		v.securityCodeInput.setText(PlatformServer.captchaAnswer(v.pcid));
		view(v, "submit_btn").performClick();
		// Three screens are stacked here, so they are closed from the captcha screen outward to
		// the launcher.
		done(l, v);
		done(m, l);
		done(game, m);
		assertEquals("[7:LOGIN_SUCCESS]", Cocos2dxLuaJavaBridge.calls.toString());
	}

	@Test
	public void quickRegisterLogsTheNewAccountIn() throws Exception {
		startGame();
		SDKSinaCom.login();
		AccountManageActivity m = next(game, AccountManageActivity.class);
		// The tab reveals register inputs on this same account screen; no new activity is started.
		view(m, "tab_register_view").performClick();
		assertEquals(View.VISIBLE, view(m, "register_input_view").getVisibility());
		m.registerAccountInput.setText("13800138000");
		m.registerPasswordInput.setText("secret3");
		view(m, "register_btn").performClick();
		// The register tap finishes on the account screen itself, so no progress screen has to be
		// stepped through before closing it.
		done(game, m);
		assertEquals("[7:LOGIN_SUCCESS]", Cocos2dxLuaJavaBridge.calls.toString());
		assertEquals("13800138000", SDKSinaCom.getUserinfo()[2]);
	}

	@Test
	public void savedAccountsAreListedPickedAndDeleted() throws Exception {
		startGame();
		Run.login(game, ANN, "secret1");
		// Logging out between the two logins keeps both accounts saved, and BOB, who logged in
		// last, is expected first in the list.
		SDKSinaCom.logout(0);
		Run.login(game, BOB, "secret2");
		Run.until(() -> AccountStorage.listUsers(game).size() == 2);
		SDKSinaCom.switchAccount();
		AccountManageActivity m = next(game, AccountManageActivity.class);
		// The popup's rows are checked through row, which builds views straight from
		// accountAdapter.
		m.moreButton.performClick();
		assertTrue(m.accountPopup.isShowing());
		assertEquals(BOB, Run.text(row(m, 0), "item_text"));
		row(m, 1).performClick();
		// The looper is drained so that the selection reaches the input fields before they are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ANN, m.userNameInput.getText().toString());
		// A picked saved account fills the password field with a mask of sixteen asterisks, not
		// the real password.
		assertEquals("****************", m.passwordInput.getText().toString());
		m.moreButton.performClick();
		// Row 0 is BOB, the account of the current session, so deleting it also ends the session
		// and hides loggedInView.
		row(m, 0).findViewById(Run.id(m, "item_delete_image")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Wyx.getInstance(game).isLogin(game));
		assertEquals(View.GONE, m.loggedInView.getVisibility());
		Run.until(() -> AccountStorage.loadUser(game, BOB) == null);
	}

	/**
	 * Builds a new row view for the position with no view to recycle, using the list as its
	 * parent.
	 */
	private static View row(AccountManageActivity m, int position) {
		return m.accountAdapter.getView(position, null, m.accountListView);
	}

	@Test
	public void switchAccountOpensTheAccountScreenOverTheSession() throws Exception {
		startGame();
		Run.login(game, ANN, "secret1");
		SDKSinaCom.switchAccount();
		AccountManageActivity m = next(game, AccountManageActivity.class);
		// loggedInView is cast to TextView because here it shows the current account's name.
		assertEquals("当前帐号：" + ANN, ((TextView) m.loggedInView).getText().toString());
		done(m, typeAndLogin(m, BOB, "secret2"));
		done(game, m);
		// Two callbacks are expected: one for the first login and one for the switch to BOB.
		assertEquals("[7:LOGIN_SUCCESS, 7:LOGIN_SUCCESS]", Cocos2dxLuaJavaBridge.calls.toString());
		assertEquals(BOB, SDKSinaCom.getUserinfo()[2]);
		SDKSinaCom.switchAccount();
		m = next(game, AccountManageActivity.class);
		// Backing out of a switch must set RESULT_CANCELED, add no Lua call and leave BOB as the
		// session user.
		m.onBackPressed();
		done(game, m);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(m).getResultCode());
		assertEquals(2, Cocos2dxLuaJavaBridge.calls.size());
		assertEquals(BOB, SDKSinaCom.getUserinfo()[2]);
	}

	@Test
	public void logoutEndsTheSessionAndTheNextLoginAsksForTheAccount() throws Exception {
		startGame();
		Run.login(game, ANN, "secret1");
		SDKSinaCom.logout(0);
		// The looper is drained so that any posted logout work has run before isLogin is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Wyx.getInstance(game).isLogin(game));
		SDKSinaCom.login();
		// The account screen opening, rather than the progress screen, shows that no saved session
		// survived the logout.
		next(game, AccountManageActivity.class);
	}
}
