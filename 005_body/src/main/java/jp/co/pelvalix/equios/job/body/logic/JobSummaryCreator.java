/*
 * Builds the job-list summary and the optional-job records for one job from its JobProperty.
 * createJobSummary copies job fields into a new JobSummary, reads autopilot.xml from the load
 * path's folder to get the remote-proof flag, and derives an overall status from seven progress
 * stages. For jobs whose template is "*-*" it also creates, updates or removes the job template
 * hot folder, writing its .property file through JobTplHFPropertyCreator. The
 * createOptionalJobProperty overloads measure the job's disk use and write it back to
 * optionaljob.xml. The three-argument form also copies job details and fills per-process progress
 * from doclist.xml through createProcessProgress.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.PortalSystem;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.XMLManagerForAutoPilot;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.AutoDeleteSettings;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.CustomerInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobTemplateHotFolderSettings;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.MISInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.ImageInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.JobDetail;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.ProcessProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgressEntry;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * <p>Job情報からJobSummaryの項目値設定するクラスです。
 */
public class JobSummaryCreator {

	private static final String CLASS_NAME = "JobSummaryCreator";

	/**
	 * Patterns removed from the hot folder ignore list before the in-use check, so that matching
	 * files count as present and block deletion; each one is compared after conversion by
	 * HFSetup.getConvertStr.
	 */
	private static final String[] NO_USED_PATTARN = {"*@*.lock"};	//無視リストから除外するパターン

	/**
	 * Attempt count for both the in-use scan and the folder deletion; with RETRY_INTERVAL at 500
	 * ms and a sleep after each failed attempt, each phase can wait up to 1.5 seconds.
	 */
	private static final int RETRY_COUNT = 3;
	private static final int RETRY_INTERVAL = 500;

