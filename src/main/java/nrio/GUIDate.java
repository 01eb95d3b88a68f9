/*
 * A date-entry widget built on DatePicker that takes and returns dates as eight-character yyyymmdd
 * strings but shows them as day, abbreviated month and year. setValue and getValue each switch the
 * picker to a numeric-month pattern for one conversion and then restore the display pattern, so
 * the picker's text is always read under the right pattern. Listener registration and the colour
 * and font setters are passed on to the picker's child components present at call time. The
 * remaining MBIOComponent methods keep a field name and a mode, or do nothing.
 */
package nrio;

import com.ibm.webrunner.widget.DatePicker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

/**
* A GUI component that allows entry of a date
*/
public class GUIDate extends DatePicker implements MBIOComponent{
	/**
	 * Separator placed between day, month and year when setValue builds the string for
	 * setDateString.
	 */
	private static final Rexx DASH = new Rexx('-');

	/**
	 * Starts at 2. getHelpText returns the short description only when mode is 0 and the longer
	 * one for any other value, and setMode never stores 1.
	 */
	private int mode=2;
	/**
	 * Starts empty and is replaced by setFieldName or by the second entry of the array given to
	 * setFieldInfo.
	 */
	private Rexx fieldname=Rexx.toRexx("");
	private boolean validator=false;

	public String getHelpText(){
		 if(mode==0) return "GUIDate is a widget that allows you to choose dates by " + 
            "typing them or getting them from a small calendar. It doesn't have any " + 
            "customizable property and it is part of the standard Visual Form Designer " + 
            "components pack.";
      else return "This is a widget that allows you to choose dates by typing them in " +
         "the text area, or getting them from a small calendar. If you enter invalid " + 
         "dates such as 35 october and press the ENTER key, they will be transformed into "+
         "valid ones, in this example you would get 4 november (useful to enter dates " +
         "relative to a certain day).";
	}



	/**
	 * Registers the listener on the picker and on each child it holds now, so key presses in its
	 * inner parts reach the listener too; children added later do not get it.
	 */
	public void addKeyListener(java.awt.event.KeyListener k){
		super.addKeyListener(k);
		// The loop counts from 1 to the child count, and i-1 turns that into a 0-based child
		// index.
		for(int i=1;i<=(super.getComponentCount());i++) super.getComponent(i-1).addKeyListener(k);
	}

	/**
	 * Same fan-out as addKeyListener, for mouse events.
	 */
	public void addMouseListener(java.awt.event.MouseListener m){
		super.addMouseListener(m);
		for(int i=1;i<=(super.getComponentCount());i++) super.getComponent(i-1).addMouseListener(m);
	}

	/**
	 * Same fan-out as addKeyListener, for mouse motion events.
	 */
	public void addMouseMotionListener(java.awt.event.MouseMotionListener m){
		super.addMouseMotionListener(m);
		for(int i=1;i<=(super.getComponentCount());i++) super.getComponent(i-1).addMouseMotionListener(m);
	}

	public GUIDate(){
		super();
		// Display pattern: unpadded day, abbreviated month name, four-digit year. setValue and
		// getValue restore this pattern after each conversion.
		this.setDateFormatString("d-MMM-yyyy");
		this.setEnabled(true);
	}


	/**
	* Set the field's value from a string in format yyyymmdd
	* @param value String
	*/
	public void setValue(Object value){
		// And set the date
		String s=(String)value;
		if(s==null) s="";
		Rexx r=Rexx.toRexx(s);
			// The numeric-month pattern must be in force while setDateString parses, and the
			// display pattern is set again only afterwards; with the display pattern in force, the
			// numeric month would be parsed against an abbreviated-month pattern.
			this.setDateFormatString("d-MM-yyyy");
			// Rexx positions count from 1: right(2) takes characters 7–8 as the day, substr(5,2)
			// takes characters 5–6 as the month, and left(4) takes characters 1–4 as the year,
			// giving day-month-year order to match the pattern set just before.
			this.setDateString(Rexx.toString(r.right(new Rexx(2)).OpCc(null,DASH).OpCc(null,r.substr(new Rexx(5),new Rexx(2))).OpCc(null,DASH).OpCcblank(null,r.left(new Rexx(4)))));
			this.setDateFormatString("d-MMM-yyyy");
	}

	// This is used when parsing dates in getValue()
	private static final char DATE_TEMPLATE[]={2,1,'-',10,1,0,2,1,'-',10,1,1,1,10,1,2,0};

