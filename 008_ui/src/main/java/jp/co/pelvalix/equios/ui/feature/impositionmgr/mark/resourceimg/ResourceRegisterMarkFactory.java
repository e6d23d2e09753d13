/*
 * Overrides createResourceImage to return a new ResourceRegisterMark, whose constructor sets the
 * kind "RegisterMark".
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg;

import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImageFactory;

public class ResourceRegisterMarkFactory extends ResourceImageFactory{

	public ResourceImage createResourceImage(){
		return new ResourceRegisterMark();
	}
}
