/*
 * Stand-in for the cocos2d-x engine's Cocos2dxEditText, the text field in layout game_demo that
 * the engine types into. The native engine is absent.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class Cocos2dxEditText extends EditText {
	public Cocos2dxEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
