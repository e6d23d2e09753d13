package jp.co.pelvalix.equios.eqimp.proc.dmap.docana;

/**
 * 行内データの各部を保持するクラスの抽象基底クラス<br>
 * <br>
 * <ul>
 * <li> 各サブクラスは１行で表現される１つ以上のデータを保持します。<br>
 * <li> 各サブクラスは{@link #getAsString()}を実装することで、保持するデータを文字列に変換できます。<br>
 * </ul>
 * <br>
 * <br>
 * @see このクラスの各サブクラスでは{@link #getAsString()}に前さばくの書式で文字列化を行います。<br>
 */
public abstract class AbstractInfo {

	/** データを区切る文字列 */
	protected static final String SEPARATOR_DATA = " ";

	/** エラーメッセージに使用される定型文字列：引数の形式が不正な場合 */
	protected static final String ERROR_MESSAGE_PATTERN_MISMATCH = "pattern mismatch";

	/** 引用符号 */
	private static final String QUOTATION_MARK = "\"";

	/**
	 * このオブジェクトの情報を１行の文字列に変換します。<br>
	 * <br>
	 * @return このオブジェクトを文字列化した文字列
	 */
	public abstract String getAsString();

	/**
	 * 文字列データの両端についているダブルクォーテーションを削除します。<br>
	 * <br>
	 * @param str 対象となる文字列
	 * @return 処理後の文字列
	 */
	protected String trimQuotationMarks(String str) {
		// Removes one pair of quotes only when both ends are quoted: "Arial" in quotes becomes
		// Arial. A string quoted on one side only is returned unchanged, and inner quotes are
		// kept.
		String ret = str;
		//ダブルクォーテーションで始まり、終わる場合は両端を削除
		if (str.startsWith(QUOTATION_MARK) && str.endsWith(QUOTATION_MARK)) {
			ret = ret.substring(1, ret.length() - 1);
		}
		return ret;
	}

	/**
	 * 指定の文字列の両端にダブルクォーテーションを付加します。<br>
	 * <br>
	 * @param str 対象となる文字列
	 * @return 処理後の文字列
	 */
	protected String appendQuotationMarks(String str) {
		// Quotes are added without inspecting the content, so a value that is already quoted gets
		// a second pair.
		return (new StringBuilder(QUOTATION_MARK)).append(str).append(QUOTATION_MARK).toString();
	}
}
