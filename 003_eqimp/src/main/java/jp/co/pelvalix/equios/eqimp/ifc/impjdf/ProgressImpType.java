package jp.co.pelvalix.equios.eqimp.ifc.impjdf;

/**
 * Progress Imp Type
 */
public enum ProgressImpType {
    /**
     * for normal print type(not cutandstack)
     */
    NORMAL,
    /**
     * for VariablePrinting which is not cutandstack
     */
    VARIABLE,
    /**
     * for cutandstack
     */
    CUT_AND_STACK;
}
