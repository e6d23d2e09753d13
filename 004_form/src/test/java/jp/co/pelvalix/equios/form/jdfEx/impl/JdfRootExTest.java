/*
 * Parses a minimal JDF from an in-memory string and checks that getCreatedDate returns the Created
 * audit's TimeStamp as epoch milliseconds.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/**
 * Audit times of a JDF read through JdfRootEx.
 */
public class JdfRootExTest {

	@Test
	public void theCreatedAuditGivesItsOwnTime() throws Exception {
		String jdf = "<JDF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" ID=\"n1\" Type=\"Product\" JobPartID=\"p1\""
				+ " Status=\"Waiting\" Version=\"1.3\"><AuditPool>"
				+ "<Created AgentName=\"a\" TimeStamp=\"2020-01-02T03:04:05+00:00\"/></AuditPool></JDF>";
		JdfRootEx root = new JdfRootEx(new ByteArrayInputStream(jdf.getBytes("UTF-8")));
		// The +00:00 offset fixes the instant, so the expected value does not depend on the
		// machine's time zone.
		assertEquals(1577934245000L, root.getCreatedDate());
	}
}
