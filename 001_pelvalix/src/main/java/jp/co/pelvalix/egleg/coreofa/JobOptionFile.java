package jp.co.pelvalix.egleg.coreofa;

import java.io.File;

import jp.co.pelvalix.egleg.coreutil.JobOptionFileList;
import jp.co.pelvalix.egleg.coreutil.OptionalFileException;

/**
 * The job option files of the job option folder: JobOptionList.xml, each entry with a Name and a
 * File relative to the folder.
 */
public class JobOptionFile implements JobOptionFileList {
	public static final String JOBOPTIONLIST_XML = "JobOptionList.xml";

	private final File mFolder;
	private ListFile mList;

	/**
	 * @param folder the job option folder
	 */
	public JobOptionFile(File folder) {
		mFolder = folder;
	}

	/**
	 * Reads JobOptionList.xml.
	 *
	 * @throws OptionalFileException (code 5) it cannot be read or parsed
	 */
	public void load() throws OptionalFileException {
		mList = new ListFile(mFolder, JOBOPTIONLIST_XML);
	}
}
