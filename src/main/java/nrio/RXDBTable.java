/*
 * Opens a database table file by name and appends ".tbl" when the last four characters,
 * uppercased, are not ".TBL". For example, "data" becomes "data.tbl", while "X.Tbl" stays as it
 * is. The file's existence is checked through RXFile. Failures don't throw: the constructor
 * records code 7 through Err and returns, so the object still gets built.
 */
package nrio;

import netrexx.lang.Rexx;

/**
 *  handles database table files
 */

public class RXDBTable {
	final private static Rexx EMPTY = Rexx.toRexx("");
	final private static Rexx TBL_EXT_UPPER = Rexx.toRexx(".TBL");
	final private static Rexx TBL_EXT_LOWER = Rexx.toRexx(".tbl");
	final private static Rexx ZERO = new Rexx(0);
	final private static String SOURCE_FILE = "RXDBTable.nrx";
	
	// access modes
	protected final static int READONLY = 1;
	protected final static int READWRITE= 2;

	// data fields
	private int dbs;
	private RXDBInterface[] rxdb = new RXDBInterface[100];
	private RXFile rxf = new RXFile();
	private Rexx[] dbnames = new Rexx[10];
	private Rexx[][] dbfields = new Rexx[10][100];
	/**
	 * Starts at -1, meaning not started; the constructor changes it only on failure, so a
	 * successful open leaves it at -1.
	 */
	private int iLastErr = -1;
		
	public RXDBTable(Rexx dat){
		if(dat == null) {
			Err(7);
			return;
		} else {
			// An empty name is handled the same way as null.
			if (dat.OpEq(null, EMPTY)) {
				Err(7);
				return;
			}
		}
		// append the table extension if missing
		if(dat.right(new Rexx(4)).upper().OpNotEq(null, TBL_EXT_UPPER))
			dat = dat.OpCc(null, TBL_EXT_LOWER);
		// the table file must exist
		if(rxf.stream(dat, new Rexx('c'), Rexx.toRexx("query exists")).length().OpEq(null, ZERO)) {
			// A zero-length answer to the exists query is taken to mean the file is missing.
			Err(7);
			return;
		}
	}

	/**
	 * Stores the code before mapping it to text; codes outside -1 to 8 fall through to the generic
	 * message.
	 */
	private Rexx Err(int err) {
		this.iLastErr = err;
		if(iLastErr == -1)	return	Rexx.toRexx("DBNOTSTARTED:");
		if(iLastErr == 0)	return Rexx.toRexx("READY:");
		if(iLastErr == 1)	return Rexx.toRexx("SYNTAX ERROR:");
		if(iLastErr == 2)	return Rexx.toRexx("ERROR:FILE ACCESS PROBLEMS");
		if(iLastErr == 3)	return Rexx.toRexx("ERROR:DEF FILE ALREADY EXISTS");
		if(iLastErr == 4)	return Rexx.toRexx("NOTREADY:EOF");
		if(iLastErr == 5)	return Rexx.toRexx("ILLEGAL:WRONG ACCESS MODE");
		if(iLastErr == 6)	return Rexx.toRexx("ILLEGAL:ALREADY EXISTS");
		if(iLastErr == 7)	return Rexx.toRexx("ILLEGAL:CANT ACCESS TARGET");
		if(iLastErr == 8)	return Rexx.toRexx("ILLEGAL:ALREADY INIT");
		return Rexx.toRexx("WEIRD ERROR:");
	}
}
