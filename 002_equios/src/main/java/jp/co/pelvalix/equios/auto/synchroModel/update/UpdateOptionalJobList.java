/*
 * Updates the shared optional job list file optionaljoblist.xml for one job, using either a
 * document list or a single job's optional job property as the source. execute picks the path from
 * the runtime type of rootObject and treats xmlObject as the in-memory OptionalJobList. Both paths
 * find the job's entry by job ID, fill it in, and write the whole list under the configured work
 * directory. The document-list path then also rewrites the job's own optional job XML through
 * updateOptionalJob. updateOptionalJob does that while holding the inherited lock: it reads the
 * file, edits it, writes it to a temporary path and calls update.
 */
package jp.co.pelvalix.equios.auto.synchroModel.update;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.ImageInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.JobDetail;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobList;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 任意ジョブ一覧更新(ワークフォルダの任意ジョブ一覧更新処理)
 */
public class UpdateOptionalJobList extends CommonAction {

	/** クラス名 */
	private static final String CLASS_NAME = "UpdateOptionalJobList";

	/**
	 * 任意ジョブ一覧更新を行います。<br>
	 * @param rootObject データ
	 * @param xmlObject XML情報
	 * @param xmlManager XMLデータを管理するオブジェクト
	 * @param jobProperty ジョブ情報
	 * @return 成功した場合は@c true する。
	 */
	public boolean execute(RootDataObjectInterface rootObject, RootDataObjectInterface xmlObject, XMLManager xmlManager, final JobProperty jobProperty) {

		// Stays false when rootObject is neither a DocList nor an OptionalJobProperty, null
		// included, so nothing is written in that case.
		boolean ret = false;
		if (rootObject instanceof DocList) {
			ret = updateFromDocList(rootObject, xmlObject, xmlManager, jobProperty);
		} else if (rootObject instanceof OptionalJobProperty) {
			ret = updateFromOptionalJob(rootObject, xmlObject, xmlManager, jobProperty);
		}
		return ret;
	}

	/**
	 * ドキュメントリストからの任意ジョブ一覧更新
	 * @param rootObject データ
	 * @param xmlObject XML情報
	 * @param xmlManager XMLデータを管理するオブジェクト
	 * @param jobProperty ジョブ情報
	 * @return 成功した場合は@c true する。
	 */
	private boolean updateFromDocList(RootDataObjectInterface rootObject, RootDataObjectInterface xmlObject, XMLManager xmlManager, final JobProperty jobProperty) {

		// Both casts assume the caller paired a DocList with an OptionalJobList; any other
		// xmlObject throws ClassCastException here.
		DocList docList = (DocList)rootObject;
		OptionalJobList optionalJobList = (OptionalJobList)xmlObject;

		// 処理ページ数
		int processedPages = 0;

		// 処理済みファイル数
		int processedFiles = 0;

		// 入力ファイル容量
		long inputFileSpace = 0;

		DocSummary[] docSummaryArray = docList.getDocSummaryArray();
		JobModelFinderServer finder = new JobModelFinderServer();
		finder.setServerWorkDir(FlcConfigMap.getWorkDir());

		// A null summary array counts as empty, so the job entry is still written with zero pages,
		// zero files and zero input space.
		int docSummaryArrayLength = 0;
		if (docSummaryArray != null) {
			docSummaryArrayLength = docSummaryArray.length;
		}
		
		// Only summaries with a page count contribute. Example: A has 3 pages, file info of size
		// 100, SinglePage and no short input; B has 2 pages, file info of size 50 and another
		// dividing. The totals are 5 pages, 2 files and 100 bytes of input space.
		for (int index = 0; index < docSummaryArrayLength; index++) {
			DocSummary docSummary = docSummaryArray[index];
			if (docSummary.getNPages() != null) {
				processedPages += docSummary.getNPages().intValue();

				if (docSummary.getFileInfo() != null) {
					processedFiles++;
				}
				// Input space only counts single-page documents that did not take the short input
				// process; the other documents still add to the page and file counts.
				if (docSummary.getDividing().equals("SinglePage") && !docSummary.getShortInputProcess()) {
					if (docSummary.getFileInfo() != null) {
						inputFileSpace += docSummary.getFileInfo().getSize();
					}
				}
			}
		}

		// The entry is matched on the job ID. If it is missing, the method logs and returns false
		// before anything is written or locked.
		jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty optionalJobProperty = searchOptionalJobProperty(optionalJobList, jobProperty.getJobID());
		if (optionalJobProperty == null) {
			LoggerHolder.getLogger().error(new LogMessage("failed get target element.(" + jobProperty.getJobID() + ")", "updateFromDocList", CLASS_NAME));
			return false;
		}

		// ファイル数設定
		optionalJobProperty.setProcessedFiles(processedFiles);
		optionalJobProperty.setProcessedPages(processedPages);

		optionalJobProperty.setInputFileSpace(inputFileSpace);

		// The disk space is whatever FileOperation.getCapacity reports for the folder named after
		// the job inside its work job root folder.
		String workDir = WorkJobFolderStructure.getJobrootFolderPath(jobProperty.getJobName());
		File fileObj = new File(workDir, jobProperty.getJobName());
		long usingDiskSpace = FileOperation.getCapacity(fileObj.getAbsolutePath());
		optionalJobProperty.setUsingDiskSpace(usingDiskSpace);

		//ジョブ一覧更新
		try {
			// The path is work dir, separator, summary job path, separator, optionaljoblist.xml.
			// updateFromOptionalJob builds the same path, and the whole list is written there, not
			// just this entry.
			StringBuffer opts = new StringBuffer();
			opts.append(FlcConfigMap.getWorkDir()); // ワークディレクトリ
			opts.append(File.separator);
			opts.append(WorkFolderStructure.getSummaryJobPath());
			opts.append(File.separator);
			opts.append("optionaljoblist.xml");
			
			xmlManager.write(optionalJobList, new File(opts.toString()));
		} catch (IOException e) {
			// On a write failure the method returns false, so the per-job optional job XML below
			// is not touched.
			LoggerHolder.getLogger().error(new LogMessage("failed update.(" + e.getMessage() + ")", "updateFromDocList", CLASS_NAME));
			return false;
		}

		// The list entry is passed in an Object array so that editOptionalJob can find it by type
		// and copy its input file space. A null sheet range is passed alongside it.
		Object[] objs = new Object[1];
		objs[0] = optionalJobProperty;
		updateOptionalJob(jobProperty, objs, null);

		return true;
	}

