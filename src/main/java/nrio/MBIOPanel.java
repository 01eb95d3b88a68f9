/*
 * Builds and runs a form of data-entry components on an AWT panel, creating each MBIOComponent by
 * reflection from a text entry and keeping it in the parallel 1-based tables components, bp,
 * compNames and compMBField. In the data modes, setValues and getValues move a record between the
 * components and the field table dbinfo, and getValues also runs the validating components. In
 * LAYOUTEDIT each component is wrapped in a BorderPanel, and the mouse and key handlers select,
 * move, resize and align these wrappers, tracking the selection in sel. getInitString writes the
 * whole form as one delimited string and setInitString rebuilds it, and copy, cut and paste reuse
 * the same per-component entries. setMbParent must come before any component is added, and the
 * mode must already be LAYOUTEDIT when components are added if they are to get wrappers.
 */
package nrio;

import com.ibm.webrunner.widget.BorderPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.IllegalComponentStateException;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;

import netrexx.lang.Rexx;
import netrexx.lang.RexxIO;
import netrexx.lang.RexxParse;

public class MBIOPanel extends java.awt.Panel implements java.awt.event.MouseMotionListener,java.awt.event.MouseListener,java.awt.event.KeyListener,java.awt.event.ComponentListener,java.awt.event.FocusListener{
    private static final Rexx ZERO =new Rexx (0);
    private static final Rexx ZERO_CHAR =new Rexx ('0');
    private static final Rexx EMPTY =Rexx.toRexx("");
    private static final Rexx ONE =new Rexx (1);
    private static final Rexx SPACE =new Rexx (' ');
    private static final Rexx BAR =new Rexx ('|');
    private static final Rexx PLAIN_SPACE =Rexx.toRexx("p ");
    private static final Rexx BOLD =new Rexx ('b');
    private static final Rexx ITALIC =new Rexx ('i');
    private static final Rexx NO_IMAGE=Rexx.toRexx(" |1|");
    private static final Rexx TWO=new Rexx (2);
    private static final Rexx NO_FIELD=Rexx.toRexx(" |");
    /**
     * Parse templates handed to RexxParse.parse; each call fills the Rexx array passed with it,
     * and every caller sizes that array to the number of parts it reads back.
     */
    private static final char[]COMPONENT_TEMPLATE={2,1,(char)124,(char)10,1,0,1,(char)10,1,1,0};
    private static final char[]INIT_TEMPLATE={2,1,(char)124,(char)10,1,0,2,1,(char)124,(char)10,1,1,2,1,(char)124,(char)10,1,2,2,1,(char)124,(char)10,1,3,2,1,(char)124,(char)10,1,4,2,1,(char)124,(char)10,1,5,1,(char)10,1,6,0};
    private static final char[]COLOR_TEMPLATE={1,(char)10,3,0,1,2,0};
    private static final char[]FONT_TEMPLATE={1,(char)10,2,0,1,0};
    private static final Rexx PLAIN=new Rexx ('p');
    private static final char[]LIST_TEMPLATE={2,2,(char)124,(char)124,(char)10,1,0,1,(char)10,1,1,0};
    private static final Rexx SEVEN=new Rexx (7);
    private static final Rexx HTTP_PREFIX=Rexx.toRexx("HTTP://");
    /** Boolean unsaved. **/
    private boolean unsaved=false;
    /** MBCustomIOPanel custpanelcaller. **/
    private MBCustomIOPanel custpanelcaller=null;
    /** Object focusComponent. **/
    private Object focusComponent=null;
    /** int LAYOUTEDIT.
     Possible modes for a MBIOPanel
         -0=layoutedit
         -1=propsedit
         -2=dataedit
         -3=datainput and
         -4=view
    **/
    protected static final int LAYOUTEDIT=0;
    /** int PROPSEDIT. **/
    protected static final int PROPSEDIT=1;
    /** int DATAEDIT. **/
    protected static final int DATAEDIT=2;
    /** int DATAINPUT. **/
    protected static final int DATAINPUT=3;
    /** int VIEW. **/
    protected static final int VIEW=4;

    /**
     * Hidden frame that serves only as the owner of the Wintip tooltip created in mouseEntered.
     */
    private Frame ftmp=new Frame("temp");
    /**
     * Tooltip now showing; while it is non-null, mouseEntered creates no new one, and mouseExited
     * disposes of it and clears it.
     */
    private Wintip wt=null;
    /**
     * Point of the last mouse press in layout edit when no component is being placed; mouseDragged
     * subtracts it to turn the pointer position into a drag offset.
     */
    private Point lastp;
    /**
     * Template for the component to place on the next press: slot 0 holds the class name,
     * mousePressed fills slots 1 to 5, and any further slots become custom properties. While it is
     * non-null, mouseReleased ignores clicks.
     */
    private String curcomp[];
    /**
     * Selection list: sel[0] is the count and sel[1..sel[0]] are indices into components and bp.
     * The last entry is the anchor, painted yellow, which the align and fit methods use as their
     * reference; the other selected wrappers are blue and unselected ones dark grey.
     */
    private int sel[]=new int[200];
    /**
     * Indexed from 1 with slot 0 unused, parallel to bp, compNames and compMBField, so at most 199
     * components fit.
     */
    private MBIOComponent components[]=new MBIOComponent[200];
    /**
     * Border wrappers for the components, created only when a component is added in LAYOUTEDIT;
     * selection, dragging and alignment all work on these wrappers, not on the components inside
     * them.
     */
    private BorderPanel bp[]=new BorderPanel[200];
    /**
     * NetRexx indexed string: node 0 holds the component count, and node n holds the name of
     * component n.
     */
    private Rexx compNames=new Rexx (0);
    /**
     * Same indexing as compNames, whose count it mirrors. Node n holds the stripped database field
     * name of component n, or "0" when dbinfo had no matching field.
     */
    private Rexx compMBField=new Rexx (0);
    /**
     * One of LAYOUTEDIT, PROPSEDIT, DATAEDIT, DATAINPUT or VIEW; every component gets the same
     * value when it is added or when setMode runs.
     */
    private int mode=VIEW;
    private LPInterface lpParent;
    private MaxBase mbParent;
    /**
     * Field table: dbinfo[0][0] holds the field count and dbinfo[v][1] the name of field v, which
     * is compared after stripping blanks.
     */
    private String dbinfo[][];
    /**
     * img is the unscaled background image from retrieveImage; img2 is the copy scaled to the
     * panel that paint draws.
     */
    private Image img=null;
    private Image img2=null;
    /**
     * When true, the background image keeps its proportions and fills one dimension of the panel;
     * when false it is stretched to the panel's exact size.
     */
    private boolean pratio=true;
    private String imagename=null;
    /**
     * A new tracker is made for each load or rescale so that the calling thread blocks until the
     * image has its real width and height.
     */
    private java.awt.MediaTracker mt;
    /**
     * Key code of the last key pressed on the panel, a wrapper or a component, reset on any key
     * release; the mouse handlers test it for CONTROL (multi-select, group drag) and ALT (move by
     * the border).
     */
    private int vk;

    /**
     * initFocus.
     *
     * public void
     **/
    public void initFocus(){
        // Gives focus to the first component, in index order, whose compMBField entry is neither
        // "0" nor empty, so unbound components are skipped. Example: entries "0" and "NAME" send
        // focus to component 2.
        for(int i=1;i<=compMBField.getnode(new Rexx(0)).leaf.toint();i++){if(compMBField.getnode(new Rexx (i )).leaf.OpNotEq(null,ZERO_CHAR)&compMBField.getnode(new Rexx (i )).leaf.OpNotEq(null,EMPTY)){
        components[i].requestFocus();break;
        };
        }
        return;}

    /**
     * focusGained.
     *
     * @param   f   FocusEvent
     * @return  void
     *
     **/
    public void   focusGained(java.awt.event.FocusEvent f){
        // Every added component and its descendants have this panel as focus listener, so this
        // records the innermost AWT component that got focus; getSelectedComponentHelp walks up
        // from it.
        setFocusComponent(f.getComponent());return;
    }// end focusGained
    /**
     * setDBInfo.
     *
     * @param   String s[][]
     * @return  void
     *
     **/
    public void   setDBInfo(String s[][]){
        // Only affects later calls: components already added keep the field rows they were given
        // in addMBIOComponent.
        dbinfo=s;return;
    }// end setDBInfo

    /**
     * <init>.
     *
     **/
    public  MBIOPanel(){
        super();
        // A null layout keeps each component at the bounds set from its init entry; with no
        // components yet, setMode only stores the mode.
        setLayout((java.awt.LayoutManager)null);
        setMode(VIEW);
        return;}

    /**
     * <init>.
     *
     * @param   bounds       Rectangle
     * @param   background   Color
     * @param   foreground   Color
     **/
    public  MBIOPanel(Rectangle bounds,Color background,Color foreground){
        super();
        setBounds(bounds);
        if(background!=null)
        {
setBackground(background);
}
        // A null colour leaves the inherited colour in place.
        if(foreground!=null)
        {
setForeground(foreground);
}
        setMode(VIEW);
        // Registers for its own resize events so that componentResized revalidates and repaints,
        // which rescales the background image through update.
        this.addComponentListener(this);
        return;}

