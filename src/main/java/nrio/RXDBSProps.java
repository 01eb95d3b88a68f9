/*
 * Holds server settings read from a properties file in one class-wide Properties object and
 * returns each known key as a Rexx value. Call init before the getters; until then, or when a key
 * is absent, each getter returns an empty Rexx rather than null.
 */
package nrio;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import netrexx.lang.Rexx;

/** 
 * just like a real Properties, only static.
 *
 * @see java.util.Properties
 */

public class RXDBSProps {
	final private static String SOURCE_FILE = "RXDBSProps.nrx";
	/**
	 * Shared process-wide; a second init loads more keys into this same map and overwrites
	 * duplicate keys instead of clearing it.
	 */
	private static Properties prop_ = new Properties();

	/**
	 * Throws FileNotFoundException when the file cannot be opened and IOException when reading
	 * fails.
	 */
	public static void init(String fileName) throws IOException, FileNotFoundException {
		FileInputStream fin = new FileInputStream(fileName);
		try {
			prop_.load(fin);
		} finally {
			fin.close();
		}
	}
	
	public static Rexx getComment() {
		return Rexx.toRexx(prop_.getProperty("COMMENT", ""));
	}

	public static Rexx getDbFile() {
		return Rexx.toRexx(prop_.getProperty("DB_FILE", ""));
	}

	public static Rexx getLogFile() {
		return Rexx.toRexx(prop_.getProperty("LOG_FILE", ""));
	}

	/**
	 * The port comes back as text, so callers must convert it, and an empty value means the key
	 * was not set.
	 */
	public static Rexx getTcpPort() {
		return Rexx.toRexx(prop_.getProperty("TCPIP_PORT", ""));
	}

	public static Rexx getQuiet() {
		return Rexx.toRexx(prop_.getProperty("QUIET_MODE", ""));
	}

	public static Rexx getVerbose() {
		return Rexx.toRexx(prop_.getProperty("VERBOSE_MODE", ""));
	}

	public static Rexx getSafe() {
		return Rexx.toRexx(prop_.getProperty("SAFE_MODE", ""));
	}

	public static Rexx getAdminPassword() {
		return Rexx.toRexx(prop_.getProperty("ADMINPASSWORD", ""));
	}

	public static Rexx getReadPassword() {
		return Rexx.toRexx(prop_.getProperty("READPASSWORD", ""));
	}

	public static Rexx getWritePassword() {
		return Rexx.toRexx(prop_.getProperty("WRITEPASSWORD", ""));
	}

	public static Rexx getForm() {
		return Rexx.toRexx(prop_.getProperty("FORM", ""));
	}

}
