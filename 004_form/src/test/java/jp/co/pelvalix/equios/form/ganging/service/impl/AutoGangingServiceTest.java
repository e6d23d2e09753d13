/*
 * Each test copies the skeleton.jdf resource into a fresh temp folder, edits it with a literal
 * text replace, runs doGanging with input and output paths, and parses both files namespace-aware.
 * Placement is read from the output's Position boxes and PartAmount. Per-fold results are read
 * from the input file, where doGanging writes IsUsed onto each FoldParams.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Gangs one 400 x 300 fold of 100 copies onto a 1000 x 700 sheet, the way the command-line program
 * does (input skeleton JDF in, output JDF out), and reads both files back as plain XML.
 */
public class AutoGangingServiceTest {

	/**
	 * JDF_NS is the CIP4 JDF namespace of the standard elements; SCR_NS is the namespace of the
	 * scr-prefixed extension elements.
	 */
	private static final String JDF_NS = "http://www.CIP4.org/JDFSchema_1_1";
	private static final String SCR_NS = "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void foldIsPlacedFourUpAndTheSheetCountCoversThePrintRun() throws Exception {
		// Replacing "" with "" leaves the skeleton unchanged; a non-empty replacement for "" would
		// be inserted between every character.
		File input = skeleton("", "");
		File output = new File(tmp.getRoot(), "Output_JDF.xml");

		assertEquals(0, new AutoGangingService().doGanging(input.getPath(), output.getPath()));

		Document out = parse(output);
		NodeList positions = out.getElementsByTagNameNS(JDF_NS, "Position");
		List<String> boxes = new ArrayList<String>();
		for (int i = 0; i < positions.getLength(); i++) {
			Element position = (Element) positions.item(i);
			assertEquals("Rotate0", position.getAttribute("Orientation"));
			boxes.add(position.getAttribute("AbsoluteBox"));
		}
		// Sorted because the order in which positions are written is not part of what is checked.
		Collections.sort(boxes);
		// Upright, 400 × 300 fits 2 across (800 ≤ 1000) and 2 down (600 ≤ 700), 4 in all. Turned,
		// 300 × 400 fits 3 across but only 1 down, 3 in all, so Rotate0 is expected.
		assertEquals(Arrays.asList("0.0 0.0 400.0 300.0", "0.0 300.0 400.0 600.0",
				"400.0 0.0 800.0 300.0", "400.0 300.0 800.0 600.0"), boxes);
		Element amount = (Element) out.getElementsByTagNameNS(JDF_NS, "PartAmount").item(0);
		// 100 copies at 4 up need 100 / 4 = 25 sheets.
		assertEquals("25", amount.getAttribute("Amount"));
		// The ganging parameters are not carried over into the output JDF.
		assertEquals(0, out.getElementsByTagNameNS(SCR_NS, "AutoGangingParams").getLength());

