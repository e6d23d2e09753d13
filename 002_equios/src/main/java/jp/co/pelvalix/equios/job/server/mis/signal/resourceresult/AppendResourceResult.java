/*
 * Records one resource-output result by appending it to a job's ResourceResults.xml. executeAppend
 * first checks the submission method. It then resolves the job folder through JobList.xml
 * (loadJobList) and requires a readable Job.xml (getJobProperty). It builds the result path and
 * confines it to the OutputResource folder (isInsideFolder), then loads or creates the Order tree
 * (loadResourceResult). It finds or adds the matching Job, Record and MediaRecord nodes and
 * appends a new JmfRecord before rewriting the whole file with flush. Every early return happens
 * before flush, so a rejected signal leaves the file as it was.
 */
package jp.co.pelvalix.equios.job.server.mis.signal.resourceresult;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfEx.part.ExposedMedia;
import jp.co.pelvalix.equios.form.jmfEx.part.ResourceInfo;
import jp.co.pelvalix.equios.form.jmfEx.part.ResourceQuParams;
import jp.co.pelvalix.equios.form.jmfEx.signal.SignalResource;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult.ExposedMedia1;
import jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult.ExposedMedia1Sequence;
import jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult.ExposedMedia2;
import jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult.ExposedMedia3;
import jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult.ExposedMedia4;
import jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult.JMF;
import jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult.JmfRecord;
import jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult.Job;
import jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult.MediaRecord;
import jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult.Order;
import jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult.Record;
import jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult.ResourceInfoSequence;
import jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult.SignalSequence;
import jp.co.pelvalix.equios.unit.gk.common.ToolLib;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * 資源出力結果をResourceResults.xmlに追記する
 */
public class AppendResourceResult {

	/** ロックオブジェクト */
	private static final Object mLock = new Object();

	/** クラス名定数 */
	private static final String CLASS_NAME = "AppendResourceResult"; //$NON-NLS-1$