	/**
	 * optionaljob.xml更新 <br>
	 * 
	 * @param jobProperty
	 *            ジョブのjob.xml情報
	 * @param optionalJobObj 任意ジョブ情報
	 * @param unSetTransSheetRange 未処理シート範囲
	 * @return true : 更新完了 false : 異常
	 */
	public boolean updateOptionalJob(JobProperty jobProperty, Object[] optionalJobObj, String[] unSetTransSheetRange) {

		String funcName = "updateOptionalJob()";
		// ログ出力
		LoggerHolder.getLogger().notice(new LogMessage("updateExecutableSeetRange Start.", funcName, CLASS_NAME));
		OptionalJobProperty optionalJobProperty = null;
		String jobDirPath = null;
		// A job template (job template "*-*") uses the template job root folder; other jobs use
		// the retrying lookup. Both paths get forward slashes replaced with the platform
		// separator.
		if (jobProperty.getJobTemplate().equals("*-*")) {
				jobDirPath = WorkJobFolderStructure.getJobrootFolderPathTpl(jobProperty.getJobName()) + File.separator + JobFolderStructure.getOptionalJobXml(jobProperty.getJobName());
				jobDirPath = jobDirPath.replace('/', File.separatorChar);
				
		} else {
				jobDirPath = WorkJobFolderStructure.getJobrootFolderPathWithRetry(jobProperty.getJobName()) + File.separator + JobFolderStructure.getOptionalJobXml(jobProperty.getJobName());
				jobDirPath = jobDirPath.replace('/', File.separatorChar);
		}

		ResponseData responseData = null;
		// The inherited lock is taken on the target file path. A null response means it failed,
		// and the method returns false without reading or writing anything.
		responseData = lock(jobDirPath, true);

		if (responseData == null){
			LoggerHolder.getLogger().error(new LogMessage("updateOptionalJob lock failed", funcName, CLASS_NAME));
			return false;
		}

		// trynum stays 0, so only the first temporary path in the lock response is used.
		int trynum = 0;
		// XMLファイルの読み込み
		optionalJobProperty = readOptionalJobXml(jobDirPath);

		// 任意ジョブ情報編集
		editOptionalJob(optionalJobProperty, jobProperty, optionalJobObj, unSetTransSheetRange);
		// optionaljob.xmlファイルを更新します。
		try {

			// XMLファイルの書き込み
			writeOptionalJobXml(optionalJobProperty, responseData.getM_TmpPath()[trynum]);
			// The edited XML is written to the temporary path first, then handed to the inherited
			// update with "synchronize" and "optionaljoblist.xml".
			update(responseData.getM_TmpPath()[trynum], "synchronize", "optionaljoblist.xml");

		} catch (Exception e) {
			// Exceptions from the write or the update are printed and not rethrown. Control
			// continues to the unlock, and the method still returns true.
			e.printStackTrace();
		} finally {
			if (jobDirPath != null){
				// The unlock sits in finally, so the lock taken above is released even when the
				// write or the update throws.
				lock(jobDirPath, false);
			}
		}
		// ログ出力
		LoggerHolder.getLogger().notice(new LogMessage("updateExecutableSeetRange End.", funcName, CLASS_NAME));

		return true;
	}

