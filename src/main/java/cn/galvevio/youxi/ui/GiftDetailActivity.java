/*
 * Gift detail screen. onCreate reads the card id and title from the intent and sends the card/info
 * request, or posts message 10 when there is no network. GiftInfoResponseListener then hands the
 * parsed JSON to the handler, which is expected to call showGiftDetail. That method fills the
 * views, works out skipBookedUpdate and picks either the receive button or the book button. The
 * action listener and the handler shown here then share cardId, isReceive and the request
 * parameters.
 */
package cn.galvevio.youxi.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvevio.youxi.util.BundleUtils;
import cn.galvevio.youxi.util.ImageLoader;
import cn.galvevio.youxi.util.JsonUtils;
import cn.galvevio.youxi.util.NetworkUtil;
import cn.galvevio.youxi.util.ResourceUtils;
import cn.galvevio.youxi.util.ResponseListener;
import cn.galvevio.youxi.util.ThreadedRequester;

import java.util.Map;

import org.json.JSONObject;

/**
 * 礼包详情：礼包信息（card/info），领取或预定按钮
 */
public final class GiftDetailActivity extends Activity {

    /**
     * Read by GiftActionResponseListener to choose the receive path (true) or the book path
     * (false) for caching.
     */
    boolean isReceive;
    /** true when the gift is not this game's, so booking it leaves GiftListFragment.booked alone */
    boolean skipBookedUpdate;
    /**
     * Comes from the "map" extra's "id" when that extra exists, otherwise from the "id" extra. It
     * goes with both the info request and the action requests.
     */
    String cardId;
    /**
     * Detail and intro HTML without the card number; the number is added only to the copy shown in
     * the web view.
     */
    String detailHtml;
    WebView detailWebView;
    Button actionButton;
    ProgressDialog progressDialog;
    ThreadedRequester requester;
    /**
     * The listeners and the handler are created as fields because each one keeps this activity for
     * later callbacks.
     */
    ResponseListener actionListener = new GiftActionResponseListener(this);
    ResponseListener infoListener = new GiftInfoResponseListener(this);
    Handler handler = new GiftDetailHandler(this);
    View loadingView;
    View noDataView;
    View noNetView;
    View contentView;

    /** 每次返回新的公共参数 */
    final Bundle buildRequestParams() {
        // Callers add "cardid" to the returned bundle, so no call sees another call's additions.
        return BundleUtils.getCommonParams(this);
    }

    private View find(String name) {
        return findViewById(ResourceUtils.getViewId(this, name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "gamehall_gift_detail"));
        Map map = (Map) getIntent().getSerializableExtra("map");
        // A "map" extra takes priority for both the id and the title ("name"); without it the
        // plain "id" and "title" extras are used.
        cardId = map != null ? (String) map.get("id") : getIntent().getStringExtra("id");
        ((TextView) find("gamehall_detail_title_text")).setText(map != null ? (String) map.get("name")
                : getIntent().getStringExtra("title"));
        find("title_backbtn").setOnClickListener(new GiftDetailCloseListener(this));
        loadingView = find("gamehall_gift_loading");
        noDataView = find("gamehall_gift_nodata");
        noNetView = find("gamehall_gift_nonet");
        contentView = find("gamehall_gift_scrollview");
        detailWebView = (WebView) find("gamehall_detail_web");
        requester = new ThreadedRequester(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候…");

        Bundle infoParams = buildRequestParams();
        infoParams.putString("cardid", cardId);
        // The no-network view reuses these same parameters, so a retry sends exactly the first
        // request again.
        noNetView.setOnClickListener(new GiftDetailRefreshListener(this, infoParams));
        if (NetworkUtil.isNetworkConnected(this)) {
            requester.sendRequestWithBundle("http://game.example/appsvc/sdksvc/sdk1/card/info", infoParams,
                    infoListener);
        } else {
            handler.sendEmptyMessage(10);
        }
    }

    /** 显示card/info的结果：图标、名称、余量、详情网页和领取（有余量或已领取）或预定按钮 */
    final void showGiftDetail(JSONObject json) {
        // An empty id means the server knows no such card, so the no-data view takes the place of
        // the content.
        if (JsonUtils.getString(json, "id").length() == 0) {
            contentView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            return;
        }
        new ImageLoader(this, ResourceUtils.getDrawableId(this, "gamehall_gift_loading")).display("",
                JsonUtils.getString(json, "photo"), (ImageView) find("gamehall_gift_detail_logo"));
        ((TextView) find("gamehall_gift_detail_title")).setText(JsonUtils.getString(json, "name"));
        String left = JsonUtils.getString(json, "card_left");
        ((TextView) find("gamehall_gift_detail_content")).setText("礼包余量：" + left);
        detailHtml = JsonUtils.getString(json, "detail") + "<p>" + JsonUtils.getString(json, "act_intro") + "</p>";
        boolean received = JsonUtils.getBoolean(json, "received");
        String html = detailHtml;
        if (received) {
            // The card number is added only when "received" is true, in red, after the detail
            // HTML.
            html += "</br><font color=\"#FF0000\">卡号：" + JsonUtils.getString(json, "active_code") + "</font>";
        }
        detailWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        String appKey = JsonUtils.getString(json, "appkey");
        // True when the card's appkey differs from this app's "WYX_APPKEY" meta-data, so the card
        // belongs to another game.
        skipBookedUpdate = !appKey.equals(BundleUtils.getMetaData(this, "WYX_APPKEY"));
        // Receive button when the card was already received or any cards are left. For example,
        // card_left "0" with received false gives the book button. card_left "5" gives the receive
        // button, and received true with card_left "0" gives a disabled receive button.
        if (received || !"0".equals(left)) {
            actionButton = (Button) find("gamehall_gift_get");
            actionButton.setOnClickListener(new ReceiveGiftClickListener(this, cardId));
            if (received) {
                actionButton.setText(ResourceUtils.getStringByName(this, "gamehall_gift_received"));
                actionButton.setEnabled(false);
            }
        } else {
            actionButton = (Button) find("gamehall_gift_book");
            actionButton.setOnClickListener(new BookGiftClickListener(this, cardId, appKey));
            // An already booked card keeps its button visible but disabled, with the booked label.
            if (JsonUtils.getBoolean(json, "isbooked")) {
                actionButton.setText(ResourceUtils.getStringByName(this, "gamehall_gift_booked"));
                actionButton.setEnabled(false);
            }
        }
        actionButton.setVisibility(View.VISIBLE);
    }
}
