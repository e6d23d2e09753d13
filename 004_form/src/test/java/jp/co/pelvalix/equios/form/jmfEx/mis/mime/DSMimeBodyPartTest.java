/*
 * Each test points the static DSMimeTemp setting at its own temporary folder and builds a MIME
 * message as a CRLF-delimited string. It parses the message with DSMimeBodyPart from a byte stream
 * and reads each part back through getInputStream, base64 decoded where declared. Closing the
 * message deletes the temp file it wrote, which the first test waits for.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.mime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A multipart/related MIS request (a JMF part and a base64 JDF part) is parsed into its parts, each
 * part's content is read back decoded, and closing the body removes its temp files.
 */
public class DSMimeBodyPartTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Test
	public void multipartJmfAndJdfAreSplitIntoParts() throws Exception {
		// No mkdirs is needed here because TemporaryFolder has already created the folder.
		DSMimeTemp.setTempDir(mTemp.getRoot().getAbsolutePath());
		String jmf = "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\"><Command Type=\"SubmitQueueEntry\"/></JMF>";
		String jdf = "<JDF ID=\"n1\" Type=\"Product\"/>";
		// The preamble before the first boundary must not turn into a part, so exactly 2 parts are
		// expected.
		String body = "MIME-Version: 1.0\r\n"
				+ "Content-Type: multipart/related; boundary=\"b0\"\r\n\r\n"
				+ "preamble\r\n--b0\r\n"
				+ "Content-Type: application/vnd.cip4-jmf+xml\r\nContent-ID: <jmf1>\r\n\r\n"
				+ jmf + "\r\n--b0\r\n"
				+ "Content-Type: application/vnd.cip4-jdf+xml\r\nContent-ID: <jdf1>\r\n"
				+ "Content-Transfer-Encoding: base64\r\n\r\n"
				+ java.util.Base64.getMimeEncoder().encodeToString(jdf.getBytes("UTF-8")) + "\r\n--b0--\r\n";

		DSMimeBodyPart message = new DSMimeBodyPart(new ByteArrayInputStream(body.getBytes("UTF-8")));
		// true only once the closing "--b0--" delimiter has been read.
		assertTrue(message.getCompleate());
		assertTrue(message.isMimeType("multipart/related"));
		assertEquals(2, message.getCount());
		DSMimeBodyPart jmfPart = message.getBodyPart(0);
		DSMimeBodyPart jdfPart = message.getBodyPart(1);
		assertTrue(jmfPart.isMimeType("application/vnd.cip4-jmf+xml"));
		assertEquals("<jdf1>", jdfPart.getContentID());
		// trim allows surrounding whitespace here; exact bytes are checked in
		// partKeepsItsExactBytes.
		assertEquals(jmf, read(jmfPart.getInputStream()).trim());
		assertEquals(jdf, read(jdfPart.getInputStream()).trim());

		File[] temp = mTemp.getRoot().listFiles();
		// The whole message is kept in one temp file, not one file per part.
		assertEquals(1, temp.length);
		message.close();
		// Deletion may finish after close returns, so the test polls up to 100 × 50 ms = 5
		// seconds.
		for (int i = 0; i < 100 && temp[0].exists(); i++) {
			Thread.sleep(50);
		}
		assertFalse(temp[0].exists());
	}

	@Test
	public void boundaryWithTypeParameterSplitsTheParts() throws Exception {
		// DSMimeTemp keeps the first folder it was given, which an earlier test may have removed.
		DSMimeTemp.setTempDir(mTemp.getRoot().getAbsolutePath());
		new File(DSMimeTemp.getTempDir()).mkdirs();
		String jmf = "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\"><Command Type=\"SubmitQueueEntry\"/></JMF>";
		String body = "MIME-Version: 1.0\r\n"
				+ "Content-Type: multipart/related; boundary=\"b0\"; type=\"application/vnd.cip4-jmf+xml\"\r\n\r\n"
				+ "--b0\r\nContent-Type: application/vnd.cip4-jmf+xml\r\n\r\n"
				+ jmf + "\r\n--b0--\r\n";

		DSMimeBodyPart message = new DSMimeBodyPart(new ByteArrayInputStream(body.getBytes("UTF-8")));
		assertEquals(1, message.getCount());
		assertEquals(jmf, read(message.getBodyPart(0).getInputStream()).trim());
		message.close();
	}

	@Test
	public void partKeepsItsExactBytes() throws Exception {
		DSMimeTemp.setTempDir(mTemp.getRoot().getAbsolutePath());
		new File(DSMimeTemp.getTempDir()).mkdirs();
		// The inner CRLF belongs to the part, while the CRLF before "--b0--" belongs to the
		// delimiter; reading without trim must give exactly this text.
		String pdf = "%PDF-1.4\r\n%%EOF";
		String body = "MIME-Version: 1.0\r\n"
				+ "Content-Type: multipart/related; boundary=\"b0\"\r\n\r\n"
				+ "--b0\r\nContent-Type: application/pdf\r\n\r\n"
				+ pdf + "\r\n--b0--\r\n";

		DSMimeBodyPart message = new DSMimeBodyPart(new ByteArrayInputStream(body.getBytes("UTF-8")));
		assertEquals(pdf, read(message.getBodyPart(0).getInputStream()));
		message.close();
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// read returns -1 at end of stream, which ends the loop.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return new String(out.toByteArray(), "UTF-8");
	}
}
