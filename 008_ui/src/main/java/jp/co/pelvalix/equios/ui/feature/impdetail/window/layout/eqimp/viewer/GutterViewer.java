/*
 * Draws a fold or cut gutter of an imposition layout: a center line, a band for milling and rap
 * widths, up to two trim bands and a triangular select mark, or, in select mode, only a
 * highlighted frame. drawObject resets the point buffers, then calls createDrawData, which builds
 * the frame through the parent class and fills the band and mark buffers through
 * createMillingAndRapData and createSelectMarkData. Those builders also set mSetMillingRap and
 * mSetTrim, which drawObject then reads to decide what to draw. Every point is laid out in the
 * gutter's own width and height space and mapped to the screen with transform, using the object's
 * CTM and the graphics scale CTM.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer;

import java.awt.Color;
import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.Gutter;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.GutterDrawParam;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

/**
 * Gutterを描画するビュークラス
 */
public class GutterViewer extends FWObjectViewer {

	/**ギャップ中心線の座標点データ*/
	protected Point2D.Double[] mCenterData = null;
	/**ギャップの断ち落とし・とみ幅の描画に利用する座標点データ*/
	protected Point2D.Double[] mMillingRapData = null;	
    /**ギャップの断ち落とし幅の描画に利用する座標点データ*/
    protected Point2D.Double[] mMillingData = null;   
    /**ギャップのとみ幅の描画に利用する座標点データ*/
    protected Point2D.Double[] mRapData = null;   
	/**トリム幅の描画に利用する座標点データ*/
	protected Point2D.Double[] mTrimData1 = null;
	/**トリム幅の描画に利用する座標点データ*/
	protected Point2D.Double[] mTrimData2 = null;
	/**選択印の描画に利用する座標点データ*/
	protected Point2D.Double[] mSelectMarkData = null;
	/**ギャップ断ち落とし・とみ幅の設定の有無*/
	protected boolean mSetMillingRap = false;
	/**ギャップ断ち落とし幅の設定の有無*/
	protected boolean mSetMilling = false;
    /**ギャップとみ幅の設定の有無*/
    protected boolean mSetRap = false;
	/**ギャップトリム幅の設定の有無*/
	protected boolean mSetTrim = false;

	/**
	 * コンストラクタ
	 */
	protected GutterViewer() {

		// 折幅ギャップ中心線座標データ
		mCenterData = new Point2D.Double[ 2 ];
		// Every point is created up front so transform always has a destination object to write
		// into: two points for the line, four corners per band and three vertices for the mark.
		for ( int i = 0; i < 2; i++ ){
			mCenterData[i] = new Point2D.Double();
		}
		
        // ギャップ断ち落とし幅座標データ
        mMillingData = new Point2D.Double[ 4 ];
        // ギャップとみ幅座標データ
        mRapData = new Point2D.Double[ 4 ];
		// ギャップ断ち落とし・とみ幅座標データ
		mMillingRapData = new Point2D.Double[ 4 ];
		// ギャップトリム1幅データ
		mTrimData1 = new Point2D.Double[ 4 ];
		// ギャップトリム2幅データ
		mTrimData2 = new Point2D.Double[ 4 ];

		for ( int i = 0; i < 4; i++ ){
			mMillingData[i] = new Point2D.Double();
            mRapData[i] = new Point2D.Double();
			mMillingRapData[i] = new Point2D.Double();
			mTrimData1[i] = new Point2D.Double();
			mTrimData2[i] = new Point2D.Double();
		}
		// 選択印座標データ
		mSelectMarkData = new Point2D.Double[ 3 ];
		for ( int i = 0; i < 3; i++ ){
			mSelectMarkData[i] = new Point2D.Double();
		}
	}

