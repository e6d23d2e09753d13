package jp.co.pelvalix.swc.util.log;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A log file that reaches its maximum size is renamed with a date and writing goes on in a new one.
 */
public class FileAutoChangedOutputStreamTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aFullFileIsRenamedAndANewOneStarted() throws IOException {
		File dir = new File(tmp.getRoot(), "log");
		FileAutoChangedOutputStream out = new FileAutoChangedOutputStream(dir, "flc", ".txt", 10, 3);
		out.write("0123456789".getBytes());
		out.write("ab".getBytes());
		out.close();

		assertEquals(2, new File(dir, "flc.txt").length());
		File[] dated = dir.listFiles(out);
		assertEquals(1, dated.length);
		assertEquals(10, dated[0].length());
	}
}
