/*
 * Drives the imposition service end to end in temporary folders: each test builds a job path,
 * creates a service, inserts a signature configured by settings (mostly with one F4-1 fold added
 * by addFoldedSignature), and then checks one result. The results checked are fold positions after
 * an update, the flattened front surface, a saved and reopened imposition, engines kept per
 * section, the imposition JDF written from a page sequence, creep offsets, saved creep settings,
 * sheet naming and fold deletion. configure writes the server properties file and initializes
 * FlcConfigMap once before any test runs, and unconfigure removes the file afterwards. Fold and
 * output calls address a signature by the ID it has after insert.
 */
package jp.co.pelvalix.equios.eqimp.ifc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.MacroDataParam;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.PageOutParam;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.SheetOutParam;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.SurfaceOutParam;
import jp.co.pelvalix.equios.eqimp.EQImpEngineManager;
import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.EQImpositionEngine;
import jp.co.pelvalix.equios.eqimp.conv.FoldPositionList;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrFileInformation;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldLayoutSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FreeLayoutSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.NormalSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.UIFoldPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.UIFoldPositionList;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.EQOutputIF;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.EQOutputIF_Layout;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.EQOutputInterface;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.Face_Info;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.ImpJDF_Param;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.PO_Param;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.Page_Info;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.Page_Seq;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.ProgressImpType;
import jp.co.pelvalix.equios.eqimp.ifc.impjdf.SectionKey;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheet;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailSheetSide;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Creates a free-layout imposition with one fold (catalog F4-1: two 400 x 500 pages across) on a
 * 1190 x 842 sheet, the way the job's imposition creator does, then flattens, saves and opens it,
 * sets creep on it, and converts the saved imposition into the imposition JDF and writes it.
 */
public class ImpositionServiceTest {

	/** The server settings that the layout engine takes its folders from. */
	private static final File CONFIG = new File("config/Flc.properties");

	/**
	 * Class-wide folder, created before configure runs and removed after unconfigure; the system
	 * and work folders named in the properties file lie inside it.
	 */
	@ClassRule
	public static TemporaryFolder server = new TemporaryFolder();

	/**
	 * A fresh folder for each test, so the job folders of different tests never overlap.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void configure() throws Exception {
		File root = server.getRoot();
		Properties flc = new Properties();
		// Both folders sit under the class-wide folder, so nothing is written outside the
		// temporary tree.
		flc.setProperty("TRUEFLOW_ROOT_DIR", new File(root, "system").getAbsolutePath());
		flc.setProperty("TRUEFLOW_WORK_DIR", new File(root, "work").getAbsolutePath());
		flc.setProperty("EQ_PORT_NO", "50067");
		// The config folder is relative to the working directory and is made if missing; the
		// stream is closed in finally even when store throws.
		CONFIG.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(CONFIG);
		try {
			flc.store(out, null);
		} finally {
			out.close();
		}
		// Runs only after the file has been written and closed, so the properties are complete on
		// disk when initialization reads its settings.
		FlcConfigMap.initialize();
	}

	@AfterClass
	public static void unconfigure() {
		// The file is deleted first; the folder delete that follows succeeds only if the folder is
		// then empty, since File.delete does not remove a non-empty directory.
		CONFIG.delete();
		CONFIG.getParentFile().delete();
	}

	/**
	 * A normal imposition's signature with two F4-1 folds (two 400 x 500 pages across) placed side by
	 * side on a grid of 4 x 1 page cells with a gap of 10 between the folds: the imposition update
	 * lays them out as the sheet's fold positions, at the layout base point (centre).
	 */
	@Test
	public void foldsOnTheGridCellsBecomeFoldPositionsSeparatedByTheGap() throws Exception {
		// This is the only test that builds a normal-type service with a NormalSignatureData; the
		// others use free layout.
		EQImpositionService service = EQImpositionInterface.createImpositionService(path(tmp.newFolder("normal"), "job"),
				ImpConst.Type.NORMAL.getID());
		NormalSignatureData sig = new NormalSignatureData();
		// The paper is 1900 wide so that two 800-wide folds plus the 10 gap (1610 in all) fit
		// across it.
		settings(service, sig, 1900.0, ImpConst.PrintStyle.SIMPLEX);

		FoldCatalogData catalog = new FoldCatalogData();
		// The catalog is loaded by an absolute resource path; it names the same resource that the
		// other tests load relative to this class.
		assertTrue(catalog.loadPropertyInfo(new File(getClass().getResource("/jp/co/pelvalix/equios/eqimp/ifc/F4-1").toURI())));
		FoldLayoutSettingData layout = sig.getFoldLayoutSettingData();
		layout.setIsVertical(true);
		// There are four cells across and one down.
		layout.setCellGridNum(4, 1);
		// Five horizontal gaps for four cells; only the third is 10, and the result below puts
		// exactly that 10 between the two folds.
		for (double gap : new double[] { 0, 0, 10, 0, 0 }) {
			layout.addHorizontalGap(gap);
		}
		layout.addVerticalGap(0.0);
		layout.addVerticalGap(0.0);
		UIFoldPositionList folds = new UIFoldPositionList();
		folds.setFoldCatalogData(catalog);
		// x takes the values 0 and 2, so the folds start on cell 0 and on cell 2, one fold for
		// each pair of cells.
		for (int x = 0; x < 4; x += 2) {
			UIFoldPosition fold = new UIFoldPosition();
			fold.setRectangleBox(new Rectangle(x, 0, x + 2, 1));
			folds.addUIFoldPosition(fold);
		}
		layout.addUIFoldPositionList(folds);
		// The signature is inserted before the update; the fold positions checked below are read
		// from its params after this update.
		service.insert(sig, null);
		service.updateImposition(sig, true);

		// Worked numbers: (1900 - 1610) / 2 = 145 and (842 - 500) / 2 = 171, so the first fold
		// spans 145 to 945 across; the second starts at 945 + 10 = 955 and ends at 955 + 800 =
		// 1755.
		FoldPositionList positions = sig.getEQParamsSignature().getEQParamsSheet(0).getFoldPositionList(0);
		assertEquals(2, positions.getFoldPositionNum());
		// centred on the sheet as a whole (1610 x 500), the second fold 10 right of the first
		assertEquals("[145.0, 171.0, 945.0, 671.0]", Arrays.toString(positions.getFoldPosition(0).getAbsoluteBox()));
		assertEquals("[955.0, 171.0, 1755.0, 671.0]", Arrays.toString(positions.getFoldPosition(1).getAbsoluteBox()));
		// The second fold carries repeat index 1.
		assertEquals(1, positions.getFoldPosition(1).getRepeatIndex());
	}

