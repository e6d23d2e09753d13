/*
 * Runs the property dialog for creating, editing and viewing jobs and job templates, and drives
 * everything around it. Each public entry point resets the cached URL lists, builds a
 * JobPresetModel, downloads the job data into the cache through JobPropertyExecuter, and then
 * calls initSetting before showing the dialog. initSetting runs each operation's setup in parallel
 * and enables OK only when all of them succeed. The OK, Cancel and Close buttons and the
 * window-closing listener call back into execOK or cancelJobProperty. For new jobs, those steps
 * reserve, use or release a stored job ID on the server, and they also unlock the job and delete
 * temporaries. mCanceled and mInitializedSuccessfully are shared between the dialog actions and
 * the background thread that initSetting starts.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.ImpositionStatusUpdateData;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobIDPublishResponse;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessage;
import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessageDialog;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog.EDITMODE;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog.RETURNMODE;
import jp.co.pelvalix.equios.ui.feature.jobproperty.action.CancelAction;
import jp.co.pelvalix.equios.ui.feature.jobproperty.action.CloseAction;
import jp.co.pelvalix.equios.ui.feature.jobproperty.action.ExecuteAction;
import jp.co.pelvalix.equios.ui.feature.jobproperty.action.HelpAction;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.AbstJobOperation;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.WorkflowSettingCtrl;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.WorkflowSettingOperation;
import jp.co.pelvalix.equios.unit.ofa.remote.ServerFileAccessorHolder;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブのプロパティ編集／ジョブ新規作成／ジョブ・テンプレートのプロパティ編集／ジョブ・テンプレート新規作成メソッドを提供するクラス
 * 
 * 
 */
public class JobPropertyManager  implements JobPropExecInterface{
	/** ジョブプロパティ画面 */
	private JobPropertyDialog mJobPropDlg;
	
	/**
	 * Created on first use by getErrorMessage; isExecOK clears it and refills it each time
	 * validation runs in an editable dialog.
	 */
	private ErrorMessage mErrorMessage = null;
	/**
	 * Created on first use by getErrorMessageDialog, with whichever property dialog is current at
	 * that moment as its parent, and then reused.
	 */
	private ErrorMessageDialog mErrorMsgDlg;
	/** ジョブのプリセット情報 */
	private JobPresetModel mPresetModel;
	/** ジョブプロパティにおいて表示に必要なファイルを表すURLのリスト */
	private List<URL> mURLListForDisplay;
	/** ジョブプロパティにおいて表示に必要なフォルダを表すURLのリスト */
	private List<URL> mURLFolderListForDisplay;
	/** ジョブプロパティにおいて編集およびロックが必要なファイルを表すURLのリスト */
	private List<URL> mURLListForEditAndLock;
	
	/** リソース */
	private LangResource mResource = LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res");
	
	/** ジョブアップロード後に実行するFinalAction */
	private FinalAction mUploadFilanAction=null;
	
	/** 親フレーム */
	private JFrame mFrame;

	/** テンプレートジョブなら true、ジョブなら false */
	private boolean mIsJobTemplate;

	/** 自動連結指定なら true、そうでなければ false */
	private boolean mIsGanging;
	/**ジョブプロパティ処理実行クラス*/
	private JobPropertyExecuter mJobPropExecuter;
	/** ポータルシステムの送り先URLのキー */
	private static final String KEY_PORTALSYSTEM_POST_URL = "**PORTALSYSTEM_POST_URL";
	
	/** 初期化に成功したか */
	private boolean mInitializedSuccessfully = false;
	/** キャンセルされたか */
	private boolean mCanceled = false;
	/**
	  * コンストラクタ
	  */
	public JobPropertyManager(JFrame frame) {
		// Only the frame is kept here; the dialog, the preset model and the executer are all
		// created later, by the create/edit methods.
		mFrame =frame;
	}

