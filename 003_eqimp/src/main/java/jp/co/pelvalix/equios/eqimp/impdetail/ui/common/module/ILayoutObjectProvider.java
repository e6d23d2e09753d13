package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;

/**
 * レイアウトオブジェクトを提供する
 *
 */
public interface ILayoutObjectProvider {

	/**
	 * カレント選択中のレイアウトオブジェクト
	 *
	 * @return カレント選択中のレイアウトオブジェクト
	 */
	IFWObject[] getCurrentLayoutObjects();
}
