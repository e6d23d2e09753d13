/*
 * Checks that nenzan takes a newline-ended expression and returns 0, and that getEvalResult then
 * holds its value; "1-2-3" giving -4 shows minus chaining left to right.
 */
package jp.co.pelvalix.equios.eqimp.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A line of text is evaluated to its value.
 */
public class FourArithmeticOperationTest {

	@Test
	public void sumIsEvaluated() {
		FourArithmeticOperation op = new FourArithmeticOperation();
		assertEquals(0, op.nenzan("1+2\n", 0));
		assertEquals(3.0, op.getEvalResult(), 0.0);
	}

	@Test
	public void minusAfterAnotherOperatorSubtracts() {
		FourArithmeticOperation op = new FourArithmeticOperation();
		op.nenzan("1-2-3\n", 0);
		assertEquals(-4.0, op.getEvalResult(), 0.0);
	}
}
