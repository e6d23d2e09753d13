package jp.co.pelvalix.equios.job.wing.sei.simpleEdit.command.section.model;

import java.io.File;

/**
 * TargetとEventの保持Model.<br>
 * 
 * 
 */
public class TargetInfo {

	private final File mTarget;

	private final String mEventType;

	private final String mEventTarget;

	/**
	 * The only mutable field. It may be null, and it is set after construction.
	 */
	private File mTemporary;

	/**
	 * コンストラクタ
	 * 
	 * @param target
	 */
	public TargetInfo(File target) {
		// This form leaves event type and event target null.
		mTarget = target;
		mEventType = null;
		mEventTarget = null;
	}

	/**
	 * コンストラクタ.<br>
	 * 
	 * @param target 実Targetファイル
	 * @param eventType eventタイプ
	 * @param eventTarget eventの対象ファイル名
	 */
	public TargetInfo(File target, String eventType, String eventTarget) {
		mTarget = target;
		mEventType = eventType;
		mEventTarget = eventTarget;
	}

	/**
	 * 実Targetファイルを返す.<br>
	 * 
	 * @return File
	 */
	public File getTarget() {
		return mTarget;
	}

	/**
	 * eventタイプを返す.<br>
	 * 
	 * @return String
	 */
	public String getEventType() {
		return mEventType;
	}

	/**
	 * eventの対象ファイル名を返す.<br>
	 * 
	 * @return String
	 */
	public String getEventTarget() {
		return mEventTarget;
	}

	/**
	 * Temporalyのファイルを返す.<br>
	 * 
	 * @return File
	 */
	public File getTemporary() {
		return mTemporary;
	}

	/**
	 * Temporalyのファイルを設定する.<br>
	 * 
	 * @param temp null許可
	 */
	public void setTemporary(File temp) {
		mTemporary = temp;
	}

	/**
	 * Targetがフォルダか否か.<br>
	 * 
	 * @return boolean
	 */
	public boolean isFolderTarget() {
		// Queries the file system on every call. Returns false when the target is missing or is
		// not a directory.
		return mTarget.isDirectory();
	}

}
