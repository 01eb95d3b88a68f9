/*
 * Shows the records that a database plugin passes to setData, finds the title column, lists its
 * titles, and plays them by running the command text followed by a title. Each track runs on its
 * own jbplay thread. The thread hands its process back through setProcess and calls sendNext when
 * the process ends. bStopped keeps a manual stop, skip or selection from also triggering that
 * automatic advance. Tracks are numbered from 1 in iSongPlaying, while List indexes start at 0.
 * The command text is read from launcher.ini in setupFrame and written back when the window
 * closes.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import netrexx.lang.Rexx;

import nrio.MBPlugin;
import nrio.MaxBase;
import nrio.RXFile;

/**
* Shows database's (or files) information through Frame/List.
*/

public class player extends Frame implements MainThread, ActionListener, WindowListener, ItemListener, MBPlugin {
    private static final Rexx ONE = new Rexx(1);
    private static final Rexx ZERO = new Rexx(0);
    private static final Rexx EMPTY = Rexx.toRexx("");
    private static final Rexx FILES_SUFFIX = Rexx.toRexx(" files)");
    private static final Rexx Q_PREFIX = Rexx.toRexx("Q:");
    private static final Rexx TWO = new Rexx(2);
    private static final Rexx QUOTE = new Rexx('"');
    private static final Rexx P_PREFIX = Rexx.toRexx("P:");
    private static final String SOURCE_FILE = "player.nrx";
    
    public Rexx rHowManyRec;
    public Rexx rHowManyFld;

    public RXFile rx;

    public Rexx[] rFieldName;

    /**
     * Indexed as [field][record], both starting at 1; index 0 of each dimension is left empty.
     */
    public Rexx[][] rFieldValue;

    public RXFile rx2;

    public RXFile rxSet;

    public int iCount;

    public int iCount2;

    /**
     * Number of the current track, counted from 1 up to rHowManyRec.
     */
    public int iSongPlaying = 1;

    public int iMaxLength;

    public Rexx rCommand;

    public Process pr2;

    public Runtime rtime;

    /**
     * While true, sendNext does nothing, so a process killed on purpose does not advance the list.
     */
    public boolean bStopped = false;

    public jbplay jbplayer;

    public Label lacurr2;

    public Label laCommand;

    public TextField tfCommand;

    public Button bStartIt;

    public Button bNext;

    public Button bPrev;

    public Button bStop;

    public List liTitles;

    public Checkbox cbLoop;

    public int iTitle;
    
    /**
    * Creates a new instance of player.
    *
    */    
    public static void main(String[] args) {
        new player();
    }
    
    
    public player(){
        super("Jukebox! (1 file)");
        rx = new RXFile();
        rx2 = new RXFile();
        rxSet = new RXFile();
        rCommand = Rexx.toRexx("mplayer.exe ");
        lacurr2 = new Label("[NONE]                           ");
        laCommand = new Label("Command:");
        tfCommand = new TextField(Rexx.toString(rCommand));
        bStartIt = new Button("Start");
        bNext = new Button("Next >>");
        bPrev = new Button("<< Prev");
        bStop = new Button("Stop");
        cbLoop = new Checkbox("Loop list");
        super.setResizable(true);
        jbplayer=new jbplay(this);
    }

    public void setData(MaxBase mb2,String[][] sFieldName,String[][] sFieldValue){
        
        // Row 0 of sFieldName holds the field count, and names are read from column 1 of rows 1 to
        // that count.
        rHowManyFld = Rexx.toRexx(sFieldName[0][0]);
        rFieldName = new Rexx[rHowManyFld.OpAdd(null,ONE).toint()];
        for (iCount=1;iCount<=rHowManyFld.toint();iCount++){
            rFieldName[iCount] = Rexx.toRexx(sFieldName[iCount][1]);
            if (rFieldName[iCount].length().OpGt(null,new Rexx(iMaxLength))){
                iMaxLength = rFieldName[iCount].length().toint();
            }
        }
 
        // The record count comes from row 0, column 1 of sFieldValue.
        rHowManyRec = Rexx.toRexx(sFieldValue[0][1]);
        // Both sizes are one larger so that the 1-based indexes fit.
        rFieldValue = new Rexx[rHowManyFld.OpAdd(null,ONE).toint()][rHowManyRec.OpAdd(null,ONE).toint()];
        
        for (iCount=1;iCount<=rHowManyRec.toint();iCount++){
            for (iCount2=1;iCount2<=rHowManyFld.toint();iCount2++){
                 rFieldValue[iCount2][iCount] = Rexx.toRexx(sFieldValue[iCount2][iCount]);
            }
        }

        // the last field whose name contains "TIT" holds the titles
        iTitle = 0;
        for (iCount=1;iCount<=rHowManyFld.toint();iCount++){
            if (rFieldName[iCount].upper().lastpos(Rexx.toRexx("TIT")).OpNotEq(null,ZERO)){
                iTitle = iCount;
            }
        }

        // With no title field nothing can be listed, so the frame is disposed and never shown.
        if (iTitle == 0) {
            super.dispose();
            return;
        }
        setupFrame();
    }
    
