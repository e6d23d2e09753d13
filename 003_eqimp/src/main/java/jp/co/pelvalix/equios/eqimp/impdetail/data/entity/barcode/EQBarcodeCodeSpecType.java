/*
 * Holds the names used to select macro mode or a barcode machine type; each machine name has a
 * constant with the same suffix in EQBarcodeCodeSpec and EQBarcodeCodeVenderMacro.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode;

public class EQBarcodeCodeSpecType {
    // マクロ
    public static final String BARCODE_MACRO = "Macro"; //$NON-NLS-1$

    // HorizonMachine
    public static final String BARCODEMACHINETYPE_HORIZON = "Horizon"; //$NON-NLS-1$

    // IBISMachine
    public static final String BARCODEMACHINETYPE_IBIS = "IBIS"; //$NON-NLS-1$

    // IBISOptionMachine
    public static final String BARCODEMACHINETYPE_IBIS_OPTION = "IBIS (Option)"; //$NON-NLS-1$

    // MullerMachine
    public static final String BARCODEMACHINETYPE_MULLER = "Muller"; //$NON-NLS-1$


}
