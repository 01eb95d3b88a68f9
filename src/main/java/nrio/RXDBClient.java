/*
 * The client of an RXDBServer: connects to a host and port (with a password in safe mode) and
 * sends each RXDBInterface call as the matching request of RXDBServer.Serve, in Majordomo's wire
 * format. Every reply carries the server's structure generation, which the client sends back as
 * the crc of the changes that need one; a change made with a stale generation gets WRONG CRC:.
 */
package nrio;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import netrexx.lang.Rexx;

/**
 * network client of a database server
 */
public class RXDBClient implements RXDBInterface {
	private static final Rexx READY = Rexx.toRexx("READY:");
	private static final Rexx LOST = Rexx.toRexx("ERROR:NOT CONNECTED");
	private static final Rexx BAR = new Rexx('|');
	private static final Rexx BLANK = new Rexx(' ');

	private Socket socket;
	private DataInputStream in;
	private DataOutputStream out;
	private Rexx packs = Rexx.toRexx("");

	public Rexx connect(Rexx host, int port) {
		return connect(host, port, Rexx.toRexx(""));
	}

	/** READY: when the server took the connection, else what went wrong */
	public synchronized Rexx connect(Rexx host, int port, Rexx password) {
		disconnect();
		try {
			socket = new Socket(host.toString(), port);
			in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		} catch (IOException e) {
			socket = null;
			return Rexx.toRexx("ERROR:" + e.getMessage());
		}
		Rexx[][] reply = call("connect", one(password));
		if (reply[0] == null || reply[0].length == 0 || reply[0][0] == null || !reply[0][0].toString().startsWith("ILLEGAL") && !reply[0][0].toString().startsWith("ERROR"))
			return READY;
		close();
		return reply[0][0];
	}

	/** sends a request and gives the reply; a lost connection gives ERROR:NOT CONNECTED */
	synchronized Rexx[][] call(String request, Rexx[][] args) {
		if (socket == null)
			return new Rexx[][] {{LOST}};
		try {
			Majordomo.send(out, Rexx.toRexx(request), args);
			packs = Majordomo.readString(in);
			Rexx[][] reply = Majordomo.readTable(in);
			return reply == null || reply.length == 0 ? new Rexx[][] {{null}} : reply;
		} catch (IOException e) {
			close();
			return new Rexx[][] {{LOST}};
		}
	}

	private Rexx word(String request, Rexx[][] args) {
		return call(request, args)[0][0];
	}

	private static Rexx[][] one(Rexx... cells) {
		Rexx[][] t = new Rexx[cells.length][1];
		for (int i = 0; i < cells.length; i++)
			t[i][0] = cells[i];
		return t;
	}

