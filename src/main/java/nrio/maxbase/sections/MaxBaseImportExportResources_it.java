/*
 * Supplies the Italian display strings for the MaxBase import/export wizard, which
 * ResourceBundle.getBundle picks when the requested locale is Italian. Its keys mirror
 * MaxBaseImportExportResources, and that base bundle answers any key absent here, so a missing
 * entry shows English text instead of failing. As in the base bundle, the contents table is the
 * only state and is read once when the lookup map is built.
 */
package nrio.maxbase.sections;

import java.util.ListResourceBundle;

/**
 * The _it suffix ties this class to the Italian language in the standard bundle naming scheme;
 * without it, Italian lookups would fall back to the base bundle.
 */
public class MaxBaseImportExportResources_it extends ListResourceBundle {
  /**
   * Some rows map a key to identical text, such as "<nessuno>" and "Attenzione!", because the key
   * string is already the Italian wording. Split sentences, such as ChooseFieldsLabel2_text
   * followed by ChooseFieldsLabel21_text, keep the same key pairing as the English bundle, since
   * the parts are looked up under separate keys.
   */
  static final Object[][] contents = {
    { "MaxBaseImportExport_title", "MaxBase: importazione ed esportazione dati" },
    { "ChooseActionLabel_text", "Scegliere il tipo di operazione:" },
    { "CBImport_label", "Importazione dati da archivio MaxBase su archivio corrente" },
    { "CBExport_label", "Esportazione dati da archivio corrente su archivio MaxBase" },
    { "ChooseSource_text", "Immettere il percorso o l'indirizzo del database di importazione/esportazione:" },
    { "browseFilesButton_label", "Sfoglia file.." },
    { "cancelButton_label", "Annulla" },
    { "forwardButton_label", "Avanti >" },
    { "backButton_label", "< Indietro" },
    { "doneButton_label", "Fine" },
    { "ChooseSource1_text", "Nota:" },
    { "ChooseSource11_text", "solo se é stato specificato un percorso locale." },
    { "Label1_text", "se l'archivio di esportazione non é presente, sará creato" },
    { "ChooseFieldsLabel_text", "Scegliere i campi che verranno utilizzati:" },
    { "ChooseFieldsLabel1_text", "campi utilizzati" },
    { "ChooseFieldsLabel11_text", "campi non utilizzati" },
    { "moveFieldButton_label", ">>" },
    { "moveFieldButton2_label", "<<" },
    { "ChooseFieldsLabel13_text", "Campi tabella di origine" },
    { "ChooseFieldsLabel131_text", "Campi tabella destinazione" },
    { "ChooseFieldsLabel132_text", "Campi da creare" },
    { "Button1_label", "Aggiungi campo" },
    { "Button11_label", "Non aggiungere" },
    { "ChooseFieldsLabel1311_text", "Tutti i parametri per l'operazione sono stati impostati." },
    { "ChooseFieldsLabel13111_text", "Fare clic su 'Fine' per iniziare o su 'Annulla' per" },
    { "Label2_text", "tornare a MaxBase." },
    { "Label21_text", "Azione:" },
    { "Label211_text", "Non in corso." },
    { "ChooseFieldsLabel2_text", "Scegliere (se esiste) la combinazione di campi" },
    { "ChooseFieldsLabel14_text", "campi a disposizione" },
    { "ChooseFieldsLabel111_text", "campi chiave primaria" },
    { "ChooseFieldsLabel21_text", "che determina la chiave primaria per l'operazione" },
    { "<nessuno>", "<nessuno>" },
    { "Attenzione!", "Attenzione!" },
    { "Si_prega_di_fornire_un_nom", "Si prega di fornire un nome di file valido o un URL nella forma mbase://host:port(password)" },
    { "DbNameDialog_title", "Nome database completo" },
    { "connEtoM9_value", "In corso.." },
    { "connEtoM10_value", "Non in corso." }
  };

  /**
   * Hands ListResourceBundle the static table directly. Every row needs a non-null key and value,
   * or building the lookup throws NullPointerException.
   */
  protected Object[][] getContents() {
    return contents;
  }
}
