/*
 * An animated indicator panel that reports a click to registered IndicatorListener objects,
 * passing the panel's type string. The constructor calls pause on the animation base class and
 * installs a single inner mouse listener. That listener records where the mouse was pressed and,
 * on release, notifies the listeners only if the release falls within 5 pixels of the press point.
 * addIndicatorListener forwards to the same inner object, which keeps its own list with no null or
 * duplicate entries.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.view;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import jp.co.pelvalix.equios.ui.feature.indicator.animation.AnimationComponent;
import jp.co.pelvalix.equios.ui.feature.indicator.control.IndicatorListener;

/**
 * インディケータ用パネル
 *
 */
@SuppressWarnings("serial")
public class IndicatePanel extends AnimationComponent {

    /**
     * インディケータのタイプ。
     */
    private String m_Type = null;

    /**
     * インジケータのアクションを行う。
     */
    private IndicateActionSource m_ActionSource = null;

    /**
     * コンストラクタ
     */
    public IndicatePanel() {
        super();
        pause();
        // This must run here, because addIndicatorListener reads the action source stored by
        // installListeners and would fail on a null source.
        installListeners();
    }

    /**
     * IndicatorListenerを追加する。<br>
     *
     * @param listener IndicatoListener
     */
    public void addIndicatorListener(IndicatorListener listener) {
        IndicateActionSource source = null;
        source = getIndicateActionSource();
        source.addIndicatorListener(listener);
    }

    /**
     * インディケータ種別を返す。
     *
     * @return インディケータ種別
     */
    public String getType() {
        return m_Type;
    }

    /**
     * インディケータ種別を設定する。
     *
     * @param type インディケータ種別
     */
    public void setType(String type) {
        // The type is read at each qualifying release, so changing it later changes what later
        // notifications carry; a null type is passed on as null.
        m_Type = type;
    }

    /**
     * リスナを追加する。
     */
    protected void installListeners() {
        IndicateActionSource source = null;
        // The source keeps a reference to this panel so it can read the current type when it
        // fires.
        source = new IndicateActionSource(this);
        addMouseListener(source);
        setIndicateActionSource(source);
    }

    /**
     * インディケータアクションを返す。
     *
     * @return インディケータアクション
     */
    private IndicateActionSource getIndicateActionSource() {
        return m_ActionSource;
    }

    /**
     * インディケータアクションを設定する。
     *
     * @param source インディケータアクション
     */
    private void setIndicateActionSource(IndicateActionSource source) {
        m_ActionSource = source;
    }

    /**
     * インジケータのアクションを行う。
     *
     */
    private class IndicateActionSource implements MouseListener {

        /**
         * インディケータのリスナ
         */
        private ArrayList m_Listeners = null;

        /**
         * インディケータパネル
         */
        private IndicatePanel m_IndicatePanel = null;

        /**
         * マウスを押下した位置
         */
        private Point m_LastPressedPoint = null;

        /**
         * コンストラクタ
         *
         * @param panel インディケータパネル
         */
        public IndicateActionSource(IndicatePanel panel) {
            super();
            m_IndicatePanel = panel;
            m_Listeners = new ArrayList();
        }

        /**
         * インジケータのリスナを追加します。
         *
         * @param listener IndicatorListener
         */
        public void addIndicatorListener(IndicatorListener listener) {

            ArrayList listenerList = null;

            // Null listeners are ignored, and a listener already present (by equals) is not added
            // again, so each one is notified once per click.
            if (listener == null) {
                return;
            }
            listenerList = getListenerList();
            if (listenerList.contains(listener)) {
                return;
            }
            listenerList.add(listener);
        }

        /**
         * {@inheritDoc}
         * @param e MouseEvent
         */
        public void mouseClicked(MouseEvent e) {
        }

        /**
         * {@inheritDoc}
         * @param e MouseEvent
         */
        public void mousePressed(MouseEvent e) {
            // The press point, in panel coordinates, is kept until the next press and is what
            // mouseReleased compares against.
            setLastPressedPoint(e.getPoint());
        }

        /**
         * {@inheritDoc}
         * @param e MouseEvent
         */
        public void mouseReleased(MouseEvent e) {

            Point releasedPoint = null;
            boolean isClicked = false;

            releasedPoint = e.getPoint();
            // A release counts as a click only near the press point, so a drag that ends further
            // away triggers nothing.
            isClicked = isContain(releasedPoint);
            if (!isClicked) {
                return;
            }
            processIndicateActionEvent();
        }

        /**
         * {@inheritDoc}
         * @param e マウスイベント
         */
        public void mouseEntered(MouseEvent e) {
        }

        /**
         * {@inheritDoc}
         * @param e マウスイベント
         */
        public void mouseExited(MouseEvent e) {
        }

        /**
         * 登録されたリスナにインジケータのアクションを通知する。
         *
         * @param type インジケータ種別
         */
        protected void processIndicateActionEvent(String type) {

            ArrayList listenerList = null;
            IndicatorListener listener = null;

            listenerList = getListenerList();
            // Listeners are called in registration order, and the count is fixed before the loop.
            // A listener added during notification is first called on the next click, and an
            // exception from one listener stops the rest.
            for (int index = 0, length = listenerList.size(); index < length; index++) {
                listener = (IndicatorListener) listenerList.get(index);
                listener.actionIndicate(type);
            }
        }

        /**
         * パネルのインジケータ種別でアクションを通知する。
         */
        protected void processIndicateActionEvent() {
            processIndicateActionEvent(getIndicatePanel().getType());
        }

        /**
         * パネルを返す。
         *
         * @return インディケータパネル
         */
        private IndicatePanel getIndicatePanel() {
            return m_IndicatePanel;
        }

        /**
         * マウスが押下された座標を返す。
         *
         * @return マウスが押下された座標
         */
        private Point getLastPressedPoint() {
            return m_LastPressedPoint;
        }

        /**
         * リスナリストを返す。
         *
         * @return リスナリスト
         */
        private ArrayList<IndicatorListener> getListenerList() {
            return m_Listeners;
        }

        /**
         * マウスイベントのポイントが押下位置周辺の領域内に含まれているか調べる。
         *
         * @param point マウスイベントのポイント
         * @return TRUE: 含まれる、FALSE: 含まれない
         */
        private boolean isContain(Point point) {

            Rectangle area = null;
            Point lastPressedPoint = null;
            boolean isContain = false;
            int offset = 0;

            // Before any press the stored point is null, so every release is ignored.
            if (point == null) {
                return false;
            }
            lastPressedPoint = getLastPressedPoint();
            if (lastPressedPoint == null) {
                return false;
            }
            // Example: a press at (50, 50) gives the square 45..54 on both axes, because
            // Rectangle.contains includes the left and top edges but excludes x+width and
            // y+height. A release at (54, 52) fires and one at (55, 50) does not.
            offset = 5;
            area = new Rectangle();
            area.x = lastPressedPoint.x - offset;
            area.y = lastPressedPoint.y - offset;
            area.width = (offset * 2);
            area.height = (offset * 2);
            isContain = area.contains(point);
            return isContain;
        }

        /**
         * マウスを押下した座標を設定する。
         *
         * @param pressedPoint 押下座標
         */
        private void setLastPressedPoint(Point pressedPoint) {
            m_LastPressedPoint = pressedPoint;
        }
    }

}
