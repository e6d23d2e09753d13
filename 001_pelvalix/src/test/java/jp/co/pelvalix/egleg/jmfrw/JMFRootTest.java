/*
 * Builds a signal JMF carrying a notification, exports it to a string from one JMFRoot and imports
 * it into a fresh one, checking that the sender fields and the notification's class and title
 * survive the trip. A second test checks that import fails for a message type with no class, and
 * that a root with nothing set exports null.
 */
package jp.co.pelvalix.egleg.jmfrw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jp.co.pelvalix.egleg.jmfrw.part.Comment;
import jp.co.pelvalix.egleg.jmfrw.part.Notification;
import jp.co.pelvalix.egleg.jmfrw.signal.SignalNotification;

import org.junit.Test;

/**
 * A JMF written by JMFRoot reads back into the message class its family and type name.
 */
public class JMFRootTest {

	@Test
	public void exportedSignalReadsBackIntoItsMessageClass() {
		Comment title = new Comment();
		title.setText("Disk full");
		Notification notification = new Notification();
		notification.setClassValue("Warning");
		notification.setType("Error");
		notification.setTitleComment(title);
		SignalNotification signal = new SignalNotification();
		signal.setNotification(notification);

		JMFRoot out = new JMFRoot();
		out.setSenderID("sender");
		out.setScrSenderName("host1");
		out.addMessageList(signal);
		String jmf = out.exportJMFString();

		JMFRoot in = new JMFRoot();
		// The exported JMF is the failure message, so a refused import shows exactly what was
		// written.
		assertTrue(jmf, in.importJMFString(jmf));
		assertEquals("sender", in.getSenderID());
		assertEquals("host1", in.getScrSenderName());
		// The cast holds only if import rebuilt the first message as a SignalNotification.
		SignalNotification read = (SignalNotification) in.getMessageList().get(0);
		assertEquals("Warning", read.getNotification().getClassValue());
		assertEquals("Disk full", read.getNotification().getTitleComment().getText());
	}

	@Test
	public void aMessageWithoutAClassOrWithoutSenderIsRefused() {
		// Type "NoSuchType" names no message class, so importJMFString returns false instead of
		// throwing.
		assertFalse(new JMFRoot().importJMFString(
				"<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" SenderID=\"s\"><Signal Type=\"NoSuchType\"/></JMF>"));
		// A root with no sender ID and no messages exports null, not an empty JMF element.
		assertNull(new JMFRoot().exportJMFString());
	}
}
