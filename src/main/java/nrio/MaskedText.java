/*
 * A one-line text field of a form that takes only what its mask, the custom property "mask",
 * allows: each character of the mask stands for one typed character, 9 a digit, A a letter, X
 * any character, and any other character itself; an empty mask allows anything. In property edit
 * (mode 1) it asks for the mask in an FCSChooser.
 */
package nrio;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * a masked text field for a form
 */
public class MaskedText extends FreeText implements FCSChooserCaller {
	private String mask = "";

	public MaskedText() {
		addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				char c = e.getKeyChar();
				String t = getText();
				if (!Character.isISOControl(c) && !fits(mask, t.substring(0, getSelectionStart()) + c + t.substring(getSelectionEnd())))
					e.consume();
			}
		});
	}

	/** whether text is what mask allows */
	static boolean fits(String mask, String text) {
		if (mask.isEmpty())
			return true;
		if (text.length() > mask.length())
			return false;
		for (int i = 0; i < text.length(); i++) {
			char m = mask.charAt(i), c = text.charAt(i);
			if (m == '9' ? !Character.isDigit(c) : m == 'A' ? !Character.isLetter(c) : m != 'X' && m != c)
				return false;
		}
		return true;
	}

	public String getHelpText() {
		if (getMode() == 0)
			return "MaskedText is a text field that takes only what its mask allows: 9 a digit, A a letter, X anything, other characters themselves. Its custom property is the mask.";
		return "Type the value as the mask " + mask + " allows.";
	}

	/** mode 1 asks for the mask, and the mode stays as it was */
	public void setMode(int mode) {
		if (mode == 1)
			new FCSChooser(this, "customprops", null, false, null, false, null, mask, 3, "MaskedText customization");
		super.setMode(mode);
	}

	public void setFCSValues(String id, Color fg, boolean fgInvisible, Color bg, boolean bgInvisible, Font font, String text, int type) {
		mask = text.trim();
	}

	public String[][] getCustomProps() {
		return new String[][] {{"1", null}, {"mask", mask}};
	}

	public void setCustomProps(String[][] props) {
		for (int i = 1; props != null && i <= Integer.parseInt(props[0][0]); i++)
			if (props[i][0].equals("mask"))
				mask = props[i][1].trim();
	}

	/** 1 when the text is what the mask allows */
	public int ValidateThis() {
		return fits(mask, getText()) ? 1 : 0;
	}
}
