/*
 * Checks RXFile's Rexx-style stream commands on files in a temporary folder: writing and reading
 * lines with the open, seek, close and query commands, byte-exact character I/O over all 256 char
 * values, and the delete, move and filetree helpers.
 */
package nrio;

import static org.junit.Assert.*;

import java.io.File;

import netrexx.lang.Rexx;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RXFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The 'c' option makes stream treat its last argument as a command, as in Rexx's STREAM(name,
     * 'C', command).
     */
    private static final Rexx C = new Rexx('c');

    private static Rexx r(String s) { return Rexx.toRexx(s); }

    @Test
    public void linesAndStreamCommands() throws Exception {
        Rexx name = r(new File(tmp.getRoot(), "a.txt").getPath());
        RXFile f = new RXFile();
        // query exists answers an empty string for a file that does not exist.
        assertEquals("", f.stream(name, C, r("query exists")).toString());
        assertEquals("READY:", f.stream(name, C, r("open write")).toString());
        f.lineout(r("one"));
        f.lineout(r("two"));
        f.stream(C, r("close"));
        // "one" and "two" plus one line-end byte each: 3+1+3+1 = 8, so lineout ends each line with
        // a single byte.
        assertEquals("8", f.stream(name, C, r("query size")).toString());

        RXFile other = new RXFile();
        other.stream(name, C, r("open"));        // appends at the end
        other.lineout(r("three"));
        assertFalse(other.stream(name, C, r("query exists")).toString().isEmpty());
        other.lineout(r("four"));                 // still the current stream
        // Going back to position 1 lets the next linein read the first line written by the other
        // RXFile.
        other.stream(C, r("seek =1"));
        assertEquals("one", other.linein().toString());
        other.stream(C, r("close"));

        f.stream(name, C, r("open read"));
        int n = 0;
        // lines() stays nonzero while unread lines remain; counting four shows "three" and "four"
        // were added after "two".
        while (f.lines().OpNotEq(null, new Rexx(0))) {
            f.linein();
            n++;
        }
        assertEquals(4, n);
        assertEquals("", f.linein().toString());
        f.stream(C, r("close"));
    }

    @Test
    public void charsAreByteExact() throws Exception {
        Rexx name = r(new File(tmp.getRoot(), "b.bin").getPath());
        StringBuilder all = new StringBuilder();
        // Every char value from 0 to 255; a file length of 256 shows each one is written as
        // exactly one byte.
        for (int i = 0; i < 256; i++) all.append((char) i);
        RXFile f = new RXFile();
        f.stream(name, C, r("open write"));
        f.charout(r(all.toString()));
        f.stream(C, r("close"));
        assertEquals(256, new File(name.toString()).length());
        f.stream(name, C, r("open read"));
        assertEquals(all.substring(0, 10), f.charin(0L, 10).toString());
        // Asking for 1000 characters returns only the 246 that remain.
        assertEquals(all.substring(10), f.charin(0L, 1000).toString());
        f.stream(C, r("close"));
        f.stream(name, C, r("open"));
        // "seek <0" positions at the end, so one more character makes the size 257.
        f.stream(C, r("seek <0"));
        f.charout(r("x"));
        assertEquals("257", f.stream(C, r("query size")).toString());
        f.stream(C, r("close"));
    }

    @Test
    public void deleteMoveAndFiletree() throws Exception {
        File dir = tmp.newFolder("d");
        new File(dir, "s").mkdir();
        new File(dir, "s/x").createNewFile();
        new File(dir, "y").createNewFile();
        RXFile f = new RXFile();
        assertEquals(2, f.filetree(r(dir.getPath())).length);
        f.move(r(new File(dir, "y").getPath()), r(new File(dir, "z").getPath()));
        assertTrue(new File(dir, "z").exists());
        assertFalse(new File(dir, "y").exists());
        f.delete(r(new File(dir, "z").getPath()));
        // Deleting a file that is already gone must not throw.
        f.delete(r(new File(dir, "z").getPath()));  // nothing to do: silent
        assertFalse(new File(dir, "z").exists());
    }
}
