/*
 * Renders table cells as a word-wrapping text area that takes one row or two, depending on whether
 * the text fits the column, and sets the table row height to match. A single text area serves
 * every cell, so each call overwrites its text, colours, size and row count before returning it.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.infomation;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextArea;

import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;

/**
 * DoubleLineTextRendererクラス<br>
 * 面付け情報表の各項目名をレンダリングするためのカスタマイズクラス<br>
 * 当クラスは、JTextAreaを利用して、一行で表示しきれない場合に、2行に分けて表示する<br>
 *
 */
public class DoubleLineTextRenderer extends DefaultTableRendererEx {
	private JTextArea mTextArea;
	/** 項目名文字列の最大長　*/
	private final int MAX_TEXT_WIDTH = new JTextArea().getFont().getSize()
									* SysResourceHolder.getResource("feature/imposition/imposition.res")
									.getPropertyInt("InfoArea.ItemNameMaxColumns");

	/**
	 * デフォルトコンストラクタ
	 */
	public DoubleLineTextRenderer() {
		mTextArea = new JTextArea();
		this.mTextArea.setBorder(BorderFactory.createEmptyBorder());
		this.mTextArea.setLineWrap(true);
		this.mTextArea.setWrapStyleWord(true);
		// Only the starting row count; each render call sets the row count again.
		this.mTextArea.setRows(1);
	}

	/**
	 * テーブルに属するセルの値を表す値を取得する
	 *
	 * @param table JTable 描画対象のテーブル
	 * @param value Object 描画するオブジェクト
	 * @param isSelected boolean セルが選択されているかのフラグ
	 * @param hasFocus boolean セルがフォーカスを持っているかのフラグ
	 * @param rowIndex int レンダリングされているテーブルセルの行index
	 * @param vColIndex int レンダリングされているテーブルセルの列index
	 * @return Component レンダリングされたセル
	 */
	@Override
	public Component getTableCellRendererComponent(final JTable table,
			final Object value, final boolean isSelected, final boolean hasFocus,
			final int rowIndex, final int vColIndex) {

		mTextArea.setText(value != null ? value.toString() : null);
		mTextArea.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		mTextArea.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());

		String text = mTextArea.getText();
		// Width in pixels of the whole text laid out on one line in the area's font; null text
		// counts as zero.
		int textWidth = text != null ? mTextArea.getFontMetrics(mTextArea.getFont()).stringWidth(text) : 0; // 項目名テキストの長さ
		int columnWidth = table.getColumnModel().getColumn(vColIndex).getWidth();	// セルの幅
		// The preferred width is the text width, capped at MAX_TEXT_WIDTH.
		mTextArea.setPreferredSize(new Dimension(Math.min(textWidth, MAX_TEXT_WIDTH), 1));
		// Two rows when the one-line width is larger than the column's current width. For example,
		// 250 pixels of text in a 160-pixel column gives 2 rows, and 150 gives 1.
		mTextArea.setRows(textWidth <= columnWidth ? 1 : 2);
		int height = mTextArea.getPreferredSize().height;

        // The row height is set only when it differs, which avoids a table relayout and repaint on
        // every render.
        if (table.getRowHeight(rowIndex) != height) {
        	// テーブル全体に当該行の高さを設定する
            table.setRowHeight(rowIndex, height);
        }
        // 当該セルの高さを設定する
        mTextArea.setSize(mTextArea.getPreferredSize());

		return mTextArea;
	}
}
