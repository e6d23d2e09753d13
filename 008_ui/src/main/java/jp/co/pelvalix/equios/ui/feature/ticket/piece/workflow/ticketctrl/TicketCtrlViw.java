/*
 * Builds the ticket control panel: a BorderLayout panel with the workflow component in the centre,
 * the folder component on the west, and its own focus traversal policy. The policy stops traversal
 * while the frame is flagged hidden or while the panel is being removed. For the default focus it
 * picks the selected folder's icon label, else the first selected process's icon panel, else the
 * folder panel. Mouse listeners added to the panel are also attached to the workflow component, or
 * to its viewport view if it is a scroll pane, so setWorkFlowComponent must come first. Immediate
 * repaints go through RepaintManagerEx.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ticketctrl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutFocusTraversalPolicy;

import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.folder.FolderPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ui.PluginDragAreaPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ui.PluginWorkFlowViewPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.util.RepaintManagerEx;

/**
 * チケット管理ＵＩ [Ｖ] View
 * ・ここでは基本的にModelを使用しない。
 */
public class TicketCtrlViw {
	/**
	 * TicketCtrlを構成するPanel
	 */
	private JPanel m_TicketCtrlPanel;

	/**
	 * WorkFlowを構成するPanel
	 */
	private Component m_WorkFlowComp;

	/**
	 * フレームの表示状態を示す
	 */
	private boolean m_isFrameVisible;

	/**
	 * 編集状態を示す。
	 */
	private boolean m_isEditable;

	public TicketCtrlViw() {
		init();
	}

	private void init() {
		m_TicketCtrlPanel = createTicketCtrlPanel();
	}

	private JPanel createTicketCtrlPanel() {
		return new TicketCtrlViwPanel();
	}

	public Component getComponent() {
		return m_TicketCtrlPanel;
	}

	public void setWorkFlowComponent(final Component workFlow) {
		m_TicketCtrlPanel.add(workFlow, BorderLayout.CENTER);
		// The reference is kept for immediate repaints and for passing mouse listeners on.
		m_WorkFlowComp = workFlow;
	}

	public void setFolderComponent(final Component folder) {
		m_TicketCtrlPanel.add(folder, BorderLayout.WEST);
	}

	public void paintImmediatelyWorkFlow() {
		final RepaintManagerEx manager = new RepaintManagerEx(m_TicketCtrlPanel);
		// For a scroll pane, both the viewport's view and the scroll pane itself are marked dirty;
		// addDirtyRegion ignores anything that is not a JComponent, including null.
		if (m_WorkFlowComp instanceof JScrollPane) {
			addDirtyRegion(manager, getView((JScrollPane) m_WorkFlowComp));
		}
		addDirtyRegion(manager, m_WorkFlowComp);
		// 再描画
		manager.paintDirtyRegions();
	}

	private void addDirtyRegion(final RepaintManagerEx manager, final Component comp) {
		if (manager == null) {
			return;
		}
		if (comp instanceof JComponent) {
			manager.addDirtyRegion((JComponent) comp);
		}
	}

	/**
	 * ViewportのComponentViewを返す。
	 * @param scroll JScrollPane
	 * @return Component
	 */
	private Component getView(final JScrollPane scroll) {
		if (scroll == null) {
			return null;
		}
		return scroll.getViewport().getView();
	}

	public void repaint() {
		m_TicketCtrlPanel.repaint();
	}

	public void validate() {
		m_TicketCtrlPanel.validate();
	}

	public void setFrameVisible(final boolean visible) {
		m_isFrameVisible = visible;
	}

	public void setEditMode(final boolean edit) {
		m_isEditable = edit;
		// White in edit mode, otherwise light grey with RGB 238, 238, 238.
		m_TicketCtrlPanel.setBackground(m_isEditable ? Color.white : new Color(238, 238, 238));
	}

	public boolean isFrameVisible() {
		return m_isFrameVisible;
	}

	class WorkflowFocusTraversalPolicy extends LayoutFocusTraversalPolicy {
		@Override
		public Component getComponentAfter(final Container container, final Component component) {
			// Returning null stops traversal while the frame is hidden or while removeNotify holds
			// the lock; otherwise the layout-based order applies.
			if (!isFrameVisible()) {
				return null;
			}
			if (isFocusTraversalLock()) {
				return null;
			}
			return super.getComponentAfter(container, component);
		}

		@Override
		public Component getComponentBefore(final Container container, final Component component) {
			if (!isFrameVisible()) {
				return null;
			}
			if (isFocusTraversalLock()) {
				return null;
			}
			return super.getComponentBefore(container, component);
		}

		@Override
		public Component getFirstComponent(final Container container) {
			// First and last are always null, so this policy never supplies a start or end
			// component for the cycle.
			return null;
		}

		@Override
		public Component getLastComponent(final Container container) {
			return null;
		}

