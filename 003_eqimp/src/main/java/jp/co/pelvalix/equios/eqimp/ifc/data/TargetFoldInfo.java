package jp.co.pelvalix.equios.eqimp.ifc.data;

/**
 * NARDATAのタグに追加する折情報を保持するクラスです。<br>
 * ※各変数名はタグ名と同じです。タグの変更があった場合は変数名も変更してください。
 */
public class TargetFoldInfo implements Cloneable {

	/** ジョブルート[JobRootName] */
	private String mJobRootName = null;
	/** ジョブ名[JobName] */
	private String mJobName = null;
	/** 工程名[ProductName] */
	private String mProductName = null;
	/** セクション名[SectionName] */
	private String mSectionName = null;
	/** セクション番号[SectionNumber] */
	private int mSectionNumber = -1;
	/** シグネチャ番号[SignatureNo] */
	private int mSignatureNo = 0;
	/**　シグネチャ順　**/
	private int mSignatureIndex = 0;
	/** シート順[SheetIndex] */
	private int mSheetIndex = -1;
	/** 折カタログ内のシートindex　*/
	private int mFoldCatalogSheetIndex = 0;
	/** シート数[SheetNum] */
	private int mSheetNum = 1;
	/** シート名[SheetName] */
	private String mSheetName = null;
	/** 折番号[FoldNo] */
	private int mFoldNo = 0;
	/**折カタログ名[FoldCatalogName]*/
	private String mFoldCatalogName = null;
	/** 折裏フラグ[IsBackFold] */
	private boolean mIsBackFold = false;
	/** 面(表・裏)[Side] */
	private int mSide = 0;
	/**　フリップフラグ　*/
	private boolean mIsFlip = false;
	/**　参照折ＩＤ　*/
	private long mRefFoldID = 0l;
	/**ワークスタイル*/
	private String mWorkStyle = null;

	/** 折りサイズ[FoldSize] */
	private double[] mFoldSize = null;
	/** 使用フラグ */
	private boolean mIsUsed = false;
	/** 収まりフラグ */
	private boolean mIsFitInPaper = false;
	/** 敷き部数 */
	private int mAllFoldNumber = -1;
	/** ワークフロー名[WorkFlowName] */
	private String mWorkFlowName = null;
	/**折情報が属するワークフローのID*/
	private int mWorkFlowID = -1;

	/**
	 * コンストラクタ
	 */
	public TargetFoldInfo() {
	}

	/**
	 * 複製を生成します。<br>
	 * @return 複製されたインスタンス
	 */
	@Override
	public TargetFoldInfo clone(){
		try {
			// super.clone shares the String fields, which are immutable, and copies primitives by
			// value. Only the fold size array needs its own copy, so the two instances do not
			// write into one array.
			TargetFoldInfo object = (TargetFoldInfo)super.clone();

			if (mFoldSize != null) {
				object.mFoldSize = new double[mFoldSize.length];
				for (int i=0; i<mFoldSize.length; i++) {
					object.mFoldSize[i] = mFoldSize[i];
				}
			}

			return object;

		} catch (CloneNotSupportedException e) {
			// Not reached in practice, since the class implements Cloneable.
			throw new RuntimeException();
		}
	}

	/**
	 * 使用済み折かどうかを調べる。
	 * @return true:使用済み折である。
	 */
	public boolean isUsed() {
		return mIsUsed;
	}

	/**
	 * 使用済み折フラグを設定する。
	 * @param isUsed
	 */
	public void setIsUsed(boolean isUsed) {
		this.mIsUsed = isUsed;
	}

	/**
	 * 面付紙に収まっている折かどうかを調べる。
	 * @return true:面付紙に収まっている折である。
	 */
	public boolean isFitInPaper() {
		return mIsFitInPaper;
	}

	/**
	 * 面付紙に収まっているフラグを設定する。
	 * @param isFitInPaper
	 */
	public void setIsFitInPaper(boolean isFitInPaper) {
		this.mIsFitInPaper = isFitInPaper;
	}

	/**
	 * ジョブルート名を取得します。
	 *
	 * @return String ジョブルート名
	 */
	public String getJobRootName() {
		return mJobRootName;
	}

	/**
	 * ジョブルート名を設定します。
	 *
	 * @param jobRootName ジョブルート名
	 */
	public void setJobRootName(String jobRootName) {
		this.mJobRootName = jobRootName;
	}

