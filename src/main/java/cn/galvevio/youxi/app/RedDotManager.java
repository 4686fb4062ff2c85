/*
 * Keeps one red dot TextView per key. bind shows the dot at once if news marks that key true, and
 * hides it otherwise. A later bind for the same key replaces the stored view.
 */
package cn.galvevio.youxi.app;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

/**
 * 按key保存红点TextView，该key有新消息时显示
 */
public final class RedDotManager {

	private final HashMap<String, TextView> dots = new HashMap<String, TextView>();

	/**
	 * 有新消息的key
	 */
	final HashMap<String, Boolean> news = new HashMap<String, Boolean>();

	public void bind(String key, TextView dot) {
		dots.put(key, dot);
		dot.setVisibility(Boolean.TRUE.equals(news.get(key)) ? View.VISIBLE : View.INVISIBLE);
	}
}
