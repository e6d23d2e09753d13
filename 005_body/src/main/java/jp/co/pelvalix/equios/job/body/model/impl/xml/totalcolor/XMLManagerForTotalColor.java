/*
 * Gives the XMLManager base an XMLHandlerForTotalColor, so total-color documents are parsed
 * through that handler's element-to-object mapping.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.totalcolor;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

/**
 * XMLのparser作成を行います。
 * 
 *
 */
public class XMLManagerForTotalColor extends XMLManager {

	/**
	 * @return JobModelXMLHandler
	 */
	protected JobModelXMLHandler makeHandler() {
		return new XMLHandlerForTotalColor();
	}
}
