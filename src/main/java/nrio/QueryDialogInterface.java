/*
 * Lets a query dialog get its callback, its data arrays, field names and code values.
 */
package nrio;

import netrexx.lang.Rexx;

public interface QueryDialogInterface {
  final static String SOURCE_FILE="QueryDialogInterface.nrx";

  public void setQueryData(QueryDialogCaller qdc, Rexx[][] ai, Rexx[] fieldnames, Rexx ptp, int code[]);
}
