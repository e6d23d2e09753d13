/*
 * Hosts one process-wide controller that turns job requests into commander objects and hands back
 * their responses. A caller must call initialize once with a gatekeeper and a job-operation
 * object; after that, getJobController returns the same instance, and every execute method builds
 * a fresh commander from those two shared objects. The commander's executeSync or executeAsync
 * result is returned unchanged. Most operations come as a Sync/Async pair taking a raw List, a few
 * take a ParentJobControllerModel or an extra request type, and getJobModelFinder picks a server
 * or client finder depending on the runtime type of the job-operation object.
 */
package jp.co.pelvalix.equios.job.body.ctrl;

import java.util.List;

import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationServer;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.AbstractJobModelFinder;
import jp.co.pelvalix.equios.job.body.ctrl.impl.BlankAssignInfoCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.CopyJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.DirectSectionCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.DirectSectionCopyCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.DirectSectionDeleteCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.DirectSectionRenameCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.DocListCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.EndEditingCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.ExecutePostPressCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.ExecuteResultReportCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.ExecuteRetryJmfExecuteCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.ExportReportCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.GetOptionalJobListCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobBackupCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobCacheDownloadCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobCreateCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobCreateNewJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobDeleteCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobFileInputCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobFindProcessingPdfCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobForceCompleteCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobIDPublishCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobListCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderClient;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobOptimizeCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobRenameCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobRestoreCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobTemplateCopyCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobUnlockCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobUploadCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.MovePageCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.NombreSettingProcCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.OffsetAdjustmentProcCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.OpenFileCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.OperateJobListCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.PageApproveCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.PageAssignInfoCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.PageAssignProcCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.PageOrderApproveCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.ProcJobApproveCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.ProcJobCancelCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.ProofApproveCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.ProofCountSettingCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.ProofOKCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.RegisterVersioningPlanCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.RemoveContentCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.RotatePageCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.SectionUploadCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.ShootOutputTicketCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.ShootPageTicketCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.SizeAdjustmentCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.SynchronizeQueueEntryStatusCommander;
import jp.co.pelvalix.equios.job.body.ctrl.impl.UpdateProcessProgressCommander;
import jp.co.pelvalix.equios.job.body.ctrl.model.ParentJobControllerModel;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 *
 * 作業Bodyコントローラです。
 * 
 * シングルトンでクライアント側は利用します。
 *
 */
public class JobController {

	/**
	 * The single shared instance, null until initialize succeeds; once set it is never cleared or
	 * replaced by this class, so a second initialize always fails.
	 */
	private static JobController sJobController = null;

	/**
	 * Gatekeeper passed to every commander built here; assigned once by the constructor and never
	 * changed, so all commands of the process share it.
	 */
	private GatekeeperInterface mGatekeeper = null;
	/**
	 * Job-operation object shared by every commander; its runtime type also decides which finder
	 * getJobModelFinder creates, a JobOperationServer giving the server finder and anything else
	 * the client finder.
	 */
	private JobOperationInterface mJobOperation = null;

	/**
	 * Class label written into the log messages from initialize and getJobController, next to the
	 * method signature that failed.
	 */
	private static final String CLASS_NAME = "JobController";

	/**
	 * Private so that initialize is the only way to create the instance; the arguments are stored
	 * as given, without null checks, and any null only surfaces later inside a commander.
	 */
	private JobController(GatekeeperInterface gatekeeper ,JobOperationInterface operation ) {
		this.mGatekeeper = gatekeeper;
		this.mJobOperation = operation;
	}

	/**
	 * Creates the singleton on the first call only. A second call, even with the same arguments,
	 * leaves the existing instance and its gatekeeper and operation untouched, logs an error and
	 * throws IllegalStateException, so the pair cannot be swapped at run time.
	 */
	public static void initialize( GatekeeperInterface gatekeeper ,JobOperationInterface operation ) throws IllegalStateException {
		if ( JobController.sJobController == null ) {
			JobController.sJobController = new JobController(gatekeeper, operation);
		} else {
			// The exception carries no message text; the logged message is the only record saying
			// the controller was already set.
			IllegalStateException ise = new IllegalStateException();
			LoggerHolder.getLogger().error(new LogMessage("IllegalStateException: JobController is not null","initialize(GatekeeperInterface, JobOperationInterface)",CLASS_NAME));
			throw ise;
		}
	}

	/**
	 * Returns the instance created by initialize; calling it before initialize logs an error and
	 * throws IllegalStateException rather than returning null, so callers need no null check but
	 * must respect the start-up order.
	 */
	public static JobController getJobController() throws IllegalStateException {
		if ( JobController.sJobController != null ) {
			return JobController.sJobController;
		} else {
			IllegalStateException ise = new IllegalStateException();
			// The log entry is written before the throw, so the misuse is recorded even if the
			// caller swallows the exception.
			LoggerHolder.getLogger().error(new LogMessage("IllegalStateException: JobController is null","getJobController()",CLASS_NAME));
			throw ise;
		}

	}

