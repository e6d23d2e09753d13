package jp.co.pelvalix.equios.job.flight.progress.status.type.parts.eqo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * タスク情報
 * @see ProcessInformation
 * @see OutputFileInformation
 */
class TaskInformation {
	private final String mTaskID;
	private final String mProcessID;
	private final String mPageOrder;
	/**
	 * The output file and the surface ID stay null until their setters are called.
	 */
	private String mOutputFile;
	/** 使用しているファイル名セット */
	private Set<String> mFileSet = new HashSet<String>();
	/** 面ID */
	private String mSurfaceID;
	/*
	 * 実際の色データから生成した名前を持つファイル情報
	 */
	private List<OutputFileInformation> mRealOutputFiles = new ArrayList<OutputFileInformation>();

	/**
	 * コンストラクタ
	 *
	 * @param processID プロセスID
	 * @param taskID タスクID
	 * @param pageOrder ページオーダー(titleID)
	 */
	public TaskInformation(String processID, String taskID, String pageOrder) {
		this.mProcessID = processID;
		this.mTaskID = taskID;
		this.mPageOrder = pageOrder;
	}

	/**
	 * @return プロセスID
	 */
	public String getProcessID() {
		return mProcessID;
	}

	/**
	 * @return タスクID
	 */
	public String getTaskID() {
		return mTaskID;
	}

	/**
	 * @return ページオーダー(titleID)
	 */
	public String getPageOrder() {
		return mPageOrder;
	}

	/**
	 * @return 出力ファイル
	 */
	public String getOutputFile() {
		return mOutputFile;
	}

	/**
	 * @return 面ID
	 */
	public String getSurfaceID() {
		return mSurfaceID;
	}

	/**
	 * ファイル名を追加する
	 * @param name ファイル名
	 */
	public void addFileName(String name) {
		// The name set keeps a single entry when the same file name is added twice.
		mFileSet.add(name);
	}

	/**
	 * 使用しているファイル名を配列にして取得する
	 * @return ファイル名配列
	 */
	public String[] getFileNames() {
		// Returns a new array in no fixed order, since the names come from a HashSet. Changing the
		// array does not affect the set.
		return mFileSet.toArray(new String[mFileSet.size()]);
	}

	/**
	 * @param taskName 出力ファイル
	 */
	public void setOutputFile(String taskName) {
		this.mOutputFile = taskName;
	}

	/**
	 * @param surfaceName 面ID
	 */
	public void setSurfaceID(String surfaceName) {
		this.mSurfaceID = surfaceName;
	}

	/**
	 * 実際の色データから生成した名前を持つファイル情報配列取得
	 *
	 * @return ファイル情報配列
	 */
	public OutputFileInformation[] getRealOutputFiles() {
		// Real output files keep their insertion order and may hold duplicates, unlike the file
		// name set.
		return mRealOutputFiles.toArray(new OutputFileInformation[mRealOutputFiles.size()]);
	}

	/**
	 * 実際の色データから生成した名前を持つファイル情報を追加する。
	 *
	 * @param realOutputFile 実際の色データから生成した名前を持つファイル情報
	 */
	public void addRealOutputFile(OutputFileInformation realOutputFile) {
		mRealOutputFiles.add(realOutputFile);
	}
}
