/*
 * Stand-in for the webrunner widget library's BorderPanelStyle, written for this project from its
 * callers: the styles a BorderPanel draws its border in.
 */
package com.ibm.webrunner.widget;

public class BorderPanelStyle {
    /** a border of the panel's colour */
    public static final int COLOR = 0;
    public static final int RAISED = 1;
    public static final int LOWERED = 2;
}
