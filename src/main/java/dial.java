/*
 * A small dialer window that takes a record's field names and values through setData, lists every
 * field whose name contains "TEL" in a choice box, and writes modem command lines to a port opened
 * as a file. setData must run first: it fills the name and value arrays and the fList index map,
 * then calls setupFrame to build and show the window. Port, dial string and window centre are read
 * from dialer.ini on start and written back in windowClosing, in the same four-line order.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileOutputStream;
import java.io.IOException;

import netrexx.lang.Rexx;
import netrexx.lang.RexxIO;

import nrio.MBPlugin;
import nrio.MaxBase;
import nrio.RXFile;

public class dial extends Frame implements ActionListener, WindowListener,
MBPlugin {
   /**
    * Shared Rexx constants: zero is the "not found" result of lastpos, and the empty string is
    * compared against the stream query reply.
    */
   private static final Rexx rexxZero = new Rexx(0);
   private static final Rexx rexxOne = new Rexx(1);
   private static final Rexx rexxEmpty = Rexx.toRexx("");
   private static final String SOURCE_FILE = "dial.nrx";
   public RXFile rx = new RXFile();
   public RXFile settings = new RXFile();
   public Rexx rHowManyFld;
   public Rexx rHowManyRec;
   public Rexx[] rFieldName;
   public Rexx[][] rFieldValue;
   public int iX;
   public int iY;
   public int iCount;
   public int iCount2;
   public int iMaxLength;
   public Runtime rtime;
   public Process pr2;
   public Panel pCenter;
   public Label laDial = new Label("Dial string:");
   public TextField tfDial = new TextField("ATH0DT");
   public Label laCOM = new Label("Port:");
   public TextField tfCOM = new TextField("COM2:");
   public Choice chNumbers = new Choice();
   public Button bDial = new Button("Dial");
   public Button bHangUp = new Button("Hang up");
   /**
    * Maps a position in chNumbers to the 1-based field index it came from; DialIt reads it to find
    * the selected number's value.
    */
   public int[] fList = new int[15];

public static void main(String[] arg){
      new dial();
   }

/**
 * Only titles the frame; nothing is laid out or shown until setData calls setupFrame.
 */
public dial() {
      super("Personal Dialer");
      super.setResizable(true);
   }

public void setData(MaxBase mb, String[][] dataNames, String[][] dataValues) {
      // dataNames[0][0] holds the field count, and entries 1..count hold the names in column 1, so
      // index 0 of every array is left unused.
      int fieldCount = Rexx.toRexx(dataNames[0][0]).toint();
      // remember the indexes of the telephone fields, in the order they appear in the choice
      for (iCount = 1; iCount <= fieldCount; iCount++){
         // lastpos returns 0 when "TEL" is absent, so any upper-cased name containing it is kept,
         // e.g. "Home tel" matches and its field index is appended to fList.
         if (new Rexx(dataNames[iCount][1]).upper().lastpos(Rexx.toRexx(
         "TEL")).OpNotEq(null, rexxZero)){
            fList[iCount2] = iCount;
            iCount2++;
         }
      }
      // Sized count+1 so fields can be stored at their 1-based index; a count of 3 gives length 4.
      rFieldName = new Rexx[Rexx.toRexx(dataNames[0][0]).OpAdd(null, rexxOne)
      .toint()];
      for (iCount = 1; iCount <= fieldCount; iCount++){
         rFieldName[iCount] = Rexx.toRexx(dataNames[iCount][1]);
      }
      rFieldValue = new Rexx[Rexx.toRexx(dataNames[0][0]).OpAdd(null, rexxOne)
      .toint()][2];
      for (iCount2 = 1; iCount2 <= fieldCount; iCount2++){
         rFieldValue[iCount2][1] = Rexx.toRexx(dataValues[iCount2][1]);
      }
      rHowManyFld = Rexx.toRexx(dataNames[0][0]);
      rHowManyRec = new Rexx(1);
      setupFrame();
   }

