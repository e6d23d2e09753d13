/*
 * Draws a fold in layers: a filled and framed body, a translucent overlay when it is primarily
 * selected, a green trim outline and a bleed outline. createDrawData must run first in each draw,
 * because it refills the frame, bleed and trim corner arrays that drawObject paints. The bleed and
 * trim steps both reuse the inherited mConvertSrcPt scratch points, and each one fills and
 * transforms them before the next step overwrites them.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer;

import java.awt.Color;
import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

/**
 * フォールドのViewerクラス<br>
 */
public class FoldViewer extends FWObjectViewer {

	/** トリム矩形エリア(Unicode座標系) */
	protected Point2D.Double[] mTrimData = null;
	
	/**
	 * Allocates the four trim corners once. createTrimData then overwrites them in place on every
	 * draw, so drawObject always paints the same array.
	 */
	protected FoldViewer(){
		super();
		//トリム矩形エリアの初期化
		mTrimData = new Point2D.Double[4];
		for(int j = 0; j < 4; j ++){
			mTrimData[j] = new Point2D.Double();
		}
		
}
	/**
	 * FWオブジェクトの表示処理
	 * @param	fwObject	IFWObject	対象となるFWオブジェクト
	 * @param	graphics	LayoutDrawGraphics	アプリ固有の描画処理クラス
	 * @param	layoutDrawParam	LayoutDrawParam	描画時のパラメタ情報
	 */
	@Override
	public void drawObject(IFWObject fwObject, LayoutDrawGraphics graphics,
			LayoutDrawParam layoutDrawParam){
		Fold fold = (Fold)fwObject;
		// Must come before any painting, since it recomputes mFrameData, mBleedData and mTrimData
		// from the fold's current size, margins and CTM.
		createDrawData(fold, graphics, layoutDrawParam);
		
		// The body is filled first and then framed, so the outline stays visible over the fill.
		graphics.setStroke(fold.getStroke());
		graphics.setPaintColor(layoutDrawParam.getFillColor());
		graphics.fillPolygon(mFrameData);
		graphics.resetPaintColor();
		graphics.setPaintColor(layoutDrawParam.getFrameColor());
		graphics.drawPolygon(mFrameData);
		graphics.resetPaintColor();
		
		//矩形選択されている場合、選択色を被せる
		if(fold.getSelectStatus() == IFWObject.SELECT_PRIMARY) {
			// The super-select color is laid over the body through the selection composite; no
			// other select state gets an overlay here.
			graphics.setComposite(layoutDrawParam.getSelComp());
			graphics.setPaintColor(layoutDrawParam.getSuperSelectColor());
			graphics.fillPolygon(mFrameData);
			graphics.resetComposite();
			graphics.resetPaintColor();
		}
		graphics.resetStroke();
		
		// The stroke is reset and set again before each later outline, so every layer starts from
		// the fold's own stroke.
		graphics.setStroke(fold.getStroke());
		// The trim outline uses a fixed green rather than a color taken from layoutDrawParam.
		graphics.setPaintColor(new Color(0,150,0));
		graphics.drawPolygon(mTrimData);
		graphics.resetPaintColor();
		graphics.resetStroke();
		
		graphics.setStroke(fold.getStroke());
		graphics.setPaintColor(layoutDrawParam.getBleedColor());
		graphics.drawPolygon(mBleedData);
		graphics.resetPaintColor();
		graphics.resetStroke();
		
		
	}
	
	@Override
	protected void createDrawData(IFWObject fwObject, LayoutDrawGraphics graphics, LayoutDrawParam layoutDrawParam) {
		//nullチェック
		if(fwObject == null) return;
		// Frame, then bleed, then trim; bleed and trim share the mConvertSrcPt scratch points, so
		// each must finish transforming before the next starts.
		createFrameData(fwObject, graphics, layoutDrawParam);
		createBleedData(fwObject, graphics);
		createTrimData((Fold)fwObject, graphics);
	}
	
	protected void createTrimData(Fold fold, LayoutDrawGraphics graphics){
		//nullチェック
		if(fold == null) return;
		
		
		//幅高さを取得
		double width = fold.getAttSize().x;
		double height = fold.getAttSize().y;
		// Margins are read as top [0], bottom [1], left [2] and right [3]. With width 100, height
		// 50 and margins {5,3,2,4}, the corners are (-2,-3), (104,-3), (104,55) and (-2,55).
		double[] mFoldBlankMargin = fold.getMFoldBlankMargin();
		
		//Unicode座標系に置き直す(左下原点)
		mConvertSrcPt[0].setLocation(-mFoldBlankMargin[2], -mFoldBlankMargin[1]);
		mConvertSrcPt[1].setLocation(width+mFoldBlankMargin[3], -mFoldBlankMargin[1]);
		mConvertSrcPt[2].setLocation(width+mFoldBlankMargin[3], height+mFoldBlankMargin[0]);
		mConvertSrcPt[3].setLocation(-mFoldBlankMargin[2], height+mFoldBlankMargin[0]);
		
		//座標変換Matrix(0,1,2,3,4,5)
		double matrix[] = 	fold.getAttCTM();
		// Each corner is passed through the fold's CTM and the graphics MCTM by the inherited
		// transform, and the result is written into its mTrimData slot.
		double mctm[] = graphics.getMCTM();
		
		//Unicode座標系でmTrimDataを取得
		this.transform(matrix, mctm, mConvertSrcPt[0], mTrimData[0]);
		this.transform(matrix, mctm, mConvertSrcPt[1], mTrimData[1]);
		this.transform(matrix, mctm, mConvertSrcPt[2], mTrimData[2]);
		this.transform(matrix, mctm, mConvertSrcPt[3], mTrimData[3]);
	}
	
	@Override
	protected void createBleedData(IFWObject fwFold, LayoutDrawGraphics graphics){
		// Bleed pushes each side outward and the clip box pulls it back in, using the same top,
		// bottom, left and right indices. For example, bleed left 3 and clip left 1 put the left
		// edge at x = -2.
		double width = fwFold.getAttSize().x;
		double height = fwFold.getAttSize().y;
		double[] bleedPt = fwFold.getAttBleed();
		double[] clipPt = fwFold.getAttClipBox();
		
		mConvertSrcPt[0].setLocation(-bleedPt[2]+clipPt[2], -bleedPt[1]+clipPt[1]);
		mConvertSrcPt[1].setLocation(width+bleedPt[3]-clipPt[3], -bleedPt[1]+clipPt[1]);
		mConvertSrcPt[2].setLocation(width+bleedPt[3]-clipPt[3], height+bleedPt[0]-clipPt[0]);
		mConvertSrcPt[3].setLocation(-bleedPt[2]+clipPt[2], height+bleedPt[0]-clipPt[0]);
		
		//座標変換Matrix(0,1,2,3,4,5)
		double matrix[] = 	fwFold.getAttCTM();
		double mctm[] = graphics.getMCTM();
		
		//Unicode座標系でmBleedDataを取得
		this.transform(matrix, mctm, mConvertSrcPt[0], mBleedData[0]);
		this.transform(matrix, mctm, mConvertSrcPt[1], mBleedData[1]);
		this.transform(matrix, mctm, mConvertSrcPt[2], mBleedData[2]);
		this.transform(matrix, mctm, mConvertSrcPt[3], mBleedData[3]);
	}
	
}
