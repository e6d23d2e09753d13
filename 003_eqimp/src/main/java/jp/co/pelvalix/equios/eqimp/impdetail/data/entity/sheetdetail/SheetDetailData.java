/*
 * Holds one sheet's binding-order list of signatures, a map of fold details, a counter that issues
 * IDs, and cached page and nombre totals. The calc methods rebuild the totals from the signatures,
 * while the plain setters overwrite them without checking. Nombre reset and page-number clearing
 * are passed down to every signature. Fold details can be stored either under a raw key or under a
 * composite key built from a RefFold and a counter.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.SortSignatureList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;

/*
  1シートのデータ。
 */
public class SheetDetailData implements Serializable
{
    
	/** 台割個別IDの最終値 */
    private int mLastSheetDetailID = 0;

    /** 全ページ数 */
    private int mAllPageCnt = 0;

    /** 全ノンブル数 */
	private int mAllNombleCnt = 0;

    /** 綴じ順リスト */
    private SortSignatureList mSignatureList = new SortSignatureList();

    /** 台割折情報 */
    private Map<String, SheetDetailFold> mSheetDetailFoldMap = new HashMap<String, SheetDetailFold>();

    /**
     * コンストラクタです。
     */
    public SheetDetailData()
    {
    	//処理なし
    }

    /**
     * コピーコンストラクタです。
     * @param obj
     */
    public SheetDetailData(SheetDetailData obj)
    {
    	//シート個別ID
    	mLastSheetDetailID = obj.mLastSheetDetailID;
    	//全ページ数
    	mAllPageCnt = obj.mAllPageCnt;
    	//全ノンブル数
    	mAllNombleCnt = obj.mAllNombleCnt;

		// Only the three counters and deep copies of the signatures carry over; the copy starts
		// with an empty fold map.
		List<SheetDetailSignature> signatureList = obj.getSignatureList().list();
		for (int i = 0; i < signatureList.size(); i++)
		{
			SheetDetailSignature signature = signatureList.get(i);
	        //綴じ順をコピー
			mSignatureList.add(new SheetDetailSignature(signature));
		}
    }

    /**
     * 台割折を設定します。
     * @param key
     * @param obj
     */
    public void setSheetDetailFold(String key, SheetDetailFold obj)
    {
        mSheetDetailFoldMap.put(key, obj);
    }

    /**
     * 台割折を取得します。
     * @param key
     * @return
     */
    public SheetDetailFold getSheetDetailFold(String key)
    {
        return mSheetDetailFoldMap.get(key);
    }

    /**
     * 台割折をクリアします。
     */
    public void clearSheetDetailFold()
    {
        mSheetDetailFoldMap.clear();
    }

    /**
     * 台割折を設定します。
     * @param obj
     * @param sheetDetailFold
     * @param counter
     */
	public void setSheetDetailFold(RefFold obj, SheetDetailFold sheetDetailFold, int counter)
	{
		// Builds "key-" + counter, the section number, signature index, sheet setting number and
		// sheet index, all comma-separated, and then the fold side. For example, counter 3,
		// section 1, signature 2, setting 0, sheet 4 give "key-3,1,2,0,4," followed by the side.
		// The getter below builds the key the same way, so both calls must pass the same counter.
		String tmp = "key-" + (new Integer(counter)).toString() + ",";
		tmp += (new Long(obj.getMSectionNumber())).toString() + ",";
		tmp += (new Long(obj.getMSignatureIndex())).toString() + ",";
		tmp += (new Long(obj.getMSheetSettingNo())).toString() + ",";
		tmp += (new Long(obj.getMSheetIndex())).toString() + ",";
	    tmp += obj.getFold().getMSide();
	    setSheetDetailFold(tmp, sheetDetailFold);
	}

