/*
 * Refreshes the creep preview of a CreepSettingPanel whenever a combo box action or a text
 * document change reaches it. Each of the four callbacks ignores its event and calls
 * updatePreview, so the picture is recomputed from the panel's current state.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub.CreepSettingPanel;

/**
 * 基本設定のクリープ設定パネルが表示するプレビュー画像を更新するイベントリスナ<br>
 */
public class CreepPreviewUpdateListener implements ActionListener, DocumentListener {

    /** クリープ設定パネル */
    private CreepSettingPanel mCreepSettingPanel;

    /**
     * インスタンスを構築します。<br>
     * <br>
     * @param creepSettingPanel
     *            プレビュー画像を含んだパネル
     */
    public CreepPreviewUpdateListener(CreepSettingPanel creepSettingPanel) {
        // The panel is held for the listener's lifetime and is the only target of every callback.
        this.mCreepSettingPanel = creepSettingPanel;
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent event) {
        mCreepSettingPanel.updatePreview();
    }

    /**
     * {@inheritDoc}
     */
    public void changedUpdate(DocumentEvent event) {
        mCreepSettingPanel.updatePreview();
    }

    /**
     * {@inheritDoc}
     */
    public void insertUpdate(DocumentEvent event) {
        mCreepSettingPanel.updatePreview();
    }

    /**
     * {@inheritDoc}
     */
    public void removeUpdate(DocumentEvent event) {
        mCreepSettingPanel.updatePreview();
    }

}
