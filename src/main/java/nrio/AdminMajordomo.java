/*
 * Serves one admin connection of the metaserver (NetAdmin) on a thread of its own, in Majordomo's
 * wire format. A connection carries one request: its string is the command and its arguments,
 * blank-separated ("|" stands for an empty argument), and its table holds the admin password in
 * [0][0]. The arguments go to prex[row][0] for NetAdmin.Serve, the reply goes back and the
 * connection is closed.
 */
package nrio;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Date;

import netrexx.lang.Rexx;
import netrexx.lang.RexxIO;

/**
 * serves one admin request
 */
public class AdminMajordomo {
	private static final Rexx EMPTY = Rexx.toRexx("");

	/** starts serving socket and returns at once; a wrong password gets ILLEGAL:WRONG ACCESS MODE */
	public void AcceptCall(Socket socket, RXFile logger, NetAdmin netadmin, boolean quiet, Rexx log, Rexx name, Rexx adminPassword) {
		new Thread(() -> {
			try {
				DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
				Rexx request = Majordomo.readString(in);
				Rexx[][] args = Majordomo.readTable(in);
				Rexx password = args != null && args.length > 0 && args[0] != null && args[0].length > 0 && args[0][0] != null ? args[0][0] : EMPTY;
				String[] words = request == null ? new String[] {""} : request.toString().trim().split(" +");
				Rexx[][] prex = new Rexx[words.length - 1][1];
				for (int i = 1; i < words.length; i++)
					prex[i - 1][0] = Rexx.toRexx(words[i]);
				Rexx[][] reply;
				if (adminPassword != null && adminPassword.OpNotEq(null, EMPTY) && !password.OpEqS(null, adminPassword))
					reply = new Rexx[][] {{Rexx.toRexx("ILLEGAL:WRONG ACCESS MODE")}};
				else {
					try {
						reply = netadmin.Serve(Rexx.toRexx(words[0]), prex);
					} catch (RuntimeException e) {
						reply = new Rexx[][] {{Rexx.toRexx("SYNTAX ERROR:")}};
					}
				}
				String line = new Date() + " " + name + " " + socket.getInetAddress().getHostAddress() + ": " + words[0] + " -> " + reply[0][0];
				if (log != null && log.OpNotEq(null, EMPTY))
					logger.lineout(Rexx.toRexx(line));
				if (!quiet)
					RexxIO.Say(line);
				Majordomo.send(out, netadmin.GetPacks(), reply);
			} catch (IOException e) {
			} finally {
				try {
					socket.close();
				} catch (IOException e) {
				}
				netadmin.decreasePending();
			}
		}).start();
	}
}
