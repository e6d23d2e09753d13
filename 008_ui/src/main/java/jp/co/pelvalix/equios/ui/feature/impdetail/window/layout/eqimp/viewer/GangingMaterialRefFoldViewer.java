/*
 * Draws a ganging material reference fold. When no fold is attached, it paints a filled box, four
 * lines of text (job, section, signature number, and sheet with side), a page-direction arrow and
 * the inherited arrow; when a fold is attached, it paints only the primary-selection overlay.
 * drawObject calls initialize to allocate the seven arrow points and then createDrawData, which
 * runs the parent's coordinate building, createArrowData and createPageDirectionArrowData in that
 * order. The last of these writes into the array that initialize allocated, so the calls must keep
 * that order.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.EntityKeyMapper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.gangingmaterial.GangingMaterialRefFold;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

/**
 * ギャング素材のRefFoldViewerクラス<br>
 */
public class GangingMaterialRefFoldViewer extends RefFoldViewer {

	/**
	 * 頁方向矢印の座標データ(Unicode座標系)
	 */
	protected Point2D.Double[] mPageDirectionArrowData = null;
	
	/**
	 * 文字サイズ
	 */
	private int TEXTSIZE = 60;
	
	
	/**
	 * Leaves the field null until the first draw; each call then allocates seven fresh points.
	 */
	private void initialize(){
		
		//頁方向矢印の座標データ(Unicode座標系)のnew
		mPageDirectionArrowData = new Point2D.Double[7];
		for(int i = 0; i < 7; i ++){
			mPageDirectionArrowData[i] = new Point2D.Double();
		}
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer.FWObjectViewer#drawObject(jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject, jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics, jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam)
	 */
	@Override
	public void drawObject(IFWObject fwObject,
			LayoutDrawGraphics graphics, LayoutDrawParam layoutDrawParam) {
		GangingMaterialRefFold rf = (GangingMaterialRefFold)fwObject;
		
		// Must come before createDrawData, which writes into mPageDirectionArrowData.
		initialize();
		createDrawData(fwObject, graphics, layoutDrawParam);
		
		// With a fold attached, nothing but the primary-selection overlay is painted here.
		if(rf.getFold() != null) {
			//矩形選択されている場合、選択色を被せる
			if(rf.getSelectStatus() == IFWObject.SELECT_PRIMARY) {
				graphics.setComposite(layoutDrawParam.getSelComp());
				graphics.setPaintColor(layoutDrawParam.getSuperSelectColor());
				graphics.fillPolygon(mFrameData);
				graphics.resetComposite();
				graphics.resetPaintColor();
			}
		}else {
			//塗りと枠線
			graphics.setPaintColor(layoutDrawParam.getFillColor());
			graphics.fillPolygon(mFrameData);
			graphics.resetPaintColor();
			graphics.setPaintColor(layoutDrawParam.getFrameColor());
			graphics.drawPolygon(mFrameData);
			graphics.resetPaintColor();
			
			//文字列
			drawString(rf, graphics, layoutDrawParam);
			
			//レフォールド矢印
			graphics.setPaintColor(layoutDrawParam.getArrowColor());
			// The page-direction arrow is filled first, then the inherited mArrowData, both in the
			// arrow color.
			graphics.fillPolygon(mPageDirectionArrowData);
			graphics.resetPaintColor();
			
			graphics.setPaintColor(layoutDrawParam.getArrowColor());
			graphics.fillPolygon(mArrowData);
			graphics.resetPaintColor();
			
			//矩形選択されている場合、選択色を被せる
			if(rf.getSelectStatus() == IFWObject.SELECT_PRIMARY) {
				graphics.setComposite(layoutDrawParam.getSelComp());
				graphics.setPaintColor(layoutDrawParam.getSuperSelectColor());
				graphics.fillPolygon(mFrameData);
				graphics.resetComposite();
				graphics.resetPaintColor();
			}
		}
	}
	
	
	/**
	 * オブジェクトの描画用座標生成
	 * @param	fwObject	IFWObject	対象となるFWオブジェクト
	 * @param	graphics	LayoutDrawGraphics	アプリ固有の描画処理クラス
	 * @param	layoutDrawParam	LayoutDrawParam	描画時のパラメタ情報
	 */
	@Override
	protected void createDrawData(IFWObject fwObject, LayoutDrawGraphics graphics, LayoutDrawParam layoutDrawParam) {
		//nullチェック
		if(fwObject == null) return;
		
		super.createDrawData(fwObject, graphics, layoutDrawParam);
		createArrowData(fwObject, graphics);
		
		createPageDirectionArrowData(fwObject, graphics, layoutDrawParam);
	}
	
	private void drawString(GangingMaterialRefFold rFold, LayoutDrawGraphics graphics, LayoutDrawParam layoutDrawParam) {
		//文字列関係
		FontMetrics fm = graphics.getDrawGraphics().getFontMetrics();
		// mFontH is measured from the graphics' font as it stands on entry, before the Dialog font
		// below is set. It gives each text box its height.
		int mFontH = fm.getHeight() - fm.getLeading();
		
		// The base size of 60 is scaled by the LB transform's x scale and truncated; a scale of
		// 0.5 gives a 30-point font.
		Font font = new Font(
				"Dialog",
				Font.PLAIN,
				(int)( TEXTSIZE * graphics.getLB_AffinTransform().getScaleX() )
				);
		
		graphics.getDrawGraphics().setFont( font );
		
		Point2D.Double[] pointData = graphics.convertDrawPoints(mFrameData);
		
		
		// Takes the bounding box of the four converted frame points; upper is the smallest y and
		// lower the largest.
		double left = pointData[0].x;
		double right = pointData[0].x;
		double upper = pointData[0].y;
		double lower = pointData[0].y;
		for(int i = 0; i <4; i++) {
			if(left > pointData[i].x) left = pointData[i].x;
			if(right < pointData[i].x) right = pointData[i].x;
			if(upper > pointData[i].y) upper = pointData[i].y;
			if(lower < pointData[i].y) lower = pointData[i].y;
		}
		
		int mRectW = (int)(right - left);
		int mRectH = (int)(lower - upper);
		int mLenW = 0;
		int mLenH = 0;
		
		Point2D.Double startPoint = new Point2D.Double(
				left,
				upper
		);
		startPoint.x += mLenW;
		startPoint.y += mLenH;
		AffineTransform mMarkAffinTrans = new AffineTransform();
		mMarkAffinTrans.setTransform(
				1, 0, 0, 1, 
				startPoint.x, 
				startPoint.y);
		
		
		// The step is applied before the first line, so with a scale of 0.5 the four lines start
		// at upper+30, +60, +90 and +120.
		startPoint.y += TEXTSIZE * graphics.getLB_AffinTransform().getScaleX();
		
		//ジョブ名
		graphics.drawString(
				rFold.getMJobName(), 
				new Rectangle2D.Double(
						startPoint.x, 
						startPoint.y, 
						mRectW, 
						mFontH
				),
				font, 
				layoutDrawParam.getFrameColor(), 
				1,//Horizontal
				0,//Vertical
				2//Multi-Lines Alignment
		);
		
		startPoint.y += TEXTSIZE * graphics.getLB_AffinTransform().getScaleX();
		
		//セクション名
		Rectangle2D.Double rect = new Rectangle2D.Double(
				startPoint.x, 
				startPoint.y, 
				mRectW, 
				mFontH);
		
		
		graphics.drawString(
				rFold.getMSectionName(), 
				rect, 
				font, 
				layoutDrawParam.getFrameColor(), 
				1,//Horizontal
				0,//Vertical
				2//Multi-Lines Alignment
		);
		
		startPoint.y += TEXTSIZE * graphics.getLB_AffinTransform().getScaleX();
		
		//Signature#
		graphics.drawString(
				LangResourceHolder.getResource("/feature/impdetail/impdetail.res")
						.getProperty("word.Signature") + "#" + Long.toString(rFold.getMSignatureIndex()), 
				new Rectangle2D.Double(
						startPoint.x, 
						startPoint.y, 
						mRectW, 
						mFontH
				),
				font, 
				layoutDrawParam.getFrameColor(), 
				1,//Horizontal
				0,//Vertical
				2//Multi-Lines Alignment
		);
		
		startPoint.y += TEXTSIZE * graphics.getLB_AffinTransform().getScaleX();
		
		//シート番号-面
		graphics.drawString(
				Long.toString(rFold.getMSheetIndex())+"-"+EntityKeyMapper.convertSide(rFold.getMSide()), 
				new Rectangle2D.Double(
						startPoint.x, 
						startPoint.y, 
						mRectW, 
						mFontH
				),
				font, 
				layoutDrawParam.getFrameColor(), 
				1,//Horizontal
				0,//Vertical
				2//Multi-Lines Alignment
		);
		
	}
	
	protected void createPageDirectionArrowData(IFWObject fwObject, LayoutDrawGraphics graphics, LayoutDrawParam layoutDrawParam){
		
		GangingMaterialRefFold rf = (GangingMaterialRefFold)fwObject;
        Point2D.Double pdArrow[] = rf.getArrow();
        // With no arrow on the object, mPageDirectionArrowData keeps the zero points allocated by
        // initialize.
        if(pdArrow == null) return;
        
        Point2D.Double[] translatePointArray = new Point2D.Double[pdArrow.length];
        Point2D.Double translatePoint = new Point2D.Double(0,0);
        
        // translatePoint tracks the largest x and the largest y, starting at 0, so negative
        // coordinates never lower it. Each point is also copied so that the source arrow is left
        // unchanged.
        for(int ii = 0; ii< pdArrow.length; ii++) {
        	if(translatePoint.getX()<pdArrow[ii].getX()) {
        		translatePoint.x = pdArrow[ii].getX();
        	}
        	if(translatePoint.getY()<pdArrow[ii].getY()) {
        		translatePoint.y = pdArrow[ii].getY();
        	}
        	translatePointArray[ii] = new Point2D.Double(pdArrow[ii].x,pdArrow[ii].y);
        }

        
        if(pdArrow != null){
            if(rf.getMDirection().equals("Horizontal")) {
            	// For the "Horizontal" direction, the copies are replaced by the points rotated 90
            	// degrees about half of those maxima.
            	AffineTransform mAffin2 = AffineTransform.getRotateInstance(Math.toRadians(90), translatePoint.x/2, translatePoint.y/2);
                for(int i = 0;i < pdArrow.length; i++){
                	mAffin2.transform(pdArrow[i],translatePointArray[i]);
                }
                
            }
            //矢印をオブジェクト中央に配置
            Point2D.Double[] arrowDrawPt = new Point2D.Double[7];
    		for(int i = 0; i < 7; i ++){
    			arrowDrawPt[i] = new Point2D.Double();
    		}
            for(int i = 0;i < translatePointArray.length; i++){
            	// Moves the arrow so its box is centered on the object. With size (200,100) and
            	// maxima (40,20), the shift is (80,40), so an arrow spanning 0..40 covers 80..120,
            	// centered at x = 100.
            	arrowDrawPt[i].x = translatePointArray[i].x + rf.getAttSize().x/2-translatePoint.x/2;
            	arrowDrawPt[i].y = translatePointArray[i].y + rf.getAttSize().y/2-translatePoint.y/2;
            	
            }
            //座標変換Matrix(0,1,2,3,4,5)
			double matrix[] = 	rf.getAttCTM();
			double mctm[] = graphics.getMCTM();
            
            // Each centered point is mapped through the object's CTM and the graphics MCTM into
            // the matching seven-point slot.
            for(int i = 0; i < mPageDirectionArrowData.length; i++){
                //転写行列に従って座標変換
            	transform(matrix, mctm, arrowDrawPt[i], mPageDirectionArrowData[i]);
            	
            }
        }
        
     
    }

}
