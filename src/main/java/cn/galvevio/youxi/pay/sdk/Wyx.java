/*
 * Singleton entry point a host game uses for login, account switching, orders, version checks, the
 * floating view and exit. getInstance builds it once from the first context: it reads the app key
 * and secret from manifest metadata and loads the saved user into token, userName and userId.
 * Login and switching post to handlers that start screens under request code 32988 and park the
 * listener in authListener. The host must forward onActivityResult to authorizeCallBack so that
 * listener is called. Orders are signed with appSecret and sent through ThreadedRequester; the
 * activity variant then opens the payment page via OrderResponseListener and PaymentWebHandler.
 */
package cn.galvevio.youxi.pay.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.galvevio.youxi.app.FloatView;
import cn.galvevio.youxi.pay.sdk.ui.view.WebViewDialog;
import cn.galvevio.youxi.pay.sdk.util.CurrentAccount;
import cn.galvevio.youxi.pay.sdk.util.UserBean;
import cn.galvevio.youxi.stat.StatLogger;
import cn.galvevio.youxi.ui.CommonDialog;
import cn.galvevio.youxi.util.ChannelUtils;
import cn.galvevio.youxi.util.CommonParams;
import cn.galvevio.youxi.util.EncryptUtil;
import cn.galvevio.youxi.util.MD5Util;
import cn.galvevio.youxi.util.MemoryUtil;
import cn.galvevio.youxi.util.PhoneUtils;
import cn.galvevio.youxi.util.PopupManager;
import cn.galvevio.youxi.util.ResourceUtils;
import cn.galvevio.youxi.util.ResponseListener;
import cn.galvevio.youxi.util.ThreadedRequester;

import com.igexin.slavesdk.MessageManager;

/**
 * 第三方应用与游戏大厅进行接口交互的类库
 * 
 */
public class Wyx {

	/**
	 * Package-visible so AuthHandler and PaymentWebHandler reach the shared object; assigned in
	 * getInstance.
	 */
	static Wyx instance = null;

	// 上下文对象
	Context context = null;

	/**
	 * Carries every HTTP request made here; created in the constructor only when the context is
	 * non-null.
	 */
	private ThreadedRequester client = null;

	/**
	 * 授权的回调接口
	 */
	WyxAuthListener authListener = null;

	/**
	 * 应用的key
	 */
	private String appKey = null;

	/**
	 * 秘钥
	 */
	private String appSecret = null;

	/**
	 * 登录返回的token
	 */
	String token = "";

	/**
	 * 用户名
	 */
	String userName = "";

	/**
	 * 用户的id
	 */
	String userId = "";

	/**
	 * 上一次处理back的时间[两次处理间隔需要在300毫秒以上]
	 */
	long lastBackPressTime = 0;

	/**
	 * 构造（单例模式）
	 */
	private Wyx(Context context) {
		// 初始化应用ID和秘钥
		String tmpAppID = CommonParams.getMetaData(context, "WYX_APPKEY");
		String tmpAppSecret = CommonParams.getMetaData(context, "WYX_APPSECRET");
		// A missing key or secret is only logged; construction goes on and keeps whatever values
		// were read.
		if (TextUtils.isEmpty(tmpAppID)) {
			Log.e("WyxSDK", "无法读取您的APPKEY！！");
		}
		if (TextUtils.isEmpty(tmpAppSecret)) {
			Log.e("WyxSDK", "无法读取您的APPSECRET！！");
		}
		// 初始化消息分发服务
		MessageManager.getInstance().initialize(context);
		if (context != null) {
			this.context = context;
			this.appKey = tmpAppID;
			this.appSecret = tmpAppSecret;
			client = new ThreadedRequester(context);
			// Restores the saved user, so isLogin can be true after a restart without a new
			// authorize call.
			setParam(CurrentAccount.getCurrentUser(this.context));
		}
	}

	/**
	 * 获取Wyx对象实例
	 * 
	 * @param context
	 *            上下文对象
	 * @return 返回 Wyx 对象
	 */
	public static Wyx getInstance(Context context) {
		// Double-checked locking: the outer test skips the lock once the object exists, and the
		// inner test stops two threads that both saw null from building it twice. Later calls
		// ignore their context, so the first caller's context is kept.
		if (instance == null) {
			synchronized (Wyx.class) {
				if (instance == null) {
					instance = new Wyx(context);
				}
			}
		}
		return instance;
	}

