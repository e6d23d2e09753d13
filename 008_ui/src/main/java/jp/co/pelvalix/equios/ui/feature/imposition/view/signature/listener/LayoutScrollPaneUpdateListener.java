/*
 * Keeps a magnification combo box in step with a layout scroll pane: when the pane reports a
 * changed view area, its draw scale is formatted as a percentage and selected in the combo.
 * Notice-level begin and end log entries bracket every call, and a component that is not a
 * LayoutScrollPane is logged as an error and otherwise ignored.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.listener;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JComboBox;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.IViewAreaUpdateListener;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * LayoutScrollPaneの表示エリア変更を監視するリスナ
 */
public class LayoutScrollPaneUpdateListener implements IViewAreaUpdateListener {

	/** 倍率コンボボックス */
	private JComboBox mCmbMagnification;

	/**
	 * コンストラクタ。
	 * @param cmb 倍率コンボボックス
	 */
	public LayoutScrollPaneUpdateListener(JComboBox cmb) {
		this.mCmbMagnification = cmb;
	}

	/**
	 * 表示エリアが変更されたとき呼び出される。
	 */
	@Override
	public void notifyUpdateViewArea(Component comp) {
		LoggerHolder.getLogger().notice(
				new LogMessage("-- begin --", "notifyUpdateViewArea(Component)",
						"SigPreviewBoard$LayoutScrollPaneUpdateListener"));
		if (comp instanceof LayoutScrollPane) {
			double magni = ((LayoutScrollPane) comp).getDrawScale();
			DecimalFormat df = new DecimalFormat();
			df.setMaximumFractionDigits(1); // 小数点桁数
			// The multiplier turns the scale fraction into a percent, and one fractional digit is
			// kept: 1.25 becomes "125%" and 0.3333 becomes "33.3%".
			df.setMultiplier(100); // %表示のため
			// Changing the selection fires the combo's action listeners, so if a
			// MagnificationActionListener is registered on the same combo it re-reads this text;
			// its comparison with the current draw scale avoids a zoom when the values match.
			mCmbMagnification.setSelectedItem(df.format(magni) + "%");
		} else {
			LoggerHolder.getLogger().error(
				new LogMessage("comp is not LayoutScrollPane.", "notifyUpdateViewArea(Component)",
						"SigPreviewBoard$LayoutScrollPaneUpdateListener"));
		}
		LoggerHolder.getLogger().notice(
				new LogMessage("-- end --", "notifyUpdateViewArea(Component)",
						"SigPreviewBoard$LayoutScrollPaneUpdateListener"));
	}
}
