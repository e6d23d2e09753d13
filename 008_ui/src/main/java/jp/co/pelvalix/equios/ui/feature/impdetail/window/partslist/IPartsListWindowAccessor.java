package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist;

import javax.swing.JPopupMenu;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action.PartsListActionMap;

/**
 * PartsListのパネルをまとめています。
 *
 */
public interface IPartsListWindowAccessor {

	/** すべてのViewをアップデートします。 */
	public void updateView();

	/** 再描画をします。 */
	public void repaintView();

	/** List以外の再描画をします。 */
	public void repaintExcludesListView();

	/** PartsListModelを取得します。<br>
	 * @return PartsListModel クラス
	 */
	public PartsListModel getPartsListModel();

	/** PartsListAcionMapを取得します。<br>
	 * @return PartsListActionMapクラス
	 */
	public PartsListActionMap getPartsListActionMap();

	/** 自分が保持するポップアップメニューを返します。<br>
	 * @return ポップアップメニュー
	 */
	public JPopupMenu getPopupMenu();

	/** ListAreaにRequestFocus状態にします。 */
	public void requestFocusListArea();

	/** リストに新規ノードを追加します。
	 * @param node
	 * @return  成功時 true、失敗時 false
	 */
	public boolean insertNode(PartsTreeNode node);

	/** リスト上でセルエディットを中止します。<br>
	 * @return 正常時は true 失敗時は false
	 */
	public boolean cancelListCellEditing();

	/** リスト上でセルエディットを登録します。<br>
	 * @param doRegist false:登録しない、true:登録する
	 * @return 正常時 true、失敗時 false
	 */
	public boolean editingStopped(boolean doRegist);

	/** リスト上でセルエディットを開始します。 */
	public void editCell();

	/** リスト上でEnter Keyを押下された時の処理です。 */
	public void enterAction();

	/** リスト上でBack spaceKeyを押下された時の処理です。 */
	public void backSpaceAction();

	/** リスト上でダブルクリックされた時の処理です。 */
	public void listDoubleClickedAction();

	/** 新規作成処理を行います。 */
	public void createAction();
}
