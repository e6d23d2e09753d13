package jp.co.pelvalix.equios.unit.gk.service.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The gatekeeper's job IDs: "ej", the date, "-" and a counter, never handed out twice, and a
 * reserved or taken ID cannot be taken again.
 */
public class JobIDManagerTest {

	@Test
	public void issuesDistinctDatedIDsAndGuardsTakenOnes() throws Exception {
		JobIDManager manager = JobIDManager.getInstance();
		String first = manager.createJobID();
		String second = manager.createJobID();
		assertTrue(first, first.matches("ej\\d{6}-\\d{5}"));
		assertEquals(first.substring(0, 9), second.substring(0, 9));
		assertEquals(Integer.parseInt(first.substring(9)) + 1, Integer.parseInt(second.substring(9)));

		String reserved = manager.reserveJobID();
		assertFalse(manager.reserveJobID(reserved));
		assertFalse(manager.addJobID(first));
		try {
			manager.changeJobID(first, second);
			fail("a taken ID was given out again");
		} catch (JobIDPublishException e) {
			// expected
		}
		manager.useReservedJobID(reserved);
		assertTrue(manager.changeJobID(reserved, reserved + "x"));
		assertTrue(manager.reserveJobID(reserved));
	}
}
