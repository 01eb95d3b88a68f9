/*
 * The record engine: a database X is the file X.dt2 (a header, then fixed-width records, each
 * flagged Y or N) and the index pairs X<n>___.lix / X<n>___.nix of field 1 and of each indexed
 * field, which hold the active records' numbers and values in the field's order. The engine keeps the open database in
 * memory, writes every change through to X.dt2 and rewrites the index pairs after it; a database
 * whose index files are missing still opens. Every public method is synchronized, so threads may
 * share one RXDbase.
 */
package nrio;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import netrexx.lang.Rexx;

/**
 * local .dt2 database engine
 *
 * <p>Index types: NONE0/NONE1, ISAMxy and B+TREExy; x = 1 refuses duplicates, y = 1 refuses
 * nulls (blank values). A change that breaks a rule is refused with DUPLICATE:name or NULL:name
 * and changes nothing.
 *
 * <p>The loaders all take (what, count, start, locking[, filter]): count is ALL or the most
 * records to give, start the position, from 1, of the first record given, and locking is not
 * used. A loaded table is [field][record]: [0][0] and [0][1] both hold the number of records,
 * rows 1..fc the values at their field width, row fc+1 each record's flag (Y, or N when deleted)
 * and row fc+2 its record number.
 */
public class RXDbase implements RXDBInterface {
	private static final Rexx READY = Rexx.toRexx("READY:");
	private static final Rexx NOTSTARTED = Rexx.toRexx("DBNOTSTARTED:");
	private static final Rexx SYNTAX = Rexx.toRexx("SYNTAX ERROR:");
	private static final Rexx NOTARGET = Rexx.toRexx("ILLEGAL:CANT ACCESS TARGET");
	private static final Rexx EXISTS = Rexx.toRexx("ILLEGAL:ALREADY EXISTS");
	private static final Rexx FILEPROBLEMS = Rexx.toRexx("ERROR:FILE ACCESS PROBLEMS");
	private static final Rexx EOF = Rexx.toRexx("NOTREADY:EOF");
	private static final String[] OPS = {" <> ", " >= ", " <= ", " = ", " > ", " < ", " 1^ ", " 0^ "};

	private String base;
	private String[] names;
	private String[] types;
	private int[] lens;
	private int headerLen;
	private ArrayList<char[]> records = new ArrayList<char[]>();
	private Rexx filter = Rexx.toRexx("");

	/* ---- connection ---- */

	/** opens database name (with or without .dt2) */
	public synchronized Rexx connect(Rexx name) {
		disconnect();
		String b = strip(name.toString());
		byte[] data;
		try {
			data = Files.readAllBytes(new File(b + ".dt2").toPath());
		} catch (IOException e) {
			return NOTARGET;
		}
		String s = new String(data, StandardCharsets.ISO_8859_1);
		int end = 0;
		String[] sections = new String[4];
		for (int i = 0; i < 4; i++) {
			int k = s.indexOf("||", end);
			if (k < 0)
				return SYNTAX;
			sections[i] = s.substring(end, k);
			end = k + 2;
		}
		String[] n = sections[1].split("\\|", -1), t = sections[2].split("\\|", -1), l = sections[3].split("\\|", -1);
		int fc = n.length - 1;
		names = new String[fc + 1];
		types = new String[fc + 1];
		lens = new int[fc + 1];
		for (int i = 1; i <= fc; i++) {
			names[i] = n[i];
			types[i] = t[i];
			lens[i] = Integer.parseInt(l[i].trim());
		}
		base = b;
		headerLen = end;
		int size = recordSize();
		for (int p = end; p + size <= s.length(); p += size)
			records.add(s.substring(p, p + size).toCharArray());
		return READY;
	}

	/** opens database name, creating it with structure struct when it doesn't exist */
	public synchronized Rexx connect(Rexx name, Rexx[][] struct) {
		String b = strip(name.toString());
		if (!new File(b + ".dt2").isFile()) {
			int fc = struct[0][0].toint();
			names = new String[fc + 1];
			types = new String[fc + 1];
			lens = new int[fc + 1];
			for (int i = 1; i <= fc; i++) {
				lens[i] = struct[i][0].toint();
				names[i] = struct[i][1].toString();
				types[i] = struct[i][2].toString();
			}
			base = b;
			records.clear();
			if (rewrite() != READY)
				return FILEPROBLEMS;
		}
		return connect(name);
	}

