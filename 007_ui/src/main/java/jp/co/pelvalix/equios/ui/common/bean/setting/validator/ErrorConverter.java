package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

/**
 * エラーメッセージの変換を行います。
 * <dl>
 * <dt>{@link #convertName(String)}</dt>
 * <dd>エラーが発生した項目のタイトルを挿入します。</dd>
 * 
 * <dt>{@link #convertValue(String)}</dt>
 * <dd>値を挿入します。</dd>
 * 
 * <dt>{@link #convertComparisonOperator(String)}</dt>
 * <dd>比較演算子を挿入します。</dd>
 * 
 * <dt>{@link #convertReason(String)}</dt>
 * <dd>理由を挿入します。</dd>
 * 
 * <dt>{@link #convetRegularExpression(String)}</dt>
 * <dd>正規表現を挿入します。</dd>
 * </dl>
 * 
 * <p>
 * メッセージ内に定義された定数を使って文字列挿入して、メッセージを表示します。
 * 以下が使用出来ます。<br>
 * {@link #ALLONYM_NAME}<br>
 * {@link #ALLONYM_VALUE}<br>
 * {@link #ALLONYM_REASON}<br>
 * {@link #ALLONYM_REGULAR_EXPRESSION}<br>
 * {@link #ALLONYM_COMPARISON_OPERATOR}<br>
 * 
 */
public class ErrorConverter {

	/**
	 * Placeholder tokens; each convert call replaces only the first occurrence, so a message with
	 * two %Name% needs two calls.
	 */
	public static final String ALLONYM_NAME = "%Name%";

	public static final String ALLONYM_VALUE = "%Value%";

	public static final String ALLONYM_COMPARISON_OPERATOR = "%ComparisonOperator%";

	public static final String ALLONYM_REASON = "%Reason%";

	public static final String ALLONYM_REGULAR_EXPRESSION = "%RegularExpression%";
	
	private String mMessage = null;

	public ErrorConverter(String msg) {
		mMessage = msg;
	}

	/**
	 * 名前を設定します。{@link #ALLONYM_NAME}<br>
	 * {@link #convertName(String)}と違うのは文字列属性を変換してくれるところです。<br>
	 * {@link #putInBrackets(String)}と{@link #getNamesText(String...)}の説明を参照してください。
	 *
	 * @param names
	 * @return 自分自身
	 */
	public ErrorConverter setNames(String[] names){
		// Null and empty entries are skipped: {"A", "", "B"} gives "[A]-[B]", and an all-blank
		// array removes %Name% entirely.
		StringBuffer sb = new StringBuffer();
		if(names != null){
			for(int i=0; i<names.length; i++){
				if(names[i] != null && names[i].length() != 0){
					if(sb.length() > 0){
						sb.append("-");
					}
					
					sb.append(putInBrackets(names[i]));
				}
			}
		}
		// The message given to the constructor must not be null before any replacement, since
		// firstReplace calls indexOf on it.
		mMessage = firstReplace(mMessage, ALLONYM_NAME, new String(sb).trim());
		return this;
	}

	/**
	 * [～]と[～]を"-"で連結します。<br>
	 * 例1<br>
	 * text1 → text2<br>
	 * [text1]-[text2]
	 *
	 * 例2<br>
	 * なし　→ text2<br>
	 * [text2]
	 *
	 * 例3<br>
	 * text1 → なし<br>
	 * [text1]
	 *
	 * その他<br>
	 * メソッド {@link #putInBrackets(String)}の説明参考
	 *
	 * @param names
	 * @return String
	 */
	public static String getNamesText(String ...names){
		StringBuffer sb = new StringBuffer();
		// names itself must not be null; calling with no arguments returns "".
		for(String name : names){
			if(name == null || name.length() == 0){
				continue;
			}
			if(sb.length() > 0){
				sb.append("-");
			}
			sb.append(putInBrackets(name));
		}
		return sb.toString();
	}

	/**
	 * 文字を[〜]でくくる。ただし、空文字の場合は空文字が渡されます。
	 *
	 * @param name
	 * @return String
	 */
	protected static String putInBrackets(String name){
		if(name == null || name.length() <= 0){
			return "";
		}
		// "Width" becomes "[Width]".
		return new String(new StringBuffer("[").append(name).append("]"));
	}

