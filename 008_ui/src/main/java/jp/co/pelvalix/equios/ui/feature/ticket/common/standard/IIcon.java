/*
 * Lets a component expose a settable and readable Swing Icon.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.standard;

import javax.swing.Icon;

public interface IIcon {

	public void setIcon(Icon icon);

	public Icon getIcon();
}
