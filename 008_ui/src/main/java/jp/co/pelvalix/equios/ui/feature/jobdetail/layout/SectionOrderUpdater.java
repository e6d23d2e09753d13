/*
 * Moves the job's product section links into a new order and pushes the change through a
 * Gatekeeper lock, update and unlock cycle. startUpdate suspends every update watcher, runs
 * update, then resumes them whatever update returned. update locks the product XML URL and edits
 * the temporary copy whose path the lock response returns. It rebuilds the product property's
 * section link list in the requested order, writes it to that copy, asks Gatekeeper to overwrite
 * the original, and then forces the job watcher to reload "product". execLock and execUpdate build
 * each request from the logged-in user ID and the local host address.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout;

import java.awt.Cursor;
import java.awt.Window;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.client.accsessor.GatekeeperAccessor;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * セクションの順番変更処理を行う。
 */
class SectionOrderUpdater {
	/** ウィンドウオーナー */
	private Window mOwner;

	/** JobDetailのリポジトリ */
	private JobDetailRepository mRepository;

	/** セクションの順番のリスト */
	private List<String> mSectionOrderList;

	/** リソース */
	private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

	/**
	 * newSectionOrder holds section names that are matched against the existing link names in
	 * update; the list reference itself is stored, not a copy.
	 */
	public SectionOrderUpdater(Window owner, JobDetailRepository repository, List<String> newSectionOrder) {
		this.mOwner = owner;
		this.mRepository = repository;
		this.mSectionOrderList = newSectionOrder;
	}