	/**
	 * 名前を設定します。{@link #ALLONYM_NAME}<br>
	 * null or ""を設定すると空文字です。
	 * @param name
	 * @return 自分自身
	 */
	public ErrorConverter convertName(String name){
		if(name == null) name = "";
		mMessage = firstReplace(mMessage, ALLONYM_NAME, name);
		return this;
	}

	/**
	 * 値を設定します。{@link #ALLONYM_VALUE}<br>
	 * null or ""を設定すると空文字です。
	 * @param value
	 * @return 自分自身
	 */
	public ErrorConverter convertValue(String value){
		if(value == null) value = "";
		mMessage = firstReplace(mMessage, ALLONYM_VALUE, value);
		return this;
	}

	/**
	 * 比較演算子を設定します。{@link #ALLONYM_COMPARISON_OPERATOR}<br>
	 * null or ""を設定すると空文字です。
	 * @param comparisonOperator
	 * @return 自分自身
	 */
	public ErrorConverter convertComparisonOperator(String comparisonOperator){
		if(comparisonOperator == null) comparisonOperator = "";
		mMessage = firstReplace(mMessage, ALLONYM_COMPARISON_OPERATOR, comparisonOperator);
		return this;
	}

	/**
	 * 理由を設定します。{@link #ALLONYM_REASON}<br>
	 * null or ""を設定すると空文字です。
	 * @param reason
	 * @return 自分自身
	 */
	public ErrorConverter convertReason(String reason){
		if(reason == null) reason = "";
		mMessage = firstReplace(mMessage, ALLONYM_REASON, reason);
		return this;
	}

	/**
	 * 正規表現を設定します。{@link #ALLONYM_REGULAR_EXPRESSION}<br>
	 * null or ""を設定すると空文字です。
	 * @param regex
	 * @return 自分自身
	 */
	public ErrorConverter convetRegularExpression(String regex){
		if(regex == null) regex = "";
		mMessage = firstReplace(mMessage, ALLONYM_REGULAR_EXPRESSION, regex);
		return this;
	}


	/**
	 * 最初に見つかった置換対象文字列のみ置換を行います。<br>
	 * 置換対象文字列が存在しない場合は元の文字列を返します。
	 *
	 * @param base 置換される文字列
	 * @param target 置換対象文字列
	 * @param replacement 置換後に挿入する文字列
	 * @return 置換後の文字列
	 */
	protected static final synchronized String firstReplace(String base, String target, String replacement){
		// An empty target would match at index 0, so the base is returned unchanged.
		if(target == null || target.length() == 0) return base;
		final int targetIndex = base.indexOf(target);
		if(targetIndex == -1) return base;

		StringBuffer buffer = new StringBuffer();
		buffer.append(base.substring(0,targetIndex));
		// The replacement is inserted as-is, with no regex handling of $ or \.
		buffer.append(replacement);
		buffer.append(base.substring(targetIndex + target.length()));
		return new String(buffer);
	}

	/**
	 * 置換対象文字列をすべて置換します。<br>
	 * 置換対象文字列が存在しない場合は元の文字列を返します。
	 *
	 * @param base 置換される文字列
	 * @param target 置換対象文字列
	 * @param replacement 置換後に挿入する文字列
	 * @return 置換後の文字列
	 */
	protected static final synchronized String replace(String base, String target, String replacement){
		// Without this guard an empty target would match at 0 on every pass and loop forever.
		if(target == null || target.length() == 0) return base;

		StringBuffer buffer = new StringBuffer();
		String regex = base;
		while(true){
			final int targetIndex = regex.indexOf(target);
			if(targetIndex == -1){
				buffer.append(regex);
				break;
			}else{
				buffer.append(regex.substring(0,targetIndex));
				final int startIndex = targetIndex + target.length();
				buffer.append(replacement);
				// Scanning resumes after the matched target, so a replacement containing the
				// target is not replaced again: ("%V%-%V%", "%V%", "x") gives "x-x".
				regex = regex.substring(startIndex);
			}
		}

		return buffer.toString();
	}

	/**
	 * 変換されたメッセージを取得します。
	 * @return String
	 */
	public String getMessage(){
		return mMessage;
	}
}
