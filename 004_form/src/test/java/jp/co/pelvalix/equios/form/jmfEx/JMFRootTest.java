/*
 * Imports a JMF string holding an AbortQueueEntry command and reads the Comment text through the
 * typed command. It then exports the JMF again and checks that the Comment is still nested inside
 * QueueEntryDef.
 */
package jp.co.pelvalix.equios.form.jmfEx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jp.co.pelvalix.equios.form.jmfEx.command.CommandAbortQueueEntry;

/**
 * A MIS command whose QueueEntryDef carries a Comment is read, and written back with the Comment
 * inside its QueueEntryDef.
 */
public class JMFRootTest {

	@Test
	public void queueEntryDefCommentIsReadAndWrittenBack() throws Exception {
		String jmf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" SenderID=\"MIS\""
				+ " TimeStamp=\"2026-12-14T10:00:00+09:00\" Version=\"1.3\">"
				+ "<Command ID=\"C0001\" Type=\"AbortQueueEntry\">"
				+ "<QueueEntryDef QueueEntryID=\"Q0001\"><Comment>Paper jam</Comment></QueueEntryDef>"
				+ "</Command></JMF>";

		JMFRoot root = new JMFRoot();
		assertTrue(root.importJMFString(jmf));
		// The cast depends on the import turning Type "AbortQueueEntry" into a
		// CommandAbortQueueEntry.
		CommandAbortQueueEntry command = (CommandAbortQueueEntry) root.getMessageList().get(0);
		assertEquals("Paper jam", command.getQueueEntryDef().getComment().getText());

		String out = root.exportJMFString();
		// (?s) lets .* cross line breaks and \s* allows indentation between tags; the exported
		// text is the failure message.
		assertTrue(out, out.matches("(?s).*<QueueEntryDef[^>]*>\\s*<Comment[^>]*>Paper jam</Comment>\\s*</QueueEntryDef>.*"));
	}
}
