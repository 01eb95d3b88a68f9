/*
 * English string table for the utility classes, looked up by key through ResourceBundle; its keys
 * must match those in the localized bundles.
 */
package nrio;

import java.util.ListResourceBundle;

/**
* Generic resources for the utility classes
*/
public class GenRes extends ListResourceBundle {
	static final Object[][] contents = {
		{"ok", "Ok"},
		{"cancel", "Cancel"},
		{"yes","Yes"},
		{"no","No"},
		{"thisoff", "This tip off"},
		{"alloff", "All tips off"},
		{"reftime", "Refresh time (in minutes): "},
		{"reftitle","Network options: refresh interval"}
	};
	/**
	* Returns the content
	*/
	protected Object[][] getContents(){
		return contents;
	}
}
