/*
 * Runs a network server for one database. main turns command-line options, or an options file,
 * into settings and calls the constructor. The constructor checks the edition code from reg,
 * connects RXDbase, loads the optional form file and log, and starts this thread last. run accepts
 * sockets in a loop and hands each one, with this server and the current settings, to a new
 * Majordomo. Serve dispatches a request on its first word and always answers with a
 * two-dimensional Rexx array. The packs counter is shared state: field changes and pack advance
 * it, and the modifying commands are refused unless the caller's crc equals it.
 */
package nrio;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Date;

import netrexx.lang.Rexx;
import netrexx.lang.RexxIO;
import netrexx.lang.RexxParse;

/** This class creates a server; it listens on the configured port.

<br> It can return details about the status of the database.

*/
public class RXDBServer extends Thread implements DBServe {
	
    	/**
    	 * Numeric constants used in comparisons and substring lengths; ZERO through THREE are also
    	 * the only edition codes that whichversion accepts from reg.
    	 */
    	private static final Rexx ZERO=new Rexx(0);
	private static final Rexx ONE=new Rexx(1);
	private static final Rexx TWO=new Rexx(2);
	private static final Rexx THREE=new Rexx(3);
	/**
	 * Option prefixes that main compares against the start of each argument; for the ones ending
	 * in a colon, the value is whatever follows the prefix.
	 */
	private static final Rexx OPT_PORT=Rexx.toRexx("-p:");
	private static final Rexx OPT_QUIET=Rexx.toRexx("-q");
	private static final Rexx OPT_VERBOSE=Rexx.toRexx("-v");
	private static final Rexx OPT_SAFE=Rexx.toRexx("-s");
	private static final Rexx OPT_LOG=Rexx.toRexx("-l:");
	private static final Rexx OPT_DB=Rexx.toRexx("-d:");
	/**
	 * Extension stripped from -d: values; only this lowercase form is removed there, while the
	 * options-file path upper-cases the name and compares against DAT_UPPER.
	 */
	private static final Rexx DAT_LOWER=Rexx.toRexx(".dat");
	private static final Rexx FOUR=new Rexx(4);
	private static final Rexx OPT_COMMENT=Rexx.toRexx("-c:");
	private static final Rexx OPT_ADMIN=Rexx.toRexx("-aa:");
	private static final Rexx OPT_READ=Rexx.toRexx("-ar:");
	private static final Rexx OPT_WRITE=Rexx.toRexx("-aw:");
	private static final Rexx OPT_FORM=Rexx.toRexx("-form:");
	private static final Rexx SIX=new Rexx(6);
	private static final Rexx OPT_FILE=Rexx.toRexx("-f:");
	private static final Rexx EMPTY=Rexx.toRexx("");
	private static final Rexx DAT_UPPER=Rexx.toRexx(".DAT");
	/**
	 * A Y as the first character of the upper-cased quiet, verbose or safe entry of an options
	 * file turns that flag on; any other value turns it off.
	 */
	private static final Rexx YES_CHAR=new Rexx('Y');
	/**
	 * Result that dbase.connect and logger.stream give on success; any other result is treated as
	 * a failure by the constructor and setLog.
	 */
	private static final Rexx READY=Rexx.toRexx("ready:");
	/**
	 * RexxParse template; Serve and the rebuildidx branch read its two results as the first word
	 * and the remainder of the text.
	 */
	private static final char [] WORD_REST_TEMPLATE=new char[]{1, 10, 2, 0, 1, 0};
	/**
	 * Command words matched against the first word of a request in Serve, alongside the literal
	 * command names written inline there.
	 */
	private static final Rexx CMD_CONNECT=Rexx.toRexx("connect");
	private static final Rexx CMD_GETFORM=Rexx.toRexx("getform");
	private static final Rexx CMD_SETFORM=Rexx.toRexx("setform");
	private static final Rexx CMD_STATUS=Rexx.toRexx("status");
	private static final Rexx CMD_SAVEREC=Rexx.toRexx("saverec");
	private static final Rexx CMD_MODIREC=Rexx.toRexx("modirec");
	private static final Rexx CMD_ADDFIELD=Rexx.toRexx("addfield");
	/**
	 * Upper bound of packs: a counter below this value is advanced by one, and a counter equal to
	 * it is reset to zero, so packs stays within 0..1001.
	 */
	private static final Rexx PACK_LIMIT=new Rexx(1001);
	private static final Rexx CMD_DELFIELD=Rexx.toRexx("delfield");
	private static final Rexx CMD_DELEREC=Rexx.toRexx("delerec");
	private static final Rexx CMD_LOADREC2=Rexx.toRexx("loadrec2");
	/**
	 * RexxParse template used by the loadrec branches; its four results fill options, mod, fil and
	 * info, in that order.
	 */
	private static final char [] FOUR_WORDS_TEMPLATE=new char[]{1, 10, 4, 0, 1, 2, 3, 0};
	/**
	 * RexxParse template applied repeatedly to the field list in the loadrec2 branches; each pass
	 * yields one entry and the rest of the list.
	 */
	private static final char [] BAR_SPLIT_TEMPLATE=new char[]{2, 1, 124, 10, 1, 0, 1, 10, 1, 1, 0};
	private static final Rexx CMD_LOADREC=Rexx.toRexx("loadrec");
	private static final Rexx CMD_PACK=Rexx.toRexx("pack");

    private static final String SOURCE_FILE = "RXDBServer.nrx";


 
    /** Default port to listen to. */
    protected static final int DEFAULT_PORT = 6789; 	
    
    // Objects

    private boolean onHold = false;
    /**
     * Read at the top of each pass of run; once true, the loop waits for pending connections and
     * then ends. The constructor sets it when no database name is given.
     */
    private boolean shutdown = false;

    private boolean quiet;

    private boolean verbose;

    private boolean safe;

    /**
     * Highest value pending has reached, updated by run after each accept.
     */
    private int maxClients;

    /**
     * Description handed to every Majordomo; the constructor turns underscores in the comment into
     * spaces, and a null or empty comment leaves it empty.
     */
    private Rexx dbDesc;

    private Rexx dbWritePassword;

    private Rexx dbReadPassword;

    private Rexx dbAdminPassword;

    private int port;

    private Rexx dbName;

    public Rexx log;

    public ServerSocket listen_socket;

