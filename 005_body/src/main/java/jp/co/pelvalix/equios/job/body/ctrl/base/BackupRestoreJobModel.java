package jp.co.pelvalix.equios.job.body.ctrl.base;

/**
 * Holder for backup and restore settings. Every setter stores its value as given without checks.
 * String fields stay null until set.
 */
public class BackupRestoreJobModel {

	private String mJobName = null;
	
	private String mJobUrl = null;
	
	private String mJobRoot = null;
	
	private String mJobID = null;
	
	/**
	 * The restore job ID and name are kept apart from mJobID and mJobName, so each pair can hold
	 * different values.
	 */
	private String mRestoreJobID = null;
	
	private String mRestoreJobName = null;
	
	private String mBackupFolderPath = null;
	
	private String mCreateSystem = null;

	/**
	 * Reads -1 until setResolution is called.
	 */
	private int Resolution = -1;
	
	/**
	 * ショート入力実施フラグ
	 */
	private boolean shortInputProcess = false;
	
	/**
	 * 折り方向
	 */
	private String mBindingSetting = null;

    /**
	 * 折りエッジ
	 */
	private String mBindingEdge = null;
    /**
     * ジョグエッジ
     */
	private String mJogEdge = null;
	
	/**
	 * 変換の必要有り無し
	 */
	private boolean mReplaceHostNameToLocal;
	
	/**
	 * 検索対象ホスト名
	 */
	private String mReplaceTarget = null;
	
	/**
	 * 置換対象ホスト名
	 */
	private String mReplaceHostName = null;
	
	/**
	 * HF absolute top path; null until setHFRoot is called.
	 */
	private String mHFRoot = null;
	
	/**
	 * Stays false unless setConvertFreeImposition(true) is called.
	 */
	private boolean mConvertFreeImposition = false;

	public String getJobName() {
		return mJobName;
	}

	public void setJobName(String inJobName) {
		this.mJobName = inJobName;
	}
	
	public String getJobRoot() {
		return mJobRoot;
	}

	public void setJobRoot(String inJobRoot) {
		this.mJobRoot = inJobRoot;
	}
	
	public String getJobUrl() {
		return mJobUrl;
	}

	public void setJobUrl(String inJobUrl) {
		this.mJobUrl = inJobUrl;
	}
	
	public String getJobID() {
		return mJobID;
	}

	public void setJobID(String inJobID) {
		this.mJobID = inJobID;
	}
	
	public String getRestoreJobID() {
		return mRestoreJobID;
	}

	public void setRestoreJobID(String inRestoreJobID) {
		this.mRestoreJobID = inRestoreJobID;
	}

	public String getRestoreJobName() {
		return mRestoreJobName;
	}

	public void setRestoreJobName(String inRestoreJobName) {
		this.mRestoreJobName = inRestoreJobName;
	}
	
	public String getBackupFolderPath() {
		return mBackupFolderPath;
	}

	public void setBackupFolderPath(String inBackupFolderPath) {
		this.mBackupFolderPath = inBackupFolderPath;
	}
	
	public String getmCreateSystem() {
		return mCreateSystem;
	}

	public void setmCreateSystem(String inCreateSystem) {
		this.mCreateSystem = inCreateSystem;
	}
	
	public int getResolution() {
		return Resolution;
	}

	public void setResolution(int inResolution) {
		this.Resolution = inResolution;
	}

	public boolean isShortInputProcess() {
		return shortInputProcess;
	}

	public void setShortInputProcess(boolean shortInputProcess) {
		this.shortInputProcess = shortInputProcess;
	}
	
    /**
     * 折り方向をセットする
     */
    public void setBindingSetting(String mBindingSetting) {
        this.mBindingSetting = mBindingSetting;
    }
    
    /**
     * 折りエッジをセットする
     */
    public void setBindingEdge(String mBindingEdge) {
        this.mBindingEdge = mBindingEdge;
    }  
    
    /**
     * ジョグエッジをセットする
     */
    public void setJogEdge(String mJogEdge) {
        this.mJogEdge = mJogEdge;
    }    

    /**
     * 変換の必要性有りか無しをセットする
     */
    public void setReplaceHostNameToLocal(boolean mReplaceHostNameToLocal) {
        this.mReplaceHostNameToLocal = mReplaceHostNameToLocal;
    }     

    /**
     * 検索対象のホスト名をセットする
     */
    public void setReplaceTarget(String mReplaceTarget) {
        this.mReplaceTarget = mReplaceTarget;
    }  
    
    /**
     * 置換対象のホスト名をセットする
     */
    public void setReplaceHostName(String mReplaceHostName) {
        this.mReplaceHostName = mReplaceHostName;
    }

    /**
	 * Set HF absolute Top Path
	 */
    public void setHFRoot(String mHFRoot) {
        this.mHFRoot = mHFRoot;
    }

    /**
	 * 変換の必要がある場合
	 *     true : if need to convert host names
	 *     false : do not need to convert host names
	 */
    public boolean isReplaceHostNameToLocal() {
        
        // The field has no initializer, so this is false until the setter runs.
        return mReplaceHostNameToLocal;
    }
    
    /**
	 * Get replace target host name
	 * @return String : replace target host name
	 */
    public String getReplaceTarget() {
        
        // mReplaceTarget and mReplaceHostName are stored independently of the flag; nothing here
        // keeps the three consistent.
        return mReplaceTarget;
    }

    /**
	 * get replace host name
     * @return String : replace host name
     */
    public String getReplaceHostName() {
        
        return mReplaceHostName;
    }

    /**
	 * get jog edge
	 * @return String : jog edge
     */
    public String getJogEdge() {
        
        return mJogEdge;
    }

	/**
	 * get binding edge
	 * @return String : binding edge
	 */
    public String getBindingEdge() {
        
        return mBindingEdge;
    }

	/**
	 * get binding direction
	 * @return String : binding direction
	 */
    public String getBindingSetting() {
        
        return mBindingSetting;
    }

	/**
     * get HF absolute Top path
     * @return String : HF Root path
	 */
    public String getHFRoot() {
        
        return mHFRoot;
    }

	/**
	 * set converting to free imposition
	 */
    public void setConvertFreeImposition(boolean mConvertFreeImposition) {
        this.mConvertFreeImposition = mConvertFreeImposition;
    }

	/**
	 * check converting to free imposition
     * @return boolean flag
	 */
    public boolean isConvertFreeImposition() {
        return mConvertFreeImposition;
	}
    
}
