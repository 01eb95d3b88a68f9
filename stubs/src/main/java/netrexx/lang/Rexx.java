/*
 * Stand-in for the NetRexx runtime (netrexx.lang), written for this project from its callers.
 * A Rexx is a string that also does decimal arithmetic; characters 0-255 pass through it byte for
 * byte. Only the members the project calls are here.
 */
package netrexx.lang;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.util.HashMap;

/**
 * A string with decimal arithmetic, where each number is parsed into a BigDecimal and computed
 * exactly, while the RexxSet argument of every OpXxx method is ignored.
 */
public class Rexx {
    private final String value;
    private HashMap<String, RexxNode> nodes;

    public Rexx(boolean b) { value = b ? "1" : "0"; }
    public Rexx(byte b) { value = Byte.toString(b); }
    public Rexx(char c) { value = String.valueOf(c); }
    public Rexx(short s) { value = Short.toString(s); }
    public Rexx(int i) { value = Integer.toString(i); }
    public Rexx(long l) { value = Long.toString(l); }
    public Rexx(String s) { value = s; }
    public Rexx(Rexx r) { value = r.value; }

    public static Rexx toRexx(String s) { return s == null ? null : new Rexx(s); }
    public static String toString(Rexx r) { return r == null ? null : r.value; }
    public String toString() { return value; }

    /* ---- numbers ---- */

    private static BigDecimal num(String s) {
        String t = s.trim();
        if (t.isEmpty() || t.indexOf(' ') >= 0) throw new NumberFormatException("Not a number: " + s);
        try {
            return new BigDecimal(t);
        } catch (NumberFormatException e) {
            throw new NumberFormatException("Not a number: " + s);
        }
    }

