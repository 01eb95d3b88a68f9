/*
 * Contract for plugin classes: MaxBase passes its own reference plus record and field string
 * tables through setData.
 */
package nrio;

/** MaxBase plugin interface: these plugins can be 
*   plugged into MaxBase using "Plugins"-"Add a plugin.."
*   menu option; they will then appear in the Plugins submenu.
*/
public interface MBPlugin
{
  public final static String SOURCE_FILE = "MBPlugin.nrx";
  public void setData(MaxBase mbref, String records[][], String fields[][]);  
}
