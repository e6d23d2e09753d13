package jp.co.pelvalix.equios.eqimp.proc.macro.pattern;

import java.util.regex.Pattern;

import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroParam;

/**
 * 折込み複数束AUパターン用クラス<BR>
 * 複数パータンのマクロ識別に対応<BR>
 * 
 */
public class EQMacroFoldDuplicationNum extends EQMacroPattern {
	/**
	 * マクロパータン位置指定、0詰め無し<BR>
	 * (%G)<BR>
	 */
	private static final String MACRO_PATTERN = "^%G";

	/**
	 * マクロパータン位置指定、0詰め有り<BR>
	 * (%1G , %2G , %3G等)<BR>
	 */
	private static final String MACRO_ZEROSUPRESS_PATTERN = "^%[123456789]G";

    /**
     * 本クラスが識別すべきパターンをフィールドにコンパイルして追加する。
     */
    @Override
	protected void compileMacroPattern() {
    	// 桁数指定無し
        Pattern pattern = Pattern.compile(MACRO_PATTERN);
        // Only the start of the macro is tested; %G is checked before %1G to %9G, though they
        // cannot both match.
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
    	// Overflow keeps the rightmost digits: a value of 1234 with num 2 gives "34".
    	return super.replace(param.getMSignatureNo(), num);
    }
}