	@Test
	public void foldIsFlattenedCentredOnTheSheet() throws Exception {
		EQImpositionPath path = path(tmp.newFolder("flat"), "flatten");
		EQImpositionService service = EQImpositionInterface.createImpositionService(path, ImpConst.Type.FREELAYOUT.getID());
		SignatureData sig = addFoldedSignature(service);

		// Flattens sheet 0 and takes its front surface, which holds both the paper node and the
		// fold-layout node.
		PressSurface front = (PressSurface) service.impositionLayout(sig, 0, true).getFrontSurface();
		FWObject paper = (FWObject) front.getNodePaper();
		FWObject fold = front.getNodeFoldLayout();
		assertEquals(new Point2D.Double(1190.0, 842.0), paper.getAttSize());
		// 800 x 500 is the fold's two 400 x 500 pages side by side.
		assertEquals(new Point2D.Double(800.0, 500.0), fold.getAttSize());
		// The offsets equal the centring margins with their signs negated: (1190 - 800) / 2 = 195
		// and (842 - 500) / 2 = 171.
		assertEquals(new Point2D.Double(-195.0, -171.0), fold.getAttOffset());
	}

	@Test
	public void savedImpositionOpensAgain() throws Exception {
		File dir = tmp.newFolder("section");
		EQImpositionPath path = path(dir, "save");
		EQImpositionService created = EQImpositionInterface.createImpositionService(path, ImpConst.Type.FREELAYOUT.getID());
		addFoldedSignature(created);
		assertTrue(created.save());
		// The save writes sigTable.xml directly into the job folder.
		assertTrue(new File(dir, "sigTable.xml").isFile());
		// The info held for the creating path is cleared before the open, so the open starts from
		// what the save wrote.
		EQImpositionInterface.clearImpositionInfo(path);

		// The open uses the same folder under a different job name; the type, the name "tpl" set
		// by settings and the single fold all come back from the saved files.
		EQImpositionService opened = EQImpositionInterface.openImposition(path(dir, "open"));
		assertNotNull(opened);
		assertEquals(ImpConst.Type.FREELAYOUT.getID(), opened.getSheetType());
		assertEquals("tpl", opened.getBasicSetting().getName());
		assertEquals(1, opened.getTotalFoldNum());
	}

