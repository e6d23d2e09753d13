/*
 * Copies each source entry to its paired target name, or moves it in rename mode, and records the
 * result in a DirectoryImageManager. run() walks the source and target name lists by index. For
 * each pair it locks both URLs and moves the file in one of two ways: through the temporary path
 * the lock returns, followed by an Append update, or straight to the target URL. It then updates
 * the directory image and waits until the redraw flag is cleared. Failed pairs go into the
 * caller's excluded list as "source >>> target" and their target URL is deleted, while progress is
 * shared evenly across pairs and a cancel stops after the current pair.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.response;

import java.io.File;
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
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * イメージコピーに関するレスポンスです。
 * 
 */
public class ResourceImageCopyResponse extends AbstractResourceImageOperationResponse  {
    /** クラス名 */
    private static final String CLASS_NAME = "ResourceImageCopyResponse";
    /** sourceエントリごとにCopyするURL */
    private String mSrcURL;
    /** targetエントリごとにCopyされるURL */
    private String mTargetURL;
    /** source名の配列 */
    private ArrayList<String> mSrcNameList;
    /** target名の配列 */
    private ArrayList<String> mTargetNameList;
    /** 失敗source名の配列 */
    private ArrayList<String> mExcludedNameList;
    /** ARコレクションのフォルダをテンポラリとする */
    private String mTempFolder;
    
    /** 対象となるディレクトリ情報オブジェクト */
    private DirectoryImageManager mDirecotryImageManager;
    /** 再描画待機フラグ */
    private RedrawCallWaitable mWaitable;

    /** trueの場合は、コピーとディレクトリイメージに追加する代わりに、
     * ディレクトリイメージの名前の変更を行う。 ソースファイルは削除する。 */
    private boolean mIsRenameMode = false;

    /**
     * 
     * @param isRename
     */
    public ResourceImageCopyResponse(boolean isRename) {
        // true makes every pair a move followed by renameEntity, instead of a copy followed by
        // addEntity.
        mIsRenameMode = isRename;
    }
    
    public ResourceImageCopyResponse() {
        // The default mode copies and adds entries.
        mIsRenameMode = false;
    }

