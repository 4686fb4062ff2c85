/*
 * Bridges a Cocos2d-x Lua game to the Wyx SDK. initSDK creates one shared instance holding the
 * activity, the Wyx object and the listeners, and the static methods called from Lua delegate to
 * it, so initSDK must run first. Login, account switch, logout and payment are posted through a
 * Handler bound to the thread that ran the constructor. Results go back to Lua on the GL thread
 * through the registered Lua function id. AuthDialogListener reports LOGIN_SUCCESS, and
 * PlaceOrderListener keeps the order id.
 */
package com.selvodex.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.pay.sdk.WyxAuthListener;
import cn.galvevio.youxi.util.ResponseListener;

import com.selvodex.util.JSONUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class SDKSinaCom {
	private static final String TAG = SDKSinaCom.class.getSimpleName();

	private static SDKSinaCom _instance = null;
	/**
	 * Static, so it is shared across the class and overwritten by every constructor call.
	 */
	private static Cocos2dxActivity _activity;
	private Context _mContext = null;
	private Wyx _mWyx = null;

	private AuthDialogListener mAuthListener = null;

	protected Handler mMainThreadHandler = null;

	/**
	 * 0 means no Lua function is registered, and callLuaFunctionWithString then sends nothing.
	 */
	private int _scriptHandlerId = 0;

	/**
	 * Set by PlaceOrderListener from an order response whose code is empty, and empty until then.
	 */
	private String mOrderId = "";

	private PlaceOrderListener mPlaceOrderListener = null;
	private PayDialogDismissListener mPayDialogDismissListener = null;

	public SDKSinaCom(Cocos2dxActivity activity, Wyx wyx, Context context) {
		_activity = activity;
		_mWyx = wyx;
		_mContext = context;
		// A Handler built without a Looper argument posts to the looper of the thread running this
		// constructor.
		mMainThreadHandler = new Handler();

		mAuthListener = new AuthDialogListener();
		mPlaceOrderListener = new PlaceOrderListener();
		mPayDialogDismissListener = new PayDialogDismissListener();
	}

	public Wyx getWyx() {
		return _mWyx;
	}

	public Context getContext() {
		return _mContext;
	}

	/**
	 * 将实例化分开
	 * 
	 * @param activity
	 * @param wyx
	 * @param context
	 */
	public static void initSDK(Cocos2dxActivity activity, Wyx wyx,
			Context context) {
		// Later calls are ignored, so the first activity, Wyx and context are kept.
		if (_instance == null) {
			_instance = new SDKSinaCom(activity, wyx, context);
		}
	}

	public static SDKSinaCom getInstance() {
		return _instance;
	}

	/**
	 * 注册一个Java监听的 (在lua代码里调用)
	 * 
	 * @param nHandler
	 */
	public static void registerScriptHandler(int nHandler) {
		getInstance().setScriptHandlerId(nHandler);
	}

	/**
	 * 移除监听
	 */
	public static void unregisterScriptHandler() {
		getInstance().setScriptHandlerId(0);
	}

	/**
	 * 获取用户信息
	 * 
	 * @return [0]:uid; [1]:token; [2] nickName;
	 */
	public static String[] getUserinfo() {
		// Four slots are made but only the first three are filled, so index 3 stays null.
		String[] userInfo = new String[4];
		Wyx wyx = _instance.getWyx();

		userInfo[0] = wyx.getUserId();
		userInfo[1] = wyx.getToken();
		userInfo[2] = wyx.getUserName();

		return userInfo;
	}

	public static void login() {
		getInstance().myLogin();
	}

	public void myLogin() {
		runOnMainThread(new Runnable() {

			@Override
			public void run() {
				if (_mWyx != null) {
					_mWyx.authorize(_activity, mAuthListener);
				}
			}
		});
	}

	/**
	 * The Wyx object is read through the singleton when the runnable runs, not when logout is
	 * called.
	 */
	public static void logout(final int nFlag) {
		getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Wyx wyx = SDKSinaCom.getInstance().getWyx();
				wyx.logout();
			}
		});
	}

	public void mySwitchAccount() {
		runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// A fresh AuthDialogListener behaves the same as mAuthListener because the
				// listener keeps no state of its own.
				_mWyx.accountSwitch(_activity, new AuthDialogListener());
			}
		});
	}

	public static void switchAccount() {
		getInstance().mySwitchAccount();
	}

	public static void payForCoins(String strOrderName, int iPrice,
			String strRemark) {
        Log.d(TAG, "x = you have come in the pay for coin&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&"+strOrderName +iPrice+strRemark);
		getInstance().myPay(strOrderName, iPrice, strRemark);
	}

	public void myPay(final String strOrderName, final int iPrice,
			final String strRemark) {
		runOnMainThread(new Runnable() {

			@Override
			public void run() {
				Log.d(TAG, "x = you have come in the pay for coin&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&"+iPrice);
				// The description is a fixed string. The order response goes to
				// mPlaceOrderListener, and the dialog dismissal goes to a listener that does
				// nothing.
				_mWyx.placeOrder(_activity, iPrice, "商品描述", strOrderName,
						mPlaceOrderListener, mPayDialogDismissListener);
			}
		});
	}

	public void runOnMainThread(Runnable r) {
		// Without a handler the runnable is dropped, but the constructor always sets one.
		if (mMainThreadHandler != null) {
			mMainThreadHandler.post(r);
		}
	}

	public void runOnGLThread(Runnable r) {
		if (_activity != null) {
			_activity.runOnGLThread(r);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public Cocos2dxActivity getActivity() {
		return _activity;
	}

	public void setScriptHandlerId(int nHandler) {
		// The previous Lua function is released before it is replaced, so registering 5 and then 7
		// releases 5, and unregistering (0) releases the current one.
		if (_scriptHandlerId != 0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(_scriptHandlerId);
			_scriptHandlerId = 0;
		}
		_scriptHandlerId = nHandler;
	}

	public void callLuaFunctionWithString(final String event) {
		// The id is checked here but read again on the GL thread, so a handler changed in between
		// receives the event.
		if (_scriptHandlerId != 0) {
			runOnGLThread(new Runnable() {

				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
							_scriptHandlerId, event);
				}
			});
		}
	}

	public class AuthDialogListener implements WyxAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// The float view is initialised with whatever bundle arrives, before the login check.
			_mWyx.initFloatView(_activity, values);
			boolean isLogin = false;
			if (values != null) {
				isLogin = values.getBoolean("isLogin");
			}
			// Both the bundle's isLogin flag (false when the key is missing) and the SDK's own
			// login state must be true.
			if (isLogin && _mWyx.isLogin(_mContext)) {
				callLuaFunctionWithString("LOGIN_SUCCESS");
			}
		}

		@Override
		public void onFail(Exception e) {
			e.printStackTrace();
		}

		@Override
		public void onCancel() {
		}
	}

	class PayDialogDismissListener implements DialogInterface.OnDismissListener {
		@Override
		public void onDismiss(DialogInterface dialog) {
		}
	}

	class PlaceOrderListener implements ResponseListener {
		@Override
		public void onComplete(String response) {
			JSONObject jsonObj = JSONUtils.parse2JSONObject(response);
			String code = JSONUtils.getString(jsonObj, "code");
			// An absent or empty code is treated as success. A response such as {"order_id":"x"}
			// stores x, while one carrying a code leaves mOrderId unchanged.
			if (TextUtils.isEmpty(code)) {
				mOrderId = JSONUtils.getString(jsonObj, "order_id");
			}
		}

		@Override
		public void onFail(Exception e) {
		}
	}
}
