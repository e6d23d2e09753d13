/*
 * Declares what a job-property executor supplies: URL lists for display, folder display, and
 * edit-and-lock, file and folder name lists for work targets, and a job preset model.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty;

import java.net.URL;
import java.util.List;

public interface JobPropExecInterface {
	
	public List<URL> getURLListForDisplay();

	public List<URL> getURLFolderListForDisplay();

	public List<URL> getURLListForEditAndLock();
	
	public List<String> getWorkTargetFileList();
	
	public List<String> getWorkTargetFolderList();
	
	public JobPresetModel getPresetModel();
	
}