	/** Clearing one section's imposition keeps the engine of another section of the same product. */
	@Test
	public void clearingOneSectionKeepsTheOtherSectionsEngine() throws Exception {
		// The two paths share root, job and product and differ only in folder, section name and
		// section number.
		EQImpositionPath first = new EQImpositionPath(tmp.newFolder("secA"), EQImpositionPath.TYPE_EDIT, "root", "keep", "product", "secA", 1);
		EQImpositionPath second = new EQImpositionPath(tmp.newFolder("secB"), EQImpositionPath.TYPE_EDIT, "root", "keep", "product", "secB", 2);
		// The first section's engine is created here so that the clear below has something to
		// remove.
		EQImpEngineManager.getInstance().engine(first);
		EQImpositionEngine kept = EQImpEngineManager.getInstance().engine(second);
		EQImpositionInterface.clearImpositionInfo(first);
		// assertSame requires the very engine object fetched before the clear, not merely an equal
		// one.
		assertSame(kept, EQImpEngineManager.getInstance().engine(second));
		// The second section is also cleared, once it has been checked.
		EQImpositionInterface.clearImpositionInfo(second);
	}

	@Test
	public void outputPlacesTheFoldPagesBlanksThoseTheSequenceLacksAndWritesTheImpositionJdf() throws Exception {
		// The job folder is several levels deep; the same folder is given below as the PO path.
		File dir = tmp.newFolder("job", "x", "prod", "sec", "wf", "imp");
		EQImpositionService created = EQImpositionInterface.createImpositionService(path(dir, "out"), ImpConst.Type.FREELAYOUT.getID());
		addFoldedSignature(created);
		// The output run converts the saved imposition, so the save must succeed before it.
		assertTrue(created.save());

		List<Page_Info> pages = new ArrayList<Page_Info>();
		// Three pages with order 0 to 2 and page numbers 1 to 3, each 400 x 500; that is one page
		// fewer than the fold's four.
		for (int i = 0; i < 3; i++) {
			Page_Info page = new Page_Info();
			page.set_Ord(i);
			page.set_Page(i + 1);
			page.set_mContentsSize(new double[] { 400.0, 500.0 });
			pages.add(page);
		}
		Page_Seq pageSeq = new Page_Seq();
		pageSeq.set_TotalPage(3);
		pageSeq.set_ProgressImpType(ProgressImpType.NORMAL);
		pageSeq.set_Page(pages);
		PO_Param poParam = new PO_Param();
		poParam.set_PO_Path(dir);
		poParam.set_Page_Seq(pageSeq);
		// An empty face list is given.
		poParam.set_Face_List(new ArrayList<Face_Info>());
		ImpJDF_Param jdfParam = new ImpJDF_Param();
		jdfParam.set_ImpJDF_Layout(Arrays.asList(EQOutputIF_Layout.EQOIF_LAYOUT_BASIC_ON));
		EQOutputInterface output = new EQOutputInterface();
		output.set_PO_Param(poParam);
		output.set_ImpJDF_Param(jdfParam);
		// Conversion must report EQOIF_COMPLETE before its output parameters are read.
		assertEquals(EQOutputIF.EQOIF_COMPLETE, output.conv_POtoImpJDF());
		SheetOutParam sheet = output.getImpJDF_OutParam().getSignatureOutParam()[0].getSheetOutParam()[0];
		// Page 4 lies beyond the sequence's three pages, so its slot on the back is marked blank.
		assertEquals("[front 2, front 3, back 1, back 4 blank]", pages(sheet));

		Map<SectionKey, MacroDataParam> macros = new HashMap<SectionKey, MacroDataParam>();
		MacroDataParam macro = new MacroDataParam();
		macro.setJobName("job");
		// The single macro, carrying the job name, is registered under a key made of nulls and -1.
		macros.put(new SectionKey(null, null, null, -1), macro);
		output.setSectionMacro(macros);
		File jdf = new File(tmp.newFolder("impjdf"), "ImpJDF.jdf");
		// The same file is passed for both arguments.
		assertEquals(EQOutputIF.EQOIF_COMPLETE, output.write_ImpJDF(jdf, jdf));

		// The fold's pages in layout-area coordinates; the back's pages mirror the front's.
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(jdf);
		// The root is of type Imposition, and the first Sheet sits under Signature under Layout
		// with the name "1".
		assertEquals("Imposition", doc.getDocumentElement().getAttribute("Type"));
		Element layoutSheet = (Element) doc.getElementsByTagName("Sheet").item(0);
		assertEquals("Signature", ((Element) layoutSheet.getParentNode()).getTagName());
		assertEquals("Layout", ((Element) layoutSheet.getParentNode().getParentNode()).getTagName());
		assertEquals("1", layoutSheet.getAttribute("Name"));
		// The second Media element inside the sheet carries the paper size, 1190 x 842.
		assertEquals("1190 842", ((Element) layoutSheet.getElementsByTagName("Media").item(1)).getAttribute("Dimension"));
		List<String> placed = new ArrayList<String>();
		NodeList surfaces = layoutSheet.getElementsByTagName("Surface");
		// Each placed page is collected as side, zero-based page order, assign status and CTM, in
		// document order.
		for (int i = 0; i < surfaces.getLength(); i++) {
			Element surface = (Element) surfaces.item(i);
			NodeList contents = surface.getElementsByTagName("ContentObject");
			for (int j = 0; j < contents.getLength(); j++) {
				Element content = (Element) contents.item(j);
				placed.add(surface.getAttribute("Side") + " " + content.getAttribute("scr:PageOrd") + " "
						+ content.getAttribute("scr:AssignStatus") + " at " + content.getAttribute("CTM"));
			}
		}
		// PageOrd counts from zero, so Front 1 and Front 2 are pages 2 and 3. The CTM translation
		// puts the second page 400 to the right, one page width. On the back, order 0 (page 1)
		// sits at 400 and order 3 (page 4, Blank) at 0.
		assertEquals("[Front 1 Assigned at 1 0 0 1 0 0, Front 2 Assigned at 1 0 0 1 400 0, "
				+ "Back 0 Assigned at 1 0 0 1 400 0, Back 3 Blank at 1 0 0 1 0 0]", placed.toString());
	}

