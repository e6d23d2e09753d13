package jp.co.pelvalix.equios.eqimp.anyjdf.output;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.ContentObject;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.JDF;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.Layout;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.MarkObject;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.ResourcePool;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.ScrNombre;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.ScrPaperInfo;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.Sheet;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.Signature;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.Surface;
import jp.co.pelvalix.equios.eqimp.anyjdf.rlx.SurfaceChoice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes an imposition JDF the way the JDF creator assembles it (root, layout, sheet, surface with a
 * page, a mark with its folio and the paper information) and reads the file back as plain XML.
 */
public class ImpJDFWriteTest {

	private static final String JDF_NS = "http://www.CIP4.org/JDFSchema_1_1";
	private static final String SCR_NS = "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writtenJdfKeepsTheLayoutTreeAndTheScrExtensions() throws Exception {
		JDF jdf = new JDF();
		JDFRelaxerAdjuster.redeclareRNSContext(jdf.rGetRNSContext());
		jdf.setID("Root");
		jdf.setType("Imposition");
		ResourcePool pool = new ResourcePool();
		jdf.setResourcePool(pool);
		Layout layout = new Layout();
		pool.addLayout(layout);
		layout.setScrBindingDirection("Left");
		Signature signature = new Signature();
		layout.addSignature(signature);
		Sheet sheet = new Sheet();
		signature.addSheet(sheet);
		sheet.setName("Sheet-1");
		Surface surface = new Surface();
		sheet.addSurface(surface);
		surface.setSide("Front");
		ScrPaperInfo paperInfo = new ScrPaperInfo();
		surface.setScrPaperInfo(paperInfo);
		paperInfo.setScrGripperWidth(ImpJDFUtil.formatDouble(12.5));
		SurfaceChoice choice = new SurfaceChoice();
		surface.addSurfaceChoice(choice);
		ContentObject page = new ContentObject();
		choice.setSurface(page);
		page.setOrd("3");
		page.setCTM(ImpJDFUtil.toToken(new double[] { 1, 0, 0, 1, 10.25, 20 }));
		SurfaceChoice markChoice = new SurfaceChoice();
		surface.addSurfaceChoice(markChoice);
		MarkObject mark = new MarkObject();
		markChoice.setSurface(mark);
		ScrNombre nombre = new ScrNombre();
		mark.setScrNombre(nombre);
		nombre.setScrPositionX("Left");

		File file = tmp.newFile("imposition.jdf");
		ImpJDFUtil.writeJDF(jdf, file.getPath());

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(file);
		Element root = doc.getDocumentElement();
		assertEquals(JDF_NS, root.getNamespaceURI());
		assertEquals("Imposition", root.getAttribute("Type"));
		Element layoutElement = (Element) root.getElementsByTagNameNS(JDF_NS, "Layout").item(0);
		assertEquals("Left", layoutElement.getAttributeNS(SCR_NS, "BindingDirection"));
		Element surfaceElement = (Element) doc.getElementsByTagNameNS(JDF_NS, "Surface").item(0);
		assertEquals("Front", surfaceElement.getAttribute("Side"));
		Element paper = (Element) surfaceElement.getElementsByTagNameNS(SCR_NS, "PaperInfo").item(0);
		assertEquals("12.5", paper.getAttributeNS(SCR_NS, "GripperWidth"));
		Element content = (Element) surfaceElement.getElementsByTagNameNS(JDF_NS, "ContentObject").item(0);
		assertEquals("3", content.getAttribute("Ord"));
		assertEquals("1 0 0 1 10.25 20", content.getAttribute("CTM"));
		Element markElement = (Element) surfaceElement.getElementsByTagNameNS(JDF_NS, "MarkObject").item(0);
		Element nombreElement = (Element) markElement.getElementsByTagNameNS(SCR_NS, "Nombre").item(0);
		assertEquals("Left", nombreElement.getAttributeNS(SCR_NS, "PositionX"));
	}
}
