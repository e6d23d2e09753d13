package jp.co.pelvalix.equios.form.ganging.service;

import java.util.List;

import jp.co.pelvalix.equios.form.ganging.datatypes.FoldInfo;

import org.apache.commons.lang.enums.ValuedEnum;

/**
 * 自動面付けModuleFactory Interface
 * 
 *
 */
public interface IFAutoGangingFactory {
	/**
	 * 「面付け方法」により、最適な自動面付けアルゴリズムを返す。
	 * 
	 * @param type 面付け方法
	 * @param folds 自動面付け条件
	 * @return 自動面付けアルゴリズム
	 */
	public IFAutoGangingEngine getAutoGangingEngine(ValuedEnum type, List<FoldInfo> folds);
}
