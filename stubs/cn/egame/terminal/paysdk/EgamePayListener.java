/*
 * Stand-in for the EGame payment SDK's pay listener, which no registry serves; only what
 * lorlalin.exts.EGame implements.
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map<String, String> params);

	void payFailed(Map<String, String> params, int errorInt);

	void payCancel(Map<String, String> params);
}
