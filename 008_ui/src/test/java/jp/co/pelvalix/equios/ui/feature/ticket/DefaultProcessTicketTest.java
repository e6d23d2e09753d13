/*
 * Saves a RIP process's parameters as the default through a DummyServerInfoAccessor on a temporary
 * folder, then checks that a later process of type Rip takes the saved Resolution and a process of
 * type Rec does not. With no accessor, canSaveDefaultJDF is false and updateDefaultParameter
 * throws IOException.
 */
package jp.co.pelvalix.equios.ui.feature.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.ticket.TicketProcess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A process saved as default in the ticket editor (through the editor's server accessor and its
 * default ticket folder) fills the next process of the same kind; without a server nothing is saved.
 */
public class DefaultProcessTicketTest {

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	@Test
	public void savedDefaultFillsTheNextProcessOfItsKind() throws Exception {
		File defaultTickets = mTmp.newFolder("default");
		TicketProcess edited = new TicketProcess("RIP_1", "Rip", null, 0, "Rip", null);
		// Each process gets its own accessor on the same folder, so the default can reach the next
		// process only through the files in that folder.
		edited.setServerInfoAccessor(new DummyServerInfoAccessor("localhost", 0, defaultTickets));
		assertTrue(edited.canSaveDefaultJDF());
		edited.putParam("Resolution", "2400");
		edited.updateDefaultParameter();

		TicketProcess next = new TicketProcess("RIP_2", "Rip", null, 0, "Rip", null);
		next.setServerInfoAccessor(new DummyServerInfoAccessor("localhost", 0, defaultTickets));
		TicketProcess other = new TicketProcess("RIP_3", "Rec", null, 0, "Rec", null);
		other.setServerInfoAccessor(new DummyServerInfoAccessor("localhost", 0, defaultTickets));
		next.expandDefaultJDF();
		other.expandDefaultJDF();
		assertEquals("2400", next.getParam("Resolution"));
		// RIP_3 is of type Rec, so the default saved for Rip does not fill it.
		assertNull(other.getParam("Resolution"));
	}

	@Test
	public void withoutServerTheDefaultCannotBeSaved() throws Exception {
		// No accessor is set on this process.
		TicketProcess process = new TicketProcess("RIP_1", "Rip", null, 0, "Rip", null);
		assertFalse(process.canSaveDefaultJDF());
		try {
			process.updateDefaultParameter();
			fail();
		} catch (IOException expected) {
		}
	}
}
