/*
 * Italian labels for RCDialog, with the same keys as RCIRes and chosen for Italian locales.
 */
package nrio;

import java.util.ListResourceBundle;

/**
 *  Italy [Italian]
*/

public class RCIRes_it extends ListResourceBundle {
  final static Object [][] contents={
    {"lhost","Host:"},
    {"lport","Porta:"},
    {"lpwd", "Password:"},
    {"connect","Connetti"},
    {"cancel","Annulla"}

  };

  protected Object [][] getContents() {
    return contents;
  }
}
