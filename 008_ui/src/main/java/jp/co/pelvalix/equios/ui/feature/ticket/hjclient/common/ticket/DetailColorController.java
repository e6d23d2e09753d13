/*
 * Opens the detail display for the selected color order row when DETAIL is clicked. All handling
 * of the selection, including the case where nothing is selected, is left to the table's detail
 * method.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.colororder.ColorOrderTable;

/**
 * 色順のDETAILボタン
 */
public class DetailColorController implements ActionListener {

	/** 色順テーブル */
	private ColorOrderTable m_ColorTbl;
	
	/**
	 * コンストラクタ
	 *
	 * @param tbl テーブル
	 */
	public DetailColorController(ColorOrderTable tbl) {
		m_ColorTbl = tbl;
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {
		//選択色順を詳細表示
		m_ColorTbl.detail();
	}
	
}
