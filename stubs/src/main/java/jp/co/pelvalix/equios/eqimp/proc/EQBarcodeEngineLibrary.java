/*
 * Stand-in for the native barcode engine library JNI_EQBarcodeEngineInterface (which
 * EQBarcodeEngineAccessor loads). It reads the barcode file (EQBarcode/EQBarcodeData: Symbology
 * Code128, Code39, Interleaved2of5 or DataMatrix, Width and Height in points, Dpi) and draws the barcode
 * of the (URL-encoded) value with ZXing: a PNG at the file's resolution, or an EPS of the bars in
 * points (a DataMatrix with the PNG's square modules, centred in the box). The font list is
 * the fonts of this machine's Java graphics environment, one a line (UTF-8). Colours, fonts, the
 * code text under the bars and the bearer bars are not drawn; the time-out is not applied. Returns
 * 0 on success, -1 when the file, the value or the output fails.
 */
package jp.co.pelvalix.equios.eqimp.proc;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;

/**
 * バーコードエンジンライブラリ(JNI_EQBarcodeEngineInterface)の代わり。
 */
public class EQBarcodeEngineLibrary {

	/** バーコードファイルの種類、寸法(pt)、解像度 */
	private static class Spec {
		BarcodeFormat format;
		double width;
		double height;
		double dpi;
	}

	public static long createEPS(String inputFilePath, String barcodeValue, String outputPath, long timeOut) {
		try {
			Spec spec = read(inputFilePath);
			double w = spec.width;
			double h = spec.height;
			BitMatrix m = encode(spec, URLDecoder.decode(barcodeValue, "UTF-8"), 0, 0);
			double cw = w / m.getWidth();
			double ch = h / m.getHeight();
			double x0 = 0;
			double y0 = 0;
			if (spec.format == BarcodeFormat.DATA_MATRIX) {
				// a 2-D symbol keeps the PNG's square modules (whole pixels at the file's resolution), centred
				long pw = Math.round(w / 72 * spec.dpi) / m.getWidth();
				long ph = Math.round(h / 72 * spec.dpi) / m.getHeight();
				cw = ch = Math.max(1, Math.min(pw, ph)) * 72 / spec.dpi;
				x0 = (w - m.getWidth() * cw) / 2;
				y0 = (h - m.getHeight() * ch) / 2;
			}
			PrintWriter out = new PrintWriter(outputPath, "US-ASCII");
			out.println("%!PS-Adobe-3.0 EPSF-3.0");
			out.println("%%BoundingBox: 0 0 " + (int) Math.ceil(w) + " " + (int) Math.ceil(h));
			out.println(String.format(Locale.ROOT, "%%%%HiResBoundingBox: 0 0 %.3f %.3f", w, h));
			out.println("%%EndComments");
			out.println("0 setgray");
			for (int y = 0; y < m.getHeight(); y++) {
				for (int x = 0; x < m.getWidth(); x++) {
					int run = 0;
					while (x + run < m.getWidth() && m.get(x + run, y)) {
						run++;
					}
					if (run > 0) {
						out.println(String.format(Locale.ROOT, "%.3f %.3f %.3f %.3f rectfill", x0 + x * cw, h - y0 - (y + 1) * ch, run * cw, ch));
						x += run;
					}
				}
			}
			out.println("showpage");
			out.println("%%EOF");
			out.close();
			return out.checkError() ? -1 : 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public static long createPNG(String inputFilePath, String barcodeValue, String outputPath, long timeOut) {
		try {
			Spec spec = read(inputFilePath);
			int w = (int) Math.round(spec.width / 72 * spec.dpi);
			int h = (int) Math.round(spec.height / 72 * spec.dpi);
			BitMatrix m = encode(spec, URLDecoder.decode(barcodeValue, "UTF-8"), w, h);
			MatrixToImageWriter.writeToPath(m, "png", new File(outputPath).toPath());
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public static long getFontList(String outputPath, long timeOut) {
		try {
			String[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.ROOT);
			Files.write(new File(outputPath).toPath(), Arrays.asList(fonts), StandardCharsets.UTF_8);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	private static BitMatrix encode(Spec spec, String value, int width, int height) throws Exception {
		return new MultiFormatWriter().encode(value, spec.format, width, height);
	}

	private static Spec read(String path) throws Exception {
		Element data = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path))
				.getElementsByTagName("EQBarcodeData").item(0);
		Spec spec = new Spec();
		String symbology = text(data, "Symbology");
		spec.format = "Code39".equals(symbology) ? BarcodeFormat.CODE_39
				: "Interleaved2of5".equals(symbology) ? BarcodeFormat.ITF
				: "DataMatrix".equals(symbology) ? BarcodeFormat.DATA_MATRIX
				: BarcodeFormat.CODE_128;
		spec.width = Double.parseDouble(text(data, "Width"));
		spec.height = Double.parseDouble(text(data, "Height"));
		spec.dpi = Double.parseDouble(text(data, "Dpi"));
		return spec;
	}

	private static String text(Element data, String name) {
		NodeList list = data.getElementsByTagName(name);
		return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
	}
}
