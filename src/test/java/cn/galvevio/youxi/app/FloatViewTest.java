/*
 * Robolectric tests of the float ball and its menu. Each test first logs in through the launcher
 * with a chosen menu configuration. The tests then drive the ball and its menu items, the game
 * hall tabs they open, the forum page's offline retry and the memory boost toast. The main looper
 * is idled wherever the code under test posts its work instead of running it at once.
 */
package cn.galvevio.youxi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.galvevio.youxi.pay.sdk.Wyx;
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
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;
import standin.Run;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {
	/**
	 * The index order matches the items array in eachItemOpensItsTabAndTheTabsSwitch, where
	 * TABS[i] is the fragment expected for items[i].
	 */
	private static final Class<?>[] TABS = { GiftListFragment.class, GuideListFragment.class, UrlFragment.class,
			ActivityListFragment.class, MineFragment.class };

	/** Starts the launcher and logs in (sign-in screen's result handed back); dismisses the post-login popups. */
	private TdhaizeiActivity login(String... menu) throws Exception {
		// The server is started and reset, and the menu is set before the activity exists, so the
		// launch sees only this test's configuration.
		Run.server();
		Run.fresh();
		PlatformServer.reset();
		PlatformServer.setMenu(menu);
		// setup runs create, start and resume, so onCreate has already initialised the SDK by the
		// time login runs.
		TdhaizeiActivity a = Robolectric.buildActivity(TdhaizeiActivity.class).setup().get();
		Run.loggedIn(a, "float");
		return a;
	}

	private static View ball(Activity a) {
		View ball = FloatView.getFloatView(a).ball;
		// Returns null when the ball is missing or detached; callers then fail with a
		// NullPointerException instead of working on a stale view.
		return ball != null && ball.getParent() != null ? ball : null;
	}

	/** Taps the ball; returns the menu's labels. */
	private static String labels(Activity a) {
		// The tap opens the menu, whose children are then read as TextViews in display order.
		ball(a).performClick();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < FloatView.getFloatView(a).menu.getChildCount(); i++) {
			sb.append(((TextView) FloatView.getFloatView(a).menu.getChildAt(i)).getText()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void ballShowsAfterLoginAndGoesOnLogoutAndExit() throws Exception {
		TdhaizeiActivity a = login();
		View ball = ball(a);
		assertEquals(View.VISIBLE, ball.getVisibility());
		SDKSinaCom.logout(0);
		// Removing the ball is posted, so the looper must run before the parent is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ball.getParent());
		// Logs in again to get a fresh ball, because the old one was detached by the logout.
		Run.loggedIn(a, "float");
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
		// A second tap closes the menu, which clears the menu field.
		ball(a).performClick();
		assertNull(FloatView.getFloatView(a).menu);
		// The three configured entries should show as three labels in the order given, replacing
		// the six default ones.
		PlatformServer.setMenu("-6", "-1", "-3");
		Wyx.getInstance(a).showFloatView(a);
		// The fetch is asynchronous; the test waits until the saved menuConfig holds the new
		// configuration before it opens the menu.
		Run.until(() -> a.getSharedPreferences("gamehall_account", Context.MODE_PRIVATE).getString("menuConfig", "")
				.contains("picon"));
		assertEquals("我的 礼包 论坛", labels(a));
	}

	@Test
	public void eachItemOpensItsTabAndTheTabsSwitch() throws Exception {
		TdhaizeiActivity a = login();
		String[] items = { "礼包", "攻略", "论坛", "活动", "我的" };
		for (int i = 0; i < items.length; i++) {
			// Every menu item opens the hall on its own tab.
			assertEquals(TABS[i], Run.tab(Run.hall(a, items[i])).getClass());
		}
		GameHallActivity hall = Run.hall(a, "攻略");
		RadioGroup tabs = (RadioGroup) hall.findViewById(Run.id(hall, "gamehall_popup_radioGroup"));
		// The hall opened on 攻略 (index 1), and walking from the last tab down makes every click a
		// change of tab: 我的, 活动, 论坛, 攻略, then 礼包.
		for (int i = items.length - 1; i >= 0; i--) {
			assertEquals(items[i], ((TextView) tabs.getChildAt(i)).getText());
			tabs.getChildAt(i).performClick();
			assertEquals(TABS[i], Run.tab(hall).getClass());
		}
	}

	@Test
	public void forumLoadsTheCommunityPageAndRetriesOffline() throws Exception {
		TdhaizeiActivity a = login();
		WebView web = ((UrlFragment) Run.tab(Run.hall(a, "论坛"))).webView;
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://community.example/shequ?timestamp="));
		// Password saving must be off in the forum's WebView.
		assertFalse(web.getSettings().getSavePassword());
		Run.online(false);
		// A progress report while offline is what brings up the error view.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 10);
		View error = ((View) web.getParent()).findViewById(Run.id(a, "gamehall_network_error_view"));
		assertEquals(View.VISIBLE, error.getVisibility());
		Run.online(true);
		// Loading a blank page first means a retry that does nothing would fail the final URL
		// check.
		web.loadUrl("about:blank");
		// Tapping the retry text hides the error view and reloads the community page.
		error.findViewById(Run.id(a, "gamehall_netpage_text")).performClick();
		assertEquals(View.GONE, error.getVisibility());
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://community.example/shequ?timestamp="));
	}

	@Test
	public void boostShowsTheToastThenTheMemoryFreed() throws Exception {
		TdhaizeiActivity a = login();
		// the launch's own boost holds the next one back for four seconds
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Opens the menu; the returned labels are not needed here.
		labels(a);
		ViewGroup menu = FloatView.getFloatView(a).menu;
		// With the default menu, index 4 is 加速, the boost item.
		menu.getChildAt(4).performClick();
		TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(Run.id(a, "gamehall_popup_memory_text"));
		assertEquals("我们正在拼命的加速中……", text.getText().toString());
		// The freed-memory text replaces the first message within two seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(text.getText().toString().startsWith("本次释放了"));
	}
}
