/*
 * Reads, searches and writes the job's doclist XML. Reads come in three forms: unlocked;
 * share-locked, which locks, reads the temporary copy and unlocks; and exclusive, where the lock
 * is held until a write or unlock. Writes serialize to "doclist.xml" in the directory the DocList
 * reports, then request an Overwrite Update. The synchronized variant adds a "synchronize" event
 * aimed at "optionaljoblist.xml" to that same request.
 */
package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;

/**
 * XMLManagerForDocList により doclist.xml をIOするクラスです。
 */
public class DocListXMLAccessor extends BaseXMLAccessor {
	/**
	 * Sender ID for the synchronized Update, the same value the base class puts on its lock,
	 * update and unlock requests.
	 */
	private static final String BASE_CLASS_NAME = "BaseXMLAccessor";
	private static final String CLASS_NAME = "DocListXMLAccessor";

	private static final XMLManager mManager = new XMLManagerForDocList();

	/**
	 * JOB用　XMLから各情報を取得します。<br>
	 */
	public static DocList readFromJOB(String jobName){
		// ロックなし
		return (DocList)readWithNoLock(mManager, getXMLFile(jobName));
	}

	/**
	 * JOB用　XMLから各情報を取得します。<br>
	 * 共有ロックして、XMLを読み込みます。<br>
	 * 読み込み後は、ロックを開放します。<br>
	 */
	public static DocList readWithSharingLockFromJOB(String jobName){
		return (DocList)readWithSharingLock(mManager, getXMLFile(jobName));
	}

	/**
	 * JOB用　XMLから各情報を取得します。<br>
	 * ロックしてXMLを取得します。(以後ロックを解除するまで他のユーザーへ参照不可)
	 */
	public static DocList writableReadFromJOB(String jobName){
		return (DocList)readWithExclusiveLock(mManager, getXMLFile(jobName));
	}

	public static DocSummary searchDocSummary(DocList docList, String docName){
		// A null list or a null name gives null instead of throwing; otherwise the first summary
		// whose file name equals docName exactly is returned.
		if(docList == null){
			return null;
		}
		if(docName == null){
			return null;
		}

		int len = docList.sizeDocSummary();
		DocSummary docSummary = null;
		for(int i = 0; i < len; i++){
			docSummary = docList.getDocSummary(i);

			if(docName.equals(docSummary.getFileName())){
				return docSummary;
			}
		}

		return null;
	}

	/**
	 * JOB用　XMLに各情報を設定します。<br>
	 */
	public static boolean writeToJOB(DocList docList, String jobName){
		// The name "doclist.xml" is fixed, inside the directory the DocList reports; the target
		// job file is resolved separately by getXMLFile.
		File tmpPath = new File(docList.getPath(), "doclist.xml");

		return write(mManager, docList, tmpPath, getXMLFile(jobName));
	}

	/**
	 * ロック解除します。<br>
	 */
	public static boolean unlock(String jobName){
		return unlock(getXMLFile(jobName));
	}

	/**
	 * docList XMLのFileを返します。
	 */
	private static File getXMLFile(String jobName) {
		String dir = WorkJobFolderStructure.getJobrootFolderPath(jobName);
		// The '/' separators from JobFolderStructure become the platform separator before the path
		// is joined to the job root folder.
		String xmlPath = JobFolderStructure.getDoclistXmlPath(jobName).replace(URL_SEPARATOR, File.separatorChar);
		return new File(dir, xmlPath);
	}

	/**
	 * JOB用　XMLに各情報を設定します。<br>
	 */
	public static boolean writeToJOB(
			DocList docList, String jobName, boolean synchronizeFlg) {

		File tmpPath = new File(docList.getPath(), "doclist.xml");
		// false gives the same behaviour as the two-argument writeToJOB.
		if (synchronizeFlg) {
			return writeWithSyncronize(mManager, docList, tmpPath, getXMLFile(jobName));
		}
		else {
			return write(mManager, docList, tmpPath, getXMLFile(jobName));
		}
	}

	/**
	 * XMLを出力し、同期イベント付きで更新をリクエストします。
	 */
	protected static boolean writeWithSyncronize(XMLManager mManager, DataObjectInterface data, File tmpPath, File xmlFile){

		// Mirrors the base write: an IOException while writing the temporary file unlocks the job
		// file and returns false.
		try {
			// XMLファイルを出力
			mManager.write(data, tmpPath);

			// GKServletに更新のリクエストを出す
			return updateWithSyncronize(tmpPath, xmlFile);
		} catch (IOException e) {
			// IOExceptionの場合アンロックして、falseを返す
			unlock(xmlFile);
			ERROR(e, "IOException Error : " + xmlFile.getAbsolutePath(), "write(XMLManager, DataObjectInterface, File, File)", CLASS_NAME);
			return false;
		}
	}

	/**
	 * Public, unlike the base update. It builds the same Overwrite Update request plus an event
	 * type "synchronize" targeting "optionaljoblist.xml". Any status other than "Succeed" is a
	 * failure and releases the lock.
	 */
	public static boolean updateWithSyncronize(File tmpPath, File xmlFile) {
		// GKServletに更新のリクエストを出す
		RequestData requestData = new RequestData(
				BASE_CLASS_NAME, // sender_id
				FlcConfigMap.getIPAdress(), // sender_IP
				"Update", // Type
				new String[]{tmpPath.getAbsolutePath()}, // TargetPath
				new String[]{"Overwrite"}, // ProcessType
				null,
				null,
				null,
				new String[]{"synchronize"}, // EventType
				new String[]{"optionaljoblist.xml"} // EventTarget
				);
		ResponseData res = GKServlet.doActionDirect(requestData);

		boolean ret = "Succeed".equals(res.getM_Status());
		if (!ret) {
			ERROR("failed to update : " + xmlFile.getAbsolutePath(), "update(File, File)", CLASS_NAME);
			unlock(xmlFile);
		}

		return ret;
	}

} // DocListXMLAccessor
