package jp.co.pelvalix.egleg.coreofa;

import java.io.File;
import java.util.Arrays;

import jp.co.pelvalix.egleg.coreutil.DotTiffOutList;
import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.coreutil.RecorderInfo;
import jp.co.pelvalix.egleg.coreutil.RecorderList;

/**
 * The recorders (platesetters) of the recorder folder: RecorderAllList.xml names each by its
 * nickname (Name), which is also the name of its folder there, holding its RecInfo.xml. The DL
 * color folder (with DlcolorList.xml) is kept for the recorders' color output; it may be null.
 */
public class RecorderAllList implements RecorderList, DotTiffOutList {
	public static final String RECORDER_ALL_LIST_XML = "RecorderAllList.xml";

	private final File mRecorderFolder;
	private final File mDlColorFolder;
	private String[] mNames = new String[0];

	public RecorderAllList(File recorderFolder, File dlColorFolder) {
		mRecorderFolder = recorderFolder;
		mDlColorFolder = dlColorFolder;
	}

	/**
	 * Reads RecorderAllList.xml.
	 *
	 * @throws OptionalFileException (code 5) it cannot be read or parsed
	 */
	public void load() throws OptionalFileException {
		ListFile list = new ListFile(mRecorderFolder, RECORDER_ALL_LIST_XML);
		mNames = ListFile.values(list.select(null, null), "Name");
	}

	/**
	 * @return the nicknames of the recorders, in list order
	 */
	public String[] getRecorderList() {
		return mNames.clone();
	}

	/**
	 * Reads the recorder's RecInfo.xml.
	 *
	 * @return the settings, or null when the list does not name the recorder
	 * @throws OptionalFileException (code 5) RecInfo.xml cannot be read or parsed
	 */
	public RecorderInfo getRecorderInfo(String nickName) throws OptionalFileException {
		if (!Arrays.asList(mNames).contains(nickName)) {
			return null;
		}
		RecorderInformation info = new RecorderInformation(nickName, mRecorderFolder, mDlColorFolder);
		info.load();
		return info;
	}
}
