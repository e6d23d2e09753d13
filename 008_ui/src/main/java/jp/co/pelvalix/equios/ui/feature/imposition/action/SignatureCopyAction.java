/*
 * Duplicates the signatures selected in the signature list and inserts the copies right after the
 * last selected row. It first asks the service whether the copy exceeds the flattening size and
 * lets the user cancel on the warning. It then calls the service's copy with the following
 * signature as the anchor, reloads the table model from the service and selects the copied rows.
 * setEnabled is narrowed by enabled(), which requires edit mode, a basic setting, a non-empty
 * table and a selection.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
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
 * 折を複写する際のアクションクラスです。
 */
public class SignatureCopyAction extends AbstractAuthorizedAction {

	/** フレーム */
	private ImpositionEditDlg mFrame;

	/**
	 * コンストラクタ
	 *
	 * @param frame
	 *            フレーム
	 */
	public SignatureCopyAction(ImpositionEditDlg frame) {
		super(new AuthorizationKey(),
				LangResourceHolder.getResource("/feature/imposition/imposition.res").
				getProperty("word.Copy"));
		putValue(Action.SHORT_DESCRIPTION,
				LangResourceHolder.getResource("/feature/imposition/imposition.res").
				getProperty("word.Copy"));

		mFrame = frame;
	}

	/**
	 * アクション実行
	 *
	 * @param e
	 */
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().notice(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
						"SignatureCopyAction"));
		JXTableEx table = mFrame.getView().getMainBoard().getSigListPanel().getTable();
		SigListTableModel model = mFrame.getView().getMainBoard().getSigListPanel().getTableModel();
		int[] rows = table.getSelectedRows();

		// Turns the selected row indexes into their signature data, in the same order as the rows.
		SignatureData[] copyAry = model.getSignatureDatas(rows);

        // 容量チェック
        if (mFrame.getEQImpositionService().checkFlattingSize(copyAry)) {
            // Only a dialog result of 1 aborts; any other result lets the copy go ahead despite
            // the warning.
            if (JOptionPaneEx.showExDialog(
                    mFrame.getView(),
                    LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty(
                            "msg.err.MaxFlattingMemorySize"), JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.ERROR_MESSAGE, LangResourceHolder.getResource(
                            "/feature/imposition/imposition.res").getProperty("word.Warning"),
                    false, false, "", null) == 1) {
                return;
            }
        }

		SignatureData next = null;
		// The anchor is the row after the last selected one. With rows {2, 3} the index is 4: if
		// row 4 exists, its signature becomes next, otherwise next stays null because the
		// selection reaches the end of the table.
		int index = rows[rows.length - 1] + 1;
		if (index < table.getRowCount()) {
			next = model.getSignatureData(index);
		}

		// The service is changed first; the table model is then reloaded from getFoldPairDataAry
		// so it matches the new order.
		mFrame.getEQImpositionService().copy(copyAry, next);
		model.setSignatureData(mFrame.getEQImpositionService().getFoldPairDataAry());
		model.fireTableDataChanged();
		// Selects rows.length rows starting at index. For example, copying rows {2, 3} selects
		// rows 4 to 5.
		table.getSelectionModel().addSelectionInterval(index,
				index + rows.length - 1);
		// Enabling OK lets the user commit the change.
		mFrame.setActionEnabled(true, "OK");

		mFrame.updatePageInfo();

		LoggerHolder.getLogger().notice(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)",
						"SignatureCopyAction"));
	}

	/**
	 * 有効状態設定
	 *
	 * @param enabled
	 */
	@Override
	public void setEnabled(boolean enabled) {
	    // The requested state is ANDed with the action's own checks, so the action turns on only
	    // when both allow it.
	    super.setEnabled(enabled && enabled());
	}

	/**
	 * 有効状態取得
	 *
	 * @return
	 */
	private boolean enabled() {
        if (mFrame == null) {
            return false;
        }
        if (mFrame.getMode() == IImpEditor.MODE.VIEW) {
            return false;
        }
        if (mFrame.isPreviewMode()) {
            return false;
        }

        EQImpositionService model = mFrame.getEQImpositionService();
        if (model == null) {
            return false;
        }

        BasicSettingData basicData = model.getBasicSetting();
        if (basicData == null) {
            return false;
        }

        // actionPerformed reads rows[rows.length - 1], so the action stays disabled unless at
        // least one row is selected.
        JXTableEx table = mFrame.getView().getMainBoard().getSigListPanel().getTable();
        if (table.getRowCount() <= 0) {
            return false;
        }

        int[] rows = table.getSelectedRows();
        if (rows == null || rows.length == 0) {
            return false;
        }

        return true;
	}
}
