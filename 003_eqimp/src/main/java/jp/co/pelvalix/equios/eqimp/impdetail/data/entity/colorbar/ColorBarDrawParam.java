/*
 * Holds a paper rectangle for colour bar drawing, on top of the general layout draw parameters.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar;

import java.awt.geom.Rectangle2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWRectangle2D;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;

public class ColorBarDrawParam extends LayoutDrawParam {

	private FWRectangle2D mPaperRect = null;
	
	public Rectangle2D.Double getMPaperRect() {
		return mPaperRect;
	}

	/**
	 * The rectangle is stored converted to FWRectangle2D, and the getter returns that converted
	 * instance.
	 */
	public void setMPaperRect(Rectangle2D.Double rect) {
		this.mPaperRect = FWRectangle2D.convRect2FWRect(rect);
	}
	
	
}
