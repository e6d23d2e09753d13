/*
 * Holds one content's imposition data: the trim box transform and size, clip boxes, page order,
 * side, fold and sheet parts, and links to connected, work-and-turn and repeat contents, plus
 * placement state that changes while contents are laid out. setCTM copies the six matrix values
 * and derives mRotate from them through getAngle. getTrimBox combines mRotate, the matrix
 * translation and the trim size into a rectangle, and getInnerGap measures that rectangle against
 * the clip box. Getters that return arrays or the list hand out the internal objects, so writing
 * into the result changes this instance.
 */
package jp.co.pelvalix.equios.eqimp.impconv.data;

import java.util.ArrayList;
import java.util.List;

/**
 * コンテンツに関する情報を管理するクラス
 *
 */
public class ImpConvContentData {

    /** 現在のレイアウト要素配置場所 なし */
    public static final int PROGRESS_POSITON_NONE = -1;
    /** 現在のレイアウト要素配置場所 フレーム上 */
    public static final int PROGRESS_POSITON_TOP = 0;
    /** 現在のレイアウト要素配置場所 フレーム下 */
    public static final int PROGRESS_POSITON_BOTTOM = 1;
    /** 現在のレイアウト要素配置場所 フレーム左 */
    public static final int PROGRESS_POSITON_LEFT = 2;
    /** 現在のレイアウト要素配置場所 フレーム右 */
    public static final int PROGRESS_POSITON_RIGHT = 3;
    /** 現在のレイアウト要素配置場所 改行後の上 */
    public static final int PROGRESS_POSITON_BREAK_TOP = 4;
    /** 現在のレイアウト要素配置場所 改行後の下 */
    public static final int PROGRESS_POSITON_BREAK_BOTTOM = 5;
    /** 現在のレイアウト要素配置場所 改行後の左 */
    public static final int PROGRESS_POSITON_BREAK_LEFT = 6;
    /** 現在のレイアウト要素配置場所 改行後の右 */
    public static final int PROGRESS_POSITON_BREAK_RIGHT = 7;
    /** トリムボックスの変形行列値  */
    private double[] mTrimCTM = new double[6];
    /** トリムボックスのサイズ */
    private double[] mTrimSize = new double[2];

    /** ページ順序  */
    private int mOrd = -1;
    /** ページの回転角度 */
    private int mRotate = 0;
    /** ページ範囲 */
    private double[] mClipBox = new double[4];
    /** デバイスサイズ抽出用ページ範囲(インナー相当)  */
    private double[] mInnerClipBox = new double[4];
    /** ミリン深度 */
    private double[] mMillinDepth = new double[4];
    /** ページ位置 [0]:x, [1]:y*/
    private int[] mPageLocation = new int[2];
    /** 表裏面 */
    private String mSide = null;
    /** 中央で分割されるコンテンツ判定フラグ */
    private boolean mIsRepeatContent = false;

    /** 丁合後に逆順になるコンテンツ(=RVS)の判定フラグ */
    private boolean mIsReverseStripping = false;

    /** 連結対象のコンテンツ(=CNT)情報 */
    private ImpConvContentData mConnectContentData = null;

    /** WorkAndTurn対象コンテンツ */
    private ImpConvContentData mWorkAndTurnContentData = null;

    /** 折パート情報 */
    private int mFoldOrd = -1;
    /** 丁パート情報 */
    private int mSheetOrd = -1;

    /** リピートコンテンツのリスト */
    private List<ImpConvContentData> mRepeatContentDataList = new ArrayList<ImpConvContentData>();

    /** サイズグループID */
    private int mSizeGroupID = -1;
    /** 配置済みフラグ */
    private boolean mIsUseFlag = false;
    /** 配置場所(コンテンツ間) [0]:Position X, [1]:Position Y*/
    private int[] mSearchLocation = new int[2];
    /** プログレスラインブレイクフラグ [0]:Position X, [1]:Position Y*/
    private boolean[] mIsBreakLineFlag = new boolean[2];
    /** 次のコンテンツ配置場所 */
    private int mNextProgressPosition = -1;
    /** 前回の配置場所 */
    private int mPrevProgressPosition = -1;

