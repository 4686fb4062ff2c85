/*
 * The game's launcher Activity. onCreate first builds the engine's activity, then configures the
 * shared Wyx instance and hands it to SDKSinaCom. Login results come back through
 * onActivityResult, and the exit dialog tears the SDK down before finishing.
 */
package com.selvodex.tdhaizei.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.galvevio.youxi.pay.sdk.Wyx;

import com.selvodex.sdk.SDKSinaCom;
import com.selvodex.tdhaizei.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's launcher: the engine's Activity with the Lua view, joined to the Wyx SDK.
 */
public class TdhaizeiActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs first so that the engine's setup, including onCreateView, is complete before the
		// SDK is configured.
		super.onCreate(savedInstanceState);
		Wyx wyx = Wyx.getInstance(this);
		// initConfig is called on the same instance that initSDK then receives, so the SDK starts
		// already configured.
		wyx.initConfig(this);
		// On the main thread and before any Lua call.
		SDKSinaCom.initSDK(this, wyx, this);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// Renders through LuaGLSurfaceView instead of the engine's default view.
		return new LuaGLSurfaceView(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The only way a login result reaches the SDK's WyxAuthListener.
		Wyx.getInstance(this).authorizeCallBack(requestCode, resultCode, data);
	}

	@Override
	public void showExitDialog(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The SDK is destroyed before finish; FloatViewTest checks that the float
						// ball is detached and the activity is finishing once OK is tapped.
						Wyx.getInstance(TdhaizeiActivity.this).destroy();
						finish();
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}
}