	/** removes the database's file and its index files */
	public synchronized Rexx deletedb(Rexx name) {
		String b = strip(name.toString());
		if (b.equals(base))
			disconnect();
		new File(b + ".dt2").delete();
		File f = new File(b).getAbsoluteFile();
		String[] list = f.getParentFile().list();
		if (list != null)
			for (String each : list)
				if (each.startsWith(f.getName()) && each.substring(f.getName().length()).matches("\\d[\\d_]{3}\\.(lix|nix)"))
					new File(f.getParentFile(), each).delete();
		return READY;
	}

	public synchronized Rexx disconnect() {
		base = null;
		records.clear();
		filter = Rexx.toRexx("");
		return READY;
	}

	public synchronized Rexx status() {
		return base == null ? NOTSTARTED : READY;
	}

	private static String strip(String name) {
		return name.toLowerCase().endsWith(".dt2") ? name.substring(0, name.length() - 4) : name;
	}

	/* ---- records ---- */

	/** mode APPEND adds the records, OVERWRITE replaces all records with them; any other mode appends */
	public synchronized Rexx saverec(Rexx[][] rec, Rexx mode) {
		if (base == null)
			return NOTSTARTED;
		boolean overwrite = mode != null && mode.toString().trim().equalsIgnoreCase("OVERWRITE");
		ArrayList<char[]> all = new ArrayList<char[]>(overwrite ? new ArrayList<char[]>() : records);
		int n = rec[0][0].toint();
		for (int k = 1; k <= n; k++)
			all.add(record(rec, k, 'Y'));
		Rexx broken = check(all);
		if (broken != null)
			return broken;
		if (overwrite) {
			records = all;
			return rewrite();
		}
		int from = records.size();
		records = all;
		try (RandomAccessFile f = new RandomAccessFile(base + ".dt2", "rw")) {
			f.seek(headerLen + (long) from * recordSize());
			for (int k = from; k < all.size(); k++)
				f.write(new String(all.get(k)).getBytes(StandardCharsets.ISO_8859_1));
		} catch (IOException e) {
			return FILEPROBLEMS;
		}
		return globalrebuildidx();
	}

	/** changes the records whose numbers stand in rec[0][1..n] */
	public synchronized Rexx modirec(Rexx[][] rec) {
		if (base == null)
			return NOTSTARTED;
		ArrayList<char[]> all = new ArrayList<char[]>(records);
		int n = rec[0][0].toint();
		for (int k = 1; k <= n; k++) {
			int r = rec[0][k].toint();
			if (r < 1 || r > all.size())
				return EOF;
			all.set(r - 1, record(rec, k, all.get(r - 1)[0]));
		}
		Rexx broken = check(all);
		if (broken != null)
			return broken;
		records = all;
		for (int k = 1; k <= n; k++)
			writeRecord(rec[0][k].toint());
		return globalrebuildidx();
	}

	/** marks N the records whose numbers stand in fields[1..fields[0]]; setonly is not used */
	public synchronized Rexx delerec(Rexx[] fields, boolean setonly) {
		if (base == null)
			return NOTSTARTED;
		int n = fields[0].toint();
		for (int k = 1; k <= n; k++) {
			int r = fields[k].toint();
			if (r < 1 || r > records.size())
				return EOF;
		}
		for (int k = 1; k <= n; k++) {
			int r = fields[k].toint();
			records.get(r - 1)[0] = 'N';
			writeRecord(r);
		}
		return globalrebuildidx();
	}

	private char[] record(Rexx[][] rec, int k, char flag) {
		StringBuilder b = new StringBuilder().append(flag);
		for (int i = 1; i < names.length; i++) {
			Rexx v = rec[i][k] == null ? Rexx.toRexx("") : rec[i][k];
			b.append(v.left(new Rexx(lens[i])).toString());
		}
		return b.toString().toCharArray();
	}

	private String value(char[] r, int field) {
		int p = 1;
		for (int i = 1; i < field; i++)
			p += lens[i];
		return new String(r, p, lens[field]);
	}

