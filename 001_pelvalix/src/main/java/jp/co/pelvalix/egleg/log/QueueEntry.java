package jp.co.pelvalix.egleg.log;

/**
 * 処理キューのエントリ(処理状態と、編集中のユーザ)
 */
public class QueueEntry {

	/** 処理状態 */
	private String mStatus;

	/** 編集中のユーザ(編集されていなければ null か空文字) */
	private String mEditor;

	/**
	 * コンストラクタ
	 * @param status 処理状態
	 * @param editor 編集中のユーザ
	 */
	public QueueEntry(String status, String editor) {
		mStatus = status;
		mEditor = editor;
	}

	/**
	 * @return 処理状態
	 */
	public String getStatus() {
		return mStatus;
	}

	/**
	 * @return 編集中のユーザ
	 */
	public String getEditor() {
		return mEditor;
	}
}
