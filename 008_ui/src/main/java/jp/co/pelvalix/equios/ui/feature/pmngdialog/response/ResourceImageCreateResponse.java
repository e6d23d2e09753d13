/*
 * Creates one named entry under a target URL from the contents of a local temp folder and adds it
 * to a DirectoryImageManager. run() first locks the entry URL. If the lock hands back temporary
 * paths, it optionally renames through the renamer, uploads the zipped folder via createDetail,
 * sends an Append update and waits for the redraw flag to clear; otherwise it zips the folder and
 * puts it straight at the entry URL. Any failure after a successful lock sets ABORTED and deletes
 * the entry URL, and the entry is then unlocked.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.response;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.detail.IResourceImageRenamer;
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

/**
 * イメージ生成に関するレスポンスです。
 * 
 */
public class ResourceImageCreateResponse extends AbstractResourceImageOperationResponse {
    /** クラス名 */
    private static final String CLASS_NAME = "ResourceImageCreateResponse";
    /** target(dest)入力された名前 */
    private String mName;
    /** 対象パスURL */
    private URL mTargetURL;
    /** 対象となるディレクトリ情報オブジェクト */
    private DirectoryImageManager mDirecotryImageManager;
    /** 再描画待機フラグ */
    private RedrawCallWaitable mWaitable;
    /** ARコレクションのフォルダをテンポラリとする */
    private String mTempFolder;
    /** 名前変更処理 */
    private IResourceImageRenamer mRenamer = null;
    /**
     * Previous name, compared with mName ignoring case to decide whether to rename; null skips
     * renaming.
     */
    private String mOldName;

    /**
     * 引数リストを設定します。<br><br>
     * ArrayList<Object> {<br>
     *      [0]: DirectoryImageManager mDirecotryImageManager,<br>
     *      [1]: RedrawCallWaitable mWaitable,<br>
     *      [2]: URL mTargetURL,<br>
     *      [3]: String mName<br>
     *      [4]: String mTempFolder<br>
     *      [5]: String mOldName<br>
     * }<br>
     */
    @Override
    public void setArgumentList(List arglist) {
        // The list needs at least these six objects in this order; mOldName may be null.
        mDirecotryImageManager = (DirectoryImageManager) arglist.get(0);
        mWaitable = (RedrawCallWaitable) arglist.get(1);
        mTargetURL = (URL) arglist.get(2);
        mName = (String) arglist.get(3);
        mTempFolder = (String) arglist.get(4);
        mOldName = (String) arglist.get(5);
    }
    
