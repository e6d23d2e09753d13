/*
 * Plugs the section element factory into the inherited XMLManager; each makeHandler call builds a
 * new XMLHandlerForSection.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.section;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

public class XMLManagerForSection extends XMLManager {

    @Override
    protected JobModelXMLHandler makeHandler() {
        return new XMLHandlerForSection();
    }

}
