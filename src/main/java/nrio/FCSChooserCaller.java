/*
 * The caller of an FCSChooser: it gets the colours, font and text chosen.
 */
package nrio;

import java.awt.Color;
import java.awt.Font;

public interface FCSChooserCaller {
	/** id's choice: foreground and its "invisible" flag, background and its flag, font, text and the chooser's type */
	public void setFCSValues(String id, Color fg, boolean fgInvisible, Color bg, boolean bgInvisible, Font font, String text, int type);
}
