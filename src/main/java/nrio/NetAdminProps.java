/*
 * Holds the metaserver's settings read from netadminprops.ini in one class-wide Properties object
 * and returns each known key as a Rexx value, empty when the key is absent. Call init before the
 * getters.
 */
package nrio;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import netrexx.lang.Rexx;

/**
 * just like a real Properties, only static.
 */
public class NetAdminProps {
	private static Properties prop_ = new Properties();

	public static void init(String fileName) throws IOException {
		FileInputStream fin = new FileInputStream(fileName);
		prop_.load(fin);
		fin.close();
	}

	public static Rexx getName() {
		return Rexx.toRexx(prop_.getProperty("NETADMIN_NAME", ""));
	}

	public static Rexx getDbListFile() {
		return Rexx.toRexx(prop_.getProperty("DBLIST_FILE", ""));
	}

	public static Rexx getLogFile() {
		return Rexx.toRexx(prop_.getProperty("LOG_FILE", ""));
	}

	public static Rexx getTcpPort() {
		return Rexx.toRexx(prop_.getProperty("TCPIP_PORT", ""));
	}

	public static Rexx getQuiet() {
		return Rexx.toRexx(prop_.getProperty("QUIET_MODE", ""));
	}

	public static Rexx getAdminPassword() {
		return Rexx.toRexx(prop_.getProperty("ADMINPASSWORD", ""));
	}

	public static Rexx getEmail() {
		return Rexx.toRexx(prop_.getProperty("EMAIL", ""));
	}

	public static Rexx getSendAddress() {
		return Rexx.toRexx(prop_.getProperty("SENDERADDRESS", ""));
	}

	public static Rexx getSmtp() {
		return Rexx.toRexx(prop_.getProperty("SMTP", ""));
	}
}
