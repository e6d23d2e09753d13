/*
 * Handles a manual output request by checking the job name and ticket folder, turning the ticket
 * folder URL into an absolute local path, and building submit info from the publishing target. It
 * then loads the surface list of the product, section and workflow part, and collects the surfaces
 * to output with OutputSurfaceSearcher. Finally it writes the operation log and publishes through
 * either the single-surface or the multi-surface method of the base class. Once the EventData
 * exists, every failure is raised as an event and execute returns false.
 */
package jp.co.pelvalix.equios.job.flight.nticket.publish;

import java.io.File;
import java.util.List;

import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrOutputOption;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrShootOutputTicketParams;
import jp.co.pelvalix.equios.job.body.nmodel.ProductStructureInfo;
import jp.co.pelvalix.equios.job.body.nmodel.SurfaceListXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.URLUtil;
import jp.co.pelvalix.equios.job.flight.nticket.model.SubmitInfo;
import jp.co.pelvalix.equios.job.flight.nticket.publish.parts.OutputSurfaceSearcher;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;

/**
 * 手動出力時の，出力チケット送信クラス
 *
 *
 */
public class ManualOutputTicketPublisher extends BaseOutputTicketPublisher {

	/** クラス名 */
	private static final String CLASS_NAME = "ManualOutputTicketPublisher";


	/************************************************************************************************************/


	/**
	 * {@link ManualOutputTicketPublisher}インスタンスを返します．
	 *
	 */
	public ManualOutputTicketPublisher() {
		super();
	}


	/************************************************************************************************************/


	@Override
	protected int getOperationCode() {
		// Operation code this publisher returns to the base class; the test print publisher
		// returns 5000 instead.
		return 4000;
	}


	/************************************************************************************************************/


	/**
	 * 手動出力処理です.
	 *
	 * @param param 共通パラメータ
	 * @param shootTicketParams 手動出力パラメータ
	 * @return チケット送信を行ったとき，<code>true</code>
	 */
	public boolean execute(ScrJobOperationParams param, ScrShootOutputTicketParams shootTicketParams) {

		String jobName = param.getJobName();
		// A missing job name is only logged and not raised as an event, because the EventData is
		// created only after this check.
		if(jobName == null)
		{
			String str = "Parameter:JobName is null";
			LogOut.ERROR(str, "execute(ScrJobOperationParams, ScrShootOutputTicketParams)", CLASS_NAME);
			return false;
		}

		EventData event = new EventData(param);
		// The section name becomes the event target, so every later failure report names the
		// section.
		event.setTarget(shootTicketParams.getSectionName( ));

		//MergeTicket の分離
		String outputTicketFolder = shootTicketParams.getTicketPath();
		if(null == outputTicketFolder){
			String str = "Parameter:Ticket Folder is null";
			LogOut.ERROR(str, "execute(ScrJobOperationParams, ScrShootOutputTicketParams)", CLASS_NAME);
			raiseEvent(event, TicketMergeException.TicketMergeErrorType.FAILED_PARAMETER, str, null);

			return false;
		}else{
			String start = "Path Converter:" + outputTicketFolder;

			// The ticket path arrives as a URL string and is converted here, so the searcher and
			// the publish methods receive a local absolute path.
			File folder = URLConverter.URLtoFile(outputTicketFolder);
			outputTicketFolder = folder.getAbsolutePath();
			if(null == outputTicketFolder){
				LogOut.ERROR(start, "execute(ScrJobOperationParams, ScrShootOutputTicketParams)", CLASS_NAME);
				raiseEvent(event, TicketMergeException.TicketMergeErrorType.FAILED_PARAMETER, start, null);
				return false;
			}
		}

		//コメントの分離
		String comment = null;
		ScrOutputOption oOption = shootTicketParams.getScrOutputOption();
		// The output option is optional; without it the comment stays null and is passed to
		// publishing as null.
		if(null != oOption){
			comment = oOption.getComment();
		}

		// submitInfo
		SubmitInfo submitInfo = URLUtil.createSubmitInfo(shootTicketParams.getScrTicketPublishingTarget());
		// createSubmitInfo can return null for the given publishing target, and that is treated as
		// a parameter error.
		if(null == submitInfo){
			String errMsg = "SubmitInfo is null.";
			LogOut.ERROR(errMsg, "execute(ScrJobOperationParams, ScrShootOutputTicketParams)", CLASS_NAME);
			raiseEvent(event, TicketMergeException.TicketMergeErrorType.FAILED_PARAMETER, errMsg, null);
			return false;
		}

		// local URL
		String productName = shootTicketParams.getProductName();
		String sectionName = shootTicketParams.getSectionName();
		String workflowID = shootTicketParams.getOutputWorkFlowPartRefID();
		String localURL = shootTicketParams.getLocalImpName();

		// surfacelist.xml
		ProductStructureInfo productInfo = new ProductStructureInfo(SurfaceListXMLAccessor.getXMLFileFromJOB(jobName, productName, sectionName, workflowID));
		// The surface IDs from the request act as a group ID that limits which surfaces the
		// searcher collects.
		String surfaceGroupID = shootTicketParams.getSurfaceIDs();
		boolean isProcessGroup = false;
		// A process group ID in the submit info switches this run to single-surface publishing
		// below.
		if(submitInfo.isExistsProcessGroupID()) {
			isProcessGroup = true;
		}
		// その他
		boolean isMedia = false;
		String userName = param.getOperatorName();
		List pageRanges = shootTicketParams.getScrPageRangeList( );

		//***** ジョブプロパティ、リンクファイルなど収集   *****//
		OutputSurfaceSearcher searcher = new OutputSurfaceSearcher(productInfo);
		try{
			// The searcher gathers what will be output into the ticket folder, filtered by the
			// not-assigned-page option, the surface group and the page ranges; a
			// TicketMergeException it throws is raised as-is.
			searcher.executeForManualPublishing(outputTicketFolder, shootTicketParams.getOutputNotAssignedPage( ), surfaceGroupID, isProcessGroup, pageRanges);
		}catch(TicketMergeException tme){
			raiseEvent(event, tme);
			return false;
		}

		// The operation log is written only after the search succeeds, so a failed search leaves
		// no log entry.
		writeOperationLog(jobName, "eqlog.Ticket.Publish.Output.Manual", searcher, shootTicketParams.getScrPageRangeList(), param.getOperatorName( ));

		// The boolean returned by the chosen publish method becomes the result of execute.
		if(isProcessGroup){
			return publishSingleSurface(event, true, localURL, isMedia, outputTicketFolder, searcher, submitInfo, shootTicketParams.getScrOutputVersionOption(), pageRanges, comment, userName);
		}else{
			return publishMultiSurface(event, true, localURL, isMedia, outputTicketFolder, searcher, submitInfo, shootTicketParams.getScrOutputVersionOption(), pageRanges, comment, userName);
		}
	}

}
