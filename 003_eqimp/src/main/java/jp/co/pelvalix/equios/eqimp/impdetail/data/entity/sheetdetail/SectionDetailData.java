/*
 * Holds the sheet details of one section under string keys, together with the section's name and a
 * running page total. The sheet methods mirror JobDetailData one level down: adding a sheet adds
 * its page count at that moment, and clearing a sheet subtracts its current count and removes it.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SectionDetailData implements Serializable
{
	/** セクション名 */
	private String mJobName = null;

	/** 全ページ数（セクション単位) */
	private int mAllPageCnt = 0;

	/** シートリスト */
	private Map<String, SheetDetailData> mSheetDetailDataList = new HashMap<String, SheetDetailData>();

	/**
	 * コンストラクタです。
	 * @param sectionName
	 */
	public SectionDetailData(String sectionName)
	{
		// The constructor argument is stored in mJobName, so getJobName returns the section name.
		mJobName = sectionName;
	}

	/**
	 * このオブジェクトをクリアします。
	 */
	public void clear()
	{
		mSheetDetailDataList.clear();
		mAllPageCnt = 0;
	}

	/**
	 * ジョブ名を取得します。
	 * @return
	 */
	public String getJobName()
	{
		return mJobName;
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
	 * シートを設定します。
	 * @param key
	 * @param data
	 */
	public void setSheetDetailData(String key, SheetDetailData data)
	{
		mSheetDetailDataList.put(key, data);
		// The sheet's count is taken as it stands now, so calcAllPageCnt must run on the sheet
		// before it is stored if the total is to be right.
		mAllPageCnt += data.getAllPageCnt();
	}

	/**
	 * シートを取得します。
	 * @param key
	 * @return
	 */
	public SheetDetailData getSheetDetailData(String key)
	{
		return mSheetDetailDataList.get(key);
	}

	/**
	 * シートをクリアします。
	 * @param key
	 */
	public void clearSheetDetailData(String key)
	{
		SheetDetailData data = mSheetDetailDataList.get(key);
		// Throws NullPointerException if key was never set, because data is then null.
		mAllPageCnt -= data.getAllPageCnt();
		mSheetDetailDataList.remove(key);
	}
}