	/**
	 * ジョブファイル送りのFinalActionを設定します。
	 * @param uploadFilanAction
	 */
	public void setUploadFilnalAction(FinalAction uploadFilanAction){
		// Stored and later passed to JobPropertyExecuter.execUploadJob; it may stay null if this
		// is never called.
		mUploadFilanAction=uploadFilanAction;
	}
	
	
	/**
	 * ジョブを新規作成
	 * @param templateName テンプレート名
	 * @return ジョブプロパティの終了モードを返す
	 */
	public RETURNMODE createJob(String templateName) {
		// Plain jobs are never ganged on creation; ganging is only read from an existing job in
		// editJob.
		mIsJobTemplate = false;
		mIsGanging = false;
		// ジョブプロパティダイアログを作成
		mJobPropDlg = createJobPropertyDialog(EDITMODE.CREATE, mIsJobTemplate, mIsGanging);
		// The preset dialog's owner is the new property dialog's owner, so the dialog must be
		// created first; the cast assumes that owner is a JFrame.
		JobPresetDialog presetDialog = new JobPresetDialog((JFrame)getJobPropertyDialog().getOwner());
		presetDialog.setTemplateName(templateName); // 親ダイアログからのテンプレート名をセット
		getJobPropExecuter().setIsJobTemplate(mIsJobTemplate);
		// The loop reopens the preset dialog after each recoverable failure (duplicate order code,
		// failed cache download) so the user can change the input; it exits only through the break
		// at the bottom.
		for (;;) {
			presetDialog.setLocationRelativeTo(getJobPropertyDialog().getOwner());
			presetDialog.setVisible(true);
			if (presetDialog.isReturnOK()) {
				// The cached URL lists depend on the job root and name, so they are dropped here
				// and rebuilt lazily from the new preset model.
				mURLListForDisplay =null;
				mURLListForEditAndLock =null;
				mURLFolderListForDisplay=null;

				// RITEAPPROVE:START
				boolean isRiteapprove = presetDialog.getChkRiteApprove().isSelected();
				// RITEAPPROVE:END

				final JobPresetModel aPresetModel = new JobPresetModel(presetDialog.getJobName(), presetDialog.getJobRootPath());
				aPresetModel.setTemplateName(presetDialog.getTemplateName()); 
				// RITEAPPROVE
				aPresetModel.setIsRiteapprove(isRiteapprove);
				// ポータルシステムの送り先情報
				aPresetModel.setPortalSystemPostURL(presetDialog.getProperties().getProperty(KEY_PORTALSYSTEM_POST_URL, ""));
				// The model is registered before the ID is reserved because cancelNewJobID and the
				// URL list getters read it through getPresetModel.
				setPresetModel(aPresetModel);
				
				// ストアドIDを予約
				String newJobID =ReserveNewJobID(presetDialog.getOrderCode());
				// A null ID means the reservation response was not COMPLETED; the message shown
				// treats this as a duplicate order code.
				if (newJobID == null) {
					// 取得できなかった
					JOptionPaneEx.showExDialog(getJobPropertyDialog(), mResource.getProperty("msg.err.SameOrderCode"), 0, -1, mResource.getProperty("word.Error"), false, false, null, null);
					// Nothing is reserved on this path, so the loop just retries without calling
					// cancelNewJobID.
					continue;
				}
				
				// ストアドＩＤをプリセットモデル登録
				aPresetModel.setJobID(newJobID);
				// ジョブ情報をキャッシュする
				if (execJobCacheDownload()) {
					// テンポラリー一覧取り込み
					aPresetModel.setTemporaryList(getJobPropExecuter().getTemporaryList());
					// 各Operationの初期設定を行う
					initSetting();
					// The temporary list must be copied into the model before initSetting, because
					// each operation's setup receives this model.
					getJobPropertyDialog().setTitle(mResource.getProperty("word.NewJob"));
					getJobPropertyDialog().setVisible(true);
				} else {
					// ストアドＩＤキャンセル
					cancelNewJobID();
					// The reserved ID is released before retrying so that a failed download does
					// not leave it held on the server.
					continue;
				}
			} else {
				// When the user dismisses the preset dialog, the return mode is forced to CANCELED
				// so that callers see no save.
				getJobPropertyDialog().setReturnMode(RETURNMODE.CANCELED);
			}

			break;
		}
		// After a normal pass this is whatever the dialog's actions set, for example SAVED from
		// execOK.
		return getJobPropertyDialog().getReturnMode();
	}
	
	/**
	 * ジョブ・テンプレートを新規作成
	 * @param templateName テンプレート名
	 * @return ジョブプロパティの終了モードを返す
	 */
	public RETURNMODE createJobTemplate(String templateName) {
		mIsJobTemplate = true;
		mIsGanging = false;
		// ジョブプロパティダイアログを作成
		mJobPropDlg=createJobPropertyDialog(EDITMODE.CREATE, mIsJobTemplate, mIsGanging);

		// Unlike createJob, this preset dialog is built with two extra flags and no order code is
		// used, so no stored job ID is reserved for a template.
		JobPresetDialog presetDialog = new JobPresetDialog((JFrame)getJobPropertyDialog().getOwner(), true, false);
		presetDialog.setTemplateName(templateName); // 親ダイアログからのテンプレート名をセット
		getJobPropExecuter().setIsJobTemplate(mIsJobTemplate);
		while (true) {
			presetDialog.setLocationRelativeTo(getJobPropertyDialog().getOwner());
			presetDialog.setVisible(true);
			if (presetDialog.isReturnOK()) {
				mURLListForDisplay=null;
				mURLFolderListForDisplay=null;
				mURLListForEditAndLock=null;

				// テンプレートの作成
				final JobPresetModel aPresetModel = new JobPresetModel(presetDialog.getJobName(), ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getTemplatesJobPath());
				aPresetModel.setTemplateName(templateName);
				setPresetModel(aPresetModel);

				// ジョブ情報をキャッシュする
				if (execJobCacheDownload()) {
					// 各Operationの初期設定を行う
					initSetting();
					getJobPropertyDialog().setTitle(mResource.getProperty("word.NewJobTemplate"));
					// Control returns here once the dialog is closed, whatever the outcome, so the
					// index-file deletion below runs after both save and cancel.
					getJobPropertyDialog().setVisible(true);
					
					// ２つのインデックスファイルを削除する
					deleteFolderIndexFiles();
				} else {
					// On a failed download the preset dialog is shown again; there is no reserved
					// ID to release for templates.
					continue;
				}
			} else {
				getJobPropertyDialog().setReturnMode(RETURNMODE.CANCELED);
			}
			break;
		}
		return getJobPropertyDialog().getReturnMode();
	}

