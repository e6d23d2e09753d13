package jp.co.pelvalix.egleg.rlx.printerprops;

/**
 * A content element of PrinterProps: a parameter (RlxEnumParam, RlxArrayParam, RlxNumericParam,
 * RlxFixedParam, RlxBooleanParam) or an RlxOptionalFunction.
 */
public interface IRlxPrinterPropsChoice {
}
