/*
 * Parses a SetProofStatus response in the scr namespace with ReturnCode 0 that carries a
 * SetProofStatusOption. The test checks that the option is present and its Status is read.
 */
package jp.co.pelvalix.equios.form.jmfrw.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jp.co.pelvalix.egleg.jmfrw.JMFRoot;

/**
 * A successful SetProofStatus response is read with its option.
 */
public class ResponseScrSetProofStatusTest {

	@Test
	public void optionOfASuccessfulResponseIsRead() {
		String jmf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\""
				+ " xmlns:scr=\"http://www.vendor.example/JDF/JDFSchema_3_0\""
				+ " SenderID=\"Server\" TimeStamp=\"2026-12-14T10:00:00+09:00\" Version=\"1.3\">"
				+ "<Response ID=\"R1\" refID=\"C1\" Type=\"scr:SetProofStatus\" ReturnCode=\"0\">"
				+ "<SetProofStatusOption Status=\"OK\" Target=\"PageOrder\" TargetRange=\"-1\"/>"
				+ "</Response></JMF>";

		JMFRoot root = new JMFRoot();
		assertTrue(root.importJMFString(jmf));
		ResponseScrSetProofStatus response = (ResponseScrSetProofStatus) root.getMessageList().get(0);
		// The option element is unprefixed in the input, but it must still be attached to the
		// scr-typed response.
		assertNotNull(response.getScrSetProofStatusOption());
		// Only Status is asserted; the Target and TargetRange attributes are not checked.
		assertEquals("OK", response.getScrSetProofStatusOption().getStatus());
	}
}
