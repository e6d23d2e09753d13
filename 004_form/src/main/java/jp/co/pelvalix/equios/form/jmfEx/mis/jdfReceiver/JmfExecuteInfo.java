/*
 * Reads the attributes of one JmfExecuteInfo element into string fields, one field per attribute
 * name in the constants, and exposes them through getters and setters. A field stays null when its
 * attribute is missing, while a present but empty attribute gives an empty string, so callers can
 * tell the two apart. JmfReceive builds this object from a direct child element of its own node.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.jdfReceiver;

import org.w3c.dom.Element;

/**
 * 実行した受信JDF情報オブジェクト。
 * 
 * 
 */
public class JmfExecuteInfo {
	/** ノード名 */
	public static final String NODE_NAME = "JmfExecuteInfo";
	/** 属性名定義 */
	private static final String ATTR_JDF_FILE_PATH = "JdfFilePath";
	/**
	 * The DOM calls match attribute names exactly and case-sensitively, so changing a constant
	 * changes which XML attribute is read.
	 */
	private static final String ATTR_JOB_ID = "JobID";
	private static final String ATTR_JOB_NAME = "JobName";
	private static final String ATTR_DESCRIPTIVE_NAME = "DescriptiveName";
	private static final String ATTR_QUEUE_ENTRY_ID = "QueueEntryID";
	/**
	 * The sender attributes in the XML carry the Scr prefix, matching the mScrSenderID and
	 * mScrSenderName fields.
	 */
	private static final String ATTR_SENDER_ID = "ScrSenderID";
	private static final String ATTR_SENDER_NAME = "ScrSenderName";
	private static final String ATTR_ORG_JOB_NAME = "OrgJobName";
	/**
	 * InputFiles and ContentIDs are each stored as one raw string; nothing here splits them into
	 * separate values.
	 */
	private static final String ATTR_INPUT_FILE = "InputFiles";
	private static final String ATTR_CONTENT_ID = "ContentIDs";
	private static final String ATTR_NAMED_FEATURES = "NamedFeatures";
	private static final String ATTR_RELATED_JOB_ID = "RelatedJobID";
	private static final String ATTR_JOB_PART_ID = "JobPartID";

	/** JDFファイルパス */
	private String mJdfFilePath = null;
	/** ジョブID */
    private String mJobID = null;
    /** ジョブ名 */
	private String mJobName = null;
    /** 詳細ネーム */
	private String mDescriptiveName = null;
	/** QueueEntryID */
	private String mQueueEntryID = null;
	/** スクリプトSenderID */
	private String mScrSenderID = null;
	/** スクリプトSender名 */
	private String mScrSenderName = null;
	/** オリジンジョブ名 */
	private String mOrgJobName = null;
	/** 入力ファイル */
	private String mInputFiles = null;
	/** コンテントID */
	private String mContentIDs = null;
	/** 特定機能名 */
	private String mNamedFeatures = null;
	/** 関連ジョブID */
	private String mRelatedJobID = null;
	/** JobPartID */
	private String mJobPartID = null;

	/**
	 * コンストラクタ。
	 * @param elem エレメントオブジェクト
	 */
	public JmfExecuteInfo(Element elem) {
		// Values are copied once here; later changes to the element do not reach this object.
		initialize(elem);
	};

	/**
	 * 受信履歴JDFオブジェクトに情報をセットします。
	 * @param element
	 */
	private void initialize(Element element) {
		// 属性から情報を取得してセットする。
		if (element.hasAttribute(ATTR_JDF_FILE_PATH)) {
			// The hasAttribute check keeps the field null when the attribute is missing, because
			// DOM getAttribute alone returns an empty string in that case.
			mJdfFilePath = element.getAttribute(ATTR_JDF_FILE_PATH);
		}
		if (element.hasAttribute(ATTR_JOB_ID)) {
			// Each following block repeats the same rule: copy the attribute only if present,
			// otherwise leave the field's null default.
			mJobID = element.getAttribute(ATTR_JOB_ID);
		}
		if (element.hasAttribute(ATTR_JOB_NAME)) {
			mJobName = element.getAttribute(ATTR_JOB_NAME);
		}
		if (element.hasAttribute(ATTR_DESCRIPTIVE_NAME)) {
			mDescriptiveName = element.getAttribute(ATTR_DESCRIPTIVE_NAME);
		}
		if (element.hasAttribute(ATTR_QUEUE_ENTRY_ID)) {
			mQueueEntryID = element.getAttribute(ATTR_QUEUE_ENTRY_ID);
		}
		if (element.hasAttribute(ATTR_SENDER_ID)) {
			mScrSenderID = element.getAttribute(ATTR_SENDER_ID);
		}
		if (element.hasAttribute(ATTR_SENDER_NAME)) {
			mScrSenderName = element.getAttribute(ATTR_SENDER_NAME);
		}
		if (element.hasAttribute(ATTR_ORG_JOB_NAME)) {
			mOrgJobName = element.getAttribute(ATTR_ORG_JOB_NAME);
		}
		if (element.hasAttribute(ATTR_INPUT_FILE)) {
			mInputFiles = element.getAttribute(ATTR_INPUT_FILE);
		}
		if (element.hasAttribute(ATTR_CONTENT_ID)) {
			mContentIDs = element.getAttribute(ATTR_CONTENT_ID);
		}
		if (element.hasAttribute(ATTR_NAMED_FEATURES)) {
			mNamedFeatures = element.getAttribute(ATTR_NAMED_FEATURES);
		}
		if (element.hasAttribute(ATTR_RELATED_JOB_ID)) {
			mRelatedJobID = element.getAttribute(ATTR_RELATED_JOB_ID);
		}
		if (element.hasAttribute(ATTR_JOB_PART_ID)) {
			// JobPartID is read in the same way as the other attributes and has no default beyond
			// null.
			mJobPartID = element.getAttribute(ATTR_JOB_PART_ID);
		}
	}