	/**
	 * Runs the upload commander on its synchronous path; resp starts as null but is always
	 * overwritten by the commander's result, which is returned as is.
	 */
	public JobResponseInterface executeJobUploadSync( List parameter ) {
		JobResponseInterface resp = null;

		// A new commander per call, so no commander state carries over from one request to the
		// next; only the gatekeeper and operation are shared.
		JobUploadCommander commander = new JobUploadCommander( this.mGatekeeper, this.mJobOperation );

		resp = commander.executeSync(parameter);

		return resp;
	}

	/**
	 * Same commander as the synchronous upload, but through executeAsync; the same parameter list
	 * can be passed to either variant.
	 */
	public JobResponseInterface executeJobUploadAsync( List parameter ) {
		JobResponseInterface resp = null;

		JobUploadCommander commander = new JobUploadCommander( this.mGatekeeper, this.mJobOperation );

		resp = commander.executeAsync(parameter);

		return resp;
	}

	/**
	 * Template copy, synchronous; the list is forwarded to the commander without any inspection
	 * here, so its element order and types are the commander's contract.
	 */
	public JobResponseInterface executeJobTemplateCopySync( List parameters ) {
		JobResponseInterface resp = null;
		JobTemplateCopyCommander commander = new JobTemplateCopyCommander( mGatekeeper, mJobOperation );

		resp = commander.executeSync(parameters);

		return resp;
	}

	/**
	 * Asynchronous twin of the template copy; what the returned response holds is decided by the
	 * commander's executeAsync.
	 */
	public JobResponseInterface executeJobTemplateCopyAsync( List parameters ) {
		JobResponseInterface resp = null;
		JobTemplateCopyCommander commander = new JobTemplateCopyCommander( mGatekeeper, mJobOperation );

		resp = commander.executeAsync(parameters);

		return resp;
	}


	/**
	 * Cache download, synchronous; the controller adds nothing to the parameters and catches
	 * nothing, so any exception from the commander reaches the caller.
	 */
	public JobResponseInterface executeJobCacheDownloadSync( List parameters ) {
		JobResponseInterface resp = null;
		JobCacheDownloadCommander commander = new JobCacheDownloadCommander( mGatekeeper, mJobOperation );

		resp = commander.executeSync(parameters);

		return resp;
	}

	/**
	 * Asynchronous cache download; it builds a separate commander instance from the synchronous
	 * one, built from the same shared pair.
	 */
	public JobResponseInterface executeJobCacheDownloadAsync( List parameters ) {
		JobResponseInterface resp = null;
		JobCacheDownloadCommander commander = new JobCacheDownloadCommander( mGatekeeper, mJobOperation );

		resp = commander.executeAsync(parameters);

		return resp;
	}

	/**
	 * Unlock, synchronous; it delegates to the unlock commander with the shared gatekeeper and
	 * operation.
	 */
	public JobResponseInterface executeJobUnlockSync( List parameters ) {
		JobResponseInterface resp = null;
		JobUnlockCommander commander = new JobUnlockCommander( mGatekeeper, mJobOperation );

		resp = commander.executeSync(parameters);

		return resp;
	}

	/**
	 * Unlock through the commander's asynchronous path.
	 */
	public JobResponseInterface executeJobUnlockAsync( List parameters ) {
		JobResponseInterface resp = null;
		JobUnlockCommander commander = new JobUnlockCommander( mGatekeeper, mJobOperation );

		resp = commander.executeAsync(parameters);

		return resp;
	}

	/**
	 * Job creation, synchronous; a separate commander from the new-job variant below, chosen by
	 * which method the caller invokes.
	 */
	public JobResponseInterface executeJobCreateSync( List parameters ) {
		JobResponseInterface resp = null;
		JobCreateCommander commander = new JobCreateCommander( mGatekeeper, mJobOperation );

		resp = commander.executeSync(parameters);

		return resp;
	}

	/**
	 * Asynchronous job creation through the same create commander.
	 */
	public JobResponseInterface executeJobCreateAsync( List parameters ) {
		JobResponseInterface resp = null;
		JobCreateCommander commander = new JobCreateCommander( mGatekeeper, mJobOperation );

		resp = commander.executeAsync(parameters);

		return resp;
	}

	/**
	 * New-job creation, synchronous; routed to JobCreateNewJobCommander, not JobCreateCommander,
	 * so the two creation paths must not be mixed up when adding parameters.
	 */
	public JobResponseInterface executeJobCreateNewJobSync( List parameters ) {
		JobResponseInterface resp = null;
		JobCreateNewJobCommander commander = new JobCreateNewJobCommander( mGatekeeper, mJobOperation );

		resp = commander.executeSync(parameters);

		return resp;
	}

	/**
	 * Asynchronous new-job creation.
	 */
	public JobResponseInterface executeJobCreateNewJobAsync( List parameters ) {
		JobResponseInterface resp = null;
		JobCreateNewJobCommander commander = new JobCreateNewJobCommander( mGatekeeper, mJobOperation );

		resp = commander.executeAsync(parameters);

		return resp;
	}


	/**
	 * Job list retrieval, synchronous; the response carries whatever JobListCommander produces for
	 * the given list.
	 */
	public JobResponseInterface executeGetJobListSync( List parameters ) {
		JobResponseInterface resp = null;
		JobListCommander commander = new JobListCommander( mGatekeeper, mJobOperation );

		resp = commander.executeSync(parameters);

		return resp;
	}

