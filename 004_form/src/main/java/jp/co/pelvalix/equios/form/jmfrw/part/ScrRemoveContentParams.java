/*
 * Maps an element named ScrRemoveContentParams, placed in the scr namespace on output, to a job
 * name and a content name. parse reads both attributes and build appends them under a parent, and
 * both steps require each name to be non-null.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class ScrRemoveContentParams extends PartElement {
	/**
	 * The element name itself starts with Scr, so the built tag reads
	 * prefix:ScrRemoveContentParams.
	 */
	private static final String ELEMENT_NAME = "ScrRemoveContentParams";
	
	private static final String ATTRIBUTE_JOB_NAME			= "JobName";
	private static final String ATTRIBUTE_CONTENT_NAME		= "ContentName";
	
	
	private String mJobName = null;
	private String mContentName = null;
	
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getJobName() 
	{
		return mJobName;
	}
	public void setJobName(String jobName) 
	{
		mJobName = jobName;
	}
	
	public String getContentName() 
	{
		return mContentName;
	}
	public void setContentName(String contentName) 
	{
		mContentName = contentName;
	}

	@Override
	public boolean parse(KElement element) {
		this.setJobName(element.GetAttribute(ATTRIBUTE_JOB_NAME));
		this.setContentName(element.GetAttribute(ATTRIBUTE_CONTENT_NAME));
		return this.isValid();
	}

	@Override
	public boolean build(KElement parent) {
		// Nothing is appended when either name is null.
		if (!this.isValid()) {
			return false;
		}
		KElement rtn = parent.AppendElement(JMFUtility.getScrNamespacePrefix() + ':' + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());
		rtn.AppendAttribute(ATTRIBUTE_JOB_NAME, this.getJobName());
		rtn.AppendAttribute(ATTRIBUTE_CONTENT_NAME, this.getContentName());

		return true;
	}

	@Override
	public boolean isValid() 
	{
		if (null != getJobName() && null != getContentName()) {
			return true;
		} else {
			return false;
		}
	}

}
