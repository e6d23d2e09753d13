package jp.co.pelvalix.equios.eqimp.impdetail.manager;

/**
 * システムタイプを表す
 *
 */
public enum SystemTypeEnum {

	/** デフォルト */
	DEFAULT("default"),

	/** メディアテンプレートシステム */
	MEDIA_TPL("mediaTpl"),

	/** 面付けシステム */
	GANGING("ganging"),

	/** 詳細編集システム */
	DETAIL_EDIT("detailedit");

	/** 種別名 */
	private String typeName;

	/**
	 * コンストラクタ.
	 * @param typeName システムタイプ名
	 */
	private SystemTypeEnum(String typeName) {
		// typeName differs from name(). For example, DETAIL_EDIT has "detailedit" and MEDIA_TPL
		// has "mediaTpl".
		this.typeName = typeName;
	}

	/**
	 * システムタイプ名を返す
	 *
	 * @return システムタイプ名
	 */
	public String getTypeName() {
		return this.typeName;
	}
}
