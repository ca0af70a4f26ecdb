/*
 * Resets the LorlalinAppInfo statics, plants the SIM values in the shadow TelephonyManager and
 * builds DDActivity through create, start and resume. The SIM values are set before the activity
 * is built, and null leaves a value unset. logged lets tests count exact log lines.
 */
package lorlalin;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.zj.tdplants2.wdj.DDActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as the host does, after clearing what an earlier test left in the statics. */
public class StartedApp {
	public static DDActivity start() {
		return startWithSim(null, null);
	}

	public static DDActivity startWithSim(String imsi, String simSerial) {
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(tm).setSubscriberId(imsi);
		shadowOf(tm).setSimSerialNumber(simSerial);
		LorlalinAppInfo.serviceId = 0;
		LorlalinAppInfo.TEL_OPT = 0;
		LorlalinAppInfo.SS = 0;
		return Robolectric.buildActivity(DDActivity.class).setup().get();
	}

	/** How many times the stand-in or wrapper with this log tag logged exactly this message. */
	public static long logged(String tag, String msg) {
		// Only exact message matches are counted, so a longer message with the same start does not
		// count.
		return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
	}
}