	/**
	 * ジョブを編集
	 * @param jobProperty ジョブのプリセット情報
	 * @param mode ジョブプロパティのモード（EDIT,DISPLAY）
	 * @return 終了モード
	 * @throws IllegalArgumentException 引数でEDITMODE.CREATEが渡されたとき発生
	 */
	private RETURNMODE editJob(JobProperty jobProperty, EDITMODE mode) {
		// Only EDIT and DISPLAY are accepted; CREATE has its own entry points, which reserve an
		// ID.
		if (!(mode == EDITMODE.EDIT || mode == EDITMODE.DISPLAY))
			throw new IllegalArgumentException();
			
		mIsJobTemplate = false;
		// The ganging flag is taken from the existing job so that the dialog is built to match it.
		mIsGanging = jobProperty.getGanging();
		// ジョブプロパティダイアログを作成
		mJobPropDlg = createJobPropertyDialog(mode, mIsJobTemplate, mIsGanging);

		mURLListForDisplay=null;
		mURLListForEditAndLock=null;
		mURLFolderListForDisplay=null;
		// The existing job's root and ID are reused as they are; no ID reservation or release
		// happens on this path.
		JobPresetModel aPresetModel = new JobPresetModel(jobProperty.getJobName(),jobProperty.getJobRoot());
		aPresetModel.setJobID(jobProperty.getJobID());
		
		setPresetModel(aPresetModel);
		getJobPropExecuter().setIsJobTemplate(mIsJobTemplate);
		// ジョブ情報をキャッシュする
		if (execJobCacheDownload()) {
			// テンポラリー取り込み
			aPresetModel.setTemporaryList(getJobPropExecuter().getTemporaryList());
			// ページの処理中があればこのエディタで開くことはできないのでエラーを表示してリターン
			if (isProcessingPageInclude()) {
				// A page that is still being processed blocks editing; the job, which the download
				// locked, is unlocked and the dialog is never shown.
				showPageIncludeErrMessage();
				// アンロックして終了
				execJobUnlock();
				return RETURNMODE.CANCELED;
				
			} else {
				// 各Operationの初期設定を行う
				initSetting();
				getJobPropertyDialog().setTitle(mResource.getProperty("word.Property"));
				getJobPropertyDialog().setVisible(true);
			}
		}
		// If the cache download fails, the dialog is never shown and its current return mode is
		// returned unchanged.
		return getJobPropertyDialog().getReturnMode();
	}
	
	/**
	 * ジョブを編集
	 * @param jobObject ジョブのプリセット情報
	 * @return 終了モード
	 */
	public RETURNMODE editJob(JobProperty jobObject) {
		// Public wrapper that fixes the mode to EDIT; the private overload rejects CREATE.
		return editJob(jobObject, EDITMODE.EDIT);
	}

	/**
	 * ジョブを閲覧
	 * @param jobObject
	 */
	public void viewJob(JobProperty jobObject) {
		// The return mode is discarded because viewing never saves.
		editJob(jobObject, EDITMODE.DISPLAY);
	}
	

	/**
	 * ジョブ・テンプレートを編集
	 * @param jobName ジョブ名
	 * @param mode ジョブプロパティのモード（EDIT,DISPLAY）
	 * @return 終了モード
	 * @throws IllegalArgumentException 引数でEDITMODE.CREATEが渡されたとき発生
	 */
	private RETURNMODE editJobTemplate(String jobName, EDITMODE mode) {
		// Same mode guard as editJob: CREATE throws IllegalArgumentException.
		if (!(mode == EDITMODE.EDIT || mode == EDITMODE.DISPLAY))
			throw new IllegalArgumentException();
			
		mIsJobTemplate = true;
		mIsGanging = false;
		// ジョブプロパティダイアログを作成
		mJobPropDlg = createJobPropertyDialog(mode, mIsJobTemplate, mIsGanging);

		mURLListForDisplay=null;
		mURLListForEditAndLock=null;
		mURLFolderListForDisplay=null;
		// The template root is built the same way as in createJobTemplate: the target URL plus the
		// templates job path.
		JobPresetModel aPresetModel=new JobPresetModel(jobName, ClientRepository.getInstance().getTargetURL() +WebDAVFolderStructure.getTemplatesJobPath());
		
		setPresetModel(aPresetModel);
		getJobPropExecuter().setIsJobTemplate(mIsJobTemplate);
		// ジョブ情報をキャッシュする
		if (execJobCacheDownload()) {
			// 各Operationの初期設定を行う
			initSetting();
			getJobPropertyDialog().setTitle(mResource.getProperty("word.Property"));
			// The index files below are deleted once this dialog has closed, as in
			// createJobTemplate.
			getJobPropertyDialog().setVisible(true);

			// ２つのインデックスファイルを削除する
			deleteFolderIndexFiles();
			
		}
		return getJobPropertyDialog().getReturnMode();
	}

	/**
	 * ジョブ・テンプレートを編集
	 * @param jobName ジョブ名
	 * @return ジョブプロパティの終了モードを返す
	 */
	public RETURNMODE editJobTemplate(String jobName) {
		// Public wrapper fixing the mode to EDIT.
		return editJobTemplate(jobName,EDITMODE.EDIT);
	}

