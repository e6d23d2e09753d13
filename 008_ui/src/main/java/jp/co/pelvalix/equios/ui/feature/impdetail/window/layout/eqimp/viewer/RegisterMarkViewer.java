/*
 * Renders a register mark object onto a layout view and records the area it occupies. drawObject
 * is the entry point: it stores the mark, its draw parameters and graphics in fields, then
 * readMarkData walks the mark list. For each mark it converts the points through transform (object
 * CTM, then view CTM) and the view's affine convert into the shared mTmpD array, and draws the
 * result as a line, polygon or circle. drawObject then draws the offset dot, optional reference
 * points for bleed and cut width, and the highlight or selection frame built from the four frame
 * corners in mTmpPt2. Scratch point arrays, the polygon and the reused shapes are shared by every
 * method, so each drawing helper reads whatever the last conversion step wrote into mTmpD.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.viewer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.Coordinater;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.DrawAttribute;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.MarkData;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.MarkInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMarkDrawParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMarkInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.TableCustum;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.draw.LayoutDrawGraphics;

/**
 * RegisterMarkの変換ビューワです.
 */
public class RegisterMarkViewer extends FWObjectViewer {

    //----------------------------------------------------------------------
    // メンバフィールド
    //----------------------------------------------------------------------
    /** 折れ線用リスト */
    private List mLineList;
    /** 点継続処理用リスト */
    private List mContiList;
    /** 折れ線用ポリゴン */
    private Polygon mPolygon = new Polygon();

    /** 線色・塗りつぶし色 */
    private Color[] mColorLF;
    /** 描画属性 */
    private DrawAttribute mDrawAtt;

    /** 描画情報 */
    private RegInfo mRegInfo = new RegInfo();
    /** マークリスト */
    private List mMarkList = null;
    /** マークデータ */
    private MarkData mMark;

    /** 座標変換インスタンス */
    private Coordinater mCoord = null;

    //-----------------
    // 座標系
    //-----------------
    /** 座標系保存 */
    private Point2D.Double[] mTmpS = new Point2D.Double[4];
    /** 座標系保存 */
    private Point2D.Double[] mTmpD = new Point2D.Double[4];
    /** 座標系保存(情報：旧座標系) */
    private Point2D.Double[] mTmpPt1 = new Point2D.Double[4];
    /** 座標系保存(情報：新座標系 */
    private Point2D.Double[] mTmpPt2 = new Point2D.Double[12];

    /** 前座標系保存 */
    private Point2D.Double[] mPrePt = new Point2D.Double[2];
    /** 後座標系保存 */
    private Point2D.Double[] mAftPt = new Point2D.Double[2];

    /** RegisterMarkインスタンス */
    private RegisterMark mRegisterMark = null;
    /** 座標変換パラメータ */
    private RegisterMarkDrawParam mParam = null;
    /** 描画インスタンス*/
    private LayoutDrawGraphics mGraphics = null;
    /** ポリゴン */
    private Polygon mPoly;

    /**
     * Reused frame for every circle, offset dot and reference point; each caller sets its frame
     * before filling or drawing it.
     */
    private Ellipse2D.Double ellipse = new Ellipse2D.Double();

    /** 色：黒 */
    private Color blackColor = new Color( 0, 0, 0 );

    /**
     * Reused by drawLine to turn each stored start/end pair into a segment that is appended to
     * general.
     */
    private Line2D.Double line2D = new Line2D.Double();
    /**
     * Path rebuilt from mLineList whenever a line chain is closed; it is reset before each build
     * so segments from an earlier chain do not remain.
     */
    private GeneralPath general = new GeneralPath();

    //----------------------------------------------------------------------
    // コンストラクタ
    //----------------------------------------------------------------------
    /**
     * コンストラクタ
     */
    protected RegisterMarkViewer() {
        // 各要素の初期化
        for ( int i = 0; i < 12; i++ )
            mTmpPt2[i] = new Point2D.Double();

        // mTmpPt1, mTmpS and mTmpD hold up to four shape points in local, transformed and display
        // coordinates. They are filled once here and then overwritten in place on every draw, so
        // no later setLocation call meets a null slot.
        for ( int i = 0; i < 4; i++ ) {
            mTmpPt1[i] = new Point2D.Double();
            mTmpS[i] = new Point2D.Double();
            mTmpD[i] = new Point2D.Double();
        }
        // mPrePt and mAftPt carry the start and end points of the previous and next mark while the
        // current mark is being drawn.
        for ( int i = 0; i < 2; i++ ) {
            mPrePt[i] = new Point2D.Double();
            mAftPt[i] = new Point2D.Double();
        }

    }

