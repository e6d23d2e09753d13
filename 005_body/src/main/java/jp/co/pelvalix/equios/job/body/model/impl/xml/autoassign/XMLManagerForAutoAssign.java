/*
 * Connects the auto-assign handler to XMLManager: makeHandler returns a fresh
 * XMLHandlerForAutoAssign on each call, so AutoAssignOpt elements are read into AutoAssignOpt
 * objects.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

/**
 * 自動面付け処理のXMLファイルを管理
 */
public class XMLManagerForAutoAssign extends XMLManager {

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.XMLManager#makeHandler()
	 */
	@Override
	protected JobModelXMLHandler makeHandler() {
		return new XMLHandlerForAutoAssign();
	}

}
