import java.io.IOException;

import netrexx.lang.Rexx;
import netrexx.lang.RexxIO;

/**
* Thread class - it runs the play command for one jukebox track.<br>
*/

public class jbplay extends Thread {
    private static final String SOURCE_FILE = "jbplay.nrx";
    
    public jbplay(MainThread mt) {
        this.mt=mt;
    }

    public void PlayIt(Rexx toPlay) {
        this.toPlay=toPlay;
    }

    /**
    * Thread body: runs the command, waits for it to end, then asks for the next track. A command
    * that can't be run is reported, and the play ends there.
    *
    */
    public void run() {
        try {
            rtime=Runtime.getRuntime();
            pr2=rtime.exec(Rexx.toString(toPlay));
            mt.setProcess(pr2);
            pr2.waitFor();
        }
        catch (InterruptedException e) {
        }
        catch (IOException e) {
            RexxIO.Say(e.toString());
            return;
        }
        catch (NullPointerException e) {}
        mt.sendNext();
    }

    protected Runtime rtime;

    protected Process pr2;

    protected MainThread mt;

    protected Rexx toPlay;
}
