package jp.co.pelvalix.equios.eqimp.ifc;

import java.io.File;
import java.io.Serializable;
import java.net.URL;

import jp.co.pelvalix.equios.eqimp.common.SystemProductInfo;

/**
 * 面付けエンジンで使用するドキュメントのパスクラス
 */
public class EQImpositionPath implements Serializable {

	/**
	 * シリアルバージョンUID
	 */
    private static final long serialVersionUID = 7007553229182141093L;

    /**
     * 開く種別 Read
     */
    public static final int TYPE_READ = 0;

    /**
     * 開く種別 Edit
     */
    public static final int TYPE_EDIT = 1;

	/**
	 * 開く種別 Output
	 */
	public static final int TYPE_OUTPUT = 2;

	/**
	 * 開く種別
	 */
	private int mOpenType = TYPE_EDIT;

    /**
     * 面付けファイルのURL
     */
    private URL mImpURL = null;

    /**
     * インポジション展開先ディレクトリ
     */
    private File mCacheFile = null;

    /**
     * MISマルチジョブのプレビュー出力先ディレクトリ
     */
    private File mLayoutPreviewOutDir = null;

    /**
     * インポジション名
     */
    private String mImpName = null;

    /**
     * [ID]+[顧客名]
     */
    private String mJobRootName = null;

    /**
     * [ID]+[案件名]
     */
    private String mJobName = null;

    /**
     * 端末原稿名
     */
    private String mProductName = null;

    /**
     * 節名
     */
    private String mSectionName = null;

    /**
     * MIS用節No
     */
    private int mSectionNumber = 0;

    /** 標準CaS環境かどうか　以下のパスの長さを決める条件    */
    private boolean mIsDirectMIS = false;

    /** SDSPのみ対象  */
    private boolean mIsSingleDSSP = false;

    /** SDSPのファイル名  */
    private String mTempFileName = null;
    
    /** 節ベースの場合でもsectionDataが存在するので、ワークフローIDを保持して区別 */
    private int mWorkFlowID = -1;
    
    /** 節ベースの場合でもsectionDataが存在するので、ワークフロー名を保持して区別 */
    private String mWorkFlowName = null;

	/**
	 * デフォルト台紙URL
	 */
	private String mDefaultMarkURL;

	/**
	 * 本格面付けファイルのURL
	 */
	private String mOriginalImpURL;

	/**
	 *  server侧采用proamal时 参数
	 */
	private String mDocumentID = "";

    /**
	 * コンストラクタ
	 *
	 * @param cacheFile インポジション展開先ディレクトリ
	 */
	public EQImpositionPath(File cacheFile) {
		// The single-argument form always opens for editing (TYPE_EDIT).
		this(cacheFile, EQImpositionPath.TYPE_EDIT);
	}

    /**
     * コンストラクタ
     *
     * @param cacheFile インポジション展開先ディレクトリ
     * @param openType 開く種別
     */
	public EQImpositionPath(File cacheFile, int openType) {

        // cacheFile must not be null, since isDirectory is called on it directly. A path that
        // exists neither as a directory nor as a file leaves mIsSingleDSSP false and mTempFileName
        // null, and is stored unchanged.
        if (cacheFile.isDirectory()) {

            // A directory holding exactly one entry is treated as single-SDSP, and that entry's
            // name becomes the temp file name. An empty directory, or one with two or more
            // entries, is not.
            if (cacheFile.listFiles().length == 1) {

                // listFiles is called a second time here. The entry read is whatever the directory
                // holds at this moment.
                mTempFileName = cacheFile.listFiles()[0].getName();
                mIsSingleDSSP = true;
            }
        } else if(cacheFile.isFile()) {

            // For a plain file, the file name is kept and its parent directory becomes the cache
            // directory. For example, passing work/a.sdsp gives getCacheFile() work and
            // getTempFileName() a.sdsp.
            mTempFileName = cacheFile.getName();
            cacheFile = cacheFile.getParentFile();
            mIsSingleDSSP = true;
        }

        // Assigned after the adjustment above, so mCacheFile is always a directory path, or the
        // path as given when it does not exist.
        mCacheFile = cacheFile;
        // openType is stored without checking it against TYPE_READ, TYPE_EDIT or TYPE_OUTPUT.
        mOpenType = openType;
    }

    /**
     * コンストラクタ
     *
     * @param cacheFile インポジション展開先ディレクトリ
     * @param openType 開く種別
     * @param jobRootName [ID]+[顧客名]
     * @param jobName [ID]+[案件名]
     * @param productName 端末原稿名
     * @param sectionName 節名
     * @param sectionNumber MIS用節No
     */
	public EQImpositionPath(File cacheFile, int openType, String jobRootName, String jobName,
			String productName, String sectionName, int sectionNumber) {

		// The two-argument constructor runs first, so the single-SDSP detection happens before the
		// names are set.
		this(cacheFile, openType);
		setNames(jobRootName, jobName, productName, sectionName, sectionNumber);
    }
    