	@Test
	public void creepShiftsEachPageOfTheFoldTowardsTheGutter() throws Exception {
		EQImpositionService service = EQImpositionInterface.createImpositionService(path(tmp.newFolder("creep"), "creep"), ImpConst.Type.FREELAYOUT.getID());
		SignatureData sig = addFoldedSignature(service);
		BasicSettingData basic = service.getBasicSetting();
		// These creep settings replace what settings set, after addFoldedSignature's own updates;
		// the update below is what the offsets are read after.
		basic.setCreepFlg(true);
		basic.setCreepAmount(ImpConst.CreepAmount.SPECIFY_VALUE.getName());
		basic.setCreepMethod(ImpConst.CreepMethod.SHIFT_POSITION.getName());
		// With widening 2.0 and base point 0.5 the expected offsets are 2.0 - 0.5 = 1.5 and 0.5.
		basic.setClipAreaWidening(2.0);
		basic.setCreepBasePoint(0.5);
		basic.setCreepTotal(1.0);
		service.updateImposition(sig);

		List<String> shifts = new ArrayList<String>();
		// The cast reaches the duplicate signature, and only sheet 0 is read.
		SheetDetailSheet sheet = ((EQImpositionDataService) service).getDuplicateSignature(sig.getSignatureID()).getSheetList().get(0);
		for (SheetDetailSheetSide side : sheet.getSideList()) {
			// For each side only fold 0 is read, row by row, so the order is front pages then back
			// pages.
			for (SheetDetailPageData[] row : side.getFoldList().get(0).getPageArray()) {
				for (SheetDetailPageData page : row) {
					shifts.add(page.getEditableNumber() + ":" + page.getCreepOffsetX());
				}
			}
		}
		// Saddle stitch bound left, creep towards the gutter: odd pages move by widening less base
		// point, even pages by the base point.
		assertEquals("[2:0.5, 3:1.5, 1:1.5, 4:0.5]", shifts.toString());
	}

