/*
 * Draws one plate of a colour order in a table cell. A PlateData value gives the panel its name
 * and either a special-plate icon or a CMYK swatch, plus the stripe or selection colours. A null
 * value is drawn by a new DefaultTableCellRenderer instead. getColorSize follows the row height
 * recorded by the last non-null render, so the swatch size tracks the table most recently drawn.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.beans;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.common.ColorPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate.PlateData;
import jp.co.pelvalix.equios.ui.feature.ticket.util.PlateUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.util.color.ColorSpecialCode;
import jp.co.pelvalix.equios.ui.resource.icon.feature.ticket.IconKeyTicket;

/**
 * <code>ColorOrderCellRenderer</code>は、プレートカラーオーダーを描画するためのレンダラです。<BR>
 * <BR>
 * 
 */
public class ColorOrderCellRenderer extends ColorPanel implements TableCellRenderer {
	
	/**
	 * Starts at 13 and is overwritten on each non-null render; getColorSize subtracts 2, so a
	 * 13-pixel row gives an 11x11 swatch.
	 */
	private int mRowHeight = 13;
	
	/**
	 * 特殊プレートに使用するイメージのマップ(キー:プレート情報の特定コード、値:ImageIconオブジェクト)
	 */
	private HashMap m_ImageMap = new HashMap();

	/**
	 * コンストラクタ
	 */
	public ColorOrderCellRenderer() {
		super();
		setBorder(BorderFactory.createEmptyBorder());

		// Only icons the loader returns are put in the map, so a missing icon leaves its code out
		// and that plate falls back to a colour swatch.
		ImageIcon imageAll = ImageLoader.getImageIcon(IconKeyTicket.PLATE_ALL_13);
		ImageIcon imageArb = ImageLoader.getImageIcon(IconKeyTicket.PLATE_ARBITARY_13);

		if (null != imageAll) {
			m_ImageMap.put(ColorSpecialCode.ASTERISX, imageAll);
		}
		if (null != imageArb) {
			m_ImageMap.put(ColorSpecialCode.QUESTION, imageArb);
		}
	}

	/**
	 * 渡された"コンポーネント"を"テーブル"のカテゴリデータに対応したレンダラとして作成します。<BR>
	 * <code>JTable</code>から最初に呼び出され．そこで返された<code>Component</code>のインスタンスが描画に使用されます．<BR>
	 * 選択されている場合、背景色を選択色{@link javax.swing.JTable#getSelectionBackground()}に設定し、<BR>
	 * 選択されていない場合、行インデックスが偶数であれば、背景色を{@link TableCustum#ROWCOL_ODD}に、<BR>
	 * 奇数であれば、背景色を{@link TableCustum#ROWCOL_EVEN}に設定します。<BR>
	 * 
	 * 
	 * @param table 渡されるテーブル
	 * @param value カテゴリデータ
	 * @param selected 選択されているかどうか
	 * @param hasFocus フォーカスを持っているかどうか
	 * @param row 渡されるテーブルの行
	 * @param column 渡されるテーブルの列
	 * @return レンダラコンポーネント
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {

		// The empty renderer is created per call and striped only when unselected; a selected
		// empty cell keeps the default renderer's selection colours.
		if (value == null && table != null) {
			Component empty = new DefaultTableCellRenderer().getTableCellRendererComponent(table, null, selected, hasFocus, row, column);
			if (!selected) {
				empty.setBackground((row % 2) == 0 ? TableCustum.ROWCOL_ODD : TableCustum.ROWCOL_EVEN);
			}
			return empty;
		}

		if (value != null) {
			if (table != null) {
				// Recorded before painting so the swatch matches this table: a row height of 17
				// with a margin of 1 gives 16, and getColorSize then returns 14x14.
				mRowHeight = table.getRowHeight() - table.getRowMargin();
			}

			if (value instanceof PlateData) {
				PlateData data = (PlateData) value;
				// セルの値からプレートの情報を取得
				String plateName = data.getPlateName();
				// AllArbitaryに対応したプレート名の取得
				setName(PlateUtilities.convertAllArbitraryPlateName(plateName));
				String colorInfo = data.getColorInfo();

				// The lookup uses the raw plate name, not the converted name passed to setName.
				// Other plates parse colorInfo as space-separated values into the CMYK swatch.
				if (m_ImageMap.containsKey(plateName)) {
					// イメージ表示
					setShowImage(true);
					setImage(((ImageIcon) m_ImageMap.get(plateName)).getImage());
				}
				else {
					setShowImage(false);
					setCMYK(GuiUtilities.getRGBfromString(" ", colorInfo));
				}
			}
			// This block also runs for values that are not PlateData; such cells get only colours
			// and keep the name and image set by the previous cell.
			if (selected) {
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			}
			else {
				// Row 0 gets ROWCOL_ODD and row 1 gets ROWCOL_EVEN, the same rule as the
				// empty-cell branch, so the stripes stay continuous across empty and filled cells.
				setBackground((row % 2) == 0 ? TableCustum.ROWCOL_ODD : TableCustum.ROWCOL_EVEN);
				setForeground(table.getForeground());
			}
		}
		// One instance is returned for every cell, so each call must set every property used in
		// painting. A null value is drawn by a separate empty renderer.
		return this;
	}

	/**
	 * インセットの余白を返します。<BR>
	 * 
	 * @return インセットの余白(上下左右2pt)
	 */
	@Override
	public Insets getInsets() {
		// A fixed 2-pixel margin on every side around the painted content.
		return new Insets(2, 2, 2, 2);
	}

	/* (non-Javadoc)
	* @see jp.co.pelvalix.equios.ui.feature.ticket.common.ColorPanel#getColorSize()
	*/
	@Override
	public Dimension getColorSize() {
		// Square swatch two pixels smaller than the usable row height recorded in mRowHeight.
		return new Dimension(mRowHeight - 2, mRowHeight - 2);
	}

}
