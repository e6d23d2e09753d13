package jp.co.pelvalix.egl.hjapi.common;

import jp.co.pelvalix.egl.hjapi.HJNodeEntity;

/**
 * TF3 の文書の1ページで使われている1色(PreflightInfo の ColorInfo 要素)
 */
public class ColorInfoEntity extends HJNodeEntity {

	public ColorInfoEntity() {
		super("ColorInfo");
	}

	/** @return 色名 */
	public String getColorName() {
		return getAtt("ColorName");
	}

	/** @return CMYK の値("C M Y K") */
	public String getCMYK() {
		return getAtt("CMYK");
	}
}
