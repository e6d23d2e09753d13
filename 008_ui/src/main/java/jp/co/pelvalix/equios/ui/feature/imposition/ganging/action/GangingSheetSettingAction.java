/*
 * Swing action that opens the sheet settings dialog for the one signature selected in the ganging
 * editor's signature list, and can jump straight to a given settings board. The constructor picks
 * the button label from the start-page ID, and actionPerformed uses the same ID to pick which
 * board toggle to click. actionPerformed reads the table selection, chooses the signature to edit,
 * builds a GangingSettingEditDlg in view or edit mode, and turns the frame's preview mode on while
 * that dialog runs. setEnabled combines the requested state with checks on the frame's preview
 * mode, basic setting and signature selection.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.action;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.GangingImpEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.settingedit.GangingSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * シグネチャ情報の割り付け設定、出力設定、折り設定、付加情報設定を行うアクションクラス
 *
 */
public class GangingSheetSettingAction extends AbstractAuthorizedAction {
	
	/**
	 * 本クラスを呼び出すフレームウィンドウ
	 */
	private GangingImpEditDlg mFrame;
	
	/**
	 * 表示するパネル
	 */
	private String mStartPageID;
	
	/**
	 * コンストラクタ
	 * @param frame 本クラスを呼び出すフレームウィンドウ
	 * @param settingBoardID 呼び出すパネル
	 */
	public GangingSheetSettingAction(GangingImpEditDlg frame, String settingBoardID) {
		// The superclass gets the sheet-setting label, and actionName starts with that same label;
		// it stays in use when settingBoardID is null or matches none of the four IDs below.
		super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.SheetSetting"));
		String actionName = LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.SheetSetting");
		mStartPageID = settingBoardID;
		if(mStartPageID != null) {
			// These four ID strings must match the ones compared in actionPerformed, spelling
			// included ("Signature Eidt Accessory"), or the label and the board that opens will
			// disagree.
			if(mStartPageID.equals("Signature Setting Print")) {
				actionName = LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.PrintSetting");
			} else if (mStartPageID.equals("Signature Setting Fold")) {
				actionName = LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Layout");
			} else if (mStartPageID.equals("Signature Setting Accessory")) {
				actionName = LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.MarkSetting");
			} else if (mStartPageID.equals("Signature Eidt Accessory")){
				actionName = LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.MarkEdit");
			}
		}
		// NAME and SHORT_DESCRIPTION are both overwritten with the label chosen above, so the
		// tooltip always equals the button text.
		putValue(Action.NAME, actionName);
		putValue(Action.SHORT_DESCRIPTION, actionName);
		mFrame = frame;
	}
	
