/*
 * Scrolls a JScrollPane while the mouse is dragged outside its visible area. Each drag point is
 * converted into the view's coordinates; when it lies outside the viewport's visible rectangle, a
 * new position is computed separately for each axis and applied. The step is 10 pixels plus half
 * the distance beyond the edge, clamped so the view does not go below 0 or past the view's width
 * or height. An axis whose scroll bar policy is NEVER keeps its position, and mouseMoved does
 * nothing.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

/**
 * マウスイベントによる自動スクロールを行うクラス。
 * 
 *
 */
public class AutoScrollMouseListener
    implements MouseMotionListener {

    //******************************************************//
    // constant
    //******************************************************//
    private static final int H_UNIT_INCREMENT = 10;
    private static final int V_UNIT_INCREMENT = 10;
    /**
     * Fraction of the pointer's overshoot beyond the visible edge that is added to the base step.
     */
    private static final double RATIO_UNIT_INCREMENT = 0.5;

    //******************************************************//
    // instance variables
    //******************************************************//
    private JScrollPane m_ScrollPane = null;
    private Insets m_ScrollInset = null;

    //******************************************************//
    // constructor
    //******************************************************//
    /**
     * AutoScrollMouseListenerを作成する。
     * @param scrollPane スクロール可能
     */
    public AutoScrollMouseListener(JScrollPane scrollPane) {
        m_ScrollPane = scrollPane;
        m_ScrollInset = m_ScrollPane.getInsets();
    }

    /**
     * {@inheritDoc}.
     */
    public void mouseMoved(MouseEvent mouseEvent) {
    }

    /**
     * {@inheritDoc}.
     */
    public void mouseDragged(MouseEvent mouseEvent) {
        // The event comes in the source component's coordinates, and the view rectangle is in the
        // view's coordinates, so the point is converted before the two are compared.
        Point point = SwingUtilities.convertPoint(
            mouseEvent.getComponent(), mouseEvent.getPoint(), m_ScrollPane.getViewport().getView());
        Rectangle rect = m_ScrollPane.getViewport().getViewRect();

        // Drags inside the visible area do not scroll.
        if (!rect.contains(point)) {
            Point newPoint = getViewPositionPoint(point, rect);
            // The position is set only when it actually changes, which avoids needless viewport
            // updates once an end is reached.
            if (!newPoint.equals(m_ScrollPane.getViewport().getViewPosition())) {
                m_ScrollPane.getViewport().setViewPosition(newPoint);
            }
        }
    }

    /**
     * 位置を取得する。
     * 
     * @param viewPoint ポイント
     * @param viewRect 矩形
     * @return スクロールした位置
     */
    private Point getViewPositionPoint(Point viewPoint, Rectangle viewRect) {
        int x = 0;
        int y = 0;
        // With a NEVER policy that axis cannot scroll, so the current coordinate is kept while the
        // other axis may still move.
        if (m_ScrollPane.getHorizontalScrollBarPolicy()
            == ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER) {
            x = m_ScrollPane.getViewport().getViewPosition().x;
        } else {
            x = getHorizontalPosition(viewPoint, viewRect);
        }
        if (m_ScrollPane.getVerticalScrollBarPolicy()
            == ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER) {
            y = m_ScrollPane.getViewport().getViewPosition().y;
        } else {
            y = getVerticalPosition(viewPoint, viewRect);
        }
        return new Point(x, y);
    }

    /**
     * 水平位置を算出する。
     * 
     * @param viewPoint ポイント
     * @param viewRect 矩形
     * @return x
     */
    public int getHorizontalPosition(Point viewPoint, Rectangle viewRect) {
        int x = 0;
        int ratioX = 0;
        int newX = 0;
        int maxX = 0;
        // The step depends only on how far the pointer is past the left or right edge; the edges
        // are tested again below to choose the direction.
        ratioX = getRatioX(viewPoint, viewRect);
        x = m_ScrollPane.getViewport().getViewPosition().x;
        maxX = m_ScrollPane.getViewport().getView().getWidth();
        newX = x;
        // Pointer right of the visible area: newX first holds the width still hidden to the right.
        // Example: view width 1000, rect x 680 width 300 gives 20; a 40-pixel overshoot gives step
        // 30, residue -10, and newX = 680 + 30 - 10 = 700, which puts the right edge at the end.
        if (viewRect.x + viewRect.width < viewPoint.x) {
            newX = maxX - (viewRect.x + viewRect.width);
            // Nothing is hidden to the right, so the position stays where it is.
            if (newX <= 0) {
                newX = x;
            } else {
                int residueX = 0;
                residueX = newX - ratioX;
                if (residueX <= 0) {
                    newX = x + ratioX + residueX;
                } else {
                    newX = x + ratioX;
                }
            }
        } else if (0 > viewPoint.x - viewRect.x) {
            // Pointer left of the visible area: move left by the step, stopping at 0.
            newX = x - ratioX;
            if (newX <= 0) {
                newX = 0;
            }
        }
        return newX;
    }

    /**
     * 垂直位置を算出する。
     * 
     * @param viewPoint ポイント
     * @param viewRect 矩形
     * @return y
     */
    public int getVerticalPosition(Point viewPoint, Rectangle viewRect) {
        int y = 0;
        int ratioY = 0;
        int newY = 0;
        int maxY = 0;
        ratioY = getRatioY(viewPoint, viewRect);
        maxY = m_ScrollPane.getViewport().getView().getHeight();
        y = m_ScrollPane.getViewport().getViewPosition().y;
        newY = y;
        // Same steps as the horizontal case, using height: below the area it moves down by the
        // step but no further than the hidden height allows; above it, it moves up and stops at 0.
        if (viewRect.y + viewRect.height < viewPoint.y) {
            newY = maxY - (viewRect.y + viewRect.height);
            if (newY <= 0) {
                newY = y;
            } else {
                int residueY = 0;
                residueY = newY - ratioY;
                if (residueY <= 0) {
                    newY = y + ratioY + residueY;
                } else {
                    newY = y + ratioY;
                }
            }
        } else if (0 > viewPoint.y - viewRect.y) {
            newY = y - ratioY;
            if (newY <= 0) {
                newY = 0;
            }
        }
        return newY;
    }

    /**
     * X座標の比率を取得する。
     * 
     * @param viewPoint ポイント
     * @param viewRect 矩形
     * @return x座標の比率
     */
    private int getRatioX(Point viewPoint, Rectangle viewRect) {
        // Example: a pointer 40 pixels beyond either edge gives 10 + (int)(40 * 0.5) = 30; a
        // pointer inside the rectangle gives the base 10.
        int base = H_UNIT_INCREMENT;
        int residue = 0;
        if (viewPoint.x - viewRect.x < 0) { // 左に移動
            residue = viewRect.x - viewPoint.x;
        } else if (viewRect.width + viewRect.x < viewPoint.x) { // 右に移動
            residue = viewPoint.x - viewRect.width - viewRect.x;
        }
        // 特定の位置からマウスが移動した場合は、その位置からの距離に拠ってその比率を
        // 変えて、スクロールの位置を決定する。
        return base + ((int) (residue * RATIO_UNIT_INCREMENT));
    }

    /**
     * 比率を取得する。
     * 
     * @param viewPoint ポイント
     * @param viewRect 矩形
     * @return y座標の比率
     */
    public int getRatioY(Point viewPoint, Rectangle viewRect) {
        // Vertical counterpart of getRatioX, using the distance above or below the visible
        // rectangle.
        int base = V_UNIT_INCREMENT;
        int residue = 0;
        if (viewPoint.y - viewRect.y < 0) { // 上に移動
            residue = viewRect.y - viewPoint.y;
        } else if (viewRect.height + viewRect.y < viewPoint.y) { // 下に移動
            residue = viewPoint.y - viewRect.height - viewRect.y;
        }
        // 特定の位置からマウスが移動した場合は、その位置からの距離に拠ってその比率を
        // 変えて、スクロールの位置を決定する。
        return base + ((int) (residue * RATIO_UNIT_INCREMENT));
    }
}
