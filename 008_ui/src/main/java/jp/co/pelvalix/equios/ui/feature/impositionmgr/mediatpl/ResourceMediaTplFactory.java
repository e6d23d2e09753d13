/*
 * Supplies ResourceMediaTpl instances to ResourceImageFactory; each call creates a new template
 * with its resource kind already set.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl;

import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImageFactory;

public class ResourceMediaTplFactory extends ResourceImageFactory {

	public ResourceImage createResourceImage() {
		return new ResourceMediaTpl();
	}

}
