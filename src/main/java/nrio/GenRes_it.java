/*
 * Italian string table with the same keys as GenRes; ResourceBundle selects it for Italian locales
 * and looks up any key missing here in GenRes.
 */
package nrio;

import java.util.ListResourceBundle;

/**
* Generic resources for the utility classes, Italian
*/
public class GenRes_it extends ListResourceBundle {
	static final Object[][] contents = {
		{"ok", "Ok"},
		{"cancel", "Annulla"},
		{"yes","Si"},
		{"no","No"},
		{"thisoff", "Disabilita"},
		{"alloff", "Disab.tutti"},
		{"reftime", "Aggiornamento ogni (minuti): "},
		{"reftitle","Opzioni di rete: freq.di aggiornamento"}
	};

	/**
	* Returns the content
	*/
	protected Object[][] getContents(){
		return contents;
	}
}
