/*
 * Renames a fold catalog resource. It loads the .FoldCatalog.xml properties from dir, sets the new
 * name, replaces every occurrence of oldName in the preview path with newName, and saves. It then
 * renames oldName.xml to newName.xml if that file exists. Any exception prints its trace and
 * returns false.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.response.detail;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.impdetail.data.client.FoldCatalogProperty;

public class FoldCatalogResourceImageRenamer implements IResourceImageRenamer {
	
	public boolean rename(String dir, String newName, String oldName) {
		try {
			File fcf = new File(dir + File.separator + ".FoldCatalog.xml");
			FoldCatalogProperty foldCatalogProperty = new FoldCatalogProperty();
			// The file is built only to take its parent, which is dir itself.
			foldCatalogProperty.loadFoldCatalogProperty(fcf.getParent());
			foldCatalogProperty.getFoldCatalogName();
			foldCatalogProperty.setFoldCatalogName(newName);
			
			// プレビュー画像のパス修正
			foldCatalogProperty.setPreviewPath(foldCatalogProperty.getPreviewPath().replace(oldName, newName));

			foldCatalogProperty.saveFoldCatalogProperty(fcf.getParent());

			File file1 = new File(dir + File.separator + oldName + ".xml");
			File file2 = new File(dir + File.separator + newName + ".xml");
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
