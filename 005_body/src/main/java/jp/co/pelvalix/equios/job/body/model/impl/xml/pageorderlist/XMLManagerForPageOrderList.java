/*
 * Supplies the page order list handler to the XMLManager base, so parsing through this manager
 * builds PageOrderList, PageOrder and related objects.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

/**
 * XML解析用のハンドラ（DefaultHandler）、パーサー（SAXParser）を生成するクラスです.<br>
 * 
 */
public class XMLManagerForPageOrderList extends XMLManager {
	/*
	 * (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.XMLManager#makeHandler()
	 */
	@Override
	public JobModelXMLHandler makeHandler() {
		return new XMLHandlerForPageOrderList();
	}
}
