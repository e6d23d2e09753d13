/*
 * Option dialog whose buttons follow a mode: EDIT gives OK and Cancel, VIEW gives Close. setMode
 * switches the buttons and the main component's editability together. getFileName reduces a path
 * to a bare file name.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;

/**
 * 言語選択ダイアログ
 *
 */
public class AccessoryDlg extends OptionDialog {

	/** ダイアログ表示モード */
	public enum MODE { EDIT, VIEW } ;
	private MODE mMode;

	/**
	 * コンストラクタ
	 */
	public AccessoryDlg(JDialog owner, MODE m) {
		// The constructor only picks the buttons, and the main component's editable or enabled
		// state changes only through a later setMode.
		super(owner, m == MODE.EDIT ? OPTION.OK_CANCEL : OPTION.CLOSE );
		this.mMode = m;
	}

	/**
	 * ダイアログの表示モードの設定<br>
	 *
	 * EDITの場合、OK,キャンセルボタンを表示<br>
	 * VIEWの場合、閉じるを表示<br>
	 *
	 * @param mode ダイアログの表示モード
	 */
	public void setMode(MODE mode) {

		/*
		 * モードに変化があった場合
		 *
		 * 1. VIEWモード（閉じる）<br>
		 * 2. EDITモード（OK, キャンセル）<br>
		 *
		 * を更新する。
		 *
		 * また、それに合わせてメイン側のUI設定を変更する。
		 */
		
		if (this.mMode != mode) {
			// Nothing happens when the mode is unchanged, so repeated calls leave the buttons and
			// main component as they are.
			this.mMode = mode;
			this.setOption(mode == MODE.EDIT ? OPTION.OK_CANCEL : OPTION.CLOSE );

			// メインを変更（編集可能・不可）
			if (this.getMain() instanceof SimpleSettingPanel) {
				((SimpleSettingPanel) this.getMain()).setEditable(mode == MODE.EDIT ? true : false);
			}
			else {
				// A main component that is not a SimpleSettingPanel is enabled or disabled
				// instead.
				this.getMain().setEnabled(mode == MODE.EDIT ? true : false);
			}
		}
	}

	/**
	 * ダイアログの表示モードの取得
	 * @return ダイアログの表示モード
	 */
	public MODE getMode() {
		return this.mMode;
	}

	/**
	 * ファイル名の取得
	 * @param path パス
	 * @return ディレクトリと拡張子を除いたファイル名
	 */
	protected String getFileName(String path) {
		if (path == null) {
			return null;
		}
		String sep = "/";
		// Cuts after the last slash, then after the last backslash, then drops everything from the
		// last dot, so C:\dir/sub\name.tar.gz gives name.tar and a name with no dot is kept whole.
		int i = path.lastIndexOf(sep);
		if (i >= 0) {
			path = path.substring(i + 1);
		}
		sep = "\\";
		i = path.lastIndexOf(sep);
		if (i >= 0) {
			path = path.substring(i + sep.length());
		}
		sep = ".";
		i = path.lastIndexOf(sep);
		if (i >= 0) {
			path = path.substring(0, i);
		}

		return path;
	}
	
}
