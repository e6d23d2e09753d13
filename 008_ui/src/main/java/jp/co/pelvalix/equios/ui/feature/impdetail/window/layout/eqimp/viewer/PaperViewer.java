/*
 * Draws a paper object on the layout view. Each draw call allocates fresh corner arrays and builds
 * every outline in paper-local coordinates. Each corner is then converted with the object's CTM
 * and the graphics MCTM, and the outlines are painted. drawObject drives the sequence: initialize,
 * then createDrawData (punch-hole strips, frame, gripper strips, four invalid-area strips), then
 * fills and strokes in a fixed order so later layers cover earlier ones. All geometry passes
 * through the inherited mConvertSrcPt scratch points, which each builder overwrites completely
 * before converting.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer;

import java.awt.Color;
import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

/** 用紙 損紙 基準紙描画
 */
public class PaperViewer extends FWObjectViewer {

	/** 無効領域の四隅の座標(面付) 上下左右のデータが入る **/
	protected Point2D.Double[] mInvalidAreaData =null;
	/** グリッパの四隅の座標 **/
	protected Point2D.Double[] GripperData1 =null;
	/** 反対側グリッパの四隅の座標 **/
	protected Point2D.Double[] GripperData2 =null;
	/** 無効領域の四隅の座標(左側:キャラ位置) **/
	protected Point2D.Double[] mInvalidAreaLeft = null;
	/** 無効領域の四隅の座標(右側:針位置) **/
	protected Point2D.Double[] mInvalidAreaRight = null;
	/** 無効領域の四隅の座標(上側:テール位置) **/
	protected Point2D.Double[] mInvalidAreaTop = null;
	/** 無効領域の四隅の座標(下側:ヘッド位置) **/
	protected Point2D.Double[] mInvalidAreaBottom = null;

	/** パンチ穴エリアの四隅の座標(左側) **/
	protected Point2D.Double[] mPunchedHoleAreaLeft = null;
	/** パンチ穴エリアの四隅の座標(右側) **/
	protected Point2D.Double[] mPunchedHoleAreaRight = null;


/**
 * Runs at the start of every drawObject call and replaces all nine arrays with four new points
 * each. The builders write their converted corners into these points, and every field starts out
 * null, so drawing without this step would leave nothing to write into.
 */
private void initialize() {
	mInvalidAreaData =new Point2D.Double[4];
	GripperData1 =new Point2D.Double[4];
	GripperData2 =new Point2D.Double[4];

	mInvalidAreaLeft = new Point2D.Double[4];
	mInvalidAreaRight = new Point2D.Double[4];
	mInvalidAreaTop = new Point2D.Double[4];
	mInvalidAreaBottom = new Point2D.Double[4];

	mPunchedHoleAreaLeft = new Point2D.Double[4];
	mPunchedHoleAreaRight = new Point2D.Double[4];

	for (int i=0; i<4; i++) {
		mInvalidAreaData[i] =new Point2D.Double();
		GripperData1[i] =new Point2D.Double();
		GripperData2[i] =new Point2D.Double();

		mInvalidAreaLeft[i] = new Point2D.Double();
		mInvalidAreaRight[i] = new Point2D.Double();
		mInvalidAreaTop[i] = new Point2D.Double();
		mInvalidAreaBottom[i] = new Point2D.Double();

		mPunchedHoleAreaLeft[i] = new Point2D.Double();
		mPunchedHoleAreaRight[i] = new Point2D.Double();
	}
}
	
