/*
 * JUnit tests that build small MaxBase databases from CSV text in a temporary folder, then drive
 * the main window's sections (queries, import and export, plugins, timed network refresh) by
 * filling in components and dispatching action events straight to them. Helpers find a component
 * by its name anywhere in a window, press a button by firing an event with its label, pick the
 * showing MaxBase frame whose active database matches a path, and reduce the record list to first
 * words. Tests locate their windows by scanning all frames, so close() disposes every window after
 * each test, puts java.home back and closes any server socket.
 */
package nrio;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.List;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import netrexx.lang.Rexx;
import nrio.maxbase.sections.QueryWindow;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** MaxBase's sections, driven through its own handlers (needs a display). */
public class MaxBaseSectionsTest {
    /**
     * Gives each test a fresh folder, removed afterward, for the databases, CSV input and plugin
     * output.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set only by the tests that start a server; close() uses null to tell that none was started.
     */
    private RXDBServer server;
    /**
     * Read when the test instance is made, before a test can repoint it, so close() can restore
     * it; the query test reads and writes its ini file under java.home.
     */
    private String javaHome = System.getProperty("java.home");

    @After
    public void close() throws Exception {
        System.setProperty("java.home", javaHome);
        // Later lookups take showing frames from Frame.getFrames(), so frames left from one test
        // would be matched in the next.
        for (Window w : Window.getWindows()) w.dispose();
        if (server != null) server.listen_socket.close();
    }

    /** a database of people made by csvToDt2 */
    String people(String name) throws Exception {
        // The tests then look up a showing MaxBase on the returned path, relying on the conversion
        // to open its database.
        File f = tmp.newFile();
        // Three records with third fields 40, 30 and 7, and second fields of which only DOE and
        // DONNELLY start with DO; the query test filters on exactly these.
        Files.write(f.toPath(), "JOHN,DOE,40\nANN,DONNELLY,30\nBOB,SMITH,7\n".getBytes());
        String db = new File(tmp.getRoot(), name).getPath();
        new MaxBase().convert("mncsvtodt2", f.getPath(), db);
        return db;
    }

