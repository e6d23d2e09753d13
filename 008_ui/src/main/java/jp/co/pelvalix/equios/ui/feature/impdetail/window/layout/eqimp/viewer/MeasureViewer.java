/*
 * Draws dimension annotations for a super-selected object: its overall height and width as arrowed
 * lines with labels, and the offsets of its frame's minimum corner from the paper origin. Each
 * draw rebuilds the inherited mFrameData, takes its bounding box, and derives every line,
 * arrowhead and label box from that box and mPaperOrgin. setMPaperOrgin must be called before a
 * super-selected object is drawn, because the offset part dereferences that field. Objects that
 * are not super-selected get only the frame rebuild and no drawing.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

/**
*
* スーパー選択中オブジェクトの寸法表示用Viewer<br>
*
*/
public class MeasureViewer extends FWObjectViewer {
	

	
	/**
	 * Paper origin in the same coordinates as mFrameData; it is subtracted from the frame's
	 * minimum corner to give the offsets.
	 */
	private Point2D.Double mPaperOrgin;
	
	/**
	 * Must be set before drawing a super-selected object, or the offset labels throw
	 * NullPointerException.
	 */
	public void setMPaperOrgin(Point2D.Double _paperOrgin){
		this.mPaperOrgin = _paperOrgin;
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer.FWObjectViewer#createDrawData(jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject, jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics, jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam)
	 */
	@Override
	protected void createDrawData(IFWObject obj, LayoutDrawGraphics _g, LayoutDrawParam prm) {
        if (obj == null) return;

        this.createFrameData(obj, _g, prm);
    }
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer.FWObjectViewer#drawObject(jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject, jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics, jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam)
	 */
	@Override
	public void drawObject( IFWObject _obj, LayoutDrawGraphics _g, LayoutDrawParam prm ) {
		
		this.createDrawData(_obj, _g, prm);
		
		// Only a super-selected object gets dimensions. For any other object the method ends after
		// rebuilding the frame.
		if( _obj.isSuperSelect() ){	
			final Color colorDrawMeasure = new Color( 50, 50, 100 );	
			Rectangle2D.Double paperRect = new Rectangle2D.Double();			
			_obj.getAbsAreaIncludeBleed(paperRect);
			
			// The label values come from the object's attribute size in points, not from the
			// on-screen frame.
			final double objectWidthPoint  = _obj.getAttSize().x;
			final double objectHeightPoint = _obj.getAttSize().y;
			
			// frameMinMax[0] is the minimum corner and [1] the maximum corner of mFrameData. Every
			// line below is placed from these two corners.
			Point2D.Double[] frameMinMax = getFrameMinMax(mFrameData); 
			
			final double drawObjectWidth  = frameMinMax[1].x - frameMinMax[0].x;
			final double drawObjectHeight = frameMinMax[1].y - frameMinMax[0].y;
			
			final double BasicPointSize = 40;
			
			//矢印の先頭の位置
			double arrowHeadPoint = BasicPointSize;
			
			//TODO 余裕があれば、矢印を相対的な座標とする
			if( drawObjectWidth    >  drawObjectHeight ){
				// The arrowhead size is the smaller frame extent divided by 40: a 400x200 frame
				// gives 200 / 40 = 5.
				arrowHeadPoint = drawObjectHeight / arrowHeadPoint;
			}else{
				arrowHeadPoint = drawObjectWidth  / arrowHeadPoint;
			}
		
			//描画ポイントの表示位置を計算
			double drawPointX = frameMinMax[0].x + drawObjectWidth  / 7;
			double drawPointY = frameMinMax[0].y +  drawObjectHeight / 7;	
			
			Point2D.Double[] arrowPointAry = new Point2D.Double[2];
			for( int i = 0; i < 2 ; i++){
				arrowPointAry[i]  = new Point2D.Double();
			}
			
			//記述の描画
			Font fon=new Font("Dialog",Font.PLAIN,64);
			_g.getDrawGraphics().setFont(fon);
			FontMetrics metrics = _g.getDrawGraphics().getFontMetrics();	
			
			// FontMetrics height is leading plus ascent plus descent, so this integer is ascent
			// plus descent of the 64-point font.
			int stringHeightAdpted = metrics.getHeight() - metrics.getLeading() ;

			Point2D.Double[] stringRectPointAry = new Point2D.Double[4];
			for( int i = 0; i < 4 ; i++){
				stringRectPointAry[i]  = new Point2D.Double();
			}
			
			// Millimetres are the default unit, replaced below for the point or inch system units.
			// String concatenation uses Double.toString, so values are not rounded.
			String objectWidth  = "" + UnitUtil.ptToMm(objectWidthPoint)  + "mm" ; 
			String objectHeight = "" + UnitUtil.ptToMm(objectHeightPoint) + "mm" ;
			
			if(UnitUtil.isSystemUnitPoint()){
				objectWidth  = "" + objectWidthPoint  + "pt" ; 
				objectHeight = "" + objectHeightPoint + "pt";		
			}else if (UnitUtil.isSystemUnitInch()){
				objectWidth  = "" + UnitUtil.mmToInch(UnitUtil.ptToMm(objectWidthPoint))  + "inch" ; 
				objectHeight = "" + UnitUtil.mmToInch(UnitUtil.ptToMm(objectHeightPoint)) + "inch" ;			
			}
			
			//全体幅高さの描画
			//縦の幅のポインタ
			arrowPointAry[0].x = drawPointX;
			arrowPointAry[0].y = frameMinMax[0].y;
			arrowPointAry[1].x = drawPointX;
			arrowPointAry[1].y = frameMinMax[1].y;
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			
			//上の矢印の描画
			arrowPointAry[0].x = drawPointX;
			arrowPointAry[0].y = frameMinMax[1].y;
			arrowPointAry[1].x = drawPointX + arrowHeadPoint;
			arrowPointAry[1].y = frameMinMax[1].y - arrowHeadPoint;
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			arrowPointAry[0].x = drawPointX;
			arrowPointAry[0].y = frameMinMax[1].y;
			arrowPointAry[1].x = drawPointX - arrowHeadPoint;
			arrowPointAry[1].y = frameMinMax[1].y - arrowHeadPoint;
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			
			//下の矢印の描画
			arrowPointAry[0].x = drawPointX;
			arrowPointAry[0].y = frameMinMax[0].y;
			arrowPointAry[1].x = drawPointX + arrowHeadPoint;
			arrowPointAry[1].y = frameMinMax[0].y + arrowHeadPoint;
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			arrowPointAry[0].x = drawPointX;
			arrowPointAry[0].y = frameMinMax[0].y;
			arrowPointAry[1].x = drawPointX - arrowHeadPoint;
			arrowPointAry[1].y = frameMinMax[0].y + arrowHeadPoint;
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			
			//幅の記述描画位置
			stringRectPointAry[0].x = drawPointX;
			stringRectPointAry[0].y = frameMinMax[0].y + ((frameMinMax[1].y - frameMinMax[0].y ) / 2 );			
			// The label box width is integer arithmetic, truncated: for example, 75 × 6 / 4 gives
			// 112, not 112.5.
			stringRectPointAry[1].x = drawPointX + ( stringHeightAdpted * objectHeight.length() / 4 );
			stringRectPointAry[1].y = frameMinMax[0].y + ((frameMinMax[1].y - frameMinMax[0].y ) / 2 ) ;	
			stringRectPointAry[2].x = drawPointX + ( stringHeightAdpted * objectHeight.length() / 4 );
			stringRectPointAry[2].y = frameMinMax[0].y + ((frameMinMax[1].y - frameMinMax[0].y ) / 2 ) + stringHeightAdpted ;
			stringRectPointAry[3].x = drawPointX;
			stringRectPointAry[3].y = frameMinMax[0].y + ((frameMinMax[1].y - frameMinMax[0].y ) / 2 ) + stringHeightAdpted;
			_g.drawStrings( stringRectPointAry , objectHeight) ;			
			
			
			//横の幅のポインタ
			arrowPointAry[0].x = frameMinMax[0].x;
			arrowPointAry[0].y = drawPointY;
			arrowPointAry[1].x = frameMinMax[1].x;
			arrowPointAry[1].y = drawPointY; 
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			
			//左の矢印の描画
			arrowPointAry[0].x = frameMinMax[0].x;
			arrowPointAry[0].y = drawPointY;
			arrowPointAry[1].x = frameMinMax[0].x + arrowHeadPoint;
			arrowPointAry[1].y = drawPointY - arrowHeadPoint;
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			arrowPointAry[0].x = frameMinMax[0].x;
			arrowPointAry[0].y = drawPointY;
			arrowPointAry[1].x = frameMinMax[0].x + arrowHeadPoint;
			arrowPointAry[1].y = drawPointY + arrowHeadPoint;
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			
			//右の矢印の描画
			arrowPointAry[0].x = frameMinMax[1].x;
			arrowPointAry[0].y = drawPointY;
			arrowPointAry[1].x = frameMinMax[1].x - arrowHeadPoint;
			arrowPointAry[1].y = drawPointY - arrowHeadPoint;
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			arrowPointAry[0].x = frameMinMax[1].x;
			arrowPointAry[0].y = drawPointY;
			arrowPointAry[1].x = frameMinMax[1].x - arrowHeadPoint;
			arrowPointAry[1].y = drawPointY + arrowHeadPoint;
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			
			//高さの記述描画位置
			stringRectPointAry[0].x = frameMinMax[0].x;
			stringRectPointAry[0].y = drawPointY + ( stringHeightAdpted / 3 );			
			stringRectPointAry[1].x = frameMinMax[0].x ;
			stringRectPointAry[1].y = drawPointY - ( stringHeightAdpted * 2 / 3 );	
			stringRectPointAry[2].x = frameMinMax[1].x ;
			stringRectPointAry[2].y = drawPointY - ( stringHeightAdpted * 2 / 3 ) ;
			stringRectPointAry[3].x = frameMinMax[1].x; 
			stringRectPointAry[3].y = drawPointY + ( stringHeightAdpted / 3 ) ;
			_g.drawStrings( stringRectPointAry , objectWidth) ;
			
			//短い幅の描画、ポインタの位置の変更
			String includeLeft = "" + UnitUtil.ptToMm(frameMinMax[0].x - mPaperOrgin.x) + "mm";
			String includeBottom = "" + UnitUtil.ptToMm(frameMinMax[0].y - mPaperOrgin.y) + "mm";
			
			if(UnitUtil.isSystemUnitPoint()){
				objectWidth  = "" + objectWidthPoint  + "pt" ; 
				objectHeight = "" + objectHeightPoint + "pt";		
			}else if (UnitUtil.isSystemUnitInch()){
				objectWidth  = "" + UnitUtil.mmToInch(UnitUtil.ptToMm(objectWidthPoint))  + "inch" ; 
				objectHeight = "" + UnitUtil.mmToInch(UnitUtil.ptToMm(objectHeightPoint)) + "inch" ;			
			}
			
			//縦の幅のポインタ
			arrowPointAry[0].x = frameMinMax[0].x + ( drawObjectWidth / 2 );
			arrowPointAry[0].y = mPaperOrgin.y;
			arrowPointAry[1].x = frameMinMax[0].x + ( drawObjectWidth / 2 );
			arrowPointAry[1].y = frameMinMax[0].y;
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			
			//上の矢印の描画
			arrowPointAry[0].x = frameMinMax[0].x + ( drawObjectWidth / 2 );
			arrowPointAry[0].y = mPaperOrgin.y;
			arrowPointAry[1].x = frameMinMax[0].x + ( drawObjectWidth / 2 ) + arrowHeadPoint ;
			arrowPointAry[1].y = mPaperOrgin.y + arrowHeadPoint;
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			arrowPointAry[0].x = frameMinMax[0].x + ( drawObjectWidth / 2 );
			arrowPointAry[0].y = mPaperOrgin.y;
			arrowPointAry[1].x = frameMinMax[0].x + ( drawObjectWidth / 2 ) - arrowHeadPoint;
			arrowPointAry[1].y = mPaperOrgin.y + arrowHeadPoint;
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			
			//下の矢印の描画
			arrowPointAry[0].x = frameMinMax[0].x + ( drawObjectWidth / 2 );
			arrowPointAry[0].y = frameMinMax[0].y;
			arrowPointAry[1].x = frameMinMax[0].x + ( drawObjectWidth / 2 ) + arrowHeadPoint;
			arrowPointAry[1].y = frameMinMax[0].y - arrowHeadPoint;
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			arrowPointAry[0].x = frameMinMax[0].x + ( drawObjectWidth / 2 );
			arrowPointAry[0].y = frameMinMax[0].y;
			arrowPointAry[1].x = frameMinMax[0].x + ( drawObjectWidth / 2 ) - arrowHeadPoint;
			arrowPointAry[1].y = frameMinMax[0].y - arrowHeadPoint;
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			
//			横の幅の記述描画位置
			stringRectPointAry[0].x = frameMinMax[0].x + ( drawObjectWidth / 2 );
			stringRectPointAry[0].y = ( frameMinMax[0].y +  mPaperOrgin.y ) / 2;			
			stringRectPointAry[1].x = frameMinMax[0].x + ( drawObjectWidth / 2 ) + ( stringHeightAdpted * includeBottom.length() / 4 );
			stringRectPointAry[1].y = ( frameMinMax[0].y +  mPaperOrgin.y ) / 2 ;	
			stringRectPointAry[2].x = frameMinMax[0].x + ( drawObjectWidth / 2 ) + ( stringHeightAdpted * includeBottom.length() / 4 );
			stringRectPointAry[2].y = ( frameMinMax[0].y +  mPaperOrgin.y ) / 2  + stringHeightAdpted;
			stringRectPointAry[3].x = frameMinMax[0].x + ( drawObjectWidth / 2 );
			stringRectPointAry[3].y = ( frameMinMax[0].y +  mPaperOrgin.y ) / 2  + stringHeightAdpted ;
			_g.drawStrings( stringRectPointAry , includeBottom) ;	
			
			
			//横の幅のポインタ
			arrowPointAry[0].x = mPaperOrgin.x;
			arrowPointAry[0].y = frameMinMax[0].y + ( drawObjectHeight / 2 );
			arrowPointAry[1].x = frameMinMax[0].x;
			arrowPointAry[1].y = frameMinMax[0].y + (  drawObjectHeight / 2 );
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			
			//左の矢印の描画
			arrowPointAry[0].x = mPaperOrgin.x;;
			arrowPointAry[0].y = frameMinMax[0].y + (  drawObjectHeight / 2 );
			arrowPointAry[1].x = mPaperOrgin.x + arrowHeadPoint;
			arrowPointAry[1].y = frameMinMax[0].y + (  drawObjectHeight / 2 ) + arrowHeadPoint;
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			arrowPointAry[0].x = mPaperOrgin.x;;
			arrowPointAry[0].y = frameMinMax[0].y + (  drawObjectHeight / 2 );
			arrowPointAry[1].x = mPaperOrgin.x + arrowHeadPoint;
			arrowPointAry[1].y = frameMinMax[0].y + (  drawObjectHeight / 2 ) - arrowHeadPoint ;
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			
			//右の矢印の描画
			arrowPointAry[0].x = frameMinMax[0].x;
			arrowPointAry[0].y = frameMinMax[0].y + (  drawObjectHeight / 2 );
			arrowPointAry[1].x = frameMinMax[0].x - arrowHeadPoint;
			arrowPointAry[1].y = frameMinMax[0].y + (  drawObjectHeight / 2 ) + arrowHeadPoint;
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			arrowPointAry[0].x = frameMinMax[0].x;
			arrowPointAry[0].y = frameMinMax[0].y + (  drawObjectHeight / 2 );
			arrowPointAry[1].x = frameMinMax[0].x - arrowHeadPoint;
			arrowPointAry[1].y = frameMinMax[0].y + (  drawObjectHeight / 2 ) - arrowHeadPoint ;
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			
			_g.drawPolygon( arrowPointAry , colorDrawMeasure );
			
//			横の幅の記述描画位置
			stringRectPointAry[0].x = mPaperOrgin.x;
			stringRectPointAry[0].y = frameMinMax[0].y + (  drawObjectHeight / 2 ) + ( stringHeightAdpted / 3 );			
			stringRectPointAry[1].x = mPaperOrgin.x  ;
			stringRectPointAry[1].y = frameMinMax[0].y + (  drawObjectHeight / 2 ) -( stringHeightAdpted * 2 / 3 ) ;
			stringRectPointAry[2].x = frameMinMax[0].x ;
			stringRectPointAry[2].y = frameMinMax[0].y + (  drawObjectHeight / 2 ) -( stringHeightAdpted * 2 / 3 );
			stringRectPointAry[3].x = frameMinMax[0].x;
			stringRectPointAry[3].y = frameMinMax[0].y + (  drawObjectHeight / 2 ) + ( stringHeightAdpted / 3 ) ;
			_g.drawStrings( stringRectPointAry , includeLeft) ;	
			
		}
		
	}

}
