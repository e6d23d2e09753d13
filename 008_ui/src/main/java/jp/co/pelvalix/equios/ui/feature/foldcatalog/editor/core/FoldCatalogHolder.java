package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core;

/**
 * Holds the shared fold catalog edit manager.
 *
 */
public class FoldCatalogHolder {
	
	private static FoldCatalogEditManager foldCatalogEditManaqer;
	
	/**
	 * Replaces the shared manager with a new one. Until this or the setter runs, getInstance
	 * returns null.
	 */
	public static void newInstance() {
		foldCatalogEditManaqer = new FoldCatalogEditManager();
	}
	
	/**
	 * Returns the shared edit manager.
	 * @return the fold catalog edit manager
	 */
	public static FoldCatalogEditManager getInstance() {
		return foldCatalogEditManaqer;
	}
	
	public static void setFoldCatalogEditManaqer(FoldCatalogEditManager foldCatalogEditManaqer) {
		FoldCatalogHolder.foldCatalogEditManaqer = foldCatalogEditManaqer;
	}
	
}
