/*
 * A one-line text field of a form that takes only what its mask, the custom property "mask",
 * allows: each character of the mask stands for one typed character, 9 a digit, A a letter, X
 * any character, and any other character itself; an empty mask allows anything. In property edit
 * (mode 1) it asks for the mask in an FCSChooser.
 */
package nrio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.TextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * a masked text field for a form
 */
public class MaskedText extends TextField implements MBIOComponent, FCSChooserCaller {
	private int mode = 2;
	private int oldmode = 2;
	private String fieldname = "";
	private boolean validator = false;
	private String mask = "";

	public MaskedText() {
		addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				char c = e.getKeyChar();
				String t = getText();
				int at = getSelectionStart();
				if (!Character.isISOControl(c) && !fits(mask, t.substring(0, at) + c + t.substring(getSelectionEnd())))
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
		if (mode == 0)
			return "MaskedText is a text field that takes only what its mask allows: 9 a digit, A a letter, X anything, other characters themselves. Its custom property is the mask.";
		return "Type the value as the mask " + mask + " allows.";
	}

	public Object getValue() {
		return getText();
	}

	public void setValue(Object value) {
		setText(value == null ? "" : value.toString());
	}

	public void setMode(int mode) {
		if (mode == 1) {
			oldmode = this.mode;
			new FCSChooser(this, "customprops", null, false, null, false, null, mask, 3, "MaskedText customization");
		} else
			setEditable(mode == 2 || mode == 3);
		this.mode = mode;
	}

	public void setFCSValues(String id, Color fg, boolean fgInvisible, Color bg, boolean bgInvisible, Font font, String text, int type) {
		mask = text.trim();
		mode = oldmode;
	}

	public int getMode() {
		return mode;
	}

	public String[][] getCustomProps() {
		return new String[][] {{"1", null}, {"mask", mask}};
	}

	public void setCustomProps(String[][] props) {
		for (int i = 1; props != null && i <= Integer.parseInt(props[0][0]); i++)
			if (props[i][0].equals("mask"))
				mask = props[i][1].trim();
	}

	public String getFieldName() {
		return fieldname;
	}

	public void setFieldName(String name) {
		fieldname = name;
	}

	public void setFieldInfo(String[] info) {
		if (info != null)
			fieldname = info[1];
	}

	public void setFieldInfo(String[][] info) {
	}

	public void setDbInfo(String activeDB, boolean applet) {
	}

	public void setParentBackground(Color c) {
		setBackground(c);
	}

	public void setParentForeground(Color c) {
		setForeground(c);
	}

	public void setParentFont(Font f) {
		setFont(f);
	}

	public Dimension getPreferredSize(Dimension original) {
		return original;
	}

	public Image getIcon(int type, boolean flag) {
		return null;
	}

	public boolean isValidator() {
		return validator;
	}

	public void setValidator(boolean validator) {
		this.validator = validator;
	}

	/** 1 when the text is what the mask allows */
	public int ValidateThis() {
		return fits(mask, getText()) ? 1 : 0;
	}

	public void setRecordValues(Object[] values) {
	}

	public void setLPInterface(LPInterface lp) {
	}

	public void shutDown(int code) {
	}
}
