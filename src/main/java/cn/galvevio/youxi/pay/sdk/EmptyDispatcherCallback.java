/*
 * Dispatcher callback whose onFinished discards the message; showFloatView uses it where no result
 * is needed.
 */
package cn.galvevio.youxi.pay.sdk;

/**
 * 空操作回调接口
 */
final class EmptyDispatcherCallback implements IDispatcherCallback {
	final Wyx wyx;

	EmptyDispatcherCallback(Wyx wyx) {
		this.wyx = wyx;
	}

	public final void onFinished(String data) {
	}
}
