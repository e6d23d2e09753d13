/*
 * Supplies the Y-direction variant of AutoLayoutByDirectionBase by overriding its hooks: blank
 * splitting, design sorting, the rotation applied when a design starts to be laid out, and whether
 * a blank allows rotation. Under the NoOp direction the rotation rules here favour tall designs;
 * other directions defer to GangingUtil.isRotate90.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.util.Collections;
import java.util.List;

import jp.co.pelvalix.equios.form.ganging.model.GRectangle;
import jp.co.pelvalix.equios.form.ganging.model.LayoutArea;
import jp.co.pelvalix.equios.form.ganging.util.GRectangleWidthDescComparator;
import jp.co.pelvalix.equios.form.ganging.util.GangingUtil;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutoGangingParams;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams;

/**
 * Y方向レイアウト実行エンジンクラスです。
 *
 */
public class AutoLayoutByYDirection extends AutoLayoutByDirectionBase{

	/**
	 * コンストラクタ
	 * @param layoutArea
	 * @param gangingParams
	 */
	public AutoLayoutByYDirection(LayoutArea layoutArea,IFJdfAutoGangingParams gangingParams){
		super(layoutArea,gangingParams);
	}

	@Override
	public List<GRectangle> updateBlank(GRectangle targetBlankArea,GRectangle layoutedRect) {
		// Blanks are split with the YDirection rule.
		return GangingUtil.splitBlankAreaFromDesign(getLayoutArea(), targetBlankArea, layoutedRect,
				JdfAutoGangingParams.LayoutRuleEnum.YDirection);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.ganging.service.impl.AutoLayoutByDirectionBase#sortDesign(java.util.List)
	 */
	@Override
	protected void sortDesign(List<GRectangle> designAreas) {
		// Sorts the list in place so that wider designs come first.
		Collections.sort(designAreas, new GRectangleWidthDescComparator());
	}

	@Override
	public void rotateDesignWhenStartLayout(GRectangle designRect) {
		if (JdfAutoGangingParams.LayoutDirectionEnum.NoOp
				.equals(getGangingParams().getLayoutDirection())){
			// Under NoOp a design wider than it is tall is turned so its height is the longer
			// side; a square design stays as it is.
			if (designRect.getHeight() < designRect.getWidth()){
				designRect.rotate();
			}
		} else {
			// For any other direction, isRotate90 decides from the direction, the layout area and
			// the design's fold info.
			boolean rotate90 = GangingUtil.isRotate90((JdfAutoGangingParams.LayoutDirectionEnum)
					getGangingParams().getLayoutDirection(),getLayoutArea(),
					designRect.getDesign().getFolderInfo());
			if (rotate90){
				designRect.rotate();
			}
		}
	}

	@Override
	protected boolean canRotate(GRectangle blank, GRectangle design) {
		if (JdfAutoGangingParams.LayoutDirectionEnum.NoOp
				.equals(getGangingParams().getLayoutDirection())){
			// Rotation is refused only under NoOp, for a blank starting exactly at the layout's
			// startY that is already as tall as the design; every other case allows it.
			if (blank.getAy() == getLayoutArea().getStartY()){
				if (blank.getHeight() >= design.getHeight()){
					return false;
				}
			}
		}
		return true;
	}
}
