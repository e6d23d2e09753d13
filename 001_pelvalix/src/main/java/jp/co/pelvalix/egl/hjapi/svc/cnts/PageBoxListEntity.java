/*
 * Wraps a PageBoxList element: createChild builds a PageBoxEntity for each PageBox child node, and
 * getPageBoxLisEntity copies them into an array.
 */
package jp.co.pelvalix.egl.hjapi.svc.cnts;

import java.util.List;

import jp.co.pelvalix.egl.hjapi.HJEntity;
import jp.co.pelvalix.egl.hjapi.HJNodeEntity;

/**
 * TF3 の文書の1ページのページボックス(PreflightInfo の PageBoxList 要素)
 */
public class PageBoxListEntity extends HJNodeEntity {

	public PageBoxListEntity() {
		super("PageBoxList");
	}

	@Override
	protected HJEntity createChild(String nodeName) {
		return "PageBox".equals(nodeName) ? new PageBoxEntity() : null;
	}

	/** @return ページボックス */
	public PageBoxEntity[] getPageBoxLisEntity() {
		List<PageBoxEntity> boxes = getChildren(PageBoxEntity.class);
		// The array is sized to the list, so toArray fills it directly; no boxes gives an empty
		// array.
		return boxes.toArray(new PageBoxEntity[boxes.size()]);
	}
}
