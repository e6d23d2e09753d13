/*
 * Draws a reference fold on the layout view by first rebuilding two polygons, the fold frame in
 * mFrameData and the base fold box in mBaseFoldBox, and then layering fills and outlines on them.
 * The layers follow the draw parameter flags and the fold's state, in this order: prepress mode,
 * fold number, error highlight, back-side shading, and selection. The corner arrays are fields
 * reused on every draw, so createDrawData must run before any polygon is painted.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFoldDrawParam;
import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

public class RefFoldViewer extends FWObjectViewer {

	/**
	 * Four corners of the base fold box in drawing coordinates, overwritten by
	 * createBaseFoldBoxData on each draw.
	 */
	protected Point2D.Double[] mBaseFoldBox = new Point2D.Double[4];

	/**
	 * Pre-creates every corner point so that transform can write into existing objects instead of
	 * null slots.
	 */
	protected RefFoldViewer() {
		for (int i = 0; i < mBaseFoldBox.length; i++) {
			mBaseFoldBox[i] = new java.awt.geom.Point2D.Double();
		}
	}


	@Override
	public void drawObject(IFWObject obj,
			LayoutDrawGraphics lg, LayoutDrawParam p) {

		RefFold fold = (RefFold) obj;
		RefFoldDrawParam drawParam = (RefFoldDrawParam)p;

		//枠を作って
		createDrawData(fold, lg, drawParam);


		//通常時描画
        if (drawParam.getFoldDrawMode() == LayoutDrawEnum.FoldDrawMode.PrepressDraw) {
	        lg.fillPolygon(mBaseFoldBox, drawParam.getBaseFoldBoxColor());
	        lg.drawPolygon(mBaseFoldBox, drawParam.getFrameColor());

			lg.fillPolygon(mFrameData, drawParam.getFillColor());		//ページを描画

			lg.drawPolygon(mFrameData, drawParam.getFrameColor());		//ページを描画

		}

		//FoldNoを付けたとき
        if (drawParam.isDrawFoldNo()) {
            // The label is the temporary sheet setting number plus one, so a stored 0 is shown as
            // "1".
            lg.drawObjectString(fold, String.valueOf(fold.getTmpSheetSettingNo()+1L), TableCustum.SELECTED_BG, 30, true, true);
            lg.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, null, 0.0f));
			lg.drawPolygon(mFrameData, TableCustum.SELECTED_BG);
			lg.resetStroke();
		}

        //セル選択時の描画
        if (fold.getMHighlightStatus() == IFWObject.HIGHLIGHT_ERROR){
			lg.setComposite(drawParam.getSelComp());	//透過型で印刷
			lg.fillPolygon(mFrameData, Color.red);
			lg.resetComposite();

		    lg.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, null, 0.0f));
			lg.drawPolygon(mFrameData, Color.red);
			lg.resetStroke();
		}

        //ページの表裏の表示
	    if (drawParam.isMIsFillBack()) {
	    	if (fold.getFold().isBack()) {
	    		lg.setComposite(drawParam.getSelComp());	//透過型で印刷
	    		lg.fillPolygon(mFrameData, Color.black);
	    		lg.resetComposite();
	    	}
	    }

		// 0 draws no selection, 1 draws a translucent fill and an outline, and 2 draws only the
		// outline; super-select takes priority over primary selection.
		int mode = 0;
		if (fold.isSuperSelect()) {
			mode = 1;

		} else if (fold.getSelectStatus() == IFWObject.SELECT_PRIMARY) {
			mode = drawParam.is2ndSelectColorChange() ? 2 : 1;	//二色目で色変更するなら問答無用で２
		}

		switch(mode){
		// No break here, so case 1 falls through and also draws the thick outline of case 2.
		case 1:
			lg.setComposite(drawParam.getSelComp());	//透過型で印刷
			lg.fillPolygon(mFrameData, TableCustum.SELECTED_BG);
			lg.resetComposite();
			//枠線も描画する

		case 2:
			lg.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, null, 0.0f));
			lg.drawPolygon(mFrameData, TableCustum.SELECTED_BG);
			lg.resetStroke();
			break;

		}
	}

	@Override
	protected void createDrawData(
			IFWObject p_obj,
			LayoutDrawGraphics lg, LayoutDrawParam p) {

		// A null object leaves both polygons holding whatever the previous draw left in them.
		if (p_obj == null) {
			return;
		}

		//Frame作成
		createFrameData(p_obj, lg, p);

		// The frame is built before this cast, through the parent's createFrameData.
		RefFold obj = (RefFold)p_obj;
		//BaseFold作成
		createBaseFoldBoxData(obj, lg, p);
	}

	protected void createBaseFoldBoxData(
			RefFold obj,
			LayoutDrawGraphics lg, LayoutDrawParam p) {

		// The base fold size holds width at index 0 and height at index 1, which give a rectangle
		// anchored at the origin.
		double width = obj.getMBaseFoldSize()[0];
		double height = obj.getMBaseFoldSize()[1];

		mConvertSrcPt[0].setLocation(0, 0);
		mConvertSrcPt[1].setLocation(width, 0);
		mConvertSrcPt[2].setLocation(width, height);
		mConvertSrcPt[3].setLocation(0, height);

		// The first matrix is the six-value identity, so only the graphics context's current
		// matrix places the corners.
		double[] imtm = new double[]{1, 0, 0, 1, 0, 0};
		double[] mctm = lg.getMCTM();

		transform(imtm, mctm, mConvertSrcPt[0], mBaseFoldBox[0]);
		transform(imtm, mctm, mConvertSrcPt[1], mBaseFoldBox[1]);
		transform(imtm, mctm, mConvertSrcPt[2], mBaseFoldBox[2]);
		transform(imtm, mctm, mConvertSrcPt[3], mBaseFoldBox[3]);
	}

}
