/*
 * Factory hook that gives the ResourceImageFactory machinery a new, empty ResourceFoldCatalog on
 * each call.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog;

import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImageFactory;

/**
 * 折カタログ情報ファクトリークラス
 * 
 */
public class ResourceFoldCatalogFactory extends ResourceImageFactory {

	public ResourceImage createResourceImage() {
		return new ResourceFoldCatalog();
	}
}
