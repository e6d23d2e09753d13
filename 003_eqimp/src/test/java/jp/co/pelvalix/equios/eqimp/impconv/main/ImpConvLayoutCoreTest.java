/*
 * Drives the legacy-to-imposition conversion end to end. legacyLayout() builds the common data
 * that ImpConvLayoutCore.ImpositionConvert consumes, with page() and position() supplying the
 * placed pages and fold positions. The resulting ScrDocument text is parsed with DOM to check the
 * assembly, bindery signature, cell page lists, position box and trim size. The folding path must
 * point at the folder holding the F4-1 catalog before converting. A second test feeds that
 * conversion's output to createDummyStripMark, and a third runs ImpConvCommonDataConvert over a
 * layout without basic data, against a folding table read from the same catalog folder.
 */
package jp.co.pelvalix.equios.eqimp.impconv.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrDocument;
import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvBasicData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvCommonData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvContentData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvFoldData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvFoldingTable;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvFoldPositionData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvLayoutData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvOutputData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvRepeatData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvSheetData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvSignatureData;
import jp.co.pelvalix.equios.eqimp.impconv.data.ImpConvSurfaceData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Converts a legacy layout the way the migration's layout converter hands it over (basic data and
 * one signature whose sheet holds one fold of two 400 x 500 pages a side, front and back) into an
 * imposition, matching the fold against the F4-1 catalog; and builds the basic data of a layout
 * that has none.
 */
public class ImpConvLayoutCoreTest {

	/**
	 * A fresh folder for each test, used only by the dummy mark test for its mark and imposition
	 * folders.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void legacyFoldMatchesTheCatalogAndBecomesTheImposition() throws Exception {
		// F4-1 is found as a classpath resource; its parent directory is what the folding search
		// path takes.
		File catalogs = new File(getClass().getResource("/jp/co/pelvalix/equios/eqimp/ifc/F4-1").toURI()).getParentFile();
		ImpConvLayoutCore core = ImpConvLayoutCore.getInstance();
		// Set before ImpositionConvert, so that the legacy fold can be matched against the F4-1
		// catalog.
		core.setFoldingPath(new String[] { catalogs.getPath() });

		ImpConvOutputData output = core.ImpositionConvert(legacyLayout());
		ScrDocument doc = output.getScrDocument();
		assertNotNull(doc);
		// Status 0 is what this successful conversion reports; the dummy mark test below expects 1
		// after its failure.
		assertEquals(0, output.getStatus());

		// The document is checked as parsed XML text, so every attribute is compared as a string.
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(doc.makeTextDocument()))).getDocumentElement();
		Element assembly = first(root, "Assembly");
		// Four pages, perfect bound on the left, come from the basic data set in legacyLayout.
		assertEquals("4 PerfectBound Left", assembly.getAttribute("NumberOfPages") + " " + assembly.getAttribute("BindingType") + " "
				+ assembly.getAttribute("BindingSide"));
		Element signature = first(root, "BinderySignature");
		assertEquals("F4-1", signature.getAttribute("FoldCatalog"));
		// "2 1" matches fold.setNumberUp(2, 1): two pages across and one down.
		assertEquals("2 1", signature.getAttribute("NumberUp"));
		Element cell = first(signature, "SignatureCell");
		// These are the ords given in legacyLayout: the front gets x + 1, i.e. 1 and 2, and the
		// back gets 3 * x, i.e. 0 and 3.
		assertEquals("1 2 / 0 3", cell.getAttribute("FrontPagesList") + " / " + cell.getAttribute("BackPagesList"));
		// The fold position's box: two 400-wide pages side by side make 800 x 500.
		assertEquals("0.0 0.0 800.0 500.0", first(root, "Position").getAttribute("AbsoluteBox"));
		// The trim size of each page, set by page() as 400 x 500.
		assertEquals("400.0 500.0", first(root, "StripCellParams").getAttribute("TrimSize"));
	}

	/**
	 * A spine mark file that cannot be read fails the dummy marks, though the closed foot mark before
	 * it was read.
	 */
	@Test
	public void unreadableSpineMarkFailsTheDummyMarks() throws Exception {
		File catalogs = new File(getClass().getResource("/jp/co/pelvalix/equios/eqimp/ifc/F4-1").toURI()).getParentFile();
		ImpConvLayoutCore core = ImpConvLayoutCore.getInstance();
		core.setFoldingPath(new String[] { catalogs.getPath() });
		// The same common data is kept, so the mark creation gets the layout that the conversion
		// used.
		ImpConvCommonData common = legacyLayout();
		ImpConvOutputData output = core.ImpositionConvert(common);
		File marks = folder.newFolder("marks");
		// The closed foot mark file is the only file written under the marks folder.
		File foot = new File(marks, "spinemark/_H210_ClosedFootMark/_H210_ClosedFootMark.smd");
		foot.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(foot);
		out.write(new byte[] { 1, '1' });
		out.close();
		// The mark path is the folder holding the written foot mark file; the imposition path is a
		// fresh, empty folder.
		common.setDefaultMarkPath(marks.getPath());
		common.setImpositionPath(folder.newFolder("imp").getPath());

		core.createDummyStripMark(common, output);
		// Status 1 is set on the same output object that the conversion left at 0.
		assertEquals(1, output.getStatus());
	}

