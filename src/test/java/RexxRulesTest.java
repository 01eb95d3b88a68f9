import static org.junit.Assert.*;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;
import org.junit.Test;

/** The NetRexx rules the project's code rests on. */
public class RexxRulesTest {
    private static Rexx r(String s) { return Rexx.toRexx(s); }

    @Test
    public void arithmeticGivesRexxNumbers() {
        assertEquals("7", r("3").OpAdd(null, r("4")).toString());
        assertEquals("2.5", r("1.5").OpAdd(null, r("1")).toString());
        assertEquals("-1", r("3").OpSub(null, r("4")).toString());
        assertEquals("12", r("3").OpMult(null, r("4")).toString());
        assertEquals("3", r("7").OpDivI(null, r("2")).toString());
        assertEquals("1", r("7").OpRem(null, r("2")).toString());
        assertEquals("5", r(" +5 ").OpPlus(null).toString());
        assertEquals(12, r(" 12 ").toint());
        try {
            r("abc").OpAdd(null, r("1"));
            fail();
        } catch (NumberFormatException e) {
        }
        try {
            r("2").toboolean();
            fail();
        } catch (NumberFormatException e) {
        }
    }

    @Test
    public void comparisons() {
        assertTrue(r("10").OpGt(null, r("9")));          // numeric
        assertTrue(r("ready:").OpEq(null, r(" READY: "))); // blanks and case ignored
        assertFalse(r("ready:").OpEqS(null, r("READY:")));
        assertTrue(r("1.0").OpEq(null, r("1")));
        assertTrue(r("abc").OpLt(null, r("abd")));
        assertTrue(r("b").OpLtEq(null, r("B")));
        assertTrue(r("").OpNotEq(null, r("0")));
    }

    @Test
    public void stringBuiltins() {
        assertEquals("ab   ", r("ab").left(r("5")).toString());
        assertEquals("00ab", r("ab").right(r("4"), r("0")).toString());
        assertEquals("bc ", r("abc").substr(r("2"), r("3")).toString());
        assertEquals("c", r("abc").substr(r("3")).toString());
        assertEquals("b  c", r(" a b  c d ").subword(r("2"), r("2")).toString());
        assertEquals("4", r(" a b  c d ").words().toString());
        assertEquals("4", r("a|b|c").lastpos(r("|")).toString());
        assertEquals("0", r("abc").pos(r("x")).toString());
        assertEquals("2", r("a||b||").countstr(r("||")).toString());
        assertEquals("a-b-c", r("a|b|c").changestr(r("|"), r("-")).toString());
        assertEquals("a b_c", r("a_b|c").translate(r(" _"), r("_|")).toString());
        assertEquals("cba", r("abc").reverse().toString());
        assertEquals("x", r("  x ").strip().toString());
    }

    @Test
    public void conversionsAreByteExact() {
        String all = "\u0000\u0001\u007f\u0080\u00ff";
        assertEquals("00017F80FF", r(all).c2x().toString());
        assertEquals(all, r("00017F80FF").x2c().toString());
        assertEquals("65535", r("\u00ff\u00ff").c2d().toString());
        assertEquals("\u0001\u0000", r("256").d2c().toString());
        assertEquals("255", r("FF").x2d().toString());
        assertEquals("00FF", r("255").d2x(r("4")).toString());
        assertEquals('0', r("48").d2c().tochar());
    }

    @Test
    public void newNodesTakeTheStemValue() {
        Rexx stem = r("");
        assertEquals("", stem.getnode(new Rexx(3)).leaf.toString());
        stem.getnode(new Rexx(1)).leaf = r("one");
        assertEquals("one", stem.getnode(r("1")).leaf.toString());
    }

    @Test
    public void parseTemplates() {
        Rexx[] v = new Rexx[3];
        // literal patterns: dd-mm-yyyy into three pieces (GUIDate)
        RexxParse.parse(r("01-02-2003"), new char[]{2, 1, '-', 10, 1, 0, 2, 1, '-', 10, 1, 1, 1, 10, 1, 2, 0}, v);
        assertArrayEquals(new String[]{"01", "02", "2003"}, strings(v));
        // words: the last variable keeps the rest (RXDBServer request)
        RexxParse.parse(r("loadrec 1  all"), new char[]{1, 10, 2, 0, 1, 0}, v);
        assertEquals("loadrec", v[0].toString());
        assertEquals("1  all", v[1].toString());
        // a literal that is absent leaves the rest to the first part and "" to the next
        RexxParse.parse(r("a b"), new char[]{2, 2, '|', '|', 10, 1, 0, 1, 10, 1, 1, 0}, v);
        assertEquals("a b", v[0].toString());
        assertEquals("", v[1].toString());
        // a variable pattern (CSV) and a relative position (hex pairs)
        v[1] = r(";");
        RexxParse.parse(r("x;y;z"), new char[]{6, 1, 10, 1, 0, 1, 10, 1, 2, 0}, v);
        assertEquals("x", v[0].toString());
        assertEquals("y;z", v[2].toString());
        RexxParse.parse(r("4142"), new char[]{4, 1, 2, 10, 1, 0, 1, 10, 1, 1, 0}, v);
        assertEquals("41", v[0].toString());
        assertEquals("42", v[1].toString());
    }

    private static String[] strings(Rexx[] v) {
        String[] s = new String[v.length];
        for (int i = 0; i < v.length; i++) s[i] = v[i].toString();
        return s;
    }
}
