/*
 * Runs a listening thread that takes remote administration connections and hands each one to an
 * AdminMajordomo. It also keeps a fixed set of database slots, each backed by an RXDBServer, in
 * the parallel arrays serverProps, server and serverAvailable. The constructor merges command-line
 * values with a properties file, checks the edition through whichversion, opens the log, loads the
 * db list, starts each listed database and then starts the thread. Serve is synchronized and
 * applies text commands from connection handlers to those slot arrays; replies are Rexx matrices
 * whose status cells come from error. When shutdown is set, run stops accepting connections, stops
 * every running server, waits for them, rewrites both configuration files and ends the JVM.
 */
package nrio;

import com.ibm.webrunner.net.SMTPSession;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.util.Date;

import netrexx.lang.Rexx;
import netrexx.lang.RexxIO;

/*
 * Remote administration network wrapper for a set of MaxBase databases (NetAdmin).
 */
public class NetAdmin extends Thread implements DBServe, AlarmCaller {
   private static final Rexx ZERO=new Rexx(0);
   private static final Rexx ONE=new Rexx(1);
   private static final Rexx TWO=new Rexx(2);
   private static final Rexx THREE=new Rexx(3);
   private static final Rexx FOUR=new Rexx(4);
   private static final Rexx empty=Rexx.toRexx("");
   private static final Rexx mark=new Rexx('|');
   private static final Rexx openReady=Rexx.toRexx("ready:");
   private static final Rexx readyPrefix=Rexx.toRexx("READY:");
   private static final Rexx startdb=Rexx.toRexx("startdb");
   private static final Rexx stopdb=Rexx.toRexx("stopdb");
   private static final Rexx quit=Rexx.toRexx("quit");
   private static final Rexx dbstats=Rexx.toRexx("dbstats");
   private static final Rexx setquiet=Rexx.toRexx("setquiet");
   private static final Rexx setpwd=Rexx.toRexx("setpwd");
   private static final Rexx setinfo=Rexx.toRexx("setinfo");
   private static final Rexx createdb=Rexx.toRexx("createdb");
   private static final Rexx deletedb=Rexx.toRexx("deletedb");
   private static final Rexx EMAIL_KEY=Rexx.toRexx("EMAIL=");
   private static final Rexx SMTP_KEY=Rexx.toRexx("SMTP=");
   private static final Rexx SLOT_LABEL=Rexx.toRexx("Slot #");
   private static final Rexx fieldsep=Rexx.toRexx(", ");
   private static final Rexx activeend=Rexx.toRexx(".\n\n");
   private static final Rexx nline=new Rexx('\n');
   private static final Rexx dnline=Rexx.toRexx("\n\n");

   /**
    * While true, run sleeps in 4-second steps before accepting the next connection.
    */
   private boolean onHold = false;
   /**
    * Set by the quit command or by setShutdown. run reads it only at the top of each accept loop
    * pass, so a call already blocked in accept delays it.
    */
   private boolean shutdown = false;
   private boolean quiet;
   private Rexx dbAdminPassword=Rexx.toRexx("pass");
   public Rexx name;
   public int port;
   public Rexx sendaddress;
   public Rexx email;
   public Rexx smtp;
   public Rexx log=Rexx.toRexx("");
   public ServerSocket listen_socket;
   public Rexx[][] retdbarray;
   public Rexx[] retarray;
   public Rexx packs=new Rexx(1);
   public RXFile logger=new RXFile();
   public RXFile dblist=new RXFile();
   public  Rexx dblistfile=Rexx.toRexx("dblist.ini");
   public  Rexx propsfile=Rexx.toRexx("netadminprops.ini");
   private static final int times=0;
   /**
    * Period of the netrefresh alarm in milliseconds: 86400000 ms is 24 hours.
    */
   private static final long interval= 86400000;
   /**
    * Number of usable slots. The constructor lowers it to 2 for edition 0. serverAvailable and
    * server are sized from the initial 30, while serverProps is replaced by an array of the
    * lowered length, and every slot loop stops at maxconn.
    */
   private int maxconn=30;
   private Alarm netalarm;
   private  RXDBClient rxc = new RXDBClient();
   /**
    * True means the slot has no server meant to be running. setDAProps sets it to the negation of
    * the requested active flag.
    */
   private boolean serverAvailable[] = new boolean[maxconn];
   private  RXDBServer server[] = new RXDBServer[maxconn];
   private  ServerSettings serverProps[] = new ServerSettings[maxconn]; 
   
   /**
    * Count of connections being served. run adds one after each accept, and the shutdown wait in
    * run polls it.
    */
   private int pending;
   
   private Rexx reginfo=Rexx.toRexx("");
   private  Rexx ver;
   private  Rexx version=Rexx.toRexx("2.05");
   public NetAdmin(int port,Rexx log,Rexx dblistfile,Rexx propsfile,boolean quiet,Rexx name,Rexx dbAdminPassword,Rexx email,Rexx sendaddress,Rexx smtp){
		// The stream query returns a non-empty string when the properties file exists. File values
		// then fill only the arguments still at their defaults: null name, empty password, log,
		// email, sender or SMTP host, port 0, or the default db list name.
		if (new RXFile().stream(propsfile,Rexx.toRexx("c"),Rexx.toRexx("query exists")).OpNotEq(null,empty)){
        	Rexx props=loadProps(propsfile);
            // The file gives what the command line left out.
            if (name==null) name=props.getnode(new Rexx(0)).leaf;
            // Quiet mode is only switched on here. A leaf whose first letter upper-cased is Y,
            // such as "yes", sets it; anything else keeps the value passed in.
            if (props.getnode(new Rexx(4)).leaf.left(new Rexx(1)).upper().OpEq(null,Rexx.toRexx("Y")) ) quiet=true;
            if (dbAdminPassword.OpEq(null,empty)) dbAdminPassword=props.getnode(new Rexx(5)).leaf;
            if (log.OpEq(null,empty)) log=props.getnode(new Rexx(2)).leaf;
            if (port==0) port=props.getnode(new Rexx(3)).leaf.toint();
            if (dblistfile.OpEq(null,Rexx.toRexx("dblist.ini"))) dblistfile=props.getnode(new Rexx(1)).leaf;
            if (email.OpEq(null,empty)) email=props.getnode(new Rexx(6)).leaf;
            if (sendaddress.OpEq(null,empty)) sendaddress=props.getnode(new Rexx(7)).leaf;
            if (smtp.OpEq(null,empty)) smtp=props.getnode(new Rexx(8)).leaf;
        }
		// whichversion gives 0, 1, 2 or 4. Edition 0 is limited to 2 slots, and anything above 2
		// ends the process at once with status 0.
		ver = whichversion();
		if (ver.OpEq(null, ZERO))
			maxconn=2;
		
		if (ver.OpGt(null, TWO)) {
			System.exit(0);
			return;
		}
		
		// Marks every usable slot free before the db list is loaded; the loop below then marks the
		// started ones busy.
		for(int index = 0 ; index<maxconn; index++){
			serverAvailable[index] = true;
		}	
		// Kept so that saveconfig and the shutdown path in run rewrite the same properties file.
		this.propsfile=propsfile;	
		
		if (ver.OpEq(null, ZERO))
			reginfo = Rexx.toRexx("MaxBase v.").OpCc(null, version).OpCc(null, Rexx.toRexx(" [Personal Edition]"));
		else if (ver.OpEq(null, ONE))
			reginfo = Rexx.toRexx("MaxBase v.").OpCc(null, version).OpCc(null, Rexx.toRexx(" [UNREGISTERED]"));					
		else if (ver.OpEq(null, TWO))
			reginfo = Rexx.toRexx("MaxBase v.").OpCc(null, version).OpCc(null, Rexx.toRexx(" [Extended Edition]"));
		else {
			System.exit(0);
			return;
		}
		
		// A port still 0 after both the command line and the file falls back to DEFAULT_PORT,
		// 6700.
		if (port==0){ port=NetAdmin.DEFAULT_PORT; }
		
		this.port = port;
		this.quiet = quiet;
		this.email = email;
		this.sendaddress = sendaddress;
		this.smtp = smtp;
		
		this.log = log;
		// An empty log name means no logging. If the open reply is not "ready:", usage prints help
		// and exits with status 1. Otherwise the seek to the end makes new lines append to the
		// existing file.
		if (this.log.OpNotEq(null,empty)){
			if ( this.logger.stream(this.log,Rexx.toRexx("c"),Rexx.toRexx("open")).OpNotEq(null,openReady)) { 
        		RexxIO.Say("**** Error: Can't open log file."); 
        		usage();
        	}
        	this.logger.stream(Rexx.toRexx("c"),Rexx.toRexx("seek <0")); 
	 	}
		
		this.dblistfile = dblistfile;
        // loadDbList yields one entry per slot, with null for missing or nameless entries. If the
        // file cannot be read it yields an all-null array.
        this.serverProps = loadDbList(this.dblistfile);
        if (this.serverProps==null) this.serverProps = new ServerSettings[maxconn];
        
		// Spaces in the name become underscores, so "Main office" becomes "Main_office". A null or
		// empty name becomes "".
		if( name!= null )
			if (name.length().OpGt(null, ZERO)) this.name = name.translate(Rexx.toRexx(" "),Rexx.toRexx("_"));
			else this.name = Rexx.toRexx("");
		else
			this.name = Rexx.toRexx("");
                
		this.dbAdminPassword = dbAdminPassword;
				
		try {
			// If the port cannot be bound, fail prints the exception and exits with status 1
			// before any database server is created.
			listen_socket = new ServerSocket(port);
		} catch(IOException e) { fail(e, "Exception creating server socket"); }
        
        //start servers stored in the db list file
	 	for(int i = 1; i<=maxconn; i++){
		 //starting servers (deleted entries are null)
				if(this.serverProps[i-1]!=null)
					if(this.serverProps[i-1].dbname.OpNotEq(null, empty)){
						if( serverProps[i-1].log.OpEq(null,Rexx.toRexx("|"))) serverProps[i-1].log = Rexx.toRexx("");
						if( serverProps[i-1].dbdesc.OpEq(null,Rexx.toRexx("|"))) serverProps[i-1].dbdesc = Rexx.toRexx("");
						if( serverProps[i-1].dbAdminPassword.OpEq(null,Rexx.toRexx("|"))) serverProps[i-1].dbAdminPassword = Rexx.toRexx("");
						if( serverProps[i-1].dbReadPassword.OpEq(null,Rexx.toRexx("|"))) serverProps[i-1].dbReadPassword = Rexx.toRexx("");
						if( serverProps[i-1].dbWritePassword.OpEq(null,Rexx.toRexx("|"))) serverProps[i-1].dbWritePassword = Rexx.toRexx("");
						if( serverProps[i-1].form.OpEq(null,Rexx.toRexx("|"))) serverProps[i-1].form = Rexx.toRexx("");
						
						server[i-1] = new RXDBServer(serverProps[i-1].port, serverProps[i-1].log, true, false, serverProps[i-1].safe, serverProps[i-1].dbname, serverProps[i-1].dbdesc, serverProps[i-1].dbAdminPassword, serverProps[i-1].dbReadPassword, serverProps[i-1].dbWritePassword,serverProps[i-1].form,false);
						serverAvailable[i-1] = false;
					}
		}
		if( this.quiet== false){
			RexxIO.Say("NetAdmin v 1.0 (c)John Example 1998, 1999");
			RexxIO.Say("-------- - --- ------ ------------ ----- ----");
			RexxIO.Say("[A remote administration tool for MaxBase DBs]\n");
			RexxIO.Say(reginfo);
			RexxIO.Say("Current time: "+new Date().toString());
			RexxIO.Say("Listening on port "+this.port+"\n");
		}
		// The START line is only written when a log file is set, so logger is never used without
		// an open stream.
		if(this.log.OpNotEq(null, empty)) logger.lineout(Rexx.toRexx("START:"+new Date().toString()));
		pending=0;
		// Starts run on this object's own thread; the constructor returns while the accept loop
		// keeps going.
		this.start();
   }