	/**
	 * @return mContentIDs を戻します
	 */
	public String getContentIDs() {
		// Returns null if the ContentIDs attribute was missing and no setter has been called.
		return mContentIDs;
	}
	/**
	 * @mContentIDs mContentIDs を設定
	 */
	public void setContentIDs(String contentIDs) {
		// Setters change only this object; nothing writes the value back into the XML element or
		// file.
		mContentIDs = contentIDs;
	}
	/**
	 * @return mDescriptiveName を戻します
	 */
	public String getDescriptiveName() {
		return mDescriptiveName;
	}
	/**
	 * @mDescriptiveName mDescriptiveName を設定
	 */
	public void setDescriptiveName(String descriptiveName) {
		mDescriptiveName = descriptiveName;
	}
	/**
	 * @return mInputFiles を戻します
	 */
	public String getInputFiles() {
		return mInputFiles;
	}
	/**
	 * @mInputFiles mInputFiles を設定
	 */
	public void setInputFiles(String inputFiles) {
		mInputFiles = inputFiles;
	}
	/**
	 * @return mJdfFilePath を戻します
	 */
	public String getJdfFilePath() {
		// The path is returned as the raw attribute text, with no check that the file exists.
		return mJdfFilePath;
	}
	/**
	 * @mJdfFilePath mJdfFilePath を設定
	 */
	public void setJdfFilePath(String jdfFilePath) {
		mJdfFilePath = jdfFilePath;
	}
	/**
	 * @return mJobID を戻します
	 */
	public String getJobID() {
		return mJobID;
	}
	/**
	 * @mJobID mJobID を設定
	 */
	public void setJobID(String jobID) {
		mJobID = jobID;
	}
	/**
	 * @return mJobName を戻します
	 */
	public String getJobName() {
		return mJobName;
	}
	/**
	 * @mJobName mJobName を設定
	 */
	public void setJobName(String jobName) {
		mJobName = jobName;
	}
	/**
	 * @return mNamedFeatures を戻します
	 */
	public String getNamedFeatures() {
		return mNamedFeatures;
	}
	/**
	 * @mNamedFeatures mNamedFeatures を設定
	 */
	public void setNamedFeatures(String namedFeatures) {
		mNamedFeatures = namedFeatures;
	}
	/**
	 * @return mOrgJobName を戻します
	 */
	public String getOrgJobName() {
		return mOrgJobName;
	}
	/**
	 * @mOrgJobName mOrgJobName を設定
	 */
	public void setOrgJobName(String orgJobName) {
		mOrgJobName = orgJobName;
	}
	/**
	 * @return mQueueEntryID を戻します
	 */
	public String getQueueEntryID() {
		return mQueueEntryID;
	}
	/**
	 * @mQueueEntryID mQueueEntryID を設定
	 */
	public void setQueueEntryID(String queueEntryID) {
		mQueueEntryID = queueEntryID;
	}
	/**
	 * @return mRelatedJobID を戻します
	 */
	public String getRelatedJobID() {
		// Null when the RelatedJobID attribute was missing.
		return mRelatedJobID;
	}
	/**
	 * @mRelatedJobID mRelatedJobID を設定
	 */
	public void setRelatedJobID(String relatedJobID) {
		mRelatedJobID = relatedJobID;
	}
	/**
	 * @return mScrSenderID を戻します
	 */
	public String getScrSenderID() {
		return mScrSenderID;
	}
	/**
	 * @mScrSenderID mScrSenderID を設定
	 */
	public void setScrSenderID(String scrSenderID) {
		mScrSenderID = scrSenderID;
	}
	/**
	 * @return mScrSenderName を戻します
	 */
	public String getScrSenderName() {
		return mScrSenderName;
	}
	/**
	 * @mScrSenderName mScrSenderName を設定
	 */
	public void setScrSenderName(String scrSenderName) {
		mScrSenderName = scrSenderName;
	}
	/**
	 * @return mJobPartID を戻します
	 */
	public String getJobPartID() {
		return mJobPartID;
	}
	/**
	 * @mJobPartID mJobPartID を設定
	 */
	public void setJobPartID(String jobPartID) {
		mJobPartID = jobPartID;
	}
}
