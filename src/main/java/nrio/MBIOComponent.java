/*
 * A component of a form: an AWT component with a public no-argument constructor that MBIOPanel
 * creates by class name, places, binds to a database field and reads and writes as a String.
 * Modes: 0 layout edit, 1 property edit, 2 data edit, 3 data input, 4 view.
 */
package nrio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;

/**
 * a component of an MBIOPanel
 */
public interface MBIOComponent {
	public String getHelpText();
	public Image getIcon(int kind, boolean color);
	public int getMode();
	public void setMode(int mode);

	/** the field the component shows, by name */
	public String getFieldName();
	public void setFieldName(String name);
	/** the field's row of the database structure (length, name, index type) */
	public void setFieldInfo(String[] info);
	/** the whole structure, for a validator */
	public void setFieldInfo(String[][] info);
	public void setDbInfo(String activeDB, boolean applet);

	public Object getValue();
	public void setValue(Object value);
	/** the record being shown or entered, laid out like the structure */
	public void setRecordValues(Object[] values);
	public boolean isValidator();
	public void setValidator(boolean validator);
	/** for a validator: 1 the record is valid, 2, 4 or another value when it is not */
	public int ValidateThis();

	/** [0][0] the number of properties, then name and value of each */
	public String[][] getCustomProps();
	public void setCustomProps(String[][] props);
	public Dimension getPreferredSize(Dimension d);
	public void setParentBackground(Color c);
	public void setParentForeground(Color c);
	public void setParentFont(Font f);
	public void setLPInterface(LPInterface lp);
	public void shutDown(int flag);

	/* what java.awt.Component gives */
	public Point getLocation();
	public void setLocation(Point p);
	public Dimension getSize();
	public void setSize(Dimension d);
	public void requestFocus();
}
