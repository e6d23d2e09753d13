package jp.co.pelvalix.egleg.flc.event;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import jp.co.pelvalix.egleg.capi.event.ErrorEventIndex;
import jp.co.pelvalix.egleg.evt.EventMessage;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.egleg.log.EventDetailParser;
import jp.co.pelvalix.egleg.utility.evt.util.SimpleErrorInfo;

import org.junit.Test;

/**
 * An event the server records is found by the client as it reads the event folder: the ID from the
 * error index names the day file (Event20yyMMdd*.xml), and the day file holds the event's details.
 * Clearing the error events with no IDs empties the index.
 */
public class FileEventRecorderTest {

	@Test
	public void recordedEventIsReadFromTheDayFileAndCleared() throws Exception {
		File dir = Files.createTempDirectory("events").toFile();
		FileEventRecorder recorder = new FileEventRecorder();
		recorder.initialize(new EventIDGenerator(dir), dir);
		SimpleErrorInfo info = new SimpleErrorInfo();
		info.setErrorClass("Error");
		info.setUniqueCode(1203);
		info.setInfo("Output failed");
		info.setMessage("The recorder does not answer.");
		info.setBottunString(1, "Retry");
		EventOriginInfo origin = new EventOriginInfo();
		origin.setErrorType("EQUIOSJob");
		origin.setEquiosJobID("J7");
		String id = recorder.registerEvent(new EventMessage(info, "EQUIOSJob") {
		}, null, origin);

		assertTrue(id, id.matches("e\\d{6}-\\d{5}"));
		ErrorEventIndex index = new ErrorEventIndex(dir);
		index.load();
		assertArrayEquals(new String[] { id }, index.getAllErrorEventIDs());
		String dayFile = index.getEventLogFiles(new String[] { id })[0];
		assertTrue(dayFile, dayFile.matches(".*Event20" + id.substring(1, 7) + ".*\\.xml"));
		EventDetail[] details = EventDetailParser.getInstance().parse(new FileInputStream(new File(dir, dayFile)));
		assertEquals(id, details[0].getEventID());
		assertEquals("Error", details[0].getLevel());
		assertEquals("1203", details[0].getCode());
		assertEquals("Output failed", details[0].getTitle());
		assertEquals("EQUIOSJob", details[0].getType());
		assertEquals("Retry", details[0].getOptionList()[0].getName());

		recorder.removeErrorEventFromIndex(null);
		index.load();
		assertEquals(0, index.getAllErrorEventIDs().length);
	}
}
