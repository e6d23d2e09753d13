/*
 * Represents one bundling-order group: an ordered list of sheets, page and nombre totals, a
 * renumbering ID, and front and back saddle counts. Totals are rebuilt from the sheets by the calc
 * methods, or kept up to date when sheets are added or a new list is set. The nombre queries all
 * walk the same grid: for each sheet, its front side's folds, then its back side unless the sheet
 * has no back surface, and inside each fold every cell of getPageArray by row h and column w.
 * Every cell is read directly, so each fold's page array must be filled up to getMaxHeight by
 * getMaxWidth.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/*
 * 束ね順 
 */
public class SheetDetailDuplicateSignature implements Serializable
{
    /** 束ね順のリナンバーオブジェクト個別ID */
    private int mDuplicateID = 0;
    
    /** 全ページ数 */
    private int mAllPageCnt = 0;

    /** 全ノンブル数 */
	private int mAllNombleCnt = 0;

    /** 束ね順ごとのシート列 */
    private List<SheetDetailSheet> mSheetList = new LinkedList<SheetDetailSheet>();
    
    /* フロントの綴じヘリ枚数 */
    private int mSaddleFrontNum = 0;
    /* バックの綴じヘリ枚数 */
    private int mSaddleBackNum = 0;
    
    /**
     * コンストラクタです。
     */
    public SheetDetailDuplicateSignature()
    {
    	//処理なし
    }

    /**
     * コピーコンストラクタです。
     * @param obj
     */
    public SheetDetailDuplicateSignature(SheetDetailDuplicateSignature obj)
    {
    	mDuplicateID = obj.mDuplicateID;
    	mAllPageCnt = obj.mAllPageCnt;
    	mAllNombleCnt = obj.mAllNombleCnt;

		// Sheets are copied one by one, so changes to the copy's sheets do not reach the source.
		for (int i = 0; i < obj.mSheetList.size(); i++)
        {
	    	//要素をコピーして挿入
	        mSheetList.add(new SheetDetailSheet(obj.mSheetList.get(i)));
        }
	    mSaddleFrontNum = obj.mSaddleFrontNum;
	    mSaddleBackNum = obj.mSaddleBackNum;
    }
    
    /**
     * 内容をクリアします。
     */
    public void clear()
    {
        // Only the sheet list is emptied; the page and nombre totals and saddle counts keep their
        // old values until recalculated or set.
        mSheetList.clear();
    }

    /**
     * 束ね順リナンバーオブジェクトIDを取得します。
     * @return
     */
    public int getDuplicateID()
    {
        return mDuplicateID;
    }

    /**
     * 束ね順リナンバーオブジェクトIDを設定します。
     * @param duplicateID
     */
    public void setDuplicateID(int duplicateID)
    {
        mDuplicateID = duplicateID;
    }

    /**
     * 全ページ数を取得します。
     * @return
     */
    public int getAllPageCnt()
    {
        return mAllPageCnt;
    }

    /**
     * 全ページ数を設定します。
     * @param allPageCnt
     */
    public void setAllPageCnt(int allPageCnt)
    {
        mAllPageCnt = allPageCnt;
    }
    
    /**
     * 全ページ数を計算します。
     * @return
     */
    public int calcAllPageCnt()
    {
        //全ページ数の計算
        mAllPageCnt = 0;
	    // Overwrites the cached total with the sum of each sheet's recomputed count; the sheets'
	    // own totals are refreshed as a side effect.
	    for (int i = 0; i < mSheetList.size(); i++)
	    {
	        SheetDetailSheet sheet = mSheetList.get(i);
	        //全ページ数の計算
	        mAllPageCnt += sheet.calcAllPageCnt();
	    }
        return mAllPageCnt;
    }
    
    /**
     * 全ノンブル数を取得します。
     * @return
     */
    public int getAllNombleCnt()
    {
        return mAllNombleCnt;
    }

    /**
     * 全ノンブル数を設定します。
     * @param allNombleCnt
     */
    public void setAllNombleCnt(int allNombleCnt)
    {
        mAllNombleCnt = allNombleCnt;
    }
    
    /**
     * 全ノンブル数を計算します。
     * @return
     */
    public int calcAllNombleCnt()
    {
        //全ノンブル数の計算
        mAllNombleCnt = 0;
	    for (int i = 0; i < mSheetList.size(); i++)
	    {
	        SheetDetailSheet sheet = mSheetList.get(i);
	        //全ノンブル数の計算
	        mAllNombleCnt += sheet.calcAllNombleCnt(null);
	    }
        return mAllNombleCnt;
    }

