/*
 * Approves or sends back the waiting pages or surfaces of the job shown in a job detail frame. The
 * branch depends on whether the frame's focus is on pages or surfaces. approve() runs the subclass
 * preCheck and suspends all update watchers. It then gathers the waiting targets, builds a
 * positional argument list and starts the asynchronous controller call. A response watcher reports
 * progress, aborts and per-target details, and its final action forces a refresh of the document
 * or surface list. Subclasses supply the approve type string, the precheck and every message; for
 * ganging jobs the action stays disabled.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.PageActionTarget;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProofActionTarget;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.ctrl.impl.PageApproveResponse;
import jp.co.pelvalix.equios.job.body.ctrl.impl.ProofApproveResponse;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common.SurfaceInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.PageActionTargetArbiter;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.PageActionTargetCreator;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.ProofActionTargetArbiter;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.ProofActionTargetCreator;

public abstract class AbstractApproveAction extends AbstractAuthorizedAction {


	/**
	 * 親フレーム
	 */
	private JobDetailFrame mFrame;

	/**
	 * サーフェス承認差し戻しターゲットクリエイター
	 */
	private ProofActionTargetCreator mProofActionTargetCreator;

	/**
	 * ページ承認差し戻しターゲットクリエイター
	 */
	private PageActionTargetCreator mPageActionTargetCreator;

	/**
	 * リソース
	 */
	protected static LangResource mResource =
		LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

	/**
	 * コンストラクタ
	 * @param key 権限キー
	 * @param name アクション名
	 * @param frame ジョブ詳細画面
	 */
	public AbstractApproveAction(AuthorizationKey key, String name
			, JobDetailFrame frame){
		super(key, name);

		mFrame = frame;

		// Only pages whose property reports waiting become page targets; getJobDetailFrame() works
		// here only because mFrame was assigned on the line above.
		mPageActionTargetCreator = new PageActionTargetCreator(getJobDetailFrame(), new PageActionTargetArbiter(){
			@Override
			public boolean isTarget(PageProperty property) {
				return property.getIsWaiting();
			}
		});
		// Only surfaces whose surface entry reports waiting become proof targets.
		mProofActionTargetCreator = new ProofActionTargetCreator(getJobDetailFrame(), new ProofActionTargetArbiter(){
			@Override
			public boolean isTarget(SurfaceInfo info) {
				return info.getSurfaceEntry().getIsWaiting();
			}
		});

		// setEnabled passes values through unchanged while mFrame is still null, so the ganging
		// check is repeated here once the frame is set.
		if (mFrame.getJobDetailRepository().getJobProperty().getGanging()){
			setEnabled(false);
		}
	}


	/**
	 * 承認を行う
	 */
	protected void approve() {

		// A false precheck returns before the watchers are suspended, so no resume is needed on
		// that path.
		if (!preCheck()){
			return;
		}


		// 更新をサスペンド
		UpdateWatcherManager.getInstance().suspendAll();


		// Any focus other than PAGE or SURFACE sends nothing and just resumes the watchers.
		if (getJobDetailFrame().getCurrentFocus() == JobDetailFrame.CURRENT_FOCUS.PAGE){
			execApprovePage();

		}else if (getJobDetailFrame().getCurrentFocus() == JobDetailFrame.CURRENT_FOCUS.SURFACE){
			execApproveProof();
		}


		// This runs right after the watcher has been started, not after the asynchronous response
		// has arrived.
		UpdateWatcherManager.getInstance().resumeAll();

	}

	/**
	 * @param message メッセージ
	 * @return 最初の選択肢が選ばれた場合 true
	 */
	protected boolean showInfomationMessage(String message ){
		// Yields true only when the dialog returns option index 0, the first choice; any other
		// result, including a closed dialog, yields false.
		return  0 != JOptionPaneEx.showExDialog(getJobDetailFrame().getParent(), message
				, JOptionPane.INFORMATION_MESSAGE, JOptionPane.YES_NO_OPTION
				, mResource.getProperty("word.Confirmation"), false, false
				, JOptionPaneEx.TEXT_NO, null) ? false : true;
	}

	/**
	 * @return 親フレーム
	 */
	protected JobDetailFrame getJobDetailFrame() {
		return mFrame;
	}

	/**
	 * ページの承認/差し戻しを実行する
	 */
	private void execApprovePage(){

		// ----------- ページ承認/差し戻し実施 -----------------
		// ターゲットデータ取得
		mPageActionTargetCreator.fillTargetData();

		// 引数作成
		ArrayList<Object> argments = new ArrayList<Object>();
		// Argument order is positional and read by the controller: URL, user ID, host address, job
		// name, targets, approve type, work directory, log key.
		argments.add(ClientRepository.getInstance().getTargetURL());
		argments.add(ClientRepository.getInstance().getLoginInfo().getUserID());

		try {
			// If the local host cannot be resolved, a null still fills this slot so that later
			// arguments keep their positions.
			argments.add(InetAddress.getLocalHost().getHostAddress());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			argments.add(null);
		}
		argments.add(getJobDetailFrame().getJobDetailRepository().getJobProperty().getJobName());
		argments.add(mPageActionTargetCreator.getPageActionTaragetArray());
		argments.add(getApproveType());
		argments.add(ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirChache()));
		// getApproveType must not return null; exactly "Approved" picks the approval log key, and
		// any other value picks the disapproval key.
		argments.add(getApproveType().equals("Approved") ? "eqlog.Approval" : "eqlog.Disapproval");
		final PageApproveResponse res =
			(PageApproveResponse)JobController.getJobController().executeApprovePageAsync(argments);

		// The detail dialog shows one line per page of each returned page target, taken from the
		// first response detail's extension list; for example, content "A" with pages 3 and 4
		// gives two formatted lines.
		DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(getJobDetailFrame(), getApprovePageResponseMessage()){
			@Override
			protected void showResponsResultDialog_ComplatedAndHasDetail() {
				StringBuilder builder = new StringBuilder();
				if (res.getResponseDetailList() != null
						&& res.getResponseDetailList().get(0) != null
						&& res.getResponseDetailList().get(0).getExtensionList() != null){
					List<?> list = res.getResponseDetailList().get(0).getExtensionList();
					if (list != null){
						for (java.lang.Object obj : list) {
							PageActionTarget target = (PageActionTarget)obj;
							if (target != null){
								for (int i = 0 ; i < target.getActionPageArray().length; i++){
									builder.append(mPageActionTargetCreator.getFormattedString(
											target.getContentName()
											, target.getActionPageArray()[i]));
									builder.append("\n");
								}
							}
						}

						// With no lines gathered, the detail dialog is skipped entirely.
						if (builder.length() != 0){
							setDetailInCompletedAndHasDetail(builder.toString());
							super.showResponsResultDialog_ComplatedAndHasDetail();
						}
					}
				}
			}
		};
		// Switches the progress bar to determinate mode instead of an indeterminate animation.
		watcher.getProgressDialog().getProgressBar().setIndeterminate(false);
		watcher.setReasonInAborted(getApprovePageAbortedMessage());
		watcher.setShowDialogInAborted(true);
		watcher.setInfoInCompletedAndHasDetail(getHasDetailPageMessage());
		// After the response is handled, the document list is refreshed by force so that the new
		// page states show up.
		watcher.setFinalAction(new FinalAction(){
			@Override
			public void actionFinal(){
				mFrame.getJobDetailRepository().getJobWatcher()
					.updateForcibly("doclist", true);
			}
		});
		watcher.setShowDialogInCompletedAndHasDetail(true);
		watcher.setResponse(res);
		watcher.start();

	}

	/**
	 * サーフェスの承認/差し戻しを実行する
	 */
	private void execApproveProof(){

		// ----------- サーフェス承認/差し戻し実施 -----------------
		// ターゲットデータ取得
		mProofActionTargetCreator.fillTargetData();

		// 引数作成
		ArrayList<Object> argments = new ArrayList<Object>();
		argments.add(ClientRepository.getInstance().getTargetURL());
		argments.add(ClientRepository.getInstance().getLoginInfo().getUserID());
		try {
			argments.add(InetAddress.getLocalHost().getHostAddress());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			argments.add(null);
		}
		argments.add(getJobDetailFrame().getJobDetailRepository().getJobProperty().getJobName());
		// Unlike the page call, the proof arguments carry the selected product name after the job
		// name, which shifts every later position by one.
		argments.add(getJobDetailFrame().getJobDetailRepository().getJobModel().getSelectinoProductName());
		argments.add(mProofActionTargetCreator.getProofActionTaragetArray());
		argments.add(getApproveType());
		argments.add(ClientConfigMap.getCanonicalPath(ClientConfigMap.getWorkDirChache()));
		argments.add(getApproveType().equals("Approved") ? "eqlog.Approval" : "eqlog.Disapproval");
		final ProofApproveResponse res =
			(ProofApproveResponse)JobController.getJobController().executeApproveProofAsync(argments);

		// Same reporting as for pages, but with one line per surface ID of each returned proof
		// target, labelled with its section name.
		DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(getJobDetailFrame(), getApproveProofResponseMessage()){
			@Override
			protected void showResponsResultDialog_ComplatedAndHasDetail() {
				StringBuilder builder = new StringBuilder();
				if (res.getResponseDetailList() != null
						&& res.getResponseDetailList().get(0) != null
						&& res.getResponseDetailList().get(0).getExtensionList() != null){
					List<?> list = res.getResponseDetailList().get(0).getExtensionList();
					if (list != null){
						for (java.lang.Object obj : list) {
							ProofActionTarget target = (ProofActionTarget)obj;
							if (target != null){
								for (Integer id : target.getActionSurfaceIDArray()) {
									builder.append(mProofActionTargetCreator.getFormattedString(
											target.getSectionName()
											, id.toString() ));
									builder.append("\n");
								}
							}
						}

						if (builder.length() != 0){
							setDetailInCompletedAndHasDetail(builder.toString());
							super.showResponsResultDialog_ComplatedAndHasDetail();
						}
					}
				}
			}
		};
		watcher.getProgressDialog().getProgressBar().setIndeterminate(false);
		watcher.setReasonInAborted(getApproveProofAbortedMessage());
		watcher.setShowDialogInAborted(true);
		watcher.setShowDialogInCompletedAndHasDetail(true);
		watcher.setInfoInCompletedAndHasDetail(getHasDetailProofMessage());
		// Forces a refresh of the surface list rather than the document list.
		watcher.setFinalAction(new FinalAction(){
			@Override
			public void actionFinal(){
				mFrame.getJobDetailRepository().getJobWatcher()
					.updateForcibly("surfacelist", true);
			}
		});
		watcher.setResponse(res);
		watcher.start();

	}

	/**
	 * Passed to the controller and compared with "Approved" to pick the log key.
	 */
	protected abstract String getApproveType();

	/**
	 * Returning false cancels approve() before anything is sent.
	 */
	protected abstract boolean preCheck();

	protected abstract String getApprovePageResponseMessage();

	protected abstract String getApproveProofResponseMessage();

	protected abstract String getApprovePageAbortedMessage();

	protected abstract String getApproveProofAbortedMessage();

	protected abstract String getHasDetailPageMessage();

	protected abstract String getHasDetailProofMessage();

	/**
	 * ギャンギングジョブの場合は常に無効にする
	 * @param enabled 有効/無効
	 */
	@Override
	public void setEnabled(boolean enabled) {

		// The null guard covers any call made before the constructor has assigned the frame; after
		// that, ganging jobs force the value to false whatever the caller asks.
		if (mFrame != null){
			if (mFrame.getJobDetailRepository().getJobProperty().getGanging()){
				enabled = false;
			}
		}
		super.setEnabled(enabled);
	}

}
