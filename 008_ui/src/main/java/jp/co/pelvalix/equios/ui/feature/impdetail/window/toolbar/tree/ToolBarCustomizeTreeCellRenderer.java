/*
 * Renders each toolbar-customization tree row by casting its node to ComponentInfo and choosing a
 * label and an icon id from the node's name and attribute ID. Known English names are replaced
 * with localized words from ImpDetailResource. Unnamed nodes take their label from ToolBarMap. The
 * base DefaultTreeCellRenderer then draws the chosen text. The icon comes from ToolBarMap using
 * the chosen id.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.tree;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.reappear.ComponentInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.ToolBarMap;

/**
 * ToolBarカスタマイズツリーのセルの表示ロジックのクラスです。<br>
 */
public class ToolBarCustomizeTreeCellRenderer extends DefaultTreeCellRenderer {

	/**
	 * コンストラクタ
	 */
	public ToolBarCustomizeTreeCellRenderer() {
		initialize();
	}

	/**
	 * 初期化します。
	 */
	private void initialize() {
	}

	/**
	 * 表示を更新します。
	 * @param tree ツリー
	 * @param value 選択値
	 * @param selected 選択判定
	 * @param expanded 展開判定
	 * @param leaf Leaf判定
	 * @param row 行
	 * @param hasFocus フォーカス判定
	 * @return コンポーネント
	 */
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {

		// Defaults used when the node has neither a name nor a usable ID: the label stays "Root"
		// and the lookup id stays -1.
		String strName = "Root";
		int attId = -1;

		String name = ((ComponentInfo) value).getAttName();
		int id = ((ComponentInfo) value).getAttID();
		if (name != null) {
			// Any named node starts with icon id 902, and only ID 901 switches it to 901. For
			// example, a node named "Small" with ID 5 shows the word.ToolBar.SmallSize text and
			// the 902 icon.
			attId = 902;
			strName = ((ComponentInfo) value).getAttName();
			if (id == 901) {
				attId = 901;

				// Only these exact English names are localized; any other name is shown unchanged.
				if (strName.equals("Main Command Bar")) {
					strName = ImpDetailResource
							.getValue("word.ToolBar.MainCommandBar");
				} else if (strName.equals("Edit Command Bar")) {
					strName = ImpDetailResource
							.getValue("word.ToolBar.EditCommandBar");
				} else if (strName.equals("View Command Bar")) {
					strName = ImpDetailResource
							.getValue("word.ToolBar.ViewCommandBar");
				} else if (strName.equals("Tool Command Bar")) {
					strName = ImpDetailResource
							.getValue("word.ToolBar.ToolCommandBar");
				} else if (strName.equals("User ToolBar")) {
					strName = ImpDetailResource
							.getValue("word.ToolBar.UserToolBar");
				}
			} else {
				if (strName.equals("Large")) {
					strName = ImpDetailResource
							.getValue("word.ToolBar.BigSizeMediumSize");
				} else if (strName.equals("Small")) {
					strName = ImpDetailResource
							.getValue("word.ToolBar.SmallSize");
				}

			}
		} else if (id != 901 && id != -1) {
			attId = ((ComponentInfo) value).getAttID();
			strName = ToolBarMap.getData(attId).getName();
		}

		Component comp = super.getTreeCellRendererComponent(tree, strName,
				selected, expanded, leaf, row, hasFocus);

		// The icon is decided by the node's own ID not being -1, while the map key is attId, which
		// may be 901, 902 or the node's ID.
		if (id != -1) {
			((JLabel) comp).setIcon(ToolBarMap.getData(attId).getSmallIcon());
		}
		return comp;
	}
}
