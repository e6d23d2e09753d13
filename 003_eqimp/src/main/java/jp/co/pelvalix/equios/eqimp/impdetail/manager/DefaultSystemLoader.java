/*
 * Fills a shared SystemManagerContext with the default system's directories, GUI property files,
 * managers, logger and entity key mappings. load clears the context and then sets entries in
 * dependency order. Directories come first, because later entries and createLogger read them back
 * by key. Components built by overridable protected factory methods follow, then the mapping table
 * and a new parts registry. A subclass can swap one component by overriding its factory without
 * repeating the rest of load.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.EntityKeys;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.LogBundle;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.Logger;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.SystemOutLogger;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx.ConsoleLogger;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx.FileOutput;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx.HeaderValue;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx.InitializeHeader;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx.LoggerConfig;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.EntityKeyResource;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsResourceMap;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.server.local.LocalServiceProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;

/**
 * 
 * EqImpDetailシステムを構成するためのデフォルトローダ
 * 
 * 
 */
public class DefaultSystemLoader extends AbstractSystemLoader {

	/**
	 * Marks the context built by this loader as the DEFAULT system type.
	 */
	@Override
	public SystemTypeEnum getSystemType() {
		return SystemTypeEnum.DEFAULT;
	}

	@Override
	public void load() {

		// Works on the inherited context rather than a new one, so callers already holding
		// getContext() see the refreshed entries.
		SystemManagerContext context = getContext();
		// Clearing first means a second call to load rebuilds every entry from scratch instead of
		// mixing with values from an earlier run.
		context.clear();

		context.set("homeDirectory", new File(FlcConfigMap.getSystemDir()));
		context.set("workDirectory", new File(FlcConfigMap.getWorkDir()));
		// The cache and resource directories reuse the File already stored for workDirectory, so
		// these lines must follow it; defDataDirectory in turn copies cacheDirectory, so it must
		// come after that.
		context.set("cacheDirectory", context.getFile("workDirectory"));
		context.set("logDirectory", new File(FlcConfigMap.getLogDir()));
		context.set("resourceDirectory", context.getFile("workDirectory"));
		context.set("defDataDirectory ", context.getFile("cacheDirectory"));

		// Both config directories point at the home directory, so the system and user GUI property
		// files below end up side by side there.
		context.set("systemConfigDirectory", context.getFile("homeDirectory"));
		context.set("userConfigDirectory", context.getFile("homeDirectory"));
		context.set("systemGUIPropertyFile", new File(context.getFile("systemConfigDirectory"), "GUIProperty_org.xml"));
		context.set("userGUIPropertyFile", new File(context.getFile("userConfigDirectory"), "GUIProperty_user.xml"));

		// システムコンポーネントの生成
		context.set("logger", createLogger());
		// Each default factory returns a new instance, so every call to load stores fresh managers
		// in place of the ones cleared above.
		context.set("setupManager", createSetup());
		context.set("resourceManager", createResource());
		context.set("fontManager", createFont());
		context.set("imageManager", createImage());
		context.set("documentManager", createDocument());
		context.set("serverManager", createServer());
		context.set("pluginManager", createPlugin());

		// マッピング
		context.set("entityKeyResourceMap", createEntityKeyResource());

		// 部品登録
		context.set("partsResourceMap", new PartsResourceMap());
	}

	// マネージャの生成
	protected SetupManager createSetup() {
		return new SetupManager();
	}

	protected ResourceManager createResource() {
		return new ResourceManager();
	}

	protected FontManager createFont() {
		return new FontManager();
	}

	protected ImageManager createImage() {
		return new ImageManager();
	}

	protected DocumentManager createDocument() {
		return new DocumentManager();
	}

	protected ServerManager createServer() {
		ServerManager manager = new ServerManager();

		// LocalServiceProvider is registered under the key file before the manager is returned for
		// storage in the context.
		manager.provider("file", new LocalServiceProvider());

		return manager;
	}

	protected PluginManager createPlugin() {
		return new PluginManager();
	}

