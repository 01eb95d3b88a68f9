/*
 * Stand-in for the NetRexx runtime (netrexx.lang), written for this project from its callers.
 * One node of an indexed string (a Rexx stem): Rexx.getnode gives it, and callers read and
 * assign its leaf.
 */
package netrexx.lang;

public class RexxNode {
    public Rexx leaf;

    RexxNode(Rexx leaf) {
        this.leaf = leaf;
    }
}
