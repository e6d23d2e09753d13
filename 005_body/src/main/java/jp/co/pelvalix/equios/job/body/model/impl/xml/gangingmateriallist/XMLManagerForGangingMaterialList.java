/*
 * Plugs the ganging material list element factory into XMLManager by overriding makeHandler; all
 * other behaviour comes from the base class.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.gangingmateriallist;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

/**
 * GangingMaterialListデータモデルXMLManager<br>
 * モデル本体の初期化プロセスを記述している。
 */
public class XMLManagerForGangingMaterialList extends XMLManager {

	/**
     * JobModelXMLHandlerの生成<br>
     * GangingMaterialListモデル用のXMLManagerに特化したXMLHandlerを
     * 初期化するメソッド。
     * 
     * @return JobModelXMLHandler handler
     */
    @Override
    protected JobModelXMLHandler makeHandler() {
    	// Each call returns a new handler instance.
    	return (new XMLHandlerForGangingMaterialList());
    }
}