	/**
	 * アクションを実行する。
	 * @param e イベント
	 */
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "GangingSheetSettingAction"));
		
		// Exactly one selected row is required; with none or several, the method returns before
		// the end log line is written.
		int[] selectedRows = mFrame.getView().getMainBoard().getSigListPanel().getTable().getSelectedRows();
		if (selectedRows.length != 1) {
			return;
		}
		
		SignatureData[] sig = mFrame.getView().getMainBoard().getSigListPanel().getTableModel().getSignatureDatas(selectedRows);
		
		// The model's result is checked separately from the selection because it may be null or
		// have a different length than the row array.
		if (sig != null && sig.length == 1) {
			// 矩形選択状態のときは移動モードにする
			if( mFrame.getView().getMainBoard().getWorkAreaOperationPanel().getToggleBtnSelectTool().isSelected() ){
				mFrame.getView().getMainBoard().getWorkAreaOperationPanel().getToggleBtnHand().doClick();
			}
			// 選択されているページを解除する
			mFrame.getView().getMainBoard().getWorkAreaPanel().clearPageSelection();
			
			EQImpositionService service = mFrame.getEQImpositionService();
			SignatureData selectedSig = sig[0];
			// 折ペア処理で折情報を選択するようにする
			if (service.getFoldPairDataList() != null) {
				selectedSig = service.getFoldPairDataList().get(selectedRows[0]); 
			}
			GangingSettingEditDlg dlg = null;
			// The dialog's parent is the owning dialog or frame depending on isDialog; VIEW editor
			// mode maps to VIEW dialog mode and any other mode to EDIT, with edit type always
			// SHEET.
			if(mFrame.isDialog()) {
				dlg = new GangingSettingEditDlg(mFrame.getDialog(), mFrame, service, selectedSig,
							mFrame.getMode() == IImpEditor.MODE.VIEW 
									? ImpSettingEditDlg.MODE.VIEW
									: ImpSettingEditDlg.MODE.EDIT,
							ImpSettingEditDlg.EDIT_TYPE.SHEET
							);
			} else {
				dlg = new GangingSettingEditDlg(mFrame.getFrame(), mFrame, service, selectedSig, 
							mFrame.getMode() == IImpEditor.MODE.VIEW 
									? ImpSettingEditDlg.MODE.VIEW
									: ImpSettingEditDlg.MODE.EDIT,
							ImpSettingEditDlg.EDIT_TYPE.SHEET
							);
			}

			if(dlg != null) {
				dlg.addWindowListener(new WindowAdapter() {

					// Closing the dialog from its window controls clears preview mode, which
					// re-allows this action through enabled().
					public void windowClosing(WindowEvent evt) {
						mFrame.setPreviewMode(false);
					}

				});
				dlg.setImpUIStateSetting(mFrame.getImpUIStateSetting());
				if(mStartPageID == null) {
					// With no start page, the first visible board button is clicked; if the array
					// is null or nothing is visible, no board is chosen here.
					JToggleButton[] buttons = dlg.getView().getSettingBoardSelectBar().getSettingBoardButtons();
					if(buttons != null) {
						for(JToggleButton button : buttons) {
							if(button.isVisible()) {
								button.doClick();
								break;
							}
						}
					}
				} else {
					// An ID that matches none of the four branches clicks no board button.
					if(mStartPageID.equals("Signature Setting Print")) {
						dlg.getView().getSettingBoardSelectBar().getTglBtnPrintSet().doClick();
					} else if (mStartPageID.equals("Signature Setting Fold")) {
						dlg.getView().getSettingBoardSelectBar().getTglBtnGangingLayoutSet().doClick();
					} else if (mStartPageID.equals("Signature Setting Accessory")) {
						dlg.getView().getSettingBoardSelectBar().getTglBtnAccessorySet().doClick();
					} else if (mStartPageID.equals("Signature Eidt Accessory")){
						dlg.getView().getSettingBoardSelectBar().getTglBtnAccessoryEdit().doClick();
					}

				}
				// Preview mode is set before showDialog, and while it is on enabled() reports
				// false for this action.
				mFrame.setPreviewMode(true);

				// If showDialog returns false, preview mode is cleared here; otherwise it stays on
				// until the window-closing listener or other code clears it.
				if (!dlg.showDialog()) {
					mFrame.setPreviewMode(false);
				}
			}
		}
				
		// ボタンの状態を復元する。
		if (e.getSource() instanceof JToggleButton) {
			((JToggleButton)e.getSource()).setSelected(false);			
		}
		
		LoggerHolder.getLogger().notice(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "GangingSheetSettingAction"));
	}	
	
	/**
	 * グレーキーの設定
	 * @param enable グレーキー
	 */
	public void setEnabled(boolean enable) {
		// setEnabled(true) still disables the action when enabled() fails, while setEnabled(false)
		// always disables it.
		super.setEnabled(enable && enabled());
	}
	
	/**
	 * グレーキーの判断
	 * @return グレーキー
	 */
	private boolean enabled() {
		// フレームがnullの場合はfalse
		if(mFrame == null) {
			return false;
		}
		// プレビュー中の場合	
		if(mFrame.isPreviewMode()) {
			return false;
		}
		// Without a basic setting there is no imposition to edit, so the action stays disabled.
		if(mFrame.getEQImpositionService().getBasicSetting() == null) {
			return false;
		}
		
		// シグネチャリストにデータが存在しない場合はfalse。
		JXTableEx dataTable = mFrame.getView().getMainBoard().getSigListPanel().getTable();
		// The row count is read from the table model, so an empty signature list disables the
		// action whatever the selection.
		if(dataTable.getModel().getRowCount() == 0) {
			return false;
		}
		// シグネチャリストで１つだけ選択されている場合はtrue。
		if(dataTable.getSelectedRowCount() == 1) {
			return true;
		} 

		return false;
	}
	
}
