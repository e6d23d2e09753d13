package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.toolbar;

import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.Icon;

/**
 * ボタンインターフェースクラスです。<BR>
 */
public interface IToolBarButton extends IToolBarItem {

	/**
	 * ボタンサイズを設定する。<BR>
	 *
	 * @param _size サイズ
	 */
	public void setButtonSize(int _size);

	/**
	 * 名前を設定する。<BR>
	 *
	 * @param _name 名前
	 */
	public void setText(String _name);

	/**
	 * ツールチップを設定する。<BR>
	 *
	 * @param _title ツールチップ
	 */
	public void setToolTipText(String _title);

	/**
	 * アイコンを設定する。<BR>
	 *
	 * @param _icon アイコン
	 */
	public void setIcon(Icon _icon);

	/**
	 * 非表示メニューを設定する。<BR>
	 * 
	 * @param _ent 非表示メニュー
	 */
	public void setHideMenu(AbstractButton _ent);

	/**
	 * 非表示メニューを取得する。<BR>
	 * 
	 * @return 非表示メニュー
	 */
	public AbstractButton getHideMenu();

	/**
	 * アイテムリストを取得する。<BR>
	 * 
	 * @return アイテムリスト
	 */
	public ArrayList getItemList();


	/**
	 * 表示・非表示を設定する。<BR>
	 * 
	 * @param flg 表示フラグ
	 */
	public void setVisible(boolean flg);

	/**
	 * 幅を取得する。<BR>
	 * 
	 * @return 幅
	 */
	public int getWidth();

	/**
	 * ツールチップを取得する。<BR>
	 * 
	 * @return ツールチップ
	 */
	public String getToolTipText();

	/**
	 * ターゲットIDを取得する。<BR>
	 * 
	 * @return ターゲットID
	 */
	public int getTargetID();

	/**
	 * ターゲットIDを設定する。<BR>
	 * 
	 * @param id ターゲットID
	 */
	public void setTargetID(int id);

	/**
	 * グループボタンかを返す。<BR>
	 * 
	 * @return グループボタンの場合true
	 */
	public boolean isGroup();

}
