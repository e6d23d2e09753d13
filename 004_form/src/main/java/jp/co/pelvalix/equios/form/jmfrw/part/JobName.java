/*
 * Reads and writes a JobName element whose JobName attribute holds the job name. parse stores that
 * attribute, and build appends a JobName child under the parent with the stored value. isValid
 * always holds, so neither step fails on content.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class JobName extends PartElement {
	
	private static final String ELEMENT_NAME = "JobName";
	/**
	 * The element and its attribute share the name JobName.
	 */
	private static final String ATTRINUTE_JOB_NAME = "JobName";
	
	private String mJobName;
	
	public static String getElementName() {
		return ELEMENT_NAME;
	}
	public String getJobName() {
		return mJobName;
	}
	public void setJobName(String jobName) {
		this.mJobName = jobName;
	}
	
	@Override
	public boolean parse(KElement element) {
		mJobName = element.GetAttribute(ATTRINUTE_JOB_NAME);
		return isValid();
	}

	@Override
	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		
		KElement elem = parent.AppendElement(ELEMENT_NAME);
		elem.AppendAttribute(ATTRINUTE_JOB_NAME, mJobName);
		
		return true;
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
