/*
 * Writes small input files into a temporary folder, runs an ImportExport conversion on each, and
 * checks the result by opening the produced database with RXDbase and flattening its records
 * through records. The qif, csv, dat and dbf imports are checked this way, the csv imports also
 * with 20001 records and the qif with 2100. The csv export is compared as text, and the dbf export
 * is imported again. The dbf helper builds dBASE files byte by byte, with and without a memo file.
 */
package nrio.utils;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import netrexx.lang.Rexx;
import nrio.RXDbase;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Each conversion of ImportExport on files made here, read back through RXDbase. */
public class ImportExportTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final ImportExport ie = new ImportExport();

    private String path(String name) { return new File(tmp.getRoot(), name).getPath(); }

    private String write(String name, String text) throws Exception {
        // ISO-8859-1 writes each char as one byte, so the file holds exactly the given text.
        Files.write(new File(path(name)).toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
        return path(name);
    }

    /** every record of a database, fields stripped and joined by ';', records by '/' */
    static String records(String db) {
        RXDbase d = new RXDbase();
        assertEquals("READY:", d.connect(Rexx.toRexx(db)).toString());
        // Order "0" loads every record, including those marked deleted.
        Rexx[][] t = d.loadrec(Rexx.toRexx("0"), Rexx.toRexx("ALL"), Rexx.toRexx("1"), true);
        // The loaded table has a flag row after the fields, so the field count comes from
        // getdbinfo rather than from the table's size.
        int fc = d.getdbinfo()[0][0].toint();
        StringBuilder b = new StringBuilder();
        for (int k = 1; k <= t[0][0].toint(); k++) {
            if (k > 1) b.append('/');
            for (int i = 1; i <= fc; i++) b.append(i > 1 ? ";" : "").append(t[i][k].strip());
        }
        d.disconnect();
        return b.toString();
    }

    @Test
    public void qifToDt2() throws Exception {
        String qif = write("bank.qif", "!Type:Bank\nD1/5/20\nT-10.00\nN101\nLFood\nPShop\nMbread\n^\n"
                + "D12/25/20\nT20.00\nPGift\n^\nD02/03/21\nT-3.50\nPBus\n^\n");
        assertTrue(ie.qifToDt2(qif, path("bank.dt2")));
        // A record starts with the account name from the !Type: line, followed by an empty field,
        // the date, the amount (T), the number (N), the category (L), the payee (P) and the memo
        // (M), with ^ ending each record. M/D/YY dates become YY/MM/DD: 1/5/20 gives 20/01/05.
        assertEquals("Bank Account;;20/01/05;-10.00;101;Food;Shop;bread/"
                + "Bank Account;;20/12/25;20.00;;;Gift;/Bank Account;;21/02/03;-3.50;;;Bus;", records(path("bank")));
        StringBuilder many = new StringBuilder("!Type:Cash\n");
        for (int i = 1; i <= 2100; i++) many.append("T").append(i).append("\n^\n");
        assertTrue(ie.qifToDt2(write("many.qif", many.toString()), path("many.dt2")));
        assertEquals(2100, records(path("many")).split("/").length);
        assertFalse(ie.qifToDt2(write("nohead.qif", "D1/5/20\nT1\n^\n"), path("nohead.dt2")));    // no !Type: line
    }

    @Test
    public void csvToDt2AndBack() throws Exception {
        String csv = write("in.csv", "JOHN;DOE;40\nANN;DONNELLY;30\nBOB;SMITH;7\n");
        assertTrue(ie.csvToDt2(csv, path("csv.dt2"), ';'));
        assertEquals("JOHN;DOE;40/ANN;DONNELLY;30/BOB;SMITH;7", records(path("csv")));
        StringBuilder many = new StringBuilder();
        for (int i = 1; i <= 20001; i++) many.append(i).append(";x\n");
        assertTrue(ie.csvToDt2(write("many.csv", many.toString()), path("many.dt2"), ';'));
        assertEquals(20001, records(path("many")).split("/").length);
        // An empty filter exports every record, sorted by Field 1, after a header line; each value
        // is padded to its field's length and each line ends with the separator. Import sized the
        // fields to their longest values: 4 for JOHN, 8 for DONNELLY, 2 for 40.
        assertTrue(ie.dt2ToCsv(path("csv.dt2"), "", path("all.csv"), ','));
        assertEquals("Field 1,Field 2,Field 3,\nANN ,DONNELLY,30,\nBOB ,SMITH   ,7 ,\nJOHN,DOE     ,40,\n",
                new String(Files.readAllBytes(new File(path("all.csv")).toPath())));
        assertTrue(ie.dt2ToCsv(path("csv"), "Field 2 = DO*", path("some.csv"), ','));
        // The path without .dt2 also works; the header plus JOHN and ANN make three lines.
        assertEquals(3, Files.readAllLines(new File(path("some.csv")).toPath()).size());
        assertFalse(ie.dt2ToCsv(path("missing"), "", path("x.csv"), ','));
    }

    @Test
    public void datToDt2SkipsRowsFlaggedN() throws Exception {
        // The three rows flagged X give field names, a type column and lengths (CODE 4 and NAME
        // 10); rows flagged Y are imported and the N row is skipped.
        String dat = write("in.dat", "X|CODE|NAME|\nX|I10|C|\nX|4|10|\nY|1|ONE|\nN|2|TWO|\nY|3|THREE|\n");
        assertTrue(ie.datToDt2(dat, path("dat")));
        assertEquals("1;ONE/3;THREE", records(path("dat")));
        RXDbase d = new RXDbase();
        d.connect(Rexx.toRexx(path("dat")));
        assertEquals("B+TREE10", d.getdbinfo()[1][2].toString());
    }

    /** a dBASE file: version byte, fields (name, type, length), records (first char ' ' or '*') */
    private static byte[] dbf(int version, String[][] fields, String... recs) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // The record length starts at 1 for the deletion-flag byte; the header is 32 bytes, plus
        // 32 per field, plus the terminator byte. With two fields this gives hdr = 97 and recLen =
        // 1+5+1 = 7.
        int recLen = 1;
        for (String[] f : fields) recLen += Integer.parseInt(f[2]);
        int hdr = 32 + 32 * fields.length + 1;
        o.write(version);
        // The record count is a single byte, the header length takes two little-endian bytes and
        // the record length only its low byte, so this helper only suits small files; the 20 zero
        // bytes that follow complete the 32-byte header.
        o.write(new byte[]{120, 1, 1, (byte) recs.length, 0, 0, 0, (byte) hdr, (byte) (hdr >> 8), (byte) recLen, 0}, 0, 11);
        o.write(new byte[20], 0, 20);
        for (String[] f : fields) {
            byte[] d = new byte[32];
            System.arraycopy(f[0].getBytes(), 0, d, 0, f[0].length());
            // Each field descriptor holds the name from offset 0, the type letter at offset 11 and
            // the length at offset 16.
            d[11] = (byte) f[1].charAt(0);
            d[16] = (byte) Integer.parseInt(f[2]);
            o.write(d, 0, 32);
        }
        // Byte 13 ends the field descriptors, which is the +1 counted in hdr; byte 26 ends the
        // file.
        o.write(13);
        for (String r : recs) o.write(r.getBytes(StandardCharsets.ISO_8859_1), 0, r.length());
        o.write(26);
        return o.toByteArray();
    }

    @Test
    public void dbfToDt2SkipsOrKeepsDeletedRecords() throws Exception {
        Files.write(new File(path("old.dbf")).toPath(), dbf(3, new String[][]{{"NAME", "C", "5"}, {"OK", "L", "1"}},
                " ANN  T", "*BOB  F", " CAT   "));
        assertTrue(ie.dbfToDt2(path("old.dbf"), path("old.dt2"), false));
        assertEquals("ANN;Y/CAT;N", records(path("old")));
        assertTrue(new File(path("old1___.lix")).exists());
        assertTrue(ie.dbfToDt2(path("old.dbf"), path("all"), true));
        assertEquals("ANN;Y/BOB;N/CAT;N", records(path("all")));
    }

    @Test
    public void dbfToDt2WithMemo() throws Exception {
        Files.write(new File(path("memo.dbf")).toPath(), dbf(0x83, new String[][]{{"NAME", "C", "4"}, {"NOTE", "M", "10"}},
                " ANN " + "         1"));
        byte[] dbt = new byte[1024];
        byte[] text = "a long note\u001a".getBytes();
        // Block 1 of the 512-byte memo blocks starts at offset 512, and the text ends at byte
        // 0x1a.
        System.arraycopy(text, 0, dbt, 512, text.length);
        Files.write(new File(path("memo.dbt")).toPath(), dbt);
        assertTrue(ie.dbfToDt2(path("memo.dbf"), path("memo"), false));
        assertEquals("ANN;1", records(path("memo")));
        // The memo text is written to a .dbm file under a "Record  1" heading, while the NOTE
        // field keeps the block number.
        assertEquals("Record  1\na long note\n", new String(Files.readAllBytes(new File(path("memo.dbm")).toPath())));
    }

    @Test
    public void dt2ToDbfReadsBackTheSameRecords() throws Exception {
        String csv = write("in.csv", "JOHN;DOE\nANN;DONNELLY\nBOB;SMITH\n");
        ie.csvToDt2(csv, path("src"), ';');
        RXDbase d = new RXDbase();
        d.connect(Rexx.toRexx(path("src")));
        // Marks ANN (record 2) deleted before the export.
        d.delerec(new Rexx[]{new Rexx(1), new Rexx(2)}, true);
        d.disconnect();
        assertTrue(ie.dt2ToDbf(path("src.dt2"), path("out.dbf")));
        assertTrue(ie.dbfToDt2(path("out.dbf"), path("back"), true));
        // With true the reimport keeps ANN, so dt2ToDbf writes the deleted record too, marked as
        // deleted; with false it is dropped.
        assertEquals("JOHN;DOE/ANN;DONNELLY/BOB;SMITH", records(path("back")));
        assertTrue(ie.dbfToDt2(path("out.dbf"), path("active"), false));
        assertEquals("JOHN;DOE/BOB;SMITH", records(path("active")));
    }
}
