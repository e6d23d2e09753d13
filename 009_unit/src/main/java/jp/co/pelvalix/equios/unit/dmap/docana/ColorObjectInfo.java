/*
 * Holds one color-object entry made of a quoted name, a type token and four integers. The string
 * constructor parses a value line with PATTERN_DATA, and getAsString rebuilds the same
 * space-separated layout from the fields, so a parsed entry turns back into an equivalent line.
 * The three-argument constructor and the setters store what they are given without checking it.
 */
package jp.co.pelvalix.equios.unit.dmap.docana;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *<p>
 * ドキュメント解析情報（ColorObject）を保持するクラスです。<br>
 * ドキュメント解析情報（ColorObject）を検索し、クラスとして取得するメソッドを定義します。
 *</p>
 * 
 */
public class ColorObjectInfo extends AbstractInfo {

	/** String データを RegularExpression パターンデータに変換したもの */
	private static final String PATTERN_DATA =
			"(?:\")([^\"]+)(?:\"\\s)([^\\s]+)(?:\\s)(\\d+)(?:\\s)(\\d+)(?:\\s)(\\d+)(?:\\s)(\\d+)";


	/** name */
	private String mName;
	/** type */
	private String mType;
	/** psudo color */
	private int[] mPseudoColor;


	/**
	 *<p>
	 * コンストラクタです。
	 * 検索した各項目をフィールドにセットします。
	 *</p>
	 */
	public ColorObjectInfo(String name, String type, int[] psudoColor) {
		setName(name);
		setType(type);
		setPseudoColor(psudoColor);
	}

	/**
	 *<p>
	 * コンストラクタです。
	 * 検索した各項目をフィールドにセットします。
	 *</p>
	 */
	public ColorObjectInfo(String str) {
		// The whole string must match: a quoted name with no inner quotes, one whitespace
		// character, a type with no whitespace, then four digit runs, each preceded by one
		// whitespace character; for example "Ink 1" T 0 10 20 30 gives name Ink 1, type T and
		// colors {0,10,20,30}.
		Pattern pattern = Pattern.compile(PATTERN_DATA);
		Matcher matcher =
				pattern.matcher(str);
		if (! matcher.matches()) {
			throw new IllegalArgumentException(ERROR_MESSAGE_PATTERN_MISMATCH + " : " + str);
		}

		setName(matcher.group(1));
		setType(matcher.group(2));
		int[] psudoColor = new int[4];
		// The groups hold only digits, so parseInt never sees a sign or a blank, but a digit run
		// beyond the int range throws NumberFormatException.
		psudoColor[0] = Integer.parseInt(matcher.group(3));
		psudoColor[1] = Integer.parseInt(matcher.group(4));
		psudoColor[2] = Integer.parseInt(matcher.group(5));
		psudoColor[3] = Integer.parseInt(matcher.group(6));
		setPseudoColor(psudoColor);
	}


	@Override
	public String getAsString() {
		// The name is quoted again here because parsing drops the quotes.
		return appendQuotationMarks(getName()) + SEPARATOR_DATA
				+ getType() + SEPARATOR_DATA
				+ getPsudoColorAsString();
	}


	/**
	 *<p>
	 * ColorObject項目ごとのデータを取得・設定します。
	 * name項目の値を取得・設定します。
	 *</p>
	 */
	public String getName() {
		return mName;
	}
	/**
	 *<p>
	 * ColorObject項目ごとのデータを取得・設定します。
	 * name項目の値を取得・設定します。
	 *</p>
	 */
	public void setName(String name) {
		mName = name;
	}
	/**
	 *<p>
	 * ColorObject項目ごとのデータを取得・設定します。
	 * type項目の値を取得・設定します。
	 *</p>
	 */
	public String getType() {
		return mType;
	}
	/**
	 *<p>
	 * ColorObject項目ごとのデータを取得・設定します。
	 * type項目の値を取得・設定します。
	 *</p>
	 */
	public void setType(String type) {
		mType = type;
	}
	/**
	 *<p>
	 * ColorObject項目ごとのデータを取得・設定します。
	 * psudoColor項目の値を取得・設定します。
	 *</p>
	 */
	public int[] getPseudoColor() {
		return mPseudoColor;
	}
	/**
	 *<p>
	 * ColorObject項目ごとのデータを取得・設定します。
	 * psudoColor項目の値を取得・設定します。
	 *</p>
	 */
	public void setPseudoColor(int[] psudoColor) {
		// The array reference itself is kept, so later changes the caller makes to it appear in
		// getAsString.
		mPseudoColor = psudoColor;
	}

	/**
	 *<p>
	 * psudoColor項目の値を文字列として取得します。
	 *</p>
	 * 
	 * @return psudoColor情報の文字列
	 */
	private String getPsudoColorAsString() {
		// Reads four elements, so an array shorter than four passed through the three-argument
		// constructor or the setter throws ArrayIndexOutOfBoundsException here.
		int[] pc = getPseudoColor();
		return "" + pc[0] + SEPARATOR_DATA
				+ pc[1] + SEPARATOR_DATA
				+ pc[2] + SEPARATOR_DATA
				+ pc[3];
	}
}