	/**
	* Javabeans - getValue() method. Returns the contents
	* of the field. Never null. It is in format yyyymmdd
	* @return String
	*/
	public Object getValue(){
		String unformdate=null;

		String ds;
		Rexx out[]=new Rexx[3];

		// Reading under the two-digit numeric pattern yields digits only, which is what
		// DATE_TEMPLATE splits; the display pattern is restored straight after.
		this.setDateFormatString("dd-MM-yyyy");
		ds=this.getDateString();
		this.setDateFormatString("d-MMM-yyyy");

		// If no date is set, fall back to a fixed default
		if(ds==null)ds="08-04-1970";

		Rexx r=Rexx.toRexx(ds);

		Rexx tempday,tempmonth,tempyear;

		// RexxParse fills out with three pieces, which the next lines take as day, month and year.
		RexxParse.parse(r,DATE_TEMPLATE,out);

		tempday=out[0];
		tempmonth=out[1];
		tempyear=out[2];

		// Make sure on fixed length, pad pre-zero to make 8 digit in format "yyyymmdd"
		tempday=tempday.right(new Rexx(2),new Rexx('0'));
		tempmonth=tempmonth.right(new Rexx(2),new Rexx('0'));
		tempyear=tempyear.right(new Rexx(4) , new Rexx('0'));

		// Year, month and day are joined with no separators, giving the eight-character yyyymmdd
		// form that setValue accepts.
		r=tempyear.OpCc(null,tempmonth).OpCc(null,tempday);

		unformdate=r.toString();
		return unformdate;
	}

	/**
	* Javabeans method
	*/
	public Dimension getPreferredSize(Dimension original){
		// Returns its argument unchanged; this overload takes a parameter, so it does not replace
		// the no-argument getPreferredSize.
		return original;
	}

	/**
	* Set the mode; mode 1 is ignored
	* @param mode int
	*/
	public void setMode(int mode){
		if(mode==1) return;
		this.mode=mode;
	}

	/**
	* GetMode
	* @return int
	*/
	public int getMode(){
		return mode;
	}

	/**
	* Change the color of the baby components accordingly
	*/
	public void setParentBackground(Color c){
		// The colour is applied to the picker first and then to each child it holds at this
		// moment.
		this.setBackground(c);
		for(int i=1;i<=(super.getComponentCount());i++) super.getComponent(i-1).setBackground(c);
	}

	/**
	* Change the color of the baby components accordingly
	*/
	public void setParentForeground(Color c){
		this.setForeground(c);
		for(int i=1;i<=(super.getComponentCount());i++) super.getComponent(i-1).setForeground(c);
	}

	/**
	* Set the font of all the components in this
	*/
	public void setParentFont(Font f){
		this.setFont(f);
		for(int i=1;i<=(super.getComponentCount());i++) super.getComponent(i-1).setFont(f);
	}

	/**
	* No custom properties
	*/
	public String[][] getCustomProps(){
		// Callers get null, not an empty array.
		return null;
	}

	/**
	* Ask name of field
	* @return String
	*/
	public String getFieldName(){
		return Rexx.toString(fieldname);
	}

	/**
	* Set field name
	* @param name String
	*/
	public void setFieldName(String name){
		fieldname=Rexx.toRexx(name);
	}

	/**
	* IsValidator
	*/
	public boolean isValidator(){
		return false;
	}

	/**
	* Set field type info
	* @param info String[]
	*/
	public void setFieldInfo(String[] info){
		// A null array is ignored. Otherwise the second entry becomes the field name, so a
		// non-null array with fewer than two entries throws ArrayIndexOutOfBoundsException.
		if(info!=null)fieldname=Rexx.toRexx(info[1]);
	}

	/**
	* Set dbinfo
	* @param dbInfo String
	* @param flag boolean
	*/
	public void setDbInfo(String dbInfo, boolean flag){
	}

	/**
	* SetCustomProps
	* @param props String[] . []
	*/
	public void setCustomProps(String props[][]){
	}

	/**
	* Set field info
	* @param info String[] []
	*/
	public void setFieldInfo(String info[][]){
	}

	/**
	* Dummy
	* @param type int
	* @param flag boolean
	* @return java.awt.Image
	*/
	public java.awt.Image getIcon(int type, boolean flag){
		return null;
	}

	/**
	* Dummy
	* @return int
	*/
	public int ValidateThis(){
		return 0;
	}

	/**
	* Dummy
	* @param lpInterface LPInterface
	*/
	public void setLPInterface(LPInterface lpInterface){
	}

	/**
	* Dummy
	* @param code int
	*/
	public void shutDown(int code){
	}

	/**
	* Dummy
	* @param values Object . []
	*/
	public void setRecordValues(Object values[]){
	}

	/**
	* SetValidator
	* @param validator boolean
	*/
	public void setValidator(boolean validator){
		this.validator=validator;
	}
}
