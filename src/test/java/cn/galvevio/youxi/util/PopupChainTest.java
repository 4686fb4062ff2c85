/*
 * Drives the popups that follow a login in TdhaizeiActivity: the update prompt, the
 * account-binding prompt, the announcement and finally the float ball. Each test resets the
 * server, the app singletons and the ad config, and sets what the server will answer. It then logs
 * in through the real sign-in screens and waits for the expected dialog. Counts come from every
 * dialog shown during the test, so a popup that should be held back shows up as an unchanged
 * count.
 */
package cn.galvevio.youxi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import cn.galvevio.youxi.app.FloatView;
import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.pay.sdk.ui.AccountSecurityCenterActivity;
import cn.galvevio.youxi.ui.AccountBindingDialog;
import cn.galvevio.youxi.ui.EntryPopupDialog;
import cn.galvevio.youxi.ui.VersionCheckDialog;

import com.selvodex.tdhaizei.activity.TdhaizeiActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;
import standin.Run;

@RunWith(RobolectricTestRunner.class)
public class PopupChainTest {
	private TdhaizeiActivity game;

	@Before
	public void server() throws Exception {
		Run.server();
		PlatformServer.reset();
		Run.fresh();
		PlatformServer.addAccount("chain", "secret1");
		AdConfigManager.getInstance().setUpdateInfo(null);
		AdConfigManager.getInstance().clearPrompt();
		// Storage is mounted by default; one test removes it to reach the no-storage path.
		ShadowEnvironment.setExternalStorageState("mounted");
	}

	/** The launcher started and Lua's login done; the post-login chain then runs. */
	private void launchAndLogin() throws Exception {
		game = Robolectric.buildActivity(TdhaizeiActivity.class).setup().get();
		Run.login(game, "chain", "secret1");
	}

	private static <T extends Dialog> T dialog(Class<T> type) throws Exception {
		// Waits until the most recent dialog is of this type and showing, so an earlier dialog in
		// the chain is not taken for it.
		Run.until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		return type.cast(ShadowDialog.getLatestDialog());
	}

	private static int shown(Class<?> type) {
		return (int) ShadowDialog.getShownDialogs().stream().filter(type::isInstance).count();
	}

	private static TextView view(Dialog d, String id) {
		return (TextView) d.findViewById(ResourceUtils.getViewId(d.getContext(), id));
	}

	private static void click(Dialog d, String id) {
		d.findViewById(ResourceUtils.getViewId(d.getContext(), id)).performClick();
	}

	/**
	 * Reads FloatView's private static instance and its ball field by reflection; both being set
	 * means the chain has reached its end.
	 */
	private static boolean ball() throws Exception {
		Field floatView = FloatView.class.getDeclaredField("floatView");
		Field ball = FloatView.class.getDeclaredField("ball");
		floatView.setAccessible(true);
		ball.setAccessible(true);
		return floatView.get(null) != null && ball.get(floatView.get(null)) != null;
	}

	@Test
	public void updatePromptShowsVersionAndNotesAndCancelGoesOn() throws Exception {
		// Version code 9999 is above the app's, so an update is offered, and a third argument of 0
		// leaves it optional.
		PlatformServer.setUpdate("2.0", 9999, "0", "新增玩法");
		launchAndLogin();
		VersionCheckDialog d = dialog(VersionCheckDialog.class);
		assertTrue(view(d, "dialog_text").getText().toString().endsWith("存在新版本：V2.0\n新增玩法"));
		click(d, "dialog_no_btn");
		dialog(EntryPopupDialog.class);
	}

	@Test
	public void forcedUpdateDownloadsOpensTheInstallerAndHasNoWayOn() throws Exception {
		PlatformServer.setUpdate("2.0", 9999, "1", "必须更新");
		launchAndLogin();
		VersionCheckDialog d = dialog(VersionCheckDialog.class);
		// A forced update ignores back, so the dialog stays up.
		d.onBackPressed();
		assertTrue(d.isShowing());
		click(d, "dialog_yes_btn");
		// The yes button switches to the install label once the download completes.
		Run.until(() -> "安装".contentEquals(view(d, "dialog_yes_btn").getText()));
		assertEquals("100%", view(d, "dialog_progress_text").getText().toString());
		Intent installer = shadowOf(game).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(200 * 1024, new File(installer.getData().getPath()).length());
		assertEquals(2, PlatformServer.requests("/download/").size()); // length and ETag, then the ranged GET
		click(d, "dialog_no_btn");
		shadowOf(Looper.getMainLooper()).idle();
		// Refusing a forced update finishes the game, and the chain stops before the announcement.
		assertTrue(game.isFinishing());
		assertEquals(0, shown(EntryPopupDialog.class));
	}

