/*
 * Standard-type imposition setting edit dialog that supplies its own content pane, actions and
 * saved GUI state to ImpSettingEditDlg. The edit type picks the layout. FOLD makes the content
 * pane and its bar show the fold-editing boards, and any type other than BASIC binds the page and
 * fold toggle buttons to the Page.Setting and Fold.Setting actions from createSubActionMap. The
 * fold board's Set Gap action keeps its initial gap type across dialogs through the
 * FoldLayout.SetGapDlg GUI property. The UI state setting decides whether the page and fold
 * buttons are visible.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.settingedit;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.List;

import javax.swing.ActionMap;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.manual.OnlineManualPath;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpUIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action.SetGapAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.FoldLayoutPreviewPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.settingedit.action.FoldSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.settingedit.action.PageSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action.SaveDefaultAction;

/**
 * 標準タイプの面付け設定編集ダイアログです.<br>
 */
public class NormalSettingEditDlg extends ImpSettingEditDlg {

    /**
     * GUI部品情報(位置・サイズ等)のマップキーです.<br>
     */
    public static final String KEY_GUI_PROP = "NormalSettingEditDlg";

    /** メイン画面 */
    private NormalSettingEditContentPane mPnlMain;

    /**
     * コンストラクタ.<br>
     * 
     * @param owner 親ダイアログ
     * @param impDlg 面付け編集画面
     * @param eqimpService 面付けサービス
     * @param signatureData 編集用シグネチャデータ
     * @param mode 表示モード
     * @param editType 編集タイプ
     */
    public NormalSettingEditDlg(Dialog owner, ImpositionEditDlg impDlg, EQImpositionService eqimpService,
            SignatureData signatureData, MODE mode, EDIT_TYPE editType) {
        // Both constructors pass KEY_GUI_PROP as the map key for the dialog's GUI part information
        // such as position and size.
        super(owner, impDlg, eqimpService, signatureData, mode, editType, KEY_GUI_PROP);
    }

    /**
     * コンストラクタ.<br>
     * 
     * @param owner 親フレーム
     * @param impDlg 面付け編集画面
     * @param eqimpService 面付けサービス
     * @param signatureData 編集用シグネチャデータ
     * @param mode 表示モード
     * @param editType 編集タイプ
     */
    public NormalSettingEditDlg(Frame owner, ImpositionEditDlg impDlg, EQImpositionService eqimpService,
            SignatureData signatureData, MODE mode, EDIT_TYPE editType){
        super(owner, impDlg, eqimpService, signatureData, mode, editType, KEY_GUI_PROP);
    }

    /**
     * ダイアログのタイトルを取得します.<br>
     * 
     * @param mode 表示モード
     * @return ダイアログのタイトル
     */
    @Override
    protected String getDlgTitle(MODE mode) {
        // Only EDIT mode gets the edit title; every other mode falls back to the view title.
        if (mode == MODE.EDIT) {
            return getResource().getProperty("title.ImpEdit");
        }
        return getResource().getProperty("title.ImpView");
    }

    /**
     * アクションマップを生成します.<br>
     * 
     * @return 新たに生成されたアクションマップ
     */
    @Override
    protected ActionMap createSubActionMap() {
        ActionMap actions = new ActionMap();
        // These keys must match the names installSubActions looks up in the action map.
        actions.put("Fold.Setting", new FoldSettingAction(this));
        actions.put("Page.Setting", new PageSettingAction(this));
        actions.put("SaveDefault", new SaveDefaultAction(this));
        return actions;
    }

    /**
     * アクションを設定します.<br>
     * 
     * @param editType 編集タイプ
     */
    @Override
    protected void installSubActions(EDIT_TYPE editType) {

        // With the BASIC edit type the bar shows only the basic setting button, so the page and
        // fold buttons are left without actions.
        if (editType != EDIT_TYPE.BASIC) {

            NormalSettingBoardSelectBar boardSelectBar
                = getView().getSettingBoardSelectBar();

            // getTglBtnPageSet and getTglBtnFoldSet return the cached instances that the page and
            // fold boards were built with, so the actions land on those same buttons.
            boardSelectBar.getTglBtnPageSet().setAction(getActionMap().get("Page.Setting"));
            boardSelectBar.getTglBtnFoldSet().setAction(getActionMap().get("Fold.Setting"));

        }
    }

    /**
     * リスナーを追加します.<br>
     */
    @Override
    protected void installSubListeners() {
    }

