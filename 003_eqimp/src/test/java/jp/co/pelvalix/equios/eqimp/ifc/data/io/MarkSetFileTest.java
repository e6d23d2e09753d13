/*
 * Copies or builds a mark-set file in a temporary folder, runs MarkSetFile.main on its path to
 * rewrite it in place, then loads it with a new MarkSetFile to check what survived. The three
 * checks cover the name, work style and accessory flags, the folio density under a comma-decimal
 * default locale, and two colour-bar marks whose files are copied and renamed. Each test reads
 * back the same file that main was given.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSetData;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the mark-set tool (load, then save in the current format) on a small mark-set file and reads
 * the result back.
 */
public class MarkSetFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void rewrittenMarkSetKeepsNameWorkStyleAndAccessoryFlags() throws Exception {
		File file = tmp.newFile("markset.xml");
		InputStream in = getClass().getResourceAsStream("markset.xml");
		// The class-path resource is copied so the rewrite never touches it; REPLACE_EXISTING is
		// needed because newFile has already created the target, and Files.copy would otherwise
		// throw FileAlreadyExistsException.
		Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		in.close();

		// main takes only the file path and rewrites that file, which the new instance below then
		// loads.
		MarkSetFile.main(new String[] { file.getPath() });

		MarkSetFile reread = new MarkSetFile(file);
		assertTrue(reread.loadFile());
		MarkSetData data = reread.getMMarkSetData();
		assertEquals("Set A", data.getName());
		assertEquals("WorkAndBack", data.getMWorkStyle());
		MarkSettingData setting = data.getMMarkSettingData();
		assertFalse(setting.isAddFoldMark());
		assertTrue(setting.isAddPlateMark());
		assertTrue(setting.getFoldAccessoryInfo().getColorBarSetting().isSet());
		assertTrue(setting.getPlateAccessoryInfo().getRegisterMarkSetting().isSet());
		// getAll returns text, so it is parsed before the comparison with 100.
		assertEquals(100.0, Double.parseDouble(setting.getFoldAccessoryInfo().getFolioMarkSetting().getFolioMarkDetailInfo().getAll()), 0.0);
	}

	/** A user whose locale writes decimals with a comma rewrites the set, and the folio densities read back. */
	@Test
	public void rewrittenMarkSetKeepsTheFolioDensitiesUnderACommaLocale() throws Exception {
		File file = tmp.newFile("markset.xml");
		InputStream in = getClass().getResourceAsStream("markset.xml");
		Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		in.close();
		// The default locale is changed for the rewrite only and restored in finally, so a
		// throwing main cannot leave later tests running under German.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			MarkSetFile.main(new String[] { file.getPath() });
		} finally {
			Locale.setDefault(locale);
		}

		MarkSetFile reread = new MarkSetFile(file);
		assertTrue(reread.loadFile());
		// Double.parseDouble ignores the locale and accepts only a point, so a density written as
		// "100,0" would fail here.
		assertEquals(100.0, Double.parseDouble(reread.getMMarkSetData().getMMarkSettingData().getFoldAccessoryInfo().getFolioMarkSetting()
				.getFolioMarkDetailInfo().getAll()), 0.0);
	}

	/** The marks are copied beside the rewritten mark set, each under the path the set now names. */
	@Test
	public void rewrittenMarkSetNamesTheCopiedMarks() throws Exception {
		StringBuilder bars = new StringBuilder();
		// Each colour bar gets its own in/<name>/<name>.eps file, named in the set relative to the
		// temporary root.
		for (String name : new String[] { "cbar07", "cbar08" }) {
			File mark = new File(tmp.getRoot(), "in/" + name + "/" + name + ".eps");
			// mkdirs must return true, so each mark's folder is newly made.
			assertTrue(mark.getParentFile().mkdirs());
			// The mark file holds just a one-line EPS header.
			Files.write(mark.toPath(), "%!PS-Adobe-3.0 EPSF-3.0\n".getBytes("UTF-8"));
			bars.append("<scr:ColorBar scr:IsDetailEdited=\"false\" scr:IsAreaInfo=\"false\" scr:Type=\"ColorControlStrip\""
					+ " scr:IsAdd=\"true\" scr:MarkSide=\"Front\" scr:LocalFileName=\"in/" + name + "/" + name
					+ ".eps\" scr:OriginalFileName=\"in/" + name + "/" + name + ".eps\"/>");
		}
		File file = new File(tmp.getRoot(), "bars.xml");
		// The hand-written set holds one folio mark and the two front colour bars, under an
		// accessory anchored to the fold.
		Files.write(file.toPath(), ("<scr:MarkSet xmlns:scr=\"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0\" scr:MarkSetName=\"Bars\""
				+ " scr:WorkStyle=\"WorkAndBack\" scr:FileVersion=\"1.100.00\"><scr:UISetting_Accessory scr:AnchorParent=\"Fold\""
				+ " scr:IsAdd=\"true\" scr:IsAddColorbar=\"true\"><scr:FolioMark scr:IsDetailEdited=\"false\" scr:IsAreaInfo=\"false\""
				+ " scr:FontSize=\"9\" scr:TextProcessColor=\"0 0 0 100\"/>" + bars + "</scr:UISetting_Accessory></scr:MarkSet>")
				.getBytes("UTF-8"));

		MarkSetFile.main(new String[] { file.getPath() });

		MarkSetFile reread = new MarkSetFile(file);
		assertTrue(reread.loadFile());
		AMarkDetailInfo[] marks = reread.getMMarkSetData().getMMarkSettingData().getFoldAccessoryInfo().getColorBarSetting()
				.getMarkDetailInfoAll();
		assertEquals(2, marks.length);
		for (AMarkDetailInfo mark : marks) {
			// The path is passed as the failure message; each path must contain
			// marks/colorbar/cbar0 and point to an existing file.
			assertTrue(mark.getFilePath(), mark.getFilePath().contains("marks/colorbar/cbar0"));
			assertTrue(mark.getFilePath(), new File(mark.getFilePath()).isFile());
		}
	}
}
