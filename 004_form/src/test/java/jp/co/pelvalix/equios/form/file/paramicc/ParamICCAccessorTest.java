package jp.co.pelvalix.equios.form.file.paramicc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An ICC profile read as a parameter profile: its name comes from the profile description, it is
 * exported unchanged, and a file that is not an ICC profile is refused as not supported.
 */
public class ParamICCAccessorTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Test
	public void profileIsReadAndExported() throws Exception {
		byte[] desc = "desc\0\0\0\0\0\0\0\u0007Coated\0".getBytes("ISO-8859-1");
		ByteBuffer icc = ByteBuffer.allocate(132 + 12 + desc.length);
		icc.putInt(icc.capacity()).put("lcms".getBytes("ISO-8859-1")).putInt(0x02100000)
				.put("prtrCMYKLab ".getBytes("ISO-8859-1"));
		icc.position(36);
		icc.put("acsp".getBytes("ISO-8859-1"));
		icc.position(128);
		icc.putInt(1).put("desc".getBytes("ISO-8859-1")).putInt(144).putInt(desc.length).put(desc);
		File file = mTemp.newFile("coated.icc");
		write(file, icc.array());

		ParamICCAccessor accessor = new ParamICCAccessor();
		assertTrue(accessor.load(file));
		assertEquals("Coated", accessor.getParamICCInfo().getProfileName());
		File exported = new File(mTemp.getRoot(), "out/coated.icc");
		assertTrue(accessor.exportICCProfile(exported));
		assertArrayEquals(icc.array(), FileUtils.readFileToByteArray(exported));

		File text = mTemp.newFile("note.txt");
		write(text, "not a profile, but long enough to hold an ICC header of one hundred and twenty-eight bytes and its tag count ..".getBytes("UTF-8"));
		try {
			new ParamICCAccessor().load(text);
			fail("a text file was read as a profile");
		} catch (ParamICCAccessException e) {
			assertEquals(ParamICCAccessException.ICC_NOT_SUPPORT_ERROR, e.getErrCode());
		}
	}

	private static void write(File file, byte[] data) throws Exception {
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}
