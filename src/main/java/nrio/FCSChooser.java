/*
 * Chooses a foreground and a background colour (each may be "invisible"), a font and a text, and
 * answers the caller with setFCSValues on Ok, nothing on Cancel. It shows the parts whose
 * starting value is given; type 2 shows them all, type 3 always shows the text. A colour is
 * typed as red, green and blue, 0-255.
 */
package nrio;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

/**
 * chooses colours, font and text
 */
public class FCSChooser extends Frame {
	private static final ResourceBundle iRes = ResourceBundle.getBundle("nrio.GenRes");
	private static final String[] STYLES = {"plain", "bold", "italic", "bold italic"};

	final TextField fg = new TextField(11), bg = new TextField(11), size = new TextField(4), text = new TextField(30);
	final Checkbox fgInvisible = new Checkbox("invisible"), bgInvisible = new Checkbox("invisible");
	final Choice name = new Choice(), style = new Choice();

	public FCSChooser(FCSChooserCaller caller, String id, Color fgc, boolean fgInv, Color bgc, boolean bgInv, Font font, String txt, int type, String title) {
		super(title);
		setLayout(new GridLayout(0, 2));
		if (fgc != null || type == 2)
			row("Foreground (R G B)", fg, fgInvisible, fgc, fgInv);
		if (bgc != null || type == 2)
			row("Background (R G B)", bg, bgInvisible, bgc, bgInv);
		Font f = font == null ? new Font("Dialog", Font.PLAIN, 12) : font;
		if (font != null || type == 2) {
			for (String n : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames())
				name.add(n);
			name.select(f.getName());
			for (String s : STYLES)
				style.add(s);
			style.select(f.getStyle());
			size.setText(String.valueOf(f.getSize()));
			add(new Label("Font"));
			add(name);
			add(style);
			add(size);
		}
		if (txt != null || type == 2 || type == 3) {
			text.setText(txt == null ? "" : txt);
			add(new Label("Text"));
			add(text);
		}
		Button ok = new Button(iRes.getString("ok")), cancel = new Button(iRes.getString("cancel"));
		ok.addActionListener(e -> {
			dispose();
			caller.setFCSValues(id, color(fg, fgc), fgInvisible.getState(), color(bg, bgc), bgInvisible.getState(),
					name.getItemCount() == 0 ? font : new Font(name.getSelectedItem(), style.getSelectedIndex(), number(size.getText(), f.getSize())),
					text.getText(), type);
		});
		cancel.addActionListener(e -> dispose());
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		add(ok);
		add(cancel);
		pack();
		setVisible(true);
	}

	private void row(String label, TextField field, Checkbox invisible, Color c, boolean inv) {
		Color start = c == null ? Color.gray : c;
		field.setText(start.getRed() + " " + start.getGreen() + " " + start.getBlue());
		invisible.setState(inv);
		add(new Label(label));
		add(field);
		add(invisible);
		add(new Label(""));
	}

	/** the colour typed in field, or otherwise when it can't be read */
	private static Color color(TextField field, Color otherwise) {
		String[] w = field.getText().trim().split(" +");
		if (w.length != 3)
			return otherwise;
		return new Color(Math.max(0, Math.min(255, number(w[0], 0))), Math.max(0, Math.min(255, number(w[1], 0))), Math.max(0, Math.min(255, number(w[2], 0))));
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