    //----------------------------------------------------------------------
    // オーバライドメソッド
    //----------------------------------------------------------------------
    /**
     * 座標系を変換するメソッド.
     * @param source 変換元
     * @param target 変換先
     */
    protected void transform( final Point2D.Double source, Point2D.Double target ) {
        // Maps a local point through the mark's own CTM and then the view CTM. Both come from
        // fields set in drawObject, so this may only be called after drawObject has stored
        // mRegisterMark and mGraphics.
        transform( mRegisterMark.getAttCTM(), mGraphics.getMCTM(), source, target );
    }

    /**
     * オブジェクトを描画します.
     * @param object 描画対象オブジェクト
     * @param mGraphics 描画情報を保持しているメンバグラフィック
     * @param param 描画に必要なインスタンス
     */
    @Override
    public void drawObject( final IFWObject object, LayoutDrawGraphics mGraphics, LayoutDrawParam param ) {
        // Runs before the fields below are assigned, so it works only from its arguments.
        this.createDrawData( object, mGraphics, param );
        // The object and its parts are kept in fields because every helper below reads them
        // instead of taking parameters.
        this.mRegisterMark = ( RegisterMark ) object;
        this.mMarkList = this.mRegisterMark.getNodeMarkData();
        this.mPoly = mRegisterMark.getPoly();
        this.mGraphics = mGraphics;
        this.mParam = ( RegisterMarkDrawParam ) param;
        this.mCoord = ( Coordinater ) ( Object ) mParam.getMCoordinater();

        // Built once per draw from the full mark list; drawShape looks up the entry at each mark's
        // index.
        this.mContiList = this.getContinueList();

        // 描画座標の算出のため、幅を取得
        Point2D.Double mLeftBottom = this.mParam.getMLeftBottom();
        Point2D.Double mRightTop = this.mParam.getMRightTop();
        // Frame size is the span between the parameter's two corners, and a zero span is raised to
        // 1 so the frame never collapses to a line or a point. For example, left-bottom (10,10)
        // and right-top (10,40) give width 1 and height 30.
        double width = mRightTop.x - mLeftBottom.x;
        double height = mRightTop.y - mLeftBottom.y;
        if ( 0 == width )
            width++;
        if ( 0 == height )
            height++;

        // 初期座標
        mTmpPt2[0].setLocation( 0.0, 0.0 );
        // Together with index 0 above, indexes 0 to 3 are the frame corners in order around the
        // rectangle, relative to the left-bottom corner. Index 4 is left free as scratch space for
        // the reference points.
        mTmpPt2[1].setLocation( width, 0.0 );
        mTmpPt2[2].setLocation( width, height );
        mTmpPt2[3].setLocation( 0.0, height );

        //-----------------
        // 情報準備
        //-----------------
        mRegInfo = this.mRegisterMark.getRegInfo();
        // The RegInfo fetched from the mark above, not the one created with the field, is the one
        // the setters in readMarkData and drawShape write into.
        Graphics2D drawGraphics = this.mGraphics.getDrawGraphics();
        // The view's affine transform converts transformed points into device pixels and also
        // supplies the zoom and scale used for sizes.
        LB_AffinTransform lb_AffinTransform = this.mGraphics.getLB_AffinTransform();

        //-----------------
        // データ形成
        //-----------------
        // Mark関連
        readMarkData( drawGraphics, lb_AffinTransform );

        // Register関連
        MarkInfo nodeMarkInfo = this.mRegisterMark.getNodeMarkInfo();
        // Offset, bleed and cut widths are copied from the RegInfo into the mark info nodes after
        // readMarkData has run. The values the reference-point steps read back below therefore
        // come from the RegInfo as it stands after the mark pass.
        RegisterMarkInfo nodeRegisterMarkInfo = nodeMarkInfo.getNodeRegisterMarkInfo();
        nodeMarkInfo.setAttOffset(mRegInfo.getOffset());
        nodeRegisterMarkInfo.setAttHBleed(mRegInfo.getHBleed());
        nodeRegisterMarkInfo.setAttVBleed(mRegInfo.getVBleed());
        nodeRegisterMarkInfo.setAttHCutWidth(mRegInfo.getHCutWidth());
        nodeRegisterMarkInfo.setAttVCutWidth(mRegInfo.getVCutWidth());

        //-----------------
        // 参照点描画
        //-----------------
        // オフセット
        Point2D.Double attOffset = this.mRegisterMark.getNodeMarkInfo().getAttOffset();
        // The offset is shifted by the left-bottom corner into the same local frame as mTmpPt2,
        // then passed through transform and the view conversion. This leaves its pixel position in
        // mTmpD[0], which is where drawOffset reads it.
        this.mTmpPt2[4].setLocation( attOffset.x - mLeftBottom.x, attOffset.y - mLeftBottom.y );
        this.transform( this.mTmpPt2[4], this.mTmpS[0] );
        lb_AffinTransform.convert(this.mTmpS[0], this.mTmpD[0]);
        this.drawOffset( drawGraphics, lb_AffinTransform );

        // 基準点・裁ち落とし・ 印刷範囲・ 仕上がり幅を描画する場合
        if (this.mParam.isDrawReferencePoint()) {
            // 基準点
            this.drawReferencePoint( drawGraphics, lb_AffinTransform, Color.RED );

            // 裁ち落とし(上下:HBleed  左右:VBleed)
            Point2D.Double attHBleed = nodeRegisterMarkInfo.getAttHBleed();
            // A bleed or cut width point is drawn only when both of its coordinates are nonzero,
            // so a point on either axis, such as (0,5), is treated as absent. Each point reuses
            // mTmpPt2[4] and mTmpD[0] in the same way as the offset.
            if (attHBleed.x != 0 && attHBleed.y != 0) {
                // 存在する場合は描画
                this.mTmpPt2[4].setLocation( attHBleed.x - mLeftBottom.x, attHBleed.y - mLeftBottom.y );
                this.transform( this.mTmpPt2[4], this.mTmpS[0] );
                lb_AffinTransform.convert( this.mTmpS[0], this.mTmpD[0] );
                this.drawReferencePoint( drawGraphics, lb_AffinTransform, Color.YELLOW );
            }
            // Uses the same nonzero test and conversion path as the horizontal bleed, and is also
            // marked in yellow.
            Point2D.Double attVBleed = nodeRegisterMarkInfo.getAttVBleed();
            if (attVBleed.x != 0 && attVBleed.y != 0) {
                // 存在する場合は描画
                this.mTmpPt2[4].setLocation( attVBleed.x - mLeftBottom.x, attVBleed.y - mLeftBottom.y );
                this.transform( this.mTmpPt2[4], this.mTmpS[0] );
                lb_AffinTransform.convert( this.mTmpS[0], this.mTmpD[0] );
                this.drawReferencePoint( drawGraphics, lb_AffinTransform, Color.YELLOW );
            }

            // 印刷範囲(上下:HCutWidth  左右:VCutWidth)
            Point2D.Double attHCutWidth = nodeRegisterMarkInfo.getAttHCutWidth();
            // The cut widths follow the same pattern, each overwriting mTmpD[0] just before its
            // dot is drawn.
            if (attHCutWidth.x != 0 && attHCutWidth.y != 0) {
                // 存在する場合は描画
                this.mTmpPt2[4].setLocation( attHCutWidth.x - mLeftBottom.x, attHCutWidth.y - mLeftBottom.y );
                this.transform( this.mTmpPt2[4], this.mTmpS[0] );
                lb_AffinTransform.convert( this.mTmpS[0], this.mTmpD[0] );
                this.drawReferencePoint( drawGraphics, lb_AffinTransform, Color.YELLOW );
            }
            Point2D.Double attVCutWidth = nodeRegisterMarkInfo.getAttVCutWidth();
            if (attVCutWidth.x != 0 && attVCutWidth.y != 0) {
                // 存在する場合は描画
                this.mTmpPt2[4].setLocation(attVCutWidth.x - mLeftBottom.x, attVCutWidth.y - mLeftBottom.y);
                this.transform( this.mTmpPt2[4], this.mTmpS[0] );
                lb_AffinTransform.convert( this.mTmpS[0], this.mTmpD[0] );
                this.drawReferencePoint( drawGraphics, lb_AffinTransform, Color.YELLOW );
            }
        }

        // The four frame corners are converted only now because readMarkData and the reference
        // steps above overwrote mTmpD. drawRange reads mTmpD[0..3] and needs these values in them.
        for ( int i = 0; i < 4; i++ ) {
            this.transform( this.mTmpPt2[i], this.mTmpS[i] );
            lb_AffinTransform.convert( this.mTmpS[i], this.mTmpD[i] );
        }

        //-----------------
        // 枠描画
        //-----------------
        drawRange( drawGraphics, lb_AffinTransform, param );

        // 設置範囲更新
        this.transform( this.mTmpPt2[0], this.mRegisterMark.getTmpArea()[0] );
        // Along with index 0 above, the mark's stored area gets the corners after transform only,
        // without the view's affine conversion.
        this.transform( this.mTmpPt2[1], this.mRegisterMark.getTmpArea()[1] );
        this.transform( this.mTmpPt2[2], this.mRegisterMark.getTmpArea()[2] );
        this.transform( this.mTmpPt2[3], this.mRegisterMark.getTmpArea()[3] );
    }