	@Test
	public void downloadThatEndsShortFailsAndOpensNoInstaller() throws Exception {
		PlatformServer.setUpdate("2.0", 9999, "1", "必须更新");
		PlatformServer.capRanges(100 * 1024); // the ranged GET answers half the package
		launchAndLogin();
		VersionCheckDialog d = dialog(VersionCheckDialog.class);
		click(d, "dialog_yes_btn");
		Run.until(() -> "再试一次".contentEquals(view(d, "dialog_yes_btn").getText()));
		// After the short download the yes button offers a retry, and the activity started last is
		// not the package installer.
		assertFalse("application/vnd.android.package-archive".equals(shadowOf(game).getNextStartedActivity().getType()));
	}

	@Test
	public void updateWithoutStorageKeepsTheDialogUsable() throws Exception {
		ShadowEnvironment.setExternalStorageState("removed");
		PlatformServer.setUpdate("2.0", 9999, "1", "必须更新");
		launchAndLogin();
		VersionCheckDialog d = dialog(VersionCheckDialog.class);
		click(d, "dialog_yes_btn");
		assertEquals("没有挂载SD卡，无法更新版本。", ShadowToast.getTextOfLatestToast());
		// Both buttons stay enabled, so the player can still act after the toast.
		assertTrue(view(d, "dialog_yes_btn").isEnabled() && view(d, "dialog_no_btn").isEnabled());
	}

	@Test
	public void noUpdateGoesStraightOn() throws Exception {
		PlatformServer.clearPrompts();
		launchAndLogin();
		Run.until(PopupChainTest::ball);
		// With no update and no prompts, the ball appears without any dialog having been shown.
		assertEquals(0, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void bindingPromptOnceADayNotFor7DaysAfterDontShowAndOpensSecurityCenter() throws Exception {
		PlatformServer.setSecurityPrompt(true);
		PlatformServer.clearPrompts();
		launchAndLogin();
		AccountBindingDialog d = dialog(AccountBindingDialog.class);
		click(d, "binding_btn");
		assertEquals(AccountSecurityCenterActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		click(d, "title_close_btn");
		Run.until(PopupChainTest::ball);
		Wyx wyx = Wyx.getInstance(game);
		// The prompt's day marks live in per-user preferences named from the user id and are keyed
		// by "Security" plus today's date.
		SharedPreferences prefs = game.getSharedPreferences("config" + wyx.getUserId(), Context.MODE_PRIVATE);
		String today = "Security" + PopupManager.dateFormat.format(new Date());
		PopupManager.showSecurityDialog(game, wyx); // the same day
		assertEquals(1, shown(AccountBindingDialog.class));
		// With today's mark removed, the prompt behaves as on a new day and shows again, making 2.
		prefs.edit().remove(today).commit(); // the next day
		PopupManager.showSecurityDialog(game, wyx);
		click(dialog(AccountBindingDialog.class), "no_longer_show_checbox");
		prefs.edit().remove(today).commit();
		// Once the don't-show box is ticked, even a new day shows nothing, so the count stays 2.
		PopupManager.showSecurityDialog(game, wyx);
		assertEquals(2, shown(AccountBindingDialog.class));
		// A don't-show date seven days back lets the prompt show once more, making 3.
		prefs.edit().remove(today).putString("no_longer_show", PopupManager.dateFormat.format(new Date(System.currentTimeMillis() - 7 * 86400000L))).commit();
		PopupManager.showSecurityDialog(game, wyx);
		assertEquals(3, shown(AccountBindingDialog.class));
	}

	@Test
	public void announcementShowsTitleAndHtmlWithinPoptimeAndThenTheBall() throws Exception {
		PlatformServer.clearPrompts();
		PlatformServer.addPrompt("0", "开服公告", "<p>新区<b>开启</b></p>", 1, "");
		launchAndLogin();
		EntryPopupDialog d = dialog(EntryPopupDialog.class);
		assertEquals("开服公告", view(d, "title").getText().toString());
		WebView content = (WebView) d.findViewById(ResourceUtils.getViewId(game, "content"));
		// The announcement's HTML reaches the WebView unchanged, and password saving is off.
		assertEquals("<p>新区<b>开启</b></p>", shadowOf(content).getLastLoadDataWithBaseURL().data);
		assertFalse(content.getSettings().getSavePassword());
		// The ball waits until the announcement is closed.
		assertFalse(ball());
		click(d, "btn");
		Run.until(PopupChainTest::ball);
		PopupManager.showEntryPopup(game, Wyx.getInstance(game)); // poptime 1: not again today
		assertEquals(1, shown(EntryPopupDialog.class));
		assertTrue(ball());
	}
}
