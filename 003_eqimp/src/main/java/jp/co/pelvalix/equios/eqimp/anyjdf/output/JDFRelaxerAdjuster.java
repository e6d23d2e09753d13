/*
 * Declares XML namespace prefixes on an RNSContext: redeclareRNSContext binds both xsi and scr,
 * while redeclareStdRNSContext binds only xsi.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.output;

import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.RNSContext;

public class JDFRelaxerAdjuster {
	private static final String NAMESPACE_XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private static final String NAMESPACE_SCR = "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0";

	public static void redeclareRNSContext(RNSContext rnsContext){
		rnsContext.declareNamespace("xsi", NAMESPACE_XSI);
		rnsContext.declareNamespace("scr", NAMESPACE_SCR);
	}
	public static void redeclareStdRNSContext(RNSContext rnsContext){
		rnsContext.declareNamespace("xsi", NAMESPACE_XSI);
	}

}
