/*
 * Checks that the creator's non-public setJDFInfo2AssemblySection step fills a binding Assembly
 * from a JDF's Assembly resource. A JDF text with one Assembly of two sections is parsed, the
 * resource is looked up by its ID, and the step is called by reflection on a creator whose fold
 * step does nothing.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.stripping;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;

import jp.co.pelvalix.equios.eqimp.data.rlx.Assembly;
import jp.co.pelvalix.equios.eqimp.data.rlx.AssemblySection;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfRootEx;

import org.junit.Test;

/**
 * The Assembly of a job's JDF is copied into the stripping file's Assembly.
 */
public class MisStrippingCreatorTest {

	@Test
	public void everyAssemblySectionIsCopied() throws Exception {
		String jdf = "<JDF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" ID=\"n0\" Type=\"Product\" JobID=\"J01\""
				+ " Status=\"Waiting\" Version=\"1.3\"><ResourcePool><Assembly ID=\"A1\" Class=\"Parameter\""
				+ " Status=\"Available\"><AssemblySection AssemblyIDs=\"a\"/><AssemblySection AssemblyIDs=\"b\"/>"
				+ "</Assembly></ResourcePool><ResourceLinkPool/></JDF>";
		IFJdfResourceEx assembly = new JdfRootEx(new ByteArrayInputStream(jdf.getBytes("UTF-8"))).getResource("A1");
		// The template's Assembly holds one section.
		Assembly rlx = new Assembly();
		// With one section already in place, the expected count of 2 means the copied sections
		// replace what the template held; they are not added after it.
		rlx.addAssemblySection(new AssemblySection());
		// The fold step is overridden to do nothing, so only the copying of sections affects the
		// result.
		MisStrippingCreator creator = new MisStrippingCreator(null, "J01") {
			protected void setJDFInfo2ScrUISetting_Fold(IFJdfResourceEx in_jdfRes, Assembly bindingType) {
			}
		};
		Method copy = MisStrippingCreator.class.getDeclaredMethod("setJDFInfo2AssemblySection", IFJdfResourceEx.class,
				Assembly.class);
		// Lets the reflective call go through whatever access level the method has.
		copy.setAccessible(true);

		copy.invoke(creator, assembly, rlx);

		// The sections must arrive in the JDF's order, with their AssemblyIDs kept.
		assertEquals(2, rlx.sizeAssemblySection());
		assertEquals("a", rlx.getAssemblySection(0).getAssemblyIDs());
		assertEquals("b", rlx.getAssemblySection(1).getAssemblyIDs());
	}
}
