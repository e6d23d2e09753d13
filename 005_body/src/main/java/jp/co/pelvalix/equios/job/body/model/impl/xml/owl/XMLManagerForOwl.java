/*
 * Plugs the owl element factory into XMLManager by returning a new XMLHandlerForOwl from each
 * makeHandler call.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.owl;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

/**
 * XMLManagerForOwlクラス
 *
 */
public class XMLManagerForOwl extends XMLManager {

	/**
	 * makeHandler
	 *
	 * @return JobModelXMLHandler
	 */
	@Override
	public JobModelXMLHandler makeHandler() {
		return new XMLHandlerForOwl();
	}

}
