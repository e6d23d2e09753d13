package jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

/**
 * JDF（Job Definition Format）
 *
 * XMLManagerForOutputColor　クラス
 * DataObjectとXML間の変換を行う
 */
public class XMLManagerForOutputColor extends XMLManager {
	/**
	 * JobModelXMLHandler を生成
	 * @return {@link XMLHandlerForOutputColor}
	 */
	@Override
	protected JobModelXMLHandler makeHandler() {
		// Uses the same handler as OutputColorSetting, so both parse paths create the same object
		// types.
		return new XMLHandlerForOutputColor();
	}
}