    /**
     * コンストラクタ
     */
    public ImpConvContentData() {

        // Page and search locations start at -1 rather than the array default of 0, so an unset
        // location is told apart from a real position at 0.
        mPageLocation[0] = -1;
        mPageLocation[1] = -1;

        mSearchLocation[0] = -1;
        mSearchLocation[1] = -1;

        mIsBreakLineFlag[0] = false;
        mIsBreakLineFlag[1] = false;

        for (int i = 0; i < 4; i++) {
            mMillinDepth[i] = 0.0;
        }
    }

    /**
     * コピーコンストラクタ
     * @param impConvContentData 原情報
     */
    public ImpConvContentData(ImpConvContentData impConvContentData) {

        // Geometry, order, rotation, side, the repeat and reverse flags and the fold part are
        // copied from the source. The placement state (size group, use flag, search location,
        // break flags, progress positions) and the connect and work-and-turn links are reset to
        // the same values as a new instance.
        for (int i = 0; i < 6; i++) {
            mTrimCTM[i] = impConvContentData.mTrimCTM[i];
        }

        mTrimSize[0] = impConvContentData.mTrimSize[0];
        mTrimSize[1] = impConvContentData.mTrimSize[1];

        mOrd = impConvContentData.mOrd;

        mRotate = impConvContentData.mRotate;

        for (int i = 0; i < 4; i++) {
            mClipBox[i] = impConvContentData.mClipBox[i];
        }

        for (int i = 0; i < 4; i++) {
            mInnerClipBox[i] = impConvContentData.mInnerClipBox[i];
        }

        for (int i = 0; i < 4; i++) {
            mMillinDepth[i] = impConvContentData.mMillinDepth[i];
        }

        mPageLocation[0] = impConvContentData.mPageLocation[0];
        mPageLocation[1] = impConvContentData.mPageLocation[1];

        mSide = impConvContentData.mSide;

        mIsRepeatContent = impConvContentData.mIsRepeatContent;

        mIsReverseStripping = impConvContentData.mIsReverseStripping;

        mConnectContentData = null;

        mFoldOrd = impConvContentData.mFoldOrd;

        // The list was just created empty, so after this the copy shares no repeat entries with
        // the source.
        mRepeatContentDataList.clear();

        mSizeGroupID = -1;

        mIsUseFlag = false;

        mSearchLocation[0] = -1;
        mSearchLocation[1] = -1;

        mIsBreakLineFlag[0] = false;
        mIsBreakLineFlag[1] = false;

        mNextProgressPosition = -1;

        mPrevProgressPosition = -1;

        mWorkAndTurnContentData = null;
    }

    /**
     * 変形行列値から傾きを取得する.
     *
     * @return 傾き
     */
    private double getAngle() {
        // Element 0 of the matrix is its cosine term, element 1 its sine term and element 2 the
        // other off-diagonal term. The two early returns handle exact axis-aligned matrices
        // without any trigonometry.
        double angle = 0.0;

        // With a zero cosine term the matrix is a quarter turn, and the sign of element 1 picks
        // the direction: for example b = -1 gives 270 and b = 1 gives 90.
        if (mTrimCTM[0] == 0) { // 縦軸
            if (mTrimCTM[1] < 0.0) {
                angle = 270;
            } else {
                angle = 90;
            }
            return angle;
        } else if (mTrimCTM[2] == 0) { // 横軸
            if (mTrimCTM[0] < 0.0) {
                angle = 180;
            } else {
                angle = 0;
            }
            return angle;
        }

        // Element 0 is nonzero here because of the first branch, so the division is defined. atan
        // only returns values between -90 and 90, so the branches below move the result into the
        // correct quadrant.
        angle = Math.toDegrees(Math.atan(mTrimCTM[1]/mTrimCTM[0]));


        // Trace with a = -0.7071 and b = -0.7071: atan(1) gives 45, which is positive but the
        // signs are not both positive, so 180 is added and the result is 225.
        if (angle > 0) { // plus
            if ((mTrimCTM[0] > 0) && (mTrimCTM[1] > 0)) {
                // リバースになっていると逐一逆に
            } else {
                angle += 180;
            }
        } else { // minus
            // Trace with a = 0.7071 and b = -0.7071: atan(-1) gives -45, and the result becomes
            // 315. With a = -0.7071 and b = 0.7071 the same -45 gets 180 added, giving 135.
            if ((mTrimCTM[0] > 0) && (mTrimCTM[1] < 0)) {
                // リバースになっていると逐一逆に
                angle = 360 + angle;
            } else {
                angle += 180;
            }
        }

        return angle;
    }

