/*
 * The settings of one database server of the metaserver (NetAdmin): one slot of dblist.ini.
 */
package nrio;

import netrexx.lang.Rexx;

/**
 * settings of a database server run by NetAdmin
 */
public class ServerSettings {
	public Rexx dbname = Rexx.toRexx("");
	public Rexx dbdesc = Rexx.toRexx("");
	public int port;
	public Rexx log = Rexx.toRexx("");
	public boolean safe;
	public Rexx dbAdminPassword = Rexx.toRexx("");
	public Rexx dbReadPassword = Rexx.toRexx("");
	public Rexx dbWritePassword = Rexx.toRexx("");
	public boolean active;
	public Rexx form = Rexx.toRexx("");
}