   public Rexx whichversion() {
		 /* Returns the edition of this MaxBase copy (0, 1 or 2), or 4 if the registration key doesn't match. */
		int edizione = 0;
		Rexx nome = Rexx.toRexx("");
	    Rexx chiave = null;
	    Rexx control = null;
	    int k = 1;
	    int l = 0;
	    Rexx out = Rexx.toRexx("");
	    Rexx tmp1 = Rexx.toRexx("");
	    reg regInfo = new reg();
	       
		// reg.first selects the edition; any value other than 0, 1 or 2 ends the process with
		// status 0.
		if (regInfo.first().OpEq(null, ZERO))
			edizione = 0;
	    else if (regInfo.first().OpEq(null, ONE))
			edizione = 1;
	    else if (regInfo.first().OpEq(null, TWO))
			edizione = 2;
	    else {
			System.exit(0);
			return null;
		}
		
		chiave = regInfo.third();
		control = regInfo.fourth();
				
		// The registered name is lower-cased so the letter arithmetic below works on the a–z
		// range.
		nome = regInfo.fifth().lower();
	      
	    l = nome.length().toint();
		// Each name character's code is added to the value of the key character at position k. k
		// cycles through the key and resets to 1 once it passes the key's length.
		for(int i = 1; i<= l;i++){
			tmp1 = nome.substr(new Rexx(i), new Rexx((byte)1)).c2d();
			tmp1 = tmp1.OpAdd(null,chiave.substr(new Rexx(k),new Rexx((byte)1)));
			
			// Sums past the code of "z" (122) wrap into the letter range: with 'y' (121) plus 3
			// the sum is 124, and 124 - 122 + 97 - 1 gives 98, which is 'b'.
			if(tmp1.OpGt(null,Rexx.toRexx("z").c2d()))
				tmp1 = tmp1.OpSub(null, Rexx.toRexx("z").c2d()).OpAdd(null, Rexx.toRexx("a").c2d()).OpSub(null,ONE);
			
			out = out.OpCc(null, tmp1.d2c());
			k = k+1;
			
			if(new Rexx(k).OpGt(null,chiave.length()))
				k = 1;
	    }
			
		// When the built string differs from the control value, 4 is returned, and the constructor
		// treats any value above 2 by exiting.
		if (out.lower().OpNotEq(null, control))
			return new Rexx(4);
		
		return new Rexx(edizione);
   }
	
   /**
    * Parses the command-line switches in order and builds the NetAdmin. The test for -q looks only
    * at the first two characters, so "-qx" also sets quiet. -f: loads the named file and
    * overwrites every value parsed so far, while later switches can override it again. An unknown
    * switch or a non-numeric -p: value calls usage, which exits.
    */
   public static void main(String[] args){
    int port=0;
    Rexx logfile=Rexx.toRexx("");
    boolean quiet=false;
    Rexx tpropsfile=Rexx.toRexx("netadminprops.ini");
    Rexx email=Rexx.toRexx("");
	Rexx smtp=Rexx.toRexx("");
    Rexx sendaddress=Rexx.toRexx("");
    Rexx name=null;
    Rexx dbAdminPassword=Rexx.toRexx("");
    Rexx arg;
    Rexx dblistfile=Rexx.toRexx("dblist.ini");
    Rexx props=null;
	
    try {
        for(int i = 0 ; i<args.length; i++){
			
			arg = Rexx.toRexx(args[i]);
			
            if( arg.left(THREE).OpEq(null, Rexx.toRexx("-p:")) )
				port = Integer.parseInt(Rexx.toString(arg.right(arg.length().OpSub(null, THREE))));
            else if( arg.left(TWO).OpEq(null, Rexx.toRexx("-q")) )
				quiet = true;
            else if( arg.left(THREE).OpEq(null, Rexx.toRexx("-l:")) )
				logfile = arg.right(arg.length().OpSub(null, THREE));
            else if( arg.left(THREE).OpEq(null, Rexx.toRexx("-d:")) )
                dblistfile = arg.right(arg.length().OpSub(null, THREE));
            else if( arg.left(THREE).OpEq(null, Rexx.toRexx("-n:")) )
                name = arg.right(arg.length().OpSub(null, THREE));
            else if( arg.left(THREE).OpEq(null, Rexx.toRexx("-a:")) )
				dbAdminPassword = arg.right(arg.length().OpSub(null, THREE));
            else if( arg.left(THREE).OpEq(null, Rexx.toRexx("-e:")) )
				email = arg.right(arg.length().OpSub(null, THREE));
			else if( arg.left(FOUR).OpEq(null, Rexx.toRexx("-se:")) )
				sendaddress = arg.right(arg.length().OpSub(null, FOUR));
			else if( arg.left(THREE).OpEq(null, Rexx.toRexx("-s:")) )
				smtp = arg.right(arg.length().OpSub(null, THREE));
			else if( arg.left(THREE).OpEq(null, Rexx.toRexx("-f:")) ){
				tpropsfile = arg.right(arg.length().OpSub(null, THREE));
				props=loadProps(tpropsfile);
				name=props.getnode(new Rexx(0)).leaf;
				if (props.getnode(new Rexx(4)).leaf.left(new Rexx(1)).upper().OpEq(null,Rexx.toRexx("Y")) ) quiet=true; else quiet=false;
				dbAdminPassword=props.getnode(new Rexx(5)).leaf;
				logfile=props.getnode(new Rexx(2)).leaf;
				port=props.getnode(new Rexx(3)).leaf.toint();
				dblistfile=props.getnode(new Rexx(1)).leaf;
				email=props.getnode(new Rexx(6)).leaf;
				sendaddress=props.getnode(new Rexx(7)).leaf;
				smtp=props.getnode(new Rexx(8)).leaf;
			} else
				usage();
        }
    }  catch( java.lang.NumberFormatException e ) { usage(); }
	
	// tpropsfile is passed on, so the constructor reads that file again and uses it to fill any
	// values left at their defaults.
	new NetAdmin(port,logfile,dblistfile,tpropsfile,quiet,name,dbAdminPassword,email,sendaddress,smtp);
   }
   
