/*
 * Creates a job for a PTR JDF submission. create parses the JDF into the MIME data first. For a
 * new rcFile submission it stores a copy under a JobID-named file and runs an external assignment
 * program. Other new submissions are first checked for a duplicate JobID, and in
 * submit-queue-entry mode an existing job only has its properties updated. Otherwise the job name
 * is encoded, indexed for new jobs and written back. CreateRecycleJob or CreateNewJob is then
 * chosen by whether a related job ID exists. Instances come only from getInstance, because the
 * constructor is private.
 */
package jp.co.pelvalix.equios.job.server.mis.command.jobcreate.ptr;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.MisConfigUtil;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.job.server.mis.command.jobcreate.JDFAnalyzer13;
import jp.co.pelvalix.equios.job.server.mis.command.jobcreate.JobCreate;
import jp.co.pelvalix.equios.job.server.mis.command.jobcreate.JobCreateIF;
import jp.co.pelvalix.equios.job.server.mis.command.jobcreate.JobIDChecker;
import jp.co.pelvalix.equios.job.server.mis.command.jobcreate.JobNameCreator;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.MISProhibitConverter;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * PTR用ジョブ作成クラス.<br>
 *
 */
public class JobCreateForPTR extends JobCreate {

	private static final String CNAME = "JobCreate";
	
	private static final String AUTO_ASSIGN_EXE = "SJGforJDF.exe";
	
	/**
	 * constructor.<br>
	 * @param mimeData MimeData
	 * @param message Message
	 */
	private JobCreateForPTR(MimeData mimeData, Message message) {
		super(mimeData, message);
	}
	
	/**
	 * インスタンスを取得する.<br>
	 * @param mimeData MimeData
	 * @param message Message
	 * @return インスタンス
	 */
	public static JobCreateIF getInstance(MimeData mimeData, Message message) {
		return new JobCreateForPTR(mimeData, message);
	}
	
	/**
	 * 新規ジョブを作成する.<br>
	 * @param isNew 新規かどうか
	 * @return ジョブを作成した場合true
	 * @throws MisException 例外
	 */
	@Override
	public boolean create(boolean isNew) throws MisException {
		
		// Parsing comes first, because every step below reads the MIME data that JDFAnalyzer13 was
		// given.
		parse();

		if (isNew) {
			// rcFileの場合
			if(mMimeData.is_RcFile()) {
				String jobid = mMimeData.getJobID();
				File jdf =  new File(mMimeData.getJdfFilePath());
				// The rcFile folder sits beside the received JDF file and is created on demand.
				File jdfFolder = new File(jdf.getParentFile(), "rcFile");
				if(!jdfFolder.exists()) {
					jdfFolder.mkdirs();
				}
				
				File targetFile = new File(jdfFolder, jobid + ".jdf");
				// The JobID becomes part of a file name, so it is checked against the folder.
				// Folder /in/rcFile with JobID "../x" resolves to /in/x.jdf, which fails the check
				// and raises MisException 80003.
				if (!isInFolder(jdfFolder, targetFile)) {
					LoggerHolder.getLogger().warning(
							new LogMessage("Invalid JobID. : " + jobid,
									"create(boolean)", CNAME));
					throw new MisException(
							80003,
							2,
							"JDF format is invalid.");
				}
				// The queue entry ID is set before the copy, so rcFile submissions also carry one.
				mMimeData.setQueueEntryID(createQueueEntryID());   // rcFileでもQueueEntryIDを付与する
				FileOperation.CopyFile(mMimeData.getJdfFilePath(), targetFile.getAbsolutePath());
				
				{
					File exeFolder = new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getTemplatesImpDefaultPath());
					File exeFile = new File(exeFolder, AUTO_ASSIGN_EXE);
					try {
						// The external program receives the absolute path of the copied JDF as its
						// only argument.
						ProcessBuilder pb = new ProcessBuilder(exeFile.getAbsolutePath(), targetFile.getAbsolutePath());
						pb.redirectErrorStream(true);
						Process process = pb.start();
						InputStream in = process.getInputStream();
						try {
							byte[] buf = new byte[4096];
							// Output is drained to the end before waitFor, so the child does not
							// block on a full pipe; stderr is merged into this stream.
							while (in.read(buf) != -1) {
								// 出力は読み捨てる
							}
						} finally {
							in.close();
						}
						int res = process.waitFor();
						// A non-zero exit, an IOException or an interruption is only logged;
						// create still returns true.
						if(res != 0) {
							LoggerHolder.getLogger().warning(new LogMessage("Failed to execute autoAssign.exe. : " + exeFile.getAbsolutePath() + " " +targetFile.getAbsolutePath(), "create()", "JobCreateForPTR"));
						}
					} catch (IOException e) {
						LoggerHolder.getLogger().error(new LogMessage("Failed to execute autoAssign.exe. : " + e.getMessage(), "create()", "JobCreateForPTR"));
					} catch (InterruptedException e) {
						LoggerHolder.getLogger().error(new LogMessage("Failed to execute autoAssign.exe. : " + e.getMessage(), "create()", "JobCreateForPTR"));
					}
				}
				
				// The rcFile path returns true without running CreateRecycleJob or CreateNewJob.
				return true;
			}
			
			// 新規の場合、JDF内のJobIDが既に存在するかチェックする。
			String jdfJobID = mMimeData.getJobID();
			if (JobIDChecker.existCheckJobID(jdfJobID)) {
				
				// With submit-queue-entry mode off, a duplicate JobID is rejected with
				// MisException 658.
				if(!MisConfigUtil.getSubmitQueueEntryMode()) {
					
					//【JDFパース】同じJobIDが存在します. 
					LoggerHolder.getLogger().warning(
							new LogMessage("JobID exist. : " + jdfJobID,
									"create(boolean)", CNAME));
					throw new MisException(
							658,
							2,
							"Already exists JobID.");
				}
				else {
					// In that mode the existing job's properties are updated instead, and false
					// tells the caller that no job was created.
					updateJobProperty(jdfJobID);
					return false;
				}
			}
		}

