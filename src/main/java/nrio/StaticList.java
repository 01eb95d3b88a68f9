package nrio;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.List;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

public class StaticList extends java.awt.List implements MBIOComponent, FCSChooserCaller {
    private static final Rexx ITEM_SEPARATOR = new Rexx(';'); // semicolon, used to separate list items
    private static final Rexx ONE = new Rexx(1);

    private static final Rexx EMPTY = Rexx.toRexx(""); //completely empty string; sentinel

    private static final String SOURCE_FILE = "StaticList.nrx";
    private boolean bgInvisible = false;
    private boolean fgInvisible = false;
    private Rexx[][] props; //custom properties as last set
    private int mode = 4;
    private int oldmode;
    private String fieldName = "StaticList Field";
    private String msg = "one;two;three";
    private boolean validator = false;
    
    public StaticList() {
        super();
        
        setFont(new Font("Dialog", Font.PLAIN, 12));

        setMultipleMode(true);
        add("one");
        add("two");
        add("three");
    }
    
    public String getHelpText() {
        if (mode == 0)
            return "StaticList is a simple list that allows multiple selections. The list members are defined by the form designer -- when you customize the StaticList properties you actually specify the items that will be shown in the list, separating them with ';'s (no leading and/or trailing ';')";
        else
            return "Several items from this list can be selected, and their value will be stored in the database when you have finished with this form (values will be separated by a space).";
    }

