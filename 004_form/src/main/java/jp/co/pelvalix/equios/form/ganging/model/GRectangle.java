package jp.co.pelvalix.equios.form.ganging.model;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.ganging.util.GRectangleCreatorUtil;
import jp.co.pelvalix.equios.form.ganging.util.GangingUtil;
import jp.co.pelvalix.equios.form.ganging.util.NumberUtils;

import org.apache.commons.collections.CollectionUtils;

/**
 * A node of the ganging tree. Children hang off childs, and level records depth, with level 0
 * treated as the root in add().
 */
public class GRectangle implements Cloneable {
	private double width;
	private double height;
	private double area;
	private int level;
	private Point pointA;
	private Point pointC;
	private double Ax;
	private double Ay;
	private double Cx;
	private double Cy;

	private boolean isMirror = false;
	/** set margin size */
	private Margin margin;
	private List<GRectangle> childs;
	private Design design;
	private ORIENTATION orientation = ORIENTATION.ROTATE_0;

	/**
	 * Instantiates a new g rectangle.
	 */
	public GRectangle() {
		super();
		this.margin = new Margin();
	}

	/** ROTATE_0: 0 degree, ROTATE_90: 90 degree */
	public enum ORIENTATION {
		ROTATE_90, ROTATE_0
	}

	/**
	 * Get Orientation
	 *
	 * @return ORIENTATION object
	 */
	public ORIENTATION getOrientation() {
		return orientation;
	}

	/**
	 * Set Orientation
	 *
	 * @param orientation
	 *            the new orientation
	 */
	public void setOrientation(ORIENTATION orientation) {
		this.orientation = orientation;
	}

	/**
	 * @return the level
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * @param level
	 *            the level to set
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Get childs count
	 *
	 * @return int
	 */
	public int getChildsCount() {
		return this.getChilds().size();
	}

	/**
	 * Check if this rectangle can hold the design in the given orientation
	 *
	 * @param design
	 *            Design
	 * @param rotate0
	 *            the orientation to check
	 * @return boolean
	 */
	public boolean canAdd(Design design, ORIENTATION rotate0) {
		if (ORIENTATION.ROTATE_0.equals(rotate0)) {
			// ROTATE_0 compares design width with rectangle width. ROTATE_90 swaps the rectangle
			// sides. Equal sizes fit. Example: a 100x50 design in a 60x120 rectangle fails
			// ROTATE_0 (100 > 60) but fits ROTATE_90 (100 <= 120, 50 <= 60).
			if (NumberUtils.lessThanOrEqual(design.getWidth(), width) == true) {
				if (NumberUtils.lessThanOrEqual(design.getHeight(), height) == true) {
					return true;
				}
				// Height does not fit
				else {
					return false;
				}
			}
		}
		else if (ORIENTATION.ROTATE_90.equals(rotate0)) {
			if (NumberUtils.lessThanOrEqual(design.getWidth(), height) == true) {
				if (NumberUtils.lessThanOrEqual(design.getHeight(), width) == true) {
					return true;
				}
			}
		}
		// A null orientation always lands here and reports no fit.
		return false;
	}

	/**
	 * Check if this rectangle can hold the design, trying ROTATE_0 first and
	 * then ROTATE_90
	 *
	 * @param design
	 *            Design
	 * @return the fitting orientation, or null if none fits
	 */
	public ORIENTATION canAdd(Design design) {

		// ROTATE_0 wins when both orientations fit. Null means neither fits.
		if (this.canAdd(design, ORIENTATION.ROTATE_0)) {
			return ORIENTATION.ROTATE_0;
		}
		else if (this.canAdd(design, ORIENTATION.ROTATE_90)) {
			return ORIENTATION.ROTATE_90;
		}
		return null;
	}

	/**
	 * Find a child rectangle that can hold the design
	 *
	 * @param design
	 * @return the first fitting child, or null
	 */
	public GRectangle canChildAdd(Design design) {
		// Returns the first fitting child in list order; later children are not examined.
		for (GRectangle rec : this.getChilds()) {
			if (rec.canAdd(design) != null) {
				return rec;
			}
		}
		return null;
	}

