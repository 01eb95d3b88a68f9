/*
 * The caller of a ConfirmDialog: it gets the button chosen.
 */
package nrio;

public interface ConfirmDialogCaller {
	/** the dialog id answered value (see ConfirmDialog) */
	public void setConfirmDialogResult(String id, int value);
}
