/*
 * Builds a queue-status response that lists jobs printing on selected printers. execute first
 * narrows the printer list with the optional queue filter. It then scans the in-memory job list
 * for single-section jobs whose printer names mention a target printer, recording for each job
 * which printers matched. A second pass turns each selected job into a QueueEntry with one
 * ScrSection per matching section and printer. Job properties and progress are read through
 * caller-supplied maps keyed by job name that act as caches and are refreshed when data changed
 * within MARGIN_TIME of the reference time. Per-job failures are collected and logged once, while
 * any other exception produces an error response.
 */
package jp.co.pelvalix.equios.job.server.jet.query;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.ofa.printer.Printer;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.part.Comment;
import jp.co.pelvalix.equios.form.jmfrw.part.Device;
import jp.co.pelvalix.equios.form.jmfrw.part.JobPhase;
import jp.co.pelvalix.equios.form.jmfrw.part.Media;
import jp.co.pelvalix.equios.form.jmfrw.part.Notification;
import jp.co.pelvalix.equios.form.jmfrw.part.Queue;
import jp.co.pelvalix.equios.form.jmfrw.part.QueueEntry;
import jp.co.pelvalix.equios.form.jmfrw.part.QueueFilter;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrSection;
import jp.co.pelvalix.equios.form.jmfrw.query.QueryQueueStatus;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseQueueStatus;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.logic.ExecutableSheetRangeLogic;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.SectionProp;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgressEntry;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.cip4.jdflib.util.JDFDate;

/**
 * QueueStatusクエリ実行クラス
 *
 *
 */
public class QueueStatus {
	/**
	 * クエリ
	 */
	private QueryQueueStatus mQueryQueueStatus = null;
	
	/** クラス名 */
	private static final String CLASS_NAME = "QueueStatus";
	
	/** マージン時間 */
	private static final long MARGIN_TIME	= 4000;
	
