/*
 * Stand-in for the Windows library WiEQ_PDFInfoLoader (the RIP's reader of a PDF's print
 * information). It reads the real PDF with the served Apache PDFBox: the number of pages, each
 * page's boxes, rotation, fonts (and whether they are embedded) and colours (process colours and
 * spot colours with their CMYK alternates), and the records of a PDF/VT document (its leaf
 * document parts). Merging print information files belongs to the RIP and answers "unknown
 * error".
 */
package jp.co.pelvalix.swc.plaf.wapi.ni;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.common.function.PDFunction;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.color.PDColorSpace;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceCMYK;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceN;
import org.apache.pdfbox.pdmodel.graphics.color.PDSeparation;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;

/**
 * PDFの印刷情報の読み込み(WiEQ_PDFInfoLoaderライブラリの代わり)。
 * 結果コードは 0 が成功、-99 無効なパス、-95 無効なファイル、-93 無効な引数、-92 その他。
 */
public class WiEQ_PDFInfoLoader {

	/** 成功 */
	public static final int OK = 0;
	/** 無効なパス */
	public static final int INVALID_PATH = -99;
	/** 無効なファイル */
	public static final int INVALID_FILE = -95;
	/** 無効な引数 */
	public static final int INVALID_ARGUMENT = -93;
	/** その他 */
	public static final int UNKNOWN = -92;

	/** 1ページの情報 */
	public static class Page {
		/** MediaBox、CropBox、BleedBox、TrimBox、ArtBox(左下x, 左下y, 右上x, 右上y。ページにないものはnull) */
		public double[][] boxes = new double[5][];
		/** 回転(度) */
		public int rotate;
		/** フォント名 */
		public List<String> fontNames = new ArrayList<String>();
		/** フォントが埋め込まれているか(フォント名と同じ順) */
		public List<Boolean> fontEmbedded = new ArrayList<Boolean>();
		/** 色名と、そのCMYK値(0～255)。プロセス色は Cyan、Magenta、Yellow、Black */
		public Map<String, int[]> colors = new LinkedHashMap<String, int[]>();
		/** 特色の名前(colors のうち特色のもの) */
		public List<String> spotNames = new ArrayList<String>();
	}

	private static final String[] PROCESS = { "Cyan", "Magenta", "Yellow", "Black" };
	private static final Map<Integer, PDDocument> sDocuments = new HashMap<Integer, PDDocument>();
	private static int sNextHandle = 1;

	private WiEQ_PDFInfoLoader() {
	}

