package jp.co.pelvalix.egl.hjapi.common;

/**
 * TF3 のレイヤーの種類(LayerInfo 要素の Type 属性: "Base"、"Version"、"InVisible")
 */
public class LayerTypeDef {

	/** 種類の名前 */
	private final String mTypeName;

	/**
	 * @param typeName 種類の名前
	 */
	public LayerTypeDef(String typeName) {
		mTypeName = typeName;
	}

	/** @return ベースのレイヤーか */
	public boolean isBase() {
		return "Base".equals(mTypeName);
	}

	/** @return 版のレイヤーか */
	public boolean isVersion() {
		return "Version".equals(mTypeName);
	}

	/** @return 出力しないレイヤーか */
	public boolean isInVisible() {
		return "InVisible".equals(mTypeName);
	}
}