    /**
     * setMode.
     *
     * @param   md            int
     * @return  void
     *
     **/
    public void   setMode(int md){
        int i;
        mode=md;
        // Any mode change clears the selection count, which only layout edit uses; entering layout
        // edit hooks the panel's own mouse and key events, once.
        sel[0]=0;
        if(mode==LAYOUTEDIT){
        this.removeKeyListener(this);
        this.removeMouseListener(this);
        this.addKeyListener(this);
        this.addMouseListener(this);
        }
        // Pushes the new mode to every component; in layout edit they also get a move cursor,
        // matching what addMBIOComponent gives new components.
        for(i=1;i<=compNames.getnode(new Rexx(0)).leaf.toint();i++){components[i].setMode(md);
        if(mode==LAYOUTEDIT)
        {
((Component)components[i]).setCursor(new java.awt.Cursor(java.awt.Cursor.MOVE_CURSOR));
}
        }
        return;}

    /**
     * shutDown.
     *
     * @param   flag            int
     * @return  void
     *
     **/
    public void   shutDown(int flag){
        int i;
        // Forwards the flag to each component in index order.
        for(i=1;i<=compNames.getnode(new Rexx(0)).leaf.toint();i++){components[i].shutDown(flag);
        }
        return;}

    /**
     * setBackground.
     *
     * @param   c                Color
     * @return  void
     *
     **/
    public void   setBackground(Color c){
        int i;
        // Besides the panel itself, each existing component gets the colour through
        // setParentBackground; components added later get it from addMBIOComponent, which reads
        // getBackground.
        super.setBackground(c);
        for(i=1;i<=compNames.getnode(new Rexx(0)).leaf.toint();i++){components[i].setParentBackground(c);
        }
        return;}

    /**
     * setForeground.
     *
     * @param   c                Color
     * @return  void
     *
     **/
    public void   setForeground(Color c){
        int i;
        // Propagates to existing components the same way as setBackground; addMBIOComponent also
        // passes the foreground to new components.
        super.setForeground(c);
        for(i=1;i<=compNames.getnode(new Rexx(0)).leaf.toint();i++){components[i].setParentForeground(c);
        }
        return;}

    /**
     * setFont.
     *
     * @param   font            Font
     * @return  void
     *
     **/
    public void   setFont(Font font){
        int i;
        // Only existing components receive the font; addMBIOComponent does not pass it on, so
        // setInitString sets the font before adding components.
        super.setFont(font);
        for(i=1;i<=compNames.getnode(new Rexx(0)).leaf.toint();i++){components[i].setParentFont(font);
        }
        return;}

    /**
     * getMode.
     *
     * @return  int
     *
     **/
    public int    getMode(){
        return mode;}

    /**
     * getLpParent.
     *
     * @return  LPInterface
     *
     **/
    public LPInterface getLpParent(){
        return lpParent;}

    /**
     * setLpParent.
     *
     * @param   lp            LPInterface
     * @return  void
     *
     **/
    public void   setLpParent(LPInterface lp){
        int i;
        lpParent=lp;
        // Existing components get the interface here, and addMBIOComponent passes it to later
        // ones, so the order of this call and component loading does not matter.
        for(i=1;i<=compNames.getnode(new Rexx(0)).leaf.toint();i++){components[i].setLPInterface(lp);
        }
        return;}

    /**
     * getMbParent.
     *
     * @return  MaxBase
     *
     **/
    public MaxBase getMbParent(){
        return mbParent;}

    /**
     * setMbParent.
     *
     * @param   mb                    MaxBase
     * @return  void
     *
     **/
    public void   setMbParent(MaxBase mb){

        // Ignored once any component exists, because components take their field binding from
        // dbinfo at creation time.
        if(compNames.getnode(new Rexx(0)).leaf.OpNotEq(null,ZERO)){return;
        }else{
        }
        mbParent=mb;
        if(mbParent==null){return;
        }else{
        }
        // A null parent returns before this line and leaves dbinfo unchanged.
        dbinfo=mbParent.dbinfo();
        return;}

    /**
     * setImage.
     *
     * @param   imagename             String
     * @param   pratio                boolean
     * @return  void
     *
     **/
    public void   setImage(String imagename,boolean pratio){
        this.imagename=imagename;
        // A null name clears both images and repaints.
        if(this.imagename==null){img=null;
        img2=null;
        this.repaint();
        }
        // retrieveImage also stores the loaded image in img; a null result clears imagename, and
        // the method returns without scaling.
        img=retrieveImage(this.imagename);
        if(img==null){this.imagename=null;
        return;
        }else{
        }
        this.pratio=pratio;
        Rectangle r=new Rectangle(getBounds());
        // With the ratio kept, a panel relatively narrower than the image is filled by width and
        // the height follows (-1), otherwise by height. Example: a 400x300 panel (1.33) and an
        // 800x400 image (2.0) give a 400x200 copy.
        if(this.pratio){if((float)r.width/r.height<(float)img.getWidth(null)/img.getHeight(null)){img2=img.getScaledInstance(r.width,-1,Image.SCALE_DEFAULT);
        }else{
        img2=img.getScaledInstance(-1,r.height,Image.SCALE_DEFAULT);
        }
        }else{
        img2=img.getScaledInstance(r.width,r.height,Image.SCALE_DEFAULT);
        }

        // Waits for the scaled copy so that paint and update see its real width and height; if the
        // wait is interrupted, the method returns without repainting.
        try{mt=new MediaTracker(this);
        mt.addImage(img2,1);
        mt.waitForAll();
        }catch(InterruptedException e){return;
        }
        this.validate();
        this.repaint();
        return;}

    /**
     * getImage.
     *
     * @return  String
     *
     **/
    public String getImage(){
        return imagename;}

    /**
     * repaintImage.
     *
     * @return  void
     *
     **/
    public void   repaintImage(){

        // With no image name, or an empty one, nothing is rescaled.
        if(imagename==null){return;
        }else{
        }
        if(Rexx.toRexx(imagename).OpEq(null,EMPTY)){return;
        }else{
        }
        Rectangle r=new Rectangle(getBounds());
        // Same scaling rule as setImage, but compares against the proportions of the current
        // scaled copy and does not repaint afterwards.
        if(pratio){if((float)r.width/r.height<(float)img2.getWidth(null)/img2.getHeight(null)){img2=img.getScaledInstance(r.width,-1,Image.SCALE_DEFAULT);
        }else{
        img2=img.getScaledInstance(-1,r.height,Image.SCALE_DEFAULT);
        }
        }else{
        img2=img.getScaledInstance(r.width,r.height,Image.SCALE_DEFAULT);
        }

        try{mt=new MediaTracker(this);
        mt.addImage(img2,1);
        mt.waitForAll();
        }catch(InterruptedException e){}
        return;}

    /**
     * getImagePreserveRatio.
     *
     * @return  boolean
     *
     **/
    public boolean getImagePreserveRatio(){
        return pratio;}

    /**
     * getValues.
     *
     * @return  String[]
     *
     **/
    public String[] getValues(){

        int i;
        int v;
        int report;
        Rexx dbf=Rexx.toRexx(dbinfo[0][0]);
        // The result is indexed like dbinfo: slot v holds the value of the component bound to
        // field v, and slot 0 holds the status. Fields with no bound component stay null.
        String values[]=new String[dbf.OpAdd(null,ONE).toint()];
        // Compares the stripped dbinfo name with compMBField, which addMBIOComponent already
        // stored stripped; the first matching field wins for each component.
        for(i=1;i<=compMBField.getnode(new Rexx(0)).leaf.toint();i++){for(v=1;v<=dbf.toint();v++){if(Rexx.toRexx(dbinfo[v][1]).strip().OpEq(null,compMBField.getnode(new Rexx (i )).leaf)){values[v]=(String) components[i].getValue();
            break;
            }
            }
        }
        // Status "1" stands unless a validator reports otherwise, so a form with no validators
        // always returns "1".
        values[0]=String.valueOf(1);
        for(i=1;i<=compMBField.getnode(new Rexx(0)).leaf.toint();i++){if(components[i].isValidator()){components[i].setRecordValues(values);
            // Each validator sees the full record just collected and overwrites the status, so the
            // last validator in index order decides it: report 1 gives "1", 2 gives "-1", 4 gives
            // "2", anything else "0".
            report=components[i].ValidateThis();
            if(report==1){values[0]=String.valueOf(1);
            }else{
            if(report==2){values[0]=String.valueOf(-1);
            }else{
            if(report==4){values[0]=String.valueOf(2);
            }else{
            values[0]=String.valueOf(0);
            }
            }
            }
        }
        }
        // On status "1" the values are read again, so any change a validator made to a component's
        // value during ValidateThis is returned; both branches return the same array.
        if(Rexx.toRexx(values[0]).OpEq(null,ONE)){for(i=1;i<=compMBField.getnode(new Rexx(0)).leaf.toint();i++){for(v=1;v<=dbf.toint();v++){if(Rexx.toRexx(dbinfo[v][1]).strip().OpEq(null,compMBField.getnode(new Rexx (i )).leaf)){values[v]=(String) components[i].getValue();
                break;
                }
                }
        }
        return values;
        }else{
        }
        return values;}

