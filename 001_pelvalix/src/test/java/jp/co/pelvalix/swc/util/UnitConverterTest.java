/*
 * Checks UnitConverter's length conversions within 1e-9, for example 25.4 mm giving 72 pt, and its
 * rounding at a given number of decimals.
 */
package jp.co.pelvalix.swc.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * One inch is 72 points and 25.4 millimetres; rounding is half up.
 */
public class UnitConverterTest {

	@Test
	public void lengthsConvertThroughTheInch() {
		assertEquals(72.0, UnitConverter.mmToPt(25.4), 1e-9);
		assertEquals(210.0, UnitConverter.ptToMm(UnitConverter.mmToPt(210.0)), 1e-9);
		assertEquals(36.0, UnitConverter.inchToPt(0.5), 1e-9);
		assertEquals(2.0, UnitConverter.mmToInch(50.8), 1e-9);
		assertEquals(2.54, UnitConverter.calculate(2.54, 1.0, 1.0), 1e-9);
	}

	@Test
	public void roundIsHalfUpAtTheGivenDecimals() {
		assertEquals(2.35, UnitConverter.round(2.345, 2), 0.0);
		// -1.04 at one decimal gives -1.0, because the dropped 0.04 is below half.
		assertEquals(-1.0, UnitConverter.round(-1.04, 1), 0.0);
	}
}