	/**
	 * A legacy layout without basic data takes its binding from its signatures' page order: a
	 * saddle-stitched cover (pages 2|7 inside, 8|1 outside) over a body of pages 3 to 6.
	 */
	@Test
	public void saddleCoverOverPerfectBoundBodyIsPerfectBoundWithCover() throws Exception {
		File catalogs = new File(getClass().getResource("/jp/co/pelvalix/equios/eqimp/ifc/F4-1").toURI()).getParentFile();
		ImpConvFoldingTable table = new ImpConvFoldingTable();
		// The table must be built from the catalog folder first; createFoldingTable returns true
		// when it was.
		assertTrue(table.createFoldingTable(new String[] { catalogs.getPath() }));
		ImpConvLayoutData layout = new ImpConvLayoutData();
		// Ords are zero-based: signature 1 holds ords 1|6 front and 7|0 back (pages 2|7 and 8|1),
		// signature 2 holds 3|4 and 5|2 (pages 4|5 and 6|3).
		layout.addSignatureData(signature(1, new int[] { 1, 6 }, new int[] { 7, 0 }));
		layout.addSignatureData(signature(2, new int[] { 3, 4 }, new int[] { 5, 2 }));
		// No basic data is set here, so the converter has to derive it, binding type included,
		// from the signatures.
		ImpConvCommonData common = new ImpConvCommonData();
		common.setImpositionName("legacy");
		common.setPatternFormat(0);
		common.setLayoutData(layout);
		common.setIsF2Mode(false);

		assertTrue(new ImpConvCommonDataConvert(common, table).convert());
		// The binding type is read from the basic data that the convert call filled in.
		assertEquals(DSStrippingEnum.enumBindingType.PERFECT_BOUND_WITH_COVER.getValue(), common.getBasicData().getBindingType());
	}

	/** A signature of one sheet whose sides hold two pages each, given by order from the left. */
	private static ImpConvSignatureData signature(int no, int[] frontOrds, int[] backOrds) {
		ImpConvSurfaceData front = new ImpConvSurfaceData();
		ImpConvSurfaceData back = new ImpConvSurfaceData();
		// Column x of each side takes the x-th ord given for that side; page() places column x at
		// 400 * x across.
		for (int x = 0; x < 2; x++) {
			front.addContentData(page(x, frontOrds[x], true));
			back.addContentData(page(x, backOrds[x], false));
		}
		// Each side and the sheet span 800 x 500, the two pages side by side.
		front.setSurfaceContentsBox(new double[] { 0.0, 0.0, 800.0, 500.0 });
		back.setSurfaceContentsBox(new double[] { 0.0, 0.0, 800.0, 500.0 });
		ImpConvSheetData sheet = new ImpConvSheetData();
		sheet.setPatternFormat(0);
		sheet.setSheetName("Sheet_" + no);
		sheet.setSheetType(PressConst.PrintingMethod.NO_DEVICE.getName());
		sheet.setWorkStyle(DSStrippingEnum.enumWorkStyle.WORK_AND_BACK.getValue());
		sheet.setSurfaceContentsBox(new double[] { 0.0, 0.0, 800.0, 500.0 });
		sheet.setFoldLayoutBleed(new double[4]);
		sheet.setFoldLayoutMargin(new double[4]);
		sheet.setFoldLayoutMarginBox(new double[4]);
		sheet.setFrontSurfaceData(front);
		sheet.setBackSurfaceData(back);
		ImpConvSignatureData signature = new ImpConvSignatureData();
		signature.setSignatureNo(no);
		signature.setSignatureName("Signature_" + no);
		signature.setDuplicationNum(1);
		signature.addSheetData(sheet);
		return signature;
	}

	/**
	 * Returns the first descendant with that tag in document order, or null when there is none,
	 * since item(0) of an empty NodeList is null.
	 */
	private static Element first(Element parent, String name) {
		return (Element) parent.getElementsByTagName(name).item(0);
	}

