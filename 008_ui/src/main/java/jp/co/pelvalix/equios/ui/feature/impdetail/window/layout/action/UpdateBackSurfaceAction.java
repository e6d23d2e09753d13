/*
 * Lets the user pick a work style for the selected layout document and applies it. A
 * SelectWorkStyleDialog is built from the document's current style and printer type, and its OK
 * listener stores the choice in selectedWorkStyle. The chosen style is then written to the
 * document, and the layout window switches between both-surface and front-only display. The menu
 * and property values are refreshed afterwards.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.data.WorkStyleEnum;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.workstyle.SelectWorkStyleDialog;

/**
 * 裏面の更新を行うアクションクラスです。
 * 
 *
 */
public class UpdateBackSurfaceAction extends JFWAction {

	/**
	 * Written by the OK-button listener from createSelectWorkStyleDialog; nothing in this class
	 * clears it between invocations.
	 */
	private WorkStyleEnum selectedWorkStyle = null;

	/**
	 * コンストラクタです
	 * 
	 * @param name メニューionに設定する文字列
	 */
	public UpdateBackSurfaceAction(String name) {
		super(name,112);
	}

	/**
	 * GUIのクリック時の処理です
	 * <p>作業スタイル作成ダイアログを表示し選択された情報で裏面の作成を行います。</p>
	 * <ol>
	 * <li>選択ドキュメント情報を取得</li>
	 * <li>作業スタイル作成ダイアログを表示</li>
	 * <li>ダイアログでキャンセルボタンを押された場合、処理を終了する</li>
	 * <li>選択ドキュメント情報の作業スタイルを更新</li>
	 * <li>作業スタイルに裏面作成が含まれている場合、表裏面表示に切り替え</li>
	 * <li>作業スタイルに裏面作成が含まれていない場合、表面のみ表示に切り替え</li>
	 * </ol>
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		//選択ドキュメントを取得
		ILayoutDocument selectDocument
			= SystemManager.window().getSelectDocument();

		if (selectDocument == null) {
			return;
		}

		//作業スタイル選択ダイアログ
		SelectWorkStyleDialog workStyleDialog =
			createSelectWorkStyleDialog(selectDocument);

		OptionDialog.RETURN ret = workStyleDialog.showDlg();

		//ダイアログでキャンセルボタンを押された場合、処理を終了する
		if (OptionDialog.RETURN.CANCEL.equals(ret)) {
			return;
		}

		// Any exception here, such as one from a null selectedWorkStyle, is ignored, and the menu
		// and property refresh below still run.
		try {
			//選択ドキュメント情報の作業スタイルを更新
			selectDocument.updateSheetWorkStyle(
				getSelectedWorkStyle().getTypeName());
			// isBackCreated selects the display: a style that creates a back side shows both
			// surfaces, otherwise only the front.
			if(getSelectedWorkStyle().isBackCreated()){
				LayoutActionMap.getLayoutWindow().setBothSurface(1);
			} else {
				LayoutActionMap.getLayoutWindow().setFrontSurface();
			}
		} catch (Exception e) {
			// 例外は無視
		}

		LayoutActionMap.getLayoutWindow().updateMenu();
		LayoutActionMap.setProviderToRecipient();
	}

	/**
	 * getSelectedWorkStyleメソッドです。
	 * @return selectedWorkStyle
	 */
	protected WorkStyleEnum getSelectedWorkStyle() {
		return selectedWorkStyle;
	}

	/**
	 * setSelectedWorkStyleメソッドです。
	 * @param selectedWorkStyle セットする selectedWorkStyle
	 */
	protected void setSelectedWorkStyle(WorkStyleEnum selectedWorkStyle) {
		this.selectedWorkStyle = selectedWorkStyle;
	}

	/**
	 * 作業スタイル選択ダイアログを作成します。
	 *
	 * @param document 選択ドキュメント情報
	 *
	 * @return 作業スタイル選択ダイアログです
	 */
	protected SelectWorkStyleDialog createSelectWorkStyleDialog(
			ILayoutDocument document){

		// Parented to the window manager's dialog cast to JDialog and preset with the document's
		// current style. The last argument is true only for the INKJET printer type.
		final SelectWorkStyleDialog dialog
			= new SelectWorkStyleDialog(
					(JDialog)SystemManager.window().getDialog(),
					1,
					getWorkStyle(document),
					ILayoutDocument.PRINTER_TYPE.INKJET
						.equals(document.getPrinterType())
		);

		//OKボタン押下時に選択された作業スタイルを保持
		dialog.getButtonPanel().getOKYesButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Fires only on OK, so a cancelled dialog leaves the stored style unchanged.
				UpdateBackSurfaceAction.this.setSelectedWorkStyle(dialog.getSelectedWorkStyle());
			}
		});

		return dialog;
	}

	/**
	 * Returns the WorkStyleEnum whose type name equals the document's work-style string, or null
	 * when none matches, including when that string is null.
	 */
	private WorkStyleEnum getWorkStyle(ILayoutDocument document){

		String strWorkStyle = document.getAttWorkStyle();
		WorkStyleEnum workStyle = null;

		for(WorkStyleEnum ws : WorkStyleEnum.values()){
			if(ws.getTypeName().equals(strWorkStyle)){
				workStyle = ws;
				break;
			}
		}

		return workStyle;
	}
}
