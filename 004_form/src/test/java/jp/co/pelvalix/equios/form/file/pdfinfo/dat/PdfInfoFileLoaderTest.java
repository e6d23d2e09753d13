/*
 * Builds PDFs with PDFBox in a temporary folder and reads them back through PdfInfoFileLoader. The
 * checks cover page count, PDF/VT flag, page size, trim and bleed boxes, fonts and a separation
 * colour with its CMYK values. A missing file yields an error code rather than an exception, and a
 * second load of the same file still succeeds.
 */
package jp.co.pelvalix.equios.form.file.pdfinfo.dat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jp.co.pelvalix.equios.form.file.pdfinfo.ColorObject;
import jp.co.pelvalix.equios.form.file.pdfinfo.InfoFileLoaderInterface.PdfInfoFileErrorCode;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoPage;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSFloat;
import org.apache.pdfbox.cos.COSInteger;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.color.PDSeparation;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The print information of a PDF as the job reads it: page size and boxes, fonts (embedded or
 * not) and colours, a spot colour with its CMYK alternate.
 */
public class PdfInfoFileLoaderTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Test
	public void pagesBoxesFontsAndColoursAreRead() throws Exception {
		File pdf = mTemp.newFile("doc.pdf");
		PDDocument document = new PDDocument();
		PDPage page = new PDPage(PDRectangle.A4);
		// PDRectangle takes lower-left x, y, width and height, so the loader should report corners
		// 10 10 110 210.
		page.setTrimBox(new PDRectangle(10, 10, 100, 200));
		PDResources resources = new PDResources();
		// Helvetica is added without an embedded font program, which is why not every font counts
		// as present.
		resources.add(PDType1Font.HELVETICA);
		// Type 2 tint function over the domain 0 to 1. At full tint it gives CMYK 0, 0.5, 1, 0;
		// scaled to 0-255 this is 0, 128, 255, 0, since 0.5 × 255 = 127.5 rounds up.
		COSDictionary tint = new COSDictionary();
		tint.setInt(COSName.FUNCTION_TYPE, 2);
		tint.setItem(COSName.DOMAIN, array(0, 1));
		tint.setItem(COSName.C0, array(0, 0, 0, 0));
		tint.setItem(COSName.C1, array(0, 0.5f, 1, 0));
		tint.setInt(COSName.N, 1);
		// Separation colour space array: family name, colorant name, alternate space, then tint
		// transform.
		COSArray separation = new COSArray();
		separation.add(COSName.SEPARATION);
		separation.add(COSName.getPDFName("PANTONE 123"));
		separation.add(COSName.DEVICECMYK);
		separation.add(tint);
		resources.add(new PDSeparation(separation));
		page.setResources(resources);
		document.addPage(page);
		// The second page has no resources and only raises the page count to 2.
		document.addPage(new PDPage(PDRectangle.A4));
		document.save(pdf);
		document.close();

		PdfInfoFileLoader loader = new PdfInfoFileLoader();
		assertEquals(PdfInfoFileErrorCode.OK, loader.load(pdf));
		assertEquals(2, loader.getPdfInfoFileNumPages());
		assertFalse(loader.isPDFVT());
		PdfInfoPage info = loader.getPdfInfoPage(0);
		assertEquals(PDRectangle.A4.getWidth(), info.getPageSize()[0], 0.01);
		assertTrue(info.getTrimBox().isUse());
		assertArrayEquals(new double[] { 10, 10, 110, 210 }, info.getTrimBox().getBox(), 0.01);
		assertFalse(info.getBleedBox().isUse());
		assertEquals("Helvetica", info.getFontInfoList()[0].getName());
		assertFalse(info.isAllFontExist());
		ColorObject spot = info.getColorObjectList()[0];
		assertEquals("PANTONE 123", spot.getName());
		assertEquals("Spot", spot.getType());
		assertArrayEquals(new int[] { 0, 128, 255, 0 }, spot.getCMYK());
		// A path to a file that does not exist returns INVALID_PATH instead of throwing.
		assertEquals(PdfInfoFileErrorCode.INVALID_PATH, new PdfInfoFileLoader().load(new File(mTemp.getRoot(), "none.pdf")));
	}

	@Test
	public void loadingTheSameFileAgainKeepsItsHandleOpen() throws Exception {
		File pdf = mTemp.newFile("again.pdf");
		PDDocument document = new PDDocument();
		document.addPage(new PDPage(PDRectangle.A4));
		document.addPage(new PDPage(PDRectangle.A4));
		document.save(pdf);
		document.close();

		PdfInfoFileLoader loader = new PdfInfoFileLoader();
		assertEquals(PdfInfoFileErrorCode.OK, loader.load(pdf));
		assertEquals(PdfInfoFileErrorCode.OK, loader.load(pdf));
		// After loading the same two-page file twice, record 0 still answers with 0 and 1.
		assertArrayEquals(new int[] { 0, 1 }, loader.getPageRangeFromRecord(0));
	}

	/**
	 * Whole values become COSInteger and others COSFloat: 1 stays an integer and 0.5 becomes a
	 * float.
	 */
	private static COSArray array(float... values) {
		COSArray array = new COSArray();
		for (float v : values) {
			array.add(v == (int) v ? COSInteger.get((int) v) : new COSFloat(v));
		}
		return array;
	}
}
