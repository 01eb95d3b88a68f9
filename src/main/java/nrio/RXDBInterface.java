/*
 * Declares the operations a networked database server offers: connection control, saving, loading,
 * changing and deleting records, field schema changes, index rebuilds and packing. Records are
 * passed as two-dimensional Rexx arrays, and most operations report their outcome as a single Rexx
 * value. The int[] returned by isrecordpresent has the same type as the ids parameter of the
 * id-based loadrec and loadrecwithfilter overloads.
 */
package nrio;

import netrexx.lang.Rexx;

/** 
 * Interface for a network-able database server
 */
public interface RXDBInterface {
	/**
	 * Interface fields are implicitly public static final, so every implementing class inherits
	 * this constant.
	 */
	final public static String SOURCE_FILE = "RXDBInterface.nrx";
	
	/** disconnect the database connection */
	public Rexx disconnect();
	
	/** return the status of dbserver connection */
	public Rexx status();
	
	/** saves a record */
	public Rexx saverec(Rexx[][] rec, Rexx key);
	
	/** check if the value is present in a date base table */
	public Rexx isvaluepresent(Rexx field, Rexx value);

	/** checks if the record is present */
	public int[] isrecordpresent(Rexx key);
	
	/** add a new field to the DB */
	public Rexx addfield(Rexx name, Rexx type, Rexx length);

	/** deletes a DB field */
	public Rexx delfield(Rexx name);

	/** renames a DB field */
    public Rexx modfieldname(Rexx oldname, Rexx newname);

    /** modifies a DB field length */
    public Rexx modfieldlength(Rexx name, Rexx length);
    
    /** modify the logical field to a different physical position */
    public Rexx modfieldidx(Rexx name, Rexx newidx);
       
    /** modify a record */
    public Rexx modirec(Rexx[][] rec);
    
    /** deletes a record */
    public Rexx delerec(Rexx[] fields, boolean setonly);
    
    /** loads records from ids found */
    public Rexx[][] loadrec(int[] ids, Rexx fields, Rexx orderby, boolean locking);

    /** loads records by index value */
    public Rexx[][] loadrec(Rexx indexvalue, Rexx fields, Rexx orderby, boolean locking);

    /** loads records matching a filter */
    public Rexx[][] loadrecwithfilter(Rexx table, Rexx fields, Rexx orderby, boolean locking, Rexx filter);

    /**
     * Overload that takes an id array in place of the table argument; its other parameters match
     * the table-based variant above.
     */
    public Rexx[][] loadrecwithfilter(int[] ids, Rexx fields, Rexx orderby, boolean locking, Rexx filter);

    /**
     * Takes filter code as a single Rexx value and returns a Rexx result, like most other
     * operations here.
     */
    public Rexx definefilter(Rexx filtercode);

    /**
     * Returns a two-dimensional table, while getdbstats and getdbstatus below each return a
     * one-dimensional Rexx array.
     */
    public Rexx[][] getdbinfo();
    public Rexx[] getdbstats();
    public Rexx[] getdbstatus();

    /** rebuilds all indices */
    public Rexx globalrebuildidx();
    
    /** rebuilds the specified index */
    public Rexx rebuildidx(Rexx idxname);
    
    /** packs the database */
    public Rexx pack();
}
