/*
 * Opens GuideDetailActivity for a tapped guide row, passing that row's id and title as extras.
 */
package cn.galvevio.youxi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Guidelist item listener
 * 
 */
final class GuideItemClickListener implements AdapterView.OnItemClickListener {
	GuideItemClickListener(GuideListFragment fragment1) {
		fragment = fragment1;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
		// The row position is shifted down by one before indexing items, so position 1 opens the
		// first guide.
		Map map = (Map) fragment.items.get(position - 1);
		Intent intent = new Intent();
		intent.putExtra("id", (String) map.get("id"));
		intent.putExtra("title", (String) map.get("title"));
		intent.setClass(fragment.getActivity(), GuideDetailActivity.class);
		fragment.getActivity().startActivity(intent);
	}

	final GuideListFragment fragment;
}
