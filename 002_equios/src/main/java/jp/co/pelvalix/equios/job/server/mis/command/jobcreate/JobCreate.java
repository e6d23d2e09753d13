/*
 * Turns an unpacked mmis:SubmitQueueEntry MIME package into a job folder. create() first parses
 * the JDF into the shared MimeData. It then chooses between appending to an existing job, marking
 * an existing job for retry, rejecting a duplicate JobID, or building a new job. For a new job,
 * the name is encoded and made unique, the target folder is locked through the GK lock logic,
 * JobCreator builds the folder, and the JDF is copied into its jdf/jmf subfolder. mMimeData is
 * read and rewritten at each step, so later steps use the names and paths set by earlier ones.
 */
package jp.co.pelvalix.equios.job.server.mis.command.jobcreate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.MisConfigUtil;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteLockLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteUnLockLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteUpdateLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.GKBaseLogic;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.MISProhibitConverter;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * <code>JobCreate</code>の実装クラス。
 * Implementation class of JobCreate.
 *
 */
public class JobCreate implements JobCreateIF {

	/**
	 * <code>JobCreate</code>のクラス名
	 * Class name
	 */
	private static final String CNAME	= "JobCreate";

	/**
	 * mmis:SubmitQueueEntryMIMEパッケージ
	 * Unpacked MIME data
	 */
	protected MimeData mMimeData;

	/**
	 * mmis:SubmitQueueEntryJDFファイルのパース情報
	 * Parsed data of mmis:SubmitQueueEntry JDF
	 */
	protected Message mMessage;

	/**
	 * コンストラクタ。
	 * The constructor.
	 * prevent instantiation.
	 */
	protected JobCreate(MimeData mData, Message msg)
	{
		// Both objects are kept by reference, and mMimeData is updated in place by parse() and
		// create().
		mMimeData = mData;
		mMessage = msg;
	}


	/**
	 * <code>JobCreate</code>インスタンスを返す。
	 * Return the instance of <code>JobCreate</code>.
	 *
	 * @param aMimeData MIMEデータ Unpacked MIME data
	 * @param aMessage parsed MIS メッセージ data of mmis:SubmitQueueEntry JDF.
	 * @return <code>JobCreate</code>のインスタンス The instance of <code>JobCreate</code>.
	 */
	public static JobCreateIF
	getInstance(MimeData aMimeData, Message aMessage)
	{
		return new JobCreate( aMimeData, aMessage );
	}