    //----------------------------------------------------------------------
    // プライベートメソッド
    //----------------------------------------------------------------------
    /**
     * Markデータを読み込み描画します.
     * @param graphics 描画用Graphics2D
     * @param lb_AffinTransform アフィン変換
     */
    private void readMarkData( Graphics2D graphics, LB_AffinTransform lb_AffinTransform ) {
        // The stroke in effect on entry is restored after each mark, because setLineWidth may
        // replace it for a single mark.
        Stroke defaultS = graphics.getStroke();
        for ( int i = 0; i < this.mMarkList.size(); i++ ) {
            // mMark, mDrawAtt and mColorLF are the current-mark state that every helper called in
            // this loop reads.
            this.mMark = ( MarkData ) this.mMarkList.get( i );
            // A copy of the current mark is handed to the RegInfo before it is drawn.
            this.mRegInfo.setMarkDataCopy( this.mMark.copy() );
            this.mDrawAtt = this.mMark.getNodeDrawAttribute();
            this.mColorLF = this.getColorLineFill();

            //-----------------
            // 描画情報収集
            //-----------------
            this.updatePositionDataMark();
            // The order of these steps matters. updatePositionDataMark fills mTmpPt1 for
            // drawShape, and setLineEnd opens a new chain before drawLine appends to it.
            // setAftPoint loads the next mark's points before drawing and setPrePoint stores this
            // mark's points after, so during drawShape mPrePt and mAftPt describe the neighbouring
            // marks.
            this.setLineWidth( graphics, lb_AffinTransform );
            this.setLineEnd();
            this.setAftPoint( i );

            //-----------------
            // 描画
            //-----------------
            this.drawShape( graphics, lb_AffinTransform, i );
            this.setPrePoint();
            graphics.setStroke( defaultS );
        }
    }

