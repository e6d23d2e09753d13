/*
 * Places designs by repeatedly taking the smallest free blank that fits for the configured layout
 * direction. Each placed copy is pinned to that blank's A corner, and the blank is replaced by the
 * leftover pieces from updateBlank. Subclasses decide design order, rotation eligibility and how
 * blanks are split.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.util.List;

import jp.co.pelvalix.equios.form.ganging.model.GRectangle;
import jp.co.pelvalix.equios.form.ganging.model.LayoutArea;
import jp.co.pelvalix.equios.form.ganging.util.GangingUtil;
import jp.co.pelvalix.equios.form.ganging.util.NumberUtils;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutoGangingParams;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams;

/**
 * 自動レイアウト定義Base(LayoutDirectionにより、面のレイアウトを決める場合)。<br>
 * <br>
 *
 */
public abstract class AutoLayoutByDirectionBase extends AutoLayoutBase {

	protected AutoLayoutByDirectionBase(LayoutArea layoutArea,
			IFJdfAutoGangingParams gangingParams) {
		super(layoutArea, gangingParams);
	}

	/**
	 * Works on getLayoutArea(), not on the layoutArea argument, so the area set on the object is
	 * the one filled.
	 */
	@Override
	public boolean doLayout(RatioCalculatorBase ratioCalculator,
			LayoutArea layoutArea) {
		// LayoutOrderがAutoの場合、面をソートする
		if(JdfAutoGangingParams.LayoutOrderEnum.Auto.equals(getGangingParams().getLayoutOrder())){
			// The design list is sorted in place, so the new order stays for later calls.
			sortDesign(getDesignAreas());
		}
		
		for (GRectangle design : getDesignAreas()) {
			// Repeat count per design comes from the ratio table. Designs missing from the table
			// are skipped.
			Integer count = ratioCalculator.getRatioTable().get(design.getDesign());

			// 設計の個数は0でいかない。
			if (count == null || count <= 0) {
				continue;
			}

			for (int j = 0; j < count; j++) {
				// Blanks are searched again for every copy, because each placement changes the
				// blank list.
				GRectangle blank = GangingUtil
						.getSmallestLayoutableAreaCanBeLaidOut(
								(JdfAutoGangingParams.LayoutDirectionEnum) getGangingParams()
										.getLayoutDirection(), design,
								getLayoutArea().getLsBlanks());

				// Fails as soon as one copy has no room. Copies already placed stay in the layout
				// area.
				if (blank == null) {
					return false;
				}

				// 面の向きの変更可能チェック
				GRectangle backedgeneralDesign = (GRectangle)design.clone();
				// Each copy is cloned from the template, so a rotation or move never changes the
				// design used for the next copy.
				if (canRotate(blank, backedgeneralDesign)) {
					// 面の向きを変更する
					GangingUtil
							.rotateDesign(
									(JdfAutoGangingParams.LayoutRuleEnum) getGangingParams()
											.getLayoutRule(),
									(JdfAutoGangingParams.LayoutDirectionEnum) getGangingParams()
											.getLayoutDirection(),
									getLayoutArea(), blank,
									backedgeneralDesign);
				}
				
				// The copy is anchored at the blank's A corner and spans its own size. For
				// example, blank A=(10,20) with a 100×50 design gives C=(110,70).
				backedgeneralDesign.setAx(blank.getAx());
				backedgeneralDesign.setAy(blank.getAy());
				backedgeneralDesign.setCx(NumberUtils.addDouble(
						blank.getAx(), backedgeneralDesign.getWidth()));
				backedgeneralDesign.setCy(NumberUtils
						.addDouble(blank.getAy(), backedgeneralDesign
								.getHeight()));

				// The used blank is removed and replaced by whatever updateBlank returns for the
				// space left around the placed copy.
				getLayoutArea().getLsAddedDesigns().add(backedgeneralDesign);
				getLayoutArea().getLsBlanks().remove(blank);
				getLayoutArea().getLsBlanks().addAll(
						updateBlank(blank, backedgeneralDesign));

			}
		}
		return true;
	}

	@Override
	public abstract void rotateDesignWhenStartLayout(GRectangle design);

	@Override
	public abstract List<GRectangle> updateBlank(GRectangle blank,
			GRectangle design);

	protected abstract void sortDesign(List<GRectangle> designs);

	protected abstract boolean canRotate(GRectangle blank, GRectangle design);

}
