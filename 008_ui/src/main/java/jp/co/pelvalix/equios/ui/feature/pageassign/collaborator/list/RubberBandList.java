/*
 * Lets the user select list cells by dragging a rubber band over them. A single listener watches
 * the mouse. A press resets the drag start, each drag event rebuilds a rectangle from the start to
 * the pointer, selects every cell it touches and repaints, and a release ends the drag. The
 * listener and paintComponent share mSrcPoint and mPolygon, and the outline is drawn only while
 * mSrcPoint is set.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.list;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.event.MouseInputAdapter;

import org.jdesktop.swingx.JXList;

/**
 * ドラッグで範囲指定可能な一覧。<BR>
 * <BR>
 */
public class RubberBandList extends JXList {

    private static final Color BAND_COLOR = SystemColor.activeCaption; 
    private final Polygon mPolygon = new Polygon();
    private final Line2D mLine = new Line2D.Double();
    /**
     * Non-null only while a drag is under way; the listener sets and clears it, and paintComponent
     * uses it to decide whether to draw the band.
     */
    private Point mSrcPoint = null; // drag start point
    
    /**
     * インスタンス生成
     */
    public RubberBandList() {
        
        // One listener takes both motion and button events, so press, drag and release all work on
        // the same drag state.
        RubberBandingListener listener = new RubberBandingListener();
        addMouseMotionListener(listener);
        addMouseListener(listener);
        
    }
    
    /* (非 Javadoc)
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    public void paintComponent(Graphics graph) {
        super.paintComponent(graph);

        // Outside a drag the list paints as usual. The band is drawn only as an outline, so the
        // cells beneath stay visible.
        if (mSrcPoint == null) return;
        
        Graphics2D g2 =(Graphics2D)graph;
        g2.setPaint(BAND_COLOR);
        g2.drawPolygon(mPolygon);
    }

    /**
     * Rubber Banding選択処理
     */
    class RubberBandingListener extends MouseInputAdapter {
        public void mouseDragged(MouseEvent e) {

            setFocusable(true);
            
            // The start corner comes from the first drag event, not from the press, because
            // mousePressed only resets it to null.
            if (mSrcPoint == null) {
                mSrcPoint = e.getPoint();
            }
            Point end = e.getPoint();
            
            // The rectangle is rebuilt on each event from the start corner to the pointer; for
            // example, start (10,10) and pointer (50,40) give the corners (10,10), (50,10),
            // (50,40), (10,40).
            mPolygon.reset();
            mPolygon.addPoint(mSrcPoint.x, mSrcPoint.y);
            mPolygon.addPoint(end.x, mSrcPoint.y);
            mPolygon.addPoint(end.x, end.y);
            mPolygon.addPoint(mSrcPoint.x, end.y);

            // A rectangle with zero width or height has no area and so intersects nothing. The
            // same span is tested as a line instead, so a purely horizontal or vertical drag still
            // selects the cells it crosses.
            if (mSrcPoint.getX() == end.getX()
                    || mSrcPoint.getY() == end.getY()) {
                mLine.setLine(mSrcPoint.getX(), mSrcPoint.getY(), end.getX(),
                        end.getY());
                setSelectedIndices(getIntersectsIcons(mLine));
            } else {
                setSelectedIndices(getIntersectsIcons(mPolygon));
            }

            repaint();
        }

        public void mouseReleased(MouseEvent e) {
            setFocusable(true);
            mSrcPoint = null;
            repaint();
        }

        public void mousePressed(MouseEvent e) {
            mSrcPoint = null;

            // locationToIndex gives the nearest cell even for points past the last one, so the
            // bounds test tells a hit on a cell from a click on empty space; the bounds are null
            // when the list is empty.
            int cellIndex = locationToIndex(e.getPoint());
            Rectangle cellBounds = getCellBounds(cellIndex, cellIndex);
            if (cellBounds == null || !cellBounds.contains(e.getPoint())) {
                // Empty point.
                getSelectionModel().setLeadSelectionIndex(getModel().getSize());
                clearSelection();

                setFocusable(false);
            } else {
                setFocusable(true);
            }

        }
        
        /**
         * 交差したサムネイル選択処理
         * @param intersected 交差した領域
         * @return 選択サムネイルインデックス配列
         */
        private int[] getIntersectsIcons(final Shape intersected) {
            // Every cell is tested in index order, so the returned indices are ascending. An empty
            // array clears the selection.
            ListModel model = getModel();
            Vector<Integer> vector = new Vector<Integer>(model.getSize());
            for (int index = 0; index < model.getSize(); index++) {
                if (intersected.intersects(getCellBounds(index, index))) {
                    vector.add(index);
                }
            }
            int[] array = new int[vector.size()];
            for (int cnt = 0; cnt < vector.size(); cnt++) {
                int idx = vector.get(cnt);
                array[cnt] = idx;
            }
            return array;
        }
    }

}
