/*
 * Supplies the English display strings for the MaxBase import/export wizard as key/value pairs
 * that java.util.ResourceBundle lookups read through getContents. The static contents table is the
 * only state. ListResourceBundle builds its lookup map from it on first access.
 * MaxBaseImportExportResources_it holds the same keys in Italian.
 */
package nrio.maxbase.sections;

import java.util.ListResourceBundle;

/**
 * Acts as the base bundle of the MaxBaseImportExportResources family. ResourceBundle.getBundle
 * returns it when no closer locale matches, and it answers any key that a locale-specific bundle
 * lacks.
 */
public class MaxBaseImportExportResources extends ListResourceBundle {
  /**
   * Each row is a key and its value, and keys must be unique. Some keys, such as "<nessuno>" and
   * "Attenzione!", are the display text itself, so callers must look them up by that exact text.
   * Some sentences are split over consecutive keys, for example ChooseFieldsLabel13111_text
   * continuing in Label2_text, so the parts must be edited together.
   */
  static final Object[][] contents = {
    { "MaxBaseImportExport_title", "MaxBase: Data import/export" },
    { "ChooseActionLabel_text", "Choose the desired type of operation:" },
    { "CBImport_label", "Import data from a MaxBase archive on current archive" },
    { "CBExport_label", "Export data from current archive on a MaxBase archive" },
    { "ChooseSource_text", "Insert path/URL of the external database:" },
    { "browseFilesButton_label", "Browse files.." },
    { "cancelButton_label", "Cancel" },
    { "forwardButton_label", "Next >" },
    { "backButton_label", "< Back" },
    { "doneButton_label", "Finish" },
    { "ChooseSource1_text", "Note:" },
    { "ChooseSource11_text", "only if you specified a local path." },
    { "Label1_text", "if the target archive is not present, it will be created" },
    { "ChooseFieldsLabel_text", "Choose the fields to use:" },
    { "ChooseFieldsLabel1_text", "Fields to be used" },
    { "ChooseFieldsLabel11_text", "Fields not to be used" },
    { "moveFieldButton_label", ">>" },
    { "moveFieldButton2_label", "<<" },
    { "ChooseFieldsLabel13_text", "Source table fields" },
    { "ChooseFieldsLabel131_text", "Target table fields" },
    { "ChooseFieldsLabel132_text", "Fields to be created" },
    { "Button1_label", "Add field" },
    { "Button11_label", "Do not add" },
    { "ChooseFieldsLabel1311_text", "All the parameters have been set." },
    { "ChooseFieldsLabel13111_text", "Click on 'Finish' to start or 'Cancel' to" },
    { "Label2_text", "return to MaxBase." },
    { "Label21_text", "Action:" },
    { "Label211_text", "Not running." },
    { "ChooseFieldsLabel2_text", "Choose (if any) the fields of which" },
    { "ChooseFieldsLabel14_text", "Available fields" },
    { "ChooseFieldsLabel111_text", "Primary key fields" },
    { "ChooseFieldsLabel21_text", "the primary key is composed by" },
    { "<nessuno>", "<nothing>" },
    { "Attenzione!", "Warning!" },
    { "Si_prega_di_fornire_un_nom", "Please specify a valid file name or an URL in the following form: mbase://host:port(password)" },
    { "DbNameDialog_title", "Full database name" },
    { "connEtoM9_value", "Running.." },
    { "connEtoM10_value", "Not running." }
  };

  /**
   * Returns the shared static array itself, not a copy; ListResourceBundle reads it once when it
   * builds its lookup table.
   */
  protected Object[][] getContents() {
    return contents;
  }
}