	/**
	 * Asynchronous job list retrieval.
	 */
	public JobResponseInterface executeGetJobListAsync( List parameters ) {
		JobResponseInterface resp = null;
		JobListCommander commander = new JobListCommander( mGatekeeper, mJobOperation );

		resp = commander.executeAsync(parameters);

		return resp;
	}

	/**
	 * Document list retrieval, synchronous, through the document-list commander.
	 */
	public JobResponseInterface executeGetDocListSync( List parameters ) {
		JobResponseInterface resp = null;
		DocListCommander commander = new DocListCommander( mGatekeeper, mJobOperation );

		resp = commander.executeSync(parameters);

		return resp;
	}

	/**
	 * Asynchronous document list retrieval.
	 */
	public JobResponseInterface executeGetDocListAsync( List parameters ) {
		JobResponseInterface resp = null;
		DocListCommander commander = new DocListCommander( mGatekeeper, mJobOperation );

		resp = commander.executeAsync(parameters);

		return resp;
	}


	/**
	 * File input, synchronous; like the other pairs, the synchronous and asynchronous forms differ
	 * only in which commander method is called.
	 */
	public JobResponseInterface executeJobFileInputSync( List parameters ) {
		JobResponseInterface resp = null;

		JobFileInputCommander commander = new JobFileInputCommander(mGatekeeper, mJobOperation);

		resp = commander.executeSync(parameters);

		return resp;

	}

	/**
	 * Asynchronous file input.
	 */
	public JobResponseInterface executeJobFileInputAsync( List parameters ) {
		JobResponseInterface resp = null;

		JobFileInputCommander commander = new JobFileInputCommander(mGatekeeper, mJobOperation);

		resp = commander.executeAsync(parameters);

		return resp;

	}

	/**
	 * Delete, synchronous; unlike most commands, the request type goes into the commander's
	 * constructor rather than into the list, so one commander class serves every delete variant
	 * chosen by the caller.
	 */
	public JobResponseInterface executeDeleteJobSync( List parameter , JobDeleteCommander.RequestType type ) {
		JobResponseInterface resp = null;
		JobDeleteCommander commander = new JobDeleteCommander( mGatekeeper, mJobOperation, type );

		resp = commander.executeSync(parameter);

		return resp;
	}

	/**
	 * Asynchronous delete; the type is fixed for this commander instance when it is constructed.
	 */
	public JobResponseInterface executeDeleteJobAsync( List parameter , JobDeleteCommander.RequestType type ) {
		JobResponseInterface resp = null;
		JobDeleteCommander commander = new JobDeleteCommander( mGatekeeper, mJobOperation, type );

		resp = commander.executeAsync(parameter);

		return resp;
	}

	/**
	 * Page approval, asynchronous; in this pair the asynchronous method is listed before the
	 * synchronous one, which has no effect on behaviour.
	 */
	public JobResponseInterface executeApprovePageAsync(List parameter) {
		JobResponseInterface resp = null;
		PageApproveCommander commander = new PageApproveCommander(mGatekeeper, mJobOperation);

		resp = commander.executeAsync(parameter);

		return resp;
	}

	/**
	 * Page approval, synchronous.
	 */
	public JobResponseInterface executeApprovePageSync(List parameter) {
		JobResponseInterface resp = null;
		PageApproveCommander commander = new PageApproveCommander(mGatekeeper, mJobOperation);

		resp = commander.executeSync(parameter);

		return resp;
	}

	/**
	 * Proof approval, asynchronous, through ProofApproveCommander; the proof-OK and proof-count
	 * commands further down use their own commanders.
	 */
	public JobResponseInterface executeApproveProofAsync(List parameter) {
		JobResponseInterface resp = null;
		ProofApproveCommander commander = new ProofApproveCommander(mGatekeeper, mJobOperation);

		resp = commander.executeAsync(parameter);

		return resp;
	}

	/**
	 * Proof approval, synchronous.
	 */
	public JobResponseInterface executeApproveProofSync(List parameter) {
		JobResponseInterface resp = null;
		ProofApproveCommander commander = new ProofApproveCommander(mGatekeeper, mJobOperation);

		resp = commander.executeSync(parameter);

		return resp;
	}

	/**
	 * Page ticket dispatch, asynchronous, via ShootPageTicketCommander.
	 */
	public JobResponseInterface executeShootPageTicketAsync(List parameter) {
		JobResponseInterface resp = null;
		ShootPageTicketCommander commander = new ShootPageTicketCommander(mGatekeeper, mJobOperation);

		resp = commander.executeAsync(parameter);

		return resp;
	}

	/**
	 * Page ticket dispatch, synchronous.
	 */
	public JobResponseInterface executeShootPageTicketSync(List parameter) {
		JobResponseInterface resp = null;
		ShootPageTicketCommander commander = new ShootPageTicketCommander(mGatekeeper, mJobOperation);

		resp = commander.executeSync(parameter);

		return resp;
	}

	/**
	 * Output ticket dispatch, asynchronous; a different commander from the page ticket, so the two
	 * are not interchangeable.
	 */
	public JobResponseInterface executeShootOutputTicketAsync(List parameter) {
		JobResponseInterface resp = null;
		ShootOutputTicketCommander commander = new ShootOutputTicketCommander(mGatekeeper, mJobOperation);

		resp = commander.executeAsync(parameter);

		return resp;
	}

