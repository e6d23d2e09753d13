/*
 * Binds the output group of workflow elements: paper, output color, imposition, proof and output.
 * It keeps the proof and final-output tickets of the auto-pilot AutoMainFlow in step with the
 * proof connector shown by OutputBindView. updateDataFromUI writes the proof row's active flag and
 * the connector's approval, keep-surface-order and output-active states into the tickets, then
 * calls the base class. setDataToUI works the other way, and only after the base load succeeds.
 * When the section type changes to "SimpleVariable", the connector is marked variable and
 * keep-surface-order is cleared.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoMainFlow;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyView;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.BindCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.WorkflowEvent;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.WorkflowSettingCtrl;

/**
 * 出力コントローラ
 *
 */
public class OutputBindCtrl extends BindCtrl {

	/**
	 * コンストラクタ
	 *
	 * @param jobPropDlg ジョブプロパティ
	 * @param workflowSettingCtrl コントローラ
	 */
	public OutputBindCtrl(JobPropertyDialog jobPropDlg, WorkflowSettingCtrl workflowSettingCtrl) {
		super(jobPropDlg, workflowSettingCtrl);
	}

	/**
	 * 要素コントローラを作成します。
	 *
	 * @return 要素コントローラのリスト
	 */
	protected List<ElementCtrl> createCtrlList() {
		// The order of this list is the order in which OutputBindView.initialize adds rows to the
		// task pane. The proof connector goes straight after the proof row.
		List<ElementCtrl> listCtrl = new ArrayList<ElementCtrl>();
		listCtrl.add(new PaperCtrl(getJobPropertyDialog(), this));
		listCtrl.add(new OutputColorCtrl(getJobPropertyDialog(), this));
		listCtrl.add(new ImpositionCtrl(getJobPropertyDialog(), this));
		listCtrl.add(new ProofCtrl(getJobPropertyDialog(), this));
		listCtrl.add(new OutputCtrl(getJobPropertyDialog(), this));
		return listCtrl;
	}

	/**
	 * UIのデータをモデルへセット
	 *
	 * @return セット出来た場合true
	 */
	public boolean updateDataFromUI() {
		AutoMainFlow autoMainFlow = getModel().getAutoProcessingModel().getAutoPilotConfig().getAutoMainFlow();

		// Proof
		for (ElementCtrl ctrl : getCtrlList()) {
			if (ctrl instanceof ProofCtrl) {
				ProofCtrl proofCtrl = (ProofCtrl) ctrl;
				autoMainFlow.getImposedProofTicket().setIsActive(proofCtrl.getView().getPnlRowElement().isProofActive());
				break;
			}
		}
		// Approval and keep-surface-order are read from the shared connector, not from the proof
		// row.
		autoMainFlow.getImposedProofTicket().setUseApproval(getView().getProofConnector().isApprove());
		autoMainFlow.getImposedProofTicket().setKeepSurfaceOrder(getView().getProofConnector().isKeepSurfaceOrder());
		// Output
		autoMainFlow.getFinalOutputTicket().setIsActive(getView().getProofConnector().isOutputActive());

		// The tickets are updated before the base call. The base result is returned as is.
		return super.updateDataFromUI();
	}

	protected AbstJobPropertyView createView() {
		return new OutputBindView(getJobPropertyDialog(), this);
	}

	public OutputBindView getView() {
		return (OutputBindView) super.getView();
	}

	/**
	 * モデルのデータをUIへセット
	 *
	 * @return セット出来た場合true
	 */
	public boolean setDataToUI() {
		// The base load runs first. If it returns false, none of the proof or output state is
		// touched and false is passed back.
		boolean result = super.setDataToUI();
		// Proofが含まれる場合の処理
		if (result) {
			AutoMainFlow autoMainFlow = getModel().getAutoProcessingModel().getAutoPilotConfig().getAutoMainFlow();

			for (ElementCtrl ctrl : getCtrlList()) {
				if (ctrl instanceof ProofCtrl) {
					ProofCtrl proofCtrl = (ProofCtrl) ctrl;
					proofCtrl.getView().getPnlRowElement().setProofActive(autoMainFlow.getImposedProofTicket().getIsActive());
					break;
				}
			}
			// Output
			boolean isActive = true;
			// A final-output ticket whose name is null or empty is shown as active, whatever flag
			// it stores. For example, a name of "" gives true even if getIsActive() is false.
			if (autoMainFlow.getFinalOutputTicket().getTicketName() != null
					&& autoMainFlow.getFinalOutputTicket().getTicketName().length() != 0) {
				isActive = autoMainFlow.getFinalOutputTicket().getIsActive();
			}
			boolean isVariable = false;
			// A missing section property counts as not variable.
			if (getModel().getSectionModel().getSectionProperty() != null) {
				isVariable = "SimpleVariable".equals(getModel().getSectionModel().getSectionProperty().getPageAssignMethod());
			}

			getView().getProofConnector().setConnectorState(
					autoMainFlow.getImposedProofTicket().getIsActive(),
					autoMainFlow.getImposedProofTicket().getUseApproval(),
					isActive,
					isVariable);

			// Keep surface order
			getView().getProofConnector().setKeepSurfaceOrder(
					getModel().getAutoProcessingModel().getAutoPilotConfig().getAutoMainFlow().getImposedProofTicket().getKeepSurfaceOrder()
			);

			// Update TaskPane title
			getView().getTaskPane().setTitle(getModel().getPrinterCaption());
		}
		return result;
	}

	/**
	 * Proof有効/無効を設定する
	 * @param isActive 有効の場合true
	 */
	void setProofActive(boolean isActive) {
		// This changes only the connector; the model picks up the change at the next
		// updateDataFromUI.
		getView().getProofConnector().setProofActive(isActive);
	}

	/**
	 * イベントを受け取ります。
	 * @param event イベント内容
	 */
	public void receiveEvent(WorkflowEvent.EVENT event) {
		// The base class handles the event first. The connector adjustments below come after it.
		super.receiveEvent(event);

		if (event == WorkflowEvent.EVENT.SECTION_TYPE_CHANGED) {
			// 可変割り付けが選択された場合、面順保持は選択不可
			String sectionType = getModel().getSectionModel().getSectionProperty().getPageAssignMethod();
			getView().getProofConnector().setSectionIsVariable(sectionType.equals("SimpleVariable"));
			// Keep-surface-order is forced off for variable sections. Switching back to another
			// type does not turn it on again.
			if (sectionType.equals("SimpleVariable")) {
				getView().getProofConnector().setKeepSurfaceOrder(false);
			}
		}
	}

}
