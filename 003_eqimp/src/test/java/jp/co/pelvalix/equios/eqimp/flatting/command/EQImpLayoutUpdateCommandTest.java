package jp.co.pelvalix.equios.eqimp.flatting.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Properties;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.eqimp.conv.FoldPositionList;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldLayoutSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.NormalSignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.UIFoldPosition;
import jp.co.pelvalix.equios.eqimp.ifc.data.UIFoldPositionList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A normal imposition's signature with two F4-1 folds (two 400 x 500 pages across) placed side by
 * side on a grid of 4 x 1 page cells with a gap of 10 between the folds: the imposition update
 * lays them out as the sheet's fold positions, at the layout base point (centre).
 */
public class EQImpLayoutUpdateCommandTest {

	private static final File CONFIG = new File("config/Flc.properties");

	@ClassRule
	public static TemporaryFolder server = new TemporaryFolder();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void configure() throws Exception {
		Properties flc = new Properties();
		flc.setProperty("TRUEFLOW_ROOT_DIR", new File(server.getRoot(), "system").getAbsolutePath());
		flc.setProperty("TRUEFLOW_WORK_DIR", new File(server.getRoot(), "work").getAbsolutePath());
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
	public void foldsOnTheGridCellsBecomeFoldPositionsSeparatedByTheGap() throws Exception {
		EQImpositionService service = EQImpositionInterface.createImpositionService(new EQImpositionPath(tmp.newFolder("normal"),
				EQImpositionPath.TYPE_EDIT, "root", "job", "product", "sec", 1), ImpConst.Type.NORMAL.getID());
		BasicSettingData basic = service.getBasicSetting();
		basic.setName("tpl");
		basic.setBindingType(ImpConst.BindingType.SADDLE.getName());
		basic.setStichType(ImpConst.StichType.LEFT.getName());
		basic.setJogSide(ImpConst.BagDirection.HEAD.getName());
		basic.setCreepType(ImpConst.CreepType.BINDINGSIDE.getName());
		basic.setCreepDirection(ImpConst.CreepDirection.GUTTER.getName());
		basic.setPageSize(new double[] { 400.0, 500.0 });

		NormalSignatureData sig = new NormalSignatureData();
		sig.getPageSettingData().setPageSize(new double[] { 400.0, 500.0 });
		PrintSettingData print = sig.getPrintSettingData();
		print.setPrintingMethod(PressConst.PrintingMethod.POD.getName());
		print.setPaperSize(new double[] { 1900.0, 842.0 });
		print.setPlateBasePoint(PressConst.PlatePaperBasePoint.CENTER.getName());
		print.setPaperBasePoint(PressConst.PlatePaperBasePoint.CENTER.getName());
		print.setLayoutBasePoint(PressConst.LayoutBasePoint.CENTER.getName());
		print.setLayoutBasePointType(PressConst.LayoutBasePointType.TRIM.getName());
		print.setLayoutOffset(new double[] { 0.0, 0.0 });
		print.setPlatePaperOffset(new double[] { 0.0, 0.0 });
		print.setPlateCenterOffset(new double[] { 0.0, 0.0 });
		print.setPaperDirection(PressConst.GrainDirection.X_DIRECTION.getName());
		print.setCurrentPrintStyle(ImpConst.PrintStyle.SIMPLEX);

		FoldCatalogData catalog = new FoldCatalogData();
		assertTrue(catalog.loadPropertyInfo(new File(getClass().getResource("/jp/co/pelvalix/equios/eqimp/ifc/F4-1").toURI())));
		FoldLayoutSettingData layout = sig.getFoldLayoutSettingData();
		layout.setIsVertical(true);
		layout.setCellGridNum(4, 1);
		for (double gap : new double[] { 0, 0, 10, 0, 0 }) {
			layout.addHorizontalGap(gap);
		}
		layout.addVerticalGap(0.0);
		layout.addVerticalGap(0.0);
		UIFoldPositionList folds = new UIFoldPositionList();
		folds.setFoldCatalogData(catalog);
		for (int x = 0; x < 4; x += 2) {
			UIFoldPosition fold = new UIFoldPosition();
			fold.setRectangleBox(new Rectangle(x, 0, x + 2, 1));
			folds.addUIFoldPosition(fold);
		}
		layout.addUIFoldPositionList(folds);
		service.insert(sig, null);
		service.updateImposition(sig, true);

		FoldPositionList positions = sig.getEQParamsSignature().getEQParamsSheet(0).getFoldPositionList(0);
		assertEquals(2, positions.getFoldPositionNum());
		// centred on the sheet as a whole (1610 x 500), the second fold 10 right of the first
		assertEquals("[145.0, 171.0, 945.0, 671.0]", Arrays.toString(positions.getFoldPosition(0).getAbsoluteBox()));
		assertEquals("[955.0, 171.0, 1755.0, 671.0]", Arrays.toString(positions.getFoldPosition(1).getAbsoluteBox()));
		assertEquals(1, positions.getFoldPosition(1).getRepeatIndex());
	}
}
