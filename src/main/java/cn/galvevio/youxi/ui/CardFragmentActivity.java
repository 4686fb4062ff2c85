/*
 * A card box with two tabs. A RadioGroup switches between the user's cards and the booked cards,
 * each in its own ListView backed by cardList or bookedCardList. Tab changes go to
 * CardTabCheckedListener and taps on the network-error view go to CardListClickListener. Results
 * come back as Handler messages to handleMessage, which decides which of the content, loading,
 * network-error, list and empty views show. cardListLoaded and bookedLoaded record which tab
 * already has data.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.galvevio.youxi.util.ResourceUtils;
import cn.galvevio.youxi.util.ThreadedRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * 存卡箱：我的卡（card/mylist）和预定的卡（card/mybookedlist）两个标签，各自首次选中时加载
 */
public final class CardFragmentActivity extends Activity implements Handler.Callback {

	RadioGroup tabGroup;
	/** 0 加载中，1 我的卡已加载，2 预定的卡已加载，-2 失败 */
	Handler handler = new Handler(this);
	ThreadedRequester requester;
	/**
	 * The adapters keep these list objects, so new data has to be added into them, not put in
	 * place of them, for notifyDataSetChanged to show it.
	 */
	List cardList = new ArrayList();
	List bookedCardList = new ArrayList();
	ListView cardListView;
	ListView bookedCardListView;
	View cardEmptyView;
	View bookedEmptyView;
	View networkErrorView;
	View tabContent;
	boolean cardListLoaded;
	boolean bookedLoaded;
	private View loadingView;
	private BaseAdapter cardAdapter;
	private BaseAdapter bookedAdapter;

	private View find(String name) {
		return findViewById(ResourceUtils.getViewId(this, name));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "gamehall_card"));
		requester = new ThreadedRequester(this);
		find("gamehall_card_button_back").setOnClickListener(new CloseCardBoxListener(this));
		tabContent = find("gamehall_card_tabContent");
		loadingView = find("gamehall_card_list_loading");
		cardEmptyView = find("gamehall_card_nodata");
		// Both tabs share one empty view, so handleMessage drives it from whichever tab is
		// checked.
		bookedEmptyView = cardEmptyView;
		networkErrorView = find("gamehall_card_nonet");
		networkErrorView.setOnClickListener(new CardListClickListener(this));
		cardListView = (ListView) find("gamehall_card_list_left");
		cardAdapter = new CardLeftAdapter(this, cardList);
		cardListView.setAdapter(cardAdapter);
		cardListView.setOnItemClickListener(new CardItemClickListener(this));
		bookedCardListView = (ListView) find("gamehall_card_list_right");
		bookedAdapter = new BookedCardAdapter(this, bookedCardList);
		bookedCardListView.setAdapter(bookedAdapter);
		bookedCardListView.setOnItemClickListener(new BookedCardItemClickListener(this));
		tabGroup = (RadioGroup) find("gamehall_card_group");
		tabGroup.setOnCheckedChangeListener(new CardTabCheckedListener(this));
		// 直接选中按钮：RadioGroup.check会让监听器回调两次，列表加载两次
		((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Message -2 hides the tab content and shows the network-error view; every other code does
		// the reverse.
		tabContent.setVisibility(msg.what == -2 ? View.GONE : View.VISIBLE);
		networkErrorView.setVisibility(msg.what == -2 ? View.VISIBLE : View.GONE);
		// The loading view shows for code 0 only.
		loadingView.setVisibility(msg.what == 0 ? View.VISIBLE : View.GONE);
		if (msg.what == 1) {
			cardListLoaded = true;
			cardAdapter.notifyDataSetChanged();
		} else if (msg.what == 2) {
			bookedLoaded = true;
			bookedAdapter.notifyDataSetChanged();
		}
		// only the checked tab's list, or its empty view, shows
		boolean left = tabGroup.getCheckedRadioButtonId() == tabGroup.getChildAt(0).getId();
		// ready needs a positive code and a loaded list for the checked tab. For example, message
		// 2 arriving while the left tab is checked shows the left list only if cardListLoaded was
		// set earlier; otherwise both lists and the empty view are hidden.
		boolean ready = msg.what > 0 && (left ? cardListLoaded : bookedLoaded);
		boolean empty = (left ? cardList : bookedCardList).isEmpty();
		cardListView.setVisibility(left && ready && !empty ? View.VISIBLE : View.GONE);
		bookedCardListView.setVisibility(!left && ready && !empty ? View.VISIBLE : View.GONE);
		// The shared empty view shows when the checked tab has loaded but its list holds nothing.
		cardEmptyView.setVisibility(ready && empty ? View.VISIBLE : View.GONE);
		return true;
	}
}
