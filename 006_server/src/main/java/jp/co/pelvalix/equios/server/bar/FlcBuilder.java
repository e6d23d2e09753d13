/*
 * Builds and starts the server process: the protected constructor, reached through buildTheSystem,
 * sets up the loggers, takes a single-instance lock, and wires together the job repository, device
 * manager, job controller, contents porter, event recorder, servlets and JMF command handlers. It
 * also repairs the job list files, moves job folders that no list entry claims into a rescue
 * folder, and builds the DAV servers last. launchDav and launchTheSystem must be called on the
 * built instance afterwards, because they use mServerExecuter, mFlcController, mContentsPorter and
 * mPeriodicPublisher, which the constructor fills. Any exception that reaches the constructor's
 * outer catch ends the JVM with exit code -1. Shutdown runs through a JVM shutdown hook that calls
 * stopTheSystem, which notifies the listeners gathered in buildShutdownEventHandler.
 */
package jp.co.pelvalix.equios.server.bar;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.cfw.chef.DeviceMgrController;
import jp.co.pelvalix.egleg.cfw.chef.FlcTaskCounter;
import jp.co.pelvalix.egleg.cfw.chef.ProcJob;
import jp.co.pelvalix.egleg.cfw.chef.ProcJobManager;
import jp.co.pelvalix.egleg.cfw.chef.ProcJobRepository;
import jp.co.pelvalix.egleg.cfw.chef.ProcJobSignature;
import jp.co.pelvalix.egleg.cfw.chef.TaskLauncherObserver;
import jp.co.pelvalix.egleg.cfw.chef.TicketToolCreator;
import jp.co.pelvalix.egleg.cfw.scope.RecipeOpener;
import jp.co.pelvalix.egleg.dfw.dif.Device;
import jp.co.pelvalix.egleg.dfw.parts.DiskInspector;
import jp.co.pelvalix.egleg.dfw.util.DfwConfig;
import jp.co.pelvalix.egleg.dfw.util.DfwInitializedException;
import jp.co.pelvalix.egleg.evt.EventInformation;
import jp.co.pelvalix.egleg.evt.EventListenerHolder;
import jp.co.pelvalix.egleg.evt.EventOptionReciver;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.evt.EventReactionMessage;
import jp.co.pelvalix.egleg.evt.EventRecorder;
import jp.co.pelvalix.egleg.evt.EventRecorderHolder;
import jp.co.pelvalix.egleg.evt.WrongNotifyEventException;
import jp.co.pelvalix.egleg.flc.bar.FcEventSetupConfig;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.bar.Lock;
import jp.co.pelvalix.egleg.flc.call.JmfMessenger;
import jp.co.pelvalix.egleg.flc.call.ProgressParser;
import jp.co.pelvalix.egleg.flc.call.RCSynchronizer;
import jp.co.pelvalix.egleg.flc.cln.FolderTreeDisposerCreater;
import jp.co.pelvalix.egleg.flc.cln.PeriodicPublisher;
import jp.co.pelvalix.egleg.flc.cln.PeriodicReceiver;
import jp.co.pelvalix.egleg.flc.dev.DeviceActivityWatcher;
import jp.co.pelvalix.egleg.flc.dev.DeviceBridge;
import jp.co.pelvalix.egleg.flc.dev.DeviceCollector;
import jp.co.pelvalix.egleg.flc.dev.DeviceInformation;
import jp.co.pelvalix.egleg.flc.dev.DeviceManager;
import jp.co.pelvalix.egleg.flc.dev.DeviceProxy;
import jp.co.pelvalix.egleg.flc.dev.DeviceWorkCleaner4ControlServer;
import jp.co.pelvalix.egleg.flc.dev.ExecuteServerListUpdateManager;
import jp.co.pelvalix.egleg.flc.dev.NoDeviceException;
import jp.co.pelvalix.egleg.flc.dev.NotifyRecoveryProcJob;
import jp.co.pelvalix.egleg.flc.dev.StaticDeviceInfo;
import jp.co.pelvalix.egleg.flc.event.EventDisposer;
import jp.co.pelvalix.egleg.flc.event.EventIDGenerator;
import jp.co.pelvalix.egleg.flc.event.FileEventRecorder;
import jp.co.pelvalix.egleg.flc.event.FlcEventMessage;
import jp.co.pelvalix.egleg.flc.ifm.InputFileManager;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.egleg.flc.jdf.JdfRetoucher;
import jp.co.pelvalix.egleg.flc.lb.IJRipServerMap;
import jp.co.pelvalix.egleg.flc.lb.LBAssignManager;
import jp.co.pelvalix.egleg.flc.lb.LicenseVolumeManager;
import jp.co.pelvalix.egleg.flc.lb.ServerStartEventHandler;
import jp.co.pelvalix.egleg.flc.lb.lblog.ConnectionFileAutoChangedOutputStream;
import jp.co.pelvalix.egleg.flc.lb.lblog.ConnectionLogger;
import jp.co.pelvalix.egleg.flc.lb.lblog.ConnectionLoggerHolder;
import jp.co.pelvalix.egleg.flc.lb.lblog.RipServerGroupLogger;
import jp.co.pelvalix.egleg.flc.lb.lblog.RipServerGroupLoggerHolder;
import jp.co.pelvalix.egleg.flc.lb.lblog.RipServerGroupOutputStream;
import jp.co.pelvalix.egleg.flc.lb.lblog.TaskAssignmentFileAutoChangedOutputStream;
import jp.co.pelvalix.egleg.flc.lb.lblog.TaskAssignmentLogger;
import jp.co.pelvalix.egleg.flc.lb.lblog.TaskAssignmentLoggerHolder;
import jp.co.pelvalix.egleg.flc.lb.lic.LoadBalanceLicenseFileAccessor;
import jp.co.pelvalix.egleg.flc.mail.EventMailSender;
import jp.co.pelvalix.egleg.flc.pjm.FcEventSetupSender;
import jp.co.pelvalix.egleg.flc.pjm.FcSetup;
import jp.co.pelvalix.egleg.flc.pjm.FlcEventListener;
import jp.co.pelvalix.egleg.flc.pjm.FlcEventLogReader;
import jp.co.pelvalix.egleg.flc.pjm.FlcJobController;
import jp.co.pelvalix.egleg.flc.pjm.FlcJobControllerIF;
import jp.co.pelvalix.egleg.flc.pjm.FlcTaskLauncher;
import jp.co.pelvalix.egleg.flc.pjm.JmfEventSender;
import jp.co.pelvalix.egleg.flc.pjm.RctrlJmfEventSender;
import jp.co.pelvalix.egleg.flc.pjm.RctrlProcJobEventSender;
import jp.co.pelvalix.egleg.flc.pjr.ProcJobCleaner;
import jp.co.pelvalix.egleg.flc.pjr.ProcJobDisposer;
import jp.co.pelvalix.egleg.flc.pjr.ProcJobFileRepository;
import jp.co.pelvalix.egleg.flc.pjr.RepositoryEnvironment;
import jp.co.pelvalix.egleg.flc.pjr.RepositoryInformation;
import jp.co.pelvalix.egleg.flc.plug.PluggedProcessMap;
import jp.co.pelvalix.egleg.flc.porter.ContentsPorter;
import jp.co.pelvalix.egleg.flc.porter.PorterSetuper;
import jp.co.pelvalix.egleg.flc.porter.TicketFinisher;
import jp.co.pelvalix.egleg.flc.recipe.JDFTicketToolCreator;
import jp.co.pelvalix.egleg.flc.upm.UtilProcManager;
import jp.co.pelvalix.egleg.imposition.ImpJDFVerMan;
import jp.co.pelvalix.egleg.rapi.RapiAccessor;
import jp.co.pelvalix.egleg.rapi.RapiAccessorHolder;
import jp.co.pelvalix.egleg.stuff.dgs.DatagramServer;
import jp.co.pelvalix.egleg.tfa.exec.SerialNumberGenerator;
import jp.co.pelvalix.egleg.tfa.mppo.MPPOMngrHolder;
import jp.co.pelvalix.egleg.tfa.util.TfaInitializedException;
import jp.co.pelvalix.egleg.tfa.util.TfaSystemInformation;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.egleg.utility.syshtml.SystemInfoHTMLAccessor;
import jp.co.pelvalix.egleg.utility.tfa.util.ParamFile;
import jp.co.pelvalix.equios.auto.ReactorRepository;
import jp.co.pelvalix.equios.auto.jobList.JobListUpdater;
import jp.co.pelvalix.equios.auto.optJobList.OptionalJobListUpdater;
import jp.co.pelvalix.equios.auto.status.StatusUpdater;
import jp.co.pelvalix.equios.auto.synchroModel.SynchronizeModelUpdater;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperSeverAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServerUseBackUp;
import jp.co.pelvalix.equios.job.body.logic.JobRootFolderResolver;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.XMLManagerForJobRootLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.XMLManagerForOptionalJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.XMLManagerForOptionalProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.flight.cln.JobDisposer;
import jp.co.pelvalix.equios.job.flight.operation.BackupJob;
import jp.co.pelvalix.equios.job.flight.operation.ContentRegister;
import jp.co.pelvalix.equios.job.flight.operation.CopyJob;
import jp.co.pelvalix.equios.job.flight.operation.CreatedProof;
import jp.co.pelvalix.equios.job.flight.operation.ExportReport;
import jp.co.pelvalix.equios.job.flight.operation.JMFApprovePagesAccessor;
import jp.co.pelvalix.equios.job.flight.operation.JMFJobCreateAccessor;
import jp.co.pelvalix.equios.job.flight.operation.OptimizeJob;
import jp.co.pelvalix.equios.job.flight.operation.ProcessingPdfFindAccessor;
import jp.co.pelvalix.equios.job.flight.operation.PublishJobId;
import jp.co.pelvalix.equios.job.flight.operation.QueueEntryStatusSynchronizer;
import jp.co.pelvalix.equios.job.flight.operation.RestoreJob;
import jp.co.pelvalix.equios.job.flight.operation.RestoreLegacyJob;
import jp.co.pelvalix.equios.job.flight.operation.RetryJmfExecute;
import jp.co.pelvalix.equios.job.flight.operation.SendResultReport;
import jp.co.pelvalix.equios.job.flight.operation.SetApproval;
import jp.co.pelvalix.equios.job.flight.operation.SetPages;
import jp.co.pelvalix.equios.job.flight.operation.SetProofStatus;
import jp.co.pelvalix.equios.job.flight.operation.UpdateJdfXml;
import jp.co.pelvalix.equios.job.flight.operation.VersioningPlanRegister;
import jp.co.pelvalix.equios.job.flight.operation.postpress.ExecutePostPress;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup;
import jp.co.pelvalix.equios.job.flight.progress.manager.ProgressManager;
import jp.co.pelvalix.equios.job.flight.progress.proc.JMFProc;
import jp.co.pelvalix.equios.job.flight.progress.status.type.thumb.ThumbnailRequestQueue;
import jp.co.pelvalix.equios.job.flight.result.ResultReceiveProcessor;
import jp.co.pelvalix.equios.job.flight.ticket.manual.ManualTicketProcessor;
import jp.co.pelvalix.equios.job.imp.acc.proc.BarCodeProcessor;
import jp.co.pelvalix.equios.job.imp.acc.proc.PDFAccessoryProcessor;
import jp.co.pelvalix.equios.job.imp.acc.servlet.AccessoryProcessingServlet;
import jp.co.pelvalix.equios.job.pilot.brain.JobBrain;
import jp.co.pelvalix.equios.job.server.call.JetServlet;
import jp.co.pelvalix.equios.job.server.call.MISServlet;
import jp.co.pelvalix.equios.job.server.call.MIStoRcFileServlet;
import jp.co.pelvalix.equios.job.server.call.RAPServlet;
import jp.co.pelvalix.equios.job.server.call.SvServlet;
import jp.co.pelvalix.equios.job.server.call.SysServlet;
import jp.co.pelvalix.equios.job.server.event.JobEventInitializer;
import jp.co.pelvalix.equios.job.server.mis.status.MISServletHolder;
import jp.co.pelvalix.equios.job.server.sv.common.DigitalSetup;
import jp.co.pelvalix.equios.job.server.tools.archive.JobUtil;
import jp.co.pelvalix.equios.job.wing.color.rip.RipRequestProcessor;
import jp.co.pelvalix.equios.job.wing.color.spotinfo.SpotColorProcessor;
import jp.co.pelvalix.equios.job.wing.color.testprint.TestPagePrint;
import jp.co.pelvalix.equios.job.wing.jci.servlet.JCIServlet;
import jp.co.pelvalix.equios.job.wing.sei.servlet.FileTransferPutServlet;
import jp.co.pelvalix.equios.job.wing.sei.simpleEdit.SimpleEditReceiveRequest;
import jp.co.pelvalix.equios.job.wing.sei.simpleEdit.SimpleEditRequestQueue;
import jp.co.pelvalix.equios.server.pjm.FlcJmfExecuter;
import jp.co.pelvalix.equios.unit.env.LegacySysMap;
import jp.co.pelvalix.equios.unit.fstr.center.OneByOneImposeConfigMap;
import jp.co.pelvalix.equios.unit.gk.automation.AutomationInitInformation;
import jp.co.pelvalix.equios.unit.gk.automation.AutomationLuncher;
import jp.co.pelvalix.equios.unit.gk.automation.ReactorRepositoryBase;
import jp.co.pelvalix.equios.unit.gk.automation.autoPilot.AutoPilot;
import jp.co.pelvalix.equios.unit.gk.automation.autoPilot.JobBrainHolder;
import jp.co.pelvalix.equios.unit.gk.automation.external.ExternalNotifier;
import jp.co.pelvalix.equios.unit.gk.automation.signalHandler.SignalReactor;
import jp.co.pelvalix.equios.unit.gk.common.LockFile;
import jp.co.pelvalix.equios.unit.gk.common.LockFileHolder;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogMaker;
import jp.co.pelvalix.equios.unit.gk.opelog.ServerOperationLogResource;
import jp.co.pelvalix.equios.unit.gk.service.GKInitInformation;
import jp.co.pelvalix.equios.unit.gk.service.GatekeeperLuncher;
import jp.co.pelvalix.equios.unit.gk.service.logic.JobIDManager;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.net.http.BindServerException;
import jp.co.pelvalix.swc.net.http.Config;
import jp.co.pelvalix.swc.net.http.ConfigReader;
import jp.co.pelvalix.swc.net.http.DAVServer;
import jp.co.pelvalix.swc.net.http.HttpServletFacade;
import jp.co.pelvalix.swc.net.http.ServerExecuter;
import jp.co.pelvalix.swc.net.http.URLTransfer;
import jp.co.pelvalix.swc.net.http.servlet.EventDispPutServlet;
import jp.co.pelvalix.swc.net.http.servlet.ZipGetServlet;
import jp.co.pelvalix.swc.net.http.servlet.ZipPutServlet;
import jp.co.pelvalix.swc.net.http.urlsol.NdavURLPathSolver;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.plugin.loader.EpPluginPathNotFoundException;
import jp.co.pelvalix.swc.util.ConverterCreater;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.FolderTreeUtil;
import jp.co.pelvalix.swc.util.IPManager;
import jp.co.pelvalix.swc.util.PathConverterHolder;
import jp.co.pelvalix.swc.util.ProhibitConverter;
import jp.co.pelvalix.swc.util.log.FileAutoChangedOutputStream;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerAlreadyExistException;
import jp.co.pelvalix.swc.util.log.LoggerHolder;
import jp.co.pelvalix.swc.util.log.MemoryUsageLogger;
import jp.co.pelvalix.swc.util.log.RedirectingMultiLogger;

import org.xml.sax.SAXException;

/**
 * Flowの生成を構築するすべてのクラス
 *
 */

public class FlcBuilder {

    /**
     * Name of the language selection file. The constructor copies it from the language pack folder
     * into the system info folder, or deletes the system info copy when the language pack has no
     * such file.
     */
    private static final String SELECTED_LANG_FILE_NAME = "selectedLang.txt";

    /**
     * Name of the marker file that addCenterServerFile creates under the recorder folder when it
     * is missing.
     */
    private static final String CENTER_SERVER_FILE = "CenterServer.txt";

    /** ログに記録するクラス名 */
    public static final String CLASS_NAME = "FlcBuilder";

    /**
     * Public folder name constant; maintainJobRootFolder creates a subfolder with this same
     * literal name under the rescue date-time folder and moves orphan job folders into it.
     */
    public static final String JOB = "job";

    /**
     * Public folder name constant; maintainJobTemplatesFolder uses the same literal for the rescue
     * subfolder that receives orphan template folders.
     */
    public static final String JOBTPL = "jobtpl";
    
    // RescueJob（緊急避難）フォルダのパス。1回の起動中は変わらない
    private String mCurrentRescueJobFolder = null;

    /**
     * Job controller returned by buildProcJobManager. It is null when that build threw, because
     * buildProcJobManager returns null from its catch; launchTheSystem calls methods on it without
     * a null check.
     */
    private FlcJobController mFlcController;

    /**
     * Evaluated by the field initializer, so it reads FlcConfigMap before the constructor body
     * runs, and therefore before buildLogger. buildDAVServer uses it to fetch the main DAV server
     * configuration.
     */
    private int mPort = new Integer(FlcConfigMap.getEQPortNo());

    /**
     * Holds the DAV servers. It is assigned only in buildDAVServer, near the end of the
     * constructor, so launchDav depends on construction having completed.
     */
    private ServerExecuter mServerExecuter;

    /**
     * Porter built from the job controller. It is registered both as an event listener and as the
     * event dispatcher of EventDispPutServlet, and is started only by launchTheSystem.
     */
    private ContentsPorter mContentsPorter;

    /**
     * Periodic publisher filled with cleanup receivers in buildPeriodicPublisher. Its processing
     * starts in launchTheSystem, and it is also the first shutdown listener.
     */
    private PeriodicPublisher mPeriodicPublisher;

    /**
     * Created in buildShutdownEventHandler; stopTheSystem calls notifyShutdown on it, so shutdown
     * reaches every listener added there.
     */
    private FlcShutdownEventHandler mFlcShutdownEvnetHandler;

    /**
     * Recorder created in buildEventRecorder and published through EventRecorderHolder.
     * buildShutdownEventHandler looks it up again through the holder rather than through this
     * field.
     */
    private FileEventRecorder mFileEventRecorder;
    
    /**
     * システムを立ち上げる
     */
	public static FlcBuilder buildTheSystem(){
		// All wiring happens in the constructor. If another instance holds the lock, or a startup
		// step throws to the outer catch, the JVM exits and this method does not return normally.
		return new FlcBuilder();
    }

