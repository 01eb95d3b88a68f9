/*
 * JUnit tests for NetAdmin's admin commands, each sent over a socket to a NetAdmin running in a
 * JVM of its own. Before each test three one-record databases are made from CSV, free ports are
 * taken for the admin socket, two database servers and SMTP, a GreenMail server is started, and
 * dblist.ini is written listing alpha and beta (beta with read password look). launch() starts the
 * process in the temporary folder and waits until the admin port answers; stop() ends it and the
 * mail server. main serves as a second entry point, a NetAdmin that mails its daily report at
 * once.
 */
package nrio;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import jakarta.mail.internet.MimeMessage;
import netrexx.lang.Rexx;
import nrio.utils.ImportExport;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The metaserver's admin commands, sent to a NetAdmin started in a process of its own. */
public class NetAdminTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File dir;
    /**
     * Picked afresh before each test so the tests don't share ports.
     */
    private int adminPort, port1, port2, smtpPort;
    private Process netadmin;
    private GreenMail mail;

    /**
     * Shorthand that wraps a String as Rexx.
     */
    static Rexx r(String s) { return Rexx.toRexx(s); }

    /** sends one admin command and gives the reply */
    static Rexx[][] admin(int port, String password, String command) throws Exception {
        try (Socket s = new Socket("localhost", port)) {
            // A 30-second read timeout makes a server that never answers fail the test rather than
            // hang it.
            s.setSoTimeout(30000);
            Majordomo.send(new DataOutputStream(s.getOutputStream()), r(command), new Rexx[][]{{r(password)}});
            DataInputStream in = new DataInputStream(s.getInputStream());
            Majordomo.readString(in);
            return Majordomo.readTable(in);
        }
    }

    String word(String command) throws Exception {
        // The first cell of the reply to command sent with the admin password adm, e.g. READY: or
        // an error word.
        return admin(adminPort, "adm", command)[0][0].toString();
    }

    /**
     * A path in the test folder with no extension; the database file itself is name.dt2.
     */
    String db(String name) { return new File(dir, name).getPath(); }

    @Before
    public void start() throws Exception {
        dir = tmp.getRoot();
        for (String name : new String[]{"alpha", "beta", "delta"}) {
            File csv = tmp.newFile(name + ".csv");
            // Each database holds one record: its own name and 1.
            Files.write(csv.toPath(), (name + ";1\n").getBytes());
            assertTrue(new ImportExport().csvToDt2(csv.getPath(), db(name), ';'));
        }
        adminPort = RXDBServerTest.freePort();
        port1 = RXDBServerTest.freePort();
        port2 = RXDBServerTest.freePort();
        smtpPort = RXDBServerTest.freePort();
        mail = new GreenMail(new ServerSetup(smtpPort, "127.0.0.1", "smtp"));
        mail.start();
        // Slot 1 serves alpha on port1; slot 2 serves beta on port2 with safe mode and read
        // password look.
        Files.write(new File(dir, "dblist.ini").toPath(), ("TCPIP_PORT.1=" + port1 + "\nDB_FILE.1=" + db("alpha") + "\nACTIVE.1=YES\n"
                + "TCPIP_PORT.2=" + port2 + "\nDB_FILE.2=" + db("beta") + "\nACTIVE.2=YES\nSAFE_MODE.2=YES\nREADPASSWORD.2=look\n").getBytes());
        // The flags carry the admin port, the admin password adm, the name Meta, a log file, the
        // mail addresses and GreenMail's address, matching what the tests check.
        netadmin = launch("nrio.NetAdmin", "-p:" + adminPort, "-a:adm", "-q", "-n:Meta", "-l:" + db("na.log"),
                "-e:boss@localhost", "-se:meta@localhost", "-s:127.0.0.1:" + smtpPort);
    }

    private Process launch(String main, String... args) throws Exception {
        String[] cmd = new String[args.length + 4];
        cmd[0] = System.getProperty("java.home") + "/bin/java";
        cmd[1] = "-cp";
        cmd[2] = System.getProperty("java.class.path");
        cmd[3] = main;
        System.arraycopy(args, 0, cmd, 4, args.length);
        // Runs in the test folder so that dblist.ini and netadminprops.ini are read and written
        // there; output goes to out.txt.
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out.txt")).start();
        // Polls the admin port every 100 ms for up to ten seconds, the only sign the process is
        // ready; the same port is awaited when main is NetAdminTest.
        for (int i = 0; i < 100; i++) {
            try {
                new Socket("localhost", adminPort).close();
                return p;
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("NetAdmin not listening");
    }

    @After
    public void stop() throws Exception {
        netadmin.destroy();
        netadmin.waitFor(10, TimeUnit.SECONDS);
        mail.stop();
    }

    @Test
    public void listsItsDatabasesWhichAnswerOnTheirPorts() throws Exception {
        Rexx[][] list = admin(adminPort, "adm", "getdblist");
        // Row 0 holds the count, 2, followed by one database path per row.
        assertEquals("2 " + db("alpha") + " " + db("beta"), list[0][0] + " " + list[1][0] + " " + list[2][0]);
        // A wrong admin password is refused with this reply for any command.
        assertEquals("ILLEGAL:WRONG ACCESS MODE", admin(adminPort, "wrong", "getdblist")[0][0].toString());
        Rexx[][] info = admin(adminPort, "adm", "getdbinfo " + db("beta"));
        // Rows 2, 4 and 6 of beta's info hold its port, 1 and its read password look.
        assertEquals(port2 + " 1 look", info[2][0] + " " + info[4][0] + " " + info[6][0]);
        Rexx[][] stats = admin(adminPort, "adm", "dbstats " + db("alpha"));
        assertEquals("1 1", stats[2][0] + " " + stats[3][0]);
        assertEquals("NOSUCHDB:", word("dbstats nothing"));
        RXDBServerTest.client(port1, "").disconnect();
        RXDBServerTest.client(port2, "look").disconnect();
        assertEquals("WEIRD ERROR:", word("nonsense"));
        // A report mail with Meta's name in its subject arrives within ten seconds.
        assertTrue(mail.waitForIncomingEmail(10000, 1));
        assertTrue(mail.getReceivedMessages()[0].getSubject().contains("Metaserver 'Meta' report."));
    }

    @Test
    public void stopsStartsAndRestartsADatabase() throws Exception {
        assertEquals("READY:", word("stopdb " + db("alpha")));
        // With alpha stopped, a client on port1 gets a reply starting ERROR:.
        assertTrue(new RXDBClient().connect(r("localhost"), port1, r("")).toString().startsWith("ERROR:"));
        assertEquals("READY:", word("startdb " + db("alpha")));
        RXDBServerTest.client(port1, "").disconnect();
        assertEquals("READY:", word("restartdb " + db("alpha")));
        RXDBServerTest.client(port1, "").disconnect();
    }

    @Test
    public void deletesCreatesAndSetsDatabasesFindingThoseAfterAFreeSlot() throws Exception {
        assertEquals("READY:", word("deletedb " + db("alpha")));
        // deletedb removes the database file as well as its entry.
        assertFalse(new File(db("alpha.dt2")).exists());
        assertEquals("READY:", word("stopdb " + db("beta")));     // found past the empty slot
        assertEquals("READY:", word("createdb gamma"));
        // createdb makes a folder named after the database and the file inside it.
        assertTrue(new File(dir, "gamma/gamma.dt2").exists());
        // With gamma in the slot alpha freed and beta still listed, a new entry is refused.
        assertEquals("NOSLOTSLEFT:", word("setdbinfo new | 7000 | 0 | | | " + db("alpha") + " 1 |"));
        // Deleting gamma frees a slot again for the setdbinfo below.
        assertEquals("READY:", word("deletedb gamma/gamma"));
        // a new database in the free slot, with no form, on beta's port: it gets another and serves
        assertEquals("READY:", word("setdbinfo new d " + port2 + " | 0 | | | " + db("delta") + " 1 |"));
        // Row 2 of getdbinfo holds the port delta was given.
        int port = admin(adminPort, "adm", "getdbinfo " + db("delta"))[2][0].toint();
        assertNotEquals(port2, port);
        // Loading delta's records through its port gives the 1 from its CSV.
        assertEquals("1", RXDBServerTest.client(port, "").loadrec(r(""), r("ALL"), r("1"), true)[0][0].toString());
    }

    @Test
    public void changesItsSettingsAndSavesThemForTheNextStart() throws Exception {
        assertEquals("READY:", word("setquiet 1"));
        assertEquals("READY:", word("setinfo Other"));
        assertEquals("READY:", word("setemailinfo x@localhost y@localhost 127.0.0.1:" + smtpPort));
        Rexx[][] email = admin(adminPort, "adm", "getemailinfo");
        assertEquals("x@localhost y@localhost", email[0][0] + " " + email[1][0]);
        assertEquals("READY:", word("setlogfile " + db("other.log")));
        assertEquals("READY:", word("setdbinfo " + db("beta") + " | " + port2 + " | 1 | look | " + db("beta") + " 1 |"));
        // After setpwd new, only new is accepted, so saveconfig is sent with it.
        assertEquals("READY:", word("setpwd new"));
        assertEquals("READY:", admin(adminPort, "new", "saveconfig")[0][0].toString());
        assertTrue(new File(db("other.log")).exists());
        String props = new String(Files.readAllBytes(new File(dir, "netadminprops.ini").toPath()));
        // The saved settings show the new name, the new password and quiet mode as YES.
        assertTrue(props, props.contains("NETADMIN_NAME=Other\n") && props.contains("ADMINPASSWORD=new\n") && props.contains("QUIET_MODE=YES\n"));
        assertTrue(new String(Files.readAllBytes(new File(dir, "dblist.ini").toPath())).contains("READPASSWORD.2=look\n"));
        netadmin.destroy();
        netadmin.waitFor(10, TimeUnit.SECONDS);
        Thread.sleep(500);
        // With no arguments the settings come from netadminprops.ini, so adm is refused and new
        // works.
        netadmin = launch("nrio.NetAdmin");                                    // reads netadminprops.ini
        assertEquals("ILLEGAL:WRONG ACCESS MODE", word("getdblist"));
        assertEquals("x@localhost", admin(adminPort, "new", "getemailinfo")[0][0].toString());
        RXDBServerTest.client(port2, "look").disconnect();
        netadmin.destroy();
        netadmin.waitFor(10, TimeUnit.SECONDS);
        Thread.sleep(500);
        // Passing -a:adm again overrides the saved password.
        netadmin = launch("nrio.NetAdmin", "-a:adm");                          // the command line wins
        assertEquals("2", admin(adminPort, "adm", "getdblist")[0][0].toString());
    }

    @Test
    public void quitStopsTheServersWritesTheFilesAndEnds() throws Exception {
        // dblist.ini is removed first so its presence afterwards shows quit wrote it.
        new File(dir, "dblist.ini").delete();
        assertEquals("READY:", word("quit"));
        // The process must end by itself, within a minute, with exit code 0.
        assertTrue(netadmin.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, netadmin.exitValue());
        assertTrue(new File(dir, "dblist.ini").exists());
        assertTrue(new RXDBClient().connect(r("localhost"), port1, r("")).toString().startsWith("ERROR:"));
        assertTrue(mail.waitForIncomingEmail(10000, 2));
        // The second mail is the shutdown report; CRs are removed so the checked text can use
        // plain \n.
        String stop = ((String) mail.getReceivedMessages()[1].getContent()).replace("\r", "");
        assertTrue(stop, stop.startsWith("Shutting down metaserver 'Meta'.") && stop.contains("Database size, in bytes: "
                + new File(db("alpha.dt2")).length() + "\nRecord size, in bytes: 7\nNumber of records in the database: 1\n"));
    }

    /** a NetAdmin on dblist.ini ([0] the admin port, [1] the SMTP server) that mails the daily report at once */
    public static void main(String[] args) {
        // args[0] is the admin port and args[1] the SMTP server; firing the netrefresh alarm with
        // 1 sends the daily report straight away.
        new NetAdmin(Integer.parseInt(args[0]), r(""), r("dblist.ini"), r("none.ini"), true, r("Daily"), r("adm"),
                r("boss@localhost"), r("meta@localhost"), r(args[1])).setAlarmSpike("netrefresh", 1);
    }

    @Test
    public void mailsTheDailyReport() throws Exception {
        // The first mail comes from the NetAdmin launched in start(), before it is replaced.
        assertTrue(mail.waitForIncomingEmail(10000, 1));
        netadmin.destroy();
        netadmin.waitFor(10, TimeUnit.SECONDS);
        netadmin = launch("nrio.NetAdminTest", String.valueOf(adminPort), "127.0.0.1:" + smtpPort);
        // Waits until three mails in all have arrived, counting those from the first process.
        assertTrue(mail.waitForIncomingEmail(10000, 3));
        String daily = "";
        for (MimeMessage m : mail.getReceivedMessages())
            daily = ((String) m.getContent()).startsWith("Daily") ? ((String) m.getContent()).replace("\r", "") : daily;
        assertTrue(daily, daily.startsWith("Daily status report for metaserver 'Daily'.")
                && daily.contains(db("beta") + ", active on port " + port2 + ".\n\nSome stats:\n-----------\n\n"
                + "Database size, in bytes: " + new File(db("beta.dt2")).length() + "\nRecord size, in bytes: 6\nNumber of records in the database: 1\n"));
    }
}
