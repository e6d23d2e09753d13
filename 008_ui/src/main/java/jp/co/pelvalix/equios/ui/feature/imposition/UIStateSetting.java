package jp.co.pelvalix.equios.ui.feature.imposition;

import java.awt.Component;

/**
 * 面付設定のUIの状態設定をするためのインターフェースです。
 */
public interface UIStateSetting {

	/**
	 * 設定フラグの値が可視か不可視かを返します。
	 * @param key	定義されている可視定数
	 * @param value	設定フラグ
	 * @return 		可視か不可視
	 */
	boolean isVisibleControl(String key, Component value);

	/**
	 * 設定フラグの値が使用可能か不可かを返します。
	 * @param key	定義されている使用可能定数
	 * @param value	設定フラグ
	 * @return		使用可能か不可
	 */
	boolean isEnableControl(String key, Component value);

}
