/*
 * A CheckBox subclass that only provides the constructor used when it is inflated from a layout,
 * and adds no behaviour of its own.
 */
package cn.galvevio.youxi.pay.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 布局里使用的CheckBox（gamehall_account_binding的"不再提示"）
 */
public class CheckBoxWithPaddingFix extends CheckBox {
    public CheckBoxWithPaddingFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
