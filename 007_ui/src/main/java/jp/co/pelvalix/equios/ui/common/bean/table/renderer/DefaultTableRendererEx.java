/*
 * Common base for many column renderers. It delegates to SwingX's DefaultTableRenderer, optionally
 * with a custom StringValue for converting values to text. On every call it then replaces the
 * component's border with a 10-pixel left inset, so any subclass that calls super gets this
 * padding.
 */
package jp.co.pelvalix.equios.ui.common.bean.table.renderer;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.renderer.DefaultTableRenderer;
import org.jdesktop.swingx.renderer.StringValue;

/**
 * <p>
 * テーブル列レンダラー共通クラス。
 * </p>
 *
 */
public class DefaultTableRendererEx extends DefaultTableRenderer {

	/** 左のボーダー */
	private EmptyBorder mBorder = null;

	/**
	 * コンストラクタ。
	 * @param pStringValue 値の文字列変換
	 */
	public DefaultTableRendererEx(StringValue pStringValue) {
		super(pStringValue);
		// Both constructors must run init; otherwise mBorder stays null and setBorder(null) would
		// drop the padding.
		init();
	}

	/**
	 * コンストラクタ。
	 */
	public DefaultTableRendererEx() {
		init();
	}

	/* (非 Javadoc)
	 * @see org.jdesktop.swingx.renderer.DefaultTableRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(
							JTable table,
							Object value,
							boolean isSelected,
							boolean hasFocus,
							int row,
							int column) {

		// The cast to JComponent below relies on the provider returning a Swing component.
		Component com = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		((JComponent)com).setBorder(mBorder);

		return com;
	}

	/**
	 * 初期化を完了させる。
	 */
	private void init() {
		// EmptyBorder arguments are top, left, bottom, right, so only the left edge is padded by
		// 10 pixels.
		mBorder = new EmptyBorder(0,10,0,0);
	}

}
