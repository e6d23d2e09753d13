package jp.co.pelvalix.egleg.ofa.media;

import java.io.File;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.ofa.OfaException;

/**
 * One media DB: the folder that holds its mediadb.xml.
 */
public class MediaDBParser {
	private final File mFolder;

	/**
	 * @param folderPath the media DB folder
	 */
	public MediaDBParser(String folderPath) {
		mFolder = new File(folderPath);
	}

	/**
	 * Reads mediadb.xml.
	 *
	 * @return the media DB
	 * @throws OptionalFileException (code 5) it cannot be read or parsed
	 */
	public MediaDB load() throws OptionalFileException {
		try {
			return new MediaDB(mFolder);
		} catch (OfaException e) {
			throw new OptionalFileException(e, 5);
		}
	}
}
