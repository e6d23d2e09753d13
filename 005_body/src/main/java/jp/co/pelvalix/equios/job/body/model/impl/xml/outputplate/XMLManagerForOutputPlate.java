/*
 * Plugs the output plate handler into the generic XMLManager, so this manager builds OutputPlate
 * trees.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.outputplate;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

/**
 * XMLManagerForOutputPlateクラス.
 */
public class XMLManagerForOutputPlate extends XMLManager {

	/**
	 * ハンドラを生成する
	 * @return JobModelXMLHandler
	 */
	protected JobModelXMLHandler makeHandler() {
		// A new handler is created on each call.
		return new XMLHandlerForOutputPlate();
	}

}
