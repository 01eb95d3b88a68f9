/*
 * Stand-in for the NetRexx runtime (netrexx.lang), written for this project from its callers.
 * Say writes its argument and a newline on standard output.
 */
package netrexx.lang;

public class RexxIO {
    public static void Say(Object x) {
        System.out.println(x == null ? "" : x.toString());
    }

    public static void Say(Rexx x) {
        Say((Object) x);
    }

    public static void Say(String x) {
        Say((Object) x);
    }

    private RexxIO() {}
}
