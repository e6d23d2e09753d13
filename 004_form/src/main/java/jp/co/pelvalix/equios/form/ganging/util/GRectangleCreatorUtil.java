package jp.co.pelvalix.equios.form.ganging.util;

import jp.co.pelvalix.equios.form.ganging.model.Design;
import jp.co.pelvalix.equios.form.ganging.model.GRectangle;
import jp.co.pelvalix.equios.form.ganging.model.IGRectangleCreator;

/**
 * 	<PRE>
 * 	Note：Utilities class used to create GRectangle Instance by method
 * 'createRectangle' (different condition of input parameter). Since GRectangleCreatorUtil
 * used 'Singleton' object to contains the instance of IGRectangleCreator, the class requires
 * the client to set the creator information via 'setGreRectangleCreator' API before
 * calling 'createRectangle'.
 * </PRE>
 */
public final class GRectangleCreatorUtil {
	
	/**
	 * 'rectangleCreator' holds the predefined configuration to create new 
	 * GRectangle instance.
	 */
	private static IGRectangleCreator rectangleCreator;
	
	/**
	 * Base on current rec, 'createRectangle' will create new GRectangle
	 * instance by set new rectangle dimension, increase level by 1,  
	 * 
	 * @param current : current GRectangle that represents by the created GRectangle
	 * 
	 * @param design : Design instance that will be used to define new GRectangle dimension
	 * @return new GRectangle that represents current GRectangle and contains
	 *  information of 'design'
	 */
	public static GRectangle createRectangle(GRectangle current, Design design) {
		// The rectangle is built at level 0, then its level is overwritten with current's level
		// plus one: a current at level 3 gives 4. Only the level is taken from current.
		GRectangle created = createRectangle(design, 0);
		created.setLevel(current.getLevel() + 1);
		return created;
	}
	
	/**
	 * 'createRectangle' returns a new GRectangle instance with basic configuration set 
	 * from rectangleCreator. The created GRectangle will have it dimension set base
	 * on 'design' and level set base on 'level'
	 * 
	 * @param design
	 * 
	 * @param level
	 * @return the rectangle
	 */
	public static GRectangle createRectangle(Design design, int level)  {
		// Every factory delegates to the static rectangleCreator. Until setGreRectangleCreator has
		// been called it is null, and each call throws NullPointerException.
		return rectangleCreator.createRectangle(design, level);
	}
	
	/**
	 * 'createRectangle' return new basic GRectangle instance with level pass in (0)
	 * @return
	 */
	public static GRectangle createRectangle()  {		
		// A null design is passed, so the creator must accept null.
		return rectangleCreator.createRectangle(null, 0);
	}
	
	/**
	 * 'createRectangle' included dimension information using 'width' and 'height'
	 * 
	 * @param width
	 * 
	 * @param height
	 * @return GRectangle's instance
	 */
	public static GRectangle createRectangle(double width, double height)  {
	    // Width and height are set after creation and replace whatever size the creator assigned.
	    GRectangle rect = rectangleCreator.createRectangle(null, 0);
	    rect.setWidth(width);
	    rect.setHeight(height);
		return rect;
	}
	
	public static GRectangle createRectangle(int level)  {
		return rectangleCreator.createRectangle(null, level);
	}
			
	/**
	 * @param design
	 * @param orientation
	 * @return
	 */
	public static GRectangle createGrectFromDesign(Design design, GRectangle.ORIENTATION orientation)  {
		// Returns null when orientation is null. Rectangles built here always get level 2.
		GRectangle created = null;
		if (orientation != null) {
			created = createRectangle(design, 2);
			if(orientation == GRectangle.ORIENTATION.ROTATE_0) {
				created.setOrientation(GRectangle.ORIENTATION.ROTATE_0);
			}
			else if(orientation == GRectangle.ORIENTATION.ROTATE_90 ) {
				// ROTATE_90 is reached by calling rotate() rather than setOrientation. Any other
				// orientation value leaves the rectangle as the creator built it.
				created.rotate();
			}
		}
		return created;
	}
	
	/**
	 * 'setGreRectangleCreator' sets the predefined configuration used to create new 
	 * GRectangle instance
	 * 
	 * @param creator : predefined configuration used to create new GRectangle instance
	 */
	public static void setGreRectangleCreator(IGRectangleCreator creator) {
		// There is no synchronization: one creator serves every caller in the process, and
		// replacing it affects all later calls.
		GRectangleCreatorUtil.rectangleCreator = creator;
	}

	/**
	 * 'createRectangle' included dimension information using 'width' and 'height' 
	 * and level of rectangular generated from algorithm
	 * 
	 * @param width
	 * 
	 * @param height
	 * 
	 * @param level
	 * @return GRectangle's instance
	 */
	public static GRectangle createRectangle(double width, double height, int level) {
        GRectangle rect = rectangleCreator.createRectangle(null, level);
        rect.setWidth(width);
        rect.setHeight(height);
		return rect;
	}

	/**
	 * 'createRectangle' included position indicate by two point coordinates and dimension
	 * information using 'width' and 'height' and level of rectangular generated from algorithm
	 * 
	 * @param startX
	 *            the start x
	 * @param startY
	 *            the start y
	 * @param endX
	 *            the end x
	 * @param endY
	 *            the end y
	 * @param level
	 *            the level
	 * @return GRectangle's instance
	 */
	public static GRectangle createRectangle(double startX, double startY, double endX, double endY, int level) {
		// BigDecimal subtraction avoids binary drift: endX 10.3 minus startX 0.1 gives 10.2, where
		// plain double subtraction gives 10.200000000000001.
		double width = NumberUtils.subtractDouble(endX, startX);
		double height = NumberUtils.subtractDouble(endY, startY);
		
		GRectangle rect = rectangleCreator.createRectangle(null, level);
		rect.setWidth(width);
		rect.setHeight(height);
		rect.setPosition(startX, startY, endX, endY);
		
		return rect;
	}
	
	/**
	 * Update margin of rectangle maximum dimension 
	 */
	public static void updateMargin(double marginWidth, double marginHeight) {
		// This changes the shared creator, so the new margins apply to every rectangle created
		// afterwards by any caller.
		rectangleCreator.updateMargin(marginWidth, marginHeight);
	}
}
