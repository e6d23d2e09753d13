/*
 * Writes a small rule file, parses it with DocumentAnalyzingRule, and checks creator lookup,
 * version formatting, the condition types of a parameter key, and the PDF/X conformance list.
 */
package jp.co.pelvalix.equios.unit.dmap.docana.rule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Document-analysis rules: a rule file names creator applications by regular expression, and a
 * document's creator string gives the application and its version in comparable form.
 */
public class DocumentAnalyzingRuleTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Test
	public void creatorAndVersionAreReadThroughTheRules() throws Exception {
		File file = mTemp.newFile("rule.xml");
		OutputStream out = new FileOutputStream(file);
		// The parameter key refers to condition category cc1, whose single condition type is
		// "Number"; the Creator entry matches "Acrobat Distiller " in the creator string.
		out.write(("<DocumentAnalyzingRule>"
				+ "<ConditionCategory ID=\"cc1\"><Condition Type=\"Number\"/></ConditionCategory>"
				+ "<ParameterKey ID=\"PageCount\" ConditionCategoryRefID=\"cc1\"/>"
				+ "<Creator Name=\"Distiller\" Regex=\"Acrobat Distiller \"/>"
				+ "<PDFXConformance Name=\"PDF/X-1a:2001\"/>"
				+ "</DocumentAnalyzingRule>").getBytes("UTF-8"));
		out.close();

		DocumentAnalyzingRule rule = new DocumentAnalyzingRule();
		assertTrue(rule.parse(file));
		// The version in "Acrobat Distiller 10.1.3 (Windows)" is expected back as "010.100.300",
		// in the same three-part form that getCanonicalVersionString gives.
		assertArrayEquals(new String[] { "Distiller", "010.100.300" },
				rule.getApplicationInfo("Acrobat Distiller 10.1.3 (Windows)"));
		// A creator string that matches no Creator regex gives null, not an empty array.
		assertNull(rule.getApplicationInfo("Word"));
		assertEquals("009.500.000", rule.getCanonicalVersionString("9.05"));
		assertArrayEquals(new String[] { "Number" }, rule.getTargetType("PageCount").getConditionTypeArray());
		assertArrayEquals(new String[] { "PDF/X-1a:2001" }, rule.getPDFXConformanceArray());
	}
}
