/*
 * Holds a job's variable-text settings. The sheet offset and collation field are attributes, and
 * the SimpleAccessary children are collected into a map keyed by field number.
 */
package jp.co.pelvalix.egl.hjapi.svc.job;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.egl.hjapi.HJEntity;
import jp.co.pelvalix.egl.hjapi.HJNodeEntity;

/**
 * TF3 のジョブの可変テキストの設定(JobProperty の TextVariable 要素)
 */
public class TextVariableEntity extends HJNodeEntity {

	public TextVariableEntity() {
		super("TextVariable");
	}

	@Override
	protected HJEntity createChild(String nodeName) {
		return "SimpleAccessary".equals(nodeName) ? new SimpleAccessaryEntity() : null;
	}

	/** @return 最初の枚葉の番号(1始まり、なければnull) */
	public String getAttSheetIndexOffset() {
		return getAtt("SheetIndexOffset");
	}

	public String getAttCollationField() {
		return getAtt("CollationField");
	}

	/** @return 簡易付属物(フィールド番号、設定) */
	public Map<Integer, SimpleAccessaryEntity> getAttSimpleAccessoryMap() {
		Map<Integer, SimpleAccessaryEntity> map = new HashMap<Integer, SimpleAccessaryEntity>();
		for (SimpleAccessaryEntity accessary : getChildren(SimpleAccessaryEntity.class)) {
			// Keys come from each child's FieldID, so two children with the same field number
			// leave only the one visited last. The HashMap does not keep child order.
			map.put(Integer.valueOf(accessary.getAttFieldID()), accessary);
		}
		return map;
	}
}
