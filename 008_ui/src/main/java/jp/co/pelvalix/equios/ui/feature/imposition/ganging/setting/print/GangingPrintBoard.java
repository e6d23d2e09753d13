/*
 * Supplies the print settings board for the ganging editor by reusing the general print board and
 * changing only how its print manager is set up: the back side is set on the front only, and the
 * print style cannot change once a fold is located.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.print;

import javax.swing.AbstractButton;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintManager;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

@SuppressWarnings("serial")
public class GangingPrintBoard extends PrintBoard {

	public static final String ID = "GangingPrint";
	
	/**
	 * コンストラクタ
	 * 
	 * @param service
	 *            面付けサービス
	 * @param button
	 *            設定ボード選択ボタン
	 * @param workAreaPanel
	 *            プレビューエリア
	 */
	public GangingPrintBoard(EQImpositionService service,
			AbstractButton button, WorkAreaPanel workAreaPanel) {
		super(ID, service, button, workAreaPanel);
		
	}

	@Override
	public PrintManager getPrintManager() {
		// The manager is built lazily and kept in the inherited field, so both model flags are
		// applied only when this method creates it.
		if (mPrintManager == null) {
			mPrintManager = new PrintManager(getPrintPanel(), mWorkAreaPanel);
			mPrintManager.getModel().setIsSetBackSideOnFrontOnly(true);
			mPrintManager.getModel().setCanChangePrintStyleOnFoldLocated(false);
		}
		
		return mPrintManager;
	}
}
