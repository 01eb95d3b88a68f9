/*
 * A choice of a form among fixed items, its custom property "init" (the items separated by ';',
 * like StaticList's): its value is the item chosen. In property edit (mode 1) it asks for the
 * items in an FCSChooser.
 */
package nrio;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;

/**
 * a choice among fixed items for a form
 */
public class StaticChoice extends Choice implements MBIOComponent, FCSChooserCaller {
	private int mode = 2;
	private String fieldname = "";
	private boolean validator = false;
	private String items = "";

	public String getHelpText() {
		if (mode == 0)
			return "StaticChoice lets the user choose among fixed items. Its custom property is the list of items, separated by ';'.";
		return "Choose one of the items.";
	}

	public Object getValue() {
		return getSelectedItem();
	}

	/** selects the item value, or none when it isn't there */
	public void setValue(Object value) {
		String v = value == null ? "" : value.toString().trim();
		for (int i = 0; i < getItemCount(); i++)
			if (getItem(i).equals(v))
				select(i);
	}

	private void setItems(String s) {
		items = s.trim();
		removeAll();
		for (String item : items.split(";"))
			if (!item.trim().isEmpty())
				add(item.trim());
	}

	/** mode 1 asks for the items, and the mode stays as it was */
	public void setMode(int mode) {
		if (mode == 1)
			new FCSChooser(this, "customprops", null, false, null, false, null, items, 3, "StaticChoice customization");
		else {
			setEnabled(mode == 2 || mode == 3);
			this.mode = mode;
		}
	}

	public void setFCSValues(String id, Color fg, boolean fgInvisible, Color bg, boolean bgInvisible, Font font, String text, int type) {
		setItems(text);
	}

	public int getMode() {
		return mode;
	}

	public String[][] getCustomProps() {
		return new String[][] {{"1", null}, {"init", items}};
	}

	public void setCustomProps(String[][] props) {
		for (int i = 1; props != null && i <= Integer.parseInt(props[0][0]); i++)
			if (props[i][0].equals("init"))
				setItems(props[i][1]);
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
