/*
 * Runs a background job that saves an edited resource image and, when its name changed, renames
 * it. When renaming, run() locks the new-name target, creates the temporary path the lock returns
 * and removes the old pool entry; otherwise it writes back to the old pool path. editDetail then
 * zips the local temp folder and uploads the archive next to that path. Outside server mode the
 * directory image manager is updated directly; in server mode an Append or Overwrite update is
 * sent first. It then polls the redraw flag it shares with the RedrawCallWaitable, and ends as
 * COMPLETED or ABORTED, with the lock released in finally.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.response;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImageManager;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.swc.net.http.util.ZipCompresser;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class ResourceImageEditResponse extends AbstractResourceImageOperationResponse {

	private static final String CLASS_NAME = "ResourceImageEditResponse";

	private String mOldName;

	private URL mTargetURL;

	private String mSavedName;
	
	private String mOldResourceImagePoolPath;
	
	private String mTempFolder;
	
	private DirectoryImageManager mDirecotryImageManager;
	
	private RedrawCallWaitable mWaitable;
	
	@Override
	public void setArgumentList(List list) {
		mDirecotryImageManager = (DirectoryImageManager) list.get(0);
		mWaitable = (RedrawCallWaitable) list.get(1);
		mTargetURL =  (URL)list.get(2);
		mOldName =  (String)list.get(3);
		mSavedName =  (String)list.get(4);
		mOldResourceImagePoolPath =  (String)list.get(5);
		mTempFolder = (String)list.get(6);
	}
	
	public void run() {
		boolean isCompleted = false;
		mStatus = JobResponseInterface.Status.RUNNING;
		ProgressDetail detail;
		// One progress entry keyed by the saved name starts at 0, and the steps below raise it to
		// 25, 50 and 75.
		detail = new ProgressDetail(mSavedName, 0);
		mProgressDetailList.add(detail);
		// For example, old "A" and saved "B" give a rename and the lock target targetURL + "/B".
		// Equal names skip locking and removal.
		boolean isEditName = !mOldName.equals(mSavedName);
		String[] targetArray = new String[] { mTargetURL.toString() + "/" + mSavedName };
		String[] operationArray = new String[] { "Lock" };
		try {
			String tmpPath = null;
			if (isEditName) {
				// An early return here still runs the finally block, so Unlock is sent. It also
				// skips the status code at the end, so the status stays ABORTED and rollback is
				// not called.
				ResponseData data = execLock(targetArray, "Lock", operationArray);
				if (data == null || !data.getM_Status().equals("Succeed")) {
					mStatus = JobResponseInterface.Status.ABORTED;
					return;
				}
				// Only the first temporary path is used, matching the single-entry target array.
				tmpPath = data.getM_TmpPath()[0];
				FileMgr.mkdir(new URL(tmpPath));
				// The old pool entry is removed before the content is appended under the new path.
				data = execUpdate(new String[] { mOldResourceImagePoolPath}, new String[]{"Remove"});
				if (!data.getM_Status().equals("Succeed")) {
					mStatus = JobResponseInterface.Status.ABORTED;
					return;
				}
				
				detail.setPercent(25);
			} else {
				// Without a rename, the existing pool path is overwritten in place.
				tmpPath = mOldResourceImagePoolPath;
			}
			
			// A false result leaves isCompleted false, so the job ends ABORTED and rollback runs.
			if (editDetail(tmpPath)) {
				String[] pathArray = new String[] { tmpPath };
				String[] updateOperationArray = new String[1];
				// A renamed image is appended as a new entry; a same-name save uses getUpdateMode,
				// which subclasses may override.
				if (isEditName) {
					updateOperationArray[0] = "Append";
				} else {
					updateOperationArray[0] = getUpdateMode();
				}
				// Outside server mode no update request is sent; the upload in editDetail is the
				// only server write.
				if (!FileMgr.isServerSystem()) {
					detail.setPercent(50);
					// The flag is raised before the manager call, and the loop below waits until
					// it is cleared elsewhere.
					mWaitable.setWaitingRedraw(true);
					if (isEditName) {
						mDirecotryImageManager.renameEntity(mOldName, mSavedName);
					}else{
						mDirecotryImageManager.updateEntity(mSavedName);
					}
					detail.setPercent(75);

					// 再描画の完了を待つ
					while (mWaitable.isWaitingRedraw()) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
							break;
						}
					}
					isCompleted = true;
				}
				else{
					// In server mode a failed update is only logged, so isCompleted stays false
					// and the job aborts.
					ResponseData data = execUpdate(pathArray, updateOperationArray);
					detail.setPercent(50);
	
					if (!data.getM_Status().equals("Succeed")) {
						LoggerHolder.getLogger().notice(
								new LogMessage("Failed to update",
										"run()", CLASS_NAME));					
					} else {
						mWaitable.setWaitingRedraw(true);
						if (isEditName) {
							mDirecotryImageManager.renameEntity(mOldName, mSavedName);
						}else{
							mDirecotryImageManager.updateEntity(mSavedName);
						}
						detail.setPercent(75);
	
						// 再描画の完了を待つ
						while (mWaitable.isWaitingRedraw()) {
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
								break;
							}
						}
						isCompleted = true;
					}
				}
			}
			
		} catch (ProtocolException e) {
			LoggerHolder.getLogger().notice(
					new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
			e.printStackTrace();
		} catch (ConnectException e) {
			LoggerHolder.getLogger().notice(
					new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
			e.printStackTrace();
		} catch (CacheException e) {
			LoggerHolder.getLogger().notice(
					new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
			e.printStackTrace();
		} catch (MalformedURLException e) {
			LoggerHolder.getLogger().notice(
					new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
			e.printStackTrace();
		} catch (FmngException e) {
			LoggerHolder.getLogger().notice(
					new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
			e.printStackTrace();
		} finally {
			// Unlock is sent on every rename path, including the early returns after a failed lock
			// or removal.
			if (isEditName) {
				execLock(targetArray, "Unlock", null);
			}
		}
		if (!isCompleted) {
			mStatus = JobResponseInterface.Status.ABORTED;
			//エラーが発生した場合はロールバック処理を実行する
			rollback();
		} else {
			mStatus = JobResponseInterface.Status.COMPLETED;
		}
	}

	/**
	 * リソースイメージ編集に失敗した場合に呼び出される
	 */
	private void rollback() {
	}

	/**
	 * Zips the temp folder and puts it at tmpPath + ".zip", e.g. ".../A" gives ".../A.zip". Any
	 * exception or a rejected upload returns false. The local archive is deleted either way.
	 */
	protected boolean editDetail(String tmpPath) {
		File detailFile = null;
		try {
			// Creates the target directory in both cases, including the old pool path when there
			// is no rename.
			FileMgr.mkdir(new URL(tmpPath));
			detailFile = new File(mTempFolder);
			ZipCompresser zipCompresser = new ZipCompresser(detailFile);
			// detailFile now refers to the archive, so the finally block deletes the zip and not
			// the temp folder.
			detailFile = zipCompresser.archive();
			String zipPath = tmpPath + ".zip";
			return FileMgr.zipPut(new URL(zipPath), detailFile, true).getReception().isSuccessed();
		} catch (ProtocolException e) {
			LoggerHolder.getLogger().notice(
					new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
			e.printStackTrace();
			return false;
		} catch (ConnectException e) {
			LoggerHolder.getLogger().notice(
					new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
			e.printStackTrace();
			return false;
		} catch (CacheException e) {
			LoggerHolder.getLogger().notice(
					new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
			e.printStackTrace();
			return false;
		} catch (MalformedURLException e) {
			LoggerHolder.getLogger().notice(
					new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (detailFile != null) {
				detailFile.delete();
			}
		}
	}

	/**
	 * Default mode for same-name saves; it is not used when renaming.
	 */
	protected String getUpdateMode() {
		return "Overwrite";
	}

}
