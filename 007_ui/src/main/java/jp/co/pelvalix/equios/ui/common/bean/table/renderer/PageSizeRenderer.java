/*
 * Shows an XYPair page size as "width<unit> x height<unit>". Both values are converted from points
 * into the system unit at the view's precision, and the text is handed to the base renderer for
 * its padding. Any other value, including null, renders as an empty cell.
 */
package jp.co.pelvalix.equios.ui.common.bean.table.renderer;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;

import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;

/**
 * <p>
 * ページサイズ表示用レンダラ。<br>
 * </p>
 *
 * @see org.jdesktop.swingx.renderer.DefaultTableRenderer
 */
public class PageSizeRenderer extends DefaultTableRendererEx {


	/* (非 Javadoc)
	 * @see org.jdesktop.swingx.renderer.DefaultTableRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable pTable, Object pValue,
			boolean pIsSelected, boolean pHasFocus, int pRow, int pColumn) {

		// Stays null unless the value is an XYPair, which blanks the cell.
		Object value = null;

		// UnitUtil.getPOINT()の単位から、現在の実際に使用する単位に変換する。
		if(pValue instanceof XYPair){
			// Rounding to the view's decimal places happens inside the conversion, before
			// formatting.
			double xValue = UnitUtil.convert(UnitUtil.getSystemUnit(), UnitUtil.getPOINT(), ((XYPair)pValue).getXpoint(), UnitUtil.getViewDecimalPoint());
			double yValue = UnitUtil.convert(UnitUtil.getSystemUnit(), UnitUtil.getPOINT(), ((XYPair)pValue).getYpoint(), UnitUtil.getViewDecimalPoint());

			StringBuilder strBuilder = new StringBuilder();
			strBuilder.append(String.valueOf(xValue)).append(UnitUtil.getSystemUnit());
			strBuilder.append(" x ");
			strBuilder.append(String.valueOf(yValue)).append(UnitUtil.getSystemUnit());

			// 表示用の文字列生成
			DecimalFormat dFormat = new DecimalFormat();
			// Grouping is off, fraction digits are capped at the view's precision, and trailing
			// zeros are dropped: with two decimals, 210.0 and 297.5 give "210<unit> x
			// 297.5<unit>".
			dFormat.setGroupingUsed(false);
			dFormat.setMaximumFractionDigits(UnitUtil.getViewDecimalPoint());

			value = dFormat.format(xValue) + UnitUtil.getSystemUnit() + " x " + dFormat.format(yValue) + UnitUtil.getSystemUnit();
		}

		// The base class adds the 10-pixel left inset.
		return super.getTableCellRendererComponent(pTable, value, pIsSelected, pHasFocus, pRow, pColumn);
	}

}
