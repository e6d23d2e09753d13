/*
 * Ganging signature setting that adds no fields; clone only narrows the return type.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.data;

public class GangingSignatureSetting extends SignatureSetting{

	@Override
	public GangingSignatureSetting clone(){
		GangingSignatureSetting clone = null;

		clone = (GangingSignatureSetting)super.clone();

		return clone;
	}
}
