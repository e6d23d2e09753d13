/*
 * Shows an OK/Cancel dialog for editing free layout page settings, hosting a single page-setting
 * board. Setup stores the binding type, loads the given page settings into the board's model,
 * installs the board's panel as the dialog content, makes it editable and packs the dialog. Two
 * checkboxes re-pack the dialog whenever they are clicked. When OK is pressed, canClose first
 * pushes any text still being typed into its field, then lets the board manager apply the inputs,
 * and its answer decides whether the dialog closes. The model's binding type is replaced by the
 * dialog's value, and getPageSettingData reads the result back from the model.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.sub;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.FocusManager;

import jp.co.pelvalix.equios.eqimp.ifc.data.NormalSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoard;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoardManager;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.page.NormalPageModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.page.PageBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.page.PageManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.page.PageModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.page.sub.UnitingForPreviewPanel;

/**
 * フリーレイアウトのページ設定ダイアログクラスです。
 * 
 */
public class PageSettingDlg extends OptionDialog {

    /*--- 設定ボード管理 ---*/
    private SettingBoardManager mSettingBoardManager;

    /*--- ページ設定ボード ---*/
    private PageBoard mPageBoard;

    /*--- 製本方式 ---*/
    private String mStitchType;


    /**
     * 基となるダイアログ、製本方式、ページ設定情報を指定してダイアログを生成します。
     * 
     * @param dlg
     *            基となるダイアログ
     * @param stitchType
     *            製本方式
     * @param pageSettingData
     *            ページ設定情報
     */
    public PageSettingDlg(Dialog dlg, String stitchType, PageSettingData pageSettingData) {
        // init runs only after the base dialog exists, because it sets the title, content and size
        // on it.
        super(dlg, OPTION.OK_CANCEL);
        init(stitchType, pageSettingData);
    }

    /**
     * ダイアログの初期化を行います。
     * 
     * @param stitchType
     *            製本方式
     * @param pageSettingData
     *            ページ設定情報
     */
    private void init(String stitchType, PageSettingData pageSettingData) {
        // Stored before the board is built and opened, so DlgPageModel's getStichType returns it
        // from the start.
        mStitchType = stitchType;
        // This first call also creates the board lazily through getPageBoard.
        setPageSettingData(pageSettingData);
        setTitle(getResource().getProperty("word.LayoutPageSetting"));
        setMain(getPageBoard().getPagePanel());
        setResizable(false);
        getPageBoard().getPagePanel().setEditable(true);
        // pack runs after the content is set and made editable, so the first size fits the full
        // panel.
        pack();

        installListeners();
    }

    /**
     * メインパネルにLISTENERを付加します。これにより、変更が行われた場合、即時ダイアログのサイズが変更になります。
     */
    private void installListeners() {
        // Both checkboxes get their own listener of the same type, and each click re-packs the
        // dialog.
        UnitingForPreviewPanel unitingForPreviewPanel = getPageBoard().getPagePanel().getPnlUnitingForPreview();
        unitingForPreviewPanel.getClosingChkPageMarginAndBleed().addActionListener(new ClosingChkActionListener());
        unitingForPreviewPanel.getClosingChkOther().addActionListener(new ClosingChkActionListener());
    }

    /**
     * ダイアログ用のページ設定ボードを生成して返します。
     * 
     * @return ページ設定ボード
     */
    protected PageBoard getPageBoard() {
        if (mPageBoard == null) {
            // Built once, with a page manager around the dialog's own model and a new signature
            // data object, so the board does not share a signature with the work area.
            mPageBoard = new PageBoard(null, new PageManager(new DlgPageModel()));
            ((PageManager) mPageBoard.getManager()).getModel().setSignatureData(
                    new NormalSignatureData());
        }
        return mPageBoard;
    }

    /**
     * ページ設定ボードが一つの設定ボード管理を生成して返します。
     * 
     * @return ページ設定ボードが一つの設定ボード管理
     */
    protected SettingBoardManager getSettingBoardManager() {
        if (mSettingBoardManager == null) {
            // The manager wraps only this one board and is created on first use, normally when OK
            // is pressed.
            mSettingBoardManager = new SettingBoardManager(new SettingBoard[] { getPageBoard() });

        }
        return mSettingBoardManager;
    }

    @Override
    protected boolean canClose(RETURN selected) {
        // Any choice other than OK closes the dialog without applying anything.
        if (selected == RETURN.OK_YES) {

            // 最後の入力確定
            // 入力途中の値を反映させるため、前もってフォーカスロストしておく
            Component c = FocusManager.getCurrentManager().getFocusOwner();
            if (c instanceof JTextFieldValidation) {
                // Only a focused validation text field gets the synthetic focus-lost event. It
                // commits the half-typed value so that updateParams sees it.
                c.dispatchEvent(new FocusEvent(c, FocusEvent.FOCUS_LOST));
            }

            // 設定ボードの入力値を反映する。
            return getSettingBoardManager().updateParams();
        }
        return true;
    }

    /**
     * ページ設定情報を設定します。
     * 
     * @param pageSettingData
     *            ページ設定情報
     */
    public void setPageSettingData(PageSettingData pageSettingData) {
        // Each call replaces the model's page settings, marks the model as being set, and reopens
        // the board so it shows the new data.
        PageModel pageModel = ((PageManager) getPageBoard().getManager()).getModel();
        pageModel.setPageSettingData(pageSettingData);
        pageModel.setSetting(true);
        getPageBoard().notifyOpen();
    }

    /**
     * ページ設定情報を取得します。
     * 
     * @return ページ設定情報
     */
    public PageSettingData getPageSettingData() {
        // After a successful OK this returns the values applied by updateParams. After Cancel it
        // returns whatever the model held.
        return ((PageManager) this.getPageBoard().getManager()).getModel().getPageSettingData();
    }

    /**
     * リソースを取得します。
     * 
     * @return リソース
     */
    protected LangResource getResource() {
        // The same resource path supplies the combo items in the page direction panel.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    /**
     * ページ設定ダイアログ表示用モデルクラスです。
     * 
     * 
     */
    class DlgPageModel extends NormalPageModel {

        @Override
        public String getStichType() {
            // Returns the stitch type given to the dialog in place of the base model's value.
            return PageSettingDlg.this.mStitchType;
        }
    }

    /**
     * 結合プレビューパネルのチェックボックス変更時にダイアログのサイズを調整するリスナー
     * 
     * 
     */
    class ClosingChkActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Re-sizes the dialog after a checkbox change.
            pack();
        }
    }

}
