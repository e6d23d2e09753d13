/*
 * Parses in-memory JDF strings with JdfRootEx, looks up the RunList resource by ID "RL1" and views
 * it through toRunList. It checks the attribute getters and the page map returned by
 * getURLsAndPages3.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.Map;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRunListEx;

import org.junit.Test;

/**
 * A RunList of a job's JDF gives its copy count and its print pages each from its own attribute.
 */
public class JdfRunListExTest {

	@Test
	public void docCopiesAndPrintPagesAreReadFromTheirOwnAttributes() throws Exception {
		String jdf = "<JDF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\""
				+ " xmlns:scr=\"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0\" ID=\"n0\" Type=\"Product\""
				+ " JobID=\"J01\" Status=\"Waiting\" Version=\"1.3\"><ResourcePool>"
				+ "<RunList ID=\"RL1\" Class=\"Parameter\" Status=\"Available\" DocCopies=\"3\""
				+ " scr:PrintPages=\"1~2\"/></ResourcePool><ResourceLinkPool/></JDF>";
		IFJdfRootEx root = new JdfRootEx(new ByteArrayInputStream(jdf.getBytes("UTF-8")));
		IFJdfRunListEx runList = root.getResource("RL1").toRunList();

		assertEquals("3", runList.getDocCopies());
		assertEquals("1~2", runList.getScrPrintPages());
	}

	@Test
	public void aSinglePageWithoutNPageCountsNoFurtherPages() throws Exception {
		String jdf = "<JDF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" ID=\"n0\" Type=\"Product\" JobID=\"J01\""
				+ " Status=\"Waiting\" Version=\"1.3\"><ResourcePool><RunList ID=\"RL1\" Class=\"Parameter\""
				+ " Status=\"Available\"><RunList Pages=\"3\"><LayoutElement><FileSpec URL=\"file:///a.pdf\"/>"
				+ "</LayoutElement></RunList></RunList></ResourcePool><ResourceLinkPool/></JDF>";
		IFJdfRunListEx runList = new JdfRootEx(new ByteArrayInputStream(jdf.getBytes("UTF-8"))).getResource("RL1").toRunList();

		// The method takes a run list as its argument, here the same one. Its Integer[] keys
		// compare by identity, so the single key is taken from the iterator rather than looked up.
		Map<Integer[], String> pages = runList.getURLsAndPages3(runList);

		assertEquals(1, pages.size());
		// The key holds page 3, a null second entry and 0, which the test name reads as no further
		// pages.
		assertArrayEquals(new Integer[] { 3, null, 0 }, pages.keySet().iterator().next());
	}
}