    /**
     * setValues sets each component bound to a database field to the matching record value.
     *
     * @param   fieldinfo          String[][]
     * @param   recordvalues       String[]
     * @return  void
     *
     **/
    public void   setValues(String fieldinfo[][],String recordvalues[]){
        String currentvalue;
        int i;
        int position;
        // Field positions come from the panel's dbinfo, not from fieldinfo, so recordvalues must
        // have at least dbinfo[0][0]+1 entries laid out like dbinfo.
        Rexx dbf=Rexx.toRexx(dbinfo[0][0]);
        // Each bound component receives its record value with blanks stripped; the first matching
        // field wins.
        for(i=1;i<=compMBField.getnode(new Rexx(0)).leaf.toint();i++){for(position=1;position<=dbf.toint();position++){if(Rexx.toRexx(dbinfo[position][1]).strip().OpEq(null,compMBField.getnode(new Rexx (i )).leaf)){currentvalue=Rexx.toRexx(recordvalues[position]).strip().toString();
            components[i].setValue(currentvalue);
            break;
            }
            }
        }
        // Validators also get the field table passed in, and every component, validator or not,
        // gets the whole record.
        for(i=1;i<=compMBField.getnode(new Rexx(0)).leaf.toint();i++){if(components[i].isValidator()){components[i].setFieldInfo(fieldinfo);
        }
        components[i].setRecordValues(recordvalues);
        }
        return;}

    /**
     * getAllComponents.
     *
     * @return  MBIOComponent[]
     *
     **/
    public MBIOComponent[] getAllComponents(){
        int i;
        // Returns a 0-based copy of slots 1 to count, so the result's index is one less than the
        // panel's index.
        MBIOComponent comp[]=new MBIOComponent[compNames.getnode(new Rexx(0)).leaf.toint()];
        for(i=1;i<=compNames.getnode(new Rexx(0)).leaf.toint();i++){comp[i-1]=components[i];
        }
        return comp;}

    /**
     * getInitString.
     *
     * @return  String
     *
     **/
    public String getInitString(){

        Color c;
        Font f;

        int i;
        // Builds "r g b|r g b|font|style size|image|ratio|" followed by one entry per component.
        // Example: white on black, plain Dialog 12 and no image, with no components, gives "255
        // 255 255|0 0 0|Dialog|p 12| |1|".
        Rexx s=Rexx.toRexx("");
        c=getBackground();
        s=s.OpCc(null,new Rexx (c.getRed())).OpCc(null,SPACE).OpCc(null,new Rexx (c.getGreen())).OpCc(null,SPACE).OpCc(null,new Rexx (c.getBlue())).OpCc(null,BAR);
        c=getForeground();
        s=s.OpCc(null,new Rexx (c.getRed())).OpCc(null,SPACE).OpCc(null,new Rexx (c.getGreen())).OpCc(null,SPACE).OpCc(null,new Rexx (c.getBlue())).OpCc(null,BAR);
        f=getFont();
        s=s.OpCc(null,Rexx.toRexx(f.getName())).OpCc(null,BAR);
        // Style letters: "p" for plain, otherwise "b", "i" or "bi"; setInitString maps anything
        // other than a single letter to bold plus italic.
        if(f.isPlain()){s=s.OpCc(null,PLAIN_SPACE);
        }else{
        if(f.isBold()){s=s.OpCc(null,BOLD);
        }else{
        }
        if(f.isItalic()){s=s.OpCc(null,ITALIC);
        }else{
        }
        s=s.OpCc(null,SPACE);
        }
        s=s.OpCc(null,new Rexx (f.getSize())).OpCc(null,BAR);
        // With no image, a single blank stands in for the name, which setInitString strips back to
        // empty.
        if(getImage()==null){s=s.OpCc(null,NO_IMAGE);
        }else{
        if(Rexx.toRexx(getImage()).OpEq(null,EMPTY)){s=s.OpCc(null,NO_IMAGE);
        }else{
        s=s.OpCc(null,Rexx.toRexx(getImage())).OpCc(null,BAR).OpCc(null,new Rexx (getImagePreserveRatio())).OpCc(null,BAR);
        }
        }
        // Walks the panel's children from last to first. In layout edit, wrappers are added at
        // index 0, and each wrapper is unwrapped to its first child before being matched against
        // components, so entries come out back to front. Re-adding them in that order restores the
        // same stacking.
        if(compNames.getnode(new Rexx(0)).leaf.OpGt(null,ZERO)){for(i=1;i<=this.getComponentCount();i++){
        Component comp=this.getComponent(this.getComponentCount()-i);
        if(comp instanceof BorderPanel){comp=((Container)comp).getComponent(0);
        }
        for(int z=1;z<=compNames.getnode(new Rexx(0)).leaf.toint();z++){if(components[z].equals(comp)){s=s.OpCc(null,getComponentInitString(z));
            }
            }}
        // Every component entry ends with two separators, and this drops the last two characters
        // so the string ends with a single one; it runs only when components exist.
        if(s.length().OpGt(null,TWO)){s=s.left(s.length().OpSub(null,TWO));
        }
        }
        return Rexx.toString(s);}

    /**
     * getComponentInitString convert into rexx holding component init parm.
     *
     * @param   number            int
     * @return  Rexx
     *
     **/
    public Rexx   getComponentInitString(int number){

        String values[][];
        // Entry layout: class|name|width height|left top|validator|field| then name|value| pairs,
        // and a final extra separator marks the end of the entry. Example: "<class>|3|100 30|10
        // 20|0|NAME||".
        Rexx s=Rexx.toRexx("").OpCc(null,Rexx.toRexx(components[number].getClass().getName())).OpCc(null,BAR).OpCc(null,compNames.getnode(new Rexx (number )).leaf).OpCc(null,BAR).OpCc(null,new Rexx (components[number].getSize().width)).OpCc(null,SPACE).OpCc(null,new Rexx (components[number].getSize().height)).OpCc(null,BAR);
        // In layout edit the user moves the wrapper, so its location is saved; the component
        // itself sits inside the wrapper at the border's inset.
        if(mode==LAYOUTEDIT){s=s.OpCc(null,new Rexx (bp[number].getLocation().x)).OpCc(null,SPACE).OpCc(null,new Rexx (bp[number].getLocation().y)).OpCc(null,BAR);
        }else{
        s=s.OpCc(null,new Rexx (components[number].getLocation().x)).OpCc(null,SPACE).OpCc(null,new Rexx (components[number].getLocation().y)).OpCc(null,BAR);
        }
        s=s.OpCc(null,new Rexx (components[number].isValidator())).OpCc(null,BAR);
        String strtmp=components[number].getFieldName();
        if(strtmp==null){s=s.OpCc(null,NO_FIELD);
        }else{
        if(Rexx.toRexx(strtmp).OpEq(null,EMPTY)){s=s.OpCc(null,NO_FIELD);
        }else{
        s=s.OpCc(null,Rexx.toRexx(components[number].getFieldName())).OpCc(null,BAR);
        }
        }
        values=components[number].getCustomProps();
        // Slot [0][0] holds the pair count; null or empty names and values are written as a single
        // blank so that each pair is saved as two non-empty items.
        if(values!=null){if(Rexx.toRexx(values[0][0]).OpNotEq(null,ZERO)){for(int i=1;i<=Rexx.toRexx(values[0][0]).toint();i++){if(values[i][0]==null){values[i][0]=" ";
            }
            if(values[i][1]==null){values[i][1]=" ";
            }
            if(Rexx.toRexx(values[i][0]).OpEq(null,EMPTY)){values[i][0]=" ";
            }
            if(Rexx.toRexx(values[i][1]).OpEq(null,EMPTY)){values[i][1]=" ";
            }
            s=s.OpCc(null,Rexx.toRexx(values[i][0])).OpCc(null,BAR).OpCc(null,Rexx.toRexx(values[i][1])).OpCc(null,BAR);
        }
        }
        }
        return s.OpCc(null,BAR);}

    /**
     * setComponentInitString builds a component from one entry of a component list.
     * The entry holds, separated by '|':
     * ComponentClassName ComponentName "Width Height" "Left Top" IsValidator MBField,
     * followed by pairs of custom property name and property value.
     *
     * @param   components            Rexx
     * @return  void
     *
     **/
    public void   setComponentInitString(Rexx components){

        Rexx lf;
        Rexx cl;
        int x;
        int i;
        // Slots 0 to 5 receive the six fixed items and x counts from 6 as property items are
        // appended, so an entry holds at most 100 items.
        String arg[]=new String[100];
        x=6;
        Rexx[] classParts =new Rexx[2];
        // Each parse peels off the next item into cl and leaves the rest in lf; the five repeats
        // fill class, name, size, location, validator flag and field name.
        RexxParse.parse(components,COMPONENT_TEMPLATE,classParts);
        cl=classParts[0];
        lf=classParts[1];
        arg[0]=Rexx.toString(cl);
        Rexx[] nameParts =new Rexx[2];
        RexxParse.parse(lf,COMPONENT_TEMPLATE,nameParts);
        cl=nameParts[0];
        lf=nameParts[1];
        arg[1]=Rexx.toString(cl);
        Rexx[] sizeParts =new Rexx[2];
        RexxParse.parse(lf,COMPONENT_TEMPLATE,sizeParts);
        cl=sizeParts[0];
        lf=sizeParts[1];
        arg[2]=Rexx.toString(cl);
        Rexx[] locationParts =new Rexx[2];
        RexxParse.parse(lf,COMPONENT_TEMPLATE,locationParts);
        cl=locationParts[0];
        lf=locationParts[1];
        arg[3]=Rexx.toString(cl);
        Rexx[] validatorParts =new Rexx[2];
        RexxParse.parse(lf,COMPONENT_TEMPLATE,validatorParts);
        cl=validatorParts[0];
        lf=validatorParts[1];
        arg[4]=Rexx.toString(cl);
        Rexx[] fieldParts =new Rexx[2];
        RexxParse.parse(lf,COMPONENT_TEMPLATE,fieldParts);
        cl=fieldParts[0];
        lf=fieldParts[1];
        arg[5]=Rexx.toString(cl);
        // A do-until loop: the first flag lets the body run once before the empty-remainder test,
        // so a non-empty rest yields at least one property item.
        if(lf.OpNotEq(null,EMPTY)){int first=1;
        while(true){if(first!=0){first=0;
        }
        else{
        if((lf.OpEq(null,EMPTY))){break;
        }
        }
        Rexx[] propParts =new Rexx[2];
        RexxParse.parse(lf,COMPONENT_TEMPLATE,propParts);
        cl=propParts[0];
        lf=propParts[1];
        arg[x]=Rexx.toString(cl);
        x+=1;
        }
        }
        // Copying into an array of exactly x items lets addMBIOComponent take nameField.length-6
        // as the property item count; an entry with one name/value pair gives x = 8.
        String args[]=new String[x];
        for(i=1;i<=x;i++){args[i-1]=arg[i-1];
        }
        // A missing class is only reported on standard output, and loading goes on with the next
        // entry.
        try{addMBIOComponent(args);
        }catch(ClassNotFoundException cnf){RexxIO.Say("One or more classes not found.");
        }
        return;}

