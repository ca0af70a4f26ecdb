/*
 * Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView, the game's view in layout game_demo.
 * The native engine is absent: no GL thread runs here, so pausing and resuming go straight to
 * the renderer.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxRenderer mRenderer = new Cocos2dxRenderer();
	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextField(Cocos2dxEditText textField) {
		// The native engine, which types into this field, is absent.
	}

	@Override
	public void onPause() {
		mRenderer.handleOnPause();
	}

	@Override
	public void onResume() {
		mRenderer.handleOnResume();
	}
}
