/*
 * Locates a job's job XML under its job root folder and parses it into a JobProperty with a shared
 * XMLManagerForJob.
 */
package jp.co.pelvalix.equios.job.body.nmodel;

import java.io.File;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;

/**
 * JobProperty用XML専用のアクセッサです。<br>
 * 読み込み専用です。JobProperty用のXMLをどこから読み込めばいいかを集中して管理します。
 *
 */
public class JobXMLAccessor extends BaseXMLAccessor {

	private static final XMLManager mManager = new XMLManagerForJob();

	/**
	 * JOB名からJob.xmlを取得します。
	 * @param jobName JOB名
	 * @return 指定したJOBのJOBプロパティ。JOBにアクセスできない場合はnull。
	 */
	public static JobProperty readFromJOB(String jobName) {
	    File f = getXMLFileFromJOB(jobName);
		// The parse result is cast, so the manager must produce a JobProperty.
		return (JobProperty) readWithNoLock(mManager, f);
	}

	/**
	 * Exposes the same File that readFromJOB parses, so callers can check or copy it without
	 * parsing; nothing here checks that it exists.
	 */
	public static File getXMLFileFromJOB(String jobName) {
	    return new File(WorkJobFolderStructure.getJobrootFolderPath(jobName)
                , JobFolderStructure.getJobXmlPath(jobName).replace('/', File.separatorChar));
	}

}
