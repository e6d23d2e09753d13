/*
 * Supplies the DocPages handler to the shared XMLManager parsing logic.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.docpages;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

//DOCPAGES
/**
 * DocPages.xmlをパースするためのManager
 */
public class XMLManagerForDocPages extends XMLManager {

	/**
	 * {@link JobModelXMLHandler}を継承したHandlerを生成する。
	 * @return {@link JobModelXMLHandler}を継承したHandler
	 */
	@Override
	protected JobModelXMLHandler makeHandler() {

		// A new handler is made on each call, so handler state is not shared between calls.
		return new XMLHandlerForDocPages();

	}

}
