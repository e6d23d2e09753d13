/*
 * Writes a small UI document to a temporary file, reads it back with UIPropertiesDocument.readFile
 * and checks that both keys carry their values.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A UI document file is read line by line into properties.
 */
public class UIPropertiesDocumentTest {

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	@Test
	public void lastLineWithoutLineBreakIsKept() throws Exception {
		File file = mTmp.newFile("ui.txt");
		OutputStream out = new FileOutputStream(file);
		// CR LF ends only the first line, and the text stops right after "20", so Height is found
		// only if the reader keeps an unterminated last line.
		out.write("Width = 10\r\nHeight = 20".getBytes("US-ASCII"));
		out.close();

		Properties prop = UIPropertiesDocument.readFile(file).getProperties();

		assertEquals("10", prop.getProperty("Width"));
		assertEquals("20", prop.getProperty("Height"));
	}
}