	@Override
	public void drawObject(IFWObject obj, LayoutDrawGraphics fg, LayoutDrawParam draw) {
		// obj must be a Gutter, or this cast throws ClassCastException.
		Gutter data = (Gutter)obj;
		
		// 断ち落とし・とみ幅・トリム幅座標データの初期化
		for ( int i = 0; i < 4; i++ ){
			// Fresh (0,0) points on each call mean a band the current gutter type does not
			// compute, such as mTrimData2 for a Gap1 gutter, holds no coordinates left from the
			// gutter drawn before it. mCenterData is not reset here and is rewritten only for All
			// gutters.
			mMillingData[i] = new Point2D.Double();
            mRapData[i] = new Point2D.Double();
			mMillingRapData[i] = new Point2D.Double();
			mTrimData1[i] = new Point2D.Double();
			mTrimData2[i] = new Point2D.Double();			
		}
		// 選択印座標データの初期化
		mSelectMarkData = new Point2D.Double[ 3 ];
		for ( int i = 0; i < 3; i++ ){
			mSelectMarkData[i] = new Point2D.Double();
		}
		
		
		// 選択状態描画処理
		if(data.isSelectDraw()) {
			// Select mode draws only the highlight and returns, so no lines, bands or marks are
			// drawn on top of it.
			drawSelect(obj, fg, draw);
			return;
		}
		
		
		// 座標データの作成
		createDrawData(obj, fg, draw);
		
		
		// The same condition (not Blank and type All) is the only path where
		// createMillingAndRapData writes mCenterData, so the line drawn always comes from this
		// call.
		if(!data.getMType().equals("Blank") && data.getMGutterType().equals("All")) {		
			// 中心線描画
			fg.setStroke(obj.getStroke());
			fg.setPaintColor(Color.blue);
			fg.drawPolygon(mCenterData);
			fg.resetPaintColor();
			fg.resetStroke();
		}
		
		// 断ち落とし・とみ幅描画
		if (mSetMillingRap) {
			fg.setStroke(obj.getStroke());
			fg.setPaintColor(Color.blue);
			// The four corners are drawn as a closed polygon, giving the outline of the milling
			// plus rap band.
			fg.drawPolygon(mMillingRapData);
			fg.resetPaintColor();
			fg.resetStroke();
		}
		
		// トリム幅描画
		if (mSetTrim) {
			fg.setStroke(obj.getStroke());
			fg.setPaintColor(new Color(0, 150, 0));
			fg.drawPolygon(mTrimData1);
			// Both trim outlines are drawn whenever either trim width is positive.
			fg.drawPolygon(mTrimData2);
			fg.resetPaintColor();
			fg.resetStroke();
		}
		
		// The mark is drawn only when draw is present and asks for it; draw must be a
		// GutterDrawParam here.
		if (draw != null && ((GutterDrawParam)draw).isDrawSelectMark()) {
			// 選択印の描画
			if ( data.getSelectStatus() == IFWObject.SELECT_PRIMARY ) {
				// 選択状態
				fg.setPaintColor(Color.red);
			} else {
				// 未選択
				fg.setPaintColor(Color.blue);
			}
			// The three transformed vertices are filled as a solid triangle, red for the primary
			// selection and blue otherwise.
			fg.fillPolygon(mSelectMarkData);
			fg.resetPaintColor();
		}
	}
	
	/**
	 * Builds the same draw data as normal drawing, so the frame bounds stay current, but paints
	 * only when the gutter is the primary selection. Other selection states draw nothing.
	 */
	private void drawSelect(IFWObject obj, LayoutDrawGraphics fg, LayoutDrawParam draw) {
		
		Gutter data = (Gutter)obj;
		
		// 座標データの作成
		createDrawData(obj, fg, draw);
		
		// 選択状態、ハイライト表示の場合、背景を塗りつぶす
		if ( data.getSelectStatus() == IFWObject.SELECT_PRIMARY ) {
			// draw must be a GutterDrawParam, since its highlight settings are read directly.
			GutterDrawParam gdp = (GutterDrawParam)draw;
			if(gdp.getMHighlightGutterType() == GutterDrawParam.HighlightGutterType.Bleed) {
				fg.setPaintColor(gdp.getMBleedHighlightColor());
			} else if(gdp.getMHighlightGutterType() == GutterDrawParam.HighlightGutterType.Trim) {
				fg.setPaintColor(gdp.getMTrimHighlightColor());
			} else if(gdp.getMHighlightGutterType() == GutterDrawParam.HighlightGutterType.Milling) {
				// Milling and Rap highlights share one color.
				fg.setPaintColor(gdp.getMMillingAndRapHighlightColor());
			} else if(gdp.getMHighlightGutterType() == GutterDrawParam.HighlightGutterType.Rap) {
				fg.setPaintColor(gdp.getMMillingAndRapHighlightColor());
			}
			
			fg.setStroke(gdp.getMHighlightStroke());
			// The outline is drawn first at full opacity, and only the fill after it uses the
			// selection composite.
			fg.drawPolygon(mFrameData);
			
			// アルファ値の設定
			fg.setComposite(draw.getSelComp());
			
			// 背景の塗りつぶし
			fg.fillPolygon(mFrameData);
			// The composite is reset before the stroke and color, so later drawing is not left
			// translucent.
			fg.resetComposite();
			
			fg.resetStroke();
			fg.resetPaintColor();
		}
	}

