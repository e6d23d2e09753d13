package jp.co.pelvalix.equios.eqimp.proc.dmap.docana;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ColorObject行のデータを保持するクラス
 */
public class ColorObjectInfo extends AbstractInfo{

	/** データの文字列とのマッチ判定用<br>正規表現の最終形 */
	private static final String PATTERN_DATA = "(?:\")([^\"]+)(?:\"\\s)([^\\s]+)(?:\\s)(\\d+)(?:\\s)(\\d+)(?:\\s)(\\d+)(?:\\s)(\\d+)";

	/** 名前フィールドの保持用 */
	private String mName;

	/** タイプフィールドの保持用 */
	private String mType;

	/** Pseudoカラーデータの保持用 */
	private int[] mPseudoColor;

	/**
	 * 各メンバを引数で初期化するコンストラクタ
	 *
	 * @param name 名前
	 * @param type タイプ
	 * @param pseudoColor Pseudoカラーデータ
	 */
	public ColorObjectInfo(String name, String type, int pseudoColor[]) {
		// The array is stored by reference, not copied. getAsString reads indexes 0 to 3, so the
		// array must hold at least four elements.
		this.setName(name);
		this.setType(type);
		this.setPseudoColor(pseudoColor);
	}

	/**
	 * データの文字列とのマッチ判定を行いながらインスタンスを初期化するコンストラクタ
	 *
	 * @param dataStr 初期化に使用するデータ文字列
	 * @throws IllegalArgumentException データ文字列形式が不正な場合、発生
	 */
	public ColorObjectInfo(String dataStr) {
		//書式マッチ用の正規表現パターンのstatic定数から表現を取得し、データの文字列とのマッチングを行う。
		Pattern pattern = Pattern.compile(PATTERN_DATA);
		// matches() requires the whole string to fit the pattern. The name must be quoted,
		// non-empty and free of quotes, and the type must contain no whitespace. The four numbers
		// are unsigned digit runs separated by single whitespace characters.
		Matcher matcher = pattern.matcher(dataStr);

		//マッチに失敗した場合は引数が不正
		if (!matcher.matches()) {
			throw new IllegalArgumentException(ERROR_MESSAGE_PATTERN_MISMATCH + " : " + dataStr);
		}

		//マッチ結果からグルーピング順に各フィールドを取得してインスタンス作成時に使用するフィールドに格納
		this.setName(matcher.group(1));
		this.setType(matcher.group(2));

		// For "Spot A" Sep 10 20 30 40, the name is Spot A without quotes, the type is Sep, and
		// the array is {10, 20, 30, 40}.
		int[] pseudoColor = new int[4];
		// A digit run too long for an int throws NumberFormatException, which is itself an
		// IllegalArgumentException.
		pseudoColor[0] = Integer.parseInt(matcher.group(3));
		pseudoColor[1] = Integer.parseInt(matcher.group(4));
		pseudoColor[2] = Integer.parseInt(matcher.group(5));
		pseudoColor[3] = Integer.parseInt(matcher.group(6));
		this.setPseudoColor(pseudoColor);
	}

	/**
	 * このオブジェクトの情報を文字列に変換します。<br>
	 * <br>
	 * <<前さばくの書式>><br>
	 * 【　】内の書式情報は書き込み時に付加する<br>
	 * <br>
	 * {@literal "<色名>" <タイプ> <Pseudoカラーデータ>} <br>
	 * ColorObject文字列形式の各部の詳細定義は以下です。<br>
	 * <ul>
	 * <li>色名<br>
	 * 色の名称を格納する任意長の文字列<br>
	 * 【文字列全体を二重引用符で囲う】<br>
	 * <li>タイプ<br>
	 * タイプ情報を格納する空白を含まない任意長の文字列<br>
	 * <li>Pseudoカラーデータ<br>
	 *   4つの整数値<br>
	 * <li>区切り文字<br>
	 * 各要素は半角空白で区切る。<br>
	 * （TABや２バイトスペースでの区切りは不可）<br>
	 * </ul>
	 * @return このオブジェクトを文字列形式化した文字列
	 */
	@Override
	public String getAsString() {
		// Writes the same layout that the parsing constructor accepts, so a parsed instance
		// round-trips as long as its name contains no double quote.
		StringBuilder bldr = new StringBuilder(appendQuotationMarks(this.getName())).append(SEPARATOR_DATA);
		bldr.append(this.getType()).append(SEPARATOR_DATA);
		bldr.append(this.getPsudoColorAsString());
		return bldr.toString();
	}

	/**
	 * 名前フィールドの値を取得します。<br>
	 *
	 * @return 名前フィールドの値。
	 */
	public String getName() {
		return mName;
	}

	/**
	 * 名前フィールドに値を設定します。<br>
	 *
	 * @param name 設定値
	 */
	public void setName(String name) {
		this.mName = name;
	}

	/**
	 * タイプフィールドの値を取得します。<br>
	 *
	 * @return タイプフィールドの値。
	 */
	public String getType() {
		return mType;
	}

	/**
	 * タイプフィールドに値を設定します。<br>
	 *
	 * @param type タイプフィールドの値
	 */
	public void setType(String type) {
		this.mType = type;
	}

	/**
	 * Pseudoカラーデータの値を取得します。<br>
	 *
	 * @return Pseudoカラーデータの配列
	 */
	public int[] getPseudoColor() {
		return mPseudoColor;
	}

	/**
	 * Pseudoカラーデータを設定します。<br>
	 *
	 * @param pseudoColor Pseudoカラーデータの配列
	 */
	public void setPseudoColor(int[] pseudoColor) {
		this.mPseudoColor = pseudoColor;
	}

	/**
	 * Pseudoカラーデータを取得し、半角空白区切りの文字列に変換します<br>
	 *
	 * @return Pseudoカラーデータフィールドの値を半角空白区切りの文字列に変換した文字列
	 */
	private String getPsudoColorAsString() {
		int[] pseudoColor = this.getPseudoColor();
		StringBuilder bldr = new StringBuilder();
		bldr.append(pseudoColor[0]).append(SEPARATOR_DATA);
		bldr.append(pseudoColor[1]).append(SEPARATOR_DATA);
		bldr.append(pseudoColor[2]).append(SEPARATOR_DATA);
		bldr.append(pseudoColor[3]);
		return bldr.toString();
	}
}
