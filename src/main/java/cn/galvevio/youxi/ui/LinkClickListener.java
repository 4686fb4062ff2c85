/*
 * Opens the banner entry's "link" value with an ACTION_VIEW intent, started from the adapter's
 * Activity, when the banner image is tapped.
 */
package cn.galvevio.youxi.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.galvevio.youxi.util.MapUtil;

import java.util.HashMap;

final class LinkClickListener implements View.OnClickListener {

    final ActivityListAdapter adapter;
    private final HashMap data;

    LinkClickListener(ActivityListAdapter adapter, HashMap data) {
        super();
        this.adapter = adapter;
        this.data = data;
    }

    public void onClick(View arg0) {
        String link = MapUtil.getString(this.data, "link");
        // An empty or missing link does nothing, so a banner without one ignores taps.
        if (TextUtils.isEmpty(link)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        this.adapter.activity.startActivity(intent);
    }
}