    /**
     * 円を描画します.
     * @param graphics 描画用Graphics2D
     * @param lb_AffinTransform アフィン変換
     */
    private void drawCircle( Graphics2D graphics, LB_AffinTransform lb_AffinTransform ) {
        // The radius from Coordinater is scaled by zoom and centred on mTmpD[0]. For example,
        // radius 5 at zoom 2 gives a frame starting 10 pixels left of and above the centre, with
        // width and height 20.
        double circleRadius = Coordinater.getCircleRadius(this.mMark);
        double zoom = lb_AffinTransform.getZoom();
        this.ellipse.setFrame(
                this.mTmpD[0].x - circleRadius * zoom,
                this.mTmpD[0].y - circleRadius * zoom,
                circleRadius * 2 * zoom,
                circleRadius * 2 * zoom );
        // The fill uses the second colour and the outline the first; a fill flag other than 1
        // leaves only the outline.
        if ( this.mDrawAtt.getAttIsFill() == 1 ) {
            graphics.setPaint( this.mColorLF[1] );
            graphics.fill( ellipse );
        }
        graphics.setPaint( this.mColorLF[0] );
        graphics.draw( ellipse );
    }

    /**
     * オフセットを描画します.
     * @param graphics 描画用Graphics2D
     * @param lb_AffinTransform アフィン変換
     */
    private void drawOffset( Graphics2D graphics, LB_AffinTransform lb_AffinTransform ) {
        // 中心点の描画
        int selectStatus = mRegisterMark.getSelectStatus();
        // The offset dot appears only for select status 1 or 2.
        if ( selectStatus != 1 && selectStatus != 2 ) {
            return;
        }

        // This size is fixed in pixels and not scaled by zoom: the frame runs 3 pixels to each
        // side of the point, 6 pixels across.
        int diaIntCenterP = 3;     // 中心点の直径
        this.ellipse.setFrame(
                this.mTmpD[0].x - diaIntCenterP,
                this.mTmpD[0].y - diaIntCenterP,
                diaIntCenterP * 2,
                diaIntCenterP * 2 );

        // 中心点を黒く塗りつぶし
        graphics.setPaint( this.blackColor );
        graphics.fill( ellipse );
    }

    /**
     * 基準点を描画します.
     * @param graphics 描画用Graphics2D
     * @param lb_AffinTransform アフィン変換
     * @param defCPCl 基準点の色
     */
    private void drawReferencePoint( Graphics2D graphics, LB_AffinTransform lb_AffinTransform, Color defCPCl ) {
        // 基準点の描画
        int diaIntCenterP = ( int ) ( 2 * lb_AffinTransform.getZoom() );   // 中心点の直径
        // The half-size grows with zoom and is truncated to int. For example, zoom 1.5 gives 3 (6
        // pixels across), while zoom 0.4 gives 0, which is raised to 1 so the dot stays visible.
        if ( diaIntCenterP <= 0 )
            diaIntCenterP = 1;
        this.ellipse.setFrame(
                this.mTmpD[0].x - diaIntCenterP,
                this.mTmpD[0].y - diaIntCenterP,
                diaIntCenterP * 2,
                diaIntCenterP * 2 );

        // The dot is filled in the caller's colour (red for the base point, yellow for bleed and
        // cut width) and then outlined in black.
        graphics.setPaint( defCPCl );      // 変数の色に従う
        graphics.fill( ellipse );
        graphics.setPaint( this.blackColor );
        graphics.draw( ellipse );
    }

