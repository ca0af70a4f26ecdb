/*
 * Turns the game's key=value parameter text into Properties. Empty text gives an empty set, and
 * when a key repeats, the later line overwrites the earlier one.
 */
package lorlalin.util;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/**
 * 参数工具：游戏传入的参数文本为java.util.Properties格式，每行一个key=value
 */
public class ParmUtil {
	public static Properties parseParms(String strParms) {
		Properties prop = new Properties();
		try {
			prop.load(new StringReader(strParms));
		} catch (IOException e) {
			// A StringReader does not fail to read.
		}
		return prop;
	}
}
