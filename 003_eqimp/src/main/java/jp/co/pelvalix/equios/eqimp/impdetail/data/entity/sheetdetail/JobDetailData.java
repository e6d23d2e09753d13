/*
 * Groups section details under string keys and keeps a running page total across them.
 * setSectionDetailData adds the section's page count at the moment it is stored, and
 * clearSectionDetailData subtracts the section's current count before removing it, so the total is
 * kept up to date incrementally rather than recomputed.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class JobDetailData implements Serializable
{
	/** セクション一覧 */
	private Map<String, SectionDetailData> mSectionDetailDataList = new HashMap<String, SectionDetailData>();

	/** 全ページ数 */
	private int mAllPageCnt = 0;

	/**
	 * 全てのデータをクリアします。
	 */
	public void clear()
	{
		mSectionDetailDataList.clear();
		mAllPageCnt = 0;
	}

	/**
	 * 全ページ数を取得
	 * @return
	 */
	public int getAllPageCnt()
	{
		return mAllPageCnt;
	}

	/**
	 * セクションデータを追加します。
	 * @param key
	 * @param data
	 */
	public void setSectionDetailData(String key, SectionDetailData data)
	{
		mSectionDetailDataList.put(key, data);
		// The count is read once, here; later changes inside the section do not update this total.
		mAllPageCnt += data.getAllPageCnt();
	}

	/**
	 * セクションデータを取得します。
	 * @param key
	 * @return
	 */
	public SectionDetailData getSectionDetailData(String key)
	{
		return mSectionDetailDataList.get(key);
	}

	/**
	 * セクションデータをクリアします。
	 * @param key
	 */
	public void clearSectionDetailData(String key)
	{
		SectionDetailData data = mSectionDetailDataList.get(key);
		// The key must be present: otherwise data is null and this call throws
		// NullPointerException before anything is removed.
		mAllPageCnt -= data.getAllPageCnt();
		mSectionDetailDataList.remove(key);
	}
}
