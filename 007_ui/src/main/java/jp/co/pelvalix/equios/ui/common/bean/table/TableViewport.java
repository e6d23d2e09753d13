/*
 * Viewport for a table that, after its normal paint, fills the space below the last row with
 * alternating stripes so empty space continues the rows' pattern.
 */
package jp.co.pelvalix.equios.ui.common.bean.table;

import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.JViewport;

/**
 * テーブル用のビューポートです.<br>
 * ビューはテーブルで、テーブルの行が無い領域にも、テーブルと同じ縞模様(奇数行・偶数行の背景色)を描画します.
 */
public class TableViewport extends JViewport {

	/**
	 * ビューのテーブルを返します
	 * @return テーブル
	 */
	@Override
	public JTable getView() {
		return (JTable) super.getView();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		JTable table = getView();
		if (table == null) {
			return;
		}
		int rowHeight = table.getRowHeight();
		// Without a positive height y would never grow and the loop would not end.
		if (rowHeight <= 0) {
			return;
		}
		// テーブルの行の下から、ビューポートの下端まで縞模様を描く
		int y = table.getHeight() - getViewPosition().y;
		int row = table.getRowCount();
		while (y < getHeight()) {
			g.setColor(row % 2 == 0 ? TableCustum.ROWCOL_ODD : TableCustum.ROWCOL_EVEN);
			g.fillRect(0, y, getWidth(), rowHeight);
			y += rowHeight;
			row++;
		}
	}
}
