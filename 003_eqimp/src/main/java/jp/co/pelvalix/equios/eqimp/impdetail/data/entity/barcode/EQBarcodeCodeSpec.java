/*
 * Holds one fixed code-spec digit string for each barcode machine type, named with the same
 * suffixes as EQBarcodeCodeSpecType and EQBarcodeCodeVenderMacro; the class holds only constants.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode;

public class EQBarcodeCodeSpec {
    // HorizonMachine
    public static final String BARCODEMACHINETYPE_CODESPEC_HORIZON = "0001010001"; //$NON-NLS-1$

    // IBISMachine
    public static final String BARCODEMACHINETYPE_CODESPEC_IBIS = "01010001"; //$NON-NLS-1$

    // IBISOptionMachine
    public static final String BARCODEMACHINETYPE_CODESPEC_IBIS_OPTION = "9101110001"; //$NON-NLS-1$

    // MullerMachine
    public static final String BARCODEMACHINETYPE_CODESPEC_MULLER = "000001"; //$NON-NLS-1$


}
