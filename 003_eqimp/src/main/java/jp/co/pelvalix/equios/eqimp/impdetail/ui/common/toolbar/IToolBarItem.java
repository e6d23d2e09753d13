package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.toolbar;

import java.awt.event.ActionListener;

/**
 * ツールバーアイテムインターフェースクラスです。<BR>
 */
public interface IToolBarItem{

	/**
	 * アイテムIDを取得する。<BR>
	 * 
	 * @return アイテムID 
	 */
	public int getID();


	/**
	 * 選択状態を設定する。<BR>
	 * 
	 * @param flg selectのflag
	 */
	public void setSelected(boolean flg);

	/**
	 * 有効・無効を設定する。<BR>
	 * 
	 * @param flg 有効フラグ
	 */
	public void setEnabled(boolean flg);


	/**
	 * イベントリスナーを設定する。<BR>
	 *
	 * @param e イベントリスナー
	 */
	public void addActionListener(ActionListener e);

	/**
	 * イベントリスナーを取得する。<BR>
	 *
	 * @return イベントリスナーの配列
	 */
	public ActionListener[] getActionListeners();

	/**
	 * イベントリスナーを削除する。<BR>
	 *
	 * @param e イベントリスナー
	 */
	public void removeActionListener(ActionListener e);

	/**
	 * 表示・非表示を設定する。<BR>
	 * 
	 * @param flg 表示フラグ
	 */
	public void setVisible(boolean flg);

}
