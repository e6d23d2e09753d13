package jp.co.pelvalix.egl.hjapi.common;

import jp.co.pelvalix.egl.hjapi.HJNodeEntity;

/**
 * TF3 の文書の1ページの1レイヤー(LayerInfoList の LayerInfo 要素)
 */
public class LayerInfoEntity extends HJNodeEntity {

	public LayerInfoEntity() {
		super("LayerInfo");
	}

	/** @return レイヤー名 */
	public String getName() {
		return getAtt("Name");
	}

	/** @return レイヤー名(UTF-16 の16進) */
	public String getHexUnicode() {
		return getAtt("HexUnicode");
	}

	/** @return 表示するか */
	public boolean getIsVisible() {
		return getAttBoolean("IsVisible");
	}

	/** @return レイヤーの種類 */
	public LayerTypeDef getType() {
		return new LayerTypeDef(getAtt("Type"));
	}
}