    /**
     * setInitString.
     *
     * @param   initString            String
     * @return  void
     *
     **/
    public void   setInitString(String initString){

        int style;
        int tempr;
        int tempg;
        int tempb;
        Rexx components;
        Rexx tempfont;
        Rexx size;
        Rexx red;
        Rexx green;
        Rexx blue;
        Rexx brgb=null;
        Rexx frgb=null;
        Rexx lf=null;
        Rexx fnt=null;
        Rexx image=null;
        Rexx lsComps=null;
        Rexx temp1=Rexx.toRexx(initString);
        Rexx[] initParts =new Rexx[7];
        // Seven parts: background, foreground, font name, style and size, image name, ratio flag,
        // and the remaining component list.
        RexxParse.parse(temp1,INIT_TEMPLATE,initParts);
        brgb=initParts[0];
        frgb=initParts[1];
        lf=initParts[2];
        fnt=initParts[3];
        image=initParts[4];
        pratio=initParts[5].toboolean();
        lsComps=initParts[6];
        Rexx[] backgroundParts =new Rexx[3];
        RexxParse.parse(brgb,COLOR_TEMPLATE,backgroundParts);
        red=backgroundParts[0];
        green=backgroundParts[1];
        blue=backgroundParts[2];
        tempr=red.toint();
        tempg=green.toint();
        tempb=blue.toint();
        // Colours are set before any component is added, because addMBIOComponent gives each new
        // component the panel's current background and foreground.
        setBackground(new Color(tempr,tempg,tempb));
        Rexx[] foregroundParts=new Rexx[3];
        RexxParse.parse(frgb,COLOR_TEMPLATE,foregroundParts);
        red=foregroundParts[0];
        green=foregroundParts[1];
        blue=foregroundParts[2];
        tempr=red.toint();
        tempg=green.toint();
        tempb=blue.toint();
        setForeground(new Color(tempr,tempg,tempb));
        Rexx[] fontParts=new Rexx[2];
        RexxParse.parse(fnt,FONT_TEMPLATE,fontParts);
        tempfont=fontParts[0];
        size=fontParts[1];
        // Letters map to the AWT constants PLAIN 0, BOLD 1 and ITALIC 2; any other text, such as
        // "bi", gives 3, bold plus italic.
        if(tempfont.OpEq(null,PLAIN)){style=0;
        }else{
        if(tempfont.OpEq(null,BOLD)){style=1;
        }else{
        if(tempfont.OpEq(null,ITALIC)){style=2;
        }else{
        style=3;
        }
        }
        }
        setFont(new Font(Rexx.toString(lf),style,size.toint()));
        // Each pass peels one component entry off the list and builds it, until the list is empty.
        while(lsComps.OpNotEq(null,EMPTY)){
        Rexx[] componentParts=new Rexx[2];
        RexxParse.parse(lsComps,LIST_TEMPLATE,componentParts);
        components=componentParts[0];
        lsComps=componentParts[1];
        setComponentInitString(components);
        }
        // The image is loaded last with its name stripped; the blank written for "no image"
        // becomes an empty name, which retrieveImage rejects, leaving imagename null.
        setImage(Rexx.toString(image.strip()),pratio);
        return;}

    /**
     * pasteComponents.
     *
     * @param   comps                 String
     * @return  void
     *
     **/
    public void   pasteComponents(String comps){
        // Null or empty text pastes nothing and leaves the unsaved flag alone.
        if(comps==null){return;
        }else{
        }
        if(Rexx.toRexx(comps).OpEq(null,EMPTY)){return;
        }else{
        }
        this.setUnsaved(true);
        Rexx newcomp;
        // Same list loop as setInitString; pasted components are appended after the existing ones
        // with their saved names and positions.
        while(Rexx.toRexx(comps).OpNotEq(null,EMPTY)){
        Rexx[] componentParts=new Rexx[2];
        RexxParse.parse(Rexx.toRexx(comps),LIST_TEMPLATE,componentParts);
        newcomp=componentParts[0];
        comps=Rexx.toString(componentParts[1]);
        setComponentInitString(newcomp);
        }
        return;}

    /**
     * cutSelectedComponents.
     *
     * @return  String
     *
     **/
    public String cutSelectedComponents(){
        // Copying must come first, because deleting empties the selection that the copy reads.
        String s=copySelectedComponents();
        deleteSelectedComponents();
        this.setUnsaved(true);
        return s;}

    /**
     * copySelectedComponents.
     *
     * @return  String
     *
     **/
    public String copySelectedComponents(){

        Rexx compStrs;

        int counter;
        compStrs=Rexx.toRexx("");
        // With nothing selected the result is empty, which pasteComponents ignores.
        if(sel[0]==0)
        {
return "";
}
        // Entries follow selection order, ending with the anchor, in the list form that
        // pasteComponents reads back.
        for(counter=1;counter<=sel[0];counter++){
        compStrs=compStrs.OpCc(null,getComponentInitString(sel[counter]));
        }
        return Rexx.toString(compStrs);}

    /**
     * deleteSelectedComponents.
     *
     * @return  void
     *
     **/
    public void   deleteSelectedComponents(){

        int counter;
        int numb;
        // Removes the highest selected index each round, because removing an entry shifts all
        // later entries down by one. Example: with 3 and 5 selected, 5 goes first so that 3 still
        // names the right entry.
        while(sel[0]>0){
        numb=0;
        for(counter=1;counter<=sel[0];counter++){if(sel[counter]>numb){numb=sel[counter];
        }
        }
        // removeComponent drops the removed index from sel, which brings sel[0] toward zero and
        // ends the loop.
        removeComponent(numb);
        this.setUnsaved(true);
        }
        return;}

    /**
     * removeComponent.
     *
     * @param   i               int
     * @return  void
     *
     **/
    public void   removeComponent(int i){
        int x;
        int s=0;
        int j=0;
        // Finds the wrapper slot j whose wrapped component is components[i]; all bookkeeping here,
        // including the shifting of the tables, runs only in layout edit, where wrappers exist.
        if(mode==LAYOUTEDIT){for(x=1;x<=compNames.getnode(new Rexx(0)).leaf.toint();x++){if(((MBIOComponent)(bp[x].getComponent(0))).equals(components[i])){j=x;
        break;
        }
        }
        // If j is selected but not the anchor, later selection entries shift over it. If it is the
        // anchor, the count drops and the new last entry turns yellow. Other selected indices
        // above j are not renumbered, so callers must remove higher indices first.
        if(sel[0]>0){if(sel[sel[0]]!=j){for(x=1;x<=sel[0];x++){if(sel[x]==j){s=x;
            break;
            }
            }
            if(s!=0){for(x=s+1;x<=sel[0];x++){sel[x-1]=sel[x];
            }
            sel[0]-=1;
            }
        }else{
        sel[0]-=1;
        if(sel[0]>0){bp[sel[sel[0]]].setColor(Color.yellow);
        }
        }
        }
        // Detaches the wrapped component and takes the wrapper off the panel.
        if(j!=0){bp[j].removeAll();
        this.remove(bp[j]);
        }
        // Removing the last entry only clears its slots and lowers both counts; otherwise every
        // later entry in all four tables moves down one slot.
        if(new Rexx (j).OpEq(null,compNames.getnode(new Rexx(0)).leaf)){bp[compNames.getnode(new Rexx(0)).leaf.toint()]=null;
        components[compNames.getnode(new Rexx(0)).leaf.toint()]=null;
        compNames.getnode(new Rexx(0)).leaf=compNames.getnode(new Rexx(0)).leaf.OpSub(null,ONE);
        compMBField.getnode(new Rexx(0)).leaf=compMBField.getnode(new Rexx(0)).leaf.OpSub(null,ONE);
        }else{
        for(x=j+1;x<=compNames.getnode(new Rexx(0)).leaf.toint();x++){bp[x-1]=bp[x];
        components[x-1]=components[x];
        compNames.getnode(new Rexx (x-1 )).leaf=compNames.getnode(new Rexx (x )).leaf;
        compMBField.getnode(new Rexx (x-1 )).leaf=compMBField.getnode(new Rexx (x )).leaf;
        }
        compNames.getnode(new Rexx(0)).leaf=compNames.getnode(new Rexx(0)).leaf.OpSub(null,ONE);
        compMBField.getnode(new Rexx(0)).leaf=compMBField.getnode(new Rexx(0)).leaf.OpSub(null,ONE);
        }
        }
        return;}

