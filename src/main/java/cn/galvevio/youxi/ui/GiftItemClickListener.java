/*
 * Opens GiftDetailActivity for a tapped list row, passing the row's map as the "map" extra.
 */
package cn.galvevio.youxi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

final class GiftItemClickListener implements AdapterView.OnItemClickListener {

    final GiftListFragment fragment;

    GiftItemClickListener(GiftListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        Map map = (Map) fragment.items.get(position);

        // Type 1 rows (the count header) and type 3 rows (the hot-card separator), both built by
        // GiftListResponseListener, are not gifts and ignore taps.
        if (!((String) map.get("type")).toString().equals("1")
                && !((String) map.get("type")).toString().equals(
                        "3")) {
            if (((String) map.get("type")).toString().equals("2"))// 设置预定状态
                map.put("isbooked", GiftListFragment.booked + "");
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), GiftDetailActivity.class);
            intent.putExtra("map", (HashMap) map);
            fragment.getActivity().startActivity(intent);
        }
    }

}
