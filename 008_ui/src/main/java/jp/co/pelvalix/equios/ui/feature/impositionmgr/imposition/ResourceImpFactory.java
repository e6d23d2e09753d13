/*
 * Factory subclass whose createResourceImage makes the base factory produce ResourceImposition
 * objects.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition;

import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImageFactory;

public class ResourceImpFactory extends ResourceImageFactory{

	public ResourceImage createResourceImage(){
		return new ResourceImposition();
	}
}
