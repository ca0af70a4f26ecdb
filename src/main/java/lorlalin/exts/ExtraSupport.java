/*
 * Both methods are empty, so calling them in any order has no effect.
 */
package lorlalin.exts;

/**
 * 短信支持：Activity生命周期中的短信钩子
 */
public class ExtraSupport {
	public static void smsInit() {
		// Nothing to set up: each channel SDK sends its own SMS.
	}

	public static void smsDestory() {
		// Nothing to release: smsInit sets nothing up.
	}
}
