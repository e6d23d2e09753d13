/*
 * Renders a column header by taking its value as a language-resource key, swapping in the
 * resource's word when one exists, and letting the header's own default renderer paint that text
 * so headers keep the look and feel's style.
 */
package jp.co.pelvalix.equios.ui.common.bean.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;

/**
 * カラムヘッダーのRendererです.<br>
 * ヘッダーの値(言語リソースのキー)を言語リソースの表示名に置き換えて、テーブル標準のヘッダーRendererで描画します.
 */
public class TableHeaderrRenderer extends DefaultTableCellRenderer {

	/** ヘッダーのグラデーション色(上) */
	public static final Color HEADERCOL_TOP = new Color(248, 250, 252);
	/** ヘッダーのグラデーション色(下) */
	public static final Color HEADERCOL_BOTTOM = new Color(218, 228, 237);
	/** ヘッダーの枠線色 */
	public static final Color BORDERCOL = new Color(160, 172, 184);

	/** 言語リソース */
	private LangResource mResource;

	/**
	 * コンストラクタ
	 * @param resource 言語リソース
	 */
	public TableHeaderrRenderer(LangResource resource) {
		mResource = resource;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		Object text = value;
		// A null value or resource, or a key with no entry, leaves the value as given; e.g.
		// "word.Name" shows "Name" when the resource maps it.
		if (value != null && mResource != null) {
			String property = mResource.getProperty(value.toString());
			if (property != null) {
				text = property;
			}
		}
		TableCellRenderer base = table == null || table.getTableHeader() == null
				? null : table.getTableHeader().getDefaultRenderer();
		// Skipping this object when it is itself the header default stops it calling itself
		// forever; the inherited label renderer paints instead.
		if (base != null && base != this) {
			return base.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
		}
		return super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
	}
}
