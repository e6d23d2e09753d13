/*
 * Writes a two-entry TF colour table file, loads and saves it with ColorTable, and checks that the
 * saved text is unchanged and that the values read back as fractions.
 */
package jp.co.pelvalix.equios.form.file.color;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The system's TF colour table, which holds its CMYK values as 0-65535.
 */
public class ColorTableTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Test
	public void aSavedTFTableKeepsItsValues() throws Exception {
		File file = new File(mTemp.getRoot(), "TF_ColorTable.txt");
		OutputStream out = new FileOutputStream(file);
		try {
			out.write("Cyan 65535 0 0 0\nGold 13107 0 65535 0\n".getBytes("US-ASCII"));
		} finally {
			out.close();
		}

		new ColorTable(file).update();

		assertEquals(Arrays.asList("Cyan 65535 0 0 0", "Gold 13107 0 65535 0"), Files.readAllLines(file.toPath()));
		// 13107 / 65535 = 0.2 and 65535 / 65535 = 1.0, so Gold reads as "0.2 0.0 1.0 0.0".
		assertEquals("0.2 0.0 1.0 0.0", new ColorTable(file).getColorListClone().get(1).getColorCMYKValueString().trim());
	}
}
