/*
 * Stand-in for the magelang TabSplitter widget, written for this project from its caller
 * (QueryWindow): a container that shows one of its children at a time under a row of tabs, the
 * tabs labelled by setTabText in the order the children were added.
 */
package com.magelang.tabsplitter;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

public class TabSplitter extends Panel implements ActionListener {
    private final Panel tabs = new Panel(new FlowLayout(FlowLayout.LEFT));
    private final Panel cards = new Panel(new CardLayout());
    private final ArrayList<Button> buttons = new ArrayList<Button>();
    private String[] text = new String[0];

    public TabSplitter() {
        super(new BorderLayout());
        super.addImpl(tabs, BorderLayout.NORTH, -1);
        super.addImpl(cards, BorderLayout.CENTER, -1);
    }

    /** a child becomes the next tab's page */
    protected void addImpl(Component c, Object constraints, int index) {
        String n = String.valueOf(buttons.size());
        cards.add(c, n);
        Button b = new Button(buttons.size() < text.length ? text[buttons.size()] : n);
        b.setActionCommand(n);
        b.addActionListener(this);
        buttons.add(b);
        tabs.add(b);
    }

    public void setTabText(String[] t) {
        text = t.clone();
        for (int i = 0; i < buttons.size() && i < text.length; i++)
            buttons.get(i).setLabel(text[i]);
    }

    public void actionPerformed(ActionEvent e) {
        ((CardLayout) cards.getLayout()).show(cards, e.getActionCommand());
    }
}
