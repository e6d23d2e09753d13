/*
 * Checks that the second colour conversion picks a separate device link for each side. The test
 * writes a media DB with one media, Gloss, whose two print conditions differ only by TargetSides
 * Front and Back. It makes a recipe resource with one MediaDBLink conversion op, and two
 * customized device links, each tagged with its side. It calls the private method
 * edit_ColorSpaceConversionOp2 by reflection, which changes the resource in place. It then maps
 * each conversion op's Usage to the name of its DeviceLinkProfile child. JobTestEnv is started
 * inside the test, and tearDown finishes it.
 */
package jp.co.pelvalix.equios.job.wing.color.rip;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.ofa.media.MediaDB;
import jp.co.pelvalix.equios.job.JobTestEnv;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.CustomizedDeviceLinkSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.CustomizedMediaSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OptionParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputcolor.OutputColorSetting;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;

/**
 * Page image creation, the second colour conversion: a media DB linked conversion is written once
 * for each side, each with the device link customized for its side.
 */
public class ClSpCvParams_2ndCMM_FormatterTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@After
	public void tearDown() {
		JobTestEnv.finish();
	}

	private static CustomizedDeviceLinkSetting link(OutputColorSetting owner, String side, String name) {
		CustomizedDeviceLinkSetting link = new CustomizedDeviceLinkSetting(owner);
		link.setDeviceLinkName(name);
		link.setDeviceLinkPath("file://localhost/dl/" + name + ".icc");
		OptionParams sides = new OptionParams(owner);
		sides.setName("TargetSides");
		sides.setValue(side);
		link.addOptionParams(sides);
		return link;
	}

	@Test
	public void eachSideGetsItsOwnDeviceLink() throws Exception {
		JobTestEnv.start(mTemp.newFolder("system"), mTemp.newFolder("work"));
		File db = mTemp.newFolder("db");
		// MediaList declares TargetSides as its parameter, and each PrintCondition's
		// ParamSpecified value says which side it serves. The ICC files it names are never
		// created.
		FileUtils.writeStringToFile(new File(db, MediaDB.MEDIADB_XML), "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<MediaDB Name=\"REC\" Type=\"Sheet\" Version=\"1\"><MediaGroupList/><MediaList Params=\"TargetSides\" LatestID=\"1\">"
				+ "<Media DescriptiveName=\"Gloss\" ID=\"1\">"
				+ "<PrintCondition><FileSpecified Classify=\"ParamICC\" Kind=\"CMYK\" FilePath=\"front.icc\" DescriptiveName=\"F\"/>"
				+ "<ParamSpecified Classify=\"TargetSides\" Value=\"Front\"/></PrintCondition>"
				+ "<PrintCondition><FileSpecified Classify=\"ParamICC\" Kind=\"CMYK\" FilePath=\"back.icc\" DescriptiveName=\"B\"/>"
				+ "<ParamSpecified Classify=\"TargetSides\" Value=\"Back\"/></PrintCondition>"
				+ "</Media></MediaList></MediaDB>", "UTF-8");
		RecipeResource source = RecipeMaker.createResourceFromXML(
				"<ColorSpaceConversionParams xmlns:scr=\"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0\">"
				+ "<ColorSpaceConversionOp scr:Mode=\"MediaDBLink\"/></ColorSpaceConversionParams>");
		OutputColorSetting owner = new OutputColorSetting();
		CustomizedDeviceLinkSetting[] links = { link(owner, "Front", "FrontLink"), link(owner, "Back", "BackLink") };

		// The parameter types must match the declaration exactly, boolean.class included;
		// getDeclaredMethod finds private methods, and setAccessible allows the invoke below.
		Method edit = ClSpCvParams_2ndCMM_Formatter.class.getDeclaredMethod("edit_ColorSpaceConversionOp2",
				RecipeResource.class, MediaDB.class, String.class, Map.class, File.class, boolean.class,
				CustomizedMediaSetting[].class, CustomizedDeviceLinkSetting[].class);
		edit.setAccessible(true);
		// Passes media name Gloss, an empty map, a path for outputcolor.xml that is not created,
		// false, no customized media settings and the two links. The return value is not used.
		edit.invoke(new ClSpCvParams_2ndCMM_Formatter("Root", "JobA", false, "Both"), source, new MediaDB(db),
				"Gloss", new HashMap<String, String>(), new File(db, "outputcolor.xml"), false, null, links);

		Map<String, String> usedLinks = new HashMap<String, String>();
		// Ops sharing one Usage value would overwrite each other in the map. The assertions
		// therefore also require a separate op for each side.
		for (RecipeResource op : source.getChildren()) {
			if ("ColorSpaceConversionOp".equals(op.getType())) {
				for (RecipeResource file : op.getChildren()) {
					if ("DeviceLinkProfile".equals(file.getAttribute("ResourceUsage"))) {
						usedLinks.put(op.getAttribute("Usage"), file.getAttribute("DescriptiveName"));
					}
				}
			}
		}
		assertEquals("FrontLink", usedLinks.get("Front"));
		assertEquals("BackLink", usedLinks.get("Back"));
	}
}
