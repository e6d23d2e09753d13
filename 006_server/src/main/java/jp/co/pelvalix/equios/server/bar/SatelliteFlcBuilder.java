/*
 * Starts the satellite server process. main sets up the configuration singletons, and the
 * constructor wires logging, a single-instance lock, periodic cleanup, event recording, plugins,
 * the DotTiffRecording device bridge and a DAV server. main then starts the cache cleanup thread
 * and the DAV server. Most wiring goes through static holders such as LoggerHolder,
 * EventRecorderHolder, URLSolverHolder and PathConverterHolder, so later steps rely on objects
 * that earlier steps registered. The inner LoadBalanceCleaner thread wakes hourly, compares the
 * connected server's job list with the local Pool folders and deletes job folders the list no
 * longer names.
 */
package jp.co.pelvalix.equios.server.bar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.dfw.dif.Device;
import jp.co.pelvalix.egleg.dfw.parts.DiskInspector;
import jp.co.pelvalix.egleg.dfw.util.DfwConfig;
import jp.co.pelvalix.egleg.dfw.util.DfwInitializedException;
import jp.co.pelvalix.egleg.evt.EventInformation;
import jp.co.pelvalix.egleg.evt.EventListenerHolder;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.evt.EventRecorder;
import jp.co.pelvalix.egleg.evt.EventRecorderHolder;
import jp.co.pelvalix.egleg.evt.WrongNotifyEventException;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.bar.Lock;
import jp.co.pelvalix.egleg.flc.call.JmfMessenger;
import jp.co.pelvalix.egleg.flc.cln.FolderTreeDisposerCreater;
import jp.co.pelvalix.egleg.flc.cln.PeriodicPublisher;
import jp.co.pelvalix.egleg.flc.cln.PeriodicReceiver;
import jp.co.pelvalix.egleg.flc.dev.DeviceBridge;
import jp.co.pelvalix.egleg.flc.dev.DeviceProxy;
import jp.co.pelvalix.egleg.flc.dev.DeviceWorkCleaner;
import jp.co.pelvalix.egleg.flc.dev.NoDeviceException;
import jp.co.pelvalix.egleg.flc.dev.SatteliteProcJobCleaner;
import jp.co.pelvalix.egleg.flc.dev.StaticDeviceInfo;
import jp.co.pelvalix.egleg.flc.event.EventDisposer;
import jp.co.pelvalix.egleg.flc.event.EventIDGenerator;
import jp.co.pelvalix.egleg.flc.event.FileEventRecorder;
import jp.co.pelvalix.egleg.flc.event.FlcEventMessage;
import jp.co.pelvalix.egleg.flc.lb.lbservice.RemoteDeviceMessenger;
import jp.co.pelvalix.egleg.flc.mail.EventMailSender;
import jp.co.pelvalix.egleg.flc.pjm.FcSetup;
import jp.co.pelvalix.egleg.flc.pjm.FlcEventLogReader;
import jp.co.pelvalix.egleg.flc.pjm.FlcTaskLauncher;
import jp.co.pelvalix.egleg.flc.plug.PluggedProcessMap;
import jp.co.pelvalix.egleg.imposition.ImpJDFVerMan;
import jp.co.pelvalix.egleg.rapi.RapiAccessor;
import jp.co.pelvalix.egleg.rapi.RapiAccessorHolder;
import jp.co.pelvalix.egleg.stuff.config.ProcessSetInfo;
import jp.co.pelvalix.egleg.stuff.config.SystemMainConfig;
import jp.co.pelvalix.egleg.tfa.exec.SerialNumberGenerator;
import jp.co.pelvalix.egleg.tfa.util.TfaInitializedException;
import jp.co.pelvalix.egleg.tfa.util.TfaSystemInformation;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.FolderStructureReader;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.server.dev.RemoteDeviceManager;
import jp.co.pelvalix.swc.net.http.BindServerException;
import jp.co.pelvalix.swc.net.http.Config;
import jp.co.pelvalix.swc.net.http.ConfigReader;
import jp.co.pelvalix.swc.net.http.DAVServer;
import jp.co.pelvalix.swc.net.http.ServerExecuter;
import jp.co.pelvalix.swc.net.http.URLTransfer;
import jp.co.pelvalix.swc.net.http.urlsol.NdavURLPathSolver;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.cache.CacheFileMgr;
import jp.co.pelvalix.swc.plugin.loader.EpPluginPathNotFoundException;
import jp.co.pelvalix.swc.util.ConverterCreater;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.PathConverterHolder;
import jp.co.pelvalix.swc.util.ProhibitConverter;
import jp.co.pelvalix.swc.util.log.FileAutoChangedOutputStream;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerAlreadyExistException;
import jp.co.pelvalix.swc.util.log.LoggerHolder;
import jp.co.pelvalix.swc.util.log.RedirectingMultiLogger;

import org.xml.sax.SAXException;

/**
 * Flowクライント動作に必要なオブジェクトのプロパティ設定を行う。<br />
 *
 */
public class SatelliteFlcBuilder{

	/**
	 * DotTiff連携機種の機種固有IDの定数文字列。<br />
	 */
	private static final String DEVICE_DOT_TIFF_RECORDING = "DotTiffRecording";

	/** クラス名 */
	private static final String CLASS_NAME = "SatelliteFlcBuilder";

	/** DAVserverの別名 */
	private static final String HANDLE_NAME = "ripdavserver";

	/** DavServer 動作管理クラス */
	private ServerExecuter mServerExecuter = null;

	/** System終了アクション管理オブジェクト **/
	private FlcShutdownEventHandler mFlcShutdownEvnetHandler = null;

