package jp.co.pelvalix.equios.eqimp.proc.macro;

/**
 * MacroConverter Interface
 */
public interface IEQMacroConverter {

    /**
     * 変換処理を行います．
     * 
     * @param param {@link EQMacroParam}
     * @return EQMacroConvertResult
     */
    public EQMacroConvertResult convert(EQMacroParam param);

    /**
     * トークンの置き換え処理を行います．
     * 
     * @param param パラメータ
     * @return EQMacroConvertResult
     */
    public EQMacroConvertResult replace(EQMacroParam param);

}
