/*
 * Wraps the caller's order listener. Every response is first passed on unchanged. If the JSON has
 * no non-empty "code" field, the order id is built into a payment page URL and sent as message 1
 * to the handler, which opens the web view. A non-empty code marks a failed order and is only
 * logged.
 */
package cn.galvevio.youxi.pay.sdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.galvevio.youxi.util.CommonParams;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResponseListener;

import org.json.JSONObject;

final class OrderResponseListener implements ResponseListener {

	private final ResponseListener listener;

	private final Handler handler;

	final Wyx wyx;

	OrderResponseListener(Wyx wyx, ResponseListener listener, Handler handler) {
		this.wyx = wyx;
		this.listener = listener;
		this.handler = handler;
	}

	public final void onComplete(String response) {
		// The caller sees the raw response before the payment page is opened, including on
		// failure.
		listener.onComplete(response);
		JSONObject json = JsonUtils.parseObject(response);
		String error = JsonUtils.getString(json, "code");
		if (!TextUtils.isEmpty(error)) {
			Log.e("WyxSDK", response);
		} else {
			Bundle parameter = new Bundle();
			String order_id = JsonUtils.getString(json, "order_id");
			parameter.putString("order_id", order_id);
			parameter.putString("ru", "wyxandroidsdk://callback");
			StringBuffer requestUrl = new StringBuffer();
			// 构造URL
			requestUrl.append("https://api.example/pay.php?" + "method="
					+ "page&");
			requestUrl.append(CommonParams.encodeUrl(parameter));
			Log.i("WyxSDK", "order_id:" + order_id);
			// Posting through the handler moves the page opening onto the thread whose looper the
			// handler was created on.
			Message msg = handler.obtainMessage(1);
			Bundle data = new Bundle();
			data.putString("url", requestUrl.toString());
			data.putString("order_id", order_id);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	public final void onFail(Exception e) {
		e.printStackTrace();
		listener.onFail(e);
	}
}
