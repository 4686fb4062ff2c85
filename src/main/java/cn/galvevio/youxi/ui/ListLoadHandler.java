/*
 * Handles the result codes posted by ActivityListResponseListener. For every code it first
 * re-reads the list and banner through AdUtil, then updates the screen. If the first screen came
 * from cache, it refreshes the existing adapter when there is content; otherwise it builds a new
 * adapter or shows the empty panel. Code -1 also shows the error panel with retry listeners when
 * nothing came from cache, and shows a toast either way.
 */
package cn.galvevio.youxi.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvevio.youxi.util.AdUtil;
import cn.galvevio.youxi.util.ResourceUtils;

final class ListLoadHandler extends Handler {

    final ActivityListFragment fragment;

    ListLoadHandler(ActivityListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Ignored once the fragment is detached.
        if (this.fragment.isAdded()) {
            final int what = msg.what;

            // Re-read for any message, error codes included.
            this.fragment.data = AdUtil.getActivityList(this.fragment.getActivity(),
                    "http://svc.example/appsvc/appsvc.php", this.fragment.listParams);
            this.fragment.topData = AdUtil.getAdPicture(this.fragment.getActivity(),
                    "http://api.example/appsvc/appsvc.php", this.fragment.topParams);

            // 如果数据是读取本地缓存得到的
            if (this.fragment.loadedFromCache) {
                if (!fragment.isDataEmpty()) {
                    this.fragment.adapter.setData(this.fragment.data, this.fragment.topData);
                    this.fragment.adapter.notifyDataSetChanged();
                }
            } else { // 从服务器获取的数据
                // With content, updateStateView switches from the loading panel to the list, and a
                // new adapter replaces the one from onActivityCreated.
                if (!this.fragment.isDataEmpty()) {
                    this.fragment.updateStateView();
                    this.fragment.adapter = new ActivityListAdapter(this.fragment.getActivity(), this.fragment.data,
                            this.fragment.topData);
                    this.fragment.listView.setAdapter(this.fragment.adapter);
                } else {
                    // With nothing to show, only the empty panel stays visible; for code -1 the
                    // block below swaps it for the error panel.
                    this.fragment.noDataView.setVisibility(View.VISIBLE);
                    this.fragment.loadingView.setVisibility(View.GONE);
                    this.fragment.listView.setVisibility(View.GONE);
                    this.fragment.netErrorView.setVisibility(View.GONE);
                }
            }

            // 出错
            if (what == -1) {
                if (!this.fragment.loadedFromCache) {
                    this.fragment.noDataView.setVisibility(View.GONE);
                    this.fragment.netErrorView.setVisibility(View.VISIBLE);
                    ImageView retryImage = (ImageView) this.fragment.netErrorView.findViewById(ResourceUtils.getViewId(this.fragment.getActivity(),
                            "gamehall_netpage_warning"));
                    TextView retryText = (TextView) this.fragment.netErrorView.findViewById(ResourceUtils.getViewId(this.fragment.getActivity(),
                            "gamehall_netpage_text"));
                    retryImage.setOnClickListener(new NetRetryImageClickListener(this));
                    retryText.setOnClickListener(new NetRetryTextClickListener(this));
                }
                Toast.makeText(
                        this.fragment.getActivity(),
                        ResourceUtils.getStringByName(this.fragment.getActivity(), "gamehall_network_null"),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
