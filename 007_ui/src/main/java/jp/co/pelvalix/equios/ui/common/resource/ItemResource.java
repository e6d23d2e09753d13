/*
 * Maps item values to display names for a pair of system and language resource paths fixed at
 * construction. On the first lookup of a category it loads that category's combo box entries
 * through SysResourceHolder, turns them into a value-to-view map and caches it per category. Later
 * lookups in that category read only the cache.
 */
package jp.co.pelvalix.equios.ui.common.resource;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;

/**
 * アイテムに関するリソースクラスです。
 *
 */
public class ItemResource {
	
	/** システムリソースのパス */
	private String mSysResourcePath;
	
	/** 言語リソースのパス */
	private String mLangResourcePath;
	
	/**
	 * @param sysResourcePath システムリソースのパス
	 * @param langResourcePath 言語リソースのパス
	 */
	public ItemResource(String sysResourcePath, String langResourcePath){
		mSysResourcePath = sysResourcePath;
		mLangResourcePath = langResourcePath;
	}
	
	/**
	 * システムリソースのパスを返します。
	 *
	 * @return パス
	 */
	public String getSystemResourcePath() {
		return mSysResourcePath;
	}
	
	/**
	 * 言語リソースのパスを返します。
	 *
	 * @return パス
	 */
	public String getLangResourcePath() {
		return mLangResourcePath;
	}
	
	/** Key:カテゴリ, Value:値と表示名のマップ */
	private Map<String, Map<String, String>> mKeyMapMap = new HashMap<String, Map<String,String>>();
	
	/**
	 * リソースを返します。
	 *
	 * @param category カテゴリ
	 * @param resourceKey リソースキー
	 * @return リソース
	 */
	public String getResource(String category, String resourceKey) {
		// カテゴリごとのリソースを取得(カテゴリごとにキャッシュする)
		Map<String, String> map = mKeyMapMap.get(category);
		
		// A category is loaded once; an empty result is cached too, so it is not reloaded.
		if(map == null){
			map = new HashMap<String, String>();
			
			for (JComboBoxObject obj : SysResourceHolder.getResource(getSystemResourcePath())
					.getComboBoxViewsValues(getLangResourcePath(), category)) {
				// When values repeat, the later entry's view replaces the earlier one. Views are
				// cast to String, so a non-String view throws ClassCastException.
				map.put(obj.getValue(), (String)obj.getView());
			}
			
			mKeyMapMap.put(category, map);
		}
		// Returns null when the key is not among the category's values.
		return map.get(resourceKey);
	}
	
}
