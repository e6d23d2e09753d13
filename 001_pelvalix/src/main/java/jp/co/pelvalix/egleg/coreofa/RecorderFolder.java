package jp.co.pelvalix.egleg.coreofa;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;

/**
 * A recorder's folder under the recorder folder, holding its RecInfo.xml: the settings are the
 * root element's attributes, and each selectable value is a child element
 * (&lt;DensityTable Value="..."/&gt; and so on). SPMFile and MagazineFile name the recorder's SPM and
 * magazine files in the same folder.
 */
abstract class RecorderFolder {
	public static final String RECINFO_XML = "RecInfo.xml";

	private final File mFolder;
	ListFile mInfo;

	/**
	 * @param folderName the recorder's folder name
	 * @param recorderRoot the recorder folder
	 * @param dlColorFolder the device link folder (the recorder's colour settings name files there)
	 */
	RecorderFolder(String folderName, File recorderRoot, File dlColorFolder) {
		mFolder = new File(recorderRoot, folderName);
	}

	/**
	 * Reads RecInfo.xml.
	 *
	 * @throws OptionalFileException (code 5) it cannot be read or parsed
	 */
	public void load() throws OptionalFileException {
		mInfo = new ListFile(mFolder, RECINFO_XML);
	}

	/**
	 * @return the recorder's SPM file, or null when RecInfo.xml names none
	 */
	public File getSPMFilePath() {
		return file("SPMFile");
	}

	File file(String key) {
		String name = mInfo.mRoot.get(key);
		return name == null ? null : new File(mFolder, name);
	}

	String attr(String key) {
		return mInfo.mRoot.get(key);
	}

	String[] list(String element) {
		List<String> values = new ArrayList<String>();
		for (Map<String, String> entry : mInfo.select("", element)) {
			values.add(entry.get("Value"));
		}
		return values.toArray(new String[values.size()]);
	}
}