	/**
	 * <p>ジョブ情報に基づき、JobSummaryを生成します。
	 *
	 * @param 	pt	JobList
	 * @param 	p	JobProperty
	 * @param 	load	読込対象ファイルのパス
	 * @return	jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary
	 * @throws 	IOException
	 * @throws 	Exception
	 */
	public static JobSummary createJobSummary(JobList pt, JobProperty p, String load) throws IOException, Exception {
		String methodName = "createJobSummary";
		JobSummary summary = new JobSummary(pt);	//詳細ジョブ
		summary.setJobID(p.getJobID());
		summary.setJobName(p.getJobName());
		summary.setJobRoot(p.getJobRoot());
		summary.setPath(p.getPath());

		//オートパイロット設定の読込
		AutoPilotConfig autoPilot = (AutoPilotConfig) readXMLFile(
				load.replace("/", File.separator)
				.substring(0,load.replace("/", File.separator).lastIndexOf(File.separator)) +
				File.separator + "autopilot.xml"
		);

		//オートパイロットは無効とする
		summary.setAutomation(false);
		summary.setVariable(p.getVariable());
		summary.setGanging(p.getGanging());

		//リモートプルーフ設定
		PortalSystem portalSystem = autoPilot.getPortalSystem();
		// autopilot.xml sits in the same folder as the load path: slashes become the platform
		// separator and the text after the last separator is replaced, e.g. jobs/J1/job.xml
		// becomes jobs/J1/autopilot.xml on a slash-separator platform. Only the portal system's
		// active flag is used, and remote proof stays unset when the config has no PortalSystem;
		// automation is set false whatever the config says.
		if (portalSystem != null) {
			summary.setRemoteProof(portalSystem.getIsActive());
		}
		summary.setJobType(p.getJobType());
		summary.setPriority(p.getPriority());
		summary.setColorLabel(p.getColorLabel());
		String cip = p.getProgress().getImpositionPreparation();
		String cpp = p.getProgress().getPagePreparation();
		String cpp2 = p.getProgress().getPageProofing();
		String cpw = p.getProgress().getPageProof();
		String cip2 = p.getProgress().getImpositionProofing();
		String ciw = p.getProgress().getImpositionProof();
		String cfo = p.getProgress().getFinalOutput();
		// The status is Waiting only when all seven stages are Waiting. Otherwise a Completed
		// final output wins over the other stages, and anything else is InProgress; e.g. final
		// output Completed with page proof still Waiting gives Completed.
		if(cip.equals("Waiting") && cpp.equals("Waiting") && cpp2.equals("Waiting") && cpw.equals("Waiting") &&
				cip2.equals("Waiting") && ciw.equals("Waiting") && cfo.equals("Waiting")) {
			summary.setStatus("Waiting");
		} else if(cfo.equals("Completed")) {
			summary.setStatus("Completed");
		} else {
			summary.setStatus("InProgress");
		}
		// The seven stage values are joined with single spaces in a fixed order, imposition
		// preparation first and final output last, so each stage keeps its position in the string.
		summary.setProgress(cip + " " + cpp + " " + cpp2 + " " + cpw + " " + cip2 + " " + ciw + " " + cfo);
		summary.setForceChangedProgress(p.getProgress().getForceChanged());
		// Only the first schedule entry supplies the dates, here and for the last output date
		// further down.
		summary.setStartDate(p.getSchedule(0).getStartDate());
		summary.setDueDate(p.getSchedule(0).getDueDate());
		summary.setEndDate(p.getSchedule(0).getEndDate());
		summary.setAuther(p.getAuthor());
		// Customer text is the ID and the name joined by a space, or just one of them when the
		// other is null or empty, or an empty string when both are missing or there is no
		// CustomerInfo; e.g. ID C01 and name Sample give "C01 Sample".
		String customer = "";
		CustomerInfo custInfo = p.getCustomerInfo() ;
		if(custInfo != null){
			String strInfo = null ;
			if(custInfo.getCustomerID() != null && !custInfo.getCustomerID().equals("")){
				strInfo = custInfo.getCustomerID() ;
			}
			if(custInfo.getCustomerName() != null && !custInfo.getCustomerName().equals("")){
				if(strInfo == null){
					strInfo = custInfo.getCustomerName() ;
				}else{
					strInfo = strInfo + " " + custInfo.getCustomerName() ;
				}
			}
			if(strInfo != null){
				customer = strInfo ;
			}
		}
		summary.setCustomer(customer);
		String comment = p.getComment();
		// Comments longer than 50 characters keep only the first 50; e.g. an 80-character comment
		// keeps characters 0 to 49.
		if(comment.length()>50) {
			comment = comment.substring(0, 50);
		}
		summary.setComment(comment);
		summary.setKeyword1(p.getKeyword1());
		summary.setKeyword2(p.getKeyword2());
		summary.setTemplateName(p.getJobTemplate());
		// Queue data is copied only for MIS and DigitalPrintingJob directors, and only when a
		// queue entry ID exists; the retry notice is copied together with it.
		if(p.getDirectorType().equals("MIS") || p.getDirectorType().equals("DigitalPrintingJob")){
			MISInfo mis = p.getMISInfo();
			if(mis!=null && mis.getQueueEntryID()!=null){
				summary.setQueueEntryID(mis.getQueueEntryID());
				summary.setRetryNotice(mis.getRetryNotice());
			}
		}
		JobTemplateHotFolderSettings eqJobTemplateHFSettings = p.getJobTemplateHotFolderSettings();
		// Hot folder handling runs only when the template name is exactly "*-*" and hot folder
		// settings exist. The folder is resolved under the work directory from
		// WorkFolderStructure's path for the job name, with slashes turned into the platform
		// separator.
		if("*-*".equals(p.getJobTemplate()) && null != eqJobTemplateHFSettings) {
			boolean bActive = eqJobTemplateHFSettings.getActivation();
			summary.setJobTemplateHotFolderActivation(bActive);
			File jobTemplateHF = new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getJobTemplateHotFolder(p.getJobName()).replace('/', File.separatorChar));

			//active状態のときはHFを作成
			if(bActive && !jobTemplateHF.isDirectory()) {
				jobTemplateHF.mkdirs();
			}

			//Job template Hot Folderのプロパティファイルを作成
			if(jobTemplateHF.isDirectory()) {
				// The .property file is written whenever the folder exists, active or not, so a
				// still-present inactive folder gets its activation flag updated before the
				// deletion attempt below.
				JobTplHFPropertyCreator.createHFProperty(jobTemplateHF, p);
			}

			//非active状態でJob template Hot Folderが存在している場合、
			//	無視リストに該当しない要素が含まれている間はそのフォルダを削除しない。
			//	リトライ中に該当要素がなくなった場合、jobTemplate hot folderを削除する。
			if(!bActive && jobTemplateHF.isDirectory()) {
				
				//無視リストから除外対象のパターンを取り除く。
				List<String> noUsedList = HFSetup.getInstance().getIgnoreFileList();
				// Drops each ignore-list entry that equals a converted NO_USED_PATTARN entry, so
				// files matching those patterns are no longer ignored in the scan below.
				for(int i=0; i < noUsedList.size(); i++) {
					String pattStr = noUsedList.get(i);
					for(String str : NO_USED_PATTARN) {
						if(pattStr.equals(HFSetup.getInstance().getConvertStr(str))) {
							noUsedList.remove(i);
							break;
						}
					}
				}

				List<String> existList = new ArrayList<String> ();
				boolean isUnusing = true;
				boolean isDeleted = false;

				// Up to three scans. Each pass lists the folder and collects every file name that
				// no remaining ignore pattern finds (regex find, so a partial match is enough). If
				// nothing is collected the folder counts as unused and the loop stops; otherwise
				// the names are logged and the thread sleeps 500 ms.
				for(int retry=1; retry<=RETRY_COUNT; retry++) {
					existList.clear();
					isUnusing = true;
					for(File f : FileUtil.listFiles(jobTemplateHF)) {
						boolean  bHit = false;
						//noUsedList内のパターンと照合
						for(String str : noUsedList) {
							if(Pattern.compile(str).matcher(f.getName()).find()) {
								bHit = true;
								break;
							}
						}
						if(!bHit) {
							isUnusing = false;
							existList.add(f.getName());
						}
					}

					if(isUnusing) {
						break;
					}
					//isUnusing = false→該当フォルダが使用されている場合、リトライカウントを加算して、一定時間待つ。
					StringBuffer buf = new StringBuffer();
					// Joins the remaining names with commas and no trailing comma, e.g.
					// a.pdf,b.pdf.
					for(int i=0; i<existList.size(); i++) {
						buf.append(existList.get(i));
						if(i != existList.size()-1) buf.append(",");
					}
					LoggerHolder.getLogger().warning(new LogMessage("Cannot delete that Jobtemplate hotfolder being used. " + "retryCount=" + retry + " existFile=" + buf.toString() + " (" + jobTemplateHF.getName() + ")", methodName, CLASS_NAME));
					Thread.sleep(RETRY_INTERVAL); //wait.
				}
				
				//フォルダ内に使用されているHFがなければtrueとなる。
				if(isUnusing) {
					// Deletion runs only after a clean scan, with up to three attempts 500 ms
					// apart. isDeleted stays false when the folder was still in use, and the check
					// below relies on that.
					for (int i = 1; i <= RETRY_COUNT; i ++)	{ //delete retry.
						isDeleted = FileUtil.deleteFolder(jobTemplateHF);
						if (isDeleted) {
							break;
						} else {
							LoggerHolder.getLogger().warning(new LogMessage("Cannot delete Jobtemplate hotfolder. retryCount=" + i + " (" + jobTemplateHF.getName() + ")", methodName, CLASS_NAME));
						}

						Thread.sleep(RETRY_INTERVAL); //wait.
					}
				}
				
				//下記2件の場合、警告ログを出力する。
				//	 a)HFが使用されている場合
				//	 b)HF削除のリトライ後も処理が失敗した場合
				if(!isUnusing || !isDeleted) {
					// Reached when files were still present after every scan or every delete
					// attempt failed; the summary is still built and returned.
					LoggerHolder.getLogger().warning(new LogMessage("Cannot delete Jobtemplate hotfolder. (" + jobTemplateHF.getName() + ")", methodName, CLASS_NAME));
				}
			}
		}
		
