/*
 * Maps a ResourceQuParams XML element to and from plain string fields plus a list of Part
 * children. parse copies each attribute that is present into its field, then parses every Part
 * child and keeps only those whose own parse succeeds. build appends a new ResourceQuParams
 * element to inRoot, writes each non-null field as an attribute, then asks each stored Part to
 * build itself under that element. parse and build use the same attribute-name constants, so a
 * field is read and written under one name. Parts from parse and from addPart go into one list, so
 * calling parse twice appends the second set after the first.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

public class ResourceQuParams extends PartElement {
	private static final String	ELEMENT_NAME			= "ResourceQuParams";
	
	private static final String ATTRIBUTE_JOBID="JobID";
	/**
	 * Names carrying the scr: prefix are used verbatim as attribute names in parse and build;
	 * build passes no namespace URI with them.
	 */
	private static final String ATTRIBUTE_DESCRIPTIVENAME="scr:DescriptiveName";
	private static final String ATTRIBUTE_SYMBOLICALFILENAME="scr:SymbolicalFileName";
	private static final String ATTRIBUTE_JOBNAME="scr:JobName";//string ジョブ名
	private static final String ATTRIBUTE_SUBMISSIONMETHOD="scr:SubmissionMethod";
	private static final String ATTRIBUTE_JOB_ENTRYID="scr:JobEntryID";//string ジョブエントリID
	private static final String ATTRIBUTE_JOB_SERVER="scr:JobServer";//string サーバー
	private static final String ATTRIBUTE_QUEUE_ENTRY_ID="QueueEntryID";//string キューエントリID
	private static final String ATTRIBUTE_RESOURCE_NAME="ResourceName";//string キューリソース名
	private static final String ATTRIBUTE_SCR_PART_ID_KEYS="scr:PartIDKeys";//string PartIDの順序(ソート条件)
	private static final String ATTRIBUTE_JOB_PART_ID="JobPartID";//string パート番号
	private static final String ATTRIBUTE_PROCESS_USAGE="ProcessUsage";//string ProcessUsage
	private static final String ATTRIBUTE_SCOPE="Scope";	
	
	private String			mJobID;
	private String			mScrDescriptiveName;
	private String			mScrSymbolicalFileName;
	private String			mScrJobName;
	/**
	 * Raw list of Part objects, left null until the first addPart; getParts, getPartsLength and
	 * build all treat null as no parts.
	 */
	private List 			mPartList;
	private String			mScrSubmissionMethod;
	private String 			mJobEntryId; 
	private String			mJobServer;
	private String			mQueueEntryID;
	private String			mResourceName;
	private String 			mScrPartIDKeys;
	private String          mJobPartID;
	private String          mProcessUsage;
	private String 			mScope=null;

	public static String getElementName() {
		return ELEMENT_NAME;
	}
	
	public String getJobID() {
		return mJobID;
	}

	public void setJobID(String JobID) {
		this.mJobID = JobID;
	}

	public String getScrDescriptiveName() {
		return mScrDescriptiveName;
	}
	
	public void setScrDescriptiveName(String ScrDescriptiveName) {
		this.mScrDescriptiveName = ScrDescriptiveName;
	}
	
	public String getScrSymbolicalFileName() {
		return mScrSymbolicalFileName;
	}
	
	public void setScrSymbolicalFileName(String ScrSymbolicalFileName) {
		this.mScrSymbolicalFileName = ScrSymbolicalFileName;
	}
	
	public String getScrJobName() {
		return mScrJobName;
	}

	public void setScrJobName(String ScrJobName) {
		this.mScrJobName = ScrJobName;
	}
	
	/**
	 * Returns null rather than an empty array when no part was ever added; otherwise a new array
	 * in insertion order, e.g. an array of length 2 after two addPart calls.
	 */
	public Part[] getParts() {
		return (null == mPartList) ? null
								   : (Part[])mPartList.toArray(new Part[0]);
	}
	
	public int getPartsLength() {
		return (null == mPartList) ? 0
								   : mPartList.size(); 
	}
	
	public void addPart(
		Part inPart
	) {
		// The list is created lazily, so an instance with no parts keeps mPartList null.
		if (null == mPartList) {
			mPartList = new ArrayList();
		}
		mPartList.add(inPart);
	}
	
	public String getSubmissionMethod() {
		return mScrSubmissionMethod;
	}
	
	public void setSubmissionMethod(String SubmissionMethod) {
		this.mScrSubmissionMethod = SubmissionMethod;
	}
	
	public String getJobEntryId() {
		return mJobEntryId;
	}

	public void setJobEntryId(String JobEntryId) {
		this.mJobEntryId = JobEntryId;
	}
	
	public String getJobServer() {
		return mJobServer;
	}
	
	public void setJobServer(String JobServer) {
		this.mJobServer = JobServer;
	}
	
	public String getQueueEntryID() {
		return mQueueEntryID;
	}
	
	public void setQueueEntryID(String QueueEntryID) {
		this.mQueueEntryID = QueueEntryID;
	}
	
	public String getResourceName() {
		return mResourceName;
	}
	
	public void setResourceName(String ResourceName) {
		this.mResourceName = ResourceName;
	}
	
	public String getScrPartIDKeys() {
		return mScrPartIDKeys;
	}
	
	public void setScrPartIDKeys(String ScrPartIDKeys) {
		this.mScrPartIDKeys = ScrPartIDKeys;
	}
	
	public String getJobPartID() {
		return mJobPartID;
	}
	
	public void setJobPartID(String JobPartID) {
		this.mJobPartID = JobPartID;
	}
	
	public String getProcessUsage() {
		return mProcessUsage;
	}
	
	public void setProcessUsage(String ProcessUsage) {
		this.mProcessUsage = ProcessUsage;
	}
	
	public String getScope() {
		return mScope;
	}

	public void setScope(String Scope) {
		this.mScope = Scope;
	}
	
	/**
	 * パース処理
	 *
	 * @param inRoot 管理XMLのRoot要素
	 *
	 * @return パース成否
	 */
	public boolean parse(KElement inRoot) {
		
		// Each attribute is read only when present, so an absent attribute leaves the field's
		// earlier value, from a setter or a previous parse, untouched.
		if (inRoot.hasAttribute(ATTRIBUTE_JOBID)) {
			mJobID = inRoot.getAttribute(ATTRIBUTE_JOBID);
		}
		
		if (inRoot.hasAttribute(ATTRIBUTE_DESCRIPTIVENAME)) {
			mScrDescriptiveName = inRoot.getAttribute(ATTRIBUTE_DESCRIPTIVENAME);
		}
		
		if (inRoot.hasAttribute(ATTRIBUTE_SYMBOLICALFILENAME)) {
			mScrSymbolicalFileName = inRoot.getAttribute(ATTRIBUTE_SYMBOLICALFILENAME);
		}
		
		if (inRoot.hasAttribute(ATTRIBUTE_JOBNAME)) {
			mScrJobName = inRoot.getAttribute(ATTRIBUTE_JOBNAME);
		}
		
		if (inRoot.hasAttribute(ATTRIBUTE_SUBMISSIONMETHOD)) {
			mScrSubmissionMethod = inRoot.getAttribute(ATTRIBUTE_SUBMISSIONMETHOD);
		}
		if (inRoot.hasAttribute(ATTRIBUTE_JOB_ENTRYID)) {
			mJobEntryId = inRoot.getAttribute(ATTRIBUTE_JOB_ENTRYID);
		}

		if (inRoot.hasAttribute(ATTRIBUTE_JOB_SERVER)) {
			mJobServer = inRoot.getAttribute(ATTRIBUTE_JOB_SERVER);
		}
		
		if (inRoot.hasAttribute(ATTRIBUTE_QUEUE_ENTRY_ID)) {
			mQueueEntryID  = inRoot.getAttribute(ATTRIBUTE_QUEUE_ENTRY_ID);
		}

		if (inRoot.hasAttribute(ATTRIBUTE_RESOURCE_NAME)) {
			mResourceName  = inRoot.getAttribute(ATTRIBUTE_RESOURCE_NAME);
		}

		if (inRoot.hasAttribute(ATTRIBUTE_SCR_PART_ID_KEYS)) {
			mScrPartIDKeys = inRoot.getAttribute(ATTRIBUTE_SCR_PART_ID_KEYS);
		}

		if (inRoot.hasAttribute(ATTRIBUTE_JOB_PART_ID)) {
			mJobPartID  = inRoot.getAttribute(ATTRIBUTE_JOB_PART_ID);
		}

		if (inRoot.hasAttribute(ATTRIBUTE_PROCESS_USAGE)) {
			mProcessUsage  = inRoot.getAttribute(ATTRIBUTE_PROCESS_USAGE);
		}

		if (inRoot.hasAttribute(ATTRIBUTE_SCOPE)) {
			mScope  = inRoot.getAttribute(ATTRIBUTE_SCOPE);
		}
		
		// A null vector is counted as zero children, so the loop below is skipped instead of
		// failing.
		VElement		wPartVector = inRoot.getChildElementVector("Part", null);
		Part			wPart;
		int				wCnt = (null == wPartVector) ? 0 : wPartVector.size();
		
		for (int i = 0; i < wCnt; i++) {
			wPart = new Part();
			// A Part whose parse returns false is dropped; parse moves on to the next child and
			// does not report the drop in its result.
			if (wPart.parse(wPartVector.get(i))) {
				addPart(wPart);
			}
		}
		// The result does not depend on the attributes or parts read, because isValid returns true
		// unconditionally.
		return isValid();
	}
	
	/**
	 * 生成処理
	 *
	 * @param inRoot 生成XMLのRoot要素
	 *
	 * @return 生成成否
	 */
	public boolean build(KElement inRoot) {
		// Since isValid always returns true, this guard never stops the build; build returns false
		// only when a Part fails.
		if (!(isValid())) {
			return false;
		}
		// The element is appended before any Part is built, so when build later returns false the
		// partly filled element stays attached to inRoot.
		KElement			wResourceQuParams = inRoot.appendElement(ELEMENT_NAME);
		
		// Null fields are skipped, so only attributes that were parsed or set appear on the output
		// element.
		if (null != mJobID) {
			wResourceQuParams.appendAttribute(ATTRIBUTE_JOBID, mJobID, null, null, false);
		}
		
		if (null != this.mScrDescriptiveName) {
			wResourceQuParams.appendAttribute(ATTRIBUTE_DESCRIPTIVENAME, this.mScrDescriptiveName, null, null, false);
		}
		
		if (null != this.mScrSymbolicalFileName) {
			wResourceQuParams.appendAttribute(ATTRIBUTE_SYMBOLICALFILENAME, this.mScrSymbolicalFileName, null, null, false);
		}
		
		if (null != this.mScrJobName) {
			wResourceQuParams.appendAttribute(ATTRIBUTE_JOBNAME, this.mScrJobName, null, null, false);
		}
		
		if (null != this.mScrSubmissionMethod) {
			wResourceQuParams.appendAttribute(ATTRIBUTE_SUBMISSIONMETHOD, this.mScrSubmissionMethod, null, null, false);
		}
		
		if (null != this.mJobEntryId) {
			wResourceQuParams.appendAttribute(ATTRIBUTE_JOB_ENTRYID, this.mJobEntryId, null, null, false);
		}
		
		if (null != this.mJobServer) {
			wResourceQuParams.appendAttribute(ATTRIBUTE_JOB_SERVER, this.mJobServer, null, null, false);
		}
		
		if (null != this.mQueueEntryID) {
			wResourceQuParams.appendAttribute(ATTRIBUTE_QUEUE_ENTRY_ID, this.mQueueEntryID, null, null, false);
		}
		
		if (null != this.mResourceName) {
			wResourceQuParams.appendAttribute(ATTRIBUTE_RESOURCE_NAME, this.mResourceName, null, null, false);
		}
		
		if (null != this.mScrPartIDKeys) {
			wResourceQuParams.appendAttribute(ATTRIBUTE_SCR_PART_ID_KEYS, this.mScrPartIDKeys, null, null, false);
		}
		
		if (null != this.mJobPartID) {
			wResourceQuParams.appendAttribute(ATTRIBUTE_JOB_PART_ID, this.mJobPartID, null, null, false);
		}
		
		if (null != this.mProcessUsage) {
			wResourceQuParams.appendAttribute(ATTRIBUTE_PROCESS_USAGE, this.mProcessUsage, null, null, false);
		}
		
		if (null != this.mScope) {
			wResourceQuParams.appendAttribute(ATTRIBUTE_SCOPE, this.mScope, null, null, false);
		}
		
		int				wCnt = getPartsLength();
		Part			wPart;
		for (int i = 0; i < wCnt; i++) {
			// The cast holds because addPart is the only code that adds to the private raw list,
			// and it adds only Part values.
			wPart = (Part)mPartList.get(i);
			// Stops at the first Part that fails, leaving earlier parts already appended and later
			// ones unwritten; e.g. with three parts and the second failing, only the first ends up
			// under the new element.
			if (!(wPart.build(wResourceQuParams))) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * 有効値判定処理
	 *
	 * @return 判定結果
	 */
	public boolean isValid() {
		
		// No field is required here: every attribute is optional, and an element with no
		// attributes and no parts is accepted.
		return true;
	}
}
