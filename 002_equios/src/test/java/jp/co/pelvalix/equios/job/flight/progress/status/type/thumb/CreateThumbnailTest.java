/*
 * Runs CreateThumbnail on a two-page PDF of a job and checks that each page gets a PNG in the
 * job's preview folder. assumeTrue skips the test unless ../stubs/bin/PDFtoPNG.exe exists and
 * pdftoppm, pdfinfo and python3 are on PATH. The test writes the server settings,
 * LegacySys.properties and a job list naming JobA, copies the renderer to where the server looks
 * for it, and then checks the first PNG's signature bytes.
 */
package jp.co.pelvalix.equios.job.flight.progress.status.type.thumb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.JobTestEnv;
import jp.co.pelvalix.equios.unit.env.LegacySysMap;
import jp.co.pelvalix.equios.unit.env.ProcessingEnvSwitcher;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoInterface;

/**
 * Progress, thumbnails: for a page file of a job the server runs the thumbnail renderer found
 * under the system's process folder (PPP_Module/Bin/PDFtoPNG.exe, here the stand-in from
 * stubs/bin, which renders with poppler) and the page images land in the job's preview folder.
 */
public class CreateThumbnailTest {

	/**
	 * A class rule, so there is one temporary folder for the whole class, removed after all tests
	 * have run.
	 */
	@ClassRule
	public static TemporaryFolder sTemp = new TemporaryFolder();

	/**
	 * The path is relative to the working folder, next to config/Flc.properties, and tearDown
	 * deletes it.
	 */
	private static final File LEGACY = new File("config/sysinfo/LegacySys.properties");

	/**
	 * getParentFile().delete() removes config/sysinfo only if it is empty; finish then removes
	 * Flc.properties, and config if it is empty.
	 */
	@AfterClass
	public static void tearDown() {
		LEGACY.delete();
		LEGACY.getParentFile().delete();
		JobTestEnv.finish();
	}

	private static boolean onPath(String tool) {
		// Looks in each PATH entry for an executable file with exactly this name; no extension is
		// added.
		for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
			if (new File(dir, tool).canExecute()) {
				return true;
			}
		}
		return false;
	}

	/** A PDF of two pages, 144 x 72 pt, with a correct cross-reference table. */
	private static byte[] twoPagePdf() throws IOException {
		// Four objects: the catalog, a page tree with two kids, and two 144 x 72 pt pages. The
		// pages have no content stream, so each one is blank.
		String[] objects = {
				"<</Type/Catalog/Pages 2 0 R>>",
				"<</Type/Pages/Kids[3 0 R 4 0 R]/Count 2>>",
				"<</Type/Page/Parent 2 0 R/MediaBox[0 0 144 72]>>",
				"<</Type/Page/Parent 2 0 R/MediaBox[0 0 144 72]>>" };
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		pdf.write("%PDF-1.4\n".getBytes("US-ASCII"));
		// offsets[i] is the byte position where object i + 1 starts, taken before it is written.
		// The header "%PDF-1.4\n" is 9 bytes, so object 1 starts at 9.
		int[] offsets = new int[objects.length];
		for (int i = 0; i < objects.length; i++) {
			offsets[i] = pdf.size();
			pdf.write(((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes("US-ASCII"));
		}
		int xref = pdf.size();
		// The table has objects.length + 1 entries: entry 0 is the head of the free list, then one
		// in-use entry per object, five in all here.
		StringBuffer tail = new StringBuffer("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		for (int offset : offsets) {
			// Each entry is 20 bytes: a 10-digit offset, a 5-digit generation, n, a space and a
			// newline. For example, offset 9 gives "0000000009 00000 n \n".
			tail.append(String.format("%010d 00000 n \n", offset));
		}
		// startxref gives the byte position of the xref keyword, so a reader can find the table
		// from the end of the file.
		tail.append("trailer\n<</Size " + (objects.length + 1) + "/Root 1 0 R>>\nstartxref\n" + xref + "\n%%EOF\n");
		pdf.write(tail.toString().getBytes("US-ASCII"));
		return pdf.toByteArray();
	}

	private static void write(File file, byte[] content) throws IOException {
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(content);
		} finally {
			out.close();
		}
	}

	@Test
	public void pagesOfAJobFileBecomeThumbnails() throws Exception {
		File stub = new File("../stubs/bin/PDFtoPNG.exe");
		assumeTrue(stub.isFile() && onPath("pdftoppm") && onPath("pdfinfo") && onPath("python3"));

		File root = sTemp.newFolder("root");
		File system = new File(root, "system");
		File work = sTemp.newFolder("work");
		system.mkdirs();
		JobTestEnv.start(system, work);
		Properties legacy = new Properties();
		legacy.setProperty("legacy.port.number", "8080");
		legacy.setProperty("legacy.color.table.url", "/sys/color");
		legacy.setProperty("legacy.sys.system.url", "/sys/system");
		LEGACY.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(LEGACY);
		legacy.store(out, null);
		out.close();
		// The legacy settings file is written and closed before LegacySysMap and
		// ProcessingEnvSwitcher are initialized for the server.
		LegacySysMap.initializeForServer();
		ProcessingEnvSwitcher.initializeForServer(SystemProductInfoInterface.SYSTEMTYPE_SERVER);

		// the renderer, where the server looks for it
		File exe = new File(new File(new File(root, SystemFolderStructure.getProcBinPath()), "PPP_Module/Bin"),
				"PDFtoPNG.exe");
		// The path starts from root, the system folder's parent. Files.copy is not required to
		// keep the execute bit, so it is set afterwards.
		exe.getParentFile().mkdirs();
		Files.copy(stub.toPath(), exe.toPath(), StandardCopyOption.REPLACE_EXISTING);
		exe.setExecutable(true);

		// a job listed in the job list, with one page file
		File jobRoot = new File(work, "jobs");
		File job = new File(jobRoot, "JobA");
		job.mkdirs();
		// The job list sits under the work folder's summary path and lists JobA, with JobRoot and
		// Path pointing at the folders made here.
		write(new File(new File(work, WorkFolderStructure.getSummaryJobPath()), "joblist.xml"),
				("<?xml version=\"1.0\" encoding=\"UTF-8\"?><JobList><JobSummary JobID=\"1\" JobName=\"JobA\""
						+ " JobRoot=\"" + jobRoot.getAbsolutePath() + "\" Path=\"" + job.getAbsolutePath()
						+ "\" StartDate=\"0\" DueDate=\"0\" EndDate=\"0\"/></JobList>").getBytes("UTF-8"));
		File page = new File(job, "pages/leaflet.pdf");
		write(page, twoPagePdf());

		// run is called directly on this thread, so the output files can be checked as soon as it
		// returns.
		new CreateThumbnail("JobA", "leaflet.pdf", page).run();

		// The preview folder is resolved from JobFolderStructure under the job root. Images are
		// named file.page.png, with pages counted from 1.
		File preview = new File(jobRoot, JobFolderStructure.getPreviewFilenamePath("JobA", "leaflet.pdf"));
		File first = new File(preview, "leaflet.pdf.1.png");
		File second = new File(preview, "leaflet.pdf.2.png");
		// If the first image is missing, the failure message shows the preview folder's content.
		assertTrue(preview + " " + java.util.Arrays.toString(preview.list()), first.isFile());
		assertTrue(second.isFile());
		byte[] png = Files.readAllBytes(first.toPath());
		// 0x89 followed by 'P' are the first two bytes of the PNG signature.
		assertEquals((byte) 0x89, png[0]);
		assertEquals('P', png[1]);
	}
}
