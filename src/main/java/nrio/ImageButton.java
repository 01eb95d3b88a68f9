/*
 * A panel that works as a push button showing an image inside a raised border, with a floating tip
 * when the pointer is over it. The constructor loads the image from a URL or a class-path
 * resource, sizes the panel to its insets plus the image, and puts an IBCanvas in the centre that
 * sends its mouse events here too. A press fires the single action listener once; in repeat mode
 * it also starts an Alarm with this button as caller, and each setAlarmSpike call fires the
 * listener again until release or exit stops the alarm. Hovering creates a Wintip over a hidden
 * Frame, and leaving or pressing disposes it.
 */
package nrio;

import com.ibm.webrunner.widget.BorderPanel;
import com.ibm.webrunner.widget.BorderPanelStyle;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.net.URL;

import netrexx.lang.Rexx;

/**
* ImageButton - extends BorderPanel and implements MouseListener
*
* This panel acts like a button that can have an image
* within it as well as a tip off text.
* It acts like a button any other button as well, registering
* a standard ActionListener to do its code.
*/
public class ImageButton extends BorderPanel implements MouseListener, AlarmCaller{
	/**
	 * Used by retrieveImage: names of at least seven characters whose first seven, upper-cased,
	 * equal HTTP_PREFIX are opened as URLs.
	 */
	private static final Rexx ZERO_LENGTH = new Rexx(0);
	private static final Rexx HTTP_PREFIX_LENGTH = new Rexx(7);
	private static final Rexx HTTP_PREFIX = Rexx.toRexx("HTTP://");
	/**
	 * When true, a press starts the repeat Alarm.
	 */
	private boolean bRepeat=false;

	//The action listener of our boss
	private ActionListener actionListener;
	//The two text and image components
	private String text=null;
	/**
	 * Holds the loaded image; retrieveImage also writes it, and it stays null when nothing loads.
	 */
	private Image image=null;
	/**
	 * Created only when an image loads, so it stays null for text-only buttons.
	 */
	private IBCanvas imageCanvas=null;
	//Size of control
	private java.awt.Dimension size=new java.awt.Dimension();
	//The frame that the tooltip is in
	private java.awt.Frame tipFrame=new java.awt.Frame("temp");
	//Any associated alarm
	private Alarm alarm;
	//Our wintip to point out our purpose
	private Wintip wintip=null;

	/**
	* Create the Image button.
	* @param image imagename. If null then no image is shown. If it starts with HTTP:// it
	* is a real url. Otherwise it is loaded as a system resource
	* @param text the tip-off text that is displayed floating when mouse is over
	* @param context base URL put in front of the image name, or null
	* @param b if true the action is repeated while the button is held down
	*/
	public ImageButton(String image, String text , java.net.URL context, boolean b){
		super();

		// The border starts raised; the mouse handlers switch between RAISED and LOWERED.
		setStyle(BorderPanelStyle.RAISED);
		setThickness(2);
		
		Insets insets;
		setLayout(new BorderLayout());

		//Calculate the panel size
		insets=getInsets();
		// The starting size covers only the border insets; the image size is added below if one
		// loads.
		size.width=insets.left+insets.right;
		size.height=insets.top+insets.bottom;

		//Font, listener and colour
		this.setFont(new java.awt.Font("Dialog",Font.PLAIN,12));
		// The panel handles its own mouse events.
		addMouseListener(this);
		this.setBackground(java.awt.Color.lightGray);

		//The text is not null, only then set
		if(text!=null) this.text=text;
		
		bRepeat=b;
		
		if(image==null){
			// With no image name, the button is an empty bordered panel sized to its insets.
			this.setSize(size.width,size.height);this.validate();this.setVisible(true);return;
		}
		
		//If a context was given, put it in front of the image name
		if(context!=null) image=context.toString().concat(image);

		//Retrieve the image
		this.image=this.retrieveImage(image);
		
		//No image? Then just size and show ourselves
		if(this.image==null){
			// Retrieval failed, so the button is sized and shown exactly as in the no-image case.
			this.setSize(size.width,size.height);this.validate();this.setVisible(true);return;
		}

		//Grow to fit the image
		if(size.width<this.image.getWidth(null)+insets.left+insets.right)
			size.width=this.image.getWidth(null)+insets.left+insets.right;
		// Width grows only when the image is wider, while height always adds the image height.
		// Example: with insets of 2 on every side, a 32x24 image gives a 36x28 button.
		size.height=size.height+this.image.getHeight(null);
		
		//Now we can instantiate the IBCanvas and add it here
		this.imageCanvas=new IBCanvas(this.image);
		// The canvas fills the centre; without the listener registration that follows, clicks on
		// the image would not reach the button.
		this.add(imageCanvas,BorderLayout.CENTER);
		//Listen to the imageCanvas too, so clicks on the image count
		imageCanvas.addMouseListener(this);
		
		// Size, validate and show happen only once everything has been added.
		this.setSize(size.width,size.height);validate();this.setVisible(true);
	}

