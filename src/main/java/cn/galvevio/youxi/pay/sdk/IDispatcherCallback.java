/*
 * Package-private callback that receives a finished operation's result as a string.
 */
package cn.galvevio.youxi.pay.sdk;

interface IDispatcherCallback {
	void onFinished(String data);
}
