/*
 * Holds one sheet surface's content list and its bottom-layer and top-layer mark lists, along with
 * its geometry, and derives an area and a list of content orders from them. sortContentList orders
 * the contents by two comparators in turn; because Collections.sort is stable, the second sort
 * decides the order, and the first sort's order is kept among contents the second comparator ranks
 * equal. getSurfaceArea builds the area from the media origin and dimension when a dimension was
 * set, and otherwise returns the contents box. getContentOrdList merges this surface's content
 * orders into a caller's list without adding duplicates.
 */
package jp.co.pelvalix.equios.eqimp.impconv.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImpConvSurfaceData extends ImpConvCommonUtil {
	private List<ImpConvMarkData>	mBottomLayerMarkList	= new ArrayList<ImpConvMarkData>();	/** 裏マークリスト **/
	private List<ImpConvContentData> mContentList 			= new ArrayList<ImpConvContentData>();	/** コンテンツリスト **/
	private List<ImpConvMarkData> 	mTopLayerMarkList 		= new ArrayList<ImpConvMarkData>();	/** 表マークリスト **/
	private String  mSide     				= null;			/** 表裏設定 **/
	private double  mSurfaceContentsBox[] 	= new double[4];/** サーフェス内のコンテンツボックス。内断、上下、外断、下辺の座標 **/
	/**
	 * Stays null until setMediaOrigin is called; getSurfaceArea then treats the origin as (0, 0).
	 */
	private double	mMediaOrigin[]			= null;
	/**
	 * Stays null until setDimension is called; while it is null, getSurfaceArea returns the
	 * contents box instead.
	 */
	private double  mDimension[]			= null;
	
	/**
	 * 裏マークデータを設定する。
	 * @param pMarkData 裏マークデータ
	 */
	public void	addBottomMarkData (ImpConvMarkData pMarkData) {
		this.mBottomLayerMarkList.add(pMarkData);
	}
	
	/**
	 * コンテンツデータを設定する。
	 * @param pContentData コンテンツデータ
	 */
	public void	addContentData (ImpConvContentData pContentData) {
		this.mContentList.add(pContentData);
	}
	
	/**
	 * 表マークデータを設定する。
	 * @param pMarkData 表マークデータ
	 */
	public void	addTopMarkData (ImpConvMarkData pMarkData) {
		this.mTopLayerMarkList.add(pMarkData);
	}

	/**
	 * 表裏設定を設定する。
	 * @param pSide 表裏設定
	 */
	public void	setSide (String pSide) {
		this.mSide = pSide;
	}
	
	/** メディア原点を設定 **/
	public void setMediaOrigin (double pOrigin[]) {
		
		// Allocated on the first call and reused after that. Only the first two elements are
		// copied, so pOrigin must hold at least two values, and later changes to the caller's
		// array do not reach this object.
		if (mMediaOrigin == null) {
			mMediaOrigin = new double[2];
		}
		mMediaOrigin[0] = pOrigin[0];
		mMediaOrigin[1] = pOrigin[1];
	}
	
	/** メディア寸法を設定する */
	public void setDimension (double pDimension[]) {
		
		if (mDimension == null) {
			mDimension = new double[2];
		}
		mDimension[0] = pDimension[0];	// メディア原点からの幅
		mDimension[1] = pDimension[1];	// メディア原点からの高さ
	}
	
	/**
	 * サーフェス内コンテンツボックス（内断、上下、外断、下辺）を設定する。
	 * @param pSurfaceContentsBox サーフェス内コンテンツボックス
	 */
	public void	setSurfaceContentsBox (double pSurfaceContentsBox[]) {
		// Copies into the existing four-element array, so the argument needs at least four
		// elements.
		mSurfaceContentsBox[0] = pSurfaceContentsBox[0];
		mSurfaceContentsBox[1] = pSurfaceContentsBox[1];
		mSurfaceContentsBox[2] = pSurfaceContentsBox[2];
		mSurfaceContentsBox[3] = pSurfaceContentsBox[3];
	}
	
	/**
	 * コンテンツをソートする。<br>
	 * <ol>
	 *   <li>裁断位置X（左上）</li>
	 *   <li>裁断位置Y（左上）</li>
	 * </ol>
	 */
	public void	sortContentList () {
		// 裁断位置Y（左上）でソート
		Collections.sort (mContentList, new OffsetYComparator());
		// 裁断位置Xでソート
		Collections.sort (mContentList, new OffsetXComparator());
	}
	
	/**
	 * 裏マークデータ数を取得する。
	 * @return 裏マークデータ数
	 */
	public int	getBottomLayerMarkDataNum () {
		return(this.mBottomLayerMarkList.size());
	}
	
	/**
	 * 裏マークデータリストを取得する。
	 * @return 裏マークデータリスト
	 */
	public List<ImpConvMarkData> getBottomLayerMarkDataList () {
		return(this.mBottomLayerMarkList);
	}
	
	/**
	 * 裏マークデータを取得する。
	 * @return 裏マークデータ
	 */
	public ImpConvMarkData getBottomLayerMarkData (int pIndex) {
		
		if (pIndex < this.mBottomLayerMarkList.size() && pIndex >= 0) {
			return(this.mBottomLayerMarkList.get(pIndex));
		}
		return(null);
	}
	
	/**
	 * コンテンツデータ数を取得する。
	 * @return コンテンツデータ数
	 */
	public int	getContentDataNum () {
		return(this.mContentList.size());
	}
	
	/**
	 * コンテンツデータリストを取得する。
	 * @return コンテンツデータリスト
	 */
	public List<ImpConvContentData> getContentDataList () {
		return(this.mContentList);
	}
	
	/**
	 * コンテンツデータを取得する。
	 * @return コンテンツデータ
	 */
	public ImpConvContentData getContentData (int pIndex) {
		
		if (pIndex < this.mContentList.size() && pIndex >= 0) {
			return(this.mContentList.get(pIndex));
		}
		return(null);
	}
	
	/**
	 * 表マークデータ数を取得する。
	 * @return 表マークデータ数
	 */
	public int	getTopLayerMarkDataNum () {
		return(this.mTopLayerMarkList.size());
	}
	
	/**
	 * 表マークデータリストを取得する。
	 * @return 表マークデータリスト
	 */
	public List<ImpConvMarkData> getTopLayerMarkDataList () {
		return(this.mTopLayerMarkList);
	}
	
	/**
	 * 表マークデータを取得する。
	 * @return 表マークデータ
	 */
	public ImpConvMarkData getTopLayerMarkData (int pIndex) {
		
		if (pIndex < this.mTopLayerMarkList.size() && pIndex >= 0) {
			return(this.mTopLayerMarkList.get(pIndex));
		}
		return(null);
	}
	
	/** 表裏設定を取得する。 **/
	public String getSide () {
		return(mSide);
	}
	
	/** メディア原点を取得する */
	public double[] getMediaOrigin() {
		return mMediaOrigin;
	}
	
	/** メディア寸法を取得する */
	public double[] getDimensionn() {
		return mDimension;
	}
	
	/** サーフェスエリアを取得する。 **/
	public double[] getSurfaceArea () {
		
		// Without a dimension the stored contents box array itself is returned, so writes into the
		// result change this surface.
		if (mDimension == null) {
			return(mSurfaceContentsBox);
		}
		
		// A new array is built on each call. Example: origin (10, 20) with dimension (100, 50)
		// gives [10, 20, 110, 70], the origin corner followed by origin plus dimension.
		double area[] = new double[4];
		
		if (mMediaOrigin != null) {
			area[0] = mMediaOrigin[0];
			area[1] = mMediaOrigin[1];
			area[2] = mMediaOrigin[0] + mDimension[0];
			area[3] = mMediaOrigin[1] + mDimension[1];
		} else {
			// メディア原点が無い場合は、原点(0,0)とメディア寸法を用いる。
			area[0] = 0;
			area[1] = 0;
			area[2] = mDimension[0];
			area[3] = mDimension[1];	
		}
		return (area);
	}
	
	/**
	 * サーフェス内コンテンツボックス（内断、上下、外断、下辺）を取得する。
	 * @return サーフェス内コンテンツボックス（内断、上下、外断、下辺）
	 */
	public double[]	getSurfaceContentsBox () {
		return(this.mSurfaceContentsBox);
	}
	
	/**
	 * ＜オーダチェック用＞<br>このサーフェス配下のオーダーリストを取得する。
	 * @param pOrdList オーダーリスト（サーフェス配下のオーダーがセットされる）
	 */
	public void	getContentOrdList (List<Integer> pOrdList) {
		
		boolean lExist = false;
		// このサーフェス配下のコンテンツのオーダをリストに退避する。
		// 既にリストに存在するオーダはリストには追加しない。
		for (ImpConvContentData laData : this.mContentList) {
			lExist = false;

			// Linear scan of the caller's list. Orders added for earlier contents are already in
			// it, so repeats within this surface are skipped too. Example: a list [3] with content
			// orders 3, 5, 5 ends as [3, 5].
			for (Integer liInt : pOrdList) {
				if (liInt.intValue() == laData.getOrd()) {
					lExist = true;
					break;
				}
			}
			if (lExist == false) {
				// ---------------------------------------------
				// オーダがリストに存在しない場合、追加する。
				// ---------------------------------------------
				pOrdList.add(new Integer(laData.getOrd()));
			}
		}
	}

}
