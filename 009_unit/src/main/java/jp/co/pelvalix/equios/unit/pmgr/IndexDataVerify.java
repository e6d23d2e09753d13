/*
 * Re-reads the folder_index.xml listing for a directory under a lock, merges it into the in-memory
 * directory image and reports a result code to an UpdateCall. run locks the index file and loads a
 * fresh image, from the local file cache when the accessor is a LocalIndexFileAccessor and
 * otherwise by PROPFIND on the directory. Both images go to simpleCheck and, if it finds
 * differences, to fullCheck. simpleCheck and compareIndex prune both lists in place, so fullCheck
 * must run after them on the same pair of images, where it appends only the new or changed
 * entries.
 */
package jp.co.pelvalix.equios.unit.pmgr;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 *  インデックスファイル更新要求クラス
 *
 * ファイル一覧取得依頼テーブルwatcherから実行時、マーク
 * されたインデックスファイルデータの確認を行うクラス。
 */
public class IndexDataVerify implements Runnable {
    /** クラス名 */
    private static final String CLASS_NAME = "IndexDataVerify";

    /** ターゲットAPC内部イメージ */
    private DirectoryImage targetDirectory = null;

    /** 通知先 */
    private UpdateCall notifyTarget = null;

    /** インデックスファイルアクセッサ */
    private IndexFileAccessor accessor = null;

    /** 画面を更新しない */
    private static final int RESULT_OK = 0;

    /** 画面を更新する */
    private static final int RESULT_NO_EXISTS = 1;

    /** MODIFIED不正（画面を更新） */
    private static final int RESULT_DIFF_MODIFIED = 3;

    private ResourceImageFactory mFactory;
    /**
     * コンストラクタ
     * @param inTargetDirectory ターゲットAPC内部イメージ
     * @param inNotifyTarget 通知先
     * @throws IllegalArgumentException 引数不正の場合
     */
    public IndexDataVerify(DirectoryImage inTargetDirectory,
                           UpdateCall inNotifyTarget, ResourceImageFactory inFactory, String inUserID) throws IllegalArgumentException {

        if(inTargetDirectory == null || inNotifyTarget == null) {
            throw new IllegalArgumentException();
        }
        this.targetDirectory = inTargetDirectory;
        this.notifyTarget = inNotifyTarget;
        this.mFactory = inFactory;

        accessor = ResourceImageUtilityCreator.createIndexFileAccessor(inFactory, inUserID);
    }

    /**
     * インデックスファイル更新要求スレッド実行メソッド
     */
    public void run() {
        Logger log = LoggerHolder.getLogger();
        log.verbose(new LogMessage("start. ", "run()", CLASS_NAME));

        int execResult = FmngConstant.FMNG_INDEXVERIFY_NG;

        String targetUrl = targetDirectory.getDirURL();

        // A slash is added only when absent, so "dir" and "dir/" both give "dir/folder_index.xml".
        if(!targetUrl.endsWith("/")) {
            targetUrl += "/";
        }
        targetUrl += FmngConstant.INDEX_FILE_NAME;

        // Passes a wait of 500 and a try count of 3; only 0 (FMNG_SUCCESS) lets the check go
        // ahead, and any other lock code is sent unchanged to the notification.
        int lockResult = accessor.lockIndexFile(targetUrl, 500, 3);

        if(lockResult == 0) {
            try {
                if(accessor instanceof LocalIndexFileAccessor) {
                    File mainFile = FileMgr.getResource(new URL(targetUrl));
                    // If the cached file is absent, nothing is compared and the result stays 0
                    // (FMNG_SUCCESS).
                    if(mainFile != null && mainFile.exists()) {
                        DirectoryImage validImage = new XMLTranslator(mFactory).makeDirectoryImage(mainFile);
                        if(validImage == null) {
                            lockResult = FmngConstant.FMNG_ERROR_INTERNAL_ERROR;
                        } else if(simpleCheck(targetDirectory, validImage)) {
                            lockResult = FmngConstant.FMNG_INDEXVERIFY_OK;
                        } else {
                            fullCheck(targetDirectory, validImage);
                        }
                    }
                } else {
                    InputStream stream = accessor.getPropFindStream(targetDirectory.getDirURL());
                    DirectoryImage validImage = new XMLTranslator(mFactory).makeDirectoryImage(stream);
                    if(validImage == null) {
                        lockResult = FmngConstant.FMNG_ERROR_INTERNAL_ERROR;
                    } else {
                        if(simpleCheck(targetDirectory, validImage)) {
                            lockResult = FmngConstant.FMNG_INDEXVERIFY_OK;
                        } else {
                            fullCheck(targetDirectory, validImage);
                        }
                    }
                }
            } catch (Exception e) {
                lockResult = FmngConstant.FMNG_ERROR_INTERNAL_ERROR;
            }
        }

        // The receiver gets one of: a lock error code, 0, 200 or FMNG_ERROR_INTERNAL_ERROR (6).
        notifyTarget.directoryUpdateNotify(targetDirectory, lockResult);
        log.verbose(new LogMessage("end. ", "run()", CLASS_NAME));
    }

