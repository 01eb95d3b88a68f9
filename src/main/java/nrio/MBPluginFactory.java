/*
 * Contract for objects that launch a plugin named by a resource string.
 */
package nrio;

public interface MBPluginFactory
{
  public final static String SOURCE_FILE = "MBPluginFactory.nrx";
  public abstract void pluginLaunch(String resourceName);
}