   /**
    * Prints the message with the exception text and ends the process with status 1, so callers
    * never continue after it.
    */
   public static void fail(Exception e, String msg){
       RexxIO.Say(msg+": "+e.toString());
       System.exit(1); 
   }
   public  Rexx GetPacks(){
   		return this.packs;
   }
   /**
    * Prints the help text and ends the process with status 1; every caller relies on it not
    * returning.
    */
   public static void usage(){
       RexxIO.Say("\nUsage: java nrio.NetAdmin [-f:opt_file] [opts]"); 
       RexxIO.Say("------ ------------------ ------------- ------\n"); 
       RexxIO.Say("Options can be read from a file using:"); 
       RexxIO.Say(" -f:options_file (see the HTML docs for more info)\n"); 
       RexxIO.Say("Or, they can be specified in the command line:"); 
       RexxIO.Say(" -n:name         Name/description of this admin center.");
       RexxIO.Say("                 ['_' are substituted with spaces in <name>,");
       RexxIO.Say("                 spaces are not allowed]");
       RexxIO.Say(" -d:file         uses db list file < file> (see HTML docs for more info)."); 
	   RexxIO.Say(" -l:file         logs all activities to file < file>");
	   RexxIO.Say(" -p:port         specifies a port for listening");
       RexxIO.Say(" -q              operates in quiet mode (no output on stdout)");
	   RexxIO.Say(" -a:password     grant Admin Access to requests made with <password>.");
	   RexxIO.Say(" -e:name@domain  sends activity reports to name@domain.");
	   RexxIO.Say(" -s:host.domain  uses host.domain SMTP server to send activity reports.");
       System.exit(1); 
   }
   
   protected static final int DEFAULT_PORT=6700;
      
   /**
    * Accept loop of the admin thread, followed by the full shutdown sequence. Editions 0 and 1
    * keep 2 handler cells and edition 2 keeps 1001. The index i wraps to 0 once it exceeds pmax,
    * so with pmax 1 the cells are reused as 0, 1, 0, 1 and older handlers are only dropped from
    * the array.
    */
   public void run(){
		AdminMajordomo SocketHandler[] = new AdminMajordomo[2];
		boolean serveravail;
		int pmax = 1;
		// Limits the wait for busy connections at shutdown to 6 polls of 2 seconds, 12 seconds in
		// all, even if pending never falls to 0.
		int cdbpoff = 6;
	    
		if (ver.OpEq(null, TWO)){
			SocketHandler = new AdminMajordomo[1001];
			pmax = 1000;
		}
		
		//start net refresh alarm
		netalarm = new Alarm( "netrefresh",this, interval, times );
	
		// Sends the start report when an e-mail address is configured.
		writeHome(Rexx.toRexx("start"));
		
		int i=0;
		try{
	  		for(;;){
	      		if( i > pmax ){
		 			i = 0;
	      		}
	      		if( this.shutdown==true){
					try{
	          			while ((pending>0 & (cdbpoff>0))){
	              			Thread.sleep(2000);
	              			cdbpoff = cdbpoff-1;
	          			}
	          
	      			}catch(InterruptedException ie){}
          			break;
        		}
	          	try {
	          		while (this.onHold){
	                  	Thread.sleep(4000);
	          		}
	          	} catch(InterruptedException ie) {}
	          
	          	SocketHandler[i] = new AdminMajordomo();
	          	// accept blocks until a client connects. The handler receives the references held
	          	// at that moment, so later setpwd, setinfo, setquiet or setlogfile changes reach
	          	// only connections accepted afterwards.
	          	SocketHandler[i].AcceptCall(listen_socket.accept(),logger,this, quiet,log,name,dbAdminPassword);
	      		try { 
					Thread.sleep(500);
				} catch(InterruptedException ie) {}
	      
		  		pending = pending+1;
				i = i+1;
			}
		} catch(IOException e) { fail(e, "Exception while listening for connections"); }
	
		// The stop report is sent while the database servers are still up, because writeHome reads
		// live stats from each active slot.
		writeHome(Rexx.toRexx("stop"));
		// For each busy slot, the shutdown flag is set first; the connection that follows then
		// wakes the server, which finds the flag already set.
		for(int k = 0 ; k<maxconn; k++){
			
			if( (serverAvailable[k] == false )){
				
				try{
					server[k].setShutdown(true);
					rxc.connect(Rexx.toRexx(InetAddress.getLocalHost().getHostAddress()),serverProps[k].port,Rexx.toRexx("")); //need to send the shutdown command to close the active server

				}catch(java.net.UnknownHostException e){}
			}
		}
	   
		//wait until every server has stopped
		serveravail = true;
	   	// Polls every 4 seconds until no slot holds a live server thread, so the configuration is
	   	// saved only after all servers have stopped.
	   	try{
			while( serveravail==true ){
				Thread.sleep(4000);
				serveravail = false;
		    	for(int j = 0 ; j<maxconn; j++){
					
			    	if( ((server[j] != null) && (server[j].isAlive())) ){
						serveravail = true;
					}
				}
		    }
       	}catch (InterruptedException e){}
	   
	   	// Node indexes 0–8 follow the order used by loadProps and saveProps: name, db list, log,
	   	// port, quiet, password, e-mail, sender, SMTP host.
	   	Rexx config=new Rexx(0);
	   	config.getnode(new Rexx(0)).leaf=name;
	    config.getnode(new Rexx(1)).leaf=dblistfile;
	    config.getnode(new Rexx(2)).leaf=log;
	    config.getnode(new Rexx(3)).leaf=new Rexx(port);
	   	config.getnode(new Rexx(4)).leaf=new Rexx(quiet);
	   	config.getnode(new Rexx(5)).leaf=dbAdminPassword;
	   	config.getnode(new Rexx(6)).leaf=email;
	   	config.getnode(new Rexx(7)).leaf=sendaddress;
	   	config.getnode(new Rexx(8)).leaf=smtp;
	    
	    saveProps(propsfile,config);
	    saveDbList(dblistfile,serverProps);
	    
	   	if(log.OpNotEq(null, empty)) logger.stream(log,Rexx.toRexx("c"),Rexx.toRexx("close"));
		// The alarm is stopped before System.exit, and the process ends with status 0.
		netalarm.stop();
		System.exit(0);
	}
	
   /**
    * Alarm callback; its arguments are ignored and each call mails the daily status report.
    */
   public void setAlarmSpike(String hname,int pid){
   	//send the email report!
	writeHome(Rexx.toRexx("dailyreport"));
   }
	
