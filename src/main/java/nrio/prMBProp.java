/*
 * Holds four groups of display settings, each made of a background triple, a foreground triple,
 * two ints and a font name. All fields are public, so callers read and change them directly. The
 * arrays are created with three slots each when declared, and the constructor only fills in their
 * values.
 */
package nrio;

import netrexx.lang.Rexx;

public class prMBProp {
    private static final String SOURCE_FILE = "prMBProp.nrx";

    public int[] imwbgd = new int[3]; //bg
    public int[] imwfgd = new int[3]; //fg
    
    public int imwfst;
    public int imwfsi;
    public Rexx rmwfty;
    
    public int[] ibubgd = new int[3]; //bg
    public int[] ibufgd = new int[3]; //fg
    
    public int ibufst;
    public int ibufsi;
    public Rexx rbufty;

    public int[] ilibgd = new int[3]; //bg
    public int[] ilifgd = new int[3]; //fg
    
    public int ilifst;
    public int ilifsi;
    public Rexx rlifty;
    
    public int[] ilsbgd = new int[3]; //bg
    public int[] ilsfgd = new int[3]; //fg
    
    public int ilsfst;
    public int ilsfsi;
    public Rexx rlsfty;

    /**
     * Every group gets the font name Dialog and 14 in its field ending in si. The groups differ
     * only in their triples and in the field ending in st, which is 2 for the ls and li groups and
     * 0 for the bu and mw groups.
     */
    public prMBProp(){
        ilsbgd[0] = 175;
        ilsbgd[1] = 207;
        ilsbgd[2] = 214;
        ilsfgd[0] = 0;
        ilsfgd[1] = 0;
        ilsfgd[2] = 112;
        ilsfst = 2;
        ilsfsi = 14;
        rlsfty = Rexx.toRexx("Dialog");

        ibubgd[0] = 196;
        ibubgd[1] = 203;
        ibubgd[2] = 203;
        ibufgd[0] = 0;
        ibufgd[1] = 0;
        ibufgd[2] = 46;
        ibufst = 0;
        ibufsi = 14;
        rbufty = Rexx.toRexx("Dialog");

        imwbgd[0] = 190;
        imwbgd[1] = 200;
        imwbgd[2] = 200;
        imwfgd[0] = 0;
        imwfgd[1] = 0;
        imwfgd[2] = 0;
        imwfst = 0;
        imwfsi = 14;
        rmwfty = Rexx.toRexx("Dialog");
        
        ilibgd[0] = 181;
        ilibgd[1] = 192;
        ilibgd[2] = 192;
        ilifgd[0] = 0;
        ilifgd[1] = 0;
        ilifgd[2] = 0;
        ilifst = 2;
        ilifsi = 14;
        rlifty = Rexx.toRexx("Dialog");
    }
}
