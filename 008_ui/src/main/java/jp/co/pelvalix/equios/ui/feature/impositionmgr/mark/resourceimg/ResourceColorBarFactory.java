/*
 * Supplies ResourceColorBar objects through the ResourceImageFactory contract; each
 * createResourceImage call returns a new instance whose constructor has already set the ColorBar
 * resource kind.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg;

import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImageFactory;

/**
 * カラーバーのリソース画像を生成するクラスです。
 *
 */
public class ResourceColorBarFactory extends ResourceImageFactory {

	/**
	 * コンストラクタです。
	 */
	public ResourceColorBarFactory() {
		super();
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImageFactory#createResourceImage()
	 */
	public ResourceImage createResourceImage() {
		return new ResourceColorBar();
	}
}
