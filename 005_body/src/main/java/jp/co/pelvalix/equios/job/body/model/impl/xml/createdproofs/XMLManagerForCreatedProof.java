/*
 * Connects XMLHandlerForCreatedProof to the base XMLManager, so this manager builds
 * CreatedProofList and its descendants.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.createdproofs;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

public class XMLManagerForCreatedProof extends XMLManager {

	@Override
	protected JobModelXMLHandler makeHandler() {
		return new XMLHandlerForCreatedProof();
	}

}
