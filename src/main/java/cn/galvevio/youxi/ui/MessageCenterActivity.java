/*
 * Message center screen that lists system messages ten per page in an XListView. load builds a
 * CacheRequest and hands it to a CacheManager together with a MessageCenterCacheResponse carrying
 * the load mode; that response object and the handler then fill messages and update the adapter.
 * reload, loadNextPage, stopLoading and refresh are what the listeners and handler call. messages
 * is the list the adapter shows, and page is the next page to ask for.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import cn.galvevio.youxi.cache.CacheManager;
import cn.galvevio.youxi.cache.CacheRequest;
import cn.galvevio.youxi.ui.pulltorefresh_reload_listview.XListView;
import cn.galvevio.youxi.util.BundleUtils;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResourceUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 消息中心: the system messages a page at a time, unread ones with a red dot.
 */
public final class MessageCenterActivity extends Activity {
	static final String URL = "https://api.sdk.example/appsvc/sdksvc.php";

	Handler handler;
	/**
	 * The same list object is given to the adapter, so changes to it show after
	 * notifyDataSetChanged.
	 */
	ArrayList messages = new ArrayList();
	/**
	 * Read by loadNextPage; reload requests page 1 without changing it.
	 */
	int page = 1;
	MessageCenterAdapter adapter;
	XListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "gamehall_messagecenter_layout"));
		handler = new MessageCenterHandler(this);
		listView = (XListView) findViewById(ResourceUtils.getViewId(this, "gamehall_messagecenter_listview"));
		adapter = new MessageCenterAdapter(this, messages);
		listView.setAdapter(adapter);
		listView.setListViewListener(new MessageCenterLoadListener(this));
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		listView.setLoadMoreEnabled(true);
		reload();
	}

	/** Requests one page; loadMode 0 replaces the list, 1 appends to it. */
	private void load(int pageNo, int loadMode) {
		CacheRequest request = new CacheRequest(URL);
		// The fixed command parameters come first. The common parameters are then copied key by
		// key, and the page number and a page size of 10 are added last.
		request.resetMode();
		request.addParam("sdk_ver", "sinasdk1");
		request.addParam("sdk_cmd", "messagelist");
		request.addParam("sdk_category", "message");
		Bundle params = BundleUtils.getCommonParams(this);
		for (String key : params.keySet()) {
			request.addParam(key, params.get(key));
		}
		request.addParam("page", pageNo);
		request.addParam("size", 10);
		new CacheManager(this, request, new MessageCenterCacheResponse(this, loadMode));
	}

	MessageItem parseMessageItem(JSONObject json) {
		// Each field is the string under the same-named key, except readFlag, which comes from
		// "isread".
		MessageItem item = new MessageItem(this);
		item.content = JsonUtils.getString(json, "content");
		item.icon = JsonUtils.getString(json, "icon");
		item.id = JsonUtils.getString(json, "id");
		item.link = JsonUtils.getString(json, "link");
		item.sender = JsonUtils.getString(json, "sender");
		item.title = JsonUtils.getString(json, "title");
		item.type = JsonUtils.getString(json, "type");
		item.readFlag = JsonUtils.getString(json, "isread");
		item.time = JsonUtils.getString(json, "time");
		return item;
	}

	void stopLoading() {
		// Both are stopped, since one call serves a refresh and a load-more alike.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/** Loads the first page anew. */
	void reload() {
		load(1, 0);
	}

	/** Redraws the rows after a message was marked read. */
	void refresh() {
		adapter.notifyDataSetChanged();
	}

	/** Loads the next page (after an error: the page that failed). */
	void loadNextPage() {
		load(page, 1);
	}
}
