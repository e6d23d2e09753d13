/*
 * Renames a mark set by loading MarkSetFile.xml from dir, setting the new name on its data and
 * saving it. A failed load or missing data leaves the file untouched, and the method returns true
 * in every case.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.response.detail;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSetData;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.MarkSetFile;

public class MarkSetResourceImageRenamer implements IResourceImageRenamer {
	public boolean rename(String dir, String newName, String oldName) {
		File file = new File(dir + File.separator + "MarkSetFile.xml");
		MarkSetFile markSetFile = new MarkSetFile(file);
		if (markSetFile.loadFile()) {
			MarkSetData markSetData = markSetFile.getMMarkSetData();
			if (markSetData != null) {
				// データあり.
				markSetData.setName(newName);
				markSetFile.saveFile();
			}
		}
		return true;
	}
}
