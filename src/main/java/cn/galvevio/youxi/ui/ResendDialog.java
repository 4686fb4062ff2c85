/*
 * Confirmation dialog without a title for resending feedback. onCreate inflates the resend layout
 * by resource name, wires the confirm button to the callback, and wires the cancel button to plain
 * dismissal.
 */
package cn.galvevio.youxi.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import cn.galvevio.youxi.util.ResourceUtils;

public final class ResendDialog extends Dialog {
    private Context context;
    private Button confirmButton;
    private Button cancelButton;
    ResendCallback callback;

    /**
     * @param context
     *            上下文
     */
    public ResendDialog(Context context, ResendCallback aCallback) {
        super(context);
        this.context = context;
        this.callback = aCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置没有标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId(context,
                "gamehall_feedback_resend_dialog"));
        // The buttons are looked up by name at runtime, so the layout must contain views with
        // these ids, or the setOnClickListener calls below throw.
        confirmButton = (Button) findViewById(ResourceUtils.getViewId(context,
                "gamehall_feedback_re_send_enter"));
        cancelButton = (Button) findViewById(ResourceUtils.getViewId(context,
                "gamehall_feedback_re_send_cancel"));
        confirmButton.setOnClickListener(new ResendConfirmListener(this));
        cancelButton.setOnClickListener(new ResendCancelListener(this));
    }

}
