/*
 * Wraps a ContentsList element: createChild builds a ContentsEntity for each Contents child node,
 * and getContentsList returns them as a list.
 */
package jp.co.pelvalix.egl.hjapi.svc.cnts;

import java.util.List;

import jp.co.pelvalix.egl.hjapi.HJEntity;
import jp.co.pelvalix.egl.hjapi.HJNodeEntity;

/**
 * TF3 のジョブに登録した文書の一覧(ContentsList.xml の ContentsList 要素)
 */
public class ContentsListEntity extends HJNodeEntity {

	public ContentsListEntity() {
		super("ContentsList");
	}

	@Override
	protected HJEntity createChild(String nodeName) {
		// Names are matched case-sensitively; any other name returns null.
		return "Contents".equals(nodeName) ? new ContentsEntity() : null;
	}

	/** @return 文書(登録順) */
	public List<ContentsEntity> getContentsList() {
		return getChildren(ContentsEntity.class);
	}
}
