package jp.co.pelvalix.equios.eqimp.proc.macro;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;

/**
 * MacroConverter Proxy
 */
public interface IEQMacroConverterProxy {

    /**
     * 変換対象オブジェクトかチェックします．
     * 
     * @param object Object
     * @return TRUE:Target Object/FALSE:Not Target Object
     */
    public boolean isTargetObject(IFWObject object);

    /**
     * 変換処理を行います．
     * 
     * @param object Object
     * @param param  {@link EQMacroParam}
     * @return EQMacroConvertResult
     */
    public EQMacroConvertResult convert(IFWObject object, EQMacroParam param);

}
