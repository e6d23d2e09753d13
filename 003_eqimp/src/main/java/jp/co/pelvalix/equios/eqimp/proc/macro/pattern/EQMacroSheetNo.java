package jp.co.pelvalix.equios.eqimp.proc.macro.pattern;

import java.util.regex.Pattern;

import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroParam;

/**
 * 断(折)ページ数パターン用クラス<BR>
 * 複数パータンのマクロ識別に対応<BR>
 * 
 */
public class EQMacroSheetNo extends EQMacroPattern {
	/**
	 * マクロパータン位置指定、0詰め無し<BR>
	 * (%S)<BR>
	 */
	private static final String MACRO_PATTERN = "^%S";

	/**
	 * マクロパータン位置指定、0詰め有り<BR>
	 * (%1S , %2S , %3S等)<BR>
	 */
	private static final String MACRO_ZEROSUPRESS_PATTERN = "^%[123456789]S";

    /**
     * 本クラスが識別すべきパターンをフィールドにコンパイルして追加する。
     */
    @Override
	protected void compileMacroPattern() {
        // 桁数指定無しの場合
        Pattern pattern = Pattern.compile(MACRO_PATTERN);
        // The leading ^ restricts matching to the macro start; %S and %1S to %9S are disjoint.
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
		// A value of 5 with num 4 becomes "0005"; with num -1 it stays "5".
		return super.replace(param.getMSheetNo(), num);
    }
}
