/*
 * Draws one spine mark on the layout canvas, with overlays that show its status and selection. The
 * public drawObject first calls createDrawData, which fills the inherited frame, bleed, arrow and
 * clip polygons; every later fill and outline reads those polygons, so that call must come first.
 * Next the private drawObject overload draws the base picture. Then come up to three overlays, in
 * this order: a frame-over or repetition tint, an error highlight, and a selection mark whose
 * style depends on the select draw mode.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer;

import java.awt.BasicStroke;
import java.awt.Color;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark.SpineMark;
import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

/**
 * The Viewer of spine mark.<br>
 */
public class SpineMarkViewer extends FWObjectViewer {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void drawObject(IFWObject object, LayoutDrawGraphics graphics,
			LayoutDrawParam param) {

		// The cast requires the object to be a SpineMark. Because the variable's static type is
		// SpineMark, the calls below resolve to the private overload and do not recurse into this
		// method.
		SpineMark spine_mark = (SpineMark) object;

		// 各種座標値の生成
		createDrawData(object, graphics, param);

		// スパインマーク裁ち落とし幅の塗りつぶし
		if (spine_mark.getCuttingObject()) {
			// A cut object's base picture is drawn under the parameter's cut composite. The
			// composite is reset before the overlays, so they are not blended the same way.
			graphics.setComposite(param.getCutComp());
			drawObject(spine_mark, graphics, param);
			graphics.resetComposite();

		} else {
			drawObject(spine_mark, graphics, param);
		}

		// フレームオーバーの判定
		if (spine_mark.getFrameOverStatus() == 1) {
			// Frame-over takes precedence over repetition, so at most one of the two tints is
			// applied. Both use the selection composite over the frame polygon.
			graphics.setComposite(param.getSelComp());
			graphics.setPaintColor(param.getFrameOverColor());
			graphics.fillPolygon(mFrameData);
			graphics.resetComposite();
			graphics.resetPaintColor();

			// 面付線重複の判定
		} else if (spine_mark.getRepetitionStatus() == 1) {
			graphics.setComposite(param.getSelComp());
			graphics.setPaintColor(param.getRepetitionColor());
			graphics.fillPolygon(mFrameData);
			graphics.resetComposite();
			graphics.resetPaintColor();
		}

		// 文字ハイライト
		if (spine_mark.getMHighlightStatus() == IFWObject.HIGHLIGHT_ERROR) {
			// The error highlight paints a red tint and then a red outline 3 units wide. The
			// stroke and color are reset afterwards so later overlays start from the defaults.
			graphics.setComposite(param.getSelComp());
			graphics.setPaintColor(Color.red);
			graphics.fillPolygon(mFrameData);
			graphics.resetComposite();
			graphics.setStroke(new BasicStroke((float) 3, BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_MITER, (float) 10, null, (float) 0));
			graphics.drawPolygon(mFrameData);
			graphics.resetStroke();
			graphics.resetPaintColor();
		}

		// 選択色の表示-----------------------------------------------------------------------------

		// 編集用線種
		if (param.getSelectDrawMode().equals(LayoutDrawEnum.SelectDrawMode.Editror)) {
			// In editor mode only one fill is applied: super-select wins over primary, and primary
			// wins over secondary. Each case uses its own color from the parameters.
			if (spine_mark.isSuperSelect()) {
				graphics.setComposite(param.getSelComp());
				graphics.setPaintColor(param.getSuperSelectColor());
				graphics.fillPolygon(mFrameData);
				graphics.resetComposite();
				graphics.resetPaintColor();

			} else if (spine_mark.getSelectStatus() == IFWObject.SELECT_PRIMARY) {
				graphics.setComposite(param.getSelComp());
				graphics.setPaintColor(param.getPrimarySelectColor());
				graphics.fillPolygon(mFrameData);
				graphics.resetComposite();
				graphics.resetPaintColor();

			} else if (spine_mark.getSelectStatus() == IFWObject.SELECT_SECONDARY) {
				graphics.setComposite(param.getSelComp());
				graphics.setPaintColor(param.getSecondarySelectColor());
				graphics.fillPolygon(mFrameData);
				graphics.resetComposite();
				graphics.resetPaintColor();
			}

			// コンボマーク作成用線種
		} else {
			// In the other mode, super-select gets a tinted fill plus a 3-unit outline. Primary
			// and secondary selection get only the outline.
			if (spine_mark.isSuperSelect()) {
				graphics.setComposite(param.getSelComp());
				graphics.setPaintColor(TableCustum.SELECTED_BG);
				graphics.fillPolygon(mFrameData);
				graphics.resetComposite();
				graphics.setStroke(new BasicStroke((float) 3,
						BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
						(float) 10, null, (float) 0));
				graphics.drawPolygon(mFrameData);
				graphics.resetStroke();
				graphics.resetPaintColor();

			} else if (spine_mark.getSelectStatus() == IFWObject.SELECT_PRIMARY
					|| (spine_mark.getSelectStatus() == IFWObject.SELECT_SECONDARY)) {
				graphics.setStroke(new BasicStroke((float) 3,
						BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
						(float) 10, null, (float) 0));
				graphics.setPaintColor(TableCustum.SELECTED_BG);
				graphics.drawPolygon(mFrameData);
				graphics.resetStroke();
				graphics.resetPaintColor();
			}
		}

	}

