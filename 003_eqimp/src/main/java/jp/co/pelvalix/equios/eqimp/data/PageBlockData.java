package jp.co.pelvalix.equios.eqimp.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldDirection;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldInfoItem;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.FoldType;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.PageDirection;
import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader.PageEdgeType;

/**
 * ページブロック情報クラス
 *
 */
public class PageBlockData implements Serializable {
	/**
	 * Keep this value unchanged so that previously serialized instances can still be read.
	 */
	private static final long serialVersionUID = 7362924952054063885L;

	/**
	 * Zero is the "not set" marker tested in getPageSizeX and getPageSizeY. Changing it changes
	 * which ratio or adjustment values are treated as unset.
	 */
	public final double DEFAULT_PAGESIZE_RATIO = 0;
	public final double DEFAULT_PAGESIZE_ADJUSTMENT = 0;

	// 識別ID
	private int mRespectId = 0;

	// ページ幅位置
	private int mPageX = 0;

	// ページ高さ位置
	private int mPageY = 0;

	// 上ページ情報
	private PageBlockData mUpperPage = null;

	// 下ページ情報
	private PageBlockData mLowerPage = null;

	// 幅折り数
	private int mFoldCountX = 0;
	// 高さ折り数
	private int mFoldCountY = 0;

	// 表ノンブル
	private int mNombreFront = 0;
	// 裏ノンブル
	private int mNombreBack = 0;

	// 表ページ番号
	private int mPageNumFront = 0;
	// 裏ページ番号
	private int mPageNumBack = 0;

	// 折り情報(折り数に対応したデータ配列)
	private List<int[]> mFoldInfoList = null;
	// ページの向き(表用)
	private int mPageDirectionFront = 0;
	// ページの向き(裏用)
	private int mPageDirectionBack = 0;
	// 四方の綴じ代サイズ(上)
	private GutterData mTopGutter = new GutterData(GutterData.EdgeDirection.TOP);
	// 四方の綴じ代サイズ(右)
	private GutterData mRightGutter = new GutterData(GutterData.EdgeDirection.RIGHT);
	// 四方の綴じ代サイズ(下)
	private  GutterData mBottomGutter = new GutterData(GutterData.EdgeDirection.BOTTOM);
	// 四方の綴じ代サイズ(左)
	private GutterData mLeftGutter = new GutterData(GutterData.EdgeDirection.LEFT);

	// 有効な四方の綴じ代サイズ種別(上)
	private PageEdgeType mTopEdgeType = null;
	// 有効な四方の綴じ代サイズ種別(右)
	private PageEdgeType mRightEdgeType = null;
	// 有効な四方の綴じ代サイズ種別(下)
	private PageEdgeType mBottomEdgeType = null;
	// 有効な四方の綴じ代サイズ種別(左)
	private PageEdgeType mLeftEdgeType = null;

	// 底辺カット時の四方の綴じ代サイズ種別(上)
	private PageEdgeType mConvTopEdgeType = null;
	// 底辺カット時の四方の綴じ代サイズ種別(右)
	private PageEdgeType mConvRightEdgeType = null;
	// 底辺カット時の四方の綴じ代サイズ種別(下)
	private PageEdgeType mConvBottomEdgeType = null;
	// 底辺カット時の四方の綴じ代サイズ種別(左)
	private PageEdgeType mConvLeftEdgeType = null;

	// ページサイズ比率X
	private double mPageSizeRatioX = DEFAULT_PAGESIZE_RATIO;
	// ページサイズ比率Y
	private double mPageSizeRatioY = DEFAULT_PAGESIZE_RATIO;
	// ページサイズ加減値X
	private double mPageSizeAdjustmentX = DEFAULT_PAGESIZE_ADJUSTMENT;
	// ページサイズ加減値Y
	private double mPageSizeAdjustmentY = DEFAULT_PAGESIZE_ADJUSTMENT;

	// ページブロックカット情報
	private boolean mCutBlock = false;
	// ページブロックカット時左右反転情報
	private boolean mCutReverse = false;
	// 表データ向き
	private int mPageDataDirectionFront = 0;
	// 裏データ向き
	private int mPageDataDirectionBack = 0;

