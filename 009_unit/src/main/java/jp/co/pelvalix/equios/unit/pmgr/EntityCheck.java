/*
 * Runs on a worker thread to swap one entry of a directory image for a supplied resource image,
 * matched by name, then reports the directory and a result code to an UpdateCall. run does the
 * lookup, the removal, the append and the notification in that order, all on the list that
 * getResource returns.
 */
package jp.co.pelvalix.equios.unit.pmgr;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 保持イメージ内非実体マーク判定スレッド
 */
public class EntityCheck implements Runnable {
    /** クラス名称 */
    private static final String CLASS_NAME = "EntityCheck";

    /** ターゲットAPC内部イメージ */
    private DirectoryImage targetDirectory = null;

    /** 確認対象APCリソースイメージ */
    private ResourceImage targetResource = null;

    /** コール対象 */
    private UpdateCall notifyTarget = null;

    /**
     * コンストラクタ
     * @param inTargetDirectory ターゲットAPC内部イメージ
     * @param inTargetResource 確認対象APCリソースイメージ
     * @param inNotifyTarget コール対象
     * @throws IllegalArgumentException 引数不正の場合
     */
    public EntityCheck(DirectoryImage inTargetDirectory,
                       ResourceImage inTargetResource,
                       UpdateCall inNotifyTarget) throws IllegalArgumentException {
        // All three collaborators are required, so a null fails at construction rather than inside
        // run.
        if(inTargetDirectory == null || inTargetResource == null ||inNotifyTarget == null) {
            throw new IllegalArgumentException();
        }

        this.targetDirectory = inTargetDirectory;
        this.targetResource = inTargetResource;
        this.notifyTarget = inNotifyTarget;
    }

    /**
     * 非実体マーク判定スレッド実行メソッド
     */
    public void run() {
        Logger log = LoggerHolder.getLogger();
        log.verbose(new LogMessage("start. ", "run()", CLASS_NAME));

        int execResult = FmngConstant.FMNG_SUCCESS;

        String targetUrl = targetResource.getName();
        ArrayList resourceList = targetDirectory.getResource();

        boolean find = false;
        Iterator resourceIterator = resourceList.iterator();
        while(resourceIterator.hasNext()) {
            ResourceImage srcResoruce = (ResourceImage)resourceIterator.next();
            if(targetUrl.equals(srcResoruce.getName())) {
                find = true;
                // Only the first entry with the same name is removed, and the loop must break at
                // once, because the ArrayList iterator fails on its next step after a remove made
                // outside it.
                resourceList.remove(srcResoruce);
                break;
            }
        }
        if(find == false) {
            execResult = FmngConstant.FMNG_ERROR_INTERNAL_ERROR;
        }

        // The supplied image is appended at the end even when no match was found, so a missing
        // name gives an added entry plus FMNG_ERROR_INTERNAL_ERROR.
        resourceList.add(targetResource);

        notifyTarget.directoryUpdateNotify(targetDirectory, execResult);

        log.verbose(new LogMessage("end. ", "run()", CLASS_NAME));
    }
}