	/**
	 * The frame goes first because its points give the bounds stored on obj; the gutter bands and
	 * the mark are built after it.
	 */
	@Override
	protected void createDrawData(IFWObject obj, LayoutDrawGraphics fg, LayoutDrawParam draw) {
        // A null object leaves every buffer and flag as the previous call left them.
        if(obj == null) {
            return;
        }
		
		// フレームの座標データの作成
		createFrameData(obj, fg, draw);
		// 外接四角形情報を更新
		obj.setFrameMinmax(getFrameMinMax(mFrameData));
		
		// 断ち落とし・とみ幅座標データの作成
		createMillingAndRapData((Gutter)obj, fg, draw);
		// 選択印座標データの作成
		createSelectMarkData((Gutter)obj, fg, draw);
	}
	
	/**
	 * 折幅ギャップ中心線座標データの作成
	 * @param obj 折幅ギャップ
	 * @param fg 描画に利用するGraphicsクラス
	 */
	protected void createCenterLineData(Gutter obj, LayoutDrawGraphics fg) {
		
		// 中心線座標計算
		double width = obj.getAttSize().x;
		double height = obj.getAttSize().y;
		
		// Any orientation other than "Vertical" gives a line across height at x = width/2. For
		// example, width 100 and height 40 gives (50,0)-(50,40). "Vertical" gives a line across
		// width at y = height/2.
		if(!obj.getMHVType().equals("Vertical")) {
			mConvertSrcPt[0].setLocation(width / 2, 0);
			mConvertSrcPt[1].setLocation(width / 2, height);
		}else {
			mConvertSrcPt[0].setLocation(0, height / 2);
			mConvertSrcPt[1].setLocation(width, height / 2);
		}
		
		// フレームCTM
		double[] attCTM = obj.getAttCTM();
		// スケールCTM
		double[] workCTM = fg.getMCTM();
		// 座標変換
		transform(attCTM, workCTM, mConvertSrcPt[0], mCenterData[0]);
		// mConvertSrcPt is a shared scratch buffer, so the source points must be transformed
		// before any other builder overwrites them.
		transform(attCTM, workCTM, mConvertSrcPt[1], mCenterData[1]);
	}	
	
