/*
 * Swaps the component shown in an extension panel when the hot folder or a process is selected in
 * the workflow. Each selection removes the component added by the previous selection, which
 * m_OldCmp tracks. It then adds the new one at BorderLayout.CENTER and revalidates and repaints.
 * Neither method touches components that this controller did not add.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.SelectionListener;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.WorkFlow;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

/**
 * チケット編集画面におけるワークフローの選択時に起こる動作を担うクラス
 *
 */
public class WorkflowSelectCtrl implements SelectionListener {
	private WorkFlow m_Workflow;
	private AbsHotFolderProperty m_HFProp;
	private JPanel m_ExtendPnl;
	//直前に表示したコンポーネント（次の選択時にパネルから取り除く）
	private Component m_OldCmp;

	/**
	 * construction
	 * @param workflow WorkFlowクラス
	 * @param prop	ホットフォルダプロパティ
	 * @param extendsPanel コンポーネント
	 */
	public WorkflowSelectCtrl (WorkFlow workflow, AbsHotFolderProperty prop, JPanel extendsPanel) {
		m_Workflow = workflow;
		m_HFProp = prop;
		m_ExtendPnl = extendsPanel;
	}

	/**
	 * ホットフォルダの選択イベント
	 */
	public void selectedFolder() {

		// Removing first keeps at most one component from this controller in the panel.
		if (m_OldCmp != null) {
			m_ExtendPnl.remove(m_OldCmp);
		}
		m_OldCmp = m_HFProp.getComponent();
		if (m_OldCmp != null) {
			// Only the folder component resizes the panel; process selection keeps the last
			// preferred size that was set.
			m_ExtendPnl.setPreferredSize(m_OldCmp.getPreferredSize());
			m_ExtendPnl.add(m_OldCmp,BorderLayout.CENTER);
		}

		m_ExtendPnl.revalidate();
		m_ExtendPnl.repaint();
	}

	/**
	 * プロセスの選択イベント
	 * @param Process プロセス
	 */
	public void selectedProcess(TicketProcessUIEx Process) {

		if (m_OldCmp != null) {
			m_ExtendPnl.remove(m_OldCmp);
		}
		// A null component leaves the panel empty, and m_OldCmp becomes null, so the next
		// selection removes nothing.
		m_OldCmp = this.m_Workflow.getProcessComponent(Process);
		if (m_OldCmp != null) {
			m_ExtendPnl.add(m_OldCmp,BorderLayout.CENTER);
		}

		// Needed after add and remove so the layout and display reflect the swap.
		m_ExtendPnl.revalidate();
		m_ExtendPnl.repaint();
	}
}
