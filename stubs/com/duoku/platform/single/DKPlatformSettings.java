/*
 * Stand-in for the Duoku (Baidu) game SDK's settings, which no registry serves; only what
 * lorlalin.exts.BaiduGame uses.
 */
package com.duoku.platform.single;

public class DKPlatformSettings {
	public enum SdkMode {
		SDK_BASIC
	}
}
