/*
 * Barcode-specific converter whose only work is registering ten macro patterns with
 * EQMacroConverter; tokenizing, replacement and the layout overrides all come from the base class.
 */
package jp.co.pelvalix.equios.eqimp.proc.macro;

import jp.co.pelvalix.equios.eqimp.proc.macro.pattern.EQMacroCutting;
import jp.co.pelvalix.equios.eqimp.proc.macro.pattern.EQMacroEndSheet;
import jp.co.pelvalix.equios.eqimp.proc.macro.pattern.EQMacroFoldAllNum;
import jp.co.pelvalix.equios.eqimp.proc.macro.pattern.EQMacroFoldDuplicationAllNum;
import jp.co.pelvalix.equios.eqimp.proc.macro.pattern.EQMacroFoldDuplicationNum;
import jp.co.pelvalix.equios.eqimp.proc.macro.pattern.EQMacroFoldNo;
import jp.co.pelvalix.equios.eqimp.proc.macro.pattern.EQMacroJobID;
import jp.co.pelvalix.equios.eqimp.proc.macro.pattern.EQMacroJobName;
import jp.co.pelvalix.equios.eqimp.proc.macro.pattern.EQMacroSheetAllNum;
import jp.co.pelvalix.equios.eqimp.proc.macro.pattern.EQMacroSheetNo;

/**
 * BarcodeMacroConverter
 */
public class EQBarcodeMacroConverter extends EQMacroConverter {

    /**
     * Default Constructor
     * 
     * @param macro Macro String
     */
    public EQBarcodeMacroConverter(String macro) {
        // The base constructor calls createMacroPattern before this constructor body returns, so
        // the pattern list is already filled once construction ends.
        super(macro);
    }

    /**
     * マクロパターンの作成
     */
    protected void createMacroPattern() {
        // Registration order is matching priority: expandMacro tries patterns in this order and
        // keeps the first one that reports a match, so moving an entry can change how a macro is
        // split.
        entryMacroPattern(new EQMacroFoldNo());
        entryMacroPattern(new EQMacroFoldAllNum());
        entryMacroPattern(new EQMacroSheetNo());
        entryMacroPattern(new EQMacroSheetAllNum());
        entryMacroPattern(new EQMacroJobID());
        entryMacroPattern(new EQMacroJobName());
        entryMacroPattern(new EQMacroCutting());
        entryMacroPattern(new EQMacroFoldDuplicationNum());
        entryMacroPattern(new EQMacroFoldDuplicationAllNum());
        entryMacroPattern(new EQMacroEndSheet());
    }

}