	/**
	 * 未処理シート範囲と入力ファイル容量を更新します。<br>
	 * @param optionalJobProperty OptionalJobProperty型
	 * @param jobProperty JobProperty型
	 * @param optionalJobObj Object型
	 * @param unSetTransSheetRange String型
	 * @return 常に true
	 */
	protected boolean editOptionalJob(OptionalJobProperty optionalJobProperty, JobProperty jobProperty, Object[] optionalJobObj, String[] unSetTransSheetRange) {

		LoggerHolder.getLogger().verbose(new LogMessage("edit optional job.", "editOptionalJob()", CLASS_NAME));
		// The sheet range is always applied through the inherited setExecutableSheetRange, even
		// when unSetTransSheetRange is null.
		setExecutableSheetRange(optionalJobProperty, jobProperty.getJobName(), unSetTransSheetRange);

		jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty editOptionalJobProperty = null;

		// 任意ジョブ一覧のプロパティが渡された場合は、入力ファイル容量を更新する。
		if(optionalJobObj != null){
			// Every element is scanned, and the last one that is a list-model OptionalJobProperty
			// wins. Other object types are ignored.
			for(int i = 0 ; optionalJobObj.length > i ; i++){
				if(optionalJobObj[i] instanceof jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty){
					editOptionalJobProperty = (jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty)optionalJobObj[i];
				}
			}
			// Input file space is copied only when an entry was passed and its value is non-null.
			// The null array from updateFromOptionalJob leaves the file's value as read.
			if(editOptionalJobProperty != null &&
					editOptionalJobProperty.getInputFileSpace() != null){
				optionalJobProperty.setInputFileSpace(editOptionalJobProperty.getInputFileSpace());
			}

		}
		return true;
	}
	
