/*
 * Stand-in for the webrunner widget library's BorderPanel, written for this project from its
 * callers: a panel that draws a raised, lowered or coloured border of a given thickness, with a
 * gap inside it; its insets are the thickness and the gap.
 */
package com.ibm.webrunner.widget;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

public class BorderPanel extends Panel {
    private int style = BorderPanelStyle.RAISED;
    private int thickness = 2;
    private int gap = 0;
    private Color color = Color.gray;

    public BorderPanel() {
    }

    /** a border of colour c, t pixels thick */
    public BorderPanel(Color c, int t) {
        style = BorderPanelStyle.COLOR;
        color = c;
        thickness = t;
    }

    public void setColor(Color c) {
        color = c;
        repaint();
    }

    public void setGap(int g) {
        gap = g;
        invalidate();
    }

    public void setStyle(int s) {
        style = s;
        repaint();
    }

    public void setThickness(int t) {
        thickness = t;
        invalidate();
    }

    public Insets getInsets() {
        int n = thickness + gap;
        return new Insets(n, n, n, n);
    }

    public void paint(Graphics g) {
        int w = getSize().width, h = getSize().height;
        Color back = getBackground() == null ? Color.lightGray : getBackground();
        for (int i = 0; i < thickness; i++) {
            if (style == BorderPanelStyle.COLOR) {
                g.setColor(color);
                g.drawRect(i, i, w - 1 - 2 * i, h - 1 - 2 * i);
            } else {
                g.setColor(back);
                g.draw3DRect(i, i, w - 1 - 2 * i, h - 1 - 2 * i, style == BorderPanelStyle.RAISED);
            }
        }
        super.paint(g);
    }
}
