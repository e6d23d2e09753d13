/*
 * Adds a new signature sheet to a ganging imposition by running a GangingWizardDlg in
 * new-signature mode. Before the wizard runs, it moves the work area from the select tool to the
 * hand tool, clears the page selection and disables the select tool. It then inserts the wizard
 * model's signature data into the imposition service and shows the wizard. On OK it updates the
 * editor and selects the new last row; otherwise it deletes the inserted signature again. The
 * select tool is re-enabled once the wizard returns, and the action enables only when basic
 * settings exist and the editor is neither in view mode nor in preview.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.action;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.table.ListSelectionModelEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.GangingWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ギャンギング面付編集用 折丁作成ダイアログを制御するAction<br />
 * <br />
 */
public class GangingSheetCreateAction extends AbstractAuthorizedAction {

    /** 面付編集ダイアログ */
    private ImpositionEditDlg mFrame = null;

    /**
     * ギャンギング面付編集用 折丁作成ダイアログを制御するAction<br />
     */
    public GangingSheetCreateAction(ImpositionEditDlg frame) {
        // A new AuthorizationKey and the localized add-sheet word form the action's name; the same
        // word becomes its tooltip.
        super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res")
                .getProperty("word.AddSheet"));
        this.putValue(Action.SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/imposition/imposition.res")
                .getProperty("word.AddSheet"));
        this.mFrame = frame;
    }

    /***
     * 面付編集ダイアログを取得
     *
     * @return 面付編集ダイアログ
     */
    private ImpositionEditDlg getFrame() {
        return this.mFrame;
    }

    /**
     * 実行メソッド<br />
     *
     * @param ev アクション発生源
     */
    @Override
    public void actionPerformed(final ActionEvent ev) {

        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "GangingSheetCreateAction"));

        // The work area is prepared first so that no page stays selected and the select tool
        // cannot be used while the wizard runs.
        WorkAreaPanel workAreaPanel = this.getFrame().getView().getMainBoard().getWorkAreaPanel();

        // 選択ツールが選択状態の場合はハンドツールに切り替える
        if (workAreaPanel.getWorkAreaOperationPanel().getToggleBtnSelectTool().isSelected()) {
            // doClick fires the hand button's own action, as a user click would, rather than only
            // changing its selected state.
            workAreaPanel.getWorkAreaOperationPanel().getToggleBtnHand().doClick();
        }

        // ページの選択を外す
        workAreaPanel.clearPageSelection();
        // 選択ボタンの動作停止
        workAreaPanel.getWorkAreaOperationPanel().getToggleBtnSelectTool().getAction().setEnabled(false);

        // 面付Service
        EQImpositionService baseService = this.getFrame().getEQImpositionService();

        // 折り情報リスト
        List foldPairList = baseService.getFoldPairDataList();

        // ウィザードダイアログ
        ImpWizardDlg wizardDlg = null;
        if (this.getFrame().isDialog()) {
            // The wizard is owned by whichever window hosts the editor. It receives the editor's
            // default UI settings both here and through the setDefaultSetting call just after.
            wizardDlg = new GangingWizardDlg(this.getFrame().getDialog(), baseService, ImpWizardDlg.TYPE.NEW_SIG, null,
                    this.getFrame().getDefaultUISettingData());
        } else {
            wizardDlg = new GangingWizardDlg(this.getFrame().getFrame(), baseService, ImpWizardDlg.TYPE.NEW_SIG, null,
                    this.getFrame().getDefaultUISettingData());
        }
        wizardDlg.setDefaultSetting(this.getFrame().getDefaultUISettingData());

        // 署名データの取得
        SignatureData sigData = wizardDlg.getModel().getSignatureData();

        // 挿入位置算出
        int insertIndex = 0;
        // 折丁情報
        int[] foldIndexes = new int[1];
        SignatureData addSigData = null;
        // 最後のインデックスに挿入
        insertIndex = foldPairList.size();

        // The new signature's index equals the current fold pair count, so with three existing
        // fold pairs the index is 3. This one-element array is what the table selection is set to
        // after OK, once update and fireTableDataChanged have refreshed the rows. Because insert
        // runs before the wizard is shown, a non-OK return deletes the same sigData again.
        foldIndexes[0] = insertIndex;
        // 折丁を挿入
        baseService.insert(sigData, addSigData);

        //------- ウィザードの実行 -------
        wizardDlg.showDlg();

        //ページ選択ボタンの動作再開
        workAreaPanel.getWorkAreaOperationPanel().getToggleBtnSelectTool().getAction().setEnabled(true);

        // 追加された折丁を選択状態にする / ウィザードダイアログ OK
        if (wizardDlg.getReturnCode() == IImpEditor.RETURN.OK) {

            // GUI更新
            this.getFrame().update(wizardDlg.getModel(), false);

            // 折丁の選択状態を変更
            this.getFrame().getView().getMainBoard().getSigListPanel().getTableModel().fireTableDataChanged();
            ((ListSelectionModelEx) this.getFrame().getView().getMainBoard().getSigListPanel().getTable()
                    .getSelectionModel()).setSelection(foldIndexes);
            // ＯＫボタンチェック
            this.getFrame().setActionEnabled(true, "OK");
        } else {
           // 追加した折丁を取消す
           baseService.delete(sigData);
        }

        // Both outcomes reach this point, and the select tool was re-enabled before either branch
        // ran.
        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "actionPerformed(ActionEvent)", "GangingSheetCreateAction"));
    }

    /**
     * イベントの起動の不能・可能設定<br />
     *
     * @param newValue 起動の不能・可能設定
     */
    @Override
    public void setEnabled(final boolean newValue) {
        // Enabling requires enabled() to agree, while disabling passes straight through.
        super.setEnabled(newValue && this.enabled());
    }

    /**
     * 折丁追加ボタンが起動可能かどうかを判定するロジック
     * 基本設定を経由していること。
     * @return true - 可能
     */
    private boolean enabled() {
        if(this.getFrame() == null) {
            // With no owning dialog, the action can never be enabled.
            return false;
        }
        if (this.getFrame().getMode() == IImpEditor.MODE.VIEW) {
            // Adding sheets is an edit, so VIEW mode blocks it.
            return false;
        }
        if (this.getFrame().isPreviewMode()) {
            // The action is blocked in preview mode, which the basic settings action turns on
            // while its editor is open.
            return false;
        }

        // 基本設定を行っていない場合
        if (this.getFrame().getEQImpositionService().getBasicSetting() == null) {
            // Basic settings must exist in the service before a sheet can be added.
            return false;
        }
        return true;
    }
}
