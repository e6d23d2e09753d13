/*
 * Builds a CreateResultSummaryReport command JMF from an ExportReportModel, posts it to the
 * server's jci endpoint and records the outcome for the job framework. setModel must be called
 * before run, because both run and the command builder read the model. A non-zero return code, or
 * any exception while sending or parsing, marks the response aborted and finished. Otherwise an
 * operation log entry is written and the response is marked completed. getOutputPath stays null
 * unless the response JMF could be imported.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrCreateResultSummaryReport;
import jp.co.pelvalix.equios.form.jmfrw.part.JobName;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrResultSummaryParam;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrCreateResultSummaryReport;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponseExtension;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.ctrl.model.ExportReportModel;
import jp.co.pelvalix.equios.job.body.ctrl.model.ParentJobControllerModel;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogUtility;

/**
 * ジョブ結果のレポートを出力する
 * 
 *
 */
public class ExportReportResponse extends AbstractJobResponseExtension{
	
	/** クラス名 */
	private static final String CLASS_NAME = "ExportReportResponse";
	/** モデル */
	private ExportReportModel mExportReportModel = null;
	/** 出力パス */
	private String mOutputPath = null;
	
	public ExportReportResponse(){}
	

	public void setModel(ParentJobControllerModel model) {
		// Throws ClassCastException if the model is of any other type.
		mExportReportModel = (ExportReportModel)model;
	}
	
	/**
	 * 出力先を返す
	 * @return 出力先パス
	 */
	public String getOutputPath(){
		return mOutputPath;
	}

	/**
	 * 実行メソッド
	 */
	public void run() {

		ProgressDetail pd = new ProgressDetail(CLASS_NAME);
		
		// The progress entry is added before the request, so it exists even when the run aborts;
		// it is raised to 100 only on success.
		mProgressDetailList.add(pd);
		
		ResponseDetail rd = null;

		try {
			// "jci" is appended to the server URL with no separator in between.
			String responseJMFString = submitJMF(makeCommandScrCreateReslutSummaryReportJMFString(), mExportReportModel.getServerURL() + "jci");

			int commandReturnCode = getReturnCodeFromResponseJMF(responseJMFString);
			JMFRoot responseJMFRoot = new JMFRoot();
			// The output path is read before the return code is checked, so it can be set even for
			// a run that then aborts. A failed cast of the first message throws and lands in the
			// catch below.
			if(responseJMFRoot.importJMFString(responseJMFString)){
				ResponseScrCreateResultSummaryReport response =  (ResponseScrCreateResultSummaryReport)responseJMFRoot.getMessageList().get(0);
				mOutputPath = response.getOutputPath();
			}
						
			// A non-zero return code aborts before the progress is raised and before the operation
			// log is written.
			if( 0 != commandReturnCode){
				mStatus = JobResponseInterface.Status.ABORTED;
				rd = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.ABORTED);
				mResponseDetailList.add(rd);
				mPhase = PHASE_FINISHED;
				return;
			}

		} catch (Exception e) {
			mStatus = JobResponseInterface.Status.ABORTED;
			rd = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.ABORTED);
			mResponseDetailList.add(rd);
			mPhase = PHASE_FINISHED;
			return;
		}
		
		pd.setPercent(100);
		List<String> jobNameList = mExportReportModel.getJobNameList();
		// Only successful runs reach this call. It sits outside the try block, so an exception
		// thrown here is not turned into an aborted status.
		new GatekeeperClientAccessor().writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_SYSTEM, null,
				"Job", "eqlog.Job.ExportResult", OperationLogUtility.makeAdditionalInfoString(jobNameList.toArray(new String[0])),
				"Export Report", mExportReportModel.getSenderID(), mExportReportModel.getSenderIP(),
				mExportReportModel.getServerURL() + WebDAVFolderStructure.getDbPath());

		// The run is marked completed, and -2 marks it as finished.
		if(null == rd){
			rd = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.NORMAL);
			mPhase = PHASE_FINISHED;
			mStatus = JobResponseInterface.Status.COMPLETED;
		}
		mResponseDetailList.add(rd);
	}

	
	/**
	 * 結果概要帳票出力のコマンドJMFを作成する
	 * @return コマンドJMF文字列
	 * @throws Exception
	 */
	private String makeCommandScrCreateReslutSummaryReportJMFString() throws Exception {

		CommandScrCreateResultSummaryReport command = new CommandScrCreateResultSummaryReport();

		// Sender IP and ID come from the model. The same ID is also used below as the JMF sender
		// ID and, when not null, as its sender name.
		command.setScrSenderIP(mExportReportModel.getSenderIP());
		command.setScrSenderName(mExportReportModel.getSenderID());
		command.setType("scr:CreateResultSummaryReport");
		
		
		ScrResultSummaryParam resultSummaryParam = new ScrResultSummaryParam();
		//出力先
		resultSummaryParam.setOutputFolderPath(mExportReportModel.getOutputFolderPath());
		//出力ファイル名
		resultSummaryParam.setOutputItemName(mExportReportModel.getOutputItemName());		
	
		//Job名
		List<String> jobNameList = mExportReportModel.getJobNameList();
		// Each job name is wrapped in its own JobName element in list order; an empty list gives a
		// parameter with no job names.
		for(int i = 0; i < jobNameList.size();i++){
			JobName jn = new JobName();
			jn.setJobName(jobNameList.get(i));
			resultSummaryParam.addJobName(jn);
		}

		command.setScrReslutSummaryParam(resultSummaryParam);
		
		
		//JMFに設定
		JMFRoot jmf = new JMFRoot();
		jmf.addMessageList(command);
		jmf.setSenderID(mExportReportModel.getSenderID());
		// A null sender ID falls back to the configured server JMF sender name.
		if(null != mExportReportModel.getSenderID()){
			jmf.setScrSenderName(mExportReportModel.getSenderID());
		}else{
			jmf.setScrSenderName(FlcConfigMap.getServerJMFSenderName());
		}
		
		String retMi = jmf.exportJMFString();
		return retMi;
	}


}
