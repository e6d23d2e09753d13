package jp.co.pelvalix.equios.ui.common.bean.layer;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.Icon;

/**
 * オペレーションボタンの情報を提供します。
 * 
 */
public interface OperationButtonProvider {
	/**
	 * ActionListenerを取得します。
	 * 
	 * @return リスナー
	 */
	ActionListener getActionListener();

	/**
	 * アイコンを取得します。
	 * 
	 * @return アイコン
	 */
	Icon getIcon();

	/**
	 * 指定されたコンポーネントに対する、ロールオーバーアイコンを取得します。
	 * 
	 * @return ロールオーバーアイコン
	 */
	Icon getRolloverIcon();

	/**
	 * 指定されたコンポーネントに対する、押下時アイコンを取得します。
	 * 
	 * @return 押下時アイコン
	 */
	Icon getPressedIcon();

	/**
	 * 指定されたコンポーネントに対する、無効時アイコンを取得します。
	 * 
	 * @return 無効時アイコン
	 */
	Icon getDisabledIcon();

	/**
	 * このプロバイダに対応するコンポーネントを取得します。
	 * 
	 * @return コンポーネント
	 */
	Component getTriggerComponent();

	/**
	 * ボタンの垂直方向アライメントを取得します。
	 * 
	 * @return 垂直方向アライメント
	 */
	OperationButtonLayer.VerticalAlignment getButtonVerticalAlignment();

	/**
	 * ボタンの水平方向アライメントを取得します。
	 * 
	 * @return 水平方向アライメント
	 */
	OperationButtonLayer.HorizontalAlignment getButtonHorizontalAlignment();

	/**
	 * アクティブかどうかを取得します。
	 * 
	 * @return アクティブな時、<code>true</code>
	 */
	boolean isSensitive();
}
