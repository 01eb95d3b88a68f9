/*
 * Lets the user choose one or several items of a list and answers the caller with
 * setOrderingDialogResult(id, chosen): the items chosen, in list order, on Ok; none on Cancel
 * or when the window is closed. The answer is never null.
 */
package nrio;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

/**
 * chooses items of a list
 */
public class SelectingDialog extends Dialog {
	private static final ResourceBundle iRes = ResourceBundle.getBundle("nrio.GenRes");

	private final String id;
	private final OrderingDialogCaller caller;
	final List list;

	public SelectingDialog(String id, OrderingDialogCaller caller, String[] items, String[] preselected, boolean multiple, String title, Frame owner) {
		super(owner, title, false);
		this.id = id;
		this.caller = caller;
		list = new List(10, multiple);
		for (int i = 0; items != null && i < items.length; i++) {
			list.add(items[i]);
			for (int k = 0; preselected != null && k < preselected.length; k++)
				if (items[i].equals(preselected[k]))
					list.select(i);
		}
		Button ok = new Button(iRes.getString("ok")), cancel = new Button(iRes.getString("cancel"));
		ok.addActionListener(e -> answer(list.getSelectedItems()));
		cancel.addActionListener(e -> answer(new String[0]));
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				answer(new String[0]);
			}
		});
		setLayout(new BorderLayout());
		add(list, BorderLayout.CENTER);
		Panel buttons = new Panel(new FlowLayout());
		buttons.add(ok);
		buttons.add(cancel);
		add(buttons, BorderLayout.SOUTH);
		pack();
		setVisible(true);
	}

	private void answer(String[] chosen) {
		dispose();
		caller.setOrderingDialogResult(id, chosen);
	}
}
