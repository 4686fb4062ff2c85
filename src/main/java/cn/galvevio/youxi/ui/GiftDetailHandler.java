/*
 * Turns messages from the gift detail requests into screen changes on the main thread. Codes 10,
 * 11, -11 and -12 switch among the loading, no-data, content and no-network views, and code 11
 * also renders the detail JSON. Codes 0, 1, -2 and -1 answer a receive or book action, and each of
 * them first dismisses the progress dialog. The activity's isReceive flag is set by the click
 * listener before the request, and it decides whether a reply is read as a receive or as a
 * booking.
 */
package cn.galvevio.youxi.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.ResourceUtils;

import org.json.JSONObject;

/**
 * 礼包详情Handler
 */
final class GiftDetailHandler extends Handler {

    final GiftDetailActivity activity;

    GiftDetailHandler(GiftDetailActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 10: {
            activity.loadingView.setVisibility(View.GONE);
            activity.noDataView.setVisibility(View.GONE);
            activity.contentView.setVisibility(View.GONE);
            activity.noNetView.setVisibility(View.VISIBLE);
            break;
        }
        case 11: {
            activity.loadingView.setVisibility(View.GONE);
            activity.noDataView.setVisibility(View.GONE);
            activity.noNetView.setVisibility(View.GONE);
            activity.contentView.setVisibility(View.VISIBLE);
            // For this code msg.obj must be the parsed detail JSONObject, because the cast fails
            // on any other type.
            activity.showGiftDetail((JSONObject) msg.obj);
            break;
        }
        case -11: {
            activity.loadingView.setVisibility(View.GONE);
            activity.noDataView.setVisibility(View.GONE);
            activity.noNetView.setVisibility(View.VISIBLE);
            activity.contentView.setVisibility(View.GONE);
            break;
        }
        case -12: {
            activity.loadingView.setVisibility(View.GONE);
            activity.noDataView.setVisibility(View.GONE);
            activity.contentView.setVisibility(View.GONE);
            activity.noNetView.setVisibility(View.VISIBLE);
            break;
        }
        case 0: {
            activity.progressDialog.dismiss();
            // For code 0 msg.obj holds the raw response text, which is parsed so that a failed
            // receive can show the server's msg field.
            JSONObject json = JsonUtils.parseObject(msg.obj.toString());
            if (activity.isReceive) {
                Toast.makeText(activity, JsonUtils.getString(json, "msg"),
                        Toast.LENGTH_LONG).show();
            } else {
                // A failed booking shows a fixed message instead of the server text.
                Toast.makeText(activity, "预定失败", Toast.LENGTH_LONG).show();
            }
            break;
        }
        case 1: {
            activity.progressDialog.dismiss();
            if (activity.isReceive) {
                JSONObject json = JsonUtils.parseObject(msg.obj.toString());
                json = JsonUtils.getJSONObject(json, "data");
                // The card code is HTML-escaped before it goes inside markup, so characters such
                // as < or & show as text. String.valueOf turns a null code into the text null. The
                // line is appended to detailHtml and the whole page is reloaded.
                String code = "</br><font color=\"#FF0000\">卡号："
                        + TextUtils.htmlEncode(String.valueOf(JsonUtils.getString(json, "active_code")))
                        + "</font>";
                activity.detailWebView.loadDataWithBaseURL(null, activity.detailHtml + code,
                        "text/html", "UTF-8", null);
                Toast.makeText(activity, "领取成功", Toast.LENGTH_LONG).show();
            } else {// 预定
                // When skipBookedUpdate is set, the shared booked flag in GiftListFragment is left
                // unchanged. Otherwise booking rows in the list read as booked on their next tap.
                if (!activity.skipBookedUpdate) {
                    GiftListFragment.setBooked(true);
                }
                activity.actionButton.setText(ResourceUtils.getStringByName(activity, "gamehall_gift_booked"));
                activity.actionButton.setEnabled(false);
                Toast.makeText(activity, "预定成功", Toast.LENGTH_LONG).show();
            }
            break;
        }
        case -2: {// 其他失败
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "操作失败，未知错误", Toast.LENGTH_LONG).show();
            break;
        }
        case -1: {// 无网络
            activity.progressDialog.dismiss();
            Toast.makeText(activity,
                    ResourceUtils.getStringByName(activity, "gamehall_network_null"),
                    Toast.LENGTH_LONG).show();
            break;
        }
        default:
            break;
        }
    }

}
