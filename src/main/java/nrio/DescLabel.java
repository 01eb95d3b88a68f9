/*
 * A label of a form showing a text of its own, its custom property "text", not a field's value.
 * In property edit (mode 1) it asks for the text in an FCSChooser.
 */
package nrio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Label;

/**
 * a descriptive label for a form
 */
public class DescLabel extends Label implements MBIOComponent, FCSChooserCaller {
	private int mode = 2;
	private String fieldname = "";
	private boolean validator = false;

	public DescLabel() {
		super("Label");
	}

	public String getHelpText() {
		if (mode == 0)
			return "DescLabel shows a text of its own, to describe the form. Its custom property is the text.";
		return getText();
	}

	/** it shows no field's value */
	public Object getValue() {
		return null;
	}

	public void setValue(Object value) {
	}

	/** mode 1 asks for the text, and the mode stays as it was */
	public void setMode(int mode) {
		if (mode == 1)
			new FCSChooser(this, "customprops", null, false, null, false, null, getText(), 3, "DescLabel customization");
		else
			this.mode = mode;
	}

	public void setFCSValues(String id, Color fg, boolean fgInvisible, Color bg, boolean bgInvisible, Font font, String text, int type) {
		setText(text);
	}

	public int getMode() {
		return mode;
	}

	public String[][] getCustomProps() {
		return new String[][] {{"1", null}, {"text", getText()}};
	}

	public void setCustomProps(String[][] props) {
		for (int i = 1; props != null && i <= Integer.parseInt(props[0][0]); i++)
			if (props[i][0].equals("text"))
				setText(props[i][1].trim());
	}

	public String getFieldName() {
		return fieldname;
	}

	public void setFieldName(String name) {
		fieldname = name;
	}

	public void setFieldInfo(String[] info) {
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

	public int ValidateThis() {
		return 1;
	}

	public void setRecordValues(Object[] values) {
	}

	public void setLPInterface(LPInterface lp) {
	}

	public void shutDown(int code) {
	}
}
