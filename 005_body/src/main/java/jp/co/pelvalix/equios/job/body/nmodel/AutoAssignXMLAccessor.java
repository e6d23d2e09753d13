/*
 * Finds the auto-assign settings XML for one job and content, and reads it without a lock through
 * the base class's retry loop. The path comes from JobFolderStructure with '/' separators. Those
 * are changed to the platform separator, and the result is placed under the job's root folder.
 */
package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.XMLManagerForAutoAssign;

/**
 * XMLManagerForAutoAssign により自動割付設定のXMLを読み込むクラスです。
 */
public class AutoAssignXMLAccessor extends BaseXMLAccessor {
	private static final XMLManager mManager = new XMLManagerForAutoAssign();

	/**
	 * JOB用　XMLから各情報を取得します。<br>
	 */
	public static AutoAssignOpt readFromJOB(String jobName, String contentsName){
		// ロックなし
		return (AutoAssignOpt)readWithNoLock(mManager, getXMLFileFromJOB(jobName, contentsName));
	}

	/**
	 * JOB内のXMLファイルを返します。<br>
	 */
	public static File getXMLFileFromJOB(String jobName, String contentsName){
		String dir = WorkJobFolderStructure.getJobrootFolderPath(jobName);
		// For example, a relative path "x/y.xml" becomes "x\y.xml" on Windows and stays unchanged
		// where the separator is already '/'.
		String xmlPath = JobFolderStructure.getAutoassignXmlPath(jobName, contentsName).replace(URL_SEPARATOR, File.separatorChar);
		return new File(dir, xmlPath);
	}

} // AutoAssignXMLAccessor
