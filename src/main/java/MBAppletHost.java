import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.HashMap;

/**
 * Does an applet viewer's part for MBApplet and no more: its parameters come from the command
 * line as name=value, its document base is http://localhost/, and init() is called.
 * <pre>java -cp target/classes MBAppletHost port=6789 filter="NAME = J*" index=1</pre>
 */
public class MBAppletHost implements AppletStub {
    private final HashMap<String, String> parameters = new HashMap<String, String>();

    public static void main(String[] args) throws Exception {
        MBAppletHost host = new MBAppletHost();
        for (String arg : args)
            host.parameters.put(arg.substring(0, arg.indexOf('=')).toLowerCase(), arg.substring(arg.indexOf('=') + 1));
        MBApplet applet = new MBApplet();
        applet.setStub(host);
        applet.init();
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() {
        try {
            return new URL("http://localhost/");
        } catch (java.net.MalformedURLException e) {
            return null;
        }
    }
    public URL getCodeBase() { return getDocumentBase(); }
    public String getParameter(String name) { return parameters.get(name.toLowerCase()); }
    public AppletContext getAppletContext() { return null; }
    public void appletResize(int width, int height) {}
}