   /**
    * Executes one admin command. The method is synchronized, so commands from concurrent handlers
    * never interleave on the slot arrays. prex rows follow the layout read by setDAProps: 0
    * current db name, 1 description, 2 port, 3 log, 4 safe, 5–7 admin/read/write passwords, 8 new
    * db name, 9 active, 10 form. Most replies are a 1×1 status cell.
    */
   public synchronized  Rexx[][] Serve(Rexx command,Rexx[][] prex){
		Rexx[][] tep ;
   		if( command.OpEqS(null, Rexx.toRexx("setdbinfo")))
	   	{
			tep=new Rexx[1][1];
		   	// A known name updates its own slot. Otherwise the first slot with null settings is
		   	// used, and a port already claimed by any slot is replaced with getAvalPort's value.
		   	// With no free slot the reply is NOSLOTSLEFT:.
		   	if(findServerByName(prex[0][0])!= -1){ //db exists
		       	tep[0][0]=this.error(setServerProps(findServerByName(prex[0][0]),prex));
		   	}else{ //not in list, addit to the first available server
		       	if( findFirstAvailableServer()!=-1){ //we have a free slot
			        if(this.checkport(prex[2][0].toint())!=-1){ //we have a port conflict
			            prex[2][0]=new Rexx(getAvalPort());
			        }
				    tep[0][0]=this.error(setServerProps(findFirstAvailableServer(), prex));
		        }else{//no available slots :-(
		            tep[0][0]=this.error(4);
		        }
		   	} 
       	}else if( command.OpEqS(null, Rexx.toRexx("getdbinfo"))){  
	   		if(findServerByName(prex[0][0])!= -1){ //db exists
		      	tep=this.getServerProps(findServerByName(prex[0][0]));
		   	}else{ //not in list, send error
			    tep=new Rexx[1][1];
			   	tep[0][0]=this.error(1);
			}
       	}else if( command.OpEqS(null, Rexx.toRexx("saveconfig"))){  //save config file for netadmin
		   	Rexx config=new Rexx(0);
		   	config.getnode(new Rexx(0)).leaf=name;
		    config.getnode(new Rexx(1)).leaf=dblistfile;
		    config.getnode(new Rexx(2)).leaf=log;
		    config.getnode(new Rexx(3)).leaf=new Rexx(port);
		   	config.getnode(new Rexx(4)).leaf=new Rexx(quiet);
		   	config.getnode(new Rexx(5)).leaf=dbAdminPassword;
		   	config.getnode(new Rexx(6)).leaf=email;
		   	config.getnode(new Rexx(7)).leaf=sendaddress;
		   	config.getnode(new Rexx(8)).leaf=smtp;
		    this.saveProps(propsfile,config);
	   		this.saveDbList(dblistfile,this.serverProps);
	   	
	   		tep=new Rexx[1][1];
	   		tep[0][0]=this.error(0);
		}else if( command.OpEqS(null, startdb )){  //if you want to start it and set active=1
		   	
		   	if(findServerByName(prex[0][0]) != -1){ //don't shutdown, just start
		      	// The stored settings are reused with active set to 1. Row 0 is set to the same
		      	// name as row 8, so setServerProps does not treat the call as replacing the
		      	// database. It starts a new server only when the thread is not alive.
		      	Rexx[][] props=this.getServerProps(findServerByName(prex[0][0]));
		      	props[9][0]=new Rexx(1);
		      	props[0][0]=prex[0][0];
		      	Rexx result=this.error(this.setServerProps(findServerByName(prex[0][0]),props));
		      	
			    tep=new Rexx[1][1];
				tep[0][0]=result;
			}else{
			    tep=new Rexx[1][1];
			   	tep[0][0]=this.error(1);
			} 
		}else if( command.OpEqS(null, stopdb ) ){
	   		if(findServerByName(prex[0][0]) != -1){
		      	Rexx[][] props=this.getServerProps(findServerByName(prex[0][0]));
		      	// With active 0, setDAProps marks the slot free, so setServerProps stops a live
		      	// thread on the old port and waits for it to end.
		      	props[9][0]=new Rexx(0);
		      	props[0][0]=prex[0][0];
		      	Rexx result=this.error(this.setServerProps(findServerByName(prex[0][0]),props));
		      	
			   	tep=new Rexx[1][1];
				tep[0][0]=result;
			}else{
			   	tep=new Rexx[1][1];
			   	tep[0][0]=this.error(1);
			} 
   		}else if( command.OpEqS(null, Rexx.toRexx("restartdb"))){ //disable and reenable the thing
	   		if(findServerByName(prex[0][0]) != -1){
		      	Rexx[][] props=this.getServerProps(findServerByName(prex[0][0]));
		      	props[9][0]=new Rexx(1);
		      	props[0][0]=prex[0][0];
		      // restartDb works from the stored settings in serverProps and returns 0, so the
		      // reply is READY: whenever the name was found.
		      Rexx result=this.error(this.restartDb(findServerByName(prex[0][0])));
		      tep=new Rexx[1][1];
			  tep[0][0]=result;
			}else{
			  tep=new Rexx[1][1];
			  tep[0][0]=this.error(1);
			}   
		}else if( command.OpEqS(null, quit )){ //shut down NetAdmin
		  // Only sets the flag; run stops accepting and shuts everything down the next time it
		  // checks the flag.
		  this.shutdown=true;
		  tep=new Rexx[1][1];
		  tep[0][0]=this.error(0);
		}else if( command.OpEqS(null, Rexx.toRexx("getdblist"))){             //get it as an array
		  // The reply has maxconn + 1 rows, with the slot count first.
		  tep=this.getDbList();
		}else if( command.OpEqS(null, dbstats )){       //query the db
	   		if(findServerByName(prex[0][0])!= -1){ //db exists
		      tep=this.getDbStats(findServerByName(prex[0][0]));
		   }else{
			  tep=new Rexx[1][1];
			  tep[0][0]=this.error(1);
			}   
		}else if( command.OpEqS(null, setquiet )){      //set quiet mode on
		  quiet=prex[0][0].toboolean();
		  tep=new Rexx[1][1];
		  tep[0][0]=this.error(0);
		}else if( command.OpEqS(null, setpwd )){        //set admin pwd
		  // The new password reaches only connections accepted afterwards, because existing
		  // handlers keep the reference they were given.
		  this.dbAdminPassword=prex[0][0];
		  tep=new Rexx[1][1];
		  tep[0][0]=this.error(0);
		}else if( command.OpEqS(null, setinfo )){       //set name
		  this.name=prex[0][0];
		  tep=new Rexx[1][1];
		  tep[0][0]=this.error(0);
		}else if( command.OpEqS(null, Rexx.toRexx("setemailinfo"))){    //set email and stuff
		  // Rows 0, 1 and 2 carry the recipient, the sender address and the SMTP host; they are
		  // used by the next writeHome call and saved by saveconfig or shutdown.
		  this.email=prex[0][0];
		  this.sendaddress=prex[1][0];
		  this.smtp=prex[2][0];
		  tep=new Rexx[1][1];
		  tep[0][0]=this.error(0);
		}else if( command.OpEqS(null,Rexx.toRexx("getemailinfo"))){
		  tep=new Rexx[3][1];
		   tep[0][0]=this.email;
		   tep[1][0]=this.sendaddress;
		   tep[2][0]=this.smtp;
		}else if( command.OpEqS(null,createdb)){
		   //createdb
		   tep=new Rexx[1][1];
		   tep[0][0]=this.error(createDb(prex[0][0]));
		}else if( command.OpEqS(null,deletedb)){
		   //deletedb
		   tep=new Rexx[1][1];
		   tep[0][0]=this.error(deleteDb(prex[0][0]));
		}else if( command.OpEqS(null,Rexx.toRexx("setlogfile"))){
		   // The current log stream is closed before the name changes. An empty new name turns
		   // logging off, and a non-empty one is opened and positioned at its end for appending.
		   if(this.log.OpNotEq(null, empty)) this.logger.stream(this.log,Rexx.toRexx("c"),Rexx.toRexx("close"));
		   this.log=prex[0][0];
		   if(this.log.OpNotEq(null, empty)){
		      this.logger.stream(this.log,Rexx.toRexx("c"),Rexx.toRexx("open"));
		   	  this.logger.stream(Rexx.toRexx("c"),Rexx.toRexx("seek <0")); 
		   }
		   tep=new Rexx[1][1];
		   tep[0][0]=this.error(0);
		}else{
		   // Any unrecognised command gets error(-1), which yields "WEIRD ERROR:".
		   tep=new Rexx[1][1];
		   tep[0][0]=this.error(-1);
		}
	   
		return tep;
   	} 
	/**
	 * Maps the status codes used by the slot methods to reply tokens: 3 gives "PORTISINUSE:", for
	 * example. Any other code, including -1, gives "WEIRD ERROR:".
	 */
	public Rexx error(int e){ //possible errors: no such db, db in use, port in use, no slots left, db problems
	   if(e==0) return Rexx.toRexx("READY:");
	   if(e==1) return Rexx.toRexx("NOSUCHDB:");
	   if(e==2) return Rexx.toRexx("DBISINUSE:");
	   if(e==3) return Rexx.toRexx("PORTISINUSE:");
	   if(e==4) return Rexx.toRexx("NOSLOTSLEFT:");
	   if(e==5) return Rexx.toRexx("DBPROBLEMS:");
	   return Rexx.toRexx("WEIRD ERROR:");
	}
	/**
	 * Builds an 11×1 matrix in the row layout read by setDAProps and leaves row 0 null for callers
	 * to fill. Null or empty log, description and passwords are replaced by "|" in the stored
	 * settings themselves, so empty fields travel as a visible token. setDAProps, restartDb and
	 * the constructor turn "|" back into "".
	 */
	public Rexx[][] getServerProps(int which){
		//return a properties matrix
		Rexx[][] prex = new Rexx[11][1];
	   	if( serverProps[which].log==null ) serverProps[which].log = new Rexx('|'); else if( serverProps[which].log.OpEq(null, empty) ) serverProps[which].log = new Rexx('|');
	   	if( serverProps[which].dbdesc==null ) serverProps[which].dbdesc = new Rexx('|'); else if( serverProps[which].dbdesc.OpEq(null, empty) ) serverProps[which].dbdesc = new Rexx('|');
	   	if( serverProps[which].dbAdminPassword==null ) serverProps[which].dbAdminPassword = new Rexx('|'); else if( serverProps[which].dbAdminPassword.OpEq(null, empty) ) serverProps[which].dbAdminPassword = new Rexx('|');
		if( serverProps[which].dbReadPassword==null ) serverProps[which].dbReadPassword = new Rexx('|'); else if( serverProps[which].dbReadPassword.OpEq(null, empty) ) serverProps[which].dbReadPassword = new Rexx('|');
	   	if( serverProps[which].dbWritePassword==null ) serverProps[which].dbWritePassword = new Rexx('|'); else if( serverProps[which].dbWritePassword.OpEq(null, empty) ) serverProps[which].dbWritePassword = new Rexx('|');

		prex[1][0] = serverProps[which].dbdesc;
		prex[2][0] = new Rexx(serverProps[which].port);
		prex[3][0] = serverProps[which].log;
		prex[4][0] = new Rexx( serverProps[which].safe);
		prex[5][0] = serverProps[which].dbAdminPassword;
		prex[6][0] = serverProps[which].dbReadPassword;
		prex[7][0] = serverProps[which].dbWritePassword;
		prex[8][0] = serverProps[which].dbname;
		prex[9][0] = new Rexx( serverProps[which].active);
		prex[10][0] = serverProps[which].form;
	   return prex;
	}
	/**
	 * Creates the settings object for an empty slot and copies each row into it, turning "|" back
	 * into empty values. The slot's availability is set to the negation of row 9, so active 1
	 * marks it busy. No server is started or stopped here.
	 */
	private void setDAProps(Rexx[][] prex, int which){
		//set class variables from the prex array (no checking is performed)
	   	if( serverProps[which]==null) serverProps[which] = new ServerSettings();
		serverProps[which].dbdesc = prex[1][0];
		serverProps[which].port = prex[2][0].toint();
		serverProps[which].log = prex[3][0];
		serverProps[which].safe = prex[4][0].toboolean();
		serverProps[which].dbAdminPassword = prex[5][0];
		serverProps[which].dbReadPassword = prex[6][0];
		serverProps[which].dbWritePassword = prex[7][0];
		serverProps[which].dbname = prex[8][0];
	   	if( serverProps[which].dbname.OpEq(null, mark) ) serverProps[which].dbname=Rexx.toRexx("");
	   	if( serverProps[which].log.OpEq(null, mark) ) serverProps[which].log=Rexx.toRexx("");
	   	if( serverProps[which].dbdesc.OpEq(null, mark) ) serverProps[which].dbdesc=Rexx.toRexx("");      
	   	if( serverProps[which].dbAdminPassword.OpEq(null, mark) ) serverProps[which].dbAdminPassword=Rexx.toRexx("");
	   	if( serverProps[which].dbReadPassword.OpEq(null, mark) ) serverProps[which].dbReadPassword=Rexx.toRexx("");
	   	if( serverProps[which].dbWritePassword.OpEq(null, mark) ) serverProps[which].dbWritePassword=Rexx.toRexx("");
		serverProps[which].active = prex[9][0].toboolean();
	   	this.serverAvailable[which] = prex[9][0].OpNot(null);
		serverProps[which].form = prex[10][0];
	   	if( serverProps[which].form.OpEq(null, mark) ) serverProps[which].form=Rexx.toRexx("");
	}
	public int setServerProps(int which,Rexx[][] prex){
		//checks for possible conflicts and sets server attributes accordingly
		int where;
	 	// A db name longer than four characters ending in ".dat" in any case loses that extension,
	 	// so "shop.DAT" becomes "shop". The name ".dat" alone is left as is.
	 	if(prex!=null)
			if(prex[8][0]!=null)
				if( prex[8][0].length().OpGt(null, FOUR) ) //is it long enough to contain an extension?
					if( prex[8][0].right(new Rexx(4)).upper().OpEq(null, Rexx.toRexx(".DAT")) ) //and is it ".DAT"?
		    			prex[8][0]=prex[8][0].left(prex[8][0].length().OpSub(null,FOUR)); //yes, cut it
	
	   	// oldport is the port the slot's server currently listens on, or the requested port when
	   	// the slot has no settings. It is used to reach a running server that must be stopped.
	   	Rexx oldport=null;
		if(serverProps==null){ oldport=prex[2][0]; }
	   	else{
		  if(serverProps[which]==null) oldport=prex[2][0];
		  else oldport=new Rexx(serverProps[which].port);
	   	}
	   	// A port is refused with 3 only when another slot owns it and that slot is busy. A free
	   	// slot holding the same port does not block the change, and the slot's own port never
	   	// counts.
	   	if((((where=checkport(prex[2][0].toint()))!= -1) & (where!=which))){ //port check
	      	if( this.serverAvailable[where] == false ){
	        	return 3; //port is already being used
	      	}
		}
	   
		// A slot without a server object gets one built from the new settings. If the entry is
		// inactive, the new server is stopped at once through the flag and a connection to its
		// port. An inactive entry still ends up with a server object that later calls can update
		// with setters.
		if(server[which]==null){ //there's no db yet!

	      	setDAProps(prex,which);
	      	server[which] = new RXDBServer(serverProps[which].port, serverProps[which].log, true, false, serverProps[which].safe, serverProps[which].dbname, serverProps[which].dbdesc, serverProps[which].dbAdminPassword, serverProps[which].dbReadPassword,serverProps[which].dbWritePassword,serverProps[which].form,false);
	      	if( !serverProps[which].active ){
				try{
					this.serverAvailable[which]=true;
					server[which].setShutdown(true);
					rxc.connect(Rexx.toRexx(InetAddress.getLocalHost().getHostAddress()),serverProps[which].port,Rexx.toRexx(""));
					              
				}catch(java.net.UnknownHostException e){}
			}else{
			  //it is active, so its slot is in use
			  this.serverAvailable[which]=false;
			}
			
	      return 0;
   	}else{
	        //we have some problems to solve!
	     	if((this.serverAvailable[which]==false)&(prex[8][0].OpNotEq(null, prex[0][0]))){
	     	 	//the db is in use (active) and is being replaced: we must shutdown it first
				try{
					server[which].setShutdown(true);
					rxc.connect(Rexx.toRexx(InetAddress.getLocalHost().getHostAddress()),oldport.toint(),Rexx.toRexx(""));	              
				}catch(java.net.UnknownHostException e){}
			
	        	this.serverAvailable[which]=true;
	        	waitForEnd(server[which]);
	      	}
		   	
			// An empty new name clears the slot entirely: both arrays hold null, so
			// findFirstAvailableServer can reuse it.
			if(prex[8][0].OpEq(null, empty)){
	       		//empty db! we just kill it!
	    	   	setDAProps(prex,which);
	    	   	serverProps[which] = null;
	    	   	server[which] = null;
	       		return 0;
	       	}
		}
	   	
		// The new settings are stored and pushed into the existing server object before deciding
		// whether it must start or stop.
		setDAProps(prex,which);
	   	server[which].setPort(serverProps[which].port);
		server[which].setLog(serverProps[which].log);
		server[which].setSafe(serverProps[which].safe);
		server[which].setDbDesc(serverProps[which].dbdesc);
		server[which].setDbName(serverProps[which].dbname);
		server[which].setDbWritePassword(serverProps[which].dbWritePassword);
		server[which].setDbReadPassword(serverProps[which].dbReadPassword);
		server[which].setDbAdminPassword(serverProps[which].dbAdminPassword);
		
	   	// Requested active but the thread has ended: a fresh RXDBServer is built, because a
	   	// finished thread cannot be started again, and the slot is recorded as active.
	   	if (((!this.serverAvailable[which]) &  (!server[which].isAlive()))){
	   		server[which] = new RXDBServer(serverProps[which].port, serverProps[which].log, true, false, serverProps[which].safe, serverProps[which].dbname, serverProps[which].dbdesc, serverProps[which].dbAdminPassword, serverProps[which].dbReadPassword,serverProps[which].dbWritePassword,serverProps[which].form,false);
			serverProps[which].active=true;
	      	return 0;
	   	}   
	   
	   	// Requested inactive while the thread still runs: the server is stopped through the old
	   	// port, and the method polls every 500 ms until the thread ends.
	   	if(((this.serverAvailable[which])&(server[which].isAlive()))){
	      	try{
				server[which].setShutdown(true);
				rxc.connect(Rexx.toRexx(InetAddress.getLocalHost().getHostAddress()),oldport.toint(),Rexx.toRexx(""));	                 
				serverProps[which].active=false;
			}catch(java.net.UnknownHostException e){}
					
	      	this.serverAvailable[which]=true;
	  	    try {
				while (server[which].isAlive()) {
					Thread.sleep(500);
		    	}
	  	   	}catch (InterruptedException e){}
	   	}   
	   
	   	// The other cases (active and alive, or inactive and not alive) only keep the updated
	   	// settings.
	   	return 0;
	}
	