    /**
    * Setups a frame to display the information (files or databases).
    *
    */     
    public void setupFrame() {
        int iCount;
        iCount=0;
        
        cbLoop.setState(true);
        liTitles = new List(10,false);
        for (iCount=1;iCount<=rHowManyRec.toint();iCount++){
            liTitles.addItem(Rexx.toString(rFieldValue[iTitle][iCount].strip()));
        }
        
        // A non-empty answer means launcher.ini exists, and its first line replaces the command.
        if (rxSet.stream(Rexx.toRexx("launcher.ini"), new Rexx('c'), Rexx.toRexx("query exists")).OpNotEq(null,EMPTY)){
            rxSet.stream(Rexx.toRexx("launcher.ini"), new Rexx('c'), Rexx.toRexx("open read"));
            rCommand=rxSet.linein();
            rxSet.stream(new Rexx('c'), Rexx.toRexx("close"));
        }
        
        // This fallback ends with an unmatched quote, which DiscChanger closes after appending the
        // title.
        if (rCommand.strip().OpEq(null,EMPTY)){
            rCommand = Rexx.toRexx("cmd.exe /c play.cmd FILE=\"DRIVE:\\DIRECTORY\\");
        }
        tfCommand.setText(Rexx.toString(rCommand));
        Panel jp = new Panel();
        Panel jp2 = new Panel();
        Panel jp3 = new Panel();
        Panel jp4 = new Panel();
        rtime=Runtime.getRuntime();
        
        this.addWindowListener(this);
        bStartIt.addActionListener(this);
        bNext.addActionListener(this);
        bPrev.addActionListener(this);        
        bStop.addActionListener(this);
        liTitles.addItemListener(this);
        
        jp.setLayout(new GridLayout(1,2));
        jp.add(lacurr2);
        jp.add(cbLoop);        
        jp3.setLayout(new GridLayout(2,1));
        jp2.setLayout(new FlowLayout(FlowLayout.LEFT));
        jp2.add(laCommand);
        jp2.add(tfCommand);
        jp3.add(jp2);
        jp3.add(jp);
        jp4.setLayout(new GridLayout(1,4));
        jp4.add(bStartIt);
        jp4.add(bPrev);
        jp4.add(bNext);
        jp4.add(bStop);
        this.add("North", jp3);
        this.add("Center", liTitles);
        this.add("South", jp4);
        int iWidth = 600;
        int iHeight = 280;
        // Centers a 600 by 280 window on the screen; pack() below then resizes it to the preferred
        // size.
        setBounds(Toolkit.getDefaultToolkit().getScreenSize().width/2-iWidth/2,Toolkit.getDefaultToolkit().getScreenSize().height/2-iHeight/2,iWidth,iHeight);

        // With one record (or none), the title set in the constructor stays as it is.
        if (rHowManyRec.OpGt(null,ONE)) {
            this.setTitle(Rexx.toString(Rexx.toRexx("Jukebox! (").OpCc(null,rHowManyRec).OpCc(null,FILES_SUFFIX)));
        }
        
        this.setBackground(Color.lightGray);
        jp3.setBackground(Color.lightGray);
        jp4.setBackground(Color.lightGray);
        jp2.setBackground(Color.lightGray);
        jp.setBackground(Color.lightGray);
        laCommand.setBackground(Color.lightGray);
        lacurr2.setBackground(Color.lightGray);
        tfCommand.setBackground(Color.lightGray);
        cbLoop.setBackground(Color.lightGray);
        liTitles.setBackground(new Color(255,255,204));
        this.pack();
        this.show();
    }


   /**
   * Handle a Window Closing event.
   *
   * @param e the event.
   */
   public void windowClosing(WindowEvent e) {

     // Stops playback without starting anything, then rewrites launcher.ini with the current
     // command text so the next start loads it.
     Stop(0);
     rxSet.delete(Rexx.toRexx("launcher.ini"));
     rxSet.stream(Rexx.toRexx("launcher.ini"), new Rexx('c'), Rexx.toRexx("open write"));
     rxSet.lineout(Rexx.toRexx(tfCommand.getText()));
     rxSet.stream(new Rexx('c'), Rexx.toRexx("close"));
     this.dispose();
   }

   public void windowClosed(WindowEvent e) {
   }

   public void windowOpened(WindowEvent e) {
   }

   public void windowActivated(WindowEvent e) {
   }

   public void windowDeactivated(WindowEvent e) {
   }

   public void windowIconified(WindowEvent e) {
   }

