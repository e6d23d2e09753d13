/*
 * Loads PrinterInfo "Printer1" from the folder of the test resource p1/printerprops.xml and checks
 * what it reports. The checks cover resolution entries and the media height range for a speed mode
 * and resolution, then the feed type, sides and port from the properties.
 */
package jp.co.pelvalix.egleg.ofa.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

/**
 * The page feed range of a printer follows its speed mode and resolution.
 */
public class PrinterInfoTest {

	private PrinterInfo printer;

	@Before
	public void load() throws Exception {
		printer = new PrinterInfo("Printer1", new File(getClass().getResource("p1/printerprops.xml").toURI()).getParentFile());
		// Each test calls load once on a fresh PrinterInfo before any query.
		printer.load();
	}

	@Test
	public void feedRangeFollowsSpeedModeAndResolution() {
		// The resolution entry is found by speed mode and resolution key, here "Fast" and
		// "600x600".
		assertEquals("600 dpi", printer.getPrinter().getEnumEntryResolution("Fast", "600x600").getName());
		// the resolution's own feed length
		assertEquals("1000", printer.getMediaHeight_Max("Fast", "600x600"));
		// The range is inclusive at both ends. With maximum 1000 and minimum 100, 1000 passes,
		// while 1001 and 99 are refused.
		assertTrue(printer.isInRange("Fast", "600x600", 1000));
		assertFalse(printer.isInRange("Fast", "600x600", 1001));
		assertFalse(printer.isInRange("Fast", "600x600", 99));
		// a resolution without one has the printer's MediaHeight maximum
		assertEquals("2000", printer.getMediaHeight_Max("Fast", "1200x1200"));
		// 1500 lies between the minimum 100 and this resolution's maximum 2000.
		assertTrue(printer.isInRange("Fast", "1200x1200", 1500));
		assertEquals("100", printer.getMediaHeight_Min());
	}

	@Test
	public void sidesAndFeedTypeComeFromTheProperties() {
		assertTrue(printer.isRollfedType());
		assertTrue(printer.isTwoSided());
		assertEquals("OneSidedFront", printer.getOneSidedFrontValue());
		assertEquals("TwoSidedFlipY", printer.getTwoSidedFlipValue());
		// The port comes from the printer entry of the properties, not from PrinterInfo itself.
		assertEquals(8010, printer.getPrinter().getPort());
	}
}
