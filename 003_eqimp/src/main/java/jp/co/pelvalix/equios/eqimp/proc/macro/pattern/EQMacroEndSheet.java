package jp.co.pelvalix.equios.eqimp.proc.macro.pattern;

import java.util.regex.Pattern;

import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroParam;

/**
 * 断エンドシートパターン用クラス<BR>
 * 複数パータンのマクロ識別に対応<BR>
 * 
 */
public class EQMacroEndSheet extends EQMacroPattern {
	/**
	 * マクロパータン位置指定、0詰め無し<BR>
	 * (%+E)<BR>
	 */
	private static final String MACRO_PATTERN = "^^%\\+E";

	/**
	 * マクロパータン位置指定、0詰め有り<BR>
	 * (%+1E , %+2E , %+3E等)<BR>
	 */
	private static final String MACRO_ZEROSUPRESS_PATTERN = "^^%\\+[123456789]E";

    /**
     * 本クラスが識別すべきパターンをフィールドにコンパイルして追加する。
     */
    @Override
	protected void compileMacroPattern() {

    	// 桁数指定無し
        Pattern pattern = Pattern.compile(MACRO_PATTERN);
        // Matches only at the start of the macro; %+E never matches %+1E, so entry order is free.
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

    	// num -1 inserts the value unchanged; other values pad with zeros or keep the rightmost
    	// num characters.
    	return super.replace(param.getMEndSignature(), num);
    }
}
