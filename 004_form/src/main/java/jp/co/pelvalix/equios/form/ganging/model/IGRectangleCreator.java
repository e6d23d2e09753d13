package jp.co.pelvalix.equios.form.ganging.model;

/**
 * Creates rectangles for ganging.
 */
public interface IGRectangleCreator {
	/**
	 * Create rectangle
	 * @param design
	 * @param level
	 * @return the created rectangle
	 */
	GRectangle createRectangle(Design design, int level);

	/**
	 * Update margin
	 */
	void updateMargin(double gapWidthX, double gapWidthY);
}
