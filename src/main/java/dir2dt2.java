/*
 * Builds the text database mydb.dt2 from every path that filetree returns for the current
 * directory, deleting any earlier copy first. A first pass finds the longest path, and the record
 * width is that length plus two. A header that carries this width is written, then one fixed-width
 * record per path, all through charout with no line breaks between them.
 */
import netrexx.lang.Rexx;
import netrexx.lang.RexxIO;

import nrio.RXFile;

/**
* Makes a text database (mydb.dt2) from the file tree of the current directory.
*/

public class dir2dt2 {
    private static final Rexx ONE = new Rexx(1);
    private static final Rexx TWO = new Rexx(2);
    private static final Rexx DELIMITER = Rexx.toRexx("||");
    private static final Rexx RECORD_MARKER = new Rexx('Y');
    private static final String SOURCE_FILE = "dir2dt2.nrx";
    
    /**
    * Application execution starts here.
    *
    * @param args not used
    */
    public static void main(String[] args) {
        Rexx lvMax;
        Rexx lvLengthsMax;
        Rexx[] rFilenames;
        RXFile lvOutFile;
        RXFile rxSet;
        Rexx lvBuff;
        int nameLength;
        int lastIndex;
        lvBuff = null;
        lastIndex = 0;
        nameLength = 0;
        rxSet = new RXFile();
        lvOutFile = new RXFile();
        lvLengthsMax = new Rexx(0);
        rxSet.delete(Rexx.toRexx("mydb.dt2"));
        rFilenames = rxSet.filetree(new Rexx('.'));

        RexxIO.Say("Counting maximum length");
        // The last index is length minus one, so for an empty tree the loop test 0 <= -1 fails at
        // once and the maximum stays 0.
        lastIndex = new Rexx(rFilenames.length).OpSub(null, ONE).toint();
        for (int iCount = 0; new Rexx(iCount).OpLtEq(null, new Rexx(lastIndex)); iCount++) {
            nameLength = rFilenames[iCount].length().toint();
            if (new Rexx(nameLength).OpGt(null, lvLengthsMax)) {
                lvLengthsMax = new Rexx(nameLength);
            }
        }

        // For example, a longest path of 10 characters gives a record width of 12.
        lvMax = lvLengthsMax.OpAdd(null, TWO);
        lvOutFile.stream(Rexx.toRexx("mydb.dt2"), new Rexx('c'), Rexx.toRexx("open"));

        RexxIO.Say("Writing header");
        // The header ends with the record width (blanks stripped) followed by the delimiter.
        lvBuff = Rexx.toRexx("Rev 01||Active record?|Title||NONE|NONE0||1|").OpCc(null, lvMax.strip()).OpCc(null, DELIMITER);
        lvOutFile.charout(lvBuff);

        RexxIO.Say("Writing records");
        lastIndex = new Rexx(rFilenames.length).OpSub(null, ONE).toint();
        for (int iCount = 0; new Rexx(iCount).OpLtEq(null, new Rexx(lastIndex)); iCount++) {
            // right() pads the path with blanks on the left to the full width, so "./a.txt" at
            // width 12 becomes "Y" plus five blanks plus the path.
            lvBuff = RECORD_MARKER.OpCc(null, rFilenames[iCount].right(lvMax));
            lvOutFile.charout(lvBuff);
        }

        lvOutFile.stream(new Rexx('c'), Rexx.toRexx("close"));
        RexxIO.Say("Done. Your db is named mydb.dt2");
    }

    private dir2dt2() {}
}