	/** the first rule that the active records of all break, or null */
	private Rexx check(ArrayList<char[]> all) {
		for (int i = 1; i < names.length; i++) {
			String t = types[i].toUpperCase();
			boolean nulls = t.endsWith("1");
			boolean dups = !t.startsWith("N") && t.length() >= 2 && t.charAt(t.length() - 2) == '1';
			java.util.HashSet<String> seen = new java.util.HashSet<String>();
			for (char[] r : all) {
				if (r[0] != 'Y')
					continue;
				String v = value(r, i).trim();
				if (nulls && v.isEmpty())
					return Rexx.toRexx("NULL:" + names[i]);
				if (dups && !seen.add(v))
					return Rexx.toRexx("DUPLICATE:" + names[i]);
			}
		}
		return null;
	}

	/* ---- loading ---- */

	/** the records whose numbers stand in ids[1..ids[0]] */
	public synchronized Rexx[][] loadrec(int[] ids, Rexx count, Rexx start, boolean locking) {
		ArrayList<Integer> found = new ArrayList<Integer>();
		for (int k = 1; base != null && k <= ids[0]; k++)
			if (ids[k] >= 1 && ids[k] <= records.size())
				found.add(ids[k]);
		return table(found, count, start);
	}

	/** every record, deleted ones too, ordered by the fields whose numbers stand in fields (blank-separated; 0 or none: as stored) */
	public synchronized Rexx[][] loadrec(Rexx fields, Rexx count, Rexx start, boolean locking) {
		return table(select(order(fields), null, false), count, start);
	}

	/** the active records that match filter (empty: the one of definefilter), ordered as loadrec orders them */
	public synchronized Rexx[][] loadrecwithfilter(Rexx fields, Rexx count, Rexx start, boolean locking, Rexx filter) {
		return loadrecwithfilter(order(fields), count, start, filter);
	}

	/** as above, with the order fields in fields[1..fields[0]] */
	public synchronized Rexx[][] loadrecwithfilter(int[] fields, Rexx count, Rexx start, boolean locking, Rexx filter) {
		return loadrecwithfilter(Arrays.copyOfRange(fields, 1, fields[0] + 1), count, start, filter);
	}

	/** no records when the filter can't be read */
	private Rexx[][] loadrecwithfilter(int[] order, Rexx count, Rexx start, Rexx filter) {
		try {
			return table(select(order, filter, true), count, start);
		} catch (RuntimeException e) {
			return table(new ArrayList<Integer>(), count, start);
		}
	}

	private int[] order(Rexx fields) {
		String s = fields == null ? "" : fields.toString().trim();
		if (s.isEmpty())
			return new int[0];
		String[] w = s.split(" +");
		int[] o = new int[w.length];
		for (int i = 0; i < w.length; i++)
			o[i] = new Rexx(w[i]).toint();
		return o;
	}

	/** record numbers in the order of fields, those matching the filter (null: all) */
	private ArrayList<Integer> select(int[] fields, Rexx f, boolean activeOnly) {
		ArrayList<Integer> found = new ArrayList<Integer>();
		if (base == null)
			return found;
		String expr = f == null ? "" : f.toString().trim();
		if (f != null && expr.isEmpty())
			expr = filter.toString().trim();
		for (int r = 1; r <= records.size(); r++) {
			char[] rec = records.get(r - 1);
			if (activeOnly && rec[0] != 'Y')
				continue;
			if (!expr.isEmpty() && !matches(expr, rec))
				continue;
			found.add(r);
		}
		found.sort(comparator(fields));
		return found;
	}

	private Comparator<Integer> comparator(int[] fields) {
		return (a, b) -> {
			for (int i : fields) {
				if (i < 1 || i >= names.length)
					continue;
				int c = compare(value(records.get(a - 1), i), value(records.get(b - 1), i));
				if (c != 0)
					return c;
			}
			return 0;
		};
	}

	private static int compare(String a, String b) {
		Rexx x = Rexx.toRexx(a), y = Rexx.toRexx(b);
		return x.OpLt(null, y) ? -1 : x.OpGt(null, y) ? 1 : 0;
	}