	/**
	 * Output ticket dispatch, synchronous.
	 */
	public JobResponseInterface executeShootOutputTicketSync(List parameter) {
		JobResponseInterface resp = null;
		ShootOutputTicketCommander commander = new ShootOutputTicketCommander(mGatekeeper, mJobOperation);

		resp = commander.executeSync(parameter);

		return resp;
	}

	/**
	 * Job copy, asynchronous; the template copy above is a separate command.
	 */
	public JobResponseInterface executeCopyJobAsync(List parameter) {
		JobResponseInterface resp = null;
		CopyJobCommander commander = new CopyJobCommander(mGatekeeper, mJobOperation);

		resp = commander.executeAsync(parameter);

		return resp;
	}

	/**
	 * Job copy, synchronous.
	 */
	public JobResponseInterface executeCopyJobSync(List parameter) {
		JobResponseInterface resp = null;
		CopyJobCommander commander = new CopyJobCommander(mGatekeeper, mJobOperation);

		resp = commander.executeSync(parameter);

		return resp;
	}

	/**
	 * Open file, asynchronous.
	 */
	public JobResponseInterface executeOpenFileAsync(List parameter) {
		JobResponseInterface resp = null;
		OpenFileCommander commander = new OpenFileCommander(mGatekeeper, mJobOperation);

		resp = commander.executeAsync(parameter);

		return resp;
	}

	/**
	 * Open file, synchronous.
	 */
	public JobResponseInterface executeOpenFileSync(List parameter) {
		JobResponseInterface resp = null;
		OpenFileCommander commander = new OpenFileCommander(mGatekeeper, mJobOperation);

		resp = commander.executeSync(parameter);

		return resp;
	}


	/**
	 *
	 * JobModelFinderを提供する
	 *
	 * JobOperationInterfaceにより、生成するJobModelFinderを変更
	 *
	 * JobOperationServerの場合は、JobModelFinderServerを
	 * それ以外の場合は、JobModelFinderClientを提供
	 *
	 * @param parameter	サーバの場合は[作業ディレクトリ]、クライアントの場合は[IPアドレス, ポート]
	 * @return JobModelFinder
	 */
	public JobModelFinderInterface getJobModelFinder( List parameter ) {

		// Held as the abstract base so both branches share one return value; each branch then
		// casts it back to the concrete type to set its own connection data.
		AbstractJobModelFinder finder = null;

		// Copies the list into a String array; a non-String element makes toArray throw
		// ArrayStoreException, and a null list throws NullPointerException before any finder is
		// made.
		String [] parameters = (String[]) parameter.toArray(new String[0]);

		// Only the server operation type gets the server finder; any other implementation,
		// including an unknown one, falls to the client branch. Server example: list ["w"] gives a
		// server finder with work directory "w".
		if ( mJobOperation instanceof JobOperationServer ) {
			finder = new JobModelFinderServer();
			((JobModelFinderServer)finder).setServerWorkDir(parameters[0]);
		} else {	//ClientJobOperation
			// Client example: list ["h", "p"] gives a client finder with IP address "h" and port
			// "p". The port stays a string here, and a list shorter than two elements throws
			// ArrayIndexOutOfBoundsException.
			finder = new JobModelFinderClient();
			((JobModelFinderClient)finder).setIPAddress(parameters[0]);
			((JobModelFinderClient)finder).setPort(parameters[1]);
		}

		// A new finder on every call; nothing is cached, so two calls with the same list return
		// two separate objects.
		return finder;
	}

	/**
	 * Blank assign info, synchronous only; the controller offers no asynchronous form of this
	 * command.
	 */
	public JobResponseInterface executeBlankAssignInfoSync(List parameter) {
		JobResponseInterface resp = null;

		BlankAssignInfoCommander commander = new BlankAssignInfoCommander( this.mGatekeeper, this.mJobOperation );

		resp = commander.executeSync(parameter);

		return resp;
	}

	/**
	 * Page assign info, also synchronous only, unlike the assign-processing pair that follows.
	 */
	public JobResponseInterface executePageAssignInfoSync(List parameter) {
		JobResponseInterface resp = null;

		PageAssignInfoCommander commander = new PageAssignInfoCommander( this.mGatekeeper, this.mJobOperation );

		resp = commander.executeSync(parameter);

		return resp;
	}

