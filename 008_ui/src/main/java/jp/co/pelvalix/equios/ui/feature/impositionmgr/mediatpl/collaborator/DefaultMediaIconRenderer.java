/*
 * Renders the template Default column. A String that parses as true shows the shared default mark
 * icon, any other string clears it, and the cell takes the table's selection or normal colors.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.collaborator;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import jp.co.pelvalix.equios.ui.resource.icon.feature.impositionmgr.IconKeyImpositionMgr;

/**
 * Templateのデフォルトアイコンを処理するためのテーブルセルレンダラクラス
 *
 *
 */
public class DefaultMediaIconRenderer extends DefaultTableCellRenderer {
	
	/**
	 * Static, so all renderer instances share one icon object.
	 */
	private static ImageIcon defaultIcon = new ImageIcon(IconKeyImpositionMgr.DEFAULT_IMPOSITION_MARK);
	
	/**
	 * コンストラクタ
	 */
	public DefaultMediaIconRenderer() {
		super();
	}
	
	/**
	 * <div lang='ja'>
	 * テーブルセルに対応するコンポーネントを返す<br>
	 * 
	 * @param table テーブル
	 * @param value 対象値
	 * @param isSelected セルの選択状態
	 * @param hasFocus フォーカスの有無
	 * @param row 行番号
	 * @param column 列番号
	 * @return コンポーネント
	 * </div>
	 */
	@Override
	public Component getTableCellRendererComponent(final JTable table,
			final Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column) {
		// A null or non-String value leaves the icon set for the previous cell, because the same
		// component renders every cell.
		if(value != null && value instanceof String){
			// Only "true", in any letter case, parses as true.
			boolean mark = Boolean.valueOf((String)value);
			if(mark){
				setIcon(defaultIcon);
			}else{
				setIcon(null);
			}
		}
		if (isSelected) {
			setOpaque(true);
			this.setForeground(table.getSelectionForeground());
			this.setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		return this;
	}

}
