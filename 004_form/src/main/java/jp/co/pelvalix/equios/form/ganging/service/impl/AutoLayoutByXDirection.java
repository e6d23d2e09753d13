/*
 * Supplies the X-direction variant of AutoLayoutByDirectionBase by overriding its hooks: blank
 * splitting, design sorting, the rotation applied when a design starts to be laid out, and whether
 * a blank allows rotation. Under the NoOp direction the rotation rules here favour wide designs;
 * other directions defer to GangingUtil.isRotate90.
 */
package jp.co.pelvalix.equios.form.ganging.service.impl;

import java.util.Collections;
import java.util.List;

import jp.co.pelvalix.equios.form.ganging.model.GRectangle;
import jp.co.pelvalix.equios.form.ganging.model.LayoutArea;
import jp.co.pelvalix.equios.form.ganging.util.GRectangleHeightDescComparator;
import jp.co.pelvalix.equios.form.ganging.util.GangingUtil;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfAutoGangingParams;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfAutoGangingParams;

/**
 * X方向レイアウト実行エンジンクラスです。
 *
 */
public class AutoLayoutByXDirection extends AutoLayoutByDirectionBase{

	/**
	 * コンストラクタ
	 * @param layoutArea
	 * @param gangingParams
	 */
	public AutoLayoutByXDirection(LayoutArea layoutArea,IFJdfAutoGangingParams gangingParams){
		super(layoutArea,gangingParams);
	}

	@Override
	public List<GRectangle> updateBlank(GRectangle targetBlankArea,GRectangle layoutedRect) {
		// Blanks are split with the XDirection rule.
		return GangingUtil.splitBlankAreaFromDesign(getLayoutArea(), targetBlankArea,
				layoutedRect,JdfAutoGangingParams.LayoutRuleEnum.XDirection);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.form.ganging.service.impl.AutoLayoutByDirectionBase#sortDesign(java.util.List)
	 */
	@Override
	protected void sortDesign(List<GRectangle> designAreas) {
		// Sorts the list in place so that taller designs come first.
		Collections.sort(designAreas, new GRectangleHeightDescComparator());
	}

	@Override
	public void rotateDesignWhenStartLayout(GRectangle designRect) {
		if (JdfAutoGangingParams.LayoutDirectionEnum.NoOp
				.equals(getGangingParams().getLayoutDirection())){
			// Under NoOp a design taller than it is wide is turned so its width is the longer
			// side; a square design stays as it is.
			if (designRect.getHeight() > designRect.getWidth()){
				designRect.rotate();
			}
		} else {
			// For any other direction, isRotate90 decides from the direction, the layout area and
			// the design's fold info.
			boolean rotate90 = GangingUtil.isRotate90(
					(JdfAutoGangingParams.LayoutDirectionEnum)getGangingParams().getLayoutDirection(),
					getLayoutArea(),designRect.getDesign().getFolderInfo());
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
			// startX that is already as wide as the design; every other case allows it.
			if (blank.getAx() == getLayoutArea().getStartX()){
				if (blank.getWidth() >= design.getWidth()){
					return false;
				}
			}
		}
		return true;
	}
}
