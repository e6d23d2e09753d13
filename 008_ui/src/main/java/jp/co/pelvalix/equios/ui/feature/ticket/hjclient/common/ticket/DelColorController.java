/*
 * Deletes the selected color order row when DELETE is clicked and then refreshes the view's common
 * plate parameters. Nothing happens when no row is selected or when PlateUtilities reports the
 * plate as CMYK.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.colororder.ColorOrderTable;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate.PlateData;
import jp.co.pelvalix.equios.ui.feature.ticket.util.PlateUtilities;

/**
 * 色順テーブルの「DELETE」ボタンに付与されるリスナー
 */
public class DelColorController implements ActionListener {

	/** 色順テーブル */
	private ColorOrderTable m_ColTbl;

	/** HFView */
	private HotFolderPropertyView m_View;

	/**
	 * コンストラクタ
	 *
	 * @param view HFView
	 * @param colorTbl 色順テーブル
	 */
	public DelColorController(HotFolderPropertyView view, ColorOrderTable colorTbl) {
		m_ColTbl = colorTbl;
		m_View = view;
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {
		//選択色順を削除
		PlateData data = m_ColTbl.getSelectColorOrder();
		if (data == null) {
			//未選択時は実施しない
			return;
		} else if (PlateUtilities.isCMYK(data.getPlateName())) {
			// CMYKの版の場合は実施しない
			return;
		}

		// The row is deleted before the refresh so that the view reads a table without the removed
		// plate.
		m_ColTbl.deleteSelectColorOrder();

		//共通版パラメータを更新
		m_View.updateCommonPlateParam();
	}

}