	/**
	 * Get child areas
	 *
	 * @return the child areas
	 */
	public double getChildAreas() {
		double childAreas = 0.00;
		// Sums direct children only; grandchildren are not included.
		for (int i = 0; i < this.getChilds().size(); i++) {
			GRectangle child = this.getChilds().get(i);

			childAreas += child.getArea();
		}
		return childAreas;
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
	 * Get area
	 *
	 * @return area double
	 */
	public double getArea() {
		// Area is recomputed from width and height on every call, overwriting anything stored by
		// setArea().
		area = NumberUtils.multiplyDouble(width, height);
		return area;
	}

	/**
	 * @param area
	 *            the area to set
	 */
	public void setArea(double area) {
		this.area = area;
	}

	/**
	 * @return the childs
	 */
	public List<GRectangle> getChilds() {
		// Never returns null, so callers may add to the result directly. After setChilds(null) a
		// fresh empty list appears on the next access.
		if (this.childs == null) {
			this.childs = new ArrayList<GRectangle>();
		}
		return childs;
	}

	/**
	 * @param childs
	 *            the childs to set
	 */
	public void setChilds(List<GRectangle> childs) {
		this.childs = childs;
	}

	/**
	 * add rectangle to childs
	 *
	 * @param rectangle
	 * @return true if one of the childs accepted the rectangle
	 */
	@Deprecated
	public boolean childAdd(GRectangle rectangle) {
		for (GRectangle child : this.getChilds()) {
			if (child.add(rectangle)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Add
	 *
	 * @param rectangle
	 *            GRectangle
	 * @return boolean
	 */
	public boolean add(GRectangle rectangle) {
		if (rectangle != null) {
			// The size check uses plain <= against the space from GangingUtil, unlike canAdd(),
			// which goes through NumberUtils.
			GRectangle space = GangingUtil.getAvailableSpace(this);
			if ((rectangle.getWidth() <= space.getWidth())
					&& (rectangle.getHeight() <= space.getHeight())) {
				// At level 0 the rectangle is wrapped in a new level-1 child with this rectangle's
				// full height and the added rectangle's width. At any other level it is appended
				// as is.
				if (level == 0) {
					GRectangle child = GRectangleCreatorUtil.createRectangle(getLevel() + 1);
					child.setHeight(this.height);
					child.setWidth(rectangle.getWidth());
					child.getChilds().add(rectangle);
					this.getChilds().add(child);
				}
				else {
					this.getChilds().add(rectangle);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the design
	 */
	public Design getDesign() {
		return design;
	}

	/**
	 * @param design
	 *            the design to set
	 */
	public void setDesign(Design design) {
		this.design = design;
	}

	/**
	 * @return the pointA
	 */
	public Point getPointA() {
		return pointA;
	}

	/**
	 * Set PointA
	 *
	 * @param pointA
	 *            the pointA to set
	 */
	public void setPointA(Point pointA) {
		this.pointA = pointA;
	}

	/**
	 * @return the pointC
	 */
	public Point getPointC() {
		return pointC;
	}

	/**
	 * Set PointC
	 *
	 * @param pointC
	 *            the pointC to set
	 */
	public void setPointC(Point pointC) {
		this.pointC = pointC;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("BEGIN Level:").append(level).append("\n");
		sb.append(" WIDTH: " + width);
		sb.append(" HEIGHT: " + height).append("\n");
		sb.append(" POINT A:").append(Ax).append("  ").append(Ay).append(" POINT C: ").append(Cx)
				.append(" ").append(Cy).append("\n");
		if (this.getChilds() != null && this.getChilds().size() > 0) {
			for (int i = 0; i < this.getChilds().size(); i++) {
				sb.append(this.getChilds().get(i).toString());
			}
		}
		sb.append("END Level:").append(level).append("\n");

		return sb.toString();
	}

	/**
	 * Rotate
	 */
	public void rotate() {
		// Toggles orientation and swaps the sides. Example: 30x20 at ROTATE_0 becomes 20x30 at
		// ROTATE_90. A null orientation becomes ROTATE_90.
		if (orientation != null && orientation != ORIENTATION.ROTATE_0) {
			orientation = ORIENTATION.ROTATE_0;
		}
		else {
			orientation = ORIENTATION.ROTATE_90;
		}
		double temp = this.getWidth();
		this.setWidth(this.getHeight());
		this.setHeight(temp);
	}

	/**
	 * Same size
	 * @param space
	 * @return true if width, height and orientation are equal
	 */
	public boolean equalSize(GRectangle space) {
		if (space != null) {
			// Exact double comparison with no tolerance, and the orientation must match as well.
			return (space.getWidth() == this.getWidth() && space.getHeight() == this.getHeight() && space.getOrientation() == this
					.getOrientation());
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		// The copy is deep: design through GangingUtil, children recursively, points and margin as
		// new objects. Changing the copy leaves this rectangle untouched.
		GRectangle rectangle = GRectangleCreatorUtil.createRectangle(this.level);
		rectangle.setArea(this.getArea());
		rectangle.setHeight(this.height);
		rectangle.setWidth(this.width);
		rectangle.setLevel(this.level);
		rectangle.setOrientation(this.orientation);

		rectangle.setPointA(clonePoint(this.pointA));
		rectangle.setPointC(clonePoint(this.pointC));
		rectangle.setAx(Ax);
		rectangle.setAy(Ay);
		rectangle.setCx(Cx);
		rectangle.setCy(Cy);
		rectangle.setMirror(this.isMirror);

		// Deep clone design
		rectangle.setDesign(GangingUtil.cloneDesign(this.getDesign()));

		// copy childs
		if (CollectionUtils.isNotEmpty(this.getChilds())) {
			for (GRectangle ch : this.getChilds()) {
				rectangle.getChilds().add((GRectangle) ch.clone());
			}
		}

		// clone margin
		if (this.margin != null) {
			rectangle.setMargin((Margin) this.margin.clone());
		}
		return rectangle;
	}

	/**
	 * Clone point
	 * @param p
	 * @return a copy of the point, or null
	 */
	private Point clonePoint(Point p) {
		Point point = null;
		if (p != null) {
			point = new Point();
			// Point keeps int coordinates, so setLocation rounds. For example, 12.6 becomes 13.
			point.setLocation(p.getX(), p.getY());
		}
		return point;
	}

	public Margin getMargin() {
		return margin;
	}

	public void setMargin(Margin margin) {
		this.margin = margin;
	}

	/**
	 * @return the ax
	 */
	public double getAx() {
		return Ax;
	}

	/**
	 * @param ax
	 *            the ax to set
	 */
	public void setAx(double ax) {
		this.Ax = ax;
	}

	/**
	 * @return the ay
	 */
	public double getAy() {
		return Ay;
	}

	/**
	 * @param ay
	 *            the ay to set
	 */
	public void setAy(double ay) {
		this.Ay = ay;
	}

	/**
	 * @return the cx
	 */
	public double getCx() {
		return Cx;
	}

	/**
	 * @param cx
	 *            the cx to set
	 */
	public void setCx(double cx) {
		this.Cx = cx;
	}

	/**
	 * @return the cy
	 */
	public double getCy() {
		return Cy;
	}

	/**
	 * @param cy
	 *            the cy to set
	 */
	public void setCy(double cy) {
		this.Cy = cy;
	}

	/**
	 * @return the isMirror
	 */
	public boolean isMirror() {
		return isMirror;
	}

	/**
	 * @param isMirror
	 *            the isMirror to set
	 */
	public void setMirror(boolean isMirror) {
		this.isMirror = isMirror;
	}

	/**
	 * Set all position
	 *
	 */
	public void setPosition(double ax, double ay, double cx, double cy) {

		this.setAx(ax);
		this.setAy(ay);
		this.setCx(cx);
		this.setCy(cy);
	}

	/**
	 *  Rotate 90
	 */
	public void rotate90(){
		// Acts only from ROTATE_0. A null orientation is left unchanged, unlike rotate().
		if (orientation != null && orientation == ORIENTATION.ROTATE_0) {
			this.rotate();
		}
	}

	/**
	 *  Rotate to 0
	 */
	public void rotate0(){
		// Acts only from ROTATE_90. A null orientation is left unchanged.
		if(orientation != null && orientation == ORIENTATION.ROTATE_90){
			this.rotate();
		}
	}
}
