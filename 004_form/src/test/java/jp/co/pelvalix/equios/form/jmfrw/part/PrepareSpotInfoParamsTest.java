/*
 * Parses a PrepareSpotInfo command whose params carry job, document, printer, media and setting
 * attributes but leave out Page. The test checks that the job name is read and that the page reads
 * as unset.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandPrepareSpotInfo;

/**
 * A PrepareSpotInfo command without a Page is read, with the page unset.
 */
public class PrepareSpotInfoParamsTest {

	@Test
	public void commandWithoutPageIsRead() {
		// No Page attribute is present on PrepareSpotInfoParams, which is the case under test.
		String jmf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\""
				+ " SenderID=\"Client\" TimeStamp=\"2026-12-14T10:00:00+09:00\" Version=\"1.3\">"
				+ "<Command ID=\"C1\" Type=\"PrepareSpotInfo\">"
				+ "<PrepareSpotInfoParams JobName=\"JobA\" DocFileName=\"a.pdf\" PrinterName=\"REC001\""
				+ " MediaGroupName=\"Paper\" MediaName=\"Coated\" SettingFilePath=\"OutputColorSetting.1\"/>"
				+ "</Command></JMF>";

		JMFRoot root = new JMFRoot();
		assertTrue(root.importJMFString(jmf));
		CommandPrepareSpotInfo command = (CommandPrepareSpotInfo) root.getMessageList().get(0);
		assertEquals("JobA", command.getPrepareSpotInfoParams().getJobName());
		// -1 is the value expected from getPage when the params element has no Page attribute.
		assertEquals(-1, command.getPrepareSpotInfoParams().getPage());
	}
}
