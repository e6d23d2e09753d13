package jp.co.pelvalix.equios.ui.feature.ticket.common;

import java.awt.Component;
import java.awt.event.MouseEvent;

import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;

/**
 * <pre>
 * 送り先のコンポーネントを保持できるマウスイベントクラス。
 * </pre>
 */
public class MouseDispatchEvent extends MouseEvent {
    /**
     * This stays null until setDestComponent is called, because the constructor never sets it.
     * Readers must allow for null.
     */
    private Component m_DestComp = null;

    /**
     * コンストラクタ
     */
    public MouseDispatchEvent(Component source, int id, long when, int modifiers, int x, int y, int clickCount, boolean popupTrigger) throws GuiException {
        // MouseEvent's own argument checks apply here. The throws clause lets subclasses raise
        // GuiException.
        super(source, id, when, modifiers, x, y, clickCount, popupTrigger);
    }

    /**
     * {@linkplain java.awt.Component} を設定する。<br>
     * @param comp {@linkplain java.awt.Component} オブジェクト
     */
    public void setDestComponent(Component comp) {
        m_DestComp = comp;
    }

    /**
     * 設定されている{@linkplain java.awt.Component} を取得する。<br>
     * @return {@linkplain java.awt.Component} オブジェクト
     */
    public Component getDestComponent() {
        return m_DestComp;
    }
}
