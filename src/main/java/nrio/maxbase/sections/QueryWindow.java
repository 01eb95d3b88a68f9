/*
 * Presents a non-resizable AWT frame with three tabs for building a record filter and a sort
 * order: a quick tab with one sort field, an advanced tab with an ordered list of sort fields, and
 * a tab for saving, loading and deleting named queries. The caller passes the record structure,
 * field order, current filter and sort indexes through setQueryData, which fills every list and
 * shows the window; that call must come before any OK, load or save, because those read the
 * structure and caller it stores. The two filter fields mirror each other, and the quick-tab sort
 * choice follows the first entry of the advanced sort list. OK buttons send the filter and an
 * index array back through the caller's setQuery and then dispose the frame. In that array, slot 0
 * holds a count and later slots hold field numbers. Named queries are read from and written back
 * to PredefinedQuery as an array whose used entries delete and save keep packed at the front.
 */
package nrio.maxbase.sections;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;

import netrexx.lang.Rexx;

import nrio.QueryDialogCaller;
import nrio.QueryDialogInterface;

/**
 * The frame is its own listener for actions, item changes, text changes and window events. Each
 * dispatcher compares the event source to a lazily built component and calls a small connEto
 * handler, which runs the real work inside a try/catch that logs through handleException.
 */
public class QueryWindow extends java.awt.Frame implements java.awt.event.ActionListener, java.awt.event.ItemListener, java.awt.event.TextListener, java.awt.event.WindowListener, QueryDialogInterface {
    /**
     * Shared by all instances and loaded when the class is initialised; every title, label and tab
     * caption comes from it. A missing bundle fails class initialisation, and a missing key throws
     * inside the getter that asked for it, where handleException logs it.
     */
    private static java.util.ResourceBundle resMaxBaseQueryResources = java.util.ResourceBundle.getBundle("nrio.maxbase.sections.MaxBaseQueryResources");
    /**
     * Each component field stays null until its getter first builds it, so code reaches components
     * only through the getters, never through the fields directly.
     */
    private Panel ivjContentsPane = null;
    private List ivjSimpleQueryFieldList = null;
    private Label ivjSimpleQueryOpLabel = null;
    private Panel ivjSimpleQueryPanel = null;
    private com.magelang.tabsplitter.TabSplitter ivjTSQueryMain = null;
    private Button ivjSimpleQueryClearButton = null;
    private Label ivjSimpleQueryExampleLabel = null;
    private List ivjSimpleQueryOperatorList = null;
    private TextField ivjSimpleQueryText = null;
    private Button ivjSimpleQueryCancel = null;
    private Label ivjSimpleQueryFieldsLabel = null;
    private Button ivjSimpleQueryOk = null;
    private Choice ivjSimpleQueryOrderByChoice = null;
    private Label ivjSimpleQueryOrderByLabel = null;
    private Panel ivjAdvQueryPanel = null;
    private Panel ivjPredefinedQueries = null;
    private Button ivjAQCancel = null;
    private Button ivjAQClearButton = null;
    private Button ivjAQDown = null;
    private List ivjAQFieldList = null;
    private Button ivjAQOk = null;
    private List ivjAQOperatorList = null;
    private List ivjAQOrderList = null;
    private TextField ivjAQText = null;
    private Button ivjAQUp = null;
    private Button ivjAQAddFieldButton = null;
    private List ivjAQOrderFieldList = null;
    private Button ivjAQRemoveFieldButton = null;
    private Label ivjAQOrderByLabel = null;
    private Label ivjAQOrderByLabel2 = null;
    private Button ivjPQCancel = null;
    private Button ivjPQOk = null;
    private Choice ivjPQLoadChoice = null;
    private Button ivjPQLoadButton = null;
    private Button ivjPQDelButton = null;
    private List ivjPQDelQueries = null;
    private Button ivjPQSaveButton = null;
    private TextField ivjPQSaveText = null;
    /**
     * Receiver of the finished query: setQueryData sets it and transferQuery reads it, so
     * setQueryData must run before any OK press.
     */
    private QueryDialogCaller mbqdc = null;
    /**
     * Record structure from the caller: element [0][0] holds the field count, and row n (counting
     * from 1) holds the field name in column 1. Field numbers in every index array refer to these
     * rows.
     */
    private Rexx[][] recstruct = null;
    /**
     * Named queries read from PredefinedQuery; null entries are free slots. Save and delete keep
     * the used entries packed from index 0, so positions in the load choice and delete list match
     * array positions.
     */
    private nrio.QuerySettings[] querysettings = null;
    /**
     * Field order strings from the caller, kept so loadQuery can rebuild every list through
     * setQueryData.
     */
    private Rexx[] forder = null;
    /**
     * Builds and wires the whole window through initialize but leaves it hidden and its data lists
     * empty; setQueryData fills them and shows it.
     */
    public QueryWindow() {
        super();
        initialize();
    }
    /**
     * Only sets the title: initialize is not called here, so this frame gets no components, layout
     * or listeners.
     */
    public QueryWindow(String title) {
        super(title);
    }
    /**
     * Routes button presses. The ifs are not chained with else, so a press that matches two lines
     * runs both handlers. Each OK button is listed first with its transfer and then with its
     * dispose, so the caller receives the query before the frame closes.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        if (e.getSource() == this.getSimpleQueryClearButton()) connEtoM1(e);
        if (e.getSource() == this.getAQClearButton()) connEtoM2(e);
        if (e.getSource() == this.getAQAddFieldButton()) connEtoC6(e);
        if (e.getSource() == this.getAQUp()) connEtoC7(e);
        if (e.getSource() == this.getAQDown()) connEtoC8(e);
        if (e.getSource() == this.getAQRemoveFieldButton()) connEtoC9(e);
        if (e.getSource() == this.getAQCancel()) connEtoM3(e);
        if (e.getSource() == this.getAQOk()) connEtoC10(e);
        if (e.getSource() == this.getSimpleQueryCancel()) connEtoM4(e);
        if (e.getSource() == this.getPQCancel()) connEtoM5(e);
        // Swapping this line with the next would close the frame before the caller receives the
        // quick query.
        if (e.getSource() == this.getSimpleQueryOk()) connEtoC11(e);
        if (e.getSource() == this.getSimpleQueryOk()) connEtoM6(e);
        if (e.getSource() == this.getAQOk()) connEtoM7(e);
        if (e.getSource() == this.getPQLoadButton()) connEtoC16(e);
        if (e.getSource() == this.getPQDelButton()) connEtoC17(e);
        if (e.getSource() == this.getPQSaveButton()) connEtoC18(e);
        // Same pairing for the predefined tab's OK: transfer first, then dispose.
        if (e.getSource() == this.getPQOk()) connEtoC19(e);
        if (e.getSource() == this.getPQOk()) connEtoM8(e);
    }
    /**
     * Appends the item just picked in a field or operator list to the end of the filter, so a
     * filter is built by clicking tokens in sequence. For example, picking field x and then ' >= '
     * on an empty filter gives 'x >= '. Focus and caret move to the end so typing carries on after
     * the token. The pick is cleared so the same entry can be clicked again for the next token.
     * Because the text changes, the other tab's filter field is updated through textChanged.
     */
    private void addTextToQuery(TextField tf, List l) {
        tf.setText(tf.getText() + l.getSelectedItem());
        tf.requestFocus();
        tf.setCaretPosition(tf.getText().length());
        l.deselect(l.getSelectedIndex());
        return;
    }
    /**
     * Closing the window only disposes it; setQuery is not called, so the caller gets no query.
     */
    private void connEtoC1(java.awt.event.WindowEvent event) {
        try {
            this.dispose();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * Passing the advanced OK button makes transferQuery build the indexes from every entry of the
     * advanced sort list.
     */
    private void connEtoC10(java.awt.event.ActionEvent event) {
        try {
            this.transferQuery(this.getAQOk(), this.getAQText().getText());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * Passing the quick OK button makes transferQuery send only the single sort field chosen in
     * the quick tab.
     */
    private void connEtoC11(java.awt.event.ActionEvent event) {
        try {
            this.transferQuery(this.getSimpleQueryOk(), this.getSimpleQueryText().getText());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * Runs on every edit of the quick filter; textChanged copies the new text into the advanced
     * filter.
     */
    private void connEtoC12(java.awt.event.TextEvent event) {
        try {
            this.textChanged(this.getSimpleQueryText());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * Runs on every edit of the advanced filter; textChanged copies it back to the quick filter.
     */
    private void connEtoC13(java.awt.event.TextEvent event) {
        try {
            this.textChanged(this.getAQText());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * Runs when any row of the advanced sort list is selected. Whichever row was clicked, the
     * quick choice is re-synced with the list's first entry.
     */
    private void connEtoC14(java.awt.event.ItemEvent event) {
        try {
            this.propagateAqToSq(this.getAQOrderList(), this.getSimpleQueryOrderByChoice());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * A new quick-tab sort field resets the advanced sort list to that single field.
     */
    private void connEtoC15(java.awt.event.ItemEvent event) {
        try {
            this.propagateSqToAq(this.getAQOrderList(), this.getSimpleQueryOrderByChoice());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * getSelectedIndex gives -1 on an empty choice, which loadQuery treats as nothing to load.
     */
    private void connEtoC16(java.awt.event.ActionEvent event) {
        try {
            this.loadQuery(this.getPQLoadChoice().getSelectedIndex());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * Passes every selected row at once, since the delete list allows multiple selection. An empty
     * selection yields an empty array: nothing is removed, but the queries are still written back
     * and the lists refilled.
     */
    private void connEtoC17(java.awt.event.ActionEvent event) {
        try {
            this.delQueries(this.getPQDelQueries().getSelectedIndexes());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * Saves the advanced tab's filter and sort list under the typed name; saveQuery ignores an
     * empty name.
     */
    private void connEtoC18(java.awt.event.ActionEvent event) {
        try {
            this.saveQuery(this.getPQSaveText().getText());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * The predefined tab has no filter or sort list of its own. Its OK reuses the advanced path,
     * so it sends the advanced filter and sort list, which loadQuery will have replaced if a query
     * was loaded.
     */
    private void connEtoC19(java.awt.event.ActionEvent event) {
        try {
            this.transferQuery(this.getAQOk(), this.getAQText().getText());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * A click in the quick field list appends that field name to the quick filter.
     */
    private void connEtoC2(java.awt.event.ItemEvent event) {
        try {
            this.addTextToQuery(this.getSimpleQueryText(), this.getSimpleQueryFieldList());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * A click in the quick operator list appends that operator token to the quick filter.
     */
    private void connEtoC3(java.awt.event.ItemEvent event) {
        try {
            this.addTextToQuery(this.getSimpleQueryText(), this.getSimpleQueryOperatorList());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * Advanced counterparts of the two handlers above, writing into the advanced filter.
     */
    private void connEtoC4(java.awt.event.ItemEvent event) {
        try {
            this.addTextToQuery(this.getAQText(), this.getAQFieldList());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    private void connEtoC5(java.awt.event.ItemEvent event) {
        try {
            this.addTextToQuery(this.getAQText(), this.getAQOperatorList());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * The >> button moves the selected available field to the end of the advanced sort list,
     * making it the lowest-priority key.
     */
    private void connEtoC6(java.awt.event.ActionEvent event) {
        try {
            this.moveItemFromListToList(this.getAQOrderList(), this.getAQOrderFieldList(), this.getAQOrderFieldList().getSelectedIndex());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * With no selection the index is -1, which fails the pos > 0 check in moveItemUp, so nothing
     * moves.
     */
    private void connEtoC7(java.awt.event.ActionEvent event) {
        try {
            this.moveItemUp(this.getAQOrderList(), this.getAQOrderList().getSelectedIndex());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    private void connEtoC8(java.awt.event.ActionEvent event) {
        try {
            this.moveItemDown(this.getAQOrderList(), this.getAQOrderList().getSelectedIndex());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * The << button returns the selected sort field to the available list; moveItemFromListToList
     * refuses when it is the only one left.
     */
    private void connEtoC9(java.awt.event.ActionEvent event) {
        try {
            this.moveItemFromListToList(this.getAQOrderFieldList(), this.getAQOrderList(), this.getAQOrderList().getSelectedIndex());
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * Clearing one filter field also clears the other through the text listener.
     */
    private void connEtoM1(java.awt.event.ActionEvent event) {
        try {
            this.getSimpleQueryText().setText("");
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    private void connEtoM2(java.awt.event.ActionEvent event) {
        try {
            this.getAQText().setText("");
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * The Cancel buttons on all three tabs only dispose the frame and never call setQuery.
     */
    private void connEtoM3(java.awt.event.ActionEvent event) {
        try {
            this.dispose();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    private void connEtoM4(java.awt.event.ActionEvent event) {
        try {
            this.dispose();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    private void connEtoM5(java.awt.event.ActionEvent event) {
        try {
            this.dispose();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    private void connEtoM6(java.awt.event.ActionEvent event) {
        try {
            this.dispose();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    private void connEtoM7(java.awt.event.ActionEvent event) {
        try {
            this.dispose();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    private void connEtoM8(java.awt.event.ActionEvent event) {
        try {
            this.dispose();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * Removes the selected named queries by closing each gap with a left shift and nulling the
     * last slot. It then writes the whole array back and refills both lists. The positions come
     * from the delete list, which fillPredefinedQueryLists filled in array order while skipping
     * nulls, so they match array indexes as long as entries stay packed. For example, [A,B,C,null]
     * with rows 0 and 2 selected: removing 2 gives [A,B,null,null], then removing 0 gives
     * [B,null,null,null].
     */
    private void delQueries(int[] todel) {
        nrio.PredefinedQuery pd = new nrio.PredefinedQuery();
        // Delete from the highest index down so earlier removals don't shift the later ones
        for (int i = todel.length - 1; i >= 0; i--) {
            if (todel[i] != this.querysettings.length) {
                for (int ii = todel[i]; ii < this.querysettings.length - 1; ii++) {
                    this.querysettings[ii] = this.querysettings[ii + 1];
                }
                this.querysettings[this.querysettings.length - 1] = null;
            } else {
                this.querysettings[todel[i]] = null;
            }
        }
        // Persists through a fresh PredefinedQuery. The refill below replaces querysettings with
        // what the store returns, so the lists show the stored state.
        pd.setQueries(this.querysettings);
        this.fillPredefinedQueryLists(this.getPQLoadChoice(), this.getPQDelQueries());
    }
    /**
     * Reloads the named queries from PredefinedQuery into querysettings. Each non-null entry's
     * name goes into both the load choice and the delete list, in array order. Exactly
     * PredefinedQuery.maxprop entries are read, so the returned array must be at least that long.
     * The first name is preselected so Load works without an explicit pick; with no saved queries
     * the choice stays empty and Load passes -1.
     */
    private void fillPredefinedQueryLists(Choice cLoad, List lDel) {
        nrio.PredefinedQuery pq = new nrio.PredefinedQuery();
        this.querysettings = pq.getQueries();
        cLoad.removeAll();
        lDel.removeAll();
        for (int i = 0; i < nrio.PredefinedQuery.maxprop; i++) {
            // Null slots are skipped, so list position n is the n-th used slot.
            if (this.querysettings[i] == null) {
            } else {
                cLoad.add(this.querysettings[i].getName());
                lDel.add(this.querysettings[i].getName());
            }
        }
        if (cLoad.getItemCount() > 0) cLoad.select(0);
    }
    /**
     * Builds the advanced tab once with a null layout, so every child is placed only by the bounds
     * set in its own getter. The nested getAdvQueryPanel calls return the panel already assigned
     * to the field rather than building another one. Each child getter creates its component on
     * first use.
     */
    private Panel getAdvQueryPanel() {
        if (ivjAdvQueryPanel == null) {
            try {
                ivjAdvQueryPanel = new java.awt.Panel();
                ivjAdvQueryPanel.setName("AdvQueryPanel");
                ivjAdvQueryPanel.setLayout((java.awt.LayoutManager)null);
                getAdvQueryPanel().add(getAQClearButton(), getAQClearButton().getName());
                getAdvQueryPanel().add(getAQText(), getAQText().getName());
                getAdvQueryPanel().add(getAQFieldList(), getAQFieldList().getName());
                getAdvQueryPanel().add(getAQOperatorList(), getAQOperatorList().getName());
                getAdvQueryPanel().add(getAQOk(), getAQOk().getName());
                getAdvQueryPanel().add(getAQCancel(), getAQCancel().getName());
                getAdvQueryPanel().add(getAQUp(), getAQUp().getName());
                getAdvQueryPanel().add(getAQDown(), getAQDown().getName());
                getAdvQueryPanel().add(getAQOrderList(), getAQOrderList().getName());
                getAdvQueryPanel().add(getAQAddFieldButton(), getAQAddFieldButton().getName());
                getAdvQueryPanel().add(getAQRemoveFieldButton(), getAQRemoveFieldButton().getName());
                getAdvQueryPanel().add(getAQOrderFieldList(), getAQOrderFieldList().getName());
                getAdvQueryPanel().add(getAQOrderByLabel(), getAQOrderByLabel().getName());
                getAdvQueryPanel().add(getAQOrderByLabel2(), getAQOrderByLabel2().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAdvQueryPanel;
    }
    private java.awt.Button getAQAddFieldButton() {
        if (ivjAQAddFieldButton == null) {
            try {
                ivjAQAddFieldButton = new java.awt.Button();
                ivjAQAddFieldButton.setName("AQAddFieldButton");
                // Absolute position between the available list, which ends at x 292 (10 + 282),
                // and the sort list, which starts at x 394; the button spans 301 to 389.
                ivjAQAddFieldButton.setBounds(301, 232, 88, 24);
                ivjAQAddFieldButton.setLabel(">>");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAQAddFieldButton;
    }
    private java.awt.Button getAQCancel() {
        if (ivjAQCancel == null) {
            try {
                ivjAQCancel = new java.awt.Button();
                ivjAQCancel.setName("AQCancel");
                // OK and Cancel use the same bounds on all three tabs, so the buttons stay in
                // place when switching tabs.
                ivjAQCancel.setBounds(355, 342, 194, 30);
                ivjAQCancel.setLabel(resMaxBaseQueryResources.getString("SimpleQueryCancel_label"));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAQCancel;
    }
    private java.awt.Button getAQClearButton() {
        if (ivjAQClearButton == null) {
            try {
                ivjAQClearButton = new java.awt.Button();
                ivjAQClearButton.setName("AQClearButton");
                ivjAQClearButton.setBounds(10, 10, 99, 28);
                ivjAQClearButton.setLabel(resMaxBaseQueryResources.getString("SimpleQueryClearButton_label"));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAQClearButton;
    }
    private java.awt.Button getAQDown() {
        if (ivjAQDown == null) {
            try {
                ivjAQDown = new java.awt.Button();
                ivjAQDown.setName("AQDown");
                ivjAQDown.setBounds(573, 289, 39, 37);
                ivjAQDown.setLabel(resMaxBaseQueryResources.getString("AQDown_label"));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAQDown;
    }
    /**
     * Starts empty; setQueryData fills it with the visible field names in field-order sequence.
     */
    private java.awt.List getAQFieldList() {
        if (ivjAQFieldList == null) {
            try {
                ivjAQFieldList = new java.awt.List();
                ivjAQFieldList.setName("AQFieldList");
                ivjAQFieldList.setBackground(new java.awt.Color(255, 255, 204));
                ivjAQFieldList.setBounds(10, 46, 513, 153);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAQFieldList;
    }
    private java.awt.Button getAQOk() {
        if (ivjAQOk == null) {
            try {
                ivjAQOk = new java.awt.Button();
                ivjAQOk.setName("AQOk");
                ivjAQOk.setBounds(81, 342, 194, 30);
                ivjAQOk.setLabel(resMaxBaseQueryResources.getString("SimpleQueryOk_label"));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAQOk;
    }
    /**
     * initialize fills it with the fixed operator tokens.
     */
    private java.awt.List getAQOperatorList() {
        if (ivjAQOperatorList == null) {
            try {
                ivjAQOperatorList = new java.awt.List();
                ivjAQOperatorList.setName("AQOperatorList");
                ivjAQOperatorList.setBackground(new java.awt.Color(255, 255, 204));
                ivjAQOperatorList.setBounds(531, 46, 85, 154);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAQOperatorList;
    }
    private java.awt.Label getAQOrderByLabel() {
        if (ivjAQOrderByLabel == null) {
            try {
                ivjAQOrderByLabel = new java.awt.Label();
                ivjAQOrderByLabel.setName("AQOrderByLabel");
                ivjAQOrderByLabel.setText(resMaxBaseQueryResources.getString("AQOrderByLabel_text"));
                ivjAQOrderByLabel.setBounds(12, 205, 166, 23);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAQOrderByLabel;
    }
    private java.awt.Label getAQOrderByLabel2() {
        if (ivjAQOrderByLabel2 == null) {
            try {
                ivjAQOrderByLabel2 = new java.awt.Label();
                ivjAQOrderByLabel2.setName("AQOrderByLabel2");
                ivjAQOrderByLabel2.setAlignment(java.awt.Label.RIGHT);
                ivjAQOrderByLabel2.setText(resMaxBaseQueryResources.getString("AQOrderByLabel2_text"));
                ivjAQOrderByLabel2.setBounds(365, 205, 248, 23);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAQOrderByLabel2;
    }
    /**
     * Fields available for sorting: the visible fields not already in the advanced sort list.
     */
    private List getAQOrderFieldList() {
        if (ivjAQOrderFieldList == null) {
            try {
                ivjAQOrderFieldList = new java.awt.List();
                ivjAQOrderFieldList.setName("AQOrderFieldList");
                ivjAQOrderFieldList.setBackground(new java.awt.Color(255, 255, 204));
                ivjAQOrderFieldList.setBounds(10, 232, 282, 94);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAQOrderFieldList;
    }
    /**
     * Advanced sort list in priority order. Item 0 is the primary key that the quick choice
     * mirrors, and moveItemFromListToList never lets it drop below one item.
     */
    private List getAQOrderList() {
        if (ivjAQOrderList == null) {
            try {
                ivjAQOrderList = new java.awt.List();
                ivjAQOrderList.setName("AQOrderList");
                ivjAQOrderList.setBackground(new java.awt.Color(255, 255, 204));
                ivjAQOrderList.setBounds(394, 232, 173, 94);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAQOrderList;
    }
    private java.awt.Button getAQRemoveFieldButton() {
        if (ivjAQRemoveFieldButton == null) {
            try {
                ivjAQRemoveFieldButton = new java.awt.Button();
                ivjAQRemoveFieldButton.setName("AQRemoveFieldButton");
                ivjAQRemoveFieldButton.setBounds(301, 302, 88, 24);
                ivjAQRemoveFieldButton.setLabel("<<");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAQRemoveFieldButton;
    }
    /**
     * Advanced filter text; textChanged keeps it identical to the quick filter.
     */
    private java.awt.TextField getAQText() {
        if (ivjAQText == null) {
            try {
                ivjAQText = new java.awt.TextField();
                ivjAQText.setName("AQText");
                ivjAQText.setBackground(new java.awt.Color(255, 255, 204));
                ivjAQText.setBounds(118, 10, 497, 28);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAQText;
    }
    private java.awt.Button getAQUp() {
        if (ivjAQUp == null) {
            try {
                ivjAQUp = new java.awt.Button();
                ivjAQUp.setName("AQUp");
                ivjAQUp.setBounds(573, 232, 39, 37);
                ivjAQUp.setLabel(resMaxBaseQueryResources.getString("AQUp_label"));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAQUp;
    }
    /**
     * Root panel: the tab container fills the whole frame through the BorderLayout centre.
     */
    private java.awt.Panel getContentsPane() {
        if (ivjContentsPane == null) {
            try {
                ivjContentsPane = new java.awt.Panel();
                ivjContentsPane.setName("ContentsPane");
                ivjContentsPane.setLayout(new java.awt.BorderLayout());
                getContentsPane().add(getTSQueryMain(), "Center");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjContentsPane;
    }
    private java.awt.Button getPQCancel() {
        if (ivjPQCancel == null) {
            try {
                ivjPQCancel = new java.awt.Button();
                ivjPQCancel.setName("PQCancel");
                ivjPQCancel.setBounds(355, 342, 194, 30);
                ivjPQCancel.setLabel(resMaxBaseQueryResources.getString("SimpleQueryCancel_label"));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPQCancel;
    }
    private java.awt.Button getPQDelButton() {
        if (ivjPQDelButton == null) {
            try {
                ivjPQDelButton = new java.awt.Button();
                ivjPQDelButton.setName("PQDelButton");
                ivjPQDelButton.setBounds(14, 133, 145, 30);
                ivjPQDelButton.setLabel(resMaxBaseQueryResources.getString("PQDelButton_label"));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPQDelButton;
    }
    /**
     * Multiple selection lets several saved queries be deleted with one press of the delete
     * button.
     */
    private List getPQDelQueries() {
        if (ivjPQDelQueries == null) {
            try {
                ivjPQDelQueries = new java.awt.List();
                ivjPQDelQueries.setName("PQDelQueries");
                ivjPQDelQueries.setBackground(new java.awt.Color(255, 255, 204));
                ivjPQDelQueries.setBounds(176, 133, 420, 193);
                ivjPQDelQueries.setMultipleMode(true);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPQDelQueries;
    }
    private java.awt.Button getPQLoadButton() {
        if (ivjPQLoadButton == null) {
            try {
                ivjPQLoadButton = new java.awt.Button();
                ivjPQLoadButton.setName("PQLoadButton");
                ivjPQLoadButton.setBounds(14, 18, 145, 30);
                ivjPQLoadButton.setLabel(resMaxBaseQueryResources.getString("PQLoadButton_label"));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPQLoadButton;
    }
    /**
     * Names of saved queries. Its selected index is used directly as an index into querysettings
     * by loadQuery.
     */
    private Choice getPQLoadChoice() {
        if (ivjPQLoadChoice == null) {
            try {
                ivjPQLoadChoice = new java.awt.Choice();
                ivjPQLoadChoice.setName("PQLoadChoice");
                ivjPQLoadChoice.setBackground(new java.awt.Color(255, 255, 204));
                ivjPQLoadChoice.setBounds(176, 19, 420, 28);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPQLoadChoice;
    }
    private java.awt.Button getPQOk() {
        if (ivjPQOk == null) {
            try {
                ivjPQOk = new java.awt.Button();
                ivjPQOk.setName("PQOk");
                ivjPQOk.setBounds(81, 342, 194, 30);
                ivjPQOk.setLabel(resMaxBaseQueryResources.getString("SimpleQueryOk_label"));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPQOk;
    }
    private java.awt.Button getPQSaveButton() {
        if (ivjPQSaveButton == null) {
            try {
                ivjPQSaveButton = new java.awt.Button();
                ivjPQSaveButton.setName("PQSaveButton");
                ivjPQSaveButton.setBounds(14, 72, 145, 30);
                ivjPQSaveButton.setLabel(resMaxBaseQueryResources.getString("PQSaveButton_label"));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPQSaveButton;
    }
    private TextField getPQSaveText() {
        if (ivjPQSaveText == null) {
            try {
                ivjPQSaveText = new java.awt.TextField();
                ivjPQSaveText.setName("PQSaveText");
                ivjPQSaveText.setBackground(new java.awt.Color(255, 255, 204));
                ivjPQSaveText.setBounds(176, 72, 420, 28);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPQSaveText;
    }
    /**
     * Predefined-queries tab with a null layout, so every child is positioned by its own
     * setBounds.
     */
    private java.awt.Panel getPredefinedQueries() {
        if (ivjPredefinedQueries == null) {
            try {
                ivjPredefinedQueries = new java.awt.Panel();
                ivjPredefinedQueries.setName("PredefinedQueries");
                ivjPredefinedQueries.setLayout((java.awt.LayoutManager)null);
                getPredefinedQueries().add(getPQOk(), getPQOk().getName());
                getPredefinedQueries().add(getPQCancel(), getPQCancel().getName());
                getPredefinedQueries().add(getPQLoadChoice(), getPQLoadChoice().getName());
                getPredefinedQueries().add(getPQLoadButton(), getPQLoadButton().getName());
                getPredefinedQueries().add(getPQSaveButton(), getPQSaveButton().getName());
                getPredefinedQueries().add(getPQSaveText(), getPQSaveText().getName());
                getPredefinedQueries().add(getPQDelButton(), getPQDelButton().getName());
                getPredefinedQueries().add(getPQDelQueries(), getPQDelQueries().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPredefinedQueries;
    }
    private java.awt.Button getSimpleQueryCancel() {
        if (ivjSimpleQueryCancel == null) {
            try {
                ivjSimpleQueryCancel = new java.awt.Button();
                ivjSimpleQueryCancel.setName("SimpleQueryCancel");
                ivjSimpleQueryCancel.setBounds(355, 342, 194, 30);
                ivjSimpleQueryCancel.setLabel(resMaxBaseQueryResources.getString("SimpleQueryCancel_label"));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSimpleQueryCancel;
    }
    private java.awt.Button getSimpleQueryClearButton() {
        if (ivjSimpleQueryClearButton == null) {
            try {
                ivjSimpleQueryClearButton = new java.awt.Button();
                ivjSimpleQueryClearButton.setName("SimpleQueryClearButton");
                ivjSimpleQueryClearButton.setBounds(9, 8, 99, 28);
                ivjSimpleQueryClearButton.setLabel(resMaxBaseQueryResources.getString("SimpleQueryClearButton_label"));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSimpleQueryClearButton;
    }
    private java.awt.Label getSimpleQueryExampleLabel() {
        if (ivjSimpleQueryExampleLabel == null) {
            try {
                ivjSimpleQueryExampleLabel = new java.awt.Label();
                ivjSimpleQueryExampleLabel.setName("SimpleQueryExampleLabel");
                ivjSimpleQueryExampleLabel.setText(resMaxBaseQueryResources.getString("SimpleQueryExampleLabel_text"));
                ivjSimpleQueryExampleLabel.setBounds(8, 46, 608, 22);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSimpleQueryExampleLabel;
    }
    /**
     * setQueryData fills it with the visible field names only, in field-order sequence.
     */
    private java.awt.List getSimpleQueryFieldList() {
        if (ivjSimpleQueryFieldList == null) {
            try {
                ivjSimpleQueryFieldList = new java.awt.List();
                ivjSimpleQueryFieldList.setName("SimpleQueryFieldList");
                ivjSimpleQueryFieldList.setBackground(new java.awt.Color(255, 255, 204));
                ivjSimpleQueryFieldList.setBounds(18, 107, 487, 180);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSimpleQueryFieldList;
    }
    private java.awt.Label getSimpleQueryFieldsLabel() {
        if (ivjSimpleQueryFieldsLabel == null) {
            try {
                ivjSimpleQueryFieldsLabel = new java.awt.Label();
                ivjSimpleQueryFieldsLabel.setName("SimpleQueryFieldsLabel");
                ivjSimpleQueryFieldsLabel.setText(resMaxBaseQueryResources.getString("SimpleQueryFieldsLabel_text"));
                ivjSimpleQueryFieldsLabel.setBounds(13, 78, 213, 25);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSimpleQueryFieldsLabel;
    }
    private java.awt.Button getSimpleQueryOk() {
        if (ivjSimpleQueryOk == null) {
            try {
                ivjSimpleQueryOk = new java.awt.Button();
                ivjSimpleQueryOk.setName("SimpleQueryOk");
                ivjSimpleQueryOk.setBounds(81, 342, 194, 30);
                ivjSimpleQueryOk.setLabel(resMaxBaseQueryResources.getString("SimpleQueryOk_label"));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSimpleQueryOk;
    }
    private java.awt.List getSimpleQueryOperatorList() {
        if (ivjSimpleQueryOperatorList == null) {
            try {
                ivjSimpleQueryOperatorList = new java.awt.List();
                ivjSimpleQueryOperatorList.setName("SimpleQueryOperatorList");
                ivjSimpleQueryOperatorList.setBackground(new java.awt.Color(255, 255, 204));
                ivjSimpleQueryOperatorList.setBounds(523, 107, 85, 181);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSimpleQueryOperatorList;
    }
    private java.awt.Label getSimpleQueryOpLabel() {
        if (ivjSimpleQueryOpLabel == null) {
            try {
                ivjSimpleQueryOpLabel = new java.awt.Label();
                ivjSimpleQueryOpLabel.setName("SimpleQueryOpLabel");
                ivjSimpleQueryOpLabel.setAlignment(java.awt.Label.RIGHT);
                ivjSimpleQueryOpLabel.setText(resMaxBaseQueryResources.getString("SimpleQueryOpLabel_text"));
                ivjSimpleQueryOpLabel.setBounds(458, 78, 152, 25);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSimpleQueryOpLabel;
    }
    /**
     * Holds every visible field name in field-order sequence. setQueryData selects by position, so
     * this order must match the visible entries of the field order.
     */
    private java.awt.Choice getSimpleQueryOrderByChoice() {
        if (ivjSimpleQueryOrderByChoice == null) {
            try {
                ivjSimpleQueryOrderByChoice = new java.awt.Choice();
                ivjSimpleQueryOrderByChoice.setName("SimpleQueryOrderByChoice");
                ivjSimpleQueryOrderByChoice.setBackground(new java.awt.Color(255, 255, 204));
                ivjSimpleQueryOrderByChoice.setBounds(192, 301, 420, 28);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSimpleQueryOrderByChoice;
    }
    private java.awt.Label getSimpleQueryOrderByLabel() {
        if (ivjSimpleQueryOrderByLabel == null) {
            try {
                ivjSimpleQueryOrderByLabel = new java.awt.Label();
                ivjSimpleQueryOrderByLabel.setName("SimpleQueryOrderByLabel");
                ivjSimpleQueryOrderByLabel.setText(resMaxBaseQueryResources.getString("SimpleQueryOrderByLabel_text"));
                ivjSimpleQueryOrderByLabel.setBounds(16, 301, 160, 25);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSimpleQueryOrderByLabel;
    }
    /**
     * Quick tab with a null layout; the same lazy pattern as the other panels, children added
     * through their getters.
     */
    private java.awt.Panel getSimpleQueryPanel() {
        if (ivjSimpleQueryPanel == null) {
            try {
                ivjSimpleQueryPanel = new java.awt.Panel();
                ivjSimpleQueryPanel.setName("SimpleQueryPanel");
                ivjSimpleQueryPanel.setLayout((java.awt.LayoutManager)null);
                getSimpleQueryPanel().add(getSimpleQueryClearButton(), getSimpleQueryClearButton().getName());
                getSimpleQueryPanel().add(getSimpleQueryText(), getSimpleQueryText().getName());
                getSimpleQueryPanel().add(getSimpleQueryFieldsLabel(), getSimpleQueryFieldsLabel().getName());
                getSimpleQueryPanel().add(getSimpleQueryFieldList(), getSimpleQueryFieldList().getName());
                getSimpleQueryPanel().add(getSimpleQueryOperatorList(), getSimpleQueryOperatorList().getName());
                getSimpleQueryPanel().add(getSimpleQueryOpLabel(), getSimpleQueryOpLabel().getName());
                getSimpleQueryPanel().add(getSimpleQueryExampleLabel(), getSimpleQueryExampleLabel().getName());
                getSimpleQueryPanel().add(getSimpleQueryOk(), getSimpleQueryOk().getName());
                getSimpleQueryPanel().add(getSimpleQueryCancel(), getSimpleQueryCancel().getName());
                getSimpleQueryPanel().add(getSimpleQueryOrderByLabel(), getSimpleQueryOrderByLabel().getName());
                getSimpleQueryPanel().add(getSimpleQueryOrderByChoice(), getSimpleQueryOrderByChoice().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSimpleQueryPanel;
    }
    /**
     * Quick filter text; textChanged keeps it identical to the advanced filter.
     */
    private java.awt.TextField getSimpleQueryText() {
        if (ivjSimpleQueryText == null) {
            try {
                ivjSimpleQueryText = new java.awt.TextField();
                ivjSimpleQueryText.setName("SimpleQueryText");
                ivjSimpleQueryText.setBackground(new java.awt.Color(255, 255, 204));
                ivjSimpleQueryText.setBounds(117, 8, 501, 28);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSimpleQueryText;
    }
    /**
     * Creates the tab container and adds the three panels in the order quick, advanced,
     * predefined, which is the order the caption array follows. Captions are set twice: first with
     * literal defaults, then with resource strings after the panels are added. If a resource key
     * is missing, the exception skips the second setTabText, and the first call has already
     * applied the literal captions.
     */
    private com.magelang.tabsplitter.TabSplitter getTSQueryMain() {
        if (ivjTSQueryMain == null) {
            try {
                ivjTSQueryMain = new com.magelang.tabsplitter.TabSplitter();
                ivjTSQueryMain.setName("TSQueryMain");
                String[] tabText = {"Ricerca veloce", "Ricerca avanzata", "Ricerche predefinite"};
                ivjTSQueryMain.setTabText(tabText);
                getTSQueryMain().add(getSimpleQueryPanel(), getSimpleQueryPanel().getName());
                getTSQueryMain().add(getAdvQueryPanel(), getAdvQueryPanel().getName());
                getTSQueryMain().add(getPredefinedQueries(), getPredefinedQueries().getName());
                tabText[0] = QueryWindow.resMaxBaseQueryResources.getString("ricvel");
                tabText[1] = QueryWindow.resMaxBaseQueryResources.getString("ricavan");
                tabText[2] = QueryWindow.resMaxBaseQueryResources.getString("ricpred");
                ivjTSQueryMain.setTabText(tabText);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTSQueryMain;
    }
    /**
     * Every handler and getter sends its failures here. Printing to standard output and returning
     * keeps exceptions from reaching the AWT event thread. A failed step leaves in place whatever
     * it had done before the failure, and the window stays open.
     */
    private void handleException(Throwable exception) {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }
    /**
     * Registers the frame as listener on every interactive component. getContentsPane has already
     * built them all, so these getters return existing instances. Labels are not registered
     * because they raise no events this class handles.
     */
    private void initConnections() {
        addWindowListener(this);
        getSimpleQueryClearButton().addActionListener(this);
        getAQClearButton().addActionListener(this);
        getSimpleQueryFieldList().addItemListener(this);
        getSimpleQueryOperatorList().addItemListener(this);
        getAQFieldList().addItemListener(this);
        getAQOperatorList().addItemListener(this);
        getAQAddFieldButton().addActionListener(this);
        getAQUp().addActionListener(this);
        getAQDown().addActionListener(this);
        getAQRemoveFieldButton().addActionListener(this);
        getAQCancel().addActionListener(this);
        getAQOk().addActionListener(this);
        getSimpleQueryCancel().addActionListener(this);
        getPQCancel().addActionListener(this);
        getSimpleQueryOk().addActionListener(this);
        getSimpleQueryText().addTextListener(this);
        getAQText().addTextListener(this);
        getAQOrderList().addItemListener(this);
        getSimpleQueryOrderByChoice().addItemListener(this);
        getPQLoadButton().addActionListener(this);
        getPQDelButton().addActionListener(this);
        getPQSaveButton().addActionListener(this);
        getPQOk().addActionListener(this);
        return;
    }
    /**
     * Fixes the frame at 640x450, builds the component tree, wires the listeners, centres the
     * frame on the screen and loads the operator tokens into both operator lists.
     */
    private void initialize() {
        java.awt.Dimension d;
        setName("QueryWindow");
        setTitle(resMaxBaseQueryResources.getString("QueryWindow_title"));
        setLayout(new java.awt.BorderLayout());
        setSize(640, 450);
        setResizable(false);
        add(getContentsPane(), "Center");
        initConnections();
        // Centring example: a 1280x1024 screen gives x = (1280-640)/2 = 320 and y = (1024-450)/2 =
        // 287 after integer division.
        d = new java.awt.Dimension(java.awt.Toolkit.getDefaultToolkit().getScreenSize());
        setBounds((d.width - 640) / 2, (d.height - 450) / 2, 640, 450);
        // Both operator lists get the same twelve tokens in the same order. Binary tokens carry a
        // space on each side, so text built by appending stays spaced; parentheses carry none.
        getSimpleQueryOperatorList().removeAll();
        getSimpleQueryOperatorList().addItem("(");
        getSimpleQueryOperatorList().addItem(")");
        getSimpleQueryOperatorList().addItem(" & ");
        getSimpleQueryOperatorList().addItem(" | ");
        getSimpleQueryOperatorList().addItem(" = ");
        getSimpleQueryOperatorList().addItem(" <> ");
        getSimpleQueryOperatorList().addItem(" > ");
        getSimpleQueryOperatorList().addItem(" >= ");
        getSimpleQueryOperatorList().addItem(" < ");
        getSimpleQueryOperatorList().addItem(" <= ");
        getSimpleQueryOperatorList().addItem(" 1^ ");
        getSimpleQueryOperatorList().addItem(" 0^ ");
        getAQOperatorList().removeAll();
        getAQOperatorList().addItem("(");
        getAQOperatorList().addItem(")");
        getAQOperatorList().addItem(" & ");
        getAQOperatorList().addItem(" | ");
        getAQOperatorList().addItem(" = ");
        getAQOperatorList().addItem(" <> ");
        getAQOperatorList().addItem(" > ");
        getAQOperatorList().addItem(" >= ");
        getAQOperatorList().addItem(" < ");
        getAQOperatorList().addItem(" <= ");
        getAQOperatorList().addItem(" 1^ ");
        getAQOperatorList().addItem(" 0^ ");
    }
    /**
     * Routes list and choice selections. The field and operator lists append text, while the
     * advanced sort list and the quick sort choice keep each other in step. The programmatic
     * select calls in the two propagate methods do not fire ItemEvents in AWT, so the two sync
     * paths do not trigger each other in a loop.
     */
    public void itemStateChanged(java.awt.event.ItemEvent e) {
        if (e.getSource() == this.getSimpleQueryFieldList()) connEtoC2(e);
        if (e.getSource() == this.getSimpleQueryOperatorList()) connEtoC3(e);
        if (e.getSource() == this.getAQFieldList()) connEtoC4(e);
        if (e.getSource() == this.getAQOperatorList()) connEtoC5(e);
        if (e.getSource() == this.getAQOrderList()) connEtoC14(e);
        if (e.getSource() == this.getSimpleQueryOrderByChoice()) connEtoC15(e);
    }
    /**
     * Loads the saved query at the choice's position by rerunning setQueryData with the stored
     * caller, structure and field order plus the saved filter and indexes. Every list, both filter
     * fields and both sort selections are rebuilt as if the caller had opened the window with that
     * query. A prior setQueryData call is required, and list positions must match array slots. -1
     * means the choice is empty.
     */
    private void loadQuery(int query) {
        if (query == -1) return;
        this.setQueryData(this.mbqdc, this.recstruct, this.forder, new Rexx(this.querysettings[query].getFilter()), this.querysettings[query].getIndexes());
    }
    /**
     * Standalone launch: shows the window without data, since setQueryData is never called here.
     */
    public static void main(String args[]) {
        try {
            QueryWindow aQueryWindow;
            aQueryWindow = new QueryWindow();
            try {
                // Tries to attach a window-closer helper found by class name. If the class is
                // absent the failure is swallowed and the window still opens; closing then goes
                // through windowClosing.
                Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
                Class parmTypes[] = {java.lang.Class.forName("java.awt.Window")};
                Object parms[] = {aQueryWindow};
                java.lang.reflect.Constructor aCtor = aCloserClass.getConstructor(parmTypes);
                aCtor.newInstance(parms);
            } catch (java.lang.Throwable exc) {}
            aQueryWindow.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of java.awt.Frame");
            exception.printStackTrace(System.out);
        }
    }
    /**
     * Swaps the selected item with the next one and keeps the selection on the moved item. For
     * example, pos 0 in [a,b,c] gives [b,a,c] with row 1 selected. The pos < count - 1 check keeps
     * the last item from moving past the end. The quick choice is re-synced because the first item
     * may have changed.
     */
    private void moveItemDown(List l, int pos) {
        if (pos >= 0 && pos < (l.getItemCount() - 1)) {
            String tempItem = l.getItem(pos + 1);
            l.replaceItem(l.getItem(pos), pos + 1);
            l.replaceItem(tempItem, pos);
            l.select(pos + 1);
            this.propagateAqToSq(this.getAQOrderList(), this.getSimpleQueryOrderByChoice());
        }
    }
    /**
     * Moves one item from OrigList to the end of TargList and selects it there. Moving out of the
     * advanced sort list is refused when that list holds one item, so at least one sort key always
     * remains for propagateAqToSq to mirror. After the move the quick choice follows the new first
     * sort key.
     */
    private void moveItemFromListToList(List TargList, List OrigList, int ItemIndex) {
        if ((OrigList == this.getAQOrderList()) && (OrigList.getItemCount() == 1)) return;
        if (ItemIndex == -1) return;
        TargList.addItem(OrigList.getItem(ItemIndex));
        OrigList.remove(ItemIndex);
        TargList.select(TargList.getItemCount() - 1);
        this.propagateAqToSq(this.getAQOrderList(), this.getSimpleQueryOrderByChoice());
    }
    /**
     * Swaps the selected item with the one above it. For example, pos 2 in [a,b,c] gives [a,c,b]
     * with row 1 selected. Moving an item to row 0 makes it the primary key, which the sync below
     * copies to the quick choice.
     */
    private void moveItemUp(List l, int pos) {
        if (pos > 0) {
            String tempItem = l.getItem(pos - 1);
            l.replaceItem(l.getItem(pos), pos - 1);
            l.replaceItem(tempItem, pos);
            l.select(pos - 1);
            this.propagateAqToSq(this.getAQOrderList(), this.getSimpleQueryOrderByChoice());
        }
    }
    /**
     * Makes the quick tab's single sort choice show the advanced list's first item, the primary
     * key. It returns early on an empty list and when the choice already matches. Choice.select by
     * string picks the first entry with that text, and a name missing from the choice leaves the
     * selection unchanged.
     */
    private void propagateAqToSq(List AQList, Choice SQChoice) {
        if (AQList.getItemCount() == 0) return;
        if (SQChoice.getSelectedItem().compareTo(AQList.getItem(0)) == 0) return;
        SQChoice.select(AQList.getItem(0));
    }
    /**
     * Replaces the advanced sort list with only the field picked in the quick tab, dropping any
     * secondary keys, and rebuilds the available list with every other field name. The rebuild
     * reads all recstruct rows 1 to count, not only the visible field-order entries that
     * setQueryData uses. Nothing is rebuilt when the advanced list already starts with that field,
     * so extra keys survive a reselect of the same primary field.
     */
    private void propagateSqToAq(List AqList, Choice SqChoice) {
        if (SqChoice.getItemCount() == 0) return;
        if ((AqList.getItemCount() > 0) && (AqList.getItem(0).compareTo(SqChoice.getSelectedItem()) == 0)) return;
        AqList.removeAll();
        AqList.add(SqChoice.getSelectedItem());
        this.getAQOrderFieldList().removeAll();
        for (int i = 0; i < this.recstruct[0][0].toint(); i++) {
            if (this.recstruct[i + 1][1].toString().compareTo(SqChoice.getSelectedItem()) != 0) {
                this.getAQOrderFieldList().add(this.recstruct[i + 1][1].toString());
            }
        }
    }
    /**
     * Stores the advanced filter and sort list under the given name. Every slot with exactly that
     * name is overwritten; otherwise the first null slot takes a new QuerySettings. The array is
     * then persisted and both lists refilled from the store.
     */
    private void saveQuery(String name) {
        nrio.PredefinedQuery pd = new nrio.PredefinedQuery();
        boolean bSaved = false;
        if (name.length() == 0) return;
        // Index array layout shared with transferQuery and setQueryData: slot 0 is the key count,
        // and slots 1 to n are field numbers (counting from 1) in sort order. For example, sort
        // list [b,a] with a in row 1 and b in row 2 gives {2,2,1}.
        int iIdx[] = new int[this.getAQOrderList().getItemCount() + 1];
        iIdx[0] = this.getAQOrderList().getItemCount();
        int i, ii;
        for (i = 0; i < iIdx[0]; i++) {
            // Matching is by exact name against every record row. With duplicate names the last
            // matching row wins, and a name with no match leaves its slot at 0.
            for (ii = 0; ii < this.recstruct[0][0].toint(); ii++) {
                if (this.getAQOrderList().getItem(i).compareTo(this.recstruct[ii + 1][1].toString()) == 0) {
                    iIdx[i + 1] = ii + 1;
                }
            }
        }
        for (i = 0; i < this.querysettings.length; i++) {
            if (this.querysettings[i] == null) {
            } else if (this.querysettings[i].getName().compareTo(name) == 0) {
                this.querysettings[i].setFilter(this.getAQText().getText());
                this.querysettings[i].setIndexes(iIdx);
                bSaved = true;
            }
        }
        // When every slot is used and none has this name, nothing is added; the unchanged array is
        // still written back below.
        if (!bSaved) {
            for (i = 0; i < this.querysettings.length; i++) {
                if (this.querysettings[i] == null) {
                    this.querysettings[i] = new nrio.QuerySettings();
                    this.querysettings[i].setFilter(this.getAQText().getText());
                    this.querysettings[i].setIndexes(iIdx);
                    this.querysettings[i].setName(name);
                    break;
                } else {
                    continue;
                }
            }
        }
        pd.setQueries(this.querysettings);
        this.fillPredefinedQueryLists(this.getPQLoadChoice(), this.getPQDelQueries());
    }
    /**
     * Public entry point. It stores the caller, record structure and field order, rebuilds the
     * field and sort lists, loads the filter into both tabs, refreshes the saved queries and shows
     * the window. rFOrder and iIdx are read even when rRecordStr is null, so both must be
     * non-null. iIdx needs at least two slots because iIdx[1] picks the quick sort field.
     */
    public void setQueryData(QueryDialogCaller qdc, Rexx[][] rRecordStr, Rexx[] rFOrder, Rexx rFilter, int iIdx[]) {
        boolean bVisible;
        this.mbqdc = qdc;
        this.recstruct = rRecordStr;
        this.forder = rFOrder;
        int fNum, i, visibleCount, ii;
        if (rRecordStr != null) {
            this.getSimpleQueryOrderByChoice().removeAll();
            this.getSimpleQueryFieldList().removeAll();
            this.getAQOrderFieldList().removeAll();
            this.getAQFieldList().removeAll();
            // Only visible entries reach the lists. A visible field already in iIdx is left out of
            // the available sort list, so no field shows as both available and chosen.
            for (i = 0; i < rFOrder.length; i++) {
                // Each entry starts with a visibility flag ("1" = visible) and ends with the field number
                fNum = rFOrder[i].right(new Rexx(rFOrder[i].length().toint() - rFOrder[i].lastpos(new Rexx(" ")).toint())).toint();
                if (rFOrder[i].left(new Rexx(1)).toString().compareTo("1") == 0) {
                    bVisible = true;
                } else {
                    bVisible = false;
                }
                if (bVisible) {
                    this.getSimpleQueryFieldList().addItem(rRecordStr[fNum][1].toString());
                    this.getAQFieldList().addItem(rRecordStr[fNum][1].toString());
                    this.getSimpleQueryOrderByChoice().addItem(rRecordStr[fNum][1].toString());
                    boolean bOrder = false;
                    // iIdx[0] bounds the scan, so slots past the stated count are ignored.
                    for (ii = 0; ii < iIdx[0]; ii++) {
                        if (fNum == iIdx[ii + 1]) bOrder = true;
                    }
                    if (!bOrder) this.getAQOrderFieldList().addItem(rRecordStr[fNum][1].toString());
                }
            }
            // Rebuilds the chosen sort list in iIdx order rather than field order. Each number is
            // added only if a visible field-order entry carries it, so invisible or unknown
            // numbers are dropped.
            this.getAQOrderList().removeAll();
            for (ii = 0; ii < iIdx[0]; ii++) {
                for (i = 0; i < rFOrder.length; i++) {
                    if ((rFOrder[i].right(new Rexx(rFOrder[i].length().toint() - rFOrder[i].lastpos(new Rexx(" ")).toint())).toint() == iIdx[ii + 1]) && (rFOrder[i].left(new Rexx(1)).toString().compareTo("1") == 0)) {
                        this.getAQOrderList().addItem(rRecordStr[iIdx[ii + 1]][1].toString());
                    }
                }
            }
        }
        this.getSimpleQueryText().setText(rFilter.toString());
        // Finds the quick choice position of the first sort key. visibleCount counts visible
        // entries up to and including the one whose number equals iIdx[1]. The choice holds only
        // visible fields in this same order, so visibleCount - 1 is the key's position. For
        // example, flags 1,0,1 with the key in the third entry give visibleCount = 2 and position
        // 1. If no entry matches, the last visible field is selected.
        for (i = 0, visibleCount = 0; i < rFOrder.length; i++) {
            if (rFOrder[i].left(new Rexx(1)).toString().compareTo("1") == 0) visibleCount++;
            if (rFOrder[i].right(new Rexx(rFOrder[i].length().toint() - rFOrder[i].lastpos(new Rexx(" ")).toint())).toint() == iIdx[1]) break;
        }
        this.getSimpleQueryOrderByChoice().select(visibleCount - 1);
        // Both filter fields get the same text, so the text listener's echo finds them equal and
        // copies nothing.
        this.getAQText().setText(rFilter.toString());
        // Refilling here means loadQuery, which calls back into this method, also refreshes the
        // saved-query lists.
        this.fillPredefinedQueryLists(this.getPQLoadChoice(), this.getPQDelQueries());
        // The first call shows the frame; loadQuery repeats the call on the window that is already
        // visible.
        this.setVisible(true);
    }
    /**
     * Keeps the quick and advanced filter fields identical by copying an edit in one into the
     * other. The inequality check ends the exchange: the copy's own text event finds both fields
     * equal and does nothing.
     */
    private void textChanged(TextField tf) {
        if ((tf == this.getSimpleQueryText()) && (this.getAQText().getText().compareTo(tf.getText()) != 0)) {
            this.getAQText().setText(tf.getText());
        } else if ((tf == this.getAQText()) && (this.getSimpleQueryText().getText().compareTo(tf.getText()) != 0)) {
            this.getSimpleQueryText().setText(tf.getText());
        }
    }
    public void textValueChanged(java.awt.event.TextEvent e) {
        if (e.getSource() == this.getSimpleQueryText()) connEtoC12(e);
        if (e.getSource() == this.getAQText()) connEtoC13(e);
    }
    /**
     * Builds the sort index array for the pressed OK button and hands it, with the filter text, to
     * the caller's setQuery. The advanced button sends every key of its sort list, and the quick
     * button sends one key from its choice. Any other button sends the fallback {1, 1}, which
     * sorts on field 1.
     */
    private void transferQuery(Button btn, String filter) {
        int iIdx[];
        if (btn == this.getAQOk()) {
            iIdx = new int[this.getAQOrderList().getItemCount() + 1];
            iIdx[0] = this.getAQOrderList().getItemCount();
            for (int i = 0; i < iIdx[0]; i++) {
                for (int ii = 0; ii < this.recstruct[0][0].toint(); ii++) {
                    if (this.getAQOrderList().getItem(i).compareTo(this.recstruct[ii + 1][1].toString()) == 0) {
                        iIdx[i + 1] = ii + 1;
                    }
                }
            }
        } else if (btn == this.getSimpleQueryOk()) {
            // The quick path always sends exactly one key; if the chosen name matches no record
            // row, slot 1 stays 0.
            iIdx = new int[2];
            iIdx[0] = 1;
            for (int i = 0; i < this.recstruct[0][0].toint(); i++) {
                if (this.getSimpleQueryOrderByChoice().getSelectedItem().compareTo(this.recstruct[i + 1][1].toString()) == 0) {
                    iIdx[1] = i + 1;
                }
            }
        }
        else {
            iIdx = new int[2];
            iIdx[0] = 1;
            iIdx[1] = 1;
        }
        // The caller receives the filter exactly as typed; nothing in this class parses or checks
        // it.
        this.mbqdc.setQuery(filter, iIdx);
    }
    public void windowActivated(java.awt.event.WindowEvent e) {};
    public void windowClosed(java.awt.event.WindowEvent e) {};
    /**
     * Only events whose source is this frame dispose it. The other window callbacks are empty
     * because no other window event needs handling.
     */
    public void windowClosing(java.awt.event.WindowEvent e) {
        if (e.getSource() == this) connEtoC1(e);
    }
    public void windowDeactivated(java.awt.event.WindowEvent e) {};
    public void windowDeiconified(java.awt.event.WindowEvent e) {};
    public void windowIconified(java.awt.event.WindowEvent e) {};
    public void windowOpened(java.awt.event.WindowEvent e) {};
}
