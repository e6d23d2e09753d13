/*
 * Plugs the auto-pilot element factory into XMLManager by overriding makeHandler.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

/**
 ***********************************************************
 * XMLManagerの実装クラス.<br><br>
 ***********************************************************
 */
public class XMLManagerForAutoPilot extends XMLManager
{
/**
	 *<p>makeHandler<br>
	 *メソッド説明：<br>
	 *パースライブラリより使用するXMLHandlerをここで生成し返す<br>
	 *<br>
	 *@return JobModelXMLHandler
	 *        <br></p>
	 */
	@Override
	public JobModelXMLHandler makeHandler(){
		// A new handler is created on each call, so handler state such as mRootDataObject is not
		// shared between calls.
		XMLHandlerForAutoPilot handler = new XMLHandlerForAutoPilot();
		return handler;
	}
}
