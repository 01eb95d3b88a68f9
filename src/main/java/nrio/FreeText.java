/*
 * A one-line text field of a form: its value is its text. It has no custom properties.
 */
package nrio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.TextField;

/**
 * a one-line text field for a form
 */
public class FreeText extends TextField implements MBIOComponent {
	/**
	 * 0 gives the component's own help text, and 2 and 3 leave the text editable; the mode starts
	 * at 2, like the TextField's own editable default.
	 */
	private int mode = 2;
	/**
	 * stays empty until setFieldName or setFieldInfo names the field.
	 */
	private String fieldname = "";
	private boolean validator = false;

	public String getHelpText() {
		if (mode == 0)
			return "FreeText is a one-line text field. It has no customizable property.";
		return "Type the field's value here.";
	}

	public Object getValue() {
		return getText();
	}

	/**
	 * null is shown as an empty text, so getValue then gives "" rather than null.
	 */
	public void setValue(Object value) {
		setText(value == null ? "" : value.toString());
	}

	/**
	 * mode 1 is ignored, keeping both the mode and editability as they were; any other mode but 2
	 * or 3, such as 0, makes the text read-only.
	 */
	public void setMode(int mode) {
		if (mode == 1)
			return;
		this.mode = mode;
		setEditable(mode == 2 || mode == 3);
	}

	public int getMode() {
		return mode;
	}

	public String getFieldName() {
		return fieldname;
	}

	public void setFieldName(String name) {
		fieldname = name;
	}

	/**
	 * the name is taken from info[1], so info needs at least two entries; null keeps the name as
	 * it was.
	 */
	public void setFieldInfo(String[] info) {
		if (info != null)
			fieldname = info[1];
	}

	public void setFieldInfo(String[][] info) {
	}

	public void setDbInfo(String activeDB, boolean applet) {
	}

	public String[][] getCustomProps() {
		return null;
	}

	public void setCustomProps(String[][] props) {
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

	/**
	 * always 1, whatever the text holds.
	 */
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
