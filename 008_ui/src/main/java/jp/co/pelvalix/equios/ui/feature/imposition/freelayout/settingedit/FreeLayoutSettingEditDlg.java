/*
 * A dialog for editing or viewing a free layout imposition, built on the generic imposition
 * editing dialog. It supplies a title chosen by mode, two extra actions, and a content pane in
 * fold mode only when the edit type is FOLD. It also supplies a free-layout wording for the
 * edited-page message and the online manual path; the GUI-info hooks and the sub-listener hook are
 * empty. Both constructors pass KEY_GUI_PROP, and getView passes the same key on to the content
 * pane.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.settingedit;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.List;

import javax.swing.ActionMap;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingManager;
import jp.co.pelvalix.equios.ui.common.manual.OnlineManualPath;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpUIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.settingedit.action.FreeLayoutSaveDefaultAction;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.settingedit.action.FreeLayoutSettingAction;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintManager;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;

/**
 * 自由レイアウトの面付け編集ダイアログです。
 * 面付け編集ダイアログを継承しています。
 */
public class FreeLayoutSettingEditDlg extends ImpSettingEditDlg {

    /**
     * GUIプロパティのキーです。
     */
    public static final String KEY_GUI_PROP = "FreeLayoutSettingEditDlg";

    // ---------------------------- members
    private FreeLayoutSettingEditContentPane mPnlMain;

    /**
     * [Dialog]を指定して、自由レイアウト面付け編集ダイアログを生成します。
     * 原紙編集の場合は編集タイプにEDIT_TYPE.FOLDを渡してください。
     * 
     * @param owner        親ダイアログ
     * @param parentEditDlg    面付け編集ダイアログ
     * @param service    面付けサービス
     * @param signatureData    編集対象シグネチャデータ
     * @param mode    実行モード
     * @param editType    編集タイプ
     */
    public FreeLayoutSettingEditDlg(Dialog owner, ImpositionEditDlg parentEditDlg,
                                    EQImpositionService service, 
                                    SignatureData signatureData,
                                    MODE mode, EDIT_TYPE editType) {
        // Same as the Frame constructor except that the owner is a Dialog.
        super(owner, parentEditDlg, service, signatureData, mode, editType, KEY_GUI_PROP);
    }

    /**
     * [Frame]を指定して、自由レイアウト面付け編集ダイアログを生成します。
     * 原紙編集の場合は編集タイプにEDIT_TYPE.FOLDを渡してください。
     * 
     * @param parent        親のFrame
     * @param parentEditDlg    面付け編集ダイアログ
     * @param service    面付けサービス
     * @param signatureData    編集対象シグネチャデータ
     * @param mode    実行モード
     * @param editType    編集タイプ
     */
    public FreeLayoutSettingEditDlg(Frame parent, ImpositionEditDlg parentEditDlg,
                                    EQImpositionService service, 
                                    SignatureData signatureData,
                                    MODE mode, EDIT_TYPE editType) {
        super(parent, parentEditDlg, service, signatureData, mode, editType, KEY_GUI_PROP);
    }

    /**
     * ダイアログのタイトルを取得します。
     * 
     * @param  mode    編集モード
     * @return ダイアログのタイトル
     */
    @Override
    protected String getDlgTitle(MODE mode) {
        // Any mode other than EDIT gets the view title.
        if (mode == MODE.EDIT) {
            return getResource().getProperty("title.ImpEdit");
        } else {
            return getResource().getProperty("title.ImpView");
        }
    }

    /**
     * 配下のActionMapを生成します。
     * 
     * @return 生成したActionMap
     */
    @Override
    protected ActionMap createSubActionMap() {
        ActionMap map = new ActionMap();
        // "Layout.Setting" is the key installSubActions reads back to bind the free layout toggle
        // button.
        map.put("Layout.Setting", new FreeLayoutSettingAction(this));
        map.put("SaveDefault", new FreeLayoutSaveDefaultAction(this));
        return map;
    }

