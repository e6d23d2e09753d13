/*
 * Immutable set of three flags saying whether the cleanup after a process job removes its input,
 * temporary and DOT-TIFF files.
 */
package jp.co.pelvalix.egleg.cfw.chef;

/**
 * プロセスジョブの後片付けで消すもの。
 */
public class ProcJobCleanupParams {

	/** 入力ファイルを消す */
	private final boolean mDeleteInput;
	/** テンポラリーファイルを消す */
	private final boolean mDeleteTemporary;
	/** DOT-TIFFファイルを消す */
	private final boolean mDeleteDotTIFF;

	/**
	 * @param deleteInput 入力ファイルを消す場合true
	 * @param deleteTemporary テンポラリーファイルを消す場合true
	 * @param deleteDotTIFF DOT-TIFFファイルを消す場合true
	 */
	public ProcJobCleanupParams(boolean deleteInput, boolean deleteTemporary, boolean deleteDotTIFF) {
		mDeleteInput = deleteInput;
		mDeleteTemporary = deleteTemporary;
		mDeleteDotTIFF = deleteDotTIFF;
	}

	public boolean getDeleteInput() {
		return mDeleteInput;
	}

	public boolean getDeleteTemporary() {
		return mDeleteTemporary;
	}

	public boolean getDeleteDotTIFF() {
		return mDeleteDotTIFF;
	}
}