	/**
	 * ジョブ・テンプレートを閲覧
	 * @param jobName ジョブ名
	 */
	public void viewJobTemplate(String jobName) {
		// DISPLAY mode, and the return mode is ignored.
		editJobTemplate(jobName,EDITMODE.DISPLAY);
	}
	
	
	/**
	 * ジョブプロパティダイアログの作成
	 * @param mode ジョブプロパティのモード
	 * @param isTemplate テンプレートジョブなら true、ジョブなら false
	 * @param isGanging 自動連結指定なら true、そうでなければ false
	 * @return ジョブプロパティダイアログ
	 */
	public JobPropertyDialog createJobPropertyDialog(EDITMODE mode, boolean isTemplate, boolean isGanging) {
		// Frame 親ウィンドウ, mode EDITMODE編集モード, isTemplate テンプレートジョブなら true、ジョブなら false,  isGanging 自動連結指定なら true、そうでなければ false
		JobPropertyDialog jobPropertyDialog = new JobPropertyDialog(mFrame,
				mode,
				isTemplate,
				isGanging);

		// ウィンドウが閉じられたときのリスナーを登録
		jobPropertyDialog.addWindowListener(new JobPropertyDlgListener());
		// ボタンのアクションを登録
		jobPropertyDialog.getButtonPanel().getCancelButton().setAction(new CancelAction(this));
		// Each button gets an action bound to this manager, which is how execOK and
		// cancelJobProperty are reached from the UI.
		jobPropertyDialog.getButtonPanel().getOKButton().setAction(new ExecuteAction(this));
		jobPropertyDialog.getButtonPanel().getCloseButton().setAction(new CloseAction(this));
		// Help is the only action that does not call back into this manager.
		jobPropertyDialog.getButtonPanel().getHelpButton().setAction(new HelpAction());

		return jobPropertyDialog;
	}
	
	/**
	 * JobPropertyDialog
	 */
	public JobPropertyDialog getJobPropertyDialog() {
		// Holds the dialog from the most recent create or edit call; before that call it is null.
		return mJobPropDlg;
	}
	
	/**
	 * ErrorMessage 
	 */
	public ErrorMessage getErrorMessage() {
		// Lazily created so that every validation pass shares one error collection.
		if (mErrorMessage==null) {
			mErrorMessage =new ErrorMessage();
		}
		return mErrorMessage;
	}
	