    public RXDbase dbase = new RXDbase();
    /**
     * Field layout from dbase.getdbinfo, captured once after a successful connect and passed to
     * each Majordomo; the schema commands in Serve do not refresh this field.
     */
    public Rexx dbinfo[][];
    /**
     * Counter that clients send back as crc. modirec, delerec, addfield, delfield and the three
     * modfield commands answer WRONG CRC: unless it matches. The field commands and pack advance
     * it. It starts at 1.
     */
    public Rexx packs=new Rexx(1);
    public RXFile logger = new RXFile();
    /**
     * When true, fail and a failed database connect end the JVM. When false, fail only prints, and
     * a failed connect makes the constructor return without starting the thread.
     */
    private boolean jvmExit = true;
    /**
     * Path of the form file last given to setForm; empty means no form is set.
     */
    private Rexx form =Rexx.toRexx("");
    /**
     * Contents of the form file, read by setForm and returned by the getform command.
     */
    private Rexx formdata =Rexx.toRexx("");
    /**
     * Count of connections treated as open. run increments it after each accept, and at shutdown
     * waits up to about 12 seconds for it to fall to zero.
     */
    private int pending= 0;
    /**
     * Banner text built by the constructor from version and the edition code.
     */
    private Rexx reginfo =Rexx.toRexx("");
    /**
     * Edition code from whichversion; after the constructor's checks it is 0, 1 or 2, and 2 also
     * enlarges the connection slots in run.
     */
    private Rexx ver;
    private Rexx version =Rexx.toRexx("2.05");
    

    // Methods

    /**
     *	Checks if this is registered or personal server.
     *	@return Version in use 
     */
 
    public  Rexx whichversion(){
        
        // Text rebuilt character by character from the fifth field of reg, then compared with the
        // fourth field.
        Rexx ret=Rexx.toRexx("");
		reg reg1=new reg();
		int n;
		Rexx l=null;
		Rexx h=null;
        Rexx method;
        Rexx retval;
        int count1;
        int count2;
        int e;
	    
		// The first field of reg selects the edition code 0..3; any other value ends the JVM at
		// this point, so the return after System.exit never runs.
		if (reg1.first().OpEq(null,ZERO)) {
            n=0;
        }
        else {
            if (reg1.first().OpEq(null,ONE)) {
                n=1;
            }
            else {
                if (reg1.first().OpEq(null,TWO)) {
                    n=2;
                }
                else {
                    if (reg1.first().OpEq(null,THREE)) {
                        n=3;
                    }
                    else {
                        System.exit(0);
                        return null;
                    }
                }
            }
        }

        // h is the repeating shift key, l the expected result, and method the text to shift,
        // lowercased before shifting.
        h=reg1.third();
        l=reg1.fourth();
        method=reg1.fifth().lower();
        count1=1;
        count2=method.length().toint();
        // Shift each character of the key by the matching character of the code, wrapping past 'z'
        for (e=1;e<=count2;e=e+1) {
            // Character code plus the numeric value of the matching key character. Example: 'y'
            // (121) with key character 5 gives 126, which is above 'z' (122), so the wrap below
            // turns it into 126-122+97-1 = 100, which is 'd'.
            retval=method.substr(new Rexx(e),new Rexx((byte)1)).c2d().OpAdd(null,h.substr(new Rexx(count1),new Rexx((byte)1)));
            if (retval.OpGt(null,new Rexx('z').c2d())) {
                retval=retval.OpSub(null,new Rexx('z').c2d()).OpAdd(null,new Rexx('a').c2d()).OpSub(null,ONE);
            }
            ret=ret.OpCc(null,retval.d2c());
            // Steps through h and restarts at its first character after its last, so a key shorter
            // than method repeats.
            count1=count1+1;
            if (new Rexx(count1).OpGt(null,h.length())) count1=1;
        }
        // A mismatch returns 4, which the constructor treats as invalid and exits on; a match
        // returns the edition code n.
        if (ret.lower().OpNotEq(null,l)) return new Rexx((byte)4);
        return new Rexx(n);

	}