	/**
	 * PDFを開く。
	 * @param path パス
	 * @return {結果コード, ハンドル}
	 */
	public static synchronized int[] load(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return new int[] { INVALID_PATH, 0 };
		}
		try {
			PDDocument document = PDDocument.load(file);
			int handle = sNextHandle++;
			sDocuments.put(handle, document);
			return new int[] { OK, handle };
		} catch (IOException e) {
			return new int[] { INVALID_FILE, 0 };
		}
	}

	/**
	 * @param handle ハンドル
	 */
	public static synchronized void close(int handle) {
		PDDocument document = sDocuments.remove(handle);
		if (document != null) {
			try {
				document.close();
			} catch (IOException e) {
				// 閉じられなくても手放す
			}
		}
	}

	/**
	 * @param handle ハンドル
	 * @return ページ数(ハンドルが不正なら -1)
	 */
	public static synchronized int getNumPages(int handle) {
		PDDocument document = sDocuments.get(handle);
		return document == null ? -1 : document.getNumberOfPages();
	}

	/**
	 * @param handle ハンドル
	 * @param index ページ(0から)
	 * @return ページの情報(ハンドルかページが不正ならnull)
	 */
	public static synchronized Page getPage(int handle, int index) throws IOException {
		PDDocument document = sDocuments.get(handle);
		if (document == null || index < 0 || index >= document.getNumberOfPages()) {
			return null;
		}
		PDPage pdPage = document.getPage(index);
		Page page = new Page();
		COSDictionary dict = pdPage.getCOSObject();
		page.boxes[0] = box(pdPage.getMediaBox());
		page.boxes[1] = dict.containsKey(COSName.CROP_BOX) ? box(pdPage.getCropBox()) : null;
		page.boxes[2] = dict.containsKey(COSName.BLEED_BOX) ? box(pdPage.getBleedBox()) : null;
		page.boxes[3] = dict.containsKey(COSName.TRIM_BOX) ? box(pdPage.getTrimBox()) : null;
		page.boxes[4] = dict.containsKey(COSName.ART_BOX) ? box(pdPage.getArtBox()) : null;
		page.rotate = pdPage.getRotation();
		collect(pdPage.getResources(), page, new ArrayList<COSBase>());
		return page;
	}

	/**
	 * @param handle ハンドル
	 * @return PDF/VT(文書部分の階層 DPartRoot を持つ)ならtrue
	 */
	public static synchronized boolean isPDFVT(int handle) {
		PDDocument document = sDocuments.get(handle);
		return document != null && document.getDocumentCatalog().getCOSObject().containsKey(COSName.getPDFName("DPartRoot"));
	}

	/**
	 * @param handle ハンドル
	 * @return レコード(末端の文書部分)ごとの {先頭ページ, 最終ページ}。PDF/VTでなければ全ページで1レコード
	 */
	public static synchronized List<int[]> getRecords(int handle) {
		PDDocument document = sDocuments.get(handle);
		List<int[]> records = new ArrayList<int[]>();
		if (document == null) {
			return records;
		}
		COSBase root = document.getDocumentCatalog().getCOSObject().getDictionaryObject(COSName.getPDFName("DPartRoot"));
		if (root instanceof COSDictionary) {
			leaves(document, ((COSDictionary) root).getDictionaryObject(COSName.getPDFName("DPartRootNode")), records);
		}
		if (records.isEmpty()) {
			records.add(new int[] { 0, document.getNumberOfPages() - 1 });
		}
		return records;
	}

	private static void leaves(PDDocument document, COSBase node, List<int[]> records) {
		if (!(node instanceof COSDictionary)) {
			return;
		}
		COSDictionary part = (COSDictionary) node;
		COSBase children = part.getDictionaryObject(COSName.getPDFName("DParts"));
		if (children instanceof COSArray) {
			// DParts is an array of arrays of document parts
			COSArray levels = (COSArray) children;
			for (int i = 0; i < levels.size(); i++) {
				COSBase level = levels.getObject(i);
				if (level instanceof COSArray) {
					for (int j = 0; j < ((COSArray) level).size(); j++) {
						leaves(document, ((COSArray) level).getObject(j), records);
					}
				}
			}
			return;
		}
		COSBase start = part.getDictionaryObject(COSName.getPDFName("Start"));
		COSBase end = part.getDictionaryObject(COSName.getPDFName("End"));
		if (start instanceof COSDictionary) {
			int first = document.getPages().indexOf(new PDPage((COSDictionary) start));
			int last = end instanceof COSDictionary ? document.getPages().indexOf(new PDPage((COSDictionary) end)) : first;
			records.add(new int[] { first, last });
		}
	}

	private static double[] box(PDRectangle r) {
		return new double[] { r.getLowerLeftX(), r.getLowerLeftY(), r.getUpperRightX(), r.getUpperRightY() };
	}

	/**
	 * リソース(フォーム内を含む)のフォントと色空間を集める。
	 */
	private static void collect(PDResources resources, Page page, List<COSBase> seen) throws IOException {
		if (resources == null || seen.contains(resources.getCOSObject())) {
			return;
		}
		seen.add(resources.getCOSObject());
		for (COSName name : resources.getFontNames()) {
			PDFont font = resources.getFont(name);
			if (font != null && !page.fontNames.contains(font.getName())) {
				page.fontNames.add(font.getName());
				page.fontEmbedded.add(font.isEmbedded());
			}
		}
		for (COSName name : resources.getColorSpaceNames()) {
			color(resources.getColorSpace(name), page);
		}
		for (COSName name : resources.getXObjectNames()) {
			PDXObject xobject = resources.getXObject(name);
			if (xobject instanceof PDFormXObject) {
				collect(((PDFormXObject) xobject).getResources(), page, seen);
			}
		}
	}

	private static void color(PDColorSpace space, Page page) throws IOException {
		if (space instanceof PDDeviceCMYK) {
			for (int i = 0; i < PROCESS.length; i++) {
				int[] cmyk = new int[4];
				cmyk[i] = 255;
				page.colors.put(PROCESS[i], cmyk);
			}
		} else if (space instanceof PDSeparation) {
			PDSeparation separation = (PDSeparation) space;
			spot(separation.getColorantName(), separation.getAlternateColorSpace(), PDFunction.create(((COSArray) separation.getCOSObject()).getObject(3)).eval(new float[] { 1f }), page);
		} else if (space instanceof PDDeviceN) {
			PDDeviceN deviceN = (PDDeviceN) space;
			List<String> names = deviceN.getColorantNames();
			for (int i = 0; i < names.size(); i++) {
				float[] tint = new float[names.size()];
				tint[i] = 1f;
				spot(names.get(i), deviceN.getAlternateColorSpace(), deviceN.getTintTransform().eval(tint), page);
			}
		}
	}

	private static void spot(String name, PDColorSpace alternate, float[] value, Page page) {
		for (int i = 0; i < PROCESS.length; i++) {
			if (PROCESS[i].equals(name)) {
				int[] cmyk = new int[4];
				cmyk[i] = 255;
				page.colors.put(name, cmyk);
				return;
			}
		}
		if ("None".equals(name) || "All".equals(name)) {
			return;
		}
		int[] cmyk = new int[4];
		if (alternate instanceof PDDeviceCMYK && value.length >= 4) {
			for (int i = 0; i < 4; i++) {
				cmyk[i] = Math.round(Math.max(0f, Math.min(1f, value[i])) * 255f);
			}
		}
		page.colors.put(name, cmyk);
		if (!page.spotNames.contains(name)) {
			page.spotNames.add(name);
		}
	}
}
