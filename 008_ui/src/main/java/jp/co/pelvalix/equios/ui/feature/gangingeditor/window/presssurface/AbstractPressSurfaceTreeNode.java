/*
 * Tree nodes for the press-surface tree are built on Swing's DefaultMutableTreeNode, which wraps a
 * user object and holds child nodes. Concrete nodes supply the name, text and attribute-tree
 * parts. Icons are stored in two maps keyed by a logical-age string, one for enabled icons and one
 * for disabled icons; subclasses fill them with putIcon and putDisabledIcon. The selected flag and
 * hasSelectedChild are used by the converter when it rebuilds the tree. Captions are read from the
 * ganging language resource.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.presssurface;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.data.CheckFWObjectParamInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

public abstract class AbstractPressSurfaceTreeNode extends DefaultMutableTreeNode implements IPressSurfaceTreeNode {
	/**
	 * Created on the first putIcon; until then every getIcon lookup returns null.
	 */
	private Map<String, Icon> iconMap = null;
	private Map<String, Icon> disableIconMap = null;
	private boolean selectedFlg = false;

	public AbstractPressSurfaceTreeNode(Object object) {
		super(object);
	}

	public abstract IElement getName();

	public abstract String getNodeName();

	public boolean isEditable() {
		return false;
	}

	public abstract String getText();

	public void setText(String value) {}

	public String getToolTipText() {
		return getText();
	}

	public abstract AttributeKeyNode getRootAttributeKeyNode();

	/**
	 * Looks up by the age's logical-age string, so age must not be null.
	 */
	public Icon getIcon(ILogicalAge age) {
		return getIcon(age.getLogicalAge());
	}

	/**
	 * A key with no registered icon also returns null, so callers must handle a missing icon.
	 */
	public Icon getIcon(String key) {
		if (iconMap == null) {
			return null;
		}
		return iconMap.get(key);
	}

	public void putIcon(String key, Icon icon) {
		if (iconMap == null) {
			iconMap = new HashMap<String, Icon>();
		}
		iconMap.put(key, icon);
	}

	public Icon getDisabledIcon(ILogicalAge age) {
		return getDisabledIcon(age.getLogicalAge());
	}

	public Icon getDisabledIcon(String key) {
		if (disableIconMap == null) {
			return null;
		}
		return disableIconMap.get(key);
	}

	public void putDisabledIcon(String key, Icon icon) {
		if (disableIconMap == null) {
			disableIconMap = new HashMap<String, Icon>();
		}
		disableIconMap.put(key, icon);
	}

	public IInputConfig getInputConfig() {
		return null;
	}

	public CheckFWObjectParamInfo check(String key) {
		return null;
	}

	// ---------------------------------------------------------------------------------------------------
	// AbstractPressSurfaceTreeNodeで追加

	public abstract IElement getAttributeElement(String key);

	public boolean isSelected() {
		return selectedFlg;
	}

	public void setSelected(boolean selected) {
		selectedFlg = selected;
	}

	public boolean isValid() {
		return true;
	}

	/**
	 * The walk stops at the first child that reports true. A node with no children returns false.
	 */
	public boolean hasSelectedChild() {
		boolean hasSelected = false;

		for (Enumeration<?> treeNodes = children(); treeNodes.hasMoreElements();) {
			// Every child must be an AbstractPressSurfaceTreeNode, or the cast throws a
			// ClassCastException.
			hasSelected |= ((AbstractPressSurfaceTreeNode) treeNodes.nextElement()).hasSelectedChild();
			if (hasSelected) {
				break;
			}
		}

		return hasSelected;
	}

	@Override
	public String toString() {
		Object object = getUserObject();
		// A node without a user object prints as null rather than as an empty string.
		if (object == null) {
			return null;
		}

		String str = "";
		// For FWObject values the text is the class name plus the hex hashCode, for example
		// "...PressLayout@1b6d3586", and the object's own toString is not called.
		if (object instanceof FWObject) {
			str = object.getClass().getName() + "@" + Integer.toHexString(object.hashCode());
		} else {
			str = this.userObject.toString();
		}

		return str;
	}

	/**
	 * Each call fetches the ganging resource and reads the property; a key that is not there
	 * yields whatever getProperty returns for it.
	 */
	protected String getResourceValue(String key) {
		return LangResourceHolder.getResource("/feature/ganging/ganging.res").getProperty(key);
	}

}