		@Override
		public Component getDefaultComponent(final Container container) {
			if (!isFrameVisible()) {
				return null;
			}
			if (isFocusTraversalLock()) {
				return null;
			}
			// Only the ticket control panel itself gets a default component; any other container
			// gets null.
			if (!GuiUtilities.isEqual(m_TicketCtrlPanel, container)) {
				return null;
			}

			final FolderPanel folder = getFolderPanel(container);
			// Folderがｾﾚｸﾄされている場合はFolderが第一優先
			if ((folder != null) && folder.isSelected()) {
				return folder.getFolderIconLabel();
			}

			// Drag areas are collected depth-first in child order, and the first selected one
			// wins.
			final List dragAreaList = getDragAreaPanels(container);
			// プロセスがｾﾚｸﾄされていればそれが第２優先
			if (!GuiUtilities.isEmpty(dragAreaList)) {
				for (int i = 0; i < dragAreaList.size(); ++i) {
					final PluginDragAreaPanel dragArea = (PluginDragAreaPanel) dragAreaList.get(i);
					if (!dragArea.isSelected()) {
						continue;
					}

					return dragArea.getProcessIconPanel();
				}
			}

			// いずれもｾﾚｸﾄされていない場合はﾌｫﾙﾀﾞが第３優先。
			return folder;
		}

		private FolderPanel getFolderPanel(final Container container) {
			if (container == null) {
				return null;
			}

			// The search is depth-first and returns the first FolderPanel found. It does not
			// descend into a PluginWorkFlowViewPanel, which cuts off the workflow subtree.
			if (container instanceof FolderPanel) {
				return (FolderPanel) container;
			}

			if (container instanceof PluginWorkFlowViewPanel) {
				return null;
			}

			for (int i = 0; i < container.getComponentCount(); ++i) {
				final Component comp = container.getComponent(i);
				if (!(comp instanceof Container)) {
					continue;
				}
				final FolderPanel folder = getFolderPanel((Container) comp);
				if (folder == null) {
					continue;
				}

				return folder;
			}

			return null;
		}

		private List getDragAreaPanels(final Container container) {
			if (container == null) {
				return null;
			}

			List dragAreaList = null;

			// A drag area ends its own branch, and folder subtrees are skipped. The result is null
			// when nothing is found, never an empty list.
			if (container instanceof PluginDragAreaPanel) {
				dragAreaList = new ArrayList();
				dragAreaList.add(container);
				return dragAreaList;
			}

			if (container instanceof FolderPanel) {
				return null;
			}

			for (int i = 0; i < container.getComponentCount(); ++i) {
				final Component comp = container.getComponent(i);
				if (comp instanceof Container) {
					dragAreaList = append(dragAreaList, getDragAreaPanels((Container) comp));
				}
			}

			return dragAreaList;
		}

		/**
		 * Either side may be null. When both exist, srcList's items are added into destList, which
		 * is changed in place and returned.
		 */
		private List append(final List destList, final List srcList) {
			if (destList == null) {
				return srcList;
			}
			if (srcList == null) {
				return destList;
			}

			destList.addAll(srcList);
			return destList;
		}
	} // WorkflowFocusTraversalPolicy

	///////////////////////////////////////////////////////////////////////
	// removeする段階でフォーカスが他の画面に流れるので、つぶす。
	private boolean m_FocusTraversalLock = false;

	private void setFocusTraversalLock(final boolean lock) {
		m_FocusTraversalLock = lock;
	}

	private boolean isFocusTraversalLock() {
		return m_FocusTraversalLock;
	}

	class TicketCtrlViwPanel extends JPanel {
		public TicketCtrlViwPanel() {
			super();

			setLayout(new BorderLayout());
			// Making the panel a focus cycle root lets the custom policy decide traversal inside
			// it.
			setFocusCycleRoot(true);
			setFocusTraversalPolicy(new WorkflowFocusTraversalPolicy());
			setOpaque(true);
		}

		/**
		 * リスナを自コンポーネントに登録し、さらにWorkflowのコンポーネント
		 * （JScrollPaneの場合はそのビュー）にも登録する。
		 */
		@Override
		public void addMouseListener(final MouseListener l) {
			super.addMouseListener(l);

			// If no workflow component has been set, the else branch calls through a null
			// reference; for a scroll pane, the listener goes to the viewport's view instead of
			// the pane.
			if (m_WorkFlowComp instanceof JScrollPane) {
				((JScrollPane) m_WorkFlowComp).getViewport().getView().addMouseListener(l);
			} else {
				m_WorkFlowComp.addMouseListener(l);
			}
		}

		@Override
		public void removeMouseListener(final MouseListener l) {
			super.removeMouseListener(l);
			if (m_WorkFlowComp instanceof JScrollPane) {
				((JScrollPane) m_WorkFlowComp).getViewport().getView().removeMouseListener(l);
			} else {
				m_WorkFlowComp.removeMouseListener(l);
			}
		}

		@Override
		public void removeNotify() {
			// The lock is held only while the superclass detaches the panel, so the focus policy
			// returns null during removal and works normally afterwards.
			setFocusTraversalLock(true);
			super.removeNotify();
			setFocusTraversalLock(false);
		}
	}
}
