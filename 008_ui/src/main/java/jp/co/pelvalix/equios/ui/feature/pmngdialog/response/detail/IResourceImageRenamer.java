/*
 * Contract for renaming a resource's files in dir from oldName to newName; note that newName comes
 * before oldName.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.response.detail;

public interface IResourceImageRenamer {
	boolean rename(String dir, String newName, String oldName);
}
