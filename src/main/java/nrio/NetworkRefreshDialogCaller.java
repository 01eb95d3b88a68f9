/*
 * Callback through which NetworkRefreshDialog passes back the chosen refresh time, only when the
 * user presses Ok.
 */
package nrio;

// Interface used to retrieve the refresh time the user selected
// in class NetworkRefreshDialog

public interface NetworkRefreshDialogCaller {
  final String SOURCE_FILE="NetworkRefreshDialogCaller.nrx";

  // This returns a value to our caller, when the user presses 'Ok'
  public void setNetworkRefreshResults(int refresh);

}
