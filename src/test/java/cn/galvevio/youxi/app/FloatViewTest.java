package cn.galvevio.youxi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.pay.sdk.util.UserBean;
import cn.galvevio.youxi.ui.ActivityListFragment;
import cn.galvevio.youxi.ui.GameHallActivity;
import cn.galvevio.youxi.ui.GiftListFragment;
import cn.galvevio.youxi.ui.GuideListFragment;
import cn.galvevio.youxi.ui.MineFragment;
import cn.galvevio.youxi.ui.UrlFragment;

import com.selvodex.sdk.SDKSinaCom;
import com.selvodex.tdhaizei.activity.TdhaizeiActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;
import standin.Run;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {
	private static final Class<?>[] TABS = { GiftListFragment.class, GuideListFragment.class, UrlFragment.class,
			ActivityListFragment.class, MineFragment.class };

	/** Starts the launcher and logs in (sign-in screen's result handed back); dismisses the post-login popups. */
	private TdhaizeiActivity login(String... menu) throws Exception {
		Run.server();
		Run.fresh();
		PlatformServer.reset();
		PlatformServer.setMenu(menu);
		TdhaizeiActivity a = Robolectric.buildActivity(TdhaizeiActivity.class).setup().get();
		loginAgain(a);
		return a;
	}

	private void loginAgain(final TdhaizeiActivity a) throws Exception {
		SDKSinaCom.login();
		Run.until(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		Intent signIn = shadowOf(a).getNextStartedActivityForResult().intent;
		UserBean user = new UserBean();
		user.userName = "float";
		user.userId = PlatformServer.addAccount("float", "secret1");
		user.accessToken = "token-float";
		Wyx.getInstance(a).setParam(user);
		shadowOf(a).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("isLogin", true));
		Run.until(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing()) {
				d.dismiss();
			}
			return ball(a) != null;
		});
	}

	private static View ball(Activity a) {
		View ball = FloatView.getFloatView(a).ball;
		return ball != null && ball.getParent() != null ? ball : null;
	}

	/** Taps the ball; returns the menu's labels. */
	private static String labels(Activity a) {
		ball(a).performClick();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < FloatView.getFloatView(a).menu.getChildCount(); i++) {
			sb.append(((TextView) FloatView.getFloatView(a).menu.getChildAt(i)).getText()).append(' ');
		}
		return sb.toString().trim();
	}

	/** Taps the menu item with the label; returns the game hall it opened. */
	private static GameHallActivity open(Activity a, String label) {
		labels(a);
		ViewGroup menu = FloatView.getFloatView(a).menu;
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (((TextView) menu.getChildAt(i)).getText().toString().equals(label)) {
				menu.getChildAt(i).performClick();
			}
		}
		return Robolectric.buildActivity(GameHallActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
	}

	private static Object tab(GameHallActivity hall) {
		shadowOf(Looper.getMainLooper()).idle();
		return hall.getSupportFragmentManager().findFragmentById(
				hall.getResources().getIdentifier("gamehall_popup_content_tab", "id", hall.getPackageName()));
	}

	@Test
	public void ballShowsAfterLoginAndGoesOnLogoutAndExit() throws Exception {
		TdhaizeiActivity a = login();
		View ball = ball(a);
		assertEquals(View.VISIBLE, ball.getVisibility());
		SDKSinaCom.logout(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ball.getParent());
		loginAgain(a);
		ball = ball(a);
		a.showExitDialog("退出游戏", "确定要退出吗？");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ball.getParent());
		assertTrue(a.isFinishing());
	}

	@Test
	public void menuShowsTheConfiguredItems() throws Exception {
		TdhaizeiActivity a = login();
		assertEquals("礼包 攻略 论坛 活动 加速 我的", labels(a));
		ball(a).performClick();
		assertNull(FloatView.getFloatView(a).menu);
		PlatformServer.setMenu("-6", "-1", "-3");
		Wyx.getInstance(a).showFloatView(a);
		Run.until(() -> a.getSharedPreferences("gamehall_account", Context.MODE_PRIVATE).getString("menuConfig", "")
				.contains("picon"));
		assertEquals("我的 礼包 论坛", labels(a));
	}

	@Test
	public void eachItemOpensItsTabAndTheTabsSwitch() throws Exception {
		TdhaizeiActivity a = login();
		String[] items = { "礼包", "攻略", "论坛", "活动", "我的" };
		for (int i = 0; i < items.length; i++) {
			assertEquals(TABS[i], tab(open(a, items[i])).getClass());
		}
		GameHallActivity hall = open(a, "攻略");
		RadioGroup tabs = (RadioGroup) hall.findViewById(
				hall.getResources().getIdentifier("gamehall_popup_radioGroup", "id", hall.getPackageName()));
		for (int i = items.length - 1; i >= 0; i--) {
			assertEquals(items[i], ((TextView) tabs.getChildAt(i)).getText());
			tabs.getChildAt(i).performClick();
			assertEquals(TABS[i], tab(hall).getClass());
		}
	}

	@Test
	public void forumLoadsTheCommunityPageAndRetriesOffline() throws Exception {
		TdhaizeiActivity a = login();
		WebView web = ((UrlFragment) tab(open(a, "论坛"))).webView;
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://community.example/shequ?timestamp="));
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 10);
		View error = ((View) web.getParent()).findViewById(
				a.getResources().getIdentifier("gamehall_network_error_view", "id", a.getPackageName()));
		assertEquals(View.VISIBLE, error.getVisibility());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		web.loadUrl("about:blank");
		error.findViewById(a.getResources().getIdentifier("gamehall_netpage_text", "id", a.getPackageName()))
				.performClick();
		assertEquals(View.GONE, error.getVisibility());
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://community.example/shequ?timestamp="));
	}

	@Test
	public void boostShowsTheToastThenTheMemoryFreed() throws Exception {
		TdhaizeiActivity a = login();
		// the launch's own boost holds the next one back for four seconds
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		labels(a);
		ViewGroup menu = FloatView.getFloatView(a).menu;
		menu.getChildAt(4).performClick();
		TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(
				a.getResources().getIdentifier("gamehall_popup_memory_text", "id", a.getPackageName()));
		assertEquals("我们正在拼命的加速中……", text.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(text.getText().toString().startsWith("本次释放了"));
	}
}
