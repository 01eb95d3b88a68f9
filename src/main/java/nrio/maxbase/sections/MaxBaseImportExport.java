package nrio.maxbase.sections;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Constructor;
import java.util.ResourceBundle;

import netrexx.lang.Rexx;

import nrio.ConfirmDialog;
import nrio.ConfirmDialogCaller;
import nrio.MaxBase;
import nrio.RXDBClient;
import nrio.RXDBInterface;
import nrio.RXDbase;

/**
 * Class MaxBaseImportExport: this class shows the frame used to import/export some data.<br>
 * The 5 panels contain the following GUI components: <ul>
 * <li> 1) Import/Export radiobuttons, labels and database name insertion components
 * <li> 2) Lists of fields to use or not to use, with move buttons
 * <li> 3) Source fields combo box, lists and label
 * <li> 4) Lists of available and primary key fields, with move buttons
 * <li> 5) Labels and the button starting the operation
 * </ul>
 * This frame is shown when the main 
 * {@link nrio.MaxBase MaxBase} application performs
 * an <b>Import / Export data</b> operation.
 */
public class MaxBaseImportExport extends Frame implements ActionListener, ItemListener, WindowListener, ConfirmDialogCaller{
	/**
	 * Resources string of this class.
	 */
	private static ResourceBundle resMaxBaseImportExportResources = ResourceBundle.getBundle("nrio.maxbase.sections.MaxBaseImportExportResources");

	
	/*==============================================================================*/
	/*						V A R I A B L E			S E C T I O N					*/
	/*==============================================================================*/
	
		// Generic GUI objects
	/** Export radiobutton. */
	private Checkbox cbExport=null;
	/** Import radiobutton. */
	private Checkbox cbImport=null;
	/** Panel #1: Label instruction. */
	private Label chooseActionLabel=null;
		// Main frame layout panel containing all cards
	/** Main frame layout panel containing all cards. */
	private Panel contentsPane=null;
		// Panel #1
	/** Panel #1: Label instruction. */
	private Label chooseSource=null;
	/** Panel #1: Label instruction on the bottom. */
	private Label chooseSource1=null;
	/** Panel #1: Label instruction on the bottom. */
	private Label chooseSource11=null;
	/** Panel #1: Label informative. */
	private Label label1=null;
		// Panel #2
	/** Panel #2: Label instruction. */
	private Label chooseFieldsLabel=null;
	/** Panel #2: Label list title on the left of the panel. */
	private Label chooseFieldsLabel1=null;
	/** Panel #2: Label list title on the right of the panel. */
	private Label chooseFieldsLabel11=null;
	/** Panel #3: Title. */
	private Label chooseFieldsLabel13=null;
	/** Panel #3: Title. */
	private Label chooseFieldsLabel131=null;
	/** Panel #3: Button adding a field to be created. */
	private Button button1=null;
	/** Panel #3: Button removing a field to be created. */
	private Button button11=null;
	/** Panel #3: Label informative. */
	private Label chooseFieldsLabel132=null;
	/** Panel #5: Title. */
	private Label chooseFieldsLabel1311=null;
	/** Panel #5: Title. */
	private Label chooseFieldsLabel13111=null;
	/** Panel #5: Label informative. */
	private Label label2=null;
	/** Panel #5: Title of the progress state. */
	private Label label21=null;
	/** Panel #5: Progress state of the operation. */
	private Label label211=null;
	/** Panel #4: List title on the right of the panel. */
	private Label chooseFieldsLabel111=null;
	/** Panel #4: List title on the left of the panel. */
	private Label chooseFieldsLabel14=null;
	/** Panel #4: Title line 1. */
	private Label chooseFieldsLabel2=null;
	/** Panel #4: Title line 2. */
	private Label chooseFieldsLabel21=null;
	/** Panel #3: Label informative for list. */
	private Label label3=null;
		// Variable
	/** Associated to MaxBase object. */
	private MaxBase mb=null;
	/** Record structure received from the caller. */
	private Rexx temp2recstruct[][]=null;
	/** Record structure of the connected database. */
	private Rexx temprecstruct[][]=null;
	/** Target record structure. */
	private Rexx recstruct[][]=null;
	/** Source record structure. */
	private Rexx recstruct2[][]=null;
	/** Order of fields received from the caller. */
	private Rexx forder[]=null;
		// Variable
	/** Local database object. */
	private RXDbase localdb=new RXDbase();
	/** Remote database client object. */
	private RXDBClient remotedb=new RXDBClient();
	/** Database connected object. */
	private RXDBInterface conndb=null;
	/** Name of DB source/target to connect to. */
	private String dbname=null;
	/** Current visualized panel. */
	private int curpanel=1;
	/** Used fields. */
	private int UtilizedFields[]=null;
	/** Linked fields. */
	private int LinkedFields[]=null;
	/** List of primary keys. */
	private int PrimKeyFields[]=null;
		// Buttons section
	/** Back button. */
	private Button backButton=null;
	/** Back #2 button. */
	private Button backButton2=null;
	/** Back #3 button. */
	private Button backButton3=null;
	/** Back #4 button. */
	private Button backButton4=null;
	/** Back #5 button. */
	private Button backButton5=null;
	/** Panel #1: Browse files button. */
	private Button browseFilesButton=null;
	/** Cancel button. */
	private Button cancelButton=null;
	/** Cancel #2 button. */
	private Button cancelButton2=null;
	/** Cancel #3 button. */
	private Button cancelButton3=null;
	/** Cancel #4 button. */
	private Button cancelButton4=null;
	/** Cancel #5 button. */
	private Button cancelButton5=null;
	/** Panel #1: Choose action panel. */
	private Panel chooseActionPanel=null;
	/** Panel #3: Choose field connections panel. */
	private Panel chooseFieldConnectionsPanel=null;
	/** Panel #2: Choose fields panel. */
	private Panel chooseFieldsPanel=null;
	/** Panel #4: Choose key panel. */
	private Panel chooseKeyPanel=null;
	/** Panel #1: Database name (file name) field. */
	private TextField dbUrl=null;
	/** Done button. */
	private Button doneButton=null;
	/** Done #2 button. */
	private Button doneButton2=null;
	/** Done #3 button. */
	private Button doneButton3=null;
	/** Done #4 button. */
	private Button doneButton4=null;
	/** Done #5 button. */
	private Button doneButton5=null;
	/** Forward button. */
	private Button forwardButton=null;
	/** Forward #2 button. */
	private Button forwardButton2=null;
	/** Forward #3 button. */
	private Button forwardButton3=null;
	/** Forward #4 button. */
	private Button forwardButton4=null;
	/** Forward #5 button. */
	private Button forwardButton5=null;
		// Move buttons section
	/** Move button. */
	private Button moveFieldButton=null;
	/** Move #2 button. */
	private Button moveFieldButton2=null;
	/** Move #3 button. */
	private Button moveFieldButton3=null;
	/** Move #4 button. */
	private Button moveFieldButton4=null;
	/** Panel #5: Start panel. */
	private Panel startPanel=null;
		// Lists section
	/** Panel #2: Don't use fields list on the right of the panel. */
	private List dontUseFieldsList=null;
	/** Panel #2: Use fields list on the left of the panel. */
	private List useFieldsList=null;
	/** Panel #3: Create fields list on the left of the panel. */
	private List createFieldsList=null;
	/** Panel #3: Choice source fields on the left of the panel. */
	private Choice sourceFieldsChoice=null;
	/** Panel #3: Lists target fields on the right of the panel. */
	private List targetFieldsList=null;
	/** Panel #4: Available fields list. */
	private List availableFieldsList=null;
	/** Panel #4: Primary key list. */
	private List primaryKeyFieldsList=null;
		// GUI management
	/** CheckboxGroup. */
	private CheckboxGroup cbg=null;
	/** Name dialog. */
	private FileDialog dbNameDialog=null;


	
	/*==============================================================================*/
	/*						C O N S T R U C T O R	S E C T I O N					*/
	/*==============================================================================*/

	/** 
	 * No arguments constructor. 
	 */
	public MaxBaseImportExport() {
		// The frame is created first so that initialize can give it a layout, size and title.
		super();
		// Builds all five cards, registers this object as listener on the buttons, choice and
		// target list, and centres the frame; a frame built without this call has no contents and
		// reacts to no widget.
		initialize();
	}
	
	/** 
	 * Constructor for a frame with a string title.
	 * @param	title	frame caption.
	 */
	public MaxBaseImportExport(String title) {
		super(title);
		initialize();
	}
	
	
	
	/*==============================================================================*/
	/*						G U I		S E C T I O N								*/
	/*==============================================================================*/

	/** 
	 * Event handler. 
	 * @param	e	an ActionEvent object.
	 */
	public void actionPerformed(ActionEvent e) {
		// The checks are independent ifs rather than else-ifs, so when one button appears in
		// several branches every matching handler runs, in the order they are written here.
		if (e.getSource() == getCancelButton()) 
			connEtoC10(e);
		// Cancel first disconnects both databases and then disposes the frame; the same
		// disconnect-then-dispose pair is repeated below for the cancel button of every panel.
		if (e.getSource() == getCancelButton()) 
			connEtoM1(e);
		// The forward buttons of panels 1 to 4 all end in nextPanel, which decides what to check
		// or prepare from curpanel, not from which button was pressed.
		if (e.getSource() == getForwardButton()) 
			connEtoC2(e);
		// The back buttons of panels 2 to 5 all call prevPanel; the back button of panel 1 has no
		// listener.
		if (e.getSource() == getBackButton2()) 
			connEtoC3(e);
		if (e.getSource() == getBackButton3()) 
			connEtoC4(e);
		if (e.getSource() == getForwardButton3()) 
			connEtoC5(e);
		if (e.getSource() == getCancelButton3()) 
			connEtoC12(e);
		if (e.getSource() == getCancelButton3()) 
			connEtoM2(e);
		if (e.getSource() == getCancelButton2()) 
			connEtoC11(e);
		if (e.getSource() == getCancelButton2()) 
			connEtoM3(e);
		if (e.getSource() == getForwardButton2()) 
			connEtoC6(e);
		if (e.getSource() == getCancelButton5()) 
			connEtoC14(e);
		if (e.getSource() == getCancelButton5()) 
			connEtoM4(e);
		if (e.getSource() == getBackButton5()) 
			connEtoC7(e);
		if (e.getSource() == getBackButton4()) 
			connEtoC8(e);
		if (e.getSource() == getForwardButton4()) 
			connEtoC9(e);
		if (e.getSource() == getCancelButton4()) 
			connEtoC13(e);
		if (e.getSource() == getCancelButton4()) 
			connEtoM5(e);
		// The done button of panel 5 runs five steps in this order: progress label set, conversion
		// through startConverting, label reset, disconnect, dispose. The conversion runs
		// synchronously inside this event, so the connection and the frame stay alive until
		// importData or exportData returns.
		if (e.getSource() == getDoneButton5()) 
			connEtoM9(e);
		if (e.getSource() == getDoneButton5()) 
			connEtoC24(e);
		if (e.getSource() == getDoneButton5()) 
			connEtoM10(e);
		if (e.getSource() == getDoneButton5()) 
			connEtoC15(e);
		if (e.getSource() == getDoneButton5()) 
			connEtoM6(e);
		// Each move handler passes the destination list first and the source list second; the
		// first pair works on the use lists of panel 2, the second pair on the key lists of panel
		// 4.
		if (e.getSource() == getMoveFieldButton()) 
			connEtoC16(e);
		if (e.getSource() == getMoveFieldButton2()) 
			connEtoC17(e);
		if (e.getSource() == getMoveFieldButton3()) 
			connEtoC18(e);
		if (e.getSource() == getMoveFieldButton4()) 
			connEtoC19(e);
		// Button1 marks the source field shown in the choice as one to be created, and Button11
		// takes a field off the create list again.
		if (e.getSource() == getButton1()) 
			connEtoC20(e);
		if (e.getSource() == getButton11()) 
			connEtoC21(e);
		// Browse runs three steps: show the file dialog, which as an AWT FileDialog blocks until
		// the user closes it, dispose it, then copy the chosen directory and file into the name
		// field.
		if (e.getSource() == getBrowseFilesButton()) 
			connEtoM7(e);
		if (e.getSource() == getBrowseFilesButton()) 
			connEtoM8(e);
		if (e.getSource() == getBrowseFilesButton()) 
			connEtoC25(e);
	}
	
