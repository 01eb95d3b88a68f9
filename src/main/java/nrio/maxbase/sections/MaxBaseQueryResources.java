/*
 * Supplies the English strings for the MaxBase query window, covering quick, advanced and
 * predefined queries, through the ListResourceBundle contract. MaxBaseQueryResources_it carries
 * the Italian equivalents under the same keys.
 */
package nrio.maxbase.sections;

import java.util.ListResourceBundle;

public class MaxBaseQueryResources extends ListResourceBundle {
  /**
   * The keys ricvel, ricavan and ricpred hold the names of the three query modes. The example
   * label uses sample names that differ between locales.
   */
  static final Object[][] contents = {
    { "QueryWindow_title", "MaxBase Query Subsystem" },
    { "SimpleQueryClearButton_label", "Clear" },
    { "SimpleQueryFieldsLabel_text", "Fields (click to insert in query)" },
    { "SimpleQueryOpLabel_text", "Operators (click to insert)" },
    { "SimpleQueryExampleLabel_text", "Ex.: NAME = JOHN & SURNAME = DO* will find JOHN DOE, JOHN DONNELLY, etc." },
    { "SimpleQueryOk_label", "Find" },
    { "SimpleQueryCancel_label", "Cancel" },
    { "SimpleQueryOrderByLabel_text", "Order results on field:" },
    { "AQUp_label", "Up" },
    { "AQDown_label", "Dn" },
    { "AQOrderByLabel_text", "Fields not yet used" },
    { "AQOrderByLabel2_text", "Fields on which results will be ordered" },
    { "PQLoadButton_label", "Load predefined query" },
    { "PQSaveButton_label", "Save predefined query" },
    { "PQDelButton_label", "Delete queries" },
    { "ricvel", "Quick query" },
    { "ricavan", "Advanced query" },
    { "ricpred", "Predefined queries" }
  };

  /**
   * Returns the table without copying it; lookups go through the map that ListResourceBundle
   * builds from it.
   */
  protected Object[][] getContents() {
    return contents;
  }
}
