/*
 * Checks that fromDateTimeISO rejects text that is not a time by throwing
 * IllegalArgumentException.
 */
package jp.co.pelvalix.equios.form.jdfEx.util;

import org.junit.Test;

/**
 * Time strings of JdfUtilEx.
 */
public class JdfUtilExTest {

	@Test(expected = IllegalArgumentException.class)
	public void unparseableTimeIsNotReadAsNow() {
		JdfUtilEx.fromDateTimeISO("not a time");
	}
}
