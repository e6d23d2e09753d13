package jp.co.pelvalix.equios.job.server.mis.command.jobcreate.ptr;

/**
 * GK通知用のパラメータを保持するデータクラス.<br>
 *
 */
public class NotifyGKParam {

	/** ジョブ名 . */
	String mJobName;
	
	/** セクション名 . */
	String mSectionName;
	
	/** プロダクト名 . */
	String mProductName;
	
	/** 面付完了判定 . */
	boolean mImpositionCompleted;
	
	/** セクションのXMLパス . */
	String mSectionXmlPath;
	
	/**
	 * jobNameを取得する.<br>
	 * @return jobName
	 */
	String getJobName() {
		// The getters are package-private and some setters are public. mImpositionCompleted
		// defaults to false, so NotifyGKServletThread skips a param unless the flag is set to
		// true.
		return mJobName;
	}
	
	/**
	 * jobNameを設定する.<br>
	 * @param jobName ジョブ名 
	 */
	public void setJobName(String jobName) {
		mJobName = jobName;
	}
	
	/**
	 * productNameを取得する.<br>
	 * @return productName
	 */
	String getProductName() {
		return mProductName;
	}
	
	/**
	 * productNameを設定する.<br>
	 * @param productName プロダクト名
	 */
	void setProductName(String productName) {
		mProductName = productName;
	}
	
	/**
	 * sectionNameを取得する.<br>
	 * @return sectionName
	 */
	String getSectionName() {
		return mSectionName;
	}
	
	/**
	 * セクション名を設定する.<br>
	 * @param sectionName セクション名
	 */
	public void setSectionName(String sectionName) {
		mSectionName = sectionName;
	}
	
	/**
	 * 面付完了判定を取得する.<br>
	 * @return 面付完了判定
	 */
	boolean isImpositionCompleted() {
		return mImpositionCompleted;
	}
	
	/**
	 * 面付完了判定を設定する.<br>
	 * @param impositionCompleted 面付完了判定
	 */
	public void setImpositionCompleted(boolean impositionCompleted) {
		mImpositionCompleted = impositionCompleted;
	}
	
	/**
	 * セクションのXMLパスを取得する.<br>
	 * @return セクションのXMLパス
	 */
	public String getSectionXmlPath() {
		return mSectionXmlPath;
	}
	
	/**
	 * セクションのXMLパスを設定する.<br>
	 * @param sectionXmlPath セクションのXMLパス
	 */
	public void setSectionXmlPath(String sectionXmlPath) {
		// This must be non-null before the notify thread reads it, because new File(null) throws
		// NullPointerException.
		mSectionXmlPath = sectionXmlPath;
	}
}