    /**
     * CTMをセットする.
     */
    public void setCTM(double[] ctm) {
        // The values are copied, not the caller's array, so later changes to that array do not
        // affect this object. The array must hold at least six elements.
        mTrimCTM[0] = ctm[0];
        mTrimCTM[1] = ctm[1];
        mTrimCTM[2] = ctm[2];
        mTrimCTM[3] = ctm[3];
        mTrimCTM[4] = ctm[4];
        mTrimCTM[5] = ctm[5];

        // The cast truncates toward zero. getTrimBox only handles exactly 0, 90, 180 and 270, so a
        // skewed matrix that gives, for example, 45 leaves the trim box as all zeros.
        mRotate = (int)getAngle();
    }

    /**
     * trimSizeをセットする.
     */
    public void setTrimSize(double[] trimSize) {
        mTrimSize[0] = trimSize[0];
        mTrimSize[1] = trimSize[1];
    }

    /**
     * trimSizeをセットする.
     */
    public void setTrimSize(double trimSizeW, double trimSizeH) {
        mTrimSize[0] = trimSizeW;
        mTrimSize[1] = trimSizeH;
    }

    /**
     * Ordをセットする.
     *
     * @param ord ページ順序
     */
    public void setOrd(int ord) {
        mOrd = ord;
    }

    /**
     * 回転角度をセットする.
     *
     * @param rotate 回転角度
     */
    public void setRotate(int rotate) {
        // This replaces the angle that setCTM derived. A later setCTM call recomputes it and
        // overwrites this value.
        mRotate = rotate;
    }

    /**
     * ページ範囲をセットする.
     *
     * @param clipBox ページ範囲
     */
    public void setClipBox(double[] clipBox) {
        // Only the first four elements are read, in the same left, top, right, bottom order that
        // getTrimBox and getInnerGap use.
        mClipBox[0] = clipBox[0];
        mClipBox[1] = clipBox[1];
        mClipBox[2] = clipBox[2];
        mClipBox[3] = clipBox[3];
    }

    /**
     * デバイスサイズ抽出用のページ範囲をセットする.
     *
     * @param clipBox ページ範囲
     */
    public void setInnerClipBox(double[] clipBox) {
        mInnerClipBox[0] = clipBox[0];
        mInnerClipBox[1] = clipBox[1];
        mInnerClipBox[2] = clipBox[2];
        mInnerClipBox[3] = clipBox[3];
    }

    /**
     * ミリン深度をセットする.
     *
     * @param st ミリン深度
     */
    public void setMillinDepth(double[] st) {
        mMillinDepth[0] = st[0];
        mMillinDepth[1] = st[1];
        mMillinDepth[2] = st[2];
        mMillinDepth[3] = st[3];
    }

    /**
     * ページ位置をセットする.
     *
     * @param location 位置
     */
    public void setPageLocation(int[] location) {
        // The elements are copied, so the caller keeps ownership of its array.
        mPageLocation[0] = location[0];
        mPageLocation[1] = location[1];
    }

    /**
     * ページ位置をセットする.
     *
     * @param x 位置X
     * @param y 位置Y
     */
    public void setPageLocation(int x, int y) {
        mPageLocation[0] = x;
        mPageLocation[1] = y;
    }

