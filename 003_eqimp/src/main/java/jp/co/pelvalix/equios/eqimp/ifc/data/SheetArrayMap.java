package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.data.SheetArray;

/**
 * Sheet layouts for one catalog: the list from before the interleaf condition change, plus one
 * list per condition key after it.
 */
public class SheetArrayMap implements Serializable {

	private static final long serialVersionUID = -7758715055651195509L;

	/** 折カタログネーム */
	private String mCatalogName = "";

	/** 合紙条件変更前のシート割付リスト */
	private List<SheetArray> mOrgSheetArray = null;

	/** 合紙条件変更後のシート割付リスト */
	private Map<String, List<SheetArray>> mSheetArrayMap = new HashMap<String, List<SheetArray>>();


	/**
	 * コンストラクタ
	 * @param Catalogname カタログネーム
	 */
	public SheetArrayMap(String Catalogname){

		this.mCatalogName = Catalogname;
	}


	public String getCatalogName(){
		return this.mCatalogName;
	}


	public void setOriginal(List<SheetArray> sheetarray){
		this.mOrgSheetArray = sheetarray;
	}

	public List<SheetArray> getOriginal(){
		return this.mOrgSheetArray;
	}

	/**
	 * シート割付セット関数
	 * @param keyid シート割付条件ID
	 * @param sheetarray シート割付
	 */
	public void put(String keyid, List<SheetArray> sheetarray){
		// Use a key built by key() if the int/boolean get must find this entry.
		this.mSheetArrayMap.put(keyid, sheetarray);
	}


	/**
	 * シート割付セット関数
	 * @param sheetarray シート割付
	 * @param w 幅枚
	 * @param h 高さ枚
	 * @param bleedinner インナー面塗り足し
	 * @param bleedfront フロント面塗り足し
	 * @param bleedback バック面塗り足し
	 * @param sideall 片面印刷
	 */
	public void put(List<SheetArray> sheetarray, int w, int h, boolean bleedinner, boolean bleedfront, boolean bleedback, boolean sideall){
		// Builds the same key that get builds from the same arguments, so the two overloads pair
		// up.
		String strkey = SheetArrayMap.key(w, h, bleedinner, bleedfront, bleedback, sideall);

		this.mSheetArrayMap.put(strkey, sheetarray);
	}


	public List<SheetArray> get(String keyid){

		// Returns null when nothing is stored under the key.
		return this.mSheetArrayMap.get(keyid);
	}

	/**
	 * シート割付ゲット関数
	 * @param w 幅枚
	 * @param h 高さ枚
	 * @param bleedinner インナー面塗り足し
	 * @param bleedfront フロント面塗り足し
	 * @param bleedback バック面塗り足し
	 * @param sideall 片面印刷
	 * @return シート割付
	 */
	public List<SheetArray> get(int w, int h, boolean bleedinner, boolean bleedfront, boolean bleedback, boolean sideall){

		String strkey = SheetArrayMap.key(w, h, bleedinner, bleedfront, bleedback, sideall);

		return this.mSheetArrayMap.get(strkey);

	}

	/**
	 * ペアキーを生成
	 * @param w 幅枚
	 * @param h 高さ枚
	 * @param bleedinner インナー面塗り足し
	 * @param bleedfront フロント面塗り足し
	 * @param bleedback バック面塗り足し
	 * @param sideall 片面印刷
	 * @return ペアキー
	 */
	public static String key(int w, int h, boolean bleedinner, boolean bleedfront, boolean bleedback, boolean sideall){
		// Comma-joined text, e.g. key(2, 4, true, false, false, true) gives
		// "2,4,true,false,false,true". Changing the order or separator makes existing keys
		// unreachable.
		String strkey = new StringBuilder()
								.append(w).append(",")
								.append(h).append(",")
								.append(bleedinner).append(",")
								.append(bleedfront).append(",")
								.append(bleedback).append(",")
								.append(sideall)
								.toString();
		return strkey;
	}





}
