/*
 * Helpers used across the app's tests. They start PlatformServer, clear the app's static
 * singletons, poll a condition while the main looper runs, and move between activities by building
 * each screen a test starts and handing its result back. next records each screen it builds in the
 * started map and done answers from that map, so a screen opened with next is closed with done.
 * The login helpers build on these, either through the real sign-in screens or by setting the
 * session directly and answering the sign-in intent.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvevio.youxi.app.FloatView;
import cn.galvevio.youxi.cache.CacheDatabase;
import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.pay.sdk.ui.AccountLoginingActivity;
import cn.galvevio.youxi.pay.sdk.ui.AccountManageActivity;
import cn.galvevio.youxi.pay.sdk.util.UserBean;
import cn.galvevio.youxi.ui.GameHallActivity;
import cn.galvevio.youxi.util.MemoryUtil;

import com.selvodex.sdk.SDKSinaCom;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helpers: the stand-in server up, waiting while the main looper runs, moving between screens. */
public final class Run {
	/**
	 * Maps each screen built by next to the intent that started it, because receiveResult needs
	 * that intent; done removes the entry.
	 */
	private static final Map<Activity, Intent> started = new HashMap<Activity, Intent>();
	/**
	 * The network infos the device had at the first call to online, kept so that turning networks
	 * back on restores them.
	 */
	private static NetworkInfo wifi, mobile;

	private Run() {
	}

	public static void server() {
		PlatformServer.start();
	}

	/** Drops the app's singletons, so that each test starts the app anew. */
	public static void fresh() throws Exception {
		// Each static set to null keeps the next test from reusing the previous test's objects.
		setStaticField(Wyx.class, "instance", null);
		setStaticField(SDKSinaCom.class, "_instance", null);
		setStaticField(CacheDatabase.class, "instance", null);
		setStaticField(MemoryUtil.class, "cleanAllowed", true);
		Cocos2dxLuaJavaBridge.calls.clear();
		Cocos2dxLuaJavaBridge.released.clear();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void until(Callable<Boolean> condition) throws Exception {
		until(condition, 10);
	}

	/**
	 * Each round first idles the main looper so posted callbacks run, then checks the condition,
	 * then sleeps 20 ms so background threads can progress. The deadline is only tested after a
	 * false check, so a condition that holds on the last round still passes; with 10 seconds that
	 * is at most about 500 rounds.
	 */
	public static void until(Callable<Boolean> condition, int seconds) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** The screen of this type that from started for a result, built. */
	public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		// Only starts made for a result count here, because those are the ones done can answer.
		until(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		started.put(screen, intent);
		return screen;
	}

	/** Hands the result of screen, once it finished, back to from. */
	public static void done(Activity from, Activity screen) throws Exception {
		until(screen::isFinishing);
		// The result code and intent are whatever the screen set before finishing, and removing
		// the entry leaves the map holding only open screens.
		shadowOf(from).receiveResult(started.remove(screen), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	public static View view(Activity a, String id) {
		return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
	}

	/** Lua's login(): the account typed on the sign-in screen, each screen's result handed back. */
	public static void login(Activity game, String user, String password) throws Exception {
		SDKSinaCom.login();
		Activity manage = next(game, AccountManageActivity.class);
		((TextView) view(manage, "account_edittext")).setText(user);
		((TextView) view(manage, "pwd_edittext")).setText(password);
		view(manage, "login_btn").performClick();
		// The inner screen's result must go back first, so that the sign-in screen can finish and
		// then be answered to the game.
		done(manage, next(manage, AccountLoginingActivity.class));
		done(game, manage);
	}

	/**
	 * Lua's login(), the sign-in screen answered with the session of a user the stand-in knows;
	 * the post-login popups dismissed until the float ball shows. Returns the user's id.
	 */
	public static String loggedIn(Activity game, String user) throws Exception {
		SDKSinaCom.login();
		until(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
		Intent signIn = shadowOf(game).getNextStartedActivityForResult().intent;
		UserBean bean = new UserBean();
		bean.userName = user;
		// Registers the account on PlatformServer with the fixed password, and its returned id
		// becomes the session's user id.
		bean.userId = PlatformServer.addAccount(user, "secret1");
		bean.accessToken = "token-" + user;
		Wyx.getInstance(game).setParam(bean);
		// Answers the sign-in intent directly with RESULT_OK and isLogin true, so no sign-in
		// screen is ever built.
		shadowOf(game).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("isLogin", true));
		ballShows(game);
		return bean.userId;
	}

	/** Dismisses the post-login popups until the float ball shows. */
	public static void ballShows(Activity game) throws Exception {
		until(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// Dismissing whatever popup is up lets the chain move on to the next one in a later
			// round.
			if (d != null && d.isShowing()) {
				d.dismiss();
			}
			View ball = getField(FloatView.getFloatView(game), "ball");
			// The ball counts only once it has a parent, that is, once it is attached to a view.
			return ball != null && ball.getParent() != null;
		});
	}

	/** Taps the float ball, then the menu item with the label: the game hall it opened. */
	public static GameHallActivity hall(Activity game, String label) {
		((View) getField(FloatView.getFloatView(game), "ball")).performClick();
		ViewGroup menu = getField(FloatView.getFloatView(game), "menu");
		// Every menu child with the label is clicked; the loop does not stop at the first match.
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (((TextView) menu.getChildAt(i)).getText().toString().equals(label)) {
				menu.getChildAt(i).performClick();
			}
		}
		return opened(game, GameHallActivity.class);
	}

	/** The fragment the game hall's tab shows. */
	public static Object tab(GameHallActivity hall) {
		// Idling first lets pending fragment transactions commit before the lookup.
		shadowOf(Looper.getMainLooper()).idle();
		return hall.getSupportFragmentManager().findFragmentById(id(hall, "gamehall_popup_content_tab"));
	}

	/** The screen that from started (not for a result), built. */
	public static <T extends Activity> T opened(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	public static int id(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static String text(View root, String id) {
		return ((TextView) root.findViewById(id(root.getContext(), id))).getText().toString();
	}

	/** Turns the device's networks off or back on. */
	public static void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (wifi == null) {
			wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		}
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, on ? wifi : null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, on ? mobile : null);
	}

	/** Whether the stand-in got requests whose line contains the text, each over TLS. */
	public static boolean overTls(String contains) {
		List<String> lines = PlatformServer.requests(contains);
		// At least one matching request is required, and every one must have come in over TLS.
		return !lines.isEmpty() && lines.stream().allMatch(line -> line.startsWith("https "));
	}

	/** The body the stand-in server answers to a GET, as the app would get it. */
	public static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			// The \A delimiter makes the whole stream one token; an empty body leaves no token,
			// and next() throws.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}
}
