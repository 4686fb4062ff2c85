/*
 * Covers the game hall's gift, card-box, event and guide pages, each opened from the float menu
 * after Run.loggedIn has logged in a named user. Tests switch network availability with online to
 * reach the no-network views and their retry taps, and use Run.until because content arrives
 * asynchronously. The counts and titles expected come from the PlatformServer's gifts, cards and
 * articles; uid is the logged-in user's id, used with Run.get to seed or read that user's cards on
 * the server directly.
 */
package cn.galvevio.youxi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Run.online;
import static standin.Run.opened;
import static standin.Run.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selvodex.tdhaizei.activity.TdhaizeiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformServer;
import standin.Run;

@RunWith(RobolectricTestRunner.class)
public class GiftsTest {
	private TdhaizeiActivity game;
	private String uid;

	/** Starts the launcher and logs in, the post-login popups dismissed. */
	private void login() throws Exception {
		Run.server();
		PlatformServer.reset();
		Run.fresh();
		game = Robolectric.buildActivity(TdhaizeiActivity.class).setup().get();
		uid = Run.loggedIn(game, "gifts");
	}

	/** Taps the float ball, then the menu item with the label; returns the tab the game hall shows. */
	private Object open(String label) {
		return Run.tab(Run.hall(game, label));
	}

	/**
	 * Resolves a view id by name through the launcher's resources.
	 */
	private int id(String name) {
		return Run.id(game, name);
	}

	/**
	 * True only for VISIBLE; both GONE and INVISIBLE count as not shown.
	 */
	private boolean shown(Activity a, String name) {
		return a.findViewById(id(name)).getVisibility() == View.VISIBLE;
	}

	@Test
	public void giftsListThisGamesGiftsThenHotOnesAndRetryAfterNoNetwork() throws Exception {
		login();
		// The network is off before the tab opens, so its first load fails and the no-network view
		// appears.
		online(false);
		GiftListFragment gifts = (GiftListFragment) open("礼包");
		View page = gifts.getView();
		assertEquals(View.VISIBLE, page.findViewById(id("gamehall_gift_nonet")).getVisibility());
		online(true);
		// The no-network view itself acts as the retry button.
		page.findViewById(id("gamehall_gift_nonet")).performClick();
		ListView list = (ListView) page.findViewById(id("gamehall_gift_list"));
		Run.until(() -> list.getVisibility() == View.VISIBLE);
		// Seven rows: row 0 is the summary counting three gifts, rows 1 to 3 are those gifts, row
		// 4 is the hot-gifts heading and rows 5 onward are hot gifts.
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("共有3个礼包", text(list.getAdapter().getView(0, null, list), "gamehall_gift_content"));
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("新手礼包", text(first, "gamehall_gift_title"));
		assertEquals("礼包余量：100", text(first, "gamehall_gift_param"));
		// Row 3 is the sold-out gift that is later used to test booking.
		assertEquals("礼包余量：0", text(list.getAdapter().getView(3, null, list), "gamehall_gift_param"));
		assertEquals("热门礼包", text(list.getAdapter().getView(4, null, list), "gamehall_gift_title"));
		assertEquals("三国英雄新服礼包", text(list.getAdapter().getView(5, null, list), "gamehall_gift_title"));
		assertTrue(Run.overTls("card/hotcard"));
	}

