/*
 * Stand-in for the EGame payment SDK's exit listener, which no registry serves; only what
 * lorlalin.exts.EGame implements.
 */
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();

	void cancel();
}
