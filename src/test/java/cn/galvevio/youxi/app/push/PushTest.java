/*
 * Robolectric tests of push handling. Broadcasts are sent to the action the manifest declares,
 * just as the push SDK would send them. A pass-through payload with fields split by '|' becomes a
 * notification whose tap opens the ad page, a link or the game, while a short payload or one with
 * a non-numeric type posts nothing. A client-id broadcast must produce a statistics line that is
 * uploaded with the user's id; the test checks it by decrypting and inflating each upload.
 */
package cn.galvevio.youxi.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.util.EncryptUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.PlatformServer;
import standin.Run;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Does the push SDK's part: the broadcast to the action declared in the manifest. */
	private void push(Bundle extras) {
		app.sendBroadcast(new Intent("com.igexin.sdk.action.tdhaizei").putExtras(extras));
		// The receiver's work is posted, so the looper runs before the notifications are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<Notification> posted() {
		return new ArrayList<Notification>(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications());
	}

	/** Sends a pass-through message; returns the notification it posted, or null. */
	private Notification message(String payload) {
		List<Notification> before = posted();
		Bundle b = new Bundle();
		// Action 10001 carries the message as the payload bytes; clientIdIsUploadedWithTheUsersId
		// sends 10002 with a client id instead.
		b.putInt("action", 10001);
		b.putByteArray("payload", payload.getBytes());
		push(b);
		List<Notification> after = posted();
		// Only notifications posted by this broadcast remain, so any earlier ones are ignored.
		after.removeAll(before);
		return after.isEmpty() ? null : after.get(0);
	}

	private static Intent tap(Notification n) {
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void adMessageOpensTheAdPageOnItsOwnUrl() {
		// The payload fields are type, title, text and address, joined by '|'.
		Notification n = message("5|新活动|点击查看活动|ad.example/one");
		assertEquals("新活动", shadowOf(n).getContentTitle());
		assertEquals("点击查看活动", shadowOf(n).getContentText());
		assertEquals(ADActivity.class.getName(), tap(n).getComponent().getClassName());
		ActivityController<ADActivity> ad = Robolectric.buildActivity(ADActivity.class, tap(n)).setup();
		WebView web = ad.get().webView;
		// A bare host and path gets the http scheme added in front.
		assertEquals("http://ad.example/one", shadowOf(web).getLastLoadedUrl());
		assertFalse(web.getSettings().getSavePassword());
		// The page stays invisible until progress reaches 100.
		assertEquals(View.INVISIBLE, web.getVisibility());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.VISIBLE, web.getVisibility());

		// newIntent reaches the same activity and WebView, so a second tap must reload the ad page
		// instead of opening another one.
		ad.newIntent(tap(message("5|又一个活动|再看看|ad.example/two"))); // tapped while the ad page shows
		assertEquals("http://ad.example/two", shadowOf(web).getLastLoadedUrl());
		// An address that already has the https scheme is loaded unchanged.
		ad.newIntent(tap(message("5|安全活动|看看|https://ad.example/three")));
		assertEquals("https://ad.example/three", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void linkMessageOpensTheLinkAndOtherTypesStartTheGame() {
		Intent link = tap(message("7|新闻|看看新闻|news.example/1"));
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://news.example/1", link.getDataString());
		assertEquals("https://news.example/2", tap(message("7|新闻|安全链接|https://news.example/2")).getDataString());
		// Type 1 has no address field and starts the game's launcher activity.
		assertEquals("com.selvodex.tdhaizei.activity.TdhaizeiActivity",
				tap(message("1|新服开启|快来玩")).getComponent().getClassName());
	}

	@Test
	public void shortPayloadOrNonNumberTypePostsNothing() {
		// A payload with only two fields, and one whose type field is not a number, must both post
		// nothing.
		assertNull(message("5|只有标题"));
		assertNull(message("广告|标题|内容"));
		assertTrue(posted().isEmpty());
	}

	@Test
	public void clientIdIsUploadedWithTheUsersId() throws Exception {
		Run.server();
		String uid = PlatformServer.addAccount("pushplayer", "secret12");
		Wyx.getInstance(app).setUserId(uid);
		Bundle b = new Bundle();
		b.putInt("action", 10002);
		b.putString("clientid", "cid-4711");
		push(b);
		// The expected line joins the event name, client id, user id and package name with '|' and
		// ends with a trailing separator.
		String line = "push_client_id|cid-4711|" + uid + "|" + app.getPackageName() + "|";
		// The upload is asynchronous, so the test polls until the line appears.
		Run.until(() -> uploadedStats().contains(line));
	}

	/** The statistics lines uploaded so far: each upload is a deflated log file, DES-encrypted. */
	private static String uploadedStats() throws Exception {
		String key = EncryptUtil.getDESKey();
		StringBuilder sb = new StringBuilder();
		for (byte[] body : PlatformServer.uploads("stat")) {
			Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
			// The same key string gives both the DES key (DESKeySpec reads its first 8 bytes) and,
			// through its first 8 chars, the CBC IV.
			c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())),
					new IvParameterSpec(key.substring(0, 8).getBytes()));
			// Each body is decrypted and then inflated, and the \A delimiter reads the whole
			// stream as one token.
			sb.append(new Scanner(new InflaterInputStream(new ByteArrayInputStream(c.doFinal(body))), "UTF-8").useDelimiter("\\A").next());
		}
		return sb.toString();
	}
}
