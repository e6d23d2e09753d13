/*
 * Creates ResourcePaper instances through the ResourceImageFactory type, so callers get paper
 * resources as plain ResourceImage objects.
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
public class ResourcePaperFactory extends ResourceImageFactory {

	/**
	 * (非 Javadoc)
	 *　リソースクラスのインスタンスを生成して返します。
	 * @see jp.co.pelvalix.equios.unit.pmgr.ResourceImageFactory#createResourceImage()
	 * 
	 */
	public ResourceImage createResourceImage() {

		return new ResourcePaper();
	}

}
