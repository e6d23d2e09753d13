package jp.co.pelvalix.egleg.coreofa;

import java.io.File;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.coreutil.OptionalFileException;
import jp.co.pelvalix.egleg.coreutil.ProfileList;

/**
 * The ICC profiles of the ICC folder: ICCList.xml
 * (&lt;ICCList&gt;&lt;Profile Name="..." File="..." ColorSpace="CMYK|RGB|Gray"/&gt;...&lt;/ICCList&gt;).
 * A colour space argument is a set of flags: 1 CMYK, 2 RGB, 4 Gray.
 */
public class IccProfile implements ProfileList {
	public static final String ICCLIST_XML = "ICCList.xml";
	public static final int CMYK = 1;
	public static final int RGB = 2;
	public static final int GRAY = 4;

	private final File mFolder;
	private ListFile mList;

	/**
	 * @param folder the ICC folder
	 */
	public IccProfile(File folder) {
		mFolder = folder;
	}

	/**
	 * Reads ICCList.xml.
	 *
	 * @throws OptionalFileException (code 5) it cannot be read or parsed
	 */
	public void load() throws OptionalFileException {
		mList = new ListFile(mFolder, ICCLIST_XML);
	}

	public String[] getCMYKList() {
		return ListFile.values(mList.select("ColorSpace", "CMYK"), "Name");
	}

	public String[] getRGBList() {
		return ListFile.values(mList.select("ColorSpace", "RGB"), "Name");
	}

	public String[] getGrayList() {
		return ListFile.values(mList.select("ColorSpace", "Gray"), "Name");
	}

	/**
	 * @return the file of the first profile of that name in one of the colour spaces, or null
	 */
	public String getFileName(int colorSpace, String profileName) {
		Map<String, String> entry = find(colorSpace, "Name", profileName);
		return entry == null ? null : mList.path(entry);
	}

	/**
	 * @return the name of the first profile of that file (path or bare file name) in one of the
	 *         colour spaces, or null
	 */
	public String getProfileName(int colorSpace, String fileName) {
		for (Map<String, String> entry : inSpaces(colorSpace)) {
			String path = mList.path(entry);
			if (path != null && (path.equals(fileName) || new File(path).getName().equals(fileName))) {
				return entry.get("Name");
			}
		}
		return null;
	}

	public boolean isGrayProfile(String profileName) {
		return find(GRAY, "Name", profileName) != null;
	}

	private Map<String, String> find(int colorSpace, String key, String value) {
		for (Map<String, String> entry : inSpaces(colorSpace)) {
			if (value != null && value.equals(entry.get(key))) {
				return entry;
			}
		}
		return null;
	}

	private List<Map<String, String>> inSpaces(int colorSpace) {
		List<Map<String, String>> list = mList.select(null, null);
		for (int i = list.size() - 1; i >= 0; i--) {
			String space = list.get(i).get("ColorSpace");
			int flag = "CMYK".equals(space) ? CMYK : "RGB".equals(space) ? RGB : "Gray".equals(space) ? GRAY : 0;
			if ((colorSpace & flag) == 0) {
				list.remove(i);
			}
		}
		return list;
	}
}
