/*
 * Marks every node in the parts list model's current list as selected and repaints the list.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.IPartsListWindowAccessor;

/**
 * すべて選択アクションです。
 *
 */
public class SelectAllAction extends PartsListAction {

	/**
	 * すべて選択アクションです。
	 * @param owner オーナーコンポーネント
	 * @param accessor ファイルリストビューアクセサ
	 */
	public SelectAllAction(Component owner, IPartsListWindowAccessor accessor) {
		super("SelectAll", 208, owner, accessor);
	}

	/**
	 * {@inheritDoc}
	 */
	public void syncActionPerformed(ActionEvent e) {

		List nodes = getPartsListModel().getCurrentListNodes();

		// すべて選択状態に設定します。
		if (!UiUtil.isEmpty(nodes)) {
			// Nodes already selected are left as they are; when the list is empty nothing changes,
			// but the view is still repainted.
			for (int i = 0; i < nodes.size(); i++) {
				PartsTreeNode node = (PartsTreeNode) nodes.get(i);
				if (!node.isSelected()) {
					node.setSelected(true);
				}
			}
		}

		// リストを更新します。
		repaintView();
	}
}
