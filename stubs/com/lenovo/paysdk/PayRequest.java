/*
 * Stand-in for the Lenovo payment SDK's request, which no registry serves; only what
 * lorlalin.exts.LenovoApp calls.
 */
package com.lenovo.paysdk;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayRequest {
	final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public void addParam(String key, Object value) {
		params.put(key, value);
	}

	// The stand-in shows no payment dialog, so its custom art is not drawn.
	public void setVipBgImageUI(String imageUri, ViewGroup.LayoutParams layoutParams) {
	}

	public void setOKButtonUI(RelativeLayout.LayoutParams layoutParams, Drawable drawable) {
	}

	public void setCancleButtonUI(RelativeLayout.LayoutParams layoutParams, Drawable drawable) {
	}
}
