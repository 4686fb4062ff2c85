/*
 * Keeps at most one float ball, tied to one host activity. getFloatView creates or replaces it,
 * showFloatView adds an ImageView to the activity's decor view and shows or hides it, and
 * releaseFloatView removes it. Clicking the ball toggles a menu placed to its right. The menu is
 * built from the server's visible items, or from the default ids and labels when there are none.
 * The static floatView and redDotManager are always created and cleared together. attachedToWindow
 * must be set before showFloatView(true) can add the ball.
 */
package cn.galvevio.youxi.app;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvevio.youxi.util.MenuConfig;
import cn.galvevio.youxi.util.MenuItem;
import cn.galvevio.youxi.util.ResourceUtils;

import java.util.ArrayList;

/**
 * 游戏大厅悬浮球：登录后显示在宿主Activity内容之上（decor view），点击打开菜单，releaseFloatView时移除。
 */
public final class FloatView {

	/**
	 * 红点管理，悬浮球存在时不为null
	 */
	public static RedDotManager redDotManager = null;

	private static FloatView floatView = null;

	/**
	 * 是否允许挂到窗口上显示
	 */
	public boolean attachedToWindow = false;

	final Activity activity;

	ImageView ball = null;

	/**
	 * 打开的菜单，关闭时为null
	 */
	ViewGroup menu = null;

	private FloatView(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 获取宿主Activity的悬浮球（每次只保留一个）
	 */
	public static FloatView getFloatView(Activity activity) {
		// Activities are compared by identity. A new activity instance, even of the same class,
		// releases the old ball and gets a fresh FloatView and RedDotManager, so red dot state is
		// not kept.
		if (floatView == null || floatView.activity != activity) {
			releaseFloatView();
			floatView = new FloatView(activity);
			redDotManager = new RedDotManager();
		}
		return floatView;
	}

	/**
	 * 显示或隐藏悬浮球；未获取或未attachedToWindow时不显示
	 */
	public static void showFloatView(boolean show) {
		FloatView view = floatView;
		if (view == null) {
			return;
		}
		// The ball is built once per FloatView. Later calls with show true only make it visible
		// again.
		if (show && view.attachedToWindow && view.ball == null) {
			Activity activity = view.activity;
			Resources res = activity.getResources();
			view.ball = new ImageView(activity);
			view.ball.setImageResource(ResourceUtils.getDrawableId(activity, "gamehall_float_nor"));
			// Size and margins come from dimension resources. With left|top gravity, the margins
			// are an offset from the decor view's top-left corner.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					res.getDimensionPixelSize(ResourceUtils.getDimenId(activity, "gamehall_float_width")),
					res.getDimensionPixelSize(ResourceUtils.getDimenId(activity, "gamehall_float_height")),
					Gravity.LEFT | Gravity.TOP);
			lp.leftMargin = res.getDimensionPixelSize(ResourceUtils.getDimenId(activity, "gamehall_float_x"));
			lp.topMargin = res.getDimensionPixelSize(ResourceUtils.getDimenId(activity, "gamehall_float_y"));
			((ViewGroup) activity.getWindow().getDecorView()).addView(view.ball, lp);
			view.ball.setOnClickListener(new FloatBallClickListener(view));
			// 菜单的服务器配置（模块列表），打开菜单时读取
			MenuConfig.requestMenuConfig(activity);
		}
		if (view.ball != null) {
			view.ball.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		// The menu is a separate child of the decor view, so hiding the ball must also close it.
		if (!show) {
			view.closeMenu();
		}
	}

	/**
	 * 打开菜单（服务器配置的可见菜单项，无配置时为默认菜单），已打开时关闭
	 */
	void toggleMenu() {
		if (menu != null) {
			closeMenu();
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(activity);
		menu = (ViewGroup) inflater.inflate(ResourceUtils.getLayoutId(activity, "gamehall_float_menu"), null);
		ArrayList<MenuItem> items = MenuConfig.loadVisibleMenuItems(activity);
		// Defaults are used only when the server list is empty. They pair menuIds with menuLabels
		// by index, so menuLabels must be at least as long as menuIds. Their icons are
		// gamehall_float_menu_item1, 2 and so on.
		int defaults = items.isEmpty() ? MenuConfig.menuIds.length : 0;
		for (int i = 0; i < defaults; i++) {
			MenuItem item = new MenuItem();
			item.id = MenuConfig.menuIds[i];
			item.name = MenuConfig.menuLabels[i];
			item.icon = activity.getResources().getDrawable(
					ResourceUtils.getDrawableId(activity, "gamehall_float_menu_item" + (i + 1)));
			items.add(item);
		}
		for (MenuItem item : items) {
			TextView itemView = (TextView) inflater.inflate(
					ResourceUtils.getLayoutId(activity, "gamehall_float_menu_item"), menu, false);
			itemView.setText(item.name);
			itemView.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
			itemView.setOnClickListener(new FloatMenuClickListener(this, item));
			menu.addView(itemView);
		}
		FrameLayout.LayoutParams ballLp = (FrameLayout.LayoutParams) ball.getLayoutParams();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
		// A ball at leftMargin 0 and width 48 puts the menu at leftMargin 48, at the ball's top.
		lp.leftMargin = ballLp.leftMargin + ballLp.width;
		lp.topMargin = ballLp.topMargin;
		((ViewGroup) ball.getParent()).addView(menu, lp);
	}

	void closeMenu() {
		if (menu != null) {
			((ViewGroup) menu.getParent()).removeView(menu);
			menu = null;
		}
	}

	/**
	 * 移除悬浮球；没有显示时什么也不做
	 */
	public static void releaseFloatView() {
		// The statics are cleared first, so the next getFloatView starts fresh even when no ball
		// was ever added.
		FloatView view = floatView;
		floatView = null;
		redDotManager = null;
		if (view != null && view.ball != null) {
			view.closeMenu();
			((ViewGroup) view.ball.getParent()).removeView(view.ball);
			view.ball = null;
		}
	}
}
