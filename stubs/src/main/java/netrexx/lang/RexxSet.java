/*
 * Stand-in for the NetRexx runtime (netrexx.lang), written for this project from its callers.
 * RexxSet is the type of the first argument of every Rexx.OpXxx call; the project always passes
 * null there, so it carries nothing.
 */
package netrexx.lang;

public class RexxSet {
}
