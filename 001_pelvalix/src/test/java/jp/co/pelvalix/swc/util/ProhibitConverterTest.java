package jp.co.pelvalix.swc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Names may not hold the file name's forbidden characters; encoding turns them into their
 * full-width forms, and the MIS converter forbids more.
 */
public class ProhibitConverterTest {

	@Test
	public void forbiddenCharactersAreFoundAndEncoded() {
		ProhibitConverter conv = new ProhibitConverter();
		assertTrue(conv.contain("a:b"));
		assertFalse(conv.contain("a,b"));
		assertEquals("a\uFF1Ab\uFF0Fc", conv.encode("a:b/c"));
		assertFalse(conv.containMacroPass("job_%JobName%"));
		assertFalse(conv.containPath("folder/sub\\name"));
		assertTrue(conv.checkSpaceOrPeriod("name."));
		assertTrue(conv.checkSpaceOrPeriod4Path("a/ b/c"));
		assertFalse(conv.checkSpaceOrPeriod("na.me"));
		assertEquals("a\uFF0Cb", new MISProhibitConverter().encode("a,b"));
	}
}
