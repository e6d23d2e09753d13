/*
 * Declares fixed namespace prefixes on an RNSContext so that generated markup carries them:
 * redeclareRNSContext adds both xsi and scr, and redeclareStdRNSContext adds xsi alone.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx.enums;

import jp.co.pelvalix.equios.eqimp.data.rlx.RNSContext;

public class JDFRelaxerAdjuster {

	private static final String NAMESPACE_XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private static final String NAMESPACE_SCR = "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0";
	
	public static void redeclareRNSContext( final RNSContext rNSContext ) {
		rNSContext.declareNamespace( "xsi", NAMESPACE_XSI );
		rNSContext.declareNamespace( "scr", NAMESPACE_SCR );
	}
	
	public static void redeclareStdRNSContext( final RNSContext rNSContext ) {
		rNSContext.declareNamespace( "xsi", NAMESPACE_XSI );		
	}	
}
