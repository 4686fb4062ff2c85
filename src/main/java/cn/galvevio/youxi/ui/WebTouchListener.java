/*
 * Gives the WebView focus on any touch.
 */
package cn.galvevio.youxi.ui;

import android.view.MotionEvent;
import android.view.View;

final class WebTouchListener implements View.OnTouchListener {

    final BaseWebFragment fragment;

    WebTouchListener(BaseWebFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        this.fragment.webView.requestFocus();
        // Returning false leaves the event to the WebView, so scrolling and taps still work.
        return false;
    }
}
