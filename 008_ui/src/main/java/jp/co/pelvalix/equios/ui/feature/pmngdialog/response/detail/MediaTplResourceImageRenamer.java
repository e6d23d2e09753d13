/*
 * Renames a media template. It loads the .MediaTpl.xml properties from dir, sets the new name,
 * clears the default flag and writes them back to dir with a trailing slash. It then renames
 * oldName.xml to newName.xml if that file exists. Any exception prints its trace and returns
 * false.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.response.detail;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.impdetail.data.client.MediaTplProperty;

public class MediaTplResourceImageRenamer implements IResourceImageRenamer {
	public boolean rename(String dir, String newName, String oldName) {
		try {
			File mtf = new File(dir + File.separator + ".MediaTpl.xml");
			MediaTplProperty mediaTplProperty = new MediaTplProperty();
			mediaTplProperty.loadMediaTplProperty(mtf.getParent());
			mediaTplProperty.getMediaTplName();
			mediaTplProperty.setMediaTplName(newName);
			mediaTplProperty.setDefault(false);
			mediaTplProperty.writeMediaTplProperty(mtf.getParent() + "/");

			File file1 = new File(dir
					+ File.separator + oldName + ".xml");
			File file2 = new File(dir
					+ File.separator + newName + ".xml");
			if (file1.exists()) {
				file1.renameTo(file2);
			}
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
