/*
 * Clears the increase/decrease-target flag (isAutoSetNum) on the single row selected in the
 * imposition dialog's signature list. It then marks the service modified, refills the table model
 * from the service's fold-pair array, reselects the row and enables the dialog's OK action. All
 * table and model access goes through the frame's view, main board and signature-list panel.
 * setEnabled lets the action turn on only when enabled() agrees. enabled() requires an editable,
 * non-preview frame, a non-empty table, exactly one selected row that currently carries the flag,
 * and a service with a basic setting.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListTableModel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 折情報の未設定・仮想ノンブル設定解除アクションクラス
 * <P>
 * アクションクラスのため、インスタンスをメンバとして持つ場合がある
 * </P>
 */
public class SignatureReleaseIncreaseAndDecreaseTargetAction extends AbstractAuthorizedAction {
    /**
     * ImpositionEditDlg
     */
    private ImpositionEditDlg mFrame;

    /**
     * コンストラクタ
     *
     * @param frame
     *            ImpositionEditDlg
     */
    public SignatureReleaseIncreaseAndDecreaseTargetAction(ImpositionEditDlg frame) {
        // The same resource text serves as the action name and, in the next statement, as its
        // tooltip.
        super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res")
                .getProperty("word.ReleaseIncreaseAndDecreaseTarget"));
        this.putValue(Action.SHORT_DESCRIPTION, LangResourceHolder.getResource(
                "/feature/imposition/imposition.res").getProperty("word.ReleaseIncreaseAndDecreaseTarget"));
        this.mFrame = frame;

    }

    @Override
    /**
     * アクションイベントを処理します。
     * @param e イベント情報
     */
    public void actionPerformed(final ActionEvent e) {

        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "SignatureReleaseIncreaseAndDecreaseTaggetAction"));

        JXTableEx table = this.mFrame.getView().getMainBoard().getSigListPanel().getTable();
        /* 折情報・仮想ノンブル一覧テーブルモデル */
        SigListTableModel model = this.mFrame.getView().getMainBoard().getSigListPanel().getTableModel();
        // getSelectedRow gives a view index, or -1 when nothing is selected; in that case the
        // action only writes its begin and end log lines.
        int row = table.getSelectedRow();
        int modelIndex;
        if (row > -1) {
            // The view index is converted for model lookups because sorting or filtering can make
            // the two differ; the unconverted row is kept to restore the selection later.
            modelIndex = table.convertRowIndexToModel(row);

            /* 増減対象に指定されている場合のみ未指定に変更する */
            if (row > -1 && model.getSignatureData(modelIndex).isAutoSetNum()) {
                model.getSignatureData(modelIndex).setIsAutoSetNum(false);
            }

            EQImpositionService service = this.mFrame.getEQImpositionService();
            service.setIsModify(true);
            // Refilling the model and firing a full data change redraws the table, and a full
            // change makes JTable drop its selection, so the same view row is selected again two
            // lines below.
            model.setSignatureData(service.getFoldPairDataAry());
            model.fireTableDataChanged();
            table.setRowSelectionInterval(row, row);
            // Enables the dialog's OK action so the change can be confirmed.
            this.mFrame.setActionEnabled(true, "OK");
        }
        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "actionPerformed(ActionEvent)", "SignatureReleaseIncreaseAndDecreaseTarget"));

    }

    @Override
    /**
     * データリストの個数に応じて有効、無効の設定をします。
     * @param b true = 有効、false = 無効
     */
    public void setEnabled(final boolean b) {
        // A caller's true is honoured only when enabled() also passes, so every setEnabled(true)
        // re-checks the current frame and selection state; false always disables.
        super.setEnabled(b && this.enabled());
    }

    /**
     * データリストの個数に応じて有効、無効の設定をします。
     *
     * ・折線情報の編集ができるステータスか。<br>
     * ・折線情報が表示されているか。<br>
     * ・その他チェックリストを満たすか。<br>
     * @return true = 有効、false = 無効
     */
    private boolean enabled() {

        /*
         * 以下の場合設定無効
         *  ・フレームが存在しない
         */
        if (this.mFrame == null) {
            return false;
        }
        /*
         * 以下の場合設定無効
         *  ・閲覧モード場合
         */
        if (this.mFrame.getMode() == IImpEditor.MODE.VIEW) {
            return false;
        }
        /*
         * 以下の場合設定無効
         *  ・プレビュー表示モードの場合
         */
        if (this.mFrame.isPreviewMode()) {
            return false;
        }

        /*
         * 以下の場合設定無効
         *  ・テーブルの行数が0以下の場合
         */
        JXTableEx table = this.mFrame.getView().getMainBoard().getSigListPanel().getTable();
        if (table.getRowCount() <= 0) {
            return false;
        }

        /*
         * 1つだけ選択されている場合だけ有効
         */
        int selectedRow = table.getSelectedRowCount();
        // Exactly one selected row is required; for example, with two rows selected the count is 2
        // and the action is disabled.
        if (selectedRow <= 0 || selectedRow > 1) {
            return false;
        } else {
            SigListTableModel model = this.mFrame.getView().getMainBoard().getSigListPanel().getTableModel();
            int row = table.getSelectedRow();
            int modelIndex;
            if (row > -1) {
                modelIndex = table.convertRowIndexToModel(row);
                /* 増減対象に指定済みの場合だけ有効 */
                if (row > -1 && !model.getSignatureData(modelIndex).isAutoSetNum()) {
                    // A selected row that is not yet a target leaves nothing to release, so the
                    // action stays off.
                    return false;
                }
            }
        }

        /*
         * 以下がすべて満たされたときのみ設定有効
         */
        EQImpositionService service = this.mFrame.getEQImpositionService();
        // The service and its basic setting are checked last, after the table checks have passed.
        if (service == null) {
            return false;
        }

        if (service.getBasicSetting() == null) {
            return false;
        }

        return true;
    }

}