	/**
	 * This method marks the field selected in the combo box as a field to be created (its link is set to -1),
	 * moving it from the combo box to the list.
	 * @param	ch	the source field combo box.
	 * @param	li	the list of fields to be created.
	 */
	private void addFieldToBeCreated(Choice ch, List li) {
		// Nothing selected in the choice, which is also the case when the choice is empty, means
		// there is nothing to mark.
		if (ch.getSelectedIndex() == -1)
			return;
		// LinkedFields is indexed like the use list, so the chosen name is looked up there to find
		// its slot. In LinkedFields, -1 marks a field to be created, 0 an unlinked field and a
		// positive value a target field number. The table exists here because panel 3 is only
		// reached through the panel 2 step that builds it.
		for (int i=0; i<(getUseFieldsList().getItemCount()); i++) {
			if (getUseFieldsList().getItem(i).compareTo(ch.getSelectedItem()) == 0) 
				LinkedFields[i] = -1;
		}
		// The name leaves the choice as it joins the create list, so a field cannot be marked
		// twice and showLinkedField never sees a -1 link.
		li.add(ch.getSelectedItem());												
		ch.remove(ch.getSelectedIndex());
		return;
	}
	
	/**
	 * This method will connect program to a database passed in the argument. If argument starts by mbase, it means that we requested to
	 * establish a database connection to a client application (remote database manager) instead of accessing the file on the file system
	 * directly. 
	 * @param		url		database name (URL) we want to establish a connection with.
	 * @return				<code>true</code> if connection has been established, <code>false</code> otherwise.
	 */
	private boolean connectTo(String url) {
		// The four strings are filled only on the server path; host and port come from the
		// address, and password stays null unless a parenthesised part follows the port.
		String host=null, port=null, password=null, result=null;	
		
			// Disconnect other databases if there are any
		remotedb.disconnect();
		// Both clients are closed before connecting, so a second pass through panel 1 after going
		// back starts from closed connections, whichever kind was used before.
		localdb.disconnect();
		// The prefix test is case-insensitive; substring(8) strips exactly the eight characters of
		// the prefix.
		if (url.toUpperCase().startsWith("MBASE://")) {							// Begin connecting to a server process
			url=url.substring(8);
			// An address with nothing after the prefix fails at once, without touching the
			// network.
			if (url.length()==0) return false;
			// With no colon the whole rest is the host and the port falls back to 6789 with no
			// password.
			if (url.indexOf(":")==-1) {
				host=url;
				port=new String("6789");
				password=null;
			} else {
				// The host is everything before the first colon; the rest is either a bare port or
				// a port followed by a password in parentheses.
				host=url.substring(0, url.indexOf(":"));
				url=url.substring(url.indexOf(":")+1);
				if (url.indexOf("(")==-1) {
					port=url;
					password=null;
				} else {
					port=url.substring(0, url.indexOf("("));
					password=url.substring(url.indexOf("(")+1);
					password=password.substring(0, password.length()-1);
				}
			}
			if (password!=null) {
				// Integer.valueOf throws NumberFormatException for a non-numeric port; it leaves
				// this method and nextPanel and is caught by the forward-button handler, so the
				// wizard stays on panel 1.
				result=remotedb.connect(new Rexx(host), Integer.valueOf(port).intValue(), new Rexx(password)).toString();
				// Success is the exact reply READY:; any other reply closes the half-open remote
				// connection and returns false, and nextPanel then shows a warning and stays on
				// panel 1.
				if (result.compareTo("READY:")==0) {
					conndb=remotedb;
				} else {
					remotedb.disconnect();
					return false;
				}
			} else {
				result=remotedb.connect(new Rexx(host), Integer.valueOf(port).intValue()).toString();
				if (result.compareTo("READY:")==0) {
					conndb=remotedb;
				} else {
					remotedb.disconnect();
					return false;
				}
			}
		} else {													// In this case we're managing a local database
				// First we try to connect normally
			if (localdb.connect(new Rexx(url)).toString().compareTo("READY:")!=0) {
					// If we fail, then let's try to connect and create the database
				localdb.disconnect();
				// This second attempt supplies temp2recstruct as the record layout, so it relies
				// on setMaxBaseData having stored the caller's structure first; if it also fails
				// the local client is closed and false is returned.
				if (localdb.connect(new Rexx(url), temp2recstruct).toString().compareTo("READY:")!=0) {
					localdb.disconnect();
					return false;
				}
			}
			// conndb is the one handle that fillAllValues reads field information from and that
			// startConverting passes to MaxBase, whichever client was actually connected.
			conndb=localdb;
		}
		return true;
	}

	/**
	 * Event handling for the window closing: Disconnect the databases and dispose of the window.
	 * @param	arg1	activating window event. 
	 */
	private void connEtoC1(WindowEvent arg1) {
		// Runs for the frame's own close request; like every handler here it catches any Throwable
		// and passes it to handleException instead of letting it reach the AWT event thread.
		try {
			// Disconnect the databases and dispose of the window (this)
			shutDown();
			this.dispose();
		} catch (Throwable exc) {
			handleException(exc);
		}
	}	
	
