/*
 * Reads the job-level autopilot configuration XML without a lock. The '/'-separated path from
 * JobFolderStructure is converted to the platform separator and placed under the job root folder.
 * A read that fails every retry returns null.
 */
package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.XMLManagerForAutoPilot;

/**
 * XMLManagerForAutoPilot によりオートパイロット設定のXMLを読み込むクラスです。
 */
public class AutoPilotXMLAccessor extends BaseXMLAccessor {
	private static final XMLManager mManager = new XMLManagerForAutoPilot();

	/**
	 * JOB用　XMLから各情報を取得します。<br>
	 */
	public static AutoPilotConfig readFromJOB(String jobName){
		String dir = WorkJobFolderStructure.getJobrootFolderPath(jobName);
		String xmlPath = JobFolderStructure.getAutopilotXmlPath(jobName).replace(URL_SEPARATOR, File.separatorChar);
		File xmlFile = new File(dir, xmlPath);

		// ロックなし
		return (AutoPilotConfig)readWithNoLock(mManager, xmlFile);
	}

} // AutoPilotXMLAccessor
