package jp.co.pelvalix.equios.unit.dmap.docana;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *<p>
 * ドキュメント解析情報（Font）を保持するクラスです。<br>
 * ドキュメント解析情報（Font）を検索し、クラスとして取得するメソッドを定義します。
 *</p>
 * 
 */
public class FontInfo extends AbstractInfo {

	/** String データを RegularExpression パターンデータに変換したもの */
	private static final String PATTERN_DATA =
			"(true|false)(?:\\s\")([^\"]+)(?:\")";


	/** EmbeddedFont */
	private boolean mIsEmbedded;
	/** fontname */
	private String mName;


	/**
	 *<p>
	 * コンストラクタです。
	 * 検索した各項目をフィールドにセットします。
	 *</p>
	 */
	public FontInfo(boolean embedded, String name) {
		setIsEmbedded(embedded);
		setName(name);
	}

	/**
	 *<p>
	 * コンストラクタです。
	 * 検索した各項目をフィールドにセットします。
	 *</p>
	 */
	public FontInfo(String str) {
		// The whole string must be lowercase true or false, one whitespace character, then a
		// non-empty quoted name without inner quotes. "false \"F1\"" gives embedded false and name
		// F1.
		Pattern pattern = Pattern.compile(PATTERN_DATA);
		Matcher matcher =
				pattern.matcher(str);
		if (! matcher.matches()) {
			throw new IllegalArgumentException(ERROR_MESSAGE_PATTERN_MISMATCH + " : " + str);
		}

		setIsEmbedded(Boolean.parseBoolean(matcher.group(1)));
		setName(matcher.group(2));
	}


	@Override
	public String getAsString() {
		// Produces the form the string constructor parses, so names without quotes round-trip.
		return Boolean.toString(getIsEmbedded()) + SEPARATOR_DATA
				+ appendQuotationMarks(getName());
	}


	/**
	 *<p>
	 * Font項目ごとのデータを取得・設定します。
	 * IsEmbedded項目の値を取得・設定します。
	 *</p>
	 */
	public boolean getIsEmbedded() {
		return mIsEmbedded;
	}
	/**
	 *<p>
	 * Font項目ごとのデータを取得・設定します。
	 * IsEmbedded項目の値を取得・設定します。
	 *</p>
	 */
	public void setIsEmbedded(boolean IsEmbedded) {
		mIsEmbedded = IsEmbedded;
	}
	/**
	 *<p>
	 * Font項目ごとのデータを取得・設定します。
	 * Name項目の値を取得・設定します。
	 *</p>
	 */
	public String getName() {
		return mName;
	}
	/**
	 *<p>
	 * Font項目ごとのデータを取得・設定します。
	 * Name項目の値を取得・設定します。
	 *</p>
	 */
	public void setName(String Name) {
		mName = Name;
	}
}
