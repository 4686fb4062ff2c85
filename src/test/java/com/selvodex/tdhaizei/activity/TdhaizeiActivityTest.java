/*
 * Checks the launcher activity itself: what it shows and loads on start, the two exit questions,
 * and the Lua-facing calls of SDKSinaCom. PlatformServer is started once for the class. Each test
 * clears the app's singletons and sets an update answer before the activity is built, so the
 * start-up config load sees it.
 */
package com.selvodex.tdhaizei.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.pay.sdk.util.UserBean;
import cn.galvevio.youxi.util.AdConfigManager;
import cn.galvevio.youxi.util.ResourceUtils;

import com.selvodex.sdk.SDKSinaCom;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;
import standin.Run;

@RunWith(RobolectricTestRunner.class)
public class TdhaizeiActivityTest {
	private TdhaizeiActivity game;

	@BeforeClass
	public static void server() {
		Run.server();
	}

	@Before
	public void start() throws Exception {
		Run.fresh();
		// This is set before the game is built, so the update info fetched on start carries
		// version 9.9.
		PlatformServer.setUpdate("9.9", 99, "0", "新版本");
		game = Robolectric.buildActivity(TdhaizeiActivity.class).setup().get();
	}

	@Test
	public void startShowsTheGameViewAndLoadsTheConfig() throws Exception {
		ViewGroup content = (ViewGroup) game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof LuaGLSurfaceView);
		assertTrue(ShadowToast.getLatestToast() != null);
		Run.until(() -> AdConfigManager.getInstance().getUpdateInfo() != null);
		assertEquals("9.9", AdConfigManager.getInstance().getUpdateInfo().getString("versionName"));
		// Start-up also uploads stats and asks for prompts, and both must reach the server.
		Run.until(() -> !PlatformServer.uploads("stat").isEmpty() && !PlatformServer.requests("cmd=prompt").isEmpty());
	}

	@Test
	public void backAsksBeforeLeavingTheGame() {
		ViewGroup content = (ViewGroup) game.findViewById(android.R.id.content);
		// Back goes to the game's surface view, which answers with an AlertDialog instead of
		// leaving.
		content.getChildAt(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(game.getString(com.selvodex.tdhaizei.R.string.exit), shadowOf(dialog).getTitle());
		assertEquals("确定要退出tdhaizei吗？", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs posted work so the check sees the state after the click: cancel closes the dialog
		// and keeps the game running.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing() || game.isFinishing());
		content.getChildAt(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void sdkExitQuestionIgnoresAnEarlyBack() {
		// Destroying the SDK shows its own exit dialog, built from a layout with an exit_title
		// view.
		Wyx.getInstance(game).destroy(game);
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView question = (TextView) dialog.findViewById(ResourceUtils.getViewId(game, "exit_title"));
		assertEquals("是否退出tdhaizei ?", question.getText().toString());
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back is ignored while that dialog is up; only the yes button ends the game.
		assertTrue(dialog.isShowing());
		dialog.findViewById(ResourceUtils.getViewId(game, "dialog_yes_btn")).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void luaHandlerIsKeptAndReleasedAndUserInfoRead() {
		SDKSinaCom.registerScriptHandler(7);
		SDKSinaCom.registerScriptHandler(8);
		// Registering 8 released 7, and unregistering released 8, so each handler is released once
		// and in order.
		SDKSinaCom.unregisterScriptHandler();
		assertEquals(Arrays.asList(7, 8), Cocos2dxLuaJavaBridge.released);
		UserBean user = new UserBean();
		user.userId = "10001";
		user.accessToken = "tok";
		user.userName = "a@b.example";
		Wyx.getInstance(game).setParam(user);
		// getUserinfo returns the id, token and name from the bean set on Wyx, with null in the
		// fourth place for this bean.
		assertArrayEquals(new String[] { "10001", "tok", "a@b.example", null }, SDKSinaCom.getUserinfo());
	}
}
