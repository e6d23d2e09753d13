/*
 * Describes one part of a surface that is printed in pieces. Given a part index on the surface and
 * a divide line on the fold's page grid, it works out which page locations of the fold fall in
 * that part and the rectangle they cover. The constructor converts the part index to fold
 * coordinates and builds lookup tables from the front fold's number-up and the divide line. init
 * then resolves those tables into a DividedSurface for the front and, when a back source exists,
 * for the back; most area and membership queries need init to have run first. Output code then
 * asks it for finished, bleed and film rectangles, whether a page or mark belongs to the part, how
 * far a register mark must move, and a clip box whose edges take the fold's bleed on sides that
 * touch the divide. NO_DIVIDE stands for an undivided surface, for which isValid accepts every
 * page.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.output.divide;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import jp.co.pelvalix.equios.eqimp.common.DoubleRect;
import jp.co.pelvalix.equios.eqimp.common.ImpAffineTransform;
import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.pagebox.PageBox;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark.FolioMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMark;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark.RegisterMarkInfo;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 分割印刷をおこなうSurface
 */
public class DividePart {

    /** Surface上の除算線（分割位置） */
    private IntXyPair mFinalDivideLine_Fold = IntXyPair.ZERO; // fold
    /** surfaceID */
    private IntXyPair mSeparationID = IntXyPair.ZERO; // surface
    /** 
     * 分割されたSurface？
     * NO_DIVIDEの場合はfalse, それ以外はtrue
     */
    private boolean mIsDivided = true;

    /**
     * Shared instance for a surface that is not divided. It is built by the private constructor,
     * so it has no source surfaces, tables or divided surfaces. Only members that do not touch
     * them, such as isDivided, getSeparationID, isValid and toString, can be used on it.
     */
    public static DividePart NO_DIVIDE = new DividePart();
    
    /**
     * Resolved front part, set by init from the front table; null until init runs.
     */
    private DividedSurface mDstFront;
    /**
     * Resolved back part, set by init only when mSrcBack is non-null.
     */
    private DividedSurface mDstBack;
    /**
     * Source surface for the front side. The public constructor dereferences it at once, so it
     * must be non-null for a divided part.
     */
    private BasicSurface mSrcFront;
    /**
     * Source surface for the back side. It may be null, in which case back-side queries throw
     * IllegalArgumentException from getRefFold or getLayoutArea.
     */
    private BasicSurface mSrcBack;
    /**
     * Maps the part index to the corner page locations of the part; both this table and the back
     * one are sized from the front fold's number-up.
     */
    private PageLocationTable mIDTableFrontCtlg;
    private PageLocationTable mIDTableBackCtlg;
    /**
     * Part index in fold coordinates, converted from mSeparationID by the front source surface.
     * Its X and Y are used as 0 or 1 array indices in the tables and as part selectors in
     * getContObjClipBox.
     */
    private IntXyPair mSeparationID_Fold = IntXyPair.ZERO; // fold
    
    /**
     * コンストラクタ.
     * mIsDivided = false と同義
     */
    private DividePart() {
        mIsDivided = false;
    }
    
    /**
     * コンストラクタ.
     * 変数の情報の詳細については同名のフィールドを参照.
     */
    public DividePart(IntXyPair separationID, // surface
                        IntXyPair divideLine_Fold, // fold 
                        BasicSurface srcSurfFront, BasicSurface srcSurfBack) {
        mIsDivided = true;

        mSeparationID = separationID; // surface    
        // The conversion is done by the front source surface, and the result drives both the front
        // and the back lookups.
        mSeparationID_Fold = srcSurfFront.convertSeparationID_SurfToFold(mSeparationID);
        // Divide line position on the fold page grid; it only feeds the two tables.
        mFinalDivideLine_Fold = divideLine_Fold; // fold
        
        mSrcFront = srcSurfFront;
        mSrcBack = srcSurfBack;

        // The back table is also sized from the front fold's number-up, since only the front fold
        // is read here.
        Fold frtFold = getFold(true);
        frtFold.isBack();
        // Example: number-up (4, 2) and divide line (2, 1) give front ranges of columns 0..1 or
        // 2..3 and rows 0..0 or 1..1, picked by the part index.
        mIDTableFrontCtlg = new PageLocationTable(true, frtFold.getMNumberUp(), mFinalDivideLine_Fold);
        mIDTableBackCtlg = new PageLocationTable(false, frtFold.getMNumberUp(), mFinalDivideLine_Fold);
        
    }
    
    /**
     * Must run after construction and before finishedArea, getBleedArea, getFilmArea, the
     * page-location getters, isValid on a divided part, the mark checks and getContObjClipBox,
     * because those read mDstFront or mDstBack.
     */
    public void init() {
        // 表面情報の生成
        mDstFront = calculateDividedSurface(true);
        // 裏面情報の生成
        if (mSrcBack != null) {
            // Skipped without a back source, which leaves mDstBack null so that back-side area
            // queries throw.
            mDstBack = calculateDividedSurface(false);
        }
    }
    
    
    /**
     * surfaceIDを取得
     * @return
     */
    public IntXyPair getSeparationID() {
        // Part index in surface coordinates, as passed to the constructor; getSeparationID_Fold
        // gives the fold-coordinate form.
        return mSeparationID;
    }
    
    /**
     * 枠外設定を考慮した処理が行なえる領域
     * @return
     */
    public DoubleRect finishedArea(boolean isFront) {
        // Reads the part computed by init. It throws IllegalArgumentException when that side was
        // not computed, either before init or for the back of a one-sided surface.
        DividedSurface target = (isFront ? mDstFront : mDstBack);
        if (target != null) {
            return target.getFinishedArea();
        } else {
            throw new IllegalArgumentException((isFront ? "mDstFront" : "mDstBack") + "is null");
        }
    }
    
