/*
 * Shows a modal dialog in which the user picks a refresh time from a fixed list; the value passed
 * in sets the first selection. On Ok, the chosen number goes to the NetworkRefreshDialogCaller
 * given to the constructor, and on Cancel nothing is reported. All the work happens inside the
 * constructor, which blocks until the user closes the dialog.
 */
package nrio;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import netrexx.lang.Rexx;

/**
 * <P>This class lets the user choose the refresh time we want to use for our client
 * nodes and hands it back to the Caller object. To be useful, this class must obtain
 * a reference to a NetworkRefreshDialogCaller interface</P>
*/


public class NetworkRefreshDialog extends Dialog implements ActionListener{
    private static final String SOURCE_FILE="NetworkRefreshDialog.nrx";

    /**
     * Shared by all instances; the button, label and title texts come from the ok, cancel, reftime
     * and reftitle keys.
     */
    private static ResourceBundle iRes = ResourceBundle.getBundle("nrio.GenRes", Locale.getDefault());
    private Button bOk=new Button(iRes.getString("ok"));
    private Button bCancel=new Button(iRes.getString("cancel"));

    /**
     * Gets the selected value when Ok is pressed; actionPerformed calls it, so it must not be
     * null.
     */
    private NetworkRefreshDialogCaller caller;

    private Panel p1=new Panel();  // Panel that will hold the label and choice
    private Panel p2=new Panel();  // Panel for the two buttons

    private Label laRefresh=new Label(iRes.getString("reftime"));
    private Choice chRefresh=new Choice();
/** Constructor */
public NetworkRefreshDialog(NetworkRefreshDialogCaller caller, int refresh, Frame frame) {
    // The third argument makes the dialog modal, so the setVisible(true) call further down blocks
    // until dispose runs in actionPerformed.
    super(frame, iRes.getString("reftitle"), true);

    this.caller = caller;

    // Set the two panels layouts to FlowLayout
    p1.setLayout(new FlowLayout());
    p2.setLayout(new FlowLayout());

    // Add refresh times to the choice
    chRefresh.add("1");
    chRefresh.add("2");
    chRefresh.add("3");
    chRefresh.add("4");
    chRefresh.add("5");
    chRefresh.add("10");
    chRefresh.add("100");
    chRefresh.add("1000");
    chRefresh.add("10000");
    // Item positions matter for the selection below: refresh values 1 to 5 select index refresh-1
    // (3 selects "3" at index 2), and 10, 100, 1000 and 10000 map to indexes 5 to 8.
    chRefresh.setBackground(new Color(255,255,204));

    // Now, based on our 'refresh' status, choose the proper refresh time
    if(refresh==100)
      chRefresh.select(6);
    else if(refresh==10)
      chRefresh.select(5);
    else if(refresh==1000)
      chRefresh.select(7);
    else if(refresh==10000)
      chRefresh.select(8);
    else
      chRefresh.select(refresh-1); // previously set

    // Add components to panels
    p1.add(laRefresh);
    p1.add(chRefresh);
    p2.add(bOk);
    p2.add(bCancel);

    // Adds ActionListeners
    bOk.addActionListener(this);
    bCancel.addActionListener(this);
    // End of components building

    // Set dialog layout manager to BorderLayout
    this.setLayout(new BorderLayout());

    // Set the size of dialog and add the two panels to their positions
    setSize(300,100);
    add(p1,BorderLayout.NORTH);
    add(p2,BorderLayout.SOUTH);

    // Validate the layout
    validate();

    // Move the window somewhere to the center of the screen
    Dimension screen=Toolkit.getDefaultToolkit().getScreenSize();
    Dimension myself=this.getSize();
    // Example: on a 1024x768 screen the 300x100 dialog is placed at (362,334).
    this.setLocation((screen.width-myself.width)/2,(screen.height-myself.height)/2);

    // Show us
    setVisible(true);

    // Center again after showing
    setLocation((screen.width-getSize().width)/2,(screen.height-getSize().height)/2);
    }

/**
 * Both buttons close the dialog; only Ok reports back to the caller.
 */
public void actionPerformed(ActionEvent e) {
    if(e.getSource()==bOk) {
      // The selected item text, such as "1000", is turned into the int 1000 through a NetRexx Rexx
      // value.
      caller.setNetworkRefreshResults(Rexx.toRexx(chRefresh.getSelectedItem()).toint());
      this.dispose();
      }
    if(e.getSource()==bCancel) {
      this.dispose();
      }
    }
}
