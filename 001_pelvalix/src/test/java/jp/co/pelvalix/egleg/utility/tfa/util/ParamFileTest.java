/*
 * Writes a small parameter file and loads it with ParamFile, checking how keys and values are
 * split, the key format helper and the result for a missing file.
 */
package jp.co.pelvalix.egleg.utility.tfa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.junit.Test;

/**
 * A parameter file holds "**KEY: value" lines; values are kept as written.
 */
public class ParamFileTest {

	@Test
	public void readsKeysUpToTheColonAndKeepsQuotedValues() throws IOException {
		File file = File.createTempFile("param", ".txt");
		file.deleteOnExit();
		Writer w = new OutputStreamWriter(new FileOutputStream(file));
		// Lines cover a key with a colon, a blank line, a quoted value, and a key separated from
		// its value by a space only.
		w.write("**CONDITION: 0\n\n**PORT_NUMBER: \"50010\"\nKIND PLATEINFO\n");
		w.close();

		ParamFile params = ParamFile.load(file);
		// The key keeps its "**" prefix but drops the colon, and the value loses the space after
		// it.
		assertEquals("0", params.getProperty("**CONDITION"));
		// Quotes stay part of the value.
		assertEquals("\"50010\"", params.getProperty("**PORT_NUMBER"));
		// Without a colon the key ends at the first space.
		assertEquals("PLATEINFO", params.getProperty("KIND"));
		// convertKeyFormat adds the "**" prefix and the colon to a bare key.
		assertEquals("**KIND:", ParamFile.convertKeyFormat("KIND"));
		// A missing file loads as null, not as an empty ParamFile or an exception.
		assertNull(ParamFile.load(new File(file.getPath() + ".missing")));
	}
}
