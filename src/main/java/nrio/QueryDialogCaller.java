/*
 * Callback that receives a query string and its array of field indexes.
 */
package nrio;

public interface QueryDialogCaller {
  final static String SOURCE_FILE="QueryDialogCaller.nrx";

  public void setQuery(String q, int idxs[]);


}
