/*
 * Reads the job's local colorant settings XML without a lock through the base retry loop. The
 * '/'-separated path from JobFolderStructure is converted to the platform separator and placed
 * under the job root folder. A read that fails every retry returns null.
 */
package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantSettings;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.XMLManagerForColorant;

/**
 * XMLManagerForColorant によりカラーラント設定のXMLを読み込むクラスです。
 */
public class ColorantXMLAccessor extends BaseXMLAccessor {
	private static final XMLManager mManager = new XMLManagerForColorant();

	/**
	 * JOB用　XMLから各情報を取得します。<br>
	 */
	public static ColorantSettings readFromJOB(String jobName){
		String dir = WorkJobFolderStructure.getJobrootFolderPath(jobName);
		String xmlPath = JobFolderStructure.getLocalsettingColorantXmlPath(jobName).replace(URL_SEPARATOR, File.separatorChar);
		File xmlFile = new File(dir, xmlPath);

		// ロックなし
		return (ColorantSettings)readWithNoLock(mManager, xmlFile);
	}

} // ColorantXMLAccessor