	/** 用紙を描画する */
	@Override
	public void drawObject(IFWObject obj,LayoutDrawGraphics graphics,LayoutDrawParam drawParam) {
		// The cast requires obj to be a Paper; createDrawData and the builders below cast it
		// again.
		Paper paper =(Paper)obj;

		initialize();

		// 描画データ作成 
		createDrawData(obj, graphics, drawParam);

		// 用紙フレーム
		graphics.setPaintColor(drawParam.getFillColor());
		// The frame is filled first and then stroked in the frame colour, so the outline stays
		// visible over the fill.
		graphics.fillPolygon(mFrameData);
		graphics.resetPaintColor();
		graphics.setPaintColor(drawParam.getFrameColor());
		graphics.drawPolygon(mFrameData);
		graphics.resetPaintColor();
		
		// 用紙グリッパ (周辺部分)
		if(paper.getDocumentPaperReverseGripper() ){
			// With the reverse-gripper flag set, the cut composite is applied to this first
			// gripper fill only when getFace() is false, and to the second gripper fill only when
			// it is true, so exactly one of the two fills uses it.
			if(!paper.getFace() ){
				graphics.setComposite(drawParam.getCutComp());
			}
		}
		// The gripper is painted after the frame so it lies on top of the frame fill.
		graphics.setPaintColor(drawParam.getGripperColor());
		graphics.fillPolygon(GripperData1);
		graphics.resetPaintColor();
		if(paper.getDocumentPaperReverseGripper() ){
			if(!paper.getFace() ){
				// The composite is reset before the outline is stroked, so the gripper outline
				// never uses it.
				graphics.resetComposite();
			}
		}
		graphics.setPaintColor(drawParam.getFrameColor());
		graphics.drawPolygon(GripperData1);
		graphics.resetPaintColor();

		// GripperData2 is only filled by createGripperData when the reverse flag is set, so it is
		// drawn under the same condition.
		if(paper.getDocumentPaperReverseGripper() ){
			if(paper.getFace() ){
				graphics.setComposite(drawParam.getCutComp());
			}
			graphics.setPaintColor(drawParam.getGripperColor());
			graphics.fillPolygon(GripperData2);
			graphics.resetPaintColor();
			if(paper.getFace() ){
				graphics.resetComposite();
			}
			graphics.setPaintColor(drawParam.getFrameColor());
			graphics.drawPolygon(GripperData2);
			graphics.resetPaintColor();
		}
	
		//用紙無効領域（四方）
		// 無効領域が設定されている用紙の場合
		if (isEnabledInvalidArea((Paper)obj)) {
			// 描画色はグリッパ色と同じ色を共用する
			graphics.setPaintColor(drawParam.getGripperColor());
			// The four strips share the gripper colour and are filled with no outline; they
			// overlap at the corners, e.g. the left and top strips both cover the area near (0,
			// height).
			graphics.fillPolygon(mInvalidAreaLeft);		// 左側
			graphics.fillPolygon(mInvalidAreaRight);	// 右側
			graphics.fillPolygon(mInvalidAreaTop);		// 上側
			graphics.fillPolygon(mInvalidAreaBottom);	// 下側

			graphics.resetPaintColor();
		}
	
		// パンチ穴エリアの描画
		if(paper.getAttHavePunchHole()){
			// パンチ穴エリアを白で描画する。
			drawPunchHoleArea(graphics, drawParam);
		}

		//選択色
		if (paper.getSelectStatus() == IFWObject.SELECT_PRIMARY){
			// Drawn last so the selection colour, under the selection composite, covers every
			// layer painted before it; composite and colour are both reset afterwards.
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
			LayoutDrawParam drawParam){
		// A null object leaves the point arrays as initialize created them.
		if (object == null) {
			return;
		}
		
		// パンチ穴有りの用紙の場合は、パンチ穴エリアの生成が必要
		if (((Paper)object).getAttHavePunchHole()) {
			// Only papers with punch holes get the two punch-hole strips; drawObject checks the
			// same flag before drawing them.
			createPunchedHoleArea(object, graphics, drawParam);
		}

		// 普通の部品枠、ブリード枠、グリッパ
		createFrameData(object, graphics, drawParam);
		// Each builder sets all four scratch points before converting them, so the order of these
		// calls does not change the results.
		createGripperData(object,graphics );
		// 無効領域
		createInvalidArea(object, graphics, drawParam);
	}
	
	/**
	 * 用紙の無効領域を設定する
	 * @param object 用紙オブジェクト
	 * @param graphics グラフィック設定情報
	 * @param drawParam 画面設定情報
	 */
	protected void createInvalidArea(IFWObject object, LayoutDrawGraphics graphics,
			LayoutDrawParam drawParam) {
		double width = object.getAttSize().x;
		double height = object.getAttSize().y;
		// The margins are read as top, bottom, left and right at indices 0 to 3, and the array
		// must hold at least four values. For example, size 500 x 400 with {10, 20, 30, 40} gives
		// a left strip x 0..30, a right strip x 460..500, a top strip y 390..400 and a bottom
		// strip y 0..20, each spanning the full other dimension.
		double[] areaData = ((Paper)object).getInvalidArea();

		// 無効領域の計算  第1象限データを四隅の座標にセットする
		// 左側（キャラ位置）
		mConvertSrcPt[0].setLocation(0,0);					// 左上
		mConvertSrcPt[1].setLocation(areaData[2],0);		// 右上
		mConvertSrcPt[2].setLocation(areaData[2],height);	// 右下
		mConvertSrcPt[3].setLocation(0,height);				// 左下
		// 座標変換を行う
		double[] objectMCTM = object.getAttCTM();
		double[] graphicsMCTM = graphics.getMCTM();
		// Each corner is converted from paper-local coordinates with both the object's CTM and the
		// graphics MCTM and written into the matching strip array.
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[0], mInvalidAreaLeft[0]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[1], mInvalidAreaLeft[1]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[2], mInvalidAreaLeft[2]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[3], mInvalidAreaLeft[3]);

		// 右側（針位置）
		mConvertSrcPt[0].setLocation(width,0);					// 左上
		mConvertSrcPt[1].setLocation(width-areaData[3],0);		// 右上
		mConvertSrcPt[2].setLocation(width-areaData[3],height);	// 右下
		mConvertSrcPt[3].setLocation(width,height);				// 左下
		// 座標変換を行う
		objectMCTM = object.getAttCTM();
		graphicsMCTM = graphics.getMCTM();
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[0], mInvalidAreaRight[0]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[1], mInvalidAreaRight[1]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[2], mInvalidAreaRight[2]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[3], mInvalidAreaRight[3]);

