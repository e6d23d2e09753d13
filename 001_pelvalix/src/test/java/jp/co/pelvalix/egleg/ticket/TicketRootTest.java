/*
 * Writes a two-process JDF to a temporary file, loads it through TicketRoot, connects and checks
 * the workflow, edits Resolution and the colour pool, then saves and reloads. Interpreting outputs
 * run list rl, and Rendering takes rl and rendering params as input. The processes of the reloaded
 * ticket are then put in reverse order. checkWorkFlow must then throw, naming Rendering with
 * ERROR_NO_INPUT.
 */
package jp.co.pelvalix.egleg.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.pelvalix.egleg.ticket.jdflib.JdfColor;
import jp.co.pelvalix.egleg.ticket.tec.IllegalWorkFlowException;
import jp.co.pelvalix.egleg.ticket.tec.WorkFlowErrorInfo;

import org.junit.Test;

/**
 * A workflow ticket is loaded as its processes, edited and saved as the ticket editor does (a
 * setting, the plate colours), and read back. A workflow whose process lacks the process that
 * makes its input is refused.
 */
public class TicketRootTest {

	@Test
	public void editedTicketIsSavedAndBrokenWorkFlowRefused() throws Exception {
		// The ticket is edited in place, so saves go back to this temporary file.
		File file = File.createTempFile("ticket", ".jdf");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write(("<JDF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" ID=\"root\" Type=\"ProcessGroup\" JobID=\"J1\""
				+ " Status=\"Waiting\" Version=\"1.3\">"
				+ "<JDF ID=\"p1\" Type=\"Interpreting\" Status=\"Waiting\"><ResourceLinkPool>"
				+ "<RunListLink rRef=\"rl\" Usage=\"Output\"/></ResourceLinkPool></JDF>"
				+ "<JDF ID=\"p2\" Type=\"Rendering\" Status=\"Waiting\"><ResourcePool>"
				+ "<RenderingParams ID=\"rp\" Class=\"Parameter\" Status=\"Available\" Resolution=\"1200\"/></ResourcePool>"
				+ "<ResourceLinkPool><RunListLink rRef=\"rl\" Usage=\"Input\"/>"
				+ "<RenderingParamsLink rRef=\"rp\" Usage=\"Input\"/></ResourceLinkPool></JDF>"
				+ "<ResourcePool><RunList ID=\"rl\" Class=\"Parameter\" Status=\"Available\"/></ResourcePool></JDF>")
				.getBytes("UTF-8"));
		out.close();

		TicketRoot ticket = new TicketRoot(null);
		ticket.load(file.getPath());
		// Processes are indexed in document order, p1 Interpreting at 0 and p2 Rendering at 1.
		assertEquals(2, ticket.getNumberOfTicketProcess());
		TicketProcess interpreting = ticket.getTicketProcess(0);
		TicketProcess rendering = ticket.getTicketProcess(1);
		// The parameter comes from RenderingParams "rp", which Rendering links by rRef.
		assertEquals("1200", rendering.getParam("Resolution"));
		// They can connect because Interpreting's output RunList rl is Rendering's input.
		assertTrue(ProcessConnection.canConnect(ticket, interpreting, rendering));
		// connectProcess fills each process's input process; checkWorkFlow then passes without
		// throwing.
		ticket.connectProcess();
		assertSame(interpreting, rendering.getInputTicketProcess());
		ticket.checkWorkFlow();

		rendering.putParam("Resolution", "2400");
		// The new Resolution is written to the ticket file, as the reload below confirms.
		ticket.saveExTicket();
		TicketColorEditor editor = new TicketColorEditor(ticket);
		// Each ColorInfo pairs a plate name with four CMYK values in one string.
		editor.setColor(new ColorInfo[] { new ColorInfo("Cyan", "1.0 0.0 0.0 0.0"), new ColorInfo("Spot1", "0.2 0.4 0.0 0.1") });
		// flush writes the colours into the ticket's colour pool in the order given.
		editor.flush();

		TicketRoot reloaded = new TicketRoot(null);
		reloaded.load(file.getPath());
		assertEquals("2400", reloaded.getTicketProcess(1).getParam("Resolution"));
		JdfColor[] colors = reloaded.getColorPool().getJdfColors();
		assertEquals(2, colors.length);
		assertEquals("Spot1", colors[1].getName());
		assertEquals("0.2 0.4 0.0 0.1", colors[1].getCMYKString());

		// Kept to compare by identity with the error info below.
		TicketProcess lone = reloaded.getPlugin("Rendering");
		// Rendering is added before Interpreting, so at check time no earlier process makes its
		// run list.
		reloaded.clearTicketProcess();
		reloaded.addTicketProcess(lone);
		reloaded.addTicketProcess(reloaded.getPlugin("Interpreting"));
		try {
			reloaded.checkWorkFlow();
			fail("a rendering before its interpreting was accepted");
		} catch (IllegalWorkFlowException e) {
			// The first error names the same Rendering instance that was added.
			assertSame(lone, e.getWorkFlowErrorInfo()[0].getTicketProcess());
			assertEquals(WorkFlowErrorInfo.ERROR_NO_INPUT, e.getWorkFlowErrorInfo()[0].getErrorCode());
		}
	}
}
