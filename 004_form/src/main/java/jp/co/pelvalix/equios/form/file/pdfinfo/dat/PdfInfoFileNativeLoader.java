package jp.co.pelvalix.equios.form.file.pdfinfo.dat;

import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoFileMergeParams;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoPage;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoResource;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoSummary;

/**
 * Thin JNI binding; every method here is implemented in the native library named below.
 */
public class PdfInfoFileNativeLoader {

	private static final String LIBRARY_NAME = "WiEQ_PDFInfoLoader";

	static {
		// Load failures are only printed, so the class still initializes; any native method called
		// later then throws UnsatisfiedLinkError.
		try {
			System.loadLibrary(LIBRARY_NAME);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	public native int[] load(String path, long length) throws Exception;

	public native PdfInfoSummary getPdfInfoSummary(int handle)
			throws Exception;

	public native PdfInfoResource getPdfInfoResource(int handle);

	public native int getPdfInfoFileNumPages(int handle);

	public native PdfInfoPage getPdfInfoPage(int handle, int page);

	public native void pdfInfoFileClose(int handle);
	public native int mergePdfInfoFile(PdfInfoFileMergeParams params);

	public native int getPdfInfoFileNumRecords(int handle);

	public native boolean isPDFVT(int handle)
			throws Exception;

	public native int getRecordFromPageIndex(int handle, int pageIndex)
			throws Exception;

	public native int[] getPageRangeFromRecord(int handle, int recordIndex);

}
