package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.resource.lang;

import java.util.Hashtable;
import java.util.Locale;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

/**
 *
 * This class controls plugin language properties files.
 * This class has collection of it.
 * This class cannot be instantiated by constructor.
 *
 */
public class PLangResourceHolder {

	/**
	 * Collection of plugin properties
	 */
	private static Hashtable<String, PLangResource> mPool
		= new Hashtable<String, PLangResource>();

	/**
	 * Collections of extension properties<br>
	 * Key is the child path, value is the parent path
	 */
	private static Hashtable<String, String> mPoolParent
		= new Hashtable<String, String>();

	/**
	 * The constructor
	 */
	private PLangResourceHolder() {
	}

	/**
	 * Get properties object corresponding at parameter
	 * @param path The path of properties
	 * @return Corresponding properties object
	 */
	public static final PLangResource getResource(String path) {
		PLangResource _properties = mPool.get(path);

		if(_properties == null) {
			_properties = new PLangResource(createLocalePath(path));
			// Every plugin language resource falls back to the shared ticket resource, whatever
			// its path.
			_properties.setCommon(LangResourceHolder.getResource("/feature/ticket/ticket.res"));

			// Parent relations must not form a cycle. The entry is pooled only after its parent is
			// resolved, so a cycle would recurse without end.
			if(mPoolParent.containsKey(path)) {
				_properties.setParent(getResource(mPoolParent.get(path)));
			}

			// The parent is fixed here. A relation added later does not change a resource that is
			// already pooled.
			mPool.put(path, _properties);

		}

		return _properties;
	}

	/**
	 * Return whether the parameter exists or not
	 * @param path The path of properties
	 * @return if the parameter exists, return true, not return false.
	 */
	public static boolean containsKey(String path) {
		return mPool.containsKey(path);
	}

	/**
	 * Set the extension relationship between properties objects<br>
	 * Parameter is child and parent properties.
	 * @param path1 The child properties path
	 * @param path2 The parent properties path
	 */
	public static void addParentRelation(String path1, String path2) {
		// A null child or parent is silently ignored. Only a direct self-reference is rejected;
		// longer cycles are not checked.
		if(path1 != null && path2 != null) {
			if(path1.equals(path2)) {
				throw new IllegalArgumentException("setting the same path!");
			}
			// This must be registered before the child path is first fetched, or the pooled
			// resource keeps no parent.
			mPoolParent.put(path1, path2);
		}
	}

	/**
	 * Localize path
	 * @param path The path of properties
	 * @return The localized path
	 */
	private static final String createLocalePath(String path) {
		// Only the language part of the default locale is used. For example, ja_JP gives "ja", so
		// the path becomes plugin res dir + "/lang/ja/" + path.
		String systemLocale = Locale.getDefault().getLanguage();
		return ClientConfigMap.getCanonicalPath(
				ClientConfigMap.getSysDirPluginRes() + "/lang/" + systemLocale + "/" +
				path);
	}

	/**
	 * Print out inside of collection<br>
	 * For debug use
	 */
	public void print() {
		System.err.println(mPool);
	}

	/**
	 * The entry point(for debug)
	 * @param args Arguments
	 */
	public static void main(String[] args) {
	}
}