	private void close() {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
		}
		socket = null;
	}

	public synchronized Rexx disconnect() {
		if (socket != null)
			call("disconnect", null);
		close();
		return READY;
	}

	public Rexx status() {
		return word("status", null);
	}

	/** the server appends the records whatever key says */
	public synchronized Rexx saverec(Rexx[][] rec, Rexx key) {
		return word("saverec", withCrc(rec));
	}

	public synchronized Rexx modirec(Rexx[][] rec) {
		return word("modirec", withCrc(rec));
	}

	/** rows 0..fc of rec and the crc in row fc+1, in the column of the last record */
	private Rexx[][] withCrc(Rexx[][] rec) {
		int fc = getdbinfo()[0][0].toint();
		int n = rec[0][0].toint();
		Rexx[][] args = new Rexx[fc + 2][n + 1];
		for (int i = 0; i <= fc; i++)
			System.arraycopy(rec[i], 0, args[i], 0, n + 1);
		args[fc + 1][n] = packs;
		return args;
	}

	public Rexx isvaluepresent(Rexx field, Rexx value) {
		return word("isvaluepresent", one(field, value));
	}

	public int[] isrecordpresent(Rexx key) {
		Rexx[][] reply = call("isrecordpresent", one(key));
		int[] ids = new int[reply.length];
		for (int i = 0; i < reply.length; i++)
			ids[i] = reply[i][0].toint();
		return ids;
	}

	public Rexx addfield(Rexx name, Rexx type, Rexx length) {
		return word("addfield", one(name, type, length, packs));
	}

	public Rexx delfield(Rexx name) {
		return word("delfield", one(name, packs));
	}

	public Rexx modfieldname(Rexx oldname, Rexx newname) {
		return word("modfieldname", one(oldname, newname, packs));
	}

	public Rexx modfieldlength(Rexx name, Rexx length) {
		return word("modfieldlength", one(name, length, packs));
	}

	public Rexx modfieldidx(Rexx name, Rexx newidx) {
		return word("modfieldidx", one(name, newidx, packs));
	}

	public synchronized Rexx delerec(Rexx[] fields, boolean setonly) {
		int n = fields[0].toint();
		Rexx[] cells = new Rexx[n + 3];
		System.arraycopy(fields, 0, cells, 0, n + 1);
		cells[n + 1] = new Rexx(setonly);
		cells[n + 2] = packs;
		return word("delerec", one(cells));
	}

	/** the options of a load: the list of numbers joined by |, then count, start and locking */
	private static String options(Rexx list, Rexx count, Rexx start, boolean locking) {
		Rexx l = list == null || list.strip().OpEqS(null, Rexx.toRexx("")) ? new Rexx(0) : list.strip();
		return " " + l.translate(BAR, BLANK) + " " + count + " " + start + " " + new Rexx(locking);
	}

	private static Rexx list(int[] ids) {
		StringBuilder b = new StringBuilder();
		for (int i = 1; i <= ids[0]; i++)
			b.append(i > 1 ? " " : "").append(ids[i]);
		return Rexx.toRexx(b.toString());
	}

	/** a filter as the server reads it: blanks sent as |, a literal | as /\/\ */
	private static Rexx encode(Rexx filter) {
		return filter.changestr(BAR, Rexx.toRexx("/\\/\\")).translate(BAR, BLANK);
	}

	public Rexx[][] loadrec(int[] ids, Rexx fields, Rexx orderby, boolean locking) {
		return call("loadrec2" + options(list(ids), fields, orderby, locking), null);
	}

	public Rexx[][] loadrec(Rexx indexvalue, Rexx fields, Rexx orderby, boolean locking) {
		return call("loadrec" + options(indexvalue, fields, orderby, locking), null);
	}

	public Rexx[][] loadrecwithfilter(Rexx table, Rexx fields, Rexx orderby, boolean locking, Rexx filter) {
		return call("loadrecwithfilter" + options(table, fields, orderby, locking), one(encode(filter)));
	}

	public Rexx[][] loadrecwithfilter(int[] ids, Rexx fields, Rexx orderby, boolean locking, Rexx filter) {
		return call("loadrecwithfilter2" + options(list(ids), fields, orderby, locking), one(encode(filter)));
	}

	public Rexx definefilter(Rexx filtercode) {
		return word("definefilter", one(filtercode.translate(BAR, BLANK)));
	}

	public Rexx[][] getdbinfo() {
		return call("getdbinfo", null);
	}

	public Rexx[] getdbstats() {
		return column(call("getdbstats", null));
	}

	public Rexx[] getdbstatus() {
		return column(call("getdbstatus", null));
	}

	private static Rexx[] column(Rexx[][] t) {
		Rexx[] c = new Rexx[t.length];
		for (int i = 0; i < t.length; i++)
			c[i] = t[i][0];
		return c;
	}

	public Rexx globalrebuildidx() {
		return word("globalrebuildidx", null);
	}

	public Rexx rebuildidx(Rexx idxname) {
		return word("rebuildidx " + idxname, null);
	}

	public Rexx pack() {
		return word("pack", null);
	}
}
