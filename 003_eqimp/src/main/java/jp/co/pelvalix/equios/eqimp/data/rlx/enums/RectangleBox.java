/*
 * A serializable holder for four double edges that starts as the unit box, from (0,0) to (1,1).
 * The setters take any value, so nothing keeps left at or below right, or bottom at or below top.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx.enums;

import java.io.Serializable;

public class RectangleBox implements Serializable {

	private static final long serialVersionUID = 2981878206270434200L;
	private double Left = 0.0;
	private double Bottom = 0.0;
	private double Right = 1.0;
	private double Top = 1.0;
	
	public RectangleBox() {
		super();
	}

	public double getLeft() {
		return Left;
	}
	public void setLeft(double left) {
		Left = left;
	}
	public double getBottom() {
		return Bottom;
	}
	public void setBottom(double bottom) {
		Bottom = bottom;
	}
	public double getRight() {
		return Right;
	}
	public void setRight(double right) {
		Right = right;
	}
	public double getTop() {
		return Top;
	}
	public void setTop(double top) {
		Top = top;
	}
		
}