	/** FileEventRecorderクラスの参照 **/
	private FileEventRecorder mFileEventRecorder = null;

	/** 定期削除を実行する **/
	private PeriodicPublisher mPeriodicPublisher;


	/** EQServer管理ポート **/
	private int mPort = new Integer(FlcConfigMap.getEQPortNo()).intValue();

	/** EQServerURL保存先管理ファイル **/
	private static final String CENTER_SERVER_FILE = "CenterServer.txt";

	/**
	 * メイン処理<br />
	 *
	 * @param args
	 */
	public static void main(String[] args){

		// Stays null if building throws before assignment, so the catch block below calls
		// stopTheSystem only on an instance that exists.
		SatelliteFlcBuilder builder = null;

		try {

			// Create config objects.
			FolderStructureReader.initialize();
			// FlcConfigMap must be ready before the builder is created, because the instance field
			// mPort reads the EQ port number from it as soon as an instance exists, and
			// SystemMainConfig on the next line is located under its system directory.
			FlcConfigMap.initialize();
			SystemMainConfig.initialize(new File(
					FlcConfigMap.getSystemDir(),
					SystemFolderStructure.getSysInfoPath()).getAbsolutePath());
			// The process-set file path comes from SystemMainConfig, so that must be initialized
			// first; the constructor later reads the recorder limit from ProcessSetInfo.
			ProcessSetInfo.initialize(SystemMainConfig.getProcessSetInfoPath());

			// build flc Server.
			builder = buildTheSystem();

			// EQGWに機種の稼働状態を通知
			RemoteDeviceMessenger rdm = new RemoteDeviceMessenger();
			// Runs only after the builder exists, so the device manager, JMF receiver and event
			// recorder set up by the constructor are already in place.
			rdm.notifyDeviceStatus();

			/**
			 * キャッシュ保存先ディレクトリを絶対パスで設定する。
			 */
			CacheFileMgr.setCacheFolderPath(FlcConfigMap.getTemporaryPath());
			// キャッシュフォルダ掃除オブジェクト
			LoadBalanceCleaner lbc = builder.new LoadBalanceCleaner();
			// LoadBalanceCleaner is an inner class, so it is created through this builder
			// instance; the cache folder set just above is the same temporary path under which the
			// cleaner deletes its per-server cache folder.
			lbc.start();

			// DAVサーバーを起動する。
			builder.launchDav();
		} catch (Exception e) {

			// The constructor catches its own failures and exits the JVM, so this catch mainly
			// handles failures from the device status notification, the cleaner start or the DAV
			// server start.
			e.printStackTrace();

			// システムの停止処理などはここへ記述。
			if (builder != null) builder.stopTheSystem();
		}
	}

	/**
	 * Flcの初期化(起動状態でサービスの提供準備のみ整えた状態)処理
	 *
	 * @return SatelliteFlcBuilder
	 * @throws Exception
	 */
	public static SatelliteFlcBuilder buildTheSystem() throws Exception{

		// All wiring happens in the constructor; the returned builder holds the ServerExecuter
		// that launchDav starts and the shutdown handler that stopTheSystem notifies.
		return new SatelliteFlcBuilder();
	}

	/**
	 * サービス提供開始。<br />
	 */
	public void launchDav(){

		// Starts the DAVServer that buildDAVServer registered under HANDLE_NAME, so it only works
		// on an instance whose constructor finished.
		mServerExecuter.startServer(HANDLE_NAME);
	}

	/**
	 * Flc停止処理を行う。<br />
	 */
	public void stopTheSystem() {
		// Reached from main after a startup failure and from the JVM shutdown hook; listeners
		// added in buildShutdownEventHandler, such as the FileEventRecorder, receive the
		// notification.
		mFlcShutdownEvnetHandler.notifyShutdown();
	}

	/**
	 * ライセンス状態を確認し、必要に応じてイベントを発行する。
	 *
	 * @throws Exception
	 */
	public void launchTheSystem()
	throws Exception {

		//イベントコード
		String eventCode = null;

		// Three cases are checked in order: a missing accessor is only logged, a licence error
		// raises an event coded by its error type, and otherwise a demo licence with at most 10
		// remaining days raises event 38.
		RapiAccessor rapi = RapiAccessorHolder.get();

		if (rapi == null) {
			LoggerHolder.getLogger().fatal(new LogMessage(
					"RapiAccessor is null.", "launchTheSystem()", CLASS_NAME));
		}
		// ライセンスエラーがある場合
		else if (rapi.isLicenceError()) {

			// エラータイプに対応するイベントコードを取得
			eventCode = this.getEventCode(rapi.getLicenceErrorType());

			// getEventCode returns null for error types outside 1 to 4, so an unknown licence
			// error type raises no event.
			if (eventCode != null) {

				// イベントを発行する
				FlcEventMessage message =  FlcEventMessage.createEventMessage(
						null,
						null,
						"EG_FlowCenterEvent.txt",
						eventCode,
						"System",
						new String[0]);

				// Both events carry error type "System" and go through the recorder that
				// buildEventRecorder put into EventRecorderHolder.
				EventOriginInfo oInfo = new EventOriginInfo();
				oInfo.setErrorType("System");

				EventRecorderHolder.getEventRecoder().registerEvent(
						message, null, oInfo);

			}
		}
		// デモ版で残日数が10日以下の場合
		else if (rapi.isDemo() && rapi.getRestDate() <= 10) {

			// イベントを発行する
			FlcEventMessage message =  FlcEventMessage.createEventMessage(
					null,
					null,
					"EG_FlowCenterEvent.txt",
					"38",
					"System",
					new String[] { String.valueOf(rapi.getRestDate()) });

			// The message above passes the remaining days as its only argument, so 7 remaining
			// days become the string "7"; a demo with 11 or more days left raises nothing.
			EventOriginInfo oInfo = new EventOriginInfo();
			oInfo.setErrorType("System");

			EventRecorderHolder.getEventRecoder().registerEvent(
					message, null, oInfo);

		}
	}

