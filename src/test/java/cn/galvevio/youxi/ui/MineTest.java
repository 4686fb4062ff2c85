/*
 * Covers the 我的 tab of the game hall: its row list with the server's modules, the message center,
 * and feedback with replies. mine() starts a fresh launcher, logs in and opens the tab, and row
 * taps a list row and builds the screen that the tap started. Tests then drive the paging footers,
 * the unread dots, the write-feedback screen and reply sending, waiting with Run.until because
 * loads and sends complete later and reach the views on the UI thread.
 */
package cn.galvevio.youxi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Run.online;
import static standin.Run.opened;
import static standin.Run.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import cn.galvevio.youxi.app.UniversalWebviewActivity;

import com.selvodex.tdhaizei.activity.TdhaizeiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;
import standin.Run;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
	private Activity game;

	/** Starts the launcher, logs in, opens 我的 from the float menu. */
	private MineFragment mine() throws Exception {
		Run.server();
		Run.fresh();
		PlatformServer.reset();
		game = Robolectric.buildActivity(TdhaizeiActivity.class).setup().get();
		Run.loggedIn(game, "mine");
		return (MineFragment) Run.tab(Run.hall(game, "我的"));
	}

	/** Taps a row of the 我的 list and builds the screen it starts for a result. */
	private <T extends Activity> T row(MineFragment mine, int position, Class<T> type) throws Exception {
		mine.getListView().performItemClick(null, position, position);
		return Run.next(mine.getActivity(), type);
	}

	private int id(String name) {
		return Run.id(game, name);
	}

	@Test
	public void mineListsItsRowsAndTheServersModulesAndAModuleOpensItsPage() throws Exception {
		MineFragment mine = mine();
		ListView list = mine.getListView();
		// The rows include the server's modules, so waiting for a count of five waits until those
		// modules have been added.
		Run.until(() -> list.getAdapter().getCount() == 5);
		assertEquals(1, PlatformServer.requests("mymodulelist").size()); // one load per opening of the hall
		String[] titles = { "存卡箱", "消息中心", "客服反馈", "游戏论坛", "充值记录" };
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], text(list.getAdapter().getView(i, null, list), "title"));
		}
		// Row 3 is a module; it opens the universal web view titled with the module name, and the
		// URL loaded carries the appkey.
		list.performItemClick(null, 3, 3);
		UniversalWebviewActivity web = opened(mine.getActivity(), UniversalWebviewActivity.class);
		assertEquals("游戏论坛", text(web.getWindow().getDecorView(), "gamehall_universal_activity_title"));
		WebView page = (WebView) web.findViewById(id("gamehall_universal_webview"));
		assertEquals("http://community.example/module/301?appkey=1001001", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void messageCenterPagesWithUnreadDotsSaysNoMoreClearsADotWhenReadAndReloadsAfterAnError() throws Exception {
		MineFragment mine = mine();
		// The network is off before opening, so the first page fails and the footer offers a
		// retry.
		online(false);
		MessageCenterActivity center = row(mine, 1, MessageCenterActivity.class);
		View footer = center.listView.findViewById(id("xlistview_footer_content"));
		Run.until(() -> text(footer, "xlistview_footer_hint_textview").equals("加载失败，点击重试"));
		online(true);
		// Each footer tap loads one more page: ten, then ten more, then the last three.
		for (int size : new int[] { 10, 20, 23 }) {
			footer.performClick();
			Run.until(() -> center.messages.size() == size);
		}
		Run.until(() -> text(footer, "xlistview_footer_hint_textview").equals("已经全部加载完毕"));
		View first = center.adapter.getView(0, null, center.listView);
		assertEquals("系统消息1", text(first, "title"));
		assertEquals(View.VISIBLE, first.findViewById(id("unreadreddot")).getVisibility());
		// Tapping list position 1 opens message 1 and clears the dot on adapter item 0, so list
		// positions run one ahead of adapter positions.
		center.listView.performItemClick(null, 1, 1);
		SystemMessageActivity message = opened(center, SystemMessageActivity.class);
		assertEquals("这是第1条系统消息。", text(message.getWindow().getDecorView(), "gamehall_systemmessage_body"));
		Run.until(() -> center.adapter.getView(0, null, center.listView).findViewById(id("unreadreddot"))
				.getVisibility() == View.INVISIBLE);
		// Only the opened message is marked read, and adapter item 1 keeps its dot.
		assertEquals(View.VISIBLE, center.adapter.getView(1, null, center.listView).findViewById(id("unreadreddot"))
				.getVisibility());
	}

	@Test
	public void feedbackIsWrittenListedAndRepliedToAndAFailedReplyResends() throws Exception {
		FeedBackFragmentActivity list = row(mine(), 2, FeedBackFragmentActivity.class);
		Run.until(() -> list.hasLoaded);
		list.findViewById(id("gamehall_feedback_write")).performClick();
		// The write screen is started for a result, and it is built here from that intent.
		Intent write = shadowOf(list).getNextStartedActivityForResult().intent;
		FeedbackSendActivity send = Robolectric.buildActivity(FeedbackSendActivity.class, write).setup().get();
		// Empty content is refused with a toast, and the send screen stays open.
		send.findViewById(id("gamehall_feedback_send")).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		send.contentEdit.setText("无法登录");
		send.findViewById(id("gamehall_feedback_send")).performClick();
		Run.until(send::isFinishing);
		// The send screen's result is handed back to the list by hand, and that starts the reload
		// run on loadThread.
		shadowOf(list).receiveResult(write, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
		list.loadThread.join();
		assertEquals(0, list.feedbackList.size()); // the loaded page reaches the list on the UI thread
		// The list becomes visible only after the loaded page has been applied on the UI thread.
		Run.until(() -> list.feedbackList.size() == 1 && list.listView.getVisibility() == View.VISIBLE);
		assertEquals("无法登录", text(list.feedbackAdapter.getView(0, null, list.listView), "gamehall_feedback_sent_text"));

		list.listView.performItemClick(null, 1, 1);
		FeedbackRecord thread = opened(list, FeedbackRecord.class);
		// The thread holds two records before any reply is sent.
		Run.until(() -> thread.records.size() == 2 && thread.listView.getVisibility() == View.VISIBLE);
		thread.inputEdit.setText("还是不行");
		thread.sendButton.performClick();
		// pendingRecord is the reply being sent; its sending flag becomes FALSE when the send
		// ends, whatever the outcome.
		Run.until(() -> Boolean.FALSE.equals(thread.pendingRecord.get("sending")));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertEquals("还是不行", text(thread.adapter.getView(2, null, thread.listView), "gamehall_feedback_record_right_text"));

		PlatformServer.setReplyFailing(true);
		thread.inputEdit.setText("再试一次");
		thread.sendButton.performClick();
		Run.until(() -> Boolean.FALSE.equals(thread.pendingRecord.get("sending")));
		// Adapter item 3 is the failed reply, coming after the two records and the first reply,
		// and its error marker is shown.
		View error = thread.adapter.getView(3, null, thread.listView).findViewById(id("gamehall_feedback_record_right_error"));
		assertEquals(View.VISIBLE, error.getVisibility());
		PlatformServer.setReplyFailing(false);
		// Tapping the error marker opens a resend dialog; confirming it resends the reply, and
		// both flags must then be FALSE.
		error.performClick();
		ShadowDialog.getLatestDialog().findViewById(id("gamehall_feedback_re_send_enter")).performClick();
		Run.until(() -> Boolean.FALSE.equals(thread.pendingRecord.get("error")) && Boolean.FALSE.equals(thread.pendingRecord.get("sending")));
		// The server's thread for feedback 1 must now contain the resent text.
		assertTrue(Run.get("http://i.game.weibo.cn/appsvc/sdksvc/sinasdk1/feedback/detail?fb_id=1").contains("再试一次"));
	}

}
