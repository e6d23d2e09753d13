package jp.co.pelvalix.equios.form.ganging.model;

/**
 * The margin kept around a rectangle of the ganging tree, on each of its four sides.
 */
public class Margin implements Cloneable {
	public double top;
	public double left;
	public double bottom;
	public double right;

	/**
	 * Instantiates a margin of zero on every side.
	 */
	public Margin() {
		this(0.0, 0.0, 0.0, 0.0);
	}

	/**
	 * Instantiates a margin.
	 *
	 * @param top the top
	 * @param left the left
	 * @param bottom the bottom
	 * @param right the right
	 */
	public Margin(double top, double left, double bottom, double right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
