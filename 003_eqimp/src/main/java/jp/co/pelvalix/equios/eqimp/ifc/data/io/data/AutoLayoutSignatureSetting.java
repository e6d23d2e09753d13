/*
 * Auto-layout variant of the free-layout setting with no fields of its own; clone only narrows the
 * type.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.data;

public class AutoLayoutSignatureSetting extends FreeLayoutSignatureSetting{

	@Override
	public AutoLayoutSignatureSetting clone(){
		AutoLayoutSignatureSetting clone = null;

		clone = (AutoLayoutSignatureSetting)super.clone();

		return clone;
	}

}
