package jp.co.pelvalix.equios.eqimp.proc.macro.pattern;

import java.util.regex.Pattern;

import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroParam;

/**
 * 折ごと部数パターン用クラス<BR>
 * 複数パータンのマクロ識別に対応<BR>
 * 
 */
public class EQMacroFoldNo extends EQMacroPattern {
	/**
	 * マクロパータン位置指定、0詰め無し<BR>
	 * (%O)<BR>
	 */
	private static final String MACRO_PATTERN = "^%O";

	/**
	 * マクロパータン位置指定、0詰め有り<BR>
	 * (%1O , %2O , %3O等)<BR>
	 */
	private static final String MACRO_ZEROSUPRESS_PATTERN = "^%[123456789]O";

    /**
     * 本クラスが識別すべきパターンをフィールドにコンパイルして追加する。
     */
    @Override
	protected void compileMacroPattern() {
    	// 桁数指定無し
        Pattern pattern = Pattern.compile(MACRO_PATTERN);
        // Anchored at the start; %O never matches %1O to %9O, so either entry order gives the same
        // result.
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
    	// num -1 inserts the value without padding or cutting.
    	return super.replace(param.getMFoldNo(), num);

    }
}