	/**
	 * コンストラクタ<br />
	 */
	protected SatelliteFlcBuilder(){

		// Step order matters because later steps read what earlier ones registered: the logger
		// comes first so every step can log, the event recorder is built before the shutdown
		// handler that subscribes it, and the DAV server is built last.
		try {

			// make logger.
			buildLogger();

			// ロック処理.
			Lock lock = new Lock(FlcConfigMap.getLogDir());
			// The lock lives in the log directory; when another running instance already holds it,
			// this one logs a warning and exits with -1.
			if (!lock.tryLock()) {
				LoggerHolder.getLogger().warning(new LogMessage(
					"\nYou can not allow more than one service to run concurrently.\n" +
					"terminate the system.\n\n", "SatelliteFlcBuilder()", getClass().getName()));
				System.exit(-1);
				return;
			}

			// 起動情報を出力
			FlcConfigMap.logoutSystemStartupInformation();

			LoggerHolder.getLogger().notice(new LogMessage(
					"create ProhibitConverter. --> start.",
					"SatelliteFlcBuilder()", CLASS_NAME));
			ConverterCreater.setProhibitConverter(new ProhibitConverter());
			LoggerHolder.getLogger().notice(new LogMessage(
					"create ProhibitConverter. --> end.",
					"SatelliteFlcBuilder()", CLASS_NAME));

			LoggerHolder.getLogger().notice(new LogMessage(
					"build dav server. --> start.",
					"SatelliteFlcBuilder()", CLASS_NAME));

			// Connect TfaSystem.
			LoggerHolder.getLogger().notice(new LogMessage(
					"connect TfaSystem. --> start.",
					"SatelliteFlcBuilder()", CLASS_NAME));
			// connectTfaSystem prints and swallows its own errors, so startup continues even when
			// TfaSystemInformation cannot be initialized.
			connectTfaSystem();
			LoggerHolder.getLogger().notice(new LogMessage(
					"connect TfaSystem. --> end.",
					"SatelliteFlcBuilder()", CLASS_NAME));

			/*
			 * 定期削除処理の実行を開始する。
			 */
			LoggerHolder.getLogger().notice(new LogMessage(
					"Periodic Delete Process. --> start.",
					"SatelliteFlcBuilder()", CLASS_NAME));
			// buildPeriodicPublisher registers every receiver, and the periodic processing is
			// launched right after, before the event recorder below exists.
			buildPeriodicPublisher();
			mPeriodicPublisher.launchPeridodicProcess();
			LoggerHolder.getLogger().notice(new LogMessage(
					"launch Periodic Process. --> end.",
					"SatelliteFlcBuilder()", CLASS_NAME));


			LoggerHolder.getLogger().notice(new LogMessage(
					"build event recorder. --> start.",
					"SatelliteFlcBuilder()", CLASS_NAME));
			// Registers the FileEventRecorder globally; launchTheSystem and
			// buildShutdownEventHandler read it back through EventRecorderHolder.
			buildEventRecorder();
			LoggerHolder.getLogger().notice(new LogMessage(
					"build event recorder. --> end.",
					"SatelliteFlcBuilder()", CLASS_NAME));

			LoggerHolder.getLogger().notice(new LogMessage(
					"setup Imposition version. --> start.",
					"SatelliteFlcBuilder()", CLASS_NAME));
			// Turns the configured version into the Imposition version string; the token mapping
			// is traced inside the method.
			setVersionToImposition();
			LoggerHolder.getLogger().notice(new LogMessage(
					"setup Imposition version. --> end.",
					"SatelliteFlcBuilder()", CLASS_NAME));


			LoggerHolder.getLogger().notice(new LogMessage(
					"build Plugin Map. --> start.",
					"SatelliteFlcBuilder()", CLASS_NAME));
			// Failures inside are only printed, so a missing plugin path does not stop startup.
			buildPluggedProcessMap();
			LoggerHolder.getLogger().notice(new LogMessage(
					"build Plugin Map. --> end.",
					"SatelliteFlcBuilder()", CLASS_NAME));

			// processor launcher
			LoggerHolder.getLogger().notice(new LogMessage(
					"create TaskLauncher. --> start.",
					"SatelliteFlcBuilder()", CLASS_NAME));
			FlcTaskLauncher launcher = new FlcTaskLauncher();
			// The recorder limit comes from the process-set configuration loaded in main before
			// the builder was created.
			launcher.setRecorderLimit(ProcessSetInfo.getRecorderNum());
			LoggerHolder.getLogger().notice(new LogMessage(
					"create TaskLauncher. --> end.",
					"SatelliteFlcBuilder()", CLASS_NAME));

			// Device Manager
			LoggerHolder.getLogger().notice(new LogMessage(
					"build DeviceManager. --> start.",
					"SatelliteFlcBuilder()", CLASS_NAME));
			// A NoDeviceException from this call ends the process through the matching catch
			// below.
			RemoteDeviceManager deviceManager = buildDeviceManager();
			LoggerHolder.getLogger().notice(new LogMessage(
					"build DeviceManager. --> end.",
					"SatelliteFlcBuilder()", CLASS_NAME));

			// get the static device info.
			StaticDeviceInfo targetCopier = null;

			// Linear search by device name; the first entry whose name equals DotTiffRecording,
			// compared case-sensitively, is used.
			List<StaticDeviceInfo> list = deviceManager.getStaticDeviceInfoList2();
			for (StaticDeviceInfo sdi : list) {
				if (sdi.getDeviceName().equals(DEVICE_DOT_TIFF_RECORDING)) {
					targetCopier = sdi;
					break;
				}
			}

			// If DotTiffRecording it does not exist, then create a new one
			if (targetCopier == null) {
				// When no entry named DotTiffRecording is listed, the device manager creates one,
				// so the proxy below always gets static info for that name.
				targetCopier = deviceManager.createStaticDeviceInfo(
						DEVICE_DOT_TIFF_RECORDING, 0);
			}


			// The Device is looked up by the same constant name in the device map and handed, with
			// the static info and the task launcher, to the proxy.
			Device device = deviceManager.getDeviceMap().get(
					DEVICE_DOT_TIFF_RECORDING);

			// Create DeviceProxy
			DeviceProxy deviceProxy = new DeviceProxy(
					targetCopier,
					device, launcher, deviceManager, false);

			// Build Device Bridge.
			DeviceBridge deviceBridge = new DeviceBridge(deviceProxy);

			// Set receiver to JmfMessenger.
			JmfMessenger.setMessageReceiver(WebDAVFolderStructure.getLcPath(),
					deviceBridge, true);

			/**
			 * Shutdown処理を追加する
			 */
			Runtime.getRuntime().addShutdownHook(new ShutdownHook());

			/**
			 * システム終了アクション管理オブジェクトを構築する
			 */
			buildShutdownEventHandler();

			// By now the JMF receiver for the LC path is bound to the DeviceBridge, the shutdown
			// hook is registered and the shutdown handler is built; the remaining steps delete
			// CenterServer.txt, ignoring the delete result, and build the DAV server.
			LoggerHolder.getLogger().notice(new LogMessage(
					"setup Other Objects. --> end.",
					"SatelliteFlcBuilder()", CLASS_NAME));

			// サーバーURLファイル削除
			deleteCenterServerFile();
			
			// Build dav server.
			buildDAVServer();

			LoggerHolder.getLogger().notice(new LogMessage("build dav server. --> end.", "SatelliteFlcBuilder()", CLASS_NAME));

		}catch (NullPointerException e){

			// Every catch here prints the trace and exits with -1; the separate exception types
			// only split identical handling.
			e.printStackTrace();

			// システムの終了処理。
			System.exit(-1);

		}catch (BindServerException e) {

			e.printStackTrace();

			// システムの終了処理。
			System.exit(-1);

		} catch (IOException e) {

			e.printStackTrace();

			// システムの終了処理。
			System.exit(-1);
		} catch (NoDeviceException e) {

			e.printStackTrace();

			// システムの終了処理。
			System.exit(-1);
		}catch (Exception e) {

			e.printStackTrace();

			// システムの終了処理。
			System.exit(-1);
		}
	}


