package jp.co.pelvalix.equios.eqimp.proc.dmap.docana;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Font行のデータを保持するクラス
 *
 * 本クラスは<br>
 * <ul>
 * <li> 各行に１個のフォントのデータを含む<br>
 * <li> 各行データの最初の要素はtrueまたはfalse<br>
 * <li> 各行データの次の要素は二重引用符で囲まれたフォント名<br>
 * <li> 各行データのデータは半角空白区切り<br>
 * </ul>
 * の形式を前提とします。<br>
 */
public class FontInfo extends AbstractInfo {

	/** データの文字列とのマッチ判定用<br>正規表現の最終形 */
	private static final String PATTERN_DATA = "(true|false)(?:\\s\")([^\"]+)(?:\")";

	/** 埋め込み指定フィールドの保持用 */
	private boolean mIsEmbedded;

	/** フォント名フィールドの保持用 */
	private String mName;

	/**
	 * 各メンバを引数で初期化するコンストラクタ
	 *
	 * @param isEmbedded 埋め込み指定
	 * @param name フォント名
	 */
	public FontInfo(boolean isEmbedded, String name) {
		this.setIsEmbedded(isEmbedded);
		this.setName(name);
	}

	/**
	 * データの文字列とのマッチ判定を行いながらインスタンスを初期化するコンストラクタ
	 *
	 * @param dataStr 初期化に使用するデータ文字列
	 * @throws IllegalArgumentException データ文字列形式が不正な場合、発生
	 */
	public FontInfo(String dataStr) {
		//書式マッチ用の正規表現パターンのstatic定数から表現を取得し、データの文字列とのマッチングを行う。
		Pattern pattern = Pattern.compile(PATTERN_DATA);
		// The whole string must match: a lowercase true or false, one whitespace character, then a
		// non-empty quoted name without inner quotes. TRUE, or a name missing a quote, throws
		// IllegalArgumentException.
		Matcher matcher = pattern.matcher(dataStr);

		//マッチに失敗した場合は引数が不正
		if (!matcher.matches()) {
			throw new IllegalArgumentException(ERROR_MESSAGE_PATTERN_MISMATCH + " : " + dataStr);
		}

		//マッチ結果からグルーピング順に各フィールドを取得してインスタンス作成時に使用するフィールドに格納
		this.setIsEmbedded(Boolean.parseBoolean(matcher.group(1)));
		// For true "Arial Bold", the flag is true and the name is Arial Bold without quotes; the
		// quotes are what let the name contain spaces.
		this.setName(matcher.group(2));
	}

	/**
	 * このオブジェクトの情報を文字列に変換します。<br>
	 * <br>
	 * <<前さばくの書式>><br>
	 * 【　】内の書式情報は書き込み時に付加する<br>
	 * <br>
	 * {@literal true|false "<フォント名>"} <br>
	 * FontData文字列形式の各部の詳細定義は以下です。<br>
	 * <ul>
	 * <li>埋め込み指定<br>
	 * フォントが埋め込まれているか否かを true|false のboolean形式で格納する<br>
	 * <li>区切り文字<br>
	 * 要素は半角空白で区切る。<br>
	 * （TABや２バイトスペースでの区切りは不可）<br>
	 * <li>フォント名<br>
	 * 任意長の文字列<br>
	 * 【文字列全体を二重引用符で囲う】<br>
	 * </ul>
	 */
	@Override
	public String getAsString() {
		// Writes the same layout that the parsing constructor reads.
		return (new StringBuilder(Boolean.toString(this.getIsEmbedded())))
				.append(SEPARATOR_DATA)
				.append(appendQuotationMarks(this.getName()))
				.toString();
	}

	/**
	 * 埋め込み指定フィールドの値を取得します。<br>
	 *
	 * @return 埋め込み指定フィールドの値。
	 */
	public boolean getIsEmbedded() {
		return mIsEmbedded;
	}

	/**
	 * 埋め込み指定フィールドに値を設定します。<br>
	 *
	 * @param isEmbedded 設定値
	 */
	public void setIsEmbedded(boolean isEmbedded) {
		this.mIsEmbedded = isEmbedded;
	}

	/**
	 * フォント名フィールドの値を取得します。<br>
	 *
	 * @return フォント名フィールドの値。
	 */
	public String getName() {
		return mName;
	}

	/**
	 * フォント名フィールドに値を設定します。<br>
	 *
	 * @param name 設定値
	 */
	public void setName(String name) {
		this.mName = name;
	}
}
