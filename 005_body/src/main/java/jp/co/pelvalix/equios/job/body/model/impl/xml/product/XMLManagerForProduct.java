/*
 * Gives XMLManager an XMLHandlerForProduct, so parsing product.xml builds these product model
 * classes.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.product;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

/**
 * ProductクラスとXMLのデータ変換クラスです。<br/>
 *
 */
public class XMLManagerForProduct extends XMLManager {

	/**
	 * product.xml 読み込み用のハンドラを生成します。
	 */
	@Override
	protected JobModelXMLHandler makeHandler() {
		return new XMLHandlerForProduct();
	}
}
