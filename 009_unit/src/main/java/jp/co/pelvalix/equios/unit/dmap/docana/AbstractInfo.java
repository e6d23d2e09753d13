package jp.co.pelvalix.equios.unit.dmap.docana;

/**
 *<p>
 * ドキュメント解析情報クラスに共通する抽象クラスです。<br>
 * ドキュメント解析情報を検索し、文字列情報の取得するメソッドを定義します。
 *</p>
 * 
 */
public abstract class AbstractInfo {

	/**
	 * データの文字列情報を生成する場合の区切り記号
	 */
	protected static final String SEPARATOR_DATA = " ";

	private static final String QUOTATION_MARK = "\"";

	protected static final String ERROR_MESSAGE_PATTERN_MISMATCH = "pattern mismatch";


	/**
	 *<p>
	 * 指定された文字列から引用符を省いた文字列を返します。
	 * 引用符がない場合は、指定された文字列を返します。
	 *</p>
	 * 
	 * @param str 引用符で囲まれた文字列
	 * @return 引用符を省いた文字列
	 */
	protected String trimQuotationMarks(String str) {
		String trim = str;
		// Only one surrounding pair is removed: a value written as "a"b" becomes a"b. Text quoted
		// on one side only is returned unchanged.
		if (str.startsWith(QUOTATION_MARK) && str.endsWith(QUOTATION_MARK)) {
			trim = trim.substring(1, trim.length() - 1);
		}
		return trim;
	}

	/**
	 *<p>
	 * 指定された文字列を引用符で囲った文字列を返します。
	 *</p>
	 * 
	 * @param str 引用符で囲む文字列
	 * @return 引用符で囲った文字列
	 */
	protected String appendQuotationMarks(String str) {
		return QUOTATION_MARK + str + QUOTATION_MARK;
	}


	/**
	 *<p>
	 * データの文字列情報を返します。
	 *</p>
	 * 
	 * @return データの文字列情報
	 */
	public abstract String getAsString();
}
