/*
 * Entry point of the desktop client. main requires four arguments, then sets the system look and
 * feel plus two UI defaults, and passes the arguments to start. start builds process-wide state in
 * a fixed order: it loads the config file, installs a file logger, and sets the resource and work
 * folders, the protocol services, the locale, the product info, the server settings, the ticket
 * plugins, the Gatekeeper and file-server targets, the fold catalog, the imposition configuration
 * and the job controller. Only after all of that does it build the launcher frame. A failure to
 * load the config or to install the logger makes start return null. Failures in folder-structure
 * reading and in the server settings are only printed, and startup continues.
 */
package jp.co.pelvalix.equios.ui.feature.launcherframe;

import java.awt.Dialog;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import jp.co.pelvalix.egleg.coreutil.WorkPathCreater;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.ticket.ProcessPluginCreater;
import jp.co.pelvalix.egleg.util.fstr.FolderStructureReader;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.data.config.ImpositionConfiguration;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationClient;
import jp.co.pelvalix.equios.ui.common.design.BasicTabbedPaneUIEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.impdetail.factory.MarkEditorFactoryHolder;
import jp.co.pelvalix.equios.ui.feature.impdetail.factory.MediaTplEditorFactory;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlgFactory;
import jp.co.pelvalix.equios.ui.feature.imposition.markset.launcher.MarkSetEditorFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.foldcatalog.dialog.FoldCatalogManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.dialog.ImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.dialog.MarkSetManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.dialog.MediaTplManagerDlg;
import jp.co.pelvalix.equios.ui.feature.ticket.DummyServerInfoAccessor;
import jp.co.pelvalix.equios.ui.feature.ticket.PluginHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.TicketEditDlg;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impositionmgr.IconKeyImpositionMgr;
import jp.co.pelvalix.equios.ui.resource.lang.feature.impositionmgr.LangKeyImpositionMgr;
import jp.co.pelvalix.equios.ui.resource.lang.feature.launcherframe.LangKeyLauncherFrame;
import jp.co.pelvalix.equios.unit.env.ClientSystemProductInfo;
import jp.co.pelvalix.equios.unit.env.LegacySysMap;
import jp.co.pelvalix.equios.unit.env.ProcessingEnvSwitcher;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.equios.unit.gk.client.accsessor.GatekeeperAccessor;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.net.rac.dav.HttpProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.LocalProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.DefaultColorResourceDef;
import jp.co.pelvalix.swc.util.HexaColorResourceDef;
import jp.co.pelvalix.swc.util.ProhibitConverter;
import jp.co.pelvalix.swc.util.log.LoggerAlreadyExistException;
import jp.co.pelvalix.swc.util.log.LoggerHolder;
import jp.co.pelvalix.swc.util.log.SimpleLogger;

/**
 * クライアントの起動クラスです。<br/>
 * 引数: 製品名 クライアント設定ファイル サーバーのホスト名 ユーザー名<br/>
 * ポート番号はクライアント設定ファイルの Server.Port から読みます。
 */
public class ClientLauncher {

