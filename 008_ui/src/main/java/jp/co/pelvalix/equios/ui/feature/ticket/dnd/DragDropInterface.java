package jp.co.pelvalix.equios.ui.feature.ticket.dnd;

import java.awt.Component;

/**
 * ファイルのドラッグ＆ドロップ制御用インタフェース
 */
public interface DragDropInterface {

	/**
	 * set target component
	 * @param component
	 *            target component
	 */
	public void setTarget(Component component);

	/**
	 * remove target component
	 */
	public void removeTarget();

	/**
	 * set enabled or disabled
	 * @param isEnabled
	 *            true or false
	 */
	public void setEnabled(boolean isEnabled);

}