    /**
     * シートリストを取得します。
     * @return
     */
    public List<SheetDetailSheet> getSheetList()
    {
        return mSheetList;
    }

    /**
     * シートリストを設定します。
     * @param sheetList
     */
    public void setSheetList(List<SheetDetailSheet> sheetList)
    {
	    // The given list itself is kept, not a copy, so later changes the caller makes to it show
	    // up here. The page total is rebuilt from each sheet's stored getAllPageCnt, not
	    // recalculated, while the nombre total is left as it was.
	    mSheetList = sheetList;
	    mAllPageCnt = 0;
	    for (int i = 0; i < mSheetList.size(); i++)
	    {
	        SheetDetailSheet sheet = mSheetList.get(i);
	        //全ページ数の計算
	        mAllPageCnt += sheet.getAllPageCnt();
	    }
    }

    /**
     * シートを追加します。
     * @param obj
     */
    public void addSheetDetailSheet(SheetDetailSheet obj)
    {
        // Uses the sheet's stored count, so call calcAllPageCnt on the sheet first if its total
        // may be stale.
        mSheetList.add(obj);
	    //全ページ数の計算
        mAllPageCnt += obj.getAllPageCnt();
    }

    /**
     * シート枚数を取得します。
     * @return
     */
    public int getSheetDetailSheetNum()
    {
        return mSheetList.size();
    }

    /**
     * シートを個別取得します。
     * @param index
     * @return 範囲外の場合はnull
     */
    public SheetDetailSheet getSheetDetailSheet(int index)
    {
        SheetDetailSheet returnValue = null;
        // Only the upper bound is checked; a negative index reaches get and throws
        // IndexOutOfBoundsException.
        if (index < getSheetDetailSheetNum())
        {
            returnValue = mSheetList.get(index);
        }
        
        return returnValue;
    }

    /**
     * フロントヘリ数を設定します。
     * @param num
     */
    public void setSaddleFrontNum(int num)
    {
        mSaddleFrontNum = num;
    }

    /**
     * フロントヘリ数を取得します。
     * @return
     */
    public int getSaddleFrontNum()
    {
        return mSaddleFrontNum;
    }

    /**
     * バックヘリ数を設定します。
     * @param num
     */
    public void setSaddleBackNum(int num)
    {
        mSaddleBackNum = num;
    }

    /**
     * バックヘリ数を取得します。
     * @return
     */
    public int getSaddleBackNum()
    {
        return mSaddleBackNum;
    }

    /**
     * ページ番号をリセットします。
     */
    public void resetNombre()
    {
        //すべてのSheetのページ番号をリセットする
	    for (int i = 0; i < mSheetList.size(); i++)
	    {
	        SheetDetailSheet sheet = mSheetList.get(i);
	        // Delegates to each sheet in list order.
	        sheet.resetNombre();
	    }
    }

    /**
     * すべてのページの台割ノンブルをクリアします。
     */
    public void clearPageNumber()
    {
        //すべてのSheetに対して
        //すべてのページの台割ノンブルをクリアする
	    for (int i = 0; i < mSheetList.size(); i++)
	    {
	        SheetDetailSheet sheet = mSheetList.get(i);
	        //台割ノンブルをクリアする
	        sheet.clearPageNumber();
	    }
    }
    