    /**
     * 表裏面をセットする.
     *
     * @param side 表裏面
     */
    public void setSide(String side) {
        mSide = side;
    }

    /**
     * 折パート位置をセットする.
     *
     * @param foldOrd 折パート順位置
     */
    public void setFoldOrd(int foldOrd) {
        mFoldOrd = foldOrd;
    }

    /**
     * 丁パート位置をセットする.
     *
     * @param sheetOrd 丁パート順位置
     */
    public void setSheetOrd(int sheetOrd) {
        mSheetOrd = sheetOrd;
    }

    /**
     * 中央で分割されるコンテンツかどうかをセットする.
     *
     * @param isRepeatContent 中央で分割されるコンテンツ情報
     */
    public void setIsRepeatContent(boolean isRepeatContent) {
        mIsRepeatContent = isRepeatContent;
    }

    /**
     * 丁合後に逆順になるコンテンツ(=RVS)かどうかをセットする.
     *
     * @param isReverseStripping 逆順になるコンテンツ情報
     */
    public void setIsReverseStripping(boolean isReverseStripping) {
        mIsReverseStripping = isReverseStripping;
    }

    /**
     * 連結対象のコンテンツ情報をセットする.
     *
     * @param connectContentData コンテンツ情報
     */
    public void setConnetContentData(ImpConvContentData connectContentData) {
        // Only this side of the link is stored. The other content is not changed, so a link in
        // both directions needs a call on each object.
        mConnectContentData = connectContentData;
    }

    /**
     * 中央で分割されるコンテンツ情報を追加する.
     *
     * @param repeatContentData コンテンツ情報
     */
    public void addRepeatContentData(ImpConvContentData repeatContentData) {
        // Entries are appended without a duplicate check, so the same object added twice appears
        // twice.
        mRepeatContentDataList.add(repeatContentData);
    }

    /**
     * サイズグループIDをセットする.
     *
     * @param sizeGroupID サイズグループID
     */
    public void setSizeGroupID(int sizeGroupID) {
        mSizeGroupID = sizeGroupID;
    }

    /**
     * 配置済みフラグをセットする.
     *
     * @param isUse 配置済みフラグ
     */
    public void setIsUseFlag(boolean isUse) {
        mIsUseFlag = isUse;
    }

    /**
     * コンテンツの配置場所を更新する.
     *
     * @param x x位置(アドレス)
     * @param y y位置(アドレス)
     */
    public void setSearchLocation(int x, int y) {
        mSearchLocation[0] = x;
        mSearchLocation[1] = y;
    }

    /**
     * コンテンツの配置場所を更新する.
     *
     * @param x x位置(アドレス)
     */
    public void setSearchLocationX(int x) {
        mSearchLocation[0] = x;
    }

    /**
     * コンテンツの配置場所を更新する.
     *
     * @param y y位置(アドレス)
     */
    public void setSearchLocationY(int y) {
        mSearchLocation[1] = y;
    }

    /**
     * [0]:X方向の改行フラグ
     *
     * @param isBreak 改行フラグ(true -> 改行)
     */
    public void setIsBreakLineFlagRight(boolean isBreak) {
        // Writes slot 0, the X direction. setIsBreakLineFlagTop writes slot 1, the Y direction, as
        // isBreakLineFlag documents.
        mIsBreakLineFlag[0] = isBreak;
    }

    /**
     * [1]:Y方向の改行フラグ
     *
     * @param isBreak 改行フラグ(true -> 改行)
     */
    public void setIsBreakLineFlagTop(boolean isBreak) {
        mIsBreakLineFlag[1] = isBreak;
    }

    /**
     * 次のコンテンツ配置位置をセットする.
     *
     * @param nextPosition
     */
    public void setNextProgressPosition(int nextPosition) {
        mNextProgressPosition = nextPosition;
    }

    /**
     * コンテンツ配置位置をセットする.
     *
     * @param prevPosition
     */
    public void setPrevProgressPosition(int prevPosition) {
        mPrevProgressPosition = prevPosition;
    }