	/**
	 *	コンストラクタ
	 *	
	 * @param pQueryQueueStatus	QueueStatusクエリ
	 **/
	public QueueStatus(QueryQueueStatus pQueryQueueStatus) {
		// The query supplies the optional QueueFilter and, through makeResponse, the response
		// object that execute fills.
		mQueryQueueStatus = pQueryQueueStatus;
	}
	/**
	 * クエリ実行<br>
	 * 
	 * @param printerList プリンタリスト
	 * @param jobRef OptionalJobProperty格納Map
	 * @param phaseRef OptionalProgress格納Map
	 * @param from 基準時刻
	 * @return レスポンス
	 */
	public Response execute(List<Printer> printerList, Map<String, OptionalJobProperty> jobRef, Map<String, OptionalProgress> phaseRef, long from) {

		/* QueueStatusレスポンス */
		ResponseQueueStatus queueStatusResponse = (ResponseQueueStatus) mQueryQueueStatus.makeResponse();
		
		// An exception not caught per job lands in the outer catch and replaces the whole answer
		// with an error response instead of a partial queue.
		try {
			/* QueueFilter */
			QueueFilter queueFilter = mQueryQueueStatus.getQueueFilter();			
		
			//joblistから対象ジョブを抽出する。フィルタがある場合はフィルタに一致するプリンタのみ対象とする
			
			List<JobSummary> targetJobSummaryList = new ArrayList<JobSummary>();
			JobList jobList = JobListMemory.getJoblistMemory();
			//key:JobSummary、value:対象プリンタリスト
			Map<JobSummary, List<Printer>> printerRef = new HashMap<JobSummary, List<Printer>>();
			List<Printer> targetPrinterList = new ArrayList<Printer>();
			
			// Names of jobs that threw while being read; they are left out of the queue and
			// reported together in one log at the end.
			ArrayList<String> failedList = new ArrayList<String>();
			
			if (queueFilter != null) {
				// QueueFilterが指定された場合
				Device filterDevice = queueFilter.getDevice();
				// Each non-null filter field must equal the printer's host, configuration or
				// model; a null field matches any printer, so a filter with all three null keeps
				// every printer.
				String deviceID = filterDevice.getScrHost();
				String config = filterDevice.getScrConfiguration();
				String type = filterDevice.getDeviceType();
				/* QueueFilterが指定されている場合 */
				for (int i = 0; i < printerList.size(); i++) {
					Printer printer = printerList.get(i);
					if (deviceID != null) {
						if (!deviceID.equals(printer.getHost())) {
							continue;
						}
					}
					if (config != null) {
						if (!config.equals(printer.getConfiguration())) {
							continue;
						}
					}
					if (type != null) {
						if (!type.equals(printer.getPrinterModel())) {
							continue;
						}
					}
					
					/* ターゲットになるPrinterをリストアップする */
					if (!targetPrinterList.contains(printer.getPrinterName())) {
						targetPrinterList.add(printer);
					}
				}
			} else {
				// QueueFilterが指定されていない場合は
				// プリンタリストをそのまま使う
				for (int i = 0; i < printerList.size(); i++) {
					targetPrinterList.add(printerList.get(i));
				}
			}
			JobModelFinderServer ctrlServer = new JobModelFinderServer();
			ctrlServer.setServerWorkDir(FlcConfigMap.getWorkDir());
			// With no target printer no job can match, so the job list is not scanned and the
			// queue is returned empty.
			if (targetPrinterList.size() != 0) {
				/* 取得対象のプリンタが存在している場合に、joblistを検索する */
				for (int i = 0; i < jobList.sizeJobSummary(); i++) {
					List<Printer> jobPrinterList = null;
					String name = null;
					try {
						JobSummary jobSummary = jobList.getJobSummary(i);
						name = jobSummary.getJobName();
						
						/* JobListからジョブ全体のプリンタ名を取得する */
						String printerNames = null;
						Long lastUpdate = null;
						
						// This is the joblist's own OptionalJobProperty type, distinct from the
						// imported optionaljob type stored in jobRef.
						jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty optionalJobProperty = null;
						/* OptionalJobListの情報を取得する */
						optionalJobProperty = jobSummary.getOptionalJobProperty();
						// A job whose joblist detail counts other than one section is skipped; one without a detail goes on.
						if ((optionalJobProperty.getJobDetail() != null)
								&& (optionalJobProperty.getJobDetail().getSectionNum().intValue() != 1)) {
							/* Multipartの場合は無視 */
							continue;
						}
						// When the joblist has a detail, its update date and printer names are
						// used directly and jobRef is left alone; otherwise the property cached in
						// jobRef is used, or it is read with findOptionalJob and cached under the
						// job name.
						lastUpdate = optionalJobProperty.getLastUpdateDate();
						if (optionalJobProperty.getJobDetail() != null) {
							if (optionalJobProperty.getJobDetail().getPrinterName() != null) {
								printerNames = optionalJobProperty.getJobDetail().getPrinterName();
							}
						} else if (jobRef.get(name) != null) {
							/* キャッシュが利用できる場合 */
							OptionalJobProperty optionalProp = jobRef.get(name);
							lastUpdate = optionalProp.getLastUpdateDate();
							if (optionalProp.getPrinterName() != null) {
								printerNames = optionalProp.getPrinterName();
							}
						} else {
							/* optionalJobを読み込みキャッシュする */
							OptionalJobProperty optionalProp = ctrlServer.findOptionalJob(jobList, name);
							jobRef.put(name, optionalProp);
							lastUpdate = optionalProp.getLastUpdateDate();
							if (optionalProp.getPrinterName() != null) {
								printerNames = optionalProp.getPrinterName();
							}
						}
						
						// Without any printer name the job cannot be tied to a target printer, so
						// it is skipped.
						if (printerNames == null) {
							continue;
						}
						// Matching is a substring test on the printer-name string, so printer P1
						// matches any value that contains P1.
						for (int j = 0; j < targetPrinterList.size(); j++) {
							Printer printer = targetPrinterList.get(j);
							// プリンタ名を含むジョブのみ格納
							if (printerNames.contains(printer.getPrinterName())) {
								
								if (jobPrinterList == null) {
									jobPrinterList = new ArrayList<Printer>();
								}
									
								if (!jobPrinterList.contains(printer.getPrinterName())) {
									jobPrinterList.add(printer);
								}
							}
						}
						/* いずれかのターゲットのプリンタが含まれている場合に格納対象となる */
						if ((jobPrinterList != null) && (!jobPrinterList.isEmpty())) {
							// Only jobs with at least one matching printer reach the second pass,
							// and printerRef keeps which printers matched so that sections on
							// other printers are left out.
							targetJobSummaryList.add(jobSummary);
							printerRef.put(jobSummary, jobPrinterList);
							
							if (lastUpdate != null) {
								// A job updated at or after from minus MARGIN_TIME milliseconds
								// has its cache entry cleared so the second pass rereads it, e.g.
								// from 10000 and lastUpdate 7000 give 6000 <= 7000, so the entry
								// is reset, while lastUpdate 5000 keeps it.
								if (from - MARGIN_TIME <= lastUpdate.longValue()) {
									jobRef.put(name, null);
								}
							}
						}
						
					} catch (Exception e) {
						failedList.add(name);
						e.printStackTrace();
					}
				}
			}

			/* <Queue> */
			Queue queue = new Queue();
			// The queue element gets the same device ID and Running status even when no job
			// matched.
			queue.setDeviceID("EQUIOS");
			queue.setStatus("Running");
			queueStatusResponse.setQueue(queue);

			String jobName = null;

			/* targetJobSummaryListに含まれるJobに対して実行する。 */
			for (int i = 0; i < targetJobSummaryList.size(); i++) {
				try {
					JobSummary summary = targetJobSummaryList.get(i);
					jobName = summary.getJobName();
					
					// A null entry, never cached or cleared in the first pass, triggers a fresh
					// read that is stored back into jobRef.
					OptionalJobProperty pro = jobRef.get(summary.getJobName());
					if (pro == null) {
						pro = ctrlServer.findOptionalJob(jobList, summary.getJobName());
						jobRef.put(summary.getJobName(), pro);
					}
					
					OptionalProgress progress = null;
					File file = new File(WorkJobFolderStructure.getJobrootFolderPath(summary.getJobName()) + 
											File.separator + JobFolderStructure.getOptionalProgressXml(summary.getJobName()));
					/* 進捗ファイルが更新されていれば読み直す */
					long time = file.lastModified();
					// The Calendar round trip gives back the same milliseconds as lastModified,
					// which is 0 for a missing file, so such a job takes the cache branch.
					Calendar nowCal = Calendar.getInstance();
					Date nowDate = new Date(time);
					nowCal.setTime(nowDate);
					
					// Progress is reread when its file changed at or after from minus MARGIN_TIME;
					// otherwise the copy in phaseRef is reused and is loaded only if absent.
					if (from - MARGIN_TIME <= nowCal.getTime().getTime()) {
						progress = ctrlServer.findOptionalProgress(summary.getJobName());
						phaseRef.put(summary.getJobName(), progress);
					} else {
						progress = phaseRef.get(summary.getJobName());
						if (progress == null) {
							progress = ctrlServer.findOptionalProgress(summary.getJobName());
							phaseRef.put(summary.getJobName(), progress);
						}
					}

					/* <Queue><QueueEntry> */
					QueueEntry queueEntry = new QueueEntry();
					queueEntry.setJobID(summary.getJobID());
					// The job ID doubles as the queue entry ID, the value a remove-queue-entry
					// command looks up in the job list.
					queueEntry.setQueueEntryID(summary.getJobID());
					queueEntry.setScrJobName(summary.getJobName());
					queueEntry.setScrTemplateName(summary.getTemplateName());
					JDFDate startTime = new JDFDate(summary.getStartDate());
					// The last-update time comes from the job's OptionalJobProperty, not from the
					// summary; both times are written as ISO date, T, time and zone joined.
					JDFDate lastStatusChange = new JDFDate(pro.getLastUpdateDate().longValue());
					queueEntry.setStartTime(startTime.getDateISO() + "T" + startTime.getTimeISO() + startTime.getTimeZoneISO());
					queueEntry.setLastUpdateTime(lastStatusChange.getDateISO() + "T" + lastStatusChange.getTimeISO() + lastStatusChange.getTimeZoneISO());	
					
					// One ScrSection is made for each pair of section and matched printer with
					// equal names, so a section on an unmatched printer yields nothing.
					for (int j = 0; j < pro.getSectionPropList().sizeSectionProp(); j++) {
						SectionProp sp = pro.getSectionPropList().getSectionProp(j);
						
						for (int k = 0; k < printerRef.get(summary).size(); k++) {
							Printer p = printerRef.get(summary).get(k);
							
							if (!p.getPrinterName().equals(sp.getPrinterName())) {
								continue;
							}
						
							/* <Queue><QueueEntry><ScrSection> */
							ScrSection scrSection = new ScrSection();
							scrSection.setName(sp.getSectionName());
							String sheetRange = sp.getExecutableSheetRange();
							// A stored range of "-1" means the sheet count is computed from the
							// section's page and sheet data by ExecutableSheetRangeLogic before
							// formatting.
							if (sheetRange.equals("-1")) {
								ExecutableSheetRangeLogic logic = new ExecutableSheetRangeLogic(sp.getPageNum(), sp.getTotalSheet());
								sheetRange = logic.execute(summary.getJobName(),
										sp.getPageAssignMethod(), sp.getImpositionType(), sp.getIsBlank(), sp.getSectionName());
							}
							scrSection.setExecutableSheetRange(createSheetRange(sheetRange));
							// Only CutAndStack imposition disables partial printing.
							if (sp.getImpositionType().equals("CutAndStack")) {
								scrSection.setEnablePartialPrint(false);
							} else {
								scrSection.setEnablePartialPrint(true);
							}
							scrSection.setID("");
							// Every section receives all progress entries of the job as JobPhases,
							// because the progress is not split per section.
							for (int l = 0; l < progress.sizeOptionalProgressEntry(); l++) {
								OptionalProgressEntry entry = progress.getOptionalProgressEntry(l);
								/* <Queue><QueueEntry><ScrSection><JobPhase> */
								JobPhase jobPhase = new JobPhase();
								jobPhase.setScrCategory(entry.getCategory());
								jobPhase.setStatus(entry.getStatus());
								jobPhase.setPercentCompleted(String.valueOf(entry.getPercentCompleted()));
								
								scrSection.addJobPhase(jobPhase);
							}
							
							// Host, model and configuration come from the matched printer, while
							// resolution and speed mode come from the section.
							Device device = new Device();
							device.setDeviceType(p.getPrinterModel());
							device.setScrConfiguration(p.getConfiguration());
							device.setScrHost(p.getHost());
							device.setScrResolution(sp.getResolution());
							device.setScrSpeedMode(sp.getSpeedMode());
							
							Media media = new Media();
							media.setName(sp.getMediaName());
							scrSection.setDevice(device);
							scrSection.setMedia(media);
							queueEntry.addScrSection(scrSection);
						}
					}
					// The entry is added only after all its sections are built, so an exception
					// while building drops the whole entry and records the job name once.
					queue.addQueueEntry(queueEntry);
				} catch (Exception e) {
					if (!failedList.contains(jobName)) {
						failedList.add(jobName);
					}
					e.printStackTrace();
				}
			}
			
			// Each failed name is written as CRLF, name and comma, e.g. A and B give
			// "\r\nA,\r\nB,", in one error log, while the response itself still returns the queue.
			if ((failedList != null) && (failedList.size() > 0)) {
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < failedList.size(); i++) {
					builder.append("\r\n");
					builder.append(failedList.get(i));
					builder.append(",");
				}
				LoggerHolder.getLogger().error(
						new LogMessage("failed to load the following jobs.\n" + builder.toString(),
						"execute(List<Printer>,List<JobSummary>,Map<String, jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty>,long", CLASS_NAME));
			}
				
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("fatal eeror occured.",
					"execute(List<Printer>,List<JobSummary>,Map<String, jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty>,long", CLASS_NAME));
			// The exception message is appended to the comment text of the 101 error.
			makeErrorResponse(queueStatusResponse, "Internal error occured." + e.getMessage());
			return queueStatusResponse;
		}
		return queueStatusResponse;
	}

	/**
	 * エラーレスポンス作成<br>
	 * 
	 * @param res
	 *		QueueStatusレスポンス
	 * @param errmsg
	 *		エラーメッセージ文字列
	 */
	private void makeErrorResponse(ResponseQueueStatus res, String errmsg) {

		// Errorをセットする
		Notification notification = new Notification();
		// Same layout as the command errors: an Error-class notification, ID fixed at 101, the
		// message as comment and return code 2.
		notification.set_Class("Error");
		res.setNotification(notification);

		jp.co.pelvalix.equios.form.jmfrw.part.Error err = new jp.co.pelvalix.equios.form.jmfrw.part.Error();
		err.setErrorID("101");		// Internal error occured.
		notification.setError(err);

		// Commentをセットする
		Comment com = new Comment();
		com.setText(errmsg);
		notification.setComment(com);

		// 実行結果を設定
		res.setReturnCode(2); // 2:Error
	}
	
	/**
	 * SheetRange作成<br>
	 * @param number 折丁の数
	 * @return フォーマット後の文字列
	*/
	private String createSheetRange(String number) {
		//計算する
		int startNum = 0;
		int endNum = 0;
		int count = 0;
			// The string must parse as an int; otherwise NumberFormatException reaches the per-job
			// catch in execute and that job is dropped.
			count = Integer.parseInt(number);
			//0以下の場合は-1を返す
			if (count <= 0) {
				// A count of zero or less is reported as "-1" rather than as a range.
				return "-1";
			}
			endNum = count - 1;

		// Ranges start at 0 and end at count minus one, e.g. "5" gives "0 ~ 4".
		return String.valueOf(startNum) + " ~ " + String.valueOf(endNum);
	}
	

}
