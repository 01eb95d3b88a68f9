/*
 * Returns fixed Rexx values from four accessors that take no arguments; the class holds no state,
 * so every instance gives the same results.
 */
package nrio;

import netrexx.lang.Rexx;

public class reg {
    private static final String SOURCE_FILE_NAME = "reg.nrx";
    
    public Rexx first(){
        return new Rexx('0');
    }
    public Rexx third(){
        return Rexx.toRexx("6994");
    }
    public Rexx fourth(){
        return Rexx.toRexx("txxrk");
    }
    public Rexx fifth(){
        return Rexx.toRexx("noone");
    }
}
