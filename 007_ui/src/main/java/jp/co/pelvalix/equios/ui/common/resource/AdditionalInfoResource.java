/*
 * Loads a fixed set of seven words for reorder and priority labels from the English common
 * resource file, once at class load. They are kept in a static map, so the same English text is
 * served whatever the default locale.
 */
package jp.co.pelvalix.equios.ui.common.resource;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

/**
 * Additional Info define.
 *
 */
public class AdditionalInfoResource {
	
	private static Map<String, String> mProperties = new HashMap<String, String>();
	
	static {
		// The language directory is hard-coded to en, unlike the other resources, which use the
		// default locale.
		String fileName = ClientConfigMap.getCanonicalPath(
			ClientConfigMap.getSysDirResource()
			+ "/lang/en/"
			+ "/common/common.res"
		);
		
		Resource resource = new Resource(fileName, "UTF-8");
		
		// Only these seven keys are copied, so getProperty returns null for any other key.
		mProperties.put("word.ToBottom", resource.getProperty("word.ToBottom"));
		mProperties.put("word.ToDown", resource.getProperty("word.ToDown"));
		mProperties.put("word.ToTop", resource.getProperty("word.ToTop"));
		mProperties.put("word.ToUp", resource.getProperty("word.ToUp"));
		
		mProperties.put("word.Priority.Normal", resource.getProperty("word.Priority.Normal"));
		mProperties.put("word.Priority.High", resource.getProperty("word.Priority.High"));
		mProperties.put("word.Priority.Top", resource.getProperty("word.Priority.Top"));
	}
	
	/**
	 * リソースを取得します。
	 * @param key リソースのキー
	 * @return リソース
	 */
	public static String getProperty(String key) {
		return mProperties.get(key);
	}
	
}