	/**
	 * Page assign processing, asynchronous.
	 */
	public JobResponseInterface executePageAssignProcAsync( List parameter ) {
		JobResponseInterface resp = null;
		PageAssignProcCommander commander = new PageAssignProcCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Page assign processing, synchronous; it uses the same commander class as the asynchronous
	 * form.
	 */
	public JobResponseInterface executePageAssignProcSync(List parameter) {
		JobResponseInterface resp = null;
		PageAssignProcCommander commander = new PageAssignProcCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeSync(parameter);

		return resp;
	}

	/**
	 * Nombre setting processing, asynchronous.
	 */
	public JobResponseInterface executeNombreSettingProcAsync( List parameter ) {
		JobResponseInterface resp = null;
		NombreSettingProcCommander commander = new NombreSettingProcCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Nombre setting processing, synchronous.
	 */
	public JobResponseInterface executeNombreSettingProcSync(List parameter) {
		JobResponseInterface resp = null;
		NombreSettingProcCommander commander = new NombreSettingProcCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeSync(parameter);

		return resp;
	}

	/**
	 * Offset adjustment, asynchronous; the method name keeps its spelling, so callers must use it
	 * exactly as written even though the commander is OffsetAdjustmentProcCommander.
	 */
	public JobResponseInterface executeOffestAdjustmentProcAsync( List parameter ) {
		JobResponseInterface resp = null;

		OffsetAdjustmentProcCommander commander = new OffsetAdjustmentProcCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Offset adjustment, synchronous, under the same method-name spelling.
	 */
	public JobResponseInterface executeOffestAdjustmentProcSync( List parameter ) {
		JobResponseInterface resp = null;

		OffsetAdjustmentProcCommander commander = new OffsetAdjustmentProcCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeSync(parameter);
		return resp;
	}

	/**
	 * Processed-job approval, asynchronous.
	 */
	public JobResponseInterface executeProcJobApproveAsync( List parameter ) {
		JobResponseInterface resp = null;

		ProcJobApproveCommander commander = new ProcJobApproveCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Processed-job approval, synchronous.
	 */
	public JobResponseInterface executeProcJobApproveSync( List parameter ) {
		JobResponseInterface resp = null;

		ProcJobApproveCommander commander = new ProcJobApproveCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeSync(parameter);
		return resp;
	}

	/**
	 * Processed-job cancel, asynchronous.
	 */
	public JobResponseInterface executeProcJobCancelAsync( List parameter ) {
		JobResponseInterface resp = null;

		ProcJobCancelCommander commander = new ProcJobCancelCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Processed-job cancel, synchronous.
	 */
	public JobResponseInterface executeProcJobCancelSync( List parameter ) {
		JobResponseInterface resp = null;

		ProcJobCancelCommander commander = new ProcJobCancelCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeSync(parameter);
		return resp;
	}

	/**
	 * Content removal, asynchronous.
	 */
	public JobResponseInterface executeRemoveContentAsync( List parameter ) {
		JobResponseInterface resp = null;

		RemoveContentCommander commander = new RemoveContentCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Content removal, synchronous.
	 */
	public JobResponseInterface executeRemoveContentSync( List parameter ) {
		JobResponseInterface resp = null;

		RemoveContentCommander commander = new RemoveContentCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeSync(parameter);
		return resp;
	}

	/**
	 * Post-press execution, asynchronous.
	 */
	public JobResponseInterface executePostPressAsync(List parameter){
		JobResponseInterface resp = null;
		ExecutePostPressCommander commander = new ExecutePostPressCommander(mGatekeeper, mJobOperation);
		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Post-press execution, synchronous.
	 */
	public JobResponseInterface executePostPressSync(List parameter){
		JobResponseInterface resp = null;

		ExecutePostPressCommander commander = new ExecutePostPressCommander(mGatekeeper, mJobOperation);
		resp = commander.executeSync(parameter);
		return resp;
	}

	/**
	 * Result report, asynchronous; distinct from the export report further down, which takes a
	 * model instead of a list.
	 */
	public JobResponseInterface executeResultReportAsync(List parameter){
		JobResponseInterface resp = null;
		ExecuteResultReportCommander commander = new ExecuteResultReportCommander(mGatekeeper, mJobOperation);
		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Result report, synchronous.
	 */
	public JobResponseInterface executeResultReportSync(List parameter){
		JobResponseInterface resp = null;

		ExecuteResultReportCommander commander = new ExecuteResultReportCommander(mGatekeeper, mJobOperation);
		resp = commander.executeSync(parameter);
		return resp;
	}

	/**
	 * Job ID retrieval, asynchronous, backed by JobIDPublishCommander.
	 */
	public JobResponseInterface executeGetJobIDAsync(List parameter){
		JobResponseInterface resp = null;
		JobIDPublishCommander commander = new JobIDPublishCommander(mGatekeeper, mJobOperation);
		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Job ID retrieval, synchronous.
	 */
	public JobResponseInterface executeGetJobIDSync(List parameter){
		JobResponseInterface resp = null;
		JobIDPublishCommander commander = new JobIDPublishCommander(mGatekeeper, mJobOperation);
		resp = commander.executeSync(parameter);
		return resp;
	}

	/**
	 * Job rename, synchronous.
	 */
	public JobResponseInterface executeJobRenameSync( List parameters ) {
		JobResponseInterface resp = null;
		JobRenameCommander commander = new JobRenameCommander( mGatekeeper, mJobOperation );

		resp = commander.executeSync(parameters);

		return resp;
	}

	/**
	 * Job rename, asynchronous.
	 */
	public JobResponseInterface executeJobRenameAsync( List parameters ) {
		JobResponseInterface resp = null;
		JobRenameCommander commander = new JobRenameCommander( mGatekeeper, mJobOperation );

		resp = commander.executeAsync(parameters);

		return resp;
	}

	/**
	 * End of editing, asynchronous.
	 */
	public JobResponseInterface executeEndEditingAsync(List parameter) {
		JobResponseInterface resp = null;
		EndEditingCommander commander = new EndEditingCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeAsync(parameter);
		return resp;

	}

	/**
	 * End of editing, synchronous.
	 */
	public JobResponseInterface executeEndEditingSync(List parameter) {
		JobResponseInterface resp = null;
		EndEditingCommander commander = new EndEditingCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeSync(parameter);
		return resp;

	}

	/**
	 * Lookup of processing PDFs, synchronous.
	 */
	public JobResponseInterface executeJobFindProcessingPdfSync( List parameter ) {
		JobResponseInterface resp = null;

		JobFindProcessingPdfCommander commander = new JobFindProcessingPdfCommander(mGatekeeper, mJobOperation);

		resp = commander.executeSync(parameter);

		return resp;

	}

	/**
	 * Lookup of processing PDFs, asynchronous.
	 */
	public JobResponseInterface executeJobFindProcessingPdfAsync( List parameter ) {
		JobResponseInterface resp = null;

		JobFindProcessingPdfCommander commander = new JobFindProcessingPdfCommander(mGatekeeper, mJobOperation);

		resp = commander.executeAsync(parameter);

		return resp;

	}

    /**
     * Section upload, asynchronous; a separate commander from the whole-job upload at the top.
     */
    public JobResponseInterface executeSectionUploadAsync( List parameter ) {
		JobResponseInterface resp = null;
		SectionUploadCommander commander = new SectionUploadCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeAsync(parameter);

        return resp;
    }

    /**
     * Section upload, synchronous.
     */
    public JobResponseInterface executeSectionUploadSync( List parameter ) {
        JobResponseInterface resp = null;
        SectionUploadCommander commander = new SectionUploadCommander(this.mGatekeeper, this.mJobOperation);

        resp = commander.executeSync(parameter);

        return resp;
    }

	/**
	 * Direct section command, asynchronous; the rename, copy and delete section commands below
	 * each have their own commander.
	 */
	public JobResponseInterface executeDirectSectionAsync(List parameter){
		JobResponseInterface resp = null;
		DirectSectionCommander commander = new DirectSectionCommander(mGatekeeper, mJobOperation);
		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Direct section command, synchronous.
	 */
	public JobResponseInterface executeDirectSectionSync(List parameter){
		JobResponseInterface resp = null;

		DirectSectionCommander commander = new DirectSectionCommander(mGatekeeper, mJobOperation);
		resp = commander.executeSync(parameter);
		return resp;
	}

	/**
	 * Direct section rename, asynchronous.
	 */
	public JobResponseInterface executeDirectSectionRenameAsync( List parameter ) {
		JobResponseInterface resp = null;
		DirectSectionRenameCommander commander = new DirectSectionRenameCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Direct section rename, synchronous.
	 */
	public JobResponseInterface executeDirectSectionRenameSync(List parameter) {
		JobResponseInterface resp = null;
		DirectSectionRenameCommander commander = new DirectSectionRenameCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeSync(parameter);
		return resp;
	}

	/**
	 * Direct section copy, asynchronous.
	 */
	public JobResponseInterface executeDirectSectionCopyAsync( List parameter ) {
		JobResponseInterface resp = null;
		DirectSectionCopyCommander commander = new DirectSectionCopyCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Direct section copy, synchronous.
	 */
	public JobResponseInterface executeDirectSectionCopySync(List parameter) {
		JobResponseInterface resp = null;
		DirectSectionCopyCommander commander = new DirectSectionCopyCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeSync(parameter);
		return resp;
	}

	/**
	 * Direct section delete, asynchronous; it takes no request type, unlike the job delete.
	 */
	public JobResponseInterface executeDirectSectionDeleteAsync(List parameter){
		JobResponseInterface resp = null;
		DirectSectionDeleteCommander commander = new DirectSectionDeleteCommander(mGatekeeper, mJobOperation);
		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Direct section delete, synchronous.
	 */
	public JobResponseInterface executeDirectSectionDeleteSync(List parameter){
		JobResponseInterface resp = null;

		DirectSectionDeleteCommander commander = new DirectSectionDeleteCommander(mGatekeeper, mJobOperation);
		resp = commander.executeSync(parameter);
		return resp;
	}


	/**
	 * Retry of JMF execution, asynchronous; the method name uses "JMF" while the commander class
	 * uses "Jmf".
	 */
	public JobResponseInterface executeRetryJMFExecuteAsync(List parameter){
		JobResponseInterface resp = null;
		ExecuteRetryJmfExecuteCommander commander = new ExecuteRetryJmfExecuteCommander(mGatekeeper, mJobOperation);
		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Retry of JMF execution, synchronous.
	 */
	public JobResponseInterface executeRetryJMFExecuteSync(List parameter){
		JobResponseInterface resp = null;

		ExecuteRetryJmfExecuteCommander commander = new ExecuteRetryJmfExecuteCommander(mGatekeeper, mJobOperation);
		resp = commander.executeSync(parameter);
		return resp;
	}



	/**
	 * Versioning plan registration, asynchronous.
	 */
	public JobResponseInterface executeRegisterVersioningPlanAsync(List parameter){
		JobResponseInterface resp = null;
		RegisterVersioningPlanCommander commander = new RegisterVersioningPlanCommander(mGatekeeper, mJobOperation);
		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Versioning plan registration, synchronous.
	 */
	public JobResponseInterface executeRegisterVersioningPlanSync(List parameter){
		JobResponseInterface resp = null;
		RegisterVersioningPlanCommander commander = new RegisterVersioningPlanCommander(mGatekeeper, mJobOperation);
		resp = commander.executeSync(parameter);
		return resp;
	}

	/**
	 * Process progress update, asynchronous.
	 */
	public JobResponseInterface executeUpdateProcessProgressAsync(List parameter){
		JobResponseInterface resp = null;
		UpdateProcessProgressCommander commander = new UpdateProcessProgressCommander(mGatekeeper, mJobOperation);
		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Process progress update, synchronous.
	 */
	public JobResponseInterface executeUpdateProcessProgressSync(List parameter){
		JobResponseInterface resp = null;
		UpdateProcessProgressCommander commander = new UpdateProcessProgressCommander(mGatekeeper, mJobOperation);
		resp = commander.executeSync(parameter);
		return resp;
	}

	/**
	 * Job list operation, asynchronous; it takes a ParentJobControllerModel instead of a List, so
	 * the commander's executeAsync must accept that model type.
	 */
	public JobResponseInterface executeOperateJobListAsync(ParentJobControllerModel parameter){
		JobResponseInterface resp = null;
		OperateJobListCommander commander = new OperateJobListCommander(mGatekeeper, mJobOperation);
		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Job list operation, synchronous, with the same model argument.
	 */
	public JobResponseInterface executeOperateJobListSync(ParentJobControllerModel parameter){
		JobResponseInterface resp = null;
		OperateJobListCommander commander = new OperateJobListCommander(mGatekeeper, mJobOperation);
		resp = commander.executeSync(parameter);
		return resp;
	}

	/**
	 * 実行前処理付ジョブリスト取得コマンドクラスを呼び出す
	 * @param parameter ParentJobControllerModelインスタンス
	 * @return 実行結果
	 */
	public JobResponseInterface executeGetOptionalJobListAsync(ParentJobControllerModel parameter){
		// Like the other model-based commands, it passes the model straight through without
		// checking it.
		JobResponseInterface resp = null;
		GetOptionalJobListCommander commander = new GetOptionalJobListCommander(mGatekeeper, mJobOperation);
		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * 実行前処理付ジョブリスト取得コマンドクラスを呼び出す
	 * @param parameter ParentJobControllerModelインスタンス
	 * @return 実行結果
	 */
	public JobResponseInterface executeGetOptionalJobListSync(ParentJobControllerModel parameter){
		// Same commander as the asynchronous form, through executeSync.
		JobResponseInterface resp = null;
		GetOptionalJobListCommander commander = new GetOptionalJobListCommander(mGatekeeper, mJobOperation);
		resp = commander.executeSync(parameter);
		return resp;
	}

	/**
	 * Optimize, asynchronous; it reuses the delete commander's RequestType enum and passes it into
	 * the constructor, just as the delete pair does.
	 */
	public JobResponseInterface executeJobOptimizeAsync(List parameter , JobDeleteCommander.RequestType type){
		JobResponseInterface resp = null;
		JobOptimizeCommander commander = new JobOptimizeCommander( mGatekeeper, mJobOperation, type );
		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Optimize, synchronous, with the same constructor-time request type.
	 */
	public JobResponseInterface executeJobOptimizeSync(List parameter , JobDeleteCommander.RequestType type){
		JobResponseInterface resp = null;
		JobOptimizeCommander commander = new JobOptimizeCommander( mGatekeeper, mJobOperation, type );
		resp = commander.executeSync(parameter);
		return resp;
	}

	/**
	 * Job backup, asynchronous.
	 */
	public JobResponseInterface executeJobBackupAsync(List parameter){
		JobResponseInterface resp = null;
		JobBackupCommander commander = new JobBackupCommander(mGatekeeper, mJobOperation);
		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Job backup, synchronous.
	 */
	public JobResponseInterface executeJobBackupSync(List parameter){
		JobResponseInterface resp = null;
		JobBackupCommander commander = new JobBackupCommander(mGatekeeper, mJobOperation);
		resp = commander.executeSync(parameter);
		return resp;
	}

	/**
	 * Job restore, asynchronous.
	 */
	public JobResponseInterface executeJobRestoreAsync(List parameter){
		JobResponseInterface resp = null;
		JobRestoreCommander commander = new JobRestoreCommander(mGatekeeper, mJobOperation);
		resp = commander.executeAsync(parameter);

		return resp;
	}

	/**
	 * Job restore, synchronous.
	 */
	public JobResponseInterface executeJobRestoreSync(List parameter){
		JobResponseInterface resp = null;
		JobRestoreCommander commander = new JobRestoreCommander(mGatekeeper, mJobOperation);
		resp = commander.executeSync(parameter);

		return resp;
	}

	/**
	 * Proof count setting, asynchronous.
	 */
	public JobResponseInterface executeProofCountSettingAsync(List parameter){
		JobResponseInterface resp = null;
		ProofCountSettingCommander commander = new ProofCountSettingCommander(mGatekeeper, mJobOperation);
		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Proof count setting, synchronous.
	 */
	public JobResponseInterface executeProofCountSettingSync(List parameter){
		JobResponseInterface resp = null;
		ProofCountSettingCommander commander = new ProofCountSettingCommander(mGatekeeper, mJobOperation);
		resp = commander.executeSync(parameter);
		return resp;
	}
	/**
	 * Proof OK, asynchronous; it uses its own commander, separate from proof approval.
	 */
	public JobResponseInterface executeProofOKAsync(List parameter){
		JobResponseInterface resp = null;
		ProofOKCommander commander = new ProofOKCommander(mGatekeeper, mJobOperation);
		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Proof OK, synchronous.
	 */
	public JobResponseInterface executeProofOKSync(List parameter){
		JobResponseInterface resp = null;
		ProofOKCommander commander = new ProofOKCommander(mGatekeeper, mJobOperation);
		resp = commander.executeSync(parameter);
		return resp;
	}

	/**
	 * Page move, asynchronous.
	 */
	public JobResponseInterface executeMovePageAsync(List parameter){
		JobResponseInterface resp = null;
		MovePageCommander commander = new MovePageCommander(mGatekeeper, mJobOperation);
		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Page move, synchronous.
	 */
	public JobResponseInterface executeMovePageSync(List parameter){
		JobResponseInterface resp = null;
		MovePageCommander commander = new MovePageCommander(mGatekeeper, mJobOperation);
		resp = commander.executeSync(parameter);
		return resp;
	}


	/**
	 * Page order approval, asynchronous; separate from single-page approval.
	 */
	public JobResponseInterface executeApprovePageOrderAsync(List parameter){
		JobResponseInterface resp = null;
		PageOrderApproveCommander commander = new PageOrderApproveCommander(mGatekeeper, mJobOperation);
		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Page order approval, synchronous.
	 */
	public JobResponseInterface executeApprovePageOrderSync(List parameter){
		JobResponseInterface resp = null;
		PageOrderApproveCommander commander = new PageOrderApproveCommander(mGatekeeper, mJobOperation);
		resp = commander.executeSync(parameter);
		return resp;
	}

	/**
	 * Report export, asynchronous, taking a model rather than a list.
	 */
	public JobResponseInterface executeExportReportAsync(ParentJobControllerModel model) {
		JobResponseInterface resp = null;
		ExportReportCommander commander = new ExportReportCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeAsync(model);
		return resp;
	}

	/**
	 * Report export, synchronous, with the same model.
	 */
	public JobResponseInterface executeExportReportSync(ParentJobControllerModel model) {
		JobResponseInterface resp = null;
		ExportReportCommander commander = new ExportReportCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeSync(model);
		return resp;
	}

	/**
	 * Force complete, asynchronous only; the request type is JobForceCompleteCommander's own enum,
	 * not the delete enum, and it is fixed at construction.
	 */
	public JobResponseInterface executeJobForceCompleteAsync( List parameter , JobForceCompleteCommander.RequestType type ) {
		JobResponseInterface resp = null;
		JobForceCompleteCommander commander = new JobForceCompleteCommander( mGatekeeper, mJobOperation, type );
		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Queue entry status synchronisation, asynchronous.
	 */
	public JobResponseInterface executeSynchronizeQueueEntryStatusAsync(List parameter) {
		JobResponseInterface resp = null;
		SynchronizeQueueEntryStatusCommander commander = new SynchronizeQueueEntryStatusCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Queue entry status synchronisation, synchronous.
	 */
	public JobResponseInterface executeSynchronizeQueueEntryStatusSync(List parameter) {
		JobResponseInterface resp = null;
		SynchronizeQueueEntryStatusCommander commander = new SynchronizeQueueEntryStatusCommander(this.mGatekeeper, this.mJobOperation);

		resp = commander.executeSync(parameter);
		return resp;
	}

	/**
	 * Page rotation, asynchronous.
	 */
	public JobResponseInterface executeRotatePageAsync(List parameter){
		JobResponseInterface resp = null;
		RotatePageCommander commander = new RotatePageCommander(mGatekeeper, mJobOperation);
		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Page rotation, synchronous.
	 */
	public JobResponseInterface executeRotatePageSync(List parameter) {
		JobResponseInterface resp = null;
		RotatePageCommander commander = new RotatePageCommander(mGatekeeper, mJobOperation);
		resp = commander.executeSync(parameter);
		return resp;
	}

	/**
	 * Size adjustment, asynchronous.
	 */
	public JobResponseInterface executeSizeAdjustmentAsync(List parameter){
		JobResponseInterface resp = null;
		SizeAdjustmentCommander commander = new SizeAdjustmentCommander(mGatekeeper, mJobOperation);
		resp = commander.executeAsync(parameter);
		return resp;
	}

	/**
	 * Size adjustment, synchronous; like every other execute method, it returns the commander's
	 * response unchanged.
	 */
	public JobResponseInterface executeSizeAdjustmentSync(List parameter) {
		JobResponseInterface resp = null;
		SizeAdjustmentCommander commander = new SizeAdjustmentCommander(mGatekeeper, mJobOperation);
		resp = commander.executeSync(parameter);
		return resp;
	}
}