    /**
     * 分割状態を考慮して計算した分割サーフェスを取得
     * @return divideSurf
     */
    private DividedSurface calculateDividedSurface(boolean isFront) {
        // For the back, getFold throws when there is no back source, but init only calls this for
        // the back when one exists.
        Fold fold = getFold(isFront);
        // テーブルはFoldの表裏で選択する
        PageLocationTable workTable = (!fold.isBack() ? mIDTableFrontCtlg : mIDTableBackCtlg); // fold coodinate

        // サーフェスの左下折丁
        IntXyPair pLoc1 = workTable.getMinID(mSeparationID_Fold);
        // Each corner page's creep box is mapped through that page's own CTM into fold coordinates
        // before the two boxes are combined.
        PageBox pg1 = fold.getPageBox(pLoc1);
        DoubleRect pgFA1 = pg1.getCTMAsImpAffineTransform().transform(pg1.getCreepBoxAsDouleRect());
        
        // サーフェスの右上折丁
        IntXyPair pLoc2 = workTable.getMaxID(mSeparationID_Fold);
        PageBox pg2 = fold.getPageBox(pLoc2);
        DoubleRect pgFA2 = pg2.getCTMAsImpAffineTransform().transform(pg2.getCreepBoxAsDouleRect());

        // 左下折丁と右上折丁の左下、右上を包含するRect
        DoubleRect finishedAreaR  = pgFA1.circum(pgFA2);
        
        // DividedSurface sorts the two corner locations itself, so the swapped min and max entries
        // of the back table still give an ordered range.
        return new DividedSurface(finishedAreaR, pLoc1, pLoc2);
    }

    /**
     * 分割されているかどうかを取得 
     * @return　mIsDivided 分割されていればtrue,　分割されていない（NO_DIVIDEとして生成されている）ならばfalse
     */
    public boolean isDivided() {
        return mIsDivided;
    }
 
   
    /**
     * 上下左右にbleed分を加えたエリアを返す.
     * ※必ずfinishedAreaを包含する.
     * @return
     */
    public DoubleRect getBleedArea(boolean isFront) {
        Fold frtFold = getFold(isFront);
        DoubleRect frameArea = finishedArea(isFront);
        // Bleed widths come from the fold, not from the pages. Example: a finished area with left
        // 10, bottom 20, right 110, top 220 and bleed {top 3, bottom 3, left 5, right 5} gives 5,
        // 17, 115, 223.
        double[] bleed = frtFold.getAttBleed();
        // 左,下,右,上 のための配列 = [0:left, 1:bottom, 2:right, 3:top] のため:
        // bleed 配列 = [0:top, 1:bottom, 2:left, 3:right]  インデックスに注意
        DoubleRect bleedArea = new DoubleRect(
                -1 * bleed[2] + frameArea.getMinX(),
                -1 * bleed[1] + frameArea.getMinY(),
                bleed[3] + frameArea.getMaxX(),
                bleed[0] + frameArea.getMaxY() ); 
        return bleedArea;
    }
    
    /**
     * 上下左右にsetBoxを加えたエリアを返す。
     * ※必ずfinishedAreaを包含する.
     * @return
     */
    public DoubleRect getFilmArea(boolean isFront) {
        // Margins come from the layout area of the chosen side's source surface.
        FoldLayoutArea flArea = getLayoutArea(isFront);
        DoubleRect frameArea = finishedArea(isFront);
        double[] flAreamMargin = flArea.getMMargin();
        
        // The margin is turned by the inverse of the front fold's rotation, and that rotation is
        // used for both sides. Example: a fold rotation of 90 gives 270, and 0 stays 0 because of
        // the modulo.
        int foldRotDeg = (360 - mSrcFront.getFoldRotateDeg()) % 360;
        // rotateMargin returns all zeros for any angle other than 0, 90, 180 or 270, which leaves
        // the film area equal to the finished area.
        double[] maring = rotateMargin(foldRotDeg, flAreamMargin); // マージンを回転

        // 左,下,右,上 のための配列 = [0:left, 1:bottom, 2:right, 3:top] のため:
        // marign　配列 = [0:top, 1:bottom, 2:left, 3:right]  インデックスに注意
        DoubleRect result = new DoubleRect(
                -1 * maring[2] + frameArea.getMinX(),
                -1 * maring[1] + frameArea.getMinY(),
                maring[3] + frameArea.getMaxX(),
                maring[0] + frameArea.getMaxY() ); 
        return result;
    }

    /**
     * Front、またはBackのいずれかのLayoutAreaを取得するメソッド。
     * Backの情報が必要な場合は必ずnullチェックをする事。
     * @return FoldLayoutArea
     */
    private FoldLayoutArea getLayoutArea(boolean isFront) {
        // Throws IllegalArgumentException instead of returning null when the back is asked for and
        // there is no back source.
        FoldLayoutArea result;
        if (isFront) {
            // 表は必ず存在するので、Backだけnullチェックをする
            result = mSrcFront.getSrcFoldLayout();
        } else {
            if (mSrcBack != null) {
                result = mSrcBack.getSrcFoldLayout();
            } else {
                throw new IllegalArgumentException("mSrcBack is null.");
            }
        } 
        return result;
    }

    /**
     * Front、またはBackのいずれかのFoldを取得するメソッド。
     * Backの情報が必要な場合は必ずnullチェックをする事。
     * @return Fold
     */
    private Fold getFold(boolean isFront) {
        // Goes through the source surface's RefFold, so it inherits the back-null check of
        // getRefFold.
        return getRefFold(isFront).getFold();
    }

