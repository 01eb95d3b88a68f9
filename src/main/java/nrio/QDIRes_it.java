/*
 * Italian texts for the same keys as QDIRes, picked through normal ResourceBundle locale lookup
 * for Italian locales.
 */
package nrio;

import java.util.ListResourceBundle;

/**
 *  Italy [Italian]
*/

public class QDIRes_it extends ListResourceBundle {
  final static Object [][] contents={
    {"bnquerymatching","Criterio di ricerca: "},
    {"bnorderby","Ordina i risultati sul campo: "},
    {"ok","Ok"},
    {"cancel","Annulla"},
    {"txmqs","Sistema di ricerche per MaxBase"}
  };

  protected Object [][] getContents() {
    return contents;
  }
}
