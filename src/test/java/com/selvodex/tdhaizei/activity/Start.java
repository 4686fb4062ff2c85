/*
 * Runs the game once as a walkthrough with no assertions. It builds the launcher activity and
 * plays Lua's part through SDKSinaCom. It then builds whatever screen the login starts and prints
 * each screen's visible views, followed by the calls that reached the Lua bridge.
 */
package com.selvodex.tdhaizei.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvodex.sdk.SDKSinaCom;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Run;

/**
 * The start (README): launches the game with the stand-in server up, does Lua's part (a handler
 * and login()), and prints what the screens show and what reached Lua.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Run.server();
		TdhaizeiActivity game = Robolectric.buildActivity(TdhaizeiActivity.class).setup().get();
		print(game);
		SDKSinaCom.registerScriptHandler(1);
		SDKSinaCom.login();
		// Waits for login to start a screen, then builds that screen from the very intent that
		// started it.
		Run.until(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent next = shadowOf(game).getNextStartedActivity();
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		print(Robolectric.buildActivity(screen, next).setup().get());
		System.out.println("reached Lua: " + Cocos2dxLuaJavaBridge.calls);
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// An invisible view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// Plain layouts print no line of their own but still indent their children by two spaces,
		// so a Button two levels under the decor view prints as four spaces then Button "OK".
		if (!text.isEmpty() || !(view instanceof ViewGroup)) {
			System.out.println(indent + view.getClass().getSimpleName() + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
