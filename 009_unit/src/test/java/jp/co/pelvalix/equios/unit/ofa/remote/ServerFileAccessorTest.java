package jp.co.pelvalix.equios.unit.ofa.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Server-side lists as the client receives them: the printer list with each printer's
 * properties, and the parameter ICC profile list; a list that cannot be read is reported with
 * its error code.
 */
public class ServerFileAccessorTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Test
	public void printerAndProfileListsAreRead() throws Exception {
		File printers = mTemp.newFolder("printermanage");
		write(new File(printers, "printerlist.xml"), "<PrinterList>"
				+ "<PrinterEntry PrinterName=\"TP-A.pdf\" Folder=\"TP-A.pdf\"/>"
				+ "<PrinterEntry PrinterName=\"TP-B\" Folder=\"TP-B\"/></PrinterList>");
		write(new File(printers, "TP-A.pdf/printerprops.xml"), "<PrinterProps PrinterName=\"TP-A.pdf\""
				+ " PrinterModel=\"J520\" PlugType=\"HotFolder\"><EnumParam Name=\"PrintStyle\">"
				+ "<EnumEntry Name=\"Simplex\" Value=\"Simplex\"/><EnumEntry Name=\"Duplex\" Value=\"Duplex\"/>"
				+ "</EnumParam></PrinterProps>");
		PrinterListRemoteAccessor printerList = new PrinterListRemoteAccessor(printers.getAbsolutePath());
		printerList.load();
		assertArrayEquals(new String[] { "TP-A.pdf", "TP-B" }, printerList.getPrinterNameList());
		assertArrayEquals(new String[] { "TP-A.pdf" }, printerList.getPrinterNameList(".pdf"));
		assertArrayEquals(new String[] { "J520" }, printerList.getPrinterModelList());
		assertEquals("HotFolder", printerList.getPlugType("TP-A.pdf"));
		assertEquals("Simplex", printerList.getPrintStyle("TP-A.pdf"));
		assertNull(printerList.getPlugType("TP-B"));

		File profiles = mTemp.newFolder("profile");
		write(new File(profiles, "paramicclist.xml"), "<ParamICCList><ParamICC Name=\"Coated\" File=\"coated.icc\"/></ParamICCList>");
		ParamICCListRemoteAccessor iccList = new ParamICCListRemoteAccessor(profiles.getAbsolutePath());
		iccList.load();
		assertEquals(new File(profiles, "coated.icc").getPath(), iccList.getParamICCEntry("Coated").getFilePath());
		assertNull(iccList.getParamICCEntry("Uncoated"));
		try {
			new ParamDevLinkListRemoteAccessor(profiles.getAbsolutePath()).load();
			fail("a missing list was read");
		} catch (OptionalFileException e) {
			assertEquals(5, e.getErrorCode());
		}
	}

	private static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(text.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
