/*
 * Connects barcode objects to the macro converter. isTargetObject accepts only objects whose mark
 * type is 9. For those, convert copies the barcode's code designation and symbology into the
 * caller's EQMacroParam, clears the sheet numbers when the barcode sits under a Fold, and runs a
 * converter cached on the barcode. The string overload skips the object and builds a fresh
 * converter on each call. main runs one sample conversion and prints the result and any errors to
 * standard error.
 */
package jp.co.pelvalix.equios.eqimp.proc.macro;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;

/**
 * BarcodeMacroConverter Proxy
 */
public class EQBarcodeMacroConverterProxy implements IEQMacroConverterProxy {

    /**
     * 変換対象オブジェクトかチェックします
     *
     * @param object Object to check
     * @return TRUE:Target Object/FALSE:Not Target Object
     */
    public boolean isTargetObject(IFWObject object) {
        // 9:バーコード
        if (object.getMarkType() == 9) {
            return true;
        }
        return false;
    }

    /**
     * 変換処理を行います
     *
     * @param object Barcode Object
     * @param param パラメータ
     * @return EQMacroConvertResult
     */
    public EQMacroConvertResult convert(IFWObject object, EQMacroParam param) {
        // The cast relies on isTargetObject having accepted the object first; any other IFWObject
        // makes it throw ClassCastException.
        Barcode la = (Barcode) object;
        IFWObject o = la.getFWParent();
        if (o != null && o instanceof Fold) {
            // The caller's param is changed in place, so the -1 values, the same as EQMacroParam's
            // unset defaults, remain in it after this call.
            param.setMAllSheetNum(-1);
            param.setMSheetNo(-1);
        }
        // The designation becomes the layout type that EQMacroConverter checks to force a fixed
        // macro or the six-digit calculation, and the symbology decides the Code39 upper-casing.
        param.setMBarCodeType(la.getBarcodeInfo().getMCodeDesignation());
        param.setBarcodeSymbology(la.getBarcodeInfo().getMSymbology());

        EQBarcodeMacroConverter conveter = null;
        // The converter is cached on the barcode with the macro it was made with, so later edits
        // to the barcode's macro do not reach a cached instance.
        if (null == (conveter = la.getMMacroConveter())) {
            conveter = new EQBarcodeMacroConverter(la.getBarcodeInfo().getMMacro());
            la.setMMacroConveter(conveter);
        }
        return conveter.convert(param);
    }

    public EQMacroConvertResult convert(String macro, EQMacroParam param) {
        return new EQBarcodeMacroConverter(macro).convert(param);
    }

    public static void main(String[] args) {
        EQBarcodeMacroConverterProxy mgr = new EQBarcodeMacroConverterProxy();
        EQMacroParam para = new EQMacroParam();
        para.setMAllSheetNum(-1);
        para.setMSheetNo(1);
        para.setMAllFoldNum(-1);
        para.setMFoldNo(2);
        para.setMJobID("id00005");
        para.setMJobName("Test Job Name");
        para.setMCutting(1);
        para.setMSignatureNo(1);
        para.setMAllSignatureNum(1);
        para.setMEndSignature(0);
        para.setMBarCodeType("Muller");
        String macro = "SheetNum[%+2S]:SheetNo[%2S]:FoldNum[%+3O]:FoldNo[%4O]:JobID[%4O]:JobName[%J]";
        System.err.println("入力マクロ：" + macro);
        EQMacroConvertResult result = mgr.convert(macro, para);
        System.err.println("マクロ置き換え結果：" + result.getMResurtString());
        if (result.getErrorInfoList().size() > 0) {
            for (EQMacroConvertErrorInfo info : result.getErrorInfoList()) {
                System.err.println("Error ID: " + info.getErrorID() + "  Error Macro: " + info.getMacro());
            }
        }
    }

}