	/**
	 * 任意ジョブからの任意ジョブ一覧更新
	 * @param rootObject データ
	 * @param xmlObject XML情報
	 * @param xmlManager XMLデータを管理するオブジェクト
	 * @param jobProperty ジョブ情報
	 * @return 成功した場合は@c true する。
	 */
	private boolean updateFromOptionalJob(RootDataObjectInterface rootObject, RootDataObjectInterface xmlObject, XMLManager xmlManager, JobProperty jobProperty) {

		OptionalJobProperty workJob = (OptionalJobProperty)rootObject;
		OptionalJobList optionalJobList = (OptionalJobList)xmlObject;

		// For templates the method returns true without touching the list or the per-job XML.
		if (jobProperty.getJobTemplate().equals("*-*")) {
			LoggerHolder.getLogger().verbose(new LogMessage("Because it is a job template, I get through the processing.", "updateFromOptionalJob", CLASS_NAME));
			return true;
		}

		jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty optionalJobProperty = searchOptionalJobProperty(optionalJobList, jobProperty.getJobID());
		if (optionalJobProperty == null) {
			// When the first search fails, up to ten more searches follow, each after a 200 ms
			// pause, before the error path.
			optionalJobProperty = retryLoadOptionalJobProperty(0, optionalJobList, jobProperty);
			if(optionalJobProperty == null){
				LoggerHolder.getLogger().error(new LogMessage("failed get target element.(" + jobProperty.getJobID() + ")", "updateFromOptionalJob", CLASS_NAME));
				return false;
			}
		}

		JobDetail jobDetail = optionalJobProperty.getJobDetail();
		if (jobDetail == null) {
			// A missing detail is created against the list so it can be filled and attached to the
			// entry further down.
			jobDetail = new JobDetail(optionalJobList);
		}
		// If any section's executable sheet range is still "-1", only the per-job XML is
		// refreshed. The list is not written and the method returns true early.
		if (workJob.getSectionNum() != null && workJob.getSectionNum().intValue() > 0) {
			for (int i = 0; i < workJob.getSectionPropList().sizeSectionProp(); i++) {
				if (workJob.getSectionPropList().getSectionProp(i).getExecutableSheetRange().equals("-1")) {
					// 実行可能シート範囲が未確定のセクションがある場合は optionaljob.xml のみ更新する
					updateOptionalJob(jobProperty, null, null);
					return true;
				}
			}
		}
		// Each detail field is copied only when the source value is non-null and non-empty;
		// otherwise the value already in the list is kept.
		if (workJob.getDeviceName() != null && !workJob.getDeviceName().equals("")) {
			jobDetail.setDeviceName(workJob.getDeviceName());
		}
		if (workJob.getNpages() != null && !workJob.getNpages().equals("")) {
			jobDetail.setNpages(workJob.getNpages());
		}
		if (workJob.getOutputSize() != null && !workJob.getOutputSize().equals("")) {
			jobDetail.setOutputSize(workJob.getOutputSize());
		}
		if (workJob.getPageSize() != null && !workJob.getPageSize().equals("")) {
			jobDetail.setPageSize(workJob.getPageSize());
		}
		if (workJob.getPageSizeName() != null && !workJob.getPageSizeName().equals("")) {
			jobDetail.setPageSizeName(workJob.getPageSizeName());
		}
		if (workJob.getSimplePreviewUrl() != null && !workJob.getSimplePreviewUrl().equals("")) {
			jobDetail.setSimplePreviewUrl(workJob.getSimplePreviewUrl());
		}
		if (workJob.getSectionNum() != null && !workJob.getSectionNum().equals("")) {
			jobDetail.setSectionNum(workJob.getSectionNum());
		}
		if (workJob.getPrinterName() != null && !workJob.getPrinterName().equals("")) {
			jobDetail.setPrinterName(workJob.getPrinterName());
		}

		// The image info is rebuilt as a list-model ImageInfo, field by field, because the source
		// belongs to the optional job model. It is then appended to the detail with appendChild.
		ImageInfo orgImageInfo = workJob.getImageInfo();
		if (orgImageInfo != null) {
			jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.ImageInfo newImageInfo = new jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.ImageInfo(optionalJobList);
			newImageInfo.setAutoCalcOffset(orgImageInfo.getAutoCalcOffset());
			newImageInfo.setBleedBox(orgImageInfo.getBleedBox());
			newImageInfo.setCropBox(orgImageInfo.getCropBox());
			newImageInfo.setLayoutOrigin(orgImageInfo.getLayoutOrigin());
			newImageInfo.setMediaBox(orgImageInfo.getMediaBox());
			newImageInfo.setOffset(orgImageInfo.getOffset());
			newImageInfo.setOffsetOrigin(orgImageInfo.getOffsetOrigin());
			newImageInfo.setOriginBox(orgImageInfo.getOriginBox());
			newImageInfo.setPageSize(orgImageInfo.getPageSize());
			newImageInfo.setPreviewUrl(orgImageInfo.getPreviewUrl());
			newImageInfo.setResolution(orgImageInfo.getResolution());
			newImageInfo.setRotate(orgImageInfo.getRotate());
			newImageInfo.setTrimBox(orgImageInfo.getTrimBox());
			jobDetail.appendChild(newImageInfo);
		}
		optionalJobProperty.setJobDetail(jobDetail);

		// Unlike the detail fields, a missing input file space resets the entry to 0 instead of
		// keeping the old value.
		if (workJob.getInputFileSpace() != null && !workJob.getInputFileSpace().equals("")) {
			optionalJobProperty.setInputFileSpace(workJob.getInputFileSpace());
		} else {
			optionalJobProperty.setInputFileSpace(0L);
		}

		if (workJob.getWaitApprovePage() != null && !workJob.getWaitApprovePage().equals("")) {
			optionalJobProperty.setWaitApprovePage(workJob.getWaitApprovePage());
		}
		if (workJob.getIsRejectedPage() != null && !workJob.getIsRejectedPage().equals("")) {
			optionalJobProperty.setIsRejectedPage(workJob.getIsRejectedPage());
		}

		if (workJob.getWaitApproveSurface() != null && !workJob.getWaitApproveSurface().equals("")) {
			optionalJobProperty.setWaitApproveSurface(workJob.getWaitApproveSurface());
		}
		if (workJob.getIsRejectedSurface() != null && !workJob.getIsRejectedSurface().equals("")) {
			optionalJobProperty.setIsRejectedSurface(workJob.getIsRejectedSurface());
		}

		// The disk usage is measured again from the job path and stored on workJob before it is
		// copied. An absent result falls back to 0.
		File fileObj = new File(workJob.getPath());
		long usingDiskSpace = FileOperation.getCapacity(fileObj.getAbsolutePath());
		workJob.setUsingDiskSpace(usingDiskSpace);
		if (workJob.getUsingDiskSpace() != null && !workJob.getUsingDiskSpace().equals("")) {
			optionalJobProperty.setUsingDiskSpace(workJob.getUsingDiskSpace());
		} else {
			optionalJobProperty.setUsingDiskSpace(0L);
		}

		// A missing interim disk space is also reset to 0.
		if (workJob.getInterimDiskSpace() != null && !workJob.getInterimDiskSpace().equals("")) {
			optionalJobProperty.setInterimDiskSpace(workJob.getInterimDiskSpace());
		} else {
			optionalJobProperty.setInterimDiskSpace(0L);
		}
		
		// The dates and the event level are copied without a check, so null source values
		// overwrite the entry.
		optionalJobProperty.setLastUpdateDate(workJob.getLastUpdateDate());
		optionalJobProperty.setLatestEventDate(workJob.getLatestEventDate());
		optionalJobProperty.setLatestEventLevel(workJob.getLatestEventLevel());

		//ジョブ一覧更新
		try {
			StringBuffer opts = new StringBuffer();
			opts.append(FlcConfigMap.getWorkDir());		// ワークディレクトリ
			opts.append(File.separator);
			opts.append(WorkFolderStructure.getSummaryJobPath());
			opts.append(File.separator);
			opts.append("optionaljoblist.xml");

			// The last update date is set once more just before the write.
			optionalJobProperty.setLastUpdateDate(workJob.getLastUpdateDate());
			xmlManager.write(optionalJobList, new File(opts.toString()));
		} catch (IOException e) {
			// An IOException from the write logs its message and returns false, leaving the file
			// as it was before this call.
			LoggerHolder.getLogger().error(new LogMessage("failed update.(" + e.getMessage() + ")", "updateFromOptionalJob", CLASS_NAME));
			return false;
		}
		return true;
	}

