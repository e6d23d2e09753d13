package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * A register mark initializes its Coordinater at the start of every draw, and the placement
 * that follows uses the Coordinater's work matrices.
 */
public class CoordinaterTest {

	@Test
	public void rotatesAfterInitialize() {
		Coordinater coordinater = new Coordinater(null);
		coordinater.initialize(null);
		double[] matrix = { 1, 0, 0, 1, 10, 20 };
		coordinater.rotate(90, matrix);
		assertArrayEquals(new double[] { 0, 1, -1, 0, 0, 0 }, matrix, 1e-9);
	}
}
