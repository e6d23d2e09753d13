/*
 * Reads a device link folder's DlcolorList.xml through ListFile and answers lookups of names and
 * paths, filtered by colour space and, optionally, by printer model. load must run first, because
 * the lookups use mList, which stays null until then. Both lookups go through select, so their
 * arrays line up index by index.
 */
package jp.co.pelvalix.egleg.coreofa;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.coreutil.DeviceLinkColorProFileList;
import jp.co.pelvalix.egleg.coreutil.OptionalFileException;

/**
 * The device link profiles of a device link folder: DlcolorList.xml
 * (&lt;DlcolorList&gt;&lt;Dlcolor Name="..." File="..." ColorSpace="..." PrinterModel="..."/&gt;...&lt;/DlcolorList&gt;).
 */
public class DeviceLinkColorProFile implements DeviceLinkColorProFileList {
	public static final String DLCOLORLIST_XML = "DlcolorList.xml";

	private final File mFolder;
	private ListFile mList;

	/**
	 * @param folder the device link folder
	 */
	public DeviceLinkColorProFile(File folder) {
		mFolder = folder;
	}

	/**
	 * Reads DlcolorList.xml.
	 *
	 * @throws OptionalFileException (code 5) it cannot be read or parsed
	 */
	public void load() throws OptionalFileException {
		mList = new ListFile(mFolder, DLCOLORLIST_XML);
	}

	public String[] getDlColorNameList(String colorSpace, String printerModel) {
		return ListFile.values(select(colorSpace, printerModel), "Name");
	}

	public String[] getDlColorPathList(String colorSpace, String printerModel) {
		List<Map<String, String>> entries = select(colorSpace, printerModel);
		String[] paths = new String[entries.size()];
		for (int i = 0; i < paths.length; i++) {
			// The File attribute is resolved against the folder and is null for an entry without
			// one, e.g. File="a.icc" in folder dl gives dl/a.icc.
			paths[i] = mList.path(entries.get(i));
		}
		return paths;
	}

	private List<Map<String, String>> select(String colorSpace, String printerModel) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> entry : mList.select("ColorSpace", colorSpace)) {
			// A null printerModel keeps every entry of that colour space; otherwise PrinterModel
			// must match exactly, and an entry lacking it is dropped.
			if (printerModel == null || printerModel.equals(entry.get("PrinterModel"))) {
				list.add(entry);
			}
		}
		return list;
	}
}
