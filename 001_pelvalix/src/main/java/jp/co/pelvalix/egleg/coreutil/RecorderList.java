package jp.co.pelvalix.egleg.coreutil;

/**
 * レコーダの一覧
 */
public interface RecorderList {

	/** @return レコーダのニックネームの一覧 */
	String[] getRecorderList();
}
