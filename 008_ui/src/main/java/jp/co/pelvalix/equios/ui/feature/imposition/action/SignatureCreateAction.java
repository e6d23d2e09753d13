/*
 * Adds a new signature through the normal wizard dialog. It moves the work area off the select
 * tool and disables page selection while the wizard is open. It decides whether the new signature
 * must be a cover: the binding is perfect bound with cover and the first existing signature is not
 * a cover. The wizard's signature is inserted into the service before the wizard is shown. On OK
 * the dialog is updated, the list is refreshed and the new row is selected; on any other result
 * the signature is deleted again.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.table.ListSelectionModelEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard.NormalWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.MainBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaOperationPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 新規作成の際のアクションクラスです。
 */
public class SignatureCreateAction extends AbstractAuthorizedAction {

	/**
	 * リソース
	 */
	private static LangResource RESOURCE = LangResourceHolder
			.getResource("/feature/imposition/imposition.res");

	/** ダイアログ */
	private ImpositionEditDlg mFrame;

	/**
	 * コンストラクタ
	 *
	 * @param frame
	 *            ダイアログ
	 */
	public SignatureCreateAction(ImpositionEditDlg frame) {
	    super(new AuthorizationKey(), RESOURCE.getProperty("word.AddSignature"));
		putValue(
				Action.SHORT_DESCRIPTION,
				RESOURCE.getProperty("word.AddSignature"));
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
						"SignatureCreateAction"));

		MainBoard mainBoard = mFrame.getView().getMainBoard();
		WorkAreaOperationPanel workPanel = mainBoard.getWorkAreaPanel().getWorkAreaOperationPanel();
		// If the select tool is active, clicking the hand tool switches away from it, so no page
		// selection stays active during the wizard.
		if (workPanel.getToggleBtnSelectTool().isSelected() == true) {
		    workPanel.getToggleBtnHand().doClick();
		}
		mainBoard.getWorkAreaPanel().clearPageSelection();
    	// Page selection is turned back on after showDlg returns, whatever the wizard's result.
    	workPanel.getToggleBtnSelectTool().getAction().setEnabled(false); // ページ選択ができないようにボタンを使用不可に

		EQImpositionService service = mFrame.getEQImpositionService();
		// bCover compares the binding type's name with the name of PERFECT_BOUND_WITH_COVER.
		boolean bCover = service.getBasicSetting().getBindingType().equals(ImpConst.BindingType.PERFECT_BOUND_WITH_COVER.getName());
        // 表紙を含むことができるか判断
		int coverCnt = 0;
		List<SignatureData> sigList = service.getFoldPairDataList();
		if ((sigList != null) && (sigList.size() >= 1)) {
			if (sigList.get(0).isCover()) {
				if(bCover) coverCnt = 1;
			}
		}
		// 表紙が含まれていなく、指定が含まれている場合、ダイアログ表示
		if (bCover && coverCnt == 0) {
			JOptionPane.showMessageDialog(mFrame.getView(),
					RESOURCE.getProperty("msg.inf.AddDefaultCover"),
					RESOURCE.getProperty("title.ImpEdit"),
					JOptionPane.INFORMATION_MESSAGE);
		}
		NormalWizardDlg addSigDlg = null;
		// The wizard's parent is the editor's dialog or its frame, depending on how the editor is
		// hosted; the fourth argument is true when the new signature must be the cover.
		if (mFrame.isDialog()) {
			addSigDlg = new NormalWizardDlg(mFrame.getDialog(), service,
					ImpWizardDlg.TYPE.NEW_SIG,  bCover && coverCnt == 0, null, mFrame.getDefaultUISettingData());
		} else {
			addSigDlg = new NormalWizardDlg(mFrame.getFrame(), service,
					ImpWizardDlg.TYPE.NEW_SIG, bCover && coverCnt == 0, null, mFrame.getDefaultUISettingData());
		}

		addSigDlg.setImpUIStateSetting(mFrame.getImpUIStateSetting());
		addSigDlg.setDefaultSetting(mFrame.getDefaultUISettingData());
		// The new signature comes from the wizard's model before the wizard is shown, so it can be
		// inserted into the service first.
		SignatureData newSig = addSigDlg.getModel().getSignatureData();
		int[] selection = new int[] { 0 };
		SignatureData next = null;
		// A cover goes before the current first signature (next is null if the list is empty) and
		// row 0 is selected. Otherwise next stays null and the selection is the next free row, so
		// with 3 signatures row 3 is selected.
		if (bCover && coverCnt == 0) {
		    next = null;
			selection[0] = 0;
			if (sigList.size() > 0) {
				next = sigList.get(0);
			}
			newSig.setIsCover(true);
		} else {
			selection[0] = sigList.size();
		}

		// Inserted before showDlg so the wizard edits a signature already held by the service; the
		// delete below removes it if the wizard is not confirmed.
		service.insert(newSig, next);

		addSigDlg.showDlg();
    	workPanel.getToggleBtnSelectTool().getAction().setEnabled(true);

		if(addSigDlg.getReturnCode() == IImpEditor.RETURN.OK) {
			// The second argument is true for an ordinary signature and false for a cover.
			mFrame.update(addSigDlg.getModel(), !addSigDlg.getModel().getSignatureData().isCover());
			mainBoard.getSigListPanel().getTableModel().fireTableDataChanged();
			((ListSelectionModelEx)mainBoard.getSigListPanel().getTable().getSelectionModel()).setSelection(selection);
			mFrame.setActionEnabled(true, "OK");
		} else {
			service.delete(newSig);
		}

		LoggerHolder.getLogger().notice(
				new LogMessage("-- end --",
						"actionPerformed(ActionEvent)",
						"SignatureCreateAction"));
	}

	/**
	 * 有効状態設定
	 *
	 * @param enabled
	 *            有効状態
	 */
	@Override
	public void setEnabled(boolean enabled) {
	    // The requested state is ANDed with enabled(), so the button stays off in view mode, in
	    // preview mode or without a basic setting.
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
        EQImpositionService service = mFrame.getEQImpositionService();
        if (service.getBasicSetting() == null) {
            return false;
        }
		return true;
	}
}
