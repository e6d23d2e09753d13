package jp.co.pelvalix.equios.form.ganging.service;

import java.util.List;

import jp.co.pelvalix.equios.form.ganging.model.GRectangle;
import jp.co.pelvalix.equios.form.ganging.model.LayoutArea;
import jp.co.pelvalix.equios.form.ganging.service.impl.RatioCalculatorBase;

/**
 * 自動面付けモジュール<br>
 * <br>
 * 
 *
 */
public interface IFAutoLayout {
	
	/**
	 * 面付け処理<br>
	 * 
	 * @param ratioCalculator
	 *            レイアウトするチェック済みの割り合い計算結果
	 * @param layoutArea
	 *            対象となるLayoutAreaオブジェクト
	 * @return 処理の結果
	 */
	public boolean doLayout(RatioCalculatorBase ratioCalculator,
			LayoutArea layoutArea);
	
	/**
	 * 面付け処理したあとの残っている余白を再計算する処理。
	 *
	 * @param blank 入力
	 * @param design 追加された面
	 * @return 残余白ﾘｽﾄ[部分的に余白を分解することを検討中] 
	 */
	public List<GRectangle> updateBlank(
			GRectangle blank, GRectangle design);
}
