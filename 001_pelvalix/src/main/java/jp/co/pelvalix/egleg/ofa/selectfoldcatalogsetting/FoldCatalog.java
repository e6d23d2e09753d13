package jp.co.pelvalix.egleg.ofa.selectfoldcatalogsetting;

import jp.co.pelvalix.egleg.ofa.XYPair;

/**
 * One entry of the fold catalog selection: the fold catalog chosen for a number-up and page direction
 * (&lt;FoldCatalog FoldCatalogName="..." NumberUp="X Y" PageDirection="true|false"/&gt;).
 */
public class FoldCatalog {
	private final String mFoldCatalogName;
	private final XYPair mNumberUp;
	private final boolean mPageDirection;

	public FoldCatalog(String foldCatalogName, XYPair numberUp, boolean pageDirection) {
		mFoldCatalogName = foldCatalogName;
		mNumberUp = numberUp;
		mPageDirection = pageDirection;
	}

	public String getFoldCatalogName() {
		return mFoldCatalogName;
	}

	/** pages across (X) and down (Y) */
	public XYPair getNumberUp() {
		return mNumberUp;
	}

	/** true when the pages run in the X direction */
	public boolean isPageDirection() {
		return mPageDirection;
	}
}
