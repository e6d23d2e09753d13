/*
 * Maps an element named ScrResultReportParams, placed in the scr namespace on output, to a job
 * name, a process type and an output type, all held as unchecked strings. parse copies the three
 * attributes and reports isValid. build appends the element with all three attributes under a
 * parent only when isValid holds, which requires every field to be non-null.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class ScrResultReportParams extends PartElement {
	private static final String ELEMENT_NAME = "ScrResultReportParams";
	
	private static final String ATTRIBUTE_JOB_NAME			= "JobName";
	private static final String ATTRIBUTE_PROCESS_TYPE		= "ProcessType";
	private static final String ATTRIBUTE_OUTPUT_TYPE 	= "OutputType";
	
	private String mJobName = null;
	private String mProcessType = null;
	private String mOutputType = null;

	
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
	
	public String getProcessType() 
	{
		return mProcessType;
	}
	
	public void setProcessType(String processType) 
	{
		mProcessType = processType;
	}
	
	public String getOutputType() 
	{
		return mOutputType;
	}
	
	public void setOutputType(String outputType) 
	{
		mOutputType = outputType;
	}

	@Override
	public boolean parse(KElement element) {
		this.setJobName(element.GetAttribute(ATTRIBUTE_JOB_NAME));
		this.setProcessType(element.GetAttribute(ATTRIBUTE_PROCESS_TYPE));
		this.setOutputType(element.GetAttribute(ATTRIBUTE_OUTPUT_TYPE));
		return this.isValid();
	}

	@Override
	public boolean build(KElement parent) {
		// A single null field is enough to skip output and return false.
		if (!this.isValid()) {
			return false;
		}
		
		KElement rtn = parent.AppendElement(JMFUtility.getScrNamespacePrefix() + ':' + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());
		rtn.AppendAttribute(ATTRIBUTE_JOB_NAME, this.getJobName());
		rtn.AppendAttribute(ATTRIBUTE_PROCESS_TYPE, this.getProcessType());
		rtn.AppendAttribute(ATTRIBUTE_OUTPUT_TYPE, this.getOutputType());

		return true;
	}

	@Override
	public boolean isValid() 
	{
		// There is no check against a list of allowed types; any non-null text passes.
		if (null != getJobName()
			&& null != getProcessType() 
			&& null != getOutputType()) {
			return true;
		} else {
			return false;
		}
	}
}