    /**
     * ポリゴンを描画します.
     * @param graphics 描画用Graphics2D
     * @param lb_AffinTransform アフィン変換
     */
    private void drawPolygon( Graphics2D graphics, LB_AffinTransform lb_AffinTransform ) {
        // mPoly is the polygon obtained from the mark and is shared with drawRange, so it is reset
        // before each use; its coordinates are truncated to whole pixels.
        this.mPoly.reset();
        this.mPoly.addPoint( ( int ) this.mTmpD[0].x, ( int ) this.mTmpD[0].y );
        this.mPoly.addPoint( ( int ) this.mTmpD[1].x, ( int ) this.mTmpD[1].y );
        this.mPoly.addPoint( ( int ) this.mTmpD[2].x, ( int ) this.mTmpD[2].y );
        this.mPoly.addPoint( ( int ) this.mTmpD[3].x, ( int ) this.mTmpD[3].y );
        // Same fill rule as the circle: the fill colour is used only when the fill flag is 1, and
        // the outline is always drawn.
        if ( this.mDrawAtt.getAttIsFill() == 1 ) {
            graphics.setPaint( this.mColorLF[1] );
            graphics.fill( this.mPoly );
        }
        graphics.setPaint( this.mColorLF[0] );
        graphics.draw( this.mPoly );
    }

    /**
     * 選択枠を描画します.
     * @param graphics 描画用Graphics2D
     * @param lb_AffinTransform アフィン変換
     * @param param 描画に必要なインスタンス
     */
    private void drawRange( Graphics2D graphics, LB_AffinTransform lb_AffinTransform, LayoutDrawParam param ) {
        // Rebuilt from mTmpD[0..3], which drawObject fills with the frame corners just before
        // calling this method.
        this.mPoly.reset();
        this.mPoly.addPoint( ( int ) this.mTmpD[0].x, ( int ) this.mTmpD[0].y );
        this.mPoly.addPoint( ( int ) this.mTmpD[1].x, ( int ) this.mTmpD[1].y );
        this.mPoly.addPoint( ( int ) this.mTmpD[2].x, ( int ) this.mTmpD[2].y );
        this.mPoly.addPoint( ( int ) this.mTmpD[3].x, ( int ) this.mTmpD[3].y );

        //ハイライト機能
        if ( this.mRegisterMark.getMHighlightStatus() == IFWObject.HIGHLIGHT_ERROR ) {
            //選択機能
            Composite composite = graphics.getComposite();
            // The error highlight is independent of selection. It draws a red fill through the
            // selection composite, restores the composite, and then draws a 3-pixel outline in the
            // same red.
            graphics.setComposite( mParam.getSelComp() );
            graphics.setPaint( Color.red );
            graphics.fill( this.mPoly );
            graphics.setComposite( composite );

            //線描画
            Stroke stroke = graphics.getStroke();
            graphics.setStroke( new BasicStroke( 3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, null, 0.0f ) );
            graphics.draw( this.mPoly );
            graphics.setStroke( stroke );
        }

        // Status 0 and 3 draw no selection mark. In editor mode, super selection takes precedence
        // over status 1 and 2, and each case gets a translucent fill in its own colour from the
        // draw parameter. In other modes, super selection gets a SELECTED_BG fill plus a 3-pixel
        // outline, and status 1 or 2 gets only the outline.
        int selectStatus = this.mRegisterMark.getSelectStatus();
        if ( selectStatus == 0 || selectStatus == 3 ) {
            //すべてのデータを対象としている、ため非選択状態としては描画しない
            // 何もしない
        }
        else if ( param.getSelectDrawMode().equals( LayoutDrawEnum.SelectDrawMode.Editror ) ) {
            // The composite is swapped only for the fill and restored at once, so later drawing is
            // not blended.
            if ( this.mRegisterMark.isSuperSelect() ) {
                //根(階層番号0)と子のデータが選択された
                Composite composite = graphics.getComposite();
                graphics.setComposite( mParam.getSelComp() );
                graphics.setPaint( mParam.getSuperSelectColor() );
                graphics.fill( this.mPoly );
                graphics.setComposite( composite );
            }
            else if ( selectStatus == 1 ) {
                // 面の塗りつぶしの透過処理として、ＯＬＶＹを選択する
                Composite composite = graphics.getComposite();
                graphics.setComposite( mParam.getSelComp() );
                graphics.setPaint( mParam.getPrimarySelectColor() );
                graphics.fill( this.mPoly );
                graphics.setComposite( composite );
            }
            else if ( selectStatus == 2 ) {
                Composite composite = graphics.getComposite();
                graphics.setComposite( mParam.getSelComp() );
                graphics.setPaint( mParam.getSecondarySelectColor() );
                graphics.fill( this.mPoly );
                graphics.setComposite( composite );
            }
        }
        else {
            // Outside editor mode the colour comes from the table's selected background rather
            // than the draw parameter.
            if ( mRegisterMark.isSuperSelect() ) {
                //根(階層番号0)と子のデータが選択された
                Composite composite = graphics.getComposite();
                graphics.setComposite( mParam.getSelComp() );
                graphics.setPaint( TableCustum.SELECTED_BG );
                graphics.fill( this.mPoly );
                graphics.setComposite( composite );

                //線描画
                Stroke stroke = graphics.getStroke();
                graphics.setStroke( new BasicStroke( 3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, null, 0.0f ) );
                graphics.draw( this.mPoly );
                graphics.setStroke( stroke );
            }
            else if ( selectStatus == 1 || selectStatus == 2 ) {
                //面の枠線描画

                //線描画
                Stroke stroke = graphics.getStroke();
                // The stroke is saved and restored around every thick outline so later drawing
                // keeps the caller's stroke.
                graphics.setStroke( new BasicStroke( 3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, null, 0.0f ) );
                graphics.setPaint( TableCustum.SELECTED_BG );
                graphics.draw( this.mPoly );
                graphics.setStroke( stroke );
            }
        }
    }

