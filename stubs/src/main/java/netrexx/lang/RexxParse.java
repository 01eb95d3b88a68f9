/*
 * Stand-in for the NetRexx runtime (netrexx.lang), written for this project from its callers.
 * Runs a compiled PARSE template, a char[] of opcodes:
 *   1                 the rest of the source
 *   2, n, c1..cn      up to the literal c1..cn, which is skipped (the rest when it is absent)
 *   4, n, d1..dn      the next d characters (d in n digits of base 65536)
 *   6, v              up to the value of variable v, used as a literal
 *   10, k, v1..vk     the piece just taken goes to variables v1..vk, word by word
 *   0                 end of template
 * Word by word: each variable but the last takes one blank-delimited word; the last takes what
 * remains after the blank that ended the word before it (a single variable takes the piece whole).
 */
package netrexx.lang;

public class RexxParse {
    public static void parse(Rexx source, char[] template, Rexx[] vars) {
        String s = source.toString();
        int cursor = 0;
        String piece = "";
        int t = 0;
        while (t < template.length && template[t] != 0) {
            char op = template[t++];
            if (op == 1) {
                piece = s.substring(cursor);
                cursor = s.length();
            } else if (op == 2 || op == 6) {
                String lit;
                if (op == 2) {
                    int n = template[t++];
                    lit = new String(template, t, n);
                    t += n;
                } else {
                    lit = vars[template[t++]].toString();
                }
                int k = lit.isEmpty() ? -1 : s.indexOf(lit, cursor);
                if (k < 0) {
                    piece = s.substring(cursor);
                    cursor = s.length();
                } else {
                    piece = s.substring(cursor, k);
                    cursor = k + lit.length();
                }
            } else if (op == 4) {
                int n = template[t++];
                int d = 0;
                for (int i = 0; i < n; i++) d = d * 65536 + template[t++];
                int end = Math.min(s.length(), cursor + d);
                piece = s.substring(cursor, end);
                cursor = end;
            } else if (op == 10) {
                int k = template[t++];
                assign(piece, template, t, k, vars);
                t += k;
            } else {
                throw new IllegalArgumentException("Unknown PARSE opcode " + (int) op);
            }
        }
    }

    private static void assign(String piece, char[] template, int at, int k, Rexx[] vars) {
        int i = 0;
        for (int v = 0; v < k; v++) {
            if (v == k - 1) {
                vars[template[at + v]] = new Rexx(piece.substring(Math.min(i, piece.length())));
                return;
            }
            while (i < piece.length() && piece.charAt(i) == ' ') i++;
            int e = i;
            while (e < piece.length() && piece.charAt(e) != ' ') e++;
            vars[template[at + v]] = new Rexx(piece.substring(i, e));
            i = e + 1;
        }
    }

    private RexxParse() {}
}
