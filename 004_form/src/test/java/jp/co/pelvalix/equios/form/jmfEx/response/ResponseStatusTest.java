/*
 * Parses a Status response whose Notification holds an Error and a Comment named Title. The test
 * checks that the comment's text can be reached through the response's Notification.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;

/**
 * A device's Status response is read with the Notification it carries.
 */
public class ResponseStatusTest {

	@Test
	public void notificationOfAStatusResponseIsRead() {
		String jmf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" SenderID=\"Device\""
				+ " TimeStamp=\"2026-12-14T10:00:00+09:00\" Version=\"1.3\">"
				+ "<Response ID=\"R1\" refID=\"Q1\" Type=\"Status\" ReturnCode=\"0\">"
				+ "<Notification Class=\"Error\" Type=\"Error\"><Error ErrorID=\"100\"/>"
				+ "<Comment Name=\"Title\">Paper jam</Comment></Notification>"
				+ "</Response></JMF>";

		JMFRoot root = new JMFRoot();
		assertTrue(root.importJMFString(jmf));
		// Type="Status" must make the first message a ResponseStatus, or the cast fails the test.
		ResponseStatus response = (ResponseStatus) root.getMessageList().get(0);
		assertNotNull(response.getNotification());
		// The input's Comment carries Name="Title", and its text must come back from
		// getTitleComment.
		assertEquals("Paper jam", response.getNotification().getTitleComment().getText());
	}
}
