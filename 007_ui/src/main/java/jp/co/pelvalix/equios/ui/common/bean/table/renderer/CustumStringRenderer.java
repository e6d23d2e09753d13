package jp.co.pelvalix.equios.ui.common.bean.table.renderer;

import java.awt.Component;
import java.util.Map;

import javax.swing.JTable;

/**
 * <p>
 * 列文字列表示用カスタムrenderer。
 * </p>
 *
 */
public class CustumStringRenderer extends DefaultTableRendererEx{

	//カスタム文字列マップ。
	Map<String, String> mViewMap;

	/**
	 * コンストラクタ。
	 * 
	 * @param pViewMap 文字列マップ
	 */
	public CustumStringRenderer(Map<String, String> pViewMap){
		// The map is kept by reference, so later changes to it show on the next repaint.
		mViewMap = pViewMap;
	}
	
	/* (非 javadoc)
	 * @see org.jdesktop.swingx.renderer.DefaultTableRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable pTable, Object pValue,
			boolean pIsSelected, boolean pHasFocus, int pRow, int pColumn) {

		// Values with no map entry render as null.
		return super.getTableCellRendererComponent(pTable, 
				mViewMap.get(pValue), 
				pIsSelected, pHasFocus, pRow, pColumn);
	}


}