	/**
	 * Basic data for four 400 x 500 pages bound perfect on the left, and one signature of one
	 * sheet whose repeat data holds one fold of two pages a side.
	 */
	private static ImpConvCommonData legacyLayout() {
		ImpConvBasicData basic = new ImpConvBasicData();
		basic.setImpositionName("legacy");
		basic.setPageNum(4);
		basic.setDefaultPageSize(new double[] { 400.0, 500.0 });
		basic.setBindingSide(DSStrippingEnum.enumBindingEdge.LEFT.getValue());
		basic.setBindingType(DSStrippingEnum.enumBindingType.PERFECT_BOUND.getValue());
		basic.setJogSide(DSStrippingEnum.enumJogEdge.TOP.getValue());

		ImpConvFoldData fold = new ImpConvFoldData();
		fold.setFoldNo(0);
		// Two columns by one row, matching the two pages placed at columns 0 and 1.
		fold.setNumberUp(2, 1);
		fold.setFoldBleed(new double[4]);
		fold.setFoldMargin(new double[4]);
		fold.setFoldMarginBox(new double[4]);
		// Pages 2 and 3 on the front, each backed by the page across the fold: page 1 behind 2,
		// page 4 behind 3.
		for (int x = 0; x < 2; x++) {
			ImpConvContentData front = page(x, x + 1, true);
			// Column 1 - x: for x = 0, front ord 1 at column 0 is paired with back ord 0 at column
			// 1; for x = 1, front ord 2 at column 1 is paired with back ord 3 at column 0.
			ImpConvContentData back = page(1 - x, 3 * x, false);
			// The link is set both ways, so each page of a pair points at the other.
			front.setConnetContentData(back);
			back.setConnetContentData(front);
			fold.addFrontContentData(front);
			fold.addBackContentData(back);
		}
		fold.setIsPageDirection(false);
		// Front and back each get their own position object, both at repeat 0 with the full 800 x
		// 500 box.
		fold.addFrontFoldPositionData(position());
		fold.addBackFoldPositionData(position());
		ImpConvRepeatData repeat = new ImpConvRepeatData();
		repeat.addFoldData(fold);

		ImpConvSheetData sheet = new ImpConvSheetData();
		sheet.setPatternFormat(0);
		sheet.setSheetName("Sheet_1");
		sheet.setSheetType(PressConst.PrintingMethod.NO_DEVICE.getName());
		sheet.setWorkStyle(DSStrippingEnum.enumWorkStyle.WORK_AND_BACK.getValue());
		sheet.setSurfaceContentsBox(new double[] { 0.0, 0.0, 800.0, 500.0 });
		sheet.setFoldLayoutBleed(new double[4]);
		sheet.setFoldLayoutMargin(new double[4]);
		sheet.setFoldLayoutMarginBox(new double[4]);
		sheet.setRepeatData(repeat);
		// The surfaces are left empty, so this sheet's pages are given only by the fold in its
		// repeat data.
		sheet.setFrontSurfaceData(new ImpConvSurfaceData());
		sheet.setBackSurfaceData(new ImpConvSurfaceData());
		ImpConvSignatureData signature = new ImpConvSignatureData();
		signature.setSignatureNo(1);
		signature.setSignatureName("Signature_1");
		signature.setDuplicationNum(1);
		signature.addSheetData(sheet);
		ImpConvLayoutData layout = new ImpConvLayoutData();
		layout.addSignatureData(signature);

		ImpConvCommonData common = new ImpConvCommonData();
		common.setImpositionName("legacy");
		common.setCreatedApplicationName("TF-Migration ");
		common.setCreatedComment("TF-Migration");
		common.setBasicData(basic);
		common.setPatternFormat(0);
		common.setLayoutData(layout);
		common.setIsF2Mode(false);
		return common;
	}

	/** A page at column x of a side, placed at its trim box. */
	private static ImpConvContentData page(int x, int ord, boolean front) {
		// Column x spans 400 * x to 400 * x + 400 across and 0 to 500 up; x = 1 gives 400 0 800
		// 500.
		double[] box = { 400.0 * x, 0.0, 400.0 * x + 400.0, 500.0 };
		ImpConvContentData page = new ImpConvContentData();
		// A plain translation by the box's left edge, with no rotation or scale.
		page.setCTM(new double[] { 1.0, 0.0, 0.0, 1.0, box[0], 0.0 });
		page.setClipBox(box);
		// The inner clip box gets its own copy, so writing to one array does not change the other.
		page.setInnerClipBox(box.clone());
		page.setMillinDepth(new double[4]);
		page.setTrimSize(400.0, 500.0);
		page.setOrd(ord);
		page.setRotate(0);
		// Column x, row 0, the same column as the box above.
		page.setPageLocation(x, 0);
		page.setSide((front ? DSStrippingEnum.enumSide.FRONT : DSStrippingEnum.enumSide.BACK).getValue());
		return page;
	}

	private static ImpConvFoldPositionData position() {
		ImpConvFoldPositionData position = new ImpConvFoldPositionData();
		position.setRepeatNo(0);
		position.setAbsoluteBox(new double[] { 0.0, 0.0, 800.0, 500.0 });
		return position;
	}
}
