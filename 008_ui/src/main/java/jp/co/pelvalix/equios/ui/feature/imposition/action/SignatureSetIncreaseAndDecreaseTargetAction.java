/*
 * Makes the single selected row of the imposition dialog's signature list the increase/decrease
 * target by setting its isAutoSetNum flag, after first clearing the flag on another row. Cover
 * rows are refused with an error dialog. After the change it marks the service modified, refills
 * the table model from the service's fold-pair array, reselects the row and enables the dialog's
 * OK action. enabled() runs the same checks as the release action in this package, except that the
 * selected row must not already be flagged. So for one state at most one of the two actions is
 * enabled.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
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
 * 折情報の仮想ノンブル設定アクションクラス
 * <P>
 * アクションクラスのため、インスタンスをメンバとして持つ場合がある
 * </P>
 */
public class SignatureSetIncreaseAndDecreaseTargetAction extends AbstractAuthorizedAction {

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
    public SignatureSetIncreaseAndDecreaseTargetAction(ImpositionEditDlg frame) {
        // The resource text is used as both the action name and the tooltip.
        super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res")
                .getProperty("word.SetIncreaseAndDecreaseTarget"));
        this.putValue(Action.SHORT_DESCRIPTION, LangResourceHolder.getResource(
                "/feature/imposition/imposition.res").getProperty("word.SetIncreaseAndDecreaseTarget"));
        this.mFrame = frame;

    }

    @Override
    /**
     * アクションイベントを処理します。
     * @param e イベント情報
     */
    public void actionPerformed(final ActionEvent e) {

        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "SignatureSetIncreaseAndDecreaseTarget"));

        JXTableEx table = this.mFrame.getView().getMainBoard().getSigListPanel().getTable();
        /* 折情報・仮想ノンブル一覧テーブルモデル */
        SigListTableModel model = this.mFrame.getView().getMainBoard().getSigListPanel().getTableModel();
        // A view index, or -1 when no row is selected, in which case nothing changes.
        int row = table.getSelectedRow();
        int modelIndex;
        if (row > -1) {
            modelIndex = table.convertRowIndexToModel(row);
            /* 表紙の場合は変更しない */
            if (row > -1) {
                // Cover rows cannot be targets: the error dialog is shown over the table and the
                // method returns before any flag, modify state or OK button changes, also skipping
                // the end log line.
                if (model.getSignatureData(modelIndex).isCover()) {
                    JOptionPaneEx.showExDialog(table, LangResourceHolder.getResource(
                            "/feature/imposition/imposition.res").getProperty("msg.err.CoverCanNotSetAsIncreaseAndDecreaseTarget"),
                            JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION, LangResourceHolder.getResource(
                                    "/feature/imposition/imposition.res").getProperty("word.Error"), false, false, "", null);
                    return;
                }

                /* 他に仮想ノンブル指定してある行がある場合は指定解除する */
                int rownum = model.getRowCount();
                // Scans rows in model order, clears the flag on the first other flagged row and
                // stops there, so starting from at most one flagged row exactly one remains
                // afterwards. Example: with five rows, row 2 flagged and model index 4 selected,
                // row 2 is cleared and the next statement flags row 4.
                for (int l = 0 ; l < rownum ; l++) {
                    SignatureData dat = model.getSignatureData(l);
                    if (dat.isAutoSetNum() && l != modelIndex) {
                        dat.setIsAutoSetNum(false);
                        break;
                    }
                }
                model.getSignatureData(modelIndex).setIsAutoSetNum(true);
                EQImpositionService service = this.mFrame.getEQImpositionService();
                service.setIsModify(true);
                // Refilling the model and firing a full data change redraws the table and clears
                // JTable's selection, so the view row is selected again afterwards.
                model.setSignatureData(service.getFoldPairDataAry());
                model.fireTableDataChanged();
                table.setRowSelectionInterval(row, row);
                this.mFrame.setActionEnabled(true, "OK");
            }
        }
        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "actionPerformed(ActionEvent)", "SignatureSetIncreaseAndDecreaseTarget"));

    }

    @Override
    /**
     * データリストの個数に応じて有効、無効の設定をします。
     * @param b true = 有効、false = 無効
     */
    public void setEnabled(final boolean b) {
        // A caller's true is honoured only when enabled() also passes; false always disables.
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
         * 以下の場合設定無効
         *  ・1つだけ選択されていない場合
         */
        int selectedRow = table.getSelectedRowCount();
        // Zero or several selected rows disable the action.
        if (selectedRow <= 0 || selectedRow > 1) {
            return false;
        } else {
            SigListTableModel model = this.mFrame.getView().getMainBoard().getSigListPanel().getTableModel();
            int row = table.getSelectedRow();
            int modelIndex;
            if (row > -1) {
                modelIndex = table.convertRowIndexToModel(row);
                /* 既に増減対象に指定されている場合は有効にしない */
                if (row > -1 && model.getSignatureData(modelIndex).isAutoSetNum()) {
                    return false;
                }
            }
        }

        /*
         * 以下がすべて満たされたときのみ設定有効
         */
        EQImpositionService service = this.mFrame.getEQImpositionService();
        if (service == null) {
            return false;
        }

        if (service.getBasicSetting() == null) {
            return false;
        }

        // Reached only after the frame, mode, table, selection, service and basic-setting checks
        // all pass.
        return true;
    }
}
