/*
 * Maps a RestoreLegacyJobParams element in the scr namespace to settings for restoring a job. Two
 * fields are limited to fixed values: the ticket import method must be SystemTicket or None, and
 * the create system must be TF or Pre4m. parse reads three attributes and keeps the restricted
 * ones only when they match a constant, and isValid then rejects anything still null or unmatched.
 * RoughResolution and ShortInputProcess keep their initial values.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class ScrRestoreLegacyJobParams extends PartElement {
	/**
	 * Public so callers can pass the allowed values to the setters; any other string fails
	 * isValid.
	 */
	public static final String TICKET_IMPORT_METHOD_SYSTEMTICKET = "SystemTicket";
	public static final String TICKET_IMPORT_METHOD_NONE = "None";
	public static final String CREATE_SYSTEM_TF = "TF";
	public static final String CREATE_SYSTEM_PRE4M = "Pre4m";
	
	private static final String ELEMENT_NAME = "RestoreLegacyJobParams";
	private static final String ATTRIBUTE_TICKET_IMPORT_METHOD	= "TicketImportMethod";
	private static final String ATTRIBUTE_JOB_TEMPLATE_NAME		= "JobTemplateName";
	private static final String ATTRIBUTE_CREATE_SYSTEM			= "CreateSystem";
	private static final String ATTRIBUTE_ROUGH_RESOLUTION		= "RoughResolution";
	private static final String ATTRIBUTE_SHORT_INPUT_PROCESS	= "ShortInputProcess";
	
	private String mTicketImportMethod = null;
	private String mJobTemplateName = null;
	private String mCreateSystem = null;
	/**
	 * No setter or parse step changes this field or the next one, so build writes
	 * RoughResolution="9" and ShortInputProcess="false".
	 */
	private Integer mRoughResolution = 9;
	private Boolean mShortInputProcess = false;
	
	public static String getElementName()
	{
		return ELEMENT_NAME;
	}

	public String getTicketImportMethod() {
		return mTicketImportMethod;
	}

	public void setTicketImportMethod(String ticketImportMethod) {
		this.mTicketImportMethod = ticketImportMethod;
	}

	public String getJobTemplateName() {
		return mJobTemplateName;
	}

	public void setJobTemplateName(String jobTemplateName) {
		this.mJobTemplateName = jobTemplateName;
	}

	public String getCreateSystem() {
		return mCreateSystem;
	}

	public void setCreateSystem(String createSystem) {
		this.mCreateSystem = createSystem;
	}

	public Integer getRoughResolution() {
		return mRoughResolution;
	}

	public Boolean getShortInputProcess() {
		return mShortInputProcess;
	}

	@Override
	public boolean parse(KElement element) {
		// A null element returns false before any field is touched.
		if (element == null) {
			return false;
		}
		String ticketImportMethod = element.GetAttribute(ATTRIBUTE_TICKET_IMPORT_METHOD);
		// Matching is exact and case-sensitive, so "none" is ignored and the field keeps its prior
		// value. On a fresh object that value is null, which makes isValid fail.
		if (TICKET_IMPORT_METHOD_SYSTEMTICKET.equals(ticketImportMethod)
			|| TICKET_IMPORT_METHOD_NONE.equals(ticketImportMethod)) {
			this.setTicketImportMethod(ticketImportMethod);
		}
		// JobTemplateName is taken as it is, with no value check; only whether it is null matters
		// to isValid.
		this.setJobTemplateName(element.GetAttribute(ATTRIBUTE_JOB_TEMPLATE_NAME));
		String createSystem = element.GetAttribute(ATTRIBUTE_CREATE_SYSTEM);
		if (CREATE_SYSTEM_TF.equals(createSystem) || CREATE_SYSTEM_PRE4M.equals(createSystem)) {
			this.setCreateSystem(createSystem);
		}
		
		return this.isValid();
	}

	@Override
	public boolean build(KElement parent) {
		if (!this.isValid()) {
			return false;
		}
		KElement rtn = parent.AppendElement(JMFUtility.getScrNamespacePrefix() + ':' + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());
		// isValid has already ensured that the three strings are non-null, so all five attributes
		// are written.
		rtn.AppendAttribute(ATTRIBUTE_TICKET_IMPORT_METHOD, this.getTicketImportMethod());
		rtn.AppendAttribute(ATTRIBUTE_JOB_TEMPLATE_NAME, this.getJobTemplateName());
		rtn.AppendAttribute(ATTRIBUTE_CREATE_SYSTEM, this.getCreateSystem());
		rtn.AppendAttribute(ATTRIBUTE_ROUGH_RESOLUTION, this.getRoughResolution().toString());
		rtn.AppendAttribute(ATTRIBUTE_SHORT_INPUT_PROCESS, this.getShortInputProcess().toString());
		return true;
	}

	@Override
	public boolean isValid()
	{
		String ticketImportMethod = this.getTicketImportMethod();
		// The ticket import method must be exactly one of the two constants, and so must the
		// create system (TF or Pre4m). A null JobTemplateName also fails.
		if (ticketImportMethod == null
				|| (!TICKET_IMPORT_METHOD_SYSTEMTICKET.equals(ticketImportMethod)
					&& !TICKET_IMPORT_METHOD_NONE.equals(ticketImportMethod))
			) {
			return false;
		}
		if (this.getJobTemplateName() == null) {
			return false;
		}
		if (this.getCreateSystem() == null
				|| (!CREATE_SYSTEM_TF.equals(this.getCreateSystem())
					&& !CREATE_SYSTEM_PRE4M.equals(this.getCreateSystem()))
			) {
			return false;
		}
		if (this.getRoughResolution() == null) {
			return false;
		}
		if (this.getShortInputProcess() == null) {
			return false;
		}
		
		return true;
	}

}
