/*
 * Saves UI-setting files and loads them back with new instances of the same class. The first test
 * writes the page setting under the perfect-bound-with-cover binding and reads it under plain
 * perfect bound, checking bleed, milling and glue values along with the basic setting and the file
 * version. The two tumble tests run the same 16-page data, branching at page 5, through the normal
 * and the free-layout file classes.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.BasicSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Saves a template UI-setting file (basic setting and the page setting of a perfect-bound-with-cover
 * signature) and loads it again the way the template editor reads it.
 */
public class UISettingFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void savedSettingsReadBackUnderTheSharedPerfectBoundNode() throws Exception {
		File file = new File(tmp.getRoot(), "template.xml");
		NormalUISettingFile out = new NormalUISettingFile(file);
		BasicSettingData basic = new BasicSettingData();
		basic.setPageNum(16);
		basic.setPageSize(new double[] { 210, 297 });
		basic.setCreepFlg(true);
		basic.setCreepTotal(1.5);
		out.setupBasicSetting(basic);
		PageSettingData page = new PageSettingData();
		page.setBleed(new double[] { 3, 3, 3, 3 });
		page.setMillingWidth(2.5);
		page.setUseGlueMargin(true);
		page.setGlueWidth(4);
		// The page setting is written under perfect bound with cover.
		out.setupPageSettingData(page, ImpConst.BindingType.PERFECT_BOUND_WITH_COVER.getName());
		assertTrue(out.saveFile());

		NormalUISettingFile in = new NormalUISettingFile(file);
		assertTrue(in.loadFile());
		// The version is written by saveFile; the test never sets it.
		assertEquals("1.05", in.getFileVersion());
		BasicSettingData readBasic = in.parseBasicSettingData();
		assertEquals(16, readBasic.getPageNum());
		assertArrayEquals(new double[] { 210, 297 }, readBasic.getPageSize(), 0);
		assertTrue(readBasic.getCreepFlg());
		assertEquals(1.5, readBasic.getCreepTotal(), 0);
		PageSettingData readPage = new PageSettingData();
		// Read under plain perfect bound, it must still return true with the same values, so both
		// binding types use the same stored node.
		assertTrue(in.parsePageSetting(readPage, ImpConst.BindingType.PERFECT_BOUND.getName()));
		assertArrayEquals(new double[] { 3, 3, 3, 3 }, readPage.getBleed(), 0);
		assertEquals(2.5, readPage.getMillingWidth(), 0);
		assertTrue(readPage.isUseGlueMargin());
		assertEquals(4, readPage.getGlueWidth(), 0);
	}

	@Test
	public void branchPageOfATumbleReadsBackApartFromThePageCount() throws Exception {
		File file = new File(tmp.getRoot(), "tumble.xml");
		NormalUISettingFile out = new NormalUISettingFile(file);
		out.setupBasicSetting(tumble());
		assertTrue(out.saveFile());

		NormalUISettingFile in = new NormalUISettingFile(file);
		assertTrue(in.loadFile());
		BasicSettingData read = in.parseBasicSettingData();
		// Both values come back separately: 16 as the page count and 5 as the branch page, neither
		// replacing the other.
		assertEquals(16, read.getPageNum());
		assertEquals(5, read.getBranchPageNum());
	}

	@Test
	public void branchPageOfAFreeLayoutTumbleReadsBackApartFromThePageCount() throws Exception {
		File file = new File(tmp.getRoot(), "freetumble.xml");
		FreeLayoutUISettingFile out = new FreeLayoutUISettingFile(file);
		out.setupBasicSetting(tumble());
		assertTrue(out.saveFile());

		FreeLayoutUISettingFile in = new FreeLayoutUISettingFile(file);
		assertTrue(in.loadFile());
		BasicSettingData read = in.parseBasicSettingData();
		assertEquals(16, read.getPageNum());
		assertEquals(5, read.getBranchPageNum());
	}

	/** 16 pages tumbled at page 5. */
	private static BasicSettingData tumble() {
		BasicSettingData basic = new BasicSettingData();
		basic.setPageNum(16);
		basic.setPageSize(new double[] { 210, 297 });
		basic.setIsTumble(true);
		basic.setBranchPageNum(5);
		return basic;
	}
}
