/*
 * Draws a folio mark, a text label built from the page numbering, together with its box, clipped
 * text, clip outline and status overlays. Each public drawObject call first refreshes the label
 * through updateFolioMark and stops if that returns false. Otherwise createDrawData recomputes the
 * frame, bleed, clip and area corners, and the private drawObject paints the box and text. The
 * public method then adds overlays for fixed-spread overlap, page repetition, error highlight and
 * selection. The layoutDrawParam must be a FolioMarkDrawParam, because both draw methods cast it.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark.FolioMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailPageData;
import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.param.FolioMarkDrawParam;

/**
 * 丁合マークのViewerクラス<br>
 */
public class FolioMarkViewer extends FWObjectViewer {

	/** エリア矩形エリア(Unicode座標系) */
	protected Point2D.Double[] mAreaData = null;
	
	/**
	 * Allocates the four area corners once; createAreaData overwrites them in place on each draw.
	 */
	public FolioMarkViewer() {
		super();

		//エリア矩形エリアの初期化
		mAreaData = new Point2D.Double[4];
		for(int i = 0; i < 4; i ++){
			mAreaData[i] = new Point2D.Double();
		}
		
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer.FWObjectViewer#createDrawData(jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject, jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics, jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam)
	 */
	@Override
	protected void createDrawData(IFWObject fwObject, LayoutDrawGraphics graphics, LayoutDrawParam layoutDrawParam) {
		//nullチェック
		if(fwObject == null) return;
		FolioMark folioMark = (FolioMark)fwObject;
		// Frame, bleed and clip come from the base class. The area is built last from the mark's
		// own area size, and mClipData is later used both to clip the text and as an outline.
		createFrameData(fwObject, graphics, layoutDrawParam);
		createBleedData(fwObject, graphics);
		createClipData(fwObject, graphics);
		
		createAreaData(folioMark, graphics, layoutDrawParam);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer.FWObjectViewer#drawObject(jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject, jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics, jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam)
	 */
	@Override
	public void drawObject(IFWObject fwObject, LayoutDrawGraphics graphics,
			LayoutDrawParam layoutDrawParam) {
		FolioMark folioMark = (FolioMark)fwObject;
		//丁合情報を取得
		if(!updateFolioMark(folioMark, graphics, (FolioMarkDrawParam)layoutDrawParam))return;
		
		createDrawData(folioMark, graphics, layoutDrawParam);
		if(folioMark.getCuttingObject()) { //裁ち落とし対象か
			//裁ち落とし用Compositeセット
			graphics.setComposite(layoutDrawParam.getCutComp());
			// Because folioMark has the static type FolioMark, this call resolves to the private
			// overload below rather than back into this method. The cutting composite therefore
			// wraps only the box and text.
			drawObject(folioMark, graphics, layoutDrawParam);
			//裁ち落とし用Compositeリセット
			graphics.resetComposite();

		}else{
			drawObject(folioMark, graphics, layoutDrawParam);
		}	
		
		//固定見開きに重なった場合、重なった色を被せる
		if(folioMark.getFrameOverStatus() == 1) {
			graphics.setComposite(layoutDrawParam.getSelComp());
			graphics.setPaintColor(layoutDrawParam.getFrameOverColor());
			graphics.fillPolygon(mFrameData);
			graphics.resetComposite();
			graphics.resetPaintColor();
		//頁重複の場合、重なった色を被せる
		}else if(folioMark.getRepetitionStatus() == 1){
			graphics.setComposite(layoutDrawParam.getSelComp());
			graphics.setPaintColor(layoutDrawParam.getRepetitionColor());
			graphics.fillPolygon(mFrameData);
			graphics.resetComposite();
			graphics.resetPaintColor();
		}
		
		//追加修正表示
		if(folioMark.getMHighlightStatus() == IFWObject.HIGHLIGHT_ERROR){
			
			//選択色を被せる
			graphics.setComposite(layoutDrawParam.getSelComp());
			// The error highlight is a red fill through the selection composite, followed by a red
			// 3.0-wide outline drawn after the composite has been reset.
			graphics.setPaintColor(Color.red);
			
			//丁合マークにも帯を付加、判別しやすいようにした
			graphics.fillPolygon(mFrameData);
			graphics.resetComposite();
			graphics.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, null, 0f));
			graphics.drawPolygon(mFrameData);
			graphics.resetStroke();	
			
			graphics.resetPaintColor();
		}	
		
		//矩形選択されている場合、選択色を被せる
		if(layoutDrawParam.getSelectDrawMode().equals(LayoutDrawEnum.SelectDrawMode.Editror)){
			if(folioMark.isSuperSelect()) {
				graphics.setComposite(layoutDrawParam.getSelComp());
				graphics.setPaintColor(layoutDrawParam.getSuperSelectColor());
				graphics.fillPolygon(mFrameData);
				graphics.resetComposite();
				graphics.resetPaintColor();
			}else if(folioMark.getSelectStatus() == IFWObject.SELECT_PRIMARY) {
				//選択色を被せる
				graphics.setComposite(layoutDrawParam.getSelComp());
				graphics.setPaintColor(layoutDrawParam.getPrimarySelectColor());
				graphics.fillPolygon(mFrameData);
				graphics.resetComposite();
				graphics.resetPaintColor();

			} else if (folioMark.getSelectStatus() == IFWObject.SELECT_SECONDARY) {
				//選択色を被せる
				graphics.setComposite(layoutDrawParam.getSelComp());
				graphics.setPaintColor(layoutDrawParam.getSecondarySelectColor());
				graphics.fillPolygon(mFrameData);
				graphics.resetComposite();
				graphics.resetPaintColor();
			}

		} else {// For Viewer

			// In viewer mode, super-select both fills and outlines with the table selection color,
			// while primary and secondary selection only outline it.
			if(folioMark.isSuperSelect()) {
				//選択色を被せる
				graphics.setComposite(layoutDrawParam.getSelComp());
				graphics.setPaintColor(TableCustum.SELECTED_BG);
				graphics.fillPolygon(mFrameData);
				graphics.resetComposite();
				graphics.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, null, 0f));
				graphics.drawPolygon(mFrameData);
				graphics.resetStroke();
				graphics.resetPaintColor();
			} else 	if(folioMark.getSelectStatus() == IFWObject.SELECT_PRIMARY ||
					folioMark.getSelectStatus() == IFWObject.SELECT_SECONDARY) {
				//選択色を被せる
				graphics.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, null, 0f));
				graphics.setPaintColor(TableCustum.SELECTED_BG);
				graphics.drawPolygon(mFrameData);
				graphics.resetStroke();
				graphics.resetPaintColor();
			}
		}
		
	}
	
	
	/**
	 * A mark with a specified area paints mAreaData instead of mFrameData. A background-color flag
	 * of 1 fills with the plain background color; any other value fills with the fill color
	 * through the selection composite.
	 */
	private void drawObject(FolioMark folioMark, LayoutDrawGraphics graphics, LayoutDrawParam layoutDrawParam) {
		FolioMarkDrawParam folioMarkDrawParam = (FolioMarkDrawParam)layoutDrawParam; 
		if(folioMark.getAttAreaSpecified()) {//丁合マークボックスをエリア指定しているか
			
			if(folioMark.getAttBackGroundColorFlag() == 1) {
				//エリア指定の場合のオブジェクト背景色
				graphics.setPaintColor(folioMarkDrawParam.getBackGroundColor());
				graphics.fillPolygon(mAreaData);
				graphics.resetPaintColor();
			} else {
				//塗りつぶし色
				graphics.setComposite(folioMarkDrawParam.getSelComp());
				graphics.setPaintColor(folioMarkDrawParam.getFillColor());
				graphics.fillPolygon(mAreaData);
				graphics.resetPaintColor();
				graphics.resetComposite();
			}
			
			graphics.setPaintColor(folioMarkDrawParam.getFrameColor());
			graphics.drawPolygon(mAreaData);
			graphics.resetPaintColor();
			
		}else {
			//塗りつぶし色
			graphics.setComposite(folioMarkDrawParam.getSelComp());
			graphics.setPaintColor(folioMarkDrawParam.getFillColor());
			graphics.fillPolygon(mFrameData);
			graphics.resetPaintColor();
			graphics.resetComposite();
			graphics.setPaintColor(folioMarkDrawParam.getFrameColor());
			graphics.drawPolygon(mFrameData);
			graphics.resetPaintColor();
		}
		
		// The label is drawn inside mClipData. The clip is reset before the clip outline is drawn,
		// so the outline itself is not cut.
		graphics.setClip(mClipData, false);
		
		//丁合マーク文字列描画
		drawFolioMark(folioMark, graphics, folioMarkDrawParam);
		
		graphics.resetClip();
		
		//クリップ枠描画
		graphics.setPaintColor(folioMarkDrawParam.getFrameColor());
		graphics.setStroke(folioMark.getStroke());
		graphics.drawPolygon(mClipData);
		graphics.resetStroke();
		graphics.resetPaintColor();
	}
	
	private void drawFolioMark(FolioMark folioMark, LayoutDrawGraphics graphics, FolioMarkDrawParam folioMarkDrawParam) {
		double[] border = new double[6];
		AffineTransform mAffineTransformFolioMark = new AffineTransform();
		AffineTransform mAffineTransformBase = new AffineTransform();
		//選択外周矩形左下原点の座標系に変換
		graphics.getLB_AffinTransform().getMatrix(border);
		// getMatrix yields m00, m10, m01, m11, m02, m12, and setTransform takes the same order.
		// Passing entries 0, 2, 1, 3 therefore swaps the off-diagonal terms, and the zero
		// translation drops the offset.
		mAffineTransformBase.setTransform(border[0], border[2], border[1], border[3], 0, 0);
		
		// The text origin is the converted frame corner at index 3.
		Point2D.Double mLeftBottomPoint = graphics.convertDrawPoints(mFrameData)[3];
		//丁合マーク枠左下原点の座標系に変換
		double mCTMMatrixBase[] = graphics.getMCTM();
		// When the graphics has an MCTM, the mark's CTM is first combined with it through
		// calculateTransCTM; otherwise the CTM is used alone. Either way entries 0, 2, 1, 3 fill
		// the linear part and the origin point supplies the translation.
		if(mCTMMatrixBase != null) {
			//CTMの方向に依存させる
			double mCTMMatrixFolioMark[] = this.calculateTransCTM(folioMark.getAttCTM(), mCTMMatrixBase);
			mAffineTransformFolioMark.setTransform(
					mCTMMatrixFolioMark[0], mCTMMatrixFolioMark[2], 
					mCTMMatrixFolioMark[1], mCTMMatrixFolioMark[3], 
					mLeftBottomPoint.x, 
					mLeftBottomPoint.y
					);
			
		}else {
			mAffineTransformFolioMark.setTransform(
					folioMark.getAttCTM()[0], folioMark.getAttCTM()[2], 
					folioMark.getAttCTM()[1], folioMark.getAttCTM()[3], 
					mLeftBottomPoint.x, 
					mLeftBottomPoint.y
					);	
		}
		
		// After concatenation the base matrix is applied to points first, followed by the mark's
		// orientation and its move to the origin corner.
		mAffineTransformFolioMark.concatenate(mAffineTransformBase);
		
		//選択外周矩形左下原点の座標系に変換したAffineTransformを適用
		graphics.setTransform(mAffineTransformFolioMark);
		
		graphics.setPaintColor(Color.BLACK);
		Font font = folioMark.getGlyph().getFont();
		graphics.getDrawGraphics().setFont( font );
		FontMetrics fm = graphics.getDrawGraphics().getFontMetrics();
		// Drawing at y = ascent puts the tops of the glyphs at the origin.
		graphics.getDrawGraphics().drawString(folioMark.getAttFolioMarkString(), 0, fm.getAscent());
		
		
		// Restores the transform so that later drawing for this mark is not rotated or moved.
		graphics.resetTransform();
	}
	
	private boolean updateFolioMark(FolioMark folioMark, LayoutDrawGraphics graphics, FolioMarkDrawParam layoutDrawParam) {
		//外部から必要な値を取得(DrawParamとかから取得)
		if(layoutDrawParam.getPageBoxDrawParam()==null) return false;
		SheetDetailPageData mSheetDetailPageData = layoutDrawParam.getPageBoxDrawParam().getMSheetDetailPageData();
		// With no page data the label stays empty, and the method still returns true.
		String mNewString = "";
		if(mSheetDetailPageData != null) {
			
			if(layoutDrawParam.getPageBoxDrawParam().getMPageNoDrawMode() == LayoutDrawEnum.PageNoDrawMode.Signature) {
				// In signature mode the nombre is wrapped in dashes; for nombre 12 the label is "-
				// 12 -".
				mNewString = "- "+mSheetDetailPageData.getNombre()+" -";
				
			}else {
				// Only the first thumbnail's pagination is used. A missing array or an empty or
				// null pagination cancels the draw.
				if(layoutDrawParam.getPageBoxDrawParam().getMThumbnailInfo() == null)return false;
				mNewString = layoutDrawParam.getPageBoxDrawParam().getMThumbnailInfo()[0].getPagenation();
				if(mNewString == null || mNewString.equals("")) return false;	
			}
			
					
		}
		// The glyph is rebuilt and the mark repositioned only when the text changed or no glyph
		// exists yet. setLocation places the mark against its parent using the stored base-point
		// types and offset.
		if(!folioMark.getAttFolioMarkString().equals(mNewString) || folioMark.getGlyph() == null) {//値が変わったかを比較
			//値が変わっていた場合、値をオブジェクトに設定しglyph及びCTMを更新させる
			folioMark.setAttFolioMarkString(mNewString);
			folioMark.iniGlyph();
			folioMark.setLocation(
					folioMark.getFWParent(), 
					folioMark.getAttParentBasePtType(), 
					false, 
					folioMark.getAttOffset(), 
					folioMark.getAttBasePtType());
		}
		return true;
	}
	
	private void createAreaData(FolioMark folioMark, LayoutDrawGraphics graphics, LayoutDrawParam layoutDrawParam) {
		//幅高さを取得
		double width = folioMark.getAttAreaSize().x;
		double height = folioMark.getAttAreaSize().y;
		
		//Unicode座標系に置き直す(左下原点)
		mConvertSrcPt[0].setLocation(0, 0);
		mConvertSrcPt[1].setLocation(width, 0);
		mConvertSrcPt[2].setLocation(width, height);
		mConvertSrcPt[3].setLocation(0, height);
		
		//座標変換Matrix(0,1,2,3,4,5)
		double matrix[] = new double[6];
		double mctm[] = graphics.getMCTM();
		// The CTM is copied into a local array before it is combined.
		for(int i=0; i<6; i++) {
			matrix[i] = folioMark.getAttCTM()[i];
		}
		// A translation that centers the area inside the mark: with size (100,40) and area (60,20)
		// the offset is (20,10).
		double diffAreaSizeMatrix[] = {
				1d, 0d, 0d, 1d, 
				(folioMark.getAttSize().x - folioMark.getAttAreaSize().x)/2, 
				(folioMark.getAttSize().y - folioMark.getAttAreaSize().y)/2
		};
		
		// The centering offset is combined with the mark's CTM, so the area corners then go
		// through the same transform as the frame.
		matrix = this.calculateTransCTM(matrix, diffAreaSizeMatrix);
		
		//Unicode座標系でmAreaDataを取得
		this.transform(matrix,mctm,mConvertSrcPt[0], mAreaData[0]);
		this.transform(matrix,mctm,mConvertSrcPt[1], mAreaData[1]);
		this.transform(matrix,mctm,mConvertSrcPt[2], mAreaData[2]);
		this.transform(matrix,mctm,mConvertSrcPt[3], mAreaData[3]);
	}
	
	
}
