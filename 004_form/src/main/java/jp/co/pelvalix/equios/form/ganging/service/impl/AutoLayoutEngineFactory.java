/*
 * Maps a layout rule to the engine that carries it out. XDirection, YDirection and SizeGrouping
 * each get their own engine, and any other rule, NoRule included, falls back to
 * AutoLayoutByNoRule.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import jp.co.pelvalix.equios.form.ganging.model.LayoutArea;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutoGangingParams;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams;

/**
 * <p>
 * 配置エンジンを生成するクラスです。
 * </p>
 *
 */
public final class AutoLayoutEngineFactory {

	/**
	 * レイアウトアルゴリズムから適切な配置エンジンを生成する
	 * @param layoutRuleEnum
	 * @param layoutArea
	 * @param params
	 * @return
	 */
	public static AutoLayoutBase getLayoutEngine(JdfAutoGangingParams.LayoutRuleEnum layoutRuleEnum,LayoutArea layoutArea,IFJdfAutoGangingParams params){
		// layoutRuleEnum must not be null, since equals is called on it.
		if(layoutRuleEnum.equals(JdfAutoGangingParams.LayoutRuleEnum.XDirection)){
			return new AutoLayoutByXDirection(layoutArea,params);
		} else if (layoutRuleEnum.equals(JdfAutoGangingParams.LayoutRuleEnum.YDirection)) {
			return new AutoLayoutByYDirection(layoutArea,params);
		} else if (layoutRuleEnum.equals(JdfAutoGangingParams.LayoutRuleEnum.SizeGrouping)) {
			return new AutoLayoutBySizeGrouping(layoutArea, params);
		} else {
			return new AutoLayoutByNoRule(layoutArea,params);
		}
	}
}