	// 底辺カット時情報
	public GutterData.EdgeDirection mCutEdge = null;

	/**
	 * コンストラクタ
	 * 指定の識別ID, 位置座標
	 *
	 * @param id 識別ID
	 * @param pageX ページ幅位置
	 * @param pageY ページ高さ位置
	 * @param foldInfoList 折り情報(折り数に対応したデータ配列)
	 */
	public PageBlockData(int id, int pageX, int pageY,
			List<int[]> foldInfoList) {
		mRespectId = id;
		mPageX = pageX;
		mPageY = pageY;

		// With a null list the fold list stays null. getFoldInfo then returns null, but the
		// reversal methods, listCopy and setFoldInfo throw.
		if(foldInfoList != null) {
			// データのコピーを取得する
			mFoldInfoList = new ArrayList<int[]>();
			// Each array is cloned, so later direction or type flips here do not alter the
			// caller's arrays.
			listCopy(foldInfoList);
		}
	}

	/**
	 * コンストラクタ
	 * 指定のページブロックデータコピー
	 *
	 * @param data ページブロックデータ
	 */
	public PageBlockData(PageBlockData data) {
		// 各項目の設定
		setRespectId(data.mRespectId);
		setPageX(data.mPageX);
		setPageY(data.mPageY);
		setFoldCountX(data.mFoldCountX);
		setFoldCountY(data.mFoldCountY);
		// 折り情報の新規作成と再設定
		mFoldInfoList = new ArrayList<int[]>();
		// The source must have a non-null fold list, or this loop throws. Only id, position, fold
		// counts, fold info, nombres and page directions are carried over. Gutters, edge types,
		// size ratios, cut flags and upper and lower links start at their defaults.
		for(int[] foldInfo : data.mFoldInfoList) {
			// 折り情報の新規作成
			int[] newFoldInfo = new int[4];
			// 各折り情報の設定
			newFoldInfo[FoldInfoItem.DIRECTION.getValue()]
					= foldInfo[FoldInfoItem.DIRECTION.getValue()];
			newFoldInfo[FoldInfoItem.NUMBER.getValue()]
					= foldInfo[FoldInfoItem.NUMBER.getValue()];
			newFoldInfo[FoldInfoItem.TYPE.getValue()]
					= foldInfo[FoldInfoItem.TYPE.getValue()];
			newFoldInfo[FoldInfoItem.GUTTER.getValue()]
					= foldInfo[FoldInfoItem.GUTTER.getValue()];
			// 新規リストへの追加
			mFoldInfoList.add(newFoldInfo);
		}
		// These setters also overwrite the page numbers with the nombres, so the copy's page
		// numbers equal its nombres even if the source's had been swapped or set apart.
		setNombreFront(data.mNombreFront);	// 表ノンブル
		setNombreBack(data.mNombreBack);	// 裏ノンブル
		// ページの向きの再設定
		setPageDirectionFront(data.mPageDirectionFront);
		setPageDirectionBack(data.mPageDirectionBack);
	}

	/**
	 * リストコピーメソッド
	 *
	 * @param dataList データリスト
	 */
	public void listCopy(List<int[]> dataList) {
		// This appends to the current list without clearing it, so calling it twice duplicates
		// entries. The list must already be non-null.
		for(int count=0; count < dataList.size(); count++) {
			mFoldInfoList.add(dataList.get(count).clone());
		}
	}

	/**
	 * 折り数カウントメソッド
	 * X軸方向
	 */
	public void foldCntIncrementX() {
		mFoldCountX++;
	}

	/**
	 * 折り数カウントメソッド
	 * Y軸方向
	 */
	public void foldCntIncrementY() {
		mFoldCountY++;
	}

	/**
	 * ページ番号の表裏反転処理
	 * 
	 */
	public void reversePageNum() {
		// Only the page numbers are swapped; the nombres keep their sides. Calling this twice
		// restores the original order.
		int pageNum = mPageNumFront;
		mPageNumFront = mPageNumBack;
		mPageNumBack = pageNum;
	}

