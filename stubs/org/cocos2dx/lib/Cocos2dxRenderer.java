/*
 * Stand-in for the cocos2d-x engine's Cocos2dxRenderer. The native renderer is absent, so
 * pausing and resuming it do nothing here.
 */
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
	public void handleOnPause() {
	}

	public void handleOnResume() {
	}
}