   public void windowDeiconified(WindowEvent e) {
   }

   public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange()==ItemEvent.SELECTED){
          Stop(0); 
          // Adds one to turn the 0-based List index into a track number.
          PlayAt(liTitles.getSelectedIndex()+1);
        }
   }

    /**
    * Handles a button click event.
    *
    * @param e the event.
    */
    public void actionPerformed(ActionEvent e) {
        // The first call kills any running process, so the second call only has to pick the next
        // track to play.
        Stop(0);
        if(e.getSource()==bStartIt)
            Stop(3);
        if(e.getSource()==bNext)
            Stop(1);
        if(e.getSource()==bPrev)
            Stop(2);
        if(e.getSource()==bStop)
            Stop(0);
    }
   
   // stops the running track; 1 = next, 2 = previous, 3 = start current
   public void Stop(int iAction){
        // Set before the process is killed, so the waiting jbplay thread's call to sendNext
        // returns without playing anything.
        bStopped=true;
        if (pr2!=null){
            try {
                jbplayer.stop();
                pr2.destroy();
                pr2.waitFor();
                pr2 = null;
            }
            catch (InterruptedException e) {
            }
        }
        if (iAction==1)
         sendNext2();
        else if (iAction==2)
         sendPrev();
        else if (iAction==3)
         sendIt();
   }

   public void sendNext(){
        if (bStopped) return;
        // For example, with 5 records and track 5 playing, loop on sets the track to 0 and the
        // increment makes it 1; with loop off, playback ends.
        if (new Rexx(iSongPlaying).OpEq(null,rHowManyRec)){
         if (cbLoop.getState()){
            iSongPlaying = 0;   
         } else return;
        } 
        iSongPlaying = iSongPlaying + 1;
        DiscChanger();
   }
   
   public void sendIt(){
         bStopped=false; 
         DiscChanger();
   }

   public void PlayAt(int iPlayAt){
        // Kills only the process, not the old thread; bStopped keeps that thread's sendNext from
        // advancing until the new track has started.
        bStopped=true;
        if (pr2!=null){
            try {
                pr2.destroy();
                pr2.waitFor();
                pr2 = null;
            }
            catch (InterruptedException e) {
            }
        }
        iSongPlaying = iPlayAt;
        DiscChanger();
        bStopped=false; 
   }

   public void sendNext2(){
        // Same wrap rule as sendNext, but it is not blocked by bStopped, and it clears bStopped
        // once the new track has started.
        if (new Rexx(iSongPlaying).OpEq(null,rHowManyRec)){
         if (cbLoop.getState()){
            iSongPlaying = 0;   
         } else return;
        } 
        iSongPlaying = iSongPlaying + 1;
        DiscChanger();
        bStopped=false; 
   }

   public void sendPrev(){
        // There is no wrap backwards: on track 1 nothing is restarted and bStopped stays true.
        if (iSongPlaying==1) return;
        iSongPlaying = iSongPlaying - 1;
        DiscChanger();
        bStopped=false; 
   }

   // starts a player thread for the current track; closes an open quote in the command
   public void DiscChanger(){
        // "Q:" shows while the command is being prepared and is replaced by "P:" once the thread
        // has started.
        lacurr2.setText(Rexx.toString(Q_PREFIX.OpCc(null,rFieldValue[iTitle][iSongPlaying].strip())));

        // A new thread is made for each track because a Java Thread cannot be started a second
        // time.
        jbplayer=new jbplay(this);

        rCommand = Rexx.toRexx(tfCommand.getText());
        // Integer division by two and then multiplication by two changes the quote count only when
        // it is odd. The default command has 1 quote, 1%2*2 = 0, and since 0 differs from 1 a
        // closing quote is appended after the title.
        if ((rCommand.countstr(new Rexx('"')).OpDivI(null,TWO).OpMult(null,TWO).OpNotEq(null,rCommand.countstr(new Rexx('"'))))){
            jbplayer.PlayIt(Rexx.toRexx(tfCommand.getText()).OpCc(null,rFieldValue[iTitle][iSongPlaying].strip()).OpCc(null,QUOTE));
        } else jbplayer.PlayIt(Rexx.toRexx(tfCommand.getText()).OpCc(null,rFieldValue[iTitle][iSongPlaying].strip()));                                  

        jbplayer.start();

        lacurr2.setText(Rexx.toString(P_PREFIX.OpCc(null,rFieldValue[iTitle][iSongPlaying].strip())));
        // The List is 0-based, so the track number is reduced by one.
        liTitles.makeVisible(iSongPlaying-1);
        liTitles.select(iSongPlaying-1);
   }
   
   /**
    * Called from the jbplay thread once exec succeeds, so that Stop and PlayAt can kill the
    * process.
    */
   public void setProcess(Process pr2){
        this.pr2 = pr2;
   }
}