	/**
	 * Logger構築処理を行う。<br />
	 */
	private void buildLogger(){

		// Log files go to the configured log directory with prefix "flc" and suffix ".txt",
		// bounded by the configured maximum file size and file count.
		try {

			// ファイル出力先とログレベルにマルチロガーをセット
			RedirectingMultiLogger lfml = new RedirectingMultiLogger(FlcConfigMap.getLogLevel());

			//ファイルに逐次ログを出力するためのPrintStreamの設定を行う。
			FileAutoChangedOutputStream fileOut=new FileAutoChangedOutputStream(
					new File(FlcConfigMap.getLogDir()),
					"flc", ".txt", FlcConfigMap.getMaxLogFileSize(),
					FlcConfigMap.getMaxLogFileNumber());

			lfml.appendOutput(fileOut);

			// Any NullPointerException, LoggerAlreadyExistException or IOException is printed and
			// swallowed, so startup continues with whatever LoggerHolder already holds.
			LoggerHolder.setLogger(lfml);

		}catch (NullPointerException e){

			e.printStackTrace();

			// Loggerがない場合はLoggerなしのまま処理続行する。

		} catch (LoggerAlreadyExistException e) {

			e.printStackTrace();

			// Loggerがない場合はLoggerなしのまま処理続行する。

		} catch (IOException e) {

			e.printStackTrace();

			// Loggerがない場合はLoggerなしのまま処理続行する。
		}

	}