	private Rexx[][] table(ArrayList<Integer> found, Rexx count, Rexx start) {
		int fc = base == null ? 0 : names.length - 1;
		int first = start == null || start.toString().trim().isEmpty() ? 1 : Math.max(1, start.toint());
		int last = found.size();
		if (count != null && !count.toString().trim().equalsIgnoreCase("ALL"))
			last = Math.min(last, first - 1 + count.toint());
		int n = Math.max(0, last - first + 1);
		Rexx[][] t = new Rexx[fc + 3][Math.max(n + 1, 2)];
		t[0][0] = new Rexx(n);
		t[0][1] = new Rexx(n);
		for (int k = 1; k <= n; k++) {
			int r = found.get(first - 2 + k);
			char[] rec = records.get(r - 1);
			for (int i = 1; i <= fc; i++)
				t[i][k] = Rexx.toRexx(value(rec, i));
			t[fc + 1][k] = new Rexx(rec[0]);
			t[fc + 2][k] = new Rexx(r);
		}
		return t;
	}

	/* ---- filters: FIELD op VALUE terms joined by & and |, with parentheses ---- */

	/** every term is read, so that a term that can't be read always throws */
	private boolean matches(String expr, char[] rec) {
		boolean any = false;
		for (String alternative : split(expr, " | ")) {
			boolean all = true;
			for (String term : split(alternative, " & "))
				all = term(term.trim(), rec) & all;
			any = any | all;
		}
		return any;
	}

