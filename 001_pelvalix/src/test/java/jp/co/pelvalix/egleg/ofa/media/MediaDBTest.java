/*
 * Loads a MediaDB from the folder that holds the test resource db/mediadb.xml, then asks it for
 * conversion profile info and media by a media name plus a parameter map. The maps built by params
 * differ only in TargetSides, so each lookup picks a print condition by side. Front gives a device
 * link that also carries a parameter ICC, Back gives a parameter ICC alone, and Both matches no
 * condition. Media groups are looked up by group ID or by null.
 */
package jp.co.pelvalix.egleg.ofa.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.egleg.ofa.OfaException;

import org.junit.Before;
import org.junit.Test;

/**
 * A print condition of a media is chosen by its parameters, and gives the color conversion.
 */
public class MediaDBTest {

	/**
	 * Rebuilt by load before each test, so no test sees another's lookups.
	 */
	private MediaDB db;

	@Before
	public void load() throws Exception {
		// The constructor takes the folder, not the XML file, so the resource's parent folder is
		// passed.
		db = new MediaDB(new File(getClass().getResource("db/mediadb.xml").toURI()).getParentFile());
	}

	private static Map<String, String> params(String side) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("PrintMode", "Standard");
		params.put("TargetSides", side);
		params.put("SpeedMode", "Fast"); // not a parameter of the conditions: ignored
		return params;
	}

	@Test
	public void printConditionIsChosenByItsParameters() throws Exception {
		// With Front the chosen condition is a device link, and both its own profile path and its
		// parameter ICC path are reported.
		ConvertProfileInfo front = db.getConvertProfileInfo("Gloss", params("Front"), false, false);
		assertEquals(Media.ConvertOperation.DeviceLink, front.getConvertOperaton());
		assertTrue(front.isDeviceLinkAndParamICC());
		assertEquals("dl/front.icc", front.getProfilePath());
		assertEquals("icc/front.icc", front.getProfilePath_ParamICC());

		// Back has no device link, so the operation falls back to the parameter ICC and its
		// profile name.
		ConvertProfileInfo back = db.getConvertProfileInfo("Gloss", params("Back"), false, false);
		assertEquals(Media.ConvertOperation.ParamICC, back.getConvertOperaton());
		assertEquals("Back output", back.getProfileName());

		// no gray profile in either condition
		assertEquals(Media.ConvertOperation.None, db.getConvertProfileInfo("Gloss", params("Back"), true, false).getConvertOperaton());

		// Given parameters, getMedias returns a Media whose condition list holds only the matching
		// condition: one here, the Back one.
		Media media = db.getMedias("Gloss", params("Back"));
		assertEquals(1, media.getPrintConditionList().size());
		// The condition's relative ICC path "icc/back.icc" is resolved against the folder of the
		// media DB XML.
		assertEquals(new File(db.getMediaDBXMLFile().getParentFile(), "icc/back.icc"),
				media.getPrintConditionList().get(0).getParamICCFile());
	}

	@Test
	public void unknownMediaOrParametersAreRefused() throws Exception {
		// "Both" matches no condition: isExistSameParamMedia answers false, and
		// getConvertProfileInfo throws rather than returning null.
		assertFalse(db.isExistSameParamMedia("Gloss", params("Both")));
		try {
			db.getConvertProfileInfo("Gloss", params("Both"), false, false);
			fail();
		} catch (OfaException e) {
			assertEquals(OfaException.NOT_FOUND, e.getErrCode());
		}
		try {
			// A media name absent from the DB is refused with the same NOT_FOUND code.
			db.getMedias("Matte", params("Front"));
			fail();
		} catch (OfaException e) {
			assertEquals(OfaException.NOT_FOUND, e.getErrCode());
		}
	}

	@Test
	public void groupHoldsTheMediaOfItsIDs() {
		assertEquals(1, db.getMedias("Coated").size());
		assertEquals("Gloss", db.getMedias("Coated").get(0).getDescriptiveName());
		// A null group ID gives every media in the DB, two here, while "Coated" holds only Gloss.
		assertEquals(2, db.getMedias(null).size());
	}
}