    /**
     * ノンブル1のページと、その隣のページのノンブルを取得します。
     * @return {ノンブル1のページのノンブル, 隣のページのノンブル}
     */
	public int[] getMinmaxNombre()
	{
	    // Both results default to 1, so {1, 1} comes back when no page carries nombre 1 or when no
	    // neighbour is found.
	    int minNipmleNo = 1;
		int maxNipmleNo = 1;
		SheetDetailPageData page = null;
		// Records which side the chosen page was found on; the second pass searches only that
		// side.
		boolean sideFront = true;
		for (int j = 0; j < getSheetDetailSheetNum(); j++)
		{
	        SheetDetailSheet dupsheet = getSheetDetailSheet(j);
	        List<SheetDetailFold> sflist1 = dupsheet.getSheetDetailSheetSide(true).getFoldList();
			for (int i = 0; i < sflist1.size(); i++)
			{
				SheetDetailFold sdf = sflist1.get(i);
				for (int h = 0; h < sdf.getMaxHeight(); h++)
				{
					for (int w = 0; w < sdf.getMaxWidth(); w++)
					{
					    SheetDetailPageData spd = sdf.getPageArray()[h][w];
					    // Each later match replaces the earlier one, so the last page with nombre
					    // 1 in scan order is kept.
					    if (spd.getNombre() == 1)
					    {
					        page = spd;
					    }
					}
				}
			}
			// Sheets marked as having no back surface are searched on the front only.
			if (dupsheet.isNoBackSurface() == false)
			{
			    List<SheetDetailFold> sflist2 = dupsheet.getSheetDetailSheetSide(false).getFoldList();
				for (int i = 0; i < sflist2.size(); i++)
				{
					SheetDetailFold sdf = sflist2.get(i);
					for (int h = 0; h < sdf.getMaxHeight(); h++)
					{
						for (int w = 0; w < sdf.getMaxWidth(); w++)
						{
						    SheetDetailPageData spd = sdf.getPageArray()[h][w];
						    if (spd.getNombre() == 1)
						    {
						        page = spd;
						        sideFront = false;
						    }
						}
					}
				}
			}
		}
		if (page != null)
		{
			// Scans the chosen side again to find the same page object by identity, which gives
			// its fold and its grid position (h, w) for the neighbour lookup.
			for (int j = 0; j < getSheetDetailSheetNum(); j++)
			{
		        SheetDetailSheet dupsheet = getSheetDetailSheet(j);
		        List<SheetDetailFold> sflist3 = dupsheet.getSheetDetailSheetSide(sideFront).getFoldList();
				for (int i = 0; i < sflist3.size(); i++)
				{
					SheetDetailFold sdf = sflist3.get(i);
					for (int h = 0; h < sdf.getMaxHeight(); h++)
					{
						for (int w = 0; w < sdf.getMaxWidth(); w++)
						{
						    SheetDetailPageData spd = sdf.getPageArray()[h][w];
						    if (spd == page)
						    {
						        // The returned value is not used.
						        spd.getNombre();
						        //裁ち落とし種別が2の辺の隣のページを探す
					            SheetDetailPageData depspd = null;
						        // The first edge with bleed type 2, checked in the order left,
						        // right, top, bottom, picks the neighbour. Left and right swap on
						        // the back side. For example, a front page at w=2 with left bleed
						        // type 2 looks at w=1, while the same page on the back looks at
						        // w=3. Top looks at the row below and bottom at the row above. A
						        // neighbour that would fall outside the grid leaves depspd null.
						        if (spd.getBleedTypeLeft() == 2)
						        {
						            if (sideFront == true)
						            {
						                if (w > 0)
						                {
						                    //左隣を見る
						                    depspd = sdf.getPageArray()[h][w - 1];
						                }
						            }
						            else
						            {
						                if (w < sdf.getMaxWidth() - 1)
						                {
						                    //右隣を見る
						                    depspd = sdf.getPageArray()[h][w + 1];
						                }
						            }
						        }
						        else if (spd.getBleedTypeRight() == 2)
						        {
						            if (sideFront == true)
						            {
						                if (w < sdf.getMaxWidth() - 1)
						                {
						                    //右隣を見る
						                    depspd = sdf.getPageArray()[h][w + 1];
						                }
						            }
						            else
						            {
						                if (w > 0)
						                {
						                    //左隣を見る
						                    depspd = sdf.getPageArray()[h][w - 1];
						                }
						            }
						        }
						        else if (spd.getBleedTypeTop() == 2)
						        {
						            if (h < sdf.getMaxHeight() - 1)
						            {
						                //下隣を見る
						                depspd = sdf.getPageArray()[h + 1][w];
						            }
						        }
						        else if (spd.getBleedTypeBottom() == 2)
						        {
						            if (h > 0)
						            {
						                //上隣を見る
						                depspd = sdf.getPageArray()[h - 1][w];
						            }
						        }
							    // The first element is always 1 here, since page was chosen for
							    // having nombre 1.
							    minNipmleNo = page.getNombre();
					            if (depspd != null)
					            {
					                //隣のページのノンブルを取得しておく
					                maxNipmleNo = depspd.getNombre();
					            }
						    }
						}
					}
				}
			}
		}
	    return new int[] {minNipmleNo, maxNipmleNo};
	}