    /**
     * 台割折を取得します。
     * @param obj
     * @param counter
     * @return
     */
	public SheetDetailFold getSheetDetailFold(RefFold obj, int counter)
	{
		String tmp = "key-" + (new Integer(counter)).toString() + ",";
		tmp += (new Long(obj.getMSectionNumber())).toString() + ",";
		tmp += (new Long(obj.getMSignatureIndex())).toString() + ",";
		tmp += (new Long(obj.getMSheetSettingNo())).toString() + ",";
		tmp += (new Long(obj.getMSheetIndex())).toString() + ",";
	    tmp += obj.getFold().getMSide();
		return getSheetDetailFold(tmp);
	}

    /**
     * 台割個別IDを採番して取得します。
     * @return
     */
    public int getSheetDetailID()
    {
        // Pre-increment, so the first call on a new object returns 1, and after
        // setSheetDetailID(5) the next call returns 6.
        return ++mLastSheetDetailID;
    }

    /**
     * 台割個別IDの最終値を取得します。
     * @return
     */
    public int getLastSheetDetailID()
    {
        return mLastSheetDetailID;
    }

    /**
     * 台割個別IDの最終値を設定します。
     * @param id
     */
    public void setSheetDetailID(int id)
    {
        mLastSheetDetailID = id;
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
        // Resets the total and adds up each signature's own recomputed count, replacing any value
        // set through setAllPageCnt.
        List<SheetDetailSignature> signatureList = mSignatureList.list();
        for (int i = 0; i < signatureList.size(); i++)
        {
            SheetDetailSignature signature = signatureList.get(i);
            //全ページ数の計算
            mAllPageCnt += signature.calcAllPageCnt();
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
        // Same pattern as calcAllPageCnt, summing each signature's calcAllNombleCnt.
        List<SheetDetailSignature> signatureList = mSignatureList.list();
        for (int i = 0; i < signatureList.size(); i++)
        {
            SheetDetailSignature signature = signatureList.get(i);
            //全ノンブル数の計算
            mAllNombleCnt += signature.calcAllNombleCnt();
        }
        return mAllNombleCnt;
    }
	
    /**
     * ページ番号をリセットします。
     */
    public void resetNombre()
    {
        //すべてのSignatureのページ番号をリセットする
	    List<SheetDetailSignature> signatureList = mSignatureList.list();
	    // Delegates to every signature in binding order.
	    for (int i = 0; i < signatureList.size(); i++)
	    {
	        SheetDetailSignature signature = signatureList.get(i);
	        signature.resetNombre();
	    }
    }

    /**
     * すべてのページの台割ノンブルをクリアします。
     */
    public void clearPageNumber()
    {
        //すべてのSignatureに対して
        //すべてのページの台割ノンブルをクリアする
	    List<SheetDetailSignature> signatureList = mSignatureList.list();
	    for (int i = 0; i < signatureList.size(); i++)
	    {
	        SheetDetailSignature signature = signatureList.get(i);
	        //台割ノンブルをクリアする
	        signature.clearPageNumber();
	    }
    }

    /**
     * 綴じ順リストを取得します。
     * @return
     */
    public SortSignatureList getSignatureList()
    {
        return mSignatureList;
    }

    /**
     * 綴じ順を取得します。
     * @param id
     * @return
     */
    public SheetDetailSignature getSheetDetailSignature(int id)
    {
        SheetDetailSignature returnValue = null;
        List<SheetDetailSignature> signatureList = mSignatureList.list();
        for (int i = 0; i < signatureList.size(); i++)
        {
            SheetDetailSignature signature = signatureList.get(i);
            //IDがあるかどうかをチェック(ダンプリも考慮する）
            int sid = signature.getSignatureID();
            // A signature with duplicates owns a run of IDs starting at its own ID. For example,
            // sid 10 with duplication number 3 covers 10, 11 and 12, so id 11 matches. The first
            // match in list order is returned, or null if none matches.
            if (sid <= id  &&  id < sid + signature.getDuplicationNum())
            {
                returnValue = signature;
                break;
            }
        }
        return returnValue;
    }
}
