package jp.co.pelvalix.equios.eqimp.impdetail.manager;

import java.awt.Component;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;

/**
 * メニュー管理機能に対するインタフェース定義
 *
 */
public interface IMenuManager {

	/**
	 * メニューに対しての初期処理を行う。<br>
	 *
	 *	@param なし
	 *	@return なし
	 */
	void init();

	/**
	 * ツールリストを設定する。<br>
	 *
	 *	@param <li> toolList ツールリスト
	 *
	 *	@return なし
	 */
	void setToolList(List toolList);

	/**
	 * 指定されたIndexのメニューアイテムを取得する。<br>
	 *
	 *  @param <li> index メニューのインデックス
	 *
	 *	@return <li> メニューアイテム
	 */
	Component getItem(int index);

	/**
	 * 指定されたIndexのメニューアイコンを取得する。<br>
	 *
	 *  @param <li> index メニューのインデックス
	 *
	 *	@return <li> メニューアイコン
	 */
	Icon getMenuIcon(int index);

	/**
	 * 指定されたカテゴリのツールリストを取得する。<br>
	 *
	 *  @param tool ツールの種別
	 *
	 *	@return <li>指定種別のツールリスト
	 */
	List getToolItemList(int tool);

	/**
	 * クリアする<br>
	 *
	 *	@param  なし
	 *	@return なし
	 */
	void clear();

	/**
	 * メニュー生成時にメニューアイテムを追加する<br>
	 *
	 *  @param <li> item メニューアイテム
	 *
	 *	@return なし
	 */
	void setItem(JMenuItem item);

	/**
	 * 各ツールアイテムでメニューアイテムを上書きする<br>
	 *  (全カテゴリ)
	 *	@param 	なし
	 *	@return なし
	 */
	void setAllToolToMenu();

	/**
	 * 各ツールアイテムでメニューアイテムを上書きする<br>
	 *
	 *  @param <li> item メニューアイテム
	 *
	 *	@return なし
	 */
	void setToolToMenu(JMenuItem item);

	/**
	 * ViewsTextMenuに開かれているViewを追加する。
	 * @param doc 追加するドキュメント
	 */
	void addWindowMenu(ILayoutDocument doc);

	/**
	 * ViewsTextMenuに開かれているViewを削除する。
	 * @param doc
	 */
	void removeWindowMenu(ILayoutDocument doc);

	/**
	 * ViewsTextMenuに開かれているViewを削除する。
	 * @param docID
	 */
	void removeWindowMenu(String docID);

	/**
	 * ViewsTextMenuを選択する。
	 * @param doc 選択されたドキュメント
	 */
	void selectWindowMenu(ILayoutDocument doc);

	/**
	 * ViewsTextMenuを選択する。
	 * @param activeItem 選択されたMenu
	 */
	void selectWindowMenu(JMenuItem activeItem);

	/**
	 * 指定された種別のActionを取得する。
	 * 
	 * @param kind アクション種別
	 * @return Action
	 */
	Action getAction(int kind);

	/**
	 * 開いているドキュメントで、表示を切り替えます。
	 * @param oldDoc
	 * @param newDoc
	 */
	void changeWindowMenu(ILayoutDocument oldDoc, ILayoutDocument newDoc);
	
    /**
     * ドキュメント表示切替メニューを表示するかどうかを取得します。
     * 
     */
	boolean isShowWindowMenu();

}
