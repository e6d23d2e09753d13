/*
 * Paints an information object on the layout: a filled and outlined frame, its multi-line text
 * scaled to fit inside the arrow margins, an optional arrow and a bleed outline, and then status
 * and selection marks on top. The public drawObject first rebuilds the inherited polygon fields
 * through createDrawData, has the private overload paint the body, and then layers translucent
 * tints and outlines over mFrameData. Because those polygon fields are shared instance state,
 * every draw must rebuild them before it paints. The text is placed by combining the object's CTM,
 * the graphics' linear matrix and a uniform fit scale.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.Information;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.StyleInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

public class InformationViewer extends FWObjectViewer {
    private int MACRO_TEXTSIZE=6;

    /**
     * Paints in layers: the body, then at most one status tint, then the template-mismatch
     * highlight, then the selection marks. Each layer resets its own composite, colour and stroke,
     * so the next layer starts from defaults.
     */
    @Override
    public void drawObject(IFWObject nobj, LayoutDrawGraphics _g, LayoutDrawParam prm) {
        Information obj = (Information) nobj;
        // Runs before any painting, because every fill and outline below reads the inherited
        // fields mFrameData, mClipData, mArrowData and mBleedData for this object.
        createDrawData(obj, _g, prm);
        // A cutting object is drawn once under the cut composite and the method returns, so it
        // never gets status tints, highlight or selection marks.
        if (obj.getCuttingObject()) {
            _g.setComposite(prm.getCutComp());
            drawObject(obj, _g, prm);
            _g.resetComposite();
            return;
        }else{
            drawObject(obj, _g, prm);
        }

        //枠超え時のブログ着色描画
        if (obj.getFrameOverStatus() == 1) {
            _g.setComposite(prm.getSelComp());
            _g.setPaintColor(prm.getFrameOverColor());
            _g.fillPolygon(mFrameData);
            _g.resetComposite();
            _g.resetPaintColor();
        //重なり時のブロック着色描画
        } else if (obj.getRepetitionStatus() == 1) {
            _g.setComposite(prm.getSelComp());
            _g.setPaintColor(prm.getRepetitionColor());
            _g.fillPolygon(mFrameData);
            _g.resetComposite();
            _g.resetPaintColor();
        }

        //テンプレートからの仮置き配置照合状態のハイライト表示
        if (obj.getMHighlightStatus() == IFWObject.HIGHLIGHT_ERROR) {
            _g.setComposite(prm.getSelComp());
            _g.setPaintColor(Color.red);
            _g.fillPolygon(mFrameData);
            _g.resetComposite();
            _g.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_MITER, 10.0f, null, 0.0f));
            _g.drawPolygon(mFrameData);
            _g.resetStroke();
            _g.resetPaintColor();
        }

        //オブジェクト選択状態
        LayoutDrawEnum.SelectDrawMode mode = prm.getSelectDrawMode();
        // In editor mode, selection is shown only by fills, and super-select takes precedence over
        // primary, which takes precedence over secondary.
        if (mode.equals(LayoutDrawEnum.SelectDrawMode.Editror)) {
            if (obj.isSuperSelect()) { // スーパー選択のみの選択、前ノッチ選択時
                _g.setComposite(prm.getSelComp());
                _g.setPaintColor(prm.getSuperSelectColor());
                _g.fillPolygon(mFrameData);
                _g.resetComposite();
                _g.resetPaintColor();
            } else if (obj.getSelectStatus() == IFWObject.SELECT_PRIMARY) {
                _g.setComposite(prm.getSelComp());
                _g.setPaintColor(prm.getPrimarySelectColor());
                _g.fillPolygon(mFrameData);
                _g.resetComposite();
                _g.resetPaintColor();
            } else if (obj.getSelectStatus() == IFWObject.SELECT_SECONDARY) {
                _g.setComposite(prm.getSelComp());
                _g.setPaintColor(prm.getSecondarySelectColor());
                _g.fillPolygon(mFrameData);
                _g.resetComposite();
                _g.resetPaintColor();
            }
        } else {
            // In other modes, super-select gets a fill plus a 3-unit outline in SELECTED_BG, while
            // primary or secondary selection gets the outline alone.
            if (obj.isSuperSelect()) {
                // スーパー選択中またはノッチの選択時は選択色を付ける
                _g.setComposite(prm.getSelComp());
                _g.setPaintColor(TableCustum.SELECTED_BG);
                _g.fillPolygon(mFrameData);
                _g.resetComposite();

                _g.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_BUTT,
                        BasicStroke.JOIN_MITER, 10.0f, null, 0.0f));
                _g.drawPolygon(mFrameData);
                _g.resetStroke();
                _g.resetPaintColor();
            } else if (obj.getSelectStatus() == IFWObject.SELECT_PRIMARY
                    || obj.getSelectStatus() == IFWObject.SELECT_SECONDARY) {
                // 単体で選択されている場合は枠線で強調表示をする
                _g.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_BUTT,
                        BasicStroke.JOIN_MITER, 10.0f, null, 0.0f));
                _g.setPaintColor(TableCustum.SELECTED_BG);
                _g.drawPolygon(mFrameData);
                _g.resetStroke();
                _g.resetPaintColor();
            }
        }
    }

    /**
     * Fixed order: frame fill and outline, then the text clipped to mClipData, then the clip
     * outline in the object's stroke so it lies over the text, then the optional arrow, then the
     * bleed outline.
     */
    private void drawObject(Information obj, LayoutDrawGraphics _g, LayoutDrawParam prm) {
        _g.setPaintColor(prm.getFillColor());
        _g.fillPolygon(mFrameData);
        _g.resetPaintColor();

        _g.setPaintColor(prm.getFrameColor());
        _g.drawPolygon(mFrameData);
        _g.resetPaintColor();

        // The clip covers only the text step, so glyphs scaled past the clip polygon are cut off
        // and nothing else drawn here is clipped.
        _g.setClip(mClipData, false);
        drawInformation(obj, _g, prm);
        _g.resetClip();

        _g.setPaintColor(prm.getFrameColor());
        _g.setStroke(obj.getStroke());
        _g.drawPolygon(mClipData);
        _g.resetStroke();
        _g.resetPaintColor();

        if (prm.isArrowVisible()) {
            //情報矢印部
            _g.setPaintColor(prm.getArrowColor());
            _g.fillPolygon(mArrowData);
            _g.resetPaintColor();
        }

        //ドキュメント追加分ブリード描画
        _g.setPaintColor(prm.getBleedColor());
        _g.drawPolygon(mBleedData);
        _g.resetPaintColor();
    }

    private void drawInformation(Information obj,LayoutDrawGraphics _g, LayoutDrawParam prm){
        FontRenderContext frc = new FontRenderContext(new AffineTransform(), true, true);
        double[] matrix = new double[6] ;
        AffineTransform at=new AffineTransform();
        AffineTransform scale=new AffineTransform();
        AffineTransform _CTM=new AffineTransform();
        LB_AffinTransform lbat=_g.getLB_AffinTransform();
        GlyphVector gv=null;
        double rectWidth=0;
        double rectHeight=0;

        //クリッピングをアイコン保存の計算方法で処理
        Point2D.Double[] ap=obj.getArrow();
        double basePointX=ap[0].x;
        double basePointWidth=ap[0].x;
        for(int i=1;i<7;i++){
            basePointWidth=Math.max(basePointWidth, ap[i].x);
            basePointX=Math.min(basePointX, ap[i].x);
        }

        //座標変換を行う
        Point2D.Double[] points=new Point2D.Double[4];
        for(int i=0;i<points.length;i++) {points[i]=new Point2D.Double();}
        // The object width minus that margin twice: for example, width 100 and largest arrow x 10
        // give 80.
        double width=obj.getAttSize().x-(basePointWidth*2);
        double height=obj.getAttSize().y;
        points[0].setLocation(basePointWidth,0);
        points[1].setLocation(width,0);
        points[2].setLocation(width,height);
        points[3].setLocation(basePointWidth,height);

        Point2D.Double[] drawPoints=_g.convertDrawPoints(points);
        Point2D.Double[] frameMinMax=getFrameMinMax(drawPoints);
        double dotWidth=new Point2D.Double(frameMinMax[0].x,0).distance(new Point2D.Double(frameMinMax[1].x,0));
        double dotHeight=new Point2D.Double(0,frameMinMax[0].y).distance(new Point2D.Double(0,frameMinMax[1].y));

        Font font=new Font("Dialog",Font.PLAIN, (int)(MACRO_TEXTSIZE*_g.getLB_AffinTransform().getScaleX()));
        Rectangle2D.Double formFramerect=new Rectangle2D.Double(frameMinMax[0].x,frameMinMax[0].y,dotWidth,dotHeight);

        List<StyleInfo> styleInfo=obj.getNodeStyleInfoList();

        Font textFont=null;

        // Only the first style entry is used, and its size is truncated to int. An empty list or a
        // null first entry falls back to the default font at size 10.
        if(styleInfo.size()>0){
            StyleInfo info=styleInfo.get(0);

            if(info!=null){
                textFont=new Font(info.getAttFontName(),Font.PLAIN,(int)info.getAttFontSize());
            }
        }

        if(textFont==null) textFont=new Font(FWObject.DEFAULT_FONT_NAME,Font.PLAIN, (10));

        String info=obj.getAttInformationString();

        // String.split drops trailing empty pieces, so a final newline adds no blank line.
        String [] informationSPlit=info.split("\n");

        List<String> informationList = new ArrayList<String>();

        for( int i = 0; informationSPlit.length > i; i++) {
            informationList.add(informationSPlit[i]);
        }

        // rectWidth becomes the widest line and rectHeight the sum of the line heights, both taken
        // from integer outline bounds. Text without outlines leaves both at 0, and the ratios
        // below then become infinite or NaN instead of throwing.
        for( int i = 0; informationList.size() > i; i++ ) {
            gv = textFont.createGlyphVector( frc, informationList.get(i) );
            if( rectWidth < gv.getOutline().getBounds().getWidth() ) rectWidth = gv.getOutline().getBounds().getWidth();
            rectHeight += gv.getOutline().getBounds().getHeight();
        }

        //キャッチのフレーム枠とジャストマッチさせるためにX、Y拡大率を設定する
        double scaleW = 0;
        // Uses the smaller ratio so the block fits both ways without distortion: an area of 80x30
        // and a text block of 40x20 give ratios 2 and 1.5, so 1.5 is used.
        if((width / rectWidth) > (height / rectHeight)){
            scaleW = height/rectHeight;
        }else{
            scaleW = width/rectWidth;
        }

        // Applied first to each glyph: it scales, then shifts right by the arrow margin in object
        // units.
        scale.setTransform(scaleW, 0, 0, scaleW, basePointWidth, 0);

        //LB_AffinTransform => AffineTransform へ変換
        lbat.getMatrix( matrix );
        at.setTransform( matrix[0], matrix[2],
                         matrix[1], matrix[3],
                         0,         0         );

        // Frame point 3, in draw coordinates, becomes the text origin, so mFrameData needs at
        // least four points.
        Point2D.Double[] framePoints = _g.convertDrawPoints(mFrameData);

        double[] mat = _g.getMCTM();

        //キャッチと同CTMをかける
        if(mat!=null){
            double ctmarray[]=calculateTransCTM(obj.getAttCTM(),mat);
            _CTM.setTransform(ctmarray[0],ctmarray[2],ctmarray[1],ctmarray[3],framePoints[3].x,framePoints[3].y);
        } else {
            _CTM.setTransform( obj.getAttCTM()[0], obj.getAttCTM()[2], obj.getAttCTM()[1], obj.getAttCTM()[3], framePoints[3].x, framePoints[3].y );
        }
        // Each glyph passes through scale, then the linear matrix, then the CTM that carries the
        // frame-point translation.
        _CTM.concatenate(at);
        _CTM.concatenate(scale);
        _g.setTransform(_CTM);


        //文字表示
        _g.setPaintColor( Color.black );

        double splitTop = 0;

        // splitTop grows by gv's height before gv is rebuilt, and at i = 0 gv still holds the last
        // measured line. For lines A (height 10) and B (height 12), A's baseline is 12 and B's is
        // 22.
        for( int i = 0; informationList.size() > i; i++ ) {
            splitTop += gv.getOutline().getBounds2D().getHeight();
            gv = textFont.createGlyphVector( frc, informationList.get(i) );
            _g.drawGlyphVector( gv, 0, (float)splitTop );
        }

        _g.resetPaintColor();
        // Resetting here keeps the clip outline, arrow and bleed that the caller draws next out of
        // the text transform.
        _g.resetTransform();
    }

    /**
     * Does nothing for a null object. Otherwise it builds the frame, bleed, arrow and clip data
     * that the body drawing reads.
     */
    @Override
    protected void createDrawData(IFWObject obj, LayoutDrawGraphics _g, LayoutDrawParam prm) {
        if (obj == null) return;

        createFrameData(obj, _g, prm);
        createBleedData(obj, _g);
        createArrowData(obj, _g);
        createClipData(obj, _g);
     }

}