	/**
	 * フレーム・クリップ・矢印・裁ち落としの描画.<br>
	 * 
	 * @param spine_mark
	 *            SpineMark
	 * @param graphics
	 *            グラフィックス
	 * @param param
	 *            LSドローのパラメータ
	 */
	private void drawObject(SpineMark spine_mark,
			LayoutDrawGraphics graphics, LayoutDrawParam param) {

		// フレームの描画
		graphics.setPaintColor(param.getFillColor());
		// The frame interior is filled with the fill color, then outlined in the frame color on
		// top.
		graphics.fillPolygon(mFrameData);
		// The color is reset between the fill and the outline so each uses only its own parameter
		// color.
		graphics.resetPaintColor();
		graphics.setPaintColor(param.getFrameColor());
		graphics.drawPolygon(mFrameData);
		graphics.resetPaintColor();

		// クリップ範囲内でのスパインマーク描画
		graphics.setClip(mClipData, false);
		// The mark's content is drawn only inside the clip polygon. The clip is reset right after,
		// so the outlines drawn next are not cut off.
		drawSpineMark(spine_mark, graphics, param);
		graphics.resetClip();

		// クリップ枠の描画
		graphics.setPaintColor(param.getFrameColor());
		// The clip outline uses the spine mark's own stroke instead of the default one.
		graphics.setStroke(spine_mark.getStroke());
		graphics.drawPolygon(mClipData);
		graphics.resetStroke();
		graphics.resetPaintColor();

		// 矢印の描画
		if (param.isArrowVisible()) {
			graphics.setPaintColor(param.getArrowColor());
			graphics.fillPolygon(mArrowData);
			graphics.resetPaintColor();
		}

		// 裁ち落としの描画
		graphics.setPaintColor(param.getBleedColor());
		graphics.drawPolygon(mBleedData);
		graphics.resetPaintColor();
	}

	/**
	 * SpineMarkの描画.<br>
	 * 
	 * @param spine_mark
	 *            SpineMark
	 * @param graphics
	 *            グラフィックス
	 * @param param
	 *            LSドローのパラメータ
	 */
	private void drawSpineMark(SpineMark spine_mark,
			LayoutDrawGraphics graphics, LayoutDrawParam param) {

	}

	/**
	 * データの生成.<br>
	 * 
	 * @param object
	 *            オブジェクト
	 * @param graphics
	 *            グラフィックス
	 * @param param
	 *            LSドローのパラメータ
	 */
	@Override
	protected
	void createDrawData(IFWObject object, LayoutDrawGraphics graphics,
			LayoutDrawParam param) {

		// A null object returns before anything is computed, which leaves the inherited coordinate
		// data unchanged.
		if (null == object) {
			return;
		}

		// 各種座標値の生成-----------------------------------------------------------------------------

		// フレーム座標の算出
		createFrameData(object, graphics, param);

		// 裁ち落とし座標の算出
		createBleedData(object, graphics);

		// 矢印座標の算出
		createArrowData(object, graphics);

		// クリッピングデータの算出
		createClipData(object, graphics);

	}

}
