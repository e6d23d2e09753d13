/*
 * Controls the output element of the job property workflow, binding the shared output ticket
 * workflow to an OutputView with RIP and Print tabs. setDataToUI first checks that the printer
 * list maps the first process's DeviceID to the model's plug type, and leaves the view unfilled if
 * it does not. updateDataFromUI pushes UI values into the ticket, keeps the returned errors for
 * checkError, and copies the active state, ticket name and hot folder path into the final output
 * AutoTicket. Paper setting and print style events make the view reselect its processes.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output;

import java.util.List;

import javax.swing.JOptionPane;

import jp.co.pelvalix.egleg.coreutil.CoreRapiAccessor;
import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoTicket;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessage;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.license.PrinterLicenseChecker;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobPropertyView;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.BindCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ElementCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.ProcessErrorConverter;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.WorkflowEvent;
import jp.co.pelvalix.equios.ui.resource.icon.feature.jobproperty.IconKeyJobProperty;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;

/**
 * 出力紙選択画面のCtrl<br>
 */
class OutputCtrl extends ElementCtrl {

	// for checkError()
	private List mErrors;

	public OutputCtrl(JobPropertyDialog jobPropDlg, BindCtrl parent) {
		super(jobPropDlg, parent);
	}

	@Override
	protected AbstJobPropertyView createView() {
		return (new OutputView(getJobPropertyDialog(), this));
	}

	/**
	 * @return 出力紙選択画面
	 */
	@Override
	public OutputView getView() {
		return (OutputView) super.getView();
	}

	@Override
	public boolean setDataToUI() {
		// Stays false on the mismatch path, so the caller learns that the view was not filled.
		boolean ret = false;

		// Ripの情報を取得する
		String plugType = getModel().getSectionModel().getOutputTargetModel().getTckOutput().getWorkFlow().
				getProcess(0).getTicketProcessUI().getTicketProcess().getParam("DeviceID");
		// Stays null if the lookup throws, and the null then counts as a mismatch below.
		String ripPlugType = null;
		try {
			// fRipList定義ファイルよりPlugType取得
			ripPlugType = ServerFileAccessorHolder.getPrinterList().getPlugType(plugType);
		} catch (OptionalFileException e) {
			e.printStackTrace();
		}

		// fResourceList定義ファイル指定のRIPと必須定義ファイルで指定されているRIPが一致しなければ、プロパティ画面を開かせない
		if(ripPlugType == null || ripPlugType.length()==0 || !ripPlugType.equals(getModel().getPlugType())) {
			// A missing, empty or differing plug type shows a modal error and returns false
			// without calling setWorkFlow, so the view is not given this workflow.
			JOptionPaneEx.showExDialog(
					getJobPropertyDialog(),
					mResource.getProperty("msg.err.PrinterModel.Mismatch"),
					JOptionPane.ERROR_MESSAGE,
					JOptionPane.DEFAULT_OPTION,
					LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res").getProperty("word.Error"),
					false,
					false,
					"",
					null);
			return ret;
		}else{
			getView().setWorkFlow(getModel().getSectionModel().getOutputTargetModel().getTckOutput().getWorkFlow());
			
			// 選択されているRIPがSX,ZZ,JET520,JET520Exの場合、アイコンを変える
			ClientRepository repository = ClientRepository.getInstance();
			CoreRapiAccessor coreAccessor = repository.getServerInfoAccessor().getCoreRapiAccessor();
			
			// SX and ZZ exclude each other, but the Jet520 and Jet520Ex checks run on their own
			// afterwards, so when several match, the last setIcon call decides the icon; if none
			// match, the panel keeps the icon it already had.
			if (PrinterLicenseChecker.isSX(coreAccessor)) {
				getView().getPnlRowElement().setIcon(ImageLoader.getImageIcon(IconKeyJobProperty.PROCESS_OUTPUT_SX_20));
			} else if(PrinterLicenseChecker.isZZ(coreAccessor)) {
				getView().getPnlRowElement().setIcon(ImageLoader.getImageIcon(IconKeyJobProperty.PROCESS_OUTPUT_ZZ_20));
			}
			
			if(PrinterLicenseChecker.isJet520(coreAccessor)) {
				getView().getPnlRowElement().setIcon(ImageLoader.getImageIcon(IconKeyJobProperty.PROCESS_OUTPUT_520));
			}
			
			if(PrinterLicenseChecker.isJet520Ex(coreAccessor)) {
				getView().getPnlRowElement().setIcon(ImageLoader.getImageIcon(IconKeyJobProperty.PROCESS_OUTPUT_520EX));
			}
			
			// 出力アイコンにRIP製品名表示
			getView().getPnlRowElement().setTitle(getModel().getPrinterCaption());
			
			ret = true;
		}
		
		return ret;
	}

	@Override
	public boolean updateDataFromUI() {
		// UI→Ctrl
		mErrors = getModel().getSectionModel().getOutputTargetModel().getTckOutput().getWorkFlow().updateTicket();

		// Ctrl→Model
		// Outputノードを取得
		AutoTicket node = getModel().getAutoProcessingModel().getAutoPilotConfig().getAutoMainFlow().getFinalOutputTicket();

		// アクティブ状態を反映
		node.setIsActive(
				((OutputBindCtrl)getParentCtrl()).getView().getProofConnector().isOutputActive());

		// 選択されているチケット名をセット
		node.setTicketName(getModel().getSectionModel().getOutputTargetModel().getTckOutput().getTicketName());

		// ホットフォルダパスをセット
		node.setTicketPath(getModel().getSectionModel().getOutputTargetModel().getTckOutput().getAutoSettingPathInfo());

		// Always reports success; problems found by updateTicket come out later through
		// checkError.
		return true;
	}

	/**
	 * Reads the errors stored by the most recent updateDataFromUI, so that method must run first
	 * for the results to be current.
	 */
	@Override
	public void checkError(ErrorMessage errorMsg) {
		// updateDataFromUI()で取得したエラーをメッセージに変換
		ProcessErrorConverter.converAndFillErrorMessage(getModel().getPrinterCaption(), mErrors, errorMsg);
	}

	@Override
	public void receiveEvent(WorkflowEvent.EVENT event) {
		// A paper setting change or a print style change, both fired by PaperCtrl.close, makes the
		// view reselect every process of the workflow in turn.
		if(event == WorkflowEvent.EVENT.PAPER_SETTING_CHANGED || event == WorkflowEvent.EVENT.PRINTSTYLEG_CHANGED){
			getView().paperTypeChanged();
		}
	}
}
