package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.resource.lang;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;

/**
 *
 * This class controls plugin language properties.
 * This class cannot be instantiated by constructor.
 *
 */
public class PLangResource extends LangResource {

	/**
	 * A parent properties object
	 */
	private PLangResource mParent;

	/**
	 * The constructor
	 * @param path  The directory path of plugin properties
	 */
	protected PLangResource(String path) {
		super(path);
	}

	/**
	 * Setter of the parent properties object<br>
	 * This method is called by other class
	 * @param root The parent  properties object
	 */
	public void setParent(PLangResource root) {
		mParent = root;
	}

	/**
	 * Setter of the original properties object<br>
	 * This method is called by other class
	 * @param commonRes The original properties object
	 */
	protected void setCommon(LangResource commonRes) {
		mCommonResource = commonRes;
	}

	/**
	 * Getter of the "key" property value
	 * @param key The key
	 * @return Corresponding property value
	 */
	public String getProperty(String key) {
		String property = mResource.getProperty(key);
		// of plugin properties
		if(property != null) return property;
		// of parent plugin properties
		if(mParent != null) {
			property = mParent.getProperty(key);
			if(property != null) return property;
		}
		// of original properties
		return mCommonResource.getProperty(key);
	}

	/** {@inheritDoc}
	 * @see jp.co.pelvalix.equios.ui.common.resource.lang.LangResource#getPropertyItems(java.lang.String)
	 */
	public String[] getPropertyItems(String key) {
		// An empty array counts as not found, just like null, so the parent and then the common
		// resource are tried.
		String[] item = searchItems(key);
		if(item != null && item.length > 0) {
			return item;
		}

		// of plugin extension properties
		if(mParent != null) {
			item = mParent.getPropertyItems(key);
			if(item != null && item.length > 0) {
				return item;
			}
		}

		// of original properties
		return mCommonResource.getPropertyItems(key);
	}
}