    /* component interface */
    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String value) {
        fieldName = value;
    }

    public Object getValue() {
        Rexx result = Rexx.toRexx("");
        String[] selected = getSelectedItems();
        
        if (selected == null)
            return "";
        if (selected.length == 0)
            return "";

        for (int i = 1; i <= selected.length; i++){
            result = result.OpCc(null, Rexx.toRexx(selected[i-1])).OpCc(null, ITEM_SEPARATOR);
        }
        //drop the trailing separator
        return result.left(result.length().OpSub(null, ONE)).toString();
    }

    public void setValue(Object value) {
        
        String buval = (String) value;
        String item;

        if (getItemCount() < 1) return;

        for (int b = 1; b <= getItemCount(); b++)
            deselect(b - 1);

        while (Rexx.toRexx(buval).OpNotEq(null, EMPTY)){
            Rexx[] order = new Rexx[2];
            RexxParse.parse(Rexx.toRexx(buval), ITEM_PARSE_TEMPLATE, order);

            item = Rexx.toString(order[0]);
            buval = Rexx.toString(order[1]);

            int index = 0;
                for (int o = 1; o <= getItemCount(); o++){
                if (Rexx.toRexx(getItem(o - 1)).OpEq(null, Rexx.toRexx(item))){
                    index = o;
                    break;
                }
            }
            if (index != 0)
                select(index - 1);
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        if (mode == 1){
            oldmode = this.mode;
            FCSChooser chooser = new FCSChooser(this, "customprops", getForeground(), fgInvisible, getBackground(), bgInvisible, getFont(), msg, 2, "StaticList customization");
        }

        this.mode = mode;
    }

    public void setParentBackground(Color newBG) {

        if (props == null | bgInvisible == true){ //pass the setting off to the parent's bg color...
            setBackground(newBG);

        }

        if (props != null & bgInvisible != true){
                for (int b = 1; b <= props[0][0].toint(); b++){
                //swap the prop's names.
                if (props[b][0].OpEq(null, INIT)){
                    props[b][0] = Rexx.toRexx("noinit");
                }
            }
            setCustomProps(rDArrTosDArr(props));
                for (int b = 1; b <= props[0][0].toint(); b++){
                //swap the prop's names.
                if (props[b][0].OpEq(null, NOINIT)){
                    props[b][0] = Rexx.toRexx("init");
                }
            }
        }
    }

    public void setParentForeground(Color newFG) {
        
        if (props == null){
            setForeground(newFG);
        } else{
            if (fgInvisible)
                setFG(Color.black, true);
        }
        
        if (props != null & fgInvisible != true){
            for (int b = 1; b <= props[0][0].toint(); b++){
                //swap the prop's names.
                if (props[b][0].OpEq(null, INIT)){
                    props[b][0] = Rexx.toRexx("noinit");
                }
            }
            setCustomProps(rDArrTosDArr(props));
            for (int b = 1; b <= props[0][0].toint(); b++){
                //swap the prop's names.
                if (props[b][0].OpEq(null, NOINIT)){
                    props[b][0] = Rexx.toRexx("init");
                }
            }
        }
    }

    public void setParentFont(Font newFont) {
        if (props == null){
            setFont(newFont);
        } else{
                for (int b = 1; b <= props[0][0].toint(); b++){
                //swap the prop's names.
                if (props[b][0].OpEq(null, INIT)){
                    props[b][0] = Rexx.toRexx("noinit");
                }
            }
            setCustomProps(rDArrTosDArr(props));
                for (int b = 1; b <= props[0][0].toint(); b++){
                //swap the prop's names.
                if (props[b][0].OpEq(null, NOINIT)){
                    props[b][0] = Rexx.toRexx("init");
                }
            }
        }
    }

    public void setDbInfo(String dbname, boolean userequalnames) {
    }

    public void setFieldInfo(String[] fields) {
    }

    public void setFieldInfo(String[][] fields) {
    }

    public boolean isValidator() {
        return false;
    }

    public Dimension getPreferredSize(Dimension d) {
        return d;
    }

    public Image getIcon(int size, boolean normalOrCurr) {
        return null;
    }

    public int ValidateThis() {
        return 0;
    }

    public void setLPInterface(LPInterface link) {
    }

    public void shutDown(int stub) {
    }


    public void setRecordValues(Object[] values) {
    }

    public void setValidator(boolean validator) {
        this.validator = validator;
    }

    /* ends component interface*/

    //FCSChooser callback.
    public void setFCSValues(String name, Color c, boolean fgtp, Color c2, boolean bgtp, Font f, String msg, int mode){
        if (Rexx.toRexx(name).OpEq(null, Rexx.toRexx("customprops"))){
            String[][] p = new String[2][2];
            p[0][0] = String.valueOf(1);
            p[1][0] = "init";
            this.msg = msg;
            setBG(c2, bgtp);
            setFG(c, fgtp);
            if (this.msg == null)
                this.msg = "<none>";
            p[1][1] = this.msg;
            setCustomProps(p);
            setFont(f);
            this.mode = oldmode;
        }
    }

    /*---- custom props ----*/

    //NetRexx parse template: split at the first ';'
    private static final char[] ITEM_PARSE_TEMPLATE =
        new char[]{'\u0002', '\u0001', ';', '\n', '\u0001', '\0', '\u0001', '\n', '\u0001', '\u0001', '\0'};

    /*-- custom prop property names/values --*/
    private static final Rexx INIT = Rexx.toRexx("init");
    private static final Rexx NOINIT = Rexx.toRexx("noinit");
    private static final Rexx BG_COLOR = Rexx.toRexx("bg color");
    //NetRexx parse template: three blank-separated words
    private static final char[] COLOR_PARSE_TEMPLATE =
        new char[]{'\u0001', '\n', '\u0003', '\0', '\u0001', '\u0002', '\0'};

    private static final Rexx FG_COLOR = Rexx.toRexx("fg color");
    private static final Rexx FONT_NAME = Rexx.toRexx("font nam");


    /**
    * returns the current state of the custom properties array.
    */
    public String[][] getCustomProps(){
        Color c;
        Font f;
        String[][] result = new String[7][2];

        result[0][0] = String.valueOf(6); //number of properties
        result[1][0] = "init";
        result[1][1] = msg;

        //bg color
        c = getBackground();

        result[2][0] = "bg color";
        if (bgInvisible == true){
            result[2][1] = "-1 0 0";
        } else{
            result[2][1] = String.valueOf(c.getRed()) + " " + String.valueOf(c.getGreen()) + " " + String.valueOf(c.getBlue());
        }
        
        //fg color
        c = getForeground();
        
        result[3][0] = "fg color";
        if (fgInvisible == true){
            result[3][1] = "-1 0 0";
        } else{
            result[3][1] = String.valueOf(c.getRed()) + " " + String.valueOf(c.getGreen()) + " " + String.valueOf(c.getBlue());
        }
        
        //font
        
        f = getFont();
        result[4][0] = "font nam";
        result[4][1] = f.getName();
        
        result[5][0] = "font style";
        result[5][1] = String.valueOf(f.getStyle());
        
        result[6][0] = "font size";
        result[6][1] = String.valueOf(f.getSize());
        
        return result;
    }

    /**
    * uses the custom properties array to set the state of the
    * list
    *
    * (doesn't set values though)
    */
    public void setCustomProps(String[][] p){
        int r, g, b;
        String font = "Dialog";
        int style = Font.PLAIN;
        int size = 12;
        
        props = sDArrTorDArr(p);
        for (int x = 1; x <= props[0][0].toint(); x++){
            if (props[x][0].OpEq(null, INIT)){
                removeAll(); //clear the list items
                Rexx[] order = new Rexx[2];
                Rexx buval = props[x][1];
                msg = Rexx.toString(buval);
            
                for (boolean first = true; ; first = false){
                    if (first != true)
                        if (buval.OpEq(null, EMPTY)) break;
                    RexxParse.parse(buval, ITEM_PARSE_TEMPLATE, order);
                    Rexx item = order[0];
                    buval = order[1];

                    add(Rexx.toString(item));
                }

            }
            if (props[x][0].OpEq(null, BG_COLOR)){ // bgc
                Rexx[] order = new Rexx[3];
                Rexx buval = props[x][1];
                RexxParse.parse(buval, COLOR_PARSE_TEMPLATE, order);
        
                r = order[0].toint(); g = order[1].toint(); b = order[2].toint();
                
                if (r == -1){
                    bgInvisible = true;
                    r = 0;
                } else{
                    bgInvisible = false;
                }
                
                setBG(new Color(r, g, b), bgInvisible);
            }

            if (props[x][0].OpEq(null, FG_COLOR)){ // fgc
                Rexx[] order = new Rexx[3];
                Rexx buval = props[x][1];
                RexxParse.parse(buval, COLOR_PARSE_TEMPLATE, order);
                
                r = order[0].toint(); g = order[1].toint(); b = order[2].toint();
                
                if (r == -1){
                    fgInvisible = true;
                    r = 0;
                } else{
                    fgInvisible = false;
                }
                setFG(new Color(r, g, b), fgInvisible);
            }
            
            
            if (props[x][0].OpEq(null, FONT_NAME)){
                font = Rexx.toString(props[x][1]);
            }
            if (props[x][0].OpEq(null, Rexx.toRexx("font style"))){
                style = props[x][1].toint();
            }
            if (props[x][0].OpEq(null, Rexx.toRexx("font size"))){
                size = props[x][1].toint();
            }
        }
        
        setFont(new Font(font, style, size));

    }

    /*-- prop utility methods --*/
    private String[][] rDArrTosDArr(Rexx[][] dar){

    /*
check for nulls and empties, etc..
    */
        String[][] result = null; //assume the worst...
        
        if (dar == null) return result;
        if (dar.length == 0) return result;
        if (dar[0].length == 0) return new String[dar.length][0];
        
        result = new String[dar.length][dar[0].length];
        for (int i = 0; i <= dar.length - 1; i++){
            for (int j = 0; j <= dar[i].length - 1; j++){
                result[i][j] = Rexx.toString(dar[i][j]);
            }
        }
        return result;
    }


    private Rexx[][] sDArrTorDArr(String[][] dar){

    /*
check for nulls and empties, etc..
    */
        Rexx[][] result = null; //assume the worst...
        
        if (dar == null) return result;
        if (dar.length == 0) return result;
        if (dar[0].length == 0) return new Rexx[dar.length][0];
        
        result = new Rexx[dar.length][dar[0].length];
        for (int i = 0; i <= dar.length - 1; i++){
            for (int j = 0; j <= dar[i].length - 1; j++){
                result[i][j] = Rexx.toRexx(dar[i][j]);
            }
        }
        return result;
    }


    /*---- my overrides -----*/
    
    public void setBG(Color newBG, boolean invisi){
        Container usethis;
        
        bgInvisible = invisi;
        
        if (invisi == true){
            
            usethis = getParent();
            if (usethis == null) return;
            if (usethis instanceof MBIOPanel){
                setBackground(usethis.getBackground());
                return;
            }
            
            //walk up until an MBIOPanel or the top is reached
            for (boolean first = true; ; first = false){
                if (first != true)
                    if (usethis instanceof MBIOPanel | usethis == null) break;
                usethis = usethis.getParent();
            }
            if (usethis == null){
                setBackground(newBG);
            } else{ 
                setBackground(usethis.getBackground());
            }
        } else{
            setBackground(newBG);
        }
    }

    
    public void setFG(Color newFG, boolean invisi){
        Container usethis;
        
        fgInvisible = invisi;
        
        if (invisi == true){
            
            usethis = getParent();
            if (usethis == null) return;
            if (usethis instanceof MBIOPanel){
                setForeground(usethis.getBackground());
                return;
            }
            
            //walk up until an MBIOPanel or the top is reached
            for (boolean first = true; ; first = false){
                if (first != true)
                    if (usethis instanceof MBIOPanel | usethis == null) break;
                usethis = usethis.getParent();
            }
            if (usethis == null){
                setForeground(newFG);
            } else{ 
                setForeground(usethis.getBackground());
            }
        } else{
            setForeground(newFG);
        }
    }
}