	/**
	 * セクションの順番の更新処理を開始する。
	 * @return 更新に成功した場合true
	 */
	public boolean startUpdate() {
		// The resume below runs after update returns, for both the true and the false result, so
		// watchers are paused only for the duration of the Gatekeeper exchange.
		LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "startUpdate()", "SectionOrderUpdater"));

		//-------- UpdateWatcher スレッドの休止 --------
		UpdateWatcherManager.getInstance().suspendAll();

		//-------- 更新処理 --------
		boolean res = update();

		//-------- UpdateWatcher スレッドの再開 --------
		UpdateWatcherManager.getInstance().resumeAll();

		LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "startUpdate()", "SectionOrderUpdater"));
		return res;
	}

	/**
	 * セクションの順番の更新処理
	 * @return 更新に成功した場合true
	 */
	private boolean update() {
		ResponseData response = null;
		String[] tmpPath = null;
		// The same one-element array is used for both the lock and the unlock request, so both
		// refer to the product XML URL from getProductXMLURL.
		String[] lockPaths = {getProductXMLURL()};

		//------ Lock ------
		response = execLock(lockPaths, "Lock", null);
		// A null response, which comes from a failed host lookup or an exception inside the
		// accessor, is handled the same way as a status other than "Succeed".
		if (response == null || !"Succeed".equals(response.getM_Status())) {
			// 失敗した場合（排他エラーなど）
			String msg = mResource.getProperty("msg.err.lock.LockFailed.Reason");
			JOptionPaneEx.showExDialog(mOwner,
					msg,
					0,
					-1,
					mResource.getProperty("word.Error"),
					false, false, null, null);
			// No lock was obtained, so this returns before the try block and no unlock is sent.
			return false;
		}
		// The lock response supplies temporary paths; index 0 pairs with the single lock path, and
		// all edits below go to that temporary copy.
		tmpPath = response.getM_TmpPath();

		//------ ファイルの更新 ------
		try {
			// The wait cursor is put back to the default in the finally block on every path
			// through the try.
			mOwner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// ↓こちらのデータを更新させる
			FileMgr.ReceptionFile productXML = FileMgr.getResource(new URL(tmpPath[0]));

			// セクションファイルの順番を変更
			ProductProperty prop = mRepository.getJobModel().getProductProperty();
			Map<String, SectionLink> linkMap = new HashMap<String, SectionLink>();
			// Walking from the end lets removeSectionLink(i) shrink the list without shifting
			// indexes not yet visited, and leaves the list empty. With duplicate names, the link
			// at the lowest index is put last and so stays in the map.
			for (int i = prop.sizeSectionLink() - 1; 0 <= i; i--) {
				linkMap.put(prop.getSectionLink(i).getSectionName(), prop.getSectionLink(i));
				prop.removeSectionLink(i);
			}
			// Links are added back purely in the order of mSectionOrderList. For example, links
			// [A,B,C] with order [C,A,B] become C,A,B; a link whose name is absent from the list
			// is not added back.
			for (String name : mSectionOrderList) {
				prop.addSectionLink(linkMap.get(name));
			}

			// 新しい順番をXMLに保存
			new XMLManagerForProduct().write(prop, productXML);

			// Stores the rewritten XML back at the temporary URL so that Gatekeeper can pick it up
			// there.
			FileMgr.put(new URL(tmpPath[0]), productXML, true);

			//------ Gatekeeper に更新依頼 ------
			String[] processes = {"Overwrite"};
			// Gatekeeper is asked to apply "Overwrite" to the temporary path; a status other than
			// "Succeed" is turned into an exception so the catch below returns false.
			response = execUpdate(new String[] {tmpPath[0]}, processes);
			if (! "Succeed".equals(response.getM_Status())) {
				// Gatekeeperの更新処理に失敗した場合
				throw new Exception("Fiailed to update section.xml and surfacelist.xml, colorant.xml.");
			}
			// The forced refresh of "product" makes the job model reload the file after the server
			// side has applied the overwrite.
			mRepository.getJobWatcher().updateForcibly("product", true);

		} catch (Exception e) {
			// Any failure in the try block yields false; the unlock in finally still runs, and its
			// response is ignored.
			e.printStackTrace();
			return false;
		}
		finally {
			//------ Unlock ------
			// (成功時も失敗時もUnlockを行う)
			execLock(lockPaths, "Unlock", null);
			mOwner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		return true;
	}

	/**
	 * Gatekeeper に対して編集の保存処理を行う。
	 * @param paths 処理対象ファイルのパス配列
	 * @param processes 実際に適用する処理の配列
	 * @return Gatekeeperからのレスポンスデータ。失敗時はnull
	 */
	private ResponseData execUpdate(String[] paths, String[] processes) {
		ResponseData response = null;

		// The request carries the login user ID and the local host IP address. If the host lookup
		// fails, null is returned without contacting Gatekeeper, and exceptions from executeUpdate
		// also leave null.
		String userID = ClientRepository.getInstance().getLoginInfo().getUserID();
		String userHost = null;
		try {
			userHost = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
			return response;
		}

		RequestData req = new RequestData(userID, userHost, "Update", paths, processes,
				"client", null, null, null, null);

		try {
			response = GatekeeperAccessor.executeUpdate(req);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Gatekeeper に対してロック処理を行う。<br>
	 * commandに"Lock"または"Unlock"を指定することで操作できる。
	 * @param paths 処理対象ファイルのパス配列
	 * @param command 実際に行う処理
	 * @param processes リクエストに渡す処理の配列
	 * @return レスポンス。失敗時はnull
	 */
	private ResponseData execLock(String[] paths, String command, String[] processes) {
		ResponseData response = null;

		// The command "Lock" goes to executeLock, and any other string goes to executeUnlock.
		// Exceptions are printed and logged at notice level, and the method then returns null.
		String userID = ClientRepository.getInstance().getLoginInfo().getUserID();
		String userHost = null;
		try {
			userHost = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
			return response;
		}

		RequestData req = new RequestData(userID, userHost, command, paths, processes, "client", null,null, null, null);

		try {
			if (command.equals("Lock")) {
				response = GatekeeperAccessor.executeLock(req);
			} else {
				response = GatekeeperAccessor.executeUnlock(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LoggerHolder.getLogger().notice(new LogMessage(
					command + " failed",
					"execLock(String[],String,String[])",
					"SectionOrderUpdater"));
		}

		return response;
	}

	/**
	 * Productを表すXMLファイルのURLを取得する。
	 * @return プロダクトのURL文字列
	 */
	private String getProductXMLURL() {
		// The URL is the job root, then "/", then the product XML path derived from the job name
		// and the product name in the current job model.
		return mRepository.getJobProperty().getJobRoot() + "/" +
			JobFolderStructure.getProductXmlPath(
					mRepository.getJobProperty().getJobName(),
					mRepository.getJobModel().getProductProperty().getProductName());
	}
}
