package jp.co.pelvalix.equios.form.ganging.model;

/**
 * Rectangle creator that applies gap widths as margins.
 */
public class GRectangleCreatorImplSpace implements IGRectangleCreator {
	private double gapWidthX;
	private double gapWidthY;
	/**
	 * Instantiates a new creator.
	 */
	public GRectangleCreatorImplSpace() {
	}

	/**
	 * Instantiates a new creator with the given gap widths.
	 */
	public GRectangleCreatorImplSpace(double gapWidthX, double gapWidthY) {
		this.gapWidthX = gapWidthX;
		this.gapWidthY = gapWidthY;
	}

	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.form.ganging.model.IGRectangleCreator#createRectangle(jp.co.pelvalix.equios.form.ganging.model.Design, int)
	 */
	@Override
	public GRectangle createRectangle(Design design, int level) {
		GRectangle rectangle = new GRectangle();
		// A null design gives a rectangle with zero size and no design.
		if(design != null){
			rectangle.setHeight(design.getHeight());
			rectangle.setWidth(design.getWidth());
			rectangle.setDesign(design);
		}
		rectangle.setLevel(level);
		// Every rectangle starts with zero margins. Only level 2 gets gaps, and only on top and
		// right; levels 1 and above 2 keep zeros.
		Margin margin = new Margin(0.0, 0.0, 0.0, 0.0);
		//Level 1 (Sheet)
		if(level == 1){
		}
		else if(level == 2){
			//Level 2 (FIT)
			margin.top = gapWidthY;
			margin.right = gapWidthX;
		}
		rectangle.setMargin(margin);
		return rectangle;
	}

	/* (non-Javadoc)
	 * @see jp.co.pelvalix.equios.form.ganging.model.IGRectangleCreator#updateMargin(double, double)
	 */
	@Override
	public void updateMargin(double gapWidthX, double gapWidthY) {
		// Affects only rectangles created after this call; existing margins keep their old gaps.
		this.gapWidthX = gapWidthX;
		this.gapWidthY = gapWidthY;
	}

}
