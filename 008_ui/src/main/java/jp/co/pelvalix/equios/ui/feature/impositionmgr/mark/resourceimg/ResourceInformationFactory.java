/*
 * Creates ResourceInformation instances through the ResourceImageFactory type, so callers get
 * information resources as plain ResourceImage objects.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.resourceimg;

import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImageFactory;

/**
 * リソースファクトリ
 * <p>
 * リソースクラスのインスタンスを生成して返すファクトリです。<br>
 *
 */
public class ResourceInformationFactory extends ResourceImageFactory {

	/**
	 * (非 Javadoc)
	 * インスタンスを生成して返します。<br>
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImageFactory#createResourceImage()
	 * 
	 */
	public ResourceImage createResourceImage() {

		return new ResourceInformation();
	}

}
