package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IProperty;

/**
 * プロパティを提供する
 * 
 */
public interface IPropertyProvider {

	/**
	 * カレント選択中のプロパティ
	 * 
	 * @return カレント選択中のプロパティ
	 */
	IProperty[] getCurrentProperties();
}
