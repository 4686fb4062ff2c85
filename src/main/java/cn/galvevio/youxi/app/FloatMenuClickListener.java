/*
 * Click handler for one float menu item. It first closes the menu. Then it either boosts memory
 * for the item with id "-5", or opens GameHallActivity with the item's id as the "menuId" extra.
 */
package cn.galvevio.youxi.app;

import android.content.Intent;
import android.view.View;

import cn.galvevio.youxi.ui.GameHallActivity;
import cn.galvevio.youxi.util.MemoryUtil;
import cn.galvevio.youxi.util.MenuItem;

/**
 * 点击悬浮菜单项：加速清理内存，其余打开游戏大厅对应的标签页
 */
final class FloatMenuClickListener implements View.OnClickListener {

	private final FloatView floatView;

	private final MenuItem item;

	FloatMenuClickListener(FloatView floatView, MenuItem item) {
		this.floatView = floatView;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Closing comes first, so the menu is removed whichever branch runs.
		floatView.closeMenu();
		// The id is compared as a string, and "-5" is the only id that does not open the hall.
		if (item.id.equals("-5")) {
			MemoryUtil.boostMemory(floatView.activity);
		} else {
			Intent intent = new Intent(floatView.activity, GameHallActivity.class);
			intent.putExtra("menuId", item.id);
			floatView.activity.startActivity(intent);
		}
	}
}
