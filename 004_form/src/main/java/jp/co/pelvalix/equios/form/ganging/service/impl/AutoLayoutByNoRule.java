/*
 * Places each design rectangle as many times as its ratio table entry says, one copy at a time,
 * into a blank area that GangingUtil returns for it. No fixed direction rule applies. doLayout
 * drives the work: it may first sort the design areas, then for each copy it rotates and positions
 * a clone in the chosen blank, records the clone as added, and replaces that blank with the pieces
 * updateBlank splits off. The layout area set at the start of doLayout is the state that the
 * placement loop and updateBlank both read and change.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.util.Collections;
import java.util.List;

import jp.co.pelvalix.equios.form.ganging.model.Design;
import jp.co.pelvalix.equios.form.ganging.model.GRectangle;
import jp.co.pelvalix.equios.form.ganging.model.LayoutArea;
import jp.co.pelvalix.equios.form.ganging.util.GRectangleAreaDescComparator;
import jp.co.pelvalix.equios.form.ganging.util.GangingUtil;
import jp.co.pelvalix.equios.form.ganging.util.NumberUtils;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutoGangingParams;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams;

/**
 * <p>NoRuleでのレイアウトを実行するエンジンクラスです。</P>
 *
 */
public class AutoLayoutByNoRule extends AutoLayoutBase{
	/**
	 * コンストラクタ
	 * @param layoutArea
	 * @param gangingParams
	 */
	public AutoLayoutByNoRule(LayoutArea layoutArea,IFJdfAutoGangingParams gangingParams){
		super(layoutArea,gangingParams);
	}

	@Override
	public boolean doLayout(RatioCalculatorBase rateBase,LayoutArea layoutArea) {
		setLayoutArea(layoutArea);
		// Only the Auto order re-sorts the design list, in place, with
		// GRectangleAreaDescComparator; any other order keeps the list as it is.
		if (JdfAutoGangingParams.LayoutOrderEnum.Auto.equals(
				getGangingParams().getLayoutOrder())) {
			Collections.sort(getDesignAreas(),new GRectangleAreaDescComparator());
		}

		for(GRectangle rect : getDesignAreas()){
			GRectangle target = null;
			Design design = rect.getDesign();
			GRectangle designRect = rect;
			Integer count = rateBase.getRatioTable().get(design);
			// A design with no ratio entry or a zero count is skipped rather than failing the
			// layout.
			if(count == null || count == 0){
				continue;
			}
			for(int i = 0;i < count;i++){
				target = GangingUtil.getSmallestLayoutableAreaCanBeLaidOut(
						(JdfAutoGangingParams.LayoutDirectionEnum)
						getGangingParams().getLayoutDirection(),
						designRect, getLayoutArea().getLsBlanks());
				// A single copy with no usable blank ends the whole layout with false, and copies
				// added before it stay in the added list.
				if(target == null){
					return false;
				}
				// The clone is what gets rotated and positioned, so designRect keeps its
				// orientation for the next copy.
				GRectangle designCopy = (GRectangle)designRect.clone();
				GangingUtil.rotateDesign(
						JdfAutoGangingParams.LayoutRuleEnum.NoRule,
						(JdfAutoGangingParams.LayoutDirectionEnum)
						getGangingParams().getLayoutDirection(),
						getLayoutArea(), target, designCopy);
				// Corners come from the blank's origin plus the copy's size after rotation, e.g. a
				// blank at (10, 20) and a 30x50 copy give cx 40, cy 70.
				designCopy.setAx(target.getAx());
				designCopy.setAy(target.getAy());
				designCopy.setCx(NumberUtils.addDouble(target.getAx(), designCopy.getWidth()));
				designCopy.setCy(NumberUtils.addDouble(target.getAy(), designCopy.getHeight()));
				getLayoutArea().getLsAddedDesigns().add(designCopy);
				// The used blank is removed before its split pieces are added, so the next copy
				// cannot land on the same space.
				getLayoutArea().getLsBlanks().remove(target);
				getLayoutArea().getLsBlanks().addAll(updateBlank(target, designCopy));
			}
		}
		return true;
	}

	@Override
	public void rotateDesignWhenStartLayout(GRectangle designRect) {
		// Under the NoOp direction the design keeps its orientation; otherwise isRotate90 decides
		// from the direction, the layout area and the design's fold info.
		if (!JdfAutoGangingParams.LayoutDirectionEnum.NoOp
				.equals(getGangingParams().getLayoutDirection())){
			boolean rotate90 = GangingUtil.isRotate90((JdfAutoGangingParams.LayoutDirectionEnum)
					getGangingParams().getLayoutDirection(),getLayoutArea(),
					designRect.getDesign().getFolderInfo());
			if (rotate90){
				designRect.rotate();
			}
		}
	}

	@Override
	public List<GRectangle> updateBlank(GRectangle targetBlankArea, GRectangle layoutedRect) {
		// Blanks are split with the NoRule rule, to match the placement rule used in doLayout.
		return GangingUtil.splitBlankAreaFromDesign(getLayoutArea(), targetBlankArea, layoutedRect,JdfAutoGangingParams.LayoutRuleEnum.NoRule);
	}

}
