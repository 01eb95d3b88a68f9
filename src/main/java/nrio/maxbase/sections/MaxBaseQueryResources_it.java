/*
 * Supplies the Italian strings for the MaxBase query window for Italian locales, with
 * MaxBaseQueryResources as the parent for any key not listed here.
 */
package nrio.maxbase.sections;

import java.util.ListResourceBundle;

public class MaxBaseQueryResources_it extends ListResourceBundle {
  /**
   * Keys match the English bundle one for one. A key added only to the English bundle would show
   * English text here. The example query uses different sample names, so it is translated whole,
   * not word by word.
   */
  static final Object[][] contents = {
    { "QueryWindow_title", "Sistema di ricerche MaxBase" },
    { "SimpleQueryClearButton_label", "Azzera" },
    { "SimpleQueryFieldsLabel_text", "Campi (clic per inserirli nella ricerca)" },
    { "SimpleQueryOpLabel_text", "Operatori (clic per inserirli)" },
    { "SimpleQueryExampleLabel_text", "Esempio: NOME = MARIO & COGNOME = ROS* troverá MARIO ROSSI, MARIO ROSSINI, etc." },
    { "SimpleQueryOk_label", "Cerca" },
    { "SimpleQueryCancel_label", "Annulla" },
    { "SimpleQueryOrderByLabel_text", "Ordina i risultati sul campo:" },
    { "AQUp_label", "Su" },
    { "AQDown_label", "Giu" },
    { "AQOrderByLabel_text", "Campi non ancora utilizzati" },
    { "AQOrderByLabel2_text", "Campi sui quali i risultati verranno ordinati" },
    { "PQLoadButton_label", "Carica ricerca predefinita" },
    { "PQSaveButton_label", "Salva ricerca corrente" },
    { "PQDelButton_label", "Cancella ricerche" },
    { "ricvel", "Ricerca veloce" },
    { "ricavan", "Ricerca avanzata" },
    { "ricpred", "Ricerche predefinite" }
  };

  /**
   * ListResourceBundle reads the returned array once, when it first builds its lookup map.
   */
  protected Object[][] getContents() {
    return contents;
  }
}
