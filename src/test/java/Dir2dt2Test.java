/*
 * Runs the dir2dt2 program in a JVM of its own, inside a temporary folder holding a.txt and
 * sub/bb.txt, and checks the mydb.dt2 it writes byte for byte. The second run, with mydb.dt2 now
 * sitting in the folder, must give exactly the same bytes.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Dir2dt2Test {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** dir2dt2 works in the current folder, so it runs in a JVM of its own there. */
    private byte[] run(File dir) throws Exception {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "dir2dt2").directory(dir).inheritIO().start();
        // A nonzero exit fails the test before any output is read.
        assertEquals(0, p.waitFor());
        return Files.readAllBytes(new File(dir, "mydb.dt2").toPath());
    }

    @Test
    public void writesOneRecordPerFileAndTheSameFileTwice() throws Exception {
        File dir = tmp.getRoot();
        new File(dir, "sub").mkdir();
        Files.write(new File(dir, "a.txt").toPath(), "x".getBytes());
        Files.write(new File(dir, "sub/bb.txt").toPath(), "y".getBytes());
        byte[] first = run(dir);
        String s = new String(first, "ISO-8859-1");
        // After the header, each record is the active flag Y and then the path padded on the left
        // to the field width 14, with no separator between records: ./a.txt (7 characters) gets 7
        // spaces, and ./sub/bb.txt (12) gets 2.
        assertEquals("Rev 01||Active record?|Title||NONE|NONE0||1|14||"
                + "Y       ./a.txt" + "Y  ./sub/bb.txt", s);
        assertArrayEquals(first, run(dir));
    }
}
