/*
 * Holds the settings for one content being registered: its file URL, replace and move flags, input
 * preset, product and section names, and page assignment values. Every field starts as null or
 * false, and each setter stores its argument without checks, so a getter returns the last value
 * set, null included. ContentRegister.createContentEntryList fills one instance per incoming
 * scr:ContentEntry and hands the list to ContentRegisterOperation.
 */
package jp.co.pelvalix.equios.job.flight.operation;

/**
 * ワーキングストレージへコンテンツを登録する際のオペレーションクラス<br>
 *
 */
public class ContentEntry {
    private String mFileURL = null;
    /**
     * Stays false unless a caller sets it; ContentRegister copies it straight from
     * ScrContentEntry.getDoReplace.
     */
    private boolean mDoReplace = false;
    private boolean mIsMove = false;
    /**
     * Stays null when never set; this class substitutes no default preset.
     */
    private String mInputPreset = null;
    private String mProductName = null;

    private String mSectionName = null;

    //アサインページ（開始作業ページ）
    private Integer mAssignStartPage = null;
    //アサインページ（終了作業ページ）
    private Integer mAssignEndPage = null;
    //固定ページ-アサイン開始
    private Integer mStartPage = null;
    //固定ページ-アサイン長
    private Integer mNombleAssignLength =null;
    //固定ページ-アサイン開始ページ
    private String mNombleAssignStart =  null;

    public String getFileURL() {
    	return mFileURL;
    }

    public void setFileURL(String arg){
    	mFileURL = arg;
    }

    public boolean getDoReplace(){
    	return mDoReplace;
    }

    public void setDoReplace(boolean arg){
    	mDoReplace = arg;
    }

  	public boolean getIsMove(){
  		return mIsMove;
  	}

  	public void setIsMove(boolean arg){
  		mIsMove = arg;
  	}

    public String getInputPreset() {
        return mInputPreset;
    }

    public void setInputPreset(String inputPreset) {
        mInputPreset = inputPreset;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public String getSectionName() {
        return mSectionName;
    }

    public void setSectionName(String arg) {
        mSectionName = arg;
    }

    public Integer getAssignStartPage() {
        return mAssignStartPage;
    }

    public void setAssignStartPage(Integer assignStartPage) {
        mAssignStartPage = assignStartPage;
    }

    public Integer getAssignEndPage() {
    	return mAssignEndPage;
    }

    public void setAssignEndPage(Integer assignEndPage){
    	mAssignEndPage = assignEndPage;
    }

	/**
	 * 固定ページのアサイン開始ページを取得
	 */
	public Integer getStartPage(){
		return mStartPage;
	}

	/**
	 * 固定ページのアサイン開始ページを設定
	 */
	public void setStartPage(Integer startPage){
		mStartPage = startPage;
	}

	/**
	 * 固定ページのアサイン長を取得
	 */
	public Integer getNombleAssignLength(){
		return mNombleAssignLength;
	}

	/**
	 * 固定ページのアサイン長を設定
	 */
	public void setNombleAssignLength(Integer arg){
		mNombleAssignLength = arg;
	}

	/**
	 * 固定ページのアサイン開始ページを取得
	 */
	public String getNombleAssignStart(){
		// Returns the start as a String, unlike the Integer getStartPage; the two values are
		// copied separately from ScrContentEntry, and neither is derived from the other.
		return mNombleAssignStart;
	}

	/**
	 * 固定ページのアサイン開始ページを設定
	 */
	public void setNombleAssignStart(String startPage){
		mNombleAssignStart = startPage;
	}

}
