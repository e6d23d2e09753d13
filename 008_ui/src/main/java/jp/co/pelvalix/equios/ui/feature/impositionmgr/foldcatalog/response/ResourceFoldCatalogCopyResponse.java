/*
 * Renames a fold catalog item on the server and in the local cache as the detail step of a copy,
 * then uploads the catalog index again. copyDetail runs four steps in order: it moves the item's
 * XML and two thumbnails on the server, fetches .FoldCatalog.xml into the cache, renames the
 * cached entries, and uploads the cached .FoldCatalog.xml. Only after all of them succeed is the
 * name passed to the panel given through setPanel.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.response;

import java.io.File;
import java.net.URL;

import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.dialog.FoldCatalogManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.ResourceImageCopyResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.detail.FoldCatalogResourceImageRenamer;
import jp.co.pelvalix.swc.net.rac.FileMgr;

public class ResourceFoldCatalogCopyResponse extends ResourceImageCopyResponse {
    
    /**
     * Null until setPanel is called; copyDetail calls it after a successful rename.
     */
    FoldCatalogManagerPanel mPanel;
    
    /**
     * ResourceFoldCatalogCopyResponseを初期化し返します。
     */
    public ResourceFoldCatalogCopyResponse(boolean singleCheck) {
        super(singleCheck);
    }
    
    /**
     * FoldCatalogManagerPanelを返します。
     * 
     * @return FoldCatalogManagerPanel
     */
    public FoldCatalogManagerPanel getPanel() {
    	return mPanel;
    }
    
    public void setPanel(FoldCatalogManagerPanel panel) {
    	mPanel = panel;
    }
	
    /**
     * {@inheritDoc}
     * なおmPanelの参照先はこの段階でFoldCatalogManagerPanelでなければなりません。
     */
    @Override
    protected boolean copyDetail(String resourceName, String parentURL, String newName) {

    	// Any exception returns false at once; earlier steps such as the server move are not
    	// undone, and the panel is not told.
    	try {
    		renameOnServer(parentURL, resourceName, newName);

    		getLocalRenameResource(parentURL, resourceName, newName);

    		// The renamer works in the cache directory mapped from parentURL, the same cache that
    		// getLocalRenameResource has just filled.
    		File localBase = FileMgr.getCachePath(new URL(parentURL));
    		FoldCatalogResourceImageRenamer renamer = new FoldCatalogResourceImageRenamer();
    		renamer.rename(localBase.getAbsolutePath(), resourceName, newName);

    		putLocalRenameResource(parentURL, resourceName);
    		
    	} catch(Exception e) {
    		e.printStackTrace();
    		return false;
    	}
    	
		// Reached only when all four steps succeeded, so getPanel must be non-null here.
		getPanel().addUpdateNameList(resourceName);

    	return true;
    }
	
	/**
	 * localBase receives the parent URL from copyDetail, so paths take the form parent/name.xml
	 * and parent/thumbnail/name.png.
	 */
	private void renameOnServer(String localBase, String resourceName, String renameTo) throws Exception {
		// xmlサーバのファイル名をリネーム
		try {
			// Moves the file named renameTo to resourceName, for the XML and both thumbnails
			// (plain and "_B"). Errors here are printed and rethrown, so copyDetail returns
			// false.
			FileMgr.move(new URL(localBase + "/" + renameTo + ".xml")
						, new URL(localBase + "/" + resourceName + ".xml"));
			
	    	String beforeThumbPath = localBase + "/thumbnail/" + renameTo + ".png";
	    	String beforeThumbPathB = localBase + "/thumbnail/" + renameTo + "_B.png";
	    	String afterThumbPath = localBase + "/thumbnail/" + resourceName + ".png";
	    	String afterThumbPathB = localBase + "/thumbnail/" + resourceName + "_B.png";
		
			FileMgr.move(new URL(beforeThumbPath), new URL(afterThumbPath));
			FileMgr.move(new URL(beforeThumbPathB), new URL(afterThumbPathB));

		} catch(Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	// .FoldCatalog.xml をサーバから取得する
	private void getLocalRenameResource(String localBase, String resourceName, String renameTo) throws Exception {
		FileMgr.getCollection(new URL(localBase + "/.FoldCatalog.xml"));
	}

	// キャッシュ上の .FoldCatalog.xml をサーバへ書き戻す
	private void putLocalRenameResource(String localBase, String renameTo) throws Exception {
    		String ref = localBase + "/.FoldCatalog.xml";
		File target = FileMgr.getCachePath(new URL(ref));
		FileMgr.putResource(new URL(ref), target, true);
	}
	
}
