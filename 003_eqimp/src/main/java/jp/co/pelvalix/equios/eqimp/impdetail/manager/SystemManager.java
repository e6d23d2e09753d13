/*
 * Static registry that maps each system type to a loader whose context holds directories and
 * manager objects by key. The current system type picks the context used by the system and user
 * config directory and GUI property file getters. Home, resource, work, default data, cache and
 * log directories, the two resource maps, and every manager accessor read the DEFAULT context
 * instead. When the requested type has no loader, getContext creates and loads a default loader
 * and resets the current type to DEFAULT. load sets the type, runs its loader and then logs the
 * resulting layout. OS checks and an editability rule tied to the system type complete the class.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.Logger;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.EntityKeyResource;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsResourceMap;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter.Gutter;

/**
 * システムの管理を行う<br />
 * 
 * 一連の処理，設定を行う。<br />
 */

public class SystemManager implements Serializable {

	/**
	 * 現在の動作環境(OS)を表す<br />
	 */
	private final static char OS = System.getProperty("os.name")
			.toLowerCase().charAt(0);

	/**
	 * 現在のシステムタイプ */
	private static SystemTypeEnum currentSystemType = SystemTypeEnum.DEFAULT;

	/**
	 * システムタイプに対するローダ.
	 */
	private static Map<SystemTypeEnum, ISystemLoader> loaderMap = new HashMap<SystemTypeEnum, ISystemLoader>();

	/**
	 * 現在のシステムタイプを返します。
	 *
	 * @return 現在のシステムタイプ
	 */
	public static SystemTypeEnum getCurrentSystemType() {
		// Starts as DEFAULT and changes through load, changeCurrentSystemLoader or the fallback in
		// getContext.
		return currentSystemType;
	}

	/**
	 *
	 * システムタイプに対するローダを取得します。
	 *
	 * @param systemType
	 *            システムタイプ
	 * @return システムタイプに対するローダ
	 */
	public static ISystemLoader getSystemLoader(SystemTypeEnum systemType) {
		// Returns null for a type that was never passed to addSystemLoader.
		return loaderMap.get(systemType);
	}

	/**
	 * 現在設定されているローダを返します。
	 *
	 * @return the currentLoader
	 */
	public static ISystemLoader getCurrentSystemLoader() {
		return getSystemLoader(getCurrentSystemType());
	}

	/**
	 * ローダマップに現在のローダを切り替えます。
	 *
	 * @param currentSystemType
	 *            現在のシステムタイプ
	 */
	public static void changeCurrentSystemLoader(
			SystemTypeEnum currentSystemType) {

		SystemManager.currentSystemType = currentSystemType;

		// load sets the current type again and calls the loader directly, so a loader must already
		// be registered for this type.
		load(currentSystemType);
	}

	/**
	 * ローダを追加します。
	 *
	 * @param systemType
	 *            システムタイプ
	 * @param loader
	 *            ローダ
	 */
	public static void addSystemLoader(SystemTypeEnum systemType,
			ISystemLoader loader) {
		// A second registration for the same type replaces the earlier loader.
		loaderMap.put(systemType, loader);
	}

	/**
	 * 現在設定されているローダのコンテキストを取得します。
	 *
	 * @return 現在設定されているローダのコンテキスト
	 */
	public static SystemManagerContext getContext() {
		return getContext(getCurrentSystemType());
	}

	/**
	 * システムタイプに対するローダのコンテキストを取得します。
	 *
	 * @param systemType
	 *            システムタイプ
	 * @return システムタイプに対するローダのコンテキスト
	 */
	public static SystemManagerContext getContext(SystemTypeEnum systemType) {
		// Kept in a local so the fallback below can switch the lookup to DEFAULT without touching
		// the parameter.
		SystemTypeEnum type = systemType;

		// システムタイプに対応するローダがなければ
		if (getSystemLoader(type) == null) {
			// デフォルトのローダを生成します。

			ISystemLoader loader = new DefaultSystemLoader();
			// The new loader is stored under DEFAULT whatever type was requested, replacing any
			// DEFAULT loader already registered.
			addSystemLoader(SystemTypeEnum.DEFAULT, loader);

			// カレントのシステムタイプをデフォルトのシステムタイプに設定します。
			currentSystemType = SystemTypeEnum.DEFAULT;
			// Example: getContext(GANGING) with no GANGING loader sets the current type to DEFAULT
			// and returns the new default loader's context.
			type = currentSystemType;

			// The new loader is loaded before its context is returned, so callers never see it
			// unloaded.
			loader.load();
		}

		// At this point a loader exists for type, either found at the start or created by the
		// fallback.
		return getSystemLoader(type).getContext();
	}

