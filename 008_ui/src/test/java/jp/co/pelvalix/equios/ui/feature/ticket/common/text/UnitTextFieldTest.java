package jp.co.pelvalix.equios.ui.feature.ticket.common.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A text field whose text is committed as a value in the system unit.
 */
public class UnitTextFieldTest {

	/**
	 * A plain number typed in is kept as the value without a unit too.
	 */
	@Test
	public void typedNumberIsTheUnitlessValue() {
		UnitTextField field = new UnitTextField();
		field.textToValidValue("12");
		assertEquals("12", field.getValidValueNotUnit());
	}
}
