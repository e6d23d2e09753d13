/*
 * Runs the fold catalog editor as a modal dialog owned by another window and reports how it ended.
 * showDlg stores the mode and catalog in FoldCatalogEditorParameter and builds the window with
 * init. It then blocks in setVisible until the dialog closes and turns the panel's return code
 * into an int. A close from the window control goes through canClose, which asks for confirmation
 * when the panel reports CANCEL outside view mode. Each constructor registers the dialog with
 * WindowUpdateManager.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;

/***************************************************************************************
 *
 * 折り設定カタログエディタ設定のダイアログクラス<br>
 * このクラスを呼び出すことで折り設定カタログエディタを起動ことができる。<br>
 * @see FoldCatalogEditorFrame
 * @see FoldCatalogEditorParameter
 *
 ***************************************************************************************/
public class FoldCatalogEditorDialog extends JDialog {

	/** タイトルのリソース文字列 */
	private static String strTitleNew = FoldCatalogEditorUtils
			.getResourceString("word.FoldCatalogEditor.NewFoldCatalog");
	private static String strTitleEdit = FoldCatalogEditorUtils
			.getResourceString("word.FoldCatalogEditor.EditFoldCatalog");
	private static String strTitleView = FoldCatalogEditorUtils
			.getResourceString("word.FoldCatalogEditor.ViewFoldCatalog");
	FoldCatalogEditorPanel editPanel;

	/**
	 * コンストラクタ
	 */
	public FoldCatalogEditorDialog() {
		super();
		WindowUpdateManager.setFoldEditCatalogDlg(this);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 *            JFrame
	 */
	public FoldCatalogEditorDialog(JFrame owner) {
		// The owned constructors make the dialog modal at once; init sets modality again, which
		// also covers the no-owner constructor.
		super(owner, true);
		WindowUpdateManager.setFoldEditCatalogDlg(this);
	}

	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 *            JDialog
	 */
	public FoldCatalogEditorDialog(JDialog owner) {
		super(owner, true);
		WindowUpdateManager.setFoldEditCatalogDlg(this);
	}

	private void init() {
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setModal(true);

		// 動作モード（0:新規、1:編集、2:参照）に応じたタイトル
		switch (FoldCatalogEditorParameter.getOpeMode()) {
		case 0:
			setTitle(strTitleNew);
			break;
		case 1:
			setTitle(strTitleEdit);
			break;
		case 2:
			setTitle(strTitleView);
			break;
		}
		// Size and position come from the saved FoldCatalogEditor GUI properties; with none saved,
		// the size is 800x600 and the dialog is centered on its parent.
		setSize(GUIPropHolder.getGUIProp("FoldCatalogEditor").getWindowSize(
				new Dimension(800, 600)));
		Point p = GUIPropHolder.getGUIProp("FoldCatalogEditor")
				.getWindowLocation(null);
		if (p == null) {
			setLocationRelativeTo(getParent());
		} else
			setLocation(p);

		// The editor panel is built only after the parameters are set and becomes the whole
		// content pane.
		editPanel = new FoldCatalogEditorPanel();
		editPanel.setOpaque(true);

		editPanel.initWindow();
		setContentPane(editPanel);
	}

	/**
	 * 折り設定カタログエディタを起動
	 * 
	 * @param operationMode
	 *            動作モード
	 * @param foldCatalogName
	 *            折り設定カタログ名
	 * @param foldCatalogFileName
	 *            折り設定カタログファイル名
	 * @return Return Code
	 */
	public int showDlg(int operationMode, String foldCatalogName,
			String foldCatalogFileName) {
		int ret = -1;

		// Parameters must be set before init, which reads the mode; setVisible(true) returns only
		// after the modal dialog closes, so the code below sees the final return code.
		try {
			FoldCatalogEditorParameter.init(operationMode, foldCatalogName,
					foldCatalogFileName);
			init();
			setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// OK gives 0, CANCEL gives -2 and ERROR gives -1; if init failed before the panel existed,
		// or the code matches none of these cases, ret keeps -1.
		if (editPanel != null) {
			switch (editPanel.getReturnCode()) {
			case OK:
				ret = 0;
				break;
			case CANCEL:
				ret = -2;
				break;
			case ERROR:
				ret = -1;
				break;
			}
		}

		return ret;
	}

	/** {@inheritDoc} */
	@Override
	protected void processWindowEvent(WindowEvent e) {
		// Close時にダイアログの折り設定カタログエディタが開いている場合は確認ダイアログを表示
		if (WindowEvent.WINDOW_CLOSING == e.getID()) {
			// A refused close returns without calling super, which skips JDialog's default close
			// handling, so the dialog is not disposed and stays open.
			if (canClose()) {
				super.processWindowEvent(e);
			}
			// 通常のWindowイベントの場合はFoldCatalogEditorDialogクラスのメソッドを利用しない
		} else {
			super.processWindowEvent(e);
		}
	}

	/**
	 * FoldCatalogEditorDialogを閉じることができるかどうかをチェックする
	 * 
	 * @return 閉じられる場合はtrueを戻す 閉じられない場合はfalseを返す
	 */
	protected boolean canClose() {
		// 閉じられるか否かのフラグ
		boolean check = false;
		// Only a CANCEL return code in new or edit mode asks the user; YES closes, NO keeps the
		// dialog open, and every other case closes without asking.
		if (editPanel.getReturnCode() == FoldCatalogEditorPanel.RETURN.CANCEL) {
			// 参照モード以外の場合
			if (FoldCatalogEditorParameter.getOpeMode() != 2) {
				// 折り付けカタログエディタを終了してよいかを確認する確認ダイアログ
				if (JOptionPane.YES_OPTION == JOptionPaneEx.showExDialog(this,
						FoldCatalogEditorUtils
								.getResourceString("msg.inf.ConfirmOnClosingInEditMode"),
						JOptionPane.INFORMATION_MESSAGE,
						JOptionPane.YES_NO_OPTION, FoldCatalogEditorUtils
								.getResourceString("word.Confirmation"),
						false, false, JOptionPaneEx.TEXT_NO, null)
				// 終了をキャンセルしない場合
				) {
					// 終了確認
					check = true;
				}
				// 参照モードの場合はチェックなし
			} else {
				// 終了確認
				check = true;
			}
		}
		// キャンセル以外の場合は問い合わせなし
		else {
			// 終了確認
			check = true;
		}
		return check;
	}

}