    /**
     * トリムボックスの変形行列値を取得する.
     *
     * @return 変形行列値
     */
    public double[] getTrimCTM() {
        // The internal array is returned, so a caller writing into it changes the matrix without
        // updating mRotate.
        return mTrimCTM;
    }

    /**
     * トリムボックスサイズを取得する.
     *
     * @return サイズ
     */
    public double[] getTrimSize() {
        return mTrimSize;
    }

    /**
     * トリムボックスを取得する.
     *
     * @return トリムボックス
     */
    public double[] getTrimBox() {
        // 0:x, 1:y, 2:right, 3:bottom
        double[] box = new double[4];

        // Elements 4 and 5 of the matrix are the translation, the origin of the trim box after
        // rotation. For 90 and 270 the width and height trade places. Example: origin (100, 50),
        // size 200 by 300, rotation 90 gives a box of (-200, 50, 100, 250).
        switch (mRotate) {
        case 0:
            box[0] = mTrimCTM[4];
            box[1] = mTrimCTM[5];
            box[2] = mTrimCTM[4] + mTrimSize[0];
            box[3] = mTrimCTM[5] + mTrimSize[1];
            break;
        case 90:
            // At 90 degrees the box reaches left of the origin by the height and down from it by
            // the width.
            box[0] = mTrimCTM[4] - mTrimSize[1];
            box[1] = mTrimCTM[5];
            box[2] = mTrimCTM[4];
            box[3] = mTrimCTM[5] + mTrimSize[0];
            break;
        case 180:
            // At 180 degrees the origin is the far corner, so both sizes are subtracted from it.
            box[0] = mTrimCTM[4] - mTrimSize[0];
            box[1] = mTrimCTM[5] - mTrimSize[1];
            box[2] = mTrimCTM[4];
            box[3] = mTrimCTM[5];
            break;
        case 270:
            // At 270 degrees the box reaches right by the height and back along y by the width
            // from the origin.
            box[0] = mTrimCTM[4];
            box[1] = mTrimCTM[5] - mTrimSize[0];
            box[2] = mTrimCTM[4] + mTrimSize[1];
            box[3] = mTrimCTM[5];
            break;
        // For any other angle no case matches, and all four values stay 0.0.
        default:
            break;
        }
        return box;
    }

    /**
     * コンテンツの内側に作り出される余白範囲を取得する.
     * トリムボックスとトリミングボックスの差分
     * @return 左,上,右,下
     */
    public double[] getInnerGap() {
        double[] gap = new double[4];
        // The trim box is rebuilt from the current matrix, rotation and size on every call, so the
        // gap follows any setter calls made before it.
        double[] trimBox = getTrimBox();

        // 左側余白の作成
        gap[0] = trimBox[0] - mClipBox[0];
        // 上側余白の作成
        gap[1] = trimBox[1] - mClipBox[1];
        // 右側余白の作成
        gap[2] = mClipBox[2] - trimBox[2];
        // 下側余白の作成
        gap[3] = mClipBox[3] - trimBox[3];

        return gap;
    }

    /**
     * ページ順序の取得.
     *
     * @return ページ順序
     */
    public int getOrd() {
        return mOrd;
    }

    /**
     * 回転角度を取得する.
     *
     * @return 回転角度
     */
    public int getRotate() {
        return mRotate;
    }

    /**
     * ページ範囲を取得する.
     *
     * @return ページ範囲
     */
    public double[] getClipBox() {
        // The internal array is returned. Editing it changes the result of later getInnerGap
        // calls.
        return mClipBox;
    }

    /**
     * デバイスサイズ抽出用ページ範囲を取得する.
     *
     * @return デバイスサイズ抽出用ページ範囲
     */
    public double[] getInnerClipBox() {
        return mInnerClipBox;
    }

    /**
     * ミリン深度を取得する.
     *
     * @return ミリン深度
     */
    public double[] getmMillinDepth() {
        return mMillinDepth;
    }

