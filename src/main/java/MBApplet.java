/*
 * Applet that shows a loading label, copies its HTML parameters and the host of its page into an
 * MBAParam, and constructs a MaxBase instance with them and a fixed base URL. The label text
 * changes once construction returns.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Label;
import java.net.MalformedURLException;
import java.net.URL;

import netrexx.lang.Rexx;
import netrexx.lang.RexxIO;

import nrio.MBAParam;
import nrio.MaxBase;

/**
 * <B>MBApplet</B> is MaxBase AWT applet
 *
 */
public class MBApplet extends Applet{ 
    private final static String SOURCE_FILE="MBApplet.nrx";
    
    protected Rexx      properties; 
    protected MaxBase   mbInstance;
    protected int       button_hit;
    /**
     * Placed in the centre region by init so the user sees a message while MaxBase is built.
     */
    protected Label     l=new Label("Please wait, Applet loading..",Label.CENTER);
    
    /**
     * Reads the applet parameters and starts MaxBase.
     */
    public void init(){
        
        URL url=null;
        MBAParam par=new MBAParam();  
        
        // If the fixed URL string is rejected, a message is printed and url stays null, which is
        // still passed to MaxBase.
        try{ url=new URL("http://myhost/mybasegifurl/");}
        catch(MalformedURLException ex){RexxIO.Say("base url is not valid!");}
        
        // this is cosmetic init:
        this.setLayout(new BorderLayout());this.add("Center",l);
        
        // filling the structure
        par.port     = Rexx.toRexx(this.getParameter("port" ) );
        par.addmodidel=Rexx.toRexx(this.getParameter("addmodidel"));
        par.password = Rexx.toRexx(this.getParameter("password") );
        // The host comes from the page that loaded the applet, not from a tag parameter.
        par.host     = Rexx.toRexx(this.getDocumentBase().getHost());
        par.filter   = Rexx.toRexx(this.getParameter("filter") );
        par.shown    = Rexx.toRexx(this.getParameter("shown" ) );
        par.index    = Rexx.toRexx(this.getParameter("index" ) );
        par.frameback= Rexx.toRexx(this.getParameter("frameback"));
        par.framefore= Rexx.toRexx(this.getParameter("framefore"));
        par.buttonback=Rexx.toRexx(this.getParameter("buttonback"));
        par.buttonfore=Rexx.toRexx(this.getParameter("buttonfore"));
        par.listback = Rexx.toRexx(this.getParameter("listback"));
        par.listfore = Rexx.toRexx(this.getParameter("listfore"));
        par.listselback=Rexx.toRexx(this.getParameter("listselback"));
        par.listselfore=Rexx.toRexx(this.getParameter("listselfore"));

        // launching MaxBase!!
        mbInstance=new MaxBase(par,url);
        // Reached only after the MaxBase constructor returns, so this text marks completed setup.
        l.setText("Applet running..");
    }    
}
