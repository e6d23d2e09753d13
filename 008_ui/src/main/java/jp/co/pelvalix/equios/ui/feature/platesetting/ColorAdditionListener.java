package jp.co.pelvalix.equios.ui.feature.platesetting;

import java.util.List;

import jp.co.pelvalix.equios.form.file.color.ColorInfo;

/**
 * 色登録時の動作を表すリスナーインターフェースです。
 *
 */
public interface ColorAdditionListener {
	/**
	 * 色が登録されたことを通知します。
	 * @param colorInfo 登録された色一覧
	 */
	void notifyAddition(List<ColorInfo> colorInfo);

}