    /**
     * 簡単チェック
     *
     * @param inMatchTarget 照合元リソースイメージ
     * @param inUpdateImage 照合先リソースイメージ
     * @return 更新必要判定
     */
    private boolean simpleCheck(DirectoryImage inMatchTarget,
                                DirectoryImage inUpdateImage) throws Exception {

        // Stays true only when every held entry matches the fresh index by name and update time
        // and the fresh index has nothing left over.
        boolean ret = true;

        ArrayList resourceList = inMatchTarget.getResource();
        int count = resourceList.size();
        // Walks from the end so that remove(i) never shifts an entry not yet visited; held entries
        // that are missing from the fresh index or have a different time are dropped.
        for(int i = count -1; i >= 0; i--) {
            int compareResult =
                compareIndex((ResourceImage)resourceList.get(i), inUpdateImage);
            switch(compareResult) {
            case RESULT_OK:
                break;
            case RESULT_NO_EXISTS:
            case RESULT_DIFF_MODIFIED:
                resourceList.remove(i);
                ret = false;
                break;
            }
        }
        // Entries still left in the index are new ones that the loop cannot mark, so they have to
        // be caught here.
        if(inUpdateImage.getResource().size() != 0) {
            ret = false;
        }
        return ret;
    }

    /**
     * 全コピー
     * @param inMatchTarget 照合元リソースイメージ
     * @param inUpdateImage 照合先リソースイメージ
     * @throws FmngException リソースイメージ作成エラー
     */
    private void fullCheck(DirectoryImage inMatchTarget,
                           DirectoryImage inUpdateImage) throws FmngException {

        ArrayList resourceList = inMatchTarget.getResource();
        ArrayList srcList = inUpdateImage.getResource();
        // At this point the fresh list holds only entries compareIndex left in place, which are
        // new names and changed times; each is completed against the fresh image's directory URL
        // and appended, and simpleCheck has already removed the stale copy of a changed one.
        Iterator resourceIterator = srcList.iterator();
        while(resourceIterator.hasNext()) {
            ResourceImage srcResoruce = (ResourceImage)resourceIterator.next();
            srcResoruce.makeResourceImageCall(inUpdateImage.getDirURL());
            resourceList.add(srcResoruce);
        }
    }

    /**
     * Indexファイル比較
     *
     * @param inMatchTarget 比較リソースイメージ
     * @param inUpdateImage インデックスファイルリソースイメージ
     * @return 更新情報
     * @throws Exception 例外
     */
    private int compareIndex(ResourceImage inMatchTarget,
                             DirectoryImage inUpdateImage) throws Exception {
        int result = RESULT_OK;
        String matchTargetURL = inMatchTarget.getName();

        ArrayList resourceList = inUpdateImage.getResource();
        int listCount = resourceList.size();
        int i = 0;
        ResourceImage resource = null;
        // Linear search by name; when nothing matches, i ends equal to listCount. For example,
        // three entries with the match at index 1 leave i = 1, and 3 > 1 means found.
        for(; i < listCount; i++) {
            resource = (ResourceImage)resourceList.get(i);
            if(matchTargetURL.equals(resource.getName())) {
                break;
            }
        }
        if(listCount > i) {
            if(resource != null) {
                if(inMatchTarget.getLastUpdateTime() != resource.getLastUpdateTime()) {
                    result = RESULT_DIFF_MODIFIED;
                }
            }
        } else {
            result = RESULT_NO_EXISTS;
        }
        if(result == RESULT_OK) {
            // A name match with an equal time is taken out of the fresh list, so fullCheck does
            // not append it again and simpleCheck does not count it as left over; a different time
            // leaves it there to be re-added.
            resourceList.remove(i);
        }
        return result;
    }
}
