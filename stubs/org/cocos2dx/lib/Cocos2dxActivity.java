/*
 * Stand-in for the Cocos2d-x engine's Activity (the engine is not part of this project).
 * Only the members the game's Java side calls: no renderer, no Lua.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private Cocos2dxGLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGLSurfaceView = onCreateView();
		// The engine adds an edit box and renderer here; this shows the bare view.
		setContentView(mGLSurfaceView);
	}

	/** The game supplies its view here. */
	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	/** With no GL thread in this stand-in, the runnable runs on the calling thread. */
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}

	/** The game's Activity shows its exit confirmation here. */
	public void showExitDialog(String title, String message) {
	}
}