    /**
     * ページ位置を取得する.
     *
     * @return ページ位置 ([0] 位置X, [1] 位置Y)
     */
    public int[] getPageLocation() {
        return mPageLocation;
    }

    /**
     * 表裏面区分を取得する.
     *
     * @return 表裏面区分
     */
    public String getSide() {
        return mSide;
    }

    /**
     * 折パート区分を取得する.
     *
     * @return 折パート順序
     */
    public int getFoldOrd() {
        return mFoldOrd;
    }

    /**
     * 丁パート区分を取得する.
     *
     * @return 丁パート順序
     */
    public int getSheetOrd() {
        return mSheetOrd;
    }

    /**
     * 中央で分割されるコンテンツかどうかを取得する.
     *
     * @return 中央で分割されるコンテンツ情報
     */
    public boolean isRepeatContent() {
        return mIsRepeatContent;
    }

    /**
     * 丁合後に逆順になるコンテンツ(=RVS)かどうかを取得する.
     *
     * @return 逆順になるコンテンツ情報
     */
    public boolean isReverseStripping() {
        return mIsReverseStripping;
    }

    /**
     * 連結対象のコンテンツ情報を取得する.
     *
     * @return 連結対象のコンテンツ情報
     */
    public ImpConvContentData getConnectContentData() {
        return mConnectContentData;
    }

    /**
     * サイズグループIDを取得する.
     *
     * @return サイズグループID
     */
    public int getSizeGroupID() {
        return mSizeGroupID;
    }

    /**
     * 配置済みフラグを取得する.
     *
     * @return フラグ
     */
    public boolean isUseFlag() {
        return mIsUseFlag;
    }

    /**
     * 配置ページ内でのページの配置場所を取得する.
     *
     * @return 現在の配置場所
     */
    public int[] getSearchLocation() {
        // The live location array is returned, so writes to it act like setSearchLocation.
        return mSearchLocation;
    }

    /**
     * 改行フラグを取得する.
     *
     * @return [0]:X方向の改行フラグ, [1]:Y方向の改行フラグ
     */
    public boolean[] isBreakLineFlag() {
        return mIsBreakLineFlag;
    }

    /**
     * 次のコンテンツ配置位置を取得する.
     *
     * @return 次のコンテンツ配置位置
     */
    public int getNextProgressPosition() {
        return mNextProgressPosition;
    }

    /**
     * コンテンツ配置位置を取得する.
     *
     * @return コンテンツ配置位置
     */
    public int getPrevProgressPosition() {
        return mPrevProgressPosition;
    }

    /**
     * コンテンツを連結対象のフラグが立っている場合
     * 自分が連結対象より前のコンテンツかどうかを取得する.
     *
     * @return true : 自分が連結対象より前, false : 自分が連結対象の後か連結対象でない
     */
    public boolean isNumberLower() {
        // The result is true only when a connected content exists and this content's order is
        // strictly smaller. Equal orders, and no link at all, both give false.
        if (mConnectContentData != null) {
            if (mOrd < mConnectContentData.getOrd()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * リピートコンテンツのリストを取得する.
     *
     * @return リピートコンテンツのリスト
     */
    public List<ImpConvContentData> getRepeatContentDataList(){
        // The internal list is returned, so adding to or removing from it changes this content's
        // repeat entries directly.
        return mRepeatContentDataList;
    }

    /**
     * WAT対象のコンテンツをセットする
     * @param workAndTurnContentData WAT対象のコンテンツ
     */
    public void setWorkAndTurnContentData(ImpConvContentData workAndTurnContentData) {
        mWorkAndTurnContentData = workAndTurnContentData;
    }

    /**
     * WAT対象のコンテンツを取得する
     * @return WAT対象のコンテンツ
     */
    public ImpConvContentData getWorkAndTurnContentData() {
        // May be null, both on a new instance and on a copy, until setWorkAndTurnContentData is
        // called.
        return mWorkAndTurnContentData;
    }

}
