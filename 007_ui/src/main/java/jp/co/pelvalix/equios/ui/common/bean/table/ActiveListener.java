package jp.co.pelvalix.equios.ui.common.bean.table;

import java.awt.Component;

/**
 * フォーカスが切り替わった際のLister
 */
public interface ActiveListener {
	/**
	 * アクティブになったことを通知する.
	 * @param source アクティブになったコンポネント
	 */
	void actived(Component source);
	/**
	 * 非アクティブになったことを通知する.
	 * @param source 非アクティブになったコンポネント
	 */
	void deactived(Component source);
}
