/*
 * Reuses the base XML manager and supplies only the handler for result documents.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.result;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

public class XMLManagerForResult extends XMLManager {
    
    public XMLManagerForResult() {
        super();
    }

    @Override
    protected JobModelXMLHandler makeHandler() {
        // Each call returns a new handler instance.
        return new XMLHandlerForResult();
    }
    
}