		//自動削除関係
		AutoDeleteSettings autoDeleteSettings = p.getAutoDeleteSettings();
		// Auto-delete fields are copied only when the job has these settings; otherwise the
		// summary keeps its own values.
		if(null != autoDeleteSettings) {
			summary.setCanAutoDelete(autoDeleteSettings.getCanAutoDelete());
			summary.setReferenceDate(autoDeleteSettings.getReferenceDate());
			summary.setPassageDays(autoDeleteSettings.getPassageDays());
			summary.setCanAutoBackup(autoDeleteSettings.getCanAutoBackup());
		}
		
		//出力履歴表示
		summary.setLastOutputDate(p.getSchedule(0).getLastOutputDate());
		
		//Optimiseステータス
		String optimizeStatus = p.getProgress().getOptimizeStatus();
		// Optimize status, processing system and workflow type are each set only when non-null,
		// leaving the summary's own values otherwise.
		if (optimizeStatus != null) {
			summary.setOptimizeStatus(optimizeStatus);
		}
		
		String processingSystem = p.getProcessingSystem();
		if (processingSystem != null) {
			summary.setProcessingSystem(processingSystem);
		}
		
		String workflowType = p.getWorkflowType();
		if(null != workflowType) {
			summary.setWorkflowType(workflowType);
		}
		boolean isSelectedWorkflow = p.getIsSelectedWorkflow();
		summary.setIsSelectedWorkflow(isSelectedWorkflow);
		