	/**
	 * Starts the main DAV server and, when digital press use is configured, the second one. The
	 * names must match the keys that buildDAVServer used in addServer. It then runs exec on a new
	 * datagram server that carries the version, protocol version and EQ port.
	 */
	public void launchDav(){
		mServerExecuter.startServer("egldavserver");
		if(DigitalSetup.getInstance().isUsingDP())
		{
			mServerExecuter.startServer("egldavserver1");
		}
		new DatagramServer(
				null,
				FlcConfigMap.getVersion(),
				FlcConfigMap.getProtocolVersion(),
				FlcConfigMap.getEQPortNo()).exec();
	}
	/**
     * システムを起動する
     * @throws Exception
     */
    public void launchTheSystem() throws Exception{
       	// JobListを読み込んで、ライセンスボリュームの算出を行う
    	LoggerHolder.getLogger().notice(new LogMessage("create LicenseVolumeManager. --> start." , "launchTheSystem()",CLASS_NAME));
        // The cast requires the controller's task launcher to implement ServerStartEventHandler;
        // otherwise this line throws ClassCastException before anything else in the launch runs.
        LicenseVolumeManager oLicenseVolumeManager = LicenseVolumeManager.getInstance();
        ServerStartEventHandler serverStartEvent = (ServerStartEventHandler)this.mFlcController.getTaskLauncher();
        oLicenseVolumeManager.addServerStartEventHandler( serverStartEvent );
        LoggerHolder.getLogger().notice(new LogMessage("create LicenseVolumeManager. --> end." , "launchTheSystem()",CLASS_NAME));

        LoggerHolder.getLogger().notice(new LogMessage("recovery ProcessJob. --> start." , "launchTheSystem()",CLASS_NAME));
        // The non-short-circuit & means recoveryProcJob always runs. isExpandAll is true only when
        // recovery returns true and the Ritecontrol mode is off. For example, recovery true with
        // Ritecontrol on gives false.
        boolean isExpandAll = this.mFlcController.recoveryProcJob() & !FlcConfigMap.isRitecontrol();
        LoggerHolder.getLogger().notice(new LogMessage("recovery ProcessJob. --> end. isExpandAll : " + isExpandAll , "launchTheSystem()",CLASS_NAME));

        LoggerHolder.getLogger().notice(new LogMessage("start Porter. --> start." , "launchTheSystem()",CLASS_NAME));
        // The porter starts before the licence checks below, so it runs even when those checks
        // keep the job controller from launching.
        this.mContentsPorter.startPorter(isExpandAll);
        LoggerHolder.getLogger().notice(new LogMessage("start Porter. --> end." , "launchTheSystem()",CLASS_NAME));

        // Licence gate. isStartFlc stays true only when an accessor exists and reports no licence
        // error. A demo licence still starts, but it either records a near-expiry event at once or
        // starts a watcher thread.
        RapiAccessor oRapiAccessor = RapiAccessorHolder.get();
        boolean isStartFlc = true;
        if (oRapiAccessor == null)
        {
        	// With no accessor, the controller and the device resource thread are skipped; the
        	// periodic process below is still launched.
        	LoggerHolder.getLogger().fatal(new LogMessage("RapiAccessor is null." , "launchTheSystem()",CLASS_NAME));
        	isStartFlc = false;
        }
        else if(oRapiAccessor.isLicenceError())
        {
        	// A licence error blocks the controller even when getEventCode finds no event code for
        	// the error type.
        	isStartFlc = false;
        	int iErrorType = oRapiAccessor.getLicenceErrorType();
        	// Only error types 1 to 4 yield a code. For any other type, no event is recorded, but
        	// startup stays blocked.
        	String strEventCode = getEventCode(iErrorType);
        	if(strEventCode != null)
        	{
            	// The event is registered with a LicenceEventReciver, which reports manual mode
            	// and ignores any reaction message.
            	FlcEventMessage eventMessage = FlcEventMessage.createEventMessage(null, null, "EG_FlowCenterEvent.txt", strEventCode, "System", new String[]{});

            	EventOriginInfo originInfo = new EventOriginInfo();
            	originInfo.setErrorType("System");;
            	EventRecorder eventRecorder = EventRecorderHolder.getEventRecoder();
            	eventRecorder.registerEvent(eventMessage, new LicenceEventReciver(), originInfo);
        	}
        }
        else if (oRapiAccessor.isDemo() && oRapiAccessor.getRestDate() <= FlcConfigMap.getLicenceNotifyRemainDays())
        {
        	// Applies when the demo days left are within the configured notice window. For
        	// example, with 5 days left and a window of 7, this branch records the event with
        	// argument "5". With 20 days left, the next branch starts the watcher instead.
        	FlcEventMessage eventMessage = FlcEventMessage.createEventMessage(null, null, "EG_FlowCenterEvent.txt", "38", "System", new String[]{String.valueOf(oRapiAccessor.getRestDate())});

        	EventOriginInfo originInfo = new EventOriginInfo();
        	originInfo.setErrorType("System");;
        	EventRecorder eventRecorder = EventRecorderHolder.getEventRecoder();
        	// The DemoLicenceEventReciver carries the remaining days and, each time it is called
        	// back on a later calendar day, re-registers an updated event.
        	eventRecorder.registerEvent(eventMessage, new DemoLicenceEventReciver(oRapiAccessor.getRestDate()), originInfo);
        }
        else if (oRapiAccessor.isDemo())
        {
        	// A demo licence still outside the notice window gets a background thread. That thread
        	// counts the days down and records the first event once the window is reached.
        	new DemoLicenceWatcher(oRapiAccessor.getRestDate()).start();
        }

        if(isStartFlc)
        {
        	// The execute server list refresher starts before the controller launches, and only
        	// when the licence check allowed startup.
        	launchDeviceResourceObtainer();
        	LoggerHolder.getLogger().notice(new LogMessage("launch FlowCenter controller. --> start." , "launchTheSystem()",CLASS_NAME));
        	this.mFlcController.launch();
			LoggerHolder.getLogger().notice(new LogMessage("launch FlowCenter controller. --> end." , "launchTheSystem()",CLASS_NAME));
        }

        LoggerHolder.getLogger().notice(new LogMessage("launch Periodic Process. --> start." , "launchTheSystem()",CLASS_NAME));
        // Periodic cleanup is launched whatever the licence outcome, including when the controller
        // was not started.
        mPeriodicPublisher.launchPeridodicProcess();
        LoggerHolder.getLogger().notice(new LogMessage("launch Periodic Process. --> end." , "launchTheSystem()",CLASS_NAME));

        // Processing_EQJobのリカバリ発生を通知
        NotifyRecoveryProcJob.notifyRecoveryProcJob();
    }

    /**
     * ライセンスエラー種別からイベントコードを取得する
     * @param i ライセンスエラー種別
     * @return イベントコード（該当なしの場合はnull）
     */
    private String getEventCode(int i) {
    	// Maps licence error types 1, 2, 3 and 4 to the event codes "34", "35", "36" and "37".
    	// Zero, negative numbers and values above 4 fall to default and return null. "36" is also
    	// the code DemoLicenceEventReciver records when the demo days run out.
    	switch (i)
    	{
    	case 1:
    		return "34";

    	case 2:
    		return "35";

    	case 3:
    		return "36";

    	case 4:
    		return "37";

    	default:
    		return null;

    	}
    }