	/**
	 * クライアントを起動します。
	 *
	 * @param args 製品名、クライアント設定ファイルのパス、サーバーのホスト名、ユーザー名
	 */
	public static void main(String[] args) {
		// With fewer than four arguments, main prints usage and returns before touching any global
		// state. Arguments beyond the fourth are ignored.
		if (args.length < 4) {
			System.err.println("usage: ClientLauncher <product name> <client config file> <server host> <user>");
			return;
		}
		try {
			// If the system look and feel cannot be set, the failure is printed and startup goes
			// on with the current look and feel.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// JTreeの接続線を消す
		UIManager.put("Tree.paintLines", Boolean.FALSE);
		// TabbedPaneのUIを上書き
		UIManager.put("TabbedPaneUI", BasicTabbedPaneUIEx.class.getName());

		// A null frame means setup failed, so nothing is shown and main simply returns.
		LauncherFrame frame = start(args[0], args[1], args[2], args[3]);
		if (frame != null) {
			frame.setVisible(true);
		}
	}

	/**
	 * クライアントの環境を設定し、ランチャーフレームを生成します。
	 *
	 * @param productName 製品名
	 * @param configPath クライアント設定ファイルのパス
	 * @param host サーバーのホスト名
	 * @param user ユーザー名
	 * @return ランチャーフレーム。設定できなかった場合は null
	 */
	public static LauncherFrame start(String productName, String configPath, String host, String user) {
		// Both values are stored before loadClientConfigFile runs, because every later step reads
		// its folders and the server port from ClientConfigMap.
		ClientConfigMap.setProductName(productName);
		ClientConfigMap.setClientConfigFilePath(configPath);
		try {
			//クライアント設定値を読み込む。
			ClientConfigMap.loadClientConfigFile();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		//コアロガーを設定する。
		try {
			// The log file is simplelog.txt under the configured log work folder. If a logger
			// already exists, start returns null.
			LoggerHolder.setLogger(new SimpleLogger(0, new File(ClientConfigMap.getCanonicalPath(
					ClientConfigMap.getWorkDirLog() + "/simplelog.txt"))));
		} catch (LoggerAlreadyExistException e) {
			e.printStackTrace();
			return null;
		}

		//各種フォルダパスを設定
		DefaultColorResourceDef.setDefaultColorResFolderPath(ClientConfigMap.getSysDirResource());
		HexaColorResourceDef.setHexaColorResFolderPath(ClientConfigMap.getSysDirResource());
		WorkPathCreater.setWorkFolderPath(ClientConfigMap.getWorkDirTemp());
		CacheFileMgr.setCacheFolderPath(ClientConfigMap.getWorkDirChache());
		ProhibitConverter.setResourceFolderPath(ClientConfigMap.getSysDirResource());
		ProcessPluginCreater.setPluginFolderPath(ClientConfigMap.getSysDirPlugin());
		try {
			// If FolderStructureReader throws, FlcConfigMap.initialize is skipped as well. The
			// IOException is only printed.
			FolderStructureReader.initialize();
			// 面付け詳細編集のシステム・作業フォルダ(config/Flc.properties)
			FlcConfigMap.initialize();
		} catch (IOException e) {
			e.printStackTrace();
		}

		//ネットワークサービスを追加。
		PlayClient.addProtocolService(new HttpProtocolService());
		PlayClient.addProtocolService(new LocalProtocolService());

		//ロケールを設定。
		Locale.setDefault(Locale.JAPANESE);

		//製品情報を設定。
		SystemProductInfoHolder.setSystemProductInfo(new ClientSystemProductInfo());

		// Later steps call ClientRepository.getInstance() for the target URL and the server info
		// accessor, so this call must come first.
		ClientRepository.initialize(host, user);
		try {
			// サーバのLegacySys設定(イベント監視のポート番号など)
			LegacySysMap.initializeForClient(host, ClientConfigMap.getServerPort());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This reads the system type from the product info installed just above, so
		// SystemProductInfoHolder must already be filled.
		ProcessingEnvSwitcher.initializeForClient(SystemProductInfoHolder.getSystemProductInfo().getSystemType(),
				host, ClientConfigMap.getServerPort());
		String targetURL = ClientRepository.getInstance().getTargetURL();

		// チケットプラグインのロード(サーバの既定チケットテンプレートを使う)
		int port = Integer.parseInt(ClientConfigMap.getServerPort());
		// Server.Port is parsed at this point without a catch, so a non-numeric value throws
		// NumberFormatException out of start. The cached default ticket, the host and the port go
		// into one accessor.
		DummyServerInfoAccessor accessor = new DummyServerInfoAccessor(host, port, PluginHolder.casheDefaultTicket(host, port));
		ClientRepository.getInstance().setServerInfoAccessor(accessor);
		// The plugins are built from the same accessor that ClientRepository holds, so both see
		// the same server info.
		PluginHolder.loadPlugins(TicketEditDlg.createUIPluginOption(accessor));

		//Gatekeeperの送信先URLを設定
		GatekeeperAccessor.set_SendURL(targetURL + WebDAVFolderStructure.getDbPath());
		// Gatekeeper receives the target URL plus the DB path, while the server file accessor
		// receives the bare target URL.
		ServerFileAccessorHolder.setTargetServer(targetURL);

		// 折カタログのローカルキャッシュフォルダ
		File folding = new File(ClientConfigMap.getWorkDirChache() + File.separator + "folding");
		// One local folder (the cache folder plus "folding") is passed for both parts-manager
		// paths. The fold catalog handler then maps the server's folding-templates URL, with a
		// trailing slash, to that same folder.
		EQImpositionInterface.initPartsManager(folding.getAbsolutePath(), folding.getAbsolutePath());
		EQImpositionInterface.foldCatalogHandler().setReferences(
				targetURL + WebDAVFolderStructure.getTemplatesImpositionFoldingPath() + "/", folding.getAbsolutePath());

		// 面付け環境設定
		ImpositionConfiguration ic = ImpositionConfiguration.getInstance();
		// The first path is the Imposition folder under the user config work folder, and the
		// second is the one under the system config folder. load runs only after both paths are
		// set.
		ic.initFilePath(new File(ClientConfigMap.getWorkDirUerConfig(), "Imposition"),
				new File(ClientConfigMap.getSysDirConfig(), "Imposition"));
		ic.load();

		// JobListPanel later obtains its finder through JobController.getJobController(), which
		// relies on this initialization.
		JobController.initialize(new GatekeeperClientAccessor(), new JobOperationClient());

		LauncherFrame frame = new LauncherFrame(createLauncherHolder());
		frame.setTitle(productName);
		// Closing the launcher frame exits the JVM.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		return frame;
	}

	/**
	 * ジョブ、ジョブテンプレート、統合ジョブ作成、面付けパーツ管理のランチャーを生成します。
	 *
	 * @return ランチャーコンテナ
	 */
	static LauncherHolder createLauncherHolder() {
		LangResource lang = LangResourceHolder.getResource(LangKeyLauncherFrame.RESOURCE_PATH);
		LangResource impMgrLang = LangResourceHolder.getResource(LangKeyImpositionMgr.RESOURCE_PATH);

		LauncherHolder holder = new LauncherHolder();
		// Launchers are shown in the order they are added: jobs, job templates, ganging, and
		// finally imposition parts.
		holder.add(createJobListLauncher(lang.getProperty(LangKeyLauncherFrame.WORD_JOB), "main_joblist", JobListPanel.MODE.JOB));
		holder.add(createJobListLauncher(lang.getProperty(LangKeyLauncherFrame.WORD_JOBTEMPLATE), "main_jobtemplate",
				JobListPanel.MODE.JOBTEMPLATE));
		holder.add(createJobListLauncher(lang.getProperty(LangKeyLauncherFrame.WORD_GANGING), "main_obari",
				JobListPanel.MODE.GANGING));

		JTabbedPane parts = new JTabbedPane();
		parts.addTab(lang.getProperty("word.Imposition_Manager"), new ImpManagerPanel(new ImpositionEditDlgFactory(), null, null));
		parts.addTab(lang.getProperty("word.FoldCatalogManager"), new FoldCatalogManagerPanel(null));
		// プレート紙エディタはダイアログのオーナーから選択を読むので、タブにはマネージャーダイアログのパネルを置き、
		// エディタはそのダイアログをオーナーにして開く(フレームをオーナーにするとエディタが作られない)
		final MediaTplManagerDlg[] plates = new MediaTplManagerDlg[1];
		// The one-element array lets the anonymous factory refer to the dialog that is still being
		// constructed. If the factory were called before the constructor returned, plates[0] would
		// still be null.
		plates[0] = new MediaTplManagerDlg((JFrame) null, new MediaTplEditorFactory() {
			@Override
			public IImpEditor createDlg(Frame owner, String title, String type, IImpEditor.MODE mode, Object... args) {
				// Every request with a Frame owner is redirected to the Dialog overload, using the
				// manager dialog as the owner and ignoring the frame that was passed in.
				return createDlg((Dialog) plates[0], title, type, mode, args);
			}
		});
		// Only the dialog's panel goes into the tab; the dialog object itself is kept as the
		// editors' owner.
		parts.addTab(lang.getProperty("word.PlatePaperManager"), plates[0].getPanel());
		parts.addTab(impMgrLang.getProperty(LangKeyImpositionMgr.WORD_MARKMANAGER),
				new MarkManagerPanel(MarkEditorFactoryHolder.createMarkEditorFactoryMap(Mark.TYPE.values())));
		parts.addTab(impMgrLang.getProperty(LangKeyImpositionMgr.WORD_MARKSETMANAGER), new MarkSetManagerPanel(new MarkSetEditorFactory()));
		// All five parts tabs sit inside a single launcher whose component is the tabbed pane.
		holder.add(new PanelLauncher(lang.getProperty(LangKeyLauncherFrame.WORD_IMPOSITION), AbstractImpManagerPanel.LAUNCHER_TYPE,
				IconKeyImpositionMgr.NEW_IMPOSITION_20, parts));

		return holder;
	}

	/**
	 * 開くたびにサーバーから一覧を読み直すランチャーを生成します。
	 *
	 * @param name ランチャーネーム
	 * @param type ランチャー種別
	 * @param mode 一覧の種類
	 * @return ランチャー
	 */
	private static PanelLauncher createJobListLauncher(String name, String type, JobListPanel.MODE mode) {
		// Each launcher owns one panel. The panel stays empty until the launcher is opened.
		final JobListPanel panel = new JobListPanel(mode);
		return new PanelLauncher(name, type, IconKeyCommon.TITLE_16, panel) {
			@Override
			public void open() {
				// This replaces PanelLauncher's empty open, so the list is read again from the
				// server every time the launcher opens.
				panel.refresh();
			}
		};
	}
}
