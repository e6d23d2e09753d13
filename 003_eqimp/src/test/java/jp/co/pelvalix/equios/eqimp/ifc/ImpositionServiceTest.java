package jp.co.pelvalix.equios.eqimp.ifc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.FreeLayoutSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SheetSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Creates a free-layout imposition with one fold (catalog F4-1: two 400 x 500 pages across) on a
 * 1190 x 842 sheet, the way the job's imposition creator does, then flattens, saves and opens it.
 */
public class ImpositionServiceTest {

	/** The server settings that the layout engine takes its folders from. */
	private static final File CONFIG = new File("config/Flc.properties");

	@ClassRule
	public static TemporaryFolder server = new TemporaryFolder();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void configure() throws Exception {
		File root = server.getRoot();
		Properties flc = new Properties();
		flc.setProperty("TRUEFLOW_ROOT_DIR", new File(root, "system").getAbsolutePath());
		flc.setProperty("TRUEFLOW_WORK_DIR", new File(root, "work").getAbsolutePath());
		flc.setProperty("EQ_PORT_NO", "50067");
		CONFIG.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(CONFIG);
		try {
			flc.store(out, null);
		} finally {
			out.close();
		}
		FlcConfigMap.initialize();
	}

	@AfterClass
	public static void unconfigure() {
		CONFIG.delete();
		CONFIG.getParentFile().delete();
	}

	@Test
	public void foldIsFlattenedCentredOnTheSheet() throws Exception {
		EQImpositionPath path = path(tmp.newFolder("flat"), "flatten");
		EQImpositionService service = EQImpositionInterface.createImpositionService(path, ImpConst.Type.FREELAYOUT.getID());
		SignatureData sig = addFoldedSignature(service);

		PressSurface front = (PressSurface) service.impositionLayout(sig, 0, true).getFrontSurface();
		FWObject paper = (FWObject) front.getNodePaper();
		FWObject fold = front.getNodeFoldLayout();
		assertEquals(new Point2D.Double(1190.0, 842.0), paper.getAttSize());
		assertEquals(new Point2D.Double(800.0, 500.0), fold.getAttSize());
		assertEquals(new Point2D.Double(-195.0, -171.0), fold.getAttOffset());
	}

	@Test
	public void savedImpositionOpensAgain() throws Exception {
		File dir = tmp.newFolder("section");
		EQImpositionPath path = path(dir, "save");
		EQImpositionService created = EQImpositionInterface.createImpositionService(path, ImpConst.Type.FREELAYOUT.getID());
		addFoldedSignature(created);
		assertTrue(created.save());
		assertTrue(new File(dir, "sigTable.xml").isFile());
		EQImpositionInterface.clearImpositionInfo(path);

		EQImpositionService opened = EQImpositionInterface.openImposition(path(dir, "open"));
		assertNotNull(opened);
		assertEquals(ImpConst.Type.FREELAYOUT.getID(), opened.getSheetType());
		assertEquals("tpl", opened.getBasicSetting().getName());
		assertEquals(1, opened.getTotalFoldNum());
	}

	private static EQImpositionPath path(File dir, String job) {
		return new EQImpositionPath(dir, EQImpositionPath.TYPE_EDIT, "root", job, "product", "sec", 1);
	}

	/** Sets the basic settings and adds one signature holding one F4-1 fold. */
	private SignatureData addFoldedSignature(EQImpositionService service) throws Exception {
		String stich = ImpConst.StichType.LEFT.getName();
		String jog = ImpConst.BagDirection.HEAD.getName();
		BasicSettingData basic = service.getBasicSetting();
		basic.setName("tpl");
		basic.setBindingType(ImpConst.BindingType.SADDLE.getName());
		basic.setStichType(stich);
		basic.setJogSide(jog);
		basic.setCreepType(ImpConst.CreepType.BINDINGSIDE.getName());
		basic.setCreepDirection(ImpConst.CreepDirection.GUTTER.getName());
		basic.setPageSize(new double[] { 400.0, 500.0 });

		SignatureData sig = new FreeLayoutSignatureData();
		sig.getPageSettingData().setPageSize(new double[] { 400.0, 500.0 });
		PrintSettingData print = sig.getPrintSettingData();
		print.setPrintingMethod(PressConst.PrintingMethod.POD.getName());
		print.setPaperSize(new double[] { 1190.0, 842.0 });
		print.setPlateBasePoint(PressConst.PlatePaperBasePoint.CENTER.getName());
		print.setPaperBasePoint(PressConst.PlatePaperBasePoint.CENTER.getName());
		print.setLayoutBasePoint(PressConst.LayoutBasePoint.CENTER.getName());
		print.setLayoutBasePointType(PressConst.LayoutBasePointType.TRIM.getName());
		print.setLayoutOffset(new double[] { 0.0, 0.0 });
		print.setPlatePaperOffset(new double[] { 0.0, 0.0 });
		print.setPlateCenterOffset(new double[] { 0.0, 0.0 });
		print.setPaperDirection(PressConst.GrainDirection.X_DIRECTION.getName());
		print.setCurrentPrintStyle(ImpConst.PrintStyle.DUPLEX);
		service.insert(sig, null);
		service.updateImposition(sig);

		FoldCatalogData catalog = new FoldCatalogData();
		assertTrue(catalog.loadPropertyInfo(new File(getClass().getResource("F4-1").toURI())));
		FoldDetailInfo info = service.createFoldDetailInfo(sig.getSignatureID(),
				new SheetSettingData(stich, jog, sig.getPageSettingData(), catalog));
		PreFoldPosition pos = new PreFoldPosition();
		pos.setFoldIndex(0);
		pos.setOffset(new Point2D.Double(0.0, 0.0));
		assertTrue(service.insertFold(sig.getSignatureID(), info, pos));
		service.updateImposition(sig);
		return sig;
	}
}
