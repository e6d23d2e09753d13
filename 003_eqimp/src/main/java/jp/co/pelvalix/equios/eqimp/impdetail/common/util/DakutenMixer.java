package jp.co.pelvalix.equios.eqimp.impdetail.common.util;

public class DakutenMixer {

	/**
	 * Merges each voiced or semi-voiced mark, in combining or spacing form, into the kana before
	 * it. For example, か (0x304b) followed by 0x3099 gives が (0x304c). A mark with no matching
	 * kana before it is kept in spacing form. A null source throws.
	 */
	public static String mixDakuten(String source) {
		char[] sourceChar = source.toCharArray();
		char[] mixDakuten = new char[sourceChar.length];
		int len = 0;
		for (int i = 0; i < sourceChar.length; i++) {
			char originChar = 0;
			// 濁点・半濁点(組み込み・単体処理の場合は単体濁点を使用)
			if (isDakuten(sourceChar[i])) {
				if (i > 0) {
					originChar = getDakuonChar(sourceChar[i - 1]);
				}
				// The lookup reads sourceChar[i - 1], so a mark rewritten here never matches a
				// kana, and a second mark in a row stays separate.
				sourceChar[i] = sValidDakuten;
			} else if (isHandakuten(sourceChar[i])) {
				if (i > 0) {
					originChar = getHandakuonChar(sourceChar[i - 1]);
				}
				sourceChar[i] = sValidHandaku;
			}
			if (originChar == 0) {
				mixDakuten[len++] = sourceChar[i]; // 有効文字追加
			} else {
				// len is at least 1 here, since originChar is set only when i > 0 and every
				// earlier step wrote one char.
				mixDakuten[len - 1] = originChar; // 有効文字と置き換え
			}
		}
		return new String(mixDakuten, 0, len);
	}

	/**
	 * 濁点かどうか判定します。
	 * 
	 * @param target 文字
	 * @return 判定結果
	 */
	public static boolean isDakuten(char target) {
		if (target == sComposeDakuten || target == sValidDakuten) {
			return true;
		}
		return false;
	}

	/**
	 * 半濁点かどうか判定します。
	 * 
	 * @param target 文字
	 * @return 判定結果
	 */
	public static boolean isHandakuten(char target) {
		if (target == sComposeHandaku || target == sValidHandaku) {
			return true;
		}
		return false;
	}

	public static char getDakuonChar(char kana) {
		for (int i = 0; i < sDakuonChars.length; i++) {
			if (kana == sDakuonChars[i]) {
				// Voiced forms of these kana sit one code point above, e.g. か 0x304b gives が
				// 0x304c.
				return (char) (kana + 1);
			}
		}
		// ヴ is not one above ウ, so it is mapped on its own.
		if (kana == (char) 0x30a6) { // ウ
			return (char) 0x30f4; // ヴ
		}
		return 0;
	}

	public static char getHandakuonChar(char kana) {
		for (int i = 0; i < sHandakuonChars.length; i++) {
			if (kana == sHandakuonChars[i]) {
				// Semi-voiced forms sit two above, e.g. は 0x306f gives ぱ 0x3071.
				return (char) (kana + 2);
			}
		}
		return 0;
	}
	final static char sValidDakuten = 0x309b;
	final static char sValidHandaku = 0x309c;

	final static char[] sDakuonChars =
		{
			0x304b, // か
			0x304d, // き
			0x304f, // く
			0x3051, // け
			0x3053, // こ

			0x3055, // さ
			0x3057, // し
			0x3059, // す
			0x305b, // せ
			0x305d, // そ

			0x305f, // た
			0x3061, // ち
			0x3064, // つ
			0x3066, // て
			0x3068, // と

			0x306f, // は
			0x3072, // ひ
			0x3075, // ふ
			0x3078, // へ
			0x307b, // ほ

			0x30ab, // カ
			0x30ad, // キ
			0x30af, // ク
			0x30b1, // ケ
			0x30b3, // コ

			0x30b5, // サ
			0x30b7, // シ
			0x30b9, // ス
			0x30bb, // セ
			0x30bd, // ソ

			0x30bf, // タ
			0x30c1, // チ
			0x30c4, // ツ
			0x30c6, // テ
			0x30c8, // ト

			0x30cf, // ハ
			0x30d2, // ヒ
			0x30d5, // フ
			0x30d8, // ヘ
			0x30db, // ホ
		};
	final static char[] sHandakuonChars =
		{
			0x306f, // は
			0x3072, // ひ
			0x3075, // ふ
			0x3078, // へ
			0x307b, // ほ
			0x30cf, // ハ
			0x30d2, // ヒ
			0x30d5, // フ
			0x30d8, // ヘ
			0x30db, // ホ
	};
	// 濁点(結合文字)
	private static final char sComposeDakuten = 0x3099;

	// 半濁点(結合文字)
	private static final char sComposeHandaku = 0x309a;
}