	/**
	 * Scans every usable slot, so the last match wins: if slots 2 and 5 both use port 6790, the
	 * result is 4, the zero-based index of slot 5. Free slots are skipped only when their settings
	 * are null.
	 */
	private int checkport(int port){ 
		//return the number of the server that currently owns port
		// -1 if it's free
		int atport=-1;
		int i;for(i=1;i<=maxconn;i=i+1){
			if( serverProps[i-1]!=null){  
		   		if(serverProps[i-1].port==port) atport=i-1;
		  	}
		}
	   return atport;
	}
		
	/**
	 * A slot is running when it is not available and its thread is alive. Only then is it stopped
	 * and waited for. The "|" placeholders are reverted, a new server is built from the stored
	 * settings and the slot is marked busy; the result is always 0.
	 */
	private int restartDb(int which){
	 	//if it's active, this routine shuts it down and restarts it
	 	if( ((!this.serverAvailable[which]) & (server[which].isAlive()))){
	        //time to shutdown things!
	      	try{
			    server[which].setShutdown(true);
				rxc.connect(Rexx.toRexx(InetAddress.getLocalHost().getHostAddress()),serverProps[which].port,Rexx.toRexx(""));	              
			}catch(java.net.UnknownHostException e){}
			this.serverAvailable[which]=true;
	  		try {
		        while (server[which].isAlive()) {
		        	Thread.sleep(500);
	            }
	   		}catch (InterruptedException e){}
		}
	 
	  	//now some corrections
 	    if(serverProps[which].log.OpEq(null, mark)) serverProps[which].log = Rexx.toRexx("");
		if(serverProps[which].dbdesc.OpEq(null, mark)) serverProps[which].dbdesc = Rexx.toRexx("");
	   	if(serverProps[which].dbAdminPassword.OpEq(null, mark)) serverProps[which].dbAdminPassword = Rexx.toRexx("");
		if(serverProps[which].dbReadPassword.OpEq(null, mark)) serverProps[which].dbReadPassword = Rexx.toRexx("");
	   	if(serverProps[which].dbWritePassword.OpEq(null, mark)) serverProps[which].dbWritePassword = Rexx.toRexx("");   
      
	   	//prepare the new server
	   	server[which] = new RXDBServer(serverProps[which].port, serverProps[which].log, true, false, serverProps[which].safe, serverProps[which].dbname, serverProps[which].dbdesc, serverProps[which].dbAdminPassword, serverProps[which].dbReadPassword,serverProps[which].dbWritePassword,serverProps[which].form,false);
	   	this.serverAvailable[which] = false; 
	   	return 0;
	}
	
