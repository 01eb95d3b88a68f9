/*
 * English default texts, selected by key, for the query dialog: matching and ordering labels, Ok,
 * Cancel and the subsystem title.
 */
package nrio;

import java.util.ListResourceBundle;

/**
 *  Defaults: English [USA]
*/

public class QDIRes extends ListResourceBundle {
  final static Object [][] contents={
    {"bnquerymatching","Query elements matching: "},
    {"bnorderby","Order query results by field:"},
    {"ok","Ok"},
    {"cancel","Cancel"},
    {"txmqs","MaxBase Query Subsystem"}
  };

  protected Object [][] getContents() {
    return contents;
  }
}
