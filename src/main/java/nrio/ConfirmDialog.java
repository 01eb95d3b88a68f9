/*
 * A message with an icon and buttons that shows itself and answers its caller with
 * setConfirmDialogResult(id, value). Types: 0 Yes/No/Cancel (0, 1, 2), 1 Yes/No (0, 1), 3 one Ok
 * button (0), 4 a tip with Ok (0), "This tip off" (4) and "All tips off" (5). Closing the window
 * answers as its last button. Long messages are wrapped; button texts come from GenRes.
 */
package nrio;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.ResourceBundle;

/**
 * asks the user and hands the answer to the caller
 */
public class ConfirmDialog extends Dialog implements ActionListener {
	private static final ResourceBundle iRes = ResourceBundle.getBundle("nrio.GenRes");
	private static final int WRAP = 60;

	private final String id;
	private final ConfirmDialogCaller caller;
	private final int[] values;
	private final Button[] buttons;

	public ConfirmDialog(String id, ConfirmDialogCaller caller, int type, String title, String message, String icon, Frame owner, Object unused) {
		super(owner, title, false);
		this.id = id;
		this.caller = caller;
		String[] keys;
		if (type == 0) {
			keys = new String[] {"yes", "no", "cancel"};
			values = new int[] {0, 1, 2};
		} else if (type == 1) {
			keys = new String[] {"yes", "no"};
			values = new int[] {0, 1};
		} else if (type == 4) {
			keys = new String[] {"ok", "thisoff", "alloff"};
			values = new int[] {0, 4, 5};
		} else {
			keys = new String[] {"ok"};
			values = new int[] {0};
		}
		setLayout(new BorderLayout(10, 10));
		URL image = icon == null ? null : ClassLoader.getSystemResource(icon);
		if (image != null)
			add(new IBCanvas(Toolkit.getDefaultToolkit().getImage(image)), BorderLayout.WEST);
		Panel text = new Panel(new GridLayout(0, 1));
		for (String line : wrap(message == null ? "" : message))
			text.add(new Label(line));
		add(text, BorderLayout.CENTER);
		Panel row = new Panel(new FlowLayout(FlowLayout.CENTER));
		buttons = new Button[keys.length];
		for (int i = 0; i < keys.length; i++) {
			buttons[i] = new Button(iRes.getString(keys[i]));
			buttons[i].addActionListener(this);
			row.add(buttons[i]);
		}
		add(row, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				answer(values[values.length - 1]);
			}
		});
		pack();
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - getWidth() / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2 - getHeight() / 2);
		setVisible(true);
	}

	/** the message in lines of at most WRAP characters, broken at blanks where there are some */
	static java.util.List<String> wrap(String message) {
		java.util.List<String> lines = new java.util.ArrayList<String>();
		for (String paragraph : message.split("\n")) {
			String rest = paragraph;
			while (rest.length() > WRAP) {
				int cut = rest.lastIndexOf(' ', WRAP);
				if (cut <= 0)
					cut = WRAP;
				lines.add(rest.substring(0, cut));
				rest = rest.substring(cut).trim();
			}
			lines.add(rest);
		}
		return lines;
	}

	public void actionPerformed(ActionEvent e) {
		for (int i = 0; i < buttons.length; i++)
			if (e.getSource() == buttons[i])
				answer(values[i]);
	}

	private void answer(int value) {
		dispose();
		if (caller != null)
			caller.setConfirmDialogResult(id, value);
	}
}
