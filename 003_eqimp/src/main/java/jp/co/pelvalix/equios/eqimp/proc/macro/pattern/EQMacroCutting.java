package jp.co.pelvalix.equios.eqimp.proc.macro.pattern;

import java.util.regex.Pattern;

import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroParam;

/**
 * 打抜きパターン用クラス<BR>
 * 複数パータンのマクロ識別に対応<BR>
 * 
 */
public class EQMacroCutting extends EQMacroPattern {
	/**
	 * マクロパータン位置指定、0詰め無し<BR>
	 * (%Q)<BR>
	 */
	private static final String MACRO_PATTERN = "^%Q";

	/**
	 * マクロパータン位置指定、0詰め有り<BR>
	 * (%1Q , %2Q , %3Q等)<BR>
	 */
	private static final String MACRO_ZEROSUPRESS_PATTERN = "^%[123456789]Q";

    /**
     * 本クラスが識別すべきパターンをフィールドにコンパイルして追加する。
     */
    @Override
	protected void compileMacroPattern() {
    	// 桁数指定無しの場合
    	Pattern pattern = Pattern.compile(MACRO_PATTERN);
        // Anchored patterns; %Q and %1Q never both match, so the order of these two entries is
        // free.
        entryMacroPatten(pattern);
        // 桁数指定有りの場合
        pattern = Pattern.compile(MACRO_ZEROSUPRESS_PATTERN);
        entryMacroPatten(pattern);
    }

    /** 指定された置換文字列の桁調整行う。<BR>
     * @param param マクロ情報格納クラス
     * @param num 置換文字配置精度
     * @return　置換文字列
     */
    public String replace(EQMacroParam param , int num) {
    	// replace_2, unlike replace, writes a zero value as "0" instead of an empty string.
    	return super.replace_2(param.getMCutting(), num);
    }
}