    /**
     * コンポーネント非活性チェックの除外リストを取得します.<br>
     * 
     * @return コンポーネント非活性チェック除外リスト
     */
    @Override
    protected List<Component> getOffCheckComponents() {
        List<Component> offDlgItems = super.getOffCheckComponents();

        // Reaching the preview panel through getFoldBoard creates the fold board if it does not
        // exist yet, whatever the edit type.
        FoldLayoutPreviewPanel pnlFoldLayoutPreview
                = getView().getFoldBoard().getFoldLayoutPanel().getPnlFoldLayoutPreview();

        // The preview's copy, gap, next and previous buttons, its fold number field, and the front
        // and back preview panels are excluded from the component disabling check.
        offDlgItems.add(pnlFoldLayoutPreview.getFoldLayoutPreviewOperationPanel().getBtnCopy());
        offDlgItems.add(pnlFoldLayoutPreview.getFoldLayoutPreviewOperationPanel().getBtnGap());
        offDlgItems.add(pnlFoldLayoutPreview.getFoldLayoutPreviewOperationPanel().getBtnNext());
        offDlgItems.add(pnlFoldLayoutPreview.getFoldLayoutPreviewOperationPanel().getBtnPrev());
        offDlgItems.add(pnlFoldLayoutPreview.getFoldLayoutPreviewOperationPanel().getTxtFoldNo());
        offDlgItems.add(pnlFoldLayoutPreview.getPnlFoldLayoutFrontPreview());
        offDlgItems.add(pnlFoldLayoutPreview.getPnlFoldLayoutBackPreview());

        return offDlgItems;
    }

    /**
     * メイン画面を取得します(MVC対応).<br>
     * 
     * @return 面付け設定編集画面のメイン画面
     */
    @Override
    public NormalSettingEditContentPane getView() {
        if (mPnlMain == null) {
            // The pane receives the dialog's model and key, and the edit-fold flag is true only
            // for EDIT_TYPE.FOLD.
            mPnlMain = new NormalSettingEditContentPane(
                    getModel(), KEY_GUI_PROP,
                    getEditType() == EDIT_TYPE.FOLD);
        }
        return mPnlMain;
    }

    /**
     * GUIプロパティの付加情報（設定画面、ポップアップの初期設定）を保存します.<br>
     */
    @Override
    protected void saveSubGUIInfo() {
        // The entry stored under "Set Gap" is cast to SetGapAction, and a missing entry would fail
        // on the next line with a NullPointerException.
        SetGapAction setGapAction = (SetGapAction) getView().getFoldBoard().getFoldLayoutPanel().getActionMap().get("Set Gap");

        // The gap type the action currently starts with is saved so that restoreSubGUIInfo can
        // read it back.
        GUIPropHolder.getGUIProp("FoldLayout.SetGapDlg").setProperty("GapType", setGapAction.getInitGapType());
    }
    /**
     * GUIプロパティの付加情報（設定画面、ポップアップの初期設定）を復元します.<br>
     */
    @Override
    protected void restoreSubGUIInfo() {
        // With no saved value, the gap type defaults to Width.
        String gapType = GUIPropHolder.getGUIProp("FoldLayout.SetGapDlg").getPropertyString("GapType", "Width");

        SetGapAction setGapAction = (SetGapAction) getView().getFoldBoard().getFoldLayoutPanel().getActionMap().get("Set Gap");
        // The restored value becomes the initial gap type of the fold board's Set Gap action.
        setGapAction.setInitGapType(gapType);
    }

    /**
     * 面付け設定 UI 設定情報を設定します.<br>
     * 
     * @param uiSetting 面付け用UI設定
     */
    @Override
    protected void setSubSignatureUISetting(ImpUIStateSetting uiSetting) {
        // The page and fold managers receive the same UI state setting object.
        getView().getPageBoard().getPageManager().setImpUIStateSetting(uiSetting);
        getView().getFoldBoard().getFoldLayoutManager().setImpUIStateSetting(uiSetting);

        NormalSettingBoardSelectBar bar = getView().getSettingBoardSelectBar();
        // Visibility follows the PageSetting and FoldLayoutSetting control entries of the UI
        // setting.
        bar.getTglBtnPageSet().setVisible(uiSetting.isVisibleControl("PageSetting"));
        bar.getTglBtnFoldSet().setVisible(uiSetting.isVisibleControl("FoldLayoutSetting"));
    }

    /**
     * オンラインマニュアルのパスを取得します.<br>
     * 
     * @return オンラインマニュアルのパス
     */
    @Override
    protected String getOnlineManualPath() {
        return OnlineManualPath.IMP_EDIT_MAIN;
    }

}
