package jp.co.pelvalix.equios.eqimp.impdetail.manager;

/**
 * {@link SystemManagerContext}のキーのインターフェイスです。<br/>
 *
 */
public interface SystemManagerContextKey {

	// ---------------------
	// サービス関連のキー
	// ---------------------
	/**
	 * システム名のキー
	 */
	String SYSTEM_NAME = "systemName";

	/**
	 * System内のロガー
	 */
	String LOGGER = "logger";

	/**
	 * {@link ResourceManager}
	 */
	String RESOURCE_MANAGER = "resourceManager";

	/**
	 * {@link ImageManager}
	 */
	String IMAGE_MANAGER = "imageManager";

	/**
	 * {@link IMessageManager}
	 */
	String MESSAGE_MANAGER = "messageManager";

	/**
	 * {@link DocumentManager}
	 */
	String DOCUMENT_MANAGER = "documentManager";

	/**
	 * {@link ServerManager}
	 */
	String SERVER_MANAGER = "serverManager";

	/**
	 * {@link IWindowManager}
	 */
	String WINDOW_MANAGER = "windowManager";

	/**
	 * {@link PluginManager}
	 */
	String PLUGIN_MANAGER = "pluginManager";

	/**
	 * {@link IMenuManager}
	 */
	String MENU_MANAGER = "menuManager";

	/**
	 * {@link FontManager}
	 */
	String FONT_MANAGER = "fontManager";

	/**
	 * {@link SetupManager}
	 */
	String SETUP_MANAGER = "setupManager";

	/**
	 * ワークスペースマネージャのキー
	 */
	String WORKSPACE_MANAGER = "workspaceManager";

	// ---------------------
	// リソース関連のキー
	// ---------------------

	/**
	 * システムのホーム名のキー
	 */
	String HOME_DIRECTORY = "homeDirectory";

	/**
	 * システムのワーク名のキー
	 */
	String WORK_DIRECTORY = "workDirectory";

	/**
	 * システムのキャッシュディレクトリのキー
	 */
	String CACHE_DIRECTORY = "cacheDirectory";

	/**
	 * ログディレクトリのキー
	 */
	String LOG_DIRECTORY = "logDirectory";

	/**
	 * システムのコンフィグディレクトリのキー
	 */
	String SYSTEM_CONFIG_DIRECTORY = "systemConfigDirectory";

	/**
	 * ユーザーのコンフィグディレクトリのキー
	 */
	String USER_CONFIG_DIRECTORY = "userConfigDirectory";

	/**
	 * システムGUIプロパティーのファイルのキー
	 */
	String SYSTEM_GUI_PROPERTY_FILE = "systemGUIPropertyFile";

	/**
	 * ユーザーのGUIプロパティーのファイルのキー
	 */
	String USER_GUI_PROPERTY_FILE = "userGUIPropertyFile";

	/**
	 * システムのリソースディレクトリのキー
	 */
	String RESOURCE_DIRECTORY = "resourceDirectory";

	/**
	 * デフォルトデータディレクトリのキー
	 */
	String DEFAULT_DATA_DIRECTORY = "defDataDirectory ";

	/**
	 * 部品とEyeIOSの部品のフルネームの抽象解リソース<br />
	 * 部品の抽象解で定義しているフルネームと
	 * {@link jp.co.pelvalix.equios.eqimp.impdetail.entity.pld.PldFile}などで取得できる
	 * フルネームが一貫性を欠くため取り扱いを簡便にするために用意しているリソース
	 */
	String PARTS_RESOURCE_MAP = "partsResourceMap";

	/**
	 * エンティティ・キー・リソース
	 */
	String ENTITY_KEY_RESOURCE_MAP = "entityKeyResourceMap";
}
