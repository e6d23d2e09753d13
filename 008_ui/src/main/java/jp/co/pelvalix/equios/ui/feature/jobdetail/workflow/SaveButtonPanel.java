/*
 * Holds a Save and a Cancel button in a right-aligned row; callers get the buttons through the
 * getters to attach their own actions, as SectionInformationPanel does.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * パネルへの保存・キャンセル操作のボタンを表示するパネル。
 */
class SaveButtonPanel extends JPanel {

    /** 【キャンセル】ボタン */
    private JButton mBtnCancel;

    /** 【保存】ボタン */
    private JButton mBtnSave;

    /** 表示文言リソース */
    private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

    /**
     * コンストラクタ。
     */
    public SaveButtonPanel() {
        super();
        
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        
        // The leading glue takes the spare width, pushing Save and then Cancel to the right with a
        // 10-pixel gap between them.
        add(Box.createGlue());
        add(getBtnSave());
        add(Box.createHorizontalStrut(10));
        add(getBtnCancel());
    }
    
    /**
     * 【キャンセル】ボタンを返す。
     * @return 【キャンセル】ボタン
     */
    JButton getBtnCancel() {
        // Created on the first call and the same instance returned after that, so listeners added
        // by callers stay on the button that is shown.
        if (mBtnCancel == null) {
            mBtnCancel = new JButton(mResource.getProperty("word.Cancel"));
        }
        return mBtnCancel;
    }

    /**
     * 【保存】ボタンを返す。
     * @return 【保存】ボタン
     */
    JButton getBtnSave() {
        if (mBtnSave == null) {
            mBtnSave = new JButton(mResource.getProperty("word.Save"));
        }
        return mBtnSave;
    }
    
}
