/*
 * Shows a paged list of guides, loaded either from the network or from a cached body. onAttach
 * creates the requester before onCreateView builds the views and calls loadPage for page 1.
 * loadPage picks the source: a network request answered through GuideListResponseListener, or a
 * CachedGuideLoader posted to the handler. Both report through GuideListHandler, which fills the
 * items list shared with the adapter and sets nextPage from page, while pageCount, read from each
 * response, ends the paging.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvevio.youxi.cache.CacheUtils;
import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.ui.pulltorefresh_reload_listview.XListView;
import cn.galvevio.youxi.util.ChannelUtils;
import cn.galvevio.youxi.util.NetworkUtil;
import cn.galvevio.youxi.util.PhoneUtils;
import cn.galvevio.youxi.util.ResourceUtils;
import cn.galvevio.youxi.util.StringUtils;
import cn.galvevio.youxi.util.ThreadedRequester;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 攻略列表Fragment
 * 
 */
public final class GuideListFragment extends Fragment {

	/**
	 * 显示状态-网络异常
	 */
	static final int stateNetError = 0;

	/**
	 * 显示状态-加载完成
	 */
	static final int stateLoaded = 1;

	/**
	 * 显示状态-加载失败
	 */
	static final int stateFailed = 2;

	/**
	 * 显示状态-全部加载完成
	 */
	static final int stateNoMore = 3;

	/**
	 * 缓存时间标识
	 */
	private final String cacheKey = "guide_list";

	/**
	 * 线程化请求器
	 */
	private ThreadedRequester requester;

	/**
	 * 无数据View
	 */
	View emptyView;

	/**
	 * 无网络View
	 */
	View noNetView;

	/**
	 * 加载中View
	 */
	View loadingView;

	/**
	 * 列表适配器对象
	 */
	GuideListAdapter adapter;

	/**
	 * 当前请求的页
	 */
	int page = 1;

	/**
	 * 下一请求页
	 */
	int nextPage = 1;

	/**
	 * 每页个数
	 */
	private int pageSize = 10;

	/**
	 * 总页数
	 */
	int pageCount = 1;

	/**
	 * 列表数据
	 */
	List items;
	/**
	 * 缓存的响应内容
	 */
	String response;

	/**
	 * listview对象
	 */
	XListView listView;

	/**
	 * 获取SDK参数
	 * 
	 * @param context
	 * @return
	 */
	private static String buildSdkParams(Context context) {
		// 构造SDK参数字符串
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		// Values are joined in insertion order, which LinkedHashMap keeps, and only the values
		// enter the string, not the keys.
		map.put("imei", PhoneUtils.getIMEI(context));
		map.put("manufacturer", android.os.Build.MANUFACTURER);
		map.put("model", android.os.Build.MODEL);
		map.put("version", android.os.Build.VERSION.RELEASE);
		map.put("channel", ChannelUtils.getChannel(context));
		map.put("package", context.getPackageName());
		map.put("appKey", Wyx.getInstance(context).getAppKey());

		StringBuffer sb = new StringBuffer();
		Iterator iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			sb.append((String) entry.getValue()).append("|");
		}
		// Each value is followed by a bar, so with seven values the buffer reads v1|v2|...|v7|
		// before this call.
		StringUtils.removeTrailingSeparator(sb);
		return sb.toString();
	}

	/**
	 * 加载攻略列表
	 * 
	 * @return
	 */
	final boolean loadPage() {
		// Example: after page 3 of a 3-page list, nextPage is 4, so no request is made and the
		// handler is told there is nothing more; this is the only path that returns false.
		if (nextPage > pageCount) {
			handler.sendEmptyMessage(stateNoMore);
			return false;
		}
		Bundle bundle = new Bundle();
		bundle.putString("page", String.valueOf(nextPage));
		bundle.putString("limit", String.valueOf(pageSize));

		bundle.putString("package_name", getActivity().getPackageName());
		// 放置sdk参数
		bundle.putString("sinasdkparams", buildSdkParams(getActivity()));
		// The cache lookup key includes this bundle, so each page number has its own cached body,
		// and the response listener saves with the same bundle.
		response = CacheUtils.getCachedBody(getActivity(),
				"http://games.example/api/guidelist", bundle);

		// A blank cached body, or shouldDownload for this fragment's cache key, sends the flow
		// toward the network.
		if (StringUtils.isBlank(response)
				|| CacheUtils.shouldDownload(getActivity(), cacheKey)) {
			// 需要加载新的数据，根据网络状态判断是否能够请求到网络
			if (NetworkUtil.isNetworkConnected(getActivity())) {
				this.requester.sendRequestWithBundle("http://games.example/api/guidelist",
						bundle, new GuideListResponseListener(this, bundle));
				return true;
			}
			// 无网络，如果缓存有数据，优先加载使用缓存数据
			if (StringUtils.isBlank(response) && !NetworkUtil.isNetworkConnected(getActivity())) {
				// Reached only without a network and with nothing cached; a non-blank stale body
				// skips this and falls through to the cached path.
				handler.sendEmptyMessage(stateNetError);
				return true;
			}
		}
		// 从缓存取得数据
		handler.post(new CachedGuideLoader(this));
		// The posted loader parses later on the handler's thread, so true here means only that a
		// load was started.
		return true;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// loadPage sends through this requester, so it has to exist before onCreateView calls
		// loadPage.
		this.requester = new ThreadedRequester(activity);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(
				ResourceUtils.getLayoutId(getActivity(), "gamehall_guide"), null);
		this.loadingView = view.findViewById(ResourceUtils.getViewId(getActivity(),
				"gamehall_guide_loading"));

		this.emptyView = view.findViewById(ResourceUtils.getViewId(getActivity(),
				"gamehall_guide_nodata"));

		this.noNetView = view.findViewById(ResourceUtils.getViewId(getActivity(),
				"gamehall_guide_nonet"));
		this.noNetView.setOnClickListener(new GuideListRetryListener(this));
		// This list is shared by reference with the adapter; GuideListHandler clears and appends
		// to it, then notifies the adapter.
		this.items = new ArrayList();

		this.adapter = new GuideListAdapter(getActivity(), this.items);
		this.listView = (XListView) view.findViewById(ResourceUtils.getViewId(getActivity(),
				"gamehall_guide_list"));
		this.listView.setAdapter(this.adapter);
		this.listView.setLoadMoreEnabled(true);
		this.listView.setListViewListener(new GuideListLoadMoreListener(this));
		this.listView.reset();
		this.listView.setOnItemClickListener(new GuideItemClickListener(this));

		this.loadingView.setVisibility(View.VISIBLE);
		this.listView.setVisibility(View.GONE);
		// Resetting nextPage makes each newly created view start again from page 1.
		this.nextPage = 1;
		loadPage();
		return view;
	}

	/**
	 * 列表状态Handler
	 */
	Handler handler = new GuideListHandler(this);
}
