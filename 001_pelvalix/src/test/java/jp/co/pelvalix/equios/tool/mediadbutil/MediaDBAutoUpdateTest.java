/*
 * Copies the "autoupdate" resource tree into a temporary folder and runs MediaDBAutoUpdate.Update
 * over its printermanage folder, its mediadb folder and Printer1's PaperSetting.xml. The first
 * test reads the result's events. It then re-reads mediadb.xml and the M520 iccpreset.xml to check
 * the added, updated and deleted media and the new preset. The second test points the printer at
 * another media DB and expects a failure that leaves mediadb.xml byte for byte unchanged. Update
 * writes into these folders, so each test gets its own fresh copy.
 */
package jp.co.pelvalix.equios.tool.mediadbutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import jp.co.pelvalix.egleg.rlx.iccpreset.RlxICCPresetList;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxMedia;
import jp.co.pelvalix.egleg.rlx.mediadb.RlxMediaDB;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Updates a media DB from a 520HD printer's paper-setting file (test resources "autoupdate":
 * printermanage with printerlist.xml and printerprops.xml, mediadb with mediadb.xml,
 * PaperSetting.xml, defprofile.xml and iccpreset.xml).
 */
public class MediaDBAutoUpdateTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Root of the per-test copy; every path handed to Update lies under it.
	 */
	private File root;

	@Before
	public void copyFolders() throws Exception {
		root = tmp.getRoot();
		final Path from = Paths.get(getClass().getResource("autoupdate").toURI());
		try (Stream<Path> files = Files.walk(from)) {
			// Files.walk lists a folder before its contents, so each target folder exists before
			// files are copied into it.
			for (Path p : (Iterable<Path>) files::iterator) {
				// The relative path is resolved as a string, so it is not tied to the file system
				// of the source path.
				Path to = root.toPath().resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(to);
				} else {
					Files.copy(p, to);
				}
			}
		}
		// the lock folder beside the media DB root
		new File(root, "color/sptb").mkdirs();
	}

	/**
	 * The three arguments are the printer management folder, the media DB root and the
	 * paper-setting file to apply.
	 */
	private IMediaDBUpdateResult update() {
		return new MediaDBAutoUpdate().Update(new File(root, "printermanage").getPath(),
				new File(root, "mediadb").getPath(), new File(root, "mediadb/Printer1/PaperSetting.xml").getPath());
	}

	@Test
	public void addsUpdatesAndDeletesMediaFromThePaperSetting() throws Exception {
		IMediaDBUpdateResult result = update();

		// Printer1's props name media DB Printer1, so the update succeeds.
		assertEquals(IMediaDBUpdateResult.StatNoError, result.GetStatus());
		assertEquals("Printer1", result.GetPrinterName());
		List<String> events = new ArrayList<String>();
		for (IMediaDBUpdateEvent e : result.GetEvents()) {
			// Each event is flattened to its type, media name and new preset name; an event with
			// no new preset ends in a space.
			events.add(e.GetEventType() + " " + e.GetMediaDescriptiveName() + " " + e.GetNewICCPresetName());
		}
		// Three events in order: an update of Gloss 90, an add of Matte 120 that brings a new
		// preset, and a delete of Old paper.
		assertEquals("[Update Profile Gloss 90 , Add Matte 120 Matte preset, Delete Old paper ]", events.toString());

		RlxMediaDB db = new RlxMediaDB(new File(root, "mediadb/Printer1/mediadb.xml"));
		// The deleted media is gone, leaving two.
		assertEquals(2, db.getMediaList().sizeMedia());
		RlxMedia gloss = db.getMediaList().getMedia(0);
		// The updated media takes its last-update value and kind from the paper setting.
		assertEquals("20240101", gloss.getLastUpdate());
		assertEquals("Gloss", gloss.getMediaKind());
		RlxMedia matte = db.getMediaList().getMedia(1);
		assertEquals("Matte 120", matte.getDescriptiveName());
		// The added media gets the next ID, 3, and the list's latest ID follows it.
		assertEquals("3", matte.getID());
		assertEquals("3", db.getMediaList().getLatestID());
		assertEquals("P02", matte.getICCPreset().getID());
		// The new media's first print condition points at icc/default.icc.
		assertEquals("icc/default.icc", matte.getPrintCondition(0).getFileSpecified(0).getFilePath());

		// the new preset is added to iccpreset.xml, copied from defprofile.xml
		RlxICCPresetList presets = new RlxICCPresetList(new File(root, "mediadb/preset/M520/iccpreset.xml"));
		// The existing preset plus the added one.
		assertEquals(2, presets.getICCPreset().length);
		assertEquals("Matte preset", presets.getICCPreset()[1].getDescriptiveName());
	}

	@Test
	public void printerOfAnotherMediaDBIsRefusedAndNothingIsWritten() throws Exception {
		Path props = root.toPath().resolve("printermanage/p1/printerprops.xml");
		// Only the MediaDB attribute changes, so the printer now belongs to media DB Printer2.
		Files.write(props, new String(Files.readAllBytes(props), "UTF-8")
				.replace("MediaDB=\"Printer1\"", "MediaDB=\"Printer2\"").getBytes("UTF-8"));
		Path mediadb = root.toPath().resolve("mediadb/Printer1/mediadb.xml");
		// Snapshot taken before the update to prove nothing was written.
		byte[] before = Files.readAllBytes(mediadb);

		IMediaDBUpdateResult result = update();

		// The mismatch is reported as an unknown error, not as an exception.
		assertEquals(IMediaDBUpdateResult.StatUnknownError, result.GetStatus());
		assertArrayEquals(before, Files.readAllBytes(mediadb));
	}
}