		summary.setUseTargetProfile(p.getUseTargetProfile());
		
		Progress progress = p.getProgress();
		if(null != progress) {
			summary.setForceCompleted(progress.isForceCompleted());
		}

		// Items are cleared and then copied in order, so the summary ends up holding the job's
		// optional items and nothing else.
		summary.clearOptionalItems();
		for (int i=0; i < p.sizeOptionalItems(); i++) {
			summary.addOptionalItem(p.getOptionalItem(i));
		}

		return summary;
	}

	/**
	 * <p>オプショナルジョブ情報を生成します。
	 *
	 * @param 	pt	job list
	 * @param	p	job property
	 * @return	jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty
	 * @throws 	IOException
	 * @throws 	Exception
	 */
	public static OptionalJobProperty createOptionalJobProperty(OptionalJobList pt, JobProperty p) throws IOException, Exception {
		OptionalJobProperty prop = new OptionalJobProperty(pt);
		prop.setJobID(p.getJobID());

		//基本情報の存在するディスク容量を特定する
		if (p.getOptionalJobProperty() != null) {
			// When optional-job data exists, the size of its folder is measured with
			// FileOperation.getCapacity, stored back into that data and written to optionaljob.xml
			// in the same folder. The job's file and the returned record therefore carry the same
			// value; without the data, usingDiskSpace is not set.
			File path = new File(p.getOptionalJobProperty().getPath());
			long usingDiskSpace = FileOperation.getCapacity(path.getAbsolutePath());
			p.getOptionalJobProperty().setUsingDiskSpace(usingDiskSpace);
			XMLManagerForOptionalJob xmlManager = new XMLManagerForOptionalJob();
			xmlManager.write(p.getOptionalJobProperty(), new File(path, "optionaljob.xml"));
			prop.setUsingDiskSpace(usingDiskSpace);
		}
		return prop;
	}

	/**
	 * <p>オプショナルジョブ情報を更新します。
	 *
	 * @param 	prop	optional job property
	 * @param	p	job property
	 * @return	jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty
	 * @throws 	IOException
	 * @throws 	Exception
	 */
	public static OptionalJobProperty updateOptionalJobProperty(OptionalJobProperty prop , JobProperty p) throws IOException, Exception {
		// Only the job ID is refreshed; the given record is modified and returned as the result.
		prop.setJobID(p.getJobID());
		return prop;
	}

	/**
	 * @param xmlfilePath
	 * @return DataObjectInterface
	 * @throws Exception, SAXException, IOException
	 */
	private static DataObjectInterface readXMLFile(String xmlfilePath) throws Exception, SAXException, IOException {
		String methodName = "readXMLFile(String)";
		XMLManager xmlManager = null;
		DataObjectInterface dataObject = null;
		try{
			// The file name is the text after the last separator, and autopilot.xml selects the
			// autopilot reader. The path goes through URLConverter.URLtoFile before reading. Any
			// failure is logged with the path and rethrown, so createJobSummary fails when
			// autopilot.xml cannot be read.
			String fileName = xmlfilePath.substring(xmlfilePath.replace("/", File.separator).lastIndexOf(File.separator)+1);
			if("autopilot.xml".equals(fileName)) {
				xmlManager = new XMLManagerForAutoPilot();
			}
			dataObject = xmlManager.read(URLConverter.URLtoFile(xmlfilePath));
		} catch(Exception ex) {
			LoggerHolder.getLogger().warning(
					new LogMessage(
							"readXmlFile failed : TargetFile = " + xmlfilePath,
							methodName,
							CLASS_NAME
					)
			);
			throw ex;
		}
		return dataObject;
	}

	/**
	 * <p>Process開始時用のオプショナルジョブ情報を生成します。
	 *
	 * @param 	pt				Job List
	 * @param	p				Job Property
	 * @param	progress		Optional ProcessProgress
	 * @return	jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty
	 * @throws 	IOException
	 * @throws 	Exception
	 */
	public static OptionalJobProperty createOptionalJobProperty(OptionalJobList pt, JobProperty p, OptionalProgress progress) throws IOException, Exception {
		OptionalJobProperty prop = new OptionalJobProperty(pt);
		prop.setJobID(p.getJobID());
		// The last update time is stamped in epoch milliseconds.
		prop.setLastUpdateDate(Calendar.getInstance().getTime().getTime());
		// Copies the space, approval, rejection and latest-event fields, then builds a JobDetail
		// from the device, page and printer fields. An ImageInfo child is added only when the job
		// has image info.
		if (p.getOptionalJobProperty() != null) {
			prop.setInputFileSpace(p.getOptionalJobProperty().getInputFileSpace());
			prop.setInterimDiskSpace(p.getOptionalJobProperty().getInterimDiskSpace());
			prop.setWaitApprovePage(p.getOptionalJobProperty().getWaitApprovePage());
			prop.setIsRejectedPage(p.getOptionalJobProperty().getIsRejectedPage());
			prop.setWaitApproveSurface(p.getOptionalJobProperty().getWaitApproveSurface());
			prop.setIsRejectedSurface(p.getOptionalJobProperty().getIsRejectedSurface());
			prop.setLatestEventDate(p.getOptionalJobProperty().getLatestEventDate());
			prop.setLatestEventLevel(p.getOptionalJobProperty().getLatestEventLevel());
			JobDetail detail = new JobDetail(pt);
			detail.setDeviceName(p.getOptionalJobProperty().getDeviceName());
			detail.setNpages(p.getOptionalJobProperty().getNpages());
			detail.setOutputSize(p.getOptionalJobProperty().getOutputSize());
			detail.setPageSize(p.getOptionalJobProperty().getPageSize());
			detail.setPageSizeName(p.getOptionalJobProperty().getPageSizeName());
			detail.setSimplePreviewUrl(p.getOptionalJobProperty().getSimplePreviewUrl());
			detail.setSectionNum(p.getOptionalJobProperty().getSectionNum());
			detail.setPrinterName(p.getOptionalJobProperty().getPrinterName());
			if (p.getOptionalJobProperty().getImageInfo() != null) {
				ImageInfo info = new ImageInfo(pt);
				info.setAutoCalcOffset(p.getOptionalJobProperty().getImageInfo().getAutoCalcOffset());
				info.setBleedBox(p.getOptionalJobProperty().getImageInfo().getBleedBox());
				info.setCropBox(p.getOptionalJobProperty().getImageInfo().getCropBox());
				info.setLayoutOrigin(p.getOptionalJobProperty().getImageInfo().getLayoutOrigin());
				info.setMediaBox(p.getOptionalJobProperty().getImageInfo().getMediaBox());
				info.setOffset(p.getOptionalJobProperty().getImageInfo().getOffset());
				info.setOffsetOrigin(p.getOptionalJobProperty().getImageInfo().getOffsetOrigin());
				info.setOriginBox(p.getOptionalJobProperty().getImageInfo().getOriginBox());
				info.setPageSize(p.getOptionalJobProperty().getImageInfo().getPageSize());
				info.setPreviewUrl(p.getOptionalJobProperty().getImageInfo().getPreviewUrl());
				info.setResolution(p.getOptionalJobProperty().getImageInfo().getResolution());
				info.setRotate(p.getOptionalJobProperty().getImageInfo().getRotate());
				info.setTrimBox(p.getOptionalJobProperty().getImageInfo().getTrimBox());
				detail.appendChild(info);
			}
			prop.setJobDetail(detail);
		}
		//基本情報の存在するディスク容量を特定する
		if (p.getOptionalJobProperty() != null) {
			File path = new File(p.getOptionalJobProperty().getPath());
			long usingDiskSpace = FileOperation.getCapacity(path.getAbsolutePath());
			p.getOptionalJobProperty().setUsingDiskSpace(usingDiskSpace);
			XMLManagerForOptionalJob xmlManager = new XMLManagerForOptionalJob();
			xmlManager.write(p.getOptionalJobProperty(), new File(path, "optionaljob.xml"));

			prop.setUsingDiskSpace(usingDiskSpace);
		}
		// Runs last and overwrites the input file space copied above with the size summed from
		// doclist.xml, or 0 when the doc list cannot be loaded.
		createProcessProgress(pt, prop, progress, p);
		return prop;
	}

	/**
	 * Process開始時のProgress情報設定を行う
	 *
	 * @param	pt			Job List
	 * @param 	prop		optional job property
	 * @param	progress	process's progress
	 * @param	p			job property
	 */
	private static void createProcessProgress(OptionalJobList pt,
			OptionalJobProperty prop, OptionalProgress progress, JobProperty p) {

		// Active flag and last processed category come straight from the process progress.
		prop.setIsActive(progress.getIsActive());
		prop.setLastProcessedCategory(progress.getLastProcessedCategory());

		//doclist.xmlから取得
		JobModelFinderServer finder = new JobModelFinderServer();
		// The finder resolves doclist.xml under the configured work directory for this job.
		finder.setServerWorkDir(FlcConfigMap.getWorkDir());
		//DocListから必要な情報を取得する
		try {
			DocList docList = finder.findDocList(p);
			int pages = 0;
			int files = 0;
			long size = 0;
			// Pages are summed over every document with a page count, but files and bytes only
			// over those that also have file info; documents without a page count add nothing.
			// E.g. (10 pages, 2000 bytes), (5 pages, no file info) and (no page count) give 15
			// pages, 1 file and 2000 bytes.
			for (int i=0; i < docList.sizeDocSummary(); i++) {
				DocSummary summary = docList.getDocSummary(i);
				if (summary.getNPages() != null) {
					pages += summary.getNPages().intValue();
					if (summary.getFileInfo() != null) {
						size += summary.getFileInfo().getSize();
						files++;
					}
				}
			}
			prop.setProcessedFiles(files);
			prop.setProcessedPages(pages);
			prop.setInputFileSpace(size);
		} catch (JobModelFinderException e) {
			// On a lookup failure the three totals are set to zero and an error is logged instead
			// of being thrown, so the record is still built.
			prop.setProcessedFiles(0);
			prop.setProcessedPages(0);
			prop.setInputFileSpace(0L);
			LoggerHolder.getLogger().error(
					new LogMessage(
							"failed load doclist.xml.",
							"createProcessProgress",
							CLASS_NAME));
		}
		if (progress.getRunningCategory() != null || !progress.equals("")) {
			prop.setRunningCategory(progress.getRunningCategory());
		}
		// Each progress entry becomes a ProcessProgress appended in the same order, carrying its
		// category, percentage, sheet counts, status, type and subtype.
		for (int i=0; i < progress.sizeOptionalProgressEntry(); i++) {
			OptionalProgressEntry entry = progress.getOptionalProgressEntry(i);
			ProcessProgress pp = new ProcessProgress(pt);
			pp.setCategory(entry.getCategory());
			pp.setPercentCompleted(entry.getPercentCompleted());
			pp.setProcessedSheets(entry.getProcessedSheets());
			pp.setStatus(entry.getStatus());
			pp.setTotalSheets(entry.getTotalSheets());
			pp.setType(entry.getType());
			pp.setSubType(entry.getSubType());
			prop.addProcessProgress(pp);
		}
	}

}