    /**
     * システムを停止する
     */
    public void stopTheSystem(){
		// Writes the system stop entry to the operation log before notifying shutdown listeners.
		// Because the shutdown hook also calls this method, it runs on JVM exit once the hook has
		// been registered in the constructor.
		GatekeeperSeverAccessor oGatekeeperSeverAccessor = new GatekeeperSeverAccessor();

		oGatekeeperSeverAccessor.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_SYSTEM, null,
				"System", "eqlog.System.Stop", null, "Launch the System",
				FlcConfigMap.getServerJMFSenderName());
        // Reaches the periodic publisher, the file event recorder, the lock file and the thumbnail
        // request queue, in the order buildShutdownEventHandler added them.
        this.mFlcShutdownEvnetHandler.notifyShutdown();
    }
    
    /**
     * コンストラクタ
     */
    protected FlcBuilder() {
        try{
	        // The loggers must exist first, because every later step, including the lock warning
	        // just below, logs through LoggerHolder.
	        buildLogger();
	
	        // The lock lives in the log directory. A second instance finds it taken, logs a
	        // warning and exits with -1 before it builds or modifies anything.
	        Lock oLock = new Lock(FlcConfigMap.getLogDir());
	        if (!oLock.tryLock())
	        {
	            LoggerHolder.getLogger().warning(new LogMessage("\nYou can not allow more than one service to run concurrently.\nterminate the system.\n\n",
	                    "FlcBuilder()", this.getClass().getName()));
	            System.exit(-1);
	            return;
	        }
	
			FlcConfigMap.logoutSystemStartupInformation();

			LoggerHolder.getLogger().notice(new LogMessage("create ProhibitConverter. --> start." , "buildTheSystem()",CLASS_NAME));
            // Installs a process-wide prohibit converter in ConverterCreater before any other
            // component is built.
            ProhibitConverter prohibitConverter = new ProhibitConverter();
            ConverterCreater.setProhibitConverter(prohibitConverter);
            LoggerHolder.getLogger().notice(new LogMessage("create ProhibitConverter. --> end." , "buildTheSystem()",CLASS_NAME));
			//
	        // DAVを立ちあげる
	        //
			LoggerHolder.getLogger().notice(new LogMessage("build dav server. --> start." , "buildTheSystem()",CLASS_NAME));

            // TFAシステムを設定する
			LoggerHolder.getLogger().notice(new LogMessage("connect TfaSystem. --> start." , "buildTheSystem()",CLASS_NAME));
            // connectTfaSystem catches and prints its own exceptions, so a failed TFA setup does
            // not stop construction.
            connectTfaSystem();
			LoggerHolder.getLogger().notice(new LogMessage("connect TfaSystem. --> end." , "buildTheSystem()",CLASS_NAME));

            // RecipeOpenerを生成する。
			LoggerHolder.getLogger().notice(new LogMessage("build RecipeOpener. --> start." , "buildTheSystem()",CLASS_NAME));
            // This one opener is handed to the ticket tool creator here and later to the job
            // controller and the utility process manager. buildDeviceManager creates a separate
            // JdfMapOpener of its own.
            RecipeOpener recipeOpener = buildRecipeOpener();
			LoggerHolder.getLogger().notice(new LogMessage("build RecipeOpener. --> end." , "buildTheSystem()",CLASS_NAME));

            // TicketToolCreatorを生成する。
			LoggerHolder.getLogger().notice(new LogMessage("build TicketToolCreator. --> start." , "buildTheSystem()",CLASS_NAME));
            TicketToolCreator ticketToolCreator = buildTicketToolCreator(recipeOpener);
			LoggerHolder.getLogger().notice(new LogMessage("build TicketToolCreator. --> end." , "buildTheSystem()",CLASS_NAME));

            // ProcJobRepositoryを生成する。
			LoggerHolder.getLogger().notice(new LogMessage("build ProcJobRepository. --> start." , "buildTheSystem()",CLASS_NAME));
            // The environment object carries paths, limits and keeping days from FlcConfigMap into
            // the file repository built on the next line.
            RepositoryEnvironment repositoryEnv = buildRepositoryEnvironment();
            // buildProcJobRepository returns null if the repository constructor throws; that null
            // then flows into buildPeriodicPublisher and buildProcJobManager.
            ProcJobRepository procJobRepository = buildProcJobRepository(repositoryEnv, ticketToolCreator);
			LoggerHolder.getLogger().notice(new LogMessage("build ProcJobRepository. --> end." , "buildTheSystem()",CLASS_NAME));
            // PeriodicPublisherを生成する。
			LoggerHolder.getLogger().notice(new LogMessage("build PeriodicPublisher. --> start." , "buildTheSystem()",CLASS_NAME));
            // The publisher and its receivers are built now, but they run only after
            // launchTheSystem calls launchPeridodicProcess.
            buildPeriodicPublisher(procJobRepository);
			LoggerHolder.getLogger().notice(new LogMessage("build PeriodicPublisher. --> end." , "buildTheSystem()",CLASS_NAME));
            // EventRecorderを生成する。
			LoggerHolder.getLogger().notice(new LogMessage("build event recorder. --> start." , "buildTheSystem()",CLASS_NAME));
            // The recorder must exist before the two maintain steps below, which register rescue
            // events through EventRecorderHolder, and before buildShutdownEventHandler looks it
            // up.
            buildEventRecorder();
			LoggerHolder.getLogger().notice(new LogMessage("build event recorder. --> end." , "buildTheSystem()",CLASS_NAME));

            // 緊急避難Jobフォルダパスの更新
            updateCurrentRescueJobFolder();
            
            // Job回復フォルダを作成する　
            LoggerHolder.getLogger().notice(new LogMessage("maintain jobroot folder. --> start." , "buildTheSystem()",CLASS_NAME));
            // Relies on mCurrentRescueJobFolder, which is set on the line above. If that path
            // could not be set, orphan job folders are still found but are not moved. Its
            // IOException reaches the outer catch and exits.
            maintainJobRootFolder();
            LoggerHolder.getLogger().notice(new LogMessage("maintain jobroot folder. --> end." , "buildTheSystem()",CLASS_NAME));

            LoggerHolder.getLogger().notice(new LogMessage("maintain jobtemplate folder. --> start." , "buildTheSystem()",CLASS_NAME));
            // Runs after the job root step, so both steps share one rescue date-time folder. An
            // unrecoverable template list throws IOException, which ends the process.
            maintainJobTemplatesFolder();
            LoggerHolder.getLogger().notice(new LogMessage("maintain jobtemplate folder. --> end." , "buildTheSystem()",CLASS_NAME));

            // Imposition Ver.
            LoggerHolder.getLogger().notice(new LogMessage("setup Imposition version. --> start." , "buildTheSystem()",CLASS_NAME));
            // Passes a display string derived from the configured version to ImpJDFVerMan; see
            // setVersionToImposition for the token rewriting.
            setVersionToImposition();
            LoggerHolder.getLogger().notice(new LogMessage("setup Imposition version. --> end." , "buildTheSystem()",CLASS_NAME));


         // マルチページPDF出力管理クラス生成
            LoggerHolder.getLogger().notice(new LogMessage("build Mutli Page PDF Output Manager. --> start." , "buildTheSystem()",CLASS_NAME));
            // Load failures of the PDF merge setup are only printed, so construction continues
            // without it.
            buildMPPOMngr();
            LoggerHolder.getLogger().notice(new LogMessage("build Mutli Page PDF Output Manager. --> end." , "buildTheSystem()",CLASS_NAME));
            // PluginMapを生成する。
            LoggerHolder.getLogger().notice(new LogMessage("build Plugin Map. --> start." , "buildTheSystem()",CLASS_NAME));
            // Plugin path errors are printed and skipped, so the map may stay uninitialised while
            // construction goes on.
            buildPluggedProcessMap();
            LoggerHolder.getLogger().notice(new LogMessage("build Plugin Map. --> end." , "buildTheSystem()",CLASS_NAME));


            // TaskLauncherを生成する。
            LoggerHolder.getLogger().notice(new LogMessage("create TaskLauncher. --> start." , "buildTheSystem()",CLASS_NAME));

            // The launcher doubles as the device activity watcher and as the task launcher
            // observer of the job manager, so this one object links those parts.
            FlcTaskLauncher flcTaskLauncher = new FlcTaskLauncher();
            // The global limit is set before setRecorderLimitMap is called.
            flcTaskLauncher.setRecorderLimit(FlcConfigMap.getRecQuMax());
            flcTaskLauncher.setRecorderLimitMap();
            LoggerHolder.getLogger().debug(new LogMessage("Recorder Queue Max is set as "+FlcConfigMap.getRecQuMax(), "buildTheSystem()",CLASS_NAME));

            LoggerHolder.getLogger().notice(new LogMessage("create TaskLauncher. --> end." , "buildTheSystem()" ,CLASS_NAME));
            // LoadBalanceLicence削除
            LoadBalanceLicenseFileAccessor.deleteLoadBalanceLicenseFile();
			// 状態管理
			LoggerHolder.getLogger().notice(new LogMessage("build DeviceManager. --> start." , "buildTheSystem()",CLASS_NAME));

			// May return null when device framework setup throws, since buildDeviceManager only
			// prints exceptions; the null is then passed to the job manager and the JMF executer.
			DeviceManager deviceManager = buildDeviceManager(flcTaskLauncher);
			LoggerHolder.getLogger().notice(new LogMessage("build DeviceManager. --> end." , "buildTheSystem()",CLASS_NAME));

			
			
            // ProcJobManagerを生成する。
            LoggerHolder.getLogger().notice(new LogMessage("build ProcJobManager. --> start." , "buildTheSystem()",CLASS_NAME));
            // The controller ties together the launcher, device manager, repository, opener and
            // ticket tools. It is null if any step inside buildProcJobManager threw.
            mFlcController = buildProcJobManager(flcTaskLauncher, deviceManager, procJobRepository, recipeOpener, ticketToolCreator);
            LoggerHolder.getLogger().notice(new LogMessage("build ProcJobManager. --> end." , "buildTheSystem()",CLASS_NAME));
            // ContentPorterを生成する。
            LoggerHolder.getLogger().notice(new LogMessage("build ContentsPorter. --> start." , "buildTheSystem()",CLASS_NAME));
            // The porter receives the controller, so it must be built after buildProcJobManager.
            mContentsPorter = buildContentsPorter(mFlcController);
            LoggerHolder.getLogger().notice(new LogMessage("build ContentsPorter. --> end." , "buildTheSystem()",CLASS_NAME));

            // InsRefPoolを作成する。
			LoggerHolder.getLogger().notice(new LogMessage("create InsRefPool. --> start." , "buildTheSystem()",CLASS_NAME));

            // Creates the InsRef pool directory only when it is absent; failures are logged, not
            // thrown.
            createInsRefPool();

			LoggerHolder.getLogger().notice(new LogMessage("create InsRefPool. --> end." , "buildTheSystem()",CLASS_NAME));

            LoggerHolder.getLogger().notice(new LogMessage("setup Other Objects. --> start." , "buildTheSystem()",CLASS_NAME));

            // The porter is registered both as a general event listener and as the dispatcher that
            // EventDispPutServlet forwards to.
            EventListenerHolder.addEventListener(this.mContentsPorter);

			EventDispPutServlet.setEventDispacher(this.mContentsPorter);
            // JmfMessageを生成する
            FlcJmfExecuter jmfMessage = new FlcJmfExecuter(mFlcController, mContentsPorter, deviceManager);
            // JMF messages addressed to "flc" go to an executer that holds the controller, the
            // porter and the device manager.
            JmfMessenger.setMessageReceiver("flc", jmfMessage);

            // JobIDManagerの初期化と生成を行う
            buildJobIDManager();
            
			// The system servlet is bound for POST under "sys" on the EQ port; the gatekeeper
			// servlet follows on the database path of the same port.
			SysServlet sysServlet = new SysServlet();
			// SystemサーバーのServletを起動する。
			HttpServletFacade.addUserServlet("SysServlet", "post",
					"sys", FlcConfigMap.getEQPortNo(), sysServlet);

			// ゲートキーパー(GatekeeperAccessor の送り先)
			HttpServletFacade.addUserServlet("GKServlet", "post",
					WebDAVFolderStructure.getDbPath(), FlcConfigMap.getEQPortNo(), new GKServlet());

			// MISServlet
			MISServlet misServlet = new MISServlet();
			// Each of these four servlets registers itself as the receiver for a fixed key ("jdf",
			// "eji", "jdf_rcFile", "jdf_eqo"). The MIS servlet is also stored in MISServletHolder
			// for later lookup.
			misServlet.setMessageReceiver("jdf", misServlet);
			MISServletHolder.setMISServlet(misServlet);

			// JetServlet
			JetServlet jetServlet = new JetServlet();
			jetServlet.setMessageReceiver("eji", jetServlet);
			
			// MIStoRcFileServlet
			MIStoRcFileServlet misToRcFileServlet = new MIStoRcFileServlet();
			misToRcFileServlet.setMessageReceiver("jdf_rcFile", misToRcFileServlet);

			// RAPServlet
			RAPServlet rapServlet = new RAPServlet();
			rapServlet.setMessageReceiver("jdf_eqo", rapServlet);
			
			// SVサーバーのServletを起動する。
			if(DigitalSetup.getInstance().isUsingDP())
			{
				SvServlet svServlet = new SvServlet();
				// The SV servlet is set up only when digital press use is on, and it listens on
				// the digital press port rather than the EQ port.
				svServlet.setMessageReceiver("", DigitalSetup.getInstance().getStrPortNumber(), svServlet);
			}
            // ファイルサーバーのServletを起動する。
            ZipPutServlet zipPutServelt = new ZipPutServlet();
            // Zip upload and download servlets share the EQ port with an empty path; they are
            // distinguished by the method names "zipput" and "zipget".
            HttpServletFacade.addUserServlet("ZipPutServlet", "zipput",
                    "", FlcConfigMap.getEQPortNo(), zipPutServelt);

            ZipGetServlet zipGetServelt = new ZipGetServlet();
            HttpServletFacade.addUserServlet("ZipGetServlet", "zipget",
                    "", FlcConfigMap.getEQPortNo(), zipGetServelt);

            // SimpleEditレスポンス受信処理を起動する
            SimpleEditRequestQueue simpleEditRequestQueue = new SimpleEditRequestQueue();
            // Starts a thread that works on the simple edit request queue created on the line
            // above.
            new SimpleEditReceiveRequest(simpleEditRequestQueue).start();

            FileTransferPutServlet fileTransferServlet = new FileTransferPutServlet();
            // The file transfer servlet handles PUT requests whose path matches the pattern
            // "/sei/.*".
            HttpServletFacade.addUserServlet("FileTransferPutServlet", "put",
            		"/sei/.*", FlcConfigMap.getEQPortNo(), fileTransferServlet);

            // AccessoryProcessingServlet
            AccessoryProcessingServlet accessoryProcServlet = new AccessoryProcessingServlet();
            // The accessory servlet routes two JMF command class names to the barcode and PDF
            // accessory processors, and is then bound under "accproc".
            accessoryProcServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrBarCodeService", new BarCodeProcessor());
            accessoryProcServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandPDFAccService",  new PDFAccessoryProcessor());
            HttpServletFacade.addUserServlet("AccessoryProcessingServlet", "post",
            		"accproc", FlcConfigMap.getEQPortNo(), accessoryProcServlet);

            // RC同期
            RCSynchronizer.setMessageReceiver("flc/rc");
            // The RC receiver key is set before the synchronisation runs.
            RCSynchronizer.executeSync();

            // Rewrites the system info HTML files using the font list; an IOException is only
            // logged.
            createSystemInfoHtml();

			// job brain を生成し、holderに登録
			JobBrainHolder.setJobBrain(new JobBrain());

            // pool/db の temp, backup フォルダを作り直す
            File targetDir = new File(FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getPoolDbPath().replace('/', File.separatorChar));
            // Both pool/db subfolders are deleted and recreated empty on every start. The
            // gatekeeper launcher below is given these same temp and backup paths.
            File deleteDir = new File( targetDir, "temp");
            File backupDir = new File( targetDir, "backup");
            FileUtil.deleteFolder( deleteDir );
            FileUtil.deleteFolder( backupDir );

            deleteDir.mkdirs();
            backupDir.mkdirs();
            
         // 言語設定ファイルをコピー
            File newFile = new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getLangPackPath());
            newFile = new File(newFile, SELECTED_LANG_FILE_NAME);
            File oldFile = new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getSysInfoPath());
            oldFile = new File(oldFile, SELECTED_LANG_FILE_NAME);
            
            // When the language pack holds a selection file, it is copied into the system info
            // folder. Otherwise any stale copy there is deleted, so the system info folder never
            // keeps a selection that the pack no longer has.
            if (newFile.exists()) {
          
            // The destination is the system info folder itself; the result only decides whether a
            // success notice is logged.
            boolean isCopy = FileUtil.copyFile_(newFile, new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getSysInfoPath()));
          
	            if (isCopy) {
	            LoggerHolder.getLogger().notice(new LogMessage("copied selectedLang.txt.", "buildTheSystem()", CLASS_NAME));
	            }
            } 
            else
            {
            	if (oldFile.exists())
            	{
            		FileUtil.deleteFile(oldFile);
            	}
            }
            // The constructed launcher object is not stored; it receives the system, temp, DAV
            // root, backup, log and work paths.
            new GatekeeperLuncher(
                		FlcConfigMap.getSystemDir(), 
                		FlcConfigMap.getWorkDir() + "/pool/db/temp", 
                		FlcConfigMap.getDAVroot(), 
                		FlcConfigMap.getWorkDir() + "/pool/db/backup",
                		FlcConfigMap.getLogDir(),
                		FlcConfigMap.getWorkDir() );
                // Reads jobrootlink.xml to collect the job limit roots; its parser and IO
                // exceptions propagate to the outer catch and end the process.
                gatekeeperLuncherInit( FlcConfigMap.getWorkDir() );
            new AutomationLuncher();
            // Work dir is passed as the job list path for automation.
            automationLuncherInit( FlcConfigMap.getWorkDir());

         // JCI
            JMFProc jmfProc = JMFProc.getInstance();
            // Maps each unfinished queue entry to its job's progress manager, so incoming status
            // signals can be matched to jobs that were running before the restart.
            jmfProcLuncherInit(FlcConfigMap.getWorkDir(), jmfProc);

            // JCI
            JCIServlet jciServlet = new JCIServlet();
              // The JCI servlet is stamped with this server's device ID and IP address as the
              // sender ID before any command is registered.
              jciServlet.setDeviceID(FlcConfigMap.getDeviceID());
              jciServlet.setSenderID(FlcConfigMap.getIPAdress());


              // SignalQueueEntryStatus
              jciServlet.entryJMF("jp.co.pelvalix.egleg.jmfrw.signal.SignalQueueEntryStatus", jmfProc);
              // SignalScrQueueEntryProcessStatus
              jciServlet.entryJMF("jp.co.pelvalix.egleg.jmfrw.signal.SignalScrQueueEntryProcessStatus", jmfProc);
              // SignalScrQueueEntryTaskStatus
              jciServlet.entryJMF("jp.co.pelvalix.egleg.jmfrw.signal.SignalScrQueueEntryTaskStatus", jmfProc);
              // SignalScrEventDetails
              jciServlet.entryJMF("jp.co.pelvalix.egleg.jmfrw.signal.SignalScrEventDetails", jmfProc);
              // SignalScrNotifyRecycleQueueEntry
              jciServlet.entryJMF("jp.co.pelvalix.egleg.jmfrw.signal.SignalScrNotifyRecycleQueueEntry", jmfProc);

          // SpotColorProcessor
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandPrepareSpotInfo", new SpotColorProcessor());
          // RipRequestProcessor
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandCreatePageImage", new RipRequestProcessor());
          // TestPagePrint
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandTestPagePrint", new TestPagePrint());

          // ManualTicketProcessor
              {
                  // A single ManualTicketProcessor instance serves both the page ticket and the
                  // output ticket commands.
                  ManualTicketProcessor execute = new ManualTicketProcessor();
                  jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrShootPageTicket", execute);
                  jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrShootOutputTicket", execute);
              }
          // CopyJob
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrCopyJob", new CopyJob());
          // 後処理実行（小口処理管理サービス）
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrPostPress", new ExecutePostPress());
          // 実行結果報告
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrResultReport", new SendResultReport());
          // JmfExecutePublishJobId
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrPublishJobId", new PublishJobId());
          // JMFApprovePagesAccessor
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrApprovePages", new JMFApprovePagesAccessor());
          // コンテンツ登録
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrRegisterContents", new ContentRegister());
          // 処理前PDF取得アクセッサ(精算用)
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrFindProcessingPDF", new ProcessingPdfFindAccessor());
          // 遠隔ジョブ投入
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrCreateCoopJob", new JMFJobCreateAccessor());
          // 遠隔処理結果送信
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrSendResult", new ResultReceiveProcessor());
          // バージニング予定登録
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrRegisterVersioningPlan", new VersioningPlanRegister());
          // RetryJmfExecute
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrRetryJmfExecute", new RetryJmfExecute());
          // ジョブ定義ファイル更新
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrUpdateProcessProgress", new UpdateJdfXml());
          // QueueEntryStatus同期
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrSynchronizeQueueEntryStatus", new QueueEntryStatusSynchronizer());
          // ジョブ最適化
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrOptimizeJob", new OptimizeJob());
          // ジョブバックアップ
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrBackupJob", new BackupJob());
          // ジョブリストア
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrRestoreJob", new RestoreJob());
          // レガシージョブリストア
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrRestoreLegacyJob", new RestoreLegacyJob());
          // 校了面設定
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrSetPages", new SetPages());
          // 校了フラグ設定
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrSetApproval", new SetApproval());
          // 校了ステータス設定
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrSetProofStatus", new SetProofStatus());
          // 校了面一覧表示
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.query.QueryScrCreatedProof", new CreatedProof());
          // 処理実績報告書作成
              jciServlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandScrCreateResultSummaryReport", new ExportReport());


          // JCIServlet
          HttpServletFacade.addUserServlet("JCIServlet", "post", WebDAVFolderStructure.getJciPath(),
                  FlcConfigMap.getEQPortNo(), jciServlet);

          //進捗率変換クラスを生成。
          ProgressParser.entryProgressParser();

            // Clears stale lock files under the job template hot folders before the system handles
            // new work.
            removeJobTplHFLockFile();

            // The hook is registered only at this point, so an exit triggered by earlier steps
            // does not run stopTheSystem, while later failures such as a DAV bind error do.
            Runtime.getRuntime().addShutdownHook(new ShutdownHook());
            // Built after the hook is registered; the hook fires only at JVM exit, and by then the
            // handler exists.
            buildShutdownEventHandler();
            LoggerHolder.getLogger().notice(new LogMessage("setup Other Objects. --> end." , "buildTheSystem()",CLASS_NAME));

            // ロードバランスのマネージャ
            LBAssignManager oLBAssignManager = LBAssignManager.getInstans();
            // The disk threshold and the per-page size estimate come from EQJobSetup; the manager
            // is then set globally on ProcJob.
            oLBAssignManager.setThreshold(EQJobSetup.getInstance().getVariableLBDiskThresholdSize());
            oLBAssignManager.setOnePageEstimateUseSize(EQJobSetup.getInstance().getVariableLBTaskOnePageEstimateUseSize());
            ProcJob.setLBAssignManager(oLBAssignManager);

            GatekeeperSeverAccessor oGatekeeperSeverAccessor = new GatekeeperSeverAccessor();

			// Records the system launch in the operation log before the DAV servers are built.
			oGatekeeperSeverAccessor.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_SYSTEM, null,
					"System", "eqlog.System.Launch", null,
					"Launch the System", FlcConfigMap.getServerJMFSenderName());

			// Built last among the servers. A BindServerException or IOException here ends the
			// process through the outer catch; the returned server is reachable only through
			// mServerExecuter.
			buildDAVServer();
			
            LoggerHolder.getLogger().notice(new LogMessage("build dav server. --> end." , "buildTheSystem()",CLASS_NAME));
            
            // Makes sure the original template's job.xml on disk carries the expected file name.
            adjustJobXmlFileName();
            
            LoggerHolder.getLogger().notice(new LogMessage("OneByOneImposeConfigMap initialize --> start.", "buildTheSystem()",CLASS_NAME));
			// Failures of this initialisation are printed and do not stop startup.
			try 
			{
				OneByOneImposeConfigMap.initialize();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			LoggerHolder.getLogger().notice(new LogMessage("OneByOneImposeConfigMap initialize --> end.", "buildTheSystem()",CLASS_NAME));
			
			// Creates the center server marker file when it is absent; its result is not checked
			// here.
			addCenterServerFile();
			
			// インスタンス生成で各種初期化処理
 			IJRipServerMap.getInstance();
			
        }catch(NullPointerException exp){
            // Each catch prints the stack trace and exits with -1. The separate clauses all behave
            // the same, and the final Exception clause covers everything the others do not.
            exp.printStackTrace();
            System.exit(-1);
        }catch(BindServerException exp){
            exp.printStackTrace();
            System.exit(-1);
        } catch (IOException exp) {
            exp.printStackTrace();
            System.exit(-1);
        } catch (Exception exp) {
            exp.printStackTrace();
            System.exit(-1);
		}
    }

    /**
     * Job自動化の初期化処理
     * @param jobListPath
     */
	private void automationLuncherInit(String jobListPath) {
		// Sets the reactor repository, then adds six targets to SignalReactor, then stores the
		// path. The constructor passes the work directory as the job list path.
		final String methodName = "automationLuncherInit(String)";
		LoggerHolder.getLogger().verbose(new LogMessage("## start ##", methodName, CLASS_NAME));

		ReactorRepositoryBase.setInstance(new ReactorRepository());
		SignalReactor.addTargetList(new JobListUpdater());
		SignalReactor.addTargetList(new ExternalNotifier());
		SignalReactor.addTargetList(new AutoPilot());
		SignalReactor.addTargetList(new StatusUpdater());
		SignalReactor.addTargetList(new OptionalJobListUpdater());
		SignalReactor.addTargetList(new SynchronizeModelUpdater());

		AutomationInitInformation.set_JobListPath(jobListPath);

		LoggerHolder.getLogger().verbose(new LogMessage("## end ##", methodName, CLASS_NAME));

	}

	/**
	 * Gatekeeperの初期化処理
	 * @param workDir
	 * @throws ParserConfigurationException 
	 * @throws IOException 
	 * @throws SAXException 
	 */
	private void gatekeeperLuncherInit(String workDir) throws ParserConfigurationException, SAXException, IOException {
		// Collects job limit roots as UNC strings. The list starts with each entry of
		// jobrootlink.xml under the summary path, in file order.
		List jobLimitTopList = new ArrayList();

		XMLManagerForJobRootLink xmlManagerForJobRootLink = new XMLManagerForJobRootLink();
		JobRootLink jobRootLink = null;
		File jobRootLinkFile = null;

		// joblimittop
		String path = workDir + File.separator + WorkFolderStructure.getSummaryJobPath() + File.separator + JobFolderStructure.getJobRootLinkXml();
		// Folder structure paths use '/', so they are converted to the platform separator before
		// the File is built.
		path = path.replace("/", File.separator);

		jobRootLinkFile = new File(path);

		jobRootLink = (JobRootLink) xmlManagerForJobRootLink.read(jobRootLinkFile);
		// When the link file reads as null, no roots are added and the list may hold only the
		// legacy paths.
		if (jobRootLink != null) {
			for (int i = 0; i < jobRootLink.sizeJobRootEntry(); i++) {
				JobRootEntry jobRootEntry = jobRootLink.getJobRootEntry(i);

				jobLimitTopList.add(jobRootEntry.getUnc());

			}
		}
		// Pre4m判定

		File ritecontrol4mini = new File(FlcConfigMap.getSystemDir(),"config\\Pre4mFolderStructure.properties");
		// The presence of the Pre4m folder structure file switches on the extra top-limit paths
		// from LegacySysMap.
		if(ritecontrol4mini.exists()){

			jobLimitTopList.addAll(LegacySysMap.getTopLimitPathList());
		}
		
		//操作ログのjobRootリソース
        OperationLogMaker.setJobRootFolderResolver(new JobRootFolderResolver());

        //操作ログのリソース登録
        OperationLogMaker.setOperationLogResource(ServerOperationLogResource.getInstance());
		
		// Publishes the collected list for the gatekeeper; an empty list is stored as is.
		GKInitInformation.set_JobLimitTopList(jobLimitTopList);
		
	}

	/**
	 * JCIの初期化処理
	 * @param jobListPath
	 * @param jmfProc
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	private void jmfProcLuncherInit(String jobListPath, JMFProc jmfProc) throws ParserConfigurationException, SAXException,
			IOException {
		// Reads joblist.xml under the work dir and, for each job, finds its progress manager.
		JobList jobList = null;
		XMLManagerForJobList xmlManagerForJobList = new XMLManagerForJobList();
		File file = null;
		String path = jobListPath + File.separator + WorkFolderStructure.getSummaryJobPath() + File.separator + JobFolderStructure.getJoblistXml();
		path = path.replace("/", File.separator);
		file = new File(path);
		jobList = (JobList) xmlManagerForJobList.read(file);

		for(int jobCount = 0; jobCount< jobList.sizeJobSummary() ;jobCount++){
		    JobSummary jobSummary = jobList.getJobSummary(jobCount);
		    String jobName = jobSummary.getJobName();
		    ProgressManager pgMngr = null;
		    try{
		        // A job whose progress manager cannot be obtained is printed and skipped; the
		        // other jobs are still mapped.
		        pgMngr = jmfProc.getProgressManager(jobName);
		    }catch(Exception e){
		        e.printStackTrace();
		        continue;
		    }
		    ProgressEntry[] entries = pgMngr.getProgressEntryArray();
		    if(entries != null){
			    for(int count = 0; count< entries.length; count++){
			        ProgressEntry progressEntry = entries[count];
			        String status = progressEntry.getStatus();
			        // Finished entries are not registered. For a job with entries "Completed" and
			        // one still running, only the running entry's queue entry ID is mapped to the
			        // manager.
			        if("Completed".equals(status)
			        		||"Aborted".equals(status)
			        		||"Canceled".equals(status)){
			            continue;
			        }
			        jmfProc.setProgressManager(progressEntry.getQueueEntryID(), pgMngr);
			    }
		    }
		}

	}

	/**
     * ContentsPorterを生成する。
     * @param mFlcJobContoller 状態を管理するFlowCenterのコントローラ
     * @return ContentsPorter 
     */
    private ContentsPorter buildContentsPorter(FlcJobControllerIF mFlcJobContoller){
	    // Sets a global ticket retoucher before the porter is built.
	    TicketFinisher.setTicketRetoucher(new JdfRetoucher());
		
		PorterSetuper setuper = new PorterSetuper();

		// Contents
		setuper.setContentsRoot(new File(FlcConfigMap.getContentsRoot()));
		// Temporary
		setuper.setTemporaryRoot(new File(FlcConfigMap.getTemporaryPath()));
		// HotFoldrer
		String[] roots = FlcConfigMap.getHotFolderRoots();
		// rootFiles stays null when no hot folder roots are configured, and null is what the
		// setuper receives.
		File[] rootFiles = null;
		if (roots != null) {
		    rootFiles = new File[roots.length];
			for (int i = 0; i < rootFiles.length; i++) {
			    rootFiles[i] = new File(roots[i]);
			}
		}
		setuper.setHFRoots(rootFiles);

		// Template
		String templatePath = FlcConfigMap.getTemplatesRoot();
		setuper.setTemplatesRoot(new File(templatePath));

		setuper.setInputFileManager(InputFileManager.getInstance());

        setuper.setController(mFlcJobContoller);

		setuper.setRCJobMngURL(FlcConfigMap.getRCJobMngURL());

        // The porter takes all its settings from the setuper; the controller is set on it as well.
        return new ContentsPorter(setuper);
	}

	/**
     * DAVサーバーを生成する。
     * @return DAVサーバー
     * @throws BindServerException サーバーソケットのオープンに失敗した場合 
     * @throws IOException WorkFlowServerのURLを取得できない場合
     */
    private DAVServer buildDAVServer()
    throws BindServerException, IOException {

     // サーバーを生成する
        mServerExecuter = new ServerExecuter( EQJobSetup.getInstance().getServerThreadSize() );
        // Each DAV server gets its Config by port number from the DAV configuration under the
        // system dir.
        ConfigReader configReader = new ConfigReader(FlcConfigMap.getSystemDir(),FlcConfigMap.getDAVConfigPath());
        Config configEQDAV = configReader.getConfig(mPort);
        DAVServer davServer = new DAVServer(configEQDAV);
        mServerExecuter.addServer("egldavserver", davServer);
		// The second server, named "egldavserver1", exists only with digital press use; launchDav
		// starts it under the same condition.
		if(DigitalSetup.getInstance().isUsingDP())
		{
			// Digital Pressと通信するサーバーを生成する
			Config configDPDAV = configReader.getConfig(DigitalSetup.getInstance().getIntPortNumber());
			DAVServer dpDavServer = new DAVServer(configDPDAV);
	        mServerExecuter.addServer("egldavserver1", dpDavServer);
		}

        // URL solving is tied to the main server's URL transfer, not the digital press server's.
        URLTransfer urlTransfer = davServer.getURLTransfer();
        URLSolverHolder.setURLPathSolver(new NdavURLPathSolver(urlTransfer));

		// Installs the URL converter as the global path converter.
		PathConverterHolder.setPathConverter(new URLConverter());

		return davServer;
    }

    /**
     * TFA側のシステムを生成する。
     * ※IPAdressの生成に成功していることが条件。
     */
    private void connectTfaSystem(){
        //TicketExecuteServerを設定
        try{
            // Host name, IP and system dir come from FlcConfigMap; the proc path under the system
            // dir is passed as the TFA working root.
            String hostName = FlcConfigMap.getHostName();
            String ipAdress = FlcConfigMap.getIPAdress();
            File flcRoot = new File(FlcConfigMap.getSystemDir());

	        TfaSystemInformation.initialize(hostName, ipAdress,
	                new File(flcRoot, SystemFolderStructure.getProcPath()),
	                flcRoot );

	        // The FC port is parsed from a string. A non-numeric value throws
	        // NumberFormatException, which the generic catch prints, leaving the EQ port unset.
	        TfaSystemInformation.setPortNo(Integer.parseInt(FcSetup.getInstance().getFcPort()));
	        TfaSystemInformation.setEqPort(FlcConfigMap.getEQPortNo());
        }catch(TfaInitializedException exp){
            exp.printStackTrace();
        }catch(Exception exp){
            exp.printStackTrace();
        }
    }

    /**
	 * 設備管理機能の生成を行います.<BR>
	 * 
	 */
	private DeviceManager buildDeviceManager(
			DeviceActivityWatcher deviceActivityWatcher) {
		// Returns null if any step throws before getInstance completes; every exception is
		// printed, not thrown.
		DeviceManager deviceManager = null;
		try {
			// Initialises the device framework with the system dir, device work dir, process job
			// root and debug flag.
			DfwConfig.initialize(FlcConfigMap.getSystemDir(), FlcConfigMap
					.getDeviceWorkDir(), FlcConfigMap.getProcessJobRoot(),
					FlcConfigMap.isDebugMode());
			String eqJobRoot = FlcConfigMap.getWorkDir();
			// Output rescue data goes to "OutputRescue" under the work dir.
			File outputRescue = new File(eqJobRoot, "OutputRescue");
			DfwConfig.setOutputRescue(outputRescue);
			SerialNumberGenerator.setSerialType(FlcConfigMap
					.getDeviceSerialType());
			
			long deviceErrorDiskSpace = FlcConfigMap.getDeviceErrorDiskSpace();
			// The second datum line is three times the first. For example, a configured 100 gives
			// 100 and 300.
			DiskInspector.setDiskSpaceDatumLine(deviceErrorDiskSpace,
					deviceErrorDiskSpace * 3);
			
			JdfMapOpener ticketOpener = new JdfMapOpener();
			DeviceCollector deviceCollector = new DeviceCollector();
			// The device manager reads the load balance path, the connection path and the device
			// plugin path, and reports activity to the launcher passed in as the watcher.
			deviceManager = DeviceManager.getInstance(FlcConfigMap
					.getSystemDir()
					+ File.separatorChar + SystemFolderStructure.getLoadBalancePath(),
					FlcConfigMap.getDeviceConnectionPath(), FlcConfigMap
							.getDevicePluginPath(), deviceActivityWatcher,
					ticketOpener, deviceCollector);

			// Links the watcher back to the manager so both sides reference each other.
			deviceActivityWatcher.setDeviceManager(deviceManager);

			// localhostで(DotTiffRecording)のデバイスがある場合.
			// かつJMFSupportのデバイス
			// の登録を行う.
			// ない場合は,DeviceBridgeを作成しJmfMessengerに登録する.
			boolean isExistLocalDot = true;
			// An empty or null configured name falls back to "DotTiffRecording" when matching
			// loaded devices and creating a device.
			String dotTiffRecordingPath = WebDAVFolderStructure.getDotTiffRecordingPath();
			if (dotTiffRecordingPath == null
					|| dotTiffRecordingPath.equals("")) {
				dotTiffRecordingPath = "DotTiffRecording";
			}

			ListIterator listIterator = deviceManager.getLoadedDeviceList()
					.listIterator();
			while (listIterator.hasNext()) {
				DeviceProxy deviceProxy = (DeviceProxy) listIterator.next();
				StaticDeviceInfo staticDeviceInfo = deviceProxy
						.getStaticDeviceInfo();
				String hostName = staticDeviceInfo.getHostName();
				String deviceName = staticDeviceInfo.getDeviceName();

				// A localhost device with that name clears isExistLocalDot and gets a JMF bridge.
				// Any other device gets a bridge only when it reports JMF support.
				if ("localhost".equals(hostName)
						&& dotTiffRecordingPath.equals(deviceName)) {
					isExistLocalDot = false;
					DeviceBridge deviceBridge = new DeviceBridge(deviceProxy);
					JmfMessenger.setMessageReceiver(staticDeviceInfo
							.getDeviceName(), deviceBridge);
					LoggerHolder.getLogger().notice(
							new LogMessage("JmfSupport Device."
									+ staticDeviceInfo.getDeviceID(),
									"buildDeviceManager", CLASS_NAME));
				} else if (staticDeviceInfo.canJmfSupport()) {
					DeviceBridge deviceBridge = new DeviceBridge(deviceProxy);
					JmfMessenger.setMessageReceiver(staticDeviceInfo
							.getDeviceName(), deviceBridge);
					LoggerHolder.getLogger().notice(
							new LogMessage("JmfSupport Device."
									+ staticDeviceInfo.getDeviceID(),
									"buildDeviceManager", CLASS_NAME));
				
				}
			}
			// While the flag is still true, no loaded device matched, so one is created through
			// the device collector and bridged for JMF. It is registered under the configured path
			// value as returned, not the fallback name.
			if (isExistLocalDot) {
				StaticDeviceInfo staticDeviceInfo = new StaticDeviceInfo(
						dotTiffRecordingPath, "", 0, null, "localhost", "",
						true, -1);
				Device device = deviceCollector.createDevice(FlcConfigMap
						.getDevicePluginPath(), staticDeviceInfo,
						ticketOpener);
				DeviceProxy dotTiffProxy = new DeviceProxy(staticDeviceInfo, device,
						deviceActivityWatcher, deviceManager);
				DeviceBridge deviceBridge = new DeviceBridge(dotTiffProxy);
				JmfMessenger.setMessageReceiver(WebDAVFolderStructure.getDotTiffRecordingPath(),
						deviceBridge);
				
			}
			
			// Exposes device information through a GET servlet at "system/console/device".
			HttpServletFacade.addUserServlet("DeviceManager",
					"get",
					"system/console/device", FlcConfigMap.getEQPortNo(),
					new DeviceInformation(deviceManager));
		} catch (NullPointerException exp) {
			exp.printStackTrace();
		} catch (NoDeviceException exp) {
			exp.printStackTrace();
		} catch (DfwInitializedException exp) {
			exp.printStackTrace();
		} catch (Exception exp ) {
			exp.printStackTrace();
		}
		return deviceManager;
	}

	
    /**
     * FileEventRecorderを生成する。
     */
    private void buildEventRecorder(){
        try{
            // IDs are generated from files under the event ID root; the recorder then writes to
            // the event log path.
            EventIDGenerator idGenerator = new EventIDGenerator( new File(FlcConfigMap.getEventIdGenerateRoot()));

            mFileEventRecorder = new FileEventRecorder(new JobEventInitializer());
	        mFileEventRecorder.initialize(idGenerator, new File(FlcConfigMap.getEventLog()));

	        // Installs both the recorder and a log reader that reads the event log and the error
	        // file folder.
	        EventRecorderHolder.setEventRecoder(mFileEventRecorder);
	        EventRecorderHolder.setEventLogReader(
	                new FlcEventLogReader(new File(FlcConfigMap.getEventLog()),
	                new File(FlcConfigMap.getSystemDir(),SystemFolderStructure.getErrorfilePath()) ));

	        EventInformation.setSystemPath(new File(FlcConfigMap.getSystemDir()));

	        // The mail sender needs the error file dir, which EventInformation resolves from the
	        // system path set on the line above.
	        EventMailSender oEventMailSender = new EventMailSender();
	        oEventMailSender.initialize(
	        		new File(FlcConfigMap.getSystemDir()),
	        		EventInformation.getErrorFileDir(),
	        		new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getSysInfoPath()),
	        		FlcConfigMap.getResourceRoot()
	        );
	        EventListenerHolder.addEventListener(oEventMailSender);
        }catch(WrongNotifyEventException exp){
            exp.printStackTrace();
        }catch(NullPointerException exp){
            exp.printStackTrace();
        }
    }

    /**
     * Loggerを生成する。
     */
    private void buildLogger(){
        try{
            // The main log goes to rotating "flc*.txt" files in the log dir, limited by the
            // configured size and file count.
            RedirectingMultiLogger flcLogger = new RedirectingMultiLogger(
                    FlcConfigMap.getLogLevel());
            flcLogger.appendOutput(
                    new FileAutoChangedOutputStream(
                    		new File(FlcConfigMap.getLogDir()),
                    		"flc",
                    		".txt",
                    		FlcConfigMap.getMaxLogFileSize(),
                    		FlcConfigMap.getMaxLogFileNumber()
                    ));
            // Once this runs, LoggerHolder serves the rest of startup. A
            // LoggerAlreadyExistException or IOException before this point leaves the holder
            // unset.
            LoggerHolder.setLogger(flcLogger);
            
            // The connection log and the rip server group log both write under "lb" and share the
            // connection log size and count limits.
            ConnectionLogger oConnectionLogger = new ConnectionLogger(FlcConfigMap.getLogLevel());
            oConnectionLogger.appendOutput(
            		new ConnectionFileAutoChangedOutputStream(
            				new File(FlcConfigMap.getLogDir(), "lb"),
            				"connectionLog",
            				".txt",
            				FlcConfigMap.getMaxConnectionLogFileSize(),
            				FlcConfigMap.getMaxConnectionLogFileNumber()
            		));
            ConnectionLoggerHolder.setLogger(oConnectionLogger);
            
            RipServerGroupLogger oRipServerGroupLogger = new RipServerGroupLogger(FlcConfigMap.getLogLevel());
            oRipServerGroupLogger.appendOutput(
            		new RipServerGroupOutputStream(
            				new File(FlcConfigMap.getLogDir(), "lb"),
            				"PdfRipIJServer",
            				".txt",
            				FlcConfigMap.getMaxConnectionLogFileSize(),
            				FlcConfigMap.getMaxConnectionLogFileNumber()
            		));
            RipServerGroupLoggerHolder.setLogger(oRipServerGroupLogger);
            
            MemoryUsageLogger memoryLogger = new MemoryUsageLogger();
            FileAutoChangedOutputStream stream = null;
			// The memory usage logger has its own try, so a failure there does not skip the task
			// assignment logger below.
			try 
			{
				stream = new FileAutoChangedOutputStream(
						new File(FlcConfigMap.getLogDir(), "misc"),
						"memoryUsage",
						".txt",
						FlcConfigMap.getMaxLogFileSize(),
						FlcConfigMap.getMaxMemoryUsageLogFileNumber()
				);

				memoryLogger.appendOutput(stream);
				memoryLogger.startLogging();
			} 
			catch (NullPointerException e) 
			{
				//念のためのエラー出力
				e.printStackTrace();
			}
			catch (IOException e) 
			{
				  e.printStackTrace();
			}
           
            // Task assignment logs go under "task", again with the connection log limits.
            TaskAssignmentLogger oTaskAssignmentLogger = new TaskAssignmentLogger(FlcConfigMap.getLogLevel());
            oTaskAssignmentLogger.appendOutput(
            		new TaskAssignmentFileAutoChangedOutputStream(
            				new File(FlcConfigMap.getLogDir(), "task"),
            				"TaskAssignment",
            				".txt",
            				FlcConfigMap.getMaxConnectionLogFileSize(),
            				FlcConfigMap.getMaxConnectionLogFileNumber()
            		));
            TaskAssignmentLoggerHolder.setLogger(oTaskAssignmentLogger);
        }catch(NullPointerException exp){
            exp.printStackTrace();
        }catch(LoggerAlreadyExistException exp){
            exp.printStackTrace();
        }catch(IOException exp){
            exp.printStackTrace();
        }
    }

    /**
     * PluginMapを生成する。
     */
    private void buildPluggedProcessMap(){
        try{
            // Loads plugins from the plugin path together with their capability path.
            PluggedProcessMap.initialize(FlcConfigMap.getPluginPath(), FlcConfigMap.getCapabilityPath());
        }catch(NullPointerException exp){
            exp.printStackTrace();
        }catch(EpPluginPathNotFoundException exp){
            exp.printStackTrace();
        }
    }

    /**
     * RecipeOpenerを生成する。
     * @return RecipeOpener 生成されたRecipeOpener。
     */
    private RecipeOpener buildRecipeOpener(){
       // Returns a new JdfMapOpener each time it is called.
       return new JdfMapOpener();
    }

    /**
     * TicketToolCreatorを生成する。
     * @param ticketOpener チケットのオープナー。
     * @return TicketToolCreator 生成したTicketToolCreator。
     */
    private TicketToolCreator buildTicketToolCreator(RecipeOpener ticketOpener){
        // The creator keeps the given opener for opening tickets.
        JDFTicketToolCreator oMapTicketToolCreator = new JDFTicketToolCreator();
        oMapTicketToolCreator.setTicketOpener(ticketOpener);
        return oMapTicketToolCreator ;
    }

    /**
     * ProcJobRepositoryを生成する。
     * @param repositoryEnv リポジトリに渡す環境変数POJO
     * @param ticketToolCreator ProcJobにセットするTicketToolのファクトリ
     * @return ProcJobRepository 生成されたProcJobRepository。
     */
    private ProcJobRepository buildProcJobRepository(
            RepositoryEnvironment repositoryEnv,
            TicketToolCreator ticketToolCreator){
        // Returns null when the repository constructor throws; the exception is only printed.
        ProcJobFileRepository fileRepository = null;
        try{
        	fileRepository = new ProcJobFileRepository(repositoryEnv, ticketToolCreator);
        }catch(Exception exp){
            exp.printStackTrace();
        }
        return fileRepository;
    }

    /**
     * ProcJobManagerを生成する。
     * @param taskLauncherObserver TaskLauncherのオブザーバ。
     * @param deviceMgrController DeviceManagerのコントローラ
     * @param repository 生成されたProcJobRepository。
     * @param recipeOpener RecipeOpener。
     * @param ticketToolCreator TicketToolCreator。
     */
    private FlcJobController buildProcJobManager(
            TaskLauncherObserver taskLauncherObserver,
            DeviceMgrController deviceMgrController,
            ProcJobRepository repository,
            RecipeOpener recipeOpener,
            TicketToolCreator ticketToolCreator){
    	FlcJobController oMapJobController = null;
        try{
	        // The utility process manager is built from the resource root and shared by the job
	        // manager, the controller and the event listener list.
	        UtilProcManager oUtilProcMngr = new UtilProcManager(FlcConfigMap.getResourceRoot());
	        ProcJobManager procJobManager = new ProcJobManager(repository, FlcConfigMap.getProcJobIdGenarateRoot());
	        procJobManager.setTaskLauncherObserver(taskLauncherObserver);
	        procJobManager.setDevMgrController(deviceMgrController);
	        procJobManager.setUtilProcLauncher(oUtilProcMngr);
	        // Registers the manager back on the observer, so the launcher and the job manager each
	        // hold the other.
	        taskLauncherObserver.setProcessJobManager(procJobManager);

	        FlcEventListener flcEventListener = new FlcEventListener();
	        // The controller wraps the repository, manager, ticket tools and a new event listener;
	        // the opener and utility controller are set afterwards.
	        oMapJobController = new FlcJobController(repository, procJobManager, ticketToolCreator, flcEventListener);
            oMapJobController.setTicketOpener(recipeOpener);
            oMapJobController.setUtilProcController(oUtilProcMngr);

	        EventListenerHolder.addEventListener(oUtilProcMngr);

	        String ticketPostURI = FlcConfigMap.getTicketPostURL();
	        String procExecControlPath = FlcConfigMap.getProcExecControlPath();

	        FlcTaskCounter lProcessingTaskNum = null;
	        // A configured ticket post URL adds a task counter and a JMF event sender. The counter
	        // is first updated from the controller's current processing context.
	        if(ticketPostURI != null){
	            lProcessingTaskNum = new FlcTaskCounter(procExecControlPath);
	            lProcessingTaskNum.updateProcessingContext(oMapJobController);

	            EventListenerHolder.addEventListener(
	                    new RctrlJmfEventSender(oMapJobController, ticketPostURI, lProcessingTaskNum));
	        }

	        String sJobMngURL = FlcConfigMap.getRCJobMngURL();

	        // The process job event sender is added only in Ritecontrol mode with a non-empty job
	        // management URL.
	        if (FlcConfigMap.isRitecontrol() && sJobMngURL != null && !sJobMngURL.equals("")) {
				EventListenerHolder.addEventListener(new RctrlProcJobEventSender(sJobMngURL));
			}

	        // This local class adds nothing but a constructor that passes the controller to
	        // JmfEventSender.
	        class lJmfEventSender extends JmfEventSender{
	            public lJmfEventSender(FlcJobControllerIF flcJobController) {
					super(flcJobController);
				}
	        }
	        EventListenerHolder.addEventListener(new lJmfEventSender(oMapJobController));

	        // The utility processes are initialised after the controller exists, using the utility
	        // plugin path, the controller and the opener.
	        oUtilProcMngr.initialize(new File(FlcConfigMap.getUtilityPluginPath()), oMapJobController, recipeOpener);

	        registerCTSConListener();

	        // Two GET servlets under system/console show the job manager signature and the
	        // repository roots.
	        HttpServletFacade.addUserServlet(
	                "ProcJobSignature",
	                "get",
	                "system/console/procjob",
	                FlcConfigMap.getEQPortNo(),
	                new ProcJobSignature(procJobManager));

	        HttpServletFacade.addUserServlet(
	                "RepositoryInformation",
	                "get",
	                "system/console/repository",
	                FlcConfigMap.getEQPortNo(),
	                new RepositoryInformation(
	                        new File(FlcConfigMap.getProcessJobRoot()),
	                        new File(FlcConfigMap.getDisposeRoot())));
        }catch(Exception exp){
            // Any exception returns null, but listeners registered before the failure stay in
            // EventListenerHolder.
            exp.printStackTrace();
            return null;
        }
		return oMapJobController;
    }

    /**
     * 変換サーバーからのイベントを受け取るリスナーを登録します.
     * 
     */
    private void registerCTSConListener() {
        // Does nothing when the configuration does not allow these listeners.
        if (!FlcConfigMap.canRegisterCTSConListener()) 
        {
        	return;
        }

        FcEventSetupConfig fcEventSetupConfig = (FcEventSetupConfig) FlcConfigMap.getFcEventSetupConig();
        List canRegistList = fcEventSetupConfig.getCanRegistorConfList();
        // A null list counts as zero entries, so the loop is skipped.
        int number = (null == canRegistList) ? 0 : canRegistList.size();

        // 変換サーバー側プロセスのための設定ファイルの変更リスナー
        FcEventSetupSender fcEventSetupSender = null;
        Properties propCurFolder = null;
        for (int index = 0; index < number; index++) 
        {
            try 
            {
                propCurFolder = (Properties) canRegistList.get(index);
                // Each entry is a Properties object. Missing or empty CUR_DIR and OUTPUT_DIR
                // values are filled in place before a sender is built from it.
                fcEventSetupSender = new FcEventSetupSender(setFcEventOutPutDir(setFcEventCurDir(propCurFolder)));
                EventListenerHolder.addEventListener(fcEventSetupSender);
            } catch (Exception exp) {
                // A failing entry is logged and skipped, so the other entries still get listeners.
                LoggerHolder.getLogger().notice(new LogMessage("failed to register listener. : " + exp, "registerCTSConListener", CLASS_NAME));
                continue;
            }
        }
    }
    
    /**
     * Puts the tool library path under CUR_DIR when the key is missing or empty, changing and
     * returning the same object.
     */
    private Properties setFcEventCurDir(Properties propCurFolder) 
    {
        if (propCurFolder.getProperty("CUR_DIR") == null || propCurFolder.getProperty("CUR_DIR").equals("")) 
        {
            String strCurDir = FlcConfigMap.getToolLibPath();
            propCurFolder.put("CUR_DIR", strCurDir);
        }

        return propCurFolder;
    }
    
    /**
     * Puts the news output path under OUTPUT_DIR when the key is missing or empty, changing and
     * returning the same object.
     */
    private Properties setFcEventOutPutDir(Properties propCurFolder) 
    {
        if (propCurFolder.getProperty("OUTPUT_DIR") == null || propCurFolder.getProperty("OUTPUT_DIR").equals("")) 
        {
            String strCurDir = FlcConfigMap.getNewsOutputPath();
            propCurFolder.put("OUTPUT_DIR", strCurDir);
        }

        return propCurFolder;
    }
    
    
    /**
     * RepositoryInformationを生成する。
     * @return RepositoryEnvironment 生成されたRepositoryInformation。
     */
    private RepositoryEnvironment buildRepositoryEnvironment(){
        // Copies addresses, roots, dispose time, disk limits, work spaces and keeping days from
        // FlcConfigMap into a new environment object.
        RepositoryEnvironment oRepositoryEnv = new RepositoryEnvironment();
        oRepositoryEnv.setIPAddress(FlcConfigMap.getIPAdress());
        oRepositoryEnv.setDeviceID(FlcConfigMap.getDeviceID());
        oRepositoryEnv.setProcJobRoot(new File(FlcConfigMap.getProcessJobRoot()));
        oRepositoryEnv.setDisposeRoot(new File(FlcConfigMap.getDisposeRoot()));
        oRepositoryEnv.setDisposeTime(FlcConfigMap.getDisposeTime());
        oRepositoryEnv.setEventRoot(new File(FlcConfigMap.getEventLog()));
        oRepositoryEnv.setDiskSpace(FlcConfigMap.getTaskErrorDiskSpace());
        oRepositoryEnv.setTaskOutputWorkSpace(FlcConfigMap.getTaskOutputWorkSpace());
        oRepositoryEnv.setTrashRoot(new File(FlcConfigMap.getTrashRoot()));
        oRepositoryEnv.setWorkSpace(FlcConfigMap.getWorkSpace());
        oRepositoryEnv.setKeepingDays(FlcConfigMap.getProcJobKeepingDays());
        return oRepositoryEnv;
    }

    /**
     * PeriodicPublisherを生成する。
     * @param procJobRepository ProcJobRepositoryを渡す。
     */
    private void buildPeriodicPublisher(ProcJobRepository procJobRepository){
        // The cast requires the concrete file repository; null passes through the cast unchanged.
        ProcJobFileRepository fileRepository = (ProcJobFileRepository)procJobRepository;
        long cleanupPeriod = FlcConfigMap.getCleanupPeriod();
        long processPeriod = FlcConfigMap.getProcessPeriod();
        long disposeTime = FlcConfigMap.getDisposeTime();

        String strEventLog = FlcConfigMap.getEventLog();

        mPeriodicPublisher = new PeriodicPublisher();
        // The device work cleaner, process job disposer, cleaner and event disposer are added in
        // that order. The process period drives them, except the cleaner, which uses the cleanup
        // period.
        ProcJobDisposer disposer = new ProcJobDisposer(processPeriod, fileRepository);
        ProcJobCleaner cleaner = new ProcJobCleaner(cleanupPeriod, fileRepository);
        EventDisposer eventDisposer = new EventDisposer(processPeriod, disposeTime, strEventLog);
        
        // Control_Workの残骸処分を定期的に行う。
        DeviceWorkCleaner4ControlServer devwCleaner = new DeviceWorkCleaner4ControlServer(processPeriod);
        
        mPeriodicPublisher.addReceiver(devwCleaner);
        mPeriodicPublisher.addReceiver(disposer);
        mPeriodicPublisher.addReceiver(cleaner);
        mPeriodicPublisher.addReceiver(eventDisposer);
        
        String strCleanupConfigPath = FlcConfigMap.getCleanupConfigPath();
        FolderTreeDisposerCreater oFolderTreeDisposerCreater = new FolderTreeDisposerCreater(processPeriod, disposeTime, strCleanupConfigPath);
        // Extra folder tree disposers come from the cleanup config file; each resulting receiver
        // is added in array order.
        PeriodicReceiver[] disposerArray = oFolderTreeDisposerCreater.createFolderTreeDisposer(false);
        int iDisposerNum = disposerArray.length;
        for(int i = 0; i < iDisposerNum; i++)
        {
            mPeriodicPublisher.addReceiver(disposerArray[i]);
        }
        
        // Jobの削除を行う。
        mPeriodicPublisher.addReceiver(new JobDisposer(processPeriod));
        
    }

    /**
     * ShutDownしたときのイベントを登録する。
     */
    private void buildShutdownEventHandler(){
        // Listeners are added in order: periodic publisher, file event recorder when the holder
        // has one, lock file, thumbnail request queue.
        mFlcShutdownEvnetHandler = new FlcShutdownEventHandler();
        mFlcShutdownEvnetHandler.addShutdownListener(mPeriodicPublisher);

        EventRecorder eventRecoder = EventRecorderHolder.getEventRecoder();
        // Only a FileEventRecorder is added, so a recorder of another type is not notified at
        // shutdown.
        if(eventRecoder instanceof FileEventRecorder){
            mFlcShutdownEvnetHandler.addShutdownListener((FileEventRecorder) eventRecoder);
        }
        LockFile lockFile = (new LockFileHolder()).getLockFile();
        mFlcShutdownEvnetHandler.addShutdownListener(lockFile);

        // サムネイルリクエストキューを終了させるイベントを登録
        mFlcShutdownEvnetHandler.addShutdownListener(ThumbnailRequestQueue.getInstance());
    }

    /**
     * Thread registered in the constructor as a JVM shutdown hook; its run method calls
     * stopTheSystem, which logs the stop and notifies the shutdown listeners.
     */
    private class ShutdownHook extends Thread{
        public void run(){
            stopTheSystem();
        }
    }

	/**
	 * Imposition Ver.を設定する。
	 * バージョンが取得できない場合は空文字を設定します。
	 */
	private void setVersionToImposition(){
	    // A null version sets an empty string and returns.
	    final String strFcVersion = FlcConfigMap.getVersion();
	    if(null == strFcVersion)
	    {
            ImpJDFVerMan.initialize("");
	        return ;
	    }

	    StringBuffer sb = new StringBuffer("Server Ver");
	    StringTokenizer strTkn = new StringTokenizer(strFcVersion, ".", true);
	    int i = 0;
	    while( strTkn.hasMoreTokens() )
	    {
	        String s = strTkn.nextToken();
	        switch(i)
	        {
	        case 3:// 2番目の区切り文字を空白に置き換える
	            sb.append(' ');
	            break;
	        case 5:// 3番目の区切り文字を'-'に置き換える
	            sb.append('-');
	            break;
	        default:
	            sb.append(s);
	            break;
	        }
	        i ++;
	    }

	    ImpJDFVerMan.initialize(sb.toString());
	}

	/**
	 * InsRefの一時作業フォルダのプールディレクリを初期化します。
	 */
    private void createInsRefPool()
    {
        try
        {
	        // Creates the pool folder named by FcSetup only when it is absent. A failed mkdirs
	        // logs a warning; any exception logs an error without a stack trace.
	        File inputPoolDir = new File(FcSetup.getInstance().getInsRefPoolPath());
	        if (!inputPoolDir.exists()) 
	        {
	        	boolean isCreate = inputPoolDir.mkdirs();
	
	            if (!isCreate) 
	            {
	                LoggerHolder.getLogger().warning(
	                        new LogMessage("createInsRefPool failed. path = " + inputPoolDir, "createInsRefPool()",
	                                CLASS_NAME));
	            }
	        }
        }
        catch(Exception e)
        {
            LoggerHolder.getLogger().error(new LogMessage("createInsRefPool failed.", "createInsRefPool()",
                                CLASS_NAME));
        }
    }
    
    /**
     * ＜システム情報＞のHTMLファイル群を読み込み、編集した後、再び書き出します。
     */
    private void createSystemInfoHtml() {
        // The HTML folder "syshtml" and "FontList.txt" both live in the setup folder.
        File setupDir = new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getSetupPath());
        File htmlDir = new File(setupDir, "syshtml");
        File fontListFile = new File(setupDir, "FontList.txt");

        try {
            SystemInfoHTMLAccessor oSystemInfoHTMLAccessor = new SystemInfoHTMLAccessor(htmlDir, fontListFile);
            oSystemInfoHTMLAccessor.create();
        } catch (IOException oIOException) {
            LoggerHolder.getLogger().error(
                    new LogMessage("Failed in the creating of the HTML file.", "createSystemInfoHtml()",
                            CLASS_NAME));
        }
    }

    /**
     * JobIDManagerを生成・初期化します。
     */
    private void buildJobIDManager()
    {
        final String methodName = "buildJobIDManager()";
        JobList joblist = null;
        JobSummary jobSummary = null;
        // joblist.xml is read from the summary folder under the work dir, with '/' replaced by the
        // platform separator.
        String joblistXMLPath = FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getSummaryJobPath() + File.separator + JobFolderStructure.getJoblistXml();
        joblistXMLPath = joblistXMLPath.replace( '/', File.separatorChar );
        XMLManagerForJobList xmlmanager = new XMLManagerForJobList();
        try
        {
            joblist = (JobList)xmlmanager.read(new File(joblistXMLPath));
        }
        catch (ParserConfigurationException e)
        {
            e.printStackTrace();
            LoggerHolder.getLogger().error( new LogMessage( "It failed in the analysis. : " + joblistXMLPath, methodName, CLASS_NAME ) );
        }
        catch (SAXException e)
        {
            e.printStackTrace();
            LoggerHolder.getLogger().error( new LogMessage( "It failed in the processing of SAX. : " + joblistXMLPath, methodName, CLASS_NAME ) );
        }
        catch (IOException e)
        {
            e.printStackTrace();
            LoggerHolder.getLogger().error( new LogMessage( "It failed in reading joblist.xml. : " + joblistXMLPath, methodName, CLASS_NAME ) );
        }
        
        // The manager is fetched even when reading failed; in that case it receives no IDs.
        JobIDManager idManager = JobIDManager.getInstance();
        if ( joblist != null )
        {
            for ( int i = 0; i < joblist.sizeJobSummary(); i++ )
            {
                jobSummary = joblist.getJobSummary( i );
                // Every job ID listed in joblist.xml is registered, in file order.
                idManager.addJobID( jobSummary.getJobID() );
            }
        }
    }
    
    
    /**
     * JobXmlファイル名変更処理
     * jobTemplatesの<original>直下のjob.Xmlファイルの名前と正規化ファイル名が異なる場合に名前を変更する
     */
    private void adjustJobXmlFileName()
    {
    	// Locates the job.xml of the "original" template under the templates job path.
    	final String JOB_NAME_ORIGINAL = "original";
    	String workPath = FlcConfigMap.getWorkDir().replace('/', File.separatorChar);
    	String templateJobPath = WorkFolderStructure.getTemplatesJobPath().replace('/', File.separatorChar);
    	String xmlPath = JobFolderStructure.getJobXmlPath(JOB_NAME_ORIGINAL).replace('/', File.separatorChar);
    	
    	File origFile = new File(new File(workPath,templateJobPath),xmlPath);
		if(origFile.isFile())
		{
			try
			{
				// The canonical file carries the name as stored on disk, for example a name
				// differing only in letter case on a case-insensitive file system. A differing
				// name is renamed to the expected one.
				File cannonicalFile = origFile.getCanonicalFile();
				if(!origFile.getName().equals(cannonicalFile.getName()))
				{
					if(cannonicalFile.renameTo(origFile))
					{
						LoggerHolder.getLogger().notice(new LogMessage("suceed to rename job.xml","adjustJobXmlFileName",CLASS_NAME));
					}
					else
					{
						LoggerHolder.getLogger().error(new LogMessage("failed to rename job.xml","adjustJobXmlFileName",CLASS_NAME));
					}
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
				LoggerHolder.getLogger().error(new LogMessage("caught IOException","adjustJobXmlFileName",CLASS_NAME));
			}
		}
		else
		{
			LoggerHolder.getLogger().error(new LogMessage("not found job.xml","adjustJobXmlFileName",CLASS_NAME));
		}
    }

	/**
	 * ジョブテンプレートフォルダ直下のロックファイル削除処理
	 */
	private void removeJobTplHFLockFile()
	{
		// Directory filter for the template hot folder root; it rejects null.
		FileFilter dirFilter = new FileFilter()
		{
			@Override
			public boolean accept(File pathName)
			{
				if(null == pathName)
				{
					return false;
				}
				else
				{
					return pathName.isDirectory();
				}
			}
		};
		
		// Accepts files whose name ends in ".lock", ignoring case.
		FileFilter fileFilter = new FileFilter()
		{
			@Override
			public boolean accept(File pathName)
			{
				if(null == pathName || !pathName.isFile())
				{
					return false;
				}
				else 
				{
					String name = pathName.getName().toLowerCase();
					return name.endsWith(".lock");
				}
			}
		};
		
		// The root comes from the hot folder path built with an empty template name.
		File jobTplHFRoot = new File
    	(
			FlcConfigMap.getWorkDir()
			,WorkFolderStructure.getJobTemplateHotFolder("").replace('/', File.separatorChar)
		);

		// Deletes ".lock" files only in the direct subfolders of the root; deeper levels are not
		// searched, and delete results are ignored.
		if(jobTplHFRoot.isDirectory())
		{
			File[] dirs =
				jobTplHFRoot.listFiles(dirFilter);
			
			if(null != dirs)
			{
				for( java.io.File dir:dirs)
				{
					File[] files =
						dir.listFiles(fileFilter);
					if(null != files)
					{
						for(File file : files)
						{
							file.delete();
						}
					}
				}
			}
		}
	}
	
    /**
     * Returns a filter that accepts directories; maintainJobRootFolder uses it to list candidate
     * job folders.
     */
    private FileFilter getDirectoryFileFilter()
    {
    	return new FileFilter(){
    		public boolean accept(File pathname)
    		{
    			return pathname.isDirectory();
    		}
    	};
    }

    /**
     * Job回復フォルダを作成する
     * @throws IOException 
     */
    private void maintainJobRootFolder() throws IOException{
        // Reconciles joblist.xml and optionaljoblist.xml with the job folders under every job
        // root. Unreadable or empty lists are rebuilt from disk, entries whose folder is gone are
        // dropped, and folders that no entry claims are moved into the rescue folder with an
        // event.
        final String METHOD_NAME = "maintainJobRootFolder()";
        LoggerHolder.getLogger().notice( new LogMessage( "-- begin --", METHOD_NAME, CLASS_NAME ) );

        File joblistRoot = new File( FlcConfigMap.getWorkDir(), WorkFolderStructure.getSummaryJobPath().replace('/', File.separatorChar));
        File rescuedJobRoot = new File( FlcConfigMap.getWorkDir(), WorkFolderStructure.getRescueJobFolder());

        // If the rescue root cannot be created, the method returns before touching any job list.
        if (!rescuedJobRoot.isDirectory())
        {
            if(!rescuedJobRoot.mkdirs()){
                LoggerHolder.getLogger().error( new LogMessage("failed to make the rescuejob folder. " + rescuedJobRoot.getAbsolutePath(), METHOD_NAME, CLASS_NAME));
                return;
            }
        }

        File joblistFile = new File( joblistRoot, JobFolderStructure.getJoblistXml() );
        File optionaljoblistFile = new File( joblistRoot, JobFolderStructure.getOptionalJoblistXml() );

        // The finder falls back to backup copies when reading the lists.
        JobModelFinderServerUseBackUp oJobModelFinder = new JobModelFinderServerUseBackUp();
        oJobModelFinder.setServerWorkDir(FlcConfigMap.getWorkDir());
        JobList joblist = null;
        OptionalJobList optionaljoblist = null;
        try
        {
            // 静的情報のJobListも取得しておく
            joblist = oJobModelFinder.findJobList(true);
            // The template list is read here too, and both lists are cached in JobListMemory for
            // later use.
            JobList oJobTplList = oJobModelFinder.findJobTplList();
            JobListMemory.setJoblistMemory(joblist);
            JobListMemory.setJobTplListMemory(oJobTplList);
        }catch (JobModelFinderException e){
            e.printStackTrace();
            LoggerHolder.getLogger().error( new LogMessage("failed to read the joblist.xml. " + joblistFile.getAbsolutePath(), METHOD_NAME, CLASS_NAME ) );
        }finally{
	    	// In finally, so it runs after a read failure as well. A missing or empty job list is
	    	// rebuilt together with the optional list from every job folder on disk.
	    	if(joblist == null||joblist.sizeJobSummary() == 0){
	            try
	            {
	                joblist = repairJobListAndOptionalJobList(joblistRoot);
	            }
	            catch (Exception e)
	            {
	                e.printStackTrace();
	                LoggerHolder.getLogger().error( new LogMessage("failed to repair joblist and optionaljoblist. ", METHOD_NAME, CLASS_NAME ) );
	            }
	    	}else{
		    	try
				{
					// The optional list is first stripped of entries whose job ID has no summary,
					// then extended with entries for summaries it lacks.
					optionaljoblist = oJobModelFinder.findOptionalJobList();
					removeOptionalJobProperty(joblist,optionaljoblist);
					repairOptionalJobList(this.getRepairJobSummaryList(joblist, optionaljoblist)
							,joblist,optionaljoblist,joblistFile,optionaljoblistFile);
				}
				catch (JobModelFinderException oJobModelFinderException)
				{
					//joblist.xml のデータを使う
					oJobModelFinderException.printStackTrace();
					LoggerHolder.getLogger().error( new LogMessage("failed to read the optionaljoblist.xml. "
										+ joblistFile.getAbsolutePath(), METHOD_NAME, CLASS_NAME ) );
					// When the optional list is unreadable, it is rebuilt from the path of every
					// summary in the job list.
					repairOptionalJobList(joblistRoot,joblist);
				} 
			}	
        }
        // Covers the rebuild branch, where the optional list was not read yet; it is read back for
        // maintainJobList.
        if(optionaljoblist==null){
			try
			{
				optionaljoblist = oJobModelFinder.findOptionalJobList();
			}
			catch (JobModelFinderException e)
			{
				e.printStackTrace();
				LoggerHolder.getLogger().error(new LogMessage("failed to read optionaljoblist.xml ", METHOD_NAME, CLASS_NAME));
			}
		}
    	
    	// 配下のすべてのJobRootフォルダも取得
        File confxml = new File( joblistRoot, JobFolderStructure.getJobRootLinkXml() );

        XMLManagerForJobRootLink confManager = new XMLManagerForJobRootLink();
        JobRootLink jobrootlink = null;
        try
        {
            // Without a readable jobrootlink.xml, no folder scan takes place and the method ends.
            jobrootlink = (JobRootLink)confManager.read(confxml);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LoggerHolder.getLogger().error( new LogMessage( "failed to read the jobrootlink.xml. " + confxml.getAbsolutePath(), METHOD_NAME, CLASS_NAME ) );
            return;
        }

        // Folders named ".HFControl" are never treated as jobs.
        List folderNameList = new ArrayList();
        folderNameList.add( ".HFControl" );
        List lostedFolderList = new ArrayList();
        // Maps each lower-cased job root URL to the folder names that matched a summary. A root
        // whose folder exists gets a key even with no matches, so maintainJobList can drop its
        // entries. Roots whose folder is missing get no key, and their entries are kept.
        Map jobNamesInJobRootMap = new HashMap();
        JobRootEntry jobrootentry = null;
        JobSummary jobsummary = null;

        int joblistNum = joblist.sizeJobSummary();
        int jobRootListNum = jobrootlink.sizeJobRootEntry();
        for (int i = 0; i < jobRootListNum; i++){
        	jobrootentry = jobrootlink.getJobRootEntry( i );
            // URLs are compared lower-cased, so roots that differ only in letter case count as the
            // same root.
            String folderURLPath = jobrootentry.getUrl().toLowerCase();
            File jobRootFolder = new File( jobrootentry.getUnc() );
            	if(jobRootFolder != null && jobRootFolder.exists() && jobNamesInJobRootMap.get(folderURLPath) == null ){
            		jobNamesInJobRootMap.put(folderURLPath,new ArrayList());
            	}
            // Null when the folder is missing or cannot be listed; that root is then skipped.
            File[] folderList = jobRootFolder.listFiles(getDirectoryFileFilter());

            if ( folderList == null )
            {
                continue;
            }
            for ( int j = 0; j < folderList.length; j++ )
            {
                String folderName = folderList[j].getName();
                if ( folderNameList.contains( folderName ) == true ){
                    continue;
                }
                
                boolean isExist = false;
                // A folder counts as listed only when a summary has the same root, ignoring case,
                // and exactly the same job name.
                for ( int k = 0; k < joblistNum; k++ ){
                    jobsummary = joblist.getJobSummary( k );
                    if( jobsummary.getJobRoot().toLowerCase().equals( folderURLPath )
                            && jobsummary.getJobName().equals( folderName )){
                        isExist = true;
                        
                        break;
                    }
                }
                if ( isExist == false ){
                    // Unlisted folders are collected as local paths converted from their UNC form.
                    lostedFolderList.add(UNC.uncPathToLocalPath(folderList[j]));
                }else{
                	if(jobNamesInJobRootMap.get(folderURLPath) == null ){
                		jobNamesInJobRootMap.put(folderURLPath,new ArrayList());
                	}
                	((List)jobNamesInJobRootMap.get(folderURLPath)).add(folderName);
                }
            }
        }
        // The job list is cleaned before any move, and this also happens when there are no orphan
        // folders.
        maintainJobList(joblist, joblistFile, optionaljoblist, optionaljoblistFile,jobNamesInJobRootMap);
        if ( lostedFolderList.isEmpty())
        {
            LoggerHolder.getLogger().notice( new LogMessage( "all jobroot folder are valid.", METHOD_NAME, CLASS_NAME ) );
            return;
        }
        
        StringBuffer movedJobs = null;
        StringBuffer failedJobs = null;
        int lostedFolderNum = lostedFolderList.size();
        File temp = null;
        // Orphans are moved only when a rescue path was set at startup; otherwise they stay in
        // place.
        if(mCurrentRescueJobFolder != null){
        	File rescuedDateTimeFolder = new File(mCurrentRescueJobFolder);
        	if( rescuedDateTimeFolder != null )
            {
        		// 日時フォルダを生成する
                if(rescuedDateTimeFolder.mkdir()==true){
                    temp = rescuedDateTimeFolder;
                }else{
                    LoggerHolder.getLogger().error( new LogMessage( "Failed to create Rescued date time folder." + rescuedDateTimeFolder.getAbsolutePath(), METHOD_NAME, CLASS_NAME) );
                    return;
                }
            }
            // Orphan job folders go into a "job" subfolder of the date-time folder.
            temp = new File( temp, "job" );// 直下は、job.です
            if(temp.mkdir()==true){}
            else{
                LoggerHolder.getLogger().error( new LogMessage( "Failed to create job folder." + temp.getAbsolutePath(), METHOD_NAME, CLASS_NAME));
                return;
            }
            
            for ( int j = 0; j < lostedFolderNum; j++ ){
                File lostedFolder = (File) lostedFolderList.get(j);
                // Each orphan is moved separately. Successes and failures are collected as
                // newline-separated path lists, so one failed move does not stop the others.
                if ( FolderTreeUtil.move( lostedFolder, temp ) == false ){
                    LoggerHolder.getLogger().error( new LogMessage("failed to move the folder. " + lostedFolder.getAbsolutePath(), METHOD_NAME, CLASS_NAME));
                    if ( failedJobs == null ){
                        failedJobs = new StringBuffer();
                    }else{
                        failedJobs.append( '\n' );
                    }
                    failedJobs.append( lostedFolder.getAbsolutePath() );
                }else{
                    if ( movedJobs == null ){
                        movedJobs = new StringBuffer();
                    }else{
                        movedJobs.append( '\n' );
                    }
                    movedJobs.append( lostedFolder.getAbsolutePath() );
                }
                
            }
            ArrayList eventlist = new ArrayList();
            String[] args = null;
            // An event is recorded only if at least one folder moved; its arguments are the
            // destination folder and the moved paths.
            if ( movedJobs != null ){
                args= new String[2];
                args[0] = temp.getAbsolutePath();
                args[1] = movedJobs.toString();

                FlcEventMessage eventmessage = FlcEventMessage.createEventMessage(
                        null,
                        null,
                        "EQ_JobEvent.txt",
                        "1000",
                        "Control",
                        args );
                eventlist.add( eventmessage );
            }

            EventOriginInfo originInfo = new EventOriginInfo();
            originInfo.setErrorType( "Control" );
            EventRecorder eventRecorder = EventRecorderHolder.getEventRecoder();

            try
            {
                for ( Iterator it = eventlist.iterator(); it.hasNext(); ){
                    FlcEventMessage eventMsg = (FlcEventMessage)it.next();
                    // Registered with no option receiver; a WrongNotifyEventException is printed
                    // and logged.
                    eventRecorder.registerEvent( eventMsg, null, originInfo );
                }
            }
            catch (WrongNotifyEventException e)
            {
                e.printStackTrace();
                LoggerHolder.getLogger().error( new LogMessage("caught WrongNotifyEventException.", METHOD_NAME, CLASS_NAME));
            }
            LoggerHolder.getLogger().notice( new LogMessage( "moved to under the rescuejob. " + rescuedJobRoot.getAbsolutePath(), METHOD_NAME, CLASS_NAME ));
            LoggerHolder.getLogger().notice( new LogMessage( "-- end --", METHOD_NAME, CLASS_NAME ) );
        }
    }

    /**
     * ジョブテンプレートフォルダのメンテナンスを行う
     * @throws IOException 
     */
    private void maintainJobTemplatesFolder() throws IOException{
        // Makes sure jobtpllist.xml exists and contains the required templates, drops entries
        // whose folder is gone, and moves template folders that no entry claims into the rescue
        // folder.
        final String METHOD_NAME = "maintainJobTemplatesFolder()";
        
        File rescuedJobRoot = new File( FlcConfigMap.getWorkDir(), WorkFolderStructure.getRescueJobFolder());
        if (!rescuedJobRoot.isDirectory())
        {
            if(!rescuedJobRoot.mkdirs()){
                LoggerHolder.getLogger().error( new LogMessage("failed to make the rescuejob folder. " + rescuedJobRoot.getAbsolutePath(), METHOD_NAME, CLASS_NAME));
                return;
            }
        }
		
        // Names of the templates that must always be present; folders with these names are never
        // treated as orphans.
        List templatesNameList = new ArrayList();
        // 必ずあるべき ジョブテンプレートフォルダを追加
        templatesNameList.add( "original");
        templatesNameList.add( "original_center_tf" );
        templatesNameList.add( "original_wf_switch" );
        templatesNameList.add( "original_wf_branch" );
        templatesNameList.add( "original_center_tf_wf_switch" );
        templatesNameList.add( "original_center_tf_wf_branch" );
        templatesNameList.add( "Migration" );
        templatesNameList.add( "Migration_CenterTF" );
        final String URL_ON_JOBXML = "http://" + FlcConfigMap.getIPAdress() + ":" + FlcConfigMap.getEQPortNo() + "/" + WebDAVFolderStructure.getTemplatesJobPath();
		File parentFile = new File(FlcConfigMap.getWorkDir(),
				WorkFolderStructure.getTemplatesJobPath().replace('/',
						File.separatorChar));
		File folderTemplateList = new File(new File(FlcConfigMap.getWorkDir(),WorkFolderStructure.getSummaryJobPath().replace('/',File.separatorChar)), JobFolderStructure.getJobTplListXml() );

        JobList joblist=null;
		JobModelFinderServer oJobModelFinder = new JobModelFinderServer();
        oJobModelFinder.setServerWorkDir(FlcConfigMap.getWorkDir());
        
        try
        {
           // This finder does not use backups, unlike the one in maintainJobRootFolder.
           joblist = oJobModelFinder.findJobTplList();
        }
		catch (JobModelFinderException e)
		{
			e.printStackTrace();
			LoggerHolder.getLogger().error( new LogMessage("failed to read the jobtmplist.xml. " + folderTemplateList.getAbsolutePath(), METHOD_NAME, CLASS_NAME ) );
		}finally
        {
			if(joblist==null){
				File old = null;
				try {
					// 回復できるように破棄してよい物を一旦renameします。
					if (folderTemplateList.exists()) {
						String oldJoblistPath = new File(
								new File(FlcConfigMap.getWorkDir(),
										WorkFolderStructure.getSummaryJobPath()
												.replace('/',
														File.separatorChar)),
								JobFolderStructure.getJobTplListXml() + "_back")
								.getAbsolutePath();
						old = new File(oldJoblistPath);
						// The unreadable list is renamed to a "_back" copy, so it can be put back
						// if creating the new one fails.
						folderTemplateList.renameTo(old);
					}
					if (folderTemplateList.createNewFile() == false) {
						throw new IOException();
					}
				} catch (IOException e1) {
					folderTemplateList.delete();
					if (old != null) {
						old.renameTo(folderTemplateList);
					}
					e1.printStackTrace();
					LoggerHolder.getLogger()
							.error(
									new LogMessage(
											"failed to create the jobtmplist.xml. "
													+ folderTemplateList
															.getAbsolutePath(),
											METHOD_NAME, CLASS_NAME));
					// A template list that cannot be recreated throws, and the constructor exits.
					throw new IOException();
				}
				// Replacement content comes from the copy of the template list under the
				// installation work folder in the system dir.
				String jobTplListXMLPath = FlcConfigMap
						.getSystemDir()
						+ File.separatorChar
						+ SystemFolderStructure.getInstworkPath()
						+ File.separatorChar
						+ WorkFolderStructure.getSummaryJobPath()
						+ File.separatorChar
						+ JobFolderStructure.getJobTplListXml();

				try {
					XMLManagerForJobList xmlManagerForJobList = new XMLManagerForJobList();
					joblist = (JobList) xmlManagerForJobList
							.read(new File(jobTplListXMLPath));

					for (JobSummary summary : joblist.getJobSummaryArray()) {
						String jobName = summary.getJobName();
						// Required templates whose root names localhost get the global IP instead,
						// and their job.xml root is updated to match.
						if (templatesNameList.contains(jobName) == true
								&& summary.getJobRoot().contains(
										"localhost")) {
							summary.setJobRoot(summary.getJobRoot().replaceAll(
									"localhost",
									IPManager.getInstance()
											.getGlobaIPAddress()));
							setTemplatesJobUrlOnJobXml(URL_ON_JOBXML,
									parentFile, summary.getJobName());
						}
					}
					joblist.setIsUpdate(true);
					xmlManagerForJobList.write(joblist, folderTemplateList);
				} catch (Exception e) {
					// On any failure, the backup is restored over the new file before the
					// IOException is thrown.
					if (old != null) {
						folderTemplateList.delete();
						old.renameTo(folderTemplateList);
					}
					e.printStackTrace();
					LoggerHolder.getLogger().error(
							new LogMessage(
									"failed to create the joblist.xml. "
											+ folderTemplateList
													.getAbsolutePath(),
									METHOD_NAME, CLASS_NAME));
					throw new IOException();
				}
				// The backup is removed only after the new list was written.
				if (old != null) {
					old.delete();
				}

			}else
			{
				//必要なジョブテンプレートがない場合はjoblistに追加する
				List unApproveList=new ArrayList();
				// Collects required template names that have no summary in the current list.
				for(Object name:templatesNameList){
					boolean isApprove=false;
					for(JobSummary summary:joblist.getJobSummaryArray()){
						if(((String)name).equals(summary.getJobName())){
							isApprove=true;
							break;
						}
					}
					if(isApprove==false)
					{
						unApproveList.add(name);
					}
				}
				
				if(!unApproveList.isEmpty())
				{
					XMLManagerForJobList xmlManagerForJobList = new XMLManagerForJobList();
					try {
						String jobTplListXMLPath = FlcConfigMap
								.getSystemDir()
								+ File.separatorChar
								+ SystemFolderStructure
										.getInstworkPath()
								+ File.separatorChar
								+ WorkFolderStructure
										.getSummaryJobPath()
								+ File.separatorChar
								+ JobFolderStructure
										.getJobTplListXml();
						JobList joblistBase = (JobList) xmlManagerForJobList
								.read(new File(jobTplListXMLPath));

						String globalIp = IPManager.getInstance()
								.getGlobaIPAddress();
						// Each missing template is copied from the installation list with
						// localhost replaced by the global IP, appended, and its job.xml root
						// rewritten. Failures here are only printed.
						for (Object name : unApproveList) {
							for (JobSummary summary : joblistBase
									.getJobSummaryArray()) {
								if (((String) name).equals(summary
										.getJobName())) {
									summary.setJobRoot(summary.getJobRoot().replaceAll(
											"localhost", globalIp));
									joblist.addJobSummary(summary);
									setTemplatesJobUrlOnJobXml(URL_ON_JOBXML,
											parentFile, summary.getJobName());
									break;
								}
							}
						}
						xmlManagerForJobList.write(joblist, folderTemplateList);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
 
			}
		}
        List lostedFolderList = new ArrayList();
        // Finds the root of the "original" template; every template folder is assumed to sit under
        // that one root.
        int jobTplListNumber = joblist.sizeJobSummary();
        String path="";
        for(int k=0; k< jobTplListNumber; k++)
        {
        	if(joblist.getJobSummary(k).getJobName().equals("original"))
        	{
        		path = joblist.getJobSummary(k).getJobRoot();
        		break;
        	}
        }
        // If no "original" entry exists, an error is logged and the root key stays an empty
        // string.
        if(path.equals(""))
        {
        	LoggerHolder.getLogger().error(new LogMessage("not found the original jobtmplate.", METHOD_NAME, CLASS_NAME));
        }

        Map jobNamesInJobRootMap = new HashMap();
        // Only one root is tracked; maintainJobList compares keys against lower-cased summary
        // roots.
        jobNamesInJobRootMap.put(path, new ArrayList());
        
        File jobTptRoot = new File( FlcConfigMap.getWorkDir() + File.separatorChar + WorkFolderStructure.getTemplatesJobPath());
    	
        File[] folderList = jobTptRoot.listFiles();
        for ( int i = 0; i < folderList.length; i++ ){
            String folderName = folderList[i].getName();
            // Required names always count as present. Other folders count only when a summary has
            // the same name; the rest become orphans.
            if ( templatesNameList.contains( folderName ) == false ){
                boolean isExist = false;
                for(int j=0; j< jobTplListNumber; j++){
                	if(joblist.getJobSummary(j).getJobName().equals(folderName))
                	{
                		isExist = true;
                		break;
                	}
                }
                if(isExist==false)
                {
					// UNCパスからローカルパスへの変換ルールの仕様に合わせる
	                lostedFolderList.add( UNC.uncPathToLocalPath(folderList[i]));
                }
                else
                {
                	((List)jobNamesInJobRootMap.get(path)).add(folderName);
                }
            } else {
            	((List)jobNamesInJobRootMap.get(path)).add(folderName);
			}
        }
        // Template entries whose folder is gone are dropped; no optional list is involved.
        maintainJobList(joblist, folderTemplateList,null,null,jobNamesInJobRootMap);

        if ( lostedFolderList.isEmpty())
        {
        	LoggerHolder.getLogger().notice( new LogMessage( "all jobtmplate folder are valid.", METHOD_NAME, CLASS_NAME ) );
        	return;
        }

        StringBuffer movedTemplates = null;
        StringBuffer failedTemplates = null;
        String fileNameOnJobXml = null;

        File temp = null;
        // The date-time folder may already exist from the job root step, so it is created only
        // when absent.
        if( mCurrentRescueJobFolder != null )
        {
            //生成(一回のmain処理中は、初回の時だけ作成される）
            temp = new File(mCurrentRescueJobFolder);
            if(temp != null && !temp.exists()) 
            {
                if(temp.mkdir()==false)
                {
                    LoggerHolder.getLogger().error( new LogMessage( "Failed to create Rescued date time folder." + temp.getAbsolutePath(), "maintainJobRootFolder()", CLASS_NAME ) );
                    return;
                }
            }
        
            // Orphan templates go into a "jobtpl" subfolder; if that folder cannot be created,
            // nothing is moved.
            temp = new File( temp, "jobtpl" );//移動先
            if(temp.mkdir()==true){
            }else{
                LoggerHolder.getLogger().error( new LogMessage( "Failed to create jobtpl folder." + temp.getAbsolutePath(), "maintainJobRootFolder()", CLASS_NAME ) );
                return;
            }
            
            // 移動処理の実行
            for ( Object folder:lostedFolderList){
				File file = (File)folder;
				fileNameOnJobXml = file.getName();

            	// A failed move is recorded and skipped, and its hot folder is left in place.
            	if ( !FolderTreeUtil.move(file, temp )){
                    LoggerHolder.getLogger().error( new LogMessage("failed to move the folder. " + file.getAbsolutePath(), METHOD_NAME, CLASS_NAME));
                    if ( failedTemplates == null ) {
                        failedTemplates = new StringBuffer();
                    } else {
                        failedTemplates.append( '\n' );
                    }
                    failedTemplates.append( file.getAbsolutePath() );
                    continue;
                }
                
                if ( movedTemplates == null ){
                    movedTemplates = new StringBuffer();
                }else{
                    movedTemplates.append( '\n' );
                }
                movedTemplates.append( file.getAbsolutePath() );
                
                // After a successful move, the hot folder named after the moved template is
                // deleted as well.
                File old = new File( FlcConfigMap.getWorkDir() + File.separatorChar + WorkFolderStructure.getJobTemplateHotFolder(fileNameOnJobXml ));
                if ( old.exists()){
                    FileUtil.deleteFolder( old );
                }
            }
				ArrayList eventlist = new ArrayList();
				String[] args = null;
				if (movedTemplates != null) {
					args = new String[2];
					args[0] = temp.getAbsolutePath();
					args[1] = movedTemplates.toString();

					// One event lists the destination and all moved templates; nothing is recorded
					// when no move succeeded.
					FlcEventMessage eventmessage = FlcEventMessage.createEventMessage(null, null,
							"EQ_JobEvent.txt", "1001",
							"Control", args);
					eventlist.add(eventmessage);
				}

				EventOriginInfo originInfo = new EventOriginInfo();
				originInfo.setErrorType("Control");
				EventRecorder eventRecorder = EventRecorderHolder.getEventRecoder();

				try {
					for (Iterator it = eventlist.iterator(); it.hasNext();) {
						FlcEventMessage eventMsg = (FlcEventMessage) it.next();
						eventRecorder.registerEvent(eventMsg, null, originInfo);
					}
				} catch (WrongNotifyEventException e) {
					e.printStackTrace();
					LoggerHolder.getLogger().error(
							new LogMessage("caught WrongNotifyEventException.", METHOD_NAME, CLASS_NAME));
				}

				LoggerHolder.getLogger().notice(
						new LogMessage("moved to under the rescuejob. " + rescuedJobRoot.getAbsolutePath(),
								METHOD_NAME, CLASS_NAME));
            
            return;
        }
    }
    
    /**
     * JobListのメンテナンスを行う
     * @param joblist
     * @param joblistFile
     * @param optionaljoblist
     * @param optionaljoblistFile
     * @param jobNamesInJobRootMap
     */
    private void maintainJobList(JobList joblist, File joblistFile, OptionalJobList optionaljoblist, File optionaljoblistFile, Map jobNamesInJobRootMap)
    {
        // Removes each summary whose lower-cased root is a key in the map but whose name is not
        // listed under it. With {root: [J1]}, J2 under that root is removed, while J3 under a root
        // that is not a key stays.
        boolean isChanged = false;
        int i = 0;
        for ( int index = 0; index < joblist.sizeJobSummary(); index++ ){
            String jobName = joblist.getJobSummary(index).getJobName();
            String jobRoot = joblist.getJobSummary(index).getJobRoot().toLowerCase();
            
            if(jobNamesInJobRootMap.containsKey(jobRoot) && ((List)jobNamesInJobRootMap.get(jobRoot)).contains(jobName) == false){
            	if(null!=optionaljoblist&&null!=optionaljoblistFile)
                {
                    // The first optional entry with the same job ID is removed along with the
                    // summary.
                    i = 0;
                    String jobID = joblist.getJobSummary(index).getJobID();
                    for( ; i < optionaljoblist.sizeOptionalJobProperty(); i++)
                    {
                        if(jobID.equals(optionaljoblist.getOptionalJobProperty(i).getJobID()))
                        {
                            optionaljoblist.removeOptionalJobProperty(i);
                            break;
                        }
                    }
                }
                joblist.removeJobSummary(index);
                isChanged = true;
                // Stepping the index back keeps the entry that slid into the removed slot from
                // being skipped.
                index--;
            }
        }
        // Files are written only when something was removed; each write failure is printed
        // separately.
        if(isChanged)
        {
            try
            {
                XMLManagerForJobList oXMLManagerForJobList = new XMLManagerForJobList();
                joblist.setIsUpdate(true);
                oXMLManagerForJobList.write(joblist, joblistFile);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if(optionaljoblist!=null&&optionaljoblistFile!=null)
            {
                try
                {
                    XMLManagerForOptionalJobList oXMLManagerForOptionalJobList = new XMLManagerForOptionalJobList();
                    oXMLManagerForOptionalJobList.write(optionaljoblist, optionaljoblistFile);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * 指定ジョブのjob.xmlのjobRootを書き換えます
     * @param ipAdressWithEqPort
     * @param parentFile
     * @param jobName
     */
    private void setTemplatesJobUrlOnJobXml(String ipAdressWithEqPort
    		,File parentFile
    		,String jobName)
	{
    	// Sets the job root in the named template's job.xml to the given URL; the parameter
    	// receives the full URL built in maintainJobTemplatesFolder.
    	File jobXmlFile = null;
    	String METHOD_NAME = "setTemplatesJobUrlOnJobXml()";
		String path = JobFolderStructure.getJobXmlPath(
			jobName
		);
		path = path.replace('/',File.separatorChar);
		jobXmlFile = new File(parentFile,path);
		path = jobXmlFile.getAbsolutePath();
		XMLManagerForJob xmlManager = new XMLManagerForJob();
		try
		{
			JobProperty jobProperty = (JobProperty)xmlManager.read(jobXmlFile);
			jobProperty.setJobRoot(ipAdressWithEqPort);
			xmlManager.write(jobProperty,jobXmlFile);
			LoggerHolder.getLogger().notice(new LogMessage("set JobRoot : "+path,METHOD_NAME,CLASS_NAME));
		}
		catch (Exception e)
		{
			// Any failure is only logged, so the caller goes on with the other templates.
			LoggerHolder.getLogger().error(new LogMessage("failed to update : "+path,METHOD_NAME,CLASS_NAME));
		}
	}
    
    /**
     * マルチページPDF出力管理クラスを生成する。
     */
    private void buildMPPOMngr(){
        // Reads "PDFMerge_Setup.txt" from the setup folder and passes its properties to the PDF
        // merge manager.
        try
        {
            File setupDir = new File(FlcConfigMap.getSystemDir(),
                    SystemFolderStructure.getSetupPath());
            File MPPOFile = new File(setupDir,"PDFMerge_Setup.txt");
            Properties setProperties = ParamFile.load(MPPOFile);
            MPPOMngrHolder.getInstance().intialize(setProperties);
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
    }
    
    /**
     * RcuceJobフォルダのパスを更新する。これはDateを用いることで一意に作成されるユニークな名前である。
     * 一回の、システム起動（main呼び出し）の中では、必ず一つとなる。
     */
    private void updateCurrentRescueJobFolder(){
        // Chooses the rescue date-time folder path for this run, but does not create it. The field
        // stays null when the rescue root cannot be created.
        final String METHOD_NAME = "maintainJobRootFolder()";
        File rescuedJobRootFolder = new File( FlcConfigMap.getWorkDir(), WorkFolderStructure.getRescueJobFolder());
        if (!rescuedJobRootFolder.isDirectory())
        {
            if(!rescuedJobRootFolder.mkdirs()){
                LoggerHolder.getLogger().error( new LogMessage("failed to make the rescuejob folder. " + rescuedJobRootFolder.getAbsolutePath(), METHOD_NAME, CLASS_NAME));
                return;
            }
        }
        // 同名フォルダが既にある場合は時刻が変わるまで待つ
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
        String dateString = dateFormat.format(new Date());
        File tempRescuedDateTimeFolder = null;
        // While a folder of that name exists, the loop sleeps 50 ms and formats the current time
        // again, so the wait lasts until the next second.
        for(;;){
        	tempRescuedDateTimeFolder = new File(rescuedJobRootFolder,dateString);
	        if(tempRescuedDateTimeFolder.exists()==false){
	        	break;
	        }else{
	        	try {
					Thread.sleep(50);
				} catch (InterruptedException e1) {
					// 処理を行わない
				}
	        	dateFormat = new SimpleDateFormat("yyMMddHHmmss");
	            dateString = dateFormat.format(new Date());
	        }
        }
        mCurrentRescueJobFolder = new String(tempRescuedDateTimeFolder.getAbsolutePath());
    }
    
    /**
     * CenterServer.txt を作成します。
     * 
     */
    private boolean addCenterServerFile(){
    	// Returns true only when this call created the file. An existing file logs a notice and
    	// returns false.
    	boolean isSuccess = false;
    	
        File recorderDir = new File(
        		FlcConfigMap.getSystemDir(),
        		SystemFolderStructure.getRecorderPath());
        File centerServerFile = new File(recorderDir, CENTER_SERVER_FILE);

        if(centerServerFile!=null&&!centerServerFile.exists()){
            try
            {
                isSuccess = centerServerFile.createNewFile();
            }
            // このファイルの生成は重要でないので例外発生時はスルーする
            catch (IOException e)
            {
            	LoggerHolder.getLogger().error(new LogMessage("Can not create file centerServer.txt.","addCenterServerFile()", CLASS_NAME));
				e.printStackTrace();
			}
            //作成する(作成に失敗しても動作は止めない)
        }else{
            LoggerHolder.getLogger().notice(new LogMessage(CENTER_SERVER_FILE + " is already exist","addCenterServerFile()", CLASS_NAME));
        }
        return isSuccess;
    }
    
    /**
     * Option receiver attached to licence error events. It reports manual mode, no waiting for
     * double, and returns false from indicateEventMessage without reading the reaction.
     */
    private class LicenceEventReciver implements EventOptionReciver
    {

		@Override
		public boolean indicateEventMessage(EventReactionMessage arg0) throws WrongNotifyEventException {
			return false;
		}

		@Override
		public boolean isManualMode() throws WrongNotifyEventException {
			return true;
		}

		@Override
		public boolean isWaitForDouble() throws WrongNotifyEventException {
			return false;
		}
    	
    }
    
    /**
     * Option receiver for demo licence events. Each callback on a later day lowers the remaining
     * days, records a new event and registers itself again.
     */
    private class DemoLicenceEventReciver implements EventOptionReciver
    {
        /**
         * Milliseconds in a day, 86,400,000.
         */
        private static final long ONE_DAY = 24 * 60 * 60 * 1000;
        /**
         * Remaining demo days; lowered by the number of days that have passed.
         */
        private int mRestDate;
        /**
         * Time of the last counted day at 00:00:00 on the local clock.
         */
        private long mDate;


    	public DemoLicenceEventReciver(int restDate)
    	{
    		// The start date is today with hour, minute and second set to zero.
    		mRestDate = restDate;
            Calendar oCalendar= Calendar.getInstance();
            oCalendar.set(oCalendar.get(Calendar.YEAR), oCalendar.get(Calendar.MONTH), oCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

            mDate = oCalendar.getTimeInMillis();
    	}
		@Override
		public boolean indicateEventMessage(EventReactionMessage arg0) throws WrongNotifyEventException {

			// Each reaction message triggers the day check below.
			return updateDemoLicenceEvent();
		}

		@Override
		public boolean isManualMode() throws WrongNotifyEventException {
			return false;
		}

		@Override
		public boolean isWaitForDouble() throws WrongNotifyEventException {
			return true;
		}
		
		private boolean updateDemoLicenceEvent() {

			// Once the days have run out, no further events are produced and false is returned.
			if(mRestDate<= 0)
			{
				return false;
			}
			
        	boolean isNowifyMessage = false;
            Calendar oCalendar= Calendar.getInstance();
            oCalendar.set(oCalendar.get(Calendar.YEAR), oCalendar.get(Calendar.MONTH), oCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

            long date = oCalendar.getTimeInMillis();

			// Whole days are counted by dividing epoch milliseconds by ONE_DAY. If the last count
			// was on day N and now it is day N+2, diff is 2.
			long diff = date / ONE_DAY - mDate / ONE_DAY;
			
			if( diff > 0)
			{
				// For example, 5 remaining days with diff 2 leave 3, which yields code "38" with
				// argument "3"; 1 day with diff 1 leaves 0, which yields "36" with no arguments.
				mRestDate = mRestDate - (int) diff;

	            mDate = date;

	            isNowifyMessage = true;
	            
	            String strEventCode;
	            String[] astrArg;
	            

	            if(mRestDate > 0)
	            {
	            	strEventCode = "38";
	            	astrArg = new String[1];
	            	astrArg[0] = String.valueOf(mRestDate);
	            }
	            else
	            {
	            	strEventCode = "36";
	            	astrArg = new String[0];
	            }

	        	FlcEventMessage eventMessage = FlcEventMessage.createEventMessage(null, null, "EG_FlowCenterEvent.txt", strEventCode, "System", astrArg);

	        	EventOriginInfo originInfo = new EventOriginInfo();
	        	originInfo.setErrorType("System");;
	        	EventRecorder eventRecorder = EventRecorderHolder.getEventRecoder();
	        	try {
					// Passing this same object as the receiver continues the chain, so the next
					// callback counts days from the updated mDate.
					eventRecorder.registerEvent(eventMessage, this, originInfo);
				} catch (WrongNotifyEventException e) {
					e.printStackTrace();
				}
			}
			// True only when at least one new day passed and an event was recorded.
			return isNowifyMessage;
		}

    }
    
    /**
     * Thread that sleeps for the configured number of hours, then lowers the demo day count. Once
     * the count reaches the notice window, it records an event and ends.
     */
    private class DemoLicenceWatcher extends Thread
    {
        /**
         * The check interval is given in hours; for example, 6 gives 21,600,000 ms.
         */
        private long WAITING_TIME = (FlcConfigMap.getLicenceCheckInterval() * 60 * 60 * 1000);

        private static final long ONE_DAY = 24 * 60 * 60 * 1000;
        private int mRestDate;
        private long mDate;
        
    	public DemoLicenceWatcher(int restDate)
    	{
    		// The start date is today with hour, minute and second set to zero, as in
    		// DemoLicenceEventReciver.
    		mRestDate = restDate;
            Calendar oCalendar= Calendar.getInstance();
            oCalendar.set(oCalendar.get(Calendar.YEAR), oCalendar.get(Calendar.MONTH), oCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

            mDate = oCalendar.getTimeInMillis();
    	}

    	public void run()
    	{
    		for(;;)
    		{
	    		try
	    		{
    				// An interrupted or failed sleep is printed, and the check still runs on that
    				// pass.
    				Thread.sleep(WAITING_TIME);

    			}
    			catch (Exception e)
    			{
    				e.printStackTrace();
    			}
	    		// The loop ends after the first check that finds the days within the notice
	    		// window.
	    		if(checkRestDate())
	    		{
	    			break;
	    		}
    		}
    	
    	}


    	private boolean checkRestDate() {

            Calendar oCalendar= Calendar.getInstance();
            oCalendar.set(oCalendar.get(Calendar.YEAR), oCalendar.get(Calendar.MONTH), oCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

            long date = oCalendar.getTimeInMillis();

			// Whole days since the last counted date, measured with the same epoch-day division as
			// the event receiver.
			long diff = date / ONE_DAY - mDate / ONE_DAY;
			
			if( diff > 0)
			{
				mRestDate = mRestDate - (int) diff;

	            mDate = date;
			}

			// For example, with 10 days left, a window of 7 and 3 days passed, 7 is within the
			// window: the event is recorded and the thread stops.
			if(mRestDate <= FlcConfigMap.getLicenceNotifyRemainDays())
			{


	        	FlcEventMessage eventMessage = FlcEventMessage.createEventMessage(null, null, "EG_FlowCenterEvent.txt", "38", "System", new String[]{String.valueOf(mRestDate)});

	        	EventOriginInfo originInfo = new EventOriginInfo();
	        	originInfo.setErrorType("System");;
	        	EventRecorder eventRecorder = EventRecorderHolder.getEventRecoder();
	        	// A new event receiver starts from the current count and takes over the daily
	        	// updates.
	        	DemoLicenceEventReciver reciver = new DemoLicenceEventReciver(mRestDate);
	        	try {
					eventRecorder.registerEvent(eventMessage, reciver, originInfo);
				} catch (WrongNotifyEventException e) {
					e.printStackTrace();
				}

			}
			return mRestDate <= FlcConfigMap.getLicenceNotifyRemainDays();
		}

    }
    
    /**
     * Creates the recorder progress data and then the recorder list file. If the first step
     * throws, the second is not attempted, and the exception is only printed.
     */
    public void generateRecorderPTRDriveFolder()
    {
    	//PTRのフォルダ生成とファイル生成を行う(失敗しても無視)
    	RecorderOutputPTRDrive recorderPTRDrive = new RecorderOutputPTRDrive();
    	
		try 
		{ 
			recorderPTRDrive.generateRecProgress(); 
		
			recorderPTRDrive.generateRecorderListFile();
		}
		catch (Exception e) 
		{ 
			e.printStackTrace(); 
		}
    	
    }
    
    /**
     * Starts a thread that calls executeUpdate forever, sleeping for the configured period between
     * calls.
     */
    public void launchDeviceResourceObtainer() 
    {
    	new Thread(
    			new Runnable()
    			{
    				public void run()
    				{
    					boolean flag = true;
    					for(;;)
    					{
		    		    	try
		    		    	{
		    		    		ExecuteServerListUpdateManager executeServerListUpdateManager = ExecuteServerListUpdateManager.getInstance();
		    		    		// The first pass uses true. If it throws before the flag is
		    		    		// cleared, the next pass retries with true.
		    		    		executeServerListUpdateManager.executeUpdate(flag, false);
		    		    		
		    		    		flag = false;
		    		    		
		    		    		Thread.sleep(FlcConfigMap.getExecuteServerListFileUpdatePeriod());
		    		    	}
		    		    	catch (Exception e)
		    		    	{
		    		    		e.printStackTrace();
		    		    	}
    					}
    				}
    		    }
    	).start();
    }
    
    /**
     * Renames an existing file to the same path with "_back" appended, for example "x.xml" becomes
     * "x.xml_back", then creates an empty file. It returns the backup, or null when there was no
     * original file.
     */
    private File createEmptyFile(File joblistFile) throws IOException {
        File old = null;
        try {
            if (joblistFile.exists()) {
                String oldJoblistPath = joblistFile.getAbsolutePath() + "_back";
                old = new File(oldJoblistPath);
                joblistFile.renameTo(old);
            }
            if (joblistFile.createNewFile() == false) {
                throw new IOException();
            }
        } catch (IOException e) {
            // On failure, the new file is deleted, the backup is renamed back, and a new
            // IOException is thrown.
            joblistFile.delete();
            if (old != null) {
                old.renameTo(joblistFile);
            }
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("failed to create new file. " + joblistFile.getAbsolutePath(),
                    "createNewFile()", CLASS_NAME));
            throw new IOException();
        }
        return old;
    }

    /**
     * 指定されたジョブフォルダからジョブXMLを読み込みます。 任意ジョブユーザー定義XMLがある場合は、それも読み込みます。
     * ジョブプロパティがnullの場合は読み込み失敗とします。 任意ジョブユーザー定義XML読み込みが失敗しても無視します。
     * 
     * @param jobFolder ジョブフォルダ
     * @return ジョブXMLの内容
     */
    private JobProperty loadJobXML(File jobFolder) {
        try {
            // job.xml is found through a path built from the folder name and resolved against the
            // folder's parent.
            String relPath = JobFolderStructure.getJobXmlPath(jobFolder.getName());
            File xmlFile = new File(jobFolder.getParent(), relPath);
            if (!xmlFile.exists()) {
                LoggerHolder.getLogger().error(
                        new LogMessage("not exist job.xml. " + xmlFile.getAbsolutePath(), "loadJobXML()", CLASS_NAME));
                return null;
            }
            XMLManagerForJob oXMLManagerForJob = new XMLManagerForJob();
            Object obj = oXMLManagerForJob.read(xmlFile);
            JobProperty jobproperty = null;
            if (obj != null) {
                jobproperty = (JobProperty) obj;
            } else {
                LoggerHolder.getLogger().error(
                        new LogMessage("failed to load job.xml. " + xmlFile.getAbsolutePath(), "loadJobXML()",
                                CLASS_NAME));
                return null;
            }
            // 任意ジョブパラメータのロード
            if (jobproperty.getOptionalJobProperty() == null) {
                String optionalJobXmlRelPath = JobFolderStructure.getOptionalJobXml(jobFolder.getName());
                File optionalJobXmlFile = new File(jobFolder.getParent(), optionalJobXmlRelPath);
                if (optionalJobXmlFile.exists()) {
                    XMLManagerForOptionalJob optionalJobMan = new XMLManagerForOptionalJob();
                    Object optionalJob = optionalJobMan.read(optionalJobXmlFile);
                    if (optionalJob != null) {
                        OptionalJobProperty optional = (OptionalJobProperty) optionalJob;
                        jobproperty.setOptionalJobProperty(optional);
                    }

                }
            }
            return jobproperty;
        } catch (Exception e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("failed to load job.xml.  Job folder:" + jobFolder, "loadJobXML()", CLASS_NAME));
            // Any exception yields null, so the caller skips the folder.
            return null;
        }
    }

    private void addJobSummaryToJobList(JobList joblist, File jobFolder, JobProperty jobProperty)
            throws IOException, Exception {
        String relPath = JobFolderStructure.getJobXmlPath(jobFolder.getName());
        File xmlFile = new File(jobFolder.getParent(), relPath);

        // The summary is built from the job property and the absolute path of its job.xml.
        JobUtil.addJobSummary(joblist, jobProperty, xmlFile.getAbsolutePath());
    }

    private void addOptionalJobPropertyToOptionalJobList(OptionalJobList optionaljoblist, File jobFolder,
            JobProperty jobProperty) throws IOException, Exception {
        String optionalProgressXMLPath = jobFolder.getAbsolutePath() + File.separator + "record"
                + File.separator + "progress" + File.separator
                + "optionalprogress.xml";

        XMLManagerForOptionalProgress optionalProgressXMLManager = new XMLManagerForOptionalProgress();

        OptionalProgress optionalProgress = (OptionalProgress) optionalProgressXMLManager.read(new File(
                optionalProgressXMLPath));
        JobUtil.addOptionalJobProperty(optionaljoblist, jobProperty, optionalProgress);
    }

    /**
     * Returns the local paths of the job roots listed in jobrootlink.xml that exist. It returns
     * null when the link file is missing, unreadable or fails to parse.
     */
    private File[] getJobRootFiles(File jobListParentFolder) {
        try {
            File joblinkfile = new File(jobListParentFolder, JobFolderStructure.getJobRootLinkXml());
            if (!joblinkfile.exists()) {
                LoggerHolder.getLogger().error(
                        new LogMessage("not exist jobrootlink.xml. " + joblinkfile.getAbsolutePath(),
                                "getJobRootFiles()", CLASS_NAME));
                return null;
            }
            XMLManagerForJobRootLink joblinkmanager = new XMLManagerForJobRootLink();
            JobRootLink joblink = (JobRootLink) joblinkmanager.read(joblinkfile);
            if (joblink == null) {
                LoggerHolder.getLogger().error(
                        new LogMessage("failed to read jobrootlink.xml. " + joblinkfile.getAbsolutePath(),
                                "getJobRootFiles()", CLASS_NAME));
                return null;
            }
            List jobrootlist = new ArrayList();
            for (int i = 0; i < joblink.sizeJobRootEntry(); i++) {
                try {
                    File jobrootFolder = UNC.uncPathToLocalPath(new File(joblink.getJobRootEntry(i).getUnc()));
                    // Roots that do not exist locally are logged and left out, so the result can
                    // be an empty array.
                    if (!jobrootFolder.exists()) {
                        LoggerHolder.getLogger().error(
                                new LogMessage("not exist job root in jobrootlink.xml. " + jobrootFolder.getAbsolutePath(),
                                        "getJobRootFiles()", CLASS_NAME));
                        continue;
                    }
                    jobrootlist.add(jobrootFolder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return (File[]) jobrootlist.toArray(new File[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the job list file with an empty list and caches that list in JobListMemory before
     * writing. A write failure restores the backup and throws.
     */
    private JobList createEmptyJobList(File joblistFile) throws IOException {
        File old = createEmptyFile(joblistFile);
        JobList joblist = new JobList();
        // 再生成したjoblistをJobListMemoryに登録。
        JobListMemory.setJoblistMemory(joblist);
        XMLManagerForJobList oXMLManagerForJobList = new XMLManagerForJobList();
        try {
            joblist.setIsUpdate(true);
            oXMLManagerForJobList.write(joblist, joblistFile);
            // The update flag is set only for the write and reset afterwards, whether the write
            // succeeds or fails.
            joblist.setIsUpdate(false);
        } catch (IOException e) {
            joblist.setIsUpdate(false);
            if (old != null) {
                joblistFile.delete();
                old.renameTo(joblistFile);
            }
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("failed to create the joblist.xml. "
                            + joblistFile.getAbsolutePath(), "createEmptyJobList()", CLASS_NAME));
            throw new IOException();
        }
        // The backup is deleted only after a successful write.
        if (old != null) {
            old.delete();
        }
        return joblist;
    }

    /**
     * Same sequence as createEmptyJobList, but for the optional list, and without caching it in
     * memory.
     */
    private OptionalJobList createEmptyOptinalJobList(File optionaljoblistFile) throws IOException {
        File old = createEmptyFile(optionaljoblistFile);

        OptionalJobList optionaljoblist = new OptionalJobList();
        XMLManagerForOptionalJobList oXMLManagerForOptionalJobList = new XMLManagerForOptionalJobList();
        try {
            optionaljoblist.setIsUpdate(true);
            oXMLManagerForOptionalJobList.write(optionaljoblist, optionaljoblistFile);
            optionaljoblist.setIsUpdate(false);
        } catch (IOException e) {
            optionaljoblist.setIsUpdate(false);
            if (old != null) {
                optionaljoblistFile.delete();
                old.renameTo(optionaljoblistFile);
            }
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("failed to create the optionaljoblist.xml. "
                            + optionaljoblistFile.getAbsolutePath(), "createEmptyOptinalJobList()", CLASS_NAME));
            throw new IOException();
        }
        if (old != null) {
            old.delete();
        }
        return optionaljoblist;
    }

    /**
     * Every subfolder of every existing job root counts as a candidate job folder. Both lists are
     * then rebuilt from scratch from these folders.
     */
    private JobList repairJobListAndOptionalJobList(File jobListParentFolder) throws IOException {
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "repairJobListAndOptionalJobList()", CLASS_NAME));
        List jobFolderList = new ArrayList();
        File[] jobrootList = getJobRootFiles(jobListParentFolder);
        for (int i = 0; jobrootList != null && i < jobrootList.length; i++) {
            File[] jobfiles = jobrootList[i].listFiles();
            for (int j = 0; jobfiles != null && j < jobfiles.length; j++) {
                if (jobfiles[j].isDirectory()) {
                    jobFolderList.add(jobfiles[j]);
                }
            }
        }
        JobList rtnJobList = repairJobListAndOptionalJobList(jobListParentFolder, (File[]) jobFolderList
                .toArray(new File[0]), true);
        LoggerHolder.getLogger().notice(
                new LogMessage("repaired joblist.xml and optionaljoblist.xml.", "repairJobListAndOptionalJobList()",
                        CLASS_NAME));
        LoggerHolder.getLogger()
                .notice(new LogMessage("-- end --", "repairJobListAndOptionalJobList()", CLASS_NAME));
        return rtnJobList;
    }

    /**
     * Rebuilds only the optional list, from the path of each summary. A null job list returns
     * false without touching files.
     */
    private boolean repairOptionalJobList(File jobListParentFolder, JobList oJobList) throws IOException {
        LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "repairOptionalJobList()", CLASS_NAME));

        if (oJobList == null) {
            return false;
        }

        JobSummary[] jobsummarylist = oJobList.getJobSummaryArray();
        File[] jobfolderlist = new File[jobsummarylist.length];
        for (int i = 0; jobsummarylist != null && i < jobsummarylist.length; i++) {
            jobfolderlist[i] = new File(jobsummarylist[i].getPath());
        }
        repairJobListAndOptionalJobList(jobListParentFolder, jobfolderlist, false);

        LoggerHolder.getLogger().notice(
                new LogMessage("repaired optionaljoblist.xml.", "repairOptionalJobList()",
                        CLASS_NAME));
        LoggerHolder.getLogger().notice(new LogMessage("-- end --", "repairOptionalJobList()", CLASS_NAME));
        return true;
    }
    
    /**
     * The list passed in holds JobSummary objects. Their paths are appended to the existing lists
     * instead of rebuilding them, and an empty list still causes the optional list to be written.
     */
    private boolean repairOptionalJobList(List lostedFolderList, JobList joblist, OptionalJobList optionaljoblist, File joblistFile, File optionaljoblistFile) throws IOException
    {
        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "repairOptionalJobList()", CLASS_NAME));
        
        if(null == joblist){
            return false;
        }
        
        File[] jobfolderlist = null;
        if(!lostedFolderList.isEmpty())
        {
        	jobfolderlist = new File[lostedFolderList.size()];
            for (int i = 0; i < lostedFolderList.size(); i++){
            	JobSummary jobSummary = (JobSummary)lostedFolderList.get(i);
                jobfolderlist[i] = new File(jobSummary.getPath());
            }
        }
        repairJobListAndOptionalJobList(joblist, optionaljoblist, joblistFile, optionaljoblistFile, jobfolderlist, false);
        LoggerHolder.getLogger().notice(
                new LogMessage("repaired optionaljoblist.xml.", "repairOptionalJobList()",
                        CLASS_NAME));
        LoggerHolder.getLogger().notice(new LogMessage("-- end --", "repairOptionalJobList()", CLASS_NAME));
        return true;
    }

    /**
     * With isJobList true, a new empty job list replaces the file; otherwise the job list and its
     * file stay null. The optional list file is always replaced by an empty one first.
     */
    JobList repairJobListAndOptionalJobList(File jobListParentFolder, File[] jobfolderlist, boolean isJobList)
            throws IOException {
        LoggerHolder.getLogger().notice(
                new LogMessage("start: ", "repairJobListAndOptionalJobList()", CLASS_NAME));

        JobList oJobList = null;
        File joblistFile = null;
        if (isJobList) {
            joblistFile = new File(jobListParentFolder, JobFolderStructure.getJoblistXml());
            oJobList = createEmptyJobList(joblistFile);
        }
        File optionaljoblistFile = new File(jobListParentFolder, JobFolderStructure.getOptionalJoblistXml());
        OptionalJobList optionaljoblist = createEmptyOptinalJobList(optionaljoblistFile);

        return repairJobListAndOptionalJobList(
        		oJobList,
				optionaljoblist,
				joblistFile,
				optionaljoblistFile,
				jobfolderlist,
				isJobList
		);
    }

    JobList repairJobListAndOptionalJobList(
    		JobList oJobList,
    		OptionalJobList optionaljoblist,
    		File joblistFile,
    		File optionaljoblistFile,
    		File[] jobfolderlist,
    		boolean isJobList) throws IOException 
    {
        // Each folder is loaded separately; a folder whose job.xml cannot be read is skipped, and
        // an exception in one folder does not stop the rest.
        for (int i = 0; jobfolderlist != null && i < jobfolderlist.length; i++){
            try{
            	LoggerHolder.getLogger().notice(
                        new LogMessage("start: " + "update Joblist and optionaljoblist. ",
                                "repairJobListAndOptionalJobList()", CLASS_NAME));
                JobProperty jobProperty = loadJobXML(jobfolderlist[i]);
                if (jobProperty != null) {
                	LoggerHolder.getLogger().notice(
                            new LogMessage("entry job [" + i + "/" + jobfolderlist.length + "] :" + jobProperty.getJobName() ,
                                    "repairJobListAndOptionalJobList()", CLASS_NAME));

                    // Summaries are added only when rebuilding the job list, but an optional entry
                    // is added for every loaded job.
                    if (isJobList) {
                        // joblistに追加
                        addJobSummaryToJobList(oJobList, jobfolderlist[i], jobProperty);
                    }
                    // optionaljoblistに追加
                    addOptionalJobPropertyToOptionalJobList(optionaljoblist, jobfolderlist[i], jobProperty);
                }
                LoggerHolder.getLogger().notice(
                        new LogMessage("end: " + "update Joblist and optionaljoblist. ",
                                "repairJobListAndOptionalJobList()", CLASS_NAME));
            } catch (Exception e) {
                LoggerHolder.getLogger().error(
                        new LogMessage("failed to update joblist and optionaljoblist. " + (joblistFile != null ? joblistFile : optionaljoblistFile).getAbsolutePath(),
                                "repairJobListAndOptionalJobList()", CLASS_NAME));
                e.printStackTrace();
            }
        }

        // JobIDが空のJobSummaryを削除
        boolean oJobListChanged = false;
        JobSummary jobSummary = null;
        jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty optionalJobProperty = null;
        for (int i = 0; oJobList != null && i < oJobList.sizeJobSummary(); i++) {
            jobSummary = oJobList.getJobSummary(i);
            // Entries with an empty job ID are removed after loading, and the change flag forces
            // the job list to be written even without a full rebuild.
            if ("".equals(jobSummary.getJobID()) || jobSummary.getJobID().length() == 0) {
                oJobListChanged = true;
                oJobList.removeJobSummary(i);
            }
        }
        // JobIDが空のOptionalJobPropertyを削除
        for (int i = 0; i < optionaljoblist.sizeOptionalJobProperty(); i++) {
            optionalJobProperty = optionaljoblist.getOptionalJobProperty(i);
            if ("".equals(optionalJobProperty.getJobID()) || optionalJobProperty.getJobID().length() == 0 ){
                optionaljoblist.removeOptionalJobProperty(i);
            }
        }
        // The job list is written on a full rebuild or after removals. The optional list below is
        // always written.
        if (isJobList || oJobListChanged) {
            try {
                LoggerHolder.getLogger().notice(
                        new LogMessage("start: write joblist.xml. ",
                                "repairJobListAndOptionalJobList()", CLASS_NAME));
                XMLManagerForJobList oXMLManagerForJobList = new XMLManagerForJobList();
                oXMLManagerForJobList.write(oJobList, joblistFile);
                LoggerHolder.getLogger().notice(
                        new LogMessage("end: write joblist.xml. ",
                                "repairJobListAndOptionalJobList()", CLASS_NAME));
            } catch (Exception e) {
                e.printStackTrace();
                LoggerHolder.getLogger().error(
                        new LogMessage("failed to save joblist.xml. "
                                + joblistFile.getAbsolutePath(), "repairJobListAndOptionalJobList()", CLASS_NAME));
            }
        }

        try {
            LoggerHolder.getLogger().notice(
                    new LogMessage("start: write optionaljoblist.xml. ",
                            "repairJobListAndOptionalJobList()", CLASS_NAME));
            XMLManagerForOptionalJobList oXMLManagerForOptionalJobList = new XMLManagerForOptionalJobList();
            oXMLManagerForOptionalJobList.write(optionaljoblist, optionaljoblistFile);
            LoggerHolder.getLogger().notice(
                    new LogMessage("end: write optionaljoblist.xml. ",
                            "repairJobListAndOptionalJobList()", CLASS_NAME));
        } catch (Exception e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("failed to save optionaljoblist.xml. " + optionaljoblistFile.getAbsolutePath(),
                            "repairJobListAndOptionalJobList()", CLASS_NAME));
        }
        LoggerHolder.getLogger()
                .notice(new LogMessage("end: ", "repairJobListAndOptionalJobList()", CLASS_NAME));
        return oJobList;
    }
    
    /**
     * Returns at once when both lists are null, or when their sizes are equal, in which case they
     * are taken as matching without comparing IDs.
     */
    private void removeOptionalJobProperty(JobList oJobList, OptionalJobList oOptionalJobList)
    {
    	
    	if(null == oJobList && null == oOptionalJobList)
    	{
    		return;
    	}
    	
    	if(oJobList.sizeJobSummary()==oOptionalJobList.sizeOptionalJobProperty())
    	{
    		return;
    	}
    	
    	
    	// Removes each optional entry whose job ID matches no summary. With summary IDs A and B
    	// and optional IDs A, B and C, only C is removed.
    	for(int i = 0;i<oOptionalJobList.sizeOptionalJobProperty(); i++)
    	{
    		boolean isRemove = true;
    		jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty oOptionalJobProperty= oOptionalJobList.getOptionalJobProperty(i);
    		for(int j = 0;j<oJobList.sizeJobSummary(); j++)
    		{
    			if(oOptionalJobProperty.getJobID().equals(oJobList.getJobSummary(j).getJobID()))
    			{
    				isRemove = false;
    				break;
    			}
    		}
    		if(isRemove)
    		{
        		LoggerHolder.getLogger().verbose(
                        new LogMessage("delete element from optionaljoblist.xml( JobID=" + oOptionalJobProperty.getJobID()  + ")",
                                "removeOptionalJobProperty()", CLASS_NAME));
        		oOptionalJobList.removeOptionalJobProperty(i);
    		}
    	}
    	
    	
    }
    
    /**
     * Returns the summaries whose job ID has no entry in the optional list. With summaries A, B
     * and C and optional entries A and C, only B is returned. Both lists null gives an empty list.
     */
    private List<JobSummary> getRepairJobSummaryList(JobList oJobList, OptionalJobList oOptionalJobList)
    {
    	List<JobSummary> oJobSummaryList = new ArrayList<JobSummary>();
    	if(null == oJobList && null == oOptionalJobList )
    	{
    		return oJobSummaryList;
    	}

    	
    	for(int i = 0; i<oJobList.sizeJobSummary() ;i++)
    	{
    		boolean isAdd = true;
    		JobSummary oJobSummary= oJobList.getJobSummary(i);
    		for(int j = 0; j<oOptionalJobList.sizeOptionalJobProperty(); j++)
    		{
    			if(oJobSummary.getJobID().equals(oOptionalJobList.getOptionalJobProperty(j).getJobID()))
    			{
    				isAdd = false;
    				break;
    			}
    		}
    		if(isAdd)
    		{
        		LoggerHolder.getLogger().verbose(
                        new LogMessage("specified repair target element from joblist.xml( JobName=" + oJobSummary.getJobName()  + ")",
                                "getRepairJobSummaryList()", CLASS_NAME));
        		oJobSummaryList.add(oJobSummary);
    		}
    	}
    	return oJobSummaryList;
    
    
    }
}
