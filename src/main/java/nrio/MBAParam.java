/*
 * The applet's parameters, as MBApplet reads them, handed to MaxBase(MBAParam, URL). Any of them
 * may be null when the page doesn't give it.
 */
package nrio;

import netrexx.lang.Rexx;

/**
 * parameters of the MaxBase applet
 */
public class MBAParam {
	/** the server: host name, port number, password */
	public Rexx host;
	public Rexx port;
	public Rexx password;
	/** three flags, Y or N: adding, changing and deleting records allowed */
	public Rexx addmodidel;
	/** the filter the records are loaded with */
	public Rexx filter;
	/** the numbers of the fields listed, blank-separated (none: all) */
	public Rexx shown;
	/** the numbers of the fields the records are ordered by, blank-separated */
	public Rexx index;
	/** colours, each three numbers 0-255 (red green blue), blank-separated */
	public Rexx frameback;
	public Rexx framefore;
	public Rexx buttonback;
	public Rexx buttonfore;
	public Rexx listback;
	public Rexx listfore;
	public Rexx listselback;
	public Rexx listselfore;
}
