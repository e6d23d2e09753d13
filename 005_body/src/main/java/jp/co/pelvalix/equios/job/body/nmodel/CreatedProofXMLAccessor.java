/*
 * Reads and writes the created-proof list XML of one section in a job. Plain reads take no lock.
 * Writable reads take an exclusive lock and parse the locked temporary copy; afterwards writeToJOB
 * sends the change back through an Update, or unlock releases the lock. appendNewDataToJOB instead
 * writes the job file directly, with no lock or update request.
 */
package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.createdproofs.CreatedProofList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.createdproofs.XMLManagerForCreatedProof;

/**
 * XMLManagerForCreatedProof により作成済みプルーフ一覧のXMLをIOするクラスです。
 */
public class CreatedProofXMLAccessor extends BaseXMLAccessor {
	private static final String CLASS_NAME = "CreatedProofXMLAccessor";
	private static final XMLManager mManager = new XMLManagerForCreatedProof();

	/**
	 * JOB用　XMLから各情報を取得します。<br>
	 */
	public static CreatedProofList readFromJOB(String jobName, String contentsName, String sectionName){
		// ロックなし
		return (CreatedProofList)readWithNoLock(mManager, getXMLFileFromJOB(jobName, contentsName, sectionName));
	}

	/**
	 * JOB用　XMLから各情報を取得します。<br>
	 * ロックしてXMLを取得します。(以後ロックを解除するまで他のユーザーへ参照不可)<br>
	 * 呼び出し元でコミットする場合、コミット後にロック解除します。<br>
	 * <br>
	 * この変更を取り消す場合は、ロックを解除する事。
	 */
	public static CreatedProofList writableReadFromJOB(String jobName, String contentsName, String sectionName) {
		return (CreatedProofList)readWithExclusiveLock(mManager, getXMLFileFromJOB(jobName, contentsName, sectionName));
	}

	/**
	 * JOB用　XMLに各情報を設定します。<br>
	 */
	public static boolean writeToJOB(CreatedProofList createdProofList, String jobName, String contentsName, String sectionName){
		File xmlFile = getXMLFileFromJOB(jobName, contentsName, sectionName);

		// The temporary file goes in the directory the list object reports and keeps the job
		// file's name. write then serializes there and requests an Overwrite Update of the job
		// file.
		File tmpPath = new File(createdProofList.getPath(), xmlFile.getName());

		return write(mManager, createdProofList, tmpPath, xmlFile);
	}

	/**
	 * JOB用　XMLに各情報を直接書き込みます。<br>
	 */
	public static boolean appendNewDataToJOB(CreatedProofList createdProofList, String jobName, String contentsName, String sectionName){
		File xmlFile = getXMLFileFromJOB(jobName, contentsName, sectionName);

		// Serializes straight onto the job file with no lock and no Update request. A failure is
		// logged and returns false with no unlock, since no lock was taken.
		try {
			// XMLファイルを出力
			mManager.write(createdProofList, xmlFile);

			return true;
		} catch (IOException e) {
			ERROR(e, "IOException Error : " + xmlFile.getAbsolutePath(), "appendNewDataToJOB(CreatedProofList, String, String, String)", CLASS_NAME);
			return false;
		}
	}

	/**
	 * JOB用　XMLのロック解除します。<br>
	 */
	public static boolean unlock(String jobName, String contentsName, String sectionName){
		// Resolves the same path the lock was taken on; the lock and unlock requests both name
		// that file's absolute path.
		return unlock(getXMLFileFromJOB(jobName, contentsName, sectionName));
	}

	/**
	 * JOB内のXMLファイルを返します。<br>
	 */
	public static File getXMLFileFromJOB(String jobName, String contentsName, String sectionName){
		String dir = WorkJobFolderStructure.getJobrootFolderPath(jobName);
		String xmlPath = JobFolderStructure.getCreatedProofXmlPath(jobName, contentsName, sectionName).replace(URL_SEPARATOR, File.separatorChar);
		return new File(dir, xmlPath);
	}

} // CreatedProofXMLAccessor
