package jp.co.pelvalix.equios.ui.feature.registerfile.dialog;

import java.awt.Component;

/**
 * 登録ファイルダイアログの操作を受け付けるリスナ
 */
public interface RegisterFileDlgOperationListener {
    
    /**
	 * OKボタンが押されたことを伝える
     */
	public abstract void enter();
    
    /**
	 * Cancelボタンが押されたことを伝える
     */
	public abstract void cancel();

    /**
	 * ファイル選択ダイアログの表示を要求し、選択結果を返す
     * @param parent 親
     * @param isDirectoryTyep 選択タイプがディレクトリかどうか
     * @return 選択結果
     */
	public abstract int showFileChooserDlg(Component parent, boolean isDirectoryTyep);
}