	/** splits s at each sep outside parentheses */
	private static ArrayList<String> split(String s, String sep) {
		ArrayList<String> parts = new ArrayList<String>();
		int depth = 0, from = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '(')
				depth++;
			else if (c == ')')
				depth--;
			else if (depth == 0 && s.startsWith(sep, i)) {
				parts.add(s.substring(from, i));
				from = i + sep.length();
				i = from - 1;
			}
		}
		parts.add(s.substring(from));
		return parts;
	}

	/**
	 * One term. = and <> compare as Rexx does (numbers as numbers, else without regard to blanks
	 * and case), and a value ending in * matches every value that starts with what precedes it;
	 * 1^ is true when the field's value contains VALUE, 0^ when it doesn't.
	 */
	private boolean term(String t, char[] rec) {
		if (t.startsWith("(") && t.endsWith(")"))
			return matches(t.substring(1, t.length() - 1).trim(), rec);
		int at = -1;
		String op = null;
		for (String o : OPS) {
			int k = t.indexOf(o);
			if (k >= 0 && (at < 0 || k < at)) {
				at = k;
				op = o.trim();
			}
		}
		if (op == null)
			throw new IllegalArgumentException(t);
		int field = field(t.substring(0, at).trim());
		String want = t.substring(at + op.length() + 2).trim();
		String have = value(rec, field).trim();
		if (op.equals("1^") || op.equals("0^"))
			return have.toLowerCase().contains(want.toLowerCase()) == op.equals("1^");
		if (want.endsWith("*") && (op.equals("=") || op.equals("<>"))) {
			String prefix = want.substring(0, want.length() - 1).toLowerCase();
			return have.toLowerCase().startsWith(prefix) == op.equals("=");
		}
		int c = compare(have, want);
		switch (op) {
		case "=": return c == 0;
		case "<>": return c != 0;
		case ">": return c > 0;
		case ">=": return c >= 0;
		case "<": return c < 0;
		default: return c <= 0;
		}
	}

	/** a field's number from its name or number */
	private int field(String name) {
		for (int i = 1; i < names.length; i++)
			if (names[i].trim().equalsIgnoreCase(name))
				return i;
		int i = new Rexx(name).toint();
		if (i < 1 || i >= names.length)
			throw new IllegalArgumentException(name);
		return i;
	}

	/** keeps filtercode for the loads whose filter is empty; SYNTAX ERROR: when it can't be read */
	public synchronized Rexx definefilter(Rexx filtercode) {
		if (base == null)
			return NOTSTARTED;
		char[] blank = new char[recordSize()];
		Arrays.fill(blank, ' ');
		try {
			if (!filtercode.toString().trim().isEmpty())
				matches(filtercode.toString().trim(), blank);
		} catch (RuntimeException e) {
			return SYNTAX;
		}
		filter = filtercode;
		return READY;
	}

	/** 1 when an active record holds value in field (a name or number), else 0 */
	public synchronized Rexx isvaluepresent(Rexx field, Rexx value) {
		if (base == null)
			return NOTSTARTED;
		int f;
		try {
			f = field(field.toString().trim());
		} catch (RuntimeException e) {
			return SYNTAX;
		}
		for (char[] r : records)
			if (r[0] == 'Y' && value(r, f).trim().equals(value.toString().trim()))
				return new Rexx(1);
		return new Rexx(0);
	}

	/** the numbers of the active records that match filter key: [0] the count, then the numbers */
	public synchronized int[] isrecordpresent(Rexx key) {
		ArrayList<Integer> found;
		try {
			found = select(new int[0], key, true);
		} catch (RuntimeException e) {
			found = new ArrayList<Integer>();
		}
		int[] ids = new int[found.size() + 1];
		ids[0] = found.size();
		for (int k = 1; k <= found.size(); k++)
			ids[k] = found.get(k - 1);
		return ids;
	}

	/* ---- structure ---- */

	/** [0][0] the number of fields, then for each field its length, name and index type */
	public synchronized Rexx[][] getdbinfo() {
		int fc = base == null ? 0 : names.length - 1;
		Rexx[][] info = new Rexx[fc + 1][3];
		info[0][0] = new Rexx(fc);
		info[0][1] = Rexx.toRexx(base == null ? "" : base);
		info[0][2] = Rexx.toRexx("");
		for (int i = 1; i <= fc; i++) {
			info[i][0] = new Rexx(lens[i]);
			info[i][1] = Rexx.toRexx(names[i]);
			info[i][2] = Rexx.toRexx(types[i]);
		}
		return info;
	}

	/** database bytes, record bytes, records, active records */
	public synchronized Rexx[] getdbstats() {
		Rexx[] s = {new Rexx(0), new Rexx(0), new Rexx(0), new Rexx(0)};
		if (base == null)
			return s;
		int active = 0;
		for (char[] r : records)
			if (r[0] == 'Y')
				active++;
		s[0] = new Rexx(new File(base + ".dt2").length());
		s[1] = new Rexx(recordSize());
		s[2] = new Rexx(records.size());
		s[3] = new Rexx(active);
		return s;
	}

	/** the status and the database's name */
	public synchronized Rexx[] getdbstatus() {
		return new Rexx[] {status(), Rexx.toRexx(base == null ? "" : base)};
	}

	public synchronized Rexx addfield(Rexx name, Rexx type, Rexx length) {
		if (base == null)
			return NOTSTARTED;
		if (find(name) > 0)
			return EXISTS;
		int fc = names.length;
		names = Arrays.copyOf(names, fc + 1);
		types = Arrays.copyOf(types, fc + 1);
		lens = Arrays.copyOf(lens, fc + 1);
		names[fc] = name.toString().trim();
		types[fc] = type.toString().trim();
		lens[fc] = length.toint();
		for (int r = 0; r < records.size(); r++)
			records.set(r, (new String(records.get(r)) + Rexx.toRexx("").left(length)).toCharArray());
		return rewrite();
	}

	public synchronized Rexx delfield(Rexx name) {
		return restructure(name, -1, null, -1);
	}

	public synchronized Rexx modfieldname(Rexx oldname, Rexx newname) {
		if (base != null && find(newname) > 0)
			return EXISTS;
		return restructure(oldname, -1, newname.toString().trim(), -1);
	}

	/** the field's values are padded or cut to the new length */
	public synchronized Rexx modfieldlength(Rexx name, Rexx length) {
		return restructure(name, length.toint(), null, -1);
	}

	/** moves the field to position newidx (from 1) */
	public synchronized Rexx modfieldidx(Rexx name, Rexx newidx) {
		if (base != null && (newidx.toint() < 1 || newidx.toint() >= names.length))
			return SYNTAX;
		return restructure(name, -1, null, newidx.toint());
	}

	private int find(Rexx name) {
		for (int i = 1; i < names.length; i++)
			if (names[i].trim().equalsIgnoreCase(name.toString().trim()))
				return i;
		return -1;
	}

	/** rebuilds every record for a field deleted (all -1/null), resized, renamed or moved */
	private Rexx restructure(Rexx name, int length, String rename, int moveTo) {
		if (base == null)
			return NOTSTARTED;
		int f = find(name);
		if (f < 0)
			return NOTARGET;
		boolean delete = length < 0 && rename == null && moveTo < 0;
		ArrayList<Integer> order = new ArrayList<Integer>();
		for (int i = 1; i < names.length; i++)
			if (i != f)
				order.add(i);
		if (!delete)
			order.add(moveTo > 0 ? moveTo - 1 : f - 1, f);
		int[] newLens = new int[order.size() + 1];
		String[] newNames = new String[order.size() + 1], newTypes = new String[order.size() + 1];
		for (int k = 1; k <= order.size(); k++) {
			int i = order.get(k - 1);
			newLens[k] = i == f && length >= 0 ? length : lens[i];
			newNames[k] = i == f && rename != null ? rename : names[i];
			newTypes[k] = types[i];
		}
		for (int r = 0; r < records.size(); r++) {
			char[] rec = records.get(r);
			StringBuilder b = new StringBuilder().append(rec[0]);
			for (int k = 1; k <= order.size(); k++)
				b.append(Rexx.toRexx(value(rec, order.get(k - 1))).left(new Rexx(newLens[k])).toString());
			records.set(r, b.toString().toCharArray());
		}
		names = newNames;
		types = newTypes;
		lens = newLens;
		return rewrite();
	}

	/* ---- files ---- */

	private int recordSize() {
		int size = 1;
		for (int i = 1; i < lens.length; i++)
			size += lens[i];
		return size;
	}

	/** writes the whole .dt2 file and the index pairs */
	private Rexx rewrite() {
		StringBuilder n = new StringBuilder("Rev 01||Active record?"), t = new StringBuilder("NONE"), l = new StringBuilder("1");
		for (int i = 1; i < names.length; i++) {
			n.append('|').append(names[i]);
			t.append('|').append(types[i]);
			l.append('|').append(lens[i]);
		}
		StringBuilder s = new StringBuilder().append(n).append("||").append(t).append("||").append(l).append("||");
		headerLen = s.length();
		for (char[] r : records)
			s.append(r);
		try {
			Files.write(new File(base + ".dt2").toPath(), s.toString().getBytes(StandardCharsets.ISO_8859_1));
		} catch (IOException e) {
			return FILEPROBLEMS;
		}
		return globalrebuildidx();
	}

	private void writeRecord(int r) {
		try (RandomAccessFile f = new RandomAccessFile(base + ".dt2", "rw")) {
			f.seek(headerLen + (long) (r - 1) * recordSize());
			f.write(new String(records.get(r - 1)).getBytes(StandardCharsets.ISO_8859_1));
		} catch (IOException e) {
		}
	}

	public synchronized Rexx globalrebuildidx() {
		if (base == null)
			return NOTSTARTED;
		for (int i = 1; i < names.length; i++)
			if ((i == 1 || !types[i].toUpperCase().startsWith("N")) && rebuildidx(new Rexx(i)) != READY)
				return FILEPROBLEMS;
		return READY;
	}

	/** rewrites the index pair of a field (its name or number): .lix the record numbers, .nix the values, in the field's order */
	public synchronized Rexx rebuildidx(Rexx idxname) {
		if (base == null)
			return NOTSTARTED;
		int f;
		try {
			f = field(idxname.toString().trim());
		} catch (RuntimeException e) {
			return NOTARGET;
		}
		StringBuilder lix = new StringBuilder(), nix = new StringBuilder();
		for (int r : select(new int[] {f}, null, true)) {
			lix.append(r).append('\n');
			nix.append(value(records.get(r - 1), f)).append('\n');
		}
		String pair = base + new Rexx(f).left(new Rexx(4), new Rexx('_'));
		try {
			Files.write(new File(pair + ".lix").toPath(), lix.toString().getBytes(StandardCharsets.ISO_8859_1));
			Files.write(new File(pair + ".nix").toPath(), nix.toString().getBytes(StandardCharsets.ISO_8859_1));
		} catch (IOException e) {
			return FILEPROBLEMS;
		}
		return READY;
	}

	/** drops the records marked N and rebuilds the indexes */
	public synchronized Rexx pack() {
		if (base == null)
			return NOTSTARTED;
		records.removeIf(r -> r[0] != 'Y');
		return rewrite();
	}
}
