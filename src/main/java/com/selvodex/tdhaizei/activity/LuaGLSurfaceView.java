/*
 * A GL surface view that catches the back key, builds a localized exit title and message from
 * string resources, and has the hosting Cocos2dx activity show its exit dialog.
 */
package com.selvodex.tdhaizei.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;

import com.selvodex.tdhaizei.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {
    public LuaGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: ask the activity to show the exit confirmation
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Resources res = getResources();
            String title = res.getString(R.string.exit);
            // The exit_message format string gets the app name, taken from the other package's R
            // class, as its argument.
            String strMessage = String.format(res.getString(R.string.exit_message), res.getString(com.selvodex.tdhaizei_wyx.R.string.app_name));
            ((Cocos2dxActivity) getContext()).showExitDialog(title, strMessage);
        }
        // The back key is also passed to the base class after the dialog request, so every key
        // still gets its default handling.
        return super.onKeyDown(keyCode, event);
    }
}
