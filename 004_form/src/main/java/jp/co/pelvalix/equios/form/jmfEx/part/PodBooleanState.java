/*
 * Boolean capability state, parsed by PodBaseState under the element name BooleanState.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

public class PodBooleanState extends PodBaseState {

	private static final String ELEMENT_NAME = "BooleanState";
	
	public static String getElementName() {
		return ELEMENT_NAME;
	}

}
