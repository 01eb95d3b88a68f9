/*
 * A check box of a form: its value is Y when it is checked and N when it is not; a value
 * starting with Y, T or 1 checks it. It has no custom properties.
 */
package nrio;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;

/**
 * a check box for a form
 */
public class CBox extends Checkbox implements MBIOComponent {
	private int mode = 2;
	private String fieldname = "";
	private boolean validator = false;

	public String getHelpText() {
		if (mode == 0)
			return "CBox is a check box for yes/no fields. It has no customizable property.";
		return "Check it for yes, leave it unchecked for no.";
	}

	public Object getValue() {
		return getState() ? "Y" : "N";
	}

	public void setValue(Object value) {
		String v = value == null ? "" : value.toString().trim().toUpperCase();
		setState(v.startsWith("Y") || v.startsWith("T") || v.startsWith("1"));
	}

	public void setMode(int mode) {
		if (mode == 1)
			return;
		this.mode = mode;
		setEnabled(mode == 2 || mode == 3);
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
