package jp.co.pelvalix.equios.form.file.pdfinfo;

/** 印刷情報ファイルのうちレイヤー情報クラス.
 * 
 *
 */
public class LayerInfo {
	
	/**
	 * setControlAttribute(int) maps 0 to 3 onto these constants by explicit cases, so reordering
	 * them does not change decoding.
	 */
	public enum LayerControlAttribute {
		/** 指定なし. */
		NONE,
		/** ベース. */
		BASE,
		/** バージョン. */
		VERSION,
		/** 無効. */
		INVALID
	}
	
	/** イニシャルステート. */
	private boolean mIsInitialState = false;
	/** コントロールアトリビュート. */
	private LayerControlAttribute mControlAttribute;
	/** レイヤー名. */
	private String mName;
	
	/** 16進数Unicode. */
	private String mHexUnicode;
	
	/**
	 * InitialStateを返す
	 * @return initialState InitialState Flag
	 */
	public boolean isInitialState() {
		return mIsInitialState;
	}
	/**
	 * InitialStateを設定する。
	 * @param initialState InitialState Flag
	 */
	public void setIsInitialState(boolean initialState) {
		this.mIsInitialState = initialState;
	}
	
	/**
	 * Attributeを返す
	 * @return controlAttribute Attribute
	 */
	public LayerControlAttribute getControlAttribute() {
		// Null until a setter runs, because the field has no default value.
		return mControlAttribute;
	}
	/**
	 * Attributeを設定する。
	 * @param controlAttribute Attribute
	 */
	public void setControlAttribute(LayerControlAttribute controlAttribute) {
		this.mControlAttribute = controlAttribute;
	}
	/**
	 * Attributeを設定する。範囲外の値はNONEとする。
	 * @param controlAttribute Attribute
	 */
	public void setControlAttribute(int controlAttribute) {
		// Any value outside 0 to 3, negatives included, becomes NONE just like 0, so the original
		// number cannot be recovered.
		switch(controlAttribute) {
			case 0:
				mControlAttribute = LayerControlAttribute.NONE;
				break;
			case 1:
				mControlAttribute = LayerControlAttribute.BASE;
				break;
			case 2:
				mControlAttribute = LayerControlAttribute.VERSION;
				break;
			case 3:
				mControlAttribute = LayerControlAttribute.INVALID;
				break;
			default:
				mControlAttribute = LayerControlAttribute.NONE;
				break;
		}
	}
	/**
	 * nameを返す
	 * @return name Name
	 */
	public String getName() {
		return mName;
	}
	/**
	 * nameを設定する。
	 * @param name Name
	 */
	public void setName(String name) {
		this.mName = name;
	}
	/**
	 * hexUnicodeを返す
	 * @return hexUnicode 16進数Unicode
	 */
	public String getHexUnicode() {
		return mHexUnicode;
	}
	/**
	 * hexUnicodeを設定する。
	 * @param hexUnicode 16進数Unicode
	 */
	public void setHexUnicode(String hexUnicode) {
		this.mHexUnicode = hexUnicode;
	}
}
