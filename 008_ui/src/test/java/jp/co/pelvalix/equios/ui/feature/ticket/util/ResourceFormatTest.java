package jp.co.pelvalix.equios.ui.feature.ticket.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A resource message's placeholder keys are replaced by values.
 */
public class ResourceFormatTest {

	/**
	 * Every key is replaced once, even when the value holds the key itself.
	 */
	@Test(timeout = 10000)
	public void valueHoldingTheKeyIsNotReplacedAgain() {
		ResourceFormat format = new ResourceFormat("%Name% and %Name%");
		assertEquals("<%Name%> and <%Name%>",
				format.format(ResourceBindKey.ALLONYM_NAME, "<%Name%>", ResourceFormat.ALL).getMessage());
	}
}
