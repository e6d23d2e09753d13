/*
 * Checks that RapiAccessorHolder refuses a licence both with no accessor set and with an accessor
 * subclass that overrides nothing, which reports a no-licence error.
 */
package jp.co.pelvalix.egleg.rapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * Without licence state every licence is refused.
 */
public class RapiAccessorTest {

	/**
	 * The holder is static, so it is reset after each test to keep this accessor out of other
	 * tests.
	 */
	@After
	public void clearHolder() {
		RapiAccessorHolder.set(null);
	}

	@Test
	public void noLicenceStateRefusesEverything() {
		// With no accessor set, hasRapi answers false.
		assertFalse(RapiAccessorHolder.hasRapi("BASE-JOB-SECTION_BRANCH-LIC"));

		// An anonymous subclass with an empty body runs on RapiAccessor's defaults alone.
		RapiAccessor accessor = new RapiAccessor() {
		};
		RapiAccessorHolder.set(accessor);
		assertTrue(accessor.isLicenceError());
		assertEquals(RapiAccessor.LICENCE_ERROR_NO_LICENCE, accessor.getLicenceErrorType());
		assertNull(accessor.getRapi("BASE-TPJ520_CTRL-LIC"));
		// Once set, the holder consults the accessor, which still refuses.
		assertFalse(RapiAccessorHolder.hasRapi("BASE-JOB-SECTION_BRANCH-LIC"));
	}
}
