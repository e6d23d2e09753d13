/*
 * Keeps one synchronized, process-wide registry of SheetArray lists keyed by principle ID, shared
 * by all callers. The first registration for an ID wins, and looking up an ID that was never
 * registered returns null.
 */
package jp.co.pelvalix.equios.eqimp.conv;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.data.SheetArray;

public class FoldCatarogSheetArrayMapper {

	
	private static Map<String, List<SheetArray>> mSheetArrayMap = new HashMap<String, List<SheetArray>>();

	/**
	 * 折りカタログ対応のシートアレイ登録
	 * 
	 * @param principleID
	 * @param sheetArrayList
	 */
	public synchronized static void setFoldCatarogSheetArrayMap(
			String principleID, List<SheetArray> sheetArrayList){
		
		// A later call with the same ID leaves the first list in place, even if the new list
		// differs.
		if(mSheetArrayMap.containsKey(principleID))
		{
			// 既に登録されている場合は、上書きしない
			return;
		}
		else
		{
			mSheetArrayMap.put(principleID, sheetArrayList);
		}
		
	}

	/**
	 * 折カタ対応のシートアレイ取得
	 * 
	 * @param principleID
	 * @return 未登録の場合はnull
	 */
	public synchronized static List<SheetArray> getFoldCatarogSheetArray(
			String principleID) {

		// 存在しない場合
		if (!mSheetArrayMap.containsKey(principleID)) {
			return null;
		}

		List<SheetArray> sheetArray = mSheetArrayMap.get(principleID);

		return sheetArray;
	}
}