	/**
	 * 対象ファイルに追記を行う
	 *
	 * @param resource MIME解析後のデータからResouceçQuery情報を保持
	 */
	public void executeAppend(SignalResource resource, MimeData mimeData) {

		// The lock is static, so appends from all instances are serialized; the load, modify and
		// rewrite of ResourceResults.xml must not interleave, or two callers could each read the
		// old file and one record would be lost.
		synchronized (mLock) {

			// SignalResource から ResourceQuParams を参照し、以下の内容を取得
			ResourceQuParams resourceQuParams =
				resource.getResourceQuParams();
			// Only the exact, case-sensitive values "EQUIOS" and "EQUIOS:a" are accepted; anything
			// else is logged and ignored.
			String submissionMethod = resourceQuParams.getSubmissionMethod();
			if(!submissionMethod.equals("EQUIOS")
					&& !submissionMethod.equals("EQUIOS:a")) {
				LoggerHolder.getLogger().error(new LogMessage("scr:SubmissionMethod is not EQUIOS", "executeAppend(SignalResource resource)", CLASS_NAME));
				return;
			}
			String jobID = resourceQuParams.getJobID();
			String jobEntryId = resourceQuParams.getJobEntryId();
			String jobServer = resourceQuParams.getJobServer();

			// 追記先のファイルパスを生成する
			// JobList.xmlを読み込む
			JobList jobList = null;
			jobList = loadJobList();
			if(jobList == null) {
				return;
			}
			// JobListから指定のJobIDの要素を取得
			String jobRootPath = null;
			// The first JobSummary whose ID equals the signal's job ID supplies the job name,
			// which serves as the job root path; if none matches, the method returns without
			// logging.
			for(int i = 0; i < jobList.sizeJobSummary(); i++) {
				JobSummary jobSummary = jobList.getJobSummary(i);
				if(jobSummary.getJobID().equals(jobID)) {
					jobRootPath = jobSummary.getJobName();
					break;
				}
			}
			if(jobRootPath == null) {
				return;
			}

			// Job.xmlを読み込む
			JobProperty jobProperty = getJobProperty(jobRootPath);
			// The loaded JobProperty is only tested for null here, so an unreadable Job.xml stops
			// the append.
			if(jobProperty == null) {
				return;
			}
			// resourceResult.xmlのパスを生成
			String outputResourcePath = WorkJobFolderStructure.getJobrootFolderPath(jobRootPath)
			+ "/" + JobFolderStructure.getJdfPath(jobRootPath) + "/AuditPool/OutputResource"; //$NON-NLS-1$ //$NON-NLS-2$
			// jobEntryId comes from the incoming signal and becomes a path segment, which is why
			// the resolved path is checked against the OutputResource folder next.
			String resultPath = outputResourcePath + "/" //$NON-NLS-1$
			+ jobEntryId + "/ResourceResults.xml"; //$NON-NLS-1$

			File targetFile = new File(resultPath);
			// For example, jobEntryId "E1" resolves to OutputResource/E1/ResourceResults.xml and
			// is accepted, while "../E1" resolves to AuditPool/E1 and is rejected.
			if(!isInsideFolder(new File(outputResourcePath), targetFile)) {
				LoggerHolder.getLogger().error(new LogMessage("scr:ResourceResults path is outside OutputResource folder", "executeAppend(SignalResource resource)", CLASS_NAME)); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}

			// Parent folders are created before loading so that flush can later create the file in
			// a new entry folder.
			if(!targetFile.exists()) {
				// resultPathの親ディレクトリを作成する
				targetFile.getParentFile().mkdirs();
			}

			// A missing file yields an empty Order, and an existing file yields its parsed
			// content.
			Order order = loadResourceResult(resultPath);
			// An existing file that cannot be read is left untouched.
			if(order == null) {
				LoggerHolder.getLogger().error(new LogMessage("scr:Failed to load ResourceResults.xml", "executeAppend(SignalResource resource)", CLASS_NAME)); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}

			// ResourceQuParamsの値を利用して、resourceResults/jobのノードを追記
			Job jobObject = null;

			Job[] jobs = order.getJob();
			if(jobs.length != 0) {
				// 自身のjobIDと同じ値を持つものが存在するかチェックする
				for(int i= 0; i < jobs.length; i++) {
					Job job = jobs[i];
					String jobId = job.getID();
					String serverIP = job.getServerIP();
					// A Job node matches only when both the job ID and the server address agree,
					// so the same job ID sent from another server gets its own Job node.
					if(jobId.equals(jobID)
							&& serverIP.equals(jobServer)) {
						jobObject = job;
						break;
					}
				}

			}

			// A new Job is given exactly one Record, because the code below always works on
			// getRecord()[0].
			if(jobObject == null) {
				// 存在しない場合は、新しくJobノードを作成してその属性とRecordノードを生成する
				// jobIDと、jdf.xmlのJDFノードのJobPartIDの値
				jobObject = new Job();
				try {
					jobObject.makeDocument();
				} catch (ParserConfigurationException e) {

					// Creation failures of the node documents are only printed, and processing
					// continues with the node as it is.
					e.printStackTrace();
				}
				jobObject.setID(jobID);
				jobObject.setServerIP(jobServer);
				jobObject.setJdfPartID(jobEntryId);

				order.addJob(jobObject);

				// job要素配下にRecord要素も追加する
				Record record = new Record();
				try {
					record.makeDocument();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				}
				jobObject.addRecord(record);

			}


			// 先頭のResourceInfoの先頭ExposedMediaのメディア種別
			ExposedMedia exposedMedia = ((ResourceInfo) resource.getResourceInfoList().get(0)).getExposedMediaList().get(0);
			// The media type is taken only from the first ExposedMedia of the first ResourceInfo,
			// so the signal must carry at least one of each.
			String mediaType = exposedMedia.getMedia().getMediaType();

			// 追記対象Recordの準備
			MediaRecord mediaRecord = null;
			// Within the first Record, MediaRecords are keyed by media type; the first one with an
			// equal type is reused, otherwise one is created below.
			MediaRecord[] mediaRecordArray = jobObject.getRecord()[0].getMediaRecord();

			if(mediaRecordArray.length != 0) {
				for(int i = 0; i < mediaRecordArray.length; i++) {
					MediaRecord mediaRecordTemp = mediaRecordArray[i];
					String mediaType2 = mediaRecordTemp.getMediaType();
					if(mediaType2.equals(mediaType)) {
						mediaRecord = mediaRecordTemp;
						break;
					}
				}
			}
			if(mediaRecord == null) {
				// 新しくMediaRecordを作成して組み込む
				mediaRecord = new MediaRecord();
				try {
					mediaRecord.makeDocument();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				}
				mediaRecord.setMediaType(mediaType);
				jobObject.getRecord()[0].addMediaRecord(mediaRecord);
			}

			// 新しくJmfRecordを生成してmediaRecordへ設定する
			JmfRecord jmfRecord = new JmfRecord();
			try {
				jmfRecord.makeDocument();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			// The JmfRecord is attached first and its attributes are filled in afterwards on the
			// same object.
			mediaRecord.addJmfRecord(jmfRecord);

			// 前段で作成されたJmfRecordノードに属性値を設定していく
			jmfRecord.setID(""); //$NON-NLS-1$
			jmfRecord.setFinalImagingSelected(""); //$NON-NLS-1$
			jmfRecord.setProofImagingSelected(""); //$NON-NLS-1$


			// MimeData からの取得後にparseも行う
			JMF jmf = new JMF();
			// The raw JMF text from the MIME data is parsed into a DOM and stored under the
			// JmfRecord as a JMF node.
			jmf.setup(ToolLib.makeNewDocument(mimeData.getJmf()));
			jmfRecord.addJMF(jmf);

			// A JMF without any Signal is logged together with its re-parsed text; the JmfRecord
			// already added to the in-memory tree is discarded because flush is never reached.
			if(jmf.sizeSignal() == 0) {
				LoggerHolder.getLogger().error(new LogMessage("Signal JMF parse error. "  //$NON-NLS-1$
					+ ToolLib.documentToString(ToolLib.makeNewDocument(mimeData.getJmf())), "executeAppend(MimeData, Message)", CLASS_NAME));
				return;
			}

			// ExposedMedia4の数（無い場合は1）を合計してメディア数とする
			SignalSequence[] signalSequence = jmf.getSignal(0).getSignalSequence();
			int totalPart = 0;
			for(int i = 0; i < signalSequence.length; i++) {
				ResourceInfoSequence[] resourceInfoSequence =
					signalSequence[i].getResourceInfo(0).getResourceInfoSequence();
				for(int j = 0; j < resourceInfoSequence.length; j++) {
					ExposedMedia1[] exposedMedia1s =
						resourceInfoSequence[j].getExposedMedia1();
					for(int k = 0; k < exposedMedia1s.length; k++) {
						ExposedMedia1Sequence[] exposedMedia1Sequences =
							exposedMedia1s[k].getExposedMedia1Sequence();
						for(int l = 0; l < exposedMedia1Sequences.length; l++) {
							ExposedMedia2[] exposedMedia2s =
								exposedMedia1Sequences[l].getExposedMedia2();
							for(int m = 0; m < exposedMedia2s.length; m++) {
								ExposedMedia3[] exposedMedia3s =
									exposedMedia2s[m].getExposedMedia3();
								for(int n = 0; n < exposedMedia3s.length; n++) {
									ExposedMedia4[] exposedMedia4s =
										exposedMedia3s[n].getExposedMedia4();
									// Each ExposedMedia3 adds its number of ExposedMedia4
									// children, or 1 when it has none; for example, one
									// ExposedMedia3 with three children and one with none give a
									// total of 3 + 1 = 4.
									if(exposedMedia4s != null
											&& exposedMedia4s.length != 0) {
										totalPart += exposedMedia4s.length;
									} else {
										totalPart += 1;
									}
								}
							}
						}
					}
				}
			}

			// 前段で作成されたJmfRecordノードに属性値を設定していく
			// ExposedMedia/@Amount
			String amount = exposedMedia.getAmount();
			jmfRecord.setAmount(amount);
			// The amount comes from the same first ExposedMedia used for the media type; a null or
			// empty value is stored as "0".
			if(amount == null || amount.equals("")) { //$NON-NLS-1$
				jmfRecord.setAmount("0"); //$NON-NLS-1$
			}

			jmfRecord.setMediaCount(String.valueOf(totalPart));

			// システムの現在日時（取得記録した時間）
			Calendar calender = Calendar.getInstance();
			// Z formats the JVM's default zone offset without a colon, such as +0900, and the time
			// is when the record is written, not when the output happened.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"); //$NON-NLS-1$
			jmfRecord.setTimeStamp(sdf.format(calender.getTime()));

			// targetFileにorderからドキュメントオブジェクトを上書き保存する
			flush(targetFile, order);

		}

	}

	/**
	 * 対象ファイルが指定フォルダ配下にあるかを判定する
	 *
	 * @param baseFolder 基準フォルダ
	 * @param target 対象ファイル
	 * @return 配下にあれば true
	 */
	private boolean isInsideFolder(File baseFolder, File target) {
		try {
			// Canonical paths resolve ".." segments and symbolic links before the comparison.
			String basePath = baseFolder.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			// Appending the separator stops a sibling such as OutputResource2 from matching the
			// prefix OutputResource, and it also means the base folder itself does not count as
			// inside.
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return targetPath.startsWith(prefix);
		} catch (IOException e) {
			// A path that cannot be resolved is treated as outside, so the append is refused.
			return false;
		}
	}

	/**
	 * JobList.xmlをロードする
	 * @return JobList
	 */
	private JobList loadJobList() {
		XMLManagerForJobList manager = new XMLManagerForJobList();
		JobList jobList = null;
		try {
			// The list is read from the summary job folder under the configured work directory;
			// any parse or I/O error is logged and null is returned.
			jobList = (JobList)manager.read(new File(FlcConfigMap.getWorkDir(),
					WorkFolderStructure.getSummaryJobPath() + "/" //$NON-NLS-1$
					+ JobFolderStructure.getJoblistXml()));
		} catch (ParserConfigurationException e) {
			LoggerHolder.getLogger().error(new LogMessage(
					"Failed to load JobList.xml" + e.getMessage(), "executeCommand(MimeData, Message)", CLASS_NAME)); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (SAXException e) {
			LoggerHolder.getLogger().error(new LogMessage(
					"Failed to load JobList.xml" + e.getMessage(), "executeCommand(MimeData, Message)", CLASS_NAME)); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage(
					"Failed to load JobList.xml" + e.getMessage(), "executeCommand(MimeData, Message)", CLASS_NAME)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return jobList;
	}

	/**
	 * Job.xmlをロードする
	 *
	 * @param jobRootPath
	 * @return JobProperty
	 */
	private JobProperty getJobProperty(String jobRootPath) {
		JobProperty job = null;
		String jobXmlPath = JobFolderStructure.getJobXmlPath(jobRootPath);
		XMLManagerForJob manager = new XMLManagerForJob();
		File jobFile = new File(
				WorkJobFolderStructure.getJobrootFolderPath(jobRootPath),
				jobXmlPath);

		try {
			// Any exception while reading is downgraded to a warning, and null is returned.
			job = (JobProperty)manager.read(jobFile);
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage(
					"Failed to read job.xml." + e.getMessage(), "getJobProperty(String jobName)", CLASS_NAME)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return job;
	}

	/**
	 * 資源出力実行結果が記録されたxml(ResourceResults.xml)がすでに存在しているかチェックし、
	 * 存在すれば読み込んで、その値で Orderクラスのインスタンスを生成する
	 * 存在しない場合は、その空の状態で、Orderクラスのインスタンスを生成して返す
	 * 存在するが読み込めない場合は null を返す
	 *
	 * @param resultPath
	 * @return Order
	 */
	private Order loadResourceResult(String resultPath) {
		File resultFile = new File(resultPath);
		Order order = null;

		// A missing file is not an error; the new Order starts as an empty document.
		if(!resultFile.exists()) {
			order = new Order();
			try {
				order.makeDocument();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
		} else {
			order = new Order();
			try {
				order.setup(resultFile);
			} catch (IOException e) {
				e.printStackTrace();
				// A read or parse failure yields null instead of an empty Order, so the caller
				// cannot overwrite existing records with a fresh tree.
				order = null;
			} catch (SAXException e) {
				e.printStackTrace();
				order = null;
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				order = null;
			}
		}
		return order;
	}

	/**
	 * Orderオブジェクトの内容をファイルに書き出す
	 *
	 * @param targetFile 書き込み対象ファイルの File オブジェクト
	 * @param order Orderオブジェクト(root:order)
	 */
	public synchronized void flush(File targetFile, Order order) {
		BufferedWriter bw = null;
		try {
			// FileOutputStream truncates the file, so the whole tree is written each time,
			// preceded by a UTF-8 XML declaration.
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(targetFile.getAbsolutePath()), "UTF-8")); //$NON-NLS-1$
			bw.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"); //$NON-NLS-1$
			bw.newLine();
			bw.write(order.makeTextDocument());
			bw.flush();
		} catch (UnsupportedEncodingException e) {
			// Write failures are only printed and nothing is returned, so the caller cannot tell
			// whether the file was saved.
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(bw != null){
				try {
					// Closing in finally releases the file even after a failed write; an exception
					// from close is ignored.
					bw.close();
					bw = null;
				} catch (IOException e) {
				}
			}
		}
	}

}
