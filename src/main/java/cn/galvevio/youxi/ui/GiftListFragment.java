/*
 * Shows the gift list together with its loading, no-data and no-network views. onCreateView builds
 * the views, binds the shared items list to GiftAdapter and calls requestGifts. requestGifts
 * either replays a cached hot-card response or fetches it over the network. Results reach
 * GiftListHandler on the main thread, which fills items and picks the visible view, and
 * GiftListResponseListener writes the cache that later calls read. The static booked flag is
 * shared by all instances: the response listener and GiftDetailHandler write it, and a row tap
 * reads it.
 */
package cn.galvevio.youxi.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.galvevio.youxi.cache.CacheUtils;
import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.util.BundleUtils;
import cn.galvevio.youxi.util.ChannelUtils;
import cn.galvevio.youxi.util.MD5Util;
import cn.galvevio.youxi.util.NetworkUtil;
import cn.galvevio.youxi.util.PhoneUtils;
import cn.galvevio.youxi.util.ResourceUtils;
import cn.galvevio.youxi.util.StringUtils;
import cn.galvevio.youxi.util.ThreadedRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包列表视图
 */
public final class GiftListFragment extends Fragment {

    /**
     * Cache timing key. It must equal the name GiftListResponseListener passes to
     * setLastCacheTime, or shouldDownload would check a different entry.
     */
    final private String tag;
    /**
     * These values match the message codes GiftListHandler handles: 0 means no network, 1 loaded
     * and 2 no data.
     */
    final private int stateNoNet;
    final private int stateLoaded;
    final private int stateNoData;

    private ListView listView;
    private ThreadedRequester asyncRequester;
    private View loadingView;
    private View noNetView;
    private View noDataView;

    GiftAdapter adapter;

    Wyx wyxSdk;
    /**
     * This is the same list instance the adapter holds, so the handler updates it in place and
     * then notifies the adapter.
     */
    List items;

    Handler handler;

    String hotCardResponse;

    /**
     * 是否预定过礼包
     */
    static boolean booked;

    public GiftListFragment() {
        tag = "GiftFragmentList";
        stateNoNet = 0;
        stateLoaded = 1;
        stateNoData = 2;
        handler = new GiftListHandler(this);
    }

    public static void setBooked(boolean isBooked) {
        booked = isBooked;
    }

    /**
     * 设置列表及加载中、无数据、无网络视图的可见性
     * 
     * @param baselistVisibility
     * @param loadingVisibility
     * @param noDataVisibility
     * @param noNetVisibility
     */
    final void setSectionVisibility(boolean baselistVisibility,
            boolean loadingVisibility, boolean noDataVisibility,
            boolean noNetVisibility) {
        if (baselistVisibility)
            listView.setVisibility(View.VISIBLE);
        else
            listView.setVisibility(View.GONE);
        if (loadingVisibility)
            loadingView.setVisibility(View.VISIBLE);
        else
            loadingView.setVisibility(View.GONE);
        if (noDataVisibility)
            noDataView.setVisibility(View.VISIBLE);
        else
            noDataView.setVisibility(View.GONE);
        if (noNetVisibility)
            noNetView.setVisibility(View.VISIBLE);
        else
            noNetView.setVisibility(View.GONE);
    }

    final void requestGifts() {
        // Only the loading view shows while the request is in flight.
        setSectionVisibility(false, true, false, false);
        Bundle params = new Bundle();
        String imei = PhoneUtils.getIMEI(getActivity());
        String imei_base64 = new String(Base64.encode(imei.getBytes(),
                Base64.DEFAULT));
        String appKey = BundleUtils.getMetaData(getActivity(), "WYX_APPKEY");
        // The same params bundle is passed to the cache read here and, through
        // GiftListResponseListener, to the cache write.
        params.putString("uid", Wyx.getInstance(getActivity())
                .getLoginUID(getActivity()));
        params.putString("token", Wyx.getInstance(getActivity()).getToken());
        params.putString("machineid", MD5Util.encrypt(imei));
        params.putString("machineidbase64", imei_base64);
        params.putString("appkey", appKey);
        params.putString("channelid", ChannelUtils.getChannel(getActivity()));
        // 读取缓存
        hotCardResponse = CacheUtils.getCachedBody(getActivity(),
                "http://game.example/appsvc/sdksvc/sdk1/card/hotcard",
                params);
        // The cached body is used when one exists and either the cache is not yet due for a
        // refresh or there is no network. For example, a stored body shown while offline replaces
        // the no-network view. With no cache, or with a refresh due, the request goes online, or
        // message 0 shows the no-network view when offline.
        if (!StringUtils.isBlank(hotCardResponse)
                && (!CacheUtils.shouldDownload(getActivity(), tag) || !NetworkUtil
                        .isNetworkConnected(getActivity()))) {
            if (StringUtils.isBlank(hotCardResponse)
                    && !NetworkUtil.isNetworkConnected(getActivity()))
                handler.sendEmptyMessage(stateNoNet);
            else
                handler.post(new CachedGiftListLoader(this));

        } else
            // 从网络获取内容
            if (!NetworkUtil.isNetworkConnected(getActivity()))
                handler.sendEmptyMessage(stateNoNet);
            else
                asyncRequester
                        .sendRequestWithBundle(
                                "https://game.example/appsvc/sdksvc/sdk1/card/hotcard",
                                params, new GiftListResponseListener(this, params));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Must be created before requestGifts runs at the end of this method, because requestGifts
        // uses it for the network fetch.
        asyncRequester = new ThreadedRequester(getActivity());
        View view = inflater.inflate(
                ResourceUtils.getLayoutId(getActivity(), "gamehall_gift"), null);

        wyxSdk = Wyx.getInstance(getActivity());

        loadingView = view.findViewById(ResourceUtils.getViewId(getActivity(),
                "gamehall_gift_loading"));
        noDataView = view.findViewById(ResourceUtils.getViewId(getActivity(),
                "gamehall_gift_nodata"));
        noNetView = view.findViewById(ResourceUtils.getViewId(getActivity(),
                "gamehall_gift_nonet"));
        // Tapping the no-network view retries through GiftListRetryClickListener.
        noNetView.setOnClickListener(new GiftListRetryClickListener(this));

        listView = (ListView) view.findViewById(ResourceUtils.getViewId(getActivity(),
                "gamehall_gift_list"));
        items = new ArrayList(); 
        adapter = new GiftAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GiftItemClickListener(this));

        // Called last because setSectionVisibility and the handler need the views, items and
        // adapter set up above.
        requestGifts();
        return view;
    }
}
