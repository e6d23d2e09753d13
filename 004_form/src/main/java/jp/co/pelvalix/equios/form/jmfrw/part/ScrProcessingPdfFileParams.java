/*
 * Maps a ProcessingPdfFileParams element in the scr namespace to a job URL and a processing flag.
 * parse reads both attributes and build writes them under a parent, and each step is gated by
 * isValid, which needs only a non-null JobURL.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class ScrProcessingPdfFileParams extends PartElement {
	private static final String ELEMENT_NAME = "ProcessingPdfFileParams";
	
	private static final String ATTRIBUTE_JOB_URL			= "JobURL";
	private static final String ATTRIBUTE_IS_PROCESSING	= "IsProcessing";
	
	
	private String mJobURL = null;
	/**
	 * Starts as false rather than null, so build writes IsProcessing="false" unless parse changes
	 * it or a caller sets null.
	 */
	private Boolean mIsProcessing = false;
	
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getJobURL() 
	{
		return mJobURL;
	}
	public void setJobURL(String jobURL) 
	{
		mJobURL = jobURL;
	}
	
	public Boolean getIsProcessing() 
	{
		return mIsProcessing;
	}
	public void setIsProcessing(Boolean isProcessing) 
	{
		mIsProcessing = isProcessing;
	}

	@Override
	public boolean parse(KElement element) {
		this.setJobURL(element.GetAttribute(ATTRIBUTE_JOB_URL));
		String attr = element.GetAttribute(ATTRIBUTE_IS_PROCESSING);
		// An absent attribute keeps the current flag; new Boolean gives true only for "true" in
		// any letter case, so "yes" or "1" becomes false.
		if( null != attr ){
			this.setIsProcessing(new Boolean(attr));
		}
		return this.isValid();
	}

	@Override
	public boolean build(KElement parent) {
		if (!this.isValid()) {
			return false;
		}
		KElement rtn = parent.AppendElement(JMFUtility.getScrNamespacePrefix() + ':' + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());
		rtn.AppendAttribute(ATTRIBUTE_JOB_URL, this.getJobURL());
		
		Boolean opt = this.getIsProcessing();
		
		if (opt != null) {
			rtn.AppendAttribute(ATTRIBUTE_IS_PROCESSING, opt.toString());
		}

		return true;
	}

	@Override
	public boolean isValid() 
	{
		return null != getJobURL();
	}

}
