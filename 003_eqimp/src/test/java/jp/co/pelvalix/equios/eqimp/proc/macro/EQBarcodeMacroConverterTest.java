/*
 * Checks that one barcode macro converter formats whichever macro string each convert call passes,
 * padding fold and sheet numbers to two digits, and that the Muller code is zero-padded to six
 * digits.
 */
package jp.co.pelvalix.equios.eqimp.proc.macro;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Barcode strings made from a job's fold and sheet numbers.
 */
public class EQBarcodeMacroConverterTest {

	@Test
	public void oneConverterTakesEachNewMacro() {
		EQMacroParam param = new EQMacroParam();
		param.setMFoldNo(3);
		param.setMSheetNo(5);
		EQBarcodeMacroConverter converter = new EQBarcodeMacroConverter("F%2O");

		// The converter was built with "F%2O", yet the second call formats its own "S%2S", taking
		// sheet 5 as "05".
		assertEquals("F03", converter.convert("F%2O", param).getMResurtString());
		assertEquals("S05", converter.convert("S%2S", param).getMResurtString());
	}

	@Test
	public void mullerCodeBelowTenThousandIsPaddedToSixDigits() {
		EQMacroParam param = new EQMacroParam();
		param.setMJobID("0012");
		param.setMFoldNo(100);
		param.setMEndSignature(0);

		// Job 12, fold 00: 24 * 100 = 2400.
		assertEquals("002400", new EQBarcodeMacroConverter("").convertMacroTypeofMuller(param));
	}
}
