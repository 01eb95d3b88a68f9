/*
 * Runs RXDbase directly on a database with four records and three fields, created in a temporary
 * folder before each test: NAME indexed as ISAM11, SURNAME as B+TREE00 and AGE as NONE1. The
 * static helpers rows, struct and column build the [field][record] tables the engine takes and
 * read back one field of a loaded table; RXDBServerTest uses rows and column too. The tests cover
 * refused null and duplicate values, ordered and paged loads, filter expressions, delete and pack,
 * structure changes, saves from two threads at once, and the index files.
 */
package nrio;

import static org.junit.Assert.*;

import java.io.File;

import netrexx.lang.Rexx;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The engine's rules: index rules, order, filters, delete and pack, structure changes, threads. */
public class RXDbaseTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private RXDbase db;
    private String name;

    static Rexx r(String s) { return Rexx.toRexx(s); }

    /** a table of records for saverec, [field][record] */
    static Rexx[][] rows(String[]... recs) {
        // Row 0 holds the record count in [0][0] and a record number for each record, which
        // modirec reads and loads fill in; the row after the last field receives the Y/N flag that
        // loads return. For example, three fields and one record give a 5 by 2 table.
        Rexx[][] t = new Rexx[recs[0].length + 2][recs.length + 1];
        t[0][0] = new Rexx(recs.length);
        for (int k = 1; k <= recs.length; k++)
            for (int i = 1; i <= recs[0].length; i++) t[i][k] = r(recs[k - 1][i - 1]);
        return t;
    }

    static Rexx[][] struct(String... fields) {
        // Fields come in triples of name, length and index type, stored in columns 1, 0 and 2,
        // with the count in s[0][0]; struct("NAME","8","ISAM11") gives s[1] = {8, NAME, ISAM11}.
        Rexx[][] s = new Rexx[fields.length / 3 + 1][3];
        s[0][0] = new Rexx(fields.length / 3);
        for (int i = 0; i < fields.length / 3; i++) {
            s[i + 1][1] = r(fields[3 * i]);
            s[i + 1][0] = r(fields[3 * i + 1]);
            s[i + 1][2] = r(fields[3 * i + 2]);
        }
        return s;
    }

    /** the stripped values of field f, in the order loaded */
    static String column(Rexx[][] t, int f) {
        StringBuilder b = new StringBuilder();
        // strip removes the padding of the fixed-length fields, so "ANN " is read as ANN.
        for (int k = 1; k <= t[0][0].toint(); k++) b.append(k > 1 ? "," : "").append(t[f][k].strip());
        return b.toString();
    }

    @Before
    public void open() {
        name = new File(tmp.getRoot(), "people").getPath();
        db = new RXDbase();
        assertEquals("READY:", db.connect(r(name), struct("NAME", "8", "ISAM11", "SURNAME", "10", "B+TREE00", "AGE", "3", "NONE1")).toString());
        assertEquals("READY:", db.saverec(rows(new String[]{"JOHN", "DOE", "40"}, new String[]{"ANN", "DONNELLY", "30"},
                new String[]{"BOB", "SMITH", "30"}, new String[]{"JOHNNY", "DONNELLY", "5"}), r("APPEND")).toString());
    }

    @Test
    public void nullsAndDuplicatesAreRefusedAndChangeNothing() {
        // The second record repeats NAME = ANN, so the whole batch is refused and ZED is not
        // stored either; left(10) compares only the DUPLICATE: prefix, since the field name
        // follows it, as the modirec check shows.
        assertEquals("DUPLICATE:", db.saverec(rows(new String[]{"ZED", "X", "1"}, new String[]{"ANN", "Y", "2"}), r("APPEND")).left(new Rexx(10)).toString());
        // An empty AGE value is refused with an answer starting NULL:.
        assertEquals("NULL:", db.saverec(rows(new String[]{"ZED", "X", ""}), r("APPEND")).left(new Rexx(5)).toString());
        Rexx[][] change = rows(new String[]{"BOB", "DOE", "40"});
        // Record number 1 targets JOHN, and renaming him BOB would repeat record 3's NAME.
        change[0][1] = new Rexx(1);
        assertEquals("DUPLICATE:NAME", db.modirec(change).toString());
        // Still four records: neither refused batch nor the refused change left anything behind.
        assertEquals("4", db.getdbstats()[2].toString());
        RXDbase again = new RXDbase();
        again.connect(r(name + ".dt2"));             // with the extension: the same database
        assertEquals("JOHN,ANN,BOB,JOHNNY", column(again.loadrec(r(""), r("ALL"), r("1"), true), 1));
    }

    @Test
    public void loadsAreOrderedByOneAndTwoFields() {
        // Lower-case "all" is accepted the same as ALL.
        assertEquals("ANN,BOB,JOHN,JOHNNY", column(db.loadrec(r("1"), r("all"), r("1"), true), 1));
        // The expected order matches sorting by AGE and then by NAME: 5 JOHNNY, 30 ANN, 30 BOB, 40
        // JOHN, with the tie at 30 broken by name.
        assertEquals("JOHNNY,ANN,BOB,JOHN", column(db.loadrecwithfilter(new int[]{2, 3, 1}, r("ALL"), r("1"), true, r("")), 1));
        // Order "3 1" gives the same sequence; a count of 2 starting at the second record yields
        // ANN and BOB, page[0][1] holds ANN's record number 2, and row 4 (after the three fields)
        // holds her Y flag.
        Rexx[][] page = db.loadrecwithfilter(r("3 1"), r("2"), r("2"), true, r(""));
        assertEquals("2", page[0][1].toString());
        assertEquals("ANN,BOB", column(page, 1));
        assertEquals("Y", page[4][1].toString());
    }

    @Test
    public void filterOperatorsAndWildcard() {
        // "NAME <> john" drops JOHN, so the comparison ignores case. "AGE <= 5" keeps only JOHNNY,
        // so ages compare as numbers rather than as text. 1^ keeps values containing NELL and 0^
        // keeps the rest. The last case yields JOHN and BOB, so & binds tighter than |.
        String[][] cases = {
            {"NAME = JOHN & SURNAME = DO*", "JOHN"},
            {"SURNAME = DO*", "JOHN,ANN,JOHNNY"},
            {"SURNAME <> DO*", "BOB"},
            {"AGE > 30", "JOHN"}, {"AGE >= 30", "JOHN,ANN,BOB"}, {"AGE < 30", "JOHNNY"}, {"AGE <= 5", "JOHNNY"},
            {"NAME <> john", "ANN,BOB,JOHNNY"},
            {"SURNAME 1^ NELL", "ANN,JOHNNY"}, {"SURNAME 0^ NELL", "JOHN,BOB"},
            {"(AGE = 30 | AGE = 5) & NAME = J*", "JOHNNY"},
            {"AGE = 40 | NAME = BOB & AGE = 30", "JOHN,BOB"},
        };
        // The filter text is the failure message, so a failing case names itself.
        for (String[] c : cases)
            assertEquals(c[0], c[1], column(db.loadrecwithfilter(r(""), r("ALL"), r("1"), true, r(c[0])), 1));
        assertArrayEquals(new int[]{2, 2, 4}, db.isrecordpresent(r("SURNAME = DONNELLY")));
        // A filter naming an unknown field is refused with SYNTAX ERROR:.
        assertEquals("SYNTAX ERROR:", db.definefilter(r("NOFIELD = 1")).toString());
        // The defined filter stays in force, so the later load with an empty filter text still
        // returns only the 30-year-olds.
        assertEquals("READY:", db.definefilter(r("AGE = 30")).toString());
        assertEquals("ANN,BOB", column(db.loadrecwithfilter(r(""), r("ALL"), r("1"), true, r("")), 1));
    }

    @Test
    public void deleteThenPack() {
        // A count of one followed by record 2 marks ANN deleted.
        assertEquals("READY:", db.delerec(new Rexx[]{new Rexx(1), new Rexx(2)}, true).toString());
        // Order "0" returns the deleted record as well; its flag in row 4 reads N while the live
        // records read Y.
        Rexx[][] all = db.loadrec(r("0"), r("ALL"), r("1"), true);
        assertEquals("Y,N,Y,Y", column(all, 4));
        assertEquals("JOHN,BOB,JOHNNY", column(db.loadrecwithfilter(r(""), r("ALL"), r("1"), true, r("")), 1));
        // A value held only by a deleted record counts as absent.
        assertEquals("0", db.isvaluepresent(r("NAME"), r("ANN")).toString());
        assertEquals("READY:", db.pack().toString());
        assertEquals("3", db.getdbstats()[2].toString());
        RXDbase again = new RXDbase();
        again.connect(r(name));
        assertEquals("JOHN,BOB,JOHNNY", column(again.loadrec(r(""), r("ALL"), r("1"), true), 1));
    }

    @Test
    public void fieldsAddedRenamedResizedMovedAndDeletedKeepTheRecords() {
        // After the steps the field order is SURNAME, YEARS, NAME: CITY is added at the end, NAME
        // is moved to position 3, and then CITY is deleted. Shrinking SURNAME to 4 cuts DONNELLY
        // to DONN and SMITH to SMIT.
        assertEquals("READY:", db.addfield(r("CITY"), r("NONE0"), r("6")).toString());
        assertEquals("READY:", db.modfieldname(r("AGE"), r("YEARS")).toString());
        assertEquals("READY:", db.modfieldlength(r("SURNAME"), r("4")).toString());
        assertEquals("READY:", db.modfieldidx(r("NAME"), r("3")).toString());
        assertEquals("READY:", db.delfield(r("CITY")).toString());
        RXDbase again = new RXDbase();
        again.connect(r(name));
        Rexx[][] info = again.getdbinfo();
        assertEquals("3", info[0][0].toString());
        assertEquals("SURNAME|4|YEARS|3|NAME|8", info[1][1] + "|" + info[1][0] + "|" + info[2][1] + "|" + info[2][0] + "|" + info[3][1] + "|" + info[3][0]);
        Rexx[][] t = again.loadrec(r(""), r("ALL"), r("1"), true);
        assertEquals("DOE,DONN,SMIT,DONN", column(t, 1));
        assertEquals("40,30,30,5", column(t, 2));
        assertEquals("JOHN,ANN,BOB,JOHNNY", column(t, 3));
    }

    @Test
    public void twoThreadsSavingAtOnce() throws Exception {
        Thread[] threads = new Thread[2];
        for (int n = 0; n < 2; n++) {
            final int who = n;
            threads[n] = new Thread(() -> {
                for (int k = 0; k < 50; k++)
                    db.saverec(rows(new String[]{"T" + who + "_" + k, "X", "1"}), r("APPEND"));
            });
            threads[n].start();
        }
        for (Thread t : threads) t.join();
        RXDbase again = new RXDbase();
        again.connect(r(name));
        // 4 initial records plus 2 × 50 saves = 104; a save lost between the threads would lower
        // this count.
        assertEquals("104", again.getdbstats()[3].toString());
        assertEquals("1", again.isvaluepresent(r("NAME"), r("T1_49")).toString());
    }

    @Test
    public void indexFilesComeAndGoAndAreNotNeeded() {
        // The ISAM index of field 1 is kept in a .lix file and the B+TREE index of field 2 in a
        // .nix file, both named after the database plus the field number.
        assertTrue(new File(name + "1___.lix").exists());
        assertTrue(new File(name + "2___.nix").exists());
        new File(name + "1___.lix").delete();
        RXDbase again = new RXDbase();
        // connect still succeeds after the .lix index file has been deleted.
        assertEquals("READY:", again.connect(r(name)).toString());
        assertEquals("READY:", again.deletedb(r(name)).toString());
        // deletedb removes every file of the database, index files included, leaving the folder
        // empty.
        assertEquals(0, tmp.getRoot().list().length);
    }
}
