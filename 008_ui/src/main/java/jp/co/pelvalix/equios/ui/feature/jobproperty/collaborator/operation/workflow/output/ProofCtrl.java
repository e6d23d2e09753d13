/*
 * Links the proof row of the job property dialog to the proof ticket of the section's output
 * target. setDataToUI hands the proof workflow to ProofView. updateDataFromUI writes the workflow
 * back to its ticket, keeps the returned errors, and copies the proof active flag, ticket name and
 * auto setting path into the imposed proof auto ticket. checkError reports the errors kept by the
 * last updateDataFromUI, so it depends on that call having run.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output;

import java.util.List;

import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoTicket;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessage;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyView;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.BindCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ProcessErrorConverter;

/**
 * 校正用出力コントローラー
 *
 */
class ProofCtrl extends ElementCtrl {
    
    /**
     * Raw list from the last updateTicket call; null until updateDataFromUI runs.
     */
    private List mErrors;

    /**
     * コンストラクター
     */
    public ProofCtrl(JobPropertyDialog parentDialog, BindCtrl parentCtrl) {

        super(parentDialog, parentCtrl);
    }

    public boolean setDataToUI() {

        getView().setWorkFlow(getModel().getSectionModel().getOutputTargetModel().getTckProof().getWorkFlow());
        return true;
    }

    public boolean updateDataFromUI() {

        mErrors = getModel().getSectionModel().getOutputTargetModel().getTckProof().getWorkFlow().updateTicket();
        AutoTicket autoPilotTicket = getModel().getAutoProcessingModel().getAutoPilotConfig().getAutoMainFlow().getImposedProofTicket();
        // The active flag comes from the row panel's proof switch, not from the workflow.
        autoPilotTicket.setIsActive(getView().getPnlRowElement().isProofActive());
        autoPilotTicket.setTicketName(getModel().getSectionModel().getOutputTargetModel().getTckProof().getTicketName());
        autoPilotTicket.setTicketPath(getModel().getSectionModel().getOutputTargetModel().getTckProof().getAutoSettingPathInfo());
        
        return true;
    }

    protected AbstJobPropertyView createView() {

        return new ProofView(getJobPropertyDialog(), this);
    }

    public ProofView getView() {
        return (ProofView) super.getView();
    }

    public void checkError(ErrorMessage errorMsg) {
        // The errors are labeled with the localized proof PDF word before they are added to
        // errorMsg.
        ProcessErrorConverter.converAndFillErrorMessage(LangResourceHolder.getResource(
                "/feature/jobproperty/jobproperty.res").getProperty("word.ProofPDF"),
                mErrors, errorMsg);
    }

    /**
     * Delegates to the parent controller, which must be an OutputBindCtrl for the cast to succeed.
     */
    void setProofActive(boolean active) {
        
        ((OutputBindCtrl)getParentCtrl()).setProofActive(active);
    }
}