    /**
     * 出力用インポジションPathを生成
     * @param cacheFile インポジション展開先ディレクトリ
     * @return 出力用インポジションPath
     */
    public static EQImpositionPath getInstanceForOutput(File cacheFile) {
        // Same cache-file handling as the constructor, with the open type fixed to TYPE_OUTPUT.
        return new EQImpositionPath(cacheFile, TYPE_OUTPUT);
    }

    /**
     * 面付け画面起動時にImpositionサービンのパラメータを付加する
     *
     * @param projectRootName [ID]+[顧客名]
     * @param projectname [ID]+[案件名]
     * @param filename 端末原稿名
     * @param sectionname 節名
     * @param sectionRefNo 節NO
     */
	public void setNames(String projectRootName, String projectname, String filename, String sectionname, int sectionRefNo) {

        // mImpName is not touched here. Only initName or setImpName set it.
        this.setJobRootName(projectRootName);
        this.setJobName(projectname);
		this.setProductName(filename);
        this.setSectionName(sectionname);
		this.setSectionNumber(sectionRefNo);
	}

    /**
     * パラメータ未付加でインポジションを起動時にPathを初期化する
     */
    public void initName() {
    	
        //ImpositionName=ImpositionRoot
        mImpName = mCacheFile.getName();

        // initName derives every name from the directory layout above mCacheFile. A path with too
        // few levels makes getParentFile return null and throws.
        File sectionDir = mCacheFile.getParentFile();
        if (!SystemProductInfo.isPre4m()) {
            // Outside pre-4m products there is one extra level. With cache dir
            // JOB/x/PROD/SEC/WF/IMP, the section is SEC, the product is PROD and the job is JOB.
            // In pre-4m mode the section would be WF instead.
            sectionDir = sectionDir.getParentFile();    // ブックorワークフローディレクトリ
        }

        //SectionName=SectionRoot
        mSectionName = sectionDir.getName();
        //ProductName=SectionRoot.getParentFile
        mProductName = sectionDir.getParentFile().getName();
		//JobName=SectionRoot.getParentFile.getParentFile.getParentFile
		File jobRootDir = sectionDir.getParentFile().getParentFile().getParentFile();
		// The job name is taken three levels above the section directory, skipping the level
		// between job and product. mJobRootName and mSectionNumber are left unchanged.
		mJobName = jobRootDir.getName();
    }

    /**
     * 開く種別を取得
     * @return openType
     */
	public int getOpenType() {
        return mOpenType;
    }

    /**
     * ImpositionURLを取得
     *
     * @return URL
     */
	public URL getImpURL() {
        return mImpURL;
    }

    /**
     * インポジション展開先ディレクトリを取得
     *
     * @return cacheFile
     */
	public File getCacheFile() {
        return mCacheFile;
    }

    /**
     * インポジション名を取得
     *
     * @return ImpName
     */
	public String getImpName() {
        return mImpName;
    }

    /**
     * [ID]+[顧客名]取得
     *
     * @return JobRootName
     */
	public String getJobRootName() {
        return mJobRootName;
    }

    /**
     * [ID]+[案件名]取得
     *
     * @return JobName
     */
	public String getJobName() {
        return mJobName;
    }
    /**
     * 端末原稿名取得
     *
     * @return ProductName
     */
	public String getProductName() {
        return mProductName;
    }
    /**
     * 節名取得
     *
     * @return SectionName
     */
	public String getSectionName() {
        return mSectionName;
    }

	/**
	 * MIS用節番号取得
	 *
	 * @return SectionNumber
	 */
	public int getSectionNumber() {
		return mSectionNumber;
	}

    /**
     * ImpositionURLを設定
     *
     * @param url URL
     */
	public void setImpURL(URL url) {
        // mImpURL is set only through this setter and stays null otherwise.
        mImpURL = url;
    }

    /**
     * インポジション展開先ディレクトリを設定
     */
	public void setCacheFile(File cacheFile) {
        // Replacing the cache directory here does not re-run the single-SDSP detection.
        // mTempFileName and mIsSingleDSSP keep the values computed by the constructor.
        mCacheFile = cacheFile;
    }

    /**
    * インポジション名を設定
    * @param impName
    */
	public void setImpName(String impName) {
        this.mImpName = impName;
    }

