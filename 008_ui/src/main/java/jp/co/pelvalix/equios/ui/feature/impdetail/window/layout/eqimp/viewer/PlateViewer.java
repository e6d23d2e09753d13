/*
 * Draws a plate object. Each call allocates a fresh inset-rectangle array, then builds the frame,
 * a gripper strip and the inset rectangle through the inherited scratch points and coordinate
 * conversion before painting them. The gripper strip is stored in the inherited mBleedData and
 * filled with the gripper colour. The inset rectangle is only stroked, in the bleed colour, and
 * only when any invalid-area margin is non-zero; a primary selection is overlaid last on the
 * frame.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer;

import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

/** 版 描画
 */
public class PlateViewer extends FWObjectViewer {
	
	/** 無効領域の四隅の座標(面付) 上下左右のデータが入る **/
	protected Point2D.Double[] mInvalidAreaData =null;

/**
 * Runs at the start of every drawObject call so createInvalidAreaData has four fresh points to
 * write into; the field starts out null.
 */
private void initialize() {
	mInvalidAreaData =new Point2D.Double[4];
	for (int i=0; i<4; i++) {
		mInvalidAreaData[i] =new Point2D.Double();
	}
		
}
	
	/** 版を描画する */
	@Override
	public void drawObject(IFWObject obj,LayoutDrawGraphics graphics,LayoutDrawParam drawParam) {
		Plate plate =(Plate)obj;

		initialize();
		
		// 描画データ作成 
		createDrawData(obj, graphics, drawParam);

		// 版フレーム
		graphics.setPaintColor(drawParam.getFillColor());
		graphics.fillPolygon(mFrameData);
		graphics.resetPaintColor();

		graphics.setPaintColor(drawParam.getFrameColor());
		graphics.drawPolygon(mFrameData);
		graphics.resetPaintColor();
		
		// 版グリッパ
		graphics.setPaintColor(drawParam.getGripperColor());
		// The gripper here is drawn from mBleedData, which createGripperData fills, and there is
		// only one gripper strip.
		graphics.fillPolygon(mBleedData);
		graphics.resetPaintColor();
		
		graphics.setPaintColor(drawParam.getFrameColor());
		graphics.drawPolygon(mBleedData);
		graphics.resetPaintColor();

		if (isEnabledInvalidArea(plate)) {
			// 版無効領域
			graphics.setPaintColor(drawParam.getBleedColor());
			// Only the outline is drawn, so the inset rectangle does not cover the frame or
			// gripper fills.
			graphics.drawPolygon(mInvalidAreaData);
			graphics.resetPaintColor();
		}

		//選択色
		if (plate.getSelectStatus() == IFWObject.SELECT_PRIMARY ){
			// Painted last so the selection colour, under the selection composite, lies over all
			// earlier layers.
			graphics.setComposite(drawParam.getSelComp());
			graphics.setPaintColor(drawParam.getSuperSelectColor());
			graphics.fillPolygon(mFrameData);
			graphics.resetComposite();
			graphics.resetPaintColor();
		}
		
	}
	
	/**
	 * 各オブジェクトの枠データを作成する
	 * @param object 各オブジェクト
	 * @param graphics グラフィック設定情報
	 * @param drawParam 描画パラメータ
	 */
	@Override
	protected void createDrawData(IFWObject object, LayoutDrawGraphics graphics, 
			LayoutDrawParam drawParam) {
		if(object == null) {
			return;
		}
		
		// 普通の部品枠、ブリード枠、グリッパ
		createFrameData(object, graphics, drawParam);
		createGripperData(object, graphics);
		// The inset rectangle is built even when all margins are zero; drawObject decides later
		// whether to draw it.
		createInvalidAreaData(object, graphics);
	}
	
	/** 版のグリッパ描画データ作成 */
	protected void createGripperData(IFWObject obj, LayoutDrawGraphics graphics) {
		Plate plate = (Plate)obj;
		int nGripperType=plate.getAttGripperType();
		double nGripperWidth=plate.getAttGripperWidth();
		double width=plate.getAttSize().x;
		double height=plate.getAttSize().y;

		// Types 0, 1 and 3 give the same strips as for paper. Type 2 here is a left strip x 0..w
		// spanning only y 0 to height. Unknown types collapse all corners onto the origin.
		switch(nGripperType){
		case 0:
			mConvertSrcPt[0].setLocation( 0, height-nGripperWidth );
			mConvertSrcPt[1].setLocation( width, height-nGripperWidth );
			mConvertSrcPt[2].setLocation( width, height );
			mConvertSrcPt[3].setLocation( 0, height );
			break;
		case 1:
			mConvertSrcPt[0].setLocation( 0, 0 );
			mConvertSrcPt[1].setLocation( width, 0 );
			mConvertSrcPt[2].setLocation( width, nGripperWidth );
			mConvertSrcPt[3].setLocation( 0, nGripperWidth );
			break;
		case 2:
			mConvertSrcPt[0].setLocation( 0, 0 );
			mConvertSrcPt[1].setLocation( nGripperWidth, 0 );
			mConvertSrcPt[2].setLocation( nGripperWidth, height );
			mConvertSrcPt[3].setLocation( 0, height );
			break;
		case 3:
			mConvertSrcPt[0].setLocation( width-nGripperWidth, 0 );
			mConvertSrcPt[1].setLocation( width, 0 );
			mConvertSrcPt[2].setLocation( width, height );
			mConvertSrcPt[3].setLocation( width-nGripperWidth, height );
			break;
		default:
			mConvertSrcPt[0].setLocation( 0, 0 );
			mConvertSrcPt[1].setLocation( 0, 0 );
			mConvertSrcPt[2].setLocation( 0, 0 );
			mConvertSrcPt[3].setLocation( 0, 0 );
			break;
		}
		double[] objectMCTM = obj.getAttCTM();
		double[] graphicsMCTM = graphics.getMCTM();
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[0], mBleedData[0]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[1], mBleedData[1]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[2], mBleedData[2]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[3], mBleedData[3]);
	}

	/** 無効領域描画データ作成 */
	protected void createInvalidAreaData(IFWObject obj, LayoutDrawGraphics graphics) {
		Plate plate = (Plate)obj;
		double width = obj.getAttSize().x;
		double height = obj.getAttSize().y;
		double[] areaData = plate.getInvalidArea();

		// 第1象限データをセットする
		mConvertSrcPt[0].setLocation( areaData[2], areaData[1] );				// 左上
		mConvertSrcPt[1].setLocation( width-areaData[3], areaData[1] );			// 右上
		mConvertSrcPt[2].setLocation( width-areaData[3], height-areaData[0] );	// 右下
		mConvertSrcPt[3].setLocation( areaData[2], height-areaData[0] );		// 左下

		// 座標変換
		double[] objectMCTM = obj.getAttCTM();
		double[] graphicsMCTM = graphics.getMCTM();
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[0], mInvalidAreaData[0]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[1], mInvalidAreaData[1]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[2], mInvalidAreaData[2]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[3], mInvalidAreaData[3]);
	}

	/**
	 * 版が無効領域を設定されているか判定する
	 * @param plate 版オブジェクト
	 * @return true 無効領域有り
	 */
	protected boolean isEnabledInvalidArea(Plate plate) {
		boolean isEnabled = false;
		double[] areaData = plate.getInvalidArea();

		for (int i=0; i<4; i++) {
			// Any non-zero value among the first four margins, negative included, enables drawing;
			// the array needs at least four entries.
			if (areaData[i] != 0.0) {
				isEnabled = true;
				break;
			}
		}

		return isEnabled;
	}
}
