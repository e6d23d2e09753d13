/*
 * Keeps the page size inputs in step with the fixed-page-size check box. When it is ticked, the
 * size combo box and the custom width and height fields are disabled and the combo shows its dummy
 * text. When it is cleared, all three are enabled and the dummy text is hidden.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.listener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub.CustomPageSizePanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.sub.PageSizeComboBox;

/**
 * 用紙サイズ固定のチェックボックスが変更された場合にコンボボックスを追従させるリスナクラスです。<br>
 */
public class FixedPageSizeChangeListener implements ItemListener {

    /** 用紙サイズコンボボックスへの参照 */
    private PageSizeComboBox     mCmbPageSize;
    
    /** 用紙サイズカスタム値指示パネル */
    private CustomPageSizePanel mCustomPageSizePanel;

    /**
     * インスタンスを構築します。<br>
     * <br>
     * @param pageSizeCombo 用紙サイズコンボボックス
     * @param customPageSizePanel 用紙サイズカスタム値指示パネル
     */
    public FixedPageSizeChangeListener(PageSizeComboBox pageSizeCombo, CustomPageSizePanel customPageSizePanel) {
        this.mCmbPageSize = pageSizeCombo;
        this.mCustomPageSizePanel = customPageSizePanel;
    }
    
    /**
     * 用紙サイズ固定のチェックボックスの状態に応じて、用紙サイズの入力部品の有効状態を更新します。<br>
     * <br>
     * {@inheritDoc}
     */
    public void itemStateChanged(ItemEvent event) {
           
        // The event source must be a JCheckBox, so this listener is only meant to be registered on
        // one.
        JCheckBox chk = (JCheckBox) event.getSource();
        
        boolean isEnabled = !chk.isSelected();
        
        // 動作状態を変更する
        mCmbPageSize.setEnabled(isEnabled);
        mCustomPageSizePanel.getTxtWidth().setEnabled(isEnabled);
        mCustomPageSizePanel.getTxtHeight().setEnabled(isEnabled);
        // Dummy text is visible exactly when the inputs are disabled.
        mCmbPageSize.setDummyTextVisible(!isEnabled);

        // Both parts are repainted so the new enabled state and dummy text show at once.
        mCmbPageSize.repaint();
        mCustomPageSizePanel.repaint();

    }

}
