/*
 * Supplies XMLHandlerForInputColor to the XMLManager base, so InputColorSetting elements and all
 * other elements become ExtDummyDataObject.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.inputcolor;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

/**
 * InputColorSetting を読み込む為のマネージャ
 */
public class XMLManagerForInputColor extends XMLManager {
	
	/**
	 * JobModelXMLHandler を生成する。
	 * @return XMLHandlerForInputColor のインスタンス
	 */
	@Override
	protected JobModelXMLHandler makeHandler() {
		// A fresh handler each call, since it holds per-parse root and prefix state.
		return new XMLHandlerForInputColor();
	}
	
}