	/** Creep on the binding side and the jog edge saves a second creep setting of the jog-edge type. */
	@Test
	public void jogEdgeCreepIsSavedWithTheJogEdgeType() throws Exception {
		File dir = tmp.newFolder("jogcreep");
		EQImpositionService service = EQImpositionInterface.createImpositionService(path(dir, "jogcreep"), ImpConst.Type.FREELAYOUT.getID());
		addFoldedSignature(service);
		// Changed after the fold is added and before the save; settings had set binding-side creep
		// only.
		service.getBasicSetting().setCreepType(ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE.getName());
		assertTrue(service.save());

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed for getElementsByTagNameNS and getAttributeNS to match the
		// scr namespace; without it the parsed nodes carry no namespace and nothing would be
		// found.
		factory.setNamespaceAware(true);
		String scr = "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0";
		NodeList creeps = factory.newDocumentBuilder().parse(new File(dir, "sigTable.xml")).getElementsByTagNameNS(scr, "CreepSetting");
		List<String> types = new ArrayList<String>();
		for (int i = 0; i < creeps.getLength(); i++) {
			Element creep = (Element) creeps.item(i);
			types.add(creep.getAttributeNS(scr, "ID") + " " + creep.getAttributeNS(scr, "CreepType"));
		}
		// Two settings are saved, each with its own ID and creep type.
		assertEquals("[BindingSideCreep_1 TypeOfBindingEdge, JogEdgeCreep_1 TypeOfJogEdge]", types.toString());
	}

	/**
	 * A sheet of an imposition made by another application, whose signature name the stripping name
	 * map does not hold, is named by its number.
	 */
	@Test
	public void sheetOfAnUnmappedSignatureOfAnotherApplicationIsNamedByItsNumber() throws Exception {
		EQImpositionService service = EQImpositionInterface.createImpositionService(path(tmp.newFolder("names"), "names"), ImpConst.Type.FREELAYOUT.getID());
		SignatureData sig = addFoldedSignature(service);
		// The file information marks the imposition as made by "Other", and the signature's first
		// name is replaced by one the name map does not hold.
		ScrFileInformation made = new ScrFileInformation();
		made.setCreatedApplicationName("Other");
		service.getBasicSetting().setDSS_ScrFileInformation(made);
		sig.getSignatureNameList().set(0, "Imported");

		// The name asked for sheet number 1 is its number as text.
		assertEquals("1", service.getSheetName(sig.getSignatureID(), 1));
	}

	/**
	 * Without a printing device a duplex signature is work and back, and with reverse stripping its
	 * folds keep their backs in the front list: deleting its only fold leaves the sheet empty.
	 */
	@Test
	public void reverseStrippedFoldWithoutPrintingIsDeleted() throws Exception {
		EQImpositionService service = EQImpositionInterface.createImpositionService(path(tmp.newFolder("delete"), "delete"), ImpConst.Type.FREELAYOUT.getID());
		SignatureData sig = new FreeLayoutSignatureData();
		settings(service, sig, 1190.0, ImpConst.PrintStyle.DUPLEX);
		// settings set POD; the method is switched here to no device, and the current print style
		// is set again after that change.
		sig.getPrintSettingData().setPrintingMethod(PressConst.PrintingMethod.NO_DEVICE.getName());
		sig.getPrintSettingData().setCurrentPrintStyle(ImpConst.PrintStyle.DUPLEX);
		sig.getPrintSettingData().setIsReverseStripping(true);
		// The fold is then inserted as in addFoldedSignature, but without any updateImposition
		// call.
		service.insert(sig, null);

		FoldCatalogData catalog = new FoldCatalogData();
		assertTrue(catalog.loadPropertyInfo(new File(getClass().getResource("F4-1").toURI())));
		FoldDetailInfo info = service.createFoldDetailInfo(sig.getSignatureID(), new SheetSettingData(
				ImpConst.StichType.LEFT.getName(), ImpConst.BagDirection.HEAD.getName(), sig.getPageSettingData(), catalog));
		PreFoldPosition pos = new PreFoldPosition();
		pos.setFoldIndex(0);
		pos.setOffset(new Point2D.Double(0.0, 0.0));
		assertTrue(service.insertFold(sig.getSignatureID(), info, pos));
		FoldPositionList folds = sig.getEQParamsSignature().getEQParamsSheet(0).getFoldPositionList(0);
		// A single insert yields two positions in the front list, the fold's front and its back.
		assertEquals(2, folds.getFoldPositionNum());
		// The first position's reference ID is copied in so that pos names the fold to delete.
		pos.setRefFoldID(folds.getFoldPosition(0).getRefFoldID());

		assertTrue(service.deleteFold(sig.getSignatureID(), Arrays.asList(pos)));
		// No fold position list is left on sheet 0.
		assertEquals(0, sig.getEQParamsSignature().getEQParamsSheet(0).getFoldPositionListAryNum());
	}

