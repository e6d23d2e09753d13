package jp.co.pelvalix.egleg.ofa.selectfoldcatalogsetting;

import java.util.ArrayList;
import java.util.List;

/**
 * The fold catalog selection (SelectFoldCatalogSetting.xml): which fold catalog to use for each
 * number-up and page direction, in file order.
 */
public class SelectFoldCatalogSetting {
	private final List<FoldCatalog> mFoldCatalogs = new ArrayList<FoldCatalog>();

	void addFoldCatalog(FoldCatalog foldCatalog) {
		mFoldCatalogs.add(foldCatalog);
	}

	public int sizeFoldCatalog() {
		return mFoldCatalogs.size();
	}

	public FoldCatalog getFoldCatalog(int index) {
		return mFoldCatalogs.get(index);
	}
}
