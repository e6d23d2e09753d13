/*
 * Declares only how a ChangeListener is added, with no removal method.
 */
package jp.co.pelvalix.equios.ui.common.bean;

import javax.swing.event.ChangeListener;

/**
 * ChangeEventをディスパッチするインターフェースです。
 */
public interface ChangeEventDispatcher {
	public void addChangeListener(ChangeListener listener);
}