	/**
	 * Event handling for the cancel button in panel #1: Disconnect the databases.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC10(ActionEvent arg1) {
		try {
			// Runs before connEtoM1 in actionPerformed, so both connections are closed before the
			// frame is disposed.
			shutDown();                         
		} catch (Throwable exc) {
			handleException(exc);
		}
	}

	/**
	 * Event handling for the cancel #2 button in panel #2: Disconnect the databases.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC11(ActionEvent arg1) {
		try {
			// Same disconnect as on panel 1; which panel's cancel was pressed makes no difference
			// to what is closed.
			shutDown();					// Disconnect the databases
		} catch (Throwable exc) {
			handleException(exc);
		}
	}


	/**
	 * Event handling for the cancel #3 in panel #3: Disconnect the databases.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC12(ActionEvent arg1) {
		try {
			shutDown();					// Disconnect the databases
		} catch (Throwable exc) {
			handleException(exc);
		}
	}

	/**
	 * Event handling for the cancel #4 in panel #4: Disconnect the databases.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC13(ActionEvent arg1) {
		try {
			shutDown();					// Disconnect the databases
		} catch (Throwable exc) {
			handleException(exc);
		}
	}

	/**
	 * Event handling for the cancel #5 in panel #5: Disconnect the databases.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC14(ActionEvent arg1) {
		try {
			shutDown();					// Disconnect the databases
		} catch (Throwable exc) {
			handleException(exc);
		}
	}

	/**
	 * Event handling for the done #5 button in panel #5: Disconnect the databases.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC15(ActionEvent arg1) {
		try {
			shutDown();					// Disconnect the databases
		} catch (Throwable exc) {
			handleException(exc);
		}
	}

	/**
	 * Event handling for the move button in panel #2: Move field from the use list to the don't use list.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC16(ActionEvent arg1) {
		try {
			// The selected index is read here and checked again inside moveItemFromListToList,
			// which returns before touching either list when it is -1.
			moveItemFromListToList(getDontUseFieldsList(), getUseFieldsList(), getUseFieldsList().getSelectedIndex());			
		} catch (Throwable exc) {
			handleException(exc);
		}
	}

	/**
	 * Event handling for the move #2 button in panel #2: Move field from the don't use list to the use list.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC17(ActionEvent arg1) {
		try {
			// Names re-enter the use list at its end, so the order of the use list, and with it
			// the order of UtilizedFields built when leaving panel 2, follows the user's moves.
			moveItemFromListToList(getUseFieldsList(), getDontUseFieldsList(), getDontUseFieldsList().getSelectedIndex());
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
		
	/**
	 * Event handling for the move #3 button in panel #4: move field from the available fields list into the primary key list.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC18(ActionEvent arg1) {
		try {
			// The order of the primary key list becomes the order of PrimKeyFields in
			// startConverting, so the sequence of moves here sets the key order.
			moveItemFromListToList(getPrimaryKeyFieldsList(), getAvailableFieldsList(), getAvailableFieldsList().getSelectedIndex());
		} catch (Throwable exc) {
			handleException(exc);
		}
	}

	/**
	 * Event handling for the move #4 button in panel #4: move field from the primary key list into the available fields list.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC19(ActionEvent arg1) {
		try {
			// The name returns to the end of the available list; names are moved rather than
			// copied, so a field sits in only one of the two lists at a time.
			moveItemFromListToList(getAvailableFieldsList(), getPrimaryKeyFieldsList(), getPrimaryKeyFieldsList().getSelectedIndex());
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the forward button in panel #1: Go to next panel.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC2(ActionEvent arg1) {
		try {
			// Panel 1's forward button is where the connection is opened; if that fails nextPanel
			// returns early and curpanel stays at 1.
			nextPanel();    
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the button in panel #3: Indicate that the source field currently managed must be added.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC20(ActionEvent arg1) {
		try {
			// The selected choice entry is moved into the create list and its LinkedFields slot
			// becomes -1.
			addFieldToBeCreated(getSourceFieldsChoice(), getCreateFieldsList());
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the button in panel #3: Indicate that the source field currently managed must not be added.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC21(ActionEvent arg1) {
		try {
			// The selected create-list entry goes back into the choice and its LinkedFields slot
			// returns to 0, unlinked.
			doNotCreateField(getSourceFieldsChoice(), getCreateFieldsList());
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the source fields choice in panel #3: Show the linked field in the target list panel.
	 * @param	arg0	ItemEvent object.
	 */
	private void connEtoC22(ItemEvent arg0) {
		try {
			// Fires on each user selection in the choice and highlights in the target list the
			// field currently linked to the chosen source field.
			showLinkedField(getSourceFieldsChoice(), getTargetFieldsList());			
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the target fields list in panel #3: Set the linked field of the current source field.
	 * @param	arg0	ItemEvent object.
	 */
	private void connEtoC23(ItemEvent arg0) {
		try {
			// Fires when a target row is selected; the link is stored in LinkedFields at once,
			// with no separate confirm step.
			setLinkedField(getTargetFieldsList());
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the done #5 button in panel #5: Start importing or exporting.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC24(ActionEvent arg1) {
		try {
			// Runs after the progress label is set and before shutDown, so conndb is still
			// connected while MaxBase reads or writes through it.
			startConverting();
		} catch (Throwable exc) {
			handleException(exc);
			new ConfirmDialog("null", (ConfirmDialogCaller)this.mb, 3, resMaxBaseImportExportResources.getString("Attenzione!"), exc.toString(), "nrio/warning.gif", this.mb, null);
		}
	}
	
	/**
	 * Event handling for the browse button in panel #1: Set the results of the file dialog.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC25(ActionEvent arg1) {
		try {
			// Runs after the dialog has been shown and disposed; getFile returns null when the
			// user cancelled, which setFileDialogResults treats as no change.
			setFileDialogResults(this.getDbNameDialog().getDirectory(), this.getDbNameDialog().getFile());
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the back #2 button in panel #2: Go to previous panel.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC3(ActionEvent arg1) {
		try {
			// Going back never undoes the work done when a panel was entered; lists are rebuilt
			// only when moving forward again from panel 1 or panel 2.
			prevPanel();                
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the back #3 button in panel #3: Go to previous panel.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC4(ActionEvent arg1) {
		try {
			prevPanel();             
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the forward #3 button in panel #3: Go to next panel.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC5(ActionEvent arg1) {
		try {
			// Leaving panel 3 has no case in nextPanel, so links and fields marked for creation
			// carry over to panel 4 unchanged.
			nextPanel();                 
		} catch (Throwable exc) {
			handleException(exc);
		}
	}

	/**
	 * Event handling for the forward #2 button in panel #2: Go to next panel.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC6(ActionEvent arg1) {
		try {
			// Leaving panel 2 is the step that builds UtilizedFields and LinkedFields from
			// whatever the use list holds at that moment.
			nextPanel();                 
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the back #5 button in panel #5: Go to previous panel.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC7(ActionEvent arg1) {
		try {
			prevPanel();                 
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the back #4 button in panel #4: Go to previous panel.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC8(ActionEvent arg1) {
		try {
			prevPanel();                 
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the forward #4 button in panel #4: Go to next panel.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoC9(ActionEvent arg1) {
		try {
			// Leaving panel 4 needs no preparation, because the primary key list is read only when
			// done is pressed on panel 5.
			nextPanel();                 
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the cancel #1 button in panel #1: Dispose of this.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoM1(ActionEvent arg1) {
		try {
			// Disposal comes after connEtoC10 has closed both connections, because actionPerformed
			// calls the two in that order.
			this.dispose();          
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the done #5 button in panel #5: Show panel #5 label as "not in progress".
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoM10(ActionEvent arg1) {
		try {
			// Overwrites the progress text once startConverting has returned, just before the
			// frame itself is disposed.
			getLabel211().setText("Non in corso.");
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the cancel #3 button in panel #3: Dispose of this.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoM2(ActionEvent arg1) {
		try {
			// Runs after connEtoC12, so panel 3's cancel also closes connections first.
			this.dispose();          
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the cancel #2 button in panel #2: Dispose of this.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoM3(ActionEvent arg1) {
		try {
			this.dispose();            
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the cancel #5 button in panel #5: Dispose of this.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoM4(ActionEvent arg1) {
		try {
			this.dispose();            
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the cancel #4 button in panel #4: Dispose of this.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoM5(ActionEvent arg1) {
		try {
			this.dispose();         
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the done #5 button in panel #5: Dispose of this.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoM6(ActionEvent arg1) {
		try {
			this.dispose();           
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the browse button in panel #1: Show database name dialog.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoM7(ActionEvent arg1) {
		try {
			// show blocks until the dialog is closed, so the dispose and result-reading handlers
			// that follow run only after the user chose a file or cancelled.
			this.getDbNameDialog().show();            
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the browse button in panel #1: Dispose of database name dialog.
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoM8(ActionEvent arg1) {
		try {
			// Disposing frees the dialog's native resources while the object stays cached in
			// dbNameDialog, so the next browse shows the same dialog again.
			this.getDbNameDialog().dispose();            
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Event handling for the done #5 button in panel #5: Show panel #5 label as "in progress".
	 * @param	arg1	ActionEvent object.
	 */
	private void connEtoM9(ActionEvent arg1) {
		try {
			// Set in the same event, right before startConverting runs.
			getLabel211().setText("In corso..");
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * Connection: Set checkbox group as target for panel #1 radiobutton #1.
	 */
	private void connPtoP1SetTarget() {
		try {
			// Putting both checkboxes in one CheckboxGroup makes them mutually exclusive, so
			// getCBImport().getState() alone decides the direction in fillAllValues and
			// startConverting.
			getCBImport().setCheckboxGroup(getCBG());
		} catch (Throwable exc) {
			handleException(exc);
		}
	}

	/**
	 * Connection: Set checkbox group as target for panel #1 radiobutton #2.
	 */
	private void connPtoP2SetTarget() {
		try {
			// Called from initConnections after the import checkbox joins the group; initialize
			// then selects import through the same group.
			getCBExport().setCheckboxGroup(getCBG());
		} catch (Throwable exc) {
			handleException(exc);
		}
	}
	
	/**
	 * This method unmarks the field selected in the list as a field to be created (its link is set back to 0),
	 * moving it from the list back into the combo box.
	 * @param	ch	the source field combo box.
	 * @param	li	the list of fields to be created.
	 */
	private void doNotCreateField(Choice ch, List li) {
		// Mirror of addFieldToBeCreated: the link goes back to 0, meaning unlinked, and not to any
		// target chosen before the field was marked.
		if (li.getSelectedIndex() == -1)
			return;
		for (int i=0; i<(getUseFieldsList().getItemCount()); i++) {
			if (getUseFieldsList().getItem(i).compareTo(li.getSelectedItem()) == 0) 
				LinkedFields[i] = 0;
		}
		// The name is appended to the choice and selected there; Choice.select does not raise an
		// item event, so showLinkedField is not triggered by this.
		ch.add(li.getSelectedItem());
		li.remove(li.getSelectedIndex());
		ch.select(ch.getItemCount()-1);
	}
	
	/**
	 * Fill all values from the informations passed in setMaxBaseData() and from the connected database. Depending whether we asked to import
	 * or not data we assign the record structure which will be the target to recstruct[][] and the record structure which
	 * will be the source to recstruct2[][]; then finally we fill the lists.
	 */
	private void fillAllValues() {
		// Holds the structure row number parsed from one forder entry.
		int fNum;

			// Start valorizing lists
		getUseFieldsList().removeAll();
		getDontUseFieldsList().removeAll();
		getCreateFieldsList().removeAll();
		getTargetFieldsList().removeAll();
		// The target list always starts with one placeholder entry from the resource bundle at
		// index 0, which showLinkedField selects for unlinked fields; real target names begin at
		// index 1.
		getTargetFieldsList().add(resMaxBaseImportExportResources.getString("<nessuno>"));
		getSourceFieldsChoice().removeAll();
		getAvailableFieldsList().removeAll();
		getPrimaryKeyFieldsList().removeAll();
			// Select the correct structure from recstruct[][]
		temprecstruct=conndb.getdbinfo();
		// On import the connected database is the source (recstruct2) and the caller's structure
		// the target (recstruct); on export the two roles are swapped.
		if (getCBImport().getState()) {
			recstruct2=temprecstruct;
			recstruct=temp2recstruct;
			// Only the caller's side is filtered through forder; the connected side is always
			// listed in full and in stored order.
			for (int i=0; i<forder.length; i++) {
				// fNum is the text after the last blank: for "1 3" lastpos gives 2 and length 3,
				// so right(1) is "3" and fNum is 3. An entry without a blank has lastpos 0, so the
				// whole entry is read as the number.
				fNum=forder[i].right(new Rexx(forder[i].length().toint()-forder[i].lastpos(new Rexx(" ")).toint())).toint();
				// An entry whose first character is 1 marks that caller field as included; any
				// other first character leaves it out.
				if (forder[i].left(new Rexx(1)).toString().compareTo("1")==0) {
					getTargetFieldsList().add(recstruct[fNum][1].toString());
					getAvailableFieldsList().add(recstruct[fNum][1].toString());
				}
			}
			// Every connected field is listed, rows 1 to the count in recstruct2[0][0], so the use
			// list and the source choice start out identical.
			for (int i=0; i<recstruct2[0][0].toint(); i++) {
				getUseFieldsList().add(recstruct2[i+1][1].toString());															
				getSourceFieldsChoice().add(recstruct2[i+1][1].toString());
			}
		} else {
			recstruct2=temp2recstruct;
			recstruct=temprecstruct;
			// Every connected field is a possible target here, so target list index i+1 holds
			// structure row i+1.
			for (int i=0; i<recstruct[0][0].toint(); i++) {
				getTargetFieldsList().add(recstruct[i+1][1].toString());
				getAvailableFieldsList().add(recstruct[i+1][1].toString());
			}
			// Only included forder entries become source fields, and they are listed in forder
			// order rather than structure row order.
			for (int i=0; i<forder.length; i++) {
				fNum=forder[i].right(new Rexx(forder[i].length().toint()-forder[i].lastpos(new Rexx(" ")).toint())).toint();
				if (forder[i].left(new Rexx(1)).toString().compareTo("1")==0) {
					getUseFieldsList().add(recstruct2[fNum][1].toString());
					getSourceFieldsChoice().add(recstruct2[fNum][1].toString());
				}
			}
		}
	}

	/**
	 * getAvailableFieldsList: allows to return the Available Fields List. 
	 * @return	available fields list.
	 */
	private List getAvailableFieldsList() {
		// Each getter builds its component on first call and caches it, so later calls return the
		// same object; that is what lets actionPerformed and itemStateChanged compare event
		// sources with ==.
		if (availableFieldsList == null) {
			try {
				availableFieldsList = new List();
				availableFieldsList.setName("AvailableFieldsList");
				availableFieldsList.setBackground(new Color(255, 255, 204));
				// All cards use a null layout, so these fixed bounds alone place the component
				// inside its panel.
				availableFieldsList.setBounds(9, 105, 256, 263);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return availableFieldsList;
	}
	
	/**
	 * getBackButton: allows to return the BackButton. 
	 * @return	the back button (panel #1).
	 */
	private Button getBackButton() {
		if (backButton == null) {
			try {
				backButton = new Button();
				backButton.setName("BackButton");
				backButton.setBounds(303, 387, 73, 27);
				// Disabled because panel 1 is the first card; prevPanel also refuses to go below
				// 1.
				backButton.setEnabled(false);    
				backButton.setLabel(resMaxBaseImportExportResources.getString("backButton_label"));                      
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return backButton;
	}
	
	/**
	 * getBackButton2: allows to return the BackButton2. 
	 * @return	the back #2 button (panel #2).
	 */
	private Button getBackButton2() {
		if (backButton2 == null) {
			try {
				backButton2 = new Button();
				backButton2.setName("BackButton2");
				backButton2.setBounds(303, 387, 73, 27);
				// Enabled from panel 2 on, where there is a card to return to.
				backButton2.setEnabled(true);    
				backButton2.setLabel(resMaxBaseImportExportResources.getString("backButton_label"));
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return backButton2;
	}
	
	/**
	 * getBackButton3: allows to return the BackButton3. 
	 * @return	The back #3 button (panel #3).
	 */
	private Button getBackButton3() {
		if (backButton3 == null) {
			try {
				backButton3 = new Button();
				backButton3.setName("BackButton3");
				backButton3.setBounds(303, 387, 73, 27);
				backButton3.setEnabled(true);    
				backButton3.setLabel(resMaxBaseImportExportResources.getString("backButton_label"));                     
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return backButton3;
	}
	
	/**
	 * getBackButton4: allows to return the BackButton4. 
	 * @return	The back button #4 (panel #4).
	 */
	private Button getBackButton4() {
		if (backButton4 == null) {
			try {
				backButton4 = new Button();
				backButton4.setName("BackButton4");
				backButton4.setBounds(303, 387, 73, 27);
				backButton4.setEnabled(true);    
				backButton4.setLabel(resMaxBaseImportExportResources.getString("backButton_label"));                     
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return backButton4;
	}
	
	/**
	 * getBackButton5: allows to return the BackButton5. 
	 * @return	The back button #5 (panel #5).
	 */
	private Button getBackButton5() {
		if (backButton5 == null) {
			try {
				backButton5 = new Button();
				backButton5.setName("BackButton5");
				backButton5.setBounds(303, 387, 73, 27);
				backButton5.setEnabled(true);    
				backButton5.setLabel(resMaxBaseImportExportResources.getString("backButton_label"));                     
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return backButton5;
	}
	
	/**
	 * getBrowseFilesButton: allows to return the BrowseFilesButton in panel #1. 
	 * @return	Browse files button in panel #1.
	 */
	private Button getBrowseFilesButton() {
		if (browseFilesButton == null) {
			try {
				browseFilesButton = new Button();
				browseFilesButton.setName("BrowseFilesButton");
				// Sits to the right of the name field, whose bounds end at x 399.
				browseFilesButton.setBounds(409, 192, 111, 30);
				browseFilesButton.setLabel(resMaxBaseImportExportResources.getString("browseFilesButton_label"));
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return browseFilesButton;
	}
	
	/**
	 * getButton1: allows to return the Button1. 
	 * @return	Button #1 in panel #3.
	 */
	private Button getButton1() {
		if (button1 == null) {
			try {
				button1 = new Button();
				button1.setName("Button1");
				button1.setBounds(17, 85, 113, 23);
				button1.setLabel(resMaxBaseImportExportResources.getString("Button1_label"));    
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return button1;
	}
	
	/**
	 * getButton11: allows to return the Button11. 
	 * @return	Button #11 in panel #3.
	 */
	private Button getButton11() {
		if (button11 == null) {
			try {
				button11 = new Button();
				button11.setName("Button11");
				button11.setBounds(160, 85, 113, 23);
				button11.setLabel(resMaxBaseImportExportResources.getString("Button11_label"));  
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return button11;
	}
	
	/**
	 * getCancelButton: allows to return the CancelButton. 
	 * @return	Cancel button in panel #1.
	 */
	private Button getCancelButton() {
		if (cancelButton == null) {
			try {
				cancelButton = new Button();
				cancelButton.setName("CancelButton");
				cancelButton.setBounds(465, 387, 73, 27);
				// All cancel buttons share this position and label key, so the button appears in
				// the same spot on every card.
				cancelButton.setLabel(resMaxBaseImportExportResources.getString("cancelButton_label"));                     
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return cancelButton;
	}
	
	/**
	 * getCancelButton2: allows to return the CancelButton2. 
	 * @return	Cancel button #2 in panel #2.
	 */
	private Button getCancelButton2() {
		if (cancelButton2 == null) {
			try {
				cancelButton2 = new Button();
				cancelButton2.setName("CancelButton2");
				cancelButton2.setBounds(465, 387, 73, 27);
				cancelButton2.setLabel(resMaxBaseImportExportResources.getString("cancelButton_label"));                     
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return cancelButton2;
	}
	
	/**
	 * getCancelButton3: allows to return the CancelButton3. 
	 * @return	Cancel button #3 in panel #3.
	 */
	private Button getCancelButton3() {
		if (cancelButton3 == null) {
			try {
				cancelButton3 = new Button();
				cancelButton3.setName("CancelButton3");
				cancelButton3.setBounds(465, 387, 73, 27);
				cancelButton3.setLabel(resMaxBaseImportExportResources.getString("cancelButton_label")); 
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return cancelButton3;
	}
	
	/**
	 * getCancelButton4: allows to return the CancelButton4. 
	 * @return	Cancel button #4 in panel #4.
	 */
	private Button getCancelButton4() {
		if (cancelButton4 == null) {
			try {
				cancelButton4 = new Button();
				cancelButton4.setName("CancelButton4");
				cancelButton4.setBounds(465, 387, 73, 27);
				cancelButton4.setLabel(resMaxBaseImportExportResources.getString("cancelButton_label")); 
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return cancelButton4;
	}
	
	/**
	 * getCancelButton5: allows to return the CancelButton5. 
	 * @return	Cancel button #5 in panel #5.
	 */
	private Button getCancelButton5() {
		if (cancelButton5 == null) {
			try {
				cancelButton5 = new Button();
				cancelButton5.setName("CancelButton5");
				cancelButton5.setBounds(465, 387, 73, 27);
				cancelButton5.setLabel(resMaxBaseImportExportResources.getString("cancelButton_label")); 
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return cancelButton5;
	}
	
	/**
	 * getCBExport: allows to return the CBExport radiobutton. 
	 * @return	Export radiobutton element.
	 */
	private Checkbox getCBExport() {
		if (cbExport == null) {
			try {
				cbExport = new Checkbox();
				cbExport.setName("CBExport");
				cbExport.setFont(new Font("dialog", 0, 14));
				cbExport.setBounds(45, 96, 401, 28);
				cbExport.setEnabled(true);
				cbExport.setLabel(resMaxBaseImportExportResources.getString("CBExport_label")); 
				// Both radio buttons start unchecked here; initialize later selects import through
				// the group.
				cbExport.setState(false);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return cbExport;
	}
	
	/**
	 * getCBG: return the value of the checkboxgroup. 
	 * @return	Checkboxgroup element.
	 */
	private CheckboxGroup getCBG() {
		if (cbg == null) {
			try {
				cbg = new CheckboxGroup();
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return cbg;
	}
	
	/**
	 * getCBImport: allows to return the CBImport radiobutton. 
	 * @return	Import radiobutton element.
	 */
	private Checkbox getCBImport() {
		if (cbImport == null) {
			try {
				cbImport = new Checkbox();
				cbImport.setName("CBImport");
				cbImport.setFont(new Font("dialog", 0, 14));
				cbImport.setBounds(45, 59, 423, 28);    
				cbImport.setLabel(resMaxBaseImportExportResources.getString("CBImport_label"));
				cbImport.setState(false);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return cbImport;
	}
	
	/**
	 * getChooseActionLabel: allows to return the ChooseActionLabel. 
	 * @return	Label title in panel #1.
	 */
	private Label getChooseActionLabel() {
		if (chooseActionLabel == null) {
			try {
				chooseActionLabel = new Label();
				chooseActionLabel.setName("ChooseActionLabel");
				chooseActionLabel.setFont(new Font("dialog", 0, 14));
				chooseActionLabel.setText(resMaxBaseImportExportResources.getString("ChooseActionLabel_text"));
				chooseActionLabel.setBounds(15, 13, 262, 28);    
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return chooseActionLabel;
	}
	
	/**
	 * getChooseActionPanel: allows to return the ChooseActionPanel. 
	 * @return	Panel #1.
	 */
	private Panel getChooseActionPanel() {
		if (chooseActionPanel == null) {
			try {
				chooseActionPanel = new Panel();
				chooseActionPanel.setName("ChooseActionPanel");
				chooseActionPanel.setLayout(null);
				// chooseActionPanel is already assigned above, so these nested getter calls return
				// the same panel instead of building a new one.
				getChooseActionPanel().add(getChooseActionLabel(), getChooseActionLabel().getName());
				getChooseActionPanel().add(getCBImport(), getCBImport().getName());
				getChooseActionPanel().add(getCBExport(), getCBExport().getName());
				getChooseActionPanel().add(getDbUrl(), getDbUrl().getName());
				getChooseActionPanel().add(getChooseSource(), getChooseSource().getName());
				getChooseActionPanel().add(getBrowseFilesButton(), getBrowseFilesButton().getName());
				getChooseActionPanel().add(getCancelButton(), getCancelButton().getName());
				getChooseActionPanel().add(getForwardButton(), getForwardButton().getName());
				getChooseActionPanel().add(getBackButton(), getBackButton().getName());
				getChooseActionPanel().add(getDoneButton(), getDoneButton().getName());
				getChooseActionPanel().add(getChooseSource1(), getChooseSource1().getName());
				getChooseActionPanel().add(getChooseSource11(), getChooseSource11().getName());
				getChooseActionPanel().add(getLabel1(), getLabel1().getName());
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return chooseActionPanel;
	}
	
	/**
	 * getChooseFieldConnectionsPanel: allows to return the ChooseFieldConnectionsPanel. 
	 * @return	Panel #3.
	 */
	private Panel getChooseFieldConnectionsPanel() {
		if (chooseFieldConnectionsPanel == null) {
			try {
				chooseFieldConnectionsPanel = new Panel();
				chooseFieldConnectionsPanel.setName("ChooseFieldConnectionsPanel");
				chooseFieldConnectionsPanel.setLayout(null);
				getChooseFieldConnectionsPanel().add(getBackButton3(), getBackButton3().getName());
				getChooseFieldConnectionsPanel().add(getForwardButton3(), getForwardButton3().getName());
				getChooseFieldConnectionsPanel().add(getCancelButton3(), getCancelButton3().getName());
				getChooseFieldConnectionsPanel().add(getDoneButton3(), getDoneButton3().getName());
				getChooseFieldConnectionsPanel().add(getCreateFieldsList(), getCreateFieldsList().getName());
				getChooseFieldConnectionsPanel().add(getTargetFieldsList(), getTargetFieldsList().getName());
				getChooseFieldConnectionsPanel().add(getChooseFieldsLabel13(), getChooseFieldsLabel13().getName());
				getChooseFieldConnectionsPanel().add(getChooseFieldsLabel131(), getChooseFieldsLabel131().getName());
				getChooseFieldConnectionsPanel().add(getSourceFieldsChoice(), getSourceFieldsChoice().getName());
				getChooseFieldConnectionsPanel().add(getChooseFieldsLabel132(), getChooseFieldsLabel132().getName());
				getChooseFieldConnectionsPanel().add(getButton1(), getButton1().getName());
				getChooseFieldConnectionsPanel().add(getButton11(), getButton11().getName());
				getChooseFieldConnectionsPanel().add(getLabel3(), getLabel3().getName());
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return chooseFieldConnectionsPanel;
	}
	
	/**
	 * getChooseFieldsLabel: allows to return the ChooseFieldsLabel. 
	 * @return	Label title in panel #2.
	 */
	private Label getChooseFieldsLabel() {
		if (chooseFieldsLabel == null) {
			try {
				chooseFieldsLabel = new Label();
				chooseFieldsLabel.setName("ChooseFieldsLabel");
				chooseFieldsLabel.setFont(new Font("dialog", 0, 14));
				chooseFieldsLabel.setAlignment(1);
				chooseFieldsLabel.setText(resMaxBaseImportExportResources.getString("ChooseFieldsLabel_text"));
				chooseFieldsLabel.setBounds(166, 13, 289, 29);    
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return chooseFieldsLabel;
	}
	
	/**
	 * getChooseFieldsLabel1: allows to return the ChooseFieldsLabel1. 
	 * @return	Label title in panel #2.
	 */
	private Label getChooseFieldsLabel1() {
		if (chooseFieldsLabel1 == null) {
			try {
				chooseFieldsLabel1 = new Label();
				chooseFieldsLabel1.setName("ChooseFieldsLabel1");
				chooseFieldsLabel1.setFont(new Font("dialog", 0, 14));
				chooseFieldsLabel1.setAlignment(1);
				chooseFieldsLabel1.setText(resMaxBaseImportExportResources.getString("ChooseFieldsLabel1_text"));
				chooseFieldsLabel1.setBounds(14, 69, 256, 29);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return chooseFieldsLabel1;
	}
	
	/**
	 * getChooseFieldsLabel11: allows to return the ChooseFieldsLabel11. 
	 * @return	Label title in panel #2.
	 */
	private Label getChooseFieldsLabel11() {
		if (chooseFieldsLabel11 == null) {
			try {
				chooseFieldsLabel11 = new Label();
				chooseFieldsLabel11.setName("ChooseFieldsLabel11");
				chooseFieldsLabel11.setFont(new Font("dialog", 0, 14));
				chooseFieldsLabel11.setAlignment(1);
				chooseFieldsLabel11.setText(resMaxBaseImportExportResources.getString("ChooseFieldsLabel11_text"));
				chooseFieldsLabel11.setBounds(367, 73, 256, 29);    
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return chooseFieldsLabel11;
	}
	
	/**
	 * getChooseFieldsLabel111: allows to return the ChooseFieldsLabel111. 
	 * @return	Label title in panel #4.
	 */
	private Label getChooseFieldsLabel111() {
		if (chooseFieldsLabel111 == null) {
			try {
				chooseFieldsLabel111 = new Label();
				chooseFieldsLabel111.setName("ChooseFieldsLabel111");
				chooseFieldsLabel111.setFont(new Font("dialog", 0, 14));
				chooseFieldsLabel111.setAlignment(1);
				chooseFieldsLabel111.setText(resMaxBaseImportExportResources.getString("ChooseFieldsLabel111_text"));
				chooseFieldsLabel111.setBounds(362, 74, 256, 29);    
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return chooseFieldsLabel111;
	}

	/**
	 * getChooseFieldsLabel13: allows to return the ChooseFieldsLabel13. 
	 * @return	Label title in panel #3.
	 */
	private Label getChooseFieldsLabel13() {
		if (chooseFieldsLabel13 == null) {
			try {
				chooseFieldsLabel13 = new Label();
				chooseFieldsLabel13.setName("ChooseFieldsLabel13");
				chooseFieldsLabel13.setFont(new Font("dialog", 0, 14));
				chooseFieldsLabel13.setAlignment(1);
				chooseFieldsLabel13.setText(resMaxBaseImportExportResources.getString("ChooseFieldsLabel13_text"));
				chooseFieldsLabel13.setBounds(17, 10, 256, 29);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return chooseFieldsLabel13;
	}
	
	/**
	 * getChooseFieldsLabel131: allows to return the ChooseFieldsLabel131. 
	 * @return	Label title in panel #3.
	 */
	private Label getChooseFieldsLabel131() {
		if (chooseFieldsLabel131 == null) {
			try {
				chooseFieldsLabel131 = new Label();
				chooseFieldsLabel131.setName("ChooseFieldsLabel131");
				chooseFieldsLabel131.setFont(new Font("dialog", 0, 14));
				chooseFieldsLabel131.setAlignment(1);
				chooseFieldsLabel131.setText(resMaxBaseImportExportResources.getString("ChooseFieldsLabel131_text"));
				chooseFieldsLabel131.setBounds(358, 10, 256, 29);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return chooseFieldsLabel131;
	}
	
	/**
	 * getChooseFieldsLabel1311: allows to return the ChooseFieldsLabel1311. 
	 * @return	Label title in panel #5.
	 */
	private Label getChooseFieldsLabel1311() {
		if (chooseFieldsLabel1311 == null) {
			try {
				chooseFieldsLabel1311 = new Label();
				chooseFieldsLabel1311.setName("ChooseFieldsLabel1311");
				chooseFieldsLabel1311.setFont(new Font("dialog", 0, 14));
				chooseFieldsLabel1311.setAlignment(0);
				chooseFieldsLabel1311.setText(resMaxBaseImportExportResources.getString("ChooseFieldsLabel1311_text"));
				chooseFieldsLabel1311.setBounds(151, 116, 359, 29);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return chooseFieldsLabel1311;
	}
	
	/**
	 * getChooseFieldsLabel13111: allows to return the ChooseFieldsLabel13111. 
	 * @return	Label title in panel #5.
	 */
	private Label getChooseFieldsLabel13111() {
		if (chooseFieldsLabel13111 == null) {
			try {
				chooseFieldsLabel13111 = new Label();
				chooseFieldsLabel13111.setName("ChooseFieldsLabel13111");
				chooseFieldsLabel13111.setFont(new Font("dialog", 0, 14));
				chooseFieldsLabel13111.setAlignment(0);
				chooseFieldsLabel13111.setText(resMaxBaseImportExportResources.getString("ChooseFieldsLabel13111_text"));
				chooseFieldsLabel13111.setBounds(151, 163, 359, 29);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return chooseFieldsLabel13111;
	}
	
	/**
	 * getChooseFieldsLabel132: allows to return the ChooseFieldsLabel132. 
	 * @return	Label title in panel #3.
	 */
	private Label getChooseFieldsLabel132() {
		if (chooseFieldsLabel132 == null) {
			try {
				chooseFieldsLabel132 = new Label();
				chooseFieldsLabel132.setName("ChooseFieldsLabel132");
				chooseFieldsLabel132.setFont(new Font("dialog", 0, 14));
				chooseFieldsLabel132.setAlignment(1);
				chooseFieldsLabel132.setText(resMaxBaseImportExportResources.getString("ChooseFieldsLabel132_text"));
				chooseFieldsLabel132.setBounds(17, 117, 256, 29);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return chooseFieldsLabel132;
	}
	
	/**
	 * getChooseFieldsLabel14: allows to return the ChooseFieldsLabel14. 
	 * @return	Label title in panel #4.
	 */
	private Label getChooseFieldsLabel14() {
		if (chooseFieldsLabel14 == null) {
			try {
				chooseFieldsLabel14 = new Label();
				chooseFieldsLabel14.setName("ChooseFieldsLabel14");
				chooseFieldsLabel14.setFont(new Font("dialog", 0, 14));
				chooseFieldsLabel14.setAlignment(1);
				chooseFieldsLabel14.setText(resMaxBaseImportExportResources.getString("ChooseFieldsLabel14_text"));
				chooseFieldsLabel14.setBounds(9, 70, 256, 29);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return chooseFieldsLabel14;
	}
	
	/**
	 * getChooseFieldsLabel2: allows to return the ChooseFieldsLabel2. 
	 * @return	Label title in panel #4.
	 */
	private Label getChooseFieldsLabel2() {
		if (chooseFieldsLabel2 == null) {
			try {
				chooseFieldsLabel2 = new Label();
				chooseFieldsLabel2.setName("ChooseFieldsLabel2");
				chooseFieldsLabel2.setFont(new Font("dialog", 0, 14));
				chooseFieldsLabel2.setAlignment(0);
				chooseFieldsLabel2.setText(resMaxBaseImportExportResources.getString("ChooseFieldsLabel2_text"));
				chooseFieldsLabel2.setBounds(156, 5, 327, 29);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return chooseFieldsLabel2;
	}

	/**
	 * getChooseFieldsLabel21: allows to return the ChooseFieldsLabel21. 
	 * @return	Label title in panel #4.
	 */
	private Label getChooseFieldsLabel21() {
		if (chooseFieldsLabel21 == null) {
			try {
				chooseFieldsLabel21 = new Label();
				chooseFieldsLabel21.setName("ChooseFieldsLabel21");
				chooseFieldsLabel21.setFont(new Font("dialog", 0, 14));
				chooseFieldsLabel21.setAlignment(0);
				chooseFieldsLabel21.setText(resMaxBaseImportExportResources.getString("ChooseFieldsLabel21_text"));
				chooseFieldsLabel21.setBounds(156, 37, 327, 29);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return chooseFieldsLabel21;
	}

	/**
	 * getChooseFieldsPanel: allows to return the ChooseFieldsPanel. 
	 * @return	Panel #2.
	 */
	private Panel getChooseFieldsPanel() {
		if (chooseFieldsPanel == null) {
			try {
				chooseFieldsPanel = new Panel();
				chooseFieldsPanel.setName("ChooseFieldsPanel");
				chooseFieldsPanel.setLayout(null);
				getChooseFieldsPanel().add(getBackButton2(), getBackButton2().getName());
				getChooseFieldsPanel().add(getForwardButton2(), getForwardButton2().getName());
				getChooseFieldsPanel().add(getCancelButton2(), getCancelButton2().getName());
				getChooseFieldsPanel().add(getDoneButton2(), getDoneButton2().getName());
				getChooseFieldsPanel().add(getChooseFieldsLabel(), getChooseFieldsLabel().getName());
				getChooseFieldsPanel().add(getUseFieldsList(), getUseFieldsList().getName());
				getChooseFieldsPanel().add(getDontUseFieldsList(), getDontUseFieldsList().getName());
				getChooseFieldsPanel().add(getChooseFieldsLabel1(), getChooseFieldsLabel1().getName());
				getChooseFieldsPanel().add(getChooseFieldsLabel11(), getChooseFieldsLabel11().getName());
				getChooseFieldsPanel().add(getMoveFieldButton(), getMoveFieldButton().getName());
				getChooseFieldsPanel().add(getMoveFieldButton2(), getMoveFieldButton2().getName());
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return chooseFieldsPanel;
	}
	
	/**
	 * getChooseKeyPanel: allows to return the ChooseKeyPanel. 
	 * @return	Panel #4.
	 */
	private Panel getChooseKeyPanel() {
		if (chooseKeyPanel == null) {
			try {
				chooseKeyPanel = new Panel();
				chooseKeyPanel.setName("ChooseKeyPanel");
				chooseKeyPanel.setLayout(null);
				getChooseKeyPanel().add(getBackButton4(), getBackButton4().getName());
				getChooseKeyPanel().add(getForwardButton4(), getForwardButton4().getName());
				getChooseKeyPanel().add(getCancelButton4(), getCancelButton4().getName());
				getChooseKeyPanel().add(getDoneButton4(), getDoneButton4().getName());
				getChooseKeyPanel().add(getChooseFieldsLabel2(), getChooseFieldsLabel2().getName());
				getChooseKeyPanel().add(getAvailableFieldsList(), getAvailableFieldsList().getName());
				getChooseKeyPanel().add(getPrimaryKeyFieldsList(), getPrimaryKeyFieldsList().getName());
				getChooseKeyPanel().add(getChooseFieldsLabel14(), getChooseFieldsLabel14().getName());
				getChooseKeyPanel().add(getChooseFieldsLabel111(), getChooseFieldsLabel111().getName());
				getChooseKeyPanel().add(getMoveFieldButton3(), getMoveFieldButton3().getName());
				getChooseKeyPanel().add(getMoveFieldButton4(), getMoveFieldButton4().getName());
				getChooseKeyPanel().add(getChooseFieldsLabel21(), getChooseFieldsLabel21().getName());
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return chooseKeyPanel;
	}
	
	/**
	 * getChooseSource: allows to return the ChooseSource. 
	 * @return	Import / Export data explanation label in panel #1.
	 */
	private Label getChooseSource() {
		if (chooseSource == null) {
			try {
				chooseSource = new Label();
				chooseSource.setName("ChooseSource");
				chooseSource.setFont(new Font("dialog", 0, 14));
				chooseSource.setText(resMaxBaseImportExportResources.getString("ChooseSource_text"));
				chooseSource.setBounds(15, 156, 531, 29);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return chooseSource;
	}
	
	/**
	 * getChooseSource1: allows to return the ChooseSource1. 
	 * @return	First operating note label of the panel #1.
	 */
	private Label getChooseSource1() {
		if (chooseSource1 == null) {
			try {
				chooseSource1 = new Label();
				chooseSource1.setName("ChooseSource1");
				chooseSource1.setFont(new Font("dialog", 1, 14));
				chooseSource1.setText(resMaxBaseImportExportResources.getString("ChooseSource1_text"));
				chooseSource1.setBounds(15, 300, 58, 23);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return chooseSource1;
	}

	/**
	 * getChooseSource11: allows to return the ChooseSource11. 
	 * @return	Second row operating note label of the panel #1.
	 */
	private Label getChooseSource11() {
		if (chooseSource11 == null) {
			try {
				chooseSource11 = new Label();
				chooseSource11.setName("ChooseSource11");
				chooseSource11.setFont(new Font("dialog", 0, 14));
				chooseSource11.setText(resMaxBaseImportExportResources.getString("ChooseSource11_text"));
				chooseSource11.setBounds(79, 328, 372, 29);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return chooseSource11;
	}
	
	/**
	 * getContentsPane: allows to return the ContentsPane for the overall frame. 
	 * @return	contents pane cardlayout object.
	 */
	private Panel getContentsPane() {
		if (contentsPane == null) {
			try {
				contentsPane = new Panel();
				contentsPane.setName("ContentsPane");
				// Cards are added in panel order 1 to 5; nextPanel and prevPanel step through them
				// with CardLayout next and previous while curpanel counts, so reordering these
				// lines would separate the count from the visible card.
				contentsPane.setLayout(new CardLayout());
				getContentsPane().add(getChooseActionPanel(), getChooseActionPanel().getName());
				getContentsPane().add(getChooseFieldsPanel(), getChooseFieldsPanel().getName());
				getContentsPane().add(getChooseFieldConnectionsPanel(), getChooseFieldConnectionsPanel().getName());
				getContentsPane().add(getChooseKeyPanel(), getChooseKeyPanel().getName());
				getContentsPane().add(getStartPanel(), getStartPanel().getName());
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return contentsPane;
	}

	/**
	 * getCreateFieldsList: allows to return the Create Fields List. 
	 * @return	list to create fields: only panel #3.
	 */
	private List getCreateFieldsList() {
		if (createFieldsList == null) {
			try {
				createFieldsList = new List();
				createFieldsList.setName("CreateFieldsList");
				createFieldsList.setBackground(new Color(255, 255, 204));
				createFieldsList.setBounds(17, 152, 256, 213);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return createFieldsList;
	}
	
	/**
	 * getDbNameDialog: allows to return the DbNameDialog. 
	 * @return	The panel #1 file dialog.
	 */
	private FileDialog getDbNameDialog() {
		if (dbNameDialog == null) {
			try {
				// The dialog is owned by this frame.
				dbNameDialog = new FileDialog(this);
				dbNameDialog.setName("DbNameDialog");
				dbNameDialog.setLayout(null);
				// addNotify creates the frame's native peer if it does not exist yet.
				this.addNotify();
				dbNameDialog.setTitle(resMaxBaseImportExportResources.getString("DbNameDialog_title"));
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return dbNameDialog;
	}
	
	/**
	 * getDbUrl: allows to return the database name field. 
	 * @return	frame dbname inserting textfield.
	 */
	private TextField getDbUrl() {
		if (dbUrl == null) {
			try {
				dbUrl = new TextField();
				dbUrl.setName("DbUrl");
				dbUrl.setBackground(new Color(255, 255, 204));
				dbUrl.setBounds(45, 192, 354, 30);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return dbUrl;
	}
	
	/**
	 * getDoneButton: allows to return the DoneButton. 
	 * @return	panel #1 done button.
	 */
	private Button getDoneButton() {
		if (doneButton == null) {
			try {
				doneButton = new Button();
				doneButton.setName("DoneButton");
				doneButton.setBounds(545, 387, 73, 27);
				// Done is disabled on panels 1 to 4 and none of those four buttons is registered
				// as a listener source; only panel 5's done button starts the conversion.
				doneButton.setEnabled(false);
				doneButton.setLabel(resMaxBaseImportExportResources.getString("doneButton_label"));
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return doneButton;
	}
	
	/**
	 * getDoneButton2: allows to return the DoneButton2. 
	 * @return	panel #2 done button.
	 */
	private Button getDoneButton2() {
		if (doneButton2 == null) {
			try {
				doneButton2 = new Button();
				doneButton2.setName("DoneButton2");
				doneButton2.setBounds(545, 387, 73, 27);
				doneButton2.setEnabled(false);
				doneButton2.setLabel(resMaxBaseImportExportResources.getString("doneButton_label"));  
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return doneButton2;
	}
	
	/**
	 * getDoneButton3: allows to return the DoneButton3. 
	 * @return	panel #3 done button.
	 */
	private Button getDoneButton3() {
		if (doneButton3 == null) {
			try {
				doneButton3 = new Button();
				doneButton3.setName("DoneButton3");
				doneButton3.setBounds(545, 387, 73, 27);
				doneButton3.setEnabled(false);
				doneButton3.setLabel(resMaxBaseImportExportResources.getString("doneButton_label"));  
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return doneButton3;
	}
	
	/**
	 * getDoneButton4: allows to return the DoneButton4. 
	 * @return	panel #4 done button.
	 */
	private Button getDoneButton4() {
		if (doneButton4 == null) {
			try {
				doneButton4 = new Button();
				doneButton4.setName("DoneButton4");
				doneButton4.setBounds(545, 387, 73, 27);
				doneButton4.setEnabled(false);
				doneButton4.setLabel(resMaxBaseImportExportResources.getString("doneButton_label"));  
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return doneButton4;
	}
	
	/**
	 * getDoneButton5: allows to return the DoneButton5. 
	 * @return	panel #5 done button, the only one enabled.
	 */
	private Button getDoneButton5() {
		if (doneButton5 == null) {
			try {
				doneButton5 = new Button();
				doneButton5.setName("DoneButton5");
				doneButton5.setBounds(545, 387, 73, 27);
				// The only done button enabled and wired in initConnections.
				doneButton5.setEnabled(true);
				doneButton5.setLabel(resMaxBaseImportExportResources.getString("doneButton_label"));  
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return doneButton5;
	}
	
	/**
	 * getDontUseFieldsList: allows to return the Donot Use Fields List. 
	 * @return	list of fields not to be used: only panel #2.
	 */
	private List getDontUseFieldsList() {
		if (dontUseFieldsList == null) {
			try {
				dontUseFieldsList = new List();
				dontUseFieldsList.setName("DontUseFieldsList");
				dontUseFieldsList.setBackground(new Color(255, 255, 204));
				dontUseFieldsList.setBounds(367, 104, 256, 263);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return dontUseFieldsList;
	}
		
	/**
	 * getForwardButton: allows to return the ForwardButton. 
	 * @return	panel #1 forward button.
	 */
	private Button getForwardButton() {
		if (forwardButton == null) {
			try {
				forwardButton = new Button();
				forwardButton.setName("ForwardButton");
				forwardButton.setBounds(385, 387, 73, 27);
				forwardButton.setLabel(resMaxBaseImportExportResources.getString("forwardButton_label"));     
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return forwardButton;
	}
	
	/**
	 * getForwardButton2: allows to return the ForwardButton2. 
	 * @return	panel #2 forward button.
	 */
	private Button getForwardButton2() {
		if (forwardButton2 == null) {
			try {
				forwardButton2 = new Button();
				forwardButton2.setName("ForwardButton2");
				forwardButton2.setBounds(385, 387, 73, 27);
				forwardButton2.setLabel(resMaxBaseImportExportResources.getString("forwardButton_label"));        
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return forwardButton2;
	}
	
	/**
	 * getForwardButton3: allows to return the ForwardButton3. 
	 * @return	panel #3 forward button.
	 */
	private Button getForwardButton3() {
		if (forwardButton3 == null) {
			try {
				forwardButton3 = new Button();
				forwardButton3.setName("ForwardButton3");
				forwardButton3.setBounds(385, 387, 73, 27);
				forwardButton3.setLabel(resMaxBaseImportExportResources.getString("forwardButton_label"));       
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return forwardButton3;
	}
	
	/**
	 * getForwardButton4: allows to return the ForwardButton4. 
	 * @return	panel #4 forward button.
	 */
	private Button getForwardButton4() {
		if (forwardButton4 == null) {
			try {
				forwardButton4 = new Button();
				forwardButton4.setName("ForwardButton4");
				forwardButton4.setBounds(385, 387, 73, 27);
				forwardButton4.setLabel(resMaxBaseImportExportResources.getString("forwardButton_label"));        
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return forwardButton4;
	}
	
	/**
	 * getForwardButton5: allows to return the ForwardButton5. 
	 * @return	panel #5 forward button.
	 */
	private Button getForwardButton5() {
		if (forwardButton5 == null) {
			try {
				forwardButton5 = new Button();
				forwardButton5.setName("ForwardButton5");
				forwardButton5.setBounds(385, 387, 73, 27);
				// Disabled because panel 5 is the last card; nextPanel also returns when curpanel
				// is 5, and this button has no listener.
				forwardButton5.setEnabled(false);
				forwardButton5.setLabel(resMaxBaseImportExportResources.getString("forwardButton_label"));         
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return forwardButton5;
	}
	
	/**
	 * getLabel1: allows to return the Label1. 
	 * @return	operating note label of the panel #1.
	 */
	private Label getLabel1() {
		if (label1 == null) {
			try {
				label1 = new Label();
				label1.setName("Label1");
				label1.setFont(new Font("dialog", 0, 14));
				label1.setText(resMaxBaseImportExportResources.getString("Label1_text"));
				label1.setBounds(79, 300, 419, 23);    
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return label1;
	}
	
	/**
	 * getLabel2: allows to return the Label2. 
	 * @return	the panel #5 informative label.
	 */
	private Label getLabel2() {
		if (label2 == null) {
			try {
				label2 = new Label();
				label2.setName("Label2");
				label2.setFont(new Font("dialog", 0, 14));
				label2.setText(resMaxBaseImportExportResources.getString("Label2_text"));
				label2.setBounds(151, 209, 359, 23);    
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return label2;
	}
	
	/**
	 * getLabel21: allows to return the Label21. 
	 * @return	the title of the progress state in panel #5.
	 */
	private Label getLabel21() {
		if (label21 == null) {
			try {
				label21 = new Label();
				label21.setName("Label21");
				label21.setFont(new Font("dialog", 0, 14));
				label21.setText(resMaxBaseImportExportResources.getString("Label21_text"));
				label21.setBounds(151, 304, 106, 23);    
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return label21;
	}
	
	/**
	 * getLabel211: allows to return the Label211. 
	 * @return	the progress state of the operation in panel #5.
	 */
	private Label getLabel211() {
		if (label211 == null) {
			try {
				label211 = new Label();
				label211.setName("Label211");
				label211.setFont(new Font("dialog", Font.ITALIC, 14));
				label211.setText(resMaxBaseImportExportResources.getString("Label211_text"));
				label211.setBounds(299, 304, 106, 23);    
				// connEtoM9 and connEtoM10 overwrite this text around the conversion on panel 5.
				label211.setForeground(Color.blue);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return label211;
	}
	
	/**
	 * getLabel3: allows to return the Label3. 
	 * @return	left to right informative label for panel #3.
	 */
	private Label getLabel3() {
		if (label3 == null) {
			try {
				label3 = new Label();
				label3.setName("Label3");
				label3.setAlignment(1);
				label3.setFont(new Font("dialog", 0, 18));
				// Fixed text, not taken from the resource bundle, placed between the source choice
				// and the target list.
				label3.setText(">>");
				label3.setBounds(284, 44, 52, 23);    
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return label3;
	}
	
	/**
	 * getMoveFieldButton: allows to return the MoveFieldButton. 
	 * @return	move field from the use list to the don't use list in panel #2.
	 */
	private Button getMoveFieldButton() {
		if (moveFieldButton == null) {
			try {
				moveFieldButton = new Button();
				moveFieldButton.setName("MoveFieldButton");
				moveFieldButton.setBounds(290, 133, 56, 23);
				// This label key is shared with the move button of panel 4 that fills the key
				// list, and moveFieldButton2's key with the one that empties it.
				moveFieldButton.setLabel(resMaxBaseImportExportResources.getString("moveFieldButton_label"));        
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return moveFieldButton;
	}
	
	/**
	 * getMoveFieldButton2: allows to return the MoveFieldButton2. 
	 * @return	move field from the don't use list to the use list in panel #2.
	 */
	private Button getMoveFieldButton2() {
		if (moveFieldButton2 == null) {
			try {
				moveFieldButton2 = new Button();
				moveFieldButton2.setName("MoveFieldButton2");
				moveFieldButton2.setBounds(290, 290, 56, 23);
				moveFieldButton2.setLabel(resMaxBaseImportExportResources.getString("moveFieldButton2_label")); 
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return moveFieldButton2;
	}
	
	/**
	 * getMoveFieldButton3: allows to return the MoveFieldButton3. 
	 * @return	move field from the available list to the primary key list in panel #4.
	 */
	private Button getMoveFieldButton3() {
		if (moveFieldButton3 == null) {
			try {
				moveFieldButton3 = new Button();
				moveFieldButton3.setName("MoveFieldButton3");
				moveFieldButton3.setBounds(285, 134, 56, 23);
				moveFieldButton3.setLabel(resMaxBaseImportExportResources.getString("moveFieldButton_label")); 
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return moveFieldButton3;
	}
	
	/**
	 * getMoveFieldButton4: allows to return the MoveFieldButton4. 
	 * @return	move field from the primary key list to the available list in panel #4.
	 */
	private Button getMoveFieldButton4() {
		if (moveFieldButton4 == null) {
			try {
				moveFieldButton4 = new Button();
				moveFieldButton4.setName("MoveFieldButton4");
				moveFieldButton4.setBounds(285, 291, 56, 23);
				moveFieldButton4.setLabel(resMaxBaseImportExportResources.getString("moveFieldButton2_label")); 
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return moveFieldButton4;
	}

	/**
	 * getPrimaryKeyFieldsList: allows to return the Primary Key Fields List. 
	 * @return	list of key fields: only panel #4.
	 */
	private List getPrimaryKeyFieldsList() {
		if (primaryKeyFieldsList == null) {
			try {
				primaryKeyFieldsList = new List();
				primaryKeyFieldsList.setName("PrimaryKeyFieldsList");
				primaryKeyFieldsList.setBackground(new Color(255, 255, 204));
				// Same size as the available list at the same height, mirrored on the right of the
				// card.
				primaryKeyFieldsList.setBounds(362, 105, 256, 263);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return primaryKeyFieldsList;
	}

	/**
	 * getSourceFieldsChoice: allows to return the Source Fields Choice. 
	 * @return	fields combo box: panel #3.
	 */
	private Choice getSourceFieldsChoice() {
		if (sourceFieldsChoice == null) {
			try {
				sourceFieldsChoice = new Choice();
				sourceFieldsChoice.setName("SourceFieldsChoice");
				sourceFieldsChoice.setBackground(new Color(255, 255, 204));
				sourceFieldsChoice.setBounds(17, 43, 256, 24);    
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return sourceFieldsChoice;
	}
	
	/**
	 * getStartPanel: allows to return the StartPanel. 
	 * @return	panel #5.
	 */
	private Panel getStartPanel() {
		if (startPanel == null) {
			try {
				startPanel = new Panel();
				startPanel.setName("StartPanel");
				startPanel.setLayout(null);
				getStartPanel().add(getBackButton5(), getBackButton5().getName());
				getStartPanel().add(getForwardButton5(), getForwardButton5().getName());
				getStartPanel().add(getCancelButton5(), getCancelButton5().getName());
				getStartPanel().add(getDoneButton5(), getDoneButton5().getName());
				getStartPanel().add(getChooseFieldsLabel1311(), getChooseFieldsLabel1311().getName());
				getStartPanel().add(getChooseFieldsLabel13111(), getChooseFieldsLabel13111().getName());
				getStartPanel().add(getLabel2(), getLabel2().getName());
				getStartPanel().add(getLabel21(), getLabel21().getName());
				getStartPanel().add(getLabel211(), getLabel211().getName());
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return startPanel;
	}
	
	/**
	 * getTargetFieldsList: allows to return the Target Fields List. 
	 * @return	list of the target fields: panel #3.
	 */
	private List getTargetFieldsList() {
		if (targetFieldsList == null) {
			try {
				targetFieldsList = new List();
				targetFieldsList.setName("TargetFieldsList");
				targetFieldsList.setBackground(new Color(255, 255, 204));
				// Taller than the lists of panel 2 because it starts at the choice's height on the
				// left.
				targetFieldsList.setBounds(364, 43, 256, 323);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return targetFieldsList;
	}
	
	/**
	 * getUseFieldsList: allows to return the Use Fields List. 
	 * @return	use fields list: only panel #2.
	 */
	private List getUseFieldsList() {
		if (useFieldsList == null) {
			try {
				useFieldsList = new List();
				useFieldsList.setName("UseFieldsList");
				useFieldsList.setBackground(new Color(255, 255, 204));
				useFieldsList.setBounds(14, 104, 256, 263);
			} catch (Throwable exc) {
				handleException(exc);
			}
		}
		return useFieldsList;
	}
	
	/**
	 * Method to handle the results of a ConfirmDialog: we won't do anything if we receive this kind of event.
	 */
	public void setConfirmDialogResult(String section, int result) {
	}

	/**
	 * Print the stack trace of an uncaught exception.
	 */
	private void handleException(Throwable exception) {

		// Errors are only printed to standard output; the handler that caught one then returns, so
		// the wizard stays on its current panel.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);

	}
	
	/**
	 * initConnections: allows to init the connections for the overall frame. 
	 */
	private void initConnections() {
		// The frame listens to its own window events; windowClosing is the only one with a body.
		addWindowListener(this);
		getCancelButton().addActionListener(this);
		getForwardButton().addActionListener(this);
		getBackButton2().addActionListener(this);
		getBackButton3().addActionListener(this);
		getForwardButton3().addActionListener(this);
		getCancelButton3().addActionListener(this);
		getCancelButton2().addActionListener(this);
		getForwardButton2().addActionListener(this);
		getCancelButton5().addActionListener(this);
		getBackButton5().addActionListener(this);
		getBackButton4().addActionListener(this);
		getForwardButton4().addActionListener(this);
		getCancelButton4().addActionListener(this);
		// Done buttons 1 to 4, the panel 1 back button and forward button 5 are not registered
		// here, so they produce no events for actionPerformed.
		getDoneButton5().addActionListener(this);
		getMoveFieldButton().addActionListener(this);
		getMoveFieldButton2().addActionListener(this);
		getMoveFieldButton3().addActionListener(this);
		getMoveFieldButton4().addActionListener(this);
		getButton1().addActionListener(this);
		getButton11().addActionListener(this);
		// The choice and the target list report selections through itemStateChanged rather than
		// actionPerformed.
		getSourceFieldsChoice().addItemListener(this);
		getTargetFieldsList().addItemListener(this);
		getBrowseFilesButton().addActionListener(this);
			// Put the import and export radiobuttons into the same CheckboxGroup
		connPtoP1SetTarget();
		connPtoP2SetTarget();
	}
	
	/**
	 * initialize: allows to initialize graphical user interface. 
	 */
	private void initialize() {
		setName("MaxBaseImportExport");
		setResizable(false);
		setLayout(new BorderLayout());
		setBackground(Color.lightGray);
		// The null-layout cards are placed for this fixed 640 by 450 size, and resizing is
		// switched off so the size does not change.
		setSize(640, 450);
		setTitle(resMaxBaseImportExportResources.getString("MaxBaseImportExport_title"));
			// Add the contents pane to the frame
		add(getContentsPane(), "Center");
		// Registering listeners after the contents pane has been added means every component they
		// refer to already exists.
		initConnections();
			// Center the frame on the screen
		Dimension d=new Dimension(Toolkit.getDefaultToolkit().getScreenSize());
		// Centres the frame: on a 1024 by 768 screen it is placed at x (1024-640)/2 = 192 and y
		// (768-450)/2 = 159.
		setBounds((d.width-640)/2, (d.height-450)/2, 640, 450);
			// Select the import radiobutton by default
		getCBG().setSelectedCheckbox(getCBImport());
	}
	
	/**
	 * Event handler for the choice and list objects in panel #3. 
	 * @param	e	ItemEvent object to be traced.
	 */
	public void itemStateChanged(ItemEvent e) {
		// Programmatic selects made in nextPanel and doNotCreateField do not raise these events;
		// only user selections arrive here.
		if (e.getSource() == getSourceFieldsChoice()) 
			connEtoC22(e);
		if (e.getSource() == getTargetFieldsList()) 
			connEtoC23(e);
	}

	/**
	 * main: Specifies the entry point of the application.
	 */	
	public static void main(String[] args) {
		try {
			// Builds the frame with the no-argument constructor, which runs initialize.
			MaxBaseImportExport aMaxBaseImportExport = new MaxBaseImportExport();
			try {
				// A window-closer helper class is looked up by name and built by reflection with
				// the frame as its argument; if that class is absent, the Throwable is swallowed
				// and the frame is shown anyway.
				Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
				Class[] parmTypes = new Class[]{Window.class};
				Object[] parms = new Object[]{aMaxBaseImportExport};
				Constructor aCtor = aCloserClass.getConstructor(parmTypes);
				aCtor.newInstance(parms);
			} catch (Throwable exc) {}
			aMaxBaseImportExport.setVisible(true);
		} catch (Throwable exception) {
			// Any failure while building or showing the frame ends up here and is printed with its
			// stack trace.
			System.err.println("Exception occurred in main() of java.awt.Frame");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * This method will move the current field from the source to the destination list.
	 * @param	TargList	the destination list.
	 * @param	OrigList	the source list.
	 * @param	ItemIndex	the index of the field in the source list.
	 */
	private void moveItemFromListToList(List TargList, List OrigList, int ItemIndex) {
		// The guard tests OrigList's own selection while the move uses ItemIndex; every caller
		// passes that same selected index.
		if (OrigList.getSelectedIndex() == -1) return;
		// The item is appended to the end of the destination list before it is removed from the
		// source, so the two lists are only changed when there is a selection to move.
		TargList.addItem(OrigList.getItem(ItemIndex));
		OrigList.remove(ItemIndex);
	}
	
	/**
	 * nextPanel: set up next panel. 
	 */
	private void nextPanel() {
		// The layout is fetched before the guard; it is only used once a step succeeds.
		CardLayout cl=(CardLayout)getContentsPane().getLayout();
		// On the last card there is nothing ahead, so the call does nothing.
		if (curpanel==5) return;
		switch (curpanel) {
			case 1:
				// An empty name field blocks panel 1 with a warning dialog owned by this frame;
				// the dialog reports back through setConfirmDialogResult, which ignores the
				// result.
				if (getDbUrl().getText().length()==0) {
					new ConfirmDialog("null", (ConfirmDialogCaller)this, 3, resMaxBaseImportExportResources.getString("Attenzione!"),
					resMaxBaseImportExportResources.getString("Si_prega_di_fornire_un_nom"), 
					"nrio/warning.gif", this, null);
					return;
				}
				// The same warning is shown when connectTo returns false; curpanel and the visible
				// card both stay at panel 1.
				if (!connectTo(getDbUrl().getText())) {
					new ConfirmDialog("null", (ConfirmDialogCaller)this, 3, resMaxBaseImportExportResources.getString("Attenzione!"),
					resMaxBaseImportExportResources.getString("Si_prega_di_fornire_un_nom"), 
					"nrio/warning.gif", this, null);
					return;
				}
				// fillAllValues runs only after a successful connection, because it reads its
				// field information through conndb.
				fillAllValues();
				break;
			case 2:
					// Fill in all the linked fields and used fields structures
					UtilizedFields=new int[getUseFieldsList().getItemCount()];
					// Both tables are sized to the use list and share its indexing: slot i
					// describes the i-th name in the use list.
					LinkedFields=new int[getUseFieldsList().getItemCount()];
					// UtilizedFields[i] becomes the source row whose name equals use-list item i,
					// and with repeated names the last match wins; LinkedFields[i] starts at 0,
					// unlinked.
					for (int i=0; i<(getUseFieldsList().getItemCount()); i++) {
						for (int ii=0; ii<recstruct2[0][0].toint(); ii++) {
							if (recstruct2[ii+1][1].toString().compareTo(getUseFieldsList().getItem(i))==0) {
								UtilizedFields[i]=ii+1;
							}
						}
						LinkedFields[i]=0;
					}

					// Links are first set by exact, case-sensitive name: a source field named CODE
					// found at target row 2 gives LinkedFields[i] = 2. Coming back through this
					// step resets any links chosen by hand on panel 3.
					for (int i=0; i<UtilizedFields.length; i++)
						for (int ii=0; ii<recstruct[0][0].toint(); ii++) 
							if (recstruct2[UtilizedFields[i]][1].toString().compareTo(recstruct[ii+1][1].toString())==0) {
									// We have found the association!
								LinkedFields[i]=ii+1;
							}
				// The panel 3 and 4 widgets are refilled from UtilizedFields, so fields moved to
				// the don't-use list drop out of both the choice and the available key list, and
				// the key list starts empty each time.
				getCreateFieldsList().removeAll();
				getSourceFieldsChoice().removeAll();
				getAvailableFieldsList().removeAll();
				getPrimaryKeyFieldsList().removeAll();
				for (int i=0; i<(getUseFieldsList().getItemCount()); i++) {
					getSourceFieldsChoice().add(recstruct2[UtilizedFields[i]][1].toString());
					getAvailableFieldsList().add(recstruct2[UtilizedFields[i]][1].toString());
				}
				// With an empty use list these two calls throw, which connEtoC6 passes to
				// handleException, so the wizard stays on panel 2.
				getSourceFieldsChoice().select(0);
				// The first field's link is shown by the target's name; an unlinked first field
				// selects the placeholder entry at index 0.
				showLinkedField(getSourceFieldsChoice(), getTargetFieldsList());
		}
		// Reached after the break or by falling out of the switch; the early returns of panel 1
		// skip it, which keeps curpanel and the visible card together.
		curpanel++;	
		cl.next(getContentsPane());
	}
	
	/**
	 * prevPanel: set up previous panel. 
	 */
	private void prevPanel() {
		CardLayout cl=(CardLayout)getContentsPane().getLayout();
		// Panel 1 has no previous card; otherwise curpanel is decremented together with the card
		// change so the two stay in step.
		if (curpanel==1) return;
		curpanel--;	
		cl.previous(getContentsPane());
	}
	
	/**
	 * This method will put the path of the chosen database file into the database name field in panel #1.
	 * @param	dir		the path to the database file we want to open.
	 * @param	file	the name of the database file we want to open.
	 */
	private void setFileDialogResults(String dir, String file) {
		String file2="";

		// Either part is null when the dialog was cancelled, and the name field then keeps its
		// current text.
		if ((dir==null) || (file==null)) {
			return;
		}
		// A separator is added only when missing: /data with x.db gives /data/x.db, and /data/
		// with x.db gives the same.
		if (dir.endsWith(System.getProperty("file.separator"))) file2=new String(dir+file);
		else file2=new String(dir+System.getProperty("file.separator")+file);
		getDbUrl().setText(file2);
		return;
	}
	
	/**
	 * This method will set the field selected in the target list as the linked field of the current source field.
	 * @param	li	the list target panel.
	 */
	private void setLinkedField(List li) {
		// Both a chosen source field and a chosen target row are needed to store a link.
		if (getSourceFieldsChoice().getSelectedIndex() == -1) return;
		if (li.getSelectedIndex() == -1) return;
		// The target row number is found by matching the selected text against recstruct names,
		// not by list position, so it holds whichever fields the target list shows. The
		// placeholder entry matches no field name, so selecting it leaves the stored link as it
		// was.
		for (int i=0; i<(this.recstruct[0][0].toint()); i++) {
			if (this.recstruct[i+1][1].toString().compareTo(li.getSelectedItem())==0) {
				for (int ii=0; ii<(getUseFieldsList().getItemCount()); ii++) {
					// The slot to update is the use-list position of the name currently shown in
					// the source choice.
					if (getSourceFieldsChoice().getSelectedItem().compareTo(getUseFieldsList().getItem(ii)) == 0) 
						LinkedFields[ii]=i+1;
				}												
			}
		}
	}
	
	/**
	 * setMaxBaseData: allows to set up MaxBase parent program, record structure and incoming field order. 
	 * @param	mbc			MaxBase parent program object.
	 * @param	rRecordStr	record structure received from the caller.
	 * @param	rFOrder		record field order received from the caller.
	 */
	public void setMaxBaseData(MaxBase mbc, Rexx rRecordStr[][], Rexx rFOrder[]) {
		// The three values are stored before they are checked, so a rejected call still leaves
		// them in the fields.
		this.mb=mbc;
		this.temp2recstruct=rRecordStr;
		this.forder=rFOrder;
		// If any argument is null the frame is disposed without being shown; otherwise it becomes
		// visible and the wizard starts on panel 1.
		if ((this.mb == null) || (this.temp2recstruct == null) || (this.forder == null)) {
			this.dispose();
			return;
		} else
			setVisible(true);
	}
	
	/**
	 * This method will select in the target list the field linked to the current source field.
	 * @param	ch	the source field combo box.
	 * @param	li	the list target panel.
	 */
	private void showLinkedField(Choice ch, List li) {
		// Nothing selected in the choice means there is nothing to show.
		if (ch.getSelectedIndex() == -1) return;
		// The LinkedFields slot is found through the use list, which shares its indexing; fields
		// marked -1 never reach here because addFieldToBeCreated removes them from the choice.
		for (int i=0; i<(getUseFieldsList().getItemCount()); i++) {
			if (getUseFieldsList().getItem(i).compareTo(ch.getSelectedItem()) == 0) 
				if (LinkedFields[i] != 0) {
					// A non-zero link is shown by searching the list for the linked target's name,
					// so it works even when list positions differ from row numbers; a link of 0
					// selects the placeholder entry at index 0.
					for (int ii=0; ii<(li.getItemCount()); ii++)
						if ((this.recstruct[LinkedFields[i]][1].toString().compareTo(li.getItem(ii))) == 0) 
							li.select(ii);
				} else li.select(0);
		}
	}
	
	/**
	 * Disconnect from the local and remote databases.
	 */
	private void shutDown() {
		// Both clients are disconnected whichever one conndb refers to, so the call works the same
		// after a local or a remote connection.
		this.localdb.disconnect();
		this.remotedb.disconnect();
	}
	
	/**
	 * Start converting fields to program structure. Depending on the chosen mode (import or export) it calls the corresponding method in the MaxBase
	 * main program. The primary key table is filled in with the positions of the key fields in the target record structure.
	 */
	private void startConverting() {
			// Fill the primary key table
		if (getPrimaryKeyFieldsList().getItemCount() == 0) 
			this.PrimKeyFields=null; 
		else this.PrimKeyFields=new int[getPrimaryKeyFieldsList().getItemCount()];
		
		// PrimKeyFields[i] becomes the target row whose name equals the i-th key name: with keys
		// ID and DATE at target rows 1 and 4 it is [1, 4]. A key with no matching target name
		// keeps 0, and an empty key list leaves PrimKeyFields null so this loop does not run.
		for (int i=0; i<(getPrimaryKeyFieldsList().getItemCount()); i++)
			for (int ii=0; ii<this.recstruct[0][0].toint(); ii++) 
				if (getPrimaryKeyFieldsList().getItem(i).compareTo(this.recstruct[ii+1][1].toString())==0) {
					// The table goes to MaxBase with UtilizedFields and LinkedFields; the import
					// checkbox picks importData or exportData, and conndb is the database opened
					// on panel 1.
					this.PrimKeyFields[i]=ii+1;
				}
			// Effectively begin importing or exporting
		if (getCBImport().getState())
			this.mb.importData(this.conndb, this.UtilizedFields, this.LinkedFields, this.PrimKeyFields);
		else this.mb.exportData(this.conndb, this.UtilizedFields, this.LinkedFields, this.PrimKeyFields);
	}
	
	/**
	 * Event handlers for windows activation, opening, destruction and iconification. Only window closing is treated. 
	 * @param	e	a WindowEvent object.
	 */
	public void windowActivated(WindowEvent e) {}
	/**
	 * Nothing is done after disposal; the databases are closed on the cancel and done paths and
	 * on a close request.
	 */
	public void windowClosed(WindowEvent e) {}
	/**
	 * The only window event with work to do: a close request from the window manager disconnects
	 * the databases and disposes the frame.
	 */
	public void windowClosing(WindowEvent e) {
		// The listener is registered only on this frame, so the check holds for every event that
		// arrives.
		if (e.getSource() == this)
			connEtoC1(e);
	}
	/**
	 * Focus changes need no handling, since the wizard keeps its state in fields rather than in
	 * focus.
	 */
	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}

}
