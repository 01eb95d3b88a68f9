package nrio;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import netrexx.lang.Rexx;

/**
 * <P>This class asks for the data needed to connect to a remote MaxBase Metaserver
 * and hands it to the Caller</P>
*/


public class RCDialog extends Dialog implements ActionListener {
    private static final String SOURCE_FILE="RCDialog.nrx";
    /**
     * Labels and button texts come from RCIRes or RCIRes_it, depending on the default locale.
     */
    private static ResourceBundle iRes = ResourceBundle.getBundle("nrio.RCIRes", Locale.getDefault());

    private static final Rexx empty=Rexx.toRexx("");

    public Label laHost=new Label(iRes.getString("lhost"));
    public Label laPort=new Label(iRes.getString("lport"));
    public Label laPassword=new Label(iRes.getString("lpwd"));

    /**
     * Starting values that are kept unless setupFrame gets a non-empty host or port.
     */
    public TextField tfHost=new TextField("127.0.0.1");
    public TextField tfPort=new TextField("6789");
    public TextField tfPassword=new TextField();

    public Button bConn=new Button(iRes.getString("connect"));
    public Button bCanc=new Button(iRes.getString("cancel"));

    /**
     * Also the owner window of the dialog, and the object that gets the connection data.
     */
    public MaxBase caller;

    /** Build the frame, using the contents of the above external resource file */
    public RCDialog(MaxBase caller, Rexx host, Rexx port) {
      // false makes the dialog non-modal, so the constructor returns as soon as it is shown.
      super(caller, "MaxBase", false);
      super.setResizable(true);
      this.caller=caller;
      this.setupFrame(host,port);
    }

    /** Setup the subframe */
    public void setupFrame(Rexx host, Rexx port) {
      Container cx=new Panel();
      Container cx2=new Panel();
      this.setLayout(new BorderLayout());

      // Entry Panel
      cx.setLayout(new GridLayout(3,2));
      // Add entries to the grid
      cx.add(this.laHost);
      cx.add(this.tfHost);
      cx.add(this.laPort);
      cx.add(this.tfPort);
      cx.add(this.laPassword);
      cx.add(this.tfPassword);
      // Hides the typed password; getText still returns the real characters.
      this.tfPassword.setEchoChar('*');

      // Button panel
      cx2.setLayout(new FlowLayout(FlowLayout.CENTER));

      // Add buttons to the grid
      cx2.add(this.bConn);
      cx2.add(this.bCanc);

      // Set actionlisteners
      bConn.addActionListener(this);
      bCanc.addActionListener(this);

      // Add the above cx element to us
      this.add("Center",cx);
      this.add("South",cx2);

      // Center the dialog on the screen
      this.setBounds(Toolkit.getDefaultToolkit().getScreenSize().width/2-170,Toolkit.getDefaultToolkit().getScreenSize().height/2-100,340,200);

      if ((host!=null) && (host.OpNotEq(null,empty))) {
        this.tfHost.setText(Rexx.toString(host));
      }

      if ((port!=null) && (port.OpNotEq(null,empty))) {
        this.tfPort.setText(Rexx.toString(port));
      }

      this.setVisible(true); // show us

    } // do subframe

    public void actionPerformed(ActionEvent e) {
      if(e.getSource()==this.bConn) {
        // The dialog is closed before connectToHost runs, so it is gone while the connection is
        // made.
        this.setVisible(false);
        this.dispose();
        // Texts are passed as typed, with no checks; an empty password arrives as an empty Rexx
        // value.
        caller.connectToHost(Rexx.toRexx(tfHost.getText()),Rexx.toRexx(tfPort.getText()), Rexx.toRexx(tfPassword.getText()));
        return;
      }

      if(e.getSource()==this.bCanc) {
        this.dispose();
        return;
      }
    } // actionPerformed()-----

}