		// 上側（テール位置）
		mConvertSrcPt[0].setLocation(0,height-areaData[0]);		// 左上
		mConvertSrcPt[1].setLocation(width,height-areaData[0]);	// 右上
		mConvertSrcPt[2].setLocation(width,height);				// 右下
		mConvertSrcPt[3].setLocation(0,height);					// 左下
		// 座標変換を行う
		objectMCTM = object.getAttCTM();
		graphicsMCTM = graphics.getMCTM();
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[0], mInvalidAreaTop[0]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[1], mInvalidAreaTop[1]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[2], mInvalidAreaTop[2]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[3], mInvalidAreaTop[3]);

		// 下側（ヘッド位置）
		mConvertSrcPt[0].setLocation(0,0);					// 左上
		mConvertSrcPt[1].setLocation(width,0);				// 右上
		mConvertSrcPt[2].setLocation(width,areaData[1]);	// 右下
		mConvertSrcPt[3].setLocation(0,areaData[1]);		// 左下
		// 座標変換を行う
		objectMCTM = object.getAttCTM();
		graphicsMCTM = graphics.getMCTM();
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[0], mInvalidAreaBottom[0]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[1], mInvalidAreaBottom[1]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[2], mInvalidAreaBottom[2]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[3], mInvalidAreaBottom[3]);
	}
	
	/**
	 * 用紙のパンチ穴エリア座標を設定する
	 * @param object 用紙オブジェクト
	 * @param graphics グラフィック設定情報
	 * @param drawParam 画面設定情報
	 */
	protected void createPunchedHoleArea(IFWObject object, LayoutDrawGraphics graphics,
			LayoutDrawParam drawParam) {
		double width = object.getAttSize().x;		// 用紙のトンボ寸法の幅
		double height = object.getAttSize().y;		// 用紙のトンボ寸法の高さ
		// The strip width comes from the integer "PunchedHoleArea" common property, widened to
		// double and used in the same paper-local units as the size. For example, width 500 and 30
		// give a left strip x 0..30 and a right strip x 470..500, both full height.
		double areaData = (double)SysResourceHolder.getCommonResource().getPropertyInt("PunchedHoleArea");

		// 左側の大きさを求める
		// 第一象限は左上(0,0),右上(areaData,0)左下(0,height) 右下(areaData,height)

		// 左側（キャラ位置）
		mConvertSrcPt[0].setLocation(0,0);					// 左上
		mConvertSrcPt[1].setLocation(areaData,0);		    // 右上
		mConvertSrcPt[2].setLocation(areaData,height);	    // 右下
		mConvertSrcPt[3].setLocation(0,height);				// 左下
		// 座標変換を行う
		double[] objectMCTM = object.getAttCTM();
		double[] graphicsMCTM = graphics.getMCTM();
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[0], mPunchedHoleAreaLeft[0]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[1], mPunchedHoleAreaLeft[1]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[2], mPunchedHoleAreaLeft[2]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[3], mPunchedHoleAreaLeft[3]);

		// 右側（針位置)
		mConvertSrcPt[0].setLocation(width,0);					    // 左上
		mConvertSrcPt[1].setLocation(width - areaData,0);		    // 右上
		mConvertSrcPt[2].setLocation(width - areaData,height);	    // 右下
		mConvertSrcPt[3].setLocation(width,height);				    // 左下
		// 座標変換を行う
		objectMCTM = object.getAttCTM();
		graphicsMCTM = graphics.getMCTM();
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[0], mPunchedHoleAreaRight[0]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[1], mPunchedHoleAreaRight[1]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[2], mPunchedHoleAreaRight[2]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[3], mPunchedHoleAreaRight[3]);

	}

	/**
	 * パンチ穴エリアを白で塗りつぶす。
	 * @param graphics グラフィック設定情報
	 * @param drawParam 画面設定情報
	 */
	protected void drawPunchHoleArea(LayoutDrawGraphics graphics, LayoutDrawParam drawParam) {
		// パンチ穴の表示色は白色指定
		Color drawColor = Color.white;

		// holeWidth is measured on the already-converted left strip, so hole size follows the
		// current view transform. A zero, negative or NaN width fails the test below and skips
		// both sides.
		double holeWidth = (mPunchedHoleAreaLeft[1].x - mPunchedHoleAreaLeft[0].x);
		if (!(holeWidth > 0)) {
			return;
		}
		// 左パンチ穴エリアの中心軸から穴の描画位置を求める
		double centerX = mPunchedHoleAreaLeft[0].x + (mPunchedHoleAreaLeft[1].x - mPunchedHoleAreaLeft[0].x) / 2.0 - (holeWidth - 10) / 2.0;
		// The do-while always draws at least one circle, and each step moves down 1.5 × holeWidth
		// before drawing. With y from 0 to 200 and holeWidth 30, circles go at 45, 90, 135 and
		// 180, and the loop stops because 225 is not below 200.
		double startY = mPunchedHoleAreaLeft[0].y;
		// 白い丸を書く
		do {
			// 横幅をサイズとする
			startY += holeWidth * 1.5;
			graphics.setPaintColor(drawColor);
			graphics.fillEllipse(centerX, startY, holeWidth - 10, holeWidth -10);
			graphics.resetPaintColor();

		} while (startY + (holeWidth * 1.5) < mPunchedHoleAreaLeft[2].y);

		// The right side reuses holeWidth from the left strip, so both columns share circle size
		// and spacing; only centerX and the y range come from the right strip.
		centerX = mPunchedHoleAreaRight[0].x + (mPunchedHoleAreaRight[1].x - mPunchedHoleAreaRight[0].x) / 2.0 - (holeWidth - 10) / 2.0;
		startY = mPunchedHoleAreaRight[0].y;
		do {
			// 横幅をサイズとする
			startY += holeWidth * 1.5;
			graphics.setPaintColor(drawColor);
			graphics.fillEllipse(centerX, startY, holeWidth - 10, holeWidth -10);
			graphics.resetPaintColor();

		} while (startY + (holeWidth * 1.5) < mPunchedHoleAreaRight[2].y);

		graphics.resetPaintColor();
	}

	/** グリッパ描画データ作成 */
	protected void createGripperData(IFWObject obj, LayoutDrawGraphics graphics)
	{
		Paper paper = (Paper)obj;
		// 原紙折り方向フラグの設定値
		boolean revFlag = paper.getDocumentPaperReverseGripper(); 
		// Types 0 and 1 are full-width strips at y = height − w..height and y = 0..w. Type 3 is a
		// full-height strip at the right edge, x = width − w..width. Any other value collapses all
		// four corners onto the origin.
		int nGripperType=paper.getAttGripperType();
		double nGripperWidth=paper.getAttGripperWidth();
		double width=paper.getAttSize().x;
		double height=paper.getAttSize().y;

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
			// Type 2 is a strip x 0..w at the left that runs two heights past each edge: with
			// height 400 it spans y −800 to 1200.
			mConvertSrcPt[0].setLocation( 0, -height*2d );
			mConvertSrcPt[1].setLocation( nGripperWidth, -height*2d );
			mConvertSrcPt[2].setLocation( nGripperWidth, (height + (height*2d)) );
			mConvertSrcPt[3].setLocation( 0, (height + (height*2d)) );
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
		// The same corners go into both the inherited mBleedData and GripperData1; drawObject in
		// this class paints GripperData1.
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[0], mBleedData[0]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[1], mBleedData[1]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[2], mBleedData[2]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[3], mBleedData[3]);

		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[0], GripperData1[0]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[1], GripperData1[1]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[2], GripperData1[2]);
		transform(objectMCTM, graphicsMCTM, mConvertSrcPt[3], GripperData1[3]);

		// 折り方向の裏面対策の描画を行う
		if(revFlag){
			// 原紙が折り方向の設定の場合、反対側のグリッパも作成する
			// グリッパは下に描画する
			mConvertSrcPt[0].setLocation( 0, height-nGripperWidth );
			mConvertSrcPt[1].setLocation( width, height-nGripperWidth );
			mConvertSrcPt[2].setLocation( width, height );
			mConvertSrcPt[3].setLocation( 0, height );
			transform(objectMCTM, graphicsMCTM, mConvertSrcPt[0], GripperData2[0]);
			transform(objectMCTM, graphicsMCTM, mConvertSrcPt[1], GripperData2[1]);
			transform(objectMCTM, graphicsMCTM, mConvertSrcPt[2], GripperData2[2]);
			transform(objectMCTM, graphicsMCTM, mConvertSrcPt[3], GripperData2[3]);
		}
	}

	/** 無効領域描画データ作成 */
	protected void createInvalidAreaData(IFWObject obj, LayoutDrawGraphics graphics)
	{
		// Builds one rectangle inset by the invalid-area margins rather than four strips: with
		// size 500 x 400 and {10, 20, 30, 40}, its corners are (30, 20), (460, 20), (460, 390) and
		// (30, 390).
		Paper paper = (Paper)obj;
		double width = obj.getAttSize().x;
		double height = obj.getAttSize().y;
		double[] areaData = paper.getInvalidArea();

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
	 * 用紙が無効領域を設定されているか判定する
	 * @param paper 用紙オブジェクト
	 * @return true 無効領域有り
	 */
	protected boolean isEnabledInvalidArea(Paper paper) {
		// Returns true as soon as any of the first four margins is non-zero, negative values
		// included; all four zero means no invalid area is drawn.
		boolean isEnabled = false;
		double[] areaData = paper.getInvalidArea();
		
		for (int i=0; i<4; i++) {
			if (areaData[i] != 0.0) {
				isEnabled = true;
				break;
			}
		}
		
		return isEnabled;
	}
}
