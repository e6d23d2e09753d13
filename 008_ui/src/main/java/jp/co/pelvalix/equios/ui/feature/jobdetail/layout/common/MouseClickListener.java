package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.MouseClickData;

/**
 * 画像のクリックイベントリスナー
 * マウスID 左クリックに限る
 */
public interface MouseClickListener {

    /**
     * マウスの左クリックしようと単クリックと
     * ダブルクリックのみ
     *
     * @param mouseData クリック情報
     */
    void mouseClicked(MouseClickData mouseData);
}
