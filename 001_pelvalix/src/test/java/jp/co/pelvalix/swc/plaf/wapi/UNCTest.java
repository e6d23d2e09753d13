package jp.co.pelvalix.swc.plaf.wapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Drive paths become administrative shares of this machine and come back; other paths stay.
 */
public class UNCTest {

	@Test
	public void drivePathsRoundTripThroughTheShare() {
		String unc = UNC.localPathToUNCPath("c:/work/job");
		assertTrue(unc, unc.startsWith("\\\\") && unc.endsWith("\\C$\\work\\job"));
		assertEquals("C:\\work\\job", UNC.uncPathToLocalPath(unc));
		assertEquals("\\\\other.invalid\\C$\\x", UNC.uncPathToLocalPath("\\\\other.invalid\\C$\\x"));
		assertEquals("/work/job", UNC.localPathToUNCPath("/work/job"));
	}
}
