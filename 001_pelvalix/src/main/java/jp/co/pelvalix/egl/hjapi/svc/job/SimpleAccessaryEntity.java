package jp.co.pelvalix.egl.hjapi.svc.job;

import jp.co.pelvalix.egl.hjapi.HJNodeEntity;

/**
 * TF3 のジョブの簡易付属物の1フィールド(TextVariable の SimpleAccessary 要素)
 */
public class SimpleAccessaryEntity extends HJNodeEntity {

	public SimpleAccessaryEntity() {
		super("SimpleAccessary");
	}

	/** @return フィールド番号(1～10) */
	public int getAttFieldID() {
		return getAttInt("FieldID");
	}

	/** @return 置き換えるテキスト */
	public String getAttReplacedText() {
		return getAtt("ReplacedText");
	}
}
