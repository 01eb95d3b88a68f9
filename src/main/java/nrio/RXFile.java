/*
 * Rexx-style file streams: each instance has one current stream, opened and closed through
 * stream(name, 'c', command), then read and written with linein, lines, lineout, charin and
 * charout. Characters 0-255 are written and read back as single bytes, so binary files (dBASE)
 * pass through unchanged. delete, mkdir, mkdirs and move say nothing when there is nothing to do.
 */
package nrio;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import netrexx.lang.Rexx;

/**
 * Rexx stream I/O: one current stream per instance
 */
public class RXFile {
	private static final Rexx READY = Rexx.toRexx("READY:");
	private static final Rexx EMPTY = Rexx.toRexx("");

	private RandomAccessFile current;
	private String currentName;
	private long readPos;
	private long writePos;

	/**
	 * Commands on a named stream: "open" (read and write, writing at the end), "open read",
	 * "open write" (writing at the end), "close", "query exists" (the full name when the file
	 * exists, else ""; the current stream is kept), "query size" (bytes, "" when missing).
	 */
	public synchronized Rexx stream(Rexx name, Rexx c, Rexx command) {
		String cmd = command.toString().trim().toLowerCase();
		File f = new File(name.toString());
		if (cmd.equals("query exists"))
			return f.isFile() ? Rexx.toRexx(f.getAbsolutePath()) : EMPTY;
		if (cmd.equals("query size"))
			return name.toString().equals(currentName) ? stream(c, command) : f.isFile() ? new Rexx(f.length()) : EMPTY;
		if (cmd.startsWith("open")) {
			close();
			boolean readOnly = cmd.equals("open read");
			if (readOnly && !f.isFile())
				return Rexx.toRexx("NOTREADY:" + name);
			try {
				current = new RandomAccessFile(f, readOnly ? "r" : "rw");
			} catch (IOException e) {
				return Rexx.toRexx("ERROR:" + e.getMessage());
			}
			currentName = name.toString();
			readPos = 0;
			writePos = f.length();
			return READY;
		}
		return name.toString().equals(currentName) ? stream(c, command) : READY;
	}

	/** Commands on the current stream: "close", "query size", "seek =n" (n from 1), "seek <0" (the end). */
	public synchronized Rexx stream(Rexx c, Rexx command) {
		String cmd = command.toString().trim().toLowerCase();
		try {
			if (cmd.equals("close")) {
				close();
				return READY;
			}
			if (current == null)
				return Rexx.toRexx("NOTREADY:");
			if (cmd.equals("query size"))
				return new Rexx(current.length());
			if (cmd.startsWith("seek")) {
				String where = cmd.substring(4).trim();
				if (where.startsWith("<"))
					readPos = writePos = current.length() - Long.parseLong(where.substring(1).trim());
				else
					readPos = writePos = Long.parseLong(where.substring(where.startsWith("=") ? 1 : 0).trim()) - 1;
				return new Rexx(readPos + 1);
			}
		} catch (IOException e) {
			return Rexx.toRexx("ERROR:" + e.getMessage());
		}
		return Rexx.toRexx("SYNTAX ERROR:");
	}

	private void close() {
		if (current != null) {
			try {
				current.close();
			} catch (IOException e) {
			}
		}
		current = null;
		currentName = null;
	}

	/** the next line without its line end; "" at the end of the file */
	public synchronized Rexx linein() {
		if (current == null)
			return EMPTY;
		StringBuilder line = new StringBuilder();
		try {
			current.seek(readPos);
			int b;
			while ((b = current.read()) >= 0 && b != '\n')
				line.append((char) b);
			readPos = current.getFilePointer();
		} catch (IOException e) {
			return EMPTY;
		}
		int n = line.length();
		if (n > 0 && line.charAt(n - 1) == '\r')
			line.setLength(n - 1);
		return Rexx.toRexx(line.toString());
	}

	/** 1 while there is something left to read, 0 at the end of the file */
	public synchronized Rexx lines() {
		try {
			return new Rexx(current != null && readPos < current.length() ? 1 : 0);
		} catch (IOException e) {
			return new Rexx(0);
		}
	}

	/** count characters from position start (from 1; 0 = where the last read ended) */
	public synchronized Rexx charin(long start, int count) {
		if (current == null)
			return EMPTY;
		try {
			if (start > 0)
				readPos = start - 1;
			current.seek(readPos);
			byte[] buf = new byte[(int) Math.max(0, Math.min(count, current.length() - readPos))];
			current.readFully(buf);
			readPos += buf.length;
			return Rexx.toRexx(new String(buf, StandardCharsets.ISO_8859_1));
		} catch (IOException e) {
			return EMPTY;
		}
	}

	public synchronized void charout(Rexx s) {
		write(s.toString());
	}

	public synchronized void lineout(Rexx s) {
		write(s.toString() + "\n");
	}

	private void write(String s) {
		if (current == null)
			return;
		try {
			current.seek(writePos);
			current.write(s.getBytes(StandardCharsets.ISO_8859_1));
			writePos = current.getFilePointer();
		} catch (IOException e) {
		}
	}

	public void delete(Rexx name) {
		new File(name.toString()).delete();
	}

	public void mkdir(Rexx name) {
		new File(name.toString()).mkdir();
	}

	public void mkdirs(Rexx name) {
		new File(name.toString()).mkdirs();
	}

	/** renames a file, replacing the target */
	public void move(Rexx from, Rexx to) {
		File f = new File(from.toString());
		if (!f.exists())
			return;
		File t = new File(to.toString());
		t.delete();
		f.renameTo(t);
	}

	/** every file under folder, in name order */
	public Rexx[] filetree(Rexx folder) {
		ArrayList<Rexx> found = new ArrayList<Rexx>();
		walk(new File(folder.toString()), found);
		return found.toArray(new Rexx[0]);
	}

	private void walk(File dir, ArrayList<Rexx> found) {
		File[] list = dir.listFiles();
		if (list == null)
			return;
		Arrays.sort(list);
		for (File f : list) {
			if (f.isDirectory())
				walk(f, found);
			else
				found.add(Rexx.toRexx(f.getPath()));
		}
	}
}