	/**
	 * UI线程调用的切换用户，登录授权的方法
	 * 
	 * @param activity
	 *            宿主Activity
	 * @param listener
	 *            回调函数
	 */
	public void accountSwitch(Activity activity, WyxAuthListener listener) {
		(new AccountManageHandler(this, activity, listener))
				.sendEmptyMessage(1);
	}

	/**
	 * UI线程调用的登录授权的方法
	 * 
	 * @param activity
	 *            宿主Activity
	 * @param listener
	 *            回调函数
	 */
	public void authorize(Activity activity, WyxAuthListener listener) {
		(new AuthHandler(this, activity, listener)).sendEmptyMessage(1);
	}

	/**
	 * 授权的回调方法
	 * 
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            返回码
	 * @param data
	 *            返回内容
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		// Only request code 32988, used by AuthHandler and AccountManageHandler, is handled here.
		// On RESULT_OK the extras, which may be null, go to onComplete. The login-success
		// statistic is sent only when the extras hold isLogin true.
		if (requestCode == 32988 && resultCode == Activity.RESULT_OK) {
			if (this.authListener != null) {
				Bundle values = data != null ? data.getExtras() : null;
				boolean isLogin = values != null && values.getBoolean("isLogin");
				if (isLogin) {
					StatLogger.uploadLoginSuccess(context);
				}
				this.authListener.onComplete(values);
			}
		} else if (requestCode == 32988 && resultCode == Activity.RESULT_CANCELED) {
			// Cancelling reaches onCancel; any other result code is ignored. authListener stays
			// set after either call.
			if (this.authListener != null) {
				this.authListener.onCancel();
			}
		}
	}

	/**
	 * 检查升级
	 * 
	 * @param activity
	 *            宿主Activity对象
	 */
	public void checkVersion(Activity activity) {
		PackageInfo info = PhoneUtils.getPackageInfo(context);

		StringBuffer url = new StringBuffer();
		url.append("http://api.example/appsvc/appsvc.php");

		Bundle params = new Bundle();
		params.putString("cmd", "appversioninfo");
		params.putString("appkey", appKey);
		params.putString("channelid", ChannelUtils.getChannel(context));
		params.putString("versionCode", String.valueOf(info.versionCode));
		params.putString("versionName", info.versionName);
		params.putString("packageName", info.packageName);
		// The server's answer arrives through VersionCheckListener, which records any pending
		// update in AdConfigManager.
		client.sendRequestWithBundle(url.toString(), params,
				new VersionCheckListener(this, activity));
	}

	/**
	 * 销毁
	 */
	public void destroy() {
		// 释放游戏大厅悬浮窗控件及现场
		FloatView.releaseFloatView();
	}

	/**
	 * 销毁应用
	 * 
	 * @param activity
	 *            宿主窗口
	 */
	public void destroy(Activity activity) {
		// 用户确认是否退出
		CommonDialog exitDialog = new CommonDialog(activity,
				ResourceUtils.getLayoutId(context, "gamehall_confirm_dialog"),
				"是否退出" + ResourceUtils.getAppName(activity) + " ?", "是", "否",
				new ExitDialogCallback(this, activity));
		// 处理Back事件
		exitDialog.setOnKeyListener(new BackKeyListener(this));
		exitDialog.show();
		// The stamp is taken after show, so BackKeyListener dismisses only on a back press more
		// than 300 ms later.
		lastBackPressTime = System.currentTimeMillis();
	}

	/**
	 * 获取AppKey
	 * 
	 * @return AppKey
	 */
	public String getAppKey() {
		return this.appKey;
	}

	/**
	 * 获取AppScrect
	 * 
	 * @return AppScrect
	 */
	public String getAppScrect() {
		return this.appSecret;
	}

	/**
	 * 获取加密后的IMEI
	 * 
	 * @return 加密后的IMEI
	 */
	public String getEncryptIMEI() {
		// Returns the MD5Util hash of the IMEI rather than the raw identifier.
		return MD5Util.encrypt(PhoneUtils.getIMEI(context));
	}

	/**
	 * 获取设备IP地址
	 * 
	 * @return IP
	 */
	public String getIPAddress() {
		return PhoneUtils.getIPAddress();
	}

	/**
	 * 获取登录用户的ID
	 * 
	 * @param context
	 *            宿主应用上下文对象
	 * @return 用户ID
	 */
	public String getLoginUID(Context context) {
		// The context argument is not read; the result is the same as getUserId.
		return getUserId();
	}

