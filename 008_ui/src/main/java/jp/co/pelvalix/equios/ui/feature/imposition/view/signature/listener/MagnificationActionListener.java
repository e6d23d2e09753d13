/*
 * Applies the zoom chosen in a magnification combo box to a layout scroll pane. An instance holds
 * either one fixed scroll pane or a work area panel, in which case the scroll pane of whichever
 * work area is current when the event arrives is used. The first combo item zooms to fit the whole
 * layout; any other text is read as a percentage, stripped of a trailing "%", normalised through
 * DecimalFormat, divided by 100 and applied only when it differs from the current draw scale.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.ParsePosition;

import javax.swing.JComboBox;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.LayoutScrollPane;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 構ボードの拡大/縮小を一括操作するためのリスナ。
 */
public class MagnificationActionListener implements ActionListener {
	/** 操作対象となる構ボード */
	private WorkAreaPanel mWorkAreaPanel;
	/** 操作対象となるスクロール */
	private LayoutScrollPane mLayoutScrollPane;

	/**
	 * コンストラクタ。
	 * @param signatureBoard 構ボード
	 */
	public MagnificationActionListener(WorkAreaPanel signatureBoard) {
		this.mWorkAreaPanel = signatureBoard;
	}
	/**
	 * コンストラクタ。
	 * @param scroll 操作対象のスクロール
	 */
	public MagnificationActionListener(LayoutScrollPane scroll) {
		// Each constructor sets only one of the two fields; actionPerformed uses the scroll pane
		// when it is set and otherwise asks the work area panel.
		this.mLayoutScrollPane = scroll;
	}

	/**
	 * 倍率選択コンボボックスの選択イベントを処理します。
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().notice(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
						"SigPreviewBoard$MagnificationActionListener"));
		// スクロール指定がない場合はアクティブな作業エリアを選択する
		LayoutScrollPane layoutScrollPane = mLayoutScrollPane != null ? mLayoutScrollPane
				: mWorkAreaPanel.getCurrentWorkArea().getLayoutScrollPane();
		// The event source is cast directly, so this listener must only be attached to a
		// JComboBox.
		JComboBox cmbMagnification = (JComboBox) e.getSource();
		magnify(layoutScrollPane, cmbMagnification);
		LoggerHolder.getLogger().notice(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)",
						"SigPreviewBoard$MagnificationActionListener"));
	}

	/**
	 * 拡大率を変更します。
	 *
	 * @param layoutScrollPane LayoutScrollPane
	 * @param cmb 拡大倍率コンボボックス
	 */
	private void magnify(LayoutScrollPane layoutScrollPane, JComboBox cmb) {
		// 選択された文字列を取得
		String str = (String) cmb.getSelectedItem();
		// A null or blank selection does nothing, which covers an editable combo whose text was
		// cleared.
		if (str == null) {
			return;
		}
		str = str.trim();
		if (str.length() == 0) {
			return;
		}

		// The whole-view entry is recognised only by being at index 0, so it must stay first in
		// the combo's list.
		if (str.equals(cmb.getItemAt(0))) {
			//「全体」選択時
			layoutScrollPane.zoomWhole();
		} else {
			//「(数値)%」選択時
			// 末尾の"%"を削除
			if (str.endsWith("%")) {
				str = str.substring(0, str.length() - 1).trim();
			}
			// Whole-view mode is switched off before parsing, so it is off even when the text
			// later fails to convert.
			layoutScrollPane.setMWholeViewMode(false);
			double scale = 1.0;
			try {
				// 数値が全角数値の場合に半角に変換
		        ParsePosition pos = new ParsePosition(0);
		        DecimalFormat formatter = new DecimalFormat();
		        formatter.setGroupingUsed(false); // 桁区切り
		        // The parsed value replaces the text only when parsing consumed every character:
		        // "150" becomes "150", while "150abc" stops at index 3 and stays unchanged; if
		        // nothing parses, the null result throws and the empty catch leaves the text as it
		        // was.
		        String tmpStr = formatter.parse(str, pos).toString();
		        if (pos.getIndex() == str.length()) {
		            str = tmpStr;
		        }
			} catch (Exception ex) {
			}
			try {
				// For "150" the scale becomes 1.5; text that still is not a number throws, the
				// trace is printed and the current zoom is left unchanged.
				scale = Double.valueOf(str)/100;
				if (scale != layoutScrollPane.getDrawScale()) {
					layoutScrollPane.zoomScale(scale);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