	/**
	 * getErrorMessageDialog 
	 */
	public ErrorMessageDialog getErrorMessageDialog() {
		if (mErrorMsgDlg==null) {
			// The parent is the dialog current at first use; later dialogs reuse this same
			// instance.
			mErrorMsgDlg =new ErrorMessageDialog(getJobPropertyDialog());
		}
		return mErrorMsgDlg;
	}
	
	
	/**
	 * 各Operationの初期設定を並列に実行し、
	 * すべて成功したらOKボタンを有効にして更新チェック用リスナを登録する
	 */
	public void initSetting() {
		// OK stays disabled until the background check below finds that every operation
		// initialised successfully.
		getJobPropertyDialog().getButtonPanel().getOKButton().setEnabled(false);
		// Local data is preferred while the dialog is open; execOK on success and
		// cancelJobProperty switch this back off.
		ServerFileAccessorHolder.setUseLocalDataIfPresent(true);
		ServerFileAccessorHolder.refreshAll();
		// Futures are kept in submission order so that the checker thread reads results in
		// operation order.
		final List<Future> result = new ArrayList<Future>();

		// 各Operationの初期設定を並列に実行する
		final ExecutorService theExecService =
			Executors.newFixedThreadPool(getJobPropertyDialog().getOperationList().size());
		for (AbstJobOperation op : getJobPropertyDialog().getOperationList()) {
			// Each operation returns a task built from the shared preset model; its result is read
			// below as a Boolean.
			result.add(theExecService.submit(op.initSetting(getPresetModel())));
		}
		// Shutting down lets awaitTermination below return once every submitted task has finished;
		// no new tasks are accepted.
		theExecService.shutdown();
		// The wait happens on a separate thread so that this method returns at once and the caller
		// can show the dialog.
		new Thread() {
			public void run() {
				boolean resultOK = true;
				String errmsg = null;
				try {
					// Waits up to 3600 seconds; f.get() afterwards still blocks on any task that
					// has not finished.
					theExecService.awaitTermination(3600, TimeUnit.SECONDS);
					for (@SuppressWarnings("rawtypes") Future f : result) {
						// Short-circuits on the first false; for example, with results true,
						// false, true the loop stops at the second future.
						resultOK = resultOK && ((Boolean) f.get()).booleanValue();
						if (!resultOK) {
							break;
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					resultOK = false;
				} catch (ExecutionException e) {
					// Only the cause's non-empty message is kept, to be appended to the
					// load-failure dialog.
					Throwable t = e.getCause();
					if ((t.getMessage() != null) && (t.getMessage().length() > 0)) {
						errmsg = t.getMessage();
					}
					e.printStackTrace();
					resultOK = false;
				}

				// Set by cancelJobProperty; after a cancel no error is shown and no listeners are
				// installed.
				if (mCanceled) {
					// 既にキャンセルされていれば何もしない
					return;
				}
				if (!resultOK) {
					JOptionPaneEx.showExDialog(getJobPropertyDialog()
							, mResource.getProperty("msg.err.FailedToLoadData") + (errmsg != null ? "\n" + errmsg : "")
							, 0, -1, mResource.getProperty("word.Error"), false, false, null, null);
					// This flag lets cancelJobProperty skip the canCloseDialog check when setup
					// did not succeed.
					mInitializedSuccessfully=false;
				} else {
					getJobPropertyDialog().getButtonPanel().getOKButton().setEnabled(true);
					mInitializedSuccessfully=true;
					
					//各コントロールの更新のチェック用リスナ登録処理
					for(AbstJobOperation operation : getJobPropertyDialog().getOperationList()){
						//各コントロールの追加
						for(Component cpn : operation.getUpdateCheckComponentList()){
							// Listeners are only installed after a successful setup, so the
							// initial loading of values is not treated as a user change.
							getJobPropertyDialog().getDialogItemUpdateChecker().installListeners(cpn,null);
						}
					}
				}
			}
		}.start();
	}

	/**
	 * アクション：Operationのupdate()を呼んで
	 * 入力チェック（isExecOK()）をして、エラーがなければダイアログを終了する
	 */
	public void execOK(){
		//テンプレートの場合はジョブIDとテンプレート名を固定値にする
		if(mIsJobTemplate){
			// Templates are saved with an empty job ID and a fixed template name, whatever the
			// preset held.
			getPresetModel().setJobID("");
			getPresetModel().setTemplateName("*-*");
		}

		//CTRに保存処理が始まったことを通知する
		for (AbstJobOperation op : getJobPropertyDialog().getOperationList()) {
			// Every controller is told that a save is in progress; the loop at the end clears the
			// flag on every path.
			op.getCtrl().setSavingProcess(true);
		}
		//UIの値をモデルに収めて更新
		boolean resultOK = false;
		for (AbstJobOperation op : getJobPropertyDialog().getOperationList()) {
			// Stops at the first controller that fails to copy UI values into the model; with no
			// operations, resultOK stays false and nothing is saved.
			resultOK = op.getCtrl().updateDataFromUI();
			if(!resultOK) break;
		}
		if(resultOK) {
			// Validation runs only after all UI values have been copied into the models.
			if (!isExecOK()) {
				//エラーあり
				getErrorMessageDialog().clear();

				//エラーMessageを順次設定
				Map errorMesage = getErrorMessage().getErrorMesage();
				// Messages are grouped by key, and each key's value is passed to the dialog as a
				// list.
				Iterator<String> iterator = errorMesage.keySet().iterator();
				while(iterator.hasNext()){
					String message = iterator.next();
					getErrorMessageDialog().setMessage(message,(List) errorMesage.get(message));
				}
				getErrorMessageDialog().setVisible(true);
			} else {
				//エラーがなければ、各コントロールのオペレーションの実行処理を実施
				resultOK = false;
				for (AbstJobOperation op : getJobPropertyDialog().getOperationList()) {
					resultOK = op.execOK();
				}
				
				//各Operationでエラーがなければ、ファイルのアップロードを行う
				if(resultOK && execUploadJob()){
					getJobPropertyDialog().setReturnMode(RETURNMODE.SAVED);
					getJobPropertyDialog().setVisible(false);
					//新規ジョブIDを使用済みにする
					if(!mIsJobTemplate){
						// The reserved ID is marked used only for jobs, since templates never
						// reserve one.
						useNewJobID();
					}
					
					// Local-data preference ends here on success; on failure the dialog stays open
					// and keeps using local data.
					ServerFileAccessorHolder.setUseLocalDataIfPresent(false);
				}
			}
		}

		//CTRに保存処理が終わったことを通知する
		for (AbstJobOperation op : getJobPropertyDialog().getOperationList()) {
			// Runs after both success and failure so that no controller stays in saving state.
			op.getCtrl().setSavingProcess(false);
		}
	}
	
	/**
	 * ジョブプロパティ操作の取り消し
	 */
	public void cancelJobProperty() {
		// キャンセル済みにする
		mCanceled=true;
	
		// Cleanup runs if setup never succeeded, or if the dialog agrees it may close; otherwise
		// nothing is undone and the dialog stays.
		if(!mInitializedSuccessfully || getJobPropertyDialog().canCloseDialog()){
			ServerFileAccessorHolder.setUseLocalDataIfPresent(false);
			// Releases the stored ID held in the preset model; on the edit paths this is the
			// existing job's ID.
			cancelNewJobID();
			//アンロック
			execJobUnlock();
			//テンポラリーを削除
			deleteAllTemporaryAndCache();
		}
	}

	/**
	 * ジョブのプリセット情報を返す
	 * @return ジョブのプリセット情報
	 */
	public JobPresetModel getPresetModel() { return mPresetModel; }

	/**
	 * ジョブプリセット情報をセットする
	 * @param model ジョブのプリセット情報
	 */
	public void setPresetModel(final JobPresetModel model) { mPresetModel = model; }

	/**
	 * ジョブプロパティの表示に必要なファイルのURLリストを返す
	 * @return ジョブプロパティの表示に必要なファイルのURLリスト
	 */
	public List<URL> getURLListForDisplay() {
		if (mURLListForDisplay == null) {
			mURLListForDisplay = new ArrayList<URL>();
			// All paths are relative to the job root followed by a slash; a path that forms no
			// valid URL is only printed and left out, so the list can be shorter.
			final String basePath = getPresetModel().getJobRoot() + "/";
			try {
				mURLListForDisplay.add(new URL(basePath + JobFolderStructure.getJobXmlPath(getPresetModel().getJobName())));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			try {
				mURLListForDisplay.add(new URL(basePath + JobFolderStructure.getAutopilotXmlPath(getPresetModel().getJobName())));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			try {
				mURLListForDisplay.add(new URL(basePath + JobFolderStructure.getLocalsettingColorantXmlPath(getPresetModel().getJobName())));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			try {
				// The JDF entry is the Jdf.xml file inside the job's JDF folder, not the folder
				// itself.
				mURLListForDisplay.add(new URL(basePath + JobFolderStructure.getJdfPath(getPresetModel().getJobName()) + "/" + "Jdf.xml" ));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			try {
				// The hot folder is represented by its .property file.
				mURLListForDisplay.add(new URL(basePath + JobFolderStructure.getHotFolderPath(getPresetModel().getJobName()) + "/.property"));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		return mURLListForDisplay;
	}

	/**
 	 * ジョブプロパティの表示に必要なフォルダのURLリストを返す
	 * @return ジョブプロパティの表示に必要なフォルダのURLリスト
	 */
	public List<URL> getURLFolderListForDisplay() {
		// Built once per dialog session and reused until an entry method resets it to null.
		if (mURLFolderListForDisplay == null) {
			mURLFolderListForDisplay = new ArrayList<URL>();
			final String basePath = getPresetModel().getJobRoot() + "/";
			try {
				mURLFolderListForDisplay.add(new URL(basePath + JobFolderStructure.getColorPath(getPresetModel().getJobName())));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			try {
				mURLFolderListForDisplay.add(new URL(basePath + JobFolderStructure.getProductPath(getPresetModel().getJobName())));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			// 編集モードの場合のみdocフォルダのURLを取得
			if (getJobPropertyDialog().getEditMode() == EDITMODE.EDIT) {
				try {
					mURLFolderListForDisplay.add(new URL(basePath + JobFolderStructure.getDocPath(getPresetModel().getJobName())));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
			try {
				mURLFolderListForDisplay.add(new URL(basePath + JobFolderStructure.getLocalsettingTicketPath(getPresetModel().getJobName())));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		return mURLFolderListForDisplay;
	}
	
	/**
	 * ジョブプロパティの編集およびロック対象となるURLリストを返す
	 * @return ジョブプロパティの編集およびロック対象となるURLリスト
	 */
	public List<URL> getURLListForEditAndLock() {
		// The lock list covers the job XML, autopilot, product, color, JDF, hot-folder and ticket
		// entries, plus the doclist in EDIT mode only.
		if (mURLListForEditAndLock == null) {
			mURLListForEditAndLock = new ArrayList<URL>();
			final String basePath = getPresetModel().getJobRoot() + "/";
			try {
				mURLListForEditAndLock.add(new URL(basePath + JobFolderStructure.getJobXmlPath(getPresetModel().getJobName())));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			try {
				mURLListForEditAndLock.add(new URL(basePath + JobFolderStructure.getAutopilotXmlPath(getPresetModel().getJobName())));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			try {
				mURLListForEditAndLock.add(new URL(basePath + JobFolderStructure.getProductPath(getPresetModel().getJobName())));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			try {
				mURLListForEditAndLock.add(new URL(basePath + JobFolderStructure.getColorPath(getPresetModel().getJobName())));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			// 編集モードの場合のみdoclistXmlのURLを取得
			if (getJobPropertyDialog().getEditMode() == EDITMODE.EDIT) {
				try {
					mURLListForEditAndLock.add(new URL(basePath + JobFolderStructure.getDoclistXmlPath(getPresetModel().getJobName())));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
			try {
				mURLListForEditAndLock.add(new URL(basePath + JobFolderStructure.getJdfPath(getPresetModel().getJobName()) + "/" + "Jdf.xml" ));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			try {
				mURLListForEditAndLock.add(new URL(basePath + JobFolderStructure.getHotFolderPath(getPresetModel().getJobName()) + "/.property"));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			try {
				mURLListForEditAndLock.add(new URL(basePath + JobFolderStructure.getLocalsettingTicketPath(getPresetModel().getJobName())));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		return mURLListForEditAndLock;
	}
	
	/**
	 * ジョブ情報のキャッシュ
	 * @return データ検索成功時true、失敗時false
	 */
	private boolean execJobCacheDownload() {
		String header = null;
		String failed = null;
		// The header and failure texts are chosen by edit mode; for example, a new template in
		// CREATE mode reports a duplicate template name, and a job in EDIT mode reports a locked
		// job.
		EDITMODE mode = getJobPropertyDialog().getEditMode();
		if (EDITMODE.CREATE == mode) {
			header = mResource.getProperty("word.PresetOfNewJob");
		} else if (EDITMODE.EDIT == mode) {
			header = mResource.getProperty("word.PresetOfEditJob");
		} else if (EDITMODE.DISPLAY == mode) {
			// DISPLAY mode uses empty header and failure texts.
			header = "";
		}
		
		if (mIsJobTemplate) {
			if (EDITMODE.CREATE == mode) {
				failed = mResource.getProperty("msg.err.SameJobTemplateName");
			} else if (EDITMODE.EDIT == mode) {
				failed = mResource.getProperty("msg.err.LockedJob");
			} else if (EDITMODE.DISPLAY == mode) {
				failed = "";
			}
		} else {
			if (EDITMODE.CREATE == mode) {
				failed = mResource.getProperty("msg.err.SameJobName");
			} else if (EDITMODE.EDIT == mode) {
				failed = mResource.getProperty("msg.err.LockedJob");
			} else if (EDITMODE.DISPLAY == mode) {
				failed = "";
			}
		}
		
		// The mode is read again from the dialog; it matches the mode used above because both come
		// from the same dialog.
		return getJobPropExecuter().execJobCacheDownload(header, failed, getJobPropertyDialog().getEditMode());
	}
	
	/**
	 * アンロック
	 * @return アンロックの実行結果
	 */
	private boolean execJobUnlock() {
		// The final action hides the dialog once the unlock finishes, which is how cancel paths
		// close it.
		return getJobPropExecuter().execJobUnlock(new FinalAction() {
			@Override
			public void actionFinal() {
				// ダイアログクローズ
				getJobPropertyDialog().setVisible(false);
			}
		});
	}

	/**
	 * ジョブファイルをサーバにアップロードする
	 * @return データ更新成功時true、失敗時false
	 */
	private boolean execUploadJob() {
		WorkflowSettingCtrl wfCtrl = null;
		for(AbstJobOperation opr : getJobPropertyDialog().getOperationList()){
			if(opr instanceof WorkflowSettingOperation){
				wfCtrl = (WorkflowSettingCtrl) ((WorkflowSettingOperation)opr).getCtrl();
				break;
			}
		}

		// The log key depends on two things: template or job, and CREATE or any other mode.
		String logTitle = null;
		if (mIsJobTemplate) {
			if (getJobPropertyDialog().getEditMode() == EDITMODE.CREATE) { logTitle = "eqlog.JobTemplate.Create.New"; }
			else { logTitle = "eqlog.JobTemplate.Edit.Property"; }
		} else {
			if (getJobPropertyDialog().getEditMode() == EDITMODE.CREATE) { logTitle = "eqlog.Job.Create.New"; }
			else { logTitle = "eqlog.Job.Edit.Property"; }
		}

		String errtitle = mResource.getProperty("word.JobUpload");
		
		// Passes the operation list, an empty list, no imposition status updates, and whether this
		// is an EDIT upload, together with the upload final action and the log key.
		return getJobPropExecuter().execUploadJob(errtitle, getJobPropertyDialog().getOperationList(), new ArrayList<>(),
				new ImpositionStatusUpdateData[0],
				getJobPropertyDialog().getEditMode() == EDITMODE.EDIT, mUploadFilanAction, logTitle);
	}

	/**
	 * 実行が可能か
	 * @return 可能なら true、不可能なら false
	 */
	private boolean isExecOK() {
		// Errors are collected only when the dialog is editable.
		if (getJobPropertyDialog().isEditable()) {
			getErrorMessage().clear();
			for(AbstJobOperation opr : getJobPropertyDialog().getOperationList()) {
				// 有効なOperationのみ検査の対象とする
				if(opr.isValid()){
					//エラーチェック
					opr.checkError(getErrorMessage());
				}
			}
		}

		// True only when no operation added an error message.
		return getErrorMessage().isEmpty();
	}

	/**
	 * ジョブ情報のテンポラリーおよびクライアント・キャッシュを削除
	 */
	private void deleteAllTemporaryAndCache() {
		// The edit mode is passed on so that the executer can decide what to delete.
		getJobPropExecuter().deleteAllTemporaryAndCache(getJobPropertyDialog().getEditMode());
	}

	/**
	 * ストアドＩＤ取得処理
	 * @param aOrderCode オーダーコード
	 * @return 予約したジョブID、取得できなければnull
	 */
	private String ReserveNewJobID(String aOrderCode) {
		// Argument order for the ID call is target URL, user ID, command, then value; the Cancel
		// and Use calls below have the same shape.
		java.util.ArrayList<String> args = new java.util.ArrayList<String>();
		args.add(ClientRepository.getInstance().getTargetURL());
		args.add(ClientRepository.getInstance().getLoginInfo().getUserID());
		args.add("Reserve");
		args.add(aOrderCode);
		
		// A synchronous call; the cast assumes the job controller answers this request with a
		// JobIDPublishResponse.
		JobIDPublishResponse response = (JobIDPublishResponse) JobController.getJobController().executeGetJobIDSync(args);
		// Any status other than COMPLETED is reported to the caller as null.
		if (response.getStatus() == JobResponseInterface.Status.COMPLETED) {
			return response.getJobID();
		}
		return null;
	}

	/**
	 * ストアドＩＤキャンセル
	 */
	private void cancelNewJobID() {
		// The result of the release call is not checked.
		java.util.ArrayList<String> args = new java.util.ArrayList<String>();
		args.add(ClientRepository.getInstance().getTargetURL());
		args.add(ClientRepository.getInstance().getLoginInfo().getUserID());
		args.add("CancelReserve");
		args.add(getPresetModel().getJobID());
		JobController.getJobController().executeGetJobIDSync(args);
	}

	/**
	 * ストアドＩＤ正式使用宣言
	 */
	private void useNewJobID() {
		// Marks the reserved ID as used; this is called only after a successful save of a new job.
		java.util.ArrayList<String> args = new java.util.ArrayList<String>();
		args.add(ClientRepository.getInstance().getTargetURL());
		args.add(ClientRepository.getInstance().getLoginInfo().getUserID());
		args.add("Use");
		args.add(getPresetModel().getJobID());
		JobController.getJobController().executeGetJobIDSync(args);
	}


	/**
	 * ジョブテンプレート作成時に不要となるフォルダのインデックスファイルを削除する
	 * @return 削除成功時true、失敗時false
	 */
	private boolean deleteFolderIndexFiles() {
		// The callers ignore the result; a failure is reported only through the error dialog and
		// the log.
		boolean result = true;
		
		List<URL> folderList = new ArrayList<URL>();
		final String basePath = getPresetModel().getJobRoot() + "/";
		try {
			// ページ用チケットフォルダ
			String path = basePath + JobFolderStructure.getLocalsettingTicketPagePath(getPresetModel().getJobName()) + "/" + "folder_index.xml";
			// Both targets are folder_index.xml files: one in the page ticket folder and one in
			// the output ticket folder.
			folderList.add(new URL(path));
			// 出力用チケットフォルダ
			path = basePath + JobFolderStructure.getLocalsettingTicketOutputPath(getPresetModel().getJobName()) + "/" + "folder_index.xml";
			folderList.add(new URL(path));
			
			// ファイルを削除
			for (URL aURL : folderList) {
				// Files for which isActive returns false are skipped without any error.
				if (PlayClient.isActive(aURL)) {
					boolean delRet = FileMgr.delete(aURL);
					if (!delRet) {
						String msg = "Can't delete the file. [" + aURL.toString() + "]";
						JOptionPaneEx.showExDialog(getJobPropertyDialog()
								, mResource.getProperty("msg.err.FailedToExec") + "\n" + msg
								, 0, -1, mResource.getProperty("word.Error"), false, false, null, null);
						// ログ出力
						LogMessage message = new LogMessage(msg, "deleteFolderIndexFiles()", "JobPropertyManager");
						LoggerHolder.getLogger().warning(message);
						result = false;
						// The first failed deletion stops the loop, so a failure on the first file
						// leaves the second untouched.
						break;
					}
				}
			}
			
		} catch (MalformedURLException e) {
			// Each exception type is handled the same way: stack trace, warning log and a false
			// result.
			e.printStackTrace();
			// ログ出力
			LogMessage message = new LogMessage(e.getMessage(), "deleteFolderIndexFiles()", "JobPropertyManager");
			LoggerHolder.getLogger().warning(message);
			result = false;
			
		} catch (ProtocolException e) {
			e.printStackTrace();
			// ログ出力
			LogMessage message = new LogMessage(e.getMessage(), "deleteFolderIndexFiles()", "JobPropertyManager");
			LoggerHolder.getLogger().warning(message);
			result = false;
			
		} catch (ConnectException e) {
			e.printStackTrace();
			// ログ出力
			LogMessage message = new LogMessage(e.getMessage(), "deleteFolderIndexFiles()", "JobPropertyManager");
			LoggerHolder.getLogger().warning(message);
			result = false;
			
		} catch (CacheException e) {
			e.printStackTrace();
			// ログ出力
			LogMessage message = new LogMessage(e.getMessage(), "deleteFolderIndexFiles()", "JobPropertyManager");
			LoggerHolder.getLogger().warning(message);
			result = false;
		}
		
		return result;
	}
		
	/** ジョブ中のファイルに処理中ファイルが挿まれているか */
	boolean isProcessingPageInclude() {
		// ドキュメントごとのページ情報を全て走査してチェックする
		String jobRoot = JobModelUtil.getJobRootPath(getPresetModel().getJobRoot(), mIsJobTemplate) + File.separator;
		// Reads the local copy of the doclist, not the server one; when the doclist does not
		// exist, the result is false.
		File doclist = new File(
				jobRoot + File.separator + JobFolderStructure.getDoclistXmlPath(getPresetModel().getJobName()));
		if (doclist.exists()) {
			try {
				XMLManagerForDocList doclistManager = new XMLManagerForDocList();
				DocList list = (DocList) doclistManager.read(doclist);
				for (DocSummary summary : list.getDocSummaryArray()) {
					File doclistEachFile = new File(
							jobRoot + File.separator
									+ JobFolderStructure.getDocpagesXmlPath(getPresetModel().getJobName(),
											summary.getFileName()));
					// Documents that have no docpages file are skipped.
					if (doclistEachFile.exists()) {
						XMLManagerForDocPages xmlManagerDocPages = new XMLManagerForDocPages();
						DocPages pages = (DocPages) xmlManagerDocPages.read(doclistEachFile);
						for (int i = 0, size = pages.sizePageProperty(); i < size; i++) {
							// Returns true at the first page marked as processing in any document.
							if (pages.getPageProperty(i).getIsProcessing()) {
								return true;
							}
						}
					}
				}
			} catch (Exception e) {
				//fall through
			}
		}
		return false;
	}
	/** 処理中ファイルが既に存在するエラーメッセージ */
	private void showPageIncludeErrMessage() {
		// The message is parented to the property dialog's owner frame, because the property
		// dialog itself is never shown on this path.
		JOptionPaneEx.showExDialog((JFrame)getJobPropertyDialog().getOwner()
				, mResource.getProperty("msg.err.EditPageInFile")
				, 0, -1, LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res").getProperty("word.Error"), false, false, "", null);
	}
	
	/**
	 * Created on first use with the owner of the dialog current at that moment, then reused by
	 * later calls on this manager.
	 */
	private JobPropertyExecuter getJobPropExecuter() {
		if (mJobPropExecuter==null) {
			mJobPropExecuter=new JobPropertyExecuter((JFrame)getJobPropertyDialog().getOwner(), this);
		}
		return mJobPropExecuter;
	}

	@Override
	public List<String> getWorkTargetFileList() {
		// A new empty list on each call: no individual files are reported as work targets.
		return new ArrayList<String>(); 
	}

	@Override
	public List<String> getWorkTargetFolderList() {
		List<String> result =new ArrayList<String>();
		// The only work target folder is the job name from the current preset model.
		result.add(getPresetModel().getJobName());
		return result;
	}

	/**
	 *  ウィンドウが閉じられたときのリスナー
	 */
	private class JobPropertyDlgListener extends WindowAdapter {
		/**
		 * Closing the window in EDIT or CREATE mode counts as a cancel, with unlock and cleanup;
		 * in DISPLAY mode the dialog is only hidden.
		 */
		public void windowClosing(WindowEvent e) {
			// キャンセルモードとクローズモードの処理の分岐
			if (getJobPropertyDialog().getEditMode() != EDITMODE.DISPLAY) {
				cancelJobProperty(); // キャンセルモード
			} else {
				getJobPropertyDialog().setVisible(false); // クローズモード
			}
			super.windowClosing(e);
		}
	}
}
