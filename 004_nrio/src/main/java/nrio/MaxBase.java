/*
 * The main window: a database, local (RXDbase) or on a server (RXDBClient), shown in a line view,
 * fifty records at a time or all, with a toolbar and menus to move through the records, refresh
 * them and delete them. Started on its own (main) or by the applet (MaxBase(MBAParam, URL)).
 */
package nrio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import netrexx.lang.Rexx;

/**
 * MaxBase's main window
 */
public class MaxBase extends Frame implements ActionListener, ConfirmDialogCaller {
	static ResourceBundle iRes = ResourceBundle.getBundle("nrio.MBIRes", Locale.getDefault());
	private static final Rexx READY = Rexx.toRexx("READY:");
	private static final Rexx ALL = Rexx.toRexx("ALL");
	private static final int PAGE = 50;

	RXDBInterface db;
	private String dbName = "";
	private boolean applet = false;
	boolean exitOnClose = false;
	Rexx[][] info;
	/** the records in the list: [field][line+1], row fc+2 their record numbers */
	Rexx[][] shown;
	int start = 1;
	boolean show50 = true;
	Rexx filter = Rexx.toRexx("");
	int[] order = {0};
	/** the numbers of the fields listed; null: all */
	private int[] listed;
	private boolean canDelete = true;
	List list = new List(20, true);
	private prMBProp props = new prMBProp();
	private Panel toolbar = new Panel(new FlowLayout(FlowLayout.LEFT));

	/** opens the window on the local database named, or on none */
	public static void main(String[] args) {
		MaxBase mb = new MaxBase();
		mb.exitOnClose = true;
		if (args.length > 0)
			mb.open(args[0]);
	}

	public MaxBase() {
		super("MaxBase");
		build(null);
	}

	/** the applet's way in: the server, filter, order, fields and colours of par, the toolbar images from url */
	public MaxBase(MBAParam par, URL url) {
		super("MaxBase");
		applet = true;
		props.imwbgd = rgb(par.frameback, props.imwbgd);
		props.imwfgd = rgb(par.framefore, props.imwfgd);
		props.ibubgd = rgb(par.buttonback, props.ibubgd);
		props.ibufgd = rgb(par.buttonfore, props.ibufgd);
		props.ilibgd = rgb(par.listback, props.ilibgd);
		props.ilifgd = rgb(par.listfore, props.ilifgd);
		if (par.addmodidel != null)
			canDelete = par.addmodidel.strip().length().OpLt(null, new Rexx(3)) || par.addmodidel.strip().substr(new Rexx(3), new Rexx(1)).upper().OpEq(null, new Rexx('Y'));
		if (par.shown != null && par.shown.strip().length().OpGt(null, new Rexx(0)))
			listed = numbers(par.shown);
		if (par.index != null && par.index.strip().length().OpGt(null, new Rexx(0))) {
			int[] o = numbers(par.index);
			order = new int[o.length + 1];
			order[0] = o.length;
			System.arraycopy(o, 0, order, 1, o.length);
		}
		if (par.filter != null)
			filter = par.filter;
		build(url);
		connectToHost(par.host == null ? Rexx.toRexx("localhost") : par.host, par.port == null ? new Rexx(RXDBServer.DEFAULT_PORT) : par.port, par.password == null ? Rexx.toRexx("") : par.password);
	}

	private static int[] rgb(Rexx value, int[] otherwise) {
		int[] n = value == null ? null : numbers(value);
		return n != null && n.length == 3 ? n : otherwise;
	}

	private static int[] numbers(Rexx value) {
		String[] w = value.toString().trim().split("[ ,]+");
		int[] n = new int[w.length];
		try {
			for (int i = 0; i < w.length; i++)
				n[i] = Integer.parseInt(w[i]);
		} catch (NumberFormatException e) {
			return null;
		}
		return n;
	}

	/* ---- the window ---- */

