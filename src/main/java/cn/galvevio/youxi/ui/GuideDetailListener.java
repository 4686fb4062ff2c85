/*
 * Receives the guide detail response and turns it into messages for GuideDetailActivity's handler.
 * A body that parses as JSON is stored in the cache under the request address and bundle, the
 * detail cache time is stamped, and the raw string is sent as message 1. Blank or unparsable
 * bodies, and failed requests, are mapped by error code to message 0 or -1.
 */
package cn.galvevio.youxi.ui;

import android.os.Bundle;
import android.os.Message;

import cn.galvevio.youxi.cache.CacheUtils;
import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.util.AccountErrorHelper;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResponseListener;
import cn.galvevio.youxi.util.StringUtils;

import org.json.JSONObject;

/**
 * 攻略详情Listener
 * 
 */
final class GuideDetailListener implements ResponseListener {

	/**
	 * 攻略详情Activity对象
	 */
	final GuideDetailActivity activity;

	/**
	 * 参数
	 */
	private final Bundle bundle;

	/**
	 * 初始化一个攻略详情Listener
	 * 
	 * @param activity
	 * @param bundle
	 */
	GuideDetailListener(GuideDetailActivity activity, Bundle bundle) {
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public final void onComplete(String response) {
		try {
			if (StringUtils.isBlank(response)) {
				throw new JsonParseException("parse json, output is null");
			}
			// Only a body that parses reaches the caching below, so an unparsable one never
			// replaces a stored copy.
			JSONObject json = JsonUtils.parseObject(response);
			if (json == null) {
				throw new JsonParseException("parse json, output is null");
			}
			// 缓存数据
			CacheUtils.saveCache(this.activity, "http://games.example/api/guidedetail", bundle,
					response);
			CacheUtils.setLastCacheTime(this.activity, "GuideDetail");
			if (!StringUtils.isBlank(response)) {
				Message message = Message.obtain();
				message.what = 1;
				message.obj = response;
				this.activity.handler.sendMessage(message);
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
			String errorCode = AccountErrorHelper.getErrorCode(e);
			// The two codes checked here send 0, and every other code sends -1, the same split
			// that onFail uses.
			if (errorCode.equals("-1002") || errorCode.equals("-1001")) {
				this.activity.handler.sendEmptyMessage(0);
			} else {
				this.activity.handler.sendEmptyMessage(-1);
			}
		}
	}

	/**
	 * 异常处理
	 */
	@Override
	public final void onFail(Exception e) {
		String errorCode = AccountErrorHelper.getErrorCode(e);
		if (errorCode.equals("-1002") || errorCode.equals("-1001")) {
			this.activity.handler.sendEmptyMessage(0);
		} else {
			this.activity.handler.sendEmptyMessage(-1);
		}
	}
}
