package cn.galvevio.youxi.pay.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.pay.sdk.util.AccountStorage;

import com.selvodex.sdk.SDKSinaCom;
import com.selvodex.tdhaizei.activity.TdhaizeiActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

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
	private static final String ANN = "ann@example.com";
	private static final String BOB = "bob@example.com";
	private TdhaizeiActivity game;
	private final Map<Activity, Intent> started = new HashMap<Activity, Intent>();

	@Before
	public void server() {
		Run.server();
		PlatformServer.reset();
		PlatformServer.addAccount(ANN, "secret1");
		PlatformServer.addAccount(BOB, "secret2");
	}

	/** A new game process: the SDK's singletons dropped, the launcher started, Lua's handler 7 set. */
	private void startGame() throws Exception {
		for (Field f : new Field[] { Wyx.class.getDeclaredField("instance"), SDKSinaCom.class.getDeclaredField("_instance") }) {
			f.setAccessible(true);
			f.set(null, null);
		}
		game = Robolectric.buildActivity(TdhaizeiActivity.class).setup().get();
		SDKSinaCom.registerScriptHandler(7);
		Cocos2dxLuaJavaBridge.calls.clear();
	}

	/** The screen that from started for a result. */
	private <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
		Run.until(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		started.put(screen, intent);
		return screen;
	}

	/** Hands the result of screen, once it finished, back to from. */
	private void done(Activity from, final Activity screen) throws Exception {
		Run.until(screen::isFinishing);
		shadowOf(from).receiveResult(started.get(screen), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	private static View view(Activity a, String id) {
		return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
	}

	private AccountLoginingActivity typeAndLogin(AccountManageActivity m, String user, String password) throws Exception {
		m.userNameInput.setText(user);
		m.passwordInput.setText(password);
		view(m, "login_btn").performClick();
		return next(m, AccountLoginingActivity.class);
	}

	/** Lua's login(): the account screen, the account typed, logged in, the result back in the game. */
	private void login(String user, String password) throws Exception {
		SDKSinaCom.login();
		AccountManageActivity m = next(game, AccountManageActivity.class);
		done(m, typeAndLogin(m, user, password));
		done(game, m);
	}

	@Test
	public void typedAccountLogsInAndErrorsShowOnTheScreen() throws Exception {
		startGame();
		SDKSinaCom.login();
		AccountManageActivity m = next(game, AccountManageActivity.class);
		view(m, "login_btn").performClick();
		assertEquals("请输入账号", m.errorText.getText().toString());
		assertNull(shadowOf(m).peekNextStartedActivityForResult());
		done(m, typeAndLogin(m, "Ann@example.com", "wrong1"));
		assertEquals("登录名或密码错误", m.errorText.getText().toString());
		done(m, typeAndLogin(m, "Ann@example.com", "secret1"));
		done(game, m);
		assertEquals("[7:LOGIN_SUCCESS]", Cocos2dxLuaJavaBridge.calls.toString());
		assertEquals(ANN, SDKSinaCom.getUserinfo()[2]);
		Run.until(() -> AccountStorage.loadUser(game, ANN) != null);
	}

	@Test
	public void savedTokenLogsInAgainAfterRestart() throws Exception {
		startGame();
		login(ANN, "secret1");
		Run.until(() -> AccountStorage.loadUser(game, ANN) != null);
		startGame();
		SDKSinaCom.login();
		done(game, next(game, AccountLoginingActivity.class));
		assertEquals("[7:LOGIN_SUCCESS]", Cocos2dxLuaJavaBridge.calls.toString());
		assertEquals(ANN, SDKSinaCom.getUserinfo()[2]);
	}

	@Test
	public void captchaAskedByTheServerIsShownAndAnswered() throws Exception {
		PlatformServer.requireCaptcha(ANN, true);
		startGame();
		SDKSinaCom.login();
		AccountManageActivity m = next(game, AccountManageActivity.class);
		AccountLoginingActivity l = typeAndLogin(m, ANN, "secret1");
		final AccountLoginVerifyActivity v = next(l, AccountLoginVerifyActivity.class);
		Run.until(() -> v.securityCodeLoading.getVisibility() == View.GONE);
		assertTrue(v.securityCodeImage.getDrawable() instanceof BitmapDrawable);
		view(v, "submit_btn").performClick();
		assertEquals("验证码不能为空", v.errorText.getText().toString());
		v.securityCodeInput.setText(PlatformServer.captchaAnswer(v.pcid));
		view(v, "submit_btn").performClick();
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
		view(m, "tab_register_view").performClick();
		assertEquals(View.VISIBLE, view(m, "register_input_view").getVisibility());
		m.registerAccountInput.setText("13800138000");
		m.registerPasswordInput.setText("secret3");
		view(m, "register_btn").performClick();
		done(game, m);
		assertEquals("[7:LOGIN_SUCCESS]", Cocos2dxLuaJavaBridge.calls.toString());
		assertEquals("13800138000", SDKSinaCom.getUserinfo()[2]);
	}

	@Test
	public void savedAccountsAreListedPickedAndDeleted() throws Exception {
		startGame();
		login(ANN, "secret1");
		SDKSinaCom.logout(0);
		login(BOB, "secret2");
		Run.until(() -> AccountStorage.listUsers(game).size() == 2);
		SDKSinaCom.switchAccount();
		AccountManageActivity m = next(game, AccountManageActivity.class);
		m.moreButton.performClick();
		assertTrue(m.accountPopup.isShowing());
		assertEquals(BOB, ((TextView) view(row(m, 0), "item_text")).getText().toString());
		row(m, 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ANN, m.userNameInput.getText().toString());
		assertEquals("****************", m.passwordInput.getText().toString());
		m.moreButton.performClick();
		view(row(m, 0), "item_delete_image").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Wyx.getInstance(game).isLogin(game));
		assertEquals(View.GONE, m.loggedInView.getVisibility());
		Run.until(() -> AccountStorage.loadUser(game, BOB) == null);
	}

	private static View row(AccountManageActivity m, int position) {
		return m.accountAdapter.getView(position, null, m.accountListView);
	}

	private static View view(View row, String id) {
		return row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()));
	}

	@Test
	public void switchAccountOpensTheAccountScreenOverTheSession() throws Exception {
		startGame();
		login(ANN, "secret1");
		SDKSinaCom.switchAccount();
		AccountManageActivity m = next(game, AccountManageActivity.class);
		assertEquals("当前帐号：" + ANN, ((TextView) m.loggedInView).getText().toString());
		done(m, typeAndLogin(m, BOB, "secret2"));
		done(game, m);
		assertEquals("[7:LOGIN_SUCCESS, 7:LOGIN_SUCCESS]", Cocos2dxLuaJavaBridge.calls.toString());
		assertEquals(BOB, SDKSinaCom.getUserinfo()[2]);
		SDKSinaCom.switchAccount();
		m = next(game, AccountManageActivity.class);
		m.onBackPressed();
		done(game, m);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(m).getResultCode());
		assertEquals(2, Cocos2dxLuaJavaBridge.calls.size());
		assertEquals(BOB, SDKSinaCom.getUserinfo()[2]);
	}

	@Test
	public void logoutEndsTheSessionAndTheNextLoginAsksForTheAccount() throws Exception {
		startGame();
		login(ANN, "secret1");
		SDKSinaCom.logout(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Wyx.getInstance(game).isLogin(game));
		SDKSinaCom.login();
		next(game, AccountManageActivity.class);
	}
}
