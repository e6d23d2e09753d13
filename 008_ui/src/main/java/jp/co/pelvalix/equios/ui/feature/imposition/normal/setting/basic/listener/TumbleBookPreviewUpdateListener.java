/*
 * Redraws the tumble book preview of the basic settings panel when a change or item event arrives,
 * such as a new binding side or a toggled tumble check box. Both callbacks share one helper that
 * reads the current binding side and check box state from the panel and passes them to the tumble
 * book setting panel.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.listener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.NormalBasicPanel;

/**
 * 基本設定パネルのタンブル製本設定パネルが表示するプレビュー画像を更新するイベントリスナ<br>
 */
public class TumbleBookPreviewUpdateListener implements ChangeListener, ItemListener {

    /** 基本設定パネル */
    private NormalBasicPanel mNormalBasicPanel;

    /**
     * インスタンスを構築します。<br>
     * <br>
     * @param normalBasicPanel 基本設定パネル
     */
    public TumbleBookPreviewUpdateListener(NormalBasicPanel normalBasicPanel) {
        this.mNormalBasicPanel = normalBasicPanel;
    }

    /**
     * {@inheritDoc}
     */
    public void stateChanged(ChangeEvent event) {
        updateTumbleBookPreview();
    }

    /**
     * {@inheritDoc}
     */
    public void itemStateChanged(ItemEvent event) {
        updateTumbleBookPreview();
    }

    /**
     * タンブル製本のプレビュー画像を更新します。<br>
     * <br>
     */
    private void updateTumbleBookPreview() {
        // Values are read fresh from the panel on each event instead of from the event itself.
        mNormalBasicPanel.getPnlTumbleBookSetting().updateTumbleBookPreview(mNormalBasicPanel.getCmbBindingSide()
                .getBindingSide(), mNormalBasicPanel.getChkIsTumbleBookSetting().isSelected());
    }
}
