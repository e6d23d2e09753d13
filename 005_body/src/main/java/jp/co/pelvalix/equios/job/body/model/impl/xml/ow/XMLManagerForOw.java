/*
 * Supplies XMLManager with the OutputWorkFlow handler, creating a new XMLHandlerForOw on each
 * call.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.ow;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

/**
 * OutputWorkFlow XML操作インターフェースクラス.<br>
 */
public class XMLManagerForOw extends XMLManager {
    
    /**
     * OutputWorkFlow用のXML Handlerを生成する.
     * 
     * @return OutputWorkFlow用のXML Handler
     */
    public JobModelXMLHandler makeHandler() {
        return new XMLHandlerForOw();
    }
    
}
