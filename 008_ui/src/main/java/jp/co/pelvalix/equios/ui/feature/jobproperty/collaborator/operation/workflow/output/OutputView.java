/*
 * Shows the output element as a tabbed panel that holds the RIP and Print process components of a
 * WorkFlow, built lazily on first access. setWorkFlow rebuilds the tabs and selects the RIP
 * process. After that, each tab switch tells the workflow which process is selected, which relies
 * on the tab index matching the process index. Editing is allowed only when the caller enables it
 * and the auto-parameter function is authorized.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizerProxy;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementView;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.WorkFlow;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

/**
 * 出力紙選択画面のView<br>
 */
class OutputView extends ElementView {

	// mWorkFlowの設定時にremoveAll, add
	private JTabbedPane mTabbedPane;

	private JComponent mPnlDetail;

	private WorkFlow mWorkFlow;

	public OutputView(JobPropertyDialog jobPropDlg, OutputCtrl ctrl) {
		super(jobPropDlg, ctrl);
	}

	@Override
	public JComponent getViewComponent() {
		if (mPnlDetail == null) {
			mPnlDetail = new JPanel(new BorderLayout());

			mPnlDetail.add(getTabbedPane());
		}

		return mPnlDetail;
	}

	@Override
	protected RowElementPanel createRowElementPanel() {
		return new RowElementPanel();
	}

	void setWorkFlow(WorkFlow workFlow) {
		// Assigned before the tabs are rebuilt, because removing and adding tabs can change the
		// selection and fire the change listener, which reads this field.
		mWorkFlow = workFlow;

		getTabbedPane().removeAll();

		// Process 0 becomes tab 0 and process 1 becomes tab 1; prepareDisplayDetail depends on
		// this order.
		TicketProcessUIEx rip = mWorkFlow.getProcess(0);
		TicketProcessUIEx print = mWorkFlow.getProcess(1);

		getTabbedPane().add(mWorkFlow.getProcessComponent(rip), RESOURCE.getProperty("word.RIP"));
		getTabbedPane().add(mWorkFlow.getProcessComponent(print), RESOURCE.getProperty("word.Print"));

		mWorkFlow.setSelectedProcess(rip);

		getViewComponent().revalidate();
		getViewComponent().repaint();
	}

	@Override
	protected void prepareDisplayDetail() {
		int index = getTabbedPane().getSelectedIndex();
		// The index is -1 when there are no tabs, for example right after removeAll.
		if (index < 0) {
			return;
		}
		// Processにアクセスさせるためにここで設定
		mWorkFlow.setSelectedProcess(mWorkFlow.getProcess(index));
	}

	public JTabbedPane getTabbedPane() {
		if (mTabbedPane == null) {
			mTabbedPane = new JTabbedPane();
			mTabbedPane.setBorder(BorderFactory.createEmptyBorder());
			mTabbedPane.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					prepareDisplayDetail();
				}
			});
		}
		return mTabbedPane;
	}

	void paperTypeChanged() {
		// Selecting every process in index order leaves the last one selected, which is the Print
		// process in a two-process workflow, whatever tab is visible.
		for (int i = 0; i < mWorkFlow.getProcessSize(); i++) {
			mWorkFlow.setSelectedProcess(mWorkFlow.getProcess(i));
		}
	}

	@Override
	protected void setEditableAllItems(boolean enable) {
		// Before setWorkFlow has run there is no workflow to lock, so the call does nothing.
		if (mWorkFlow != null) {
			AuthorizerProxy authorizer = AuthorizerProxy.getInstance();
			boolean isAutoAuthorized = authorizer.isUsable(FunctionKeys.getFunction_Job_Auto_Parameter());
			mWorkFlow.setEditMode(enable && isAutoAuthorized);
		}
	}
}
