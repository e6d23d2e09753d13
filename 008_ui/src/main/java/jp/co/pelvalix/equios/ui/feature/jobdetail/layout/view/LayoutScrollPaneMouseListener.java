/*
 * Declares the callback for a mouse press on a layout surface, passing its section, surface entry
 * and point.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.view;

import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;

public interface LayoutScrollPaneMouseListener {
	public void mousePressed(String sectionName, SurfaceEntry surface, Point2D.Double pt);
}
