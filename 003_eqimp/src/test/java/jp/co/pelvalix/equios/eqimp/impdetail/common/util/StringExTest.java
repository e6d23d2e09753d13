package jp.co.pelvalix.equios.eqimp.impdetail.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A format text that is only a placeholder.
 */
public class StringExTest {

	@Test
	public void aTextThatIsOnlyAPlaceholderBecomesTheArgument() {
		assertEquals("12", new StringEx("%d").put(Integer.valueOf(12)));
	}
}
