/*
 * Supplies XMLManager with a new XMLHandlerForDocList on every makeHandler call, tying
 * document-list XML to these element classes.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.doclist;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

public class XMLManagerForDocList extends XMLManager {

	@Override
	protected JobModelXMLHandler makeHandler() {
		return new XMLHandlerForDocList();
	}
	//---------------------------------------------------------------------------------------------------------------//
}
