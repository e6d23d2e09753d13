/*
 * Deletes the selected signatures after the user confirms. It lists each selected row as a number
 * and name in a DeleteConfirmDialog, and deletes only when show() returns 0. After deleting it
 * reloads the table model, resets the error data's signature list and enables OK. enabled() blocks
 * view, preview and property-edit modes, an empty table, an empty selection, and, under perfect
 * bound with cover binding, any selection that includes row 0.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.ui.common.bean.dialog.DeleteConfirmDialog;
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
 * 折を削除する際のアクションクラスです。
 */
public class SignatureDeleteAction extends AbstractAuthorizedAction {

	/** フレーム */
	private ImpositionEditDlg mFrame;

	/** 削除確認ダイアログキー */
	public static final String KEY_DELETE_DIALOG = "deleteconfirm";


	/**
	 * コンストラクタ
	 *
	 * @param frame
	 *            フレーム
	 */
	public SignatureDeleteAction(ImpositionEditDlg frame) {
		super(new AuthorizationKey(),
				LangResourceHolder.getResource("/feature/imposition/imposition.res").
				getProperty("word.Delete"));
		putValue(Action.SHORT_DESCRIPTION,
				LangResourceHolder.getResource("/feature/imposition/imposition.res").
				getProperty("word.Delete"));
        mFrame = frame;
	}

	/**
	 * アクション実行
	 *
	 * @param e
	 *            イベント
	 */
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().notice(
				new LogMessage("-- begin --",
						"actionPerformed(ActionEvent)",
						"SignatureDeleteAction"));

		JXTableEx table = mFrame.getView().getMainBoard().getSigListPanel().getTable();
		int[] rows = table.getSelectedRows();
		// Nothing to delete without a selection, so the dialog is not opened.
		if (rows.length <= 0) {
			return;
		}

		DeleteConfirmDialog deleteDialog = new DeleteConfirmDialog(
				mFrame.getView(),
				mFrame.getGUIPop(),
				KEY_DELETE_DIALOG
				);

		SigListTableModel model = mFrame.getView().getMainBoard().getSigListPanel().getTableModel();
		String NumberStr = LangResourceHolder
			.getResource("/feature/imposition/imposition.res").getProperty("word.NumberAbbr");
		for(int i =0; i < rows.length; i++){
		    // Each entry is the localized number abbreviation, the signature number, ": " and the
		    // signature name.
		    deleteDialog.getDeleteDialog().getListModelTarget().addElement(
		    		NumberStr
		    		+ model.getSigNumber(rows[i])
		    		+ ": " + model.getSigName(rows[i])
		    		);
		}

        // Any result other than 0 leaves the signatures untouched.
        if(0 != deleteDialog.show()) return;

		EQImpositionService iservice = mFrame.getEQImpositionService();
		// The row indexes are mapped to signature data while the model still holds the old list;
		// that mapping must run before setSignatureData replaces it.
		iservice.delete(model.getSignatureDatas(rows));
		model.setSignatureData(iservice.getFoldPairDataAry());
        model.fireTableDataChanged();
        // Gives the error data the post-delete array, so it no longer lists the removed
        // signatures.
        iservice.getImpositionErrorData().setSigList(iservice.getFoldPairDataAry());

        // Enabling OK lets the user commit the deletion.
        mFrame.setActionEnabled(true, "OK");

    	mFrame.updatePageInfo();

		LoggerHolder.getLogger().notice(
				new LogMessage("-- end --",
						"actionPerformed(ActionEvent)",
						"SignatureDeleteAction"));
	}

	/**
	 * 有効状態設定
	 *
	 * @param enabled
	 *            有効状態
	 */
	@Override
	public void setEnabled(boolean enabled) {
	    super.setEnabled(enabled && enabled());
	}

	/**
	 * 有効状態取得
	 *
	 * @return 有効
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
        if (mFrame.isPropertyEditMode()) {
            return false;
        }

        JXTableEx table = mFrame.getView().getMainBoard().getSigListPanel().getTable();
        if (table.getRowCount() <= 0) {
            return false;
        }
        if (table.getSelectedRowCount() <= 0) {
            return false;
        }
        EQImpositionService service = mFrame.getEQImpositionService();
        if (service == null) {
	        return false;
	    }
        BasicSettingData basicData = service.getBasicSetting();
	    if (basicData == null) {
	        return false;
	    }
        // getSelectedRows returns indexes in ascending order, so selectedRows[0] == 0 means row 0
        // is part of the selection.
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length > 0) {
            if (basicData.getBindingType() != null &&
                    basicData.getBindingType().equals(ImpConst.BindingType.PERFECT_BOUND_WITH_COVER.getName())) {
                // Under cover binding, any selection that includes row 0 disables deletion.
                if (selectedRows[0] == 0) {
                    return false;
                }
            }
        }
		return true;
	}
}
