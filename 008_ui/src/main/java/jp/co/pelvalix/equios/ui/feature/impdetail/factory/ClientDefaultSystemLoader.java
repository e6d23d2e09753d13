/*
 * Fills the shared SystemManagerContext for the default client system. load clears the context,
 * then stores the system name, the directory and GUI property File entries built from
 * ClientConfigMap and the system type name. It then creates each manager through an overridable
 * create method and stores it under its key. Order matters because later steps read earlier
 * entries: the default data directory and the GUI property files reuse stored directories, and
 * createLogger reads logDirectory from the context. Subclasses can replace any single manager by
 * overriding its create method.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.factory;

import java.io.File;

import jp.co.pelvalix.equios.eqimp.impdetail.common.log.LogBundle;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.Logger;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx.ConsoleLogger;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx.FileOutput;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx.HeaderValue;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx.InitializeHeader;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx.LoggerConfig;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.AbstractSystemLoader;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.DocumentManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.FontManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.IMenuManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.IWindowManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.ImageManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.LoggerFactory;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.PluginManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.ResourceManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.ServerManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SetupManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManagerContext;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemTypeEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.local.LocalServiceProvider;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.message.MessageManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.EntityKeyResourceLoader;
import jp.co.pelvalix.equios.ui.feature.impdetail.data.entity.PartsResourceLoader;
import jp.co.pelvalix.equios.ui.feature.impdetail.data.manager.MenuManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.data.manager.WindowManager;

public class ClientDefaultSystemLoader extends AbstractSystemLoader {

    public ClientDefaultSystemLoader() {
        
    }
    
    @Override
    public SystemTypeEnum getSystemType() {
        // The type name feeds both the stored system name and the config sub path built in load.
        return SystemTypeEnum.DEFAULT;
    }

    @Override
    public void load() {
        
        // The context is cleared right after being fetched, so no entry from an earlier load
        // survives this one.
        SystemManagerContext context = getContext();
        
        // 環境依存情報を削除する。
        context.clear();

        // システム名を設定する。
        String systemName = getSystemType().getTypeName();
        context.set("systemName", systemName);
        
        // システム名からサブパスを設定する
        String subPath = "impdetail" + File.separator + getSystemType().getTypeName();
        
        // ファイルを設定する。
        context.set("homeDirectory", new File(System.getProperty("user.dir")));
        // Work, cache, log and resource directories come straight from ClientConfigMap paths; only
        // the home directory comes from the user.dir system property.
        context.set("workDirectory", new File(ClientConfigMap.getClientWorkFolderPath()));
        context.set(
                "cacheDirectory",
                new File(ClientConfigMap.getWorkDirChache()));
        context.set(
                "logDirectory",
                new File(ClientConfigMap.getWorkDirLog()));

        context.set(
                "resourceDirectory",
                new File(ClientConfigMap.getSysDirResource()));

        // The default data directory is the same File as the cache directory, read back from the
        // entry just stored.
        context.set("defDataDirectory ", context.getFile("cacheDirectory"));

        // Both config directories end in the sub path; for a type named X they are the system
        // config folder plus impdetail/X and the user config folder plus impdetail/X, using the
        // platform separator.
        context.set(
                "systemConfigDirectory",
                new File(ClientConfigMap.getSysDirConfig(), subPath));   // システム共通設定
        context.set(
                "userConfigDirectory",
                new File(ClientConfigMap.getWorkDirUerConfig(), subPath));// ユーザ設定

        // The GUI property files are resolved inside those directories, so the directories must be
        // stored first.
        context.set(
                "systemGUIPropertyFile",
                new File(context.getFile("systemConfigDirectory"), "GUIProperty_org.xml"));
        context.set(
                "userGUIPropertyFile",
                new File(context.getFile("userConfigDirectory"), "GUIProperty_user.xml"));

        // ログ管理マネージャを設定する。 
        Logger logger = createLogger();
        // The logger is created only after the directory entries exist, because createLogger reads
        // logDirectory from the context.
        context.set("logger", logger);
        
        // セットアップ情報管理マネージャを設定する。 
        SetupManager setupManager = createSetup();
        context.set("setupManager", setupManager);

        // リソース情報管理マネージャを設定する。 
        ResourceManager resourceManager = createResource();
        context.set("resourceManager", resourceManager);

        
        // フォント管理マネージャを設定する。 
        FontManager fontManager = createFont();
        context.set("fontManager", fontManager);
        
        // イメージ管理マネージャを設定する。 
        ImageManager iconManager = createImage();
        context.set("imageManager", iconManager);
        
        // メッセージ管理を設定する。 
        MessageManager messageManager = createMessage();
        context.set("messageManager", messageManager);
        
        // ドキュメント管理マネージャを設定する。 
        DocumentManager documentManager = createDocument();
        context.set("documentManager", documentManager);
        
        // サーバ管理マネージャを設定する。 
        

        ServerManager serviceManager = createServer();
        // The stored server manager already has the local provider registered under "file".
        context.set("serverManager", serviceManager);
        
        // ウィンドウ管理マネージャを設定する。 
        IWindowManager windowManager = createWindow();
        context.set("windowManager", windowManager);

        // プラグイン管理マネージャを設定する。 
        PluginManager pluginManager = createPlugin();
        context.set("pluginManager", pluginManager);
        
        // メニューマネージャを設定する。 
        IMenuManager menuManager = createMenu();
        context.set("menuManager", menuManager);
        
        context.set("entityKeyResourceMap", EntityKeyResourceLoader.create());
        context.set("partsResourceMap", PartsResourceLoader.create());
        
    }

    /**
     * セットアップ情報管理マネージャを取得する。
     * @return セットアップ情報管理マネージャ
     */
    protected SetupManager createSetup() {
        // Each create method returns a fresh manager; overriding one in a subclass changes what
        // load stores under the matching key.
        return new SetupManager();
    }

    /**
     * リソース情報管理マネージャ作成する。
     * @return リソース情報管理マネージャ
     */
    protected ResourceManager createResource() {
        return new ResourceManager();
    }
    
    /**
     * フォント管理マネージャを取得する。
     * @return フォント管理マネージャ
     */
    protected FontManager createFont() {
        return new FontManager();
    }

    /**
     * イメージ管理マネージャを取得する。
     * @return イメージ管理マネージャ
     */
    protected ImageManager createImage() {
        return new ImageManager();
    }

    /**
     * メッセージ管理マネージャを作成する。
     * @return メッセージ管理マネージャ
     */
    protected MessageManager createMessage() {
        return new MessageManager();
    }

    /**
     * ドキュメント管理マネージャを取得する。
     * @return ドキュメント管理マネージャ
     */
    protected DocumentManager createDocument() {
        return new DocumentManager();
    }

    /**
     * メニュー管理マネージャを取得する。
     * @return メニュー管理マネージャ
     */
    protected IMenuManager createMenu() {
        return new MenuManager();
    }

    /**
     * サービス管理マネージャを作成する。
     * @return サービス管理マネージャ
     */
    protected ServerManager createServer() {
        
        ServerManager serviceManager = new ServerManager();
        
        // ローカルサービス接続情報の場合
        LocalServiceProvider localServiceProvider = new LocalServiceProvider();
        // Services addressed under the "file" key go to the local provider, the only provider
        // registered here.
        serviceManager.provider("file", localServiceProvider);
        
        return serviceManager;
        
    }

    /**
     * プラグイン管理マネージャを作成する。
     * @return プラグイン管理マネージャ
     */
    protected PluginManager createPlugin() {
        return new PluginManager();
    }

    /**
     * ウィンドウ管理を作成する。
     * @return ウィンドウ管理
     */
    protected IWindowManager createWindow() {
        return new WindowManager();
    }

    /**
     * ロガー管理マネージャを設定する。 
     * @return ロガー管理マネージャ
     */
    protected Logger createLogger() {

        // ログ設定ファイルを取得する。
        File logDirectory = context.getFile("logDirectory");
        // The config file is resolved inside the log directory, which load must already have
        // stored in the context.
        File logConfigFile = new File(logDirectory, "/logconfig.xml");

        // ログ設定プロバイダを設定する。
        LoggerConfig logConfigProvider = new LoggerConfig();

        // コンソールロガー設定プロバイダを設定する。 
        ConsoleLogger consoleLogger = new ConsoleLogger();
        // The console logger gets its implementing class name and "v" for both its level and
        // thrown settings.
        logConfigProvider.setConsoleLogger(consoleLogger);
        consoleLogger.setClassPath("jp.co.pelvalix.equios.eqimp.impdetail.common.log.RedirectingMultiLogger");
        consoleLogger.setLevel("v");
        consoleLogger.setThrown("v");

        // ログ出力プロバイダを設定する。 
        FileOutput output = new FileOutput();
        // The file output is attached to the console logger and gets its class, the suffix _jfw,
        // the extension txt, a buffer size of 0x80000 (524288) and a max size of 50.
        consoleLogger.setFileOutput(output);
        output.setClassPath("jp.co.pelvalix.equios.eqimp.impdetail.common.log.FileAutoChangedOutputStream");
        output.setSuffix("_jfw");
        output.setExtension("txt");
        output.setBuffersize(0x80000);
        output.setMaxsize(50);

        // ログヘッダ情報プロバイダを設定する。 
        InitializeHeader initializeHeader = new InitializeHeader();
        // The start-of-file header is built from three values in the order added: a literal
        // prefix, a value of type "class" naming java.util.Date, and a literal suffix.
        output.setInitializeHeader(initializeHeader);

        // ヘッダ値情報プロバイダを設定する。
        HeaderValue value = new HeaderValue();
        value.setValue("xxxxxxxxxxxxxxxx Starting File Autochanged Streaming @ ");
        initializeHeader.addHeaderValue(value);

        // ヘッダ値情報プロバイダを設定する。
        HeaderValue value1 = new HeaderValue();
        value1.setValue("java.util.Date");
        value1.setType("class");
        initializeHeader.addHeaderValue(value1);

        // ヘッダ値情報プロバイダを設定する。
        HeaderValue value2 = new HeaderValue();
        value2.setValue(" xxxxxxxxxxxxxxxx");
        initializeHeader.addHeaderValue(value2);

        // ロガーを作成する。
        Logger logger = LoggerFactory.createLogger(
                logDirectory,
                logConfigFile.getPath(),
                logConfigProvider);
        
        // ログをバンドルする。 
        LogBundle.log(logger);
        
        // The logger is passed to LogBundle before being returned, and load stores it under
        // "logger".
        return logger;
        
    }

}
