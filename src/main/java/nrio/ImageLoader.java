/*
 * An image of a form: its value is the name of an image file, shown scaled to fit. A relative
 * name is taken against the database's folder (setDbInfo), or, in the applet, against the
 * server's host on http. It has no custom properties.
 */
package nrio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * an image named by a field, for a form
 */
public class ImageLoader extends IBCanvas implements MBIOComponent {
	private int mode = 2;
	private String fieldname = "";
	private boolean validator = false;
	private String value = "";
	private String base = "";
	private boolean applet = false;

	public ImageLoader() {
		super(null);
	}

	public String getHelpText() {
		if (mode == 0)
			return "ImageLoader shows the image whose file name is the field's value, relative to the database's folder. It has no customizable property.";
		return value;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object v) {
		value = v == null ? "" : v.toString().trim();
		Image image = null;
		if (!value.isEmpty()) {
			if (applet) {
				try {
					image = Toolkit.getDefaultToolkit().getImage(new URL(new URL("http://" + base.split(":")[0] + "/"), value));
				} catch (MalformedURLException e) {
				}
			} else {
				File f = new File(value);
				if (!f.isAbsolute())
					f = new File(new File(base).getAbsoluteFile().getParentFile(), value);
				image = Toolkit.getDefaultToolkit().getImage(f.getPath());
			}
		}
		if (image != null) {
			MediaTracker mt = new MediaTracker(this);
			mt.addImage(image, 0);
			try {
				mt.waitForAll();
			} catch (InterruptedException e) {
			}
			if (mt.isErrorAny())
				image = null;
		}
		setBgImage(image);
	}

	/** the database (a path, or host:port in the applet) the names are relative to */
	public void setDbInfo(String activeDB, boolean applet) {
		base = activeDB == null ? "" : activeDB;
		this.applet = applet;
	}

	public void setMode(int mode) {
		if (mode == 1)
			return;
		this.mode = mode;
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