    /**
     * Markデータを描画します.
     * @param graphics 描画用Graphics2D
     * @param lb_AffinTransform アフィン変換
     * @param k Markの要素番号
     */
    private void drawShape( Graphics2D graphics, LB_AffinTransform lb_AffinTransform, int k ) {
        // The scratch arrays and the current drawing state are handed to the RegInfo before the
        // shape type is chosen.
        this.mRegInfo.setTmpPt1( this.mTmpPt1 );
        this.mRegInfo.setTmpPt2( this.mTmpPt2 );
        this.mRegInfo.setPrePt( this.mPrePt );
        this.mRegInfo.setAftPt( this.mAftPt );
        this.mRegInfo.setBaseType( this.mRegisterMark.getAttParentBasePtType() );
        this.mRegInfo.setSize( this.mRegisterMark.getAttSize() );
        this.mRegInfo.setMarkData( this.mMark );
        // The continue flag is read at the mark's index k in the list built by getContinueList.
        this.mRegInfo.setContinueFg( ( Boolean ) this.mContiList.get( k ) );
        this.mRegInfo.setGridPt( new Point( this.mRegisterMark.getAttGridPoint().x, this.mRegisterMark.getAttGridPoint().y ) );

        // 直線
        if ( this.mMark.getAttID().equals( "1" ) ) {
            // Attribute ID "1" is a line, "2" a polygon and "3" a circle, and any other ID draws
            // nothing. Each branch first converts mTmpPt1 into pixel coordinates in mTmpD.
            this.update( lb_AffinTransform );
            this.drawLine( graphics, lb_AffinTransform );
        }
        // 多角形
        if ( this.mMark.getAttID().equals( "2" ) ) {
            this.update( lb_AffinTransform );
            this.drawPolygon( graphics, lb_AffinTransform );
        }
        // 円
        if ( this.mMark.getAttID().equals( "3" ) ) {
            this.update( lb_AffinTransform );
            this.drawCircle( graphics, lb_AffinTransform );
        }
    }

