package jp.co.pelvalix.equios.ui.feature.jobproperty;

import java.util.List;

/**
 * 
 *
 * JobPresetModelクラス<p>
 * ヘッダ情報のバインド
 *
 */
public class JobPresetModel {
	
	/** JobName */
	private String mJobName;
	/** JobRootPath */
	private String mJobRoot;
	/** TemplateName */
	private String mTemplateName;
	/** JobID */
	private String mJobID;
	
	//for KQ
	/** IsRiteapprove */
	private boolean mIsRiteapprove;
	/** PortalSystemPostURL */
	private String mPortalSystemPostURL;
	
	//JobPreset退避処理用
	/** 一時保存リスト */
	private List<String> mTemporaryList;

	
	/**
	 * コンストラクタ
	 * 
	 * @param jobName ジョブ名
	 * @param jobRoot ジョブルートパス
	 */
	public JobPresetModel(
			String jobName,
			String jobRoot) {
		// Only name and root are set here. Template name, job ID, URL and list stay null, and
		// approve stays false until set.
		mJobName = jobName;
		mJobRoot = jobRoot;
	}


	/**
	 * JobNameを返す
	 * @return mJobName
	 */
	public String getJobName() {
		return mJobName;
	}

	/**
	 * JobRootPathを返す
	 * @return mJobRoot
	 */
	public String getJobRoot() {
		return mJobRoot;
	}
	
	/**
	 * JobRootNameを返す
	 * @return mJobRootの最後の「/」以降
	 */
	public String getJobRootName() {		
		// This returns the text after the last '/'. "a/b/root" gives "root", a root without '/' is
		// returned whole, and "root/" gives "".
		return mJobRoot.substring(mJobRoot.lastIndexOf("/")+1);
	}


	/**
	 * TemplateNameを返す
	 * @return mTemplateName
	 */
	public String getTemplateName() {
		return mTemplateName;
	}
	/**
	 * TemplateNameをセットする
	 * @param templateName テンプレートの名前
	 */
	public void setTemplateName(String templateName) {
		mTemplateName = templateName;
	}
	/**
	 * JobIDを返す
	 * @return mJobID
	 */
	public String getJobID() {
		return mJobID;
	}
	/**
	 * JobIDをセットする
	 * @param jobID ジョブID
	 */
	public void setJobID(String jobID) {
		mJobID = jobID;
	}
	//for KQ
	/**
	 * IsRiteapproveを返す
	 * @return mIsRiteapprove
	 */
	public boolean getIsRiteapprove(){
		return mIsRiteapprove;
	}
	/**
	 * IsRiteapproveを設定する
	 * @param isRiteapprove 
	 */
	public void setIsRiteapprove(boolean isRiteapprove){
		mIsRiteapprove = isRiteapprove;
	}
	/**
	 * PortalSystemPostURLを返す
	 * @return mPortalSystemPostURL
	 */
	public String getPortalSystemPostURL(){
		return mPortalSystemPostURL;
	}
	/**
	 * PortalSystemPostURLを設定する
	 * @param portalSystemPostURL PortalSystemPostURL
	 */
	public void setPortalSystemPostURL(String portalSystemPostURL){
		mPortalSystemPostURL = portalSystemPostURL;
	}
	/**
	 * 一時保存リストを返す
	 * @return mTemporaryList
	 */
	public List<String> getTemporaryList(){
		return mTemporaryList;
	}
	/**
	 * 一時保存リストに値をセットする
	 * @param temporaryList JobPresetで行った設定
	 */
	public void setTemporaryList(List<String> temporaryList){
		// The list is stored as given, so later changes by the caller show through.
		mTemporaryList = temporaryList;
	}
	
} // class JobPresetModel
