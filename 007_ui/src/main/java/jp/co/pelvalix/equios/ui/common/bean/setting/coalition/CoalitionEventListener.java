package jp.co.pelvalix.equios.ui.common.bean.setting.coalition;

import java.awt.event.ItemEvent;

import javax.swing.JComponent;

/**
 * コンボボックス変更時のイベントリスナ。
 * 値の変更＋ItemEventを返す
 */
public interface CoalitionEventListener {
	/**
	 * 変更時イベント
	 * @param value 変更後の値
	 * @param comboBox コンポーネント本体
	 * @param event ItemEvent
	 * @param isEnabled コンポーネントの有効状態
	 */
	public void colitionChange(String value, JComponent comboBox, ItemEvent event, boolean isEnabled);
}
