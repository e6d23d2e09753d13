/*
 * Opens the basic-setting editor for the imposition being edited in the owning editor window. When
 * fired, it does four things in turn: it unselects a toggle-button source, makes sure the
 * imposition service holds basic settings (creating defaults if none exist), passes the one
 * selected signature when exactly one row is selected, and shows a NormalSettingEditDlg. The
 * dialog opens in view mode when the editor is in view mode and in edit mode otherwise. The editor
 * is in preview mode while the dialog is open, and preview mode is also what setEnabled uses to
 * disable this action.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.action;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.PageSizeUtil;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.settingedit.NormalSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 基本設定変更アクション
 */
public class BasicSettingAction extends AbstractAuthorizedAction {

	/**
	 * 初期状態の基本設定名
	 */
	private String mDefaultName;

	/**
	 * 割付編集画面
	 */
	private ImpositionEditDlg mFrame;

	/**
	 * コンストラクタ
	 *
	 * @param frame 割付画面
	 */
	public BasicSettingAction(ImpositionEditDlg frame) {
		super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.BasicSetting"));
		putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.BasicSetting"));

		mFrame = frame;
	}

	/**
	 * ActionPerformed
	 *
	 * @param e
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", BasicSettingAction.class.getSimpleName()));

		//トグルボタンから呼ばれたときには、ボタンを非選択に戻す
		if(e.getSource() instanceof JToggleButton){
			// Unselecting the button makes a toggle button act like a push button, so it does not
			// stay pressed after the dialog opens.
			JToggleButton btn = (JToggleButton)e.getSource();
			btn.setSelected(false);
		}

		EQImpositionService impService = mFrame.getEQImpositionService();
		// When the service has no basic settings yet, defaults are stored first, so the dialog
		// opens with settings to show.
		if(impService.getBasicSetting() == null){
			impService.setBasicSetting(this.createDefaultBasicSettingData());
		}

		SignatureData signatureData = null;
		// With zero rows or several rows selected, signatureData stays null; only a single
		// selection is passed to the dialog.
		int[] idxes = mFrame.getView().getMainBoard().getSigListPanel().getTable().getSelectedRows();
		if(idxes != null && idxes.length == 1){
			signatureData = mFrame.getView().getMainBoard().getSigListPanel().getTableModel().getSignatureData(idxes[0]);
		}

		ImpSettingEditDlg dlg = null;
		// The dialog's owner is the editor's dialog or its frame, depending on how the editor is
		// hosted; both branches pass the same remaining arguments.
		if(mFrame.isDialog()){
			dlg = new NormalSettingEditDlg(mFrame.getDialog(), mFrame, impService, signatureData,
					IImpEditor.MODE.VIEW == mFrame.getMode() ? ImpSettingEditDlg.MODE.VIEW : ImpSettingEditDlg.MODE.EDIT, ImpSettingEditDlg.EDIT_TYPE.BASIC);
		}else{
			dlg = new NormalSettingEditDlg(mFrame.getFrame(), mFrame, impService, signatureData,
					IImpEditor.MODE.VIEW == mFrame.getMode() ? ImpSettingEditDlg.MODE.VIEW : ImpSettingEditDlg.MODE.EDIT, ImpSettingEditDlg.EDIT_TYPE.BASIC);
		}
		if(dlg != null){
			dlg.addWindowListener(new WindowAdapter() {

				/**
				 * ウィンドウ閉じる前（カバー設定が必要な場合は、追加ボタンをクリックさせる）
				 *
				 * @param e WindowEvent
				 * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
				 */
				@Override
				public void windowClosing(WindowEvent e){
					// Preview mode is turned off when the dialog window closes. If the dialog
					// reports that cover settings are needed, the signature list's Add button is
					// clicked on a new thread rather than inside this close handler.
					mFrame.setPreviewMode(false);
					if(((ImpSettingEditDlg)e.getWindow()).needCoverSetting()){
						//追加ボタンをクリックさせる
						new Thread(){
							@Override
							public void run() {
								mFrame.getView().getMainBoard().getSigListPanel().getSigListOperationPanel().getBtnAdd().doClick();
							}
						}.start();
					}
				}

			});
			dlg.setImpUIStateSetting(mFrame.getImpUIStateSetting());

			// Preview mode is set before showDialog. If showDialog returns false, preview mode is
			// cleared here as well.
			mFrame.setPreviewMode(true);
			if(!dlg.showDialog()){
				mFrame.setPreviewMode(false);
			}
		}
		LoggerHolder.getLogger().notice(new LogMessage("-- end --", "actionPerformed(ActionEvent)", BasicSettingAction.class.getSimpleName()));
	}

	/**
	 * デフォルト基本設定生成
	 * @return BasicSettingData
	 */
	private BasicSettingData createDefaultBasicSettingData() {
		// The defaults are the name held in mDefaultName, an empty comment and zero pages. The
		// page size type is PageSizeUtil.A4_V, with its size converted to points and marked fixed.
		// Stitching is left and binding is perfect bound. Creep is off, with direction gutter, and
		// the clip widening, creep base point and creep total are all zero.
		BasicSettingData data = new BasicSettingData();
		data.setName(mDefaultName);
		data.setComment("");
		data.setPageNum(0);
		data.setPageSizeType(PageSizeUtil.A4_V);
		data.setPageSize(PageSizeUtil.getValue(data.getPageSizeType(), UnitUtil.getPOINT()));
		data.setIsFixedPageSize(true);
		data.setStichType(ImpConst.StichType.LEFT.getName());
		data.setBindingType(ImpConst.BindingType.PERFECT_BOUND.getName());
		data.setCreepFlg(false);
		data.setCreepDirection(ImpConst.CreepDirection.GUTTER.getName());
		data.setClipAreaWidening(0.0);
		data.setCreepBasePoint(0.0);
		data.setCreepTotal(0.0);

		return data;
	}

	/**
	 * 状態設定
	 * @param enabled 実行フラグ
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// The requested state is ANDed with enabled(), so the action stays disabled while the
		// editor has no frame or is in preview mode, whatever the caller passes.
		super.setEnabled(enabled && this.enabled());
	}

	/**
	 * 実行可否判定
	 *
	 * @return 実行可否
	 */
	private boolean enabled() {
		if(mFrame == null){
			return false;
		}
		if(mFrame.isPreviewMode()){
			return false;
		}
		return true;
	}
}
