/*
 * Free-layout signature setting that adds no fields; clone only narrows the return type.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.data;

public class FreeLayoutSignatureSetting extends SignatureSetting{

	@Override
	public FreeLayoutSignatureSetting clone(){
		FreeLayoutSignatureSetting clone = null;

		clone = (FreeLayoutSignatureSetting)super.clone();

		return clone;
	}
}
