/*
 * Shows an XYPair offset as "x<unit>, y<unit>" in the current system unit. Both values are
 * converted from points and rounded to the view's decimal places, and the text is passed to the
 * padded base renderer. A flag adds a plus sign to positive values. Another flag colors the text
 * black for a zero offset and red otherwise.
 */
package jp.co.pelvalix.equios.ui.common.bean.table.renderer;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;

import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;

/**
 * <p>
 * オフセット位置の表示用レンダラー。
 * </p>
 *
 */
public class OffsetRenderer extends DefaultTableRendererEx {

	/** 数字に+を付ける */
	private boolean mIsPlusShow;

	/** 0の場合、黒字、0以外、赤色にする */
	private boolean mIsSetStrongView = false;

	/**
	 * オフセット位置の表示用レンダラー。
	 */
	public OffsetRenderer() {
		// The no-argument form shows no plus sign.
		this(false);
	}
	/**
	 * オフセット位置の表示用レンダラー。
	 * @param pIsPlusShow 数字に+を付ける場合true
	 */
	public OffsetRenderer(boolean pIsPlusShow) {
		mIsPlusShow = pIsPlusShow;
	}

	/* (非 Javadoc)
	 * @see org.jdesktop.swingx.renderer.DefaultTableRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable pTable, Object pValue,
			boolean pIsSelected, boolean pHasFocus, int pRow, int pColumn) {
		// Stays null for any value that is not an XYPair, so such cells, including null ones,
		// render empty.
		Object value = null;

		if(pValue instanceof XYPair){
			// Converts the stored point value into the system unit, rounded to the view's decimal
			// places, for each axis.
			double xValue = UnitUtil.convert(UnitUtil.getSystemUnit(), UnitUtil.getPOINT(), ((XYPair)pValue).getXpoint(), UnitUtil.getViewDecimalPoint());
			double yValue = UnitUtil.convert(UnitUtil.getSystemUnit(), UnitUtil.getPOINT(), ((XYPair)pValue).getYpoint(), UnitUtil.getViewDecimalPoint());

			// 表示用の文字列生成
			DecimalFormat dFormat = new DecimalFormat();
			dFormat.setGroupingUsed(false);
			// Grouping is off and fraction digits are capped at the view's precision with trailing
			// zeros dropped, so 1234.50 shows as 1234.5 and 2.0 shows as 2.
			dFormat.setMaximumFractionDigits(UnitUtil.getViewDecimalPoint());

			// A plus sign is added only to values strictly above zero. Negatives keep their own
			// minus sign and zero gets no sign: x = 1.5, y = 0 gives "+1.5<unit>, 0<unit>".
			value = (xValue>0&&mIsPlusShow?"+":"") + dFormat.format(xValue) + UnitUtil.getSystemUnit() + ", "+(yValue>0&&mIsPlusShow?"+":"") + dFormat.format(yValue) + UnitUtil.getSystemUnit();

			// The color changes only when the flag is on. Black requires both rounded axes to be
			// exactly 0.
			if(mIsSetStrongView){
				if(xValue == 0 && yValue == 0){
					setForeground(Color.BLACK);
				}else{
					setForeground(Color.RED);
				}
			}
		}

		return super.getTableCellRendererComponent(pTable, value, pIsSelected, pHasFocus, pRow, pColumn);
	}

	/**
	 * Turns the black-for-zero, red-otherwise text coloring on or off for later renders.
	 */
	public void setIsSetStrongView(boolean pIsSetStrongView) {
		mIsSetStrongView = pIsSetStrongView;
	}

}
