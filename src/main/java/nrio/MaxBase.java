/*
 * The main window: a database, local (RXDbase) or on a server (RXDBClient), shown in a line view,
 * fifty records at a time or all, with a toolbar and menus to move through the records, refresh
 * them and delete them, and its sections: the query window, the import/export wizard, the file
 * conversions, the plug-ins, the network refresh and the form view, where records are browsed,
 * added and changed through a form of the Visual Form Designer. Started on its own (main) or by the applet
 * (MaxBase(MBAParam, URL)).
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
import java.awt.PopupMenu;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import netrexx.lang.Rexx;
import nrio.maxbase.sections.MaxBaseImportExport;
import nrio.maxbase.sections.QueryWindow;
import nrio.utils.ImportExport;

/**
 * MaxBase's main window
 */
public class MaxBase extends Frame implements ActionListener, ItemListener, ConfirmDialogCaller, QueryDialogCaller, MBPluginFactory, NetworkRefreshDialogCaller, AlarmCaller {
	static ResourceBundle iRes = ResourceBundle.getBundle("nrio.MBIRes", Locale.getDefault());
	private static final Rexx READY = Rexx.toRexx("READY:");
	private static final Rexx ALL = Rexx.toRexx("ALL");
	private static final int PAGE = 50;
	private static final String[] CONVERSIONS = {"mnqiftodt2", "mncsvtodt2", "mndattodt2", "mndbftodt2", "mndt2todbf", "mndt2tocsv"};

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
	/** the order fields: [0] their count, then their numbers */
	int[] order = {0, 0};
	/** the numbers of the fields listed; null: all */
	private int[] listed;
	/** three flags, Y or N: adding, changing and deleting records allowed */
	private String allowed = "YYY";
	List list = new List(20, true);
	private prMBProp props = new prMBProp();
	private Panel toolbar = new Panel(new FlowLayout(FlowLayout.LEFT));
	private PopupMenu utilities = new PopupMenu();
	private Menu plugins;
	Alarm refresh;
	private int refreshMinutes = 5;
	private Panel center = new Panel(new CardLayout());
	private Panel formCard = new Panel(new BorderLayout());
	MBCustomIOPanel form;
	/** the form's .mfr text and file name; null: not looked for yet */
	String formText;
	private String formName = "";
	/** the form view's mode: MBIOPanel.VIEW (browse), DATAINPUT (add) or DATAEDIT (change); -1 in the line view */
	int formMode = -1;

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
			allowed = par.addmodidel.strip().upper() + allowed;
		if (par.shown != null && par.shown.strip().length().OpGt(null, new Rexx(0)))
			listed = numbers(par.shown);
		int[] o = par.index == null ? null : numbers(par.index);
		if (o != null) {
			order = new int[Math.max(o.length + 1, 2)];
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
		button("ibadd", "nrio/add.gif", context, false);
		button("ibmod", "nrio/modify.gif", context, false);
		button("ibdel", "nrio/delete.gif", context, false);
		button("ibvfd", "nrio/vfd.gif", context, false);
		button("ibfutils", "nrio/utils.gif", context, false);
		for (String key : CONVERSIONS)
			item(utilities, key);
		toolbar.add(utilities);
		add(toolbar, BorderLayout.NORTH);
		list.setBackground(new Color(props.ilibgd[0], props.ilibgd[1], props.ilibgd[2]));
		list.setForeground(new Color(props.ilifgd[0], props.ilifgd[1], props.ilifgd[2]));
		list.setFont(new Font("Monospaced", props.ilifst, props.ilifsi));
		list.addItemListener(this);
		center.add(list, "list");
		center.add(formCard, "form");
		Panel formButtons = new Panel(new FlowLayout());
		Button store = new Button(iRes.getString("cstore")), done = new Button(iRes.getString("cdone"));
		store.setActionCommand("cstore");
		done.setActionCommand("mnlineview");
		store.addActionListener(this);
		done.addActionListener(this);
		formButtons.add(store);
		formButtons.add(done);
		formCard.add(formButtons, BorderLayout.SOUTH);
		add(center, BorderLayout.CENTER);

		MenuBar bar = new MenuBar();
		Menu m = menu(bar, "mnfile");
		item(m, "mnopen");
		item(m, "mnlogin");
		item(m, "mnlogout");
		item(m, "mnloadform");
		item(m, "mnexit");
		m = menu(bar, "mnedit");
		item(m, "mnadd");
		item(m, "mnmodify");
		item(m, "mndelete");
		item(m, "mnselall");
		item(m, "mndesall");
		m = menu(bar, "mnview");
		item(m, "mnquery");
		item(m, "mnrefresh");
		item(m, "mnformview");
		item(m, "mnlineview");
		item(m, "mnfirstrecord");
		item(m, "mnprevrecord");
		item(m, "mnnextrecord");
		item(m, "mnlastrecord");
		item(m, "mnprevpage");
		item(m, "mnnextpage");
		m = menu(bar, "mnoptions");
		item(m, "mnshow50");
		item(m, "mnshowall");
		item(m, "mnnetopt");
		m = menu(bar, "mntools");
		item(m, "mnvfd");
		item(m, "mnimpexp");
		Menu files = new Menu(iRes.getString("mnfileutils"));
		for (String key : CONVERSIONS)
			item(files, key);
		m.add(files);
		plugins = menu(bar, "mnplugins");
		item(plugins, "mnaddplug");
		setMenuBar(bar);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});
		setSize(700, 450);
		setVisible(true);
	}

	/** a file chosen in a FileDialog titled by key, or null */
	private String choose(String key, int mode) {
		FileDialog fd = new FileDialog(this, iRes.getString(key), mode);
		fd.setVisible(true);
		return fd.getFile() == null ? null : new File(fd.getDirectory(), fd.getFile()).getPath();
	}

	private void button(String key, String image, URL context, boolean repeat) {
		ImageButton b = new ImageButton(image, iRes.getString(key), context, repeat);
		b.setName(key);
		b.setBackground(new Color(props.ibubgd[0], props.ibubgd[1], props.ibubgd[2]));
		b.setForeground(new Color(props.ibufgd[0], props.ibufgd[1], props.ibufgd[2]));
		b.addActionListener(this);
		toolbar.add(b);
	}

	private void item(PopupMenu m, String key) {
		MenuItem i = new MenuItem(iRes.getString(key));
		i.setActionCommand(key);
		i.addActionListener(this);
		m.add(i);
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
		case "mnquery":
			if (db != null) {
				new RXFile().mkdirs(Rexx.toRexx(new File(System.getProperty("java.home"), "mbinis").getPath()));
				new QueryWindow().setQueryData(this, info, fieldOrder(), filter, order);
			}
			break;
		case "mnimpexp":
			if (db != null)
				new MaxBaseImportExport().setMaxBaseData(this, info, fieldOrder());
			break;
		case "ibfutils":
			utilities.show(toolbar, 0, toolbar.getHeight());
			break;
		case "mnqiftodt2":
		case "mncsvtodt2":
		case "mndattodt2":
		case "mndbftodt2":
		case "mndt2todbf":
		case "mndt2tocsv":
			String from = choose(key, FileDialog.LOAD);
			String to = from == null ? null : choose(key, FileDialog.SAVE);
			if (to != null)
				convert(key, from, to);
			break;
		case "mnformview":
			showForm(MBIOPanel.VIEW);
			break;
		case "ibadd":
		case "mnadd":
			if (allowed.charAt(0) == 'Y')
				showForm(MBIOPanel.DATAINPUT);
			break;
		case "ibmod":
		case "mnmodify":
			if (list.getSelectedIndexes().length == 0)
				tell(iRes.getString("txnorecsel") + " " + iRes.getString("txtryagain"));
			else if (allowed.charAt(1) == 'Y')
				showForm(MBIOPanel.DATAEDIT);
			break;
		case "mnlineview":
			formMode = -1;
			((CardLayout) center.getLayout()).show(center, "list");
			load();
			break;
		case "cstore":
			store();
			break;
		case "ibvfd":
		case "mnvfd":
			if (formText == null && db != null)
				formText = findForm();
			new VFD(formName.toLowerCase().endsWith(".mfr") ? new String[] {"-noexit", formText == null ? "" : formText, formName} : new String[] {"-noexit", formText == null ? "" : formText}, this, info);
			break;
		case "mnloadform":
			FileDialog mfr = new FileDialog(this, iRes.getString("cdloadmfr"), FileDialog.LOAD);
			mfr.setFile("*.mfr");
			mfr.setVisible(true);
			if (mfr.getFile() != null) {
				formName = new File(mfr.getDirectory(), mfr.getFile()).getPath();
				setCustomForm(read(formName));
			}
			break;
		case "mnaddplug":
			askPlugin();
			break;
		case "mnnetopt":
			new NetworkRefreshDialog(this, refreshMinutes, this);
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
		default:
			if (key.startsWith("plugin "))
				pluginLaunch(key.substring(7));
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
		if (formMode == MBIOPanel.VIEW)
			showRecord();
	}

	private void exit() {
		setNetworkRefreshResults(0);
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
			tell(iRes.getString("txdbcorrupt") + " " + name);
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
			tell(iRes.getString("txerconhost") + " " + iRes.getString("txconnabort") + " (" + answer + ")");
	}

	/** shows database d (null: none) */
	void use(RXDBInterface d, String name) {
		if (db != null)
			db.disconnect();
		db = d;
		dbName = name;
		formText = null;
		formName = "";
		formMode = -1;
		((CardLayout) center.getLayout()).show(center, "list");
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
		if (formMode < 0)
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
		if (db == null || allowed.charAt(2) != 'Y')
			return;
		if (sel.length == 0)
			tell(iRes.getString("txnorecsel") + " " + iRes.getString("txtryagain"));
		else
			new ConfirmDialog("delete", this, 1, iRes.getString("txwarning"), (sel.length == 1 ? iRes.getString("txdelerec") : iRes.getString("txgoingdel") + sel.length + iRes.getString("txselectedrecs")) + " " + iRes.getString("txconfirmcancel2"), "nrio/question.gif", this, null);
	}

	public void setConfirmDialogResult(String id, int value) {
		if (id.equals("createform") && value == 0)
			command("mnvfd");
		if (id.equals("delete") && value == 0) {
			int[] sel = list.getSelectedIndexes();
			Rexx[] ids = new Rexx[sel.length + 1];
			ids[0] = new Rexx(sel.length);
			for (int k = 1; k <= sel.length; k++)
				ids[k] = shown[info[0][0].toint() + 2][sel[k - 1] + 1];
			Rexx answer = db.delerec(ids, true);
			if (!answer.OpEqS(null, READY))
				tell(iRes.getString("txdbcantserve") + " " + answer);
			load();
		}
	}

	/** a message in an information dialog */
	void tell(String message) {
		new ConfirmDialog("info", this, 3, iRes.getString("txwarning"), message, "nrio/warning.gif", this, null);
	}

	/** each field, visible ("1 n"), in its order */
	private Rexx[] fieldOrder() {
		Rexx[] o = new Rexx[info[0][0].toint()];
		for (int i = 0; i < o.length; i++)
			o[i] = Rexx.toRexx("1 " + (i + 1));
		return o;
	}

	/* ---- the sections ---- */

	/** the query window's answer: the list is loaded with filter q in the order of idxs */
	public void setQuery(String q, int[] idxs) {
		filter = Rexx.toRexx(q);
		order = idxs.length > 1 ? idxs : new int[] {0, 0};
		start = 1;
		load();
	}

	/** copies the records of conn into the open database along the links */
	public void importData(RXDBInterface conn, int[] used, int[] linked, int[] keys) {
		copy(conn, db, used, linked, keys);
		info = db.getdbinfo();
		load();
	}

	/** copies the records of the open database into conn along the links */
	public void exportData(RXDBInterface conn, int[] used, int[] linked, int[] keys) {
		copy(db, conn, used, linked, keys);
	}

	/**
	 * Field used[i] of each active record of from goes to field linked[i] of to; a link of -1 adds
	 * the field to to first, 0 leaves it out. A record of to whose key fields (numbers in to) hold
	 * the same values is changed, any other record is added.
	 */
	private void copy(RXDBInterface from, RXDBInterface to, int[] used, int[] linked, int[] keys) {
		Rexx[][] source = from.getdbinfo();
		int[] link = linked.clone();
		for (int i = 0; i < link.length; i++)
			if (link[i] == -1) {
				to.addfield(source[used[i]][1], source[used[i]][2], source[used[i]][0]);
				link[i] = to.getdbinfo()[0][0].toint();
			}
		int fc = to.getdbinfo()[0][0].toint();
		Rexx[][] recs = from.loadrecwithfilter(new int[] {0, 0}, ALL, new Rexx(1), false, Rexx.toRexx(""));
		Rexx[][] old = to.loadrecwithfilter(new int[] {0, 0}, ALL, new Rexx(1), false, Rexx.toRexx(""));
		int n = recs[0][0].toint();
		Rexx[][] add = new Rexx[fc + 1][n + 1], change = new Rexx[fc + 1][n + 1];
		int adds = 0, changes = 0;
		for (int k = 1; k <= n; k++) {
			int same = 0;
			for (int e = 1; keys != null && same == 0 && e <= old[0][0].toint(); e++) {
				boolean equal = true;
				for (int key : keys)
					for (int i = 0; i < link.length; i++)
						if (link[i] == key)
							equal = equal && recs[used[i]][k].strip().OpEqS(null, old[key][e].strip());
				if (equal)
					same = e;
			}
			Rexx[][] t = same > 0 ? change : add;
			int col = same > 0 ? ++changes : ++adds;
			for (int i = 1; i <= fc; i++)
				t[i][col] = same > 0 ? old[i][same] : Rexx.toRexx("");
			for (int i = 0; i < link.length; i++)
				if (link[i] > 0)
					t[link[i]][col] = recs[used[i]][k];
			if (same > 0)
				t[0][col] = old[fc + 2][same];
		}
		add[0][0] = new Rexx(adds);
		change[0][0] = new Rexx(changes);
		if (adds > 0)
			to.saverec(add, Rexx.toRexx("APPEND"));
		if (changes > 0)
			to.modirec(change);
	}

	/** runs the conversion of key from one file to another; a database made opens */
	void convert(String key, String from, String to) {
		ImportExport ie = new ImportExport();
		boolean done;
		if (key.equals("mnqiftodt2"))
			done = ie.qifToDt2(from, to);
		else if (key.equals("mncsvtodt2"))
			done = ie.csvToDt2(from, to, ',');
		else if (key.equals("mndattodt2"))
			done = ie.datToDt2(from, to);
		else if (key.equals("mndbftodt2"))
			done = ie.dbfToDt2(from, to, false);
		else if (key.equals("mndt2todbf"))
			done = ie.dt2ToDbf(from, to);
		else
			done = ie.dt2ToCsv(from, "", to, ',');
		if (!done)
			tell(iRes.getString("txdbcantserve") + " " + from);
		else if (key.endsWith("todt2"))
			open(to);
	}

	/** asks for a plug-in's name and class, and adds it to the Plugins menu */
	private void askPlugin() {
		Dialog d = new Dialog(this, iRes.getString("mnaddplug"), false);
		TextField name = new TextField(20), cls = new TextField(20);
		Button ok = new Button(ResourceBundle.getBundle("nrio.GenRes").getString("ok"));
		d.setLayout(new GridLayout(3, 2));
		d.add(new Label(iRes.getString("cdpluginname")));
		d.add(name);
		d.add(new Label(iRes.getString("cdclassname")));
		d.add(cls);
		d.add(ok);
		ok.addActionListener(e -> {
			d.dispose();
			if (!cls.getText().trim().isEmpty())
				addPlugin(name.getText().trim(), cls.getText().trim());
		});
		d.pack();
		d.setVisible(true);
	}

	void addPlugin(String name, String cls) {
		MenuItem i = new MenuItem(name.isEmpty() ? cls : name);
		i.setActionCommand("plugin " + cls);
		i.addActionListener(this);
		plugins.add(i);
	}

	/** creates the plug-in class and hands it the selected records */
	public void pluginLaunch(String resourceName) {
		int[] sel = list.getSelectedIndexes();
		if (db == null || sel.length == 0) {
			tell(iRes.getString("cdnopluginlaunch"));
			return;
		}
		int fc = info[0][0].toint();
		String[][] values = new String[fc + 1][sel.length + 1];
		values[0][0] = values[0][1] = String.valueOf(sel.length);
		for (int k = 0; k < sel.length; k++)
			for (int i = 1; i <= fc; i++)
				values[i][k + 1] = shown[i][sel[k] + 1].toString();
		try {
			((MBPlugin) Class.forName(resourceName).getDeclaredConstructor().newInstance()).setData(this, dbinfo(), values);
		} catch (ClassNotFoundException e) {
			tell(iRes.getString("cdnpl1") + resourceName + iRes.getString("cdnpl2"));
		} catch (Exception e) {
			tell(iRes.getString("cdnplb"));
		} catch (Throwable t) {
			tell(iRes.getString("cdnplc"));
		}
	}

	/** reloads the list every refresh minutes (0: never) while connected to a server */
	public void setNetworkRefreshResults(int minutes) {
		if (refresh != null)
			refresh.stop();
		refresh = null;
		if (minutes > 0) {
			refreshMinutes = minutes;
			refresh = new Alarm("netrefresh", this, minutes * 60000L, 0);
		}
	}

	public void setAlarmSpike(String name, int n) {
		if (db instanceof RXDBClient)
			load();
	}

	/* ---- the form view ---- */

	/** a file's text, or "" */
	private static String read(String name) {
		RXFile f = new RXFile();
		if (f.stream(Rexx.toRexx(name), new Rexx('c'), Rexx.toRexx("open read")).OpNotEq(null, READY))
			return "";
		Rexx text = f.charin(0L, f.stream(new Rexx('c'), Rexx.toRexx("query size")).toint());
		f.stream(new Rexx('c'), Rexx.toRexx("close"));
		return text.toString();
	}

	/** the database's form: the .mfr beside it, or the server's; "" when there is none */
	private String findForm() {
		if (db instanceof RXDBClient) {
			Rexx[][] reply = ((RXDBClient) db).call("getform", null);
			return reply.length > 1 && reply[1][0] != null ? reply[1][0].toString() : "";
		}
		String base = dbName.toLowerCase().endsWith(".dt2") ? dbName.substring(0, dbName.length() - 4) : dbName;
		if (new File(base + ".mfr").isFile())
			formName = base + ".mfr";
		return read(base + ".mfr");
	}

	/** shows the form in mode, on the selected record unless adding; with no form, offers the designer */
	void showForm(int mode) {
		if (db == null)
			return;
		if (formText == null)
			formText = findForm();
		if (formText.trim().isEmpty()) {
			new ConfirmDialog("createform", this, 1, iRes.getString("txwarning"), iRes.getString("cdcreateform"), "nrio/question.gif", this, null);
			return;
		}
		if (form != null)
			formCard.remove(form);
		formMode = mode;
		form = new MBCustomIOPanel(this, null, formText, mode);
		formCard.add(form, BorderLayout.CENTER);
		((CardLayout) center.getLayout()).show(center, "form");
		validate();
		setTitle(iRes.getString(mode == MBIOPanel.DATAINPUT ? "txformviewadd" : mode == MBIOPanel.DATAEDIT ? "txformviewmod" : "txformviewbrowse") + " " + dbName);
		showRecord();
	}

	/** the selected record in the form (an empty one when adding) */
	private void showRecord() {
		int fc = info[0][0].toint();
		int at = list.getSelectedIndexes().length > 0 ? list.getSelectedIndexes()[0] + 1 : 0;
		String[] values = new String[fc + 1];
		for (int i = 1; i <= fc; i++)
			values[i] = formMode == MBIOPanel.DATAINPUT || at == 0 ? "" : shown[i][at].toString();
		form.setValues(dbinfo(), values);
	}

	/** browsing the form follows the list's selection */
	public void itemStateChanged(ItemEvent e) {
		if (formMode == MBIOPanel.VIEW)
			showRecord();
	}

	/** adds or changes the record of the form, after its validators */
	private void store() {
		if (formMode != MBIOPanel.DATAINPUT && formMode != MBIOPanel.DATAEDIT)
			return;
		String[] values = form.getValues();
		int fc = info[0][0].toint();
		int at = list.getSelectedIndexes().length > 0 ? list.getSelectedIndexes()[0] + 1 : 0;
		Rexx answer = Rexx.toRexx("");
		if ("1".equals(values[0])) {
			Rexx[][] rec = new Rexx[fc + 1][2];
			rec[0][0] = new Rexx(1);
			for (int i = 1; i <= fc; i++)
				rec[i][1] = values[i] != null ? Rexx.toRexx(values[i]) : formMode == MBIOPanel.DATAEDIT ? shown[i][at] : Rexx.toRexx("");
			if (formMode == MBIOPanel.DATAINPUT)
				answer = db.saverec(rec, Rexx.toRexx("APPEND"));
			else {
				rec[0][1] = shown[fc + 2][at];
				answer = db.modirec(rec);
			}
		}
		if (!answer.OpEqS(null, READY)) {
			tell(iRes.getString("txfieldnulldup") + " " + answer);
			return;
		}
		Rexx stored = at > 0 ? shown[fc + 2][at] : null;
		load();
		for (int k = 1; stored != null && k <= shown[0][0].toint(); k++)
			if (shown[fc + 2][k].OpEqS(null, stored))
				select(k - 1);
		if (formMode == MBIOPanel.DATAINPUT)
			showRecord();
	}

	/** the designer's form: its file name */
	public void setCustomFormName(String name) {
		formName = name == null ? "" : name;
	}

	/** the designer's form: its .mfr text, put to use */
	public void setCustomForm(String text) {
		formText = text;
		if (formMode >= 0)
			showForm(formMode);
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