    /**
     * [ID]+[顧客名]設定
     * @param jobRootName
     */
	public void setJobRootName(String jobRootName) {
        this.mJobRootName = jobRootName;
    }

    /**
     * [ID]+[案件名]設定
     * @param jobName
     */
	public void setJobName(String jobName) {
        this.mJobName = jobName;
    }
    /**
     * 端末原稿名設定
     * @param productName
     */
	public void setProductName(String productName) {
        this.mProductName = productName;
    }
    /**
     * 節名設定
     * @param sectionName
     */
	public void setSectionName(String sectionName) {
        this.mSectionName = sectionName;
    }

	/**
	 * MIS用節番号設定
	 *
	 * @param sectionNumber
	 */
	public void setSectionNumber(int sectionNumber) {
		this.mSectionNumber = sectionNumber;
	}

    /**
     * ﾏﾙﾁｼﾞｮﾌﾞﾌﾟﾚﾋﾞｭｰ出力ﾃﾞｨﾚｸﾄﾘの設定
     * @param outDir  出力先ﾃﾞｨﾚｸﾄﾘ
     */
	public void setLayoutPreviewOutDir(File outDir) {
		mLayoutPreviewOutDir = outDir;
    }

    /**
     * ﾏﾙﾁｼﾞｮﾌﾞﾌﾟﾚﾋﾞｭｰ出力ﾃﾞｨﾚｸﾄﾘの取得
     * @return 出力先ﾃﾞｨﾚｸﾄﾘ
     */
    public File getLayoutPreviewOutDir() {
        return mLayoutPreviewOutDir;
    }

    /**
     * MIS直接出力モードの標準CAS環境かどうか
     * @return true：MIS直接出力モードの標準CAS環境/false：MISプロセスのバージョンアップ環境
     */
    public boolean isMIsDirectMIS() {
        return mIsDirectMIS;
    }

    /**
     * MIS直接出力モードの標準CAS環境かどうかをセット
     * @param isDirectMIS MIS直接出力モードの標準CAS環境の時→true
     */
    public void setMIsDirectMIS(boolean isDirectMIS) {
        // This flag is false unless set here. The constructors never set it.
        this.mIsDirectMIS = isDirectMIS;
    }

    /**
     * 外部から渡されたSDSPのファイル名を取得
     * @return 一時ファイル名
     */
    public String getTempFileName() {
        return mTempFileName;
    }

    /**
     * Sdspでによる面付けかどうかを取得
     *
     * @return true:Sdspによる面付け
     */
    public boolean isSingleDSSP() {
        // Set only by the constructors, from the contents or type of the cacheFile argument. No
        // setter exists.
        return mIsSingleDSSP;
    }
    
	/**
	 * Proamal の DocumentIDを設定
	 * @param pDocumentID DocumentID
	 */
    public void setDocumentID(String pDocumentID) {
    	mDocumentID = pDocumentID;
    }
    
    /**
     * Proamal の DocumentIDを取得
     * @return DocumentID
     */
    public String getDocumentID() {
    	return mDocumentID;
    }
    
    /**
     * ワークフローIDを設定
     * @param workflowID ワークフローID
     */
    public void setWorkFlowID(int workflowID){
    	// The workflow ID is -1 until set. The name-keyed and index-keyed fields do not change it.
    	this.mWorkFlowID = workflowID;
    }
    
    /**
     * ワークフロー名を設定
     * @param workflowName ワークフロー名
     */
    public void setWorkFlowName(String workflowName){
    	this.mWorkFlowName = workflowName;
    }
    
    /**
     * ワークフローIDを取得
     * @return ワークフローID
     */
    public int getWorkFlowID(){
    	return mWorkFlowID;
    }
    
    /**
     * ワークフロー名を取得
     * @return ワークフロー名
     */
    public String getWorkFlowName(){
    	return mWorkFlowName;
    }

	/**
	 * デフォルト台紙URLを設定する
	 *
	 * @param defaultMarkURL デフォルト台紙URL
	 */
	public void setDefaultMarkURL(String defaultMarkURL) {
		mDefaultMarkURL = defaultMarkURL;
	}

	/**
	 * デフォルト台紙URLを取得する
	 * 
	 * @return mDefaultMarkURL 
	 */
	public String getDefaultMarkURL() {
		return mDefaultMarkURL;
	}

    /**
     * 本格面付けファイルのURLを取得する
     * @return 本格面付けファイルのURL
     */
	public String getOriginalImpURL() {
		return mOriginalImpURL;
	}

    /**
     * 本格面付けファイルのURLを設定する
     * @param originalImpURL 本格面付けファイルのURL
     */
	public void setOriginalImpURL(String originalImpURL) {
		mOriginalImpURL = originalImpURL;
	}

}