	/**
	 * 获取Token
	 * 
	 * @return token
	 */
	public String getToken() {
		return this.token;
	}

	/**
	 * 获取用户ID
	 * 
	 * @return 用户ID
	 */
	public String getUserId() {
		return this.userId;
	}

	/**
	 * 获取用户名称
	 * 
	 * @return 用户名称
	 */
	public String getUserName() {
		return this.userName;
	}

	/**
	 * 初始化公共配置信息
	 * 
	 * @param activity
	 *            Activity 上下文对象
	 */
	public void initConfig(Activity activity) {
		//保持后台进程数的控制
		MemoryUtil.boostMemory(activity);
		// 初始化统计
		StatLogger.uploadLogs(activity);
		// 检查版本更新
		checkVersion(activity);
		// 初始化公共的配置
		CommonParams.initCommonConfig(activity);
		//检查指定渠道登陆
		CommonParams.checkChannelLogin(activity);
	}

	/**
	 * 初始化浮窗
	 * 
	 * @param activity
	 *            宿主Activity
	 * @param data
	 *            登录返回的数据
	 */
	public void initFloatView(Activity activity, Bundle data) {
		boolean isLogin = false;
		if (data != null) {
			isLogin = data.getBoolean("isLogin");
		}
		// Only a login result with isLogin true and a non-empty token leads to the update popup
		// check; this method creates no floating view itself.
		if (isLogin && instance.isLogin(context)) {
			PopupManager.checkVersionUpdate(activity, instance);
		}
	}

	/**
	 * 用户是否已经登陆
	 * 
	 * @param context
	 *            宿主应用上下文对象
	 * @return true/false-已经登陆/未登录
	 */
	public boolean isLogin(Context context) {
		// Logged in means a non-empty token; the context argument is not read. After logout the
		// token is null, which TextUtils.isEmpty also treats as empty.
		return !TextUtils.isEmpty(this.token);
	}

	/**
	 * 登出接口
	 */
	public void logout() {
		if (this.context != null) {
			// 清除保存的账号信息
			if (!TextUtils.isEmpty(userName)) {
				// Removes both the current-user name and the entry keyed by that name from the
				// gamehall_account preferences, then commits synchronously. When userName is empty
				// this is skipped, but the fields below are still cleared.
				SharedPreferences.Editor editor = context.getSharedPreferences(
						"gamehall_account", Context.MODE_PRIVATE).edit();
				editor.remove("currentUserName");
				editor.remove(userName);
				editor.commit();
			}
			// Fields become null here, while setParam uses empty strings, so the getters may
			// return null after logout.
			this.userId = this.token = this.userName = null;
			FloatView.releaseFloatView();
		}
	}

	/**
	 * 打开支付页面
	 */
	public void openPaymentWebView(Activity activity, String url,
			ResponseListener l) {
		WebViewDialog webView = new WebViewDialog(activity, url, l);
		webView.show();
	}

	public void openPaymentWebView(Activity activity, String url,
			ResponseListener l, DialogInterface.OnDismissListener listener) {
		WebViewDialog webView = new WebViewDialog(activity, url, l, listener);
		webView.show();
	}

	/**
	 * 下单接口
	 * 
	 * @param amount
	 *            实价(单位为分,1元=100分)
	 * @param desc
	 *            商品名称
	 * @param l
	 *            回调函数
	 */
	public void placeOrder(long amount, String desc, ResponseListener l) {
		// An empty pt counts as absent, so this overload sends no pt field.
		placeOrder(amount, desc, "", l);
	}

	/**
	 * 下单接口
	 * 
	 * @param amount
	 *            实价(单位为分,1元=100分)
	 * @param desc
	 *            商品名称
	 * @param pt
	 *            透传字段
	 * @param l
	 *            回调函数
	 */
	public void placeOrder(long amount, String desc, String pt,
			ResponseListener l) {
		Bundle params = new Bundle();
		params.putString("method", "order");
		params.putString("source", appKey);
		params.putString("amount", String.valueOf(amount));
		params.putString("desc", desc);
		params.putString("uid", userId);
		if (!TextUtils.isEmpty(pt)) {
			params.putString("pt", pt);
		}
		params.putString("from", ChannelUtils.getChannel(context));
		// The signature base is built from every parameter added so far and the secret. A
		// parameter added after this line would go unsigned, and signature itself is left out of
		// its own base.
		String signatureOrg = CommonParams.getSignatureBase(params, appSecret);
		// The SHA-1 hex is lowercased before sending.
		String signature = EncryptUtil.getSHA1(signatureOrg).toLowerCase();
		params.putString("signature", signature);
		client.sendRequestWithBundle("https://api.example/pay.php", params,
				l);
	}