	/**
	 * 任意ジョブ一覧xmlから任意ジョブ一覧プロパティ取得 <br>
	 *
	 * @param optionalJobList
	 *            任意ジョブ一覧情報読み込み
	 * @param jobID
	 *            ジョブ一覧情報のジョブID
	 * @return 任意ジョブプロパティ, jobIDが無い場合は nullを返す。
	 */
	private jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty searchOptionalJobProperty(OptionalJobList optionalJobList, String jobID) {
		// This is a linear scan that returns the first entry whose job ID matches. An empty list
		// gives null.
		for (int i = 0; i < optionalJobList.sizeOptionalJobProperty(); i++) {
			jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty optionalJobProperty = optionalJobList.getOptionalJobProperty(i);
			if (optionalJobProperty.getJobID().equals(jobID)) {
				return optionalJobProperty;
			}
		}
		return null;
	}

	/**
	 * 任意ジョブ一覧xmlから任意ジョブ一覧プロパティ再取得 <br>
	 * 200ms間隔で最大10回まで再検索する。
	 */
	private jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty retryLoadOptionalJobProperty(int i, OptionalJobList optionalJobList, JobProperty jobProperty) {
		jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty property = null;
		
		// Callers start at 0. The counter is raised before each pause, so it reaches 10 after ten
		// searches, and the next call returns null without sleeping.
		if(i == 10){
			return null;
		}else{
			i++;
		}
		
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			// An interrupted sleep is printed and the search still runs.
			e.printStackTrace();
		}
		
		// This searches the same in-memory list object that was passed in; nothing here reloads it
		// from disk.
		property = searchOptionalJobProperty(optionalJobList, jobProperty.getJobID());
		
		if (property == null) {
			// The retry recurses with the raised counter, so the depth is bounded by the check at
			// the top.
			property = retryLoadOptionalJobProperty(i, optionalJobList, jobProperty);
		}
		return property;
	}
}
