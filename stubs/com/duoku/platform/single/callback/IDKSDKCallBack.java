/*
 * Stand-in for the Duoku (Baidu) game SDK's callback, which no registry serves; only what
 * lorlalin.exts.BaiduGame implements.
 */
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String response);
}