	/**
	 * ジョブ名を取得する
	 * @return String ジョブ名
	 */
	public String getJobName() {
		return mJobName;
	}

	/**
	 * ジョブ名を設定する
	 * @param jobName ジョブ名
	 */
	public void setJobName(String jobName) {
		this.mJobName = jobName;
	}

	/**
	 * 工程名を取得します。
	 *
	 * @return String 工程名
	 */
	public String getProductName() {
		return mProductName;
	}

	/**
	 * 工程名を設定します。
	 *
	 * @param productName 工程名
	 */
	public void setProductName(String productName) {
		this.mProductName = productName;
	}

	/**
	 * セクション名を取得します。
	 *
	 * @return String セクション名
	 */
	public String getSectionName() {
		return mSectionName;
	}

	/**
	 * セクション名を設定します。
	 *
	 * @param sectionName セクション名
	 */
	public void setSectionName(String sectionName) {
		this.mSectionName = sectionName;
	}

	/**
	 * セクション番号を取得します。
	 *
	 * @return int セクション番号
	 */
	public int getSectionNumber() {
		// Starts at -1 until set, and the value is part of toKey().
		return mSectionNumber;
	}

	/**
	 * セクション番号を設定します。
	 *
	 * @param sectionNumber セクション番号
	 */
	public void setSectionNumber(int sectionNumber) {
		this.mSectionNumber = sectionNumber;
	}

	/**
	 * シグネチャ番号を取得します。
	 *
	 * @return int シグネチャ番号
	 */
	public int getSignatureNo() {
		return mSignatureNo;
	}

	/**
	 * シグネチャ番号を設定します。
	 *
	 * @param signatureNo シグネチャ番号
	 */
	public void setSignatureNo(int signatureNo) {
		this.mSignatureNo = signatureNo;
	}

	/**
	 * シグネチャindexを取得します。
	 * @return シグネチャindex
	 */
	public int getSignatureIndex() {
		return mSignatureIndex;
	}

	/**
	 * シグネチャindexを設定します。
	 * @param signatureIndex シグネチャindex
	 */
	public void setSignatureIndex(int signatureIndex) {
		this.mSignatureIndex = signatureIndex;
	}

	/**
	 * シート順を取得します。
	 *
	 * @return int シート順
	 */
	public int getSheetIndex() {
		// Starts at -1, unlike the fold catalog sheet index, which starts at 0.
		return mSheetIndex;
	}

	/**
	 * シート順を設定します。
	 *
	 * @param sheetIndex シート順
	 */
	public void setSheetIndex(int sheetIndex) {
		this.mSheetIndex = sheetIndex;
	}

	/**
	 * 折カタログ内のシートindexを設定します。
	 * @param sheetIndex シートindex
	 */
	public void setFoldCatalogSheetIndex(int sheetIndex){
		this.mFoldCatalogSheetIndex = sheetIndex;
	}

	/**
	 * 折カタログ内のシートindexを取得します。
	 * @return シートindex
	 */
	public int getFoldCatalogSheetIndex(){
		return mFoldCatalogSheetIndex;
	}

	/**
	 * シート数を取得します。
	 *
	 * @return int シート数
	 */
	public int getSheetNum() {
		// Starts at 1, not 0.
		return mSheetNum;
	}

	/**
	 * シート数を設定します。
	 *
	 * @param sheetNum シート数
	 */
	public void setSheetNum(int sheetNum) {
		this.mSheetNum = sheetNum;
	}

	/**
	 * シート名を取得します。
	 *
	 * @return String シート名
	 */
	public String getSheetName() {
		return mSheetName;
	}

	/**
	 * シート名を設定します。
	 *
	 * @param sheetName シート名
	 */
	public void setSheetName(String sheetName) {
		this.mSheetName = sheetName;
	}

	/**
	 * 折番号を取得します。
	 *
	 * @return int 折番号
	 */
	public int getFoldNo() {
		return mFoldNo;
	}

	/**
	 * 折番号を設定します。
	 *
	 * @param foldNo 折番号
	 */
	public void setFoldNo(int foldNo) {
		this.mFoldNo = foldNo;
	}

	/**
	 * 折カタログ名を取得します。
	 *
	 * @return String 折カタログ名
	 */
	public String getFoldCatalogName() {
		return mFoldCatalogName;
	}