	/**
	 * TfaSystem接続のための情報を設定する。<br />
	 */
	private void connectTfaSystem(){

		// TfaSystemInformation gets the proc folder under the system directory plus the system
		// directory itself; a non-numeric FcSetup port throws from Integer.parseInt into the
		// generic catch, so the EQ port setter after it is skipped.
		try {

			String hostName = FlcConfigMap.getHostName();
        	String iPAdress= FlcConfigMap.getIPAdress();
        	File fl= new File(FlcConfigMap.getSystemDir());

			TfaSystemInformation.initialize(hostName,iPAdress
					, new File(fl, SystemFolderStructure.getProcPath())
					, fl);
			TfaSystemInformation.setPortNo(
				Integer.parseInt(FcSetup.getInstance().getFcPort()));
			TfaSystemInformation.setEqPort(FlcConfigMap.getEQPortNo());

		}catch (TfaInitializedException e){

			e.printStackTrace();

			// TfaSystem接続できなくても処理は継続する

		}catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Impositionのバージョン情報を設定する<br />
	 */
	private void setVersionToImposition() {
		// Builds "Server Ver" followed by the version with some dots rewritten; a null version
		// gives ImpJDFVerMan an empty string.
		String version = FlcConfigMap.getVersion();

		if (null == version) {
			ImpJDFVerMan.initialize("");
		}
		else {
			StringBuffer str = new StringBuffer("Server Ver");
			// With returnDelims set to true the dots are tokens too, so even indexes hold version
			// parts and odd indexes hold dots.
			StringTokenizer tokens = new StringTokenizer(version, ".", true);
			int count = 0;

			while (tokens.hasMoreTokens()) {
				String temp = tokens.nextToken();

				switch (count) {
				case 3:
					str.append(' ');
					break;
				case 5:
					str.append('-');
					break;
				default:
					str.append(temp);
					break;
				}

				count++;
			}

			ImpJDFVerMan.initialize(str.toString());
		}
	}

	/**
	 * PluggedProcessMapの構築を行う。<br />
	 */
	private void buildPluggedProcessMap(){

		// Plugin and capability paths both come from FlcConfigMap; a missing plugin path is
		// printed and startup goes on.
		try {
			PluggedProcessMap.initialize(
					FlcConfigMap.getPluginPath(),
					FlcConfigMap.getCapabilityPath());

		} catch (NullPointerException e) {
			e.printStackTrace();
		}catch (EpPluginPathNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * EventRecorder & EventLogReader構築処理を行う。<br />
	 */
	private void buildEventRecorder(){

		try {

			// イベントIDジェネレータ
			File dir = new File(FlcConfigMap.getEventIdGenerateRoot());
			// Event IDs are generated under the configured root; the recorder writes to the same
			// event log file that FlcEventLogReader reads and that the EventDisposer from
			// buildPeriodicPublisher processes.
			EventIDGenerator g = new EventIDGenerator(dir);

			// FileEventRecorderを初期化
			mFileEventRecorder = new FileEventRecorder();

			mFileEventRecorder.initialize(
					g,
					new File(FlcConfigMap.getEventLog()));

			// EventRecorderを登録
			EventRecorderHolder.setEventRecoder(mFileEventRecorder);

			// イベントログリーダを登録
			EventRecorderHolder.setEventLogReader(new FlcEventLogReader(
					new File(FlcConfigMap.getEventLog()),
					new File(
							FlcConfigMap.getSystemDir(),
							SystemFolderStructure.getErrorfilePath())));

			// システムパスを登録
			EventInformation.setSystemPath(
					new File(FlcConfigMap.getSystemDir()));

			// EventMailSenderを初期化
			EventMailSender mailSender = new EventMailSender();

			// The system path is registered just above, before EventInformation.getErrorFileDir()
			// is read here; the sender is then added as an event listener.
			mailSender.initialize(
					new File(FlcConfigMap.getSystemDir()),
					EventInformation.getErrorFileDir(),
					new File(
							FlcConfigMap.getSystemDir(),
							SystemFolderStructure.getSysInfoPath()),
					FlcConfigMap.getResourceRoot()
			);

			// EventListenerを登録
			EventListenerHolder.addEventListener(mailSender);


		} catch (WrongNotifyEventException e) {
			// Errors are printed only, so startup continues even if part of this recorder setup
			// did not complete.
			e.printStackTrace();
		} catch (NullPointerException npe){
			npe.printStackTrace();
		}

	}

	/**
	 * Configures DfwConfig, the serial number type and disk-space thresholds, then creates the
	 * RemoteDeviceManager even when that configuration failed with a NullPointerException or
	 * DfwInitializedException, since those are only printed.
	 */
	private RemoteDeviceManager buildDeviceManager()
	throws NoDeviceException {

		RemoteDeviceManager deviceManager = null;
		
		try {
			// DfwConfig.
			DfwConfig.initialize(
					FlcConfigMap.getSystemDir(),
					FlcConfigMap.getDeviceWorkDir(),
					FlcConfigMap.getProcessJobRoot(),
					FlcConfigMap.isDebugMode());

			// for serial no.
			SerialNumberGenerator.setSerialType(
					FlcConfigMap.getDeviceSerialType());

			// disk inspector.
			long err = FlcConfigMap.getDeviceErrorDiskSpace();
			// The second threshold is three times the first; a configured error space of 500 gives
			// 500 and 1500.
			DiskInspector.setDiskSpaceDatumLine(err, err * 3);

		} catch (NullPointerException e) {
			e.printStackTrace();

		} catch (DfwInitializedException e) {
			e.printStackTrace();
		}
		

		// device manager.
		deviceManager = new RemoteDeviceManager();
		return deviceManager;
	}

	/**
	 * システム終了アクション管理オブジェクトの構築、構築オブジェクトへのリスナーの登録処理<br />
	 */
	private void buildShutdownEventHandler(){

		// システム終了アクション管理オブジェクトの構築
		mFlcShutdownEvnetHandler = new FlcShutdownEventHandler();

		// リスナーの追加
		EventRecorder evn = EventRecorderHolder.getEventRecoder();
		// Only a FileEventRecorder is subscribed; a recorder of any other type in the holder gets
		// no shutdown notification from this handler.
		if(evn instanceof FileEventRecorder){

			mFlcShutdownEvnetHandler.addShutdownListener((FileEventRecorder)evn);
		}
	}

	/**
	 * DAVServerを構築する。<br />
	 *
	 * @return 構築したDAVServer
	 * @throws BindServerException
	 *
	 */
	private DAVServer buildDAVServer()
	throws BindServerException, IOException{

		DAVServer dav = null;

		// Build dav server.
		mServerExecuter = new ServerExecuter();

		// DAV settings are read from the system directory, and the Config is taken for mPort, the
		// EQ port number read at construction.
		ConfigReader setting = new ConfigReader(FlcConfigMap.getSystemDir(),
				FlcConfigMap.getDAVConfigPath());

		// ポート設定処理を追加
		Config config = setting.getConfig(mPort);

		// メモリ上にdavサーバーを構築
		dav = new DAVServer(config);
		// Registered under HANDLE_NAME, the name launchDav uses to start it.
		mServerExecuter.addServer(HANDLE_NAME, dav);

		URLTransfer urlTransfer = dav.getURLTransfer();

		// URLPathSolverを設定。
		NdavURLPathSolver urlPathSolver = new NdavURLPathSolver(urlTransfer);
		// The global URL path solver is built on this server's URLTransfer, and URLConverter
		// becomes the global path converter.
		URLSolverHolder.setURLPathSolver(urlPathSolver);


		PathConverterHolder.setPathConverter(new URLConverter());

		return dav;
	}

	/**
	 * イベントコードを返します
	 * @param inType
	 * @return
	 */
	private String getEventCode(int inType) {

		String eventCode = null;

		// Type 1 maps to "34", 2 to "35", 3 to "36" and 4 to "37"; any other value stays null.
		switch(inType) {
		case 1:
			eventCode = "34";
			break;
		case 2:
			eventCode = "35";
			break;
		case 3:
			eventCode = "36";
			break;
		case 4:
			eventCode = "37";
			break;
		}

		return eventCode;
	}

	/**
	 * PeriodicPublisherオブジェクトの構築処理
	 *
	 */
	private void buildPeriodicPublisher() {

		// クリーンアップ定期実行間隔（値は使用しない）
		FlcConfigMap.getCleanupPeriod();
		// プロセス定期実行間隔
		long processInterval = FlcConfigMap.getProcessPeriod();
		// クリーンアップ対象ファイル有効時間
		long cleanTargetInvalidTerm = FlcConfigMap.getDisposeTime();
		String eventLog = FlcConfigMap.getEventLog();

		// Receivers are added in this order: event disposer, folder tree disposers, proc job
		// cleaner, device work cleaner; all share the same process interval.
		mPeriodicPublisher = new PeriodicPublisher();

		// イベントディスポーザー
		EventDisposer ed = new EventDisposer(
				processInterval,
				cleanTargetInvalidTerm,
				eventLog);

		mPeriodicPublisher.addReceiver(ed);

		// フォルダディスポーザー
		String cleanupConfigPath = FlcConfigMap.getCleanupConfigPath();
		// The creator can return several receivers built from the cleanup configuration file, and
		// each one is added to the publisher.
		PeriodicReceiver[] result = new FolderTreeDisposerCreater(
				processInterval,
				cleanTargetInvalidTerm,
				cleanupConfigPath).createFolderTreeDisposer(true);

		for (int i = 0; i < result.length; i++) {
			mPeriodicPublisher.addReceiver(result[i]);
		}

		// Proc Job フォルダークリーナー
		SatteliteProcJobCleaner prc = new SatteliteProcJobCleaner(processInterval);
		mPeriodicPublisher.addReceiver(prc);

		// Device Work フォルダークリーナー
		DeviceWorkCleaner dwc = new DeviceWorkCleaner(processInterval);
		mPeriodicPublisher.addReceiver(dwc);

	}

	/**
	 * EQサーバーのURLを管理しているファイルを削除します
	 * @return boolean
	 */
	private boolean deleteCenterServerFile() {

		// 機器情報フォルダー
		File recDir = new File(
				FlcConfigMap.getSystemDir(),
				SystemFolderStructure.getRecorderPath());

		// サーバーURL管理ファイル
		File serverFile = 
			new File(recDir, CENTER_SERVER_FILE);

		// Returns true when the file is absent, otherwise the result of File.delete; the
		// constructor ignores the value.
		if(serverFile != null && serverFile.exists()) {
			return serverFile.delete();
		}
		
		return true;
	}


	/**
	 * シャットダウン時にFlc停止処理を行うフック。<br />
	 *
	 */
	private class ShutdownHook extends Thread{

		/**
		 * The JVM runs this thread at shutdown, and it forwards to the enclosing builder's
		 * stopTheSystem.
		 */
		public void run(){

			stopTheSystem();
		}
	}
	

	/**
	 * バッチ処理:
	 * 負荷分散機能による、遅延ダウンロード処理で発生したcachedフォルダー内の
	 * キャッシュファイルを定期的に削除する。<br />
	 * 負荷分散機能によるFlowCenterの負荷を軽減する。
	 *
	 */
	public class LoadBalanceCleaner extends Thread {
		
		/** クラス名 */
		private static final String CLASS_NAME = "LoadBalanceCleaner";
		
		/** 文字列 「」 **/
		private static final String DEF_BLANK = "";
		
		/** プロトコル http:// **/
		private static final String HTTP_PROTOCOL = "http://";
		
		/** スラッシュ / **/
		private static final String URL_SEPARATOR = "/";
		/** コロン : **/
		private static final String IP_SEPARATOR = ":";
		
		/** 機種ごとの中央格納領域フォルダー */
		private static final String DEF_POOL_FOLDER = "Pool";

		/** スレッド停止の時間指定（1時間） */
		private long mSpendingTime = 60 * 60 * 1000;

		/* 現在接続しているEQサーバーIPアドレス管理ファイル */
		private static final String DEF_CONNECTEDSERVERFILE = "ConnectedServer.properties";
		/* 現在接続しているEQサーバーIPアドレスキー */
		private static final String KEY_CONNECTED_SERVER = "ConnectedServer";
		
		/* 接続しているEQサーバーIPアドレス*/
		private String mControlServerAddress = null;

		/**
		 * スレッドの起動処理<br />
		 */
		public void run() {

			// Each cycle rebuilds the job list URL, fetches and parses the list, prunes the Pool
			// folders, removes the cache folder and sleeps 3,600,000 ms; the loop has no exit, and
			// an interruption is only logged.
			while (true) {

				// Must run first in each cycle because it refreshes mControlServerAddress, which
				// both deletion methods read.
				String JobListUrl = buildJobListURLPath();

				// Without a connected server address the cycle deletes nothing at all, not even
				// the cached folder.
				if (JobListUrl == null || "".equals(JobListUrl)) {

					LoggerHolder.getLogger().warning(new LogMessage(
							"Build URL of file joblist.xml failed", "run()", CLASS_NAME));

				} else {

					List<String> inJobList = new ArrayList<String>();

					// JobSimmary情報をFlowCenterより取得する
					try {
						// Fetch and parse errors drop into the catches below, which log a warning
						// and then still reach the cached folder deletion.
						FileMgr.ReceptionFile jobList = FileMgr.getResource(new URL(
								JobListUrl));

						if (jobList != null && jobList.isFile()
								&& jobList.exists()) {
							XMLManagerForJobList xmlManager = new XMLManagerForJobList();
							JobList jobListObject = (JobList) xmlManager
									.read(jobList.getAbsoluteFile());

							JobSummary[] arrJobSimmary = jobListObject
									.getJobSummaryArray();

							// A job list without summaries leaves inJobList empty, and
							// deleteJobNameFolder then deletes nothing.
							if (arrJobSimmary != null) {
								for (JobSummary jobSumary : arrJobSimmary) {
									inJobList.add(jobSumary.getJobName());
								}
							}

							// FlowCenterから役目を終えたファイルを削除処理を行う
							deleteJobNameFolder(inJobList);
						} else {

							LoggerHolder.getLogger().warning(new LogMessage(
									"Can not find out file joblist.xml in cached folder ~EquiosWork\\temp\\", "run()", CLASS_NAME));

						}
					} catch (ProtocolException pe) {
						
						LoggerHolder.getLogger().warning(new LogMessage(pe.getMessage(), "run()", CLASS_NAME));

					} catch (ConnectException ce) {
						
						LoggerHolder.getLogger().warning(new LogMessage(ce.getMessage(), "run()", CLASS_NAME));

					} catch (CacheException caex) {
						
						LoggerHolder.getLogger().warning(new LogMessage(caex.getMessage(), "run()", CLASS_NAME));

					} catch (MalformedURLException mfu) {
						
						LoggerHolder.getLogger().warning(new LogMessage(mfu.getMessage(), "run()", CLASS_NAME));

					} catch (ParserConfigurationException pce) {
						
						LoggerHolder.getLogger().warning(new LogMessage(pce.getMessage(), "run()", CLASS_NAME));

					} catch (SAXException se) {
						
						LoggerHolder.getLogger().warning(new LogMessage(se.getMessage(), "run()", CLASS_NAME));

					} catch (IOException ie) {
						
						LoggerHolder.getLogger().warning(new LogMessage(ie.getMessage(), "run()", CLASS_NAME));

					}
					
					// キャッシュフォールダ内を削除
					deleteCachedFolder();

				}

				// The cached folder is removed once per cycle whenever an address is known,
				// whether or not the job list was read.
				try {
					sleep(mSpendingTime);
				} catch (InterruptedException e) {
					
					LoggerHolder.getLogger().warning(new LogMessage(e.getMessage(), "run()", CLASS_NAME));

				}

			} // end of while(true)

		}
		
		/**
		 * キャッシュ取得先、IPアドレスで分割しているフォルダーを削除します。<br />
		 */
		private void deleteCachedFolder() {

			// main set this same temporary path as the CacheFileMgr cache folder; only the
			// subfolder named after the current server address is removed, whole.
			String temp = FlcConfigMap.getTemporaryPath();

			// tempフォールダ内にIP連携で取得したデータが配置されている
			if (mControlServerAddress == null
					|| mControlServerAddress.equals(DEF_BLANK)) {
				return;
			}

			File cachedFolder = new File(temp, mControlServerAddress);
			
			if(cachedFolder.exists() && cachedFolder.isDirectory()){
				FileUtil.deleteFolder(cachedFolder.getAbsoluteFile());
			}

		}
		
		/**
		 * ファイルjoblist.xmlのURLを生成して、戻り値で返す。<br />
		 * 
		 * @return String
		 */
		private String buildJobListURLPath(){

			// 現在接続しているEQサーバーIP
			mControlServerAddress = getIPConnectedServer();

			if (mControlServerAddress == null
					|| mControlServerAddress.equals(DEF_BLANK)) {
				return null;
			}

			StringBuilder builder = new StringBuilder();

			// 以下[http://EQサーバーIP:管理ポート/JobSmmaryPath/joblist.xml]
			builder.append(HTTP_PROTOCOL);
			builder.append(mControlServerAddress);
			builder.append(IP_SEPARATOR + FlcConfigMap.getEQPortNo());
			builder.append(URL_SEPARATOR + WebDAVFolderStructure.getJobSummaryPath());
			builder.append(URL_SEPARATOR + JobFolderStructure.getJoblistXml());

			return builder.toString();
		}
		
		/**
		 * 入力されたジャブ名以外のジャブフォルダ及びファイルをすべて削除します。<br />　
		 * 
		 * @param inJobList ジャブ名リスト
		 */
		private void deleteJobNameFolder(List<String> inJobList){

			LoggerHolder.getLogger().verbose(new LogMessage(
					"=[Start]= processing delete job for EXServer","deleteJobNameFolder(List<String> inJobList)", CLASS_NAME));
			
			// 入力されたFlowCenterの処理を終了ジャブの配列
			if (inJobList != null && inJobList.size() > 0) {
				
				// Walks the device folders under the work directory's devices path; a null or
				// empty job list skips the whole walk, so nothing is deleted.
				String strExServerLocalFolderPath = FlcConfigMap.getWorkDir()
						+ File.separator + WorkFolderStructure.getDevicesPath();

				// [~EquiosWork\devices]フォルダ
				File devicesFolder = new File(strExServerLocalFolderPath);

				if (devicesFolder.exists() && devicesFolder.isDirectory()) {
					
					for (File deviceFolder : devicesFolder.listFiles()) {
						if (deviceFolder.isDirectory()) {
							
							String strPoolFolderPath = deviceFolder
									.getAbsolutePath()
									+ File.separator
									+ DEF_POOL_FOLDER;
							

							// [..EquiosWork\devices\deviceFolder\Pool]フォルダ
							File poolFolder = new File(strPoolFolderPath);

							if (poolFolder.exists() && poolFolder.isDirectory()) {
								
								// Inside each Pool, a plain file is deleted and a directory named
								// after any other server address is deleted whole; only the folder
								// matching the current address is searched for jobs.
								for(File serverFolder : poolFolder.listFiles()){
									
									if(serverFolder.isDirectory()){
										
										// ~Pool\EQサーバーIP
										String strServerIP = serverFolder.getName();
										
										if(strServerIP.equals(mControlServerAddress)){
											
											// [..EquiosWork\devices\X\Pool\共有元フォルダ]フォルダ
											for (File scrFolder : serverFolder
													.listFiles()) {
												LoggerHolder.getLogger().verbose(new LogMessage(
														"Shared folder: "+scrFolder.getAbsolutePath(),"deleteJobNameFolder(List<String> inJobList)", CLASS_NAME));
												
												// Plain files directly inside the server folder are
												// skipped, not deleted.
												if (!scrFolder.isDirectory()) {
													continue;
												}
												// 各共有元フォルダ内のジャッブフォルダを探索する
												for (File jobFolder : scrFolder.listFiles()) {

													if (jobFolder.isDirectory()) {
														String strJobName = jobFolder.getName();

														boolean isContain = false;
														for (String jobname : inJobList) {
															// Names match case-insensitively: with the list
															// ["JobA"], a folder "joba" is kept and "JobB" is
															// deleted.
															if (jobname.equalsIgnoreCase(strJobName)) {
																isContain = true;
																break;
															}
														}

														// Job folders the list no longer names are deleted
														// whole, and non-folder entries beside them are
														// deleted as files.
														if (!isContain) {
															// FlowCenterから処理は終了のを削除
															LoggerHolder.getLogger().verbose(new LogMessage(
																"Delete folder: "+jobFolder.getAbsolutePath(),"deleteJobNameFolder(List<String> inJobList)", CLASS_NAME));
															FileUtil.deleteFolder(jobFolder.getAbsolutePath());
														}
													} else {
														// ジャブ以外のファイル及びフォルダは削除
														FileUtil.deleteFile(jobFolder.getAbsolutePath());
													}
												}
											}
										}else {
											FileUtil.deleteFolder(serverFolder.getAbsolutePath());
										}
									}else {
										// Pool(IPフォルダーような）フォルダー以外のファイルを削除
										FileUtil.deleteFile(serverFolder.getAbsolutePath());
									}
								}
							}

						}
					}
				}

			}
			
			LoggerHolder.getLogger().verbose(new LogMessage(
					"=[End]= processing delete job for Execution Server","deleteJobNameFolder(List<String> inJobList)", CLASS_NAME));
		}
		
		/**
		 * 現在接続しているEQサーバーIPアドレスを取得。<br />
		 * 
		 * @return String
		 */
		private String getIPConnectedServer() {
			
			
			// Returns "" when the file is absent or unreadable and null when it has no
			// ConnectedServer key, since Properties.get returns null; callers treat both as no
			// connected server.
			String strIP = DEF_BLANK;
			
			File conf = new File(FlcConfigMap.getSystemDir(),
					SystemFolderStructure.getConfigPath());

			// [~EquiosConfig\ConnectedServer.properties]ファイル
			File serverFile = new File(conf, DEF_CONNECTEDSERVERFILE);

			Properties prop = new Properties();

			if (serverFile.exists()) {
				FileInputStream fis = null;
				
				try {
					fis = new FileInputStream(serverFile);
					prop.load(fis);

					strIP = (String) prop.get(KEY_CONNECTED_SERVER);
					
				} catch (FileNotFoundException ex) {
					LoggerHolder.getLogger().warning(new LogMessage(
								" Failed to get IP address. "+ex.getMessage(),
								"getIPConnectedServer", CLASS_NAME));
					ex.printStackTrace();
				} catch (IOException ie) {
					LoggerHolder.getLogger().warning(new LogMessage(
							" Failed to get IP address. "+ie.getMessage(),
							"getIPConnectedServer", CLASS_NAME));
					ie.printStackTrace();
				} finally{
					// The stream is closed in finally so that a failed load still releases the
					// file; a close failure is only logged.
					if(fis!=null){
						try {
							fis.close();							
						} catch (IOException e) {
							e.printStackTrace();
							LoggerHolder.getLogger().warning(new LogMessage(
									"Can not close file ConnectedServer.properties "+e.getMessage(),
									"getIPConnectedServer", CLASS_NAME));
						}
					}
				}
			}

			return strIP;
		}
	}
}