    /**
     * Depth first: a nested container is searched fully before later siblings, so the first match
     * in component order wins; null when nothing has the name.
     */
    static Component find(Container c, String name) {
        for (Component k : c.getComponents()) {
            if (name.equals(k.getName())) return k;
            if (k instanceof Container) {
                Component f = find((Container) k, name);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void press(Container c, String name) {
        Component b = find(c, name);
        // If the name is missing, find returns null and this line throws, so a renamed component
        // makes the test fail here. The action command is the button's label, as a real click
        // would give.
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, ((Button) b).getLabel()));
    }

    static MaxBase window(String db) {
        for (Frame f : Frame.getFrames())
            if (f instanceof MaxBase && f.isShowing() && db.equals(((MaxBase) f).getActiveDB())) return (MaxBase) f;
        return null;
    }

    static String names(MaxBase mb) {
        StringBuilder b = new StringBuilder();
        // Keeps the first space-separated word of each trimmed item, so a row showing BOB SMITH 7
        // becomes BOB; the result is the listed names in list order.
        for (String s : mb.list.getItems()) b.append(b.length() > 0 ? "," : "").append(s.trim().split(" ")[0]);
        return b.toString();
    }

    @Test
    public void quickAdvancedAndPredefinedQueries() throws Exception {
        FormsTest.home(tmp.newFolder("home"));
        String db = people("people");
        MaxBase mb = window(db);
        mb.command("mnquery");
        QueryWindow q = null;
        // mnquery shows the query window; the last showing QueryWindow is kept, and the same
        // instance is reused by the later steps.
        for (Frame f : Frame.getFrames()) if (f instanceof QueryWindow && f.isShowing()) q = (QueryWindow) f;
        ((TextField) find(q, "SimpleQueryText")).setText("Field 3 < 35");
        ((Choice) find(q, "SimpleQueryOrderByChoice")).select("Field 3");
        press(q, "SimpleQueryOk");
        // Field 3 < 35 keeps ANN (30) and BOB (7), and ordering by Field 3 puts BOB first.
        assertEquals("BOB,ANN", names(mb));

        mb.command("mnquery");
        ((TextField) find(q, "AQText")).setText("Field 2 = DO*");
        ((List) find(q, "AQOrderFieldList")).select(0);
        press(q, "AQAddFieldButton");
        press(q, "AQOk");
        assertEquals("ANN,JOHN", names(mb));

        mb.command("mnquery");
        ((TextField) find(q, "AQText")).setText("Field 1 1^ O");
        ((TextField) find(q, "PQSaveText")).setText("with o");
        // Saves the current filter text as a predefined query named with o; the text is cleared
        // afterwards so the filter must come back from the saved query.
        press(q, "PQSaveButton");
        // A new PredefinedQuery reads the stored queries again, so this proves the save reached
        // storage.
        assertEquals("with o", new PredefinedQuery().getQueries()[0].getName());
        ((TextField) find(q, "AQText")).setText("");
        ((Choice) find(q, "PQLoadChoice")).select("with o");
        press(q, "PQLoadButton");
        press(q, "PQOk");
        assertEquals("BOB,JOHN", names(mb));          // in the saved order: Field 3, Field 1
        ((List) find(q, "PQDelQueries")).select(0);
        press(q, "PQDelButton");
        // After deleting the only saved query, the first slot reads back as null.
        assertNull(new PredefinedQuery().getQueries()[0]);
        // a query with no indexes is saved again with the others
        Files.write(new File(System.getProperty("java.home"), "mbinis/queries.ini").toPath(), "NAME.1=plain\nFILTER.1=x\nINDEXES.1=\n".getBytes());
        // Writing back what was just read and reading once more checks that an entry with an empty
        // INDEXES line survives the round trip.
        PredefinedQuery pd = new PredefinedQuery();
        pd.setQueries(pd.getQueries());
        assertEquals("plain", pd.getQueries()[0].getName());
    }

    @Test
    public void importsAndExportsThroughTheLinksLocallyAndFromAServer() throws Exception {
        // Three identical databases of JOHN, ANN and BOB, each opened in its own window.
        String target = people("target"), source = people("source"), remote = people("remote");
        MaxBase mb = window(target);
        RXDbase src = new RXDbase();
        src.connect(Rexx.toRexx(source));
        Rexx[][] rec = RXDbaseTest.rows(new String[]{"ZOE", "ZED", "99"});
        src.saverec(rec, Rexx.toRexx("APPEND"));
        // Renaming field 2 in the source leaves its names different from the target's, so the
        // import must go by the field numbers given.
        src.modfieldname(Rexx.toRexx("Field 2"), Rexx.toRexx("SURNAME"));
        // field 1 to field 1, field 2 to a new field, keyed on field 1: ZOE is added, the others changed
        mb.importData(src, new int[]{1, 2}, new int[]{1, -1}, new int[]{1});
        // shown is read as field then record: record 4 is ZOE, and the -1 target made a fourth
        // field holding ZED; info[0][0] counts four records.
        assertEquals("4 ZOE ZED", mb.info[0][0] + " " + mb.shown[1][4].strip() + " " + mb.shown[4][4].strip());
        // JOHN matched on field 1, so record 1 got DOE from the source's field 2 in the new fourth
        // field.
        assertEquals("DOE", mb.shown[4][1].strip().toString());
        assertEquals(4, mb.list.getItemCount());

        int port = RXDBServerTest.freePort();
        server = new RXDBServer(port, Rexx.toRexx(""), true, false, false, Rexx.toRexx(remote), Rexx.toRexx(""),
                Rexx.toRexx(""), Rexx.toRexx(""), Rexx.toRexx(""), Rexx.toRexx(""), false);
        RXDBClient c = RXDBServerTest.client(port, "");
        // Exports fields 1 and 3 to the same field numbers on the server database, with no key
        // fields given.
        mb.exportData(c, new int[]{1, 3}, new int[]{1, 3}, null);
        assertEquals("7", c.getdbstats()[3].toString());
        // Keyed on field 1, the list count stays at four, so the server's records matched existing
        // names here rather than being added.
        mb.importData(c, new int[]{1}, new int[]{1}, new int[]{1});
        assertEquals(4, mb.list.getItemCount());
    }

    @Test
    public void aFileConversionFromTheMenuOpensItsDatabaseOrTellsItFailed() throws Exception {
        MaxBase mb = window(people("conv"));
        // The list keeps the CSV row order, JOHN, ANN, BOB.
        assertEquals("JOHN,ANN,BOB", names(mb));
        // The .dbf source does not exist, so the conversion fails and a message dialog appears
        // instead of a window.
        mb.convert("mndbftodt2", tmp.getRoot() + "/missing.dbf", tmp.getRoot() + "/none");
        assertNotNull(MaxBaseTest.dialog("The DB could not carry out the task given."));
    }

    @Test
    public void launchesPlugins() throws Exception {
        File dir = tmp.newFolder("tracks");
        MaxBase mb = new MaxBase();
        File f = tmp.newFile();
        Files.write(f.toPath(), "one,555-1\ntwo,555-2\n".getBytes());
        mb.convert("mncsvtodt2", f.getPath(), tmp.getRoot() + "/music");
        // The conversion opens the music database in its own window; that window, not the bare
        // MaxBase made above, is the one driven from here on.
        mb = window(tmp.getRoot() + "/music");
        // Launching with no record selected gives a message instead of starting the plugin.
        mb.command("plugin player");
        assertNotNull(MaxBaseTest.dialog("no record has been selected"));
        mb.addPlugin("Jukebox", "player");
        mb.command("mnselall");
        // A plugin name with no class behind it gives a dialog naming the missing class.
        mb.command("plugin nosuchclass");
        assertNotNull(MaxBaseTest.dialog("nosuchclass can't be found"));
        // player wants a field whose name holds TIT, dial one whose name holds TEL
        mb.db.modfieldname(Rexx.toRexx("Field 1"), Rexx.toRexx("TITLE"));
        mb.db.modfieldname(Rexx.toRexx("Field 2"), Rexx.toRexx("TEL"));
        // Reopening the database makes the window pick up the renamed fields that the plugins look
        // for.
        mb.open(mb.getActiveDB());
        mb.command("mnselall");
        mb.pluginLaunch("player");
        Frame p = null;
        // Plugin frames are found by class name and their controls reached by reflection through
        // public fields.
        for (Frame w : Frame.getFrames()) if (w.getClass().getName().equals("player") && w.isShowing()) p = w;
        Button start = (Button) p.getClass().getField("bStartIt").get(p);
        ((TextField) p.getClass().getField("tfCommand").get(p)).setText(dir + "/nosuchprogram ");
        start.dispatchEvent(new ActionEvent(start, ActionEvent.ACTION_PERFORMED, "Start"));
        Thread.sleep(500);
        // The program cannot start, so the player stays on the first track instead of moving on.
        assertEquals(1, p.getClass().getField("iSongPlaying").getInt(p));   // a command that can't run plays no further
        ((TextField) p.getClass().getField("tfCommand").get(p)).setText("touch " + dir + "/");
        start.dispatchEvent(new ActionEvent(start, ActionEvent.ACTION_PERFORMED, "Start"));
        // Polls for up to 50 × 100 ms, five seconds, since the player runs its commands in the
        // background.
        for (int i = 0; i < 50 && !new File(dir, "two").exists(); i++) Thread.sleep(100);
        assertTrue(new File(dir, "one").exists());
        assertTrue(new File(dir, "two").exists());     // moved on to the next track
        Button stop = (Button) p.getClass().getField("bStop").get(p);
        stop.dispatchEvent(new ActionEvent(stop, ActionEvent.ACTION_PERFORMED, "Stop"));

        mb.pluginLaunch("dial");
        Frame d = null;
        for (Frame w : Frame.getFrames()) if (w.getClass().getName().equals("dial") && w.isShowing()) d = w;
        // A plain file stands in for the serial port, so the bytes DialIt writes can be read back.
        File port = new File(tmp.getRoot(), "modem");
        ((TextField) d.getClass().getField("tfCOM").get(d)).setText(port.getPath());
        d.getClass().getMethod("DialIt").invoke(d);
        // The written line ends in 555-1, the TEL value of the first selected record, followed by
        // CR LF.
        assertEquals("ATH0DT555-1\r\n", new String(Files.readAllBytes(port.toPath())));
    }

    @Test
    public void refreshesFromTheServerEveryChosenMinutes() throws Exception {
        int port = RXDBServerTest.freePort();
        server = new RXDBServer(port, Rexx.toRexx(""), true, false, false, Rexx.toRexx(people("shared")), Rexx.toRexx(""),
                Rexx.toRexx(""), Rexx.toRexx(""), Rexx.toRexx(""), Rexx.toRexx(""), false);
        RXDBClient other = RXDBServerTest.client(port, "");
        MaxBase mb = new MaxBase();
        mb.connectToHost(Rexx.toRexx("127.0.0.1"), new Rexx(port), Rexx.toRexx(""));
        // A nonzero number of minutes starts the refresh thread.
        mb.setNetworkRefreshResults(2);
        assertTrue(mb.refresh.isAlive());
        other.saverec(RXDbaseTest.rows(new String[]{"NEW", "ONE", "1"}), Rexx.toRexx("APPEND"));
        // Another client appended a record, but this window still shows three until a refresh
        // runs.
        assertEquals(3, mb.list.getItemCount());
        // Firing the netrefresh alarm at once runs the refresh without waiting the two minutes,
        // bringing in the fourth record.
        mb.setAlarmSpike("netrefresh", 1);
        assertEquals(4, mb.list.getItemCount());
        // Zero stops the refresh and clears the thread field.
        mb.setNetworkRefreshResults(0);
        assertNull(mb.refresh);
    }
}
