/*
 * Property key strings for color bar objects, added to the framework keys. The auto-clip and
 * escape-amount keys share the "Val.createBack." prefix, and spot color and dot gain each have a
 * plain key plus a "Val.PartsDetail." form for the parts detail table.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.colorbar;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectValueKey;

/**
 * カラーバーの各プロパティ指定用のキー用インターフェースクラス
 * 
 */
public interface IColorBarValueKey extends IFWObjectValueKey {

	/**
	 * 「エスケープ量」
	 */
	public static final String VAL_ESCAPE_AMOUNT = "Val.createBack.escapeAmount";

	/**
	 * 「自動クリップ」
	 */
	public static final String VAL_AUTO_CLIP = "Val.createBack.autoClip";
	
	/**
	 * 「スポットカラー」
	 */
	public static final String VAL_SPOT_COLOR = "Val.spotColor";
	public static final String VAL_PARTSDETAIL_SPOT_COLOR = "Val.PartsDetail.spotColor";
	
	/**
	 * 「ドットゲイン」
	 */
	public static final String VAL_DOTGAIN = "Val.dotGain";
	public static final String VAL_PARTSDETAIL_DOTGAIN = "Val.PartsDetail.dotGain";
}
