/*
 * Serves one client connection of an RXDBServer on a thread of its own, until the client
 * disconnects or the server shuts down, and holds the wire format
 * that RXDBClient and AdminMajordomo share: a request is a string (the command and its options)
 * and a table of arguments; a reply is the server's structure generation and a table. A string is
 * its length (-1 for null) and its characters, 16 bits each; a table is its row count (-1 for
 * null), then each row's cell count (-1 for null) and cells.
 */
package nrio;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.util.Date;

import netrexx.lang.Rexx;
import netrexx.lang.RexxIO;

/**
 * serves the requests of one client
 */
public class Majordomo {
	private static final Rexx EMPTY = Rexx.toRexx("");
	private static final Rexx REFUSED = Rexx.toRexx("ILLEGAL:WRONG ACCESS MODE");
	private static final String WRITE_COMMANDS = " saverec modirec delerec ";
	private static final String ADMIN_COMMANDS = " setform addfield delfield modfieldname modfieldlength modfieldidx globalrebuildidx rebuildidx pack ";

	/**
	 * Starts serving socket and returns at once. In safe mode the password that the client's
	 * connect request carries must give the access the command needs: read for reading, write for
	 * changing records, admin for changing the structure, the form and the indexes and for packing.
	 * An access type with no password is free for all, and each higher password grants the lower
	 * accesses too.
	 */
	public void StartListening(Socket socket, RXFile logger, RXDBServer server, boolean quiet, boolean verbose, Rexx log, Rexx dbName, Rexx dbDesc, boolean safe, Rexx adminPwd, Rexx readPwd, Rexx writePwd, Rexx[][] dbinfo) {
		new Thread(() -> {
			Rexx password = EMPTY;
			try {
				DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
				while (true) {
					Rexx request;
					try {
						request = readString(in);
					} catch (EOFException e) {
						break;
					}
					Rexx[][] args = readTable(in);
					String command = request == null ? "" : request.toString().trim().split(" ")[0].toLowerCase();
					if (command.equals("connect"))
						password = args != null && args.length > 0 && args[0].length > 0 && args[0][0] != null ? args[0][0] : EMPTY;
					Rexx[][] reply;
					boolean refused = safe && !allowed(command, password, adminPwd, readPwd, writePwd);
					if (refused)
						reply = new Rexx[][] {{REFUSED}};
					else {
						try {
							reply = server.Serve(request == null ? EMPTY : request, args);
						} catch (RuntimeException e) {
							reply = new Rexx[][] {{Rexx.toRexx("SYNTAX ERROR:")}};
						}
					}
					String line = dbName + " " + socket.getInetAddress().getHostAddress() + ": " + request + " -> " + (reply != null && reply.length > 0 && reply[0].length > 0 ? reply[0][0] : "");
					if (verbose)
						line = new Date() + " " + line;
					if (log != null && log.OpNotEq(null, EMPTY))
						logger.lineout(Rexx.toRexx(line));
					if (!quiet)
						RexxIO.Say(line);
					send(out, server.GetPacks(), reply);
					if (command.equals("disconnect") || refused && command.equals("connect") || server.isShutdown())
						break;
				}
			} catch (IOException e) {
			} finally {
				try {
					socket.close();
				} catch (IOException e) {
				}
				server.decreasePending();
			}
		}).start();
	}

	private static boolean allowed(String command, Rexx password, Rexx admin, Rexx read, Rexx write) {
		boolean a = free(admin) || password.OpEqS(null, admin);
		boolean w = a || free(write) || password.OpEqS(null, write);
		boolean r = w || free(read) || password.OpEqS(null, read);
		if (ADMIN_COMMANDS.contains(" " + command + " "))
			return a;
		if (WRITE_COMMANDS.contains(" " + command + " "))
			return w;
		return r;
	}

	private static boolean free(Rexx password) {
		return password == null || password.OpEqS(null, EMPTY);
	}

	/* ---- the wire format ---- */

	public static void send(DataOutputStream out, Rexx head, Rexx[][] table) throws IOException {
		writeString(out, head);
		if (table == null)
			out.writeInt(-1);
		else {
			out.writeInt(table.length);
			for (Rexx[] row : table) {
				if (row == null)
					out.writeInt(-1);
				else {
					out.writeInt(row.length);
					for (Rexx cell : row)
						writeString(out, cell);
				}
			}
		}
		out.flush();
	}

	private static void writeString(DataOutputStream out, Rexx s) throws IOException {
		if (s == null)
			out.writeInt(-1);
		else {
			out.writeInt(s.toString().length());
			out.writeChars(s.toString());
		}
	}

	public static Rexx readString(DataInputStream in) throws IOException {
		int n = in.readInt();
		if (n < 0)
			return null;
		char[] c = new char[n];
		for (int i = 0; i < n; i++)
			c[i] = in.readChar();
		return Rexx.toRexx(new String(c));
	}

	public static Rexx[][] readTable(DataInputStream in) throws IOException {
		int rows = in.readInt();
		if (rows < 0)
			return null;
		Rexx[][] t = new Rexx[rows][];
		for (int i = 0; i < rows; i++) {
			int cols = in.readInt();
			if (cols >= 0) {
				t[i] = new Rexx[cols];
				for (int j = 0; j < cols; j++)
					t[i][j] = readString(in);
			}
		}
		return t;
	}
}
