/*
 * Renders a cell through SwingX's default table renderer, then right-aligns the resulting label
 * and gives it a 5-pixel right inset so the value does not touch the cell's right edge.
 */
package jp.co.pelvalix.equios.ui.common.bean.table.renderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.renderer.DefaultTableRenderer;

public class AlignRightRenderer extends DefaultTableRenderer {

	/** 右のボーダー */
	private EmptyBorder mBorder = null;

	/**
	 * コンストラクタ。
	 */
	public AlignRightRenderer() {
		init();
	}

	/* (非 Javadoc)
	 * @see org.jdesktop.swingx.renderer.DefaultTableRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The cast assumes that the default component provider hands back a JLabel. Alignment and
		// border are applied on every call to the component it returns.
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
		label.setBorder(mBorder);
		label.setHorizontalAlignment(JLabel.RIGHT);
		return label;
	}


	/**
	 * 初期化を完了させる。
	 */
	private void init() {
		// EmptyBorder arguments are top, left, bottom, right, so only the right edge gets 5 pixels
		// of padding.
		mBorder = new EmptyBorder(0,0,0,5);

	}

}