	/**
	 * 断ち落とし・とみ幅座標データの作成
	 * @param obj 折幅ギャップ
	 * @param fg 描画に利用するGraphicsクラス
	 */
	protected void createMillingAndRapData(Gutter obj, LayoutDrawGraphics fg, LayoutDrawParam draw) {
		
		double width = obj.getAttSize().x;
		double height = obj.getAttSize().y;
		
		// All sizes start at zero and both flags are cleared, so a type or gutter kind that
		// matches no branch yields no bands and turns off their drawing in drawObject.
		double MillingSize = 0.0;
		double RapSize = 0.0;
		double spineSize = 0.0;
		double base = 0.0;
		mSetMillingRap = false;
		double trimSize1 = 0.0;
		double trimSize2 = 0.0;
		mSetTrim = false;
		
		// A Blank gutter takes its band width from the over-fold width, its offset from the blank
		// width and its leading trim from the margin width.
		if(obj.getMType().equals("Blank")) {
			MillingSize = obj.getMGapBlankOverFoldWidth();
			spineSize = obj.getMGapBlankWidth();
			trimSize1 = obj.getMGapBlankMarginWidth();
		}else if(obj.getMType().equals("Fold")) {
			if(obj.getMGutterType().equals("Gap2")) {
				spineSize = obj.getMGap2SpineWidth();
				
				// The milling width wins when positive; the over-fold width is used only when
				// there is no milling width.
				if(obj.getMGap2MillingWidth() > 0) {
					MillingSize = obj.getMGap2MillingWidth();
				} else if(obj.getMGap2OverFoldWidth() > 0) {
					MillingSize = obj.getMGap2OverFoldWidth();
				}
				
				if(obj.getMGap2MarginWidth() > 0) {
					trimSize2 = obj.getMGap2MarginWidth();
				}
			}else if(obj.getMGutterType().equals("Gap1")) {
				spineSize = obj.getMGap1SpineWidth();
								
				if(obj.getMGap1MillingWidth() > 0) {
					MillingSize = obj.getMGap1MillingWidth();
				} else if(obj.getMGap1OverFoldWidth() > 0) {
					MillingSize = obj.getMGap1OverFoldWidth();
				}
				
				if(obj.getMGap1MarginWidth() > 0) {
					trimSize1 = obj.getMGap1MarginWidth();
				}
			}else if(obj.getMGutterType().equals("All")) {
				// An All gutter spans both gaps: RapSize comes from the Gap2 values and
				// MillingSize from the Gap1 values, so the band covers both.
				if(obj.getMGap2MillingWidth() > 0) {
					RapSize = obj.getMGap2MillingWidth();
				} else if(obj.getMGap2OverFoldWidth() > 0) {
					RapSize = obj.getMGap2OverFoldWidth();
				}
				
				if(obj.getMGap2MarginWidth() > 0) {
					trimSize2 = obj.getMGap2MarginWidth();
				}
				
				if(obj.getMGap1MillingWidth() > 0) {
					MillingSize += obj.getMGap1MillingWidth();
				} else if(obj.getMGap1OverFoldWidth() > 0) {
					MillingSize += obj.getMGap1OverFoldWidth();
				}
				
				if(obj.getMGap1MarginWidth() > 0) {
					trimSize1 = obj.getMGap1MarginWidth();
				}
			}
		}else if(obj.getMType().equals("Cut")) {
			if(obj.getMGutterType().equals("Gap2")) {
				spineSize = obj.getMGap2SpineWidth();
				
				if(obj.getMGap2MillingWidth() > 0) {
					// MillingSize is still 0.0 here and gets at most one value, so += gives the
					// same result as the = used in the Fold branch.
					MillingSize += obj.getMGap2MillingWidth();
				} else if(obj.getMGap2OverFoldWidth() > 0) {
					MillingSize += obj.getMGap2OverFoldWidth();
				}
				
				if(obj.getMGap2MarginWidth() > 0) {
					trimSize2 = obj.getMGap2MarginWidth();
				}
			}else if(obj.getMGutterType().equals("Gap1")) {
				spineSize = obj.getMGap1SpineWidth();
								
				if(obj.getMGap1MillingWidth() > 0) {
					MillingSize += obj.getMGap1MillingWidth();
				} else if(obj.getMGap1OverFoldWidth() > 0) {
					MillingSize += obj.getMGap1OverFoldWidth();
				}
				
				if(obj.getMGap1MarginWidth() > 0) {
					trimSize1 = obj.getMGap1MarginWidth();
				}
			}else if(obj.getMGutterType().equals("All")) {
				if(obj.getMGap2MillingWidth() > 0) {
					RapSize = obj.getMGap2MillingWidth();
				} else if(obj.getMGap2OverFoldWidth() > 0) {
					RapSize = obj.getMGap2OverFoldWidth();
				}
				
				if(obj.getMGap2MarginWidth() > 0) {
					trimSize2 =  obj.getMGap2MarginWidth();
				}
				
				if(obj.getMGap1MillingWidth() > 0) {
					MillingSize +=  obj.getMGap1MillingWidth();
				} else if(obj.getMGap1OverFoldWidth() > 0) {
					MillingSize +=  obj.getMGap1OverFoldWidth();
				}
				
				if(obj.getMGap1MarginWidth() > 0) {
					trimSize1 =  obj.getMGap1MarginWidth();
				}
			}
		}
		
		// These flags are what drawObject reads to decide whether the band and trim outlines are
		// drawn.
		if(MillingSize > 0 ||
				RapSize > 0) {

			mSetMillingRap = true;
		}
		
		if(trimSize1 > 0 ||
				trimSize2 > 0) {
			mSetTrim = true;
		}
		
		// Each branch below fills only the buffers it draws: All fills the band, both trims and
		// the center line, Gap1 fills the band and trim1, Gap2 fills the band and trim2, and Blank
		// fills only the band.
		if(!obj.getMType().equals("Blank")) {
			if(obj.getMGutterType().equals("All")) {
				// 断ち落とし・とみ幅
				if(!obj.getMHVType().equals("Vertical")) {
					// 縦断面の場合
					base = obj.getMGap1SpineWidth() + trimSize1;
					mConvertSrcPt[0].setLocation(base, 0);
					mConvertSrcPt[1].setLocation(base, height);
					mConvertSrcPt[2].setLocation(base + MillingSize + RapSize, height);
					mConvertSrcPt[3].setLocation(base + MillingSize + RapSize, 0);
				}else {
					// 横断面の場合
					base = obj.getMGap1SpineWidth() + trimSize1;
					mConvertSrcPt[0].setLocation(0, base);
					mConvertSrcPt[1].setLocation(0, base + MillingSize + RapSize);
					mConvertSrcPt[2].setLocation(width, base + MillingSize + RapSize);
					mConvertSrcPt[3].setLocation(width, base);
				}
				
				// フレームCTM
				double[] attCTM = obj.getAttCTM();
				// スケールCTM
				double[] workCTM = fg.getMCTM();
				// 座標変換
				transform(attCTM, workCTM, mConvertSrcPt[0], mMillingRapData[0]);
				transform(attCTM, workCTM, mConvertSrcPt[1], mMillingRapData[1]);
				transform(attCTM, workCTM, mConvertSrcPt[2], mMillingRapData[2]);
				transform(attCTM, workCTM, mConvertSrcPt[3], mMillingRapData[3]);
				
				
				// トリム1幅
				if(!obj.getMHVType().equals("Vertical")) {
					// 縦断面の場合
					base = obj.getMGap1SpineWidth();
					mConvertSrcPt[0].setLocation(base, 0);
					mConvertSrcPt[1].setLocation(base, height);
					mConvertSrcPt[2].setLocation(base + trimSize1, height);
					mConvertSrcPt[3].setLocation(base + trimSize1, 0);
				}else {
					// 横断面の場合
					base = obj.getMGap1SpineWidth();
					mConvertSrcPt[0].setLocation(0, base);
					mConvertSrcPt[1].setLocation(0, base + trimSize1);
					mConvertSrcPt[2].setLocation(width, base + trimSize1);
					mConvertSrcPt[3].setLocation(width, base);
				}
				
				// フレームCTM
				attCTM = obj.getAttCTM();
				// スケールCTM
				workCTM = fg.getMCTM();
				// 座標変換
				transform(attCTM, workCTM, mConvertSrcPt[0], mTrimData1[0]);
				transform(attCTM, workCTM, mConvertSrcPt[1], mTrimData1[1]);
				transform(attCTM, workCTM, mConvertSrcPt[2], mTrimData1[2]);
				transform(attCTM, workCTM, mConvertSrcPt[3], mTrimData1[3]);
				
				// トリム2幅
				if(!obj.getMHVType().equals("Vertical")) {
					// 縦断面の場合
					base = obj.getMGap1SpineWidth() + trimSize1 + MillingSize + RapSize;
					// trim2 starts right where the milling plus rap band ends.
					mConvertSrcPt[0].setLocation(base, 0);
					mConvertSrcPt[1].setLocation(base, height);
					mConvertSrcPt[2].setLocation(base + trimSize2, height);
					mConvertSrcPt[3].setLocation(base + trimSize2, 0);
				}else {
					// 横断面の場合
					base = obj.getMGap1SpineWidth() + trimSize1 + MillingSize + RapSize;
					mConvertSrcPt[0].setLocation(0, base);
					mConvertSrcPt[1].setLocation(0, base + trimSize2);
					mConvertSrcPt[2].setLocation(width, base + trimSize2);
					mConvertSrcPt[3].setLocation(width, base);
				}
				
				// フレームCTM
				attCTM = obj.getAttCTM();
				// スケールCTM
				workCTM = fg.getMCTM();
				// 座標変換
				transform(attCTM, workCTM, mConvertSrcPt[0], mTrimData2[0]);
				transform(attCTM, workCTM, mConvertSrcPt[1], mTrimData2[1]);
				transform(attCTM, workCTM, mConvertSrcPt[2], mTrimData2[2]);
				transform(attCTM, workCTM, mConvertSrcPt[3], mTrimData2[3]);
				
				// 中心線
				if(!obj.getMHVType().equals("Vertical")) {
					// 縦断面の場合
					base = obj.getMGap1SpineWidth() + trimSize1 + MillingSize;
					// The center line sits at the boundary between the Gap1 milling part and the
					// Gap2 rap part of the band.
					mConvertSrcPt[0].setLocation(base, 0);
					mConvertSrcPt[1].setLocation(base, height);
				}else {
					// 横断面の場合
					base = obj.getMGap1SpineWidth() + trimSize1 + MillingSize;
					mConvertSrcPt[0].setLocation(0, base);
					mConvertSrcPt[1].setLocation(width, base);
				}
				
				// フレームCTM
				attCTM = obj.getAttCTM();
				// スケールCTM
				workCTM = fg.getMCTM();
				// 座標変換
				transform(attCTM, workCTM, mConvertSrcPt[0], mCenterData[0]);
				transform(attCTM, workCTM, mConvertSrcPt[1], mCenterData[1]);

			}else if(obj.getMGutterType().equals("Gap1")) {
				
				// base is the spine offset. On the front surface it applies to every index except
				// 1. On the back surface the rule flips for non-"Vertical" gutters, and only index
				// 1 gets it. For example, with spine 6 and index 1, front gives 0 and back
				// non-"Vertical" gives 6.
				base = 0;
				
				if (((GutterDrawParam)draw).isFrontSurface()) {
					if(obj.getMIndex() != 1) {
						base = spineSize;
					} else {
						base = 0;
					}
				} else {

					// For "Vertical" gutters the back surface follows the same index rule as the
					// front.
					if(!obj.getMHVType().equals("Vertical")) {
						// 縦断面の場合
						if(obj.getMIndex() == 1) {
							base = spineSize;
						} else {
							base = 0;
						}
					}else {
						// 横断面の場合
						if(obj.getMIndex() != 1) {
							base = spineSize;
						} else {
							base = 0;
						}
					}
				}

				// 断ち落とし幅
				if(!obj.getMHVType().equals("Vertical")) {
					// 縦断面の場合
					mConvertSrcPt[0].setLocation(base + trimSize1, 0);
					// For Gap1, trim1 comes first and the band starts after it; RapSize is zero
					// for this type.
					mConvertSrcPt[1].setLocation(base + trimSize1, height);
					mConvertSrcPt[2].setLocation(base + trimSize1 + MillingSize + RapSize, height);
					mConvertSrcPt[3].setLocation(base + trimSize1 + MillingSize + RapSize, 0);
				}else {
					// 横断面の場合
					mConvertSrcPt[0].setLocation(0, base + trimSize1);
					mConvertSrcPt[1].setLocation(0, base + trimSize1 + MillingSize + RapSize);
					mConvertSrcPt[2].setLocation(width, base + trimSize1 + MillingSize + RapSize);
					mConvertSrcPt[3].setLocation(width, base + trimSize1);
				}
				
				// フレームCTM
				double[] attCTM = obj.getAttCTM();
				// スケールCTM
				double[] workCTM = fg.getMCTM();
				// 座標変換
				transform(attCTM, workCTM, mConvertSrcPt[0], mMillingRapData[0]);
				transform(attCTM, workCTM, mConvertSrcPt[1], mMillingRapData[1]);
				transform(attCTM, workCTM, mConvertSrcPt[2], mMillingRapData[2]);
				transform(attCTM, workCTM, mConvertSrcPt[3], mMillingRapData[3]);
				
				// トリム1幅
				if(!obj.getMHVType().equals("Vertical")) {
					// 縦断面の場合
					mConvertSrcPt[0].setLocation(base, 0);
					mConvertSrcPt[1].setLocation(base, height);
					mConvertSrcPt[2].setLocation(base + trimSize1, height);
					mConvertSrcPt[3].setLocation(base + trimSize1, 0);
				}else {
					// 横断面の場合
					mConvertSrcPt[0].setLocation(0, base);
					mConvertSrcPt[1].setLocation(0, base + trimSize1);
					mConvertSrcPt[2].setLocation(width, base + trimSize1);
					mConvertSrcPt[3].setLocation(width, base);
				}
				
				// フレームCTM
				attCTM = obj.getAttCTM();
				// スケールCTM
				workCTM = fg.getMCTM();
				// 座標変換
				transform(attCTM, workCTM, mConvertSrcPt[0], mTrimData1[0]);
				transform(attCTM, workCTM, mConvertSrcPt[1], mTrimData1[1]);
				transform(attCTM, workCTM, mConvertSrcPt[2], mTrimData1[2]);
				transform(attCTM, workCTM, mConvertSrcPt[3], mTrimData1[3]);
			}else if(obj.getMGutterType().equals("Gap2")) {
				
				// Gap2 chooses base with the same surface and index rule as Gap1.
				base = 0;

				if (((GutterDrawParam)draw).isFrontSurface()) {
					if(obj.getMIndex() != 1) {
						base = spineSize;
					} else {
						base = 0;
					}
				} else {
					if(!obj.getMHVType().equals("Vertical")) {
						// 縦断面の場合
						if(obj.getMIndex() == 1) {
							base = spineSize;
						} else {
							base = 0;
						}
					}else {
						// 横断面の場合
						if(obj.getMIndex() != 1) {
							base = spineSize;
						} else {
							base = 0;
						}
					}
				}
				
				// 断ち落とし・とみ幅
				if(!obj.getMHVType().equals("Vertical")) {
					// 縦断面の場合
					mConvertSrcPt[0].setLocation(base, 0);
					// For Gap2 the band comes first, at base, and trim2 follows it, the reverse of
					// Gap1's order.
					mConvertSrcPt[1].setLocation(base, height);
					mConvertSrcPt[2].setLocation(base + MillingSize, height);
					mConvertSrcPt[3].setLocation(base + MillingSize, 0);
				}else {
					// 横断面の場合
					mConvertSrcPt[0].setLocation(0, base);
					mConvertSrcPt[1].setLocation(0, base + MillingSize);
					mConvertSrcPt[2].setLocation(width, base + MillingSize);
					mConvertSrcPt[3].setLocation(width, base);
				}
				
				// フレームCTM
				double[] attCTM = obj.getAttCTM();
				// スケールCTM
				double[] workCTM = fg.getMCTM();
				// 座標変換
				transform(attCTM, workCTM, mConvertSrcPt[0], mMillingRapData[0]);
				transform(attCTM, workCTM, mConvertSrcPt[1], mMillingRapData[1]);
				transform(attCTM, workCTM, mConvertSrcPt[2], mMillingRapData[2]);
				transform(attCTM, workCTM, mConvertSrcPt[3], mMillingRapData[3]);
				
				// トリム2幅
				base += MillingSize;
				// base has just been moved past the band, so trim2 starts where the milling band
				// ends.
				if(!obj.getMHVType().equals("Vertical")) {
					// 縦断面の場合
					mConvertSrcPt[0].setLocation(base, 0);
					mConvertSrcPt[1].setLocation(base, height);
					mConvertSrcPt[2].setLocation(base + trimSize2, height);
					mConvertSrcPt[3].setLocation(base + trimSize2, 0);
				}else {
					// 横断面の場合
					mConvertSrcPt[0].setLocation(0, base);
					mConvertSrcPt[1].setLocation(0, base + trimSize2);
					mConvertSrcPt[2].setLocation(width, base + trimSize2);
					mConvertSrcPt[3].setLocation(width, base);
				}
				
				// フレームCTM
				attCTM = obj.getAttCTM();
				// スケールCTM
				workCTM = fg.getMCTM();
				// 座標変換
				transform(attCTM, workCTM, mConvertSrcPt[0], mTrimData2[0]);
				transform(attCTM, workCTM, mConvertSrcPt[1], mTrimData2[1]);
				transform(attCTM, workCTM, mConvertSrcPt[2], mTrimData2[2]);
				transform(attCTM, workCTM, mConvertSrcPt[3], mTrimData2[3]);
			}
		}else {
			//Blankの時
			base = 0;
			
			// A Blank gutter chooses its spine offset with the same surface and index rule as Gap1
			// and Gap2.
			if(((GutterDrawParam)draw).isFrontSurface()) {
				if(obj.getMIndex() != 1) {
					base = spineSize;
				} else {
					base = 0;
				}
			} else {
				if(!obj.getMHVType().equals("Vertical")) {
					// 縦断面の場合
					if(obj.getMIndex() == 1) {
						base = spineSize;
					} else {
						base = 0;
					}
				}else {
					// 横断面の場合
					if(obj.getMIndex() != 1) {
						base = spineSize;
					} else {
						base = 0;
					}
				}
			}
			
			// In both orientations these conditions hold exactly when base was set to spineSize
			// above. In that case the band is pushed past trim1; otherwise it starts at base,
			// which is 0.
			if(!obj.getMHVType().equals("Vertical")) {
				// 縦断面の場合
				if((((GutterDrawParam)draw).isFrontSurface() && obj.getMIndex() != 1) ||
						!((GutterDrawParam)draw).isFrontSurface() && obj.getMIndex() == 1) {
					
					mConvertSrcPt[0].setLocation(base + trimSize1, 0);
					mConvertSrcPt[1].setLocation(base + trimSize1, height);
					mConvertSrcPt[2].setLocation(base + trimSize1 + MillingSize, height);
					mConvertSrcPt[3].setLocation(base + trimSize1 + MillingSize, 0);
				} else {
					mConvertSrcPt[0].setLocation(base, 0);
					mConvertSrcPt[1].setLocation(base, height);
					mConvertSrcPt[2].setLocation(base + MillingSize, height);
					mConvertSrcPt[3].setLocation(base + MillingSize, 0);
				}
			}else {
				// 横断面の場合
				if(obj.getMIndex() != 1) {
					mConvertSrcPt[0].setLocation(0, base + trimSize1);
					mConvertSrcPt[1].setLocation(0, base + trimSize1 + MillingSize);
					mConvertSrcPt[2].setLocation(width, base + trimSize1 + MillingSize);
					mConvertSrcPt[3].setLocation(width, base + trimSize1);
				}else {
					mConvertSrcPt[0].setLocation(0, base);
					mConvertSrcPt[1].setLocation(0, base + MillingSize);
					mConvertSrcPt[2].setLocation(width, base + MillingSize);
					mConvertSrcPt[3].setLocation(width, base);
				}
			}
			
			// フレームCTM
			double[] attCTM = obj.getAttCTM();
			// スケールCTM
			double[] workCTM = fg.getMCTM();
			// 座標変換
			transform(attCTM, workCTM, mConvertSrcPt[0], mMillingRapData[0]);
			transform(attCTM, workCTM, mConvertSrcPt[1], mMillingRapData[1]);
			transform(attCTM, workCTM, mConvertSrcPt[2], mMillingRapData[2]);
			transform(attCTM, workCTM, mConvertSrcPt[3], mMillingRapData[3]);

		}
	}
	
