/*
 * Italian texts for the remote administration tool, using the same keys as RARes. ResourceBundle
 * picks this class over RARes for Italian locales, and looks up any key missing here in RARes.
 * Every key shown matches one in RARes, so the two tables can change in step.
 */
package nrio;

import java.util.ListResourceBundle;

/**
 * Italy [Italian]
*/

public class RARes_it extends ListResourceBundle {
  /**
   * Keys must be spelled exactly as in RARes, or that entry falls back to the English text.
   */
  final static Object [][] contents= {
        { "warning", "Attenzione!" },
        { "warningquit", "Vuoi veramente fermare il metaserver remoto? Sappi che NON potrai riavviarlo da questo programma!" },
        { "warningdbdel", "Vuoi veramente cancellare questa tabella dal computer remoto? Sappi che in questo caso non potrai ripristinarla in seguito!" },
        { "title" , "Strumenti di amministrazione remota" },
        { "mhost" , "Host del Metaserver:" },
        { "mport" , "Porta del Metaserver:" },
        { "mpassword" , "Password del Metaserver:" },
        { "mname" , "Nome del Metaserver:" },
        { "mlog" , "File registro per il Metaserver:" },
        { "mcout" , "Output del Metaserver:" },
        { "mquiet" , "Il Metaserver e' silenzioso?" },
        { "msmtp" , "Server SMTP del Metaserver:" },
        { "memail" , "E-Mail dell'amministratore:" },
        { "msendaddr" , "Identita' E-mail del Metaserver:" },
        { "mstore" , "Registra config" },
        { "mrefresh" , "Aggiorna" },
        { "mconnect", "Connetti" },
        { "mdisconnect", "Disconnetti" },
        { "mstop" , "Ferma il Metaserver" },
        { "dstore" , "Registra" },
        { "drefresh" , "Aggiorna" },
        { "dnew" , "Nuovo DB" },
        { "ddel" , "Cancella DB" },
        { "dstop" , "Ferma DB" },
        { "dstart" , "(Ri)Avvia DB" },
        { "ddb" , "Database:" },
        { "ddbname" , "File del DB:" },
        { "ddesc" , "Descrizione:" },
        { "dport" , "Porta Tcp/Ip:" },
        { "dlog" , "File registro (nome file):" },
        { "dpwd" , "Protezione:" },
        { "dsafe" , "Password abilitate?" },
        { "drpwd" , "Password di lettura:" },
        { "dwpwd" , "Password di scrittura:" },
        { "dapwd" , "Password amministratore:" },
        { "dform" , "Scheda per questo DB (nome file):" },
        { "dstat" , "Stato DB:" },
        { "drun" , "E' attivo?" },
        { "dsize" , "Dimensioni in bytes:" },
        { "drecsize" , "Dimensione di un record:" },
        { "dtotrec" , "Record in archivio:" },
        { "dactiverec" , "Record attivi:" },
        { "dcurcli" , "Utenti collegati:" },
        { "dmaxcli" , "Num.Massimo utenti finora:" },
        { "tl1" ,"Proprieta' Metaserver" },
        { "tl2" ,"Proprieta' Database" },
        { "lwait", "Attendere prego.." },
        { "lok", "Nessun errore riportato." },

};

  /**
   * ListResourceBundle reads this array to answer getString calls for Italian locales.
   */
  protected Object [][] getContents() {
    return contents;
  }
}
