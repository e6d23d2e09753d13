/*
 * Adapts WiEQ_PDFInfoLoader to the pdfinfo model. load takes a path, and the queries that follow
 * take an int handle and turn what WiEQ_PDFInfoLoader returns into summaries, resources, pages or
 * record ranges. getPdfInfoSummary and getPdfInfoResource both build their page data through
 * getPdfInfoPage. That method reads one page and copies its size, five boxes, rotation, fonts,
 * colors and spot names. Records are int pairs of a first and a last page index.
 */
package jp.co.pelvalix.equios.form.file.pdfinfo.dat;

import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.form.file.pdfinfo.BoundsBoxInfo;
import jp.co.pelvalix.equios.form.file.pdfinfo.ColorObject;
import jp.co.pelvalix.equios.form.file.pdfinfo.FontInfo;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoFileMergeParams;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoPage;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoPageResource;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoResource;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoSummary;
import jp.co.pelvalix.equios.form.file.pdfinfo.SpotColorInfo;
import jp.co.pelvalix.swc.plaf.wapi.ni.WiEQ_PDFInfoLoader;

/**
 * Binding of the print-information library WiEQ_PDFInfoLoader, which is a Windows native library;
 * here every method calls its stand-in (stubs: WiEQ_PDFInfoLoader), which reads the PDF itself.
 */
public class PdfInfoFileNativeLoader {

	public int[] load(String path, long length) throws Exception {
		return WiEQ_PDFInfoLoader.load(path);
	}

	public PdfInfoSummary getPdfInfoSummary(int handle)
			throws Exception {
		int pages = WiEQ_PDFInfoLoader.getNumPages(handle);
		// A negative count means failure and gives null; zero pages still gives a summary with
		// counts of 0 and no page info.
		if (pages < 0) {
			return null;
		}
		// Each page is its own page resource; the summary carries the first page's information.
		PdfInfoSummary summary = new PdfInfoSummary();
		summary.setPageNum(pages);
		summary.setPageResounceNum(pages);
		if (pages > 0) {
			summary.setPageInfo(getPdfInfoPage(0, handle));
		}
		return summary;
	}

	public PdfInfoResource getPdfInfoResource(int handle) {
		int pages = WiEQ_PDFInfoLoader.getNumPages(handle);
		if (pages < 0) {
			return null;
		}
		PdfInfoResource resource = new PdfInfoResource();
		// Builds one resource per page, each referring only to its own index, so resource i holds
		// page i; zero pages gives an empty resource.
		for (int i = 0; i < pages; i++) {
			PdfInfoPageResource pageResource = new PdfInfoPageResource();
			pageResource.setPageInfo(getPdfInfoPage(i, handle));
			pageResource.addRefPages(i);
			resource.addResourceList(pageResource);
		}
		return resource;
	}

	public int getPdfInfoFileNumPages(int handle) {
		return WiEQ_PDFInfoLoader.getNumPages(handle);
	}

	/**
	 * The callers pass the page first and the handle second.
	 */
	public PdfInfoPage getPdfInfoPage(int page, int handle) {
		WiEQ_PDFInfoLoader.Page read;
		try {
			// getPage takes the handle first, the reverse of this method's order; a read failure
			// gives null, the same as a missing page.
			read = WiEQ_PDFInfoLoader.getPage(handle, page);
		} catch (java.io.IOException e) {
			return null;
		}
		if (read == null) {
			return null;
		}
		PdfInfoPage info = new PdfInfoPage();
		// boxes[0] is read as the media box in x1, y1, x2, y2 order, so [0, 0, 595, 842] gives 595
		// by 842; boxes needs at least five entries for the setters below.
		double[] media = read.boxes[0];
		info.setPageSize(new double[] { media[2] - media[0], media[3] - media[1] });
		BoundsBoxInfo[] boxes = new BoundsBoxInfo[read.boxes.length];
		for (int i = 0; i < boxes.length; i++) {
			boxes[i] = new BoundsBoxInfo();
			// A missing box stays a BoundsBoxInfo marked unused, not null.
			boxes[i].setIsUse(read.boxes[i] != null);
			if (read.boxes[i] != null) {
				boxes[i].setBox(read.boxes[i]);
			}
		}
		info.setMediaBox(boxes[0]);
		info.setCropBox(boxes[1]);
		info.setBleedBox(boxes[2]);
		info.setTrimBox(boxes[3]);
		info.setArtBox(boxes[4]);
		info.setRotate(read.rotate);
		// Starts true, so a page with no fonts reports all fonts present; fontEmbedded is read by
		// the same index as fontNames.
		boolean allEmbedded = true;
		for (int i = 0; i < read.fontNames.size(); i++) {
			FontInfo font = new FontInfo();
			font.setName(read.fontNames.get(i));
			font.setIsEmbed(read.fontEmbedded.get(i));
			allEmbedded &= read.fontEmbedded.get(i);
			info.addFontInfo(font);
		}
		info.setIsAllFontExist(allEmbedded);
		for (Map.Entry<String, int[]> color : read.colors.entrySet()) {
			ColorObject object = new ColorObject();
			object.setName(color.getKey());
			// A color is Spot only when its name is also in spotNames.
			object.setType(read.spotNames.contains(color.getKey()) ? "Spot" : "Process");
			object.setCMYK(color.getValue());
			info.addColorObject(object);
		}
		for (String name : read.spotNames) {
			SpotColorInfo spot = new SpotColorInfo();
			spot.setInputName(name);
			spot.setOutputName(name);
			info.addSpotColor(spot);
		}
		return info;
	}

	public void pdfInfoFileClose(int handle) {
		WiEQ_PDFInfoLoader.close(handle);
	}
	public int mergePdfInfoFile(PdfInfoFileMergeParams params) {
		// Merging print-information files is the RIP's work; the stand-in has no merge.
		return WiEQ_PDFInfoLoader.UNKNOWN;
	}

	public int getPdfInfoFileNumRecords(int handle) {
		return WiEQ_PDFInfoLoader.getRecords(handle).size();
	}

	public boolean isPDFVT(int handle)
			throws Exception {
		return WiEQ_PDFInfoLoader.isPDFVT(handle);
	}

	public int getRecordFromPageIndex(int handle, int pageIndex)
			throws Exception {
		List<int[]> records = WiEQ_PDFInfoLoader.getRecords(handle);
		for (int i = 0; i < records.size(); i++) {
			// Both ends are inclusive and the first match wins; with records [0,2] and [3,5], page
			// 3 gives 1 and page 6 gives -1.
			if (records.get(i)[0] <= pageIndex && pageIndex <= records.get(i)[1]) {
				return i;
			}
		}
		return -1;
	}

	public int[] getPageRangeFromRecord(int handle, int recordIndex) {
		List<int[]> records = WiEQ_PDFInfoLoader.getRecords(handle);
		// An index out of range gives null.
		return recordIndex < 0 || recordIndex >= records.size() ? null : records.get(recordIndex);
	}

}