    /**
     * 直線を描画します.
     * @param graphics 描画用Graphics2D
     * @param lb_AffinTransform アフィン変換
     */
    private void drawLine( Graphics2D graphics, LB_AffinTransform lb_AffinTransform ) {
        // Line-end value 0 draws a single segment immediately. Any other value appends to the
        // current chain, and value 3 ends that chain.
        int attIsLineEnd = this.mDrawAtt.getAttIsLineEnd();
        // 一点のみまたは２点のデータの場合は、そのまま描画する
        if ( attIsLineEnd == 0 ) {
            graphics.setPaint( this.mColorLF[0] );
            graphics.draw( new Line2D.Double( this.mTmpD[0].x, this.mTmpD[0].y, this.mTmpD[1].x, this.mTmpD[1].y ) );
        }
        else {
            // 連続した線の場合
            this.mPolygon.addPoint( new Integer(( int ) ( this.mTmpD[0].x ) ), new Integer(( int ) ( this.mTmpD[0].y ) ) );
            this.mLineList.add( new Point2D.Double( this.mTmpD[0].x, this.mTmpD[0].y ) );
            this.mLineList.add( new Point2D.Double( this.mTmpD[1].x, this.mTmpD[1].y ) );
        }

        // 連続した線を分断
        if ( attIsLineEnd == 3 ) {
            // 閉じる場合
            if ( this.mDrawAtt.getAttIsClosed() == 1 ) {
                // A closed chain appends a copy of its first segment, the pair at index 0 and 1,
                // before the path is built.
                this.mLineList.add( new Point2D.Double(
                        (( Point2D.Double ) this.mLineList.get( 0 )).x,
                        (( Point2D.Double ) this.mLineList.get( 0 )).y ) );
                this.mLineList.add( new Point2D.Double(
                        (( Point2D.Double ) this.mLineList.get( 1 )).x,
                        (( Point2D.Double ) this.mLineList.get( 1 )).y ) );
            }

            // 塗りつぶし
            if ( this.mDrawAtt.getAttIsFill() == 1 ) {
                // A filled chain is drawn from the start points collected in mPolygon; otherwise
                // the pairs in mLineList become connected segments of one path.
                graphics.setPaint( this.mColorLF[1] );
                graphics.fill( this.mPolygon );
            }
            // 線で描画
            else {
                this.general.reset();
                // The loop steps by two because entries come in start/end pairs; for example, six
                // entries give three segments, appended with connect set to true.
                for ( int i = 0; i < this.mLineList.size(); i += 2 ) {
                    this.line2D.setLine( ( Point2D ) this.mLineList.get( i ), ( Point2D ) this.mLineList.get( i + 1 ) );
                    this.general.append( this.line2D, true );
                }
                graphics.setPaint( this.mColorLF[0] );
                graphics.draw( this.general );
            }
        }
    }

    /**
     * 座標系を変換するメソッド（情報からディスプレイ).
     * @param lb_AffinTransform アフィン変換
     */
    private void update( final LB_AffinTransform lb_AffinTransform ) {
        // All four slots are converted even when the shape uses fewer: a line uses slots 0 and 1,
        // and a circle uses only slot 0.
        for ( int i = 0; i < 4; i++ ) {
            this.transform( this.mTmpPt1[i], this.mTmpS[i] );
            lb_AffinTransform.convert( this.mTmpS[i], this.mTmpD[i] );
        }
    }

    /**
     * 新座標系を保持します.
     */
    private void updatePositionDataMark() {
        Point2D.Double attStartPt = this.mMark.getAttStartPt();
        Point2D.Double attEndPt = this.mMark.getAttEndPt();
        Point2D.Double attCenterPt = this.mMark.getAttCenterPt();
        Rectangle2D.Double attArea = this.mMark.getAttArea();

        // 直線
        if ( this.mMark.getAttID().equals( "1" ) ) {
            // The line comes back as a rectangle whose x,y hold the start point and whose
            // width,height hold the end point, not sizes.
            Rectangle2D.Double line = mCoord.changeLBLine( attStartPt, attEndPt );
            this.mTmpPt1[0].setLocation( line.x, line.y );
            this.mTmpPt1[1].setLocation( line.width, line.height );
        }
        // 多角形
        if ( this.mMark.getAttID().equals( "2" ) ) {
            // Here too, width and height are used as the opposite corner's coordinates. For
            // example, x=1, y=2, width=5, height=8 gives corners (1,2), (5,2), (5,8) and (1,8).
            Rectangle2D.Double poly = mCoord.changeLBPolygon( attArea );
            this.mTmpPt1[0].setLocation( poly.x, poly.y );
            this.mTmpPt1[1].setLocation( poly.width, poly.y );
            this.mTmpPt1[2].setLocation( poly.width, poly.height );
            this.mTmpPt1[3].setLocation( poly.x, poly.height );
        }
        // 円
        if ( this.mMark.getAttID().equals( "3" ) ) {
            Rectangle2D.Double line = mCoord.changeLBCircle( attCenterPt );
            // Only the centre is kept here; drawCircle gets the radius separately.
            this.mTmpPt1[0].setLocation( line.x, line.y );
        }
    }

