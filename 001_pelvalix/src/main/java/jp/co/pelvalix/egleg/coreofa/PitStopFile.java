package jp.co.pelvalix.egleg.coreofa;

import java.io.File;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.coreutil.PitStopFileList;

/**
 * The PitStop files of an input folder: its action list (ActionList.xml) or its preflight
 * profile list (PreflightProfileList.xml), whichever the folder holds, each entry with a Name and
 * a File relative to the folder.
 */
public class PitStopFile implements PitStopFileList {
	public static final String ACTIONLIST_XML = "ActionList.xml";
	public static final String PREFLIGHTPROFILELIST_XML = "PreflightProfileList.xml";

	private final File mFolder;
	private ListFile mList;

	/**
	 * @param folder the action folder or the preflight profile folder
	 */
	public PitStopFile(File folder) {
		mFolder = folder;
	}

	/**
	 * Reads the list file.
	 *
	 * @throws OptionalFileException (code 5) it cannot be read or parsed
	 */
	public void load() throws OptionalFileException {
		String name = new File(mFolder, ACTIONLIST_XML).isFile() ? ACTIONLIST_XML : PREFLIGHTPROFILELIST_XML;
		mList = new ListFile(mFolder, name);
	}
}
