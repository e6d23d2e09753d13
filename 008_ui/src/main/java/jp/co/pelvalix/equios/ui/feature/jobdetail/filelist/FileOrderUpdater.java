/*
 * Moves one document to a new position in a job's document list and returns whether it worked.
 * startUpdate only logs around update. update locks the doclist XML through the gatekeeper and
 * reads the file from the temporary URL the lock returns. It then checks and reorders the list,
 * writes and PUTs the XML back, and requests an overwrite. Once the lock has succeeded, the unlock
 * and the cursor reset run in finally on every path.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.filelist;

import java.awt.Cursor;
import java.awt.Window;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.client.accsessor.GatekeeperAccessor;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 文書順を変更する
 */
class FileOrderUpdater {

	/** リソース */
	private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

	/** オーナーウィンド */
	private Window mOwner;

	/** 移動元ジョブ */
	private JobDetailRepository mRepository;

	/** 移動元文書順 */
	private int mSourceIndex;

	/** 移動元文書名 */
	private String mDocumentName;

	/** 移動先文書順 */
	private int mTargetIndex;

	/**
	 * コンストラクタ
	 * @param owner オーナーウィンド
	 * @param repository 移動元ジョブ
	 * @param sourceIndex 移動元文書順
	 * @param documentName 移動元文書名
	 * @param targetIndex 移動先文書順
	 */
	public FileOrderUpdater(Window owner, JobDetailRepository repository, int sourceIndex, String documentName,
			int targetIndex) {
		mOwner = owner;
		mRepository = repository;
		mSourceIndex = sourceIndex;
		mDocumentName = documentName;
		mTargetIndex = targetIndex;
	}

	/**
	 * 実行
	 */
	public boolean startUpdate() {
		LoggerHolder.getLogger().verbose(
					new LogMessage("-- begin --", "startUpdate()", "FileOrderUpdater"));
		// 実行
		boolean result = update();
		LoggerHolder.getLogger().verbose(
					new LogMessage("-- end --", "startUpdate()", "FileOrderUpdater"));
		return result;
	}

	/**
	 * 更新処理
	 */
	private boolean update() {
		ResponseData respData = null;
		// ロック
		String[] paths = new String[]{getDoclistXmlPath()};
		// The lock response carries the temporary path used for every later read and write.
		respData = execLock(paths, "Lock", null);
		// A null response or any status other than Succeed ends here with a dialog; nothing was
		// locked, so no unlock is sent.
		if (respData == null || !"Succeed".equals(respData.getM_Status())) {
			JOptionPaneEx.showExDialog(mOwner, mResource.getProperty("msg.err.lock.LockFailed.Reason"),
					JOptionPane.ERROR_MESSAGE, JOptionPane.CLOSED_OPTION, mResource.getProperty("word.Error"), false,
					false, null, null);
			return false;
		}
		// Only the first temporary path is used, matching the single path that was locked.
		String tmpPath = respData.getM_TmpPath()[0];
		try {
			// カーソル変更
			mOwner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// 文書一覧XML取得
			FileMgr.ReceptionFile file = FileMgr.getResource(new URL(tmpPath));
			// 更新用ジョブモデルをクリア
			mRepository.getJobModel().getJobDocumentModel().clearDoclist();
			// 文書一覧
			DocList docList = mRepository.getJobModel().getJobDocumentModel().getDocList();
			// 整合性が保たれているか
			boolean validate = false;
			// The move runs only if the source index is still inside the list and names the
			// expected file; e.g. with 3 summaries, index 2 passes the size check and index 3 does
			// not.
			if ((docList.sizeDocSummary() > mSourceIndex)
					&& docList.getDocSummary(mSourceIndex).getFileName().equals(mDocumentName)) {
				validate = true;
			}
			// 文書の順序を入れ替え
			if (!validate || !docList.moveDocSummary(mSourceIndex, mTargetIndex)) {
				// 整合性が保たれていない
				JOptionPaneEx.showExDialog(mOwner, mResource.getProperty("msg.err.FailedToExec")
						+ "\n" + mResource.getProperty("msg.inf.SuggestingRetry"), JOptionPane.ERROR_MESSAGE,
						JOptionPane.CLOSED_OPTION, mResource.getProperty("word.Error"), false, false, null, null);
				// This return still runs the finally block, so the lock is released and the cursor
				// reset.
				return false;
			}
			// XMLシリアライズ
			XMLManagerForDocList xmlManager = new XMLManagerForDocList();
			// The reordered list is written into the file object read from the temporary URL, then
			// PUT back there before the overwrite is requested.
			xmlManager.write(docList, file);
			// 一時パスにPUT
			FileMgr.put(new URL(tmpPath), file, true);
			// 更新(上書き)
			respData = execUpdate(new String[]{tmpPath}, new String[]{"Overwrite"});
			// Overwrite commits the temporary copy; any other status becomes an exception, so the
			// result is false.
			if (!"Succeed".equals(respData.getM_Status())) {
				throw new Exception("Fiailed to update doclist.xml");
			}
			// 強制的に更新状態とする
			mRepository.getJobWatcher().updateForcibly("doclist", true);
			return true;
		} catch (Exception e) {
			// Exceptions are only printed; unlike lock and validation failures, no dialog is shown
			// for them.
			e.printStackTrace();
			return false;
		} finally {
			// ロック解除
			execLock(paths, "Unlock", null);
			// カーソル変更
			mOwner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Update実行
	 * @param paths 対象パス
	 * @param values 値
	 */
	private ResponseData execUpdate(String[] paths, String[] values) {
		ResponseData respData = null;
		String userID = ClientRepository.getInstance().getLoginInfo().getUserID();

		String hostAddress = null;
		try {
			hostAddress = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return null;
		}
		// Paths and values pair by position; null is returned if the host address cannot be
		// resolved or the gatekeeper call throws.
		RequestData reqData = new RequestData(userID, hostAddress, "Update", paths, values, "client", null, null, null,
				null);
		// Update
		try {
			respData = GatekeeperAccessor.executeUpdate(reqData);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return respData;
	}

	/**
	 * Lock実行
	 * @param paths 対象パス
	 * @param method Lock または Unlock
	 * @param properties プロパティ
	 */
	private ResponseData execLock(String[] paths, String method, String[] properties) {
		ResponseData respData = null;
		String userID = ClientRepository.getInstance().getLoginInfo().getUserID();

		String hostAddress = null;
		try {
			hostAddress = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return null;
		}

		RequestData reqData = new RequestData(userID, hostAddress, method, paths, properties, "client", null, null,
				null, null);
		// Lock or Unlock
		try {
			// Exactly Lock calls executeLock; any other method string calls executeUnlock.
			if (method.equals("Lock")) {
				respData = GatekeeperAccessor.executeLock(reqData);
			} else { // Unlock
				respData = GatekeeperAccessor.executeUnlock(reqData);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The unlock result is ignored in update's finally block, so this log entry is the
			// only trace of a failed unlock.
			LoggerHolder.getLogger().notice(
					new LogMessage(method + " failed", "execLock(String[],String,String[])", "FileOrderUpdater"));
			return null;
		}
		return respData;
	}

	/**
	 * doclist.xmlのパスを取得する
	 * @return doclist.xmlのパス
	 */
	private String getDoclistXmlPath() {
		// Job root, a slash, then the doclist location JobFolderStructure gives for the job name;
		// the same string is used for both lock and unlock.
		return mRepository.getJobProperty().getJobRoot()
				+ "/" + JobFolderStructure.getDoclistXmlPath(mRepository.getJobProperty().getJobName());
	}

}