    private static boolean isnum(String s) {
        try {
            num(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Unlike NetRexx, which keeps trailing zeros (1.5 * 2 gives 3.0 there), this stub turns any
     * result with a whole value into an integer string (3.0 becomes 3). It never uses exponent
     * notation, and other results keep their scale (1.50 stays 1.50).
     */
    private static Rexx of(BigDecimal d) {
        if (d.signum() == 0) return new Rexx("0");
        BigDecimal s = d.stripTrailingZeros();
        if (s.scale() <= 0) return new Rexx(s.toBigInteger().toString());
        return new Rexx(d.toPlainString());
    }

    public int toint() { return num(value).intValueExact(); }
    public boolean toboolean() {
        BigDecimal d = num(value);
        if (d.compareTo(BigDecimal.ONE) == 0) return true;
        if (d.signum() == 0) return false;
        throw new NumberFormatException("Not a boolean: " + value);
    }
    public char tochar() {
        if (value.length() != 1) throw new NumberFormatException("Not a character: " + value);
        return value.charAt(0);
    }

    /**
     * Sums, differences and products are exact here, whereas NetRexx rounds results to its numeric
     * digits, nine by default. So 999999999 + 1 gives 1000000000 in this stub but 1.00000000E+9 in
     * NetRexx.
     */
    public Rexx OpAdd(RexxSet set, Rexx r) { return of(num(value).add(num(r.value))); }
    public Rexx OpSub(RexxSet set, Rexx r) { return of(num(value).subtract(num(r.value))); }
    public Rexx OpMult(RexxSet set, Rexx r) { return of(num(value).multiply(num(r.value))); }
    public Rexx OpDivI(RexxSet set, Rexx r) {
        return of(num(value).divideToIntegralValue(num(r.value), MathContext.DECIMAL128));
    }
    public Rexx OpRem(RexxSet set, Rexx r) { return of(num(value).remainder(num(r.value))); }
    public Rexx OpPlus(RexxSet set) { return of(num(value)); }
    public boolean OpNot(RexxSet set) { return !toboolean(); }

    /* ---- concatenation and comparison ---- */

    public Rexx OpCc(RexxSet set, Rexx r) { return new Rexx(value + r.value); }
    public Rexx OpCcblank(RexxSet set, Rexx r) { return new Rexx(value + " " + r.value); }

    /** numeric when both are numbers, else blank- and case-insensitive */
    private int compare(Rexx r) {
        if (isnum(value) && isnum(r.value)) return num(value).compareTo(num(r.value));
        String a = strip(value).toLowerCase();
        String b = strip(r.value).toLowerCase();
        int n = Math.max(a.length(), b.length());
        for (int i = 0; i < n; i++) {
            char x = i < a.length() ? a.charAt(i) : ' ';
            char y = i < b.length() ? b.charAt(i) : ' ';
            if (x != y) return x - y;
        }
        return 0;
    }

    public boolean OpEq(RexxSet set, Rexx r) { return compare(r) == 0; }
    public boolean OpNotEq(RexxSet set, Rexx r) { return compare(r) != 0; }
    public boolean OpEqS(RexxSet set, Rexx r) { return value.equals(r.value); }
    public boolean OpGt(RexxSet set, Rexx r) { return compare(r) > 0; }
    public boolean OpLt(RexxSet set, Rexx r) { return compare(r) < 0; }
    public boolean OpLtEq(RexxSet set, Rexx r) { return compare(r) <= 0; }

    /* ---- string built-ins ---- */

    private static String strip(String s) {
        int b = 0, e = s.length();
        while (b < e && s.charAt(b) == ' ') b++;
        while (e > b && s.charAt(e - 1) == ' ') e--;
        return s.substring(b, e);
    }

    private static char padchar(Rexx pad) { return pad.value.isEmpty() ? ' ' : pad.value.charAt(0); }

    private static String fill(char c, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(c);
        return b.toString();
    }

    public Rexx length() { return new Rexx(value.length()); }
    public Rexx strip() { return new Rexx(strip(value)); }

    public Rexx upper() {
        StringBuilder b = new StringBuilder(value);
        for (int i = 0; i < b.length(); i++) {
            char c = Character.toUpperCase(b.charAt(i));
            if (c < 256) b.setCharAt(i, c);
        }
        return new Rexx(b.toString());
    }

    public Rexx lower() {
        StringBuilder b = new StringBuilder(value);
        for (int i = 0; i < b.length(); i++) {
            char c = Character.toLowerCase(b.charAt(i));
            if (c < 256) b.setCharAt(i, c);
        }
        return new Rexx(b.toString());
    }

    public Rexx left(Rexx n) { return left(n, new Rexx(' ')); }
    public Rexx left(Rexx n, Rexx pad) {
        int len = n.toint();
        if (len <= value.length()) return new Rexx(value.substring(0, len));
        return new Rexx(value + fill(padchar(pad), len - value.length()));
    }

    public Rexx right(Rexx n) { return right(n, new Rexx(' ')); }
    public Rexx right(Rexx n, Rexx pad) {
        int len = n.toint();
        if (len <= value.length()) return new Rexx(value.substring(value.length() - len));
        return new Rexx(fill(padchar(pad), len - value.length()) + value);
    }

    public Rexx substr(Rexx start) {
        int s = start.toint() - 1;
        return new Rexx(s >= value.length() ? "" : value.substring(s));
    }

    public Rexx substr(Rexx start, Rexx len) {
        int s = start.toint() - 1;
        int n = len.toint();
        String rest = s >= value.length() ? "" : value.substring(s);
        return new Rexx(rest.length() >= n ? rest.substring(0, n) : rest + fill(' ', n - rest.length()));
    }

    /** start of the n-th blank-delimited word (1-based), or -1 */
    private int wordstart(int n) {
        int i = 0, w = 0;
        while (i < value.length()) {
            while (i < value.length() && value.charAt(i) == ' ') i++;
            if (i >= value.length()) break;
            if (++w == n) return i;
            while (i < value.length() && value.charAt(i) != ' ') i++;
        }
        return -1;
    }

    public Rexx words() {
        int w = 0;
        while (wordstart(w + 1) >= 0) w++;
        return new Rexx(w);
    }

    public Rexx subword(Rexx n, Rexx len) {
        int s = wordstart(n.toint());
        if (s < 0 || len.toint() <= 0) return new Rexx("");
        int e = s, count = len.toint();
        while (e < value.length() && count > 0) {
            while (e < value.length() && value.charAt(e) == ' ') e++;
            while (e < value.length() && value.charAt(e) != ' ') e++;
            count--;
        }
        return new Rexx(strip(value.substring(s, e)));
    }

    public Rexx pos(Rexx needle) {
        return new Rexx(needle.value.isEmpty() ? 0 : value.indexOf(needle.value) + 1);
    }

    public Rexx lastpos(Rexx needle) {
        return new Rexx(needle.value.isEmpty() ? 0 : value.lastIndexOf(needle.value) + 1);
    }

    public Rexx countstr(Rexx needle) {
        if (needle.value.isEmpty()) return new Rexx(0);
        int n = 0;
        for (int i = value.indexOf(needle.value); i >= 0; i = value.indexOf(needle.value, i + needle.value.length())) n++;
        return new Rexx(n);
    }

    public Rexx changestr(Rexx needle, Rexx newstr) {
        if (needle.value.isEmpty()) return new Rexx(value);
        return new Rexx(value.replace(needle.value, newstr.value));
    }

    /** each character of tablei becomes the one at the same place in tableo (a blank past its end) */
    public Rexx translate(Rexx tableo, Rexx tablei) {
        StringBuilder b = new StringBuilder(value);
        for (int i = 0; i < b.length(); i++) {
            int k = tablei.value.indexOf(b.charAt(i));
            if (k >= 0) b.setCharAt(i, k < tableo.value.length() ? tableo.value.charAt(k) : ' ');
        }
        return new Rexx(b.toString());
    }

    public Rexx reverse() { return new Rexx(new StringBuilder(value).reverse().toString()); }

    /* ---- conversions, characters 0-255 ---- */

    private static BigInteger unsigned(String chars) {
        BigInteger v = BigInteger.ZERO;
        for (int i = 0; i < chars.length(); i++) v = v.shiftLeft(8).or(BigInteger.valueOf(chars.charAt(i) & 0xFF));
        return v;
    }

    private static String chars(BigInteger v) {
        StringBuilder b = new StringBuilder();
        do {
            b.insert(0, (char) v.and(BigInteger.valueOf(0xFF)).intValue());
            v = v.shiftRight(8);
        } while (v.signum() > 0);
        return b.toString();
    }

    private BigInteger whole() { return num(value).toBigIntegerExact(); }

    public Rexx c2d() { return new Rexx(unsigned(value).toString()); }
    public Rexx d2c() { return new Rexx(chars(whole())); }
    public Rexx c2x() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < value.length(); i++) b.append(String.format("%02X", value.charAt(i) & 0xFF));
        return new Rexx(b.toString());
    }
    public Rexx x2c() {
        String h = value.replace(" ", "");
        if (h.isEmpty()) return new Rexx("");
        if (h.length() % 2 == 1) h = "0" + h;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < h.length(); i += 2) b.append((char) Integer.parseInt(h.substring(i, i + 2), 16));
        return new Rexx(b.toString());
    }
    public Rexx x2d() {
        String h = value.replace(" ", "");
        return new Rexx(h.isEmpty() ? "0" : new BigInteger(h, 16).toString());
    }
    public Rexx d2x(Rexx len) {
        String h = whole().toString(16).toUpperCase();
        int n = len.toint();
        return new Rexx(h.length() >= n ? h.substring(h.length() - n) : fill('0', n - h.length()) + h);
    }

    /* ---- indexed strings ---- */

    /** the node of index i; a new one takes this stem's own value as its leaf */
    public synchronized RexxNode getnode(Rexx i) {
        if (nodes == null) nodes = new HashMap<String, RexxNode>();
        RexxNode n = nodes.get(i.value);
        if (n == null) {
            n = new RexxNode(new Rexx(value));
            nodes.put(i.value, n);
        }
        return n;
    }
}