	/**
	 * 選択印座標データの作成
	 * @param obj 折幅ギャップ
	 * @param fg 描画に利用するGraphicsクラス
	 */
	protected void createSelectMarkData(Gutter obj, LayoutDrawGraphics fg, LayoutDrawParam draw) {
		// Without an object or draw parameters the mark keeps the zero points set by drawObject.
		if ( obj == null || draw == null ){
			return;
		}
		
		GutterDrawParam param = (GutterDrawParam)draw;
		// 印の位置を計算
		double itemRectTopLeftX = -param.getPrepressBlankWid();
		// The mark tip sits just outside the item, offset by the prepress blank size along the
		// cross axis.
		double itemRectTopLeftY = -param.getPrepressBlankHei();
		if ( obj.getMHVType().equals("Vertical")) {
			// 横断面の場合
			mConvertSrcPt[0].setLocation(itemRectTopLeftX, 0);
			// 印の頂点は三角形
			mConvertSrcPt[1].setLocation(itemRectTopLeftX - Gutter.SELECT_MARK_SIZE, -(Gutter.SELECT_MARK_SIZE/2));
			// For "Vertical" the triangle opens away from the tip along -x. For example, blank
			// width 10 and mark size 8 give (-10,0), (-18,-4) and (-18,4).
			mConvertSrcPt[2].setLocation(itemRectTopLeftX - Gutter.SELECT_MARK_SIZE,  (Gutter.SELECT_MARK_SIZE/2));
		} else {
			// 縦断面の場合
			mConvertSrcPt[0].setLocation(0, itemRectTopLeftY);
			// 印の頂点は三角形
			mConvertSrcPt[1].setLocation( (Gutter.SELECT_MARK_SIZE/2), itemRectTopLeftY - Gutter.SELECT_MARK_SIZE);
			// Otherwise the triangle opens along -y, above a tip at (0, -blank height).
			mConvertSrcPt[2].setLocation(-(Gutter.SELECT_MARK_SIZE/2), itemRectTopLeftY - Gutter.SELECT_MARK_SIZE);
		}
		// フレームCTM
		double[] attCTM = obj.getAttCTM();
		// スケールCTM
		double[] workCTM = fg.getMCTM();
		// 座標変換
		transform(attCTM, workCTM, mConvertSrcPt[0], mSelectMarkData[0]);
		// The three vertices go through the same two CTMs as the bands, so the mark moves and
		// scales with the gutter.
		transform(attCTM, workCTM, mConvertSrcPt[1], mSelectMarkData[1]);
		transform(attCTM, workCTM, mConvertSrcPt[2], mSelectMarkData[2]);
	}	
}