    /**
     * Front、またはBackのいずれかのRefFoldを取得するメソッド。
     * Backの情報が必要な場合は必ずnullチェックをする事。
     * @param isFront
     * @return RefFold 
     */
    public RefFold getRefFold(boolean isFront) {
        RefFold result;
        if (isFront) {
            // 表は必ず存在するので、Backだけnullチェックをする
            result = mSrcFront.getSrcRefFold();
        } else {
            if (mSrcBack != null) {
                result = mSrcBack.getSrcRefFold();
            } else {
                throw new IllegalArgumentException("mSrcBack is null.");
            }
        } 
        return result;
    }
    
    
    /**
     * layoutAreaCTMの取得
     * @param isFront
     * @return ImpAffineTransform
     */
    public ImpAffineTransform getLayoutAreaCTM(boolean isFront) {
        // Each CTM getter wraps the CTM attribute of the chosen side's layout area, ref fold or
        // fold in an ImpAffineTransform. Back calls throw when no back source exists.
        return ImpAffineTransform.valueOf(getLayoutArea(isFront).getAttCTM());
    }
    
    /**
     * RefFoldCTMの取得
     * @param isFront
     * @return ImpAffineTransform
     */
    public ImpAffineTransform getRefFoldCTM(boolean isFront) {
        return ImpAffineTransform.valueOf(getRefFold(isFront).getAttCTM());
    }
    
    /**
     * foldCTMの取得
     * @param isFront
     * @return ImpAffineTransform
     */
    public ImpAffineTransform getFoldCTM(boolean isFront) {
        return ImpAffineTransform.valueOf(getFold(isFront).getAttCTM());
    }

    /**
     * foldMarginの取得
     * @param isFront
     * @return double[]
     */
    double[] getFoldMargin(boolean isFront) {
        // Returns the fold's margin array as stored, without rotation.
        return getFold(isFront).getMFoldMargin();
    } 
    
    public IntXyPair getSeparationID_Fold() {
        return this.mSeparationID_Fold;
    }
    
    /**
     * The corners come from the front part only and are normalized so that min is not greater than
     * max on either axis. Calling this before init throws NullPointerException.
     */
    public IntXyPair getFoldPageLocationMin() {
        return mDstFront.mMin;
    }
    
    public IntXyPair getFoldPageLocationMax() {
        return mDstFront.mMax;
    }

    /**
     * An undivided surface accepts every page without touching mDstFront. A divided one keeps only
     * pages whose location lies inside the front part's inclusive range.
     */
    public boolean isValid(PageBox pBox) {
        if (!isDivided()) {
            return true;
        }
       return mDstFront.isValidPage(pBox);
    }
    
    
    /**
     * FoldPageLocationをもとにISOマークが有効か調べる
     * @param isFront
     * @param mark
     * @return
     */
    public boolean isValidMark(boolean isFront, FWObject mark) {
        // The fold of the requested side supplies the back flag and the number-up used for
        // mirroring, while the page range checked is the front part's.
        Fold frtFold = getFold(isFront);
        return mDstFront.isValidMark(frtFold, mark);
    }

    public double[] getMarkMoveOffset(boolean isFront, FWObject mark) {
        // The offset is computed against the front fold and the front part's finished area;
        // isFront only picks which branch of DividedSurface.getMarkMoveOffset is used.
        Fold frtFold = getFold(true);
        return mDstFront.getMarkMoveOffset(isFront, frtFold, mark);
    }
    
    
    /**
     * Ignores the division: the rectangle starts at the origin and uses the chosen side's fold
     * size as returned by getAttSize.
     */
    public DoubleRect getOrgFinishedArea(boolean isFront) {

        Fold frtFold = getFold(isFront);
        Point2D.Double baseSize = frtFold.getAttSize();

        return new DoubleRect(0, 0, baseSize.x, baseSize.y);
    }
    
    /**
     * デバック用文字列
     * @return
     */
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        result.append("Hash::" + hashCode());
        result.append("\nSepID::" + getSeparationID());
        result.append("\nSepID_Fold::" + getSeparationID_Fold());