	protected Logger createLogger() {
		try {
			// Depends on load having already set logDirectory, which it does near the top of load
			// before calling this method.
			File logDirectory = getContext().getFile("logDirectory");
			// Even with the leading slash in the child name, File joins it to the parent, so the
			// path is logconfig.xml inside the log directory.
			File configFile = new File(logDirectory, "/logconfig.xml");
			LoggerConfig config = new LoggerConfig();
			ConsoleLogger consoleLogger = new ConsoleLogger();
			config.setConsoleLogger(consoleLogger);
			// The console logger and its file output are described by class names and setting
			// strings that LoggerFactory receives through config; both the level and thrown
			// settings are v.
			consoleLogger.setClassPath("jp.co.pelvalix.equios.eqimp.impdetail.common.log.RedirectingMultiLogger");
			consoleLogger.setLevel("v");
			consoleLogger.setThrown("v");
			FileOutput output = new FileOutput();
			consoleLogger.setFileOutput(output);
			output.setClassPath("jp.co.pelvalix.equios.eqimp.impdetail.common.log.FileAutoChangedOutputStream");
			output.setSuffix("_jfw");
			output.setExtension("txt");
			// 512 * 1024 gives an output buffer of 524288 bytes.
			output.setBuffersize(512 * 1024); // 512KByte buffer
			output.setMaxsize(50);
			// The header is built from three values added in order: a fixed opening text, a value
			// of type class naming java.util.Date, and a fixed closing text.
			InitializeHeader header = new InitializeHeader();
			output.setInitializeHeader(header);
			HeaderValue startValue = new HeaderValue();
			startValue.setValue("xxxxxxxxxxxxxxxx Starting File Autochanged Streaming @ ");
			header.addHeaderValue(startValue);
			HeaderValue dateValue = new HeaderValue();
			dateValue.setValue("java.util.Date");
			dateValue.setType("class");
			header.addHeaderValue(dateValue);
			HeaderValue endValue = new HeaderValue();
			endValue.setValue(" xxxxxxxxxxxxxxxx");
			header.addHeaderValue(endValue);
			// LoggerFactory receives the log directory, the config file path and the in-code
			// config together; the resulting logger is passed to LogBundle before it is returned.
			Logger logger = LoggerFactory.createLogger(logDirectory, configFile
			        .getPath(), config);
			LogBundle.log(logger);
			return logger;
		} catch (Exception e) {
			// Any exception while building the configured logger falls back to a SystemOutLogger,
			// so load stores a logger instead of failing.
			return new SystemOutLogger(30);
		}
	}

