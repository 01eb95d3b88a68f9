/*
 * Runs a visual designer window for MaxBase .mfr forms: a toolbar, a menu bar, a component palette
 * and a page-size panel surround a scroll pane that holds the single MBCustomIOPanel being edited.
 * Menu, toolbar and button events all arrive in actionPerformed, which either acts on the form
 * directly or opens a dialog whose answer comes back, keyed by an id string, through
 * setConfirmDialogResult, setFCSValues or setOrderingDialogResult. Many actions are first
 * interrupted by a tip dialog; its callback updates the tip flags and then resumes the action. Tip
 * flags and the user-added component library persist in two ini files under java.home/mbinis. A
 * form is saved as its init string, either to a .mfr file or, when jvmExit is false, handed back
 * to the MaxBase caller on exit.
 */
package nrio;

import java.awt.FileDialog;

public class VFD extends java.awt.Frame implements java.awt.event.WindowListener,
                                                   java.awt.event.ItemListener,
                                                   java.awt.event.ActionListener,
						   java.awt.event.ComponentListener,
                                                   nrio.FCSChooserCaller,
                                                   nrio.ConfirmDialogCaller,
						   nrio.OrderingDialogCaller
 {
  /**
   * Rexx constants shared by the loop counters and comparisons below, so each loop step does not
   * build a new Rexx.
   */
  private static final netrexx.lang.Rexx ONE=new netrexx.lang.Rexx(1);
  private static final netrexx.lang.Rexx TWO=new netrexx.lang.Rexx(2);
  private static final netrexx.lang.Rexx FOUR=new netrexx.lang.Rexx(4);
  private static final netrexx.lang.Rexx ZERO=new netrexx.lang.Rexx(0);
  private static final netrexx.lang.Rexx EMPTY=netrexx.lang.Rexx.toRexx("");
  private static final netrexx.lang.Rexx MBINIS_DIR=netrexx.lang.Rexx.toRexx("mbinis");
  private static final netrexx.lang.Rexx NO_EXIT_OPTION=netrexx.lang.Rexx.toRexx("-noexit");
  /**
   * Compared against the last four characters after upper(), so ".mfr", ".MFR" and mixed-case
   * suffixes all count as the form suffix.
   */
  private static final netrexx.lang.Rexx MFR_SUFFIX_UPPER=netrexx.lang.Rexx.toRexx(".MFR");
  private static final netrexx.lang.Rexx MFR_SUFFIX=netrexx.lang.Rexx.toRexx(".mfr");
  /**
   * Menu labels; menuInit gives the items carrying these labels a shortcut and their own listener,
   * and actionPerformed's MenuItem branch matches its labels against the same constants.
   */
  private static final netrexx.lang.Rexx SEPARATOR_ITEM=new netrexx.lang.Rexx('-');
  private static final netrexx.lang.Rexx NEW_ITEM=netrexx.lang.Rexx.toRexx("New");
  private static final netrexx.lang.Rexx OPEN_ITEM=netrexx.lang.Rexx.toRexx("Open..");
  private static final netrexx.lang.Rexx SAVE_ITEM=netrexx.lang.Rexx.toRexx("Save");
  private static final netrexx.lang.Rexx EXIT_ITEM=netrexx.lang.Rexx.toRexx("Exit");
  private static final netrexx.lang.Rexx DELETE_ITEM=netrexx.lang.Rexx.toRexx("Delete");
  private static final netrexx.lang.Rexx CUT_ITEM=netrexx.lang.Rexx.toRexx("Cut");
  private static final netrexx.lang.Rexx COPY_ITEM=netrexx.lang.Rexx.toRexx("Copy");
  private static final netrexx.lang.Rexx PASTE_ITEM=netrexx.lang.Rexx.toRexx("Paste");
  private static final netrexx.lang.Rexx ABOUT_ITEM=netrexx.lang.Rexx.toRexx("About");
  private static final netrexx.lang.Rexx REMOVE_ITEM=netrexx.lang.Rexx.toRexx("Remove");
  private static final netrexx.lang.Rexx ADD_ITEM=netrexx.lang.Rexx.toRexx("Add");
  /**
   * Dialog ids; each dialog is opened with one of these and hands it back to a callback, which
   * tells the answers apart only by this string.
   */
  private static final netrexx.lang.Rexx ADDPAGE_TAG=netrexx.lang.Rexx.toRexx("addpage");
  private static final netrexx.lang.Rexx MODTAB_TAG=netrexx.lang.Rexx.toRexx("modtab");
  private static final netrexx.lang.Rexx COLFONTS_TAG=netrexx.lang.Rexx.toRexx("colfonts");
  private static final netrexx.lang.Rexx TIPOPEN_TAG=netrexx.lang.Rexx.toRexx("tipopen");
  private static final netrexx.lang.Rexx OPEN_TAG=netrexx.lang.Rexx.toRexx("open");
  private static final netrexx.lang.Rexx DELETE_TAG=netrexx.lang.Rexx.toRexx("delete");
  private static final netrexx.lang.Rexx EXIT_TAG=netrexx.lang.Rexx.toRexx("exit");
  private static final netrexx.lang.Rexx NEW_TAG=netrexx.lang.Rexx.toRexx("new");
  private static final netrexx.lang.Rexx SETIMAGE_TAG=netrexx.lang.Rexx.toRexx("setimage");

  /**
   * When true, closing the designer calls System.exit; when false, the form is passed back to
   * mbCaller instead, so mbCaller is only used on that path.
   */
  private  boolean jvmExit=true;
  /**
   * Master switch for tips: a tip dialog is shown only when this is true and the matching tip[]
   * flag is also true.
   */
  private  boolean tipActive=true;
  /**
   * Replaced in the constructor by the caller's array, which may be null; fieldNames reads row 0
   * column 0 as the field count and column 1 of rows 1..count as the field names.
   */
  private  netrexx.lang.Rexx rRecordStr[][]=new netrexx.lang.Rexx[101][3];
  private  MaxBase mbCaller=null;
  /**
   * Number of built-in palette entries at the top of jbList; getAddedComponents treats every list
   * item past this count as user-added, so it must stay equal to the number of standard names
   * added in jbInit and rebuildCompLibrary.
   */
  private  int widgets=9;
  private  int tipnum=10;
  /**
   * One flag per tip, indexed 0..9: 0 delete form, 1 export, 2 import, 3 open, 4 save as, 5 add
   * library component, 6 select tool, 7 remove components, 8 add to form, 9 page resize.
   */
  private  boolean tip[]=new boolean[tipnum];
  /**
   * Shared RXFile used for the ini files; it keeps one current stream, so the later stream close
   * and linein/lineout calls act on whichever file was last opened through it.
   */
  private  nrio.RXFile tfile=new nrio.RXFile();
  /**
   * Holds only the java.home directory until the constructor appends mbinis and the ini file name;
   * the same is true of libfile.
   */
  private  netrexx.lang.Rexx tipsfile=new netrexx.lang.Rexx(System.getProperty("java.home"));
  private  netrexx.lang.Rexx libfile=new netrexx.lang.Rexx(System.getProperty("java.home"));
  private  netrexx.lang.Rexx fsep=new netrexx.lang.Rexx(System.getProperty("file.separator"));
  /**
   * Text returned by the form's cut or copy and passed unchanged to pasteComponents; an empty
   * value means nothing has been cut or copied yet.
   */
  private  String clipboard="";
  /**
   * Full path of the background image chosen in chooseBGImage, read later when the "setimage"
   * answer arrives; loadForm also writes the opened file's path here.
   */
  private  netrexx.lang.Rexx cfile;
  /**
   * Set by changes the designer makes itself (pages, tabs, colours, order, import, image), while
   * form.isUnsaved tracks the panel's own edits; every save prompt checks both flags.
   */
  private  boolean bNeedSaving=false;
  /**
   * Path of the .mfr file the form belongs to; the empty value means the form was never saved or
   * loaded, which routes saving to saveFormAs.
   */
  private  netrexx.lang.Rexx formname=new netrexx.lang.Rexx("");
  private  nrio.FCSChooser fcs;
  /**
   * Page count mirrored from the form; it is incremented on addpage and decremented on pageremove,
   * and it guards removing the last page and reordering a single page.
   */
  private  int tabs=1;
  private  java.awt.MenuBar fmenu=new java.awt.MenuBar();
  private  java.awt.Panel tbPanel=new java.awt.Panel(); //Panel del toolbar vero e proprio
  private  java.awt.Panel tbPanel1=new java.awt.Panel(); //Bottoni 1
  private  java.awt.Panel tbPanel2=new java.awt.Panel(); //Bottoni 2
  private  java.awt.Panel tbPanel3=new java.awt.Panel(); //Bottoni 3

  private  java.awt.Panel jbPanel=new java.awt.Panel();
  private  java.awt.Panel cbPanel=new java.awt.Panel(); //Checkbox panel
   private  java.awt.Checkbox selCB=new java.awt.Checkbox("Select",false);
   private  java.awt.Checkbox jbCB=new java.awt.Checkbox("Add to form",false);
   private  java.awt.CheckboxGroup opCBG=new java.awt.CheckboxGroup();
  private  java.awt.Panel sbPanel=new java.awt.Panel(); //Setup panel
	private  java.awt.Panel sbPanel1=new java.awt.Panel();
  private  java.awt.Panel sbPanel2=new java.awt.Panel();
  private  java.awt.Button helpButton=new java.awt.Button("Help");
   private  java.awt.Label psLabel=new java.awt.Label("Page Size: (Pixels)");
   private  java.awt.Label pswLabel=new java.awt.Label("Width:");
   private  java.awt.TextField pswText=new java.awt.TextField("640");
   private  java.awt.Label pshLabel=new java.awt.Label("Height:");
   private  java.awt.TextField pshText=new java.awt.TextField("400");
   private  java.awt.Button psButton=new java.awt.Button("Change Now");

  /**
   * Scrollbars appear only when foop is larger than the viewport.
   */
  private  java.awt.ScrollPane sp=new java.awt.ScrollPane(java.awt.ScrollPane.SCROLLBARS_AS_NEEDED);
  /**
   * Component palette: ten visible rows, single selection; the first widgets entries are the
   * built-in components and the rest come from the library file or the "Add a component.." menu.
   */
  private  java.awt.List jbList=new java.awt.List(10,false);

  private  nrio.ImageButton ibnew=null;
  private  nrio.ImageButton ibopen=null;
  private  nrio.ImageButton ibsave=null;
  private  nrio.ImageButton ibdelete=null;
  private  nrio.ImageButton ibcut=null;
  private  nrio.ImageButton ibcopy=null;
  private  nrio.ImageButton ibpaste=null;
  private  nrio.ImageButton iblalign=null;
  private  nrio.ImageButton ibralign=null;
  private  nrio.ImageButton ibtalign=null;
  private  nrio.ImageButton ibbalign=null;
  private  nrio.ImageButton ibchalign=null;
  private  nrio.ImageButton ibcvalign=null;
	
	/**
	 * Null-layout holder placed inside sp; the form sits in it at its own size, and foop's size
	 * decides whether the scroll pane scrolls.
	 */
	private java.awt.Panel foop=new java.awt.Panel();
  /**
   * The form being edited; it is replaced wholesale by spInit, loadForm and the constructor's
   * args[1] path, and every editing action delegates to it.
   */
  private  nrio.MBCustomIOPanel form;

  //Iterative quicksort of the array elements from Inf to Sup (sorted in place)
  private static final void Quick(netrexx.lang.Rexx rRecordStr[] /*returns*/, netrexx.lang.Rexx Inf, netrexx.lang.Rexx Sup) {
    int j;
    netrexx.lang.Rexx StackInf[]=new netrexx.lang.Rexx[20];
    netrexx.lang.Rexx StackSup[]=new netrexx.lang.Rexx[20];
    netrexx.lang.Rexx Pos=null;
    netrexx.lang.Rexx Inizio=Inf;
    netrexx.lang.Rexx Fine=Sup;
    int frec=1;
    j=0;
    while(true) {
      // The first time through the caller's range is used; afterwards an empty stack means every
      // range is sorted.
      if (frec!=0){
        frec=0;
      }else{
        if (j==0){
          return;
        }
      }
      if(j>0){
        Inizio=StackInf[j];
        Fine=StackSup[j];
        j=j-1;
      }
      while(true) {
        // A range of zero or one element is already sorted, so control returns to popping the next
        // pending range.
        if (!Inizio.OpLt(null,Fine)){
          break;
        }
        Pos=VFD.partition(rRecordStr,Inizio,Fine);
        // Compares the sizes of the two sides around the pivot: when the left side is smaller the
        // right range is pushed and the loop narrows to the left, and otherwise the reverse.
        if (Pos.OpSub(null,Inizio).OpLt(null,(Fine.OpSub(null,Pos)))){
          if (j>20){
            return;
          }
          j=j+1;
          StackInf[j]=Pos.OpAdd(null,VFD.ONE);
          StackSup[j]=Fine;
          Fine=Pos.OpSub(null,VFD.ONE);
        }else{
          if (j>20){
            return;
          }
          j=j+1;
          StackInf[j]=Inizio;
          StackSup[j]=Pos.OpSub(null,VFD.ONE);
          Inizio=Pos.OpAdd(null,VFD.ONE);
        }
      }
    }
  }

  //Partitions Arr[L..R] around the middle element and returns the pivot's final position
  private static final netrexx.lang.Rexx partition(netrexx.lang.Rexx Arr[] /*returns*/, netrexx.lang.Rexx L, netrexx.lang.Rexx R) {
    netrexx.lang.Rexx aux1=null;
    netrexx.lang.Rexx _last=null;
    netrexx.lang.Rexx _i=null;
    netrexx.lang.Rexx _n=null;
    netrexx.lang.Rexx aux=null;
    aux1=Arr[L.toint()];
    // Integer division (OpDivI) picks the middle index; using the middle value instead of Arr[L]
    // avoids worst-case splits on input that is already sorted.
    Arr[L.toint()]=Arr[(L.OpAdd(null,R)).OpDivI(null,VFD.TWO).toint()];
    Arr[((L.OpAdd(null,R)).OpDivI(null,VFD.TWO)).toint()]=aux1;
    aux1=Arr[L.toint()];
    _last=L;
    _n=R;
    // OpPlus is Rexx unary plus; it gives _i a separate Rexx value one past L.
    _i=L.OpAdd(null,VFD.ONE).OpPlus(null);
    while(true) {
      if (!_i.OpLtEq(null,_n)){
        break;
      }
      if (Arr[_i.toint()].OpLt(null,aux1)){
        _last=_last.OpAdd(null,VFD.ONE);
        aux=Arr[_last.toint()];
        Arr[_last.toint()]=Arr[_i.toint()];
        Arr[_i.toint()]=aux;
      }
      _i=_i.OpAdd(null,VFD.ONE);
    }
    aux=Arr[L.toint()];
    Arr[L.toint()]=Arr[_last.toint()];
    Arr[_last.toint()]=aux;
    return _last;
  }

  /*Standalone entry point*/ public static void main(String args[]) {
    // Standalone run: no caller and no record structure, so jvmExit should stay true and "Assign
    // DB Field" falls back to free-text entry.
    new VFD(args,null,null);
  }

  /*VFD Constructor*/ public  VFD(String args[], MaxBase caller, netrexx.lang.Rexx rStr[][]) {
    // Builds the whole window while it is hidden and shows it at the end. The steps run in this
    // order: the ini directory and paths are resolved, command-line resets delete ini files before
    // tipInit and jbInit read them, the UI parts are built, and an optional form from args[1]
    // replaces the blank one made by spInit. caller and rStr may be null, but caller is needed
    // whenever -noexit is given.
    super("MaxBase Visual Form Designer");
    this.setVisible(false);
    this.rRecordStr=rStr;
    this.mbCaller=caller;
    netrexx.lang.Rexx inisdir=null;
    netrexx.lang.Rexx i=null;
    inisdir=netrexx.lang.Rexx.toRexx(System.getProperty("java.home"));
    // Appends a separator only when java.home does not already end with one, so the path never
    // gets a doubled separator; the tips and library paths below follow the same rule.
    if (inisdir.right(new netrexx.lang.Rexx(1)).OpNotEq(null,fsep)){
      inisdir=inisdir.OpCc(null,fsep).OpCc(null,MBINIS_DIR);
    }else{
      inisdir=inisdir.OpCc(null,MBINIS_DIR);
    }
    // Creates the mbinis directory up front, so tipSave and libSave later have a place to write.
    tfile.mkdirs(inisdir);
    if (tipsfile.right(new netrexx.lang.Rexx(1)).OpNotEq(null,fsep)){
      tipsfile=tipsfile.OpCc(null,fsep).OpCc(null,MBINIS_DIR).OpCc(null,fsep).OpCc(null,netrexx.lang.Rexx.toRexx("vfdtips.ini"));
    }else{
      tipsfile=tipsfile.OpCc(null,MBINIS_DIR).OpCc(null,fsep).OpCc(null,netrexx.lang.Rexx.toRexx("vfdtips.ini"));
    }
    if (libfile.right(new netrexx.lang.Rexx(1)).OpNotEq(null,fsep)){
      libfile=libfile.OpCc(null,fsep).OpCc(null,MBINIS_DIR).OpCc(null,fsep).OpCc(null,netrexx.lang.Rexx.toRexx("vfdlib.ini"));
    }else{
      libfile=libfile.OpCc(null,MBINIS_DIR).OpCc(null,fsep).OpCc(null,netrexx.lang.Rexx.toRexx("vfdlib.ini"));
    }
    // Scans the arguments: -resetinis deletes both ini files, -resettips and -resetlib delete one
    // each, and -noexit switches to handing the form back to the caller. Because this runs before
    // tipInit and jbInit, the deleted files fall back to their defaults in this same run.
    if (args!=null&&args.length>0){
      for(i=new netrexx.lang.Rexx(1);i.OpLtEq(null,new netrexx.lang.Rexx(args.length));i=i.OpAdd(null,VFD.ONE)){
        if (netrexx.lang.Rexx.toRexx(args[i.toint()-1]).OpEq(null,netrexx.lang.Rexx.toRexx("-resetinis"))){
          tfile.delete(tipsfile);
          tfile.delete(libfile);
        }else if(netrexx.lang.Rexx.toRexx(args[i.toint()-1]).OpEq(null,netrexx.lang.Rexx.toRexx("-resettips"))){
          tfile.delete(tipsfile);
        }else if(netrexx.lang.Rexx.toRexx(args[i.toint()-1]).OpEq(null,netrexx.lang.Rexx.toRexx("-resetlib"))){
          tfile.delete(libfile);
        }else if(netrexx.lang.Rexx.toRexx(args[i.toint()-1]).OpEq(null,VFD.NO_EXIT_OPTION)){
          this.setJvmExit(false);
        }
      }
    }
    this.setSize(800,600);
    this.setLayout(new java.awt.BorderLayout());
    this.setBackground(java.awt.Color.lightGray);
    this.addComponentListener(this);
    // The component panel, menu and scroll pane must be built in this order; spInit creates the
    // form that later handlers assume exists.
    toolbarInit();
    jbInit();
    menuInit(getMenus());
    spInit();
    tipInit();
    this.addWindowListener(this);
    jbCB.addItemListener(this);
    selCB.addItemListener(this);
    jbList.addItemListener(this);
    java.awt.Toolkit toolkit=java.awt.Toolkit.getDefaultToolkit();
    java.awt.Dimension screensize=toolkit.getScreenSize();
    this.setLocation((screensize.width-800)/2,(screensize.height-600)/2);
    // A non-empty args[1] is taken as a form init string (the same text a .mfr file holds) and
    // replaces the blank form; the page count and the size fields are then read back from it.
    if (args!=null&&args.length>1&&args[1]!=null&&netrexx.lang.Rexx.toRexx(args[1]).OpNotEq(null,VFD.EMPTY)){
      sp.setBackground(java.awt.Color.gray);
      sp.removeAll();
      form=new nrio.MBCustomIOPanel(null,null,args[1],0);
      tabs=form.getNumOfPages();
      form.setMode(0);
      pswText.setText(String.valueOf(form.getSize().width));
      pshText.setText(String.valueOf(form.getSize().height));
			foop=new java.awt.Panel();
			foop.setLayout(null);
			foop.setLocation(sp.getInsets().left,sp.getInsets().top);
			foop.add(form);
      sp.add(foop);
      // Re-applies the size just copied into the text fields, so the form and the width/height
      // fields agree.
      form.setSize(new java.awt.Dimension(netrexx.lang.Rexx.toRexx(pswText.getText()).toint(),netrexx.lang.Rexx.toRexx(pshText.getText()).toint()));
      // A form passed in at startup starts clean; only the .mfr argument scan below can mark it as
      // needing a save.
      form.setUnsaved(false);
      form.setVfdcaller(this);
			foop.doLayout();
			foop.repaint();
      sp.doLayout();
      sp.repaint();
      form.repaintImage();
    }
    // Any argument longer than three characters whose last four end in .mfr (in any case) becomes
    // the form's file name and sets bNeedSaving, so the first save goes straight to that path.
    // When several match, the last one wins.
    if (args!=null&&args.length>0){
      for(i=new netrexx.lang.Rexx(1);i.OpLtEq(null,new netrexx.lang.Rexx(args.length));i=i.OpAdd(null,VFD.ONE)){
        if (args[i.toint()-1].length()>3&&(new netrexx.lang.Rexx(args[i.toint()-1])).right(new netrexx.lang.Rexx(4)).upper().OpEq(null,VFD.MFR_SUFFIX_UPPER)){
          formname=netrexx.lang.Rexx.toRexx(args[i.toint()-1]);
          bNeedSaving=true;
        }
      }
    }
    this.setVisible(true);
    // The select-tool tip (flag 6) is shown once the window is visible, since the frame is its
    // parent.
    if (this.isTipActive()&tip[6]==true){
      new nrio.ConfirmDialog("tipselect",this,4,"Tip!","Use the SELECT tool to select, resize, move components that you have already put into the form.","nrio/tip.gif",this,null);
    }
  }

  //Fuction:InitToolbar
  private void toolbarInit() {
    tbPanel=new java.awt.Panel();
    tbPanel.setLayout(new java.awt.FlowLayout());
    tbPanel.setBackground(java.awt.Color.lightGray);
    tbPanel1=new java.awt.Panel();
    tbPanel1.setLayout(new java.awt.FlowLayout());
    tbPanel1.setBackground(java.awt.Color.lightGray);
    tbPanel2=new java.awt.Panel();
    tbPanel2.setLayout(new java.awt.FlowLayout());
    tbPanel2.setBackground(java.awt.Color.lightGray);
    tbPanel3=new java.awt.Panel();
    tbPanel3.setLayout(new java.awt.FlowLayout());
    tbPanel3.setBackground(java.awt.Color.lightGray);
    //New
    ibnew=new nrio.ImageButton("nrio/new.gif","New Form",null,false);
    ibnew.addActionListener(this);
    tbPanel1.add(ibnew);
    //Open
    ibopen=new nrio.ImageButton("nrio/open.gif","Open Form",null,false);
    ibopen.addActionListener(this);
    tbPanel1.add(ibopen);
    //Save
    ibsave=new nrio.ImageButton("nrio/save.gif","Save Form",null,false);
    ibsave.addActionListener(this);
    tbPanel1.add(ibsave);
    //Delete
    ibdelete=new nrio.ImageButton("nrio/delete.gif","Delete Form",null,false);
    ibdelete.addActionListener(this);
    tbPanel1.add(ibdelete);
    //Cut
    ibcut=new nrio.ImageButton("nrio/cut.gif","Cut Component(s)",null,false);
    ibcut.addActionListener(this);
    tbPanel2.add(ibcut);
    //Copy
    ibcopy=new nrio.ImageButton("nrio/copy.gif","Copy Component(s)",null,false);
    ibcopy.addActionListener(this);
    tbPanel2.add(ibcopy);
    //Paste
    ibpaste=new nrio.ImageButton("nrio/paste.gif","Paste Component(s)",null,false);
    ibpaste.addActionListener(this);
    tbPanel2.add(ibpaste);
    //AlignL
    iblalign=new nrio.ImageButton("nrio/lalign.gif","Left Align",null,false);
    iblalign.addActionListener(this);
    tbPanel3.add(iblalign);
    //AlignR
    ibralign=new nrio.ImageButton("nrio/ralign.gif","Right Align",null,false);
    ibralign.addActionListener(this);
    tbPanel3.add(ibralign);
    //AlignCh
    ibchalign=new nrio.ImageButton("nrio/chalign.gif","Center Horizontally",null,false);
    ibchalign.addActionListener(this);
    tbPanel3.add(ibchalign);
    //AlignT
    ibtalign=new nrio.ImageButton("nrio/talign.gif","Top Align",null,false);
    ibtalign.addActionListener(this);
    tbPanel3.add(ibtalign);
    //AlignB
    ibbalign=new nrio.ImageButton("nrio/balign.gif","Bottom Align",null,false);
    ibbalign.addActionListener(this);
    tbPanel3.add(ibbalign);
    //AlignCv
    ibcvalign=new nrio.ImageButton("nrio/cvalign.gif","Center Vertically",null,false);
    ibcvalign.addActionListener(this);
    tbPanel3.add(ibcvalign);
    tbPanel.add(tbPanel1);
    tbPanel.add(tbPanel2);
    tbPanel.add(tbPanel3);
    this.add(tbPanel,"North");
  }

  //Function:InitMessageTip
  private void tipInit() {
    netrexx.lang.Rexx i=null;
    netrexx.lang.Rexx j=null;
    // The "query exists" answer is treated as a yes when it is non-empty.
    if (tfile.stream(tipsfile,new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("query exists")).OpNotEq(null,VFD.EMPTY)){
      //file exists
      if (tfile.stream(tipsfile,new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("query size")).OpNotEq(null,VFD.ZERO)){
        tfile.stream(tipsfile,new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("open read"));
        for(i=new netrexx.lang.Rexx(0);i.OpLt(null,new netrexx.lang.Rexx(tipnum));i=i.OpAdd(null,VFD.ONE)){
          tip[i.toint()]=(tfile.linein()).toboolean();
        }
        this.setTipActive((tfile.linein()).toboolean());
        tfile.stream(new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("close"));
      }else{
        //file size=0
        for(j=new netrexx.lang.Rexx(1);j.OpLtEq(null,new netrexx.lang.Rexx(tipnum));j=j.OpAdd(null,VFD.ONE)){
          tip[j.toint()-1]=true;
        }
      }
    }else{
      //file doesn't exist
      netrexx.lang.Rexx k=null;
      for(k=new netrexx.lang.Rexx(1);k.OpLtEq(null,new netrexx.lang.Rexx(tipnum));k=k.OpAdd(null,VFD.ONE)){
        tip[k.toint()-1]=true;
      }
    }
  }

  //Function:SaveTipFile
  private void tipSave() {
    // Rewrites vfdtips.ini from scratch (deleting it first so no old lines survive): tip[0..9],
    // one per line, then tipActive. Called on every exit path before dispose.
    netrexx.lang.Rexx i=new netrexx.lang.Rexx(0);
    tfile.delete(tipsfile);
    tfile.stream(tipsfile,new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("open write"));
    for(i=new netrexx.lang.Rexx(1);i.OpLtEq(null,new netrexx.lang.Rexx(tipnum));i=i.OpAdd(null,VFD.ONE)){
      tfile.lineout(new netrexx.lang.Rexx(tip[i.toint()-1]));
    }
    tfile.lineout(new netrexx.lang.Rexx(this.isTipActive()));
    tfile.stream(new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("close"));
  }

  //Function:SaveLibFile
  private void libSave() {
    // Writes the user-added components, one class name per line, to vfdlib.ini after deleting the
    // old file. When there are no added components an empty file is written, and jbInit treats
    // that size 0 as an empty library.
    netrexx.lang.Rexx i=new netrexx.lang.Rexx(0);
    String jbValues[]=getAddedComponents();
    tfile.delete(libfile);
    tfile.stream(libfile,new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("open write"));
    if (jbValues!=null){
      for(i=new netrexx.lang.Rexx(1);i.OpLtEq(null,new netrexx.lang.Rexx(jbValues.length));i=i.OpAdd(null,VFD.ONE)){
        tfile.lineout(netrexx.lang.Rexx.toRexx(jbValues[i.toint()-1]));
      }
    }
    tfile.stream(new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("close"));
  }

  //Function:GetAddedComponents
  private String[] getAddedComponents() {
    netrexx.lang.Rexx i=new netrexx.lang.Rexx(0);
    String jbValues[]=jbList.getItems();
    if (jbValues.length>widgets) {
      String addedc[]=new String[jbValues.length-widgets];
      for(i=new netrexx.lang.Rexx(1);i.OpLtEq(null,new netrexx.lang.Rexx(jbValues.length-widgets));i=i.OpAdd(null,VFD.ONE)){
        addedc[i.toint()-1]=jbValues[i.toint()+(widgets-1)];
      }
      return addedc;
    } else {
      return null;
    }
  }

  //Function:RebuildCompLibrary
  private void rebuildCompLibrary(String jbValues[]) {
    netrexx.lang.Rexx q[]=new netrexx.lang.Rexx[(jbValues.length)+1];
    netrexx.lang.Rexx i=null;
    int sel;
    jbList.removeAll();
    jbList.add("nrio.CBox");
    jbList.add("nrio.DescLabel");
    jbList.add("nrio.FreeText");
    jbList.add("nrio.FreeTextArea");
    jbList.add("nrio.GUIDate");
    jbList.add("nrio.ImageLoader");
    jbList.add("nrio.MaskedText");
    jbList.add("nrio.StaticChoice");
    jbList.add("nrio.StaticList");
    if (jbValues.length>0){
      for(i=new netrexx.lang.Rexx(1);i.OpLtEq(null,new netrexx.lang.Rexx(jbValues.length));i=i.OpAdd(null,VFD.ONE)){
        q[i.toint()]=netrexx.lang.Rexx.toRexx(jbValues[i.toint()-1]);
      }
    }
    Quick(q,new netrexx.lang.Rexx(1),new netrexx.lang.Rexx(jbValues.length));
    if (jbValues!=null){
      for(i=new netrexx.lang.Rexx(1);i.OpLtEq(null,new netrexx.lang.Rexx(jbValues.length));i=i.OpAdd(null,VFD.ONE)){
        jbList.add(netrexx.lang.Rexx.toString(q[i.toint()]));
      }
    }
    // Returning to Select mode clears the palette selection as well, keeping the radio buttons and
    // the list in agreement.
    selCB.setState(true);
    sel=jbList.getSelectedIndex();
    form.setCurrentComponent(null);
    if (sel!=-1){
      jbList.deselect(sel);
    }
  }

  //Function:InitJB
  private void jbInit() {
    netrexx.lang.Rexx vmaschere[]=null;
    netrexx.lang.Rexx actlibrary=new netrexx.lang.Rexx(0);
    netrexx.lang.Rexx i=null;
    netrexx.lang.Rexx j=null;
    // Both checkboxes share opCBG, so exactly one of Select and Add-to-form is on;
    // itemStateChanged reacts to whichever is turned on.
    jbCB.setCheckboxGroup(opCBG);
    selCB.setCheckboxGroup(opCBG);
    selCB.setState(true);
    jbPanel.setLayout(new java.awt.BorderLayout());
    cbPanel.setLayout(new java.awt.GridLayout(2,1));
    cbPanel.add(selCB);
    cbPanel.add(jbCB);
    jbPanel.add(cbPanel,"North");
    jbList.setBackground(new java.awt.Color(255,255,204));
    jbList.add("nrio.CBox"); //widgets should equal to this elements' number
    jbList.add("nrio.DescLabel");
    jbList.add("nrio.FreeText");
    jbList.add("nrio.FreeTextArea");
    jbList.add("nrio.GUIDate");
    jbList.add("nrio.ImageLoader");
    jbList.add("nrio.MaskedText");
    jbList.add("nrio.StaticChoice");
    jbList.add("nrio.StaticList");
    if (tfile.stream(libfile,new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("query exists")).OpNotEq(null,VFD.EMPTY)){
      //file exists
      if (tfile.stream(libfile,new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("query size")).OpNotEq(null,VFD.ZERO)){
        tfile.stream(libfile,new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("open read"));
        while(true) {
          if (!tfile.lines().OpNotEq(null,VFD.ZERO)){
            break;
          }
          // Stem append: the count in node 0 is incremented and the new line is stored under that
          // count, so the nodes are filled 1, 2, 3 in file order.
          actlibrary.getnode(new netrexx.lang.Rexx(0)).leaf=actlibrary.getnode(new netrexx.lang.Rexx(0)).leaf.OpAdd(null,VFD.ONE);
          actlibrary.getnode(actlibrary.getnode(new netrexx.lang.Rexx(0)).leaf).leaf=tfile.linein();
        }
        tfile.stream(new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("close"));
        vmaschere=new netrexx.lang.Rexx[(actlibrary.getnode(new netrexx.lang.Rexx(0)).leaf.OpAdd(null,VFD.ONE)).toint()];
        for(i=new netrexx.lang.Rexx(1);i.OpLtEq(null,new netrexx.lang.Rexx(actlibrary.getnode(new netrexx.lang.Rexx(0)).leaf.toint()));i=i.OpAdd(null,VFD.ONE)){
          vmaschere[i.toint()]=actlibrary.getnode(i).leaf;
        }
      }
    }
    // When the library file is missing or empty, the count stays 0 and the call sorts the range
    // 1..0, which touches nothing.
    Quick(vmaschere,new netrexx.lang.Rexx(1),actlibrary.getnode(new netrexx.lang.Rexx(0)).leaf);
    if (actlibrary.getnode(new netrexx.lang.Rexx(0)).leaf.OpGt(null,VFD.ZERO)){
      for(j=new netrexx.lang.Rexx(1);j.OpLtEq(null,actlibrary.getnode(new netrexx.lang.Rexx(0)).leaf);j=j.OpAdd(null,VFD.ONE)){
        jbList.add(netrexx.lang.Rexx.toString(vmaschere[j.toint()]));
      }
    }
    jbPanel.add(jbList,"Center");
		// Five-row setup panel: Help, the size caption, the width row, the height row and the
		// "Change Now" button.
		sbPanel.setLayout(new java.awt.GridLayout(5,1));
    helpButton.addActionListener(this);
    sbPanel.add(helpButton);
		sbPanel.add(psLabel);
		sbPanel1.setLayout(new java.awt.GridLayout(1,2));
		sbPanel1.add(pswLabel); sbPanel1.add(pswText); sbPanel.add(sbPanel1);
		sbPanel2.setLayout(new java.awt.GridLayout(1,2));
		sbPanel2.add(pshLabel); sbPanel2.add(pshText); sbPanel.add(sbPanel2);
		psButton.addActionListener(this);
		sbPanel.add(psButton);
		jbPanel.add(sbPanel,"South");
    this.add(jbPanel,"West");
  }

  //Function:InitSP
  private void spInit() {
    tabs=1;
    formname=netrexx.lang.Rexx.toRexx("");
    sp.setBackground(java.awt.Color.gray);
    if (sp.getComponentCount()==0){
      this.add(sp,"Center");
    }
    sp.removeAll();
    // Default page init string, pipe-separated; the "640 400" field is the page size, which
    // setSize then overrides from the text fields.
    form=new nrio.MBCustomIOPanel(null,null,"Page 1|||640 400|255 255 0|192 192 192|0 0 0|Dialog|p 12| |1|",0);
    form.setVfdcaller(this);
    form.setSize(new java.awt.Dimension(netrexx.lang.Rexx.toRexx(pswText.getText()).toint(),netrexx.lang.Rexx.toRexx(pshText.getText()).toint()));
    form.setMode(0);
		foop=new java.awt.Panel();
		foop.setLayout(null);
		foop.setLocation(sp.getInsets().left,sp.getInsets().top);
		foop.add(form);
    sp.add(foop);
    String px=pswText.getText();
    String py=pshText.getText();
    // foop takes the form's size when the form is wider or taller than the scroll pane, so
    // scrollbars appear; otherwise it fills the viewport minus the insets. Example: a 600x500 pane
    // with insets of 2 on each side and a 640x400 form gives foop 640x400, since 640 > 600; a
    // 400x300 form gives foop 596x496.
    if (netrexx.lang.Rexx.toRexx(px).OpGt(null,new netrexx.lang.Rexx(sp.getSize().width))|netrexx.lang.Rexx.toRexx(py).OpGt(null,new netrexx.lang.Rexx(sp.getSize().height))){
      foop.setSize(netrexx.lang.Rexx.toRexx(px).toint(),netrexx.lang.Rexx.toRexx(py).toint());
    }else{
			int wi=sp.getInsets().left+sp.getInsets().right;
			int hi=sp.getInsets().top+sp.getInsets().bottom;
			foop.setSize(sp.getSize().width-wi,sp.getSize().height-hi);
    }
    form.setSize(new java.awt.Dimension(netrexx.lang.Rexx.toRexx(px).toint(),netrexx.lang.Rexx.toRexx(py).toint()));
    form.validate();
    sp.validate();
    form.repaintImage();
  }

  /*Function:InitMenu Gets a bi-dimensional Rexx[m][n]  vector representing the menu (accessible also through getMenus()) and builds the menu*/
  private void menuInit(netrexx.lang.Rexx veci[][]) {
    netrexx.lang.Rexx m=null;
    netrexx.lang.Rexx n=null;
    // The old bar is detached before a new one is built, so menuInit can be called again without
    // leaving the previous bar installed.
    setMenuBar(null);
    fmenu=new java.awt.MenuBar();
    java.awt.Menu temp;
    java.awt.MenuItem tempmi;
    for(m=new netrexx.lang.Rexx(0);m.OpLtEq(null,new netrexx.lang.Rexx(veci.length-1));m=m.OpAdd(null,VFD.ONE)){
      temp=new java.awt.Menu(netrexx.lang.Rexx.toString(veci[m.toint()][0]));
      for(n=new netrexx.lang.Rexx(1);n.OpLtEq(null,new netrexx.lang.Rexx(veci[m.toint()].length-1));n=n.OpAdd(null,VFD.ONE)){
        if(veci[m.toint()][n.toint()].OpEq(null,VFD.SEPARATOR_ITEM)){
          temp.addSeparator();
        }else if (veci[m.toint()][n.toint()].OpEq(null,VFD.NEW_ITEM)) {
          tempmi=new java.awt.MenuItem(netrexx.lang.Rexx.toString(veci[m.toint()][n.toint()]),new java.awt.MenuShortcut(java.awt.event.KeyEvent.VK_N));
          tempmi.addActionListener(this);
          temp.add(tempmi);
        } else if (veci[m.toint()][n.toint()].OpEq(null,VFD.OPEN_ITEM)) {
          tempmi=new java.awt.MenuItem(netrexx.lang.Rexx.toString(veci[m.toint()][n.toint()]),new java.awt.MenuShortcut(java.awt.event.KeyEvent.VK_O));
          tempmi.addActionListener(this);
          temp.add(tempmi);
        } else if (veci[m.toint()][n.toint()].OpEq(null,VFD.SAVE_ITEM)) {
          tempmi=new java.awt.MenuItem(netrexx.lang.Rexx.toString(veci[m.toint()][n.toint()]),new java.awt.MenuShortcut(java.awt.event.KeyEvent.VK_S));
          tempmi.addActionListener(this);
          temp.add(tempmi);
        } else if (veci[m.toint()][n.toint()].OpEq(null,VFD.EXIT_ITEM)) {
          tempmi=new java.awt.MenuItem(netrexx.lang.Rexx.toString(veci[m.toint()][n.toint()]),new java.awt.MenuShortcut(java.awt.event.KeyEvent.VK_Q));
          tempmi.addActionListener(this);
          temp.add(tempmi);
        } else if (veci[m.toint()][n.toint()].OpEq(null,VFD.DELETE_ITEM)){
          tempmi=new java.awt.MenuItem(netrexx.lang.Rexx.toString(veci[m.toint()][n.toint()]),new java.awt.MenuShortcut(java.awt.event.KeyEvent.VK_DELETE));
          tempmi.addActionListener(this);
          temp.add(tempmi);
        } else if (veci[m.toint()][n.toint()].OpEq(null,netrexx.lang.Rexx.toRexx("Select All"))){
          tempmi=new java.awt.MenuItem(netrexx.lang.Rexx.toString(veci[m.toint()][n.toint()]),new java.awt.MenuShortcut(java.awt.event.KeyEvent.VK_SLASH));
          tempmi.addActionListener(this);
          temp.add(tempmi);
        } else if (veci[m.toint()][n.toint()].OpEq(null,netrexx.lang.Rexx.toRexx("Deselect All"))){
          tempmi=new java.awt.MenuItem(netrexx.lang.Rexx.toString(veci[m.toint()][n.toint()]),new java.awt.MenuShortcut(java.awt.event.KeyEvent.VK_BACK_SLASH));
          tempmi.addActionListener(this);
          temp.add(tempmi);
        } else if (veci[m.toint()][n.toint()].OpEq(null,VFD.CUT_ITEM)){
          tempmi=new java.awt.MenuItem(netrexx.lang.Rexx.toString(veci[m.toint()][n.toint()]),new java.awt.MenuShortcut(java.awt.event.KeyEvent.VK_X));
          tempmi.addActionListener(this);
          temp.add(tempmi);
        } else if (veci[m.toint()][n.toint()].OpEq(null,VFD.COPY_ITEM)){
          tempmi=new java.awt.MenuItem(netrexx.lang.Rexx.toString(veci[m.toint()][n.toint()]),new java.awt.MenuShortcut(java.awt.event.KeyEvent.VK_C));
          tempmi.addActionListener(this);
          temp.add(tempmi);
        } else if (veci[m.toint()][n.toint()].OpEq(null,VFD.PASTE_ITEM)){
          tempmi=new java.awt.MenuItem(netrexx.lang.Rexx.toString(veci[m.toint()][n.toint()]),new java.awt.MenuShortcut(java.awt.event.KeyEvent.VK_V));
          tempmi.addActionListener(this);
          temp.add(tempmi);
        } else {
          temp.add(netrexx.lang.Rexx.toString(veci[m.toint()][n.toint()]));
        }
      }
      // The menu-level listener lets actionPerformed receive the events of the plain string items
      // in this menu.
      temp.addActionListener(this);
      fmenu.add(temp);
    }
    this.setMenuBar(fmenu);
  }

  //Function:GetMenus Returns a bi-dimensional Rexx[m][n]  vector representing the menu
  private netrexx.lang.Rexx[][] getMenus() {
    netrexx.lang.Rexx veci[][]=new netrexx.lang.Rexx[6][2];
    veci[0]=new netrexx.lang.Rexx[10];
    veci[0][0]=netrexx.lang.Rexx.toRexx("File");
    veci[0][1]=netrexx.lang.Rexx.toRexx("New");
    veci[0][2]=netrexx.lang.Rexx.toRexx("Open..");
    veci[0][3]=new netrexx.lang.Rexx('-');
    veci[0][4]=netrexx.lang.Rexx.toRexx("Save");
    veci[0][5]=netrexx.lang.Rexx.toRexx("Save As..");
    veci[0][6]=new netrexx.lang.Rexx('-');
    veci[0][7]=netrexx.lang.Rexx.toRexx("Delete Form");
    veci[0][8]=new netrexx.lang.Rexx('-');
    veci[0][9]=netrexx.lang.Rexx.toRexx("Exit");
    veci[1]=new netrexx.lang.Rexx[9];
    veci[1][0]=netrexx.lang.Rexx.toRexx("Edit");
    veci[1][1]=netrexx.lang.Rexx.toRexx("Delete");
    veci[1][2]=new netrexx.lang.Rexx('-');
    veci[1][3]=netrexx.lang.Rexx.toRexx("Cut");
    veci[1][4]=netrexx.lang.Rexx.toRexx("Copy");
    veci[1][5]=netrexx.lang.Rexx.toRexx("Paste");
    veci[1][6]=new netrexx.lang.Rexx('-');
    veci[1][7]=netrexx.lang.Rexx.toRexx("Select All");
    veci[1][8]=netrexx.lang.Rexx.toRexx("Deselect All");
    veci[2]=new netrexx.lang.Rexx[14];
    veci[2][0]=netrexx.lang.Rexx.toRexx("Components");
    veci[2][1]=netrexx.lang.Rexx.toRexx("Custom Properties");
    veci[2][2]=netrexx.lang.Rexx.toRexx("Assign DB Field");
    veci[2][3]=new netrexx.lang.Rexx('-');
    veci[2][4]=netrexx.lang.Rexx.toRexx("Align Left");
    veci[2][5]=netrexx.lang.Rexx.toRexx("Align Right");
    veci[2][6]=netrexx.lang.Rexx.toRexx("Center Horizontally");
    veci[2][7]=netrexx.lang.Rexx.toRexx("Align Top");
    veci[2][8]=netrexx.lang.Rexx.toRexx("Align Bottom");
    veci[2][9]=netrexx.lang.Rexx.toRexx("Center Vertically");
    veci[2][10]=new netrexx.lang.Rexx('-');
    veci[2][11]=netrexx.lang.Rexx.toRexx("Same size (horiz.)");
    veci[2][12]=netrexx.lang.Rexx.toRexx("Same size (vert.)");
    veci[2][13]=netrexx.lang.Rexx.toRexx("Same size (hor.+ver.)");
    veci[3]=new netrexx.lang.Rexx[13];
    veci[3][0]=netrexx.lang.Rexx.toRexx("Page");
    veci[3][1]=netrexx.lang.Rexx.toRexx("Add");
    veci[3][2]=netrexx.lang.Rexx.toRexx("Remove");
    veci[3][3]=netrexx.lang.Rexx.toRexx("Reorder pages");
    veci[3][4]=new netrexx.lang.Rexx('-');
    veci[3][5]=netrexx.lang.Rexx.toRexx("Import pages..");
    veci[3][6]=netrexx.lang.Rexx.toRexx("Export pages..");
    veci[3][7]=new netrexx.lang.Rexx('-');
    veci[3][8]=netrexx.lang.Rexx.toRexx("Colors and fonts");
    veci[3][9]=netrexx.lang.Rexx.toRexx("Background image");
    veci[3][10]=netrexx.lang.Rexx.toRexx("No background image");
    veci[3][11]=new netrexx.lang.Rexx('-');
    veci[3][12]=netrexx.lang.Rexx.toRexx("Tab settings");
    veci[4]=new netrexx.lang.Rexx[5];
    veci[4][0]=netrexx.lang.Rexx.toRexx("Library");
    veci[4][1]=netrexx.lang.Rexx.toRexx("Add a component..");
    veci[4][2]=netrexx.lang.Rexx.toRexx("Remove components..");
    veci[4][3]=new netrexx.lang.Rexx('-');
    veci[4][4]=netrexx.lang.Rexx.toRexx("Save library");
    veci[5]=new netrexx.lang.Rexx[6];
    veci[5][0]=netrexx.lang.Rexx.toRexx("Help");
    veci[5][1]=netrexx.lang.Rexx.toRexx("Turn on all tips");
    veci[5][2]=netrexx.lang.Rexx.toRexx("Turn on active tips");
    veci[5][3]=netrexx.lang.Rexx.toRexx("Turn off all tips");
    veci[5][4]=new netrexx.lang.Rexx('-');
    veci[5][5]=netrexx.lang.Rexx.toRexx("About");
    return veci;
  }

  //necessary windowListener method implementation
  public void windowClosing(java.awt.event.WindowEvent rgs) {
    if (bNeedSaving|form.isUnsaved()) {
      new nrio.ConfirmDialog("exit",this,0,"Warning!","Do you want to save this form before quitting?","nrio/warning.gif",this,null);
      return;
    }
    tipSave();
    this.dispose();
    if (this.isJvmExit()) {
      System.exit(0);
    } else {
      mbCaller.setCustomFormName(netrexx.lang.Rexx.toString(formname));
      mbCaller.setCustomForm(form.getInitString());
    }
  }
  //necessary windowListener method implementation
  public void windowClosed(java.awt.event.WindowEvent rgs){}
  //necessary windowListener method implementation
  public void windowOpened(java.awt.event.WindowEvent rgs){}
  //necessary windowListener method implementation
  public void windowActivated(java.awt.event.WindowEvent rgs){}
  //necessary windowListener method implementation
  public void windowDeactivated(java.awt.event.WindowEvent rgs){}
  //necessary windowListener method implementation
  public void windowIconified(java.awt.event.WindowEvent rgs){}
  //necessary windowListener method implementation
  public void windowDeiconified(java.awt.event.WindowEvent rgs){}

  //Utility method to reset the select mode
  public void unsetSticky(){
    int sel;
    sel=jbList.getSelectedIndex();
    form.setCurrentComponent(null);
    selCB.setState(true);
    if (sel!=-1){
      jbList.deselect(sel);
    }
  }

  /**
   * Manages all check box item state changed
   */
  public void itemStateChanged(java.awt.event.ItemEvent rgs) {
    String s[]=null;
    int sel;
    if (rgs.getSource()==jbCB&jbCB.getState()) {
      jbList.select(0);
      s=new String[6];
      s[0]=jbList.getSelectedItem();
      form.setCurrentComponent(s);
      if (this.isTipActive()&tip[8]==true){
        new nrio.ConfirmDialog("tipaddcomptoform",this,4,"Tip!","Use the ADD TO FORM tool to add components to the form. After you have added a component, you can customize its properties (if any), and assign it to a field (if the component is not just a decorative one, that is); both of these operations can be berformed by selecting the component and accessing the 'Component' menu.","nrio/tip.gif",this,null);
      }
    }
    if (rgs.getSource()==selCB&selCB.getState()) {
      sel=jbList.getSelectedIndex();
      form.setCurrentComponent(null);
      if (sel!=-1) {
        jbList.deselect(sel);
      }
      if (this.isTipActive()&tip[6]==true){
        new nrio.ConfirmDialog("tipselect",this,4,"Tip!","Use the SELECT tool to select, resize, move components that you have already put into the form.","nrio/tip.gif",this,null);
      }
    }
    if (rgs.getSource()==jbList&jbList.getSelectedIndex()!=-1) {
      jbCB.setState(true);
      s=new String[6];
      s[0]=jbList.getSelectedItem();
      form.setCurrentComponent(s);
    }
  }

  //****************************************************************
  /** Menu New **/
  private void mnnew(){
    if (bNeedSaving|form.isUnsaved()) { //operazione di NEW.
      new nrio.ConfirmDialog("new",this,1,"Warning!","Are you sure you want to close this form without saving it first?","nrio/warning.gif",this,null);
      return;
    }
    spInit(); //fine new
  }
  //****************************************************************
  /** Menu Open **/
  private void mnopen(){
    // When tip 3 is shown, opening stops here; the "tipopen" callback resumes with the same
    // unsaved-changes check and then loadForm.
    if (this.isTipActive()&tip[3]==true){
      new nrio.ConfirmDialog("tipopen",this,4,"Tip!","The file format for MaxBase forms and reports is named 'mfr', because all such files end with the '.mfr' suffix; it stands for 'MaxBase Forms and Reports'.","nrio/tip.gif",this,null);
      return;
    }
    if (bNeedSaving|form.isUnsaved()) { //operazione di OPEN.
      new nrio.ConfirmDialog("open",this,1,"Warning!","Are you sure you want to close this form without saving it first?","nrio/warning.gif",this,null);
      return;
    }
    loadForm();
  }
  //****************************************************************
  /** Menu Save **/
  private void mnsave(){
    // A named, dirty form is written in place; a dirty but unnamed one goes through the Save As
    // dialog; a clean form only gets a notice.
    if ((bNeedSaving|form.isUnsaved())&formname.OpNotEq(null,VFD.EMPTY)) {
      saveForm();
      return;
    }
    if (bNeedSaving|form.isUnsaved()) {
      saveFormAs();
      return;
    }
    new nrio.ConfirmDialog("null",this,3,"Information","You haven't made any changes that need to be saved.","nrio/info.gif",this,null);
  }
  //****************************************************************
  /** Menu Exit **/
  private void mnexit(){
    if (bNeedSaving|form.isUnsaved()) {
      new nrio.ConfirmDialog("exit",this,0,"Warning!","Do you want to save this form before quitting?","nrio/warning.gif",this,null);
      return;
    }
    tipSave();
    this.dispose();
    if (this.isJvmExit()) {
      System.exit(0);
    } else {
      mbCaller.setCustomFormName(netrexx.lang.Rexx.toString(formname));
      mbCaller.setCustomForm(form.getInitString());
    }
  }
  //****************************************************************
  /** Menu Delete **/
  private void mndelete(){
    if (!form.isAComponentSelected()){
      new nrio.ConfirmDialog("null",this,3,"Information","You can only delete selected components.","nrio/info.gif",this,null);
      return;
    }
    form.deleteSelectedComponents();
  }
  //****************************************************************
  /** Menu SelectAll **/
  private void mnselall(){
    form.selectAllComponents();
  }
  //****************************************************************
  /** Menu DeselectAll **/
  private void mndesall(){
    form.deselectAllComponents();
  }
  //****************************************************************
  /** Menu Cut **/
  private void mncut(){
    if (!form.isAComponentSelected()){
      new nrio.ConfirmDialog("null",this,3,"Information","You can only cut selected components.","nrio/info.gif",this,null);
      return;
    }
    clipboard=form.cutSelectedComponents();
  }
  //****************************************************************
  /** Menu Copy **/
  private void mncopy(){
    if (!form.isAComponentSelected()){
      new nrio.ConfirmDialog("null",this,3,"Information","You can only copy selected components.","nrio/info.gif",this,null);
      return;
    }
    clipboard=form.copySelectedComponents();
  }
  //****************************************************************
  /** Menu Paste **/
  private void mnpaste(){
    // An empty clipboard string means nothing has been cut or copied in this session.
    if (netrexx.lang.Rexx.toRexx(clipboard).OpEq(null,VFD.EMPTY)){
      new nrio.ConfirmDialog("null",this,3,"Information","Clipboard is empty.","nrio/info.gif",this,null);
      return;
    }
    form.pasteComponents(clipboard);
  }
  //****************************************************************
  /**
   * Manages all the event coming from the VFD menu, tool bar and buttons
   */
  public void actionPerformed(java.awt.event.ActionEvent rgs) {
    String s[]=null;
    String chelp;
    String helptext=null;
    String px=null;
    String py=null;
    int wi=0;
    int hi=0;
    java.lang.Class paramTypes[]=null;
    nrio.MBIOComponent mbiotester=null;
    String sels[]=null;
    //CALL MENU MANAGEMENT ROUTINE
    if (rgs.getSource() instanceof java.awt.MenuItem) {
      int menuCount=fmenu.getMenuCount();
      int m=0;
      for(m=1;m<=menuCount;m=m+1){
        java.awt.Menu submenu=fmenu.getMenu(m-1);
        int lastItem=submenu.getItemCount()-1;
        int n=0;
        for(n=0;n<=lastItem;n=n+1){
          if(submenu.getItem(n).equals(rgs.getSource())){
            if (netrexx.lang.Rexx.toRexx(submenu.getItem(n).getLabel()).OpEq(null,VFD.NEW_ITEM)) {
              mnnew();
              return;
            } else if (netrexx.lang.Rexx.toRexx(submenu.getItem(n).getLabel()).OpEq(null,VFD.OPEN_ITEM)) {
              mnopen();
              return;
            } else if (netrexx.lang.Rexx.toRexx(submenu.getItem(n).getLabel()).OpEq(null,VFD.SAVE_ITEM)) {
              mnsave();
              return;
            } else if (netrexx.lang.Rexx.toRexx(submenu.getItem(n).getLabel()).OpEq(null,VFD.EXIT_ITEM)) {
              mnexit();
              return;
            } else if (netrexx.lang.Rexx.toRexx(submenu.getItem(n).getLabel()).OpEq(null,VFD.DELETE_ITEM)){
              mndelete();
              return;
            } else if (netrexx.lang.Rexx.toRexx(submenu.getItem(n).getLabel()).OpEq(null,netrexx.lang.Rexx.toRexx("Select All"))){
              mnselall();
              return;
            } else if (netrexx.lang.Rexx.toRexx(submenu.getItem(n).getLabel()).OpEq(null,netrexx.lang.Rexx.toRexx("Deselect All"))){
              mndesall();
              return;
            } else if (netrexx.lang.Rexx.toRexx(submenu.getItem(n).getLabel()).OpEq(null,VFD.CUT_ITEM)){
              mncut();
              return;
            } else if (netrexx.lang.Rexx.toRexx(submenu.getItem(n).getLabel()).OpEq(null,VFD.COPY_ITEM)){
              mncopy();
              return;
            } else if (netrexx.lang.Rexx.toRexx(submenu.getItem(n).getLabel()).OpEq(null,VFD.PASTE_ITEM)){
              mnpaste();
              return;
            }
          }
        }
      }
    }
    //END CALL MENU MANAGEMENT ROUTINE
    //CALL BUTTON MANAGEMENT ROUTINE
    if (rgs.getSource()==helpButton){
      // In Select mode the help text describes the selection gestures. Otherwise the selected
      // palette class is instantiated through its no-argument constructor, put in mode 0, and
      // asked for its own help text.
      if (selCB.getState()){
        new nrio.ConfirmDialog("null",this,3,"Help on SELECT","Keyboard and mouse bindings for select: click on a component to select it. Selected components will become blue, while the yellow one is the one you selected last (resize and align operations are considered relative to the yellow-bordered component). Use CTRL+Click to select more than one component; drag the border to resize, drag the center to move it around. Use ALT+Click on the border for components that can't be normally moved around.","nrio/info.gif",this,null);
        return;
      }
      chelp=jbList.getSelectedItem();
      try{
        mbiotester=(nrio.MBIOComponent)Class.forName(chelp).getConstructor(paramTypes).newInstance((java.lang.Object[])null);
        mbiotester.setMode(0); //MBIO to view.
        helptext=mbiotester.getHelpText();
      }catch(java.lang.ClassNotFoundException noget){
      }catch(java.lang.NoSuchMethodException noget){
      }catch(java.lang.InstantiationException noget){
      }catch(java.lang.IllegalAccessException noget){
      }catch(java.lang.reflect.InvocationTargetException noget){
        // A constructor that throws is reported on the console and no dialog is shown.
        netrexx.lang.RexxIO.Say("Help creation error");
        return;
      }
      // So is a class that can't be found or made.
      if (mbiotester==null){
        netrexx.lang.RexxIO.Say("Help creation error");
        return;
      }
      new nrio.ConfirmDialog("null",this,3,"Help on "+chelp,helptext,"nrio/info.gif",this,null);
      return;
    }
    if (rgs.getSource()==ibnew){
      mnnew();
      return;
    }
    if (rgs.getSource()==ibopen){
      mnopen();
      return;
    }
    // Deleting needs a file name; tip 0 may be shown first, and its callback goes on to the same
    // "delete" confirmation.
    if (rgs.getSource()==ibdelete){
      if (formname.OpEq(null,VFD.EMPTY)){
        new nrio.ConfirmDialog("null",this,3,"Information","There is no file associated with this form.","nrio/info.gif",this,null);
        return;
      }
      if (this.isTipActive()&tip[0]==true){
        new nrio.ConfirmDialog("tipdelete",this,4,"Tip!","By using 'delete', you actually delete the form you're working on AND the associated .mfr file.","nrio/tip.gif",this,null);
        return;
      }
      new nrio.ConfirmDialog("delete",this,1,"Warning!","Are you sure you want to delete this form and the file associated with it?","nrio/warning.gif",this,null);
      return;
    }
    if (rgs.getSource()==ibsave){
      mnsave();
      return;
    }
    if (rgs.getSource()==ibpaste){
      mnpaste();
      return;
    }
    if (rgs.getSource()==ibcut){
      mncut();
      return;
    }
    if (rgs.getSource()==ibcopy){
      mncopy();
      return;
    }
    if (rgs.getSource()==iblalign){
      form.selectedAlignLeft();
      return;
    }
    if (rgs.getSource()==ibralign){
      form.selectedAlignRight();
      return;
    }
    if (rgs.getSource()==ibtalign){
      form.selectedAlignTop();
      return;
    }
    if (rgs.getSource()==ibbalign){
      form.selectedAlignBottom();
      return;
    }
    if (rgs.getSource()==ibchalign){
      form.selectedCenterHorizontally();
      return;
    }
    if (rgs.getSource()==ibcvalign){
      form.selectedCenterVertically();
      return;
    }
    // Applies the width and height fields: foop is sized by the same rule as in spInit, the form
    // is resized and repainted, and it is marked unsaved because the size is saved with the form.
    if (rgs.getSource()==psButton){
      px=pswText.getText();
      py=pshText.getText();
			if (netrexx.lang.Rexx.toRexx(px).OpGt(null,new netrexx.lang.Rexx(sp.getSize().width))|netrexx.lang.Rexx.toRexx(py).OpGt(null,new netrexx.lang.Rexx(sp.getSize().height))){
			  foop.setSize(netrexx.lang.Rexx.toRexx(px).toint(),netrexx.lang.Rexx.toRexx(py).toint());
			}else{
				wi=sp.getInsets().left+sp.getInsets().right;
				hi=sp.getInsets().top+sp.getInsets().bottom;
				foop.setSize(sp.getSize().width-wi,sp.getSize().height-hi);
			}
			sp.validate();
      form.setSize(new java.awt.Dimension(netrexx.lang.Rexx.toRexx(px).toint(),netrexx.lang.Rexx.toRexx(py).toint()));
      form.validate();
      form.repaintImage();
      form.setUnsaved(true);
      if (this.isTipActive()&tip[9]==true){
        new nrio.ConfirmDialog("tipresizewindow",this,4,"Tip!","The window size will be saved with the form, but since MaxBase allows you to resize it anyway, the size constraints are to be considered mostly as a visual cue, useful when designing a form that will be used on a particular screen resolution (i.e. must not exceed 640x400). Form size becomes significative only when you use your forms as report forms.","nrio/tip.gif",this,null);
      }
      return;
    }
    //END CALL BUTTON MANAGEMENT ROUTINE
    //CALL SUBMENU MANAGEMENT ROUTINE
    int menuCount=fmenu.getMenuCount();
    int m=0;
    for(m=1;m<=menuCount;m=m+1){
      if (fmenu.getMenu(m-1).equals(rgs.getSource())){
        //Controllo sul tipo di menu piu' generale
        if (VFD.ABOUT_ITEM.OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))) {
          new nrio.ConfirmDialog("null",this,3,"Program Information","MaxBase Visual Form Designer is (c) Copyright Alex Doe (alex.doe@mail.example) 1998. All rights reserved.","nrio/info.gif",this,null);
          return;
        } else if (VFD.EXIT_ITEM.OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          mnexit();
          return;
        } else if (netrexx.lang.Rexx.toRexx("Turn on active tips").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          this.setTipActive(true);
          return;
        } else if (netrexx.lang.Rexx.toRexx("Turn off all tips").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          this.setTipActive(false);
          return;
        } else if (netrexx.lang.Rexx.toRexx("Turn on all tips").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          // Re-enables tips and resets every per-tip flag, unlike "Turn on active tips", which
          // only sets the master switch and keeps the flags the user has cleared.
          this.setTipActive(true);
          netrexx.lang.Rexx i=null;
          for(i=new netrexx.lang.Rexx(1);i.OpLtEq(null,new netrexx.lang.Rexx(tipnum));i=i.OpAdd(null,VFD.ONE)){
            tip[i.toint()-1]=true;
          }
          return;
        } else if (netrexx.lang.Rexx.toRexx("Save library").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))) {
          libSave();
          return;
        } else if (netrexx.lang.Rexx.toRexx("Select All").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          form.selectAllComponents();
          return;
        } else if (netrexx.lang.Rexx.toRexx("Deselect All").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          form.deselectAllComponents();
          return;
        } else if (netrexx.lang.Rexx.toRexx("Custom Properties").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          if (!form.isAComponentSelected()){
            new nrio.ConfirmDialog("null",this,3,"Information","You can only customize properties for the yellow-border selected component.","nrio/info.gif",this,null);
            return;
          }
          form.customizeSelectedComponentProps();
          return;
        } else if (VFD.PASTE_ITEM.OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          mnpaste();
          return;
        } else if (VFD.CUT_ITEM.OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          mncut();
          return;
        } else if (VFD.COPY_ITEM.OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          mncopy();
          return;
        } else if (VFD.DELETE_ITEM.OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          mndelete();
          return;
        } else if (netrexx.lang.Rexx.toRexx("Add a component..").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))) {
          // When tip 5 is shown, the "tipaddcomp" callback opens the same class-name prompt
          // afterwards.
          if (this.isTipActive()&tip[5]==true){
            new nrio.ConfirmDialog("tipaddcomp",this,4,"Tip!","After you have added one or more components to your library, don't forget to save the current library status by using the 'Library'+'Save library' menu choice!","nrio/tip.gif",this,null);
            return;
          }
          new nrio.FCSChooser(this,"addcomponent",null,false,null,false,null,"com.johndoe.thisisonly.anexample",3,"Please enter the fully qualified name of the component");
          return;
        } else if (netrexx.lang.Rexx.toRexx("Assign DB Field").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          if (!form.isAComponentSelected()){
            new nrio.ConfirmDialog("null",this,3,"Information","You can only assign fields to the yellow-border selected component.","nrio/info.gif",this,null);
            return;
          }
          // Without a record structure the field name is typed into an FCSChooser; otherwise a
          // SelectingDialog offers fieldNames with the current field preselected. Both answers
          // come back under the id "fieldinfo".
          if (rRecordStr==null){
            fcs=new nrio.FCSChooser(this,"fieldinfo",null,false,null,false,null,form.getSelectedComponentField(),3,"Please select the name of the field this component will be associated with");
            return;
          } else {
            sels=new String[1];
            sels[0]=form.getSelectedComponentField();
            new nrio.SelectingDialog("fieldinfo",this,this.fieldNames(),sels,false,"Field to assign to this component",this);
          }
          return;
        } else if (netrexx.lang.Rexx.toRexx("Center Vertically").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          form.selectedCenterVertically();
          return;
        } else if (netrexx.lang.Rexx.toRexx("Center Horizontally").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          form.selectedCenterHorizontally();
          return;
        } else if (netrexx.lang.Rexx.toRexx("Align Bottom").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          form.selectedAlignBottom();
          return;
        } else if (netrexx.lang.Rexx.toRexx("Align Top").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          form.selectedAlignTop();
          return;
        } else if (netrexx.lang.Rexx.toRexx("Align Right").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          form.selectedAlignRight();
          return;
        } else if (netrexx.lang.Rexx.toRexx("Align Left").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          form.selectedAlignLeft();
          return;
        } else if (netrexx.lang.Rexx.toRexx("Same size (horiz.)").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          form.selectedFitHorizontally();
          return;
        } else if (netrexx.lang.Rexx.toRexx("Same size (vert.)").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          form.selectedFitVertically();
          return;
        } else if (netrexx.lang.Rexx.toRexx("Same size (hor.+ver.)").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          form.selectedFitHorVer();
          return;
        } else if (VFD.REMOVE_ITEM.OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          // A form must keep at least one page, so removal is offered only when tabs is above 1;
          // answer 0 to "pageremove" removes the current tab.
          if (tabs>1) {
            new nrio.ConfirmDialog("pageremove",this,1,"Warning!","Are you sure you want to delete this page and all of the components inside of it?","nrio/warning.gif",this,null);
          } else {
            new nrio.ConfirmDialog("null",this,3,"Information","You can't remove this page: forms with zero pages aren't allowed.","nrio/info.gif",this,null);
          }
          return;
        } else if (netrexx.lang.Rexx.toRexx("No background image").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          // Clearing cfile before the call means the image name passed to the form is built from
          // null.
          cfile=null;
          form.setCurrentImage(netrexx.lang.Rexx.toString(cfile),true);
          form.setUnsaved(true);
          return;
        } else if (netrexx.lang.Rexx.toRexx("Background image").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          chooseBGImage();
          return;
        } else if (VFD.NEW_ITEM.OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))) {
          mnnew();
          return;
        } else if (netrexx.lang.Rexx.toRexx("Delete Form").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))) {
          if (formname.OpEq(null,VFD.EMPTY)){
            new nrio.ConfirmDialog("null",this,3,"Information","There is no file associated with this form.","nrio/info.gif",this,null);
            return;
          }
          if (this.isTipActive()&tip[0]==true){
            new nrio.ConfirmDialog("tipdelete",this,4,"Tip!","By using 'delete', you actually delete the form you're working on AND the associated .mfr file.","nrio/tip.gif",this,null);
            return;
          }
          new nrio.ConfirmDialog("delete",this,1,"Warning!","Are you sure you want to delete this form and the file associated with it?","nrio/warning.gif",this,null);
          return;
        } else if (VFD.OPEN_ITEM.OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          mnopen();
          return;
        } else if (VFD.SAVE_ITEM.OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))){
          mnsave();
          return;
        } else if (netrexx.lang.Rexx.toRexx("Save As..").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))) {
          // "Save As.." shares the suffix tip with Open; its callback clears both flags 3 and 4
          // and then saves if there are changes.
          if (this.isTipActive()&tip[4]==true){
            new nrio.ConfirmDialog("tipsaveas",this,4,"Tip!","The file format for MaxBase forms and reports is named 'mfr', because all such files end with the '.mfr' suffix; it stands for 'MaxBase Forms and Reports'. Note: if you save your form in the same directory of a .dat (MaxBase DB) file, and if you give it the same name of the .dat, MaxBase will automatically use your form when accessing that DB.","nrio/tip.gif",this,null);
            return;
          }
          saveFormAs();
        } else if (netrexx.lang.Rexx.toRexx("Reorder pages").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))) {
          if (tabs>1){
            new nrio.OrderingDialog("orderpages",this,form.getAllTabs(),"Pages Ordering",this);
              return;
          }else{
            new nrio.ConfirmDialog("null",this,3,"Information","There is only one page in this form.","nrio/info.gif",this,null);
            return;
          }
        } else if (netrexx.lang.Rexx.toRexx("Remove components..").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))) {
          if (this.isTipActive()&tip[7]==true){
            new nrio.ConfirmDialog("tipremovecomponents",this,4,"Tip!","Components are NOT going to be deleted from your hard disk -- they only get removed from the Visual Form Designer library.","nrio/tip.gif",this,null);
            return;
          }
          // Only user-added components are offered for removal; the chosen names come back under
          // "removecomponents" and the library is rebuilt without them.
          s=getAddedComponents();
          if (s != null) {
            new nrio.SelectingDialog("removecomponents",this,s,null,true,"Select components to be removed",this);
          } else {
            new nrio.ConfirmDialog("null",this,3,"Information","You can't remove the standard components.","nrio/info.gif",this,null);
          }
          return;
        } else if (netrexx.lang.Rexx.toRexx("Export pages..").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))) {
          if (this.isTipActive()&tip[1]==true){
            new nrio.ConfirmDialog("tipexport",this,4,"Tip!","When you export pages, the file that is created is a valid .mfr file, and therefore can be used as a form itself, or as a starting point for DBs that have some fields in common.","nrio/tip.gif",this,null);
            return;
          }
          new nrio.SelectingDialog("exportpages",this,form.getAllTabs(),null,true,"Select pages to export",this);
          return;
        } else if (netrexx.lang.Rexx.toRexx("Import pages..").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))) {
          if (this.isTipActive()&tip[2]==true){
            new nrio.ConfirmDialog("tipimport",this,4,"Tip!","After you have imported some pages, you can change their tab order by choosing the 'Page'+'Reorder Pages' menu choice. Also, remember that you can use ANY .mfr file for import.","nrio/tip.gif",this,null);
            return;
          }
          importPages();
          return;
        } else if (netrexx.lang.Rexx.toRexx("Colors and fonts").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))) {
          fcs=new nrio.FCSChooser(this,"colfonts",form.getCurrentForeground(),false,form.getCurrentBackground(),false,form.getFont(),null,0,"Please select the page colors and font");
          fcs.setVisible(true);
          return;
        } else if (VFD.ADD_ITEM.OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))) {
          // The suggested name for the new tab is "Page " plus the next page number, for example
          // "Page 3" when two pages exist; the answer builds the page in setFCSValues under
          // "addpage".
          fcs=new nrio.FCSChooser(this,"addpage",null,false,java.awt.Color.gray,false,null,"Page "+(tabs+1),0,"Please select the Tab name and color");
          fcs.setVisible(true);
          return;
        } else if (netrexx.lang.Rexx.toRexx("Tab settings").OpEq(null,netrexx.lang.Rexx.toRexx(rgs.getActionCommand()))) {
          fcs=new nrio.FCSChooser(this,"modtab",null,false,form.getCurrentTabColor(),false,null,form.getCurrentTabText(),3,"Please select the Tab name and color");
          fcs.setVisible(true);
          return;
        }
      }
    }
    //END CALL SUBMENU MANAGEMENT ROUTINE
  }
  //***************************************************
  public void componentHidden(java.awt.event.ComponentEvent rgs){}
  //***************************************************
  public void componentMoved(java.awt.event.ComponentEvent rgs){}
  //***************************************************
  public void componentShown(java.awt.event.ComponentEvent rgs){}
  //***************************************************
  public void componentResized(java.awt.event.ComponentEvent rgs){
    String px=null;
    String py=null;
    int wi=0;
    int hi=0;
    if (rgs.getSource()==this){
      px=pswText.getText();
      py=pshText.getText();
			if (netrexx.lang.Rexx.toRexx(px).OpGt(null,new netrexx.lang.Rexx(sp.getSize().width))|netrexx.lang.Rexx.toRexx(py).OpGt(null,new netrexx.lang.Rexx(sp.getSize().height))){
			  foop.setSize(netrexx.lang.Rexx.toRexx(px).toint(),netrexx.lang.Rexx.toRexx(py).toint());
			}else{
				wi=sp.getInsets().left+sp.getInsets().right;
				hi=sp.getInsets().top+sp.getInsets().bottom;
				foop.setSize(sp.getSize().width-wi,sp.getSize().height-hi);
			}
      sp.validate();
			form.setSize(new java.awt.Dimension(netrexx.lang.Rexx.toRexx(px).toint(),netrexx.lang.Rexx.toRexx(py).toint()));
      sp.validate();
      form.setSize(new java.awt.Dimension(netrexx.lang.Rexx.toRexx(px).toint(),netrexx.lang.Rexx.toRexx(py).toint()));
      form.validate();
      form.repaintImage();
    }
  }
  //Callback from FCS Dialog
  public void setFCSValues(String id,java.awt.Color cf,boolean fFlag,java.awt.Color cb,boolean bFlag,java.awt.Font f,String string,int val){
    String st=null;
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,netrexx.lang.Rexx.toRexx("addcomponent"))){
      if (string==null){
        return; //user clicked on cancel
      }
      if (netrexx.lang.Rexx.toRexx(string).OpEq(null,VFD.EMPTY)){
        return;
      }
      int i=0;
      // Duplicate check over the whole palette, built-in names included, so a built-in class
      // cannot be added twice.
      for(i=1;i<=jbList.getItemCount();i=i+1){
        if (netrexx.lang.Rexx.toRexx(string).OpEq(null,netrexx.lang.Rexx.toRexx(jbList.getItem(i-1)))){
          //already in the library
          return;
        }
      }
      jbList.add(string);
      return;
    }
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,netrexx.lang.Rexx.toRexx("fieldinfo"))){
      form.setSelectedComponentField(string);
      return;
    }
    if(netrexx.lang.Rexx.toRexx(id).OpEq(null,VFD.ADDPAGE_TAG)&&string!=null&&netrexx.lang.Rexx.toRexx(string).OpNotEq(null,VFD.EMPTY)){
      tabs=tabs+1;
      // The new page's init string reuses the default layout, with the trimmed width and height
      // fields and the chosen colour as space-separated RGB. Example: a 640x400 page with colour
      // (128,128,128) gives "name|||640 400|128 128 128|...".
      st=string+"|||"+pswText.getText().trim()+" "+pshText.getText().trim()+"|"+cb.getRed()+" "+cb.getGreen()+" "+cb.getBlue()+"|192 192 192|0 0 0|Dialog|p 12| |1|";
      form.addPage(st,null,null);
      bNeedSaving=true;
      return;
    }
    if(netrexx.lang.Rexx.toRexx(id).OpEq(null,VFD.MODTAB_TAG)&&string!=null&&netrexx.lang.Rexx.toRexx(string).OpNotEq(null,VFD.EMPTY)){
      form.setCurrentTabText(string);
      form.setCurrentTabColor(cb);
      bNeedSaving=true;
      return;
    }
    if(netrexx.lang.Rexx.toRexx(id).OpEq(null,VFD.COLFONTS_TAG)){
      form.setCurrentBackground(cb);
      form.setCurrentForeground(cf);
      form.setCurrentFont(f);
      bNeedSaving=true;
      return;
    }
  }
  //Callback from OrderingDialog
  public void setOrderingDialogResult(String id,String sals[]){
    String sels[];
    netrexx.lang.Rexx i=null;
    netrexx.lang.Rexx j=null;
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,netrexx.lang.Rexx.toRexx("fieldinfo"))){
      if (sals.length==0){
        return; //user clicked on cancel
      }
      if (sals[0]==null){
        return;
      }
      form.setSelectedComponentField(sals[0]);
      return;
    }
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,netrexx.lang.Rexx.toRexx("removecomponents"))){
      // Keeps the added components that were not chosen; the array is sized as current minus
      // chosen, which assumes the chosen names are distinct entries of the list. Example: added a,
      // b, c with b chosen gives a two-slot array holding a, c, then a rebuilt palette. A null
      // choice rebuilds with every added component, which only re-sorts them.
      sels=getAddedComponents();
      if (sals!=null){
        String sakv[]=new String[sels.length-sals.length];
        int counter2=0;
        for(i=new netrexx.lang.Rexx(1);i.OpLtEq(null,new netrexx.lang.Rexx(sels.length));i=i.OpAdd(null,VFD.ONE)){
          boolean found=false;
          for(j=new netrexx.lang.Rexx(1);j.OpLtEq(null,new netrexx.lang.Rexx(sals.length));j=j.OpAdd(null,VFD.ONE)){
            if (netrexx.lang.Rexx.toRexx(sels[i.toint()-1]).OpEq(null,netrexx.lang.Rexx.toRexx(sals[j.toint()-1]))){
              found=true;
            }
          }
          if (found==false){
            sakv[counter2]=sels[i.toint()-1];
            counter2=counter2+1;
          }
        }
        rebuildCompLibrary(sakv);
        return;
      }else{
        rebuildCompLibrary(sels);
        return;
      }
    }
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,netrexx.lang.Rexx.toRexx("exportpages"))){
      if (sals!=null&&sals.length>0){
        exportPages(sals);
      }
      return;
    }
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,netrexx.lang.Rexx.toRexx("orderpages"))){
      form.setAllTabs(sals);
      bNeedSaving=true;
      return;
    }
  }
  /**
   * Receives every ConfirmDialog answer by id. For tip dialogs, answer 4 clears that tip's flag
   * and 5 turns all tips off; then the interrupted action (remove components, add component, open,
   * save as, import, export, delete) is resumed, while the select, add-to-form and resize tips
   * only inform. For confirmations, answer 0 carries out open, delete, page removal, new form, or
   * exit with saving; for "exit", answer 1 exits without saving.
   */
  public void setConfirmDialogResult(String id,int val){
    String sels[]=null;
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,netrexx.lang.Rexx.toRexx("tipresizewindow"))){
      if (val==4){
        tip[9]=false;
      } else if (val==5){
        this.setTipActive(false);
      }
    }
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,netrexx.lang.Rexx.toRexx("tipaddcomptoform"))){
      if (val==4){
        tip[8]=false;
      } else if (val==5){
        this.setTipActive(false);
      }
    }
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,netrexx.lang.Rexx.toRexx("tipremovecomponents"))){
      if (val==4){
        tip[7]=false;
      } else if (val==5){
        this.setTipActive(false);
      }
      sels=getAddedComponents();
      if (sels != null) {
        new nrio.SelectingDialog("removecomponents",this,sels,null,true,"Select components to be removed",this);
      } else {
        new nrio.ConfirmDialog("null",this,3,"Information","You can't remove the standard components.","nrio/info.gif",this,null);
      }
    }
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,netrexx.lang.Rexx.toRexx("tipselect"))){
      if (val==4){
        tip[6]=false;
      } else if (val==5){
        this.setTipActive(false);
      }
   }
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,netrexx.lang.Rexx.toRexx("tipaddcomp"))){
      if (val==4){
        tip[5]=false;
      } else if (val==5){
        this.setTipActive(false);
      }
      new nrio.FCSChooser(this,"addcomponent",null,false,null,false,null,"com.johndoe.thisisonly.anexample",3,"Please enter the fully qualified name of the component");
    }
    // Open and Save As share the suffix tip, so dismissing either clears both flags 3 and 4.
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,VFD.TIPOPEN_TAG)){
      if (val==4){
        tip[4]=false;
				tip[3]=false;
      } else if (val==5){
        this.setTipActive(false);
      }
      if (bNeedSaving|form.isUnsaved()) { //operazione di OPEN.
        new nrio.ConfirmDialog("open",this,1,"Warning!","Are you sure you want to close this form without saving it first?","nrio/warning.gif",this,null);
        return;
      }
      loadForm();
    } else if (netrexx.lang.Rexx.toRexx(id).OpEq(null,netrexx.lang.Rexx.toRexx("tipsaveas"))){
      if (val==4){
        tip[3]=false;
				tip[4]=false;
      } else if (val==5){
        this.setTipActive(false);
      }
      if (bNeedSaving|form.isUnsaved()){
        saveFormAs();
        return;
      }
      new nrio.ConfirmDialog("null",this,3,"Information","You haven't made any changes that need to be saved.","nrio/info.gif",this,null);
    } else if (netrexx.lang.Rexx.toRexx(id).OpEq(null,netrexx.lang.Rexx.toRexx("tipimport"))){
      if (val==4){
        tip[2]=false;
      } else if (val==5){
        this.setTipActive(false);
      }
      importPages();
    }
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,netrexx.lang.Rexx.toRexx("tipexport"))){
      if (val==4){
        tip[1]=false;
      } else if (val==5){
        this.setTipActive(false);
      }
      new nrio.SelectingDialog("exportpages",this,form.getAllTabs(),null,true,"Select pages to export",this);
		}
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,netrexx.lang.Rexx.toRexx("tipdelete"))) {
      if (val==4){
        tip[0]=false;
      } else if (val==5){
        this.setTipActive(false);
      }
			new nrio.ConfirmDialog("delete",this,1,"Warning!","Are you sure you want to delete this form and the file associated with it?","nrio/warning.gif",this,null);
    }
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,VFD.OPEN_TAG)&val==0) {
      loadForm();
      return;
    }
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,VFD.DELETE_TAG)&val==0) {
      deleteForm();
      return;
    }
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,netrexx.lang.Rexx.toRexx("pageremove"))&val==0){
      form.removeCurrentTab();
      tabs=tabs-1;
      bNeedSaving=true;
      return;
    }
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,VFD.EXIT_TAG)&val==0) {
      // Exit with saving: an unnamed form goes through the Save As dialog, a named one is written
      // in place, and then the window closes as in mnexit.
      if (formname.OpEq(null,VFD.EMPTY)){
        saveFormAs();
        if (formname.OpEq(null,VFD.EMPTY)) return; //cancelled: the form stays open
      }else{
        saveForm();
      }
      tipSave();
      this.dispose();
      if (this.isJvmExit()) {
        System.exit(0);
      } else {
        mbCaller.setCustomFormName(netrexx.lang.Rexx.toString(formname));
        mbCaller.setCustomForm(form.getInitString());
      }
    }
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,VFD.EXIT_TAG)&val==1) {
      tipSave();
      this.dispose();
      if (this.isJvmExit()) {
        System.exit(0);
      } else {
        mbCaller.setCustomFormName(netrexx.lang.Rexx.toString(formname));
        mbCaller.setCustomForm(form.getInitString());
      }
    }
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,VFD.NEW_TAG)&val==0) {
      // spInit leaves bNeedSaving alone, so it is cleared here to mark the blank form as clean.
      spInit(); //fine new
      bNeedSaving=false;
      return;
    }
    // Answer to the aspect-ratio question from chooseBGImage: answer 0 passes true, any other
    // answer false, together with the path stored in cfile.
    if (netrexx.lang.Rexx.toRexx(id).OpEq(null,VFD.SETIMAGE_TAG)){
      if (val==0){
        form.setCurrentImage(netrexx.lang.Rexx.toString(cfile),true);
      }else{
        form.setCurrentImage(netrexx.lang.Rexx.toString(cfile),false);
      }
      bNeedSaving=true;
      return;
    }
  }
  /**
   * Lets the user pick an image file, stores its full path in cfile and asks about aspect ratio.
   * The image is only applied when the "setimage" answer arrives, so cfile must not change in
   * between. Cancelling the file dialog leaves cfile and the form untouched.
   */
  private void chooseBGImage(){
    FileDialog fd=null;
    netrexx.lang.Rexx fsep=null;
    fd=new java.awt.FileDialog(this,"Choose a bitmap.");
    fd.setFile("*.*");
    fd.setVisible(true);
    if (fd.getFile()==null){
      return; //user clicked on cancel
    }
    cfile=netrexx.lang.Rexx.toRexx(fd.getFile());
    fsep=netrexx.lang.Rexx.toRexx(fd.getDirectory());
    // Joins directory and file name, adding the platform separator only when the directory does
    // not already end with one; loadForm, saveFormAs, exportPages and importPages use the same
    // rule.
    if (fsep.right(new netrexx.lang.Rexx(1)).OpNotEq(null,netrexx.lang.Rexx.toRexx(System.getProperty("file.separator")))){
      cfile=fsep.OpCc(null,netrexx.lang.Rexx.toRexx(System.getProperty("file.separator"))).OpCc(null,cfile);
    }else{
      cfile=fsep.OpCc(null,cfile);
    }
    fd.dispose();
    form.setUnsaved(true);
    new nrio.ConfirmDialog("setimage",this,1,"Image scaling algorithm","Do you want to preserve the original image aspect ratio?","nrio/question.gif",this,null);
  }

  /**
   * Opens a .mfr file chosen by the user and replaces the current form with one built from the
   * file's whole content. The file's path becomes formname, so a later Save writes back to it. The
   * size fields and tab count are read back from the loaded form, which starts clean.
   */
  private void loadForm() {
    FileDialog fd=null;
    RXFile filez=new RXFile();
    netrexx.lang.Rexx fsep=null;
    netrexx.lang.Rexx filez_l=null;
    fd=new java.awt.FileDialog(this,"Loading a .mfr file");
    fd.setFile("*.mfr");
    fd.setVisible(true);
    if (fd.getFile()==null){
      return; //user clicked on cancel
    }
    cfile=netrexx.lang.Rexx.toRexx(fd.getFile());
    fsep=netrexx.lang.Rexx.toRexx(fd.getDirectory());
    if (fsep.right(new netrexx.lang.Rexx(1)).OpNotEq(null,netrexx.lang.Rexx.toRexx(System.getProperty("file.separator")))){
      cfile=fsep.OpCc(null,netrexx.lang.Rexx.toRexx(System.getProperty("file.separator"))).OpCc(null,cfile);
    }else{
      cfile=fsep.OpCc(null,cfile);
    }
    fd.dispose();
    filez.stream(cfile,new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("open read"));
    // Reads the whole file in one call, taking the length from "query size" on the open stream.
    filez_l=filez.charin(0L,filez.stream(new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("query size")).toint());
    filez.stream(new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("close"));
    formname=cfile;
    bNeedSaving=false;
    sp.setBackground(java.awt.Color.gray);
    sp.removeAll();
    form=new nrio.MBCustomIOPanel(null,null,netrexx.lang.Rexx.toString(filez_l),0);
    form.setVfdcaller(this);
    pswText.setText(String.valueOf(form.getSize().width));
    pshText.setText(String.valueOf(form.getSize().height));
    tabs=form.getNumOfPages();
    form.setMode(0);
    form.setSize(new java.awt.Dimension(netrexx.lang.Rexx.toRexx(pswText.getText()).toint(),netrexx.lang.Rexx.toRexx(pshText.getText()).toint()));
		foop=new java.awt.Panel();
		foop.setLayout(null);
		foop.setLocation(sp.getInsets().left,sp.getInsets().top);
		foop.add(form);
		sp.add(foop);
    form.setSize(new java.awt.Dimension(netrexx.lang.Rexx.toRexx(pswText.getText()).toint(),netrexx.lang.Rexx.toRexx(pshText.getText()).toint()));
    form.setUnsaved(false);
    sp.validate();
    form.repaintImage();
  }

  /**
   * Asks for a target path, stores it in formname, then writes through saveForm, which adds the
   * .mfr suffix if it is missing. Cancelling leaves formname and both dirty flags unchanged.
   */
  private void saveFormAs(){
    FileDialog fd=null;
    netrexx.lang.Rexx fsep=null;
    fd=new java.awt.FileDialog(this,"Saving a .mfr file",java.awt.FileDialog.SAVE);
    fd.setFile("*.mfr");
    fd.setVisible(true);
    if (fd.getFile()==null){
      return; //user clicked on cancel
    }
    formname=netrexx.lang.Rexx.toRexx(fd.getFile());
    fsep=netrexx.lang.Rexx.toRexx(fd.getDirectory());
    if (fsep.right(new netrexx.lang.Rexx(1)).OpNotEq(null,netrexx.lang.Rexx.toRexx(System.getProperty("file.separator")))){
      formname=fsep.OpCc(null,netrexx.lang.Rexx.toRexx(System.getProperty("file.separator"))).OpCc(null,formname);
    }else{
      formname=fsep.OpCc(null,formname);
    }
    fd.dispose();
    saveForm();
  }

  /**
   * Writes the form's init string to formname after making sure the name ends in .mfr in any case.
   * Example: "orders" becomes "orders.mfr", "ab" (shorter than four characters) becomes "ab.mfr",
   * and "A.MFR" is kept. The old file is deleted first so the new content fully replaces it; both
   * dirty flags are then cleared.
   */
  private void saveForm(){
    RXFile filez=new RXFile();
    if (formname.length().OpLt(null,VFD.FOUR)) {
      formname=formname.OpCc(null,VFD.MFR_SUFFIX);
    }else if (formname.right(new netrexx.lang.Rexx(4)).upper().OpNotEq(null,VFD.MFR_SUFFIX_UPPER)) {
      formname=formname.OpCc(null,VFD.MFR_SUFFIX);
    }
    filez.delete(formname);
    filez.stream(formname,new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("open write"));
    filez.charout(netrexx.lang.Rexx.toRexx(form.getInitString()));
    filez.stream(new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("close"));
    bNeedSaving=false;
    form.setUnsaved(false);
  }

  /**
   * Writes the init strings of the chosen pages, concatenated in selection order, to a user-chosen
   * file. Names for which the form returns no page string are skipped. The file name is used as
   * typed, with no suffix added, and the edited form is not marked dirty.
   */
  private void exportPages(String pagelist[]){
    FileDialog fd=null;
    netrexx.lang.Rexx fsep=null;
    RXFile filez=new RXFile();
    String newf="";
    netrexx.lang.Rexx i=null;
    fd=new java.awt.FileDialog(this,"Saving a .mfr file",java.awt.FileDialog.SAVE);
    fd.setFile("*.mfr");
    fd.setVisible(true);
    if (fd.getFile()==null){
      return; //user clicked on cancel
    }
    netrexx.lang.Rexx rname=netrexx.lang.Rexx.toRexx(fd.getFile());
    fsep=netrexx.lang.Rexx.toRexx(fd.getDirectory());
    if (fsep.right(new netrexx.lang.Rexx(1)).OpNotEq(null,netrexx.lang.Rexx.toRexx(System.getProperty("file.separator")))){
      rname=fsep.OpCc(null,netrexx.lang.Rexx.toRexx(System.getProperty("file.separator"))).OpCc(null,rname);
    }else{
      rname=fsep.OpCc(null,rname);
    }
    fd.dispose();
    filez.delete(rname);
    filez.stream(rname,new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("open write"));
    for(i=new netrexx.lang.Rexx(1);i.OpLtEq(null,new netrexx.lang.Rexx(pagelist.length));i=i.OpAdd(null,VFD.ONE)){
      String p=form.getPageInitString(pagelist[i.toint()-1]);
      if (p!=null){
        newf=newf+p;
      }
    }
    filez.charout(netrexx.lang.Rexx.toRexx(newf));
    filez.stream(new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("close"));
  }

  /**
   * Reads a chosen .mfr file in full and appends its pages to the current form. The page count is
   * then re-read from the form rather than counted, and both dirty flags are set.
   */
  private void importPages(){
    FileDialog fd=null;
    netrexx.lang.Rexx fsep=null;
    RXFile filez=new RXFile();
    netrexx.lang.Rexx filez_l=null;
    fd=new java.awt.FileDialog(this,"Importing a .mfr file");
    fd.setFile("*.mfr");
    fd.setVisible(true);
    if (fd.getFile()==null){
      return; //user clicked on cancel
    }
    netrexx.lang.Rexx rname=netrexx.lang.Rexx.toRexx(fd.getFile());
    fsep=netrexx.lang.Rexx.toRexx(fd.getDirectory());
    if (fsep.right(new netrexx.lang.Rexx(1)).OpNotEq(null,netrexx.lang.Rexx.toRexx(System.getProperty("file.separator")))){
      rname=fsep.OpCc(null,netrexx.lang.Rexx.toRexx(System.getProperty("file.separator"))).OpCc(null,rname);
    }else{
      rname=fsep.OpCc(null,rname);
    }
    fd.dispose();
    filez.stream(rname,new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("open read"));
    filez_l=filez.charin(0L,filez.stream(new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("query size")).toint());
    filez.stream(new netrexx.lang.Rexx('c'),netrexx.lang.Rexx.toRexx("close"));
    bNeedSaving=true;
    form.addPages(netrexx.lang.Rexx.toString(filez_l),null,null);
    tabs=form.getNumOfPages();
    form.setUnsaved(true);
  }

  /**
   * Deletes the file named by formname and starts a blank form; callers check beforehand that
   * formname is not empty.
   */
  private void deleteForm(){
    RXFile filez=new RXFile();
    filez.delete(formname);
    spInit(); //fine delete (new form)
    bNeedSaving=false;
  }

  //Returns an array read from the rRecordStr variable, but ONLY of fields, NOT of their properties
  public String[] fieldNames(){
    if (rRecordStr[0][0]==null){
      return null;
    }
    String vmaschere[]=new String[rRecordStr[0][0].toint()];
    netrexx.lang.Rexx i=null;
    for(i=new netrexx.lang.Rexx(1);i.OpLtEq(null,new netrexx.lang.Rexx(vmaschere.length));i=i.OpAdd(null,VFD.ONE)){
      vmaschere[i.toint()-1]=netrexx.lang.Rexx.toString(rRecordStr[i.toint()][1]);
    }
    return vmaschere;
  }
  /**
   *Tells if JVM has to exit when window closing occurs. Useful, for instance, to embed VFD inside other Java programs. Returns true if VFD will cause JVM to exit when closing the main window.
   */
  public  boolean isJvmExit(){
    return jvmExit;
  }
  /**
   *Tells VFD how to behave after receiving the windowClosing signal from the Window Manager.
   * boolean ext If true VFD causes JVM to exit, otherwise VFD passes back the form in mfr format to the creating MaxBase object.
   */
  public  void setJvmExit(boolean ext){
    this.jvmExit=ext;
  }

/**
 *If this value is true the VFD will pop up a window containing a helpful tip every time the user appears to need one!
 */
public boolean isTipActive(){
  return this.tipActive;
}
/**
 *Assigns a new value to the tipActive attribute
 *@param a If a is true the VFD will pop up a window containing a helpful tip every time the user appears to need one!
 */
public void setTipActive( boolean a ){
  this.tipActive = a;
}
}
