/*
 * Builds a three-record database from a CSV before each test, starts an RXDBServer object on a
 * port the OS reports free, and drives it through RXDBClient: loads, filters, saves, deletes,
 * structure changes seen by two clients at once, password modes and the form file. The server's
 * listen socket is closed after each test. The last two tests instead launch RXDBServer's main
 * class in a separate JVM with its console output sent to a file, to check option-file startup and
 * the usage message.
 */
package nrio;

import static org.junit.Assert.*;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import netrexx.lang.Rexx;
import nrio.utils.ImportExport;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** RXDBServer's jobs, each through RXDBClient against a server on a free loopback port. */
public class RXDBServerTest {
    /**
     * Each test gets a fresh folder holding the CSV, the database files and any form, options or
     * log file, and JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The database path without extension, as makeDatabase creates it and the server opens it.
     */
    private String db;
    private RXDBServer server;
    private int port;

    static Rexx r(String s) { return Rexx.toRexx(s); }

    static int freePort() throws Exception {
        // Binding port 0 lets the OS choose an unused port; the socket is closed before returning
        // so the server can bind that same number.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** connects, waiting for the server to listen */
    static RXDBClient client(int port, String password) throws Exception {
        RXDBClient c = new RXDBClient();
        for (int i = 0; i < 50; i++) {
            Rexx answer = c.connect(r("localhost"), port, r(password));
            // An answer starting with ERROR: is taken as "not listening yet" and retried; any
            // other answer must be exactly READY:, so a refusal such as ILLEGAL:WRONG ACCESS MODE
            // fails the test at once instead of being retried.
            if (!answer.toString().startsWith("ERROR:")) {
                assertEquals("READY:", answer.toString());
                return c;
            }
            // Fifty tries 100 ms apart give the server about five seconds to start listening.
            Thread.sleep(100);
        }
        throw new AssertionError("server not listening");
    }

    @Before
    public void makeDatabase() throws Exception {
        File csv = tmp.newFile("people.csv");
        Files.write(csv.toPath(), "JOHN;DOE;40\nANN;DONNELLY;30\nBOB;SMITH;7\n".getBytes());
        // The imported fields keep the default names Field 1 to Field 3, which the filters and
        // structure changes below refer to.
        db = new File(tmp.getRoot(), "people").getPath();
        assertTrue(new ImportExport().csvToDt2(csv.getPath(), db, ';'));
    }

    private void start(boolean safe, String admin, String read, String write, String form) throws Exception {
        port = freePort();
        // Across the tests only the safe flag, the database path, the three passwords and the form
        // path change; the other arguments stay fixed.
        server = new RXDBServer(port, r(""), true, false, safe, r(db), r("test"), r(admin), r(read), r(write), r(form), false);
    }

    @After
    public void stop() throws Exception {
        // server stays null in the tests that run RXDBServer as a separate process, so nothing is
        // closed there.
        if (server != null && server.listen_socket != null) server.listen_socket.close();
    }

    static String column(Rexx[][] t, int f) { return RXDbaseTest.column(t, f); }

    @Test
    public void readsStructureAndLoadsEveryWay() throws Exception {
        start(false, "", "", "", "");
        RXDBClient c = client(port, "");
        Rexx[][] info = c.getdbinfo();
        // Row 0 of getdbinfo holds the field count, and each later row holds a field's name in
        // column 1.
        assertEquals("3", info[0][0].toString());
        assertEquals("Field 2", info[2][1].toString());
        // An empty order gives the records as imported; order "1" sorts them by Field 1.
        assertEquals("JOHN,ANN,BOB", column(c.loadrec(r(""), r("ALL"), r("1"), true), 1));
        assertEquals("ANN,BOB,JOHN", column(c.loadrec(r("1"), r("ALL"), r("1"), true), 1));
        assertEquals("BOB,ANN", column(c.loadrec(new int[]{2, 3, 2}, r("ALL"), r("1"), true), 1));
        // Ordered by Field 2, the DO* prefix matches DOE and DONNELLY but not SMITH, so JOHN comes
        // before ANN.
        assertEquals("JOHN,ANN", column(c.loadrecwithfilter(r("2"), r("ALL"), r("1"), true, r("Field 2 = DO*")), 1));
        // Of the two records aged under 35, BOB (7) comes before ANN (30).
        assertEquals("BOB,ANN", column(c.loadrecwithfilter(new int[]{1, 3}, r("2"), r("1"), true, r("Field 3 < 35")), 1));
        // The first element is the count of matches and the rest are record numbers: one match,
        // record 3.
        assertArrayEquals(new int[]{1, 3}, c.isrecordpresent(r("Field 1 = BOB")));
        assertEquals("1", c.isvaluepresent(r("Field 1"), r("ANN")).toString());
        assertEquals("READY:", c.definefilter(r("Field 1 = ANN")).toString());
        assertEquals("SYNTAX ERROR:", c.call("nonsense", null)[0][0].toString());
        c.disconnect();
        // A second disconnect on a client that is already disconnected must not throw.
        c.disconnect();
    }

    @Test
    public void savesChangesAndDeletesRecords() throws Exception {
        start(false, "", "", "", "");
        RXDBClient c = client(port, "");
        // rows puts the record count in rec[0][0]; APPEND stores CAT as record 4.
        Rexx[][] rec = RXDbaseTest.rows(new String[]{"CAT", "WHITE", "3"});
        assertEquals("READY:", c.saverec(rec, r("APPEND")).toString());
        rec = RXDbaseTest.rows(new String[]{"BOBO", "SMITH", "8"});
        // Column 0 of row 0 carries the record number that modirec changes, here record 3 (BOB).
        rec[0][1] = new Rexx(3);
        assertEquals("READY:", c.modirec(rec).toString());
        // A count of one followed by record 1 marks JOHN deleted, so the filtered load lists only
        // ANN, BOBO and CAT.
        assertEquals("READY:", c.delerec(new Rexx[]{new Rexx(1), new Rexx(1)}, true).toString());
        assertEquals("ANN,BOBO,CAT", column(c.loadrecwithfilter(r(""), r("ALL"), r("1"), true, r("")), 1));
        Rexx[] stats = c.getdbstats();
        // Four stored records, one of them marked deleted, and three live ones; pack removes the
        // marked record, so stats[2] falls to 3.
        assertEquals("4 3", stats[2] + " " + stats[3]);
        assertEquals("READY:", c.status().toString());
        assertEquals("READY:", c.getdbstatus()[0].toString());
        assertEquals("READY:", c.pack().toString());
        assertEquals("3", c.getdbstats()[2].toString());
    }

    @Test
    public void changesTheStructureAndRefusesAStaleCrc() throws Exception {
        start(false, "", "", "", "");
        RXDBClient a = client(port, ""), b = client(port, "");
        // Adding a field changes the structure after b connected, so b's next structure change is
        // refused with WRONG CRC:; the identical call repeated then succeeds.
        assertEquals("READY:", a.addfield(r("CITY"), r("NONE0"), r("5")).toString());
        assertEquals("WRONG CRC:", b.modfieldname(r("Field 1"), r("NAME")).toString());
        assertEquals("READY:", b.modfieldname(r("Field 1"), r("NAME")).toString());
        assertEquals("READY:", b.modfieldlength(r("NAME"), r("3")).toString());
        // Moving CITY to position 1 and then deleting Field 3 leaves three fields in the order
        // CITY, NAME, Field 2, as the getdbinfo check shows.
        assertEquals("READY:", b.modfieldidx(r("CITY"), r("1")).toString());
        assertEquals("READY:", b.delfield(r("Field 3")).toString());
        assertEquals("READY:", b.rebuildidx(r("NAME")).toString());
        assertEquals("READY:", b.globalrebuildidx().toString());
        Rexx[][] info = a.getdbinfo();
        assertEquals("3 CITY NAME 3", info[0][0] + " " + info[1][1] + " " + info[2][1] + " " + info[2][0]);
        // Column 2 is now NAME, cut to three characters, so JOHN reads JOH.
        assertEquals("JOH,ANN,BOB", column(a.loadrec(r(""), r("ALL"), r("1"), true), 2));
        // The values follow the new field order: CITY, NAME, Field 2.
        Rexx[][] rec = RXDbaseTest.rows(new String[]{"ROME", "DAN", "X"});
        assertEquals("READY:", a.saverec(rec, r("APPEND")).toString());
    }

    @Test
    public void safeModeChecksThePasswords() throws Exception {
        // With safe mode on, "boss" acts as the admin, "look" may only read and "pen" may also
        // write.
        start(true, "boss", "look", "pen", "");
        RXDBClient c = new RXDBClient();
        client(port, "boss").disconnect();
        assertEquals("ILLEGAL:WRONG ACCESS MODE", c.connect(r("localhost"), port, r("wrong")).toString());
        RXDBClient reader = client(port, "look");
        assertEquals("3", reader.loadrec(r(""), r("ALL"), r("1"), true)[0][0].toString());
        assertEquals("ILLEGAL:WRONG ACCESS MODE", reader.saverec(RXDbaseTest.rows(new String[]{"X", "Y", "1"}), r("APPEND")).toString());
        RXDBClient writer = client(port, "pen");
        assertEquals("READY:", writer.saverec(RXDbaseTest.rows(new String[]{"X", "Y", "1"}), r("APPEND")).toString());
        // Writing is allowed with the write password, but pack is refused; only the admin
        // connection may pack.
        assertEquals("ILLEGAL:WRONG ACCESS MODE", writer.pack().toString());
        assertEquals("READY:", client(port, "boss").pack().toString());
    }

    @Test
    public void givesTheFormFile() throws Exception {
        File form = tmp.newFile("people.mfr");
        Files.write(form.toPath(), "Page 1|||400 300|1 2 3|".getBytes());
        start(false, "", "", "", form.getPath());
        RXDBClient c = client(port, "");
        Rexx[][] reply = c.call("getform", null);
        // getform returns the form's path in reply[0][0] and its text in reply[1][0].
        assertEquals(form.getPath(), reply[0][0].toString());
        assertEquals("Page 1|||400 300|1 2 3|", reply[1][0].toString());
        // a client's form is read from the database's folder only
        assertEquals("ILLEGAL:CANT ACCESS TARGET", c.call("setform", new Rexx[][]{{r("pom.xml")}})[0][0].toString());
        // The form's own path lies in the same temporary folder as the database, so setform
        // accepts it.
        assertEquals("READY:", c.call("setform", new Rexx[][]{{r(form.getPath())}})[0][0].toString());
        assertEquals("Page 1|||400 300|1 2 3|", c.call("getform", null)[1][0].toString());
    }

    /** java nrio.RXDBServer with these arguments, in a process of its own */
    private File out;

    /**
     * Runs the JVM from the current java.home with the test classpath; stdout and stderr both go
     * to a fresh file in out for each call.
     */
    private Process run(String... args) throws Exception {
        out = tmp.newFile();
        // Four fixed entries (java, -cp, the classpath and the class name) come before the
        // caller's arguments.
        String[] cmd = new String[args.length + 4];
        cmd[0] = System.getProperty("java.home") + "/bin/java";
        cmd[1] = "-cp";
        cmd[2] = System.getProperty("java.class.path");
        cmd[3] = "nrio.RXDBServer";
        System.arraycopy(args, 0, cmd, 4, args.length);
        return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start();
    }

    @Test
    public void startsFromAnOptionsFileWithAVerboseLogAndQuiet() throws Exception {
        port = freePort();
        File log = new File(tmp.getRoot(), "server.log");
        File opts = tmp.newFile("server.ini");
        // The options file supplies the database, the port and the log file, with quiet and
        // verbose modes both switched on.
        Files.write(opts.toPath(), ("DB_FILE=" + db + "\nTCPIP_PORT=" + port + "\nLOG_FILE=" + log + "\nQUIET_MODE=Y\nVERBOSE_MODE=Y\n").getBytes());
        Process p = run("-f:" + opts);
        try {
            client(port, "").status();
        } finally {
            // The server process is destroyed even when the client call fails, and the test waits
            // up to five seconds for it to end before reading its output.
            p.destroy();
            p.waitFor(5, TimeUnit.SECONDS);
        }
        // Quiet mode must leave the console output empty, while verbose mode writes each request
        // to the log.
        assertEquals(0, out.length());
        String text = new String(Files.readAllBytes(log.toPath()));
        // The log must hold a START: entry, a connect entry naming the people database, and a
        // status entry answered READY:, each on its own line.
        assertTrue(text, text.matches("(?s)START:.*\\n\\w{3} \\w{3} .*people .*: connect -> 3\\n.*status -> READY:\\n"));
    }

    @Test
    public void aBadOptionPrintsTheUsage() throws Exception {
        Process p = run("-x");
        // waitFor returns false if the process is still running after ten seconds, so a server
        // that starts despite the bad option fails here.
        assertTrue(p.waitFor(10, TimeUnit.SECONDS));
        assertEquals(1, p.exitValue());
        assertTrue(new String(Files.readAllBytes(out.toPath())).contains("Usage: java nrio.RXDBServer"));
    }
}
