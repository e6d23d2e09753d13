/*
 * Shows a ProcessingDataDialog and returns the chosen option as an int, optionally restoring and
 * saving the dialog's size through GUIProperties under a key. show restores the size, centres the
 * dialog on the parent, swaps in a single Close button when there are no target items, shows the
 * dialog, saves its size, disposes it and then maps the option pane's value.
 */
package jp.co.pelvalix.equios.ui.common.bean.dialog;

import java.awt.Component;
import java.awt.Dimension;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;

/**
 * 処理対象確認ダイアログ
 */
public class ProcessingConfirmDialog {

	/** GUIProperties */
	protected GUIProperties mGUIProperties = null;
	/** キー(ダイアログサイズ) */
	private String mKeyDialogSize = null;

	/** 親コンポーネント */
	protected Component mParent;
	/** ダイアログ */
	protected ProcessingDataDialog mDialog;

	/**
	 * コンストラクタ
	 * @param	pOwner			親コンポーネント
	 * @param	pGUIProperties	GUIプロパティ 省略時は永続化しない
	 * @param	pKeyDialogSize	キー(サイズ) 省略時は永続化しない
	 */
	public ProcessingConfirmDialog(final Component pOwner,
									final GUIProperties pGUIProperties,
									final String pKeyDialogSize) {
		mParent = pOwner;
		mGUIProperties = pGUIProperties;
		mKeyDialogSize = pKeyDialogSize;
	}

	/**
	 * 処理対象確認ダイアログを表示する。
	 * @return	{@link javax.swing.JOptionPane}に定義された、選択されたオプションを表す整数、また「Close」で閉じたことを表す-1
	 */
	public int show() {

        // The Close caption is also the value of the replacement button, so the result can be
        // recognised by equality below.
        String label = LangResourceHolder.getResource("/common/common.res").getProperty("word.Close");

        // サイズを最後のサイズに
        restoreDialogInfo();

        // 位置の設定
        getDialog().getDialog().setLocationRelativeTo(mParent);

        // 中身が0件の場合、'Close'のみ
        if ( getDialog().getListModelTarget().size() == 0) {
            String[] buttons = { label };
            getDialog().getOptionPane().setOptions(buttons);
        }

        // ダイアログ表示
        getDialog().getDialog().setVisible(true);

        // サイズを保存
        saveDialogInfo();

        // 処理後、ダイアログは破棄
        getDialog().getDialog().dispose();

		Object result = getDialog().getOptionPane().getValue();

		int ret = -1;
		// A null value or the Close caption gives -1; any other value is cast to Integer, as set
		// by the default OK/Cancel buttons, e.g. JOptionPane.OK_OPTION (0).
		if ( result != null && !label.equals(result)) {
			ret = ( (Integer)result).intValue();
		}
		return ret;
	}

	/**
	 * {@link ProcessingDataDialog}を取得する。
	 * @return {@link ProcessingDataDialog}
	 */
	public ProcessingDataDialog getDialog() {

		// The wrapper is created once and reused; show disposes only the JDialog, so a later show
		// reuses the same lists and option pane.
		if( mDialog == null ) {
			mDialog = new ProcessingDataDialog(mParent);
			mDialog.getDialog().setResizable(true);
		}

		return mDialog;
	}

	/**
	 * ダイアログ情報をリストアする。
	 */
	protected void restoreDialogInfo() {

		// 永続化しない場合
		if( mGUIProperties == null || mKeyDialogSize == null || mKeyDialogSize.length() <= 0 ) {
			return;
		}

		// When no size is stored under the key, null comes back and the dialog keeps its current
		// size.
		Dimension dimension = mGUIProperties.getPropertyDimension(mKeyDialogSize, null);

		// サイズが存在する場合
		if( dimension != null ) {
			// サイズを変更
			getDialog().getDialog().setSize(dimension);
		}
	}

	/**
	 * ダイアログ情報を永続化する。
	 */
	protected void saveDialogInfo() {

		// 永続化しない場合
		if( mGUIProperties == null || mKeyDialogSize == null || mKeyDialogSize.length() <= 0 ) {
			return;
		}

		// サイズ
		mGUIProperties.setProperty(mKeyDialogSize, getDialog().getDialog().getSize());
	}
}