	/**
	 * Row 0 holds the slot count. Rows 1 to maxconn hold each db name, or "* * * * *" for a slot
	 * without settings, so edition 0 returns 3 rows.
	 */
	private Rexx[][] getDbList(){  
		int i;
	   	Rexx toret[][]=new Rexx[maxconn+1][1];
	   	toret[0][0]=new Rexx(maxconn);
	   	for(i = 0 ; i<maxconn; i++){
	   	 if( this.serverProps[i]!=null ){
		   		toret[i+1][0] = this.serverProps[i].dbname;
		   }else{
		       toret[i+1][0] = Rexx.toRexx("* * * * *");
		   }
	   }
	   return toret;
	}

	
	/**
	 * Rows 0–3 are copied from the database's getdbstats result; writeHome labels them size,
	 * record size, records and active records. Rows 4 and 5 come from the server's current and
	 * peak client counts. The slot must hold a server object.
	 */
	private Rexx[][] getDbStats(int which){
		int i;
		Rexx[] t;
		Rexx[][] toret=new Rexx[6][1];
		t=server[which].dbase.getdbstats();
		for(i = 0 ; i<=3; i++){
			toret[i][0]=t[i];
		}
		toret[4][0]=new Rexx(server[which].getPending());
		toret[5][0]=new Rexx(server[which].getMaxClients());
		return toret;
	}
	
	/**
	 * The database file lives in a directory of the same name, so "shop" becomes "shop" +
	 * separator + "shop" ("shop/shop" on Unix), and that path is also the name looked up in the
	 * slots. A path already registered returns 2.
	 */
	private int createDb(Rexx dbname){             //create a new db and register it in the first free slot
		Rexx[][] prex=new Rexx[11][1];
		RXFile recfile=new RXFile();
		RXDbase dbase=new RXDbase();
		Rexx[][] my_db_info =new Rexx[2][3];
		int i;
		
	   if(findServerByName(dbname.OpCc(null,Rexx.toRexx(System.getProperty("file.separator"))).OpCc(null,dbname))!= -1){ //db exists
		   return 2; //db is busy 
	   }

		
		// The directory and database are made before a free slot is sought. When no slot is left
		// they stay on disk and 4 is returned.
		recfile.mkdir(dbname);
		my_db_info[0][0]=new Rexx(1);
		my_db_info[1][0]=new Rexx(10);
		my_db_info[1][1]=Rexx.toRexx("Change me");
		my_db_info[1][2]=Rexx.toRexx("B+TREE00");

		dbase.connect(dbname.OpCc(null,Rexx.toRexx(System.getProperty("file.separator"))).OpCc(null,dbname),my_db_info);
		dbase.disconnect();

		 
		// The new entry gets the next free port and active 1, so setServerProps builds and runs
		// its server straight away.
		i=findFirstAvailableServer();
		if(i != -1){
			prex[0][0]=Rexx.toRexx("");
		    prex[1][0]=Rexx.toRexx("ChangeMe");
			prex[2][0]=new Rexx(getAvalPort());
			prex[3][0]=Rexx.toRexx("");
			prex[4][0]=new Rexx(0);
			prex[5][0]=Rexx.toRexx("");
			prex[6][0]=Rexx.toRexx("");
			prex[7][0]=Rexx.toRexx("");
			prex[8][0]=dbname.OpCc(null,Rexx.toRexx(System.getProperty("file.separator"))).OpCc(null,dbname);
			prex[9][0]=new Rexx(1);
			prex[10][0]=Rexx.toRexx("");
	    	return setServerProps(i,prex);
	   }
	   return 4; //we run out of slots
	}
	
	
	/**
	 * Returns one more than the highest configured port, never below 6789. Ports 6789 and 6795
	 * give 6796, and no configured slots give 6789. Only the slot table is checked.
	 */
	private int getAvalPort(){
	   int i, aport=6789;
		for(i=1;i<=maxconn;i=i+1){
			if(serverProps[i-1]!=null){  
		   		if(serverProps[i-1].port>=aport) aport=serverProps[i-1].port+1;
		  	}
		}
	   return aport;
	}
	
