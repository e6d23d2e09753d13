package jp.co.pelvalix.equios.form.ganging.model;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.ganging.util.GRectangleCreatorUtil;
import jp.co.pelvalix.equios.form.ganging.util.NumberUtils;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx;

import org.cip4.jdflib.auto.JDFAutoStrippingParams;
import org.cip4.jdflib.datatypes.JDFNumberList;

public class Sheet {
	// the list of design can be added to sheet
	private List<Design> designs;

	private double width;

	private double height;

	// list of rectangles added to sheet
	private List<GRectangle> lsAddedDesigns;

	private List<GRectangle> lsBlanks;

	private double startX = 0;

	private double startY = 0;

	/** Work style */
	private JDFAutoStrippingParams.EnumWorkStyle workStyle = null;

	/** Information about the paper media */
	private IFJdfMediaEx mPaperMedia;

	/**
	 * Null means not computed yet; see getPaperWidth().
	 */
	private Double mPaperWidth = null;

	private Double mPaperHeight = null;

	/**
	 * @return the lsAddedDesigns
	 */
	public List<GRectangle> getLsAddedDesigns() {
		if (this.lsAddedDesigns == null) {
			this.lsAddedDesigns = new ArrayList<GRectangle>();
		}
		return lsAddedDesigns;
	}

	/**
	 * @param lsAddedDesigns
	 *            the lsAddedDesigns to set
	 */
	public void setLsAddedDesigns(List<GRectangle> lsAddedDesigns) {
		this.lsAddedDesigns = lsAddedDesigns;
	}

	/**
	 * @return the lsBlanks
	 */
	public List<GRectangle> getLsBlanks() {
		// The first access seeds one level-1 blank over the whole sheet at the origin, using width
		// and height as they are at that moment. Later size changes do not update it.
		if (this.lsBlanks == null) {
			this.lsBlanks = new ArrayList<GRectangle>();
			GRectangle gRectangle = GRectangleCreatorUtil.createRectangle(1);
			gRectangle.setWidth(width);
			gRectangle.setHeight(height);
			gRectangle.setPointA(new Point(0, 0));
			Point p = new Point();
			// Point rounds to int, so a 297.5 height is stored as 298.
			p.setLocation(width, height);
			gRectangle.setPointC(p);
			this.lsBlanks.add(gRectangle);
		}
		return lsBlanks;
	}

	/**
	 * Set lsBlank
	 *
	 * @param lsBlanks
	 *            the lsBlanks to set
	 */
	public void setLsBlanks(List<GRectangle> lsBlanks) {
		this.lsBlanks = lsBlanks;
	}

	/**
	 * @return the width
	 */
	public double getWidth() {
		return width;
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public void setWidth(double width) {
		this.width = width;
	}

	/**
	 * @return the height
	 */
	public double getHeight() {
		return height;
	}

	/**
	 * @param height
	 *            the height to set
	 */
	public void setHeight(double height) {
		this.height = height;
	}

	/**
	 * Check sheet has design
	 *
	 * @return true, if successful
	 */
	public boolean hasDesign() {
		if (this.getDesigns().size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * @return the designs
	 */
	public List<Design> getDesigns() {
		if (this.designs == null) {
			this.designs = new ArrayList<Design>();
		}
		return designs;
	}

	/**
	 * @param designs
	 *            the designs to set
	 */
	public void setDesigns(List<Design> designs) {
		this.designs = designs;
	}

	/**
	 * Set start point for ganging.
	 *
	 */
	public void setStartPoint(double startX, double startY) {
		// Takes effect only on the next initializeBlankList() or resetSheetInfo().
		this.startX = startX;
		this.startY = startY;
	}


	/**
	 * Get start x
	 * @return the startX
	 */
	public double getStartX() {
		return startX;
	}

	/**
	 * @param startX the startX to set
	 */
	public void setStartX(double startX) {
		this.startX = startX;
	}

	/**
	 * Get start y
	 * @return the startY
	 */
	public double getStartY() {
		return startY;
	}

	/**
	 * @param startY the startY to set
	 */
	public void setStartY(double startY) {
		this.startY = startY;
	}

	
    /**
     * Get work style
     *
     * @return WorkStyle EnumWorkStyle
     */
	public JDFAutoStrippingParams.EnumWorkStyle getWorkStyle() {
		return workStyle;
	}


	
	/**
	 * Set work style
	 * 
	 * @param workStyle
	 */
	public void setWorkStyle(JDFAutoStrippingParams.EnumWorkStyle workStyle) {
		this.workStyle = workStyle;
	}

	/**
	 * Initialize blank list to a single rectangle covering the sheet.
	 */
	public void initializeBlankList() {
		// Replaces all blanks with one rectangle offset by the start point. Example: start (10, 5)
		// on a 500x300 sheet gives Ax/Ay 10, 5 and Cx/Cy 510, 305. pointA and pointC stay unset
		// here.
		GRectangle blankRectangle = GRectangleCreatorUtil.createRectangle(1);
		blankRectangle.setWidth(getWidth());
		blankRectangle.setHeight(getHeight());
		blankRectangle.setAx(startX); // Initial placement coordinate values
		blankRectangle.setAy(startY);
		blankRectangle.setCx(NumberUtils.addDouble(startX, getWidth()));
		blankRectangle.setCy(NumberUtils.addDouble(startY, getHeight()));

		// getLsBlanks() may first create its lazy seed, which clear() then discards.
		getLsBlanks().clear();
		getLsBlanks().add(blankRectangle);
	}

	/**
	 * Reset sheet information
	 */
	public void resetSheetInfo() {
		// Blanks are rebuilt and placed rectangles dropped; the designs list is kept.
		initializeBlankList();
		getLsAddedDesigns().clear();
	}

	/**
	 * Get paper media
	 *
	 * @return mPaperMedia
	 */
	public IFJdfMediaEx getPaperMedia() {
		return mPaperMedia;
	}

	/**
	 * Set paper media
	 *
	 * @param paperMedia
	 */
	public void setPaperMedia(IFJdfMediaEx paperMedia) {
		this.mPaperMedia = paperMedia;
	}

	/**
	 * Get paper width
	 *
	 * @return mPaperWidth
	 */
	public double getPaperWidth() {
		// The value is cached after the first call, including the 0 fallback, so setting new paper
		// media later does not refresh it. Any failure, such as missing media or a dimension
		// without enough values, yields 0.
		if (mPaperWidth == null) {
			try {
				mPaperWidth = new JDFNumberList(mPaperMedia.getDimension()).doubleAt(0);
			}
			catch (Exception e) {
				mPaperWidth = 0d;
			}
		}
		return mPaperWidth;
	}

	/**
	 * Get paper height
	 *
	 * @return mPaper Height
	 */
	public double getPaperHeight() {
		if (mPaperHeight == null) {
			try {
				// Index 1 of the dimension list is the height; index 0 is the width.
				mPaperHeight = new JDFNumberList(mPaperMedia.getDimension()).doubleAt(1);
			}
			catch (Exception e) {
				mPaperHeight = 0d;
			}
		}
		return mPaperHeight;
	}
}