	/**
	* Ask the button to retrieve the image.
	* @param imagename the image name as passed to constructor, either a
	* real url or a system resource name
	* @return The image or null
	*/
	private Image retrieveImage(String imagename){
		URL yimage=null;
		//Which one....
		Rexx iname=Rexx.toRexx(imagename);
		
		if(iname==null) return null;
		
		// An empty name returns null before any lookup.
		if(iname.length().OpEq(null,ZERO_LENGTH))return null;
		// A name shorter than the prefix cannot be a URL, so it goes straight to resource lookup.
		// getSystemResource is a static ClassLoader method, so the lookup uses the system class
		// loader whatever getClassLoader returns.
		if(iname.length().OpLt(null,HTTP_PREFIX_LENGTH))
			yimage=(java.net.URL)getClass().getClassLoader().getSystemResource(Rexx.toString(iname));
		else{
			//Names starting with HTTP:// are real urls, anything else is a system resource
			if(!(iname.left(HTTP_PREFIX_LENGTH).upper().OpNotEq(null,HTTP_PREFIX))){
				// A name that does not form a valid URL makes the method return null.
				try{yimage=new java.net.URL(Rexx.toString(iname));}catch(java.net.MalformedURLException murle){return null;}
			}
			else{
				yimage=(java.net.URL)getClass().getClassLoader().getSystemResource(Rexx.toString(iname));
				// A missing resource returns null, which the constructor treats as no image.
				if(yimage==null) return null;
			}
			
			
		}
		// A missing resource returns null, which the constructor treats as no image.
		if(yimage==null) return null;
		//Load the image and wait for it
		this.image=java.awt.Toolkit.getDefaultToolkit().getImage(yimage);
		// Loading is synchronous; if the wait is interrupted the method returns null, and the
		// constructor then shows no image.
		try{MediaTracker mtr=new MediaTracker(this); mtr.addImage(this.image,1); mtr.waitForAll();
		}catch(InterruptedException nnn){return null;}

		return this.image;
	}
	
	/**
	 * The button lowers on press, but without a listener nothing else happens and it stays lowered
	 * until release or exit.
	 */
	public void mousePressed(java.awt.event.MouseEvent event){
		setStyle(BorderPanelStyle.LOWERED);
		if(actionListener!=null){
			// Any visible tip is removed before the action runs.
			if(wintip!=null){wintip.dispose();wintip=null;}
			// The listener runs synchronously on the event thread, and the border is raised again
			// as soon as it returns.
			actionListener.actionPerformed(new java.awt.event.ActionEvent(this , java.awt.event.ActionEvent.ACTION_PERFORMED, ""));
			setStyle(BorderPanelStyle.RAISED);
			if(bRepeat){
				// Each press in repeat mode creates a new Alarm, which mouseReleased or
				// mouseExited stop.
				alarm=new Alarm("repeat",this,100L,0);
			}
		}
	}
	
	/**
	 * Both arguments are ignored; each call fires the same action event that a press does.
	 */
	public void setAlarmSpike(String n, int t){
		actionListener.actionPerformed(new java.awt.event.ActionEvent(this , java.awt.event.ActionEvent.ACTION_PERFORMED, ""));
	}
	
	public void mouseReleased(java.awt.event.MouseEvent event){
		// Stops a running repeat alarm and clears it, so repeating ends when the mouse button is
		// released.
		if(alarm!=null)if(alarm.isAlive()){alarm.stop();alarm=null;}
		setStyle(BorderPanelStyle.RAISED);
	}
	
	public void mouseClicked(java.awt.event.MouseEvent event){
	}
	
	public void mouseEntered(java.awt.event.MouseEvent event){
		//getLocationOnScreen throws if we are not showing on screen
		try{
		// Without tip text, no tip is shown.
		if(text==null)return;
		// Any earlier tip is disposed so only one exists. The new tip is placed 10 pixels left of
		// and 20 pixels above the pointer, in screen coordinates.
		if(wintip!=null){wintip.dispose();wintip=null;}
		//Show the tip near the mouse
		wintip=new Wintip(tipFrame , Rexx.toRexx(text) ,getLocationOnScreen().x+event.getX()-10 , getLocationOnScreen().y+event.getY()-20);
		}catch(java.awt.IllegalComponentStateException icse){return;}
	}
	
	/**
	 * Leaving the button raises it, removes the tip and stops repeating, even while the mouse
	 * button is still held.
	 */
	public void mouseExited(java.awt.event.MouseEvent event){
		setStyle(BorderPanelStyle.RAISED);
		if(wintip!=null){wintip.dispose();wintip=null;}
		if(alarm!=null)if(alarm.isAlive()){alarm.stop();alarm=null;}
	}

	/**
	* Return the preferred size of ourselves for the layout
	* @return Dimension the size of ourselves
	*/
	public java.awt.Dimension getPreferredSize(){
		// The size fixed in the constructor is returned on every call, whatever layout space is
		// offered.
		return size;
	}

	/**
	* Our add action listener method.
	* @param x the action listener to use
	*/
	public void addActionListener(java.awt.event.ActionListener x){
		//Only one listener is kept
		this.actionListener=x;
	}
}
