package jp.co.pelvalix.equios.eqimp.proc.macro;

/**
 * Macro Token Interface
 */
public interface IEQMacroToken {

    /**
     * マクロ置換処理を行います．
     * 
     * @param param パラメータ
     * @return 置き換え後文字列
     */
    public String replace(EQMacroParam param);
}
