/*
 * Shows a small yellow window at a given screen position with one line of black message text. The
 * constructor sizes it to the text, and paint draws at the baseline offset computed there.
 */
package nrio;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;

import netrexx.lang.Rexx;

public class Wintip extends Window {
    private FontMetrics fm;
    private netrexx.lang.Rexx mesg = null;
    private int yoff;
    
    private static final String SOURCE_FILE = "Wintip.nrx";

    public static void main(String argv[]) {
        int x = 10;
        int y = 10;
        Frame junk = new Frame("foo");
        Wintip tip = new Wintip(junk, Rexx.toRexx("Test message"), x, y);
    }

    public Wintip(Frame parent, Rexx mesg, int x, int y) {
        super(parent);
        this.mesg = mesg;
        setBackground(Color.yellow);
        setForeground(Color.black);
        setVisible(true);
        // getGraphics can return null until the window is displayable, so setVisible has to run
        // before it.
        java.awt.Graphics g = getGraphics();
        fm = g.getFontMetrics();
        g.dispose();
        yoff = fm.getLeading() + fm.getMaxAscent();
        // Adds 10 pixels to the text width, giving the 5-pixel left inset used in paint and an
        // equal margin on the right.
        setBounds(x, y,
                  fm.stringWidth(Rexx.toString(mesg)) + 10,
                  fm.getLeading() + fm.getMaxAscent() +
                  fm.getMaxDescent());
        repaint();
    }

    public void paint(Graphics g) {
        super.paint(g);
        if(mesg != null)
            g.drawString(Rexx.toString(mesg), 5, yoff);
    }
}
