/*
 * A canvas that draws a background image, centred and scaled to fit its bounds while keeping the
 * image's aspect ratio, or a red cross when no image is set. setBgImage loads the image
 * synchronously through MediaTracker and records its size in imsize. update rescales from the
 * untouched bgImage to the current bounds, refreshes imsize and then paints, and paint draws
 * scaledImage at imsize. The canvas listens to its own resize events to revalidate and repaint,
 * and getPreferredSize reports imsize unless adjustable mode is on.
 */
package nrio;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
* A modified canvas class to have a background image
*/
public class IBCanvas extends Canvas implements ComponentListener{
	
	//Our background image
	private Image bgImage=null;
	/**
	 * The copy that is actually drawn; it is always rescaled from bgImage, so repeated resizes do
	 * not pile up scaling loss.
	 */
	private Image scaledImage=null;
	/**
	 * When true, getPreferredSize returns null instead of the image size.
	 */
	private boolean adjustable=false;
	
	//The size of the image
	private Dimension imsize;


	/**
	* Standard constructor, pass in the background image. Pass in null if no background image
	* @param ybgImage the Image to load as a background. If it fails, have a big red X instead
	*/
	public IBCanvas(java.awt.Image ybgImage){
		super();
		this.setBgImage(ybgImage);
		setBackground(java.awt.Color.lightGray);
		//Remember the image size
		if(ybgImage!=null){
			imsize=new Dimension();
			imsize.width=ybgImage.getWidth(null);imsize.height=ybgImage.getHeight(null);
		}
		this.repaint();
		// The canvas listens to its own component events; only componentResized does anything.
		addComponentListener(this);		
	}
	
	public void componentResized(ComponentEvent event){
		this.validate();repaint();
	}
	
	public void componentShown(ComponentEvent event){
	}
		
	public void componentMoved(ComponentEvent event){
	}
	
	public void componentHidden(ComponentEvent event){
	}
	
	/**
	* Return the currently active background image
	* @return the image or null
	*/	
	public java.awt.Image getBgImage(){
		return bgImage;
	}
	
	/**
	* Change the currently active background image
	* @param ybgImage the image
	*/
	public void setBgImage(Image ybgImage){
		this.bgImage=ybgImage;
		
		//Load the image
		if(bgImage==null){scaledImage=null;this.bgImage=null;}
		else{
			// Scaling to the image's own width and height gives a same-size copy that MediaTracker
			// can then wait on.
			scaledImage=this.bgImage.getScaledInstance(ybgImage.getWidth(null),ybgImage.getHeight(null),Image.SCALE_DEFAULT);
			
			try{
				// waitForAll blocks the calling thread until the scaled copy has loaded.
				MediaTracker mt=new MediaTracker(this); mt.addImage(scaledImage, 1); mt.waitForAll();
			}catch(InterruptedException ie){
				// On interruption the method returns before imsize is updated and without validate
				// or repaint, so the previous size stays.
				return;
			}
			imsize=new Dimension();
			imsize.width=scaledImage.getWidth(null);imsize.height=scaledImage.getHeight(null);
		}	
		validate();repaint();
	}
	
	/**
	* Our preferred size. If in adjustable mode, null
	* so that whoever is owning us will know that we do
	* not want to force anything. Otherwise the real image size.
	*/
	public Dimension getPreferredSize(){
		if(adjustable)return null;
		return imsize;
	}
	
	/**
	* Update the component, rescaling the image to the current bounds
	*/
	public void update(java.awt.Graphics g){
		//If the image is null and/or unloaded, panic!
		if(scaledImage==null | bgImage==null){super.update(g);return;}
		
		//Otherwise get the component's bounds and adjust image
		java.awt.Rectangle r=new java.awt.Rectangle(getBounds());
		
		//Aspect ratio of the current image
		float s=(float)scaledImage.getWidth(null)/scaledImage.getHeight(null);
		//And that of our bounds
		float b=(float)r.width/r.height;
		
		// Fit whichever side is limiting and pass -1 for the other so the aspect ratio is kept.
		// Example: a 200x100 image has s=2.0, and 100x100 bounds give b=1.0; since b<s the image
		// is scaled to width 100, which makes it 100x50.
		if(b<s)
			scaledImage=bgImage.getScaledInstance(r.width,-1,Image.SCALE_SMOOTH);
		else
			scaledImage=bgImage.getScaledInstance(-1,r.height,Image.SCALE_SMOOTH);

		//Wait for the scaled image to be loaded 
		try{
			// This wait runs on the painting thread and blocks it until the rescaled image is
			// ready.
			MediaTracker mt=new MediaTracker(this); mt.addImage(scaledImage, 1); mt.waitForAll();
		}catch(InterruptedException nnn){
			super.update(g);return;
		}
		
		//Now continue
		imsize=new Dimension();
		imsize.width=scaledImage.getWidth(null);imsize.height=scaledImage.getHeight(null);
		// super.update clears to the background colour and then calls paint, which now finds one
		// side equal to the bounds.
		super.update(g);
	}
	
	/**
	* Paint the IBcanvas
	* @param g the default style argument to update
	*/
	public void paint(java.awt.Graphics g){
		super.paint(g);
		// The rectangle has origin 0,0 and the component's size, so drawing uses local
		// coordinates.
		java.awt.Rectangle r=new java.awt.Rectangle(this.getSize());
		//No image: draw a red cross
		if(bgImage==null){
			// With no image, two red lines are drawn from corner to corner.
			g.setColor(Color.red);
			g.drawLine(0,0,r.width,r.height);
			g.drawLine(r.width,0,0,r.height);
			return;
		}
		
		// Rescaling happens only when both width and height differ from the bounds; after update,
		// one side always matches, so the next paint draws directly instead of looping.
		if(!(r.width==scaledImage.getWidth(null)) & !(r.height==scaledImage.getHeight(null))){
			update(g);return;
		}
		
		// Centred by halving the spare space: a 100x50 image in 100x100 bounds is drawn at x 0, y
		// 25.
		g.drawImage(scaledImage,(r.width-imsize.width)/2,(r.height-imsize.height)/2,imsize.width,imsize.height,null);	
	}
	public boolean isAdjustable(){
		return adjustable;
	}
	public void setAdjustable(boolean y){
		adjustable=y;
	}
	public java.awt.Dimension getImsize(){
		return imsize;
	}
	public void setImsize(java.awt.Dimension yimsize){
		imsize=yimsize;
	}
}
