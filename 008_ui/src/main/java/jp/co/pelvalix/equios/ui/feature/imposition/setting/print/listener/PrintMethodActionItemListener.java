/*
 * Listens to the printing-method combo box both for item changes and for action events. An item
 * change only shows or hides the print-setting area, hiding it for NO_DEVICE, and then refreshes
 * the control state. An action event compares the new method with mOldPrintingMethod and acts only
 * on moves into or out of NO_DEVICE. Moving into NO_DEVICE first checks the folds, then copies the
 * printed work style onto the no-print style. Moving out rebuilds a printed work style from the
 * no-print choice. A refused move into NO_DEVICE puts the previous method back in the combo box.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.print.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JComboBoxValidation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.sub.PrintingStylePanel;

/**
 * ＜概要＞<br>
 * 印刷方法ActionListenerクラス<br>
 */
public class PrintMethodActionItemListener implements ActionListener, ItemListener {

	/** 印刷方法 */
	PressConst.PrintingMethod mOldPrintingMethod = null;

	/** 印刷マネージャ */
	private PrintManager mPrintManager;
	/** 印刷パネル */
	private PrintPanel mPrintPanel;
	/** 設定モデル */
	private SettingModel mSettingModel;

	/**
	 * コンストラクタです
	 *
	 * @param printingManager 印刷マネージャ
	 * @param printPanel 印刷パネル
	 * @param settingModel 設定モデル
	 */
	public PrintMethodActionItemListener(PrintManager printingManager,
			PrintPanel printPanel, SettingModel settingModel) {
		this.mPrintManager = printingManager;
		this.mPrintPanel = printPanel;
		this.mSettingModel = settingModel;
	}

