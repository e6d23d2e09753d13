/*
 * Overrides getProhibitList so that every check and encode inherited from ProhibitConverter also
 * covers , ; & % = beyond the file-name characters.
 */
package jp.co.pelvalix.swc.util;

/**
 * MIS連携で受け取る名前の禁止文字を変換する。<br>
 * ファイル名の禁止文字に加え、MIS の名前に使えない記号を全角文字に置き換える。
 */
public class MISProhibitConverter extends ProhibitConverter {

	/** MISの禁止文字 */
	private static final String[] MIS_PROHIBIT = { "\\", "/", ":", "*", "?", "\"", "<", ">", "|",
			",", ";", "&", "%", "=" };

	protected String[] getProhibitList() {
		return MIS_PROHIBIT;
	}
}
