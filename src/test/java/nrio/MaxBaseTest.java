/*
 * JUnit tests that open MaxBase windows on databases made from CSV text or served by an
 * RXDBServer, and drive them through command names and dialog buttons. Dialogs are found by the
 * text of their labels and answered by firing an action event on the button with the wanted label,
 * so each test reads as a user's clicks. close() disposes every window and closes any server
 * started, since dialog() and frame lookups scan all windows.
 */
package nrio;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import netrexx.lang.Rexx;
import nrio.utils.ImportExport;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The main window's jobs, driven through its own handlers (needs a display: .ci/run uses Xvfb). */
public class MaxBaseTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set only by tests that start a server; close() uses null to tell that none was started.
     */
    private RXDBServer server;

    @After
    public void close() throws Exception {
        for (Window w : Window.getWindows()) w.dispose();
        if (server != null) server.listen_socket.close();
    }

    /** a database of n records made by csvToDt2 */
    String csvDatabase(int n) throws Exception {
        StringBuilder csv = new StringBuilder();
        // Lines like NAME3;3 with a semicolon separator, so field 1 holds a name and field 2 its
        // number.
        for (int i = 1; i <= n; i++) csv.append("NAME").append(i).append(';').append(i).append('\n');
        File f = tmp.newFile();
        Files.write(f.toPath(), csv.toString().getBytes());
        // The database is always called csv in the test folder, so each test calls this once.
        String db = new File(tmp.getRoot(), "csv").getPath();
        // csvToDt2 reports success as a boolean; a failed conversion stops the test here.
        assertTrue(new ImportExport().csvToDt2(f.getPath(), db, ';'));
        return db;
    }

    /** the dialog open now whose text holds what, or null */
    static Window dialog(String what) {
        // Returns the first showing Dialog whose label text contains what, in Window.getWindows()
        // order.
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof java.awt.Dialog && text(w).contains(what)) return w;
        return null;
    }

    /**
     * Joins the text of every Label at any depth, each followed by a space, so a message split
     * over several labels still matches a phrase within one of them.
     */
    static String text(Container c) {
        StringBuilder b = new StringBuilder();
        for (Component k : c.getComponents()) {
            if (k instanceof Label) b.append(((Label) k).getText()).append(' ');
            if (k instanceof Container) b.append(text((Container) k));
        }
        return b.toString();
    }

    /** clicks the button labelled label in window w */
    static void click(Container w, String label) {
        for (Component k : w.getComponents()) {
            if (k instanceof Button && ((Button) k).getLabel().equals(label)) {
                k.dispatchEvent(new ActionEvent(k, ActionEvent.ACTION_PERFORMED, label));
                return;
            }
            // Buttons are not containers, so the recursion only descends into panels and other
            // containers.
            if (k instanceof Container) click((Container) k, label);
        }
    }

    @Test
    public void listsFiftyOrAllAndMovesThroughThem() throws Exception {
        MaxBase mb = new MaxBase();
        mb.open(csvDatabase(60));
        // Only 50 records are listed at a time; 60 records leave 10 for the second page, starting
        // at NAME51.
        assertEquals(50, mb.list.getItemCount());
        assertTrue(mb.getTitle(), mb.getTitle().endsWith(": 60 active records; 50 shown here"));
        mb.command("ibnpage");
        assertEquals(10, mb.list.getItemCount());
        assertTrue(mb.list.getItem(0).startsWith("NAME51"));
        mb.command("ibnpage");
        // Asking for the next page from the last page keeps the last ten.
        assertEquals(10, mb.list.getItemCount());
        mb.command("mnprevpage");
        assertEquals(50, mb.list.getItemCount());
        mb.command("mnshowall");
        assertEquals(60, mb.list.getItemCount());
        mb.command("ibtop");
        // ibtop selects the last index, 59, and ibprev then moves up to 58.
        assertEquals(59, mb.list.getSelectedIndex());
        mb.command("ibprev");
        assertEquals(58, mb.list.getSelectedIndex());
        mb.command("mnfirstrecord");
        mb.command("ibnext");
        // mnfirstrecord selects index 0, so ibnext gives 1.
        assertEquals(1, mb.list.getSelectedIndex());
        assertEquals("csv", new File(mb.getActiveDB()).getName());
        // The second CSV column gets the default name Field 2.
        assertEquals("Field 2", mb.dbinfo()[2][1]);
    }

    @Test
    public void deletesOneAndThenTwoRecordsAfterAsking() throws Exception {
        MaxBase mb = new MaxBase();
        mb.open(csvDatabase(5));
        mb.command("mndelete");
        // Deleting with nothing selected only gives a notice and removes nothing.
        Window w = dialog("No record selected.");
        assertNotNull(w);
        click(w, "Ok");
        mb.list.select(0);
        mb.command("ibdel");
        click(dialog("delete the selected record"), "No");
        assertEquals(5, mb.list.getItemCount());
        mb.command("ibdel");
        click(dialog("delete the selected record"), "Yes");
        // After Yes, NAME2 to NAME5 remain; selecting indices 1 and 3 (NAME3 and NAME5) and
        // deleting both leaves NAME2 and NAME4.
        assertEquals(4, mb.list.getItemCount());
        mb.list.select(1);
        mb.list.select(3);
        mb.command("mndelete");
        click(dialog("delete the 2 selected records"), "Yes");
        assertEquals("NAME2 2,NAME4 4", mb.list.getItem(0).trim() + "," + mb.list.getItem(1).trim());
    }

    @Test
    public void connectsToAServerAndTellsARefusal() throws Exception {
        int port = RXDBServerTest.freePort();
        // The server's password arguments are all secret.
        server = new RXDBServer(port, Rexx.toRexx(""), true, false, true, Rexx.toRexx(csvDatabase(3)), Rexx.toRexx(""),
                Rexx.toRexx("secret"), Rexx.toRexx("secret"), Rexx.toRexx("secret"), Rexx.toRexx(""), false);
        // Connecting once with the right password proves the server is up before the window tries.
        RXDBServerTest.client(port, "secret").disconnect();
        MaxBase mb = new MaxBase();
        mb.command("mnlogin");
        // The connect dialog is the open dialog with a Password label; its host field is left as
        // it is.
        RCDialog rc = (RCDialog) dialog("Password");
        rc.tfPort.setText("" + port);
        rc.tfPassword.setText("wrong");
        // A wrong password ends in the refusal dialog rather than a connection.
        click(rc, rc.bConn.getLabel());
        assertNotNull(dialog("Unable to contact the host, connection aborted."));
        mb.connectToHost(Rexx.toRexx("127.0.0.1"), new Rexx(port), Rexx.toRexx("secret"));
        assertEquals(3, mb.list.getItemCount());
        mb.command("mnlogout");
        // Logging out empties the list.
        assertEquals(0, mb.list.getItemCount());
    }

    @Test
    public void theAppletShowsTheServersRecordsWithItsFilterAndIndex() throws Exception {
        int port = RXDBServerTest.freePort();
        server = new RXDBServer(port, Rexx.toRexx(""), true, false, false, Rexx.toRexx(csvDatabase(12)), Rexx.toRexx(""),
                Rexx.toRexx(""), Rexx.toRexx(""), Rexx.toRexx(""), Rexx.toRexx(""), false);
        RXDBServerTest.client(port, "").disconnect();
        // MBAppletHost.main is called by reflection with parameters as name=value strings.
        Class.forName("MBAppletHost").getMethod("main", String[].class).invoke(null, (Object) new String[]{"port=" + port, "filter=Field 2 < 4 | Field 2 > 10", "index=2", "shown=1", "addmodidel=YYN"});
        MaxBase mb = null;
        for (Frame f : Frame.getFrames()) if (f instanceof MaxBase && f.isShowing()) mb = (MaxBase) f;
        assertTrue(mb.isApplet());
        String[] items = mb.list.getItems();
        // The filter keeps records whose field 2 is 1, 2, 3, 11 or 12; only field 1 is shown, and
        // with index=2 they come in field 2's numeric order, where a text order would put NAME11
        // before NAME2.
        assertEquals("NAME1,NAME2,NAME3,NAME11,NAME12", String.join(",", items).replace(" ", ""));
        mb.list.select(0);
        mb.command("ibdel");                                  // deleting is not allowed
        assertNull(dialog("delete the selected record"));
    }
}
