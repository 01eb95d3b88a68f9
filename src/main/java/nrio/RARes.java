/*
 * English default texts for the remote administration tool: warnings, metaserver settings,
 * database settings and status labels. The lookup goes through ListResourceBundle, so code that
 * loads base name nrio.RARes gets these strings unless a better locale match exists, such as
 * RARes_it. A key missing from a locale class falls back to this table, so any key added here is
 * always found.
 */
package nrio;

import java.util.ListResourceBundle;

/**
 * Defaults: English [USA]
*/

public class RARes extends ListResourceBundle {
  /**
   * Each row is a key and its text; keys with an m prefix are metaserver fields, keys with a d
   * prefix are database fields, and tl1 and tl2 are section titles.
   */
  final static Object [][] contents= {
        { "warning", "Warning!" },
        { "warningquit", "Do you really want to stop the remote metaserver? You will NOT be able to restart it from within this program!" },
        { "warningdbdel", "Do you really want to delete this database from the remote server? You will NOT be able to undelete it!" },
        { "title" , "Remote Administration Tool" },
        { "mhost" , "Metaserver host:" },
        { "mport" , "Metaserver port:" },
        { "mpassword" , "Metaserver password:" },
        { "mname" , "Metaserver name:" },
        { "mlog" , "Metaserver log file name:" },
        { "mcout" , "Metaserver console output:" },
        { "mquiet" , "Is metaserver quiet?" },
        { "msmtp" , "Metaserver SMTP server:" },
        { "memail" , "Administrator E-Mail:" },
        { "msendaddr" , "Metaserver E-mail identity:" },
        { "mstore" , "Store config" },
        { "mrefresh" , "Refresh" },
        { "mconnect", "Connect" },
        { "mdisconnect", "Disconnect" },
        { "mstop" , "Stop the Metaserver" },
        { "dstore" , "Store" },
        { "drefresh" , "Refresh" },
        { "dnew" , "New DB" },
        { "ddel" , "Delete DB" },
        { "dstop" , "Stop DB" },
        { "dstart" , "(Re)Start DB" },
        { "ddb" , "Database:" },
        { "ddbname" , "DB file name:" },
        { "ddesc" , "Description:" },
        { "dport" , "Tcp/Ip port:" },
        { "dlog" , "Log file name:" },
        { "dpwd" , "Password protection:" },
        { "dsafe" , "Enable safe mode?" },
        { "drpwd" , "Read Password:" },
        { "dwpwd" , "Write Password:" },
        { "dapwd" , "Admin Password:" },
        { "dform" , "Form file for this DB:" },
        { "dstat" , "DB Status:" },
        { "drun" , "Is the db running?" },
        { "dsize" , "DB size in bytes:" },
        { "drecsize" , "Record size in bytes:" },
        { "dtotrec" , "Records in archive:" },
        { "dactiverec" , "Active records:" },
        { "dcurcli" , "Current clients:" },
        { "dmaxcli" , "Max clients so far:" },
        { "tl1" ,"Metaserver properties" },
        { "tl2" ,"Databases properties" },
        { "lwait", "Please wait, contacting host.." },
        { "lok", "No errors to report." },

};

  /**
   * ListResourceBundle builds its key lookup from this array.
   */
  protected Object [][] getContents() {
    return contents;
  }
}
