/*
 * Draws a layout-prohibited area as its frame polygon, filled and then outlined with the draw
 * parameters' colours. It draws no arrow, text, status or selection marks. Each draw first
 * rebuilds the inherited mFrameData through createDrawData and then paints that polygon.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedArea;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

/**
 * 調整禁止エリアViewer
 *
 */
public class LayoutProhibitedAreaViewer extends FWObjectViewer {
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer.FWObjectViewer#createDrawData(jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject, jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics, jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam)
	 */
	@Override
	protected void createDrawData(IFWObject obj, LayoutDrawGraphics _g, LayoutDrawParam prm) {
        // A null object returns before the frame is rebuilt, so mFrameData keeps whatever the
        // previous call left in it.
        if (obj == null) return;

        createFrameData(obj, _g, prm);
    }

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer.FWObjectViewer#drawObject(jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject, jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics, jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam)
	 */
	@Override
	public void drawObject(IFWObject nobj, LayoutDrawGraphics _g, LayoutDrawParam prm) {
		LayoutProhibitedArea obj = (LayoutProhibitedArea) nobj;

		// The frame must be rebuilt before painting, because both steps below read mFrameData.
		this.createDrawData(obj, _g, prm);

		// The fill comes before the outline so the border is not covered.
		_g.setPaintColor(prm.getFillColor());
        _g.fillPolygon(mFrameData);
        _g.resetPaintColor();

        _g.setPaintColor(prm.getFrameColor());
        _g.drawPolygon(mFrameData);
        _g.resetPaintColor();
	}
}
