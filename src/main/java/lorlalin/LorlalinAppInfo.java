/*
 * Holds the app's configuration as static state and derives the channel id handed to PSdk. Values
 * come from a parameter string through init(String), which also keeps the parsed Properties for
 * getAbout. When serviceId is still 0, they come from manifest meta-data through init(Context)
 * instead, which first reads the SIM's network code into TEL_OPT. setChannelId copies channelId
 * into channelIdForPSdk and, for main channel 10, replaces it with a carrier-specific value, so
 * TEL_OPT must be known before it runs. The menu, music and exit helpers then dispatch on
 * mainChannelIdForPSdk to the matching channel class.
 */
package lorlalin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import lorlalin.exts.CMGame;
import lorlalin.exts.EGame;
import lorlalin.util.ParmUtil;

import java.util.Properties;

/**
 * 应用信息，包括：
 * 服务编码，服务版本，游戏服务器地址，渠道等等
 */
public class LorlalinAppInfo {
	/**
	 * Service code; 0 means not yet configured, which is the only case in which init(Context)
	 * fills it from the manifest.
	 */
	public static int serviceId;
	
	/**
	 * Written only by setServiceId, which derives it from serviceId.
	 */
	public static int serviceType;
	public static final int SERVICE_TYPE_SG = 0;
	public static final int SERVICE_TYPE_NG = 1;
	
	public static int serviceVersion;
	public static String serverAddress;
	
	//渠道编码(包括主渠道和子渠道)
	public static int channelId;

	//传递给PSDK的渠道编码(包括主渠道和子渠道)
	public static int channelIdForPSdk;
	
	/**
	 * Parsed parameters from init(String); stays null if only init(Context) ran.
	 */
	public static Properties appProp;
	
	private static void setServiceId(int serviceId) {
		LorlalinAppInfo.serviceId = serviceId;
		// The thousands part picks the type: 2005 / 1000 = 2 gives SERVICE_TYPE_NG, while 1005 or
		// 3005 gives SERVICE_TYPE_SG.
		LorlalinAppInfo.serviceType = (serviceId / 1000) == 2 ? SERVICE_TYPE_NG : SERVICE_TYPE_SG;
	}
	
	//是否是多渠道包
	public static boolean isMultipleChannel() {
		// Channel ids are main * 1000 + sub. This is true only when setChannelId replaced the PSdk
		// id: channelId 10005 with TEL_OPT 2 becomes 4000, which differs.
		return channelId != channelIdForPSdk;
	}
	
	//是否是指定的服务类型
	public static boolean isServiceType(int type) {
		return serviceType == type;
	}

	//主渠道编码
	public static int mainChannelId() { return channelId / 1000; }
	//子渠道编码
	public static int subChannelId() { return (channelId % 1000); }
	
	//主要传递给PSdk的渠道编码
	/**主渠道编码*/
	public static int mainChannelIdForPSdk() { return (channelIdForPSdk / 1000); }
	/**子渠道编码*/
	public static int subChannelIdForPSdk() { return channelIdForPSdk % 1000; }

	
	/**
	 * Carrier group from the SIM's network code: 1, 2 or 3 for the three code lists in
	 * init(Context), and 0 when unknown.
	 */
	public static int TEL_OPT = 0;
	/**
	 * Two digits from the SIM serial number, filled only when TEL_OPT is 1; otherwise stays 0.
	 */
	public static int SS = 0;

	/**初始化应用信息*/
	public static void init(String strParms) {
		// Missing numeric keys fall back to 0, but a non-numeric value makes parseInt throw
		// NumberFormatException out of init.
		Properties prop = ParmUtil.parseParms(strParms);
		appProp = prop;
		setServiceId(Integer.parseInt(prop.getProperty("serviceId", "0")));
		serviceVersion = Integer.parseInt(prop.getProperty("serviceVersion", "0"));
		serverAddress = prop.getProperty("serverAddress", "");
		// Uses whatever TEL_OPT holds; if init(Context) skipped detection it is still 0, which
		// maps main channel 10 to the default 3000.
		setChannelId(Integer.parseInt(prop.getProperty("channelId", "0")));		
		// LorlalinActivity.ddActivity must already be non-null when this runs.
		LorlalinActivity.ddActivity.createShortCut();
	}
		
