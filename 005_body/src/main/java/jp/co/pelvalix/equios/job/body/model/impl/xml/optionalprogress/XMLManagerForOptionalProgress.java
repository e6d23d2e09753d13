/*
 * Gives the XMLManager base a new XMLHandlerForOptionalProgress from each makeHandler call, so
 * parsing through this manager builds OptionalProgress trees.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

/**
 * OptionalProgress 用の XMLManager です。
 */

public class XMLManagerForOptionalProgress extends XMLManager {

    /**
     * 自分に対応している XMLHandler を返します。
     */
    @Override
    protected JobModelXMLHandler makeHandler() {
        return new XMLHandlerForOptionalProgress();
    }
}
