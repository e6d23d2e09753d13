/*
 * Recognises %B, or %nB with n from 1 to 9, at the start of a macro string and renders the job ID
 * value from EQMacroParam through the base class width formatting.
 */
package jp.co.pelvalix.equios.eqimp.proc.macro.pattern;

import java.util.regex.Pattern;

import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroParam;

/**
 * ジョブIDパターン用クラス<BR>
 * 複数パータンのマクロ識別に対応<BR>
 * 
 */
public class EQMacroJobID extends EQMacroPattern {
	/**
	 * マクロパータン位置指定、0詰め無し<BR>
	 * (%B)<BR>
	 */
	private static final String MACRO_PATTERN = "^%B";

	/**
	 * マクロパータン位置指定、0詰め有り<BR>
	 * (%1B , %2B , %3B等)<BR>
	 */
	private static final String MACRO_ZEROSUPRESS_PATTERN = "^%[123456789]B";

    /**
     * 本クラスが識別すべきパターンをフィールドにコンパイルして追加する。
     */
    @Override
	protected void compileMacroPattern() {

        Pattern pattern = Pattern.compile(MACRO_PATTERN);
        entryMacroPatten(pattern);
        // Only a leading match is needed, so for %3Bxyz the first pattern fails and this one
        // yields %3B.
        pattern = Pattern.compile(MACRO_ZEROSUPRESS_PATTERN);
        entryMacroPatten(pattern);

    }

    /** 指定された置換文字列の桁調整行う。<BR>
     * @param param マクロ情報格納クラス
     * @param num 置換文字配置精度
     * @return　置換文字列
     */
    public String replace(EQMacroParam param , int num) {
    	return super.replace(param.getMJobID(), num);

    }
}