    /**
     * setCurrentComponent.
     *
     * @param   comp           String[]
     * @return  void
     *
     **/
    public void   setCurrentComponent(String comp[]){

        // Pass an array of at least six slots with the class name in slot 0; slots past 5 become
        // custom properties. It stays active until the caller replaces it with null.
        curcomp=comp;
        return;}

    /**
     * addRecursiveFocusListener to catch all the components focus Events.
     *
     * @param   o                      Object
     * @param   fl                     java.awt.event.FocusListener
     * @return  void
     *
     **/
    public void   addRecursiveFocusListener(Object o,java.awt.event.FocusListener fl){

        ((Component)o).addFocusListener(fl);
        // Depth-first over the component tree as it stands now; children added to a container
        // later get no listener.
        if(o instanceof Container){for(int z=1;z<=((Container)o).getComponentCount();z++){addRecursiveFocusListener(((Container)o).getComponent(z-1),fl);
        }
        }
        return;}

    /**
     * public void addMBIOComponent(String[] nameField) throws  ClassNotFoundException.
     *
     * @param   nameField             String[]
     * @return  void
     *
     **/
    public void   addMBIOComponent(String nameField[])throws ClassNotFoundException{

        Rexx loc;
        Rexx cn;
        Rexx lf;
        Rexx dw;
        Class cl;
        Class formals[]=null;
        String values[][];
        // Both counts grow first, and the new count cn becomes the index of the new component; its
        // field entry starts as "0" until a dbinfo match replaces it.
        compNames.getnode(new Rexx(0)).leaf=compNames.getnode(new Rexx(0)).leaf.OpAdd(null,ONE);
        compMBField.getnode(new Rexx(0)).leaf=compMBField.getnode(new Rexx(0)).leaf.OpAdd(null,ONE);
        cn=compNames.getnode(new Rexx(0)).leaf;
        compMBField.getnode(cn).leaf=new Rexx(0);
        compNames.getnode(cn).leaf=Rexx.toRexx(nameField[1]);
        // nameField holds class, name, "width height", "left top", validator flag and field name
        // in slots 0 to 5, then alternating property names and values.
        cl=Class.forName(nameField[0]);
        components[cn.toint()]=null;
        try{
        // Uses the public no-argument constructor; failures are printed on standard output rather
        // than thrown.
        Constructor consClass=cl.getConstructor(formals);
        components[cn.toint()]=(MBIOComponent)consClass.newInstance((Object[])null);
        }catch(InvocationTargetException ite){
        RexxIO.Say(ite.getTargetException());
        }catch(Throwable t){
        RexxIO.Say("Throwable Exception: "+t.toString());
        }
        // A component that could not be made is not counted.
        if(components[cn.toint()]==null){compNames.getnode(new Rexx(0)).leaf=cn.OpSub(null,ONE);
        compMBField.getnode(new Rexx(0)).leaf=compMBField.getnode(new Rexx(0)).leaf.OpSub(null,ONE);
        return;
        }
        components[cn.toint()].setMode(this.getMode());
        MBIOComponent createdComp=components[cn.toint()];
        // Lets focusGained record focus on the component and on any child it already has.
        this.addRecursiveFocusListener(createdComp,this);
        if(this.getMode()==MBIOPanel.LAYOUTEDIT){((Component)createdComp).setCursor(new Cursor(Cursor.MOVE_CURSOR));
        }
        components[cn.toint()].setParentBackground(this.getBackground());
        components[cn.toint()].setParentForeground(this.getForeground());
        components[cn.toint()].setLPInterface(this.getLpParent());
        // A null field name is stored on the component as empty.
        if(nameField[5]!=null){components[cn.toint()].setFieldName(nameField[5]);
        }else{
        components[cn.toint()].setFieldName("");
        }
        if(mbParent!=null){components[cn.toint()].setDbInfo(this.getMbParent().getActiveDB(),this.getMbParent().isApplet());
        }
        // Size and location each come from the first and second blank-separated words of their
        // items.
        dw=Rexx.toRexx(nameField[2]);
        components[cn.toint()].setSize(new Dimension(dw.subword(new Rexx(1),new Rexx(1)).toint(),dw.subword(new Rexx(2),new Rexx(1)).toint()));
        loc=Rexx.toRexx(nameField[3]);
        components[cn.toint()].setLocation(new Point(loc.subword(new Rexx(1),new Rexx(1)).toint(),loc.subword(new Rexx(2),new Rexx(1)).toint()));
        // Only the flag "1" makes a validator, and a validator gets the whole field table as well
        // as its own row.
        if(Rexx.toRexx(nameField[4]).OpEq(null,ONE)){components[cn.toint()].setValidator(true);
        components[cn.toint()].setFieldInfo(dbinfo);
        }else{
        components[cn.toint()].setValidator(false);
        }

        // With a field table, the component gets the row of the first field whose stripped name
        // equals the stripped field name, and compMBField records that name; with no match the
        // entry stays "0", so initFocus, getValues and setValues skip it.
        if(dbinfo!=null){Rexx dbf=Rexx.toRexx(dbinfo[0][0]);
        Rexx fn=Rexx.toRexx(nameField[5]);
        for(int i=1;i<=dbf.toint();i++){Rexx temp;
        temp=Rexx.toRexx(dbinfo[i][1]);{
        if(temp.strip().OpEq(null,fn.strip())){components[cn.toint()].setFieldInfo(dbinfo[i]);
        compMBField.getnode(cn).leaf=temp.strip();
        break;
        }
        }}
        }
        else{
        // Without a field table, the trimmed field name is stored without any check.
        compMBField.getnode(cn).leaf=Rexx.toRexx(nameField[5].trim());
        }
        // Items past slot 5 pair up as name and value; integer division drops an odd trailing
        // item. Example: length 10 gives 2 pairs, from slots 6 and 7 and from slots 8 and 9.
        int numb=nameField.length-6;
        if(numb>0)
        {
values=new String[numb+1][2];
        // Slot [0][0] carries the pair count, matching what getComponentInitString reads back.
        values[0][0]=String.valueOf(numb/2);
        int numbinfo=numb/2;
        for(int j=1;j<=numbinfo;j++){
        Rexx c1=Rexx.toRexx(nameField[6+j-1]);
{        Rexx[] propertyParts=new Rexx[2];
        RexxParse.parse(c1,COMPONENT_TEMPLATE,propertyParts);
        lf=propertyParts[0];
        c1=propertyParts[1];
}{
values[j][0]=nameField[6+(j-1)*2];

values[j][1]=nameField[6+(j-1)*2+1];
}
}
        components[cn.toint()].setCustomProps(values);
        }
        // The dark grey border of width 4 is the unselected colour; the wrapper is named with its
        // index and sized to the component plus the wrapper's insets on both sides.
        if(this.getMode()==MBIOPanel.LAYOUTEDIT){bp[compNames.getnode(new Rexx(0)).leaf.toint()]=new BorderPanel(Color.darkGray,4);
        bp[compNames.getnode(new Rexx(0)).leaf.toint()].setName(Rexx.toString(compNames.getnode(new Rexx(0)).leaf));
        bp[compNames.getnode(new Rexx(0)).leaf.toint()].setSize(((Component)createdComp).getSize().width+bp[compNames.getnode(new Rexx(0)).leaf.toint()].getInsets().left+bp[compNames.getnode(new Rexx(0)).leaf.toint()].getInsets().right,((Component)createdComp).getSize().height+bp[compNames.getnode(new Rexx(0)).leaf.toint()].getInsets().top+bp[compNames.getnode(new Rexx(0)).leaf.toint()].getInsets().bottom);
        bp[compNames.getnode(new Rexx(0)).leaf.toint()].setGap(0);
        bp[compNames.getnode(new Rexx(0)).leaf.toint()].setLayout(new java.awt.BorderLayout());
        bp[compNames.getnode(new Rexx(0)).leaf.toint()].add((Component)createdComp,java.awt.BorderLayout.CENTER);
        // Both the wrapper and the component report mouse and key events here, so the handlers can
        // find the index from either source and vk follows modifier keys whichever has focus.
        bp[compNames.getnode(new Rexx(0)).leaf.toint()].addMouseMotionListener(this);
        bp[compNames.getnode(new Rexx(0)).leaf.toint()].addMouseListener(this);
        ((Component)createdComp).addMouseMotionListener(this);
        ((Component)createdComp).addMouseListener(this);
        ((Component)createdComp).addKeyListener(this);
        bp[compNames.getnode(new Rexx(0)).leaf.toint()].addKeyListener(this);
        bp[compNames.getnode(new Rexx(0)).leaf.toint()].setLocation(((Component)createdComp).getLocation().x,((Component)createdComp).getLocation().y);
        // Index 0 puts the new wrapper in front of the others, at the component's saved
        // coordinates.
        this.add(bp[compNames.getnode(new Rexx(0)).leaf.toint()],bp[compNames.getnode(new Rexx(0)).leaf.toint()].getName(),0);
        // The resize cursor on the wrapper's border signals that dragging the border resizes,
        // while the component inside keeps its move cursor for dragging.
        bp[compNames.getnode(new Rexx(0)).leaf.toint()].setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR));
        bp[compNames.getnode(new Rexx(0)).leaf.toint()].validate();

        }else{

        // Outside layout edit the component goes straight onto the panel with its name as the
        // constraint, and its own location stays in effect.
        this.add((Component)createdComp,compNames.getnode(cn).leaf.toString());
        }

        return;}

    /**
     * retrieveImage This method retrieves the Background image from a filename imagefile can be on a URL or it can be local.
     *
     * @param   ImageFileName      String
     * @return  Image
     *
     **/
    private Image retrieveImage(String ImageFileName){

        Rexx image;
        URL url=null;
        image=Rexx.toRexx(ImageFileName);
        if(image==null){return null;
        }else{
        }
        if(image.length().OpEq(null,ZERO)){return null;
        }else{
        }
        if(image.length().OpLt(null,SEVEN)){url=this.getClass().getClassLoader().getSystemResource(Rexx.toString(image));
        }else{
        if(image.left(new Rexx(7)).upper().OpNotEq(null,HTTP_PREFIX)){url=null;
        }else{
        try{
        url=new URL(Rexx.toString(image));
        }catch(MalformedURLException me){return null;
        }
        }
        }
        // Stores the result in img directly as well as returning it.
        if(url!=null){img=Toolkit.getDefaultToolkit().getImage(url);
        }else{
        img=Toolkit.getDefaultToolkit().getImage(Rexx.toString(image));
        }

        // Blocks until loading ends; an interrupted wait returns null.
        try{mt=new MediaTracker(this);
        mt.addImage(img,1);
        mt.waitForAll();
        }catch(InterruptedException e){return null;
        }
        return img;}

    /**
     * paint draws the background image centered on the panel, then the components.
     *
     * @param   imagein             java.awt.Graphics
     * @return  void
     *
     **/
    public void paint(java.awt.Graphics imagein){

        // Centres the scaled copy: the offset is half the difference between the panel and image
        // sizes. Example: a 400x200 image on a 400x300 panel is drawn at (0,50).
        if(img2!=null){Dimension screen=new Dimension(this.getSize());
        Dimension image=new Dimension();
        image.width=img2.getWidth(null);
        image.height=img2.getHeight(null);
        imagein.drawImage(img2,(screen.width-image.width)/2,(screen.height-image.height)/2,image.width,image.height,null);
        }
        else{
        }
        // Drawn after the image so that child components appear on top of it.
        super.paint(imagein);
        return;}

    /**
     * componentResized.
     *
     * @param   ce                            java.awt.event.ComponentEvent
     * @return  void
     *
     **/
    public void componentResized(java.awt.event.ComponentEvent ce){
        // repaint goes through update, which rescales the background image to the new size.
        this.validate();
        this.repaint();
        return;}

    /**
     * componentShown.
     *
     * @param   ce                       java.awt.event.ComponentEvent
     * @return  void
     *
     **/
    public void   componentShown(java.awt.event.ComponentEvent ce){
        return;}

    /**
     * componentMoved.
     *
     * @param   ce                         java.awt.event.ComponentEvent
     * @return  void
     *
     **/
    public void   componentMoved(java.awt.event.ComponentEvent ce){
        return;}

    /**
     * componentHidden.
     *
     * @param   ce                         java.awt.event.ComponentEvent
     * @return  void
     *
     **/
    public void   componentHidden(java.awt.event.ComponentEvent ce){
        return;}

    /**
     * public void update(java.awt.Graphics g) callback method - the update() method results from a call to the repaint() method.
     *
     * @param   g                    java.awt.Graphics
     * @return  void
     *
     **/
    public void   update(java.awt.Graphics g){
        // With no image this is plain AWT update; otherwise the copy is rescaled to the current
        // size on every repaint before painting.
        if(img2==null){super.update(g);
        return;
        }
        else{
        }
        Dimension d=new Dimension(this.getSize());
        // Same rule as setImage, comparing with the current copy's proportions. Example: a 300x300
        // panel and a 400x200 copy give width 300 with the height following (150).
        if(pratio){if((float)d.width/d.height<(float)img2.getWidth(null)/img2.getHeight(null)){img2=img.getScaledInstance(d.width,-1,Image.SCALE_DEFAULT);
        }else{
        img2=img.getScaledInstance(-1,d.height,Image.SCALE_DEFAULT);
        }
        }else{
        img2=img.getScaledInstance(d.width,d.height,Image.SCALE_DEFAULT);
        }
        // Waits for the rescaled copy so that paint centres it with its real size; if the wait is
        // interrupted, painting goes on without waiting.
        try{mt=new MediaTracker(this);
        mt.addImage(img2,1);
        mt.waitForAll();
        }catch(InterruptedException e){super.update(g);
        return;
        }
        super.update(g);
        return;}

    /**
     * selectedFitHorizontally.
     *
     * @return  void
     *
     **/
    public void   selectedFitHorizontally(){
        int x=0;
        // Needs layout edit and at least two selected; every selected wrapper except the anchor
        // takes the anchor's width and keeps its own height.
        if(mode==LAYOUTEDIT){if(sel[0]>1){int w=bp[sel[sel[0]]].getSize().width;
        for(x=1;x<=sel[0]-1;x++){bp[sel[x]].setSize(w,bp[sel[x]].getSize().height);
        bp[sel[x]].validate();
        }
        return;
        }else{
        }
        }else{
        }
        return;}

    /**
     * selectedAlignLeft.
     *
     * @return  void
     *
     **/
    public void   selectedAlignLeft(){
        int left=0;
        int x=0;
        // Each other selected wrapper moves to the anchor's left x and keeps its own y.
        if(mode==LAYOUTEDIT){if(sel[0]>1){left=bp[sel[sel[0]]].getLocation().x;
        for(x=1;x<=sel[0]-1;x++){bp[sel[x]].setLocation(left,bp[sel[x]].getLocation().y);
        }
        return;
        }else{
        }
        }else{
        }
        return;}

    /**
     * selectedAlignTop.
     *
     * @return  void
     *
     **/
    public void   selectedAlignTop(){
        int top=0;
        int x=0;
        // Each other selected wrapper moves to the anchor's top y and keeps its own x.
        if(mode==LAYOUTEDIT){if(sel[0]>1){top=bp[sel[sel[0]]].getLocation().y;
        for(x=1;x<=sel[0]-1;x++){bp[sel[x]].setLocation(bp[sel[x]].getLocation().x,top);
        }
        return;
        }else{
        }
        }else{
        }
        return;}

    /**
     * selectedFitVertically.
     *
     * @return  void
     *
     **/
    public void   selectedFitVertically(){
        int x=0;
        // Each other selected wrapper takes the anchor's height and keeps its own width.
        if(mode==LAYOUTEDIT){if(sel[0]>1){int h=bp[sel[sel[0]]].getSize().height;
        for(x=1;x<=sel[0]-1;x++){bp[sel[x]].setSize(bp[sel[x]].getSize().width,h);
        bp[sel[x]].validate();
        }
        return;
        }else{
        }
        }else{
        }
        return;}

    /**
     * selectedFitHorVer.
     *
     * @return  void
     *
     **/
    public void   selectedFitHorVer(){
        int x=0;
        // Each other selected wrapper takes both dimensions of the anchor.
        if(mode==LAYOUTEDIT){if(sel[0]>1){int w=bp[sel[sel[0]]].getSize().width;
        int h=bp[sel[sel[0]]].getSize().height;
        for(x=1;x<=sel[0]-1;x++){bp[sel[x]].setSize(w,h);
        bp[sel[x]].validate();
        }
        return;
        }else{
        }
        }else{
        }
        return;}

    /**
     * selectedAlignRight.
     *
     * @return  void
     *
     **/
    public void   selectedAlignRight(){
        int left=0;
        int x=0;
        // The anchor's right edge is x plus width, and each other wrapper's x becomes that minus
        // its own width. Example: an anchor at x 100 with width 80 puts a 50-wide wrapper at x
        // 130.
        if(mode==LAYOUTEDIT){if(sel[0]>1){left=bp[sel[sel[0]]].getLocation().x+bp[sel[sel[0]]].getSize().width;
        for(x=1;x<=sel[0]-1;x++){bp[sel[x]].setLocation(left-bp[sel[x]].getSize().width,bp[sel[x]].getLocation().y);
        }
        return;
        }else{
        }
        }else{
        }
        return;}

    /**
     * selectedCenterHorizontally.
     *
     * @return  void
     *
     **/
    public void   selectedCenterHorizontally(){
        int left=0;
        int x=0;
        // The centre is computed with integer halves. Example: an anchor at x 100 with width 81
        // gives centre 140, so a 51-wide wrapper goes to 140 - 25 = 115.
        if(mode==LAYOUTEDIT){if(sel[0]>1){left=bp[sel[sel[0]]].getLocation().x+bp[sel[sel[0]]].getSize().width/2;
        for(x=1;x<=sel[0]-1;x++){bp[sel[x]].setLocation(left-bp[sel[x]].getSize().width/2,bp[sel[x]].getLocation().y);
        }
        return;
        }else{
        }
        }else{
        }
        return;}

    /**
     * selectedAlignBottom.
     *
     * @return  void
     *
     **/
    public void   selectedAlignBottom(){
        int left=0;
        int x=0;
        // Holds the anchor's bottom edge, y plus height; each other wrapper's y becomes that minus
        // its own height.
        if(mode==LAYOUTEDIT){if(sel[0]>1){left=bp[sel[sel[0]]].getLocation().y+bp[sel[sel[0]]].getSize().height;
        for(x=1;x<=sel[0]-1;x++){bp[sel[x]].setLocation(bp[sel[x]].getLocation().x,left-bp[sel[x]].getSize().height);
        }
        return;
        }else{
        }
        }else{
        }
        return;}

    /**
     * selectedCenterVertically.
     *
     * @return  void
     *
     **/
    public void   selectedCenterVertically(){
        int left=0;
        int x=0;
        // Vertical counterpart of selectedCenterHorizontally, with the same integer halving.
        if(mode==LAYOUTEDIT){if(sel[0]>1){left=bp[sel[sel[0]]].getLocation().y+bp[sel[sel[0]]].getSize().height/2;
        for(x=1;x<=sel[0]-1;x++){bp[sel[x]].setLocation(bp[sel[x]].getLocation().x,left-bp[sel[x]].getSize().height/2);
        }
        return;
        }else{
        }
        }else{
        }
        return;}

    /**
     * mouseReleased This one catches all events from the components.
     *
     * @param   me                      java.awt.event.MouseEvent
     * @return  void
     *
     **/
    public void mouseReleased(java.awt.event.MouseEvent me){
        Object source;
        int x;
        int i=0;
        int s=0;
        // Selection changes only in layout edit and not while a component is being placed.
        if(mode==LAYOUTEDIT){if(curcomp!=null){return;
        }else{
        }
        source=me.getSource();
        // A wrapper source is matched directly; any other component is mapped to the wrapper that
        // contains it.
        if(source instanceof BorderPanel|source instanceof MBIOComponent|source instanceof Component){if(source instanceof BorderPanel){for(x=1;x<=compNames.getnode(new Rexx(0)).leaf.toint();x++){if(bp[x].equals((BorderPanel)source))
            {
i=x;
break;

            }
            }
        }else{
        for(x=1;x<=compNames.getnode(new Rexx(0)).leaf.toint();x++){if(bp[x].isAncestorOf((Component)source))
            {
i=x;
break;

            }
            }
}
        }else{
        return;
        }
        // i stays 0 for clicks on the panel's empty area, so the selection is kept.
        if(i==0){return;
        }else{
        }
        if(sel[0]>0){for(x=1;x<=sel[0];x++){if(sel[x]==i)
        {
s=x;
break;

        }
        }
}
        else{
}
        // Clicking an already selected wrapper clears the whole selection, unless CONTROL is held
        // with more than one selected.
        if(s!=0){if((vk!=KeyEvent.VK_CONTROL)|(sel[0]==1)){for(x=1;x<=sel[0];x++){bp[sel[x]].setColor(Color.darkGray);
            }
            sel[0]=0;
            return;
            }else{
            // With CONTROL held, only this wrapper is deselected; if it was the anchor, the
            // previous entry becomes the yellow anchor. Example: with 4 and 7 selected, a CONTROL
            // click on 4 leaves just 7.
            bp[sel[s]].setColor(Color.darkGray);
            if(s!=sel[0])
            {
for(x=s+1;x<=sel[0];x++){sel[x-1]=sel[x];

            }
            }
else{
            bp[sel[s-1]].setColor(Color.yellow);
            }
            }
            sel[0]-=1;
            return;
            }else{
            // A click without CONTROL on an unselected wrapper replaces the selection with it
            // alone.
            if((vk!=KeyEvent.VK_CONTROL)&(sel[0]>0)){for(x=1;x<=sel[0];x++){bp[sel[x]].setColor(Color.darkGray);
                }
                sel[0]=1;
                sel[1]=i;
                remove(bp[i]);
                // Re-adding at index 0 brings the selected wrapper to the front.
                add(bp[i],0);
                bp[i].setColor(Color.yellow);
                return;
                }else{
                // With CONTROL held, or when nothing is selected, the old anchor turns blue and
                // the clicked wrapper is appended as the new anchor.
                if(sel[0]>0)
                {
bp[sel[sel[0]]].setColor(Color.blue);
}
else{
}
                sel[0]+=1;
                sel[sel[0]]=i;
                this.remove(bp[i]);
                this.add(bp[i],0);
                bp[i].setColor(Color.yellow);
                }
            }
    }
        return;}

    /**
     * selectAllComponents.
     *
     * @return  void
     *
     **/
    public void   selectAllComponents(){
        int x;
        if(compNames.getnode(new Rexx(0)).leaf.OpEq(null,ZERO))
        {
return;
}
        // Needs wrappers, so it is meaningful only in layout edit; wrappers 1 to count-1 turn blue
        // and sel lists indices in ascending order.
        for(x=1;x<=compNames.getnode(new Rexx(0)).leaf.OpSub(null,ONE).toint();x++){bp[x].setColor(Color.blue);
        sel[x]=x;
        }
        // The highest index becomes the yellow anchor.
        bp[compNames.getnode(new Rexx(0)).leaf.toint()].setColor(Color.yellow);
        sel[compNames.getnode(new Rexx(0)).leaf.toint()]=compNames.getnode(new Rexx(0)).leaf.toint();
        sel[0]=compNames.getnode(new Rexx(0)).leaf.toint();
        return;}

    /**
     * deselectAllComponents.
     *
     * @return  void
     *
     **/
    public void   deselectAllComponents(){
        if(sel[0]==0)
        {
return;
}
        // All selected wrappers go back to the unselected dark grey.
        for(int i=1;i<=sel[0];i++){bp[sel[i]].setColor(Color.darkGray);
        }
        sel[0]=0;
        return;}

    /**
     * isAComponentSelected.
     *
     * @return  boolean
     *
     **/
    public boolean isAComponentSelected(){
        if(sel[0]>0)
        {
return true;
}
        else{
return false;
}}

    /**
     * getSelectedComponentField.
     *
     * @return  String
     *
     **/
    public String getSelectedComponentField(){
        // Call only when isAComponentSelected is true: with nothing selected the index resolves to
        // slot 0, which never holds a wrapper.
        return ((MBIOComponent)(bp[sel[sel[0]]].getComponent(0))).getFieldName();}

    /**
     * getSelectedComponentHelp.
     *
     * @return  String
     *
     **/
    public String getSelectedComponentHelp(){
        Component temp=null;
        if(getFocusComponent()==null){return null;
        }
        // Focus often lands on a child of a component, so the search climbs parents until it
        // reaches the enclosing MBIOComponent.
        if(getFocusComponent() instanceof MBIOComponent){return ((MBIOComponent)getFocusComponent()).getHelpText();
        }
        temp=(Component)getFocusComponent();
        while(!(temp instanceof MBIOComponent)){temp=temp.getParent();
        }
        return ((MBIOComponent)temp).getHelpText();}

    /**
     * setSelectedComponentField.
     *
     * @param   field           String
     * @return  void
     *
     **/
    public void   setSelectedComponentField(String field){
        ((MBIOComponent)(bp[sel[sel[0]]].getComponent(0))).setFieldName(field);
        // Changes only the anchor component's field name, with the same precondition as
        // getSelectedComponentField, and marks the form unsaved.
        this.setUnsaved(true);
        return;}

    /**
     * customizeSelectedComponentProps.
     *
     * @return  void
     *
     **/
    public void   customizeSelectedComponentProps(){
        ((MBIOComponent)(bp[sel[sel[0]]].getComponent(0))).setMode(PROPSEDIT);
        // Only the anchor component enters PROPSEDIT; the panel's mode stays as it was.
        this.setUnsaved(true);
        return;}

    /**
     * mousePressed This method catches ButtonEvents from the BorderPanel We want to get events only in the layout edit mode.
     *
     * @param   me                      java.awt.event.MouseEvent
     * @return  void
     *
     **/
    public void mousePressed(java.awt.event.MouseEvent me){
        Dimension dim;
        MBIOComponent comp;
        Class formals[]=null;
        if(mode==LAYOUTEDIT){if(curcomp!=null){if(curcomp[3]!=null)
            {
// curcomp[3] keeps the "x y" of the last placement, so a second press at the same point adds
// nothing.
if(Rexx.toRexx(String.valueOf(me.getX())+" "+me.getY()).OpEq(null,Rexx.toRexx(curcomp[3])))
                {
return;
}
                else{
}
        }else{
        }
        dim=new Dimension(100,30);
        // The new name is the index the component will receive.
        curcomp[1]=Rexx.toString(compNames.getnode(new Rexx(0)).leaf.OpAdd(null,ONE));
        try{
        // A throwaway instance supplies the preferred size for a 100x30 request, which becomes the
        // new component's "width height".
        comp=(MBIOComponent)(Class.forName(curcomp[0]).getConstructor(formals).newInstance((Object[])null));
{curcomp[2]=String.valueOf(comp.getPreferredSize(dim).width)+" "+comp.getPreferredSize(dim).height;
}
        }catch(Throwable t){
        RexxIO.Say("Throwable Exception: "+t.toString());
        return;
        }
        // The press point, relative to the pressed component, becomes the location; new components
        // are not validators and start with a fixed field name that setSelectedComponentField can
        // change.
        curcomp[3]=String.valueOf(me.getX())+" "+me.getY();
        curcomp[4]="0";
        curcomp[5]="test field";
        this.setUnsaved(true);
        try{
        addMBIOComponent(curcomp);
        }catch(ClassNotFoundException cnf){
        RexxIO.Say(cnf);
        }
        // After placing, the caller panel is told to drop its sticky state.
        if(custpanelcaller!=null){custpanelcaller.unsetSticky();
        }
        else{
        }

        }else{
        // Without a template, the press only records the start point for mouseDragged.
        lastp=new Point(me.getX(),me.getY());
        }
        }else{
        }
        return;}

    /**
     * mouseDragged.
     *
     * @param   me                     java.awt.event.MouseEvent
     * @return  void
     *
     **/
    public void mouseDragged(java.awt.event.MouseEvent me){
        int x;
        int i=0;
        int s;
        int dwidth;
        int dheight;
        dwidth=me.getX();
        dheight=me.getY();
        // Dragging a wrapper's border with ALT held moves the wrapper. Event coordinates are
        // relative to the wrapper, so adding them to its location follows the pointer. Example: a
        // wrapper at (50,50) with a drag at (20,10) moves to (69,59).
        if(mode==LAYOUTEDIT){if(me.getSource()instanceof BorderPanel){if(vk==KeyEvent.VK_ALT){for(x=1;x<=compNames.getnode(new Rexx(0)).leaf.toint();x++){if(bp[x].equals((BorderPanel)me.getSource())){i=x;
            break;
            }
            }
            bp[i].setLocation(dwidth+bp[i].getLocation().x-1,dheight+bp[i].getLocation().y-1);
            this.setUnsaved(true);
            return;
            }
            else{
            }
            // Without ALT, the drag point becomes the new bottom-right corner once it passes 10
            // pixels on both axes, and the component's preferred size for that area sets the
            // wrapper size.
            if(((dwidth>10)&(dheight>10))){Dimension dim=new Dimension(dwidth+1,dheight+1);
            Dimension dim2=((MBIOComponent)(((BorderPanel)me.getSource()).getComponent(0))).getPreferredSize(dim);
            ((BorderPanel)me.getSource()).setSize(dim2);
            ((BorderPanel)me.getSource()).validate();
            // A panel-based component is revalidated and its children repainted so that they
            // follow the new size.
            if(((BorderPanel)me.getSource()).getComponent(0)instanceof Panel){((BorderPanel)me.getSource()).getComponent(0).validate();
            ((BorderPanel)me.getSource()).getComponent(0).repaint();
            for(int j=1;j<=((Panel)(((BorderPanel)me.getSource()).getComponent(0))).getComponentCount();j++){((Panel)(((BorderPanel)me.getSource()).getComponent(0))).getComponent(j-1).repaint();
            }
            }
            this.setUnsaved(true);
            return;
            }else{
            }
        }else{
        if(me.getSource()instanceof MBIOComponent){for(x=1;x<=compNames.getnode(new Rexx(0)).leaf.toint();x++){if(bp[x].isAncestorOf((Component)me.getSource())){i=x;
            break;
            }
            }
            // Coordinates are relative to the component, which moves with its wrapper, so
            // subtracting the press point gives the offset to apply. Example: a press at (5,5) and
            // a drag at (12,8) move the wrapper by (7,3).
            dwidth-=lastp.x;
            dheight-=lastp.y;
            bp[i].setLocation(bp[i].getLocation().x+dwidth,bp[i].getLocation().y+dheight);
            // The other selected wrappers move by the same offset when the dragged one is
            // selected, or when CONTROL is held.
            if(sel[0]>0){s=0;
            for(x=1;x<=sel[0];x++){if(sel[x]==i){s=1;
                break;
                }
                }
                if((s==1)|((s==0)&(vk==KeyEvent.VK_CONTROL))){for(x=1;x<=sel[0];x++){if(sel[x]!=i){bp[sel[x]].setLocation(bp[sel[x]].getLocation().x+dwidth,bp[sel[x]].getLocation().y+dheight);
                    }
                    }}
            }
            else{
            }
            this.setUnsaved(true);
            return;
            }else{
            if(me.getSource()instanceof Component){for(x=1;x<=compNames.getnode(new Rexx(0)).leaf.toint();x++){if(bp[x].isAncestorOf((Component)me.getSource())){i=x;
                break;
                }
                }
                // For a source that is not itself an MBIOComponent, the owning component's offset
                // inside its wrapper is added to the delta before moving.
                dwidth-=lastp.x;
                dwidth+=components[i].getLocation().x;
                dheight-=lastp.y;
                dheight+=components[i].getLocation().y;
                bp[i].setLocation(bp[i].getLocation().x+dwidth,bp[i].getLocation().y+dheight);
                if(sel[0]>0){s=0;
                for(x=1;x<=sel[0];x++){if(sel[x]==i){s=1;
                    break;
                    }
                    }
                    if((s==1)|((s==0)&(vk==KeyEvent.VK_CONTROL))){for(x=1;x<=sel[0];x++){if(sel[x]!=i){bp[sel[x]].setLocation(bp[sel[x]].getLocation().x+dwidth,bp[sel[x]].getLocation().y+dheight);
                        }
                        }}
                }
                else{
                }
                this.setUnsaved(true);
                return;
                }else{
                }
                }
        }
        }else{
        }
        return;}

    /**
     * mouseEntered.
     *
     * @param   me                      java.awt.event.MouseEvent
     * @return  void
     *
     **/
    public void mouseEntered(java.awt.event.MouseEvent me){
        Object source;
        try{
        source=me.getSource();
        if(!(source instanceof BorderPanel)){return;
        }
        else{
        // Shows a tooltip only for wrappers, and only when none is already showing.
        if(wt!=null){return;
        }
        else{
        }
        }
        Point p=((Component)source).getLocationOnScreen();
        // The tooltip shows the wrapped component's class name, placed 30 pixels up and to the
        // left of the pointer in screen coordinates.
        wt=new Wintip(ftmp,Rexx.toRexx(((BorderPanel)source).getComponent(0).getClass().getName()),p.x+me.getX()-30,p.y+me.getY()-30);
        return;
        }catch(IllegalComponentStateException e){
        return;
        }}

    /**
     * mouseClicked.
     *
     * @param   e                      java.awt.event.MouseEvent
     * @return  void
     *
     **/
    public void   mouseClicked(java.awt.event.MouseEvent e){
        return;}

    /**
     * mouseMoved.
     *
     * @param   e                     java.awt.event.MouseEvent
     * @return  void
     *
     **/
    public void   mouseMoved(java.awt.event.MouseEvent e){
        return;}

    /**
     * mouseExited.
     *
     * @param   me                     java.awt.event.MouseEvent
     * @return  void
     *
     **/
    public void mouseExited(java.awt.event.MouseEvent me){
        // Disposes of the tooltip so that mouseEntered can create the next one.
        if(wt!=null){wt.dispose();
        wt=null;
        }
        else{
        }
        return;}

    /**
     * keyPressed.
     *
     * @param   e                  java.awt.event.KeyEvent
     * @return  void
     *
     **/
    public void   keyPressed(java.awt.event.KeyEvent e){
        // Only the latest key is kept, so pressing another key after CONTROL or ALT replaces it.
        vk=e.getKeyCode();
        return;}

    /**
     * keyReleased.
     *
     * @param   e                   java.awt.event.KeyEvent
     * @return  void
     *
     **/
    public void   keyReleased(java.awt.event.KeyEvent e){
        // Releasing any key clears the stored code, even when CONTROL is still held.
        vk=KeyEvent.VK_UNDEFINED;
        return;}

    /**
     * keyTyped.
     *
     * @param   e                 java.awt.event.KeyEvent
     * @return  void
     *
     **/
    public void   keyTyped(java.awt.event.KeyEvent e){
        return;}

    /**
     * focusLost.
     *
     * @param   f                java.awt.event.FocusEvent
     * @return  void
     *
     **/
    public void   focusLost(java.awt.event.FocusEvent f){

        return;}

    /**
     * isUnsaved.
     *
     * @return  the unsaved
     *
     **/
    public boolean isUnsaved(){
        return unsaved;}

    /**
     * setUnsaved @param unsaved the unsaved to set.
     *
     * @param   unsaved               unsaved
     * @return  void
     *
     **/
    public void   setUnsaved(boolean unsaved){
        this.unsaved=unsaved;}

    /**
     * getCustpanelcaller @return the custpanelcaller.
     *
     * @return  the custpanelcaller
     *
     **/
    public MBCustomIOPanel getCustpanelcaller(){
        return custpanelcaller;}

    /**
     * setCustpanelcaller @param custpanelcaller the custpanelcaller to set.
     *
     * @param   custpanelcaller                    custpanelcaller
     * @return  void
     *
     **/
    public void   setCustpanelcaller(MBCustomIOPanel custpanelcaller){
        this.custpanelcaller=custpanelcaller;}

    /**
     * getFocusComponent @return the focusComponent.
     *
     * @return  the focusComponent
     *
     **/
    public Object getFocusComponent(){
        return focusComponent;}

    /**
     * setFocusComponent @param focusComponent the focusComponent to set.
     *
     * @param   focusComponent                  focusComponent
     * @return  void
     *
     **/
    public void   setFocusComponent(Object focusComponent){
        this.focusComponent=focusComponent;}



}
