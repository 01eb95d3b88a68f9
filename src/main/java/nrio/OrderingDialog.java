/*
 * Shows a modal dialog listing the given strings and lets the user reorder them with the "<" and
 * ">" buttons, moving the selected item one place up or down. Every move swaps two entries of the
 * array passed in and then rebuilds the list from it. On Ok, the section name and that same array
 * go to the OrderingDialogCaller. The constructor blocks until the dialog is closed.
 */
package nrio;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

public class OrderingDialog extends Dialog implements ActionListener{
    private static final String SOURCE_FILE="OrderingDialog.nrx";

    private static ResourceBundle iRes = ResourceBundle.getBundle("nrio.GenRes", Locale.getDefault());
    private Panel pButtons=new Panel();
    private Panel pButtons2=new Panel();
    private Button bOk=new Button(iRes.getString("ok"));
    private Button bCancel=new Button(iRes.getString("cancel"));
    private Button bDown=new Button(">");
    private Button bUp=new Button("<");
    private OrderingDialogCaller caller;
    private String section;
    /**
     * This is the caller's own array, not a copy, so each swap changes it directly, even if the
     * user later presses Cancel.
     */
    private String elar[];

    private List elem;
    /**
     * The array must have at least one entry, because the first item is selected right after the
     * list is filled.
     */
    public OrderingDialog(String section, OrderingDialogCaller caller, String elar[], String title, Frame frm) {
      super(frm,title,true);

      int rem=0;
      this.caller=caller;
      this.section=section;
      this.elar=elar;

      // First, we build the List
      elem=new List();
      this.setLayout(new BorderLayout());
      this.setSize(500,200);
      elem.setBackground(new Color(255,255,204));
      elem.setMultipleMode(false);

      // fill the list with strings
      for(int x1=0;x1<(this.elar.length);x1++) {rem=x1+1;
        elem.add(this.elar[rem-1]);
      }

      // select the first item
      elem.select(0);

      this.pButtons.setLayout(new FlowLayout());
      pButtons2.setLayout(new FlowLayout());

      // Now, create the buttons
      bCancel.addActionListener(this);
      bOk.addActionListener(this);
      bUp.addActionListener(this);
      bDown.addActionListener(this);
      
      pButtons.add(bOk);
      pButtons.add(bCancel);
      pButtons2.add(bUp);
      pButtons2.add(bDown);

      // Add components to Dialog
      this.add(pButtons,BorderLayout.SOUTH);
      this.add(pButtons2,BorderLayout.NORTH);
      this.add(elem,BorderLayout.CENTER);

      // Validate the layout
      this.validate();

      // Move the window somewhere to the center of the screen
      Dimension screen=Toolkit.getDefaultToolkit().getScreenSize();
      // The size used here is the 500x200 set above, because setVisible has not run yet.
      this.setLocation((screen.width-getSize().width)/2,(screen.height-getSize().height)/2);

      // Show us
      this.setVisible(true);

      // Center again after showing
      this.setLocation((screen.width-getSize().width)/2,(screen.height-getSize().height)/2);
      }

    public void actionPerformed(ActionEvent e) {
      String tmp="";
      int rem=0;
      if(e.getSource()==bUp) {
        // getSelectedIndex gives -1 when nothing is selected, and the rem>0 test also skips that
        // case.
        rem=this.elem.getSelectedIndex(); // get current position
        if(rem>0) {
          // If the user did not select the first element, then
          // we can move up the current item

          tmp=elar[rem];
          // Example: with ["a","b","c"] and "c" selected (rem=2), the array becomes ["a","c","b"]
          // and index 1 is selected.
          elar[rem]=elar[rem-1];
          elar[rem-1]=tmp;

          // Now, repaint the whole list
          elem.removeAll();
          // The whole list is rebuilt from elar so that the display order always matches the
          // array.
          for(int x1=0;x1<(this.elar.length);x1++) {
            elem.add(this.elar[x1]);
          }

          // select the moved item
          elem.select(rem-1);
        }
      }

      if(e.getSource()==bDown) {
        rem=this.elem.getSelectedIndex(); // get current position
        // Moving down needs a selection (rem>-1) that is not the last item; both tests always run,
        // but they only read values.
        if((rem>-1)&(rem<(this.elem.getItemCount()-1))) {
          // We can move down the current element.
          tmp=elar[rem];
          elar[rem]=elar[rem+1];
          elar[rem+1]=tmp;
          
          // Now, repaint the whole list
          elem.removeAll();
          for(int x1=0;x1<(this.elar.length);x1++) {
            elem.add(this.elar[x1]);
          }

          // select the moved item
          elem.select(rem+1);
        }
      }

      if(e.getSource()==bOk) {
        // Hands over the array in its reordered state; the caller gets the same section string it
        // gave to the constructor.
        caller.setOrderingDialogResult(this.section,this.elar);
        this.dispose();
      }
      
      if(e.getSource()==bCancel) {
        this.dispose();
      }
    }    
}