	public static void init(Context ctx) throws Exception {
		// Manifest values are only a fallback: a non-zero serviceId from init(String) skips
		// everything here, including SIM detection.
		if (LorlalinAppInfo.serviceId == 0) {
			TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
			
			//中移动：46000 46002 46007 46020
			//中联通：46001 46006
			//中电信：46003 46005 46011
			String imsi = tm.getSubscriberId();
			if(imsi!=null) {
				try {
					// The first five IMSI digits are the mobile country and network code, so
					// "460011234567890" parses to 46001 and sets TEL_OPT 2. Parse errors are
					// swallowed and leave TEL_OPT unchanged.
					if (imsi.length() > 5) {
						int mcc_mnc = Integer.parseInt(imsi.substring(0, 5));
						if(mcc_mnc>0) {
							if (mcc_mnc == 46000
									 || mcc_mnc == 46002 || mcc_mnc == 46007
									 || mcc_mnc == 46020) {
								TEL_OPT = 1;
							} else if (mcc_mnc == 46001
									 || mcc_mnc == 46006) {
								TEL_OPT = 2;
							} else if (mcc_mnc == 46003 || mcc_mnc == 46005
									 || mcc_mnc == 46011) {
								TEL_OPT = 3;
							}
						}
					}
				} catch (Exception e) {
				}
			}
			
			//中国移动：取SIM卡序列号第9、10位
			String simSerialNumber = tm.getSimSerialNumber();
			if(simSerialNumber!=null) {
				try {
					if(simSerialNumber.length()>=20) {
						if(TEL_OPT==1) {
							// substring(8, 10) takes the 9th and 10th characters; a non-digit
							// there throws, is swallowed, and SS keeps its old value.
							SS = Integer.parseInt(simSerialNumber.substring(8, 10));
						}
					}
				} catch (Exception e) {
				}
			}
			
			// Read after TEL_OPT is set because setChannelId depends on it. If the manifest has no
			// meta-data, metaData is null and getInt throws to the caller.
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), 
					PackageManager.GET_META_DATA);
			if (appInfo != null) {
				setServiceId(appInfo.metaData.getInt("lorlalin_serviceId", 0));
				setChannelId(appInfo.metaData.getInt("lorlalin_channelId", 0));
			}
		}
	}
	
	/**
	 * For 10003 the main id is 10 and the sub id 3. Main 10 is mapped by carrier: TEL_OPT 2 gives
	 * 4000, 3 gives 1001, and 1 or unknown gives 3000. Other main ids keep the copy made above,
	 * except that the EGame ids hand off to EGame.initChannelIdForPSdk.
	 */
	private static void setChannelId(int channelId) {
		LorlalinAppInfo.channelId = channelId;
		LorlalinAppInfo.channelIdForPSdk = channelId;
		
		int mainChannelId = mainChannelId();
		if (mainChannelId == 10) {
			switch (TEL_OPT) {
			case 1:
				//移动版本
				LorlalinAppInfo.channelIdForPSdk = 3000;
				break;
			case 2:
				//联通版本
				LorlalinAppInfo.channelIdForPSdk = 4000;
				break;
			case 3:
				//电信版本
				LorlalinAppInfo.channelIdForPSdk = 1001;
				break;
			default:
				//默认版本
				LorlalinAppInfo.channelIdForPSdk = 3000;
				break;
			}
		} else {
			switch (mainChannelId) {
			case EGame.MAIN_CHANNEL_ID_1:
			case EGame.MAIN_CHANNEL_ID_2:
				EGame.initChannelIdForPSdk();
				break;
			default:
				break;
			}
		}
	}
	
	public static void onMenuMoreGame(String parms) {
		// Dispatches on the PSdk main id, not on channelId; an id with no case does nothing.
		switch (LorlalinAppInfo.mainChannelIdForPSdk()) {
		case EGame.MAIN_CHANNEL_ID_1:
		case EGame.MAIN_CHANNEL_ID_2:
			EGame.onMenuMoreGame(parms);
			break;
		case CMGame.MAIN_CHANNEL_ID:
			CMGame.onMenuMoreGame(parms);
			break;
		}
	}
	
	public static String getMenuMoreGame() {
		String res = "";
		// Returns "" for channels without a more-games entry; CMGame supplies an image name.
		switch (LorlalinAppInfo.mainChannelIdForPSdk()) {
		case EGame.MAIN_CHANNEL_ID_1:
		case EGame.MAIN_CHANNEL_ID_2:
			res = EGame.getMenuMoreGame();
			break;
		case CMGame.MAIN_CHANNEL_ID:
			res = CMGame.getMenuMoreGame();
			break;
		}
		return res;
	}
	
	public static void setChannelIdForPSdk(String parms) {
		Properties prop = ParmUtil.parseParms(parms);
		// Unlike the menu helpers, this switches on the raw main id and reads key "c" plus that
		// id, so main id N reads cN; an absent key passes "".
		switch (LorlalinAppInfo.mainChannelId()) {
		case EGame.MAIN_CHANNEL_ID_1:
		case EGame.MAIN_CHANNEL_ID_2:
			EGame.setChannelIdForPSdk(prop.getProperty("c" + LorlalinAppInfo.mainChannelId(), ""));
			break;
		}
	}

	public static int getMusicSetting() {
		int res = -1;
		// -1 means no channel-specific setting; only CMGame answers, with 1, 0 or -1.
		switch (LorlalinAppInfo.mainChannelIdForPSdk()) {
		case CMGame.MAIN_CHANNEL_ID:
			res = CMGame.getMusicSetting();
			break;
		}
		return res;
	}

	public static int getChannelIdForPSdk() { return LorlalinAppInfo.channelIdForPSdk; }

	public static String getHelpNetworkFlowDesc() {
		String res = "";
		switch (LorlalinAppInfo.mainChannelIdForPSdk()) {
		}
		return res;
	}

	//信息项
	public static void appendAboutItem(StringBuilder ret, String fldName, String fldValue) {
		// Null or empty values are dropped, and a newline goes only between items: "a：b", then
		// "a：b\nc：d".
		if (fldValue != null && fldValue.length() > 0) {
			if (ret.length() > 0) {
				ret.append("\n");
			}
			ret.append(fldName).append("：").append(fldValue);
		}		
	}

	//关于
	public static String getAbout() {
		StringBuilder sb = new StringBuilder();

		appendAboutItem(sb, "游戏名称", LorlalinActivity.getAppName());
		// Needs appProp from init(String); otherwise these lookups throw NullPointerException.
		appendAboutItem(sb, "游戏类型", appProp.getProperty("serviceType", "益智"));
		appendAboutItem(sb, "版本号", LorlalinActivity.getVersionName());
		
		//游戏版权信息
		appendAboutItem(sb, "公司名称", appProp.getProperty("companyName", "示例公司"));
		appendAboutItem(sb, "免责声明", "本游戏的版权归游戏开发者所有，游戏中的文字、图片等内容均为游戏版权所有者的个人态度或立场。");
		
		//其它信息
		appendAboutItem(sb, "客服电话", appProp.getProperty("csTel", ""));
		appendAboutItem(sb, "客服信箱", appProp.getProperty("csMail", ""));
		// No default here: a missing key gives null, which appendAboutItem skips just like the
		// empty defaults above.
		appendAboutItem(sb, "客服QQ", appProp.getProperty("csQQ"));
		return sb.toString();
	}
}
