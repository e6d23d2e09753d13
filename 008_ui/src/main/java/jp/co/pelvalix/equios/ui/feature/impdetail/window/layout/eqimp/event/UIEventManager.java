package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event;

import java.util.HashMap;

/**
 *
 * 【UIEventManager】.<br>
 * 1) マウスイベントマネージャのクラス.
 *
 */
public class UIEventManager extends HashMap{

    /**
     * リスナの追加，変更
     * @param evtListener イベントリスナ
     */
    public void addEventListener(LayoutPanelEventListener evtListener) {
        // Keyed by event type, so adding a second listener of the same type replaces the first.
        put(evtListener.getEventType(), evtListener);
    }

    /**
     * リスナの削除
     * @param evtType イベントタイプ
     * @return
     */
    public LayoutPanelEventListener removeEventListener(String evtType) {
        // Returns null if no listener is stored for the type. It does not unregister the listener
        // from its panel.
        return (LayoutPanelEventListener)(remove(evtType));
    }

    /**
     * リスナの取得
     * @param evtType イベントタイプ
     * @return
     */
    public LayoutPanelEventListener getEventListener(String evtType) {
        return (LayoutPanelEventListener)(get(evtType));
    }
}
