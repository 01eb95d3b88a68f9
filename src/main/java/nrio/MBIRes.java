/*
 * The main window's texts, in English: the base bundle of MBIRes_it. Each row is a {key, value}
 * pair; a key that a translation lacks falls back to the value here.
 */
package nrio;

import java.util.ListResourceBundle;

/**
 * MaxBase's English texts
 */
public class MBIRes extends ListResourceBundle {

  /**
   * Each row is {key, value}, and every key is also the action command or name that MaxBase gives
   * a menu item or toolbar button, so renaming a key here means renaming it there too; a key
   * missing from this base bundle makes ResourceBundle.getString throw MissingResourceException.
   * Several texts keep leading or trailing spaces because MaxBase joins them with other values.
   * For example, "txlineview" + "db.dt2" + ": " + 120 + "txactiverec" + 50 + "txshownhere" reads
   * "Line view of the db db.dt2: 120 active records; 50 shown here". The "ibtop" and "ibbottom"
   * texts match what MaxBase does with those buttons: the last and the first list line.
   */
  static final Object[][] contents = new Object[][] {

  // button texts ( tooltips )
   { "ibadd", "Add record" }, { "ibdel", "Delete record" },
   { "ibmod", "Modify record" }, { "ibvfd", "Launch the Visual Form Designer" }, { "ibppage", "Previous 50 records" },
   { "ibtop", "Go to the last record of the list" }, { "ibprev", "Previous record"},
   { "ibnext", "Next record" }, { "ibbottom", "Go to the first record of the list" },
   { "ibnpage", "Next 50 records" }, { "ibfutils", "Launch the utilities" },

  // menu options
   { "mnfile", "File" }, { "mnopen", "Open.." }, { "mnlogin", "Connect to.." },
   { "mnlogout", "Disconnect" }, { "mnloadform", "Load form" }, { "mnexit", "Exit" }, { "mnedit", "Edit" },
   { "mnadd", "Add" }, { "mnmodify", "Modify" }, { "mnformview", "Form view" }, { "mnlineview", "Line view" },
   { "mnvfd", "Form designer" },
   { "mndelete", "Delete" }, { "mnselall", "Select all" }, { "mndesall", "Deselect all" }, { "mnview", "View" },
   { "mnrefresh", "Refresh" }, { "mnfirstrecord", "First record" }, { "mnprevrecord", "Previous record" },
   { "mnnextrecord", "Next record" }, { "mnlastrecord", "Last record" }, { "mnprevpage", "Previous page" },
   { "mnnextpage", "Next page" }, { "mnoptions", "Options" },
   { "mnshow50", "Fifty records at a time" }, { "mnshowall", "All the records available" },
   { "mnquery", "Query" }, { "mnplugins", "Plugins" }, { "mnaddplug", "Add a plugin.." },
   { "mnnetopt", "Network options.." }, { "mntools", "Tools" },
   { "mnfileutils", "Database and file utilities" }, { "mnimpexp", "Import/Export records" },
   { "mnqiftodt2", "QIF to database.." }, { "mncsvtodt2", "CSV to database.." }, { "mndattodt2", ".DAT to database.." },
   { "mndbftodt2", "dBASE to database.." }, { "mndt2todbf", "Database to dBASE.." }, { "mndt2tocsv", "Database to CSV.." },

  // messages
   { "txerconhost", "Unable to contact the host,"},
   { "txconnabort", "connection aborted." },
   { "txnorecsel", "No record selected." },
   { "txtryagain", "Select a record and try again." },
   { "txdbcorrupt", "Corrupted database?" },
   { "txdbcantserve", "The DB could not carry out the task given." },
   { "txchoosedb", "Choose a database (.dt2)" },
   { "txlineview", "Line view of the db " },
   { "txactiverec", " active records; " },
   { "txshownhere", " shown here" },
   { "txdelerec", "You are about to delete the selected record." },
   { "txgoingdel", "You are about to delete the " },
   { "txselectedrecs", " selected records." },
   { "txconfirmcancel2", "Choose 'Yes' to go on, 'No' to go back." },
   { "txwarning", "Warning!" },
   { "txformviewadd", "Form view (adding records)" },
   { "txformviewmod", "Form view (modifying records)" },
   { "txformviewbrowse", "Form view (browsing)" },
   { "txfieldnulldup", "[A null or duplicate value too many]" },
   { "cstore", "Store" }, { "cdone", "Done" },
   { "cdcreateform", "No form has been defined for this database. Do you want to create one?" },
   { "cdloadmfr", "Choose an MFR file.." },
   { "cdnopluginlaunch", "The plugin can't be launched because no record has been selected." },
   { "cdnpl1", "The plugin can't be launched: Java complains that " },
   { "cdnpl2", " can't be found in the classpath." },
   { "cdnplb", "Minor plugin problem: it threw an exception." },
   { "cdnplc", "Plugin problem (java.lang.throwable exception)." },
   { "cdpluginname", "Plugin name" },
   { "cdclassname", "Class file name" },
  };

  /**
   * ListResourceBundle calls this to build its key lookup, and translations such as MBIRes_it fall
   * back to these rows for any key they lack.
   */
  protected Object[][] getContents()
  {
    // The static array itself is returned rather than a copy, so every instance of this bundle
    // shares the same rows.
    return contents;
  }
}
