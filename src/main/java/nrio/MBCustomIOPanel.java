/*
 * A form: one or more tabbed pages, each an MBIOPanel, under a row of tabs. Its init string, the
 * text of a .mfr file, holds one line a page: "name|||W H|R G B|" (the page size and the tab's
 * colour) followed by the page's MBIOPanel init string. Each page is set to the form's mode
 * before its init string is read, so that layout edit gets its wrappers; the editing calls of the
 * Visual Form Designer go to the page shown, and in the data modes values are set on and read
 * from every page.
 */
package nrio;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Panel;
import java.util.ArrayList;

import netrexx.lang.Rexx;

/**
 * a form of tabbed MBIOPanel pages
 */
public class MBCustomIOPanel extends Panel {
	private final Panel tabs = new Panel(new FlowLayout(FlowLayout.LEFT, 2, 0));
	private final Panel cards = new Panel(new CardLayout());
	private final ArrayList<MBIOPanel> pages = new ArrayList<MBIOPanel>();
	private final ArrayList<Button> tabButtons = new ArrayList<Button>();
	private int current = 0;
	private int mode;
	private final MaxBase mb;
	private VFD vfdcaller;
	private String[] currentComponent;
	private boolean unsaved = false;

	/** the form of init for mb (may be null), its pages in mode */
	public MBCustomIOPanel(MaxBase mb, LPInterface lp, String init, int mode) {
		super(new BorderLayout());
		this.mb = mb;
		this.mode = mode;
		add(tabs, BorderLayout.NORTH);
		add(cards, BorderLayout.CENTER);
		addPages(init, mb, lp);
	}

	/** adds the pages of init, one a line */
	public void addPages(String init, MaxBase unused, LPInterface lp) {
		for (String line : init.split("\n"))
			if (!line.trim().isEmpty())
				addPage(line, unused, lp);
	}

	/** adds one page: "name|||W H|R G B|" and the page's MBIOPanel init string */
	public void addPage(String page, MaxBase unused, LPInterface lp) {
		int k = page.indexOf("|||");
		int s = page.indexOf('|', k + 3);
		int c = page.indexOf('|', s + 1);
		String[] size = page.substring(k + 3, s).trim().split(" +");
		String[] rgb = page.substring(s + 1, c).trim().split(" +");
		MBIOPanel p = new MBIOPanel();
		p.setMode(mode);
		p.setCustpanelcaller(this);
		p.setLpParent(lp);
		p.setMbParent(mb);
		p.setCurrentComponent(currentComponent);
		p.setSize(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
		p.setInitString(page.substring(c + 1));
		Button tab = new Button(page.substring(0, k));
		tab.setBackground(new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
		tab.addActionListener(e -> show(tabButtons.indexOf(tab)));
		pages.add(p);
		tabButtons.add(tab);
		tabs.add(tab);
		cards.add(p, String.valueOf(p.hashCode()));
		if (pages.size() == 1)
			setSize(p.getSize());
		validate();
	}

	/** shows page i */
	void show(int i) {
		current = i;
		((CardLayout) cards.getLayout()).show(cards, String.valueOf(page().hashCode()));
	}

	private MBIOPanel page() {
		return pages.get(current);
	}

	public int getNumOfPages() {
		return pages.size();
	}

	public String getInitString() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < pages.size(); i++)
			s.append(pageString(i));
		return s.toString();
	}

	private String pageString(int i) {
		Dimension d = getSize().width > 0 ? getSize() : pages.get(i).getSize();
		Color c = tabButtons.get(i).getBackground();
		return tabButtons.get(i).getLabel() + "|||" + d.width + " " + d.height + "|" + c.getRed() + " " + c.getGreen() + " " + c.getBlue() + "|" + pages.get(i).getInitString() + "\n";
	}

	/** the init string of the page named name, or null */
	public String getPageInitString(String name) {
		for (int i = 0; i < pages.size(); i++)
			if (tabButtons.get(i).getLabel().equals(name))
				return pageString(i);
		return null;
	}

