/*
 * Holds one token of an arithmetic expression, made of its text and a type code that setText works
 * out from that text each time it is set. Expression creates these through the package-private
 * constructor while splitting its input, and its parser branches on the type.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common;

/**
 * 式を表すトークンを表すクラスです。<br/>
 * 式には数値や、+,-,*,/,(,)や三角関数のsin,cos,tanなどがあります。<br/>
 * 三角関数はsinやsin(のように表されます。
 * 
 *
 */
public class Token {
	//-------------------------------------------------
	//フィールド
	//-------------------------------------------------

	/**
	 * 数字を表す定数
	 */
	public static final int NUMBER = 1;
	/**
	 * +の記号を表す定数
	 */
	public static final int PLUS = 3;
	/**
	 * -の記号を表す定数
	 */
	public static final int MINUS = 4;
	/**
	 * *の記号を表す定数
	 */
	public static final int MULTIPLE = 5;
	/**
	 * /の記号を表す定数
	 */
	public static final int DIVIDE = 6;
	/**
	 * (の記号を表す定数
	 */
	public static final int LEFT_PAREN = 7;
	/**
	 * )の記号を表す定数
	 */
	public static final int RIGHT_PAREN = 8;
	/**
	 * 演算子として扱わないその他の文字定数
	 */
	public static final int OTHERS = 9;
	/**
	 * sinのトークンを表す定数
	 */
	public static final int SIN = 10;
	/**
	 * cosのトークンを表す定数
	 */
	public static final int COS = 11;
	/**
	 * tanのトークンを表す定数
	 */
	public static final int TAN = 12;
	/**
	 * トークンの値
	 */
	private String text;
	/**
	 * トークンのタイプ
	 */
	private int type;

	//-------------------------------------------------
	//コンストラクタ
	//-------------------------------------------------

	/**
	 * コンストラクタです。
	 * @param text 文字列
	 * @exception NullPointerException textがnullの場合
	 * @exception IllegalArgumentException textが空白文字の場合
	 */
	Token(String text) {
		setText(text);
	}

	//-------------------------------------------------
	//メソッド
	//-------------------------------------------------

	/**
	 * トークンの値を取得します。
	 * @return 数式を表すトークンの値
	 */
	public String getText() {
		return text;
	}

	/**
	 * トークンの値をセットします。
	 * @param text 数式を表すトークンの値
	 * @exception NullPointerException textがnullの場合
	 * @exception IllegalArgumentException textが空白文字である場合
	 */
	public void setText(String text) {

		this.text = text;

		if (text == null) {
			throw new NullPointerException("textがnullです");
		}
		if (text.trim().length() == 0) {
			throw new IllegalArgumentException("textが空白文字です");
		}
		setType(text);
	}


	/**
	 * トークンのTypeを返します。<br/>
	 * 数字、+、-、*、/、(、)、sin、cos、tanなどがあります。
	 * @return トークンのtype(有効な値は数字、+、-、*、/、(、)、sin、cos、tanです)
	 */
	public int getType() {
		return type;
	}


	/**
	 * トークン値からトークンのtypeをセットします。
	 * @param text 数式を表すトークンの値
	 */
	private void setType(String text) {

		int type = Token.OTHERS;

		// charAt(0) cannot fail here, because setText rejects null and all-blank text before
		// calling this method.
		char c0 = text.charAt(0);
		// The tests run in a fixed order and the first match wins. "12.5" and ".5" become NUMBER,
		// the second through the dot test. "-3" becomes NUMBER because a sign followed by more
		// text counts as a signed number, while a lone "-" becomes MINUS. "sin(" becomes SIN, and
		// anything unmatched, such as "x" or "s(", stays OTHERS.
		if (Character.isDigit(c0)) {
			type = Token.NUMBER;
		} else if (text.indexOf(".") >= 0) {
			type = Token.NUMBER;
		} else if ((c0 == '+' || c0 == '-') && text.length() > 1) {
			type = Token.NUMBER;
		} else if (c0 == '+') {
			type = Token.PLUS;
		} else if (c0 == '-') {
			type = Token.MINUS;
		} else if (c0 == '*') {
			type = Token.MULTIPLE;
		} else if (c0 == '/') {
			type = Token.DIVIDE;
		} else if (c0 == '(') {
			type = Token.LEFT_PAREN;
		} else if (c0 == ')') {
			type = Token.RIGHT_PAREN;
		} else if (text.startsWith("sin")) {
			type = Token.SIN;
		} else if (text.startsWith("cos")) {
			type = Token.COS;
		} else if (text.startsWith("tan")) {
			type = Token.TAN;
		} else {
			type = Token.OTHERS;
		}
		this.type = type;
	}

	/**
	 * デバッグ出力用のStringを返します。
	 * @return デバッグ出力用のString
	 */
	public String toString() {
		return "text=" + text + " type=" + type;
	}
}