	@Test
	public void giftDetailReceivesShowingTheCardNumberBooksAndSaysWhenOffline() throws Exception {
		login();
		GiftListFragment gifts = (GiftListFragment) open("礼包");
		ListView list = (ListView) gifts.getView().findViewById(id("gamehall_gift_list"));
		Run.until(() -> list.getVisibility() == View.VISIBLE);
		// Position 1 is the first gift, with 100 left, so its detail offers a get button.
		list.performItemClick(null, 1, 1);
		GiftDetailActivity detail = opened(gifts.getActivity(), GiftDetailActivity.class);
		Run.until(() -> shown(detail, "gamehall_gift_get"));
		detail.findViewById(id("gamehall_gift_get")).performClick();
		Run.until(() -> shadowOf(detail.detailWebView).getLastLoadDataWithBaseURL().data.contains("卡号："));
		String code = Run.get("http://i.game.weibo.cn/appsvc/sdksvc/sinasdk1/card/mylist?uid=" + uid);
		String html = shadowOf(detail.detailWebView).getLastLoadDataWithBaseURL().data;
		// The card number sits between the three-character label and the closing font tag, so for
		// "卡号：ABC</font>" the substring is ABC, and it must appear in the server's list of this
		// user's cards.
		assertTrue(code.contains(html.substring(html.indexOf("卡号：") + 3, html.indexOf("</font>"))));
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

		list.performItemClick(null, 3, 3);
		GiftDetailActivity soldOut = opened(gifts.getActivity(), GiftDetailActivity.class);
		// A sold-out gift shows a book button instead of a get button.
		Run.until(() -> shown(soldOut, "gamehall_gift_book"));
		soldOut.findViewById(id("gamehall_gift_book")).performClick();
		Run.until(() -> "已预定".equals(text(soldOut.getWindow().getDecorView(), "gamehall_gift_book")));
		// Once the booking succeeds the button reads as booked and actionButton is disabled.
		assertFalse(soldOut.actionButton.isEnabled());

		list.performItemClick(null, 2, 2);
		GiftDetailActivity other = opened(gifts.getActivity(), GiftDetailActivity.class);
		Run.until(() -> shown(other, "gamehall_gift_get"));
		// Going offline after the detail has loaded makes only the get request fail, and that
		// failure is reported by a toast.
		online(false);
		other.findViewById(id("gamehall_gift_get")).performClick();
		assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cardBoxListsReceivedAndBookedCardsAndOpensOne() throws Exception {
		login();
		// Seeds one received card and one booked card for this user on the server before the box
		// is opened.
		Run.get("http://game.example/appsvc/sdksvc/sdk1/card/receive?uid=" + uid + "&cardid=102");
		Run.get("http://game.example/appsvc/sdksvc/sdk1/card/book?uid=" + uid + "&cardid=103");
		MineFragment mine = (MineFragment) open("我的");
		mine.getListView().performItemClick(null, 0, 0);
		// The box is built after going offline, so its first load shows networkErrorView.
		online(false);
		// The box is started for a result from the 我的 list, and Robolectric does not create
		// started activities, so it is built here from that intent.
		CardFragmentActivity box = Robolectric.buildActivity(CardFragmentActivity.class,
				shadowOf(mine.getActivity()).getNextStartedActivityForResult().intent).setup().get();
		assertEquals(View.VISIBLE, box.networkErrorView.getVisibility());
		online(true);
		box.networkErrorView.performClick();
		Run.until(() -> box.cardListView.getVisibility() == View.VISIBLE);
		// Only one mylist request is recorded, because the offline attempt never reached the
		// server.
		assertEquals(1, PlatformServer.requests("card/mylist").size());
		View card = box.cardListView.getAdapter().getView(0, null, box.cardListView);
		assertEquals("VIP礼包", text(card, "gamehall_card_left_title"));
		// The label is followed by a card number of twelve uppercase hex digits.
		assertTrue(text(card, "gamehall_card_left_detail").matches("卡号：[0-9A-F]{12}"));
		// The second tab shows the booked list, which is loaded separately.
		box.tabGroup.getChildAt(1).performClick();
		Run.until(() -> box.bookedCardListView.getVisibility() == View.VISIBLE);
		assertEquals("限量礼包", text(box.bookedCardListView.getAdapter().getView(0, null, box.bookedCardListView),
				"gamehall_card_left_title"));
		box.bookedCardListView.performItemClick(null, 0, 0);
		Intent opened = shadowOf(box).getNextStartedActivity();
		// The booked card opens the gift detail, passing the card id as the id extra.
		assertEquals("103", opened.getStringExtra("id"));
		GiftDetailActivity detail = Robolectric.buildActivity(GiftDetailActivity.class, opened).setup().get();
		Run.until(() -> shown(detail, "gamehall_gift_book"));
		assertEquals("已预定", text(detail.getWindow().getDecorView(), "gamehall_gift_book"));
		assertTrue(Run.overTls("card/mylist") && Run.overTls("card/mybookedlist"));
	}

	@Test
	public void eventsListAndBannerShowAndOpenTheDetailAndTheLink() throws Exception {
		login();
		ActivityListFragment events = (ActivityListFragment) open("活动");
		Run.until(() -> events.listView.getVisibility() == View.VISIBLE && events.listView.getAdapter().getCount() == 5);
		ListView list = events.listView;
		// Row 0 is the banner; tapping its image starts an intent whose data is the banner link.
		list.getAdapter().getView(0, null, list).findViewById(id("imageView")).performClick();
		assertEquals("http://community.example/ad/1", shadowOf(events.getActivity()).getNextStartedActivity().getDataString());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("登录送好礼", text(row, "title"));
		row.performClick();
		ActDetailActivity detail = opened(events.getActivity(), ActDetailActivity.class);
		ListView rows = (ListView) detail.findViewById(id("actlist"));
		// The detail counts as loaded once its three description rows appear.
		Run.until(() -> rows.getVisibility() == View.VISIBLE && rows.getAdapter().getCount() == 3);
		assertEquals("活动1说明第1条", text(rows.getAdapter().getView(0, null, rows), "textView"));

		PlatformServer.stop(); // the next detail can't be loaded and has no cache
		list.getAdapter().getView(2, null, list).performClick();
		ActDetailActivity failed = opened(events.getActivity(), ActDetailActivity.class);
		// With the server stopped and nothing cached, the detail shows the no-network view rather
		// than the no-data view.
		Run.until(() -> failed.noNetView.getVisibility() == View.VISIBLE);
		assertFalse(shown(failed, "nodataview"));
		// Restarted so that the server is running again when the test ends.
		PlatformServer.start();
	}

	@Test
	public void guidesLoadPageByPageAtTheFooterAndOpenTheDetailRetryingOffline() throws Exception {
		login();
		GuideListFragment guides = (GuideListFragment) open("攻略");
		// Pages hold ten guides, so two footer taps bring the count to 20 and then 23, the last
		// page holding three.
		Run.until(() -> guides.items.size() == 10);
		View footer = guides.listView.findViewById(id("xlistview_footer_content"));
		footer.performClick();
		Run.until(() -> guides.items.size() == 20);
		footer.performClick();
		Run.until(() -> guides.items.size() == 23);
		// One more tap after the short last page loads nothing, and the footer then reports that
		// everything is loaded.
		footer.performClick();
		Run.until(() -> text(footer, "xlistview_footer_hint_textview").equals("已经全部加载完毕"));
		assertEquals(23, guides.items.size());

		online(false);
		// Opening a guide while offline shows the no-network view first, and tapping that view
		// retries.
		guides.listView.performItemClick(null, 5, 5);
		GuideDetailActivity detail = opened(guides.getActivity(), GuideDetailActivity.class);
		assertEquals(View.VISIBLE, detail.noNetView.getVisibility());
		online(true);
		detail.noNetView.performClick();
		ViewGroup body = (ViewGroup) detail.findViewById(id("gamehall_guide_detail_layout"));
		// The body is expected to hold three child views once loaded, the first one holding the
		// summary text.
		Run.until(() -> body.getChildCount() == 3);
		assertTrue(((TextView) body.getChildAt(0)).getText().toString().startsWith("第5篇攻略的摘要"));
	}
}