	/**
	 * An unknown name returns 2, which Serve reports as DBISINUSE:. A live server is stopped
	 * through its flag and a connection, then waited for. The slot is freed by nulling its
	 * settings before the database itself is deleted. The delete reply is accepted when its first
	 * six characters are "READY:"; otherwise the result is 5.
	 */
	private int deleteDb(Rexx dbname){
		
		RXDbase dbase=new RXDbase();
		int i=findServerByName(dbname);

		if(i==-1) return 2;
	   if(server[i].isAlive()){
	      try{
				server[i].setShutdown(true);
				rxc.connect(Rexx.toRexx(InetAddress.getLocalHost().getHostAddress()),serverProps[i].port,Rexx.toRexx(""));
			}catch(java.net.UnknownHostException e){}
	  		waitForEnd(server[i]);
		}
		this.serverAvailable[ i] = true;
		serverProps[i]=null;
	   
		
		if(dbase.deletedb(dbname).left(new Rexx(6)).OpEq(null, readyPrefix)){
			return 0;
		}else{
			return 5; //can't delete db
		}
	}
	/**
	 * Polls every 500 ms; an interrupt ends the wait early.
	 */
	private static void waitForEnd(RXDBServer s){ //returns once the server's thread has ended
		try {
			while (s.isAlive()){
				Thread.sleep(500);
			}
		}catch (InterruptedException e){}
	}
	/**
	 * Synchronized on this, the same monitor Serve uses, so the count cannot change in the middle
	 * of a command.
	 */
	public synchronized void increasePending(){ //there's one thread more on serving
		pending = pending+1;
	}
	public synchronized void decreasePending(){ //there's one thread less on serving
		pending = pending-1;
	}
	public void setPending(int npend){ //set the number of pending threads
		pending = npend;
	}
	public int getPending(){ //number of threads currently serving
		return pending;
	}
	
	/**
	 * Rewrites the file from scratch: delete, open, then ten KEY.i=value lines for each of the
	 * val.length slots, numbered from 1. Slots without settings get placeholder lines with port
	 * 6789, N flags and empty values. Backslashes in DB_FILE and FORM are doubled, so "data\shop"
	 * is written as "data\\shop".
	 */
	private void saveDbList(Rexx dblistfile,ServerSettings[] val){ //dblist.ini writer
		RXFile dblistfile_writer = new RXFile();
		int ld;
		Rexx port, log, safe, dbfile, comment, adminpassword, readpassword, writepassword, active, form;

		if (dblistfile==null) dblistfile=Rexx.toRexx("dblist.ini");
		dblistfile_writer.delete(dblistfile);
		dblistfile_writer.stream(dblistfile,Rexx.toRexx("c"),Rexx.toRexx("open"));  
		ld = val.length;
		for(int i=1; i<=ld; i++){
			
			if(val[i-1]!= null){
				port = Rexx.toRexx("TCPIP_PORT."+i+"="+val[i-1].port);
				log = Rexx.toRexx("LOG_FILE."+i+"=").OpCc(null, val[i-1].log);

				if(val[i-1].safe==true){
					safe = Rexx.toRexx("SAFE_MODE."+i+"=YES");
				}
				else{
					safe = Rexx.toRexx("SAFE_MODE."+i+"=NO");
				}
				dbfile = Rexx.toRexx("DB_FILE."+i+"=").OpCc(null,(new Rexx(val[i-1].dbname)).changestr(new Rexx('\\'),Rexx.toRexx("\\\\")));
				comment = Rexx.toRexx("COMMENT."+i+"=").OpCc(null, val[i-1].dbdesc);
				adminpassword = Rexx.toRexx("ADMINPASSWORD."+i+"=").OpCc(null, val[i-1].dbAdminPassword);
				readpassword = Rexx.toRexx("READPASSWORD."+i+"=").OpCc(null, val[i-1].dbReadPassword);
				writepassword = Rexx.toRexx("WRITEPASSWORD."+i+"=").OpCc(null, val[i-1].dbWritePassword);
				if(val[i-1].active==true){
					active = Rexx.toRexx("ACTIVE."+i+"=YES");
				}
				else{
					active = Rexx.toRexx("ACTIVE."+i+"=NO");
				}
				form = Rexx.toRexx("FORM."+i+"=").OpCc(null, new Rexx(val[i-1].form).changestr(new Rexx('\\'),Rexx.toRexx("\\\\")));

				dblistfile_writer.lineout(port); 
				dblistfile_writer.lineout(log); 
				dblistfile_writer.lineout(safe); 
				dblistfile_writer.lineout(dbfile); 
				dblistfile_writer.lineout(comment); 
				dblistfile_writer.lineout(adminpassword);    
				dblistfile_writer.lineout(readpassword);      
				dblistfile_writer.lineout(writepassword);      
				dblistfile_writer.lineout(active); 
				dblistfile_writer.lineout(form); 
			}
			else{
				port = Rexx.toRexx("TCPIP_PORT."+i+"=6789");
				log = Rexx.toRexx("LOG_FILE."+i+"=");
				safe = Rexx.toRexx("SAFE_MODE."+i+"=N");
				dbfile = Rexx.toRexx("DB_FILE."+i+"=");
				comment = Rexx.toRexx("COMMENT."+i+"=");
				adminpassword = Rexx.toRexx("ADMINPASSWORD."+i+"=");
				readpassword = Rexx.toRexx("READPASSWORD."+i+"=");
				writepassword = Rexx.toRexx("WRITEPASSWORD."+i+"=");
				active = Rexx.toRexx("ACTIVE."+i+"=N");
				form = Rexx.toRexx("FORM."+i+"=");
									
				dblistfile_writer.lineout(port); 
				dblistfile_writer.lineout(log); 
				dblistfile_writer.lineout(safe); 
				dblistfile_writer.lineout(dbfile); 
				dblistfile_writer.lineout(comment); 
				dblistfile_writer.lineout(adminpassword);    
				dblistfile_writer.lineout(readpassword);      
				dblistfile_writer.lineout(writepassword);      
				dblistfile_writer.lineout(active); 
				dblistfile_writer.lineout(form); 
			}
		}
		dblistfile_writer.stream(Rexx.toRexx("c"),Rexx.toRexx("close")); 
   }
	
   /**
    * Returns an array of the current maxconn length. DbListSettings is initialised statically from
    * the file name, and an IOException yields an all-null array. Entries are read with 1-based
    * numbers, and those with an empty db name become null, so an empty slot always shows as null.
    */
   private ServerSettings[] loadDbList(Rexx dblistfile){
	   int lpl;
	   String dblistfile_temp;
	   ServerSettings[] val = new ServerSettings[maxconn];

	   DbListSettings value = new DbListSettings();
	   if (dblistfile==null) dblistfile=Rexx.toRexx("dblist.ini");

	   dblistfile_temp = Rexx.toString(dblistfile);

   		try{
			DbListSettings.init(dblistfile_temp);
 		}catch (java.io.IOException err) {
			return val;
 		}

	
	   lpl = val.length;
	   for(int i=0; i<lpl; i++){
      		val[i] = value.getDbSettings(i+1);
	   		if( val[i]!=null )
		 		if( val[i].dbname.OpEq(null, empty) )
		  	  		val[i]=null;
	   }
		return val;
   }