    /*
     * (非 Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
        mStatus = JobResponseInterface.Status.RUNNING;
        //経過
        ProgressDetail progress = new ProgressDetail(mName,0);
        mProgressDetailList.add(progress);
        // The entry URL is the target URL, a slash, then the entered name; for example, "dir" and
        // "img" give "dir/img".
        String[] fileName = {mTargetURL.toString() + "/" + mName};
        //成否フラグ
        boolean isSucceeded = false;
        
        ResponseData responseData = execLock(fileName, "Lock", new String[]{"Lock"});
        // A failed or null lock response returns before the try, so nothing is deleted or
        // unlocked.
        if (responseData == null || !responseData.getM_Status().equals("Succeed")) {
            mStatus = JobResponseInterface.Status.ABORTED;
            return;
        }
        
        try {
            // There is only one entry, so progress uses fixed steps of 25, 50 and 75.
            progress.setPercent(25);
            
            String[] tmpPaths = responseData.getM_TmpPath();
            
            if (tmpPaths != null) {
                // Renaming needs both a renamer and an old name that differs from mName ignoring
                // case; "Img" to "img", for example, skips it.
                if (mRenamer != null) {
                    if (mOldName != null && !mOldName.equalsIgnoreCase(mName)) {
                        mRenamer.rename(mTempFolder, mName, mOldName);
                    }
                }
                // Only tmpPaths[0] gets the created detail, but the Append update below receives
                // every temporary path.
                boolean isCreateSuccess = createDetail(tmpPaths[0]);
                if (isCreateSuccess) {
                    progress.setPercent(50);
                    ResponseData responseData2 = execUpdate(tmpPaths, new String[]{"Append"});
                    if(responseData2.getM_Status().equals("Succeed")){
                        mWaitable.setWaitingRedraw(true);
                        mDirecotryImageManager.addEntity(mName);
                        progress.setPercent(75);
                        while (mWaitable.isWaitingRedraw()) {
                            Thread.sleep(200);
                        }
                        // If mStatus became ABORTED while waiting, the run counts as failed and
                        // the entry URL is deleted in finally.
                        if (mStatus != JobResponseInterface.Status.ABORTED) {
                            isSucceeded = true;
                        }
                    }
                }
            } else {
                // Without temporary paths, the whole temp folder is zipped and put at the entry
                // URL plus ".zip"; no Append update is sent.
                File dirFile = new File(mTempFolder);
                File zipFile = new ZipCompresser(dirFile).archive();
                URL tmp = new URL(fileName[0] + ".zip");
                if (FileMgr.zipPut(tmp, zipFile, true).getReception().isSuccessed()) {
                    isSucceeded = true;
                    mWaitable.setWaitingRedraw(true);
                    mDirecotryImageManager.addEntity(mName);
                    progress.setPercent(75);
                    while (mWaitable.isWaitingRedraw()) {
                        Thread.sleep(200);
                    }
                    if (mStatus != JobResponseInterface.Status.ABORTED) {
                        isSucceeded = true;
                    }
                }
            }
        } catch (FmngException e) {
            LoggerHolder.getLogger().notice(new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
            e.printStackTrace();
        } catch (InterruptedException e) {
            LoggerHolder.getLogger().notice(new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
            e.printStackTrace();
        } catch (Exception e) {
            LoggerHolder.getLogger().notice(new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
            e.printStackTrace();
        } finally {
            //コピー失敗したらサーバ上のファイルを削除する
            if (!isSucceeded) {
                // Any failure, including a thrown exception, marks ABORTED and deletes the entry
                // URL; a failed delete is printed and ignored.
                mStatus = JobResponseInterface.Status.ABORTED;
                try {
                    FileMgr.delete(new URL(fileName[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Unlocking sits in finally, so once the lock succeeded it runs on every path out of
            // the try.
            execLock(fileName, "Unlock", null);
        }
        if (mStatus != JobResponseInterface.Status.ABORTED) {
            // Only a run that was not aborted reaches COMPLETED.
            mStatus = JobResponseInterface.Status.COMPLETED;
        }
    }

    /**
     * 
     * @param targetPath
     * @return
     */
    protected boolean createDetail(String targetPath) {
        // Returns false if any step throws or the zip upload is rejected, and true otherwise.
        // The local zip is deleted in every case.
        File zipFile = null;
        try {
            URL targetUrl = new URL(targetPath);
            // The directory at targetPath is created first, and then the zipped temp folder is put
            // at targetPath plus ".zip".
            FileMgr.mkdir(targetUrl);
            
            File dirFile = new File(mTempFolder);
            zipFile = new ZipCompresser(dirFile).archive();
            URL tmp = new URL(targetPath + ".zip");
            if (!FileMgr.zipPut(tmp, zipFile, true).getReception().isSuccessed()) {
                return false;
            }
        } catch (ProtocolException e) {
            e.printStackTrace();
            return false;
        } catch (ConnectException e) {
            e.printStackTrace();
            return false;
        } catch (CacheException e) {
            e.printStackTrace();
            return false;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zipFile != null) {
                zipFile.delete();
            }
        }
        return true;
    }

	public void setRenamer(IResourceImageRenamer renamer) {
        // Optional; with no renamer, run() skips the rename step.
        mRenamer = renamer;
    }

	public IResourceImageRenamer getRenamer() {
        return mRenamer;
    }
}
