package jp.co.pelvalix.equios.eqimp.ifc.data.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSetData;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;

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
		Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		in.close();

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
		assertEquals(100.0, Double.parseDouble(setting.getFoldAccessoryInfo().getFolioMarkSetting().getFolioMarkDetailInfo().getAll()), 0.0);
	}
}