public void setupFrame() {
      int fieldCount;
      pCenter = new Panel();
      pCenter.setLayout(new FlowLayout());
      pCenter.removeAll();
      this.addWindowListener(this);
      bDial.addActionListener(this);
      bHangUp.addActionListener(this);
      chNumbers.removeAll();
      pCenter.add(laCOM);
      pCenter.add(tfCOM);
      pCenter.add(laDial);
      pCenter.add(tfDial);
      tfDial.setEditable(true);
      tfCOM.setEditable(true);
      pCenter.add(chNumbers);
      pCenter.add(bDial);
      pCenter.add(bHangUp);
      this.add(pCenter);
      this.setBackground(Color.lightGray);
      pCenter.setBackground(Color.lightGray);
      tfDial.setBackground(Color.lightGray);
      tfCOM.setBackground(Color.lightGray);
      laDial.setBackground(Color.lightGray);
      laCOM.setBackground(Color.lightGray);
      chNumbers.setBackground(new Color(255, 255, 204));
      // Uses the same "TEL" test as setData in the same field order, so the n-th choice item lines
      // up with fList[n].
      fieldCount = rHowManyFld.toint();
      for (iCount = 1; iCount <= fieldCount; iCount++){
         // OpCc joins the stripped name directly to the value, so name "Work TEL" with value "123"
         // shows as "Work TEL123".
         if (rFieldName[iCount].upper().lastpos(Rexx.toRexx("TEL")).OpNotEq(
         null, rexxZero))
         chNumbers.addItem(Rexx.toString(rFieldName[iCount].strip().OpCc(null,
         rFieldValue[iCount][1])));
      }
      this.pack();
      // dialer.ini holds port, dial string and the window centre
      boolean settingsExist =
      settings.stream(Rexx.toRexx("dialer.ini"), new Rexx('c'),
      Rexx.toRexx("query exists")).OpNotEq(null, rexxEmpty);
      // A non-empty reply to "query exists" is taken to mean the file exists; otherwise the window
      // centres on the screen.
      if (!settingsExist) {
         iX = Toolkit.getDefaultToolkit().getScreenSize().width / 2;
         iY = Toolkit.getDefaultToolkit().getScreenSize().height / 2;
      }
      else {
         settings.stream(Rexx.toRexx("dialer.ini"), new Rexx('c'),
         Rexx.toRexx("open read"));
         // Lines are read in the order windowClosing writes them: port, dial string, centre x,
         // centre y.
         tfCOM.setText(Rexx.toString(settings.linein()));
         tfDial.setText(Rexx.toString(settings.linein()));
         iX = settings.linein().toint();
         iY = settings.linein().toint();
         settings.stream(new Rexx('c'), Rexx.toRexx("close"));
      }
      this.setLocation((int)(iX -
      this.getSize().width / 2.0F), (int)(iY -
      this.getSize().height / 2.0F));
      this.show();
   }

public void actionPerformed(ActionEvent evt) {
      if (evt.getSource() == bDial)
      DialIt();
      if (evt.getSource() == bHangUp)
      HangUp();
   }

public void DialIt() {
      Rexx number;
      Rexx command;
      if (chNumbers.getSelectedIndex() == -1) return; // no TEL field: nothing to dial
      // The choice index is mapped through fList to the value row, and the stripped number is
      // appended to the trimmed dial string, so "ATH0DT" and "123" send "ATH0DT123".
      number = rFieldValue[fList[chNumbers.getSelectedIndex()]][1].strip();
      rtime = Runtime.getRuntime();
      try {
         command = Rexx.toRexx(tfDial.getText().trim()).OpCc(null, number);
         sendToPort(tfCOM.getText().trim(), Rexx.toString(command));
      }
      catch (IOException e){
         RexxIO.Say(e.toString());
      }
      catch (NullPointerException e2){
      }
   }

public void HangUp() {
      rtime = Runtime.getRuntime();
      try {
         sendToPort(tfCOM.getText().trim(), "ath0");
      }
      catch (IOException e){
         RexxIO.Say(e.toString());
      }
      catch (NullPointerException e2){
      }
   }

/**
 * The port name is opened as an ordinary file path, the line is sent with a CR LF ending, and the
 * finally block closes the stream even if the write throws.
 */
private void sendToPort(String port, String line) throws IOException {
      FileOutputStream out = new FileOutputStream(port);
      try {
         out.write((line + "\r\n").getBytes());
         out.flush();
      }
      finally {
         out.close();
      }
   }

public void windowClosing(WindowEvent evt) {
      // Stores the current window centre rather than its corner, matching how setupFrame places
      // the window on the next start.
      iX = (int)(this.getLocation().x +
      this.getSize().width / 2.0F);
      iY = (int)(this.getLocation().y +
      this.getSize().height / 2.0F);
      // The old file is deleted first, so the four lines written below replace its contents in
      // full rather than being added after the earlier ones.
      settings.delete(Rexx.toRexx("dialer.ini"));
      settings.stream(Rexx.toRexx("dialer.ini"), new Rexx('c'), Rexx.toRexx(
      "open"));
      settings.lineout(Rexx.toRexx(tfCOM.getText()));
      settings.lineout(Rexx.toRexx(tfDial.getText()));
      settings.lineout(new Rexx(iX));
      settings.lineout(new Rexx(iY));
      settings.stream(new Rexx('c'), Rexx.toRexx("close"));
      this.dispose();
   }

/**
 * The remaining WindowListener methods are required by the interface and do nothing.
 */
public void windowClosed(WindowEvent evt) {
   }

public void windowOpened(WindowEvent evt) {
   }

public void windowActivated(WindowEvent evt) {
   }

public void windowDeactivated(WindowEvent evt) {
   }

public void windowIconified(WindowEvent evt) {
   }

public void windowDeiconified(WindowEvent evt) {
   }
}
