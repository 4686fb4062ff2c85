/*
 * Robolectric tests of payment. Each test logs in a new account through the launcher before it
 * runs. Orders are placed from Lua through SDKSinaCom, or directly through Wyx with or without an
 * activity. The tests check the order the server stored, that the order request went over TLS, and
 * that the pay page opens in a WebViewDialog and closes on its result links, on Back while
 * loading, or never opens for a refused order. Replies that reach the ResponseListener are
 * collected in order and checked by index.
 */
package cn.galvevio.youxi.pay.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebView;

import cn.galvevio.youxi.pay.sdk.ui.view.WebViewDialog;
import cn.galvevio.youxi.util.ResponseListener;

import com.selvodex.sdk.SDKSinaCom;
import com.selvodex.tdhaizei.activity.TdhaizeiActivity;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.PlatformServer;
import standin.Run;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private TdhaizeiActivity game;
	private String uid;
	/**
	 * The list is synchronized because listener callbacks may run on threads other than the one
	 * polling in Run.until.
	 */
	private final List<String> replies = Collections.synchronizedList(new ArrayList<String>());
	private final ResponseListener listener = new ResponseListener() {
		// Every reply is recorded in arrival order, and failures are prefixed so they also count
		// toward replies.size().
		public void onComplete(String response) { replies.add(response); }
		public void onFail(Exception e) { replies.add("fail: " + e); }
	};

	@Before
	public void loggedIn() throws Exception {
		Run.server();
		PlatformServer.reset();
		// Prompts are cleared along with the reset, so no state carries over between tests.
		PlatformServer.clearPrompts();
		Run.fresh();
		uid = PlatformServer.addAccount("payer", "secret1");
		game = Robolectric.buildActivity(TdhaizeiActivity.class).setup().get();
		Run.login(game, "payer", "secret1");
	}

	private static WebViewDialog page() throws Exception {
		// The dialog is created asynchronously after the order reply arrives, so the test polls
		// for it.
		Run.until(() -> ShadowDialog.getLatestDialog() instanceof WebViewDialog);
		return (WebViewDialog) ShadowDialog.getLatestDialog();
	}

	/** Follows the link with this id on the page the WebView loaded, as a tap would. */
	private static void follow(WebView web, String link) throws Exception {
		// Fetches the HTML of the last loaded address so the link's href can be read from it.
		String html = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
		// The id attribute must come directly before href, in exactly this form, for the link to
		// be found.
		Matcher m = Pattern.compile("id=\"" + link + "\" href=\"([^\"]*)\"").matcher(html);
		assertTrue(html, m.find());
		// &amp; in the HTML attribute is unescaped into the & a real navigation would carry.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, m.group(1).replace("&amp;", "&"));
	}

	@Test
	public void payFromLuaOpensThePageAndTheCallbackClosesIt() throws Exception {
		SDKSinaCom.payForCoins("金币100", 600, "备注");
		WebViewDialog page = page();
		String orderId = PlatformServer.lastOrderId();
		// A stored order exists only if the server accepted the request's signature.
		Map<String, String> order = PlatformServer.order(orderId); // accepted: the signature was right
		assertEquals("600", order.get("amount"));
		// The description is fixed and does not take the remark passed to payForCoins.
		assertEquals("商品描述", order.get("desc"));
		assertEquals("金币100", order.get("pt"));
		assertEquals(uid, order.get("uid"));
		WebView web = (WebView) getField(page, "webView");
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://api.example/pay.php?method=page&order_id=" + orderId));
		assertTrue(Run.overTls("method=order"));
		// The done link closes the page, and the order id must then be stored on SDKSinaCom.
		follow(web, "done");
		assertFalse(page.isShowing());
		assertEquals(orderId, getField(SDKSinaCom.getInstance(), "mOrderId"));
	}

	@Test
	public void failedPaymentReachesTheListenerAndClosesThePage() throws Exception {
		Wyx.getInstance(game).placeOrder(game, 100, "钻石", "", listener, null);
		WebViewDialog page = page();
		follow((WebView) getField(page, "webView"), "error");
		assertFalse(page.isShowing());
		// Index 1 holds the payment error; index 0 is the reply to creating the order.
		JSONObject error = new JSONObject(replies.get(1));
		assertEquals("38", error.getString("error_code"));
		assertEquals("支付失败：余额不足", error.getString("error"));
	}

	@Test
	public void refusedOrderOpensNoPage() throws Exception {
		// A wrong app secret makes the server refuse the order.
		Wyx.getInstance(game).setAppScrect("not-the-secret");
		Wyx.getInstance(game).placeOrder(game, 600, "金币", "", listener, null);
		Run.until(() -> replies.size() == 1);
		// The short sleep and the idle give a late dialog the chance to appear before the test
		// asserts that none did.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(new JSONObject(replies.get(0)).has("code"));
		assertFalse(ShadowDialog.getLatestDialog() instanceof WebViewDialog);
	}

	@Test
	public void orderWithoutUiAndQuery() throws Exception {
		Wyx wyx = Wyx.getInstance(game);
		// This overload takes no activity, so no pay page may open.
		wyx.placeOrder(500, "月卡", listener);
		Run.until(() -> replies.size() == 1);
		String orderId = new JSONObject(replies.get(0)).getString("order_id");
		assertTrue(Run.overTls("method=order"));
		wyx.queryOrder(orderId, listener);
		Run.until(() -> replies.size() == 2);
		// The order is marked paid between the two queries, so the same id must read unpaid and
		// then paid.
		PlatformServer.markPaid(orderId);
		wyx.queryOrder(orderId, listener);
		Run.until(() -> replies.size() == 3);
		assertEquals("unpaid", new JSONObject(replies.get(1)).getString("status"));
		assertEquals("paid", new JSONObject(replies.get(2)).getString("status"));
		assertFalse(ShadowDialog.getLatestDialog() instanceof WebViewDialog);
	}

	@Test
	public void jsDialogsAnswerAndBackWhileLoadingClosesThePage() throws Exception {
		SDKSinaCom.payForCoins("金币100", 600, "");
		WebViewDialog page = page();
		WebView web = (WebView) getField(page, "webView");
		JsResult alert = new JsResult(r -> { });
		JsResult confirm = new JsResult(r -> { });
		shadowOf(web).getWebChromeClient().onJsAlert(web, "", "订单已创建", alert);
		assertEquals("订单已创建", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The alert's button leaves its result false, while the confirm's OK below sets its result
		// true.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(web).getWebChromeClient().onJsConfirm(web, "", "确认支付吗？", confirm);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.getResult());
		assertTrue(confirm.getResult());
		// Starting a page load shows the loading dialog.
		shadowOf(web).getWebViewClient().onPageStarted(web, "", null);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Keys other than Back are ignored, so the pay page stays open.
		loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertTrue(page.isShowing());
		// Back while loading closes the pay page itself, not only the loading dialog.
		loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(page.isShowing());
	}
}