	/**
	 * 全ページのノンブルの最小値と最大値を取得します。
	 * @return {最小ノンブル, 最大ノンブル}（初期値はいずれも1）
	 */
	public int[] getMinmaxNombreForComeAndGo()
	{
	    // Both values start at 1, so the minimum never exceeds 1 and the maximum never falls below
	    // 1. For example, pages numbered 3 to 8 give {1, 8}, and any page numbered 0 brings the
	    // minimum down to 0.
	    int minNipmleNo = 1;
		int maxNipmleNo = 1;
		for (int j = 0; j < getSheetDetailSheetNum(); j++)
		{
	        SheetDetailSheet dupsheet = getSheetDetailSheet(j);
	        List<SheetDetailFold> sflist1 = dupsheet.getSheetDetailSheetSide(true).getFoldList();
			for (int i = 0; i < sflist1.size(); i++)
			{
				SheetDetailFold sdf = sflist1.get(i);
				for (int h = 0; h < sdf.getMaxHeight(); h++)
				{
					for (int w = 0; w < sdf.getMaxWidth(); w++)
					{
					    SheetDetailPageData spd = sdf.getPageArray()[h][w];
					    if (spd.getNombre() < minNipmleNo)
					    {
					        minNipmleNo = spd.getNombre();
					    }
					    if (spd.getNombre() > maxNipmleNo)
					    {
					        maxNipmleNo = spd.getNombre();
					    }
					}
				}
			}
			if (dupsheet.isNoBackSurface() == false)
			{
			    List<SheetDetailFold> sflist2 = dupsheet.getSheetDetailSheetSide(false).getFoldList();
				for (int i = 0; i < sflist2.size(); i++)
				{
					SheetDetailFold sdf = sflist2.get(i);
					for (int h = 0; h < sdf.getMaxHeight(); h++)
					{
						for (int w = 0; w < sdf.getMaxWidth(); w++)
						{
						    SheetDetailPageData spd = sdf.getPageArray()[h][w];
						    if (spd.getNombre() < minNipmleNo)
						    {
						        minNipmleNo = spd.getNombre();
						    }
						    if (spd.getNombre() > maxNipmleNo)
						    {
						        maxNipmleNo = spd.getNombre();
						    }
						}
					}
				}
			}
		}
	    return new int[] {minNipmleNo, maxNipmleNo};
	}

	/**
	 * 指定したノンブルが設定されているページ数を数えます。
	 * @param nombre 連番
	 * @return ページ数
	 */
	public int checkNombreCnt(int nombre)
	{
		// Counts every cell whose nombre equals the argument, over the front sides and over the
		// back sides that exist; a result above 1 means the number is used more than once.
		int cnt = 0;
		for (int j = 0; j < getSheetDetailSheetNum(); j++)
		{
	        SheetDetailSheet dupsheet = getSheetDetailSheet(j);
	        List<SheetDetailFold> sflist1 = dupsheet.getSheetDetailSheetSide(true).getFoldList();
			for (int i = 0; i < sflist1.size(); i++)
			{
				SheetDetailFold sdf = sflist1.get(i);
				for (int h = 0; h < sdf.getMaxHeight(); h++)
				{
					for (int w = 0; w < sdf.getMaxWidth(); w++)
					{
					    SheetDetailPageData spd = sdf.getPageArray()[h][w];
					    if (spd.getNombre() == nombre)
					    {
					        //ノンブル取得したのでカウントアップ
					        cnt++;
					    }
					}
				}
			}
			if (dupsheet.isNoBackSurface() == false)
			{
			    List<SheetDetailFold> sflist2 = dupsheet.getSheetDetailSheetSide(false).getFoldList();
				for (int i = 0; i < sflist2.size(); i++)
				{
					SheetDetailFold sdf = sflist2.get(i);
					for (int h = 0; h < sdf.getMaxHeight(); h++)
					{
						for (int w = 0; w < sdf.getMaxWidth(); w++)
						{
						    SheetDetailPageData spd = sdf.getPageArray()[h][w];
						    if (spd.getNombre() == nombre)
						    {
						        //ノンブル取得したのでカウントアップ
						        cnt++;
						    }
						}
					}
				}
			}
		}
	    return cnt;
	}
	
	/**
	 * Passes the old and new setting numbers to every sheet, which applies the change itself.
	 */
	public void setSheetSettingNo(int oldSHindex, int newSHindex)
	{
		for(SheetDetailSheet s: mSheetList)
		{
			s.setSheetSettingNo(oldSHindex, newSHindex);
		}
	}

	/**
	 * Passes the fold index to every sheet, which carries out the deletion itself.
	 */
	public void deleteSheetDetailFold(int index)
	{
		for(SheetDetailSheet s: mSheetList)
		{
			s.deleteSheetDetailFold(index);
		}
	}
}