	private void build(URL context) {
		setLayout(new BorderLayout());
		setBackground(new Color(props.imwbgd[0], props.imwbgd[1], props.imwbgd[2]));
		setForeground(new Color(props.imwfgd[0], props.imwfgd[1], props.imwfgd[2]));
		setFont(new Font(Rexx.toString(props.rmwfty), props.imwfst, props.imwfsi));
		button("ibbottom", "nrio/first.gif", context, false);
		button("ibprev", "nrio/prev.gif", context, true);
		button("ibnext", "nrio/next.gif", context, true);
		button("ibtop", "nrio/last.gif", context, false);
		button("ibppage", "nrio/ppage.gif", context, false);
		button("ibnpage", "nrio/npage.gif", context, false);
		button("ibdel", "nrio/delete.gif", context, false);
		add(toolbar, BorderLayout.NORTH);
		list.setBackground(new Color(props.ilibgd[0], props.ilibgd[1], props.ilibgd[2]));
		list.setForeground(new Color(props.ilifgd[0], props.ilifgd[1], props.ilifgd[2]));
		list.setFont(new Font("Monospaced", props.ilifst, props.ilifsi));
		add(list, BorderLayout.CENTER);

		MenuBar bar = new MenuBar();
		Menu m = menu(bar, "mnfile");
		item(m, "mnopen");
		item(m, "mnlogin");
		item(m, "mnlogout");
		item(m, "mnexit");
		m = menu(bar, "mnedit");
		item(m, "mndelete");
		item(m, "mnselall");
		item(m, "mndesall");
		m = menu(bar, "mnview");
		item(m, "mnrefresh");
		item(m, "mnfirstrecord");
		item(m, "mnprevrecord");
		item(m, "mnnextrecord");
		item(m, "mnlastrecord");
		item(m, "mnprevpage");
		item(m, "mnnextpage");
		m = menu(bar, "mnoptions");
		item(m, "mnshow50");
		item(m, "mnshowall");
		setMenuBar(bar);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});
		setSize(700, 450);
		setVisible(true);
	}

	private void button(String key, String image, URL context, boolean repeat) {
		ImageButton b = new ImageButton(image, iRes.getString(key), context, repeat);
		b.setName(key);
		b.setBackground(new Color(props.ibubgd[0], props.ibubgd[1], props.ibubgd[2]));
		b.setForeground(new Color(props.ibufgd[0], props.ibufgd[1], props.ibufgd[2]));
		b.addActionListener(this);
		toolbar.add(b);
	}

	private Menu menu(MenuBar bar, String key) {
		Menu m = new Menu(iRes.getString(key));
		bar.add(m);
		return m;
	}

	MenuItem item(Menu m, String key) {
		MenuItem i = new MenuItem(iRes.getString(key));
		i.setActionCommand(key);
		i.addActionListener(this);
		m.add(i);
		return i;
	}

	public void actionPerformed(ActionEvent e) {
		command(e.getSource() instanceof ImageButton ? ((Component) e.getSource()).getName() : e.getActionCommand());
	}

	/** does what the menu item or toolbar button key stands for */
	void command(String key) {
		int last = list.getItemCount() - 1;
		int at = list.getSelectedIndexes().length > 0 ? list.getSelectedIndexes()[0] : -1;
		switch (key) {
		case "mnopen":
			FileDialog fd = new FileDialog(this, iRes.getString("txchoosedb"), FileDialog.LOAD);
			fd.setFile("*.dt2");
			fd.setVisible(true);
			if (fd.getFile() != null)
				open(new File(fd.getDirectory(), fd.getFile()).getPath());
			break;
		case "mnlogin":
			new RCDialog(this, Rexx.toRexx(""), Rexx.toRexx(""));
			break;
		case "mnlogout":
			use(null, "");
			break;
		case "mnexit":
			exit();
			break;
		case "mnrefresh":
			load();
			break;
		case "ibbottom":
		case "mnfirstrecord":
			select(0);
			break;
		case "ibtop":
		case "mnlastrecord":
			select(last);
			break;
		case "ibprev":
		case "mnprevrecord":
			select(Math.max(0, at - 1));
			break;
		case "ibnext":
		case "mnnextrecord":
			select(Math.min(last, at + 1));
			break;
		case "ibppage":
		case "mnprevpage":
			if (show50 && start > 1) {
				start = Math.max(1, start - PAGE);
				load();
			}
			break;
		case "ibnpage":
		case "mnnextpage":
			if (show50 && db != null && start + PAGE <= db.isrecordpresent(filter)[0]) {
				start = start + PAGE;
				load();
			}
			break;
		case "mnshow50":
		case "mnshowall":
			show50 = key.equals("mnshow50");
			start = 1;
			load();
			break;
		case "ibdel":
		case "mndelete":
			delete();
			break;
		case "mnselall":
		case "mndesall":
			for (int i = 0; i <= last; i++)
				if (key.equals("mnselall"))
					list.select(i);
				else
					list.deselect(i);
			break;
		}
	}

	private void select(int i) {
		for (int s : list.getSelectedIndexes())
			list.deselect(s);
		if (i >= 0 && i < list.getItemCount()) {
			list.select(i);
			list.makeVisible(i);
		}
	}

	private void exit() {
		use(null, "");
		dispose();
		if (exitOnClose)
			System.exit(0);
	}

	/* ---- the database ---- */

	/** opens a local database */
	public void open(String name) {
		RXDbase d = new RXDbase();
		if (d.connect(Rexx.toRexx(name)).OpEqS(null, READY))
			use(d, name);
		else
			tell("txdbcorrupt", name);
	}

	/** connects to a server through RXDBClient; a failure is told */
	public void connectToHost(Rexx host, Rexx port, Rexx password) {
		RXDBClient c = new RXDBClient();
		Rexx answer;
		try {
			answer = c.connect(host, port.toint(), password);
		} catch (NumberFormatException e) {
			answer = Rexx.toRexx("ERROR:" + port);
		}
		if (answer.OpEqS(null, READY))
			use(c, host + ":" + port);
		else
			tell("txerconhost", iRes.getString("txconnabort") + " (" + answer + ")");
	}

	/** shows database d (null: none) */
	void use(RXDBInterface d, String name) {
		if (db != null)
			db.disconnect();
		db = d;
		dbName = name;
		info = d == null ? null : d.getdbinfo();
		start = 1;
		load();
	}

	/** loads the page of records that the filter, order and start give, and lists it */
	void load() {
		list.removeAll();
		if (db == null) {
			shown = null;
			setTitle("MaxBase");
			return;
		}
		shown = db.loadrecwithfilter(order, show50 ? new Rexx(PAGE) : ALL, new Rexx(start), false, filter);
		int fc = info[0][0].toint();
		int n = shown[0][0].toint();
		for (int k = 1; k <= n; k++) {
			StringBuilder line = new StringBuilder();
			for (int i = 1; i <= fc; i++)
				if (isListed(i))
					line.append(line.length() > 0 ? " " : "").append(shown[i][k]);
			list.add(line.toString());
		}
		setTitle(iRes.getString("txlineview") + dbName + ": " + db.getdbstats()[3] + iRes.getString("txactiverec") + n + iRes.getString("txshownhere"));
	}

	private boolean isListed(int field) {
		if (listed == null)
			return true;
		for (int f : listed)
			if (f == field)
				return true;
		return false;
	}

	/** asks before deleting the selected records */
	private void delete() {
		int[] sel = list.getSelectedIndexes();
		if (db == null || !canDelete)
			return;
		if (sel.length == 0)
			tell("txnorecsel", iRes.getString("txtryagain"));
		else
			new ConfirmDialog("delete", this, 1, iRes.getString("txwarning"), (sel.length == 1 ? iRes.getString("txdelerec") : iRes.getString("txgoingdel") + sel.length + iRes.getString("txselectedrecs")) + " " + iRes.getString("txconfirmcancel2"), "nrio/question.gif", this, null);
	}

	public void setConfirmDialogResult(String id, int value) {
		if (id.equals("delete") && value == 0) {
			int[] sel = list.getSelectedIndexes();
			Rexx[] ids = new Rexx[sel.length + 1];
			ids[0] = new Rexx(sel.length);
			for (int k = 1; k <= sel.length; k++)
				ids[k] = shown[info[0][0].toint() + 2][sel[k - 1] + 1];
			Rexx answer = db.delerec(ids, true);
			if (!answer.OpEqS(null, READY))
				tell("txdbcantserve", answer.toString());
			load();
		}
	}

	/** a message of MBIRes key, and a detail, in an information dialog */
	void tell(String key, String detail) {
		new ConfirmDialog("info", this, 3, iRes.getString("txwarning"), iRes.getString(key) + " " + detail, "nrio/warning.gif", this, null);
	}

	/* ---- what the forms and plug-ins ask ---- */

	/** the open database's structure: [0][0] the field count, then length, name and index type of each field */
	public String[][] dbinfo() {
		if (info == null)
			return null;
		String[][] s = new String[info.length][3];
		for (int i = 0; i < info.length; i++)
			for (int j = 0; j < 3; j++)
				s[i][j] = Rexx.toString(info[i][j]);
		return s;
	}

	/** the open database's name: a path, or host:port */
	public String getActiveDB() {
		return dbName;
	}

	public boolean isApplet() {
		return applet;
	}
}