	public String[] getAllTabs() {
		String[] names = new String[pages.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = tabButtons.get(i).getLabel();
		return names;
	}

	/** puts the pages in the order of names */
	public void setAllTabs(String[] names) {
		ArrayList<MBIOPanel> p = new ArrayList<MBIOPanel>();
		ArrayList<Button> b = new ArrayList<Button>();
		for (String n : names)
			for (int i = 0; i < pages.size(); i++)
				if (tabButtons.get(i).getLabel().equals(n) && !b.contains(tabButtons.get(i))) {
					p.add(pages.get(i));
					b.add(tabButtons.get(i));
				}
		if (p.size() != pages.size())
			return;
		pages.clear();
		pages.addAll(p);
		tabButtons.clear();
		tabButtons.addAll(b);
		tabs.removeAll();
		for (Button t : b)
			tabs.add(t);
		current = 0;
		show(0);
		setUnsaved(true);
		validate();
	}

	/** removes the page shown, unless it is the only one */
	public void removeCurrentTab() {
		if (pages.size() < 2)
			return;
		cards.remove(page());
		tabs.remove(tabButtons.get(current));
		pages.remove(current);
		tabButtons.remove(current);
		show(0);
		setUnsaved(true);
		validate();
	}

	public Color getCurrentTabColor() {
		return tabButtons.get(current).getBackground();
	}

	public void setCurrentTabColor(Color c) {
		tabButtons.get(current).setBackground(c);
	}

	public String getCurrentTabText() {
		return tabButtons.get(current).getLabel();
	}

	public void setCurrentTabText(String s) {
		tabButtons.get(current).setLabel(s);
		tabs.validate();
	}

	public Color getCurrentBackground() {
		return page().getBackground();
	}

	public void setCurrentBackground(Color c) {
		page().setBackground(c);
	}

	public Color getCurrentForeground() {
		return page().getForeground();
	}

	public void setCurrentForeground(Color c) {
		page().setForeground(c);
	}

	public void setCurrentFont(Font f) {
		page().setFont(f);
	}

	public void setCurrentImage(String name, boolean ratio) {
		page().setImage(name, ratio);
	}

	/** every page, in every mode */
	public void setMode(int m) {
		if (m == mode)
			return;
		mode = m;
		for (MBIOPanel p : pages)
			p.setMode(m);
	}

	public void setVfdcaller(VFD vfd) {
		vfdcaller = vfd;
	}

	/** a component has been placed: the designer drops its placing tool */
	public void unsetSticky() {
		if (vfdcaller != null)
			vfdcaller.unsetSticky();
	}

	public boolean isUnsaved() {
		boolean any = unsaved;
		for (MBIOPanel p : pages)
			any = any || p.isUnsaved();
		return any;
	}

	public void setUnsaved(boolean u) {
		unsaved = u;
		for (MBIOPanel p : pages)
			p.setUnsaved(u);
	}

	/** the component to place, on every page */
	public void setCurrentComponent(String[] c) {
		currentComponent = c;
		for (MBIOPanel p : pages)
			p.setCurrentComponent(c);
	}

	/* ---- data: every page ---- */

	public void setValues(String[][] fieldinfo, String[] values) {
		for (MBIOPanel p : pages)
			p.setValues(fieldinfo, values);
	}

	/** the values of every page, laid out like the structure; [0] the first status that is not 1, else 1 */
	public String[] getValues() {
		String[] all = null;
		for (MBIOPanel p : pages) {
			String[] v = p.getValues();
			if (all == null)
				all = v;
			for (int i = 1; i < v.length; i++)
				if (v[i] != null)
					all[i] = v[i];
			if (!"1".equals(v[0]))
				all[0] = all[0].equals("1") ? v[0] : all[0];
		}
		return all;
	}

	/* ---- editing: the page shown ---- */

	public String copySelectedComponents() {
		return page().copySelectedComponents();
	}

	public String cutSelectedComponents() {
		return page().cutSelectedComponents();
	}

	public void pasteComponents(String comps) {
		page().pasteComponents(comps);
	}

	public void deleteSelectedComponents() {
		page().deleteSelectedComponents();
	}

	public void selectAllComponents() {
		page().selectAllComponents();
	}

	public void deselectAllComponents() {
		page().deselectAllComponents();
	}

	public boolean isAComponentSelected() {
		return page().isAComponentSelected();
	}

	public String getSelectedComponentField() {
		return page().getSelectedComponentField();
	}

	public void setSelectedComponentField(String field) {
		page().setSelectedComponentField(field);
	}

	public void customizeSelectedComponentProps() {
		page().customizeSelectedComponentProps();
	}

	public void repaintImage() {
		page().repaintImage();
	}

	public void selectedAlignLeft() {
		page().selectedAlignLeft();
	}

	public void selectedAlignRight() {
		page().selectedAlignRight();
	}

	public void selectedAlignTop() {
		page().selectedAlignTop();
	}

	public void selectedAlignBottom() {
		page().selectedAlignBottom();
	}

	public void selectedCenterHorizontally() {
		page().selectedCenterHorizontally();
	}

	public void selectedCenterVertically() {
		page().selectedCenterVertically();
	}

	public void selectedFitHorizontally() {
		page().selectedFitHorizontally();
	}

	public void selectedFitVertically() {
		page().selectedFitVertically();
	}

	public void selectedFitHorVer() {
		page().selectedFitHorVer();
	}
}
