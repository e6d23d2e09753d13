/*
 * Deletes a list of entries under a target URL and removes each from a DirectoryImageManager. Each
 * item of the delete list is a pair of names. Index 0 is the entry name used for the URL and the
 * directory image, and index 1 is the label used for progress and the not-deleted list. For each
 * item run() locks the entry, then either sends a Remove update with the lock's temporary path or
 * deletes the URL directly, unlocks, and waits for the redraw flag to clear. A lock failure only
 * records the item and moves on, while a failed delete stops the whole run as ABORTED.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.response;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImageManager;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * イメージ削除に関するレスポンスです。
 * 
 */
public class ResourceImageDeleteResponse extends AbstractResourceImageOperationResponse {
    /** クラス名 */
    private static final String CLASS_NAME = "ResourceImageDeleteResponse";
    /** 対象パスURL */
    private URL mTargetURL;
    /** エントリごとに処理するURLの配列 */
    private ArrayList<String[]> mDeleteNamesList;
    /** 削除されなかったtarget(dest)名の配列 */
    private ArrayList<String> mNotDeletedNameList;
    
    /** 対象となるディレクトリ情報オブジェクト */
    private DirectoryImageManager mDirecotryImageManager;
    /** 再描画待機フラグ */
    private RedrawCallWaitable mWaitable;

    /**
     * 引数リストを設定します。<br><br>
     * ArrayList<Object> {<br>
     *      [0]: DirectoryImageManager mDirecotryImageManager<br>
     *      [1]: RedrawCallWaitable mWaitable<br>
     *      [2]: URL mTargetURL<br>
     *      [3]: ArrayList<String[]> mDeleteNamesList<br>
     *      [4]: ArrayList<String> mNotDeletedNameList<br>
     * }<br>
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setArgumentList(List arglist) {
        // The list needs at least these five objects in this order. run() appends labels to
        // mNotDeletedNameList for the caller to read.
        mDirecotryImageManager = (DirectoryImageManager) arglist.get(0);
        mWaitable = (RedrawCallWaitable) arglist.get(1);
        mTargetURL = (URL) arglist.get(2);
        mDeleteNamesList = (ArrayList<String[]>) arglist.get(3);
        mNotDeletedNameList = (ArrayList<String>) arglist.get(4);
    }
    
    /**
     *  Rollback設定
     */
    private void rollback() {
    }
    
    /*
     * (非 Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
        mStatus = JobResponseInterface.Status.RUNNING;
        // Each item gets an equal integer share of 100; for example, 3 items give 33 each, while
        // an empty list throws ArithmeticException here.
        int totalParantPercent = 100 / mDeleteNamesList.size();
        //親フォルダの中での配置順：頭からくる
        int parantValidCount = 0;
        //親ジョブの粗暴率の引継ぎ用
        int basePercent = 0;
        
        for (String[] deleteFileNamesList : mDeleteNamesList) {
            mProgressDetailList.clear();
            //経過
            ProgressDetail progress = new ProgressDetail(deleteFileNamesList[1], 0);
            mProgressDetailList.add(progress);
            // Progress only reports each item's base share; no steps are set inside an item.
            progress.setPercent(basePercent);
            
            //成否フラグ
            boolean isSucceeded = false;
            // Only index 0 builds the URL; index 1 is just a label.
            String[] fileName = {mTargetURL + "/" + deleteFileNamesList[0]};

            ResponseData responseData = execLock(fileName, "Lock", new String[]{"Lock"});
            if (responseData != null && responseData.getM_Status().equals("Succeed")) {
                try {
                    String[] tmpPaths = responseData.getM_TmpPath();
                    if (tmpPaths != null) {
                        // The Remove update sends only the first temporary path.
                        ResponseData responseData2 = execUpdate(new String[]{tmpPaths[0]}, new String[]{"Remove"});
                        if(responseData2.getM_Status().equals("Succeed")){
                            // The flag is raised before the directory image change, but the wait
                            // for it comes only after the unlock below.
                            mWaitable.setWaitingRedraw(true);
                            mDirecotryImageManager.deleteEntity(deleteFileNamesList[0]);
                            isSucceeded = true;
                        }
                    } else {
                        try {
                            URL deleteFileUrl = new URL(fileName[0]);
                            // A false return leaves isSucceeded false, so the run aborts below
                            // without the label being added to the not-deleted list.
                            if (FileMgr.delete(deleteFileUrl)) {
                                mWaitable.setWaitingRedraw(true);
                                mDirecotryImageManager.deleteEntity(deleteFileNamesList[0]);
                                isSucceeded = true;
                            }
                        } catch (ProtocolException e) {
                            LoggerHolder.getLogger().notice(new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
                            // A failure caught here adds the label and then aborts the run below.
                            mNotDeletedNameList.add(deleteFileNamesList[1]);
                            e.printStackTrace();
                        }
                    }
                } catch (FmngException e) {
                    LoggerHolder.getLogger().notice(new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
                    mNotDeletedNameList.add(deleteFileNamesList[1]);
                    e.printStackTrace();
                } catch (ConnectException e) {
                    LoggerHolder.getLogger().notice(new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
                    mNotDeletedNameList.add(deleteFileNamesList[1]);
                    e.printStackTrace();
                } catch (CacheException e) {
                    LoggerHolder.getLogger().notice(new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
                    mNotDeletedNameList.add(deleteFileNamesList[1]);
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    LoggerHolder.getLogger().notice(new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
                    mNotDeletedNameList.add(deleteFileNamesList[1]);
                    e.printStackTrace();
                } finally {
                    try {
                        // A fixed 200 ms pause comes before every unlock, whether the delete
                        // succeeded or not.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    execLock(fileName, "Unlock", null);
                }

                //削除失敗したら中断する
                if (!isSucceeded) {
                    // rollback() has an empty body, so entries already deleted in earlier
                    // iterations remain deleted.
                    rollback();
                    mStatus = JobResponseInterface.Status.ABORTED;
                    return;
                } else {
                    //再描画待ち
                    while (mWaitable.isWaitingRedraw()) {
                        try {
                            // Polls every 200 ms with no time limit; an interrupt is printed and
                            // polling goes on.
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // A failed lock records the label but does not abort, so the next item is still
                // tried.
                mNotDeletedNameList.add(deleteFileNamesList[1]);
            }
            basePercent += totalParantPercent;
            //キャンセルが起きていたら処理を終える
            if (mPhase == -1) {
                // The cancel check runs after each item and returns at once, leaving later items
                // untouched and skipping COMPLETED.
                mStatus = JobResponseInterface.Status.CANCELED;
                return;
            }
        }
        // Reached only when every item was either deleted or skipped after a failed lock.
        mStatus = JobResponseInterface.Status.COMPLETED;
    }
}
