/*
 * Supplies the properties behind a tree's current selection: the last node of each selected path
 * is kept when it is an IProperty. Null is returned both when UiUtil.isEmpty reports no selection
 * and when no selected node is a property.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard;

import java.util.Vector;

import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyProvider;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * ツリーを拡張した印刷設定ビューを提供します。
 */
public class JFWPropertyProviderTree extends JFWTree implements IPropertyProvider {

	/**
	 * 現在保持しているプロパティのビュー情報を取得します。<br>
	 * このメソッドは常に現在選択されているツリーノードの印刷設定ビューを返します。
	 * @return 選択されているプロパティの配列（該当するプロパティが無い場合はnull）
	 */
	public IProperty[] getCurrentProperties() {
		TreePath[] pathes = this.getSelectionPaths();
		if (UiUtil.isEmpty(pathes)) {
			return null;
		}
		Vector addingList = new Vector();
		for (int i = 0; i < pathes.length; i++) {
			// Only the selected node at the end of each path is tested, not its ancestors.
			Object node = pathes[i].getLastPathComponent();
			if (node instanceof IProperty) {
				addingList.add(node);
			}
		}
		if (UiUtil.isEmpty(addingList)) {
			return null;
		}
		return (IProperty[])addingList.toArray(new IProperty[addingList.size()]);
	}
	
}
