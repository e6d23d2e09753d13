/*
 * Contract the press-surface tree cell code relies on: a node name, icons by logical-age key, and
 * child enumeration.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.presssurface;

import java.util.Enumeration;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IProperty;

public interface IPressSurfaceTreeNode extends IProperty {

	public abstract String getNodeName();

	public abstract Icon getIcon(String key);

	public abstract Icon getDisabledIcon(String key);

	public Enumeration<?> children();

}
