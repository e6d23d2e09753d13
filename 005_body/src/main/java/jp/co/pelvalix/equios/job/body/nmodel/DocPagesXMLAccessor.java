/*
 * Handles the per-content docpages XML of a job: unlocked, share-locked and exclusively locked
 * reads, a write back through the base class's temporary-file Update, lookup of one page by
 * number, and an event notification through GKServlet. notifyEvent runs its own sequence of Lock,
 * Update and, if the Update fails, Unlock. It reuses one request object and attaches optional
 * event type and target strings. It is synchronized on the class, so concurrent notifications in
 * one JVM run one at a time.
 */
package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;

/**
 * JOB以下のdocpages.xmlへのIOを担当する。<br>
 */
public class DocPagesXMLAccessor extends BaseXMLAccessor {
	private static final String CLASS_NAME = "DocPagesXMLAccessor";

	private static final XMLManager mManager = new XMLManagerForDocPages();

	/**
	 * JOB用　XMLから各情報を取得します。<br>
	 */
	public static DocPages readFromJOB(String jobName, String contentsName){
		// ロックなし
		return (DocPages)readWithNoLock(mManager, getXMLFileFromJOB(jobName, contentsName));
	}

	/**
	 * JOB用　XMLから各情報を取得します。<br>
	 * 共有ロックして、XMLを読み込みます。<br>
	 * 読み込み後は、ロックを開放します。<br>
	 */
	public static DocPages readWithSharingLockFromJOB(String jobName, String contentsName){
		return (DocPages)readWithSharingLock(mManager, getXMLFileFromJOB(jobName, contentsName));
	}

	/**
	 * 特定ページ情報を検索して返します。<br>
	 * 見つからない場合は、nullを返します。
	 */
	public static PageProperty searchPage(DocPages docPages, int pageNum){
		// Page numbers are compared as decimal strings: pageNum 12 matches "12" but not "012" or "
		// 12". A null docPages throws.
		String pageNumber = Integer.toString(pageNum);

		int len = docPages.sizePageProperty();
		PageProperty pageData = null;
		for(int i = 0; i < len; i++){
			pageData = docPages.getPageProperty(i);

			if(pageNumber.equals(pageData.getPageNumber())){
				return pageData;
			}
		}

		// 見つからない場合
		return null;
	}

	/**
	 * JOB用　XMLから各情報を取得します。<br>
	 * ロックしてXMLを取得します。(以後ロックを解除するまで他のユーザーへ参照不可)<br>
	 * 呼び出し元でコミットする場合、コミット後にロック解除します。<br>
	 * <br>
	 * この変更を取り消す場合は、ロックを解除する事。
	 */
	public static DocPages writableReadFromJOB(String jobName, String contentsName) {
		return (DocPages)readWithExclusiveLock(mManager, getXMLFileFromJOB(jobName, contentsName));
	}

	/**
	 * JOB用　XMLに各情報を設定します。<br>
	 */
	public static boolean writeToJOB(DocPages docPages, String jobName, String contentsName){
		// The temporary file is always named "docpages.xml", inside the directory the DocPages
		// object reports.
		File tmpPath = new File(docPages.getPath(), "docpages.xml");

		// GKServletに更新のリクエストを出す
		return write(mManager, docPages, tmpPath, getXMLFileFromJOB(jobName, contentsName));
	}

	/**
	 * JOBより取得したdocpages.xmlのロックを解除します。<br>
	 */
	public static boolean unlock(String jobName, String contentsName){
		return unlock(getXMLFileFromJOB(jobName, contentsName));
	}

	/**
	 * JOB内のdocpages.xmlのFileを返します。<br>
	 */
	public static File getXMLFileFromJOB(String jobName, String contentsName){
		String dir = WorkJobFolderStructure.getJobrootFolderPath(jobName);
		String xmlPath = JobFolderStructure.getDocpagesXmlPath(jobName, contentsName).replace(URL_SEPARATOR, File.separatorChar);
		return new File(dir, xmlPath);
	}


	/**
	 * Gatekeeper経由でイベント通知する。<br>
	 * ロック/更新/アンロックを行う
	 */
	public static synchronized void notifyEvent(String jobName, String contentsName, String eventType, String eventTarget) throws Exception{
		String PROCEDURE = "notifyEvent(String, String, String, String)";
		String TEXT = String.format(" JobName:[%s], ContentsName:[%s], EventType:[%s], EventTarget:[%s]",
				jobName,
				contentsName,
				eventType,
				eventTarget
				);
		VERBOSE("## start send progress to Gatekeeper ##" + TEXT, PROCEDURE, CLASS_NAME);

		// GK経由でイベントを送信する ------------------------------
		RequestData requestData = new RequestData();
		requestData.set_SenderID(CLASS_NAME);
		requestData.set_SenderIP(FlcConfigMap.getIPAdress());

		// The absolute path of the job file is the lock target; it is kept in targetPath for a
		// possible unlock later.
		File xmlFile = DocPagesXMLAccessor.getXMLFileFromJOB(jobName, contentsName);
		String[] targetPath = new String[]{xmlFile.getAbsolutePath()};

		// 引数設定
		requestData.set_TargetPath(targetPath);
		// These fields, including the optional event arrays, stay set on the reused request for
		// the Lock, the Update and any Unlock.
		requestData.set_ProcessType(new String[]{"Overwrite"});
		String[] evtType = null;
		// A null event type or target is sent as a null array, not as an array holding null.
		if (eventType != null)	evtType = new String[]{eventType};
		requestData.set_EventType(evtType);
		String[] evtTarget = null;
		if (eventTarget != null)	evtTarget = new String[]{eventTarget};
		requestData.set_EventTarget(evtTarget);
		requestData.set_Type("Lock");
		ResponseData resData = GKServlet.doActionDirect(requestData);
		// Only a status equal to "Failed" stops the sequence here; the failure is logged and the
		// method returns without throwing.
		if ("Failed".equals(resData.getM_Status())) {
			ERROR("GKServlet doActionDirect Error : " + "Lock" + TEXT, PROCEDURE, CLASS_NAME);
			return; // error
		}

		// 引数設定
		requestData.set_TargetPath(resData.getM_TmpPath()); // lock情報
		// The Update targets the temporary path array returned by the Lock, not the job file.
		requestData.set_Type("Update");
		resData = GKServlet.doActionDirect(requestData);
		if ("Failed".equals(resData.getM_Status())) {
			// 引数設定
			requestData.set_TargetPath(targetPath);
			// The Unlock must name the original job file path, so targetPath from before the Lock
			// is set again.
			requestData.set_Type("Unlock");
			resData = GKServlet.doActionDirect(requestData);

			ERROR("GKServlet doActionDirect Error : " + "Update" + TEXT, PROCEDURE, CLASS_NAME);
		}

		VERBOSE("## end send progress to Gatekeeper ##" + TEXT, PROCEDURE, CLASS_NAME);
	}

} // DocPagesXMLAccessor