    /**
     * MIMEデータからJobを作成する。
     * Create JOB job from MIME data.
     *
     * RcFileの場合、SubmitQueueEntryのJobIDと一致する既存ジョブに追記する。
     *
     * @param isFirstSubmit 初回のサブミットかどうか
     * @return ジョブを作成(追記)した場合true
     * @throws MisException 例外発生時
     */
    public boolean
    create(boolean isFirstSubmit)
    	throws MisException
    {
    	// This must run first, because the JobID and job name used below are filled into mMimeData
    	// by parse().
    	parse();
        if ( isFirstSubmit && mMimeData.is_RcFile() ){
            // Both outcomes of this branch return, so a first RcFile submit never reaches the
            // new-job code further down.
            String aQueueEntryId = mMimeData.getJobID();
            // JobIDが存在している事を確認
            if ( JobIDChecker.existCheckJobID(aQueueEntryId, false) ){
                //--- Job Name取得
                String aJobName = JobIDChecker.getJobName(aQueueEntryId);

                //mimeのJobNameをJobListMemoryからとってきた値を差し込む
                mMimeData.setJobName(aJobName);

                //JobCreatorにて同ジョブ名のフォルダに上書き
                JobCreator aJobCreator = new JobCreator( mMimeData, mMessage );
                // Returns true without taking the GK lock that the new-job path acquires.
                aJobCreator.execRcFile();
                return true;
            } else {
                // JobIDがJobList内に存在しない
                LoggerHolder.getLogger().warning(new LogMessage("RcFile SubmitQueueEntry JobID not exist. : " + aQueueEntryId, "create(boolean)", CNAME));
                // false means nothing was created; only a warning is logged.
                return false;
            }

        } else if( isFirstSubmit && !mMimeData.is_RcFile() ) {
            String aQueueEntryId = mMimeData.getJobID();
            //QueueEntryIDの存在チェック
            if( JobIDChecker.existCheckJobID(aQueueEntryId, true) ){
                // existCheckJobID with true has already set retryNotice on the matching summary
                // before this mode check, and that happens even when the exception below is
                // thrown.
                if ( MisConfigUtil.getSubmitQueueEntryMode() ) {
                    // 同じqueueEntryIDを持つjob.xmlのretryNoticeを[JDF]に書き換える
                    updateJobProperty( aQueueEntryId );
                    // false here means the existing job was updated and no new job was created.
                    return false;
                } else {
                    // 異常
                    LoggerHolder.getLogger().warning(new LogMessage("JobID exist. : " + aQueueEntryId, "create(boolean)", CNAME));
                    throw new MisException(658, 2, "Already exists JobID.");
                }
            }
        }

		// From here on, the call is either a first non-RcFile submit whose JobID is not yet
		// listed, or a later submit.
		GKBaseLogic LockLogic = new ExecuteLockLogic();
        MISProhibitConverter converter = new MISProhibitConverter();
        // The encoded and trimmed name becomes the job folder name used for locking and creation.
        String aConverted = converter.encode( mMimeData.getJobName());
        // 前後の空白を除去
        aConverted = aConverted.trim();
        // JobRootを2回呼ばずに済むようにここで取得しておく
        File aMISJobRootFolder = getMISJobRootLinkParams().getJobRoot();
        // For example, if the MIS job root already holds "Order", then "Order(1)" is tried, then
        // "Order(2)", with names compared case-insensitively.
        if ( isFirstSubmit && !mMimeData.is_RcFile() ) {
        	// 重複しないJobNameに変更
        	aConverted = JobNameCreator.getIndexName( aMISJobRootFolder, aConverted );
        }
        // On a later retry submit, the name is made unique first and then the job list is checked.
        // A JobID that is already listed aborts with the same error as a duplicate first submit.
        if ( mMimeData.isRetryJmfExecute() && !isFirstSubmit ){
        	aConverted = JobNameCreator.getIndexName( aMISJobRootFolder, aConverted );
        	// 同じQueueEntryIDのJobがすでに存在していれば処理を中断
			if( JobIDChecker.existCheckJobID( mMimeData.getJobID(), false ) ) {
				LoggerHolder.getLogger().warning(new LogMessage("Already exists JobID.", "create()", CNAME));
                throw new MisException(658, 2, "Already exists JobID.");
			}
        }
    	// Every path below is derived from this stored name, so it must be set before the lock
    	// path is built.
    	mMimeData.setJobName( aConverted );

        // Lock
        String[] lockPath;
        lockPath = new String[1];
        // The lock covers the job folder under the work directory plus the job path, named after
        // the final job name.
        lockPath[0] = new File(FlcConfigMap.getWorkDir()+"/" +WorkFolderStructure.getJobPath(), mMimeData.getJobName()).getAbsolutePath();

		RequestData request = new RequestData(MIS_SENDER_ID,FlcConfigMap.getIPAdress(),GKConstantIF.GKCONST_TYPE_LOCK,lockPath,null,GKConstantIF.GKCONST_LOG_TYPE_SERVER, null,null,null,null);

        ResponseData response = LockLogic.execute(request);
        // Only a status equal to "Failed" aborts; any other status continues.
        if(GKConstantIF.GKCONST_FAILED.equals(response.getM_Status())) {
        	LoggerHolder.getLogger().error(new LogMessage("GKBaseLogic execute Lock Error.", "create(boolean)", CNAME));
        	throw new MisException(80003, 2, "GKBaseLogic execute Lock Error.");
    	}

		// Create Job
		JobCreator aJobCreator = new JobCreator( mMimeData, mMessage );
		File aJobDir = aJobCreator.createBase(lockPath);

		// JDF格納ディレクトリ生成
		File aJdfDir = new File(aJobDir, "jdf/jmf");
		// Missing parent folders are created too, and an existing folder is left as it is.
		aJdfDir.mkdirs();
		File aJdfSourceFile = new File(mMimeData.getJdfFilePath());
		FileUtil.copyFile(aJdfSourceFile, aJdfDir);

		// コピー先のJDFパスを設定
		File aJobRootDir = new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getJobPath());
		String aJdfPath = JobFolderStructure.getJdfPath(mMimeData.getJobName());
		// The stored path is rebuilt from the work directory, the job's JDF path, "/jmf/" and the
		// source file name, so later steps read the copied JDF rather than the source.
		mMimeData.setJdfFilePath(new File(aJobRootDir, aJdfPath + "/jmf/" + aJdfSourceFile.getName()).getAbsolutePath());

		// Runs after the MimeData JDF path has been switched to the copy.
		aJobCreator.create(aJobDir, isFirstSubmit);

