/*
 * Gives the XMLManager base an XMLHandlerForSurfaceList, so surface-list documents are parsed
 * through that handler's element-to-object mapping.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

/**
 * XMLのparser作成を行います。
 * 
 *
 */
public class XMLManagerForSurfaceList extends XMLManager {

	/**
	 * @return JobModelXMLHandler
	 */
	protected JobModelXMLHandler makeHandler() {
		return new XMLHandlerForSurfaceList();
	}
}
