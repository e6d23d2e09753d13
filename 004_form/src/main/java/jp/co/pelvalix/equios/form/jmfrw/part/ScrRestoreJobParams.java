/*
 * Maps a RestoreJobParams element in the scr namespace to five strings that describe a job to
 * restore. JobName, JobRoot and RestoreJobFolderPath are required by isValid. RestoreJobName and
 * RestoreJobID are optional and are skipped on both read and write when null or empty. parse fills
 * the fields from attributes and build writes them under a parent, and each step is gated by
 * isValid.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class ScrRestoreJobParams extends PartElement{
	
	private static final String ELEMENT_NAME = "RestoreJobParams";
	
	private static final String ATTRIBUTE_JOB_NAME 				= "JobName";
	private static final String ATTRIBUTE_RESTORE_JOB_NAME 	= "RestoreJobName";
	private static final String ATTRIBUTE_RESTORE_JOB_ID 		= "RestoreJobID";
	private static final String ATTRIBUTE_JON_ROOT 				= "JobRoot";
	private static final String ATTRIBUTE_RESTORE_FOLDER_PATH = "RestoreJobFolderPath";

	private static final String ATTRIBUTE_SCR_RESTORE_TIME_SETTING		= "Scr:RestoreTimeSetting";
	
	private String mJobName = null;
	private String mRestoreJobName = null;
	private String mRestoreJobID = null;
	private String mJobRoot = null;
	private String mRestoreJobFolderPath = null;

	@Override
	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		KElement rtn = parent.AppendElement(JMFUtility.getScrNamespacePrefix() + ':' + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());
		rtn.AppendAttribute(ATTRIBUTE_JOB_NAME, this.getJobName());
		
		// An empty string counts as absent, so "" is never written as RestoreJobName; the same
		// holds for RestoreJobID below.
		if(this.getRestoreJobName()!=null && !this.getRestoreJobName().equals("")){
			rtn.AppendAttribute(ATTRIBUTE_RESTORE_JOB_NAME, this.getRestoreJobName());
		}
		if(this.getRestoreJobID()!=null && !this.getRestoreJobID().equals("")){
			rtn.AppendAttribute(ATTRIBUTE_RESTORE_JOB_ID, this.getRestoreJobID());
		}
		rtn.AppendAttribute(ATTRIBUTE_JON_ROOT, this.getJobRoot());
		rtn.AppendAttribute(ATTRIBUTE_RESTORE_FOLDER_PATH, this.getRestoreJobFolderPath());
		
		return true;
	}

	@Override
	public boolean isValid() {
		// The two optional fields play no part in validity.
		return (null!=getJobName() && null!=getJobRoot() && null!=getRestoreJobFolderPath())? true:false;
	}

	@Override
	public boolean parse(KElement element) {
		this.setJobName(element.GetAttribute(ATTRIBUTE_JOB_NAME));
		
		if(element.GetAttribute(ATTRIBUTE_RESTORE_JOB_NAME)!=null && !element.GetAttribute(ATTRIBUTE_RESTORE_JOB_NAME).equals("")){
			this.setRestoreJobName(element.GetAttribute(ATTRIBUTE_RESTORE_JOB_NAME));
		}
		
		if(element.GetAttribute(ATTRIBUTE_RESTORE_JOB_ID)!=null && !element.GetAttribute(ATTRIBUTE_RESTORE_JOB_ID).equals("")){
			this.setRestoreJobID(element.GetAttribute(ATTRIBUTE_RESTORE_JOB_ID));
		}
		
		this.setJobRoot(element.GetAttribute(ATTRIBUTE_JON_ROOT));
		this.setRestoreJobFolderPath(element.GetAttribute(ATTRIBUTE_RESTORE_FOLDER_PATH));
		return this.isValid();
	}
	
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getJobName() {
		return mJobName;
	}

	public void setJobName(String mJobName) {
		this.mJobName = mJobName;
	}

	public String getRestoreJobName() {
		return mRestoreJobName;
	}

	public void setRestoreJobName(String mRestoreJobName) {
		this.mRestoreJobName = mRestoreJobName;
	}

	public void setRestoreJobID(String jobId) {
		mRestoreJobID = jobId;
	}

	public String getRestoreJobID() {
		return mRestoreJobID;
	}

	public String getJobRoot() {
		return mJobRoot;
	}

	public void setJobRoot(String mJobRoot) {
		this.mJobRoot = mJobRoot;
	}

	public String getRestoreJobFolderPath() {
		return mRestoreJobFolderPath;
	}

	public void setRestoreJobFolderPath(String restoreJobFolderPath) {
		this.mRestoreJobFolderPath = restoreJobFolderPath;
	}

}
