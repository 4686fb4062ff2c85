/*
 * Click handler for the float ball. Every tap goes to FloatView.toggleMenu, so taps open and close
 * the menu in turn.
 */
package cn.galvevio.youxi.app;

import android.view.View;

/**
 * 点击悬浮球：打开或关闭菜单
 */
final class FloatBallClickListener implements View.OnClickListener {

	private final FloatView floatView;

	FloatBallClickListener(FloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public void onClick(View v) {
		floatView.toggleMenu();
	}
}
