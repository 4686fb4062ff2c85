/*
 * Guide detail screen for the guide whose id comes in the "id" extra. requestDetail either posts
 * the cached body to the handler as message 1 or sends a request. It posts message 0 when there is
 * neither a usable cache nor a network. The handler and the retry listener lead back to
 * showGuideDetail and requestDetail, and showGuideDetail rebuilds the layout from the JSON.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvevio.youxi.cache.CacheUtils;
import cn.galvevio.youxi.util.ImageLoader;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.NetworkUtil;
import cn.galvevio.youxi.util.ResourceUtils;
import cn.galvevio.youxi.util.StringUtils;
import cn.galvevio.youxi.util.ThreadedRequester;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 攻略详情：正文和图片，缓存5分钟内或无网络时用缓存
 */
public final class GuideDetailActivity extends Activity {

	/**
	 * Both the request URL and part of the cache key, together with the id bundle.
	 */
	private static final String URL = "http://games.example/api/guidedetail";

	View loadingView;
	View errorView;
	View noNetView;
	Handler handler = new GuideDetailHandler(this);

	private View find(String name) {
		return findViewById(ResourceUtils.getViewId(this, name));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "gamehall_guide_detail"));
		((TextView) find("gamehall_guide_detail_title")).setText(getIntent().getStringExtra("title"));
		find("title_backbtn").setOnClickListener(new GuideDetailCloseListener(this));
		loadingView = find("gamehall_guide_datail_loading");
		errorView = find("gamehall_guide_datail_nodata");
		noNetView = find("gamehall_guide_datail_nonet");
		noNetView.setOnClickListener(new GuideDetailRetryListener(this));
		requestDetail();
	}

	final void requestDetail() {
		Bundle bundle = new Bundle();
		bundle.putString("id", getIntent().getStringExtra("id"));
		// The cache lookup uses the same URL and bundle as the request, so a stored response
		// matches this guide id.
		String cached = CacheUtils.getCachedBody(this, URL, bundle);
		boolean online = NetworkUtil.isNetworkConnected(this);
		// The cache is used when it is not blank and the device is offline or shouldDownload says
		// "GuideDetail" needs no new fetch. Online with a stale cache fetches again; offline with
		// a blank cache posts 0.
		if (!StringUtils.isBlank(cached) && (!online || !CacheUtils.shouldDownload(this, "GuideDetail"))) {
			handler.obtainMessage(1, cached).sendToTarget();
		} else if (online) {
			// The listener gets the bundle too, so the response can be cached under the same key.
			new ThreadedRequester(this).sendRequestWithBundle(URL, bundle, new GuideDetailListener(this, bundle));
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	/** 正文（HTML）一段文字，imgs每张一张图 */
	final void showGuideDetail(String response) {
		JSONObject json = JsonUtils.parseObject(response);
		String content = JsonUtils.getString(json, "content");
		// With no "content" the error view is shown, and whatever the layout held stays as it was.
		if (content.length() == 0) {
			errorView.setVisibility(View.VISIBLE);
			return;
		}
		ViewGroup layout = (ViewGroup) find("gamehall_guide_detail_layout");
		// Clears earlier views, so a repeated call replaces the text and images instead of adding
		// more.
		layout.removeAllViews();
		TextView text = (TextView) getLayoutInflater().inflate(
				ResourceUtils.getLayoutId(this, "gamehall_guide_detail_textview"), layout, false);
		text.setText(Html.fromHtml(content));
		layout.addView(text);
		ImageLoader loader = new ImageLoader(this, ResourceUtils.getDrawableId(this, "gamehall_guide_detail_loading"));
		JSONArray imgs = JsonUtils.getJSONArray(json, "imgs");
		// A missing "imgs" array leaves only the text; otherwise each entry gets its own ImageView
		// in array order.
		for (int i = 0; imgs != null && i < imgs.length(); i++) {
			ImageView image = (ImageView) getLayoutInflater().inflate(
					ResourceUtils.getLayoutId(this, "gamehall_guide_detail_imageview"), layout, false);
			loader.display("", imgs.optString(i), image);
			layout.addView(image);
		}
	}
}
