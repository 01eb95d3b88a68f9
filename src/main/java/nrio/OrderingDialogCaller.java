/*
 * Callback that gets the section name and the reordered array when the user presses Ok in
 * OrderingDialog.
 */
package nrio;

public interface OrderingDialogCaller {
    final static String SOURCE_FILE="OrderingDialogCaller.nrx";

    public void setOrderingDialogResult(String section, String elem[]);

}