	/**
	 * 下单接口
	 * 
	 * @param amount
	 *            实价(单位为分,1元=100分)
	 * @param desc
	 *            商品名称
	 * @param l
	 *            回调函数
	 */
	public void placeOrder(Activity activity, long amount, String desc,
			String pt, ResponseListener l,
			DialogInterface.OnDismissListener listener) {
		// The handler binds to the calling thread's looper, so this overload must be called on a
		// thread that has one, such as the UI thread.
		Handler handler = new PaymentWebHandler(this, activity, l, listener);
		Bundle params = new Bundle();
		params.putString("method", "order");
		params.putString("source", appKey);
		params.putString("amount", String.valueOf(amount));
		params.putString("desc", desc);
		params.putString("uid", userId);
		if (!TextUtils.isEmpty(pt)) {
			params.putString("pt", pt);
		}
		params.putString("from", ChannelUtils.getChannel(context));
		String signatureOrg = CommonParams.getSignatureBase(params, appSecret);
		String signature = EncryptUtil.getSHA1(signatureOrg).toLowerCase();
		params.putString("signature", signature);
		client.sendRequestWithBundle("https://api.example/pay.php", params,
				new OrderResponseListener(this, l, handler));
	}

	/**
	 * 请求后台根据订单号查询支付结果
	 * 
	 * @param orderId
	 *            订单号
	 * @param l
	 *            回调
	 */
	public void queryOrder(String orderId, ResponseListener l) {
		Bundle params = new Bundle();
		// Only the order id is sent, and the result goes straight to l.
		params.putString("order_id", orderId);
		client.sendRequestWithBundle(
				"http://api.example/pay.php?method=query", params, l);
	}

	/**
	 * 设置AppKey
	 * 
	 * @param appKey
	 *            应用的key
	 */
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	/**
	 * 设置秘钥
	 * 
	 * @param appSecret
	 *            秘钥
	 */
	public void setAppScrect(String appSecret) {
		this.appSecret = appSecret;
	}

	/**
	 * 给Wyx对象实例设置参数
	 * 
	 * @param user
	 *            授权用户信息
	 */
	public void setParam(UserBean user) {
		if (user != null) {
			userName = user.userName;
			token = user.accessToken;
			userId = user.userId;
		} else {
			// With no user the fields are reset to empty strings, which makes isLogin false.
			userName = "";
			token = "";
			userId = "";
		}
	}

	/**
	 * 设置Token
	 * 
	 * @param token
	 *            登录返回的token
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * 设置用户ID
	 * 
	 * @param userId
	 *            用户ID
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 设置用户名
	 * 
	 * @param userName
	 *            用户名
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 显示悬浮窗
	 * 
	 * @param activity
	 *            显示悬浮窗的Activity
	 */
	public void showFloatView(Activity activity) {
		// Any existing floating view is released first, so a logged-out call leaves none on
		// screen.
		FloatView.releaseFloatView();
		if (!isLogin(activity)) {
			return;
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 0);
		intent.putExtras(bundle);
		EmptyDispatcherCallback callback = new EmptyDispatcherCallback(this);
		if (activity != null) {
			// The intent carries function_code 0, which selects case 0 below. A missing code would
			// read as -1 and report the unknown-code string instead.
			Integer key = Integer.valueOf(intent.getIntExtra("function_code",
					-1));
			if (key.equals(Integer.valueOf(-1))) {
				callback.onFinished(ResourceUtils.getStringByName(activity,
						"sinasdk_unknown_function_code"));
			} else {
				switch (key.intValue()) {
				case 0:
					FloatView floatView = FloatView.getFloatView(activity);
					// The view is marked as attached before it is shown.
					floatView.attachedToWindow = true;
					FloatView.showFloatView(true);
					callback.onFinished(ResourceUtils.getStringByName(activity,
							"sinasdk_attach_floatview_to_window_success"));
				default:
					break;
				}
			}
		}
	}
}