	/**
	 * 折り数判定メソッド
	 *
	 * @return true(奇数), false(偶数)
	 */
	public boolean isOddNumber() {
		// Parity of the total fold count, for example X=1 and Y=2 gives 3, which is odd. A
		// negative odd sum also gives true, because its remainder is -1.
		if((mFoldCountX + mFoldCountY) % 2 != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * X方向の折り数判定メソッド
	 *
	 * @return true(奇数), false(偶数)
	 */
	public boolean isOddNumberX() {
		if(mFoldCountX % 2 != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Y方向の折り数判定メソッド
	 *
	 * @return true(奇数), false(偶数)
	 */
	public boolean isOddNumberY() {
		if(mFoldCountY % 2 != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 全ての折り情報の折り方向反転メソッド
	 * X軸上
	 */
	public void directionReverseX() {
		for(int count=0; count < mFoldInfoList.size(); count++) {
			directionReverseX(mFoldInfoList.get(count));
		}
	}

	/**
	 * 片側の折り情報の折り方向反転メソッド
	 * X軸上
	 *
	 * @param foldInfo 折り情報
	 */
	public void directionReverseX(int[] foldInfo) {
		if(foldInfo != null) {
			// Only RIGHT and LEFT are swapped. Any other direction value, and a null array, is
			// left as is.
			if(foldInfo[FoldInfoItem.DIRECTION.getValue()]
					== FoldDirection.RIGHT.getValue()) {
				foldInfo[FoldInfoItem.DIRECTION.getValue()]
						= FoldDirection.LEFT.getValue();
			} else if(foldInfo[FoldInfoItem.DIRECTION.getValue()]
					== FoldDirection.LEFT.getValue()) {
				foldInfo[FoldInfoItem.DIRECTION.getValue()]
						= FoldDirection.RIGHT.getValue();
			}
		}
	}

	/**
	 * 全ての折り情報の折り方向反転メソッド
	 * Y軸上
	 */
	public void directionReverseY() {
		for(int count=0; count < mFoldInfoList.size(); count++) {
			directionReverseY(mFoldInfoList.get(count));
		}
	}

	/**
	 * 片側の折り情報の折り方向反転メソッド
	 * Y軸上
	 *
	 * @param foldInfo 折り情報
	 */
	public void directionReverseY(int[] foldInfo) {
		if(foldInfo != null) {
			// Only TOP and BOTTOM are swapped. Any other direction value, and a null array, is
			// left as is.
			if(foldInfo[FoldInfoItem.DIRECTION.getValue()]
					== FoldDirection.TOP.getValue()) {
				foldInfo[FoldInfoItem.DIRECTION.getValue()]
						= FoldDirection.BOTTOM.getValue();
			} else if(foldInfo[FoldInfoItem.DIRECTION.getValue()]
					== FoldDirection.BOTTOM.getValue()) {
				foldInfo[FoldInfoItem.DIRECTION.getValue()]
						= FoldDirection.TOP.getValue();
			}
		}
	}

	/**
	 * 全ての折り種類変更メソッド
	 * 単純上下反転
	 */
	public void changeFoldType() {
		for(int count=0; count < mFoldInfoList.size(); count++) {
			changeFoldType(mFoldInfoList.get(count));
		}
	}

	/**
	 * 片側の折り種類変更メソッド
	 * 単純上下反転
	 *
	 * @param foldInfo 折り情報
	 */
	public void changeFoldType(int[] foldInfo) {
		if(foldInfo != null) {
			// NONE is kept. UP becomes DOWN, and every other value, DOWN included, becomes UP.
			if(foldInfo[FoldInfoItem.TYPE.getValue()]
					!= FoldType.NONE.getValue()) {
				if(foldInfo[FoldInfoItem.TYPE.getValue()]
						== FoldType.UP.getValue()) {
					foldInfo[FoldInfoItem.TYPE.getValue()]
							= FoldType.DOWN.getValue();
				} else {
					foldInfo[FoldInfoItem.TYPE.getValue()]
							= FoldType.UP.getValue();
				}
			}
		}
	}

	/**
	 * 識別IDの取得メソッド
	 *
	 * @return 識別ID
	 */
	public int getRespectId() {
		return mRespectId;
	}

	/**
	 * 識別IDの設定メソッド
	 *
	 * @param respectId 識別ID
	 */
	public void setRespectId(int respectId) {
		mRespectId = respectId;
	}

	/**
	 * ページ幅位置の取得メソッド
	 *
	 * @return ページ幅位置
	 */
	public int getPageX() {
		return mPageX;
	}

	/**
	 * ページ幅位置の設定メソッド
	 *
	 * @param pageX ページ幅位置
	 */
	public void setPageX(int pageX) {
		mPageX = pageX;
	}

	/**
	 * ページ高さ位置の取得メソッド
	 *
	 * @return ページ高さ位置
	 */
	public int getPageY() {
		return mPageY;
	}

	/**
	 * ページ高さ位置の設定メソッド
	 *
	 * @param pageY ページ高さ位置
	 */
	public void setPageY(int pageY) {
		mPageY = pageY;
	}

	/**
	 * 上ページ情報の取得メソッド
	 *
	 * @return 上ページ情報
	 */
	public PageBlockData getUpperPage() {
		return mUpperPage;
	}

	/**
	 * 上ページ情報の設定メソッド
	 *
	 * @param pageData 上ページ情報
	 */
	public void setUpperPage(PageBlockData pageData) {
		// The reference is stored as given, and null is accepted. The copy constructor does not
		// carry this link.
		mUpperPage = pageData;
	}

	/**
	 * 下ページ情報の取得メソッド
	 *
	 * @return 下ページ情報
	 */
	public PageBlockData getLowerPage() {
		return mLowerPage;
	}

	/**
	 * 下ページ情報の設定メソッド
	 *
	 * @param pageData 下ページ情報
	 */
	public void setLowerPage(PageBlockData pageData) {
		mLowerPage = pageData;
	}

	/**
	 * 折り数(幅方向)の取得メソッド
	 *
	 * @return mFoldCountX 折り数(幅方向)
	 */
	public int getFoldCountX() {
		return mFoldCountX;
	}

	/**
	 * 折り数(幅方向)の設定メソッド
	 *
	 * @param cntX 折り数(幅方向)
	 */
	public void setFoldCountX(int cntX) {
		mFoldCountX = cntX;
	}

	/**
	 * 折り数(高さ方向)の取得メソッド
	 *
	 * @return mFoldCountY 折り数(高さ方向)
	 */
	public int getFoldCountY() {
		return mFoldCountY;
	}

	/**
	 * 折り数(高さ方向)の設定メソッド
	 *
	 * @param cntY 折り数(高さ方向)
	 */
	public void setFoldCountY(int cntY) {
		mFoldCountY = cntY;
	}

	/**
	 * 表ノンブルの取得メソッド
	 *
	 * @return mNombreFront 表ノンブル
	 */
	public int getNombreFront() {
		return mNombreFront;
	}

	/**
	 * 表ノンブルの設定メソッド
	 *
	 * @param nombre 表ノンブル
	 */
	public void setNombreFront(int nombre) {
		// Setting the nombre resets the front page number to the same value. Call setPageNumFront
		// afterwards if the two must differ.
		mNombreFront = nombre;
		// 表ページ番号の設定
		mPageNumFront = mNombreFront;
	}

	/**
	 * 裏ノンブルの取得メソッド
	 *
	 * @return mNombreBack 裏ノンブル
	 */
	public int getNombreBack() {
		return mNombreBack;
	}

	/**
	 * 裏ノンブルの設定メソッド
	 *
	 * @param nombre 裏ノンブル
	 */
	public void setNombreBack(int nombre) {
		// Setting the nombre resets the back page number to the same value. Use setNombreBackOnly
		// to keep the page number.
		mNombreBack = nombre;
		// 裏ページ番号の設定
		mPageNumBack = mNombreBack;
	}

	/**
	 * 裏ノンブルのみの設定メソッド
	 *
	 * @param nombre 裏ノンブル
	 */
	public void setNombreBackOnly(int nombre) {
		// Unlike setNombreBack, this leaves mPageNumBack untouched.
		mNombreBack = nombre;
	}

	/**
	 * 表ページ番号の取得メソッド
	 *
	 * @return mPageNumFront 表ページ番号
	 */
	public int getPageNumFront() {
		return mPageNumFront;
	}

	/**
	 * 表ページ番号の設定メソッド
	 *
	 * @param pageNum ページ番号
	 */
	public void setPageNumFront(int pageNum) {
		mPageNumFront = pageNum;
	}

	/**
	 * 裏ページ番号の取得メソッド
	 *
	 * @return mPageNumBack 裏ページ番号
	 */
	public int getPageNumBack() {
		return mPageNumBack;
	}

	/**
	 * 裏ページ番号の設定メソッド
	 *
	 * @param pageNum ページ番号
	 */
	public void setPageNumBack(int pageNum) {
		mPageNumBack = pageNum;
	}

	/**
	 * 折り配列の取得メソッド
	 *
	 * @return mFoldInfoList 折り配列(折り数に対応したデータを含む)
	 */
	public List<int[]> getFoldInfoList() {
		// This returns the live list. Its arrays are the ones the reversal methods change in
		// place.
		return mFoldInfoList;
	}

	/**
	 * 折り情報の取得メソッド
	 *
	 * @param count 要求カウント
	 * @return 折り情報
	 */
	public int[] getFoldInfo(int count) {
		if(mFoldInfoList != null) {
			// データ数以上の要求時はnull返却
			if(mFoldInfoList.size() < count+1) {
				return null;
			}
			return mFoldInfoList.get(count);
		}
		return null;
	}

	/**
	 * 折り情報の追加メソッド
	 *
	 * @param foldInfo 折り情報
	 */
	public void setFoldInfo(int[] foldInfo) {
		// The clone keeps the caller's array unaffected by later in-place reversals. The list must
		// be non-null.
		mFoldInfoList.add(foldInfo.clone());
	}

	/**
	 * ページの向きの取得メソッド
	 *
	 * @return mPageDirectionFront ページの向き(表用)
	 */
	public int getPageDirectionFront() {
		return mPageDirectionFront;
	}

	/**
	 * ページの向きの設定メソッド
	 *
	 * @param direction ページの向き(表用)
	 */
	public void setPageDirectionFront(int direction) {
		mPageDirectionFront = direction;
	}

	/**
	 * ページの向きの取得メソッド
	 *
	 * @return mPageDirectionBack ページの向き(裏用)
	 */
	public int getPageDirectionBack() {
		return mPageDirectionBack;
	}

	/**
	 * ページの向きの設定メソッド
	 *
	 * @param direction ページの向き(裏用)
	 */
	public void setPageDirectionBack(int direction) {
		mPageDirectionBack = direction;
	}

	/**
	 * ページの向きを反転するメソッド
	 * 表の向きを基準に表裏とも同じ向きに設定する
	 */
	public void reversePageDirection() {
		// The back direction is not flipped on its own; it is overwritten with the flipped front
		// value. If the front value is none of the four directions, both are left unchanged.
		if(mPageDirectionFront == PageDirection.TOP.getValue()) {
			setPageDirectionFront(PageDirection.BOTTOM.getValue());
			setPageDirectionBack(PageDirection.BOTTOM.getValue());
		} else if(mPageDirectionFront == PageDirection.BOTTOM.getValue()) {
			setPageDirectionFront(PageDirection.TOP.getValue());
			setPageDirectionBack(PageDirection.TOP.getValue());
		} else if(mPageDirectionFront == PageDirection.LEFT.getValue()) {
			setPageDirectionFront(PageDirection.RIGHT.getValue());
			setPageDirectionBack(PageDirection.RIGHT.getValue());
		} else if(mPageDirectionFront == PageDirection.RIGHT.getValue()) {
			setPageDirectionFront(PageDirection.LEFT.getValue());
			setPageDirectionBack(PageDirection.LEFT.getValue());
		}
	}

	/**
	 * 四方の綴じ代サイズの取得メソッド
	 * 上方向
	 *
	 * @return mTopGutter 上の綴じ代サイズ
	 */
	public GutterData getTopGutter() {
		return mTopGutter;
	}

	/**
	 * 四方の綴じ代サイズの設定メソッド
	 * 上方向
	 *
	 * @param marginData 上の綴じ代サイズ
	 */
	public void setTopGutter(GutterData marginData) {
		// The given object is stored by reference, replacing the default TOP instance, and null is
		// not rejected.
		mTopGutter = marginData;
	}

	/**
	 * 四方の綴じ代サイズの取得メソッド
	 * 右方向
	 *
	 * @return mRightGutter 右の綴じ代サイズ
	 */
	public GutterData getRightGutter() {
		return mRightGutter;
	}

	/**
	 * 四方の綴じ代サイズの設定メソッド
	 * 右方向
	 *
	 * @param marginData 右の綴じ代サイズ
	 */
	public void setRightGutter(GutterData marginData) {
		mRightGutter = marginData;
	}

	/**
	 * 四方の綴じ代サイズの取得メソッド
	 * 下方向
	 *
	 * @return mBottomGutter 下の綴じ代サイズ
	 */
	public GutterData getBottomGutter() {
		return mBottomGutter;
	}

	/**
	 * 四方の綴じ代サイズの設定メソッド
	 * 下方向
	 *
	 * @param marginData 下の綴じ代サイズ
	 */
	public void setBottomGutter(GutterData marginData) {
		mBottomGutter = marginData;
	}

	/**
	 * 四方の綴じ代サイズの取得メソッド
	 * 左方向
	 *
	 * @return mLeftGutter 左の綴じ代サイズ
	 */
	public GutterData getLeftGutter() {
		return mLeftGutter;
	}

	/**
	 * 四方の綴じ代サイズの設定メソッド
	 * 左方向
	 *
	 * @param marginData 左の綴じ代サイズ
	 */
	public void setLeftGutter(GutterData marginData) {
		mLeftGutter = marginData;
	}

	/**
	 * 有効な四方の綴じ代サイズ種別の取得メソッド
	 * 上方向
	 *
	 * @return mTopEdgeType 上の綴じ代サイズ種別
	 */
	public PageEdgeType getTopEdgeType() {
		return mTopEdgeType;
	}

	/**
	 * 有効な四方の綴じ代サイズ種別の設定メソッド
	 * 上方向
	 *
	 * @param edgeType 上の綴じ代サイズ種別
	 */
	public void setTopEdgeType(PageEdgeType edgeType) {
		mTopEdgeType = edgeType;
	}

	/**
	 * 有効な四方の綴じ代サイズ種別の取得メソッド
	 * 右方向
	 *
	 * @return mRightEdgeType 右の綴じ代サイズ種別
	 */
	public PageEdgeType getRightEdgeType() {
		return mRightEdgeType;
	}

	/**
	 * 有効な四方の綴じ代サイズ種別の設定メソッド
	 * 右方向
	 *
	 * @param edgeType 右の綴じ代サイズ種別
	 */
	public void setRightEdgeType(PageEdgeType edgeType) {
		mRightEdgeType = edgeType;
	}

	/**
	 * 有効な四方の綴じ代サイズ種別の取得メソッド
	 * 下方向
	 *
	 * @return mBottomEdgeType 下の綴じ代サイズ種別
	 */
	public PageEdgeType getBottomEdgeType() {
		return mBottomEdgeType;
	}

	/**
	 * 有効な四方の綴じ代サイズ種別の設定メソッド
	 * 下方向
	 *
	 * @param edgeType 下の綴じ代サイズ種別
	 */
	public void setBottomEdgeType(PageEdgeType edgeType) {
		mBottomEdgeType = edgeType;
	}

	/**
	 * 有効な四方の綴じ代サイズ種別の取得メソッド
	 * 左方向
	 *
	 * @return mLeftEdgeType 左の綴じ代サイズ種別
	 */
	public PageEdgeType getLeftEdgeType() {
		return mLeftEdgeType;
	}

	/**
	 * 有効な四方の綴じ代サイズ種別の設定メソッド
	 * 左方向
	 *
	 * @param edgeType 左の綴じ代サイズ種別
	 */
	public void setLeftEdgeType(PageEdgeType edgeType) {
		mLeftEdgeType = edgeType;
	}

	/**
	 * 綴じ位置の取得メソッド
	 *
	 * @return 0:上, 1:右, 2:下, 3:左 
	 */
	public int getGutterPosition() {
		// All four edge types start null and must be set before this call, or it throws. When
		// several edges are GUTTER, the first in the order top, right, bottom, left wins.
		if(mTopEdgeType.getValue() == PageEdgeType.GUTTER.getValue()) {
			return 0;	// 上
		} else if(mRightEdgeType.getValue() == PageEdgeType.GUTTER.getValue()) {
			return 1;	// 右
		} else if(mBottomEdgeType.getValue() == PageEdgeType.GUTTER.getValue()) {
			return 2;	// 下
		} else if(mLeftEdgeType.getValue() == PageEdgeType.GUTTER.getValue()) {
			return 3;	// 左
		}
		// 見つからなければ-1
		return -1;
	}

	/**
	 * 底辺カット時の四方の綴じ代サイズ種別の取得メソッド
	 * 上方向
	 *
	 * @return mConvTopEdgeType 上の綴じ代サイズ種別
	 */
	public PageEdgeType getConvTopEdgeType() {
		return mConvTopEdgeType;
	}

	/**
	 * 底辺カット時の四方の綴じ代サイズ種別の設定メソッド
	 * 上方向
	 *
	 * @param edgeType 上の綴じ代サイズ種別
	 */
	public void setConvTopEdgeType(PageEdgeType edgeType) {
		mConvTopEdgeType = edgeType;
	}

	/**
	 * 底辺カット時の四方の綴じ代サイズ種別の取得メソッド
	 * 右方向
	 *
	 * @return mConvRightEdgeType 右の綴じ代サイズ種別
	 */
	public PageEdgeType getConvRightEdgeType() {
		return mConvRightEdgeType;
	}

	/**
	 * 底辺カット時の四方の綴じ代サイズ種別の設定メソッド
	 * 右方向
	 *
	 * @param edgeType 右の綴じ代サイズ種別
	 */
	public void setConvRightEdgeType(PageEdgeType edgeType) {
		mConvRightEdgeType = edgeType;
	}

	/**
	 * 底辺カット時の四方の綴じ代サイズ種別の取得メソッド
	 * 下方向
	 *
	 * @return mConvBottomEdgeType 下の綴じ代サイズ種別
	 */
	public PageEdgeType getConvBottomEdgeType() {
		return mConvBottomEdgeType;
	}

	/**
	 * 底辺カット時の四方の綴じ代サイズ種別の設定メソッド
	 * 下方向
	 *
	 * @param edgeType 下の綴じ代サイズ種別
	 */
	public void setConvBottomEdgeType(PageEdgeType edgeType) {
		mConvBottomEdgeType = edgeType;
	}

	/**
	 * 底辺カット時の四方の綴じ代サイズ種別の取得メソッド
	 * 左方向
	 *
	 * @return mConvLeftEdgeType 左の綴じ代サイズ種別
	 */
	public PageEdgeType getConvLeftEdgeType() {
		return mConvLeftEdgeType;
	}

	/**
	 * 底辺カット時の四方の綴じ代サイズ種別の設定メソッド
	 * 左方向
	 *
	 * @param edgeType 左の綴じ代サイズ種別
	 */
	public void setConvLeftEdgeType(PageEdgeType edgeType) {
		mConvLeftEdgeType = edgeType;
	}

	/**
	 * ページサイズ比率(幅方向)の設定メソッド
	 *
	 * @param ratio ページサイズ比率(幅方向)
	 */
	public void setPageSizeRatioX(double ratio) {
		mPageSizeRatioX = ratio;
	}

	/**
	 * ページサイズ比率(高さ方向)の設定メソッド
	 *
	 * @param ratio ページサイズ比率(高さ方向)
	 */
	public void setPageSizeRatioY(double ratio) {
		mPageSizeRatioY = ratio;
	}

	/**
	 * ページサイズ加減値(幅方向)の設定メソッド
	 *
	 * @param value ページサイズ加減値(幅方向)
	 */
	public void setPageSizeAdjustmentX(double value) {
		mPageSizeAdjustmentX = value;
	}

	/**
	 * ページサイズ加減値(高さ方向)の設定メソッド
	 *
	 * @param value ページサイズ加減値(高さ方向)
	 */
	public void setPageSizeAdjustmentY(double value) {
		mPageSizeAdjustmentY = value;
	}

	/**
	 * ページサイズ(幅)の取得メソッド
	 * 設定された比率値がある場合は比率値を、直接加減値指定なら加減値を用いる
	 *
	 * @param pageX 処理前のページサイズ(幅)
	 * @return 設定済みのページサイズ(幅)
	 */
	public double getPageSizeX(double pageX) {
		// A nonzero ratio takes precedence and the adjustment is then ignored; the adjustment
		// applies only when the ratio is still 0. Zero means "not set", so a ratio of exactly 0
		// cannot be requested. For example, 210 with ratio 0.5 gives 105; with ratio 0 and
		// adjustment 3 it gives 213; with neither set it stays 210.
		if(mPageSizeRatioX != DEFAULT_PAGESIZE_RATIO) {
			// 設定サイズ比率に変換
			return pageX * mPageSizeRatioX;
		}
		if(mPageSizeAdjustmentX != DEFAULT_PAGESIZE_ADJUSTMENT) {
			return pageX + mPageSizeAdjustmentX;
		}
		return pageX;
	}

	/**
	 * ページサイズ(高さ)の取得メソッド
	 * 設定された比率値がある場合は比率値を、直接加減値指定なら加減値を用いる
	 *
	 * @param pageY 処理前のページサイズ(高さ)
	 * @return 設定済みのページサイズ(高さ)
	 */
	public double getPageSizeY(double pageY) {
		// Same rule as the width: a nonzero ratio wins over the adjustment, and 0 in both leaves
		// the height unchanged.
		if(mPageSizeRatioY != DEFAULT_PAGESIZE_RATIO) {
			// 設定サイズ比率に変換
			return pageY * mPageSizeRatioY;
		}
		if(mPageSizeAdjustmentY != DEFAULT_PAGESIZE_ADJUSTMENT) {
			return pageY + mPageSizeAdjustmentY;
		}
		return pageY;
	}

	/**
	 * カット済フラグの設定メソッド
	 * 
	 * @param flag カット済フラグ
	 */
	public void setCutBlock(boolean flag) {
		mCutBlock = flag;
	}

	/**
	 * カット済フラグの取得メソッド
	 * 
	 * @return mCutBlock カット済フラグ
	 */
	public boolean getCutBlock() {
		return mCutBlock;
	}

	/**
	 * カット済時の左右反転フラグの設定メソッド
	 * 
	 * @param flag カット済時の左右反転フラグ
	 */
	public void setCutReverse(boolean flag) {
		mCutReverse = flag;
	}

	/**
	 * カット済時の左右反転フラグの取得メソッド
	 * 
	 * @return mCutReverse カット済時の左右反転フラグ
	 */
	public boolean getCutReverse() {
		return mCutReverse;
	}

	/**
	 * 本文データ向きの取得メソッド
	 * 
	 * @return mPageDataDirectionFront 本文データの向き(表用)
	 */
	public int getPageDataDirectionFront() {
		return mPageDataDirectionFront;
	}

	/**
	 * 本文データ向きの設定メソッド
	 * 
	 * @param direction 本文データの向き(表用)
	 */
	public void setPageDataDirectionFront(int direction) {
		mPageDataDirectionFront = direction;
	}

	/**
	 * 本文データ向きの取得メソッド
	 * 
	 * @return mPageDataDirectionBack 本文データの向き(裏用)
	 */
	public int getPageDataDirectionBack() {
		return mPageDataDirectionBack;
	}

	/**
	 * 本文データ向きの設定メソッド
	 * 
	 * @param direction 本文データの向き(裏用)
	 */
	public void setPageDataDirectionBack(int direction) {
		mPageDataDirectionBack = direction;
	}
}
