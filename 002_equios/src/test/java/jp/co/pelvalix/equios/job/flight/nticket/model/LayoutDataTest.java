/*
 * Checks that one single-sided signature of three folds added to LayoutData gives three SigData
 * entries, each with signature ID 1, and with fold numbers 1, 2 and 3.
 */
package jp.co.pelvalix.equios.job.flight.nticket.model;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/**
 * LayoutData: the entries that signature data added to a layout gives.
 */
public class LayoutDataTest {

	@Test
	public void singleSidedSignatureNumbersItsFolds() {
		LayoutData layout = new LayoutData();
		layout.addSignatureData(1, 1, 3, false);

		List<LayoutData.SigData> info = layout.getSigunatureInfo();
		assertEquals(3, info.size());
		// Entry i is expected to have fold number i + 1.
		for (int i = 0; i < info.size(); i++) {
			assertEquals(1, info.get(i).getSignatureID());
			assertEquals(i + 1, info.get(i).getOverlapFoldNmber());
		}
	}
}