   /**
    * Deletes and rewrites the properties file with nine KEY=value lines in node order 0–8.
    * QUIET_MODE is YES only when node 4 equals 1, which is what the Rexx built from the quiet flag
    * holds when it is true.
    */
   private void saveProps(Rexx propsfile,Rexx val){
	    RXFile propsfile_writer = new RXFile();

		if ( propsfile==null ) propsfile=Rexx.toRexx("dblist.ini");
		propsfile_writer.delete(propsfile);
		propsfile_writer.stream(propsfile,Rexx.toRexx("c"),Rexx.toRexx("open")); 
	  	propsfile_writer.lineout(Rexx.toRexx("NETADMIN_NAME=").OpCc(null, val.getnode(new Rexx(0)).leaf));
	 	propsfile_writer.lineout(Rexx.toRexx("DBLIST_FILE=").OpCc(null, val.getnode(new Rexx(1)).leaf));
	 	propsfile_writer.lineout(Rexx.toRexx("LOG_FILE=").OpCc(null, val.getnode(new Rexx(2)).leaf));
	 	propsfile_writer.lineout(Rexx.toRexx("TCPIP_PORT=").OpCc(null, val.getnode(new Rexx(3)).leaf));
	 	
		if ( val.getnode(new Rexx(4)).leaf.OpEq(null, ONE) )
			propsfile_writer.lineout(Rexx.toRexx("QUIET_MODE=YES"));
		else
			propsfile_writer.lineout(Rexx.toRexx("QUIET_MODE=NO"));
	 
		propsfile_writer.lineout(Rexx.toRexx("ADMINPASSWORD=").OpCc(null, val.getnode(new Rexx(5)).leaf));
	  	propsfile_writer.lineout(EMAIL_KEY.OpCc(null, val.getnode(new Rexx(6)).leaf));
		propsfile_writer.lineout(Rexx.toRexx("SENDERADDRESS=").OpCc(null, val.getnode(new Rexx(7)).leaf));
		propsfile_writer.lineout(SMTP_KEY.OpCc(null, val.getnode(new Rexx(8)).leaf));
	 	
		propsfile_writer.stream(Rexx.toRexx("c"),Rexx.toRexx("close")); 
    }
   
	/**
	 * NetAdminProps is initialised statically from the file. If that fails, the empty Rexx is
	 * returned with no nodes filled. Otherwise nodes 0–8 are set in the order the callers read
	 * them, and an empty port becomes 6700.
	 */
	private static Rexx loadProps(Rexx propsfile){
		Rexx result=Rexx.toRexx("");
		String propsfile_temp;
		NetAdminProps value = new NetAdminProps();
	 
	    propsfile_temp = Rexx.toString(propsfile);
	 	
	 	try{
		 	NetAdminProps.init(propsfile_temp);
	 	}catch (java.io.IOException err) {
	   	 	return result;
	     }
	 
	    result.getnode(new Rexx(0)).leaf=value.getName();
		result.getnode(new Rexx(1)).leaf=value.getDbListFile();
		result.getnode(new Rexx(2)).leaf=value.getLogFile();
		result.getnode(new Rexx(3)).leaf=value.getTcpPort();
		result.getnode(new Rexx(4)).leaf=value.getQuiet();
		result.getnode(new Rexx(5)).leaf=value.getAdminPassword();
		result.getnode(new Rexx(6)).leaf=value.getEmail();
		result.getnode(new Rexx(7)).leaf=value.getSendAddress();
		result.getnode(new Rexx(8)).leaf=value.getSmtp();
	 
	    if(result.getnode(new Rexx(3)).leaf.OpEq(null, empty)) result.getnode(new Rexx(3)).leaf=new Rexx((short)NetAdmin.DEFAULT_PORT);
	    return result;
	}	
	

	/**
	 * The message starts with a Subject line followed by the body. The signal chooses the opening
	 * line, and any other signal sends nothing. Each slot with settings is listed; active ones add
	 * six live figures from getDbStats. A send failure is printed and not rethrown.
	 */
	private void writeHome(Rexx signal){  //mails a report to the admin, only if an e-mail address has been set
		Rexx obj=empty, msg=empty;
		Rexx[][] stats;

		if(email.OpEq(null, empty)) return;
		// An address without "@" disables the report, just as an empty one does.
		if(email.lastpos(new Rexx('@')).OpEq(null, ZERO)) return;    //no '@' in the address
	   	obj = Rexx.toRexx("Subject:      Metaserver '").OpCc(null, name).OpCc(null, Rexx.toRexx("' report.\n"));
	   
	   if(signal.OpEq(null, Rexx.toRexx("stop"))){
	      msg=obj.OpCc(null, Rexx.toRexx("Shutting down metaserver '")).OpCc(null, name).OpCc(null, Rexx.toRexx("'.\n"));
	   }else if(signal.OpEq(null, Rexx.toRexx("start"))){
	      msg=obj.OpCc(null, Rexx.toRexx("Starting up metaserver '")).OpCc(null, name).OpCc(null, Rexx.toRexx("'.\n"));
	   }else if(signal.OpEq(null, Rexx.toRexx("dailyreport"))){ //daily stats report
		  msg=obj.OpCc(null, Rexx.toRexx("Daily status report for metaserver '")).OpCc(null, name).OpCc(null, Rexx.toRexx("'.\n"));
	   }else{
		  return; //this should not happen!
	   }
     
		msg=msg.OpCc(null, Rexx.toRexx("Current database configuration is as follows:\n"));
		for(int k = 1; k<=maxconn; k++){
		   if(serverProps[k-1]!=null){
		      msg=msg.OpCc(null, SLOT_LABEL).OpCc(null, new Rexx(k)).OpCc(null, Rexx.toRexx(" is occupied by ")).OpCc(null, serverProps[k-1].dbname).OpCc(null, fieldsep);
		      if(serverProps[k-1].active==true){
			     stats=getDbStats(k-1);
			     msg=msg.OpCc(null, Rexx.toRexx("active on port ")).OpCc(null, new Rexx(serverProps[k-1].port)).OpCc(null, activeend).OpCc(null, Rexx.toRexx("Some stats:\n")).OpCc(null, Rexx.toRexx("-----------\n\n")).OpCc(null, Rexx.toRexx("Database size, in bytes: ")).OpCc(null, stats[0][0]).OpCc(null, nline).OpCc(null, Rexx.toRexx("Record size, in bytes: ")).OpCc(null, stats[1][0]).OpCc(null, nline).OpCc(null, Rexx.toRexx("Number of records in the database: ")).OpCc(null, stats[2][0]).OpCc(null, nline).OpCc(null, Rexx.toRexx("Number of active records in the database: ")).OpCc(null, stats[3][0]).OpCc(null, nline).OpCc(null, Rexx.toRexx("Number of users currently logged in: ")).OpCc(null, stats[4][0]).OpCc(null, nline).OpCc(null, Rexx.toRexx("Max number of users logged in at once: ")).OpCc(null, stats[5][0]).OpCc(null, dnline);
		      }else{
			     msg=msg.OpCc(null, Rexx.toRexx("loaded but not running.\n"));
			  }
		   }
		}
	   try{ 

		SMTPSession aSession=new SMTPSession();   
		aSession.setSender(Rexx.toString(sendaddress));
		aSession.setRecipient(Rexx.toString(email));
		aSession.setMailServer(Rexx.toString(smtp));
		aSession.setMail(Rexx.toString(msg));
		aSession.sendMail();

		}catch(IOException e){ RexxIO.Say(e); }
  	}
  

	/**
	 * Uses Rexx non-strict equality, so a name with extra leading or trailing blanks still
	 * matches. A NullPointerException during the scan, such as a slot with a null db name, ends
	 * the search with -1 even if a later slot would match.
	 */
	public int findServerByName(Rexx s) { //finds the first db whose name is s and returns its position. Return -1 if there's no such db.
		int i=0;
	   try{
		for(i = 0 ; i<maxconn; i++){
			if( this.serverProps[i]!=null && this.serverProps[i].dbname.OpEq(null, s)){
				return i;
			}
		}
	   }catch(NullPointerException e){}
	   return -1;
	}
	   
	/**
	 * A slot counts as free only when its settings are null; a slot holding a stopped database is
	 * not free.
	 */
	public int findFirstAvailableServer() { //finds the first available position and return it position. Return -1 if there's no such slot.
		int i=0;
		for(i = 0 ; i<maxconn; i++){
			if( this.serverProps[i] == null){
				return i;
			}
		}
	   return -1;
	}
	  
    public boolean isOnHold(){
        return onHold;
    }

    public void setOnHold(boolean onHold){
        this.onHold = onHold;
    }
    
    public boolean isShutdown(){
        return shutdown;
    }
    
    /**
     * Setting true has the same effect as the quit command: run stops accepting and shuts
     * everything down the next time it checks the flag.
     */
    public void setShutdown(boolean shutdown){
        this.shutdown = shutdown;
    }
    
    public boolean isQuiet(){
        return quiet;
    } 
    
    public void setQuiet(boolean quiet){
       this.quiet = quiet;
    } 
    
    public Rexx getDbAdminPassword(){
        return dbAdminPassword;
    }
    
    public void setDbAdminPassword(Rexx dbAdminPassword){
        this.dbAdminPassword = dbAdminPassword;
    }

}