		// 同じJobIDが無ければジョブ名を決定する
		MISProhibitConverter converter = new MISProhibitConverter();
		// The name is encoded and then trimmed; only new jobs get an index name from
		// JobNameCreator.
		String jobName = converter.encode(
				mMimeData.getJobName()).trim();
		if (isNew) {
			jobName = JobNameCreator.getIndexName(jobName);
		}
		// The name is written back because CreateRecycleJob and CreateNewJob read the job name
		// from the same MIME data.
		mMimeData.setJobName(jobName);

		
		CreateJob cj = null;
		String relatedJobID = mMimeData.getRelatedJobID();

		// A null or empty related job ID selects a new job rather than a recycle job.
		if (relatedJobID != null && relatedJobID.length() > 0) {
			// mimeDataのrelatedJobIDが存在する場合、新規ジョブ作成ではなく、リサイクルジョブ作成
			cj = new CreateRecycleJob(mMimeData, mMessage);
		} else {
			cj = new CreateNewJob(mMimeData, mMessage);
		}
		
		cj.execute();
		
		return true;
	}

	/**
	 * パースを行う.<br>
	 * @throws MisException 例外
	 */
	@Override
	public void parse() throws MisException {

		// A MisException from the analyzer passes through unchanged; any other exception is logged
		// and mapped to 80003.
		try {
			// MimeDataのJDFを読み込む
			File jdfFile = new File(mMimeData.getJdfFilePath());
			new JDFAnalyzer13(jdfFile, mMimeData).parse();
		} catch (MisException e) {
			throw e;
		}catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("Failed to parse JDF.\n", "parse()",
							CNAME));
			e.printStackTrace();
			throw new MisException(
					80003,
					2,
					"JDF format is invalid.");
		}
	}
	
	/**
	 * ファイルがフォルダ配下にあるか判定する.<br>
	 * @param folder フォルダ
	 * @param file ファイル
	 * @return フォルダ配下にある場合true
	 */
	private static boolean isInFolder(File folder, File file) {
		try {
			String folderPath = folder.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			// The appended separator stops a sibling prefix match: /in/rcFileX/a.jdf does not
			// count as inside /in/rcFile. A canonicalisation failure counts as outside.
			return filePath.startsWith(folderPath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * QueueEntryIDを作成する.<br>
	 * @return QueueEntryID
	 */
	private String createQueueEntryID() {
		// JobID_IPアドレス
		StringBuffer buff = new StringBuffer(mMimeData.getJobID());
		// JobID J1 gives "J1_" followed by the configured IP string.
		buff.append("_");
		buff.append(FlcConfigMap.getIPAdress());
		
		return buff.toString();
	}

}