    /**
     * 引数リストを設定します。<br><br>
     * ArrayList<Object> {<br>
     *      [0]: DirectoryImageManager mDirecotryImageManager<br>
     *      [1]: RedrawCallWaitable mWaitable<br>
     *      [2]: String mSrcURL<br>
     *      [3]: String mTargetURL<br>
     *      [4]: ArrayList<String> mSrcNameList<br>
     *      [5]: ArrayList<String> mTargetNameList<br>
     *      [6]: ArrayList<String> mExcludedNameList,<br>
     *      [7]: String mTempFolder<br>
     * }<br>
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setArgumentList(List arglist) {
        // The list needs at least these eight objects in this order; a wrong type fails here with
        // ClassCastException. run() reads both name lists with one index, so the target list must
        // have at least as many entries as the source list.
        mDirecotryImageManager = (DirectoryImageManager) arglist.get(0);
        mWaitable = (RedrawCallWaitable) arglist.get(1);
        mSrcURL = (String) arglist.get(2);
        mTargetURL = (String) arglist.get(3);
        mSrcNameList = (ArrayList<String>) arglist.get(4);
        mTargetNameList = (ArrayList<String>) arglist.get(5);
        // run() appends failures to this list, so the caller reads them from the same object it
        // passed in.
        mExcludedNameList = (ArrayList<String>) arglist.get(6);
        mTempFolder = (String) arglist.get(7);
    }
    
    /*
     * (非 Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
        mStatus = JobResponseInterface.Status.RUNNING;
        // Each pair gets an equal integer share of 100. For example, 3 pairs give 33 each, so
        // basePercent runs 0, 33, 66; an empty source list throws ArithmeticException here, before
        // the loop.
        int totalParantPercent = 100 / mSrcNameList.size();
        //親ジョブの粗暴率の引継ぎ用
        int basePercent = 0;
        
        for (int i = 0; i < mSrcNameList.size(); i++) {
            //成否フラグ
            boolean isSucceeded = false;
            String srcName = mSrcNameList.get(i);
            // Source and target names are paired by position, so entry i of one list always goes
            // with entry i of the other.
            String targetName = mTargetNameList.get(i);
            //プログレスのキャンセルが起きたときに削除しないようにclear()で消して追加。
            mProgressDetailList.clear();
            ProgressDetail progress = new ProgressDetail(targetName,0);
            mProgressDetailList.add(progress);
            progress.setPercent(basePercent);
            
            // Index 0 is the source URL and index 1 the target URL. Both are locked in one
            // request, "SharingLock" for the source and "Lock" for the target, matched by
            // position.
            String[] srcFileList = {mSrcURL + "/" + srcName, mTargetURL + "/" + targetName};
        
            ResponseData responseData = execLock(srcFileList, "Lock", new String[]{"SharingLock", "Lock"});
            if (responseData != null && responseData.getM_Status().equals("Succeed")) {
                // A non-null array means the lock handed out temporary paths; tmpPaths[1], at the
                // target's position, receives the file.
                String[] tmpPaths = responseData.getM_TmpPath();
                
                try {
                    if (tmpPaths != null) {
                        // The in-pair steps add a quarter, a half and three quarters of the share.
                        // With a share of 33 that is 8, 16 and 24, because 33/4 rounds down to 8
                        // before it is multiplied.
                        progress.setPercent(basePercent + totalParantPercent/4);
                        if (mIsRenameMode) {
                            FileMgr.move(new URL(srcFileList[0]), new URL(tmpPaths[1]));
                        } else {
                            FileMgr.copy(new URL(srcFileList[0]), new URL(tmpPaths[1]));
                        }

                        // The source file name is whatever follows the last slash of the source
                        // URL; for example, "dir/img1" gives "img1". Rename mode passes it as the
                        // old entry name.
                        String sourceFileName = 
                            srcFileList[0].substring(srcFileList[0].lastIndexOf("/") + 1);
                        // copyDetail is an override hook; in this class it always returns true, so
                        // the transfer alone decides success.
                        boolean copySuccess = copyDetail(targetName, tmpPaths[1], sourceFileName);
                        if (copySuccess) {
                            execUpdate(new String[]{tmpPaths[1]}, new String[]{"Append"});
                            progress.setPercent(basePercent + totalParantPercent/4*2);
                            // The flag is raised before the directory image changes. The loop
                            // below then blocks, polling every 200 ms with no time limit, until
                            // something else clears the flag.
                            mWaitable.setWaitingRedraw(true);
                            if (mIsRenameMode) {
                                mDirecotryImageManager.renameEntity(sourceFileName, targetName);
                            } else {
                                mDirecotryImageManager.addEntity(targetName);
                            }
                            progress.setPercent(basePercent + totalParantPercent/4 * 3);
                            while (mWaitable.isWaitingRedraw()) {
                                Thread.sleep(200);
                            }
                            isSucceeded = true;
                        }
                    } else {
                        // Without temporary paths the file goes straight to the target URL, and no
                        // update request is sent.
                        boolean copySucceed = false;
                        if (mIsRenameMode) {
                            // A failed move is swallowed and only leaves copySucceed false, so the
                            // pair ends up in the excluded list.
                            try {
                                FileMgr.move(new URL(srcFileList[0]), new URL(srcFileList[1]));
                                copySucceed = true;
                            } catch (Exception ex) {
                                // ignore
                            }

                        } else {
                            copySucceed = FileMgr.copy(new URL(srcFileList[0]), new URL(srcFileList[1]));
                        }
                        if (copySucceed) {

                            String sourceFileName = 
                                srcFileList[0].substring(srcFileList[0].lastIndexOf("/") + 1);
                            boolean copyDetailSuccess = copyDetail(targetName, srcFileList[1], sourceFileName);
                                // This branch mirrors the temporary-path branch, except that no
                                // Append update is sent and the quarter step is skipped.
                                if (copyDetailSuccess) {
                                    progress.setPercent(basePercent + totalParantPercent/4*2);
                                    mWaitable.setWaitingRedraw(true);
                                    
                                    if (mIsRenameMode) {
                                        mDirecotryImageManager.renameEntity(sourceFileName, targetName);
                                    } else {
                                        mDirecotryImageManager.addEntity(targetName);
                                    }
                                    progress.setPercent(basePercent + totalParantPercent/4 * 3);
                                    while (mWaitable.isWaitingRedraw()) {
                                        Thread.sleep(200);
                                    }
                                    isSucceeded = true;
                                }
                        }
                    }
                } catch (FmngException e) {
                    // Each failure is only logged and printed; isSucceeded stays false, so the
                    // pair is excluded and its target deleted below.
                    LoggerHolder.getLogger().notice(new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    LoggerHolder.getLogger().notice(new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
                    e.printStackTrace();
                } catch (ConnectException e) {
                    LoggerHolder.getLogger().notice(new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
                    e.printStackTrace();
                } catch (CacheException e) {
                    LoggerHolder.getLogger().notice(new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    LoggerHolder.getLogger().notice(new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    LoggerHolder.getLogger().notice(new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
                    e.printStackTrace();
                } catch (Exception e) {
                    LoggerHolder.getLogger().notice(new LogMessage("Error :" + e.getMessage(), "run()", CLASS_NAME));
                    e.printStackTrace();
                } finally {
                    //Tempフォルダの中身を削除
                    File dirFile = new File(mTempFolder);
                    // The temp folder's top-level files are deleted after every locked pair,
                    // whether it succeeded or not. listFiles() returns null when the folder does
                    // not exist, which skips the loop.
                    File fileList[] = dirFile.listFiles();
                    if (fileList != null) {
                        for (File file : fileList){
                            FileOperation.DeleteFile(file.getAbsolutePath());
                        }
                    }
                }
                
                //コピー失敗したら保存しておく
                if (!isSucceeded) {
                    // The excluded entry keeps both names, for example "a >>> b" for source "a"
                    // and target "b".
                    mExcludedNameList.add(srcName + " >>> " + targetName);
                    try {
                        // Deleting the target URL removes whatever reached it; a failure here is
                        // printed and ignored.
                        FileMgr.delete(new URL(mTargetURL + "/" + targetName));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A null or failed lock response skips the transfer and the target delete, but the
                // unlocks below still run.
                mExcludedNameList.add(srcName + " >>> " + targetName);
            }
            
            // Each URL is unlocked in its own request after every pair, whether or not the lock
            // succeeded.
            execLock(new String[]{srcFileList[0]}, "Unlock", null);
            execLock(new String[]{srcFileList[1]}, "Unlock", null);
            
            basePercent += totalParantPercent;
            //キャンセルが起きていたらループを抜ける
            if (mPhase == -1) {
                // An mPhase of -1 marks a cancel. It is checked only between pairs, so the current
                // pair always finishes first.
                mStatus = JobResponseInterface.Status.CANCELED;
                break;
            }
        }
        //キャンセルされていたらCANCEL状態を変更しない
        if (mStatus != JobResponseInterface.Status.CANCELED) {
            // A run that was not cancelled ends COMPLETED even if every pair was excluded, so
            // callers must check the excluded list.
            mStatus = JobResponseInterface.Status.COMPLETED;
        }
    }

    /**
     * ITem詳細情報のコピー処理をします。
     * @param targetName
     * @param destURL
     * @param sourceFileName
     * @return
     */
    protected boolean copyDetail(String targetName, String destURL,
            String sourceFileName) {
        // Subclasses can override this; returning false fails the pair before the directory image
        // is touched.
        boolean result = true;
        return result;
    }
}
