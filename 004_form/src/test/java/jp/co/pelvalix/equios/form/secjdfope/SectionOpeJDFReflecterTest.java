package jp.co.pelvalix.equios.form.secjdfope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfRootEx;

import org.junit.Test;

/**
 * Section operations on a job's JDF: adding a section adds a Product child with its component and
 * links, and deleting it removes them again.
 */
public class SectionOpeJDFReflecterTest {

	@Test
	public void sectionIsAddedAndDeleted() throws Exception {
		String jdf = "<JDF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" ID=\"n0\" Type=\"Product\" JobID=\"J01\""
				+ " Status=\"Waiting\" Version=\"1.3\"><ResourcePool/><ResourceLinkPool/></JDF>";
		IFJdfRootEx root = new JdfRootEx(new ByteArrayInputStream(jdf.getBytes("UTF-8")));
		SectionOpeJDFReflecter reflecter = new SectionOpeJDFReflecter(root);

		String jobPartID = reflecter.addSection("Cover");
		IFJdfProcessEx[] sections = root.getChildJdf();
		assertEquals(1, sections.length);
		assertEquals(jobPartID, sections[0].getJobPartID());
		assertTrue(jobPartID, jobPartID.startsWith("J01-"));
		assertEquals("Cover", sections[0].getAttribute("DescriptiveName"));
		assertNotNull(root.getResource("CPT_" + jobPartID));

		assertTrue(reflecter.deleteSection(jobPartID));
		assertEquals(0, root.getChildJdf().length);
		assertNull(root.getResource("CPT_" + jobPartID));
	}
}
