package jp.co.pelvalix.equios.ui.feature.ticket.dnd;

import java.awt.Component;
import java.io.File;

import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.exception.GuiException;

/**
 * ドラッグ＆ドロップのアダプタ
 */
public class DragDropAdapter implements DragDropListener {

	/**
	 * ドラッグ＆ドロップ処理の実装
	 */
	private DragDropAdapterWin m_DragDropAdapterWin;

	/**
	 * target component
	 */
	private Component m_TargetComponent;

	/**
	 * target parent component
	 */
	private Component m_TargetParent;

	/**
	 * DragDropListener
	 */
	private DragDropListener m_DragDropListener;

	/**
	 * Constructor
	 * @throws GuiException
	 */
	public DragDropAdapter() throws GuiException {

		try {
			String version = System.getProperty("java.version");
			int big = -1;
			int mid = -1;
			int small = -1;
			String[] versionStrs = GuiUtilities.divideStr(version, ".");
			// big comes from the first part, and mid from the first part of the second split. If
			// a split fails, the values it would give stay at -1.
			if (versionStrs != null) {
				big = GuiUtilities.strToInt(versionStrs[0], -1);
			}
			if (versionStrs != null && versionStrs[1] != null) {
				String[] versionStrs2 = GuiUtilities.divideStr(versionStrs[1], ".");
				if (versionStrs2 != null && versionStrs2[1] != null) {
					String[] versionStrs3 = GuiUtilities.divideStr(versionStrs2[1], ".");
					big = GuiUtilities.strToInt(versionStrs[0], -1);
					mid = GuiUtilities.strToInt(versionStrs2[0], -1);
					if (versionStrs3[0] != null) {
						small = GuiUtilities.strToInt(versionStrs3[0].substring(0, 1), -1);
					}
				}
			}
			// Construction fails with code 65534 before Java 1.2 ("1.x" with x below 2) or when the
			// version cannot be read (big left at -1); "9" and later count by their first number.
			if (big < 1 || (big == 1 && mid < 2)) {
				throw new GuiException("Java Version is " + version, 65534);
			}
			this.m_DragDropAdapterWin = new DragDropAdapterWin();

		} catch (GuiException ex) {
			// A GuiException is tagged with this class and method and rethrown. Any other failure
			// during parsing is wrapped instead.
			ex.addClassMethod("DragDropAdapter", "DragDropAdapter");
			throw ex;
		} catch (Exception ex) {
			throw new GuiException(ex, "DragDropAdapter", "DragDropAdapter");
		}
		// Events from the drop target pass through this object to m_DragDropListener.
		this.m_DragDropAdapterWin.addDragDropListener(this);
	}

	/**
	 * get target or parent component
	 * @return target or parent component
	 */
	public Component getTargetComponent() {

		// The parent, when set, takes precedence over the target itself.
		if (this.m_TargetParent != null) {
			return this.m_TargetParent;
		} else {
			return this.m_TargetComponent;
		}
	}

	/**
	 * set dragdrop listener
	 * @param dragdroplistener dragdrop listener
	 */
	public void addDragDropListener(final DragDropListener dragdroplistener) {

		// Only one listener is kept, and a new one replaces the earlier one.
		this.m_DragDropListener = dragdroplistener;
	}

	/**
	 * set target component
	 * @param component target component
	 */
	public void setTarget(final Component component) {

		this.setTarget(component, null);
	}

	/**
	 * set target and parent component
	 * @param component target component
	 * @param parent parent component
	 */
	public void setTarget(final Component component, final Component parent) {

		// The same component returns early, so a different parent passed with it is not stored.
		if (this.m_TargetComponent == component) {
			return;
		}
		this.m_TargetComponent = component;
		this.m_TargetParent = parent;
		if (this.m_DragDropAdapterWin != null) {
			this.m_DragDropAdapterWin.setTarget(component);
		}
	}

	/**
	 * remove target
	 */
	public void removeTarget() {

		if (this.m_DragDropAdapterWin != null) {
			this.m_DragDropAdapterWin.removeTarget();
		}
		this.m_TargetComponent = null;
		this.m_TargetParent = null;
	}

	/**
	 * enabled/disabled
	 * @param isEnabled true/false
	 */
	public void setEnabled(final boolean isEnabled) {

		if (this.m_DragDropAdapterWin != null) {
			this.m_DragDropAdapterWin.setEnabled(isEnabled);
		}
	}

	/**
	 * forward dropped files to the listener
	 * @param files a dragged or dropped file
	 */
	public void dragDroped(final File[] files) {
		if (this.m_DragDropListener != null) {
			this.m_DragDropListener.dragDroped(files);
		}

	}

	/**
	 * forward drag entered to the listener
	 */
	public void dragEntered() {
		if (this.m_DragDropListener != null) {
			this.m_DragDropListener.dragEntered();
		}

	}

	/**
	 * forward drag exited to the listener
	 */
	public void dragExited() {
		if (this.m_DragDropListener != null) {
			this.m_DragDropListener.dragExited();
		}
	}

}
