package jp.co.pelvalix.equios.eqimp.proc.macro.pattern;

import jp.co.pelvalix.equios.eqimp.proc.macro.EQMacroParam;

/**
 * マクロ情報のパータン登録インタフェース
 * 
 */
public interface IEQMacroPattern {

	/**
	 * 渡された文字列に該当するパータン文字列を返す。
	 * 該当なしの場合、nullを返す。
	 * @param macro マクロ文字列
	 * @return 該当するパータン文字列
	 */
    public String getMatchedPattern(String macro);

    /**
     * マクロ文字列に対応した置換文字列を返す。<BR>置換文字の桁変換有り。<BR>
     * 
     * @param param マクロ情報格納クラス
     * @param num 桁調整精度
     * @return 指定された変換文字列
     */
    public String replace(EQMacroParam param , int num);
}