	/**
	 * システムのloadを行う<br />
	 */
	public static final void load(SystemTypeEnum systemtype) {
		// カレントのシステムタイプを設定
		currentSystemType = systemtype;

		// Unlike getContext, there is no fallback here; an unregistered type leaves the lookup
		// null and the call throws NullPointerException.
		getSystemLoader(systemtype).load();

		// Logging runs after the loader has run, so the getters below report the freshly loaded
		// values; the logger itself comes from the DEFAULT context.
		log().notice(
				"----------------------------------------------------------------------");
		// The logged values come from two contexts: home, resource and work directories from
		// DEFAULT, and config directories and GUI property files from the current type.
		log().notice("HOME DIRECTORY  : " + getHomeDirectory());
		log().notice(
				"SYSTEM CONFIGURATION DIRECTORY: " + getSystemConfigDirectory());
		log().notice(
				"SYSTEM CONFIGURATION PROPERTY: " + getSystemGUIPropertyFile());
		log().notice("RESOURCE FILE DIRECTORY: " + getResourceDirectory());
		log().notice("WORK DIRECTORY  : " + getWorkDirectory());
		log().notice(
				"USER CONFIGURATION DIRECTORY: " + getUserConfigDirectory());
		log().notice(
				"USER CONFIGURATION PROPERTY: " + getUserGUIPropertyFile());

		log()
				.notice(
						"----------------------------------------------------------------------");

	}

	/**
	 * システムのホームディレクトリの取得<br />
	 * 
	 * @return システムのホームディレクトリ
	 */
	public static final File getHomeDirectory() {
		// Always read from the DEFAULT context, whatever the current system type is.
		return getContext(SystemTypeEnum.DEFAULT).getFile(SystemManagerContextKey.HOME_DIRECTORY);
	}

	/**
	 * システム設定用フォルダの取得<br />
	 * システムの設定用フォルダを取得する。<br />
	 * 
	 * @return システム設定用フォルダ
	 */
	public static final File getSystemConfigDirectory() {
		// Read from the current type's context, so the result follows changeCurrentSystemLoader.
		return getContext().getFile(
				SystemManagerContextKey.SYSTEM_CONFIG_DIRECTORY);
	}

	/**
	 * システムのユーザー設定用フォルダの取得<br />
	 * ユーザーの設定用フォルダを取得する。<br />
	 * 
	 * @return ユーザー設定用フォルダ
	 */
	public static final File getUserConfigDirectory() {

		return getContext().getFile(
				SystemManagerContextKey.USER_CONFIG_DIRECTORY);
	}

	/**
	 * システムのGUI設定ファイルの取得<br />
	 * システムのGUI設定ファイルを取得する。<br />
	 * 
	 * @return システムのGUI用設定ファイル
	 */
	public static final File getSystemGUIPropertyFile() {
		return getContext().getFile(
				SystemManagerContextKey.SYSTEM_GUI_PROPERTY_FILE);
	}

	/**
	 * ユーザーのGUI設定ファイルの取得<br />
	 * ユーザーのGUI設定ファイルを取得する。<br />
	 * 
	 * @return ユーザーのGUI用設定ファイル
	 */
	public static final File getUserGUIPropertyFile() {

		return getContext().getFile(
				SystemManagerContextKey.USER_GUI_PROPERTY_FILE);
	}

	/**
	 * システムリソースフォルダの取得<br />
	 * システムのリソースファイルが格納されたディレクトを返す。<br />
	 * 
	 * @return システムリソースフォルダ
	 */
	public static final File getResourceDirectory() {
		return getContext(SystemTypeEnum.DEFAULT).getFile(
				 SystemManagerContextKey.RESOURCE_DIRECTORY);
	}

	/**
	 * システムワークフォルダの取得<br />
	 * システムのワークファイルが格納されたディレクトリを返す。<br />
	 * 
	 * @return システムワークフォルダ
	 */
	public static final File getWorkDirectory() {
		return getContext(SystemTypeEnum.DEFAULT).getFile(SystemManagerContextKey.WORK_DIRECTORY);
	}

	/**
	 * デフォルトデータフォルダの取得<br />
	 * 
	 * @return デフォルトデータフォルダ
	 */
	public static final File getDefaultDataDirectory() {
		return getContext(SystemTypeEnum.DEFAULT).getFile(SystemManagerContextKey.DEFAULT_DATA_DIRECTORY);
	}
	/**
	 * システムキャッシュフォルダの取得<br />
	 * システムのキャッシュファイルが格納されたディレクトリを返す。<br />
	 * 
	 * @return システムキャッシュフォルダ
	 */
	public static final File getCacheDirectory() {
		return getContext(SystemTypeEnum.DEFAULT).getFile(SystemManagerContextKey.CACHE_DIRECTORY);
	}

