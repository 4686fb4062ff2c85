/*
 * Three outcomes of authorization: completion with a Bundle, failure with its exception, or
 * cancellation.
 */
package cn.galvevio.youxi.pay.sdk;

import android.os.Bundle;

/**
 * Result of Wyx.authorize / accountSwitch; values carries at least the boolean "isLogin".
 */
public interface WyxAuthListener {
	void onComplete(Bundle values);

	void onFail(Exception e);

	void onCancel();
}