    /**
     * 点継続処理のリストを設定します.
     * @return 点継続処理リスト
     */
    List getContinueList() {
        // These are the flags drawShape reads at each mark's index.
        List list = new ArrayList();
        for ( int i = 0; i < this.mMarkList.size(); i++ ) {
            // Each index first gets false. For a mark whose line-end value is above 0, true is
            // inserted at the same index when the next mark's value is above 1 or the previous
            // mark's value is above 0. Inserting shifts the later entries along.
            list.add( i, new Boolean( false ) );
            // 現在のItemが折れ線の場合
            if ( (( MarkData ) this.mMarkList.get( i )).getNodeDrawAttribute().getAttIsLineEnd() > 0 ) {
                // 後ろに線があるか？
                if ( i != this.mMarkList.size() - 1 ) {
                    // The last mark has no next mark to test.
                    MarkData data = ( MarkData ) this.mMarkList.get( i + 1 );
                    if ( data != null && data.getNodeDrawAttribute().getAttIsLineEnd() > 1 ) {
                        list.add( i, new Boolean( true ) );
                    }
                }
                // 前に線があるか？
                if ( i != 0 ) {
                    // The first mark has no previous mark to test.
                    MarkData data = ( MarkData ) this.mMarkList.get( i - 1 );
                    if ( data != null && data.getNodeDrawAttribute().getAttIsLineEnd() > 0 ) {
                        list.add( i, new Boolean( true ) );
                    }
                }
            }
        }
        return list;
    }

    /**
     * 線の終わり判定をします.
     */
    private void setLineEnd() {
        // Value 1 opens a new chain with a fresh segment list and an emptied polygon, so
        // drawLine's appends start clean.
        if ( this.mMark.getNodeDrawAttribute().getAttIsLineEnd() == 1 ) {
            this.mLineList = new ArrayList();
            this.mPolygon.reset();
        }
    }

    /**
     * 旧座標系を保持します.
     */
    private void setPrePoint() {
        // A mark without a start or end point leaves the previous values in place.
        if ( this.mMark.getAttStartPt() == null || this.mMark.getAttEndPt() == null )
            return;
        this.mPrePt[0].setLocation( this.mMark.getAttStartPt().x, this.mMark.getAttStartPt().y );
        this.mPrePt[1].setLocation( this.mMark.getAttEndPt().x, this.mMark.getAttEndPt().y );
    }

    /**
     * 新座標系を保持します.
     * @param k Markの要素番号
     */
    private void setAftPoint( int k ) {
        // The last mark has no successor, and a successor without both points is skipped; in both
        // cases mAftPt keeps its earlier values.
        if ( k != this.mMarkList.size() - 1 ) {
            MarkData data = ( MarkData ) this.mMarkList.get( k + 1 );
            if ( data.getAttStartPt() == null || data.getAttEndPt() == null )
                return;
            this.mAftPt[0].setLocation( data.getAttStartPt().x, data.getAttStartPt().y );
            this.mAftPt[1].setLocation( data.getAttEndPt().x, data.getAttEndPt().y );
        }
    }

    /**
     * 線の太さを決定します.
     * @param graphics 描画用Graphics2D
     * @param lb_AffinTransform アフィン変換
     */
    private void setLineWidth( Graphics2D graphics, LB_AffinTransform lb_AffinTransform ) {
        // A width of -1.0 keeps the current stroke. Otherwise the width is scaled by scaleX,
        // raised to at least 1 and truncated. For example, 2.5 at scale 1.5 gives 3.75, drawn as
        // 3, and 0.3 at scale 2 gives 0.6, drawn as 1.
        if ( this.mDrawAtt.getAttLineWidth() != -1.0 ) {
            double lineWidth = this.mDrawAtt.getAttLineWidth() * lb_AffinTransform.getScaleX();
            if ( lineWidth < 1.0 )
                lineWidth = 1.0;
            graphics.setStroke( new BasicStroke( ( int ) lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, null, 0.0f ) );
        }
    }

    /**
     * 線色と塗りつぶし色を取得します.
     * @return 線色と塗りつぶし色
     */
    private Color[] getColorLineFill() {
        // Index 0 is the line colour and index 1 the fill colour; a missing attribute leaves its
        // slot null.
        Color[] colors = new Color[2];

        // 線色
        Rectangle attLineColor = this.mDrawAtt.getAttLineColor();
        // The Rectangle's x, y, width and height are passed in that order as the C, M, Y and K
        // values of the CMYK to RGB conversion.
        if ( attLineColor != null )
            colors[0] = Coordinater.toRGBfromCMYK( attLineColor.x, attLineColor.y, attLineColor.width, attLineColor.height );

        // 塗りつぶし色
        Rectangle attFillColor = this.mDrawAtt.getAttFillColor();
        if ( attFillColor != null )
            colors[1] = Coordinater.toRGBfromCMYK( attFillColor.x, attFillColor.y, attFillColor.width, attFillColor.height );

        return colors;
    }

    /**
     * 描画に必要な情報を生成します.
     * @param object 描画対象オブジェクト
     * @param graphics 描画情報を保持しているメンバグラフィック
     * @param param 描画に必要なインスタンス
     */
    @Override
    protected void createDrawData( final IFWObject object, LayoutDrawGraphics graphics, LayoutDrawParam param ) {
        // A null object skips the frame data setup.
        if ( null == object )
            return;

        createFrameData( object, graphics, param );
    }

}