	/** The page numbers of a sheet in placing order, a page that the sequence lacks marked blank. */
	private static String pages(SheetOutParam sheet) {
		List<String> pages = new ArrayList<String>();
		for (SurfaceOutParam surface : sheet.getSurfaceOutParam()) {
			for (PageOutParam page : surface.getPageOutParam()) {
				// Each entry reads, for example, "front 2", or "back 4 blank" for a page the
				// sequence lacks.
				pages.add((surface.isBack() ? "back " : "front ") + page.getPageSeqNo() + (page.isBlank() ? " blank" : ""));
			}
		}
		return pages.toString();
	}

	private static EQImpositionPath path(File dir, String job) {
		// Only the folder and the job name vary; edit type, root, product, section "sec" and
		// section number 1 are the same for every test.
		return new EQImpositionPath(dir, EQImpositionPath.TYPE_EDIT, "root", job, "product", "sec", 1);
	}

	/** Sets the basic settings and the signature's 400 x 500 pages printed centred on a paper 842 high. */
	private static void settings(EQImpositionService service, SignatureData sig, double paperWidth, ImpConst.PrintStyle style) {
		BasicSettingData basic = service.getBasicSetting();
		basic.setName("tpl");
		// Saddle binding, left stitching, head jog side, binding-side creep towards the gutter;
		// the creep and output expectations depend on these.
		basic.setBindingType(ImpConst.BindingType.SADDLE.getName());
		basic.setStichType(ImpConst.StichType.LEFT.getName());
		basic.setJogSide(ImpConst.BagDirection.HEAD.getName());
		basic.setCreepType(ImpConst.CreepType.BINDINGSIDE.getName());
		basic.setCreepDirection(ImpConst.CreepDirection.GUTTER.getName());
		// The page size is set both in the basic setting and in the signature's own page setting.
		basic.setPageSize(new double[] { 400.0, 500.0 });
		sig.getPageSettingData().setPageSize(new double[] { 400.0, 500.0 });
		PrintSettingData print = sig.getPrintSettingData();
		print.setPrintingMethod(PressConst.PrintingMethod.POD.getName());
		// The paper height is always 842; the width is 1190 for a single fold and 1900 for two.
		print.setPaperSize(new double[] { paperWidth, 842.0 });
		// Plate, paper and layout base points are all centre, with zero offsets, which is why the
		// folds come out centred.
		print.setPlateBasePoint(PressConst.PlatePaperBasePoint.CENTER.getName());
		print.setPaperBasePoint(PressConst.PlatePaperBasePoint.CENTER.getName());
		print.setLayoutBasePoint(PressConst.LayoutBasePoint.CENTER.getName());
		print.setLayoutBasePointType(PressConst.LayoutBasePointType.TRIM.getName());
		print.setLayoutOffset(new double[] { 0.0, 0.0 });
		print.setPlatePaperOffset(new double[] { 0.0, 0.0 });
		print.setPlateCenterOffset(new double[] { 0.0, 0.0 });
		print.setPaperDirection(PressConst.GrainDirection.X_DIRECTION.getName());
		print.setCurrentPrintStyle(style);
	}

	/** Sets the basic settings and adds one signature holding one F4-1 fold. */
	private SignatureData addFoldedSignature(EQImpositionService service) throws Exception {
		String stich = ImpConst.StichType.LEFT.getName();
		String jog = ImpConst.BagDirection.HEAD.getName();
		SignatureData sig = new FreeLayoutSignatureData();
		// The signature is inserted and updated before createFoldDetailInfo, which addresses it by
		// its ID.
		settings(service, sig, 1190.0, ImpConst.PrintStyle.DUPLEX);
		service.insert(sig, null);
		service.updateImposition(sig);

		FoldCatalogData catalog = new FoldCatalogData();
		// The catalog is loaded relative to this class's package.
		assertTrue(catalog.loadPropertyInfo(new File(getClass().getResource("F4-1").toURI())));
		FoldDetailInfo info = service.createFoldDetailInfo(sig.getSignatureID(),
				new SheetSettingData(stich, jog, sig.getPageSettingData(), catalog));
		PreFoldPosition pos = new PreFoldPosition();
		pos.setFoldIndex(0);
		// The fold index is 0 and the offset is zero.
		pos.setOffset(new Point2D.Double(0.0, 0.0));
		assertTrue(service.insertFold(sig.getSignatureID(), info, pos));
		// A second update after insertFold brings the signature in line with the fold it now
		// holds.
		service.updateImposition(sig);
		return sig;
	}
}
