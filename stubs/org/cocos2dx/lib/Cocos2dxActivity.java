/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity. The native engine is absent and not
 * rebuilt here; this holds only what the app calls.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	protected void setPackageName(String packageName) {
		// The native engine, which finds the app's assets by this name, is absent.
	}

	public static void terminateProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
