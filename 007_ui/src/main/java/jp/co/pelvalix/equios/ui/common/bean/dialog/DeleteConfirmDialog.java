/*
 * Shows the delete confirmation dialog and remembers its size between uses in GUIProperties under
 * a caller-given key. show() restores the saved size and centres the dialog on the parent. When
 * the list of items to delete is empty it switches to a single default button. It then waits for
 * the dialog to close, saves the size, disposes the dialog and returns the option value. The inner
 * DeleteDialog is created lazily once and reused by later show() calls.
 */
package jp.co.pelvalix.equios.ui.common.bean.dialog;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;

/**
 * 「削除の確認」ダイアログ.<br>
 * 
 * @see jp.co.pelvalix.equios.ui.common.bean.dialog.DeleteDialog
 */
public class DeleteConfirmDialog {
	
	/** 親コンポーネント */
	protected Component mParent;
	
	/** 「削除の確認」ダイアログ */
	protected DeleteDialog mDialog;
	
	/** GUIPropertyオブジェクト */
	protected GUIProperties mGUIProperties;

	/** 「サイズ」キー */
	private String mKeyDialogSize;
	
	/**
	 * コンストラクタ
	 * @param parent	親コンポーネント
	 * @param gui		GUIPropertyオブジェクト
	 * @param keyDialogSize	「サイズ」キー
	 */
	public DeleteConfirmDialog(Component parent, GUIProperties gui, String keyDialogSize){
		mParent = parent;
		mGUIProperties = gui;
		mKeyDialogSize = keyDialogSize;
	}
	
	/**
	 * ダイアログ表示
	 * @return JOptionPane.YES_OPTION、JOptionPane.NO_OPTION、JOptionPane.CANCEL_OPTION
	 */
	public int show(){
		restoreDialogInfo();

		getDeleteDialog().getDialog().setLocationRelativeTo(mParent);
		// With nothing to delete there is nothing to confirm, so only the default button is
		// offered.
		if(getDeleteDialog().getListModelTarget().size() == 0){
			getDeleteDialog().getOptionPane().setOptionType(JOptionPane.DEFAULT_OPTION);
		}
		getDeleteDialog().getDialog().setVisible(true);
		
		// The size is saved before dispose, while the dialog still has the size the user left it
		// at.
		saveDialogInfo();
		getDeleteDialog().getDialog().dispose();
		// A null value becomes CLOSED_OPTION; any other value is read as an Integer, as the
		// standard option types supply.
		return getDeleteDialog().getOptionPane().getValue()==null?
			JOptionPane.CLOSED_OPTION:
			((Integer)getDeleteDialog().getOptionPane().getValue()).intValue();
	}
	
	/**
	 * ダイアログ設定
	 * @return ダイアログ設定
	 */
	public DeleteDialog getDeleteDialog() {
		if (mDialog == null) {
			mDialog = new DeleteDialog(mParent);
			mDialog.getDialog().setResizable(true);
		}
		return mDialog;
	}

	/**
	 * ダイアログ情報復元
	 */
	protected void restoreDialogInfo() {
		// Packing first gives a usable size even when no size is stored or the key is blank.
		getDeleteDialog().getDialog().pack();
		if (mGUIProperties == null || mKeyDialogSize == null || mKeyDialogSize.length() <= 0) {
			return;
		}
		Dimension dimension = mGUIProperties.getPropertyDimension(mKeyDialogSize, null);
		if (dimension != null) {
			Dimension framePreferSize = getDeleteDialog().getDialog().getPreferredSize();
			// Only the width is raised to the preferred width, for example stored 300x400 with
			// preferred 350x200 gives 350x400; the stored height is kept as is.
			dimension.width = dimension.width < framePreferSize.width ? framePreferSize.width : dimension.width;
			getDeleteDialog().getDialog().setSize(dimension);
		}
	}

	/**
	 * ダイアログ情報保存
	 */
	protected void saveDialogInfo() {
		// Without properties or with a null or empty key the size is not saved, matching
		// restoreDialogInfo.
		if (mGUIProperties == null || mKeyDialogSize == null || mKeyDialogSize.length() <= 0) {
			return;
		}
		mGUIProperties.setProperty(mKeyDialogSize, getDeleteDialog().getDialog().getSize());
	}
}