	/**
	 * ログディレクトリの取得<br />
	 * 
	 * @return ログディレクトリ
	 */
	public static final File getLogDirectory() {
		return getContext(SystemTypeEnum.DEFAULT).getFile(SystemManagerContextKey.LOG_DIRECTORY);
	}

	/**
	 * エンティティのキーとなるリソースを取得します。
	 *
	 * @return EntityKeyResource エンティティのキーとなるリソース
	 */
	public static EntityKeyResource getEntityKeyResource() {
		// A missing key gives null; a stored value of another type makes the cast below throw
		// ClassCastException.
		Object value = getContext(SystemTypeEnum.DEFAULT).get(SystemManagerContextKey.ENTITY_KEY_RESOURCE_MAP);

		if (value == null) {
			return null;
		}

		return (EntityKeyResource) value;
	}

	/**
	 * 部品とEyeIOSの部品のフルネームの抽象解リソース<br />
	 * 部品の抽象解で定義しているフルネームと
	 * {@link jp.co.pelvalix.equios.eqimp.impdetail.entity.pld.PldFile}などで取得できるフルネームが
	 * 一貫性を欠くため取り扱いを簡便にするために用意しているリソース
	 * 
	 * @return 部品・フルネームリソース
	 */
	public static PartsResourceMap getPartsResourceMap() {
		Object value = getContext(SystemTypeEnum.DEFAULT).get(SystemManagerContextKey.PARTS_RESOURCE_MAP);

		if (value == null) {
			return null;
		}

		return (PartsResourceMap) value;
	}

	/**
	 * ロガーの取得<br />
	 * 
	 * @return {@link Logger}
	 */
	public static final Logger log() {
		 // May return null when the DEFAULT context has no logger; many methods here call log()
		 // without checking for that.
		 Object value = getContext(SystemTypeEnum.DEFAULT).get(SystemManagerContextKey.LOGGER);

		return value == null ? null : (Logger) value;
	}

	/**
	 * リソースマネージャの取得<br />
	 * 
	 * @see ResourceManager
	 * 
	 * @return {@link ResourceManager}
	 */
	public static final ResourceManager resource() {
		// Like the other manager accessors, this reads only the DEFAULT context, so switching the
		// system type does not change which instance is returned.
		Object value = getContext(SystemTypeEnum.DEFAULT).get(SystemManagerContextKey.RESOURCE_MANAGER);
		return value == null ? null : (ResourceManager) value;
	}

	/**
	 * イメージマネージャの取得<br />
	 * 
	 * @see ImageManager
	 * @return {@link ImageManager}
	 */
	public static final ImageManager image() {
		Object value = getContext(SystemTypeEnum.DEFAULT).get(SystemManagerContextKey.IMAGE_MANAGER);

		return value == null ? null : (ImageManager) value;
	}

	/**
	 * メッセージマネージャの取得<br />
	 * 
	 * @see IMessageManager
	 * @return {@link IMessageManager}
	 */
	public static final IMessageManager message() {
		Object value = getContext(SystemTypeEnum.DEFAULT).get(SystemManagerContextKey.MESSAGE_MANAGER);

		return value == null ? null : (IMessageManager) value;
	}

	/**
	 * ドキュメントマネージャの取得<br />
	 * 
	 * @see DocumentManager
	 * @return {@link DocumentManager}
	 */
	public static final DocumentManager document() {
		Object value = getContext(SystemTypeEnum.DEFAULT).get(SystemManagerContextKey.DOCUMENT_MANAGER);
		
		return value == null ? null : (DocumentManager) value;
	}

	/**
	 * サーバーマネージャの取得<br />
	 * 
	 * @see ServerManager
	 * @return {@link ServerManager}
	 */
	public static final ServerManager server() {
		Object value = getContext(SystemTypeEnum.DEFAULT).get(SystemManagerContextKey.SERVER_MANAGER);
		return value == null ? null : (ServerManager) value;
	}

	/**
	 * ウィンドウマネージャの取得<br />
	 * 
	 * @see IWindowManager
	 * @return {@link IWindowManager}
	 */
	public static final IWindowManager window() {
		// Returns null before touching the window manager when none is stored.
		Object value = getContext(SystemTypeEnum.DEFAULT).get(SystemManagerContextKey.WINDOW_MANAGER);
		if (value == null) {
			return null;
		}

		// The result of getLayoutDocumentEditor below is discarded; the call is made only for its
		// effect before the manager is returned.
		IWindowManager windowManager = (IWindowManager) value;
		// レイアウトドキュメントエディタを先に取得しておく
		windowManager.getLayoutDocumentEditor();

		return windowManager;
	}