        result.append("\nDivLine_Fold::" + mFinalDivideLine_Fold);
        result.append("\nIsDivided::" + mIsDivided);
        // Min and max come from mDstFront, so init must have run for a divided part before this is
        // printed.
        if (mIsDivided) {
            result.append("\nMin_Fold::" + getFoldPageLocationMin());
            result.append("\nMax_Fold::" + getFoldPageLocationMax());

            if (mDstFront != null) {
                double toMM = 1;
                // This is 72 points per inch divided by 25.4 mm per inch, so scaling by its
                // inverse prints the values below in millimetres.
                toMM = 72./25.4;
                result.append("\n**Front**");
                result.append("\n\tfinishedArea::" + finishedArea(true).scaling(1/toMM));
                result.append("\n\tBleedArea::" + getBleedArea(true).scaling(1/toMM));
                result.append("\n\tFilmArea::" + getFilmArea(true).scaling(1/toMM));
                result.append("\n\tFoldCTM::" + getFoldCTM(true).scaling(1/toMM));
                result.append("\n\tLayoutAreaCTM::" + getLayoutAreaCTM(true).scaling(1/toMM));
                result.append("\n\tRefFoldCTM::" + getRefFoldCTM(true).scaling(1/toMM));
            }
            // The back block appears only when init computed a back part.
            if (mDstBack != null) {
                double toMM = 1;
                toMM = 72./25.4;
                result.append("\n**Back**");
                result.append("\n\tfinishedArea::" + finishedArea(false).scaling(1/toMM));
                result.append("\n\tBleedArea::" + getBleedArea(false).scaling(1/toMM));
                result.append("\n\tFilmArea::" + getFilmArea(false).scaling(1/toMM));
                result.append("\n\tFoldCTM::" + getFoldCTM(false).scaling(1/toMM));
                result.append("\n\tLayoutAreaCTM::" + getLayoutAreaCTM(false).scaling(1/toMM));
                result.append("\n\tRefFoldCTM::" + getRefFoldCTM(false).scaling(1/toMM));
            }
            
        }
        return result.toString();
    }
    
    /**
     * マージンを回転させる.
     * [0:top, 1:bottom, 2:left, 3:right] が入力されているものとして
     * rotateDegで回転させた結果を[0:top, 1:bottom, 2:left, 3:right]を返す
     * @param rotateDeg 回転させる角度
     * @param margin マージン [0:top, 1:bottom, 2:left, 3:right]
     * @return 回転結果 [0:top, 1:bottom, 2:left, 3:right]
     */
    private double[] rotateMargin(int rotateDeg, double[] margin) {
        // Works on the [top, bottom, left, right] order. Example at 90: {1, 2, 3, 4} becomes {4,
        // 3, 1, 2}, so the old right margin becomes the top and the old top becomes the left. Any
        // angle outside the four cases leaves the new array all zeros.
        double[] result = new double[4];
        switch(rotateDeg) {
        case 0:   
            result[2] = margin[2];
            result[1] = margin[1];
            result[3] = margin[3];
            result[0] = margin[0];
            break;
        case 90:
            result[2] = margin[0];
            result[1] = margin[2];  
            result[3] = margin[1];
            result[0] = margin[3];
            break;
        case 180:
            result[2] = margin[3];
            result[1] = margin[0];
            result[3] = margin[2];
            result[0] = margin[1];
            break;
        case 270:
            result[2] = margin[1];
            result[1] = margin[3]; 
            result[3] = margin[0];
            result[0] = margin[2];
           break;
        }
        return result;
    }

    /**
     * マージンを回転させる.
     * [0:top, 1:bottom, 2:left, 3:right] が入力されているものとして
     * rotateDegで回転させた結果を[0:top, 1:bottom, 2:left, 3:right]を返す
     * @param rotateDeg 回転させる角度
     * @param marginFlag マージンを適用しているか [0:top, 1:bottom, 2:left, 3:right]
     * @return 回転結果 [0:top, 1:bottom, 2:left, 3:right]
     */
    boolean[] rotateMarginFlag(int rotateDeg, boolean[] marginFlag) {
        // Uses the same permutation as rotateMargin, so each flag stays paired with its bleed
        // value after rotation; unknown angles give all false.
        boolean[] result = new boolean[4];
        switch(rotateDeg) {
        case 0:   
            result[2] = marginFlag[2];
            result[1] = marginFlag[1];
            result[3] = marginFlag[3];
            result[0] = marginFlag[0];
            break;
        case 90:
            result[2] = marginFlag[0];
            result[1] = marginFlag[2];  
            result[3] = marginFlag[1];
            result[0] = marginFlag[3];
            break;
        case 180:
            result[2] = marginFlag[3];
            result[1] = marginFlag[0];
            result[3] = marginFlag[2];
            result[0] = marginFlag[1];
            break;
        case 270:
            result[2] = marginFlag[1];
            result[1] = marginFlag[3]; 
            result[3] = marginFlag[0];
            result[0] = marginFlag[2];
           break;
        }
        return result;
    }    
    
    /**
     * finishedAreaToCutに断ち落とし分を加えたクリップ矩形を返す。
     * 分割境界に接するページでは、その方向にFoldの断ち落とし量を使用し、
     * それ以外の方向ではPageBoxの断ち落とし量を使用する。
     * @param box
     * @param finishedAreaToCut
     * @param pageCTM_rotate
     * @param subType
     * @param isRight
     * @param boxCTM_BC_rotate
     * @return
     */
    public double[] getContObjClipBox(PageBox box, 
                                      DoubleRect finishedAreaToCut, 
                                      int  pageCTM_rotate,
                                      String subType,
                                      boolean isRight,
                                      int boxCTM_BC_rotate
                                      ) {
        // Any subType other than exactly "Back", including null, is treated as the front.
        boolean isFront = !"Back".equals(subType);

        // The chosen part must exist: for the back this needs both a back source and init.
        DividedSurface target = (isFront ? mDstFront : mDstBack);
        
        Fold frtFold = getFold(isFront);
        // Holds the fold bleed per side in [top, bottom, left, right] order, set only for sides on
        // the divide line. The flags record which sides were set, because a fold bleed of zero
        // still has to replace the page bleed.
        double[] nanameBleedParam = new double[]{0,0,0,0};
        boolean[] nanameBleedFlag = new boolean[]{false, false, false, false};

        // Fold座標系での分割位置
        int numberUpX = mSeparationID_Fold.getX();
        int numberUpY = mSeparationID_Fold.getY();

        // ページのFold上のロケーション
        IntXyPair mPageLocFold = box.getMPageLocation();
        // In X part 0 a page in the part's max column touches the divide line; isRight decides
        // whether that edge is stored as the fold's right or left bleed. The mirrored choice
        // applies to the min column of part 1.
        if (numberUpX == 0 && mPageLocFold.getX() == target.mMax.getX()) {
            if (isRight) {
                nanameBleedParam[3] = frtFold.getAttBleed()[3];
                nanameBleedFlag[3] = true;
            } else {
                nanameBleedParam[2] = frtFold.getAttBleed()[2];
                nanameBleedFlag[2] = true;
            }
        } else if (numberUpX == 1 && mPageLocFold.getX() == target.mMin.getX()) {
            if (isRight) {
                nanameBleedParam[2] = frtFold.getAttBleed()[2];
                nanameBleedFlag[2] = true;
            } else {
                nanameBleedParam[3] = frtFold.getAttBleed()[3];
                nanameBleedFlag[3] = true;
            }
        }

        // Along Y, part 0 meets the divide at its max row, which takes the fold's top bleed, and
        // part 1 at its min row, which takes the bottom bleed. A part index other than 0 or 1 sets
        // no flag on that axis.
        if (numberUpY == 0 && mPageLocFold.getY() == target.mMax.getY()) {
            nanameBleedParam[0] = frtFold.getAttBleed()[0];
            nanameBleedFlag[0] = true;
        } else if (numberUpY == 1 && mPageLocFold.getY() == target.mMin.getY()) {
            nanameBleedParam[1] = frtFold.getAttBleed()[1];
            nanameBleedFlag[1] = true;
        }

        // Fold〜PageBox CTM における回転はboxCTM_BC_rotate
        double[] rotatedBleedParam = rotateMargin(boxCTM_BC_rotate, nanameBleedParam);
        // Fold-side values and flags are turned by the fold-to-box rotation, while the page box's
        // own bleed is turned by the page CTM rotation, so both are indexed by the same edges.
        boolean[] rotatedBleedFlag = rotateMarginFlag(boxCTM_BC_rotate, nanameBleedFlag);
        double[] bleedArray = rotateMargin(pageCTM_rotate, box.getAttBleed());
        // Each edge uses the fold bleed when flagged and the page box bleed otherwise. Example:
        // area [0, 0, 100, 200], page bleed 3 on all sides, both rotations 0 and a flagged right
        // bleed of 5 give [-3, -3, 105, 203].
        double[] resultMatrix = finishedAreaToCut.toArray(); // 左,下,右,上 のための配列
        
        // 当てはまるらなければbleed方向を減算
        resultMatrix[0] = resultMatrix[0] - (rotatedBleedFlag[2] ? rotatedBleedParam[2] : bleedArray[2]);
        resultMatrix[1] = resultMatrix[1] - (rotatedBleedFlag[1] ? rotatedBleedParam[1] : bleedArray[1]);
        resultMatrix[2] = resultMatrix[2] + (rotatedBleedFlag[3] ? rotatedBleedParam[3] : bleedArray[3]);
        resultMatrix[3] = resultMatrix[3] + (rotatedBleedFlag[0] ? rotatedBleedParam[0] : bleedArray[0]);

        // Logs the part index, page location, chosen fold bleed, flags and result at debug level.
        Logger logger = LoggerHolder.getLogger();
        logger.debug(new LogMessage("@getContObjClipBox", 
                "getContObjClipBox", "DividedPart"));
        logger.debug(new LogMessage("Sep_ID(Fold)::" + mSeparationID_Fold.toString(), 
                "getContObjClipBox", "DividedPart"));
        logger.debug(new LogMessage("\tPageLoc::" + box.getMPageLocation(), 
                "getContObjClipBox", "DividedPart"));
        logger.debug(new LogMessage("\tadjustedBleed:: [" +
                nanameBleedParam[0] + ", " + nanameBleedParam[1] + ", " +
                nanameBleedParam[2] + ", " + nanameBleedParam[3] + " ]", 
                "getContObjClipBox", "DividedPart"));
        logger.debug(new LogMessage("\tisValidBleed:: [" +
                nanameBleedFlag[0] + ", " + nanameBleedFlag[1] + ", " +
                nanameBleedFlag[2] + ", " + nanameBleedFlag[3] + " ]", 
                "getContObjClipBox", "DividedPart"));
        logger.debug(new LogMessage("result [" + 
                DoubleRect.valueOf(resultMatrix).toString() + "]", 
                "getContObjClipBox", "DividedPart"));

        // Returned in left, bottom, right, top order.
        return resultMatrix;
    }
    
    
    /**
     * DoubleRectを拡張した分割されたサーフェスを意味するクラス.
     *
     */
    public static class DividedSurface {
        
        /** 枠外を含んだで処理できる領域 */
        private DoubleRect mFinishedArea;
        /** Surface左上の折丁ページロケーション */
        private IntXyPair mMin;
        /** Surface右下の折丁ページロケーション */
        private IntXyPair mMax;

        /**
         * コンストラクタ
         * mMin, mMaxには、minID, maxIDのX、Yそれぞれの小さい方と大きい方が設定される。
         * @param area 分割された印刷面の出力領域
         * @param minID 折丁ページロケーション
         * @param maxID 折丁ページロケーション
         */
        public DividedSurface(DoubleRect area,
                              IntXyPair minID, 
                              IntXyPair maxID) {
            // Sorting lets callers pass the corners in any order. Example: minID (3, 0) and maxID
            // (2, 1) give mMin (2, 0) and mMax (3, 1).
            mFinishedArea = area;
            int minX = Math.min(minID.getX(), maxID.getX());
            int minY = Math.min(minID.getY(), maxID.getY());
            int maxX = Math.max(minID.getX(), maxID.getX());
            int maxY = Math.max(minID.getY(), maxID.getY());
            
            mMin = new IntXyPair(minX, minY);
            mMax = new IntXyPair(maxX, maxY);
        }
   

        /**
         * 枠外を含んだで処理できる領域を取得.
         * @return 枠外を含んだで処理できる領域
         */
        public DoubleRect getFinishedArea() {
            return mFinishedArea;
        }

        
        /**
         * 文字列を取得.
         */
        @Override
        public String toString() {
            // Prints the normalized corners and the area, for logging.
            StringBuffer result = new StringBuffer();
            result.append("Min:");
            result.append(mMin.toString());
            result.append(",Max:");
            result.append(mMax.toString());
            result.append(",FinishedArea:[");
            result.append(mFinishedArea.toString());
            result.append("]");
            return result.toString();
        }
        
        
        /**
         * ページロケーションのチェックを行う.
         * @return 指定したページのロケーションの有効性
         */
        public boolean isValidPage(PageBox pBox) {
            
            // Both bounds are inclusive. Example: with mMin (2, 0) and mMax (3, 1), page (3, 1) is
            // valid and page (1, 0) is not.
            IntXyPair illocPair = pBox.getMPageLocation();
            int x = illocPair.getX();
            int y = illocPair.getY();
            return ((mMin.getX() <= x && x <= mMax.getX()) 
                    && (mMin.getY() <= y && y <= mMax.getY()));

        }
        
        
        /**
         * マークがこの分割サーフェスに配置対象かを調べる.
         * @param frtFold
         * @param fewObj
         * @return
         */
        public boolean isValidMark(Fold frtFold, FWObject fewObj) {
            // Starts false, so a register mark with a type string outside 1 to 4, or a folio mark
            // that is not under a page box in range, is rejected.
            boolean isValid = false;
            if (fewObj instanceof RegisterMark) {
                // かつターゲットがレジマークのみ
                RegisterMark rm = (RegisterMark) fewObj;
                // The mark type string selects the rule: types 1 and 2 are placed at once, type 3
                // tests one axis against the gutter range, and type 4 tests both axes.
                RegisterMarkInfo rmi = rm.getNodeMarkInfo().getNodeRegisterMarkInfo();

                Point attGridPoint = rm.getAttGridPoint();
                if (rmi.getAttType().equals("1")) {
                    // 用紙基準系 : すべて印刷対象
                    isValid = true;
                    
                } else if (rmi.getAttType().equals("2")) {
                    // Both branches accept the mark, so type 2 is placed whether or not the grid
                    // point is the (-1, -1) dummy value.
                    if (attGridPoint.getX() == -1 && attGridPoint.getY() == -1) { // ダミーレジマーク判定
                        isValid = true;
                    } else {
                        isValid = true;
                    }
                    
                } else if (rmi.getAttType().equals("3")) {
                    // Gutter indices run one past the max page column and row, and the tests below
                    // are strict, so only grid lines inside the part match. Example: columns 2 to
                    // 3 give a gutter range of 2 to 4, and only grid X 3 passes.
                    IntXyPair min = getGutterIndexMin();
                    IntXyPair max = getGutterIndexMax();
                    // Works on a new Point so the mirroring below does not write into the Point
                    // returned by the mark.
                    Point attGridPoint2 = new Point(rm.getAttGridPoint());
                    // On the back the X grid index is mirrored against the fold's X number-up.
                    // Example: a number-up of 4 turns grid X 1 into 3.
                    if (frtFold.isBack()) {
                        // 裏面の場合はX位置を反転
                        attGridPoint2.x = frtFold.getMNumberUp().getX() - attGridPoint2.x;
                    }
                    // Base point types 1 and 2 compare X, while 3 and 4 compare Y; other base
                    // point types leave the mark rejected.
                    if (rm.getAttBasePtType() == 1 || rm.getAttBasePtType() == 2) {
                        // 上基準か下基準の場合、X情報を使用
                        if (min.getX() < attGridPoint2.getX()
                                && max.getX() > attGridPoint2.getX()) {
                            isValid = true;
                        }
                    } else if (rm.getAttBasePtType() == 3 || rm.getAttBasePtType() == 4) {
                        // 右点か左点の場合、Y情報を使用
                        if (min.getY() < attGridPoint2.getY()
                                && max.getY() > attGridPoint2.getY()) {
                            isValid = true;
                        }
                    }
                    
                } else if (rmi.getAttType().equals("4")) {
                    // X、Yともに判定
                    IntXyPair min = getGutterIndexMin();
                    IntXyPair max = getGutterIndexMax();
                    
                    Point attGridPoint2 = new Point(rm.getAttGridPoint());
                    if (frtFold.isBack()) {
                        // 裏面の場合はX位置を反転
                        attGridPoint2.x = frtFold.getMNumberUp().getX() - attGridPoint2.x;
                    }
                    
                    // All four strict comparisons must hold, so the grid point must lie inside the
                    // part on both axes.
                    if (min.getX() < attGridPoint2.getX()
                            && max.getX() > attGridPoint2.getX()
                            && min.getY() < attGridPoint2.getY()
                            && max.getY() > attGridPoint2.getY()) {
                        isValid = true;
                    }
                }
            } else if (fewObj instanceof FolioMark) {
                
                // Folio marks count only when their parent is a PageBox whose page location lies
                // in this part's inclusive range.
                IFWObject nodeParent = ((FolioMark)fewObj).getFWParent();
                if (nodeParent != null && nodeParent instanceof PageBox) {
                    // PageBoxの配下に存在する場合だけ配置対象にする。
                    // ページのロケーションをチェックして該当ページだけに配置する。
                    
                    IntXyPair pagePair = ((PageBox) nodeParent).getMPageLocation();
                    // Foldで考えるので直接、ページロケーションの比較でよい
                    if (mMin.getX() <= pagePair.getX() && mMax.getX() >= pagePair.getX()
                            && mMin.getY() <= pagePair.getY()  && mMax.getY() >= pagePair.getY()) {
                        isValid = true;
                    }
                }
            } else {
                // Objects that are neither register marks nor folio marks are always placed.
                isValid = true;
            }
            return isValid;
        }

        /**
         * Returns a new pair equal to mMin, the first gutter line of the part.
         */
        public IntXyPair getGutterIndexMin() {
            return new IntXyPair(mMin.getX(), mMin.getY());
        }

        /**
         * Adds one on both axes so the range reaches the gutter line after the last page column
         * and row.
         */
        public IntXyPair getGutterIndexMax() {
            // マークなので指定座標から始められるとしてmax+1する
            return new IntXyPair(mMax.getX() + 1, mMax.getY() + 1);
        }
        


        /**
         * 折を対象にISOMarkの印刷位置に対するオフセットを返す
         * 
         * @return
         */
        public double[] getMarkMoveOffset(boolean isFront, Fold curFold, FWObject fewObj) {
            // The result is {x shift, y shift}. It stays {0, 0} for anything but a register mark
            // of type 1, 2 or 3 with a base point type handled below.
            double[] result = new double[]{0, 0};
            Rectangle2D.Double origI = new Rectangle2D.Double();
            // origI is filled by the fold's getAbsArea and serves as the reference that each shift
            // is measured from.
            curFold.getAbsArea(origI, false);
            // orgArea is built from origI's min corner, width and height for the edge and center
            // lookups of types 2 and 3.
            DoubleRect orgArea = new DoubleRect(origI.getMinX(), origI.getMinY(), origI.getWidth(), origI.getHeight());
            
            if (fewObj instanceof RegisterMark) {
                // かつターゲットがレジマークのみ
                RegisterMark rm = (RegisterMark) fewObj;
                RegisterMarkInfo rmi = rm.getNodeMarkInfo().getNodeRegisterMarkInfo();
                // Type 1 measures from origI's fields directly and uses base point types 5 to 8.
                if (rmi.getAttType().equals("1")) {
                    // 用紙基準はリファレンス位置から変換
                    if (isFront) {
                        // On the front each shift is a part edge minus the reference. On the back
                        // the X shift is reversed, reference minus part edge, while Y keeps the
                        // front rule.
                        if (rm.getAttBasePtType() == 6) {
                            // 左点
                            result[0] = mFinishedArea.getMinX() - origI.x;
                            result[1] = mFinishedArea.getMinY() - origI.y;
                        } else if (rm.getAttBasePtType() == 8) {
                            // 下点
                            result[0] = mFinishedArea.getMinX() - origI.x;
                            result[1] = mFinishedArea.getMaxY() - origI.height;
                        } else if (rm.getAttBasePtType() == 5) {
                            // 上点
                            result[0] = mFinishedArea.getMaxX() - origI.width;
                            result[1] = mFinishedArea.getMinY() - origI.y;
                        } else if (rm.getAttBasePtType() == 7) {
                            // 右点
                            result[0] = mFinishedArea.getMaxX() - origI.width;
                            result[1] = mFinishedArea.getMaxY() - origI.height;
                        }
                    } else {
                        // The back uses the same base point codes as the front but pairs each with
                        // the opposite X edge of the part.
                        if (rm.getAttBasePtType() == 5) {
                            // 上点
                            result[0] = origI.x - mFinishedArea.getMinX();
                            result[1] = mFinishedArea.getMinY() - origI.y;
                        } else if (rm.getAttBasePtType() == 7) {
                            // 右点
                            result[0] = origI.x - mFinishedArea.getMinX();
                            result[1] = mFinishedArea.getMaxY() - origI.height;
                        } else if (rm.getAttBasePtType() == 6) {
                            // 左点
                            result[0] = origI.width - mFinishedArea.getMaxX();
                            result[1] = mFinishedArea.getMinY() - origI.y;
                        } else if (rm.getAttBasePtType() == 8) {
                            // 下点
                            result[0] = origI.width - mFinishedArea.getMaxX();
                            result[1] = mFinishedArea.getMaxY() - origI.height;
                        }
                    }
                    
                } else if (rmi.getAttType().equals("2")) {
                    // Dummy type 2 marks, with grid point (-1, -1), are shifted on both axes and
                    // centered on the other axis; regular ones move only along the axis of their
                    // base point.
                    if (rm.getAttGridPoint().getX() == -1 && rm.getAttGridPoint().getY() == -1) {
                        // ダミーマークの場合
                        if (isFront) {
                            // Base point 4 aligns the left edges, 3 the right edges, 1 the min Y
                            // edges and 2 the max Y edges. Example: a part min X of 300 and a
                            // reference min X of 0 shift a type 4 mark by 300.
                            if (rm.getAttBasePtType() == 4) {
                                // 左点
                                result[0] = mFinishedArea.getMinX() - orgArea.getMinX();
                                result[1] = mFinishedArea.getCenterY() - orgArea.getCenterY();
                            } else if (rm.getAttBasePtType() == 3) {
                                 // 右点
                                result[0] = mFinishedArea.getMaxX() - orgArea.getMaxX();
                                result[1] = mFinishedArea.getCenterY() - orgArea.getCenterY();
                            } else if (rm.getAttBasePtType() == 1) {
                                // 上点
                                result[0] = mFinishedArea.getCenterX() - orgArea.getCenterX();
                                result[1] = mFinishedArea.getMinY() - orgArea.getMinY();
                            } else if (rm.getAttBasePtType() == 2) {
                                // 下点
                                result[0] = mFinishedArea.getCenterX() - orgArea.getCenterX();
                                result[1] = mFinishedArea.getMaxY() - orgArea.getMaxY();
                            }
                        } else {
                            // 左右点で判定
                            if (rm.getAttBasePtType() == 3) {
                                // 左点
                                result[0] = orgArea.getMinX() - mFinishedArea.getMinX();
                                result[1] = mFinishedArea.getCenterY() - orgArea.getCenterY();
                            } else if (rm.getAttBasePtType() == 4) {
                                // 右点(この場合、左点が来る)
                                result[0] = orgArea.getMaxX() - mFinishedArea.getMaxX();
                                result[1] = mFinishedArea.getCenterY() - orgArea.getCenterY();
                            } else if (rm.getAttBasePtType() == 1) {
                                // 上点
                                result[0] = orgArea.getCenterX() - mFinishedArea.getCenterX() ;
                                result[1] = mFinishedArea.getMinY() - orgArea.getMinY();
                            } else if (rm.getAttBasePtType() == 2) {
                                // 下点
                                result[0] = orgArea.getCenterX() - mFinishedArea.getCenterX();
                                result[1] = mFinishedArea.getMaxY() - orgArea.getMaxY();
                            }
                        }
                        

                    } else {
                        // 通常レジの場合
                        if (isFront) {
                            // Regular marks stay on their grid line across the other axis, so only
                            // one component of the result is set.
                            if (rm.getAttBasePtType() == 4) {
                                // 左点
                                result[0] = mFinishedArea.getMinX() - orgArea.getMinX();;
                            } else if (rm.getAttBasePtType() == 3) {
                                 // 右点
                                result[0] = mFinishedArea.getMaxX() - orgArea.getMaxX();;
                            } else if (rm.getAttBasePtType() == 1) {
                                // 上点
                                result[1] = mFinishedArea.getMinY() -  orgArea.getMinY();
                            } else if (rm.getAttBasePtType() == 2) {
                                // 下点
                                result[1] = mFinishedArea.getMaxY() - orgArea.getMaxY();;
                            }
                        } else {
                            // 左右点で判定
                            if (rm.getAttBasePtType() == 3) {
                                // 左点
                                result[0] = orgArea.getMinX() - mFinishedArea.getMinX();;
                            } else if (rm.getAttBasePtType() == 4) {
                                 // 右点
                                result[0] = orgArea.getMaxX() - mFinishedArea.getMaxX();;
                            } else if (rm.getAttBasePtType() == 1) {
                                // 上点
                                result[1] =  mFinishedArea.getMinY() - orgArea.getMinY();
                            } else if (rm.getAttBasePtType() == 2) {
                                // 下点
                                result[1] = mFinishedArea.getMaxY() - orgArea.getMaxY();
                            }
                        }
                    }
                    
                } else if (rmi.getAttType().equals("3")) {
                    // Type 3 uses the same one-axis rules as a regular type 2 mark.
                    if (isFront) {
                        if (rm.getAttBasePtType() == 4) {
                            // 左点
                            result[0] = mFinishedArea.getMinX() - orgArea.getMinX();;
                        } else if (rm.getAttBasePtType() == 3) {
                             // 右点
                            result[0] = mFinishedArea.getMaxX() - orgArea.getMaxX();;
                        } else if (rm.getAttBasePtType() == 1) {
                            // 上点
                            result[1] = mFinishedArea.getMinY() -  orgArea.getMinY();
                        } else if (rm.getAttBasePtType() == 2) {
                            // 下点
                            result[1] = mFinishedArea.getMaxY() - orgArea.getMaxY();;
                        }
                    } else {
                        // 左右点で判定
                        if (rm.getAttBasePtType() == 3) {
                            // 左点
                            result[0] = orgArea.getMinX() - mFinishedArea.getMinX();;
                        } else if (rm.getAttBasePtType() == 4) {
                             // 右点
                            result[0] = orgArea.getMaxX() - mFinishedArea.getMaxX();;
                        } else if (rm.getAttBasePtType() == 1) {
                            // 上点
                            result[1] =  mFinishedArea.getMinY() - orgArea.getMinY();
                        } else if (rm.getAttBasePtType() == 2) {
                            // 下点
                            result[1] = mFinishedArea.getMaxY() - orgArea.getMaxY();
                        }
                    }
                }
            }
            // Type 4 register marks and unhandled base point types fall through with no shift.
            return result;
        }
    }


    /**
     * 分割ページのページロケーションを記憶する為のフィールドクラス.
     */
    static class PageLocationTable {
        
        /** 分割されたサーフェスのX座標配列 */
        private int[] mMinXTable;
        /** 分割されたサーフェスのY座標配列 */
        private int[] mMinYTable;
        /** 分割されたサーフェスのX座標配列 */
        private int[] mMaxXTable;
        /** 分割サーフェスのY座標配列 */
        private int[] mMaxYTable;

        /**
         * コンストラクタ.
         * @param isFront 表面？
         * @param numUpSize 折丁のページ配置数
         * @param divideLoc 印刷面を分割するディバイドライン
         */
        PageLocationTable(boolean isFront, IntXyPair numUpSize, IntXyPair divideLoc) {
            // Index 0 of each array is the part before the divide line, and index 1 is the part
            // from the divide line to the end. A divide value of 0, or one exactly equal to the
            // number-up, makes both indices cover the whole axis.
            int divX = divideLoc.getX();
            int divY = divideLoc.getY();
            int numUpX = numUpSize.getX();
            int numUpY = numUpSize.getY();
            
            if (isFront) {              
                mMinXTable = new int [] {0, (divX < numUpX) ? divX : 0};
                mMinYTable = new int [] {0, (divY < numUpY) ? divY : 0};
                mMaxXTable = new int [] {(divX > 0) ? divX - 1 : numUpX - 1, numUpX - 1};
                mMaxYTable = new int [] {(divY > 0) ? divY - 1 : numUpY - 1, numUpY - 1};

            } else {
                // The back table holds the same ranges as the front, with the min and max X
                // entries swapped; DividedSurface sorts them again.
                mMinXTable = new int [] {(divX > 0) ? divX - 1 : numUpX - 1, numUpX - 1};
                mMinYTable = new int [] {0, (divY < numUpY) ? divY : 0};
                mMaxXTable = new int [] {0, (divX < numUpX) ? divX : 0};
                mMaxYTable = new int [] {(divY > 0) ? divY - 1 : numUpY - 1, numUpY - 1};
            }
        }

        /**
         * 指定したサーフェス左上位置から対応するPageLoationを取得.
         * @param srfcPageLocF
         * @return 対応するPageLocation
         */
        public IntXyPair getMinID(IntXyPair srfcPageLocF) {
            // The part index components select array entries directly and must be 0 or 1, or the
            // array access throws ArrayIndexOutOfBoundsException.
            return new IntXyPair(mMinXTable[srfcPageLocF.getX()],
                    mMinYTable[srfcPageLocF.getY()]);
        }

        /**
         * 指定したサーフェス右下位置から対応するPageLoationを取得.
         * @param srfcPageLocB
         * @return 対応するPageLocation
         */
        public IntXyPair getMaxID(IntXyPair srfcPageLocB) {
            // Example: the front table for number-up (4, 2), divide line (2, 1) and part (1, 0)
            // gives a max location of (3, 0), while getMinID gives (2, 0).
            return new IntXyPair(mMaxXTable[srfcPageLocB.getX()],
                    mMaxYTable[srfcPageLocB.getY()]);
        }
    }
    
}
