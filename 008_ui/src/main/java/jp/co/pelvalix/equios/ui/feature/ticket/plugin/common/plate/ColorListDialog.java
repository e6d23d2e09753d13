/*
 * Builds a modal color list dialog that wires a ColorListDlgModel and a ColorListDlgView into a
 * JDialog. Callers set the color table, title, listeners and Appe flag, then call show. Because
 * the dialog is modal, show blocks until the dialog closes, so all setup must happen before it.
 * Added colors reach the caller through the ColorListChangeListener it registers.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

import jp.co.pelvalix.egleg.coreutil.CoreBase;

/**
 * ＣＰ　プレート色登録ダイアログ.
 *
 */
public final class ColorListDialog {
    /**
     * Fixed size of 350 by 550 pixels, applied in initComponent.
     */
    public static final Dimension PREFERRED_SIZE = new Dimension(350, 550);
    private ColorListDlgView m_View;
    private ColorListDlgModel m_Model;
    private JDialog m_Dialog;
    // CoreBase
    private CoreBase mCoreBase;

    /**
     * コンストラクタ.
     *
     */
    public ColorListDialog(CoreBase coreBase) {
        mCoreBase = coreBase;
        // The JDialog must exist before initialize, because the model keeps it as the owner it
        // disposes and uses as the parent for child dialogs.
        m_Dialog = new JDialog();
        initialize();
    }


    /**
     * コンストラクタ.
     *
     * @param frame 親フレーム
     * @param coreBase
     */
    public ColorListDialog(Frame frame, CoreBase coreBase) {
        mCoreBase = coreBase;
        m_Dialog = new JDialog(frame);
        initialize();

        // Centering happens after initialize, when initComponent has already set the size, so the
        // final size is used for placement.
        m_Dialog.setLocationRelativeTo(frame);
    }

    /**
     * コンストラクタ.
     *
     * @param dialog
     *            親ダイアログ
     */
    public ColorListDialog(Dialog dialog, CoreBase coreBase) {
        mCoreBase = coreBase;
        m_Dialog = new JDialog(dialog);
        initialize();

        m_Dialog.setLocationRelativeTo(dialog);
    }

    /**
     * カラーリストダイアログを表示.
     *
     */
    public void show() { 
        m_Dialog.setVisible(true);
    }

    /**
     * カラーテーブルをセット.
     *
     * @param table カラーテーブル
     */
    public void setColorTable(List table) {
        m_Model.setColorTable(table);
    }

    /**
     * カラーリストにタイトルをセット.
     *
     * @param title タイトル
     */
    public void setTitle(String title) {
        m_Dialog.setTitle(title);
    }

    /**
     *  カラーテーブル追加イベント.
     *
     * @param listener リスナー
     */
    public void addColorListChangeListener(ColorListChangeListener listener) {
        m_Model.addColorListChangeListener(listener);
    }
    
    /**
     * set and clear 原色ver.
     * 
     * @param appe
     */
    public void setAppe(boolean appe) {
    	m_Model.setAppe(appe);
    }

    /**
     * 初期化.
     *
     */
    private void initialize() {
        // Order matters: the view's constructor takes the model, and initComponent adds the view's
        // component.
        createModel();
        createView();
        initComponent();
    }

    /**
     * View作成.
     *
     */
    private void createView() {
        m_View = new ColorListDlgView(m_Model, mCoreBase);
    }

    /**
     * Model作成.
     *
     */
    private void createModel() {
        m_Model = new ColorListDlgModel(m_Dialog);
    }

    /**
     * ダイアログ初期化.
     *
     */
    private void initComponent() {
        m_Dialog.setModal(true);
        m_Dialog.getContentPane().add(m_View.getComponent());
        m_Dialog.setSize(PREFERRED_SIZE);
        // Closing through the window frame disposes the dialog, the same as the Close button.
        m_Dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }
}
