package jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

/**
 * XMLManager for the OutputSetting Element.
 */
public class XMLManagerForOutputSetting extends XMLManager {

    /**
     * Create the Handler.
     * @return Handler
     */
    protected JobModelXMLHandler makeHandler() {
        // Each call returns a new handler, so no handler state carries over between calls.
        return new XMLHandlerForOutputSetting();
    }
    
}
