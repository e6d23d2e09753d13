/*
 * Analyses one press surface to work out whether and where its output can be split in halves or
 * quarters. The package-level constructor copies the surface and sets its film size. It keeps the
 * fold reference only when exactly one fold is referenced and the fold is not POD. instanceOf then
 * calls parse, which reads that fold's divide line, up counts and combined rotation and stores
 * them in surface coordinates. finalDivideLine and finalDivideNumber turn a TilingMethod into
 * split positions and split counts. The convert methods map divide lines and separation IDs
 * between fold and surface coordinates using the same rotation and back-side flags.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.output.divide;

import jp.co.pelvalix.egleg.imposition.jdf2pjtf.convertcore.TilingMethod;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.ImpJDFCreator;
import jp.co.pelvalix.equios.eqimp.common.ImpAffineTransform;
import jp.co.pelvalix.equios.eqimp.common.IntXyPair;
import jp.co.pelvalix.equios.eqimp.common.TrfArithmeticException;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.Fold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.surface.PressSurface;

public class BasicSurface {
    /**
     * 元の印刷面（コピー）
     */
    private PressSurface mSrcPressSurf;

    /**
     * 印刷面の折りレイアウト
     */
    private FoldLayoutArea mSrcFoldLayout;

    /**
     * 印刷面が参照する折り
     * 折りが1つでPODでない場合のみ設定される
     */
    private RefFold mSrcRefFold;
    /**
     *   面付け数。x,y は90度回転で入れ替わる
     */
    protected IntXyPair mNumberUp = null;

    /**
     * 出力面の分割線
     */
    private IntXyPair mSrcDivideLine = null;

    /**
     * 最終的な面の分割線
     * NONE ：0,0
     * 2UD ：y成分のみ設定
     * 2LR ：x成分のみ設定
     * 4UDLR ：x,y成分を設定
     */
    private IntXyPair mFinalDivideLine = null;

    /**
     * 最終的な面の分割数（各成分 1 または 2）
     */
    private IntXyPair mFinalDivideNum = null;

    /**
     * Set in parse to true when the surface's face attribute is "Back".
     */
    protected boolean isBackSurf = false;


    /**
     * 折りの回転角度（度）
     */
    protected int mFoldRotateDeg;

    /**
     * Set in parse to true when the fold's side is "Back". It decides the left-right mirroring in
     * all three convert methods.
     */
    protected boolean isBackCatalog;

    /**
     * 元の印刷面を取得
     * @return
     */
    public PressSurface getSrcPressSurf() {
        return mSrcPressSurf;
    }

    public FoldLayoutArea getSrcFoldLayout() {
        return mSrcFoldLayout;
    }

    public RefFold getSrcRefFold() {
        return mSrcRefFold;
    }

    /**
     * False when the constructor found zero or several folds, or a POD fold. parse then returns
     * early, leaving mNumberUp and mSrcDivideLine null and the rotation at 0.
     */
    public boolean canDivide(){
        return this.mSrcRefFold != null;
    }

    public IntXyPair getFinalDivideLine() {
        return mFinalDivideLine;
    }

    public IntXyPair getNumberUp() {
        return mNumberUp;
    }
    /**
     * @param surf2 印面
     * @return
     * @throws TrfArithmeticException
     */
    public static BasicSurface instanceOf(PressSurface surf2)throws TrfArithmeticException {
        // Only this path runs parse after construction; a surface built directly has none of the
        // analysis fields filled in.
        BasicSurface ret = new BasicSurface(surf2);
        ret.parse();

        return ret;
    }

    /**
     * @param surf
     */
    BasicSurface(PressSurface surf) {
        // Works on a copy, so setFilmSize and later changes affect the copy and not the caller's
        // surface.
        mSrcPressSurf = new PressSurface(surf);
        // Field initializers run before this body, including isPOD = false declared further down,
        // so the value set here is the one that stays.
        isPOD = mSrcPressSurf.isPODFold();
        // フィルムサイズを設定
        mSrcPressSurf.setFilmSize();

        mSrcFoldLayout = mSrcPressSurf.getNodeFoldLayout();

        RefFold[] refList = ImpJDFCreator._getRefFoldList(mSrcFoldLayout);
        //対応する折りは１つのみとする（PODは対象外）
        if ((refList.length == 1) && !isPOD) {
            mSrcRefFold = refList[0];
        }
    }

    BasicSurface() {
    }

    /**
     * 面情報を解析する
     * @throws TrfArithmeticException
     */
    void parse() throws TrfArithmeticException {
        if (!canDivide()) {
            return;
        }

        Fold fold = mSrcRefFold.getFold();
        // The raw value, possibly null, is kept for getOrgFoldDividedLine, while a zero pair
        // stands in for it in the conversion.
        mOrgFoldDividedLine = fold.getDivideLine();
        final IntXyPair foldDivideLine = mOrgFoldDividedLine == null? IntXyPair.ZERO:mOrgFoldDividedLine;

        IntXyPair foldUpNum = fold.getMNumberUp();
        ImpAffineTransform refAff = ImpAffineTransform.valueOf(mSrcRefFold.getAttCTM());
        ImpAffineTransform foldAff = ImpAffineTransform.valueOf(fold.getAttCTM());

        // Adds the reference and fold rotations and reduces modulo 360, so 270 plus 180 gives 90.
        // A negative sum keeps its sign, so -90 stays -90 and matches no rotation case below. This
        // must be set before numberUp and the divide-line conversion, since both read it.
        mFoldRotateDeg = (int)((refAff.getRotateDeg()+foldAff.getRotateDeg())%360);

        // Calling equals on the constant makes a null side or face read as front.
        this.isBackCatalog = "Back".equals(fold.getMSide());

        this.isBackSurf = "Back".equals(mSrcPressSurf.getAttFace()) ;

        // UP 数を回転
        mNumberUp = ImpJDFCreator.numberUp(foldUpNum, mFoldRotateDeg);
        //面バージョン
        mSrcDivideLine =convertDivideLine_FoldToSurf(foldDivideLine);
    }

    public Integer getFoldRotateDeg() {
        return mFoldRotateDeg;
    }


    /**
     * 分割方法に応じた最終的な分割線を求める
     * @param tjdCpdTiling
     * @return
     * @throws Exception
     */
    public IntXyPair finalDivideLine(TilingMethod tjdCpdTiling) throws Exception {
        // Any method other than NONE reads mNumberUp and mSrcDivideLine, so it needs a surface
        // where canDivide is true.
        int x = 0;
        int y = 0;
        // NONE, and any method matching no branch, leaves the line at (0,0).
        if (TilingMethod.METHOD_NONE.equals(tjdCpdTiling)) {
        } else if (TilingMethod.METHOD_2UD.equals(tjdCpdTiling)) {
            y = divideLine(this.mNumberUp.getY() , mSrcDivideLine.getY());
        } else if (TilingMethod.METHOD_2LR.equals(tjdCpdTiling)) {
            x = divideLine(this.mNumberUp.getX() , mSrcDivideLine.getX());
        } else if (TilingMethod.METHOD_4UDLR.equals(tjdCpdTiling)) {
            x = divideLine(this.mNumberUp.getX() , mSrcDivideLine.getX());
            y = divideLine(this.mNumberUp.getY() , mSrcDivideLine.getY());
        }
        //面バージョン
        mFinalDivideLine = new IntXyPair(x,y);


        return mFinalDivideLine;
    }

    public IntXyPair finalDivideNumber(TilingMethod tjdCpdTiling) throws Exception {
        // Counts start at 1 for each axis, so an axis that is not split reports one part.
        int x = 1;
        int y = 1;
        if (TilingMethod.METHOD_NONE.equals(tjdCpdTiling)) {
        } else if (TilingMethod.METHOD_2UD.equals(tjdCpdTiling)) {
            y = divideNumber(this.mNumberUp.getY() , mSrcDivideLine.getY());
        } else if (TilingMethod.METHOD_2LR.equals(tjdCpdTiling)) {
            x = divideNumber(this.mNumberUp.getX() , mSrcDivideLine.getX());
        } else if (TilingMethod.METHOD_4UDLR.equals(tjdCpdTiling)) {
            x = divideNumber(this.mNumberUp.getX() , mSrcDivideLine.getX());
            y = divideNumber(this.mNumberUp.getY() , mSrcDivideLine.getY());
        }
        //面バージョン
        mFinalDivideNum = new IntXyPair(x,y);


        return mFinalDivideNum;
    }

    /**
     * @param all
     * @param divLine
     * @return
     */
    int divideNumber(int all, int divLine) {
        //分裂線が０より大きく、全体より小さい場合は2分割
        if ((divLine > 0) && (all > divLine)) {
            // With all = 4 and divLine = 2 the axis splits into 2. With divLine 0 or 4 it stays at
            // 1.
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * @param all
     * @param divLine
     * @return
     */
    int divideLine(int all, int divLine) {
        // Uses the same test as divideNumber, so the line is nonzero exactly when the count is 2.
        if ((divLine > 0) && (all > divLine)) {
            return divLine;
        } else {
            return 0;
        }
    }

       /**
     * 分裂数
     * @return
     */
    public IntXyPair getFinalDivideNum() {
        return mFinalDivideNum;
    }

    /**
     * サーフェスから折りにコンバート。
     *
     * @param divLine
     * @return
     */
    public IntXyPair convertDivideLine_SurfToFold(IntXyPair divLine) {
        //元へ戻す
        IntXyPair ret = divLine;

        // The document-side up counts are derived again from mNumberUp and the rotation on each
        // call.
        IntXyPair docUp = ImpJDFCreator.numberUp(mNumberUp, mFoldRotateDeg);
        int docUpX = docUp.getX();
        int docUpY = docUp.getY();

        // Undoes the rotation first and the mirroring second, the reverse of the order in
        // convertDivideLine_FoldToSurf. With docUp (4,2), rotation 90 and a front fold, the fold
        // line (3,1) maps to the surface line (1,3), and this method maps (1,3) back to (3,1).
        switch (mFoldRotateDeg) {
        case 0:
            ret =divLine;
            break;
        case 90:
            //π/2回転
            ret = new IntXyPair(divLine.getY(), docUpY-divLine.getX());
            break;
        case 180:
            //π回転
            ret = new IntXyPair(docUpX-divLine.getX(), docUpY-divLine.getY());
            break;
        case 270:
            //3π/2回転
            ret = new IntXyPair(docUpX-divLine.getY(), divLine.getX());
           break;
        // Rotations other than 0, 90, 180 and 270 return the line without rotating it.
        default:
            break;

        }
        if (isBackCatalog) {
            //裏面の折りは左右反転
            ret = new IntXyPair(docUpX - ret.getX(), ret.getY());
        }

        return ret;
    }

    /**
     * 折りからサーフェスにコンバート。
     *
     * @param divLine
     * @return
     */
    public IntXyPair convertDivideLine_FoldToSurf(IntXyPair divLine) {
        IntXyPair ret = divLine;
        IntXyPair docUp = ImpJDFCreator.numberUp(mNumberUp, mFoldRotateDeg);
        int docUpX = docUp.getX();
        int docUpY = docUp.getY();

        // The back fold is mirrored before rotation, matching the reversed order in
        // convertDivideLine_SurfToFold.
        if (this.isBackCatalog) {
            ret = new IntXyPair(docUpX - ret.getX(), ret.getY());
        }
        //面バージョン
        switch (mFoldRotateDeg) {
        case 0:
            break;
        case 90:
            //π/2回転
            ret = new IntXyPair(docUpY - ret.getY(), ret.getX());
            break;

        case 180:
            //π回転
            ret = new IntXyPair(docUpX-ret.getX(), docUpY-ret.getY());
            break;
        case 270:
            //3π/2回転
            ret = new IntXyPair(ret.getY(), docUpX-ret.getX());
           break;
        default:
            break;

        }

        return ret;
    }

     /**
     * サーフェスの分割位置IDを折りにコンバート。
     *
     */
    public IntXyPair convertSeparationID_SurfToFold(IntXyPair src) {
        IntXyPair ret = src;

        // Separation IDs are 0 or 1 on each axis, and 1 - v swaps them. The x ID flips only when
        // the surface side and the fold side differ.
        if (this.isBackSurf != this.isBackCatalog) {
            //表裏が異なる場合は左右反転
            ret = new IntXyPair(1 - src.getX(), src.getY());
        }

        switch (mFoldRotateDeg) {
        case 0:
            break;

        // At 90 and 270 the mapping depends on isBackCatalog. For a front fold and front surface
        // at 90, (0,1) becomes (1,1).
        case 90:
            //π/2回転
            if (!this.isBackCatalog) {
                //surface:表
                ret =  new IntXyPair(ret.getY(), 1 - ret.getX());

            } else {
                //surface:裏
                ret =  new IntXyPair(1 - ret.getY(), ret.getX());
            }
            break;
        case 180:
            //π回転
            ret =  new IntXyPair(1 - ret.getX(), 1 - ret.getY());
            break;

        case 270:
            //3π/2回転
            if (!this.isBackCatalog) {
                //surface:表
                ret =  new IntXyPair(1 - ret.getY(), ret.getX());

            } else {
                //surface:裏
                ret =  new IntXyPair(ret.getY(), 1 - ret.getX());
            }
           break;

           default:
            // Any other rotation, including a negative remainder, throws here, while the
            // divide-line conversions return the value unchanged.
            throw new IllegalArgumentException("Un Supported RotateDeg::"
                    + mFoldRotateDeg);
        }
        return ret;
    }



    /**
     * 折りの元の分裂線。折りの座標系に位置する
     */
    private IntXyPair mOrgFoldDividedLine = null;

    /**
     * Null when the fold had no divide line or when parse returned early.
     */
    public IntXyPair getOrgFoldDividedLine() {
        return mOrgFoldDividedLine;
    }

    /**
     * POD折りかどうかのフラグ
     */
    private boolean isPOD = false;

    /**
     * Fixed by the constructor from the copied surface's isPODFold.
     */
    public boolean isPOD() {
        return isPOD;
    }

}
