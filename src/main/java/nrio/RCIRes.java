/*
 * English default labels and button texts for RCDialog's host, port, password, Connect and Cancel.
 */
package nrio;

import java.util.ListResourceBundle;

/**
 *  Defaults: English [USA]
*/

public class RCIRes extends ListResourceBundle {
  final static Object [][] contents={
    {"lhost","Host:"},
    {"lport","Port:"},
    {"lpwd", "Password:"},
    {"connect","Connect"},
    {"cancel","Cancel"}

  };

  protected Object [][] getContents() {
    return contents;
  }
}
