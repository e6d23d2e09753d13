package jp.co.pelvalix.equios.eqimp.impconv.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Reads a legacy page's placement from its trim CTM.
 */
public class ImpConvContentDataTest {

	/** A page turned by -90 degrees, its CTM computed with cos and sin as a layout tool writes it. */
	@Test
	public void pageTurnedClockwiseLiesAt270WithItsTrimBox() {
		ImpConvContentData page = new ImpConvContentData();
		page.setTrimSize(400.0, 500.0);
		page.setCTM(new double[] { Math.cos(-Math.PI / 2), Math.sin(-Math.PI / 2), -Math.sin(-Math.PI / 2), Math.cos(-Math.PI / 2), 100.0, 600.0 });

		assertEquals(270, page.getRotate());
		assertArrayEquals(new double[] { 100.0, 200.0, 600.0, 600.0 }, page.getTrimBox(), 0.0);
	}
}
