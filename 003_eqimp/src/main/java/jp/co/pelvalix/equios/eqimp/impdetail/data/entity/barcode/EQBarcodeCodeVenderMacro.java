/*
 * Holds one barcode macro template string for each machine type, keyed by the same suffixes as
 * EQBarcodeCodeSpec; the templates are kept as literal text, and no code here parses them.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode;

public class EQBarcodeCodeVenderMacro {
    // HorizonMachine
    public static final String BARCODEMACHINETYPE_MACRO_HORIZON = "%2Q%2O%+2O%4B"; //$NON-NLS-1$

    // IBISMachine
    public static final String BARCODEMACHINETYPE_MACRO_IBIS = "%2O%+2O%4B"; //$NON-NLS-1$

    // IBISOptionMachine
    public static final String BARCODEMACHINETYPE_MACRO_IBIS_OPTION = "9%+1G0%1G%2O%+2O%4B"; //$NON-NLS-1$

    // MullerMachine
    public static final String BARCODEMACHINETYPE_MACRO_MULLER =
            "((((2*%4B/100)+%O)%100)*10000)+(((2*%4B%100)+%+E)*100)+%O"; //$NON-NLS-1$

}
