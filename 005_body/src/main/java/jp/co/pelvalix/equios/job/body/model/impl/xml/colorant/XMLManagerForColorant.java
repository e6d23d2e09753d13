/*
 * Connects the base XMLManager to the colorant handler, so this manager builds the objects that
 * XMLHandlerForColorant creates.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.colorant;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

public class XMLManagerForColorant extends XMLManager {

	@Override
	protected JobModelXMLHandler makeHandler() {
		return new XMLHandlerForColorant();
	}

}
