package jp.co.pelvalix.equios.job.flight.operation;

/**
 * 出力情報更新パラメータクラス
 */
public class PostPressParams {
	
	/** ジョブ名 */
	private String mJobName = null;
	/** 割付種別 */
	private String mBlockType = null;
	/** 断裁指定 */
	private boolean mCuttingProcess = true;
	/** 折り指定 */
	private boolean mFoldingProcess = true;
	
	/**
	 * コンストラクタ
	 * @param jobName ジョブ名
	 * @param blockType 割付種別
	 * @param cuttingProcess 断裁情報
	 * @param foldingProcess 折り情報
	 */
	public PostPressParams(String jobName
			, String blockType
			, boolean cuttingProcess
			, boolean foldingProcess){
		// All four fields are set only here and there are no setters, so values are fixed after
		// construction and the default field values of true are always overwritten.
		this.mJobName = jobName;
		this.mBlockType = blockType;
		this.mCuttingProcess = cuttingProcess;
		this.mFoldingProcess = foldingProcess;
	}
	
	/**
	 * @return Returns the mBlockType.
	 */
	public String getBlockType() {
		return mBlockType;
	}
	/**
	 * @return Returns the mCuttingProcess.
	 */
	public boolean getCuttinbProcess() {
		return mCuttingProcess;
	}
	/**
	 * @return Returns the mFoldingProcess.
	 */
	public boolean getFoldingProcess() {
		return mFoldingProcess;
	}
	/**
	 * @return Returns the mJobName.
	 */
	public String getJobName() {
		return mJobName;
	}
}