		Element fold = (Element) parse(input).getElementsByTagNameNS(SCR_NS, "FoldParams").item(0);
		assertEquals("true", fold.getAttribute("IsUsed"));
	}

	@Test
	public void xDirectionRulePlacesTheFold() throws Exception {
		// XDirection and YDirection lay out each design as many times as the ratio table counts it
		File input = skeleton("LayoutBlocks=", "LayoutRule=\"XDirection\" LayoutBlocks=");
		File output = new File(tmp.getRoot(), "Output_JDF.xml");

		assertEquals(0, new AutoGangingService().doGanging(input.getPath(), output.getPath()));

		Document out = parse(output);
		// The XDirection rule gives the same 4 placements and 25 sheets as the default case.
		assertEquals(4, out.getElementsByTagNameNS(JDF_NS, "Position").getLength());
		Element amount = (Element) out.getElementsByTagNameNS(JDF_NS, "PartAmount").item(0);
		assertEquals("25", amount.getAttribute("Amount"));
		Element fold = (Element) parse(input).getElementsByTagNameNS(SCR_NS, "FoldParams").item(0);
		assertEquals("true", fold.getAttribute("IsUsed"));
	}

	@Test
	public void foldTooLongBothWaysIsLeftOutAndTheOthersArePlaced() throws Exception {
		// 1300 x 400 fits the 1000 x 700 sheet in neither orientation, though neither side exceeds both of its sides
		String longFold = "<StrippingParams BinderySignatureName=\"BS2\"><scr:FoldParams PrintRun=\"100\" MediaBox=\"0 0 1300 400\">"
				+ "<scr:UsedColor Name=\"Black\"/><Media ID=\"MD2\" Class=\"Consumable\" MediaType=\"Paper\" DescriptiveName=\"Coated\"/>"
				+ "<StripCellParams TrimSize=\"1300 400\"/></scr:FoldParams></StrippingParams>";
		// The long fold is added as a second StrippingParams, just before AutoGangingParams
		// closes.
		File input = skeleton("</scr:AutoGangingParams>", longFold + "</scr:AutoGangingParams>");
		File output = new File(tmp.getRoot(), "Output_JDF.xml");

		assertEquals(0, new AutoGangingService().doGanging(input.getPath(), output.getPath()));

		// The 4 placements all belong to the first fold.
		assertEquals(4, parse(output).getElementsByTagNameNS(JDF_NS, "Position").getLength());
		NodeList folds = parse(input).getElementsByTagNameNS(SCR_NS, "FoldParams");
		assertEquals("true", ((Element) folds.item(0)).getAttribute("IsUsed"));
		// The added fold had no IsUsed attribute, so "false" here was written by the tool.
		assertEquals("false", ((Element) folds.item(1)).getAttribute("IsUsed"));
	}

	@Test
	public void stepPitchOfOneFoldIsNotAppliedToAFoldOfAnotherShapeWithTheSameArea() throws Exception {
		// 600 x 200 has the area of 400 x 300 but another shape, so the pitch of 410 x 310 gives no gap
		String wideFold = "<StrippingParams BinderySignatureName=\"BS2\"><scr:FoldParams PrintRun=\"100\" MediaBox=\"0 0 600 200\">"
				+ "<scr:UsedColor Name=\"Black\"/><Media ID=\"MD2\" Class=\"Consumable\" MediaType=\"Paper\" DescriptiveName=\"Coated\"/>"
				+ "<StripCellParams TrimSize=\"600 200\"/></scr:FoldParams></StrippingParams>";
		File input = skeleton("</scr:AutoGangingParams>", wideFold + "</scr:AutoGangingParams>");
		// The second edit works on the file text the first edit already changed.
		String jdf = new String(Files.readAllBytes(input.toPath()), "UTF-8");
		Files.write(input.toPath(), jdf.replace("LayoutBlocks=", "GapSetting=\"Step\" GapWidthX=\"410\" GapWidthY=\"310\" LayoutBlocks=").getBytes("UTF-8"));
		File output = new File(tmp.getRoot(), "Output_JDF.xml");

		assertEquals(0, new AutoGangingService().doGanging(input.getPath(), output.getPath()));

		NodeList positions = parse(output).getElementsByTagNameNS(JDF_NS, "Position");
		List<String> boxes = new ArrayList<String>();
		for (int i = 0; i < positions.getLength(); i++) {
			boxes.add(((Element) positions.item(i)).getAttribute("AbsoluteBox"));
		}
		Collections.sort(boxes);
		// The wide fold fills x 400 to 1000 and stacks at a 200 pitch (0-200, 200-400), not at the
		// 310 step.
		assertEquals(Arrays.asList("0.0 0.0 400.0 300.0", "0.0 300.0 400.0 600.0",
				"400.0 0.0 1000.0 200.0", "400.0 200.0 1000.0 400.0"), boxes);
	}

	/** @return the skeleton JDF, its target text replaced, written as the tool's input file */
	private File skeleton(String target, String replacement) throws Exception {
		// Files.copy without REPLACE_EXISTING fails if the file exists, so this helper can be
		// called only once per test; TemporaryFolder gives each test a fresh folder.
		File input = new File(tmp.getRoot(), "Input_JDF.xml");
		InputStream in = getClass().getResourceAsStream("skeleton.jdf");
		try {
			Files.copy(in, input.toPath());
		} finally {
			in.close();
		}
		String jdf = new String(Files.readAllBytes(input.toPath()), "UTF-8");
		// String.replace changes every occurrence, literally rather than as a regex.
		Files.write(input.toPath(), jdf.replace(target, replacement).getBytes("UTF-8"));
		return input;
	}

	private static Document parse(File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Without namespace awareness, the getElementsByTagNameNS lookups would find nothing.
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(file);
	}
}