    /**
     * Main
     */
    public static void main(String args[]) {
		String arg = null;
		int pos = 0;
		int fpos = 0;
		int port = 0;
		Rexx fil =Rexx.toRexx("");
		boolean quiet = false;
		Rexx log =Rexx.toRexx("");
		boolean safe = false;
		boolean verbose = false;
		Rexx dbName =Rexx.toRexx("");
		Rexx dbComment =Rexx.toRexx("");
		Rexx dbWPasswd =Rexx.toRexx("");
		Rexx dbRPasswd =Rexx.toRexx("");
		Rexx dbAPasswd =Rexx.toRexx("");
	    Rexx formfile =Rexx.toRexx("");
	
	    try {
		    
		    // Arguments are processed left to right, so a later option overrides an earlier one;
		    // -f: sets every value at once, which overrides options before it and is itself
		    // overridden by options after it.
		    for(pos=args.length-1,fpos=0;fpos<=pos;fpos++) {
		    	
				arg=args[fpos];
				
				// Each branch compares a fixed-length prefix and takes everything after it as the
				// value, so -p:8080 yields 8080. A non-numeric port throws NumberFormatException,
				// which the catch below turns into usage.
				if (Rexx.toRexx(arg).left(new Rexx(3)).OpEq(null,OPT_PORT)) {
					port=Integer.parseInt(Rexx.toString(Rexx.toRexx(arg).right(Rexx.toRexx(arg).length().OpSub(null,THREE))));
				}
			    else {
                    // The two-character flags are matched on prefix only, so -qx also sets quiet.
                    if (Rexx.toRexx(arg).left(new Rexx(2)).OpEq(null,OPT_QUIET)) {
                        quiet=true;
                    }
                    else {
                        if (Rexx.toRexx(arg).left(new Rexx(2)).OpEq(null,OPT_VERBOSE)) {
                            verbose=true;
                        }
                        else {
                            if (Rexx.toRexx(arg).left(new Rexx(2)).OpEq(null,OPT_SAFE)) {
                                safe=true;
                            }
                            else {
                                if (Rexx.toRexx(arg).left(new Rexx(3)).OpEq(null,OPT_LOG)) {
                                    log=Rexx.toRexx(arg).right(Rexx.toRexx(arg).length().OpSub(null,THREE));
                                }
                                else {
                                    if (Rexx.toRexx(arg).left(new Rexx(3)).OpEq(null,OPT_DB)) {
                                        dbName=Rexx.toRexx(arg).right(Rexx.toRexx(arg).length().OpSub(null,THREE));
                                        // Only a lowercase .dat is removed here: -d:books.dat
                                        // gives books, but -d:books.DAT stays unchanged.
                                        if (dbName.right(new Rexx(4)).OpEq(null,DAT_LOWER)){
                                            dbName=dbName.left(dbName.length().OpSub(null,FOUR));  
                                        }
                                    }
                                    else {
                                        if (Rexx.toRexx(arg).left(new Rexx(3)).OpEq(null,OPT_COMMENT)) {
                                            dbComment=Rexx.toRexx(arg).right(Rexx.toRexx(arg).length().OpSub(null,THREE));
                                        }
                                        else {
                                        	if (Rexx.toRexx(arg).left(new Rexx(4)).OpEq(null,OPT_ADMIN)) {
                                        		dbAPasswd=Rexx.toRexx(arg).right(Rexx.toRexx(arg).length().OpSub(null,FOUR));
                                        	}
                                        	else {
                                        		if (Rexx.toRexx(arg).left(new Rexx(4)).OpEq(null,OPT_READ)) {
                                        			dbRPasswd=Rexx.toRexx(arg).right(Rexx.toRexx(arg).length().OpSub(null,FOUR));
                                        		}
                                        		else {
                                        			if (Rexx.toRexx(arg).left(new Rexx(4)).OpEq(null,OPT_WRITE)) {
                                        				dbWPasswd=Rexx.toRexx(arg).right(Rexx.toRexx(arg).length().OpSub(null,FOUR));
                                        			}
                                        			else {
                                        				if (Rexx.toRexx(arg).left(new Rexx(6)).OpEq(null,OPT_FORM)) {
                                        					formfile=Rexx.toRexx(arg).right(Rexx.toRexx(arg).length().OpSub(null,SIX));
                                        		        }
                                        				else {
                                        		        	if (Rexx.toRexx(arg).left(new Rexx(3)).OpEq(null,OPT_FILE)) {
                                        		        		// An options file supplies all eleven settings, read
                                        		        		// from the positions loadProps fills: 0 comment, 1
                                        		        		// database, 2 log, 3 port, 4 to 6 the quiet, verbose
                                        		        		// and safe flags, 7 to 9 the admin, read and write
                                        		        		// passwords, 10 form.
                                        		        		fil=loadProps(Rexx.toRexx(arg).right(Rexx.toRexx(arg).length().OpSub(null,THREE)));
                                        		        		dbComment=fil.getnode(new Rexx(0)).leaf;
                                        		        	    dbName=fil.getnode(new Rexx(1)).leaf;
                                        		                if (dbName.OpNotEq(null,EMPTY)){
                    		                                        // Unlike the -d: branch, this extension test ignores
                    		                                        // case, because the name is upper-cased before the
                    		                                        // comparison.
                    		                                        if (dbName.right(new Rexx(4)).upper().OpEq(null,DAT_UPPER)){
                    		                                            dbName=dbName.left(dbName.length().OpSub(null,FOUR));                                                                
                    		                                        }
                    		                                    }
                                        		        	    log=fil.getnode(new Rexx(2)).leaf;
                                        		        	    port=fil.getnode(new Rexx(3)).leaf.toint();
                                        		        	    if (fil.getnode(new Rexx(4)).leaf.upper().left(new Rexx(1)).OpEq(null,YES_CHAR)) quiet=true; else quiet=false;
                                                                if (fil.getnode(new Rexx(5)).leaf.upper().left(new Rexx(1)).OpEq(null,YES_CHAR)) verbose=true; else verbose=false;
                                                                if (fil.getnode(new Rexx(6)).leaf.upper().left(new Rexx(1)).OpEq(null,YES_CHAR)) safe=true; else safe=false;
                                        		        	    dbAPasswd=fil.getnode(new Rexx(7)).leaf;
                                        		        	    dbRPasswd=fil.getnode(new Rexx(8)).leaf;
                                        		        	    dbWPasswd=fil.getnode(new Rexx(9)).leaf;
                                        		        	    formfile=fil.getnode(new Rexx(10)).leaf;
                                        		        	}
                                        		        	else {
                                        		        		// Any argument that matches no prefix prints help
                                        		        		// and ends the JVM.
                                        		        		usage();
                                        		        	}
                                        				}
                                        			}
                                        		}
                                        	}
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
			    
			}
	
	    }                                                                    
	    catch (NumberFormatException e) { usage(); };
	
	    // Passwords cascade downward: an unset write password takes the read one, then an unset
	    // admin password takes the write one. Example: only -ar:x makes read, write and admin all
	    // x; only -aw:y leaves read empty and sets admin to y.
	    if ((dbRPasswd.OpNotEq(null,EMPTY)&dbWPasswd.OpEq(null,EMPTY))) dbWPasswd=dbRPasswd;
	    if ((dbWPasswd.OpNotEq(null,EMPTY)&dbAPasswd.OpEq(null,EMPTY))) dbAPasswd=dbWPasswd;
	    // The constructor starts the server thread itself; passing true for jvmExit lets startup
	    // errors end the process.
	    new RXDBServer(port, log, quiet, verbose, safe, dbName, dbComment, dbAPasswd, dbRPasswd, dbWPasswd, formfile, true);
    }
    

    /**
     *	Used to print details about exceptions.
     *	@param e Exception
     *	@param msg Message to be showed
     */
    public void fail(Exception e, String msg) {

        // With jvmExit false, control returns to the caller, which either returns at once or goes
        // on with its cleanup, as run does after a listening error.
        RexxIO.Say(msg+": "+e.toString());
        if (jvmExit) { System.exit(1); }
    }


    /**
     * Returns the counter that the guarded Serve commands compare with their crc argument.
     */
    public  Rexx GetPacks(){
    	
    	return packs;
    }

    /**
     * Prints how to use this.
     */
    private static void usage() {

      // Every call ends with System.exit(1), so callers in main and in the constructor never
      // continue past it.
      RexxIO.Say("\nUsage: java nrio.RXDBServer -d:file [-f:opt_file] [opts]");
      RexxIO.Say("------ -------------------- ------- ------------- ------\n");
      RexxIO.Say("Options can be read from a file using:");
      RexxIO.Say(" -f:options_file (see the HTML docs for more info)\n");
      RexxIO.Say("Or, they can be specified in the command line:");
      RexxIO.Say(" -c:comment    description of the database");
      RexxIO.Say("                [spaces are not allowed]");
      RexxIO.Say(" -d:file[.dat] uses database < file> (.dat is optional)");
      RexxIO.Say(" -l:file       logs all activities to file < file>");
      RexxIO.Say(" -p:port       specifies a port for listening");
      RexxIO.Say(" -q            operates in quiet mode (no output on stdout)");
      RexxIO.Say(" -v            operates in verbose mode (shows timestamps in log file)");
      RexxIO.Say(" -s            operates in safe mode (passwords needed)");
      RexxIO.Say(" -aa:password  grant Admin Access to requests made with <password>.");
      RexxIO.Say(" -ar:password  grant Read Access to requests made with <password>.");
      RexxIO.Say(" -aw:password  grant Write Access to requests made with <password>.");
      RexxIO.Say(" -form:file    sends the form in the file to MaxBase when requested.");
      RexxIO.Say("Note: when in safe mode, if a password is not set, that access type");
      RexxIO.Say("      (admin, read, write) is free for all (no password needed).");
      
      System.exit(1);
    }
    
    
    public  Rexx getForm(){
        
        return form;
    }

    public  void setForm(Rexx form){
        
        RXFile frm=new RXFile();
        
        this.form=form;
        // For a non-empty path, the whole file is read into formdata: open, read as many
        // characters as the size query reports, starting at position 0, then close. An empty path
        // clears formdata.
        if (this.form.OpNotEq(null,EMPTY)) {
            frm.stream(this.form,new Rexx('c'),Rexx.toRexx("open read"));
            this.formdata=frm.charin(0L,frm.stream(new Rexx('c'),Rexx.toRexx("query size")).toint());
            frm.stream(new Rexx('c'),Rexx.toRexx("close"));
        }else{
            this.formdata=Rexx.toRexx("");
        }
    }

    /**
     * Provides access to the Maxbase Server process.
     */
    public RXDBServer(int port, Rexx log, boolean quiet, boolean verbose, boolean safe, Rexx dbName, Rexx dbComment, Rexx dbAdminPassword, Rexx dbReadPassword, Rexx dbWritePassword,Rexx formText, boolean jvmExit) {

		// The edition check runs before any field is set; a result above 2, including the 4 from a
		// key mismatch, ends the JVM.
		ver = whichversion();
		 
		if (ver.OpGt(null,TWO)) {
		    System.exit(0);
		    return;
		}

		this.jvmExit = jvmExit;
		
		if (ver.OpEq(null,ZERO)) reginfo=Rexx.toRexx("MaxBase v.").OpCc(null,version).OpCc(null,Rexx.toRexx(" [Personal Edition]"));
		else {if (ver.OpEq(null,ONE)) reginfo=Rexx.toRexx("MaxBase v.").OpCc(null,version).OpCc(null,Rexx.toRexx(" [UNREGISTERED]"));
		else {if (ver.OpEq(null,TWO)) reginfo=Rexx.toRexx("MaxBase v.").OpCc(null,version).OpCc(null,Rexx.toRexx(" [Extended Edition]"));
		else {
		        System.exit(0);
		        return;
		}}}


		// Port
		if (port == 0) {
		    // Zero means no port was given on the command line or in the options file, so the
		    // server listens on 6789.
		    port = DEFAULT_PORT;
		}
		this.port = port;
		
		//Form
		
		this.setForm(formText);

		
		// Log
		this.log = log;
		
		// Quiet
		this.quiet = quiet;		
		
        // Verbose
        this.verbose = verbose;		
		
        // Safe
        this.safe = safe;		
		
		// Database name
        this.dbName = dbName;
        
        // Database comment
        if (dbComment != null) {
            // Underscores become spaces, so a comment given as my_books is stored as "my books".
            if (dbComment.length().OpGt(null,ZERO)) {
                dbDesc = dbComment.translate(new Rexx(' '), new Rexx('_'));
            }
            else {
                dbDesc = Rexx.toRexx("");
            }
        }
        else {dbDesc = Rexx.toRexx("");}
        
        // Passwords
        this.dbAdminPassword=dbAdminPassword;
        this.dbReadPassword=dbReadPassword;
        this.dbWritePassword=dbWritePassword;

		Rexx outcome=Rexx.toRexx("");
		
		// A null name skips the database and marks the server for shutdown, so run ends on its
		// first pass before accepting any connection.
		if (this.dbName != null) {
		    outcome=dbase.connect(this.dbName);
		    // A failed connect ends the JVM through usage when jvmExit is set; otherwise the
		    // constructor returns and the thread is never started.
		    if (outcome.OpNotEq(null,READY) & this.jvmExit) {
		        RexxIO.Say("**** Error: Database name wrong or missing.");
		        usage();
		    }
		    if (outcome.OpNotEq(null,READY)) return;
		    this.dbinfo=dbase.getdbinfo();
		}
		else setShutdown(true);


		// The banner, including the edition text and the port, is printed unless quiet is set.
		if ((this.quiet?1:0) != 1) {
            RexxIO.Say("RXDBServer v 1.4 (c)Ann Blackwoodson 1997, 98");
            RexxIO.Say("---------- - --- ------ ------------ ----- --");
            RexxIO.Say("[A tiny, networked, database manager]\n");
            RexxIO.Say(reginfo);
            RexxIO.Say("Current time: "+(new Date()).toString());
            RexxIO.Say("Listening on port "+this.port+"\n");
        }

        // An empty log name disables logging. Otherwise the log is opened and a START line with
        // the current time is written. A failed open exits only when jvmExit is set; otherwise
        // startup continues.
        if (this.log.OpNotEq(null,EMPTY)){
            outcome=logger.stream(this.log,new Rexx('c'),Rexx.toRexx("open"));
            if (outcome.OpNotEq(null,READY) & this.jvmExit){
                RexxIO.Say("**** Error: Can't open log file.");
                usage();
            }
            logger.stream(new Rexx('c'),Rexx.toRexx("seek <0"));
            logger.lineout(Rexx.toRexx("START:"+(new Date()).toString()));
        }


		// pending is reset and the thread is started last, after every field that run reads has
		// been assigned.
		pending=0;
		start();
	
    }

    /**
     * Handles the threads for every connection.
     */
    public void run() {

		// slot indexes majordomo, and slots is the highest index used before wrapping: the default
		// allows indices 0 and 1, and edition code 2 allows 0..1000.
		int slot = 0;
		Majordomo [] majordomo = new Majordomo[2];
		int slots = 1;
		// Number of 2-second waits allowed for open connections at shutdown, about 12 seconds in
		// total.
		int timeout = 6;
	
		if (ver.OpEq(null,TWO)) {
		    slots = 1000;
		    majordomo = new Majordomo[slots + 1];
		}

		/* Start listening */
		try { 
		    // A bind failure is reported through fail, and run returns without the cleanup at its
		    // end.
		    listen_socket = new ServerSocket(port);
		} 
		catch (IOException e) { fail(e, "Exception creating server socket"); return; }
	
		/* While shutdown is false, listen for clients. Create Majordomos for each client. */
		try { 
		    while (true) {

				// Example with slots 1: slot goes 0, then 1, then 2 is above slots and wraps to 0,
				// so the array of length 2 is never overrun.
				if (slot > slots) {
				    slot = 0; /* Wrap around to the first slot of the array */
				}
				
				// The flag is checked only here, between accepts; because accept blocks, a
				// shutdown requested while waiting takes effect after the next connection has been
				// accepted and handed off.
				if ((isShutdown()?1:0) == 1){
		            try { 
                        // Waits while connections are counted as pending and gives up when the
                        // timeout runs out; the loop ends either way.
                        while (((pending>0?1:0)&(timeout>0?1:0)) != 0) {
                            Thread.sleep(2000);
                            timeout=timeout-1;
                        }
                        break;
                    } 
                    catch(InterruptedException e) { break; }
		        };
		        
		        try { 
                    // While on hold, the loop checks the flag every 4 seconds and accepts nothing.
                    while ((isOnHold()?1:0) == 1) { Thread.sleep(4000); }
                } 
                catch(InterruptedException e) { }; /* Thrown by Thread.sleep(),caught and ignored. */
			
				/* Check to see if the socket was shutdown (probably to change the port) and 
				create a new one if so. */
				if (listen_socket.getLocalPort() != port) {
				    // setPort changes only the field; here the socket is replaced when its local
				    // port differs from port, and a failure to rebind ends the loop.
				    try {
						listen_socket.close();
						listen_socket = new ServerSocket(port);
				    }
				    catch (IOException e) { break; }
				}
			
						
				// Each accepted socket gets a new Majordomo with the logger, this server and the
				// current settings; an older entry in the same slot is overwritten.
				majordomo[slot] = new Majordomo();
				majordomo[slot].StartListening(listen_socket.accept(), logger, this, quiet, verbose, log, dbName, dbDesc, safe, dbAdminPassword, dbReadPassword, dbWritePassword, dbinfo);
		      	// Counted as pending right after the hand-off; maxClients keeps the highest count
		      	// seen.
		      	increasePending();
		      	if (pending>maxClients) maxClients=pending;
		      	slot = slot + 1;
		    }
		}// try
		catch (IOException e) { fail(e, "Exception while listening for connections"); }
		         
        // Cleanup after the loop: disconnect the database if one was named, close the log if one
        // is open, then close the listening socket.
        if (dbName!=null) {dbase.disconnect();}
        if (this.log.OpNotEq(null,EMPTY)) logger.stream(new Rexx('c'),Rexx.toRexx("close"));

		try { listen_socket.close(); }
        catch (IOException e) { fail(e, "Exception closing server socket"); }

    }


    /** Serves the request. Called by the threads.
	 */
    public Rexx[][] Serve(Rexx request, Rexx[][] args) {

        int savepos;
        int e;

       	Rexx command = null;
       	Rexx options = null;
        
        Rexx tmp[]=new Rexx[2];
			
        tmp[0]=command;
        tmp[1]=options;
		// Splits the request into its first word, command, and the remainder, options; each branch
		// reads its data from the argument table args in its own layout.
		RexxParse.parse(request,WORD_REST_TEMPLATE,tmp);
		command=tmp[0];
		options=tmp[1];
		
	
	    /* Server methods */
        if (command.OpEq(null,CMD_CONNECT)) {return dbase.getdbinfo();}
       
		/* Form Access */

        else if(command.OpEq(null,CMD_GETFORM)) {
        	
        	// getform answers with the form path in row 0 and the file contents in row 1.
        	Rexx[][] ret=new Rexx[2][1];
        	
            ret[0][0]=this.form;
            ret[1][0]=this.formdata;
            return ret;
        }
		else
			if (command.OpEq(null,CMD_SETFORM)) {
	
	            Rexx[][] ret=new Rexx[1][1];

				// A form sent by a client must lie in the database's folder.
				if (args[0][0].OpNotEq(null,EMPTY)&&!java.nio.file.Paths.get(args[0][0].toString()).toAbsolutePath().normalize().startsWith(java.nio.file.Paths.get(dbName.toString()).toAbsolutePath().normalize().getParent())) {
					ret[0][0]=Rexx.toRexx("ILLEGAL:CANT ACCESS TARGET");
					return ret;
				}
				setForm(args[0][0]);

				ret[0][0]=Rexx.toRexx("READY:");
				return ret;
	
			}  
		/* Database methods */
	
			else
				if (command.OpEq(null,Rexx.toRexx("disconnect"))) {
				    
		            // disconnect makes no database call and answers with a single cell left unset.
		            Rexx[][] err=new Rexx[1][1];
		            
                    return err;
				} 
				else
                    if (command.OpEq(null,CMD_STATUS)) {
                        
                        Rexx[][] ret=new Rexx[2][1];
                        
                        // Only row 0 holds the status; row 1 is left unset.
                        ret[0][0]=dbase.status();
                        return ret;
                    } 
                    else 
                    	if (command.OpEq(null,CMD_SAVEREC)) {
                    	    
                    	    Rexx[][] ret=new Rexx[2][1];
						    
		                    // The crc sits one row past the field rows, in row getdbinfo()[0][0]+1
		                    // and column args[0][0]. Example: with 3 in getdbinfo()[0][0] and 0 in
		                    // args[0][0], crc is args[4][0]. saverec receives it, but packs is not
		                    // compared here.
		                    Rexx crc=args[dbase.getdbinfo()[0][0].OpAdd(null,ONE).toint()][args[0][0].toint()];

						    ret[0][0]=dbase.saverec(args, crc);
	
						    return ret;
                    	} 
                    	else 
	                        if (command.OpEq(null,CMD_MODIREC)) {
	                            
	                            Rexx[][] ret=new Rexx[2][1];
							    
                                Rexx crc=args[dbase.getdbinfo()[0][0].OpAdd(null,ONE).toint()][args[0][0].toint()];
	
							    // modirec runs only when the caller's crc equals packs, and it
							    // does not advance the counter.
							    if (packs.OpEq(null,crc)) { 
								    ret[0][0]=dbase.modirec(args);
							    }
							    else ret[0][0]=Rexx.toRexx("WRONG CRC:");
	
							    return ret;
	                        } 
	                        else 
	                            if (command.OpEq(null,CMD_ADDFIELD)) {
	                                
	                                Rexx[][] ret=new Rexx[1][1];
								    
                                    // addfield takes its three values from rows 0 to 2 and the crc
                                    // from row 3; when accepted, packs advances and wraps to 0
                                    // after PACK_LIMIT.
                                    Rexx crc=args[3][0];
	
								    if (packs.OpEq(null,crc)) {
									    ret[0][0]=dbase.addfield(args[0][0],args[1][0],args[2][0]);
									    if (packs.OpLt(null,PACK_LIMIT)) packs=packs.OpAdd(null,ONE); else packs=new Rexx(0);
								    }
								    else ret[0][0]=Rexx.toRexx("WRONG CRC:");
	
								    return ret;
	                                
	                            } 
	                            else 
	                                if (command.OpEq(null,CMD_DELFIELD)) {
	                                    
	                                    Rexx[][] ret=new Rexx[1][1];
								        
	                                    // delfield takes the field from row 0 and the crc from row
	                                    // 1, and advances packs when accepted.
	                                    Rexx crc=args[1][0];
	
								        if (packs.OpEq(null,crc)) {
									        ret[0][0]=dbase.delfield(args[0][0]);
									        if (packs.OpLt(null,PACK_LIMIT)) packs=packs.OpAdd(null,ONE); else packs=new Rexx(0);
								        }
								        else ret[0][0]=Rexx.toRexx("WRONG CRC:");
	
								        return ret;                                
	                                } 
	                                else 
	                                    if (command.OpEq(null,Rexx.toRexx("modfieldname"))) {
	                                        
	                                        Rexx[][] ret=new Rexx[1][1];
									        
                                    		// The three modfield commands share one layout, two
                                    		// values in rows 0 and 1 and the crc in row 2, and
                                    		// each advances packs when accepted.
                                    		Rexx crc=args[2][0];

									        if (packs.OpEq(null,crc)) {
									    	    ret[0][0]=dbase.modfieldname(args[0][0],args[1][0]);
									    	    if (packs.OpLt(null,PACK_LIMIT)) packs=packs.OpAdd(null,ONE); else packs=new Rexx(0);
									        } 
									        else ret[0][0]=Rexx.toRexx("WRONG CRC:");
	
									        return ret;                                                            
	                                    } 
	                                    else 
	                                        if (command.OpEq(null,Rexx.toRexx("modfieldlength"))) {
	                                            
	                                            Rexx[][] ret=new Rexx[1][1];
										        
                                                Rexx crc=args[2][0];
											    									
										        if (packs.OpEq(null,crc)) {
									                ret[0][0]=dbase.modfieldlength(args[0][0],args[1][0]);
									                if (packs.OpLt(null,PACK_LIMIT)) packs=packs.OpAdd(null,ONE); else packs=new Rexx(0);
										        }
										        else ret[0][0]=Rexx.toRexx("WRONG CRC:");
	
										        return ret;                                      
	                                        } 
	                                        else 
	                                            if (command.OpEq(null,Rexx.toRexx("modfieldidx"))) {
	                                                
	                                                Rexx[][] ret=new Rexx[1][1];
										            
                                                    Rexx crc=args[2][0];
											    
										            if (packs.OpEq(null,crc)) {
									                    ret[0][0]=dbase.modfieldidx(args[0][0],args[1][0]);
                                                        if (packs.OpLt(null,PACK_LIMIT)) packs=packs.OpAdd(null,ONE); else packs=new Rexx(0);
										            }
										            else ret[0][0]=Rexx.toRexx("WRONG CRC:");
	
										            return ret;
	                                            } 
	                                            else 
	                                                if (command.OpEq(null,CMD_DELEREC)) {
	                                                    
	                                                    Rexx[][] ret=new Rexx[2][1];
													    
													    // args[0][0] holds a count n. fields gets n in slot
													    // 0 and rows 1..n after it, rebuild is read from row
													    // n+1 and crc from row n+2. Example: n = 2 gives
													    // fields of length 3, rebuild in args[3][0] and crc
													    // in args[4][0].
													    Rexx[] fields=new Rexx[args[0][0].OpAdd(null,ONE).toint()];
													    Rexx rebuild;
	                                                    Rexx crc;
	
													    fields[0]=args[0][0];
													    for (e=1,savepos=args[0][0].toint();e<=savepos;e=e+1) fields[e]=args[e][0];
													    rebuild=args[args[0][0].OpAdd(null,ONE).toint()][0];
													    crc=args[args[0][0].OpAdd(null,TWO).toint()][0];
	
													    if (packs.OpEq(null,crc)) { 
														    // delerec is guarded by the crc, but it does not
														    // advance packs.
														    ret[0][0]=dbase.delerec(fields,rebuild.toboolean());
													    }
													    else ret[0][0]=Rexx.toRexx("WRONG CRC:");
	
													    return ret;                                                        
	                                                } 
	                                                else 
	                                                    if (command.OpEq(null,CMD_LOADREC2)) {
	                                                    	
	                                                    	Rexx[] margs=new Rexx[4];

				    									    int[] fields;
				    										int x;
														    Rexx fil=null;
														    Rexx info=null;
														    Rexx mod=null;
				    										
				    										margs[0]=options;
														    margs[1]=mod;
														    margs[2]=fil;
														    margs[3]=info;
														    // options is parsed again into the field list
														    // followed by mod, fil and info; info is later
														    // converted to a boolean.
														    RexxParse.parse(options,FOUR_WORDS_TEMPLATE,margs);
														    options=margs[0];
														    mod=margs[1];
														    fil=margs[2];
														    info=margs[3];
	
														    // fields is sized from the number of '|' separators:
														    // slot 0 holds the entry count and slots 1..count
														    // hold the entries. Example: 3|5|7 has two bars, so
														    // fields has length 4, fields[0] is 3 and the loop
														    // runs three times.
														    fields=new int[options.countstr(new Rexx('|')).OpAdd(null,TWO).toint()];
														    fields[0]=options.countstr(new Rexx('|')).OpAdd(null,ONE).toint();
														    
														    for (e=1,x=fields[0];e<=x;e=e+1){
	
				    												Rexx margs1[]=new Rexx[2];

							    								    Rexx ind=null;
							    								    Rexx ded=null;
				    	    										margs1[0]=ind;
						    					    					margs1[1]=ded;
						    											// Each pass takes one entry off the front into ind
						    											// and keeps the rest as the new options for the next
						    											// pass.
						    											RexxParse.parse(options,BAR_SPLIT_TEMPLATE,margs1);
				    											    ind=margs1[0];
				    											    ded=margs1[1];
				    											    options=ded;
                                                                    fields[e]=ind.toint();
	                                                        }
	
														        // loadrec2 returns the result array from dbase
														        // directly, without wrapping it.
														        return dbase.loadrec(fields,mod,fil,info.toboolean());
	                                                    	
	                                                	} 
	                                                	else 
	                                                    	if (command.OpEq(null,Rexx.toRexx("loadrecwithfilter2"))) {
	    		                                                
	    		                                                Rexx[][] ret=new Rexx[2][1];
															    
	                                                    		Rexx[] margs=new Rexx[4];

				     		 									int[] fields;
				     		 									int x;
														    	Rexx fil=null;
															    Rexx info=null;
															    Rexx mod=null;
				     		 									
					     		 					     		margs[0]=options;
															    margs[1]=mod;
															    margs[2]=fil;
															    margs[3]=info;
															    RexxParse.parse(options,FOUR_WORDS_TEMPLATE,margs);
															    options=margs[0];
															    mod=margs[1];
															    fil=margs[2];
															    info=margs[3];

				     		 								    fields=new int[options.countstr(new Rexx('|')).OpAdd(null,TWO).toint()];
											 				    fields[0]=options.countstr(new Rexx('|')).OpAdd(null,ONE).toint();
														    
														    for (e=1,x=fields[0];e<=x;e=e+1){
				 									    		Rexx margs1[]=new Rexx[2];
						     	    							Rexx ind=null;
						     	    							Rexx ded=null;
					     	    								margs1[0]=ind;
								     					    	margs1[1]=ded;
								     							RexxParse.parse(options,BAR_SPLIT_TEMPLATE,margs1);
					     										ind=margs1[0];
					     										ded=margs1[1];
					     										options=ded;
	                                                            fields[e]=ind.toint();
                                                            }
	
														    Rexx margs1[]=new Rexx[1];

				                                    		// The filter text arrives in args[0][0]. Every '|'
				                                    		// becomes a space first, then each /\/\ becomes '|'.
				                                    		// This order keeps an escaped bar from turning into
				                                    		// a space: a|b/\/\c becomes "a b|c".
				                                    		margs1[0]=args[0][0].translate(new Rexx(' '),new Rexx('|'));
						                                    margs1[0]=margs1[0].changestr(Rexx.toRexx("/\\/\\"),new Rexx('|'));
						    								
														    return dbase.loadrecwithfilter(fields,mod,fil,info.toboolean(),margs1[0]);                                                      
	                                                        
	                                                	} 
	                                                	else 
	                                                		if (command.OpEq(null,CMD_LOADREC)) {

	                                                			Rexx margs[]=new Rexx[4];
	    				    									Rexx mods;
																Rexx fil=null;
																Rexx info=null;
							    								Rexx mod=null;
					    										
					    										margs[0]=options;
																margs[1]=mod;
																margs[2]=fil;
																margs[3]=info;
																RexxParse.parse(options,FOUR_WORDS_TEMPLATE,margs);
																options=margs[0];
																mod=margs[1];
																fil=margs[2];
																info=margs[3];
	
				     										    // loadrec passes the field list to dbase as text,
				     										    // with each '|' replaced by a space, instead of the
				     										    // integer array that loadrec2 builds.
				     										    mods=options.translate(new Rexx(' '),new Rexx('|'));
				  
														        return dbase.loadrec(mods,mod,fil,info.toboolean());
	                                                		} 
	                                                		else 
	                                                			if (command.OpEq(null,Rexx.toRexx("loadrecwithfilter"))) {

                                    		                        Rexx[][] ret=new Rexx[2][1];
															        
	                                                				Rexx[] margs=new Rexx[4];
		    				    									Rexx mods;
														    		Rexx fil=null;
															    	Rexx info=null;
				    												Rexx mod=null;
		    														
					    					    					margs[0]=options;
																    margs[1]=mod;
																    margs[2]=fil;
																    margs[3]=info;
																    RexxParse.parse(options,FOUR_WORDS_TEMPLATE,margs);
																    options=margs[0];
																    mod=margs[1];
																    fil=margs[2];
																    info=margs[3];

						     									    // Same field-list conversion as loadrec, combined
						     									    // with the filter conversion used by
						     									    // loadrecwithfilter2.
						     									    mods=options.translate(new Rexx(' '),new Rexx('|'));
	                                                    			Rexx margs1[]=new Rexx[1];
						                                    		margs1[0]=args[0][0].translate(new Rexx(' '),new Rexx('|'));
						                                    		margs1[0]=margs1[0].changestr(Rexx.toRexx("/\\/\\"),new Rexx('|'));
								    								
														    		return dbase.loadrecwithfilter(mods,mod,fil,info.toboolean(),margs1[0]);                                                      																			
	                                                        
	                                                				} 
	                                                				else
	                                                                 if (command.OpEq(null,Rexx.toRexx("definefilter"))) {
		    		                                                     
		    		                                                     Rexx[][] ret=new Rexx[2][1];
		    		                                                     Rexx[] margs=new Rexx[1];
						                                    
														                margs[0]=args[0][0];
					                                                    // definefilter only turns '|' into spaces; it has
					                                                    // none of the /\/\ handling of the loadrecwithfilter
					                                                    // branches.
					                                                    ret[0][0]=dbase.definefilter(margs[0].translate(new Rexx(' '),new Rexx('|')));
	                                                         						                                    
						                                                return ret;
						                                 				} 
						                                 				else
	                                                						if (command.OpEq(null,Rexx.toRexx("getdbinfo"))) {return dbase.getdbinfo();}
	                                                						else
	                                                							if (command.OpEq(null,Rexx.toRexx("getdbstats"))) {
							                                                    
							                                                    Rexx[][] ret=new Rexx[4][1];
	    	                                                    				Rexx[] retval;
					                                                            
								                                                // getdbstats copies the first four entries of the
								                                                // one-dimensional result from dbase into rows 0 to
								                                                // 3.
								                                                retval=dbase.getdbstats();
	                                                    						
								                                                for(e=0;e<=3;e=e+1) ret[e][0]=retval[e];                                                         						
							                                                    return ret;
	        							                                 	} 
	                                                        				else
	                                                							if (command.OpEq(null,Rexx.toRexx("getdbstatus"))) {
							                                                    
							                                                    Rexx[][] ret=new Rexx[2][1];
	    		                                                    			Rexx[] retval;
							                                                    
								                                                // getdbstatus copies the first two entries into rows
								                                                // 0 and 1.
								                                                retval=dbase.getdbstatus();
	                                                    						
								                                                for(e=0;e<=1;e=e+1) ret[e][0]=retval[e];                                                         						
						                                                	    return ret;
	              						                                 	} 
	                                                						else
	                                                							if (command.OpEq(null,Rexx.toRexx("isvaluepresent"))) {
							                                                    
							                                                    Rexx[][] ret=new Rexx[2][1];
                                                    							ret[0][0]=dbase.isvaluepresent(args[0][0],args[1][0]);                                                         						
							                                                    return ret;
	  							                                 			} 
	                                                							else
	                                                								if (command.OpEq(null,Rexx.toRexx("isrecordpresent"))) {
				                                                        		
		    	                                                        		int[] retval;
		    		                                                        	Rexx[][] ret;
		    		                                                        	
				                                                        		// retval[0] is the number of matches and
				                                                        		// retval[1..count] the matches; the reply keeps that
				                                                        		// layout, so two matches 7 and 9 give rows 2, 7 and
				                                                        		// 9.
				                                                        		retval=dbase.isrecordpresent(args[0][0]);
				                                                        		ret=new Rexx[retval[0]+1][1];
	                                                    						
				                                                        		ret[0][0]=new Rexx(retval[0]);
								                                                for(e=1;e<=retval[0];e=e+1) ret[e][0]=new Rexx(retval[e]);                                                         						
								                                                return ret;
			        							                   				} 
	                                                							else if (command.OpEq(null,CMD_STATUS)) {
		                                       									Rexx[][] ret=new Rexx[2][1];
						                                                        ret[0][0]=dbase.status();return ret;
							                               					}
	                                                								else
	                                                									if (command.OpEq(null,Rexx.toRexx("globalrebuildidx"))) {
							                                                            
							                                                            Rexx[][] ret=new Rexx[2][1];
							                                                            ret[0][0]=dbase.globalrebuildidx();                                                        						
								                                                         return ret;
	              							                                 		}
	                                                										else
	                                                											if (command.OpEq(null,Rexx.toRexx("rebuildidx"))) {
							                                                                    
							                                                                    Rexx[][] ret=new Rexx[2][1];
					                                                                			Rexx[] margs=new Rexx[2];
					        				    												Rexx mods=null;
															    								Rexx mod=null;
						    																	
						    					    											margs[0]=mods;
																							    margs[1]=mod;
																							    // rebuildidx passes the first word of options to
																							    // dbase.
																							    RexxParse.parse(options,WORD_REST_TEMPLATE,margs);
																			    				mods=margs[0];
																							    mod=margs[1];
						    																													    									    
							                                                                    ret[0][0]=dbase.rebuildidx(mods);                                                        						
								                                                                return ret;
	                     							                                 	} else if (command.OpEq(null,CMD_PACK)) {
									                                                        Rexx[][] ret=new Rexx[2][1];
		                                                                                	ret[0][0]=dbase.pack();                                                        						
		                                                                				    // pack advances packs without checking a crc, so a
		                                                                				    // crc read before a pack no longer matches
		                                                                				    // afterwards.
		                                                                				    if (packs.OpLt(null,PACK_LIMIT)) packs=packs.OpAdd(null,ONE); else packs=new Rexx(0);
									                                                        return ret;
									                                                   }
	                                                								    // Command not implemented
	                                                								else {
								                                                        Rexx[][] ret=new Rexx[2][1];
								                                                        // Any unrecognised command word is answered with
								                                                        // SYNTAX ERROR: in row 0.
								                                                        ret[0][0]=Rexx.toRexx("SYNTAX ERROR:");
								                                                        return ret;
								                                                    }


    }


	/**
	 * Synchronized together with decreasePending, so that updates to the count made from different
	 * threads are not lost.
	 */
	public  synchronized void increasePending() {
		pending=pending+1;
	}

	public  synchronized void decreasePending() {
		pending=pending-1;
	}

	/**
	 * Overwrites the count directly, outside the synchronized pair.
	 */
	public  void setPending(int p) {
		pending=p;
	}

    public  int getPending() {
		return pending;
	}
	
	/**
	 * A different name closes the current log, deletes any file with the new name and opens it
	 * fresh. If that open fails, the log is closed, the name cleared and false returned. The same
	 * name changes nothing and returns true.
	 */
	public  boolean setLog(Rexx l) {
	    
	    if (l.OpNotEq(null,this.log)) {
	        this.log=l;
	        logger.stream(new Rexx('c'),Rexx.toRexx("close"));
	        logger.delete(this.log);
	        if (logger.stream(this.log,new Rexx('c'),Rexx.toRexx("open")).OpNotEq(null,READY)) {
			    logger.stream(new Rexx('c'),Rexx.toRexx("close"));
			    this.log=Rexx.toRexx("");
			    return false;
            }
	    }
	    return true;
	}
	
	
    /**
     * Reads an options file through RXDBSProps and returns its settings in a Rexx indexed 0..10,
     * in the order main reads them back. If the file cannot be read, a Rexx with no entries filled
     * is returned.
     */
    private static Rexx loadProps(Rexx ser) {

        Rexx props =Rexx.toRexx("");
        RXDBSProps ini1=new RXDBSProps();

        try {
            ini1.init(Rexx.toString(ser));
        } catch (java.io.IOException e) { return props; }
        
        props.getnode(new Rexx(0)).leaf=ini1.getComment();
        props.getnode(new Rexx(1)).leaf=ini1.getDbFile();
        props.getnode(new Rexx(2)).leaf=ini1.getLogFile();
        props.getnode(new Rexx(3)).leaf=ini1.getTcpPort();
        props.getnode(new Rexx(4)).leaf=ini1.getQuiet();
        props.getnode(new Rexx(5)).leaf=ini1.getVerbose();
        props.getnode(new Rexx(6)).leaf=ini1.getSafe();
        props.getnode(new Rexx(7)).leaf=ini1.getAdminPassword();
        props.getnode(new Rexx(8)).leaf=ini1.getReadPassword();
        props.getnode(new Rexx(9)).leaf=ini1.getWritePassword();
        props.getnode(new Rexx(10)).leaf=ini1.getForm();

        return props;
    
    }

    public boolean isOnHold() {
        return onHold;
    }

    /**
     * Takes effect at run's next pass, which then checks every 4 seconds until the flag is
     * cleared.
     */
    public void setOnHold(boolean onHold) {
        this.onHold = onHold;
    }

    public boolean isShutdown() {
        return shutdown;
    }

    /**
     * run only sees this flag between accepts, and it then waits for pending connections before
     * closing.
     */
    public void setShutdown(boolean shutdown) {
        this.shutdown = shutdown;
    }

    public boolean isQuiet() {
        return quiet;
    }

    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public boolean isSafe() {
        return safe;
    }

    public void setSafe(boolean safe) {
        this.safe = safe;
    }

    public int getMaxClients() {
        return maxClients;
    }

    public void setMaxClients(int maxClients) {
        this.maxClients = maxClients;
    }

    public Rexx getDbDesc() {
        return dbDesc;
    }

    /**
     * Only Majordomos created after this call receive the new description, because run passes the
     * current value at each accept.
     */
    public void setDbDesc(Rexx dbDesc) {
        this.dbDesc = dbDesc;
    }

    public Rexx getDbWritePassword() {
        return dbWritePassword;
    }

    public void setDbWritePassword(Rexx dbWritePassword) {
        this.dbWritePassword = dbWritePassword;
    }

    public Rexx getDbReadPassword() {
        return dbReadPassword;
    }

    public void setDbReadPassword(Rexx dbReadPassword) {
        this.dbReadPassword = dbReadPassword;
    }

    public Rexx getDbAdminPassword() {
        return dbAdminPassword;
    }

    /**
     * Like the other password setters, this affects only connections accepted afterwards, since
     * run hands the current values to each new Majordomo.
     */
    public void setDbAdminPassword(Rexx dbAdminPassword) {
        this.dbAdminPassword = dbAdminPassword;
    }

    public int getPort() {
        return port;
    }

    /**
     * run compares this value with the listening socket's port on each pass and rebinds when they
     * differ.
     */
    public void setPort(int port) {
        this.port = port;
    }

    public Rexx getDbName() {
        return dbName;
    }

    /**
     * Only Majordomos created later see the new name; the database connection opened by the
     * constructor is not changed here.
     */
    public void setDbName(Rexx dbName) {
        this.dbName = dbName;
    }
	
}