	/**
	 * プラグインマネージャの取得<br />
	 * 
	 * @see PluginManager
	 * @return {@link PluginManager}
	 */
	public static final PluginManager plugin() {
		Object value = getContext(SystemTypeEnum.DEFAULT).get(SystemManagerContextKey.PLUGIN_MANAGER);
		return value == null ? null : (PluginManager) value;
	}

	/**
	 * メニューマネージャの取得<br />
	 * 
	 * @see IMenuManager
	 * @return {@link IMenuManager}
	 */
	public static final IMenuManager menu() {
		Object value = getContext(SystemTypeEnum.DEFAULT).get(SystemManagerContextKey.MENU_MANAGER);
		return value == null ? null : (IMenuManager) value;
	}

	/**
	 * フォントマネージャの取得<br />
	 * 
	 * @see FontManager
	 * @return {@link FontManager}
	 */
	public static final FontManager font() {
		Object value = getContext(SystemTypeEnum.DEFAULT).get(SystemManagerContextKey.FONT_MANAGER);
		return value == null ? null : (FontManager) value;
	}

	/**
	 * 切り替えのGUIを設定します。<br />
	 * GUIを切り替えるに必要な内容を入れます。<br>
	 * <UL>
	 * <LI>ボタンの切替(ToolBorButton)<LI>
	 * <LI>レイアウトドキュメントリスナーの加入<LI>
	 * <LI>部品ドキュメントリスナーの加入<LI>
	 * <UL>
	 */
	public static final void changeGUI(String GUI) {
		// A window manager must be registered; if window() returns null, the changeGUI call below
		// throws NullPointerException.
		IWindowManager manager = window();

		// 切替処理
		manager.changeGUI(GUI);

		// リスナのロールバック
		if (manager.getLayoutDocumentListener() != null) {
			// Each holder is cleared and then given the manager's listener for the new GUI; when
			// the manager reports a null listener, that holder is left as it was.
			LayoutDocListenerHolder.clear();
			LayoutDocListenerHolder.addListener(manager
					.getLayoutDocumentListener());
		}

		if (manager.getPartsDocumentListener() != null) {
			PartsDocListenerHolder.clear();
			PartsDocListenerHolder.addListener(manager
					.getPartsDocumentListener());
		}
	}

	/**
	 * システムが動いているOSの取得.
	 * 
	 * @return システムが動作しているOS名の先頭文字(小文字)
	 */
	public static final char os() {
		// Computed once when the class loads from the lower-cased first character of os.name, for
		// example "Windows 10" gives 'w' and "Linux" gives 'l'.
		return OS;

	}

	/**
	 * MACで実行されているかを返す
	 * 
	 * @return true:MAC
	 */
	public static final boolean isMac() {
		// True for any OS name whose first letter is m or M.
		return os() == 'm';
	}

	/**
	 * Windowsで動作しているかを返す
	 * 
	 * @return true: Windows
	 */
	public static final boolean isWindows() {
		return os() == 'w';
	}

	/**
	 * @return セットアップマネージャ
	 */
	public static final SetupManager setup() {
		Object value = getContext(SystemTypeEnum.DEFAULT).get(SystemManagerContextKey.SETUP_MANAGER);
		return value == null ? null : (SetupManager) value;
	}

	/**
	 * ネイティブ拡張子を取得します。
	 * @return ネイティブ拡張子
	 */
	public static String getNativeExtension() {
		// Constant extension, given without a leading dot.
		return "pld";
	}

	/**
	 * IFWObjectから、System Typeに応じて編集可、不可判定を行います。
	 * @param object {@link IFWObject}
	 * @return 編集可、不可
	 */
	public static boolean isEditableObject(IFWObject object) {

		// Starts as false; only the DETAIL_EDIT type restricts editing, and then only Gutter
		// instances qualify. Example: a non-Gutter object gives false under DETAIL_EDIT and true
		// under GANGING. Under any other type even a null object gives true, while under
		// DETAIL_EDIT null fails the instanceof test and gives false.
		boolean editable = false;

		// 詳細編集の場合
		if (getCurrentSystemType().equals(SystemTypeEnum.DETAIL_EDIT)) {
			// Gutterの場合
			if (object instanceof Gutter) {
				// 編集可
				editable = true;
			}
		} else {
			// 詳細編集以外は編集可
			editable = true;
		}

		return editable;
	}
}