    /**
     * 配下のActionMapをSettingBoardSelectBarのボタンにセットします。
     * 
     * @param editType    編集タイプ
     */
    @Override
    protected void installSubActions(EDIT_TYPE editType) {
        // BASIC編集以外ではレイアウト設定ボタンにアクションを設定する
        if (editType != EDIT_TYPE.BASIC) {
            // For every edit type except BASIC, the getter builds the free layout toggle if needed
            // and binds the Layout.Setting action to it.
            getView().getSettingBoardSelectBar().getTglBtnFreeLayoutSet()
                     .setAction(getActionMap().get("Layout.Setting"));
        }
    }

    /**
     * 配下のリスナの登録を行います。
     */
    @Override
    protected void installSubListeners() {
    }

    /**
     * 表示部のインスタンスを取得します。
     * 
     * @return    ContentPane
     */
    @Override
    public FreeLayoutSettingEditContentPane getView() {
        if (mPnlMain == null) {
            // Built once on first call; fold mode is passed as true only when the edit type is
            // FOLD.
            mPnlMain = new FreeLayoutSettingEditContentPane(getModel(), KEY_GUI_PROP,
                                                            getEditType() == EDIT_TYPE.FOLD);
        }
        return mPnlMain;
    }

    /**
     * 設定チェックを行わないコンポーネント群を取得します。
     * 
     * @return 　設定チェックを行わないコンポーネント群
     */
    @Override
    protected List<Component> getOffCheckComponents() {
        // Adds every value-operating child of the free layout board's layout panel to the parent's
        // list, so setting checks skip them.
        List<Component> list = super.getOffCheckComponents();
        list.addAll(ComponentUtilities.getChildValueOperationComponents(getView().getFreeLayoutBoard()
                                                                        .getLayoutPanel()));
        return list;
    }

    /**
     * 配下のGUI情報を保存します。
     */
    @Override
    protected void saveSubGUIInfo() {
    }

    /**
     * 配下のGUI情報を復元します。
     */
    @Override
    protected void restoreSubGUIInfo() {
    }

    /**
     * 面付け側設定内のUI情報を設定します。
     * 
     * @param 　setting 　設定するUI情報
     */
    @Override
    protected void setSubSignatureUISetting(ImpUIStateSetting setting) {
        // Passes the UI state to the free layout board's layout manager.
        getView().getFreeLayoutBoard().getLayoutManager().setImpUIStateSetting(setting);
        // The result is not used; the call only builds the select bar if it doesn't exist yet.
        getView().getSettingBoardSelectBar();
    }

    /**
     * 変更ページを通知するメッセージを編集画面ページ名付きに作成する処理です。
     * 
     * @see jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg#getDetailEditedMessage(jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingManager)
     * 
     * @param sManager 　SimpleSettingManager
     */
    @Override
    protected String getDetailEditedMessage(SimpleSettingManager sManager) {
        // BASIC and FOLD get free-layout wording that points at the page-number setting; the other
        // edit types use the parent's message.
        switch (getEditType()) {
        case BASIC:
            // 「基本設定」のみの場合は、「基本設定 > ページ数」のメッセージを返す
            return getResource().getProperty("msg.war.EditedPageProp.BasicSetting.PageNumber");
        // FOLD returns nothing outside the if, so a null manager or one that is not a PrintManager
        // falls through into default and gets the parent's message.
        case FOLD:
            // 原紙編集でPrintManagerが渡された場合は、「印刷設定 > ページ数」のメッセージを返す
            if (sManager != null && sManager instanceof PrintManager) {
                return getResource().getProperty("msg.war.EditedPageProp.PrintSetting.PageNumber");
            }
        default:
            // それ以外の場合は親クラスの処理に任せる
            return super.getDetailEditedMessage(sManager);
        }
    }

    /**
     * オンラインマニュアルのパスを取得します。
     * 
     * @return オンラインマニュアルのパス
     */
    @Override
    protected String getOnlineManualPath() {
        // Points the help to the free layout editing page of the online manual.
        return OnlineManualPath.FREELAYOUT_EDIT_MAIN;
    }
}
