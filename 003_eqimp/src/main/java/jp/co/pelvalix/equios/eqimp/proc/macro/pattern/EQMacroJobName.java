/*
 * Recognises %J, or %nJ with n from 1 to 9, at the start of a macro string and renders the
 * getMJobName value through the base class width formatting, where a width shorter than the value
 * keeps only its rightmost characters.
 */
package jp.co.pelvalix.equios.eqimp.proc.macro.pattern;

import java.util.regex.Pattern;

import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroParam;

/**
 * ジョブ名パターン用クラス<BR>
 * 複数パータンのマクロ識別に対応<BR>
 * 
 */
public class EQMacroJobName extends EQMacroPattern {
	/**
	 * マクロパータン位置指定、0詰め無し<BR>
	 * (%J)<BR>
	 */
	private static final String MACRO_PATTERN = "^%J";

	/**
	 * マクロパータン位置指定、0詰め有り<BR>
	 * (%1J , %2J , %3J等)<BR>
	 */
	private static final String MACRO_ZEROSUPRESS_PATTERN = "^%[123456789]J";

    /**
     * 本クラスが識別すべきパターンをフィールドにコンパイルして追加する。
     */
    @Override
	protected void compileMacroPattern() {

        // The unpadded form is registered, and so tried, first.
        Pattern pattern = Pattern.compile(MACRO_PATTERN);
        entryMacroPatten(pattern);
        pattern = Pattern.compile(MACRO_ZEROSUPRESS_PATTERN);
        entryMacroPatten(pattern);
    }

    /**
     * @param param マクロ情報格納クラス
     * @param num 置換文字配置精度
     * @return　置換文字列
     */
    public String replace(EQMacroParam param, int num) {
    	return super.replace(param.getMJobName(), num);
    }
}