	/**
	 * 折カタログ名を設定します。
	 *
	 * @param foldCatalogName 折カタログ名
	 */
	public void setFoldCatalogName(String foldCatalogName) {
		this.mFoldCatalogName = foldCatalogName;
	}

	/**
	 * 折裏フラグを取得します。
	 *
	 * @return boolean 折裏フラグ
	 */
	public boolean isBack() {
		return mIsBackFold;
	}

	/**
	 * 折裏フラグを設定します。
	 *
	 * @param isBackFold 折裏フラグ
	 */
	public void setBack(boolean isBackFold) {
		this.mIsBackFold = isBackFold;
	}

	/**
	 * 面を取得します。
	 *
	 * @return int
	 */
	public int getSide() {
		return mSide;
	}

	/**
	 * 面フラグを設定します。
	 *
	 * @param side 面フラグ
	 */
	public void setSide(int side) {
		this.mSide = side;
	}

	/**
	 * フリップフラグを取得します。
	 *
	 * @return boolean フリップフラグ
	 */
	public boolean isFlip() {
		return mIsFlip;
	}

	/**
	 * フリップフラグを設定します。
	 *
	 * @param flip フリップフラグ
	 */
	public void setIsFlip(boolean flip) {
		this.mIsFlip = flip;
	}

	/**
	 * 参照折ＩＤを設定する。
	 * @param foldID 参照折ＩＤ
	 */
	public void setRefFoldID(long foldID){
		// Held as a long, while SpineMarkPlaceInfo keeps its reference fold ID as an int.
		this.mRefFoldID = foldID;
	}

	/**
	 * 参照折ＩＤを取得する。
	 * @return 参照折ＩＤ
	 */
	public long getRefFoldID(){
		return mRefFoldID;
	}

	/**
	 * ワークスタイルを取得する。
	 * @return ワークスタイル
	 */
	public String getWorkStyle(){
		return mWorkStyle;
	}


	/**
	 * ワークスタイルを設定する
	 * @param workStyle ワークスタイル
	 */
	public void setWorkStyle(String workStyle) {
		this.mWorkStyle = workStyle;
	}

	/**
	 * 折りサイズ（１ページ目と２ページ目のＸサイズとＹサイズ）設定
	 */
	public void setFoldSize(double[] foldSize){
		// The array is stored as given; the caller's later writes show up here, though clone()
		// gives the copy its own array.
		this.mFoldSize = foldSize;
	}

	/**　折りサイズ（１ページ目と２ページ目のＸサイズとＹサイズ）取得　*/
	public double[] getFoldSize(){
		// Returns the stored array itself, or null if never set; writes into it change this
		// instance.
		return mFoldSize;
	}

	/**
	 * 敷き部数を設定する
	 * @param allFoldNumber
	 */
	public void setAllFoldNumber(int allFoldNumber){
		// Starts at -1 until set.
		mAllFoldNumber = allFoldNumber;
	}

	/**
	 * 敷き部数を取得する
	 * @return 敷き部数
	 */
	public int getAllFoldNumber(){
		return mAllFoldNumber;
	}

	/**
	 * 折情報を識別するキー文字列にして返します。
	 */
	public String toKey() {
		// Only section, workflow ID, signature, sheet index, fold number and back flag go into the
		// key, so infos differing only in names, side, flip or sizes share a key. For example,
		// section 2, workflow 5, signature 3, sheet 0, fold 1, back gives "2,5,3,0,1,1"; an unset
		// instance gives "-1,-1,0,-1,0,0".
		String str = "";
		str += mSectionNumber + ",";
		str += mWorkFlowID + ",";
		str += mSignatureNo + ",";
		str += mSheetIndex + ",";
		str += mFoldNo + ",";
		str += (mIsBackFold ? 1 : 0);

		return str;
	}

	/** ワークフロー名を設定 */
	public void setWorkFlowName(String name){
		this.mWorkFlowName = name;
	}

	/** ワークフロー名を取得 */
	public String getWorkFlowName(){
		return mWorkFlowName;
	}

	/**
	 * 折情報が属するワークフローのIDを取得します。
	 *
	 * @return ワークフローID
	 */
	public int getWorkFlowID() {
		// Starts at -1 until set, and the value is part of toKey().
		return mWorkFlowID;
	}

	/**
	 * 折情報が属するワークフローのIDを設定します。
	 *
	 * @param workFlowID ワークフローID
	 */
	public void setWorkFlowID(int workFlowID) {
		this.mWorkFlowID = workFlowID;
	}

}