	public void itemStateChanged(ItemEvent e) {

		boolean isNoDevice = false;

		// 取得
		JComboBoxValidation cbx = (JComboBoxValidation) e.getSource();

		if (PressConst.PrintingMethod.NO_DEVICE.equals(cbx.getValue())) {
			isNoDevice = true;
		}

		// 印刷設定の表示可否
		this.mPrintPanel.getPnlPrintingStyle().setPrintSettingVisible(!isNoDevice);

		this.mPrintManager.setControlState(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// 取得
		JComboBoxValidation cbx = (JComboBoxValidation) e.getSource();
		// 現在の印刷スタイル取得
		PrintingStylePanel pnlPrint = this.mPrintPanel.getPnlPrintingStyle();
		// イベント発生時の印刷方法を取得
		PressConst.PrintingMethod printingMethod = PressConst.PrintingMethod.get(cbx.getValue());

		// 印刷方法が判定できない場合 or 初期化
		if (printingMethod == null || this.mOldPrintingMethod == null) {
			// Covers the first event and any unrecognised value: the method is only recorded and
			// visibility updated, with no style conversion. A null method leaves the print
			// settings visible, because equals against null is false.
			this.mOldPrintingMethod = printingMethod;
			this.mPrintPanel.getPnlPrintingStyle().setPrintSettingVisible((!PressConst.PrintingMethod.NO_DEVICE.equals(printingMethod)));
			this.mPrintManager.setControlState(false);
			return;
		}

		// Branches on the new method; both branches end by storing it as the previous method
		// unless they return early.
		if (printingMethod == PressConst.PrintingMethod.NO_DEVICE) {
			// イベント発生時が印刷方法無の場合

			// 前回も印刷方法無の場合は処理しない
			if (this.mOldPrintingMethod == PressConst.PrintingMethod.NO_DEVICE) {
				// NO_DEVICE to NO_DEVICE needs no conversion.
				this.mOldPrintingMethod = printingMethod;
				return;
			}

			// 作業スタイル情報取得
			String printStyle = pnlPrint.getSelectedWorkStyle();

			// When no work style is selected, the check and the copy are skipped, but the method
			// is still stored at the end.
			if (printStyle != null) {
				// チェック
				if (!this.checkPrintStyleNoPrint()) {
					// 選択を戻す
					cbx.selectItemInValue(this.mOldPrintingMethod.getName());
					// Returns before mOldPrintingMethod is updated, so the stored previous method
					// still matches the reselected item.
					return;
				}

				// Hides the check box and clears reverse stripping on screen and in the signature
				// data.
				this.setVisibleWorkAndTurnOrTumble(false);

				// The no-print style starts as DUPLEX and becomes SIMPLEX only when the comparison
				// below matches.
				ImpConst.PrintStyle printStyleNoPrint = ImpConst.PrintStyle.DUPLEX;

				// 片面スタイルの場合
				if (ImpConst.PrintStyle.SIMPLEX.equals(printStyle)) {
					printStyleNoPrint = ImpConst.PrintStyle.SIMPLEX;
				}

				// 書式変更
				this.changePrintStyle(printStyleNoPrint, false);
			}

		} else {
			// イベント発生時が印刷方法有の場合

			// CTPの場合のみ裏折・表抜きを表示
			this.setVisibleWorkAndTurnOrTumble((printingMethod == PressConst.PrintingMethod.CTP));

			// 前回も印刷方法有の場合は処理しない
			if (this.mOldPrintingMethod != PressConst.PrintingMethod.NO_DEVICE) {
				// Between two real methods only the check box visibility, already set above, and
				// the stored method change.
				this.mOldPrintingMethod = printingMethod;
				return;
			}

			// Coming back from NO_DEVICE, the printed style is rebuilt from the style last chosen
			// for no-print.
			String printStyleOfNoPrint = pnlPrint.getSelectedSetWorkStyleNoPrint();
			// In the non-simplex case, a missing or simplex printed style becomes WORK_AND_BACK.
			// If the panel disables that style, WORK_AND_BACK falls back to PERFECTING and any
			// other style falls back to WORK_AND_BACK, without checking whether the fallback is
			// enabled.
			if (printStyleOfNoPrint != null) {
				// 片面スタイルの場合
				if (ImpConst.PrintStyle.SIMPLEX.equals(printStyleOfNoPrint)) {
					// 作業スタイル変更(①)
					this.changePrintStyle(ImpConst.PrintStyle.SIMPLEX, true);
				} else {
					// 印刷側の作業スタイル情報取得
					ImpConst.PrintStyle printStyleOfPrint = ImpConst.PrintStyle
							.get(pnlPrint.getSelectedWorkStyle());

					// 作業スタイルチェック
					if (printStyleOfPrint == null || printStyleOfPrint.isSimplex()) {
						// 作業スタイル変更(②)
						printStyleOfPrint = ImpConst.PrintStyle.WORK_AND_BACK;
					}

					// 指定可否を判定
					if (pnlPrint.isEnabledPrintStyle(printStyleOfPrint)) {
						// 作業スタイル変更(④)
						this.changePrintStyle(printStyleOfPrint, true);

						// 指定不可の場合
					} else {
						// 作業スタイル変更(③)
						this.changePrintStyle(
								printStyleOfPrint.equals(ImpConst.PrintStyle.WORK_AND_BACK)
										? ImpConst.PrintStyle.PERFECTING
										: ImpConst.PrintStyle.WORK_AND_BACK,
								true);
					}
				}
			}
		}

		// 変更後の項目を保持
		this.mOldPrintingMethod = printingMethod;
	}

	/**
	 * 裏折・表抜きの表示可否
	 *
	 * @param isVisible 表示する場合はTRUE
	 */
	private void setVisibleWorkAndTurnOrTumble(boolean isVisible) {
		// 表示可否設定
		this.mPrintPanel.getChkWorkAndTurnOrTumble().setVisible(isVisible);
		// 非表示の場合は裏折・表抜きを解除
		if (isVisible == false) {
			// Clearing both keeps the hidden check box and the signature data in agreement.
			this.mPrintPanel.getChkWorkAndTurnOrTumble().setSelected(isVisible);
			this.mSettingModel.getSignatureData().setIsReverseStripping(isVisible);
		}
	}

	/**
	 * 作業スタイル変更
	 *
	 * @param isPrint TRUE：印刷有の作業スタイルを変更、FALSE：印刷無の作業スタイルを変更
	 */
	void changePrintStyle(ImpConst.PrintStyle printStyle, boolean isPrint) {
		// 現在の印刷スタイル取得
		PrintingStylePanel printingStylePanel = this.mPrintPanel.getPnlPrintingStyle();

		// 印刷時の指定
		if (isPrint) {
			// 変更の必要が有るか
			if (!printStyle.equals(printingStylePanel.getSelectedWorkStyle())) {
				// 書式変更
				printingStylePanel.setPrintingStyle(printStyle);
			}
		} else {
			// 変更の必要が有るか
			if (!printStyle.equals(printingStylePanel.getSelectedSetWorkStyleNoPrint())) {
				// 書式変更
				printingStylePanel.setPrintingStyleNoPrint(printStyle.getName());
			}
		}
	}

	/**
	 * 印刷無の場合のチェック
	 *
	 * @return 印刷無に変更できる場合はTRUE
	 */
	boolean checkPrintStyleNoPrint() {
		// Read from the setting model, not from the print manager used elsewhere in this listener.
		SignatureData signatureData = this.mSettingModel.getSignatureData();

		// 折りが1つ以下で、1つの場合は裏折・表抜きでなければチェック不要
		if (signatureData.getFoldNum() <= 1
				&& (signatureData.getFoldNum() != 1 || signatureData.isReverseStripping() == false)) {
			// Allowed with no folds, or with exactly one fold when reverse stripping is off: 0
			// folds pass, 1 fold with reverse stripping fails, and 2 folds always fail.
			return true;
		} else {
			// 印刷方法設定をオフにしてください
			JOptionPaneEx.showExDialog(this.mPrintPanel,
					this.getResource().getProperty("msg.war.TurnOffUsePrintSetting"),
					0, -1,
					this.getResource().getProperty("word.Error"), false, false, "", null);

			// A false result makes actionPerformed reselect the previous method.
			return false;
		}
	}

	/** リソース */
	private LangResource getResource() {
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}
}
