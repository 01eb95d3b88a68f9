/*
 * Reads the metaserver's database list, dblist.ini, into one class-wide Properties object and
 * gives the settings of slot i from the keys TCPIP_PORT.i, LOG_FILE.i, SAFE_MODE.i, DB_FILE.i,
 * COMMENT.i, ADMINPASSWORD.i, READPASSWORD.i, WRITEPASSWORD.i, ACTIVE.i and FORM.i. Call init
 * before getDbSettings.
 */
package nrio;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import netrexx.lang.Rexx;

/**
 * just like a real Properties, only static.
 */
public class DbListSettings {
	private static Properties prop_ = new Properties();

	/** reads the list afresh */
	public static void init(String fileName) throws IOException {
		FileInputStream fin = new FileInputStream(fileName);
		prop_ = new Properties();
		prop_.load(fin);
		fin.close();
	}

	/** the settings of slot i (from 1); a slot with no DB_FILE has an empty dbname */
	public ServerSettings getDbSettings(int i) {
		ServerSettings s = new ServerSettings();
		s.dbname = get("DB_FILE", i);
		s.dbdesc = get("COMMENT", i);
		s.log = get("LOG_FILE", i);
		s.dbAdminPassword = get("ADMINPASSWORD", i);
		s.dbReadPassword = get("READPASSWORD", i);
		s.dbWritePassword = get("WRITEPASSWORD", i);
		s.form = get("FORM", i);
		s.safe = get("SAFE_MODE", i).left(new Rexx(1)).upper().OpEq(null, new Rexx('Y'));
		s.active = get("ACTIVE", i).left(new Rexx(1)).upper().OpEq(null, new Rexx('Y'));
		try {
			s.port = get("TCPIP_PORT", i).toint();
		} catch (NumberFormatException e) {
			s.port = RXDBServer.DEFAULT_PORT;
		}
		return s;
	}

	private static Rexx get(String key, int i) {
		return Rexx.toRexx(prop_.getProperty(key + "." + i, "").trim());
	}
}
