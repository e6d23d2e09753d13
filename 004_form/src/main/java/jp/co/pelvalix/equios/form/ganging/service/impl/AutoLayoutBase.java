/*
 * Holds the state shared by the layout algorithms: the ganging parameters, the target layout area,
 * and the list of designs to place. Subclasses define the placement (doLayout), how free space is
 * split after a design is placed (updateBlank), and the initial rotation. Callers fill the design
 * list through getDesignAreas or setDesignAreas before calling doLayout.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.ganging.model.GRectangle;
import jp.co.pelvalix.equios.form.ganging.model.LayoutArea;
import jp.co.pelvalix.equios.form.ganging.service.IFAutoLayout;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutoGangingParams;

/**
 * 自動レイアウト定義Base。<br>
 * <br>
 * 
 *
 */
public abstract class AutoLayoutBase implements IFAutoLayout {

	/**
	 * Parameters such as layout order, direction and rule, read by subclasses during placement.
	 */
	private IFJdfAutoGangingParams gangingParams;
	/**
	 * Area whose blanks and added designs are changed in place by layout.
	 */
	private LayoutArea mLayoutArea;
	/**
	 * Template designs to place. doLayout reads it, and the repeat counts come from the ratio
	 * table.
	 */
	private List<GRectangle> designAreas;

	protected AutoLayoutBase(LayoutArea layoutArea,
			IFJdfAutoGangingParams gangParams) {
		mLayoutArea = layoutArea;
		designAreas = new ArrayList<GRectangle>();
		gangingParams = gangParams;
	}

	/**
	 * 送られ割り合いによりレイアウト処理をします。<br>
	 * 
	 * @param ratioCalculator
	 *            レイアウトするチェック済みの割り合い計算結果
	 * @param area
	 *            対象となるLayoutAreaオブジェクト
	 * @return 処理の結果
	 */
	@Override
	public abstract boolean doLayout(RatioCalculatorBase ratioCalculator,
			LayoutArea area);

	/**
	 * 面付け処理したあとの残っている余白を再計算する処理。<br>
	 * 
	 * @param blank
	 *            入力
	 * @param design
	 *            追加された面
	 * @return 残余白ﾘｽﾄ[部分的に余白を分解することを検討中] <br>
	 */
	@Override
	public abstract List<GRectangle> updateBlank(GRectangle blank,
			GRectangle design);

	/*
	 * 面付け処理する前にdesignを回転させる必要があり次第回転する。
	 */
	public abstract void rotateDesignWhenStartLayout(GRectangle design);

	public IFJdfAutoGangingParams getGangingParams() {
		return gangingParams;
	}

	public LayoutArea getLayoutArea() {
		return mLayoutArea;
	}

	/**
	 * Lazily recreates the list if it was set to null, so callers always get a non-null list.
	 */
	public List<GRectangle> getDesignAreas() {
		if (designAreas == null) {
			designAreas = new ArrayList<GRectangle>();
		}

		return designAreas;
	}

	public void setGangingParams(IFJdfAutoGangingParams gangingParams) {
		this.gangingParams = gangingParams;
	}

	public void setLayoutArea(LayoutArea layoutArea) {
		mLayoutArea = layoutArea;
	}

	/**
	 * Accepts null. The next getDesignAreas call then replaces it with a new empty list.
	 */
	public void setDesignAreas(List<GRectangle> designAreas) {
		this.designAreas = designAreas;
	}
}