		// For retry executions the source folder is kept. Otherwise the whole parent folder of the
		// source JDF is deleted, not only the file.
		if ( !mMimeData.isRetryJmfExecute() ) {
			// 移動元JDFのフォルダを削除
			FileUtil.deleteFolder(aJdfSourceFile.getParentFile());
		}

        return true;
    }

	private MISJobRoot.JobRootLinkParams
	getMISJobRootLinkParams()
		throws MisException
	{
		// Builds a new MISJobRoot on every call.
		return new MISJobRoot().getMisJobRootParams();
	}

	/**
	 * mmis:SubmitQueueEntryMIMEパッケージをパースする。
	 * Parses mmis:SubmitQueuEntry MIME data.
	 *
	 * @throws MisException MIS例外 original exception
	 */
	public void
	parse()
		throws MisException
	{
		try {
			// Load JDF
			File jdf = new File(mMimeData.getJdfFilePath());

			// Parse JDF
			JDFAnalyzer13 analyzer13 = new JDFAnalyzer13(jdf, mMimeData);
			// JDFAnalyzer13 writes the JobID, the names and related fields straight into
			// mMimeData.
			analyzer13.parse();
		}
		catch (MisException e) {
			// MisException is rethrown unchanged so that its own codes, such as the one for a
			// missing JobID, reach the caller.
			throw e;
		}
		catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage("Failed to parse JDF.\n", "parse()", CNAME));
			e.printStackTrace();
			// Any other failure, including I/O and parser errors, is logged with its stack trace
			// and reported as an invalid JDF format.
			throw new MisException(80003, 2, "JDF format is invalid.");
		}
	}
	
	/**
	 * Exclusive GK process. Lock JDF project file 
	 * 
	 * @param filePathArray the JDF file path to lock
	 * @return locked files path
	 */
	protected String[] 
	executeLock(String[] filePathArray)
	{
		GKBaseLogic logic = new ExecuteLockLogic();
		
		RequestData request = new RequestData(  
				MIS_SENDER_ID,FlcConfigMap.getIPAdress(),GKConstantIF.GKCONST_TYPE_LOCK,filePathArray,null,GKConstantIF.GKCONST_LOG_TYPE_SERVER, null,null,null,null);
		
        ResponseData response = logic.execute(request);
        if( GKConstantIF.GKCONST_FAILED.equals(response.getM_Status()) ) {
        	LoggerHolder.getLogger().error(new LogMessage("GKBaseLogic execute Lock Error.", "executeLock(String)", CNAME));
        	// null signals failure, so callers must check for it before using the result.
        	return null;
    	} 
        
        // The returned paths come from the GK response, and they are what the caller reads and
        // writes instead of the requested paths.
        return response.getM_TmpPath();

	}
	
	/**
	 * UnLock the Lock files
	 * 
	 * @param filePathArray files to unlock
	 */
	protected void 
	executeUnlock(String[] filePathArray)
	{
		GKBaseLogic logic = new ExecuteUnLockLogic();
		
		RequestData request = new RequestData(  
				MIS_SENDER_ID,FlcConfigMap.getIPAdress(),GKConstantIF.GKCONST_TYPE_UNLOCK,filePathArray,null,GKConstantIF.GKCONST_LOG_TYPE_SERVER, null,null,null,null);
		
        ResponseData response = logic.execute(request);
        // A failed unlock is only logged; nothing is reported back to the caller.
        if(GKConstantIF.GKCONST_FAILED.equals(response.getM_Status())) {
        	LoggerHolder.getLogger().error(new LogMessage("GKBaseLogic execute Lock Error.", "executeLock(String)", CNAME));
    	}
        
        return;

	}
	
	/**
	 * Execute commit/overwrite of job.xml
	 * 
	 * @return Status information of execution. 
	 */
	protected boolean 
	executeUpdateJobXml(String jobXmlPathArray)
	{
		GKBaseLogic updateLogic = new ExecuteUpdateLogic();
		
		// A single overwrite type is paired with the single path, so both arrays have one entry.
		String[] updataType = {GKConstantIF.GKCONST_TYPE_UPDATE_OVERWRITE};
		String[] localDirsPath = {jobXmlPathArray};
		
		RequestData request = new RequestData(  
				MIS_SENDER_ID,FlcConfigMap.getIPAdress(),GKConstantIF.GKCONST_TYPE_UPDATE,localDirsPath,updataType,GKConstantIF.GKCONST_LOG_TYPE_SERVER, null,null,null,null);
		
		ResponseData response = updateLogic.execute(request);
		
		if(GKConstantIF.GKCONST_FAILED.equals(response.getM_Status())) {
			LoggerHolder.getLogger().error(new LogMessage("GKBaseLogic execute Update Error.", "executeCommand()", CNAME));
			return false;
		}
		
		return true;
	}
	
	/**
	 * job.xmlのretryNoticeを[JDF]に書き換え
	 * @param aQueueEntryId
	 */
	protected void updateJobProperty( String aQueueEntryId ) throws MisException {
		//job.xmlロード
		String aJobName = JobIDChecker.getJobName2(aQueueEntryId);
        File aJobRootDir = new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getJobPath());
        String aJdfPath = JobFolderStructure.getJdfPath(aJobName);
        // Only job.xml inside the job folder whose name the job list gives for this QueueEntryID
        // is locked.
        String[] lockList = { new File(FlcConfigMap.getWorkDir() + "/" + WorkFolderStructure.getJobPath(),aJobName+"/job.xml").getAbsolutePath() };
        String[] files = executeLock( lockList );

        // Lock失敗時
        if( files == null ){
        	LoggerHolder.getLogger().warning(new LogMessage("Failed lock. " + lockList, "create(boolean)", CNAME));
            throw new MisException(80001, 2, "Internal error occured.");
        }

        // 読み込み
        XMLManagerForJob xmlManger = null;
        JobProperty property = null;

		// The file read and rewritten is the first path returned by the lock, not lockList[0].
		File jobXml = new File(files[0]);

		xmlManger = new XMLManagerForJob();
        try {
        property = (JobProperty)xmlManger.read(jobXml);
        } catch( Exception e ) {
			LoggerHolder.getLogger().warning(new LogMessage("Failed to load Job.xml", "write2jobxml()", CNAME));
			throw new MisException(80001, 2, "Failed to load Job.xml");
		}

        // Check the DirectorType
        if(property.getDirectorType().equals("MIS") ){
        	property.getMISInfo().setRetryNotice("JDF"); //[JDF]に変更
	        try {
	        xmlManger.write(property, jobXml);
	        } catch (IOException e) {
				LoggerHolder.getLogger().warning(new LogMessage("Failed to load Job.xml", "write2jobxml()", CNAME));
				throw new MisException(80001, 2, "Failed to load Job.xml");
	        }

        }

        //job.xmlの更新。失敗時はロック解除
        boolean result = executeUpdateJobXml(files[0]);

        // The lock is released here only when the update reports failure.
        if( result == false )
        {
        	executeUnlock(lockList);
        }

       //JDFの置き換え
       File jdfDir = new  File(aJobRootDir, aJdfPath + "/jmf");
       //置き換え先ディレクトリ作成
       jdfDir.mkdirs();
       //JDFをjdf/jmfディレクトリにコピー
		File JDFSrcFile = new File(mMimeData.getJdfFilePath());
		// The JDF lands in the jdf/jmf folder of the existing job, derived from its job name, not
		// in a new job folder.
		FileUtil.copyFile(JDFSrcFile, jdfDir);

	    String[] inputfiles = mMimeData.getInputFiles();

	    int InputsNumber = 0;
	    // A null input list gives zero iterations, so the MimeData ends up with an empty array.
	    if(inputfiles!=null) InputsNumber = inputfiles.length;
	    ArrayList<String> saveInputFiles = new ArrayList<String>();
	    for (int i=0;i<InputsNumber;i++){
	    	File inputFile = new File(inputfiles[i]);
			// Each input file gets its own folder named after it. For example, input "/x/a.pdf" is
			// copied into ".../<jdfPath>/a.pdf/" and recorded as ".../<jdfPath>/a.pdf/a.pdf".
			File destdirectory = new File(aJobRootDir, aJdfPath+"/"+inputFile.getName());
			destdirectory.mkdirs();
			FileUtil.copyFile(inputFile, destdirectory);
			saveInputFiles.add(new File(destdirectory.getAbsolutePath(), inputFile.getName()).getAbsolutePath());
	    }
	    // The recorded destination paths replace the original input paths in the MimeData.
	    inputfiles = saveInputFiles.toArray(new String[]{});
	    mMimeData.setInputFiles(inputfiles);

		//JDF置き換え
		mMimeData.setJdfFilePath(new File(jdfDir.getAbsolutePath(),JDFSrcFile.getName()).getAbsolutePath());
		//QueueEntryIDの保存 これによりリトライ時にQueueEntryIDが変わらなくなる
		mMimeData.setQueueEntryID(property.getMISInfo().getQueueEntryID());
    }

}
