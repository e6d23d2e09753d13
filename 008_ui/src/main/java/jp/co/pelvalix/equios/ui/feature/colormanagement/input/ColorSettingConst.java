/*
 * Enumerates the input color spaces, output kinds and color object kinds used by this package.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.input;

/**
 * ColorSetting パッケージ用定数クラス
 */
public interface ColorSettingConst {
	enum COLORSPACE {
		RGB, CMYK, GRAY, LAB
	}

	/** 出力色空間 */
	enum OUTPUT {
		DIRECT, OFFSET
	}

	enum COLOROBJECT {
		IMAGE, ILLUST_TEXT
	}
}
