/*
 * Holds the symbology name strings for Code 39, Data Matrix, Interleaved 2 of 5 and Code 128; the
 * Data Matrix constant's value is plain "DataMatrix".
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode;

public class EQBarcodeType {

    // Code39
    public static final String BARCODETYPE_CODE39 = "Code39"; //$NON-NLS-1$

    // DataMatrixECC200
    public static final String BARCODETYPE_DATAMATRIXECC2000 = "DataMatrix"; //$NON-NLS-1$

    // Interleaved2of5
    public static final String BARCODETYPE_INTERLEAVED2OF5 = "Interleaved2of5"; //$NON-NLS-1$

    // Code128
    public static final String BARCODETYPE_CODE128 = "Code128"; //$NON-NLS-1$

}
