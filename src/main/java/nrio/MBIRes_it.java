/*
 * Supplies MaxBase's Italian interface texts as a Java resource bundle. ResourceBundle.getBundle
 * picks this class for an Italian locale through the _it suffix of its name, and
 * ListResourceBundle turns the rows from getContents into a map from short keys to strings. A key
 * missing here is looked up in the parent bundle, and getString throws MissingResourceException if
 * no bundle has it. Key prefixes group the rows: ib toolbar tooltips, mn menu entries, tx
 * messages, c common buttons, cd dialog texts, cw the font and colour window. Some values are
 * fragments built to be joined, so their edge spaces and punctuation matter.
 */
package nrio;

import java.util.ListResourceBundle;

/** Internationalisation class for MaxBase - Italian language .
  * 
  *
  */
public class MBIRes_it extends ListResourceBundle {

  /**
   * Each row must be a two-element {key, value} pair. When the map is built, ListResourceBundle
   * casts the key to String, so a non-String key throws ClassCastException, and a null key or
   * value throws NullPointerException. Keys must stay unique, because a repeated key keeps only
   * one value in the map. The digits after txnone, txisam and txbtree encode the index rules: the
   * last digit is 1 when nulls are refused, and in two-digit suffixes the first is 1 when
   * duplicates are refused, so txisam10 accepts nulls but not duplicates. Values split over
   * several lines are joined with + into one compile-time constant.
   */
  static final Object[][] contents = new Object[][] {

  // button texts ( tooltips )
   { "ibadd", "Aggiungi record" }, { "ibdel", "Cancella record" },
   { "ibmod", "Modifica record" }, { "ibppage", "50 record precedenti" },
   { "ibtop", "Vai all'ultimo record della lista" }, { "ibprev", "Record precedente"},
   { "ibnext", "Record successivo" }, { "ibbottom", "Vai al primo record della lista" },
   { "ibnpage", "50 record successivi" }, { "ibvfd", "Lancia il Visual Form Designer" },
   { "ibmerge", "Crea report" }, { "ibfutils", "Lancia le utility" },

  // menu options
   { "mnfile", "Documento" }, { "mnnew", "Nuovo" }, { "mnlogin", "Connetti a.." },
   { "mnlogout", "Disconnettiti" }, { "mnloadform", "Carica scheda" }, { "mndeldb", "Cancella questo db" },
   { "mnexit", "Esci" }, { "mnedit", "Modifica" }, { "mndbstruct", "Struttura db" },
   { "mnadd", "Aggiungi" }, { "mnmodify", "Modifica" }, { "mndelete", "Cancella" },
   { "mnselall", "Seleziona tutti" }, { "mndesall", "Deseleziona tutti" }, { "mnview", "Vista" },
   { "mnquery", "Ricerca" }, { "mnrefresh", "Aggiorna" }, { "mnformview", "Vista a scheda" },
   { "mnlineview", "Vista a linea" }, { "mnfirstrecord", "Primo record" }, { "mnprevrecord", "Record precedente" },
   { "mnnextrecord", "Prossimo record" }, { "mnlastrecord", "Ultimo record" }, { "mnprevpage", "Pagina precedente" }, 
   { "mnnextpage", "Pagina successiva" }, { "mnplugins", "Plugins" }, { "mnaddplug", "Aggiungi un plugin.." },
   { "mnremoveplug", "Rimuovi plugin.." }, { "mnsaveplug", "Registra i plugin" }, { "mnoptions", "Opzioni" },
   { "mnshowtbar", "CB|Barra icone visibile" }, { "mnshow50", "Cinquanta record per volta" }, { "mnshowall", "Tutti i record disponibili" },
   { "mnnetopt", "Opzioni di rete.." }, { "mncolors", "Font e colori.." }, { "mntools", "Strumenti" },
   { "mnfileutils", "Database and file utilities" }, { "mnvfd", "Form designer" }, { "mnnad", "Amministrazione remota" },
   { "mnimpexp", "Importa/Esporta record" }, { "mnmerge", "Stampa (report).." }, { "mnpack", "Compatta DB" },
   { "mnhelp", "Aiuto" }, { "mntipson", "Attiva tutti i tips" }, { "mnactivetipson", "Attiva i tips non imparati" },
   { "mntipsoff", "Disattiva tutti i tips" }, { "mnabout", "Informazioni prodotto" },

  // texts
   { "txfeatdis", "Spiacente, questa funzione e' disabilitata." },
   { "txinfo", "Informazione" },
   { "txerconhost", "Impossibile contattare l'host,"},
   { "txconnabort", "connessione annullata." },
   { "txcantserve", "L'host non ha potuto completare il compito assegnato." },
   { "txnorecsel", "Nessun record selezionato." },
   { "txtryagain", "Selezionare un record e riprovare." },
   { "txaddrec", "Aggiunta record" },
   { "txinarchive", " in archivio." },
   { "txmodrec", "Modifica record" },
   { "txcantlaunch", "Impossibile lanciare il plugin" },
   { "txnoclassfile", "File .class inesistente?" },
   { "txnoindex", "Il DB deve avere almeno un indice non nullo" },
   { "txdbcorrupt", "Database rovinato?" },
   { "txdbcantserve", "Il DB non ha potuto portare a termine il compito assegnato." },
   { "txfieldnulldup", "[Un valore nullo o duplicato di troppo]" },
   { "txweirderror", "Errore inatteso," },
   { "txcontactmax", "contattare l'autore del programma." },
   { "txchoosedb", "Scegliere un database (.dt2)" },
   { "txlineview", "Vista a linea per il db " },
   { "txactiverec", " record attivi; " },
   { "txshownhere", " mostrato/i qui" },
   { "txdeletingdb", "Si sta per cancellare fisicamente il database corrente." },
   { "txconfirmcancel", "Scegliere 'Ok' per cancellarlo, 'Annulla' per ritornare indietro." },
   { "txdelerec", "Si sta per cancellare il record selezionato." },
   { "txgoingdel", "Si sta per cancellare i " },
   { "txselectedrecs", " record selezionati." },
   { "txconfirmcancel2", "Scegliere 'Ok' per continuare, 'Annulla' per tornare indietro." },
   { "txwarning", "Attenzione!" },
   { "txformviewadd", "Vista a scheda (aggiunta di record)" },
   { "txformviewmod", "Vista a scheda (modifica di record)" },
   { "txformviewbrowse", "Vista a scheda (visualizzazione)" },
   { "txnone0", "Nessuno (accettando i valori nulli)" },
   { "txnone1", "Nessuno (scartando i valori nulli)" },
   { "txisam00", "ISAM (accettando valori nulli e duplicati)" },
   { "txisam01", "ISAM (accettando valori duplicati, ma non i nulli)" },
   { "txisam10", "ISAM (accettando valori nulli, ma non i duplicati)" },
   { "txisam11", "ISAM (scartando nulli e duplicati)" },
   { "txbtree00", "B+Tree (accettando valori nulli e duplicati)" },
   { "txbtree01", "B+Tree (accettando valori duplicati, ma non i nulli)" },
   { "txbtree10", "B+Tree (accettando valori nulli, ma non i duplicati)" },
   { "txbtree11", "B+Tree (scartando nulli e duplicati)" },
   { "txnoerr", "Nessun errore da riportare." },

// common buttons, selections, etc.
   { "cyes", "Si" }, { "cno", "No" }, { "chelp", "Aiuto" },
   { "cerror", "Errore" }, { "ccancel", "Annulla" }, { "cadd", "Aggiungi" },
   { "cstore", "Registra" }, { "cdone", "Fatto" }, { "cdefault", "Default" },
   { "cinformation", "Informazioni" },

   { "txtunreg", "Spiacente, questa funzione non e' disponibile agli utenti non registrati." },

   { "cdnewdb", "Quando crei un database devi fornire per prima cosa il nome del file e la locazione sul disco, poi potrai accedere all'editor della struttura del DB dove potrai aggiungere o modificare i campi. Ricorda: e' necessario avere almeno un campo con indice non nullo nei database." },
   { "cdquery", "Il sistema di ricerche di MaxBase permette di specificare condizioni 'filtro' (criteri di selezione) ed un campo rispetto al quale ordinare temporaneamente il database." },
   { "cdnoselect", "Nessun componente selezionato." },
   { "cdtip", "Tip!" },
   { "cddbstructure", "Modificare la struttura del db significa aggiungere, modificare, rimuovere campi e cambiare le loro proprieta' visive (allineamento, visibilita' in vista a linea). Le proprieta' visive sono modificate al volo, mentre occorre premere il pulsante 'modifica' per cambiare le altre proprieta' dei campi (ad esempio la lunghezza di un campo)." },
   { "cdformview", "La vista a scheda presenta i record utilizzando schede generate con il Visual Form Designer (VFD). Se chiudi MaxBase mentre sei in modalita' vista a scheda, la prossima volta che lo riapri lo ritroverai in modalita' vista a scheda." },
   { "cdpack", "Eseguendo la procedura di compattazione sugli archivi eliminerai fisicamente i record marcati come 'cancellati' e gli indici verranno ricostruiti (percio' questo processo puo' richiedere del tempo)." },
   { "cdshow50", "Specificando una condizione filtro poco selettiva, c'e' la possibilita' che si ottengano molti record da visualizzare. Siccome spesso sono comunque pochi i record a cui si e' interessati, di default (e/o utilizzando questa opzione) MaxBase presentera' solo i primi cinquanta record riportati dalle ricerche." },
   { "cdchangepage", "Specificando una condizione filtro poco selettiva, c'e' la possibilita' che si ottengano molti record da visualizzare. Siccome spesso sono comunque pochi i record a cui si e' interessati, di default MaxBase presentera' solo i primi cinquanta record riportati dalle ricerche. Utilizzando questa funzione potrai sfogliare le varie pagine (da cinquanta record ognuna) che identificano l'insieme dei risultati della ricerca." },
   { "cdremoveplugs", "Rimuovendo un plugin non si eliminano fisicamente le classi Java di cui esso e' composto -- lo si sta semplicemente escludendo dall'insieme di plugin richiamabili da menu." },

// plugin loading
   { "cdmyownplugin", "Il mio plugin" },
   { "cdremoveplugin", "Selezionare i plugin da rimuovere" },
   { "cdnoplugins", "Non ci sono plugin da rimuovere." },
   { "cdnopluginlaunch", "Non si puo' lanciare il plugin perche' non e' stato selezionato alcun record." },
   { "cdnpl1", "Non si puo' lanciare il plugin: Java si lamenta del fatto che " },
   { "cdnpl2", " non e' reperibile nel classpath." },
   { "cdnplb", "Problema minore del plugin: ha lanciato un'eccezione." },
   { "cdnplc", "Problema del plugin (java.lang.throwable exception)." },

// color and font section
   { "cwmain", "Finestra principale" },
   { "cwbuttons", "Bottoni" },
   { "cwlist", "Lista" },
   { "cwlistsel", "Selezione della lista" },
   { "cwsection", "Sezione" },
   { "cwdeffont", "Font di default per questa finestra" },
   { "cwdeffontsize", "Dimensioni del font" },
   { "cwdeffontstyle", "Stile del font" },
   { "cwbgcolor", "Colore di sfondo" },
   { "cwfgcolor", "Colore delle scritte" },

// misc
   { "cdwelcome", "Benvenuti in MaxBase, IL database Java! Se sei nuovo di queste parti,"
                 +" probabilmente vorrai creare un nuovo database utilizzando la voce di menu 'Documento' -- 'nuovo'"
                 +" e/o esplorare le numerose opzioni del MaxBase stesso. Buon lavoro!" },
   { "cdloadmfr", "Scegli un file MFR.." },
   { "cdreginfo", "Informazioni sulla licenza" },
   { "cdsharerant", "Supporta lo shareware! Questo programma ha richiesto innumerevoli ore di lavoro."
                  +" Se ti piace, DEVI registrarlo dopo un periodo massimo di 30 (trenta) giorni dalla prima installazione."
                  +" Consulta i manuali per informazioni sulla licenza. Gli autori di shareware contano sul tuo contributo per"
                  +" continuare ad aggiornare e migliorare i programmi!" },
   { "cdcreateform", "Nessuna scheda e' stata definita per questo database."
                   + " Vuoi crearne una?" },
   { "cdcantadd", "Non posso aggiungere i record, perche' non siamo collegati al database." },
   { "cdcantmodify", "Non posso modificare i record, perche' non siamo collegati al database." },
   { "cdcantdelete", "Non posso cancellare i record, perche' non siamo collegati al database." },
   { "cdsavenamechoose", "Scegli un nome di file" },

// plugin writing
   { "cdpluginname", "Nome del plugin" },
   { "cdclassname", "Nome del file Class" },

  };

  /**
   * ListResourceBundle calls this the first time a lookup or key listing needs its map. It builds
   * that map once per bundle instance from the returned rows, so later edits to the table are not
   * seen by a bundle that has already loaded.
   */
  protected Object[][] getContents()
  {
    // Hands back the shared static table itself rather than a copy, so every instance of this
    // bundle reads the same rows.
    return contents;
  }
}
