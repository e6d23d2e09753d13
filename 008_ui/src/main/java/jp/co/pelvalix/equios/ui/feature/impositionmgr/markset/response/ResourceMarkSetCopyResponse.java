/*
 * Performs the detail step of copying a mark set resource image: it fetches the MarkSetFile.xml
 * collection under the given path into the local cache, renames the entry from the old name to the
 * new one inside that cached copy, and uploads the cached file back to the same URL. A panel must
 * be set through setPanel before copyDetail succeeds, because a successful copy reports the source
 * name to it.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.response;

import java.io.File;
import java.net.URL;

import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.dialog.MarkSetManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageCopyResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.detail.MarkSetResourceImageRenamer;
import jp.co.pelvalix.swc.net.rac.FileMgr;

public class ResourceMarkSetCopyResponse extends ResourceImageCopyResponse {

	MarkSetManagerPanel mPanel;

	public ResourceMarkSetCopyResponse(boolean isSourceDeleteFile) {
		super(isSourceDeleteFile);
	}

	public MarkSetManagerPanel getPanel() {
		return mPanel;
	}

	public void setPanel(MarkSetManagerPanel panel) {
		this.mPanel = panel;
	}

	@Override
	protected boolean copyDetail(String fromName, String path, String toName) {
		try {
			renameOnServer(path, fromName, toName);
			getLocalRenameResource(path, fromName, toName);

			File f = FileMgr.getCachePath(new URL(path));
			MarkSetResourceImageRenamer msrir = new MarkSetResourceImageRenamer();
			msrir.rename(f.getAbsolutePath(), fromName, toName);

			putLocalRenameResource(path, fromName);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// Reached only after every step above succeeded, so the panel never hears about a name
		// whose rename failed.
		getPanel().addUpdateNameList(fromName);
		return true;
	}

	private void renameOnServer(String path, String fromName, String toName)
			throws Exception {
	}

	private void getLocalRenameResource(String path, String fromName,
			String toName) throws Exception {
		FileMgr.getCollection(new URL(path + "/MarkSetFile.xml"));
	}

	private void putLocalRenameResource(String path, String toName)
			throws Exception {
		File f = FileMgr.getCachePath(new URL(path + "/MarkSetFile.xml"));
		FileMgr.putResource(new URL(path + "/MarkSetFile.xml"), f, true);
	}

}
