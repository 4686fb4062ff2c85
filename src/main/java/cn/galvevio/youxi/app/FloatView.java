package cn.galvevio.youxi.app;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.galvevio.youxi.util.ResourceUtils;

/**
 * 游戏大厅悬浮球：登录后显示在宿主Activity内容之上（decor view），releaseFloatView时移除。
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

	private final Activity activity;

	private ImageView ball = null;

	private FloatView(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 获取宿主Activity的悬浮球（每次只保留一个）
	 */
	public static FloatView getFloatView(Activity activity) {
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
		if (show && view.attachedToWindow && view.ball == null) {
			Activity activity = view.activity;
			Resources res = activity.getResources();
			view.ball = new ImageView(activity);
			view.ball.setImageResource(ResourceUtils.getDrawableId(activity, "gamehall_float_nor"));
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					res.getDimensionPixelSize(ResourceUtils.getDimenId(activity, "gamehall_float_width")),
					res.getDimensionPixelSize(ResourceUtils.getDimenId(activity, "gamehall_float_height")),
					Gravity.LEFT | Gravity.TOP);
			lp.leftMargin = res.getDimensionPixelSize(ResourceUtils.getDimenId(activity, "gamehall_float_x"));
			lp.topMargin = res.getDimensionPixelSize(ResourceUtils.getDimenId(activity, "gamehall_float_y"));
			((ViewGroup) activity.getWindow().getDecorView()).addView(view.ball, lp);
		}
		if (view.ball != null) {
			view.ball.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 移除悬浮球；没有显示时什么也不做
	 */
	public static void releaseFloatView() {
		FloatView view = floatView;
		floatView = null;
		redDotManager = null;
		if (view != null && view.ball != null) {
			((ViewGroup) view.ball.getParent()).removeView(view.ball);
			view.ball = null;
		}
	}
}