	// マッピング定義
	protected EntityKeyResource createEntityKeyResource() {
		// Each addItem call registers one key and its value under a named property. Most numeric
		// keys map to their own digits as a string; for example, key 2 under Origin maps to "2".
		EntityKeyResource resource = new EntityKeyResource();

		{// Common
			// Unit is the only mapping here whose values do not come from the key's own digits.
			// Keys 0, 1 and 2 map to the results of UnitUtil.getMM(), getINCH() and getPOINT().
			resource.addItem("Unit", 0, UnitUtil.getMM());
			resource.addItem("Unit", 1, UnitUtil.getINCH());
			resource.addItem("Unit", 2, UnitUtil.getPOINT());
			resource.addItem("direction", 0, "0");
			resource.addItem("direction", 1, "1");
			resource.addItem("direction", 2, "2");
			resource.addItem("direction", 3, "3");
			resource.addItem("x and y", 0, "0");
			resource.addItem("x and y", 1, "1");
			resource.addItem("width and height", 0, "0");
			resource.addItem("width and height", 1, "1");
		}

		{// Plate
			// グリッパ方向
			resource.addItem("GripperDirection", 0, "0");
			resource.addItem("GripperDirection", 1, "1");
			resource.addItem("GripperDirection", 2, "2");
			resource.addItem("GripperDirection", 3, "3");

			// 原点
			resource.addItem("Origin", 0, "0");
			resource.addItem("Origin", 1, "1");
			resource.addItem("Origin", 2, "2");
			resource.addItem("Origin", 3, "3");
			resource.addItem("Origin", 4, "4");
			resource.addItem("Origin", 5, "5");
			resource.addItem("Origin", 6, "6");
			resource.addItem("Origin", 7, "7");
			resource.addItem("Origin", 8, "8");

			// Layoutオブジェクトの原点
			resource.addItem("LayoutOriginObject", 0, "0");
			resource.addItem("LayoutOriginObject", 1, "1");
			resource.addItem("LayoutOriginObject", 2, "2");
			resource.addItem("LayoutOriginObject", 3, "3");

			// 用紙タイプ
			resource.addItem("PaperType", 0, "0");
			resource.addItem("PaperType", 1, "1");
			resource.addItem("PaperType", 2, "2");

			// 用紙方向
			resource.addItem("PaperDirection", 0, "0");
			resource.addItem("PaperDirection", 1, "1");
		}

		{ // オブジェクト共通
			// 角度
			resource.addItem("Angle", 0, "0");
			resource.addItem("Angle", 1, "1");
			resource.addItem("Angle", 2, "2");
			resource.addItem("Angle", 3, "3");

			// グリッパー部分を除いたレイアウト領域
			resource.addItem("ExcludeGripper", 0, "0");
			resource.addItem("ExcludeGripper", 1, "1");

			// 刷り順とオーバープリント
			resource.addItem("OverPrint", 0, "0");
			resource.addItem("OverPrint", 1, "1");

			// リンク
			resource.addItem("Link", 0, "0");
			resource.addItem("Link", 1, "1");

			// 裁ち落とし
			resource.addItem("Move", 0, "0");
			resource.addItem("Move", 1, "1");
			resource.addItem("AutoClip", 0, "0");
			resource.addItem("AutoClip", 1, "1");

			// ミラー
			resource.addItem("Mirror", 0, "0");
			resource.addItem("Mirror", 1, "1");
			resource.addItem("MirrorAxis", 0, "0");
			resource.addItem("MirrorAxis", 1, "1");

			// 特色
			resource.addItem("SpotColor", 0, "0");
			resource.addItem("SpotColor", 1, "1");

			// ドットゲイン
			resource.addItem("DotGain", 0, "0");
			resource.addItem("DotGain", 1, "1");

			// レジマークの種類
			resource.addItem("RegisterMarkType", 1, "1");
			resource.addItem("RegisterMarkType", 2, "2");
			resource.addItem("RegisterMarkType", 3, "3");
			resource.addItem("RegisterMarkType", 4, "4");
			resource.addItem("RegisterMarkType", 5, "5");

			// トーテムを除いたレイアウト領域
			resource.addItem("ExcludeInvalidArea", 0, "0");
			resource.addItem("ExcludeInvalidArea", 1, "1");
		}

		{// Fold
			// フォルドの種類
			resource.addItem("FoldType", "Normal", "Normal");
			// From the Fold block on, several properties use string keys equal to their values,
			// such as Normal and Special here.
			resource.addItem("FoldType", "Special", "Special");

			// マージン選択タイプ
			resource.addItem("FoldMarginSelectionType", EntityKeys.SINGLE_SELECTION,
			        EntityKeys.SINGLE_SELECTION + "");
			// Selection-type values are the EntityKeys constants converted to strings by appending
			// an empty string, so each key's value is its own text form.
			resource.addItem("FoldMarginSelectionType", EntityKeys.ALL_SELECTION,
			        EntityKeys.ALL_SELECTION + "");

			// 裁ち落とし範囲選択タイプ
			resource.addItem("FoldBleedSelectionType", EntityKeys.SINGLE_SELECTION,
			        EntityKeys.SINGLE_SELECTION + "");
			resource.addItem("FoldBleedSelectionType", EntityKeys.ALL_SELECTION,
			        EntityKeys.ALL_SELECTION + "");

		}

		{// Binding
			// 綴じ方向
			resource.addItem("BindingDirection", "Left", "Left");
			resource.addItem("BindingDirection", "Right", "Right");
			resource.addItem("BindingDirection", "Top", "Top");
			resource.addItem("BindingDirection", "Bottom", "Bottom");

			// ジョグサイド
			resource.addItem("JogSide", "Left", "Left");
			resource.addItem("JogSide", "Right", "Right");
			resource.addItem("JogSide", "Top", "Top");
			resource.addItem("JogSide", "Bottom", "Bottom");
		}

		{// Gutter
			// 捨て耳タイプ
			resource.addItem("GutterType", "Blank", "Blank");
			resource.addItem("GutterType", "Fold", "Fold");
			resource.addItem("GutterType", "Cut", "Cut");

			// Gutterの同期状態タイプ
			resource.addItem("GutterSynchronization", EntityKeys.SYNCHRONOUS, EntityKeys.SYNCHRONOUS + "");
			// As with the Fold selection types, each synchronization constant maps to its own
			// string form.
			resource.addItem("GutterSynchronization", EntityKeys.ASYNCHRONOUS, EntityKeys.ASYNCHRONOUS + "");

			// 捨て耳のLink先
			resource.addItem("GutterLinkTo", "Spine", "Spine");
			resource.addItem("GutterLinkTo", "Face", "Face");
			resource.addItem("GutterLinkTo", "Head", "Head");
			resource.addItem("GutterLinkTo", "Foot", "Foot");
		}

		{// Form
			// 作業スタイルの種類
			resource.addItem("WorkStyle", 5, "5");
			resource.addItem("WorkStyle", 2, "2");
			resource.addItem("WorkStyle", 1, "1");
			resource.addItem("WorkStyle", 3, "3");
			resource.addItem("WorkStyle", 4, "4");

		}

		{// 基準点定数
			// レイアウト領域表示用の基準点の座標
			resource.addItem("FoldLayoutArea.BasePt", 1, "1");
			resource.addItem("FoldLayoutArea.BasePt", 0, "0");
			resource.addItem("FoldLayoutArea.BasePt", 2, "2");
		}

		// load stores the finished table under entityKeyResourceMap.
		return resource;
	}
}
