/*
 * Keeps the print model given to its constructor and does nothing when an action event arrives.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintModel;

public class WorkAndTurnOrTumbleActionListener implements ActionListener {

	/** プリントモデル */
	private PrintModel mPrintModel;

	/**
	 * コンストラクタです
	 * 
	 * @param printModel プリントモデル
	 */
	public WorkAndTurnOrTumbleActionListener(PrintModel printModel) {
		this.mPrintModel = printModel;
	}

	public void actionPerformed(ActionEvent e) {
	}
}
