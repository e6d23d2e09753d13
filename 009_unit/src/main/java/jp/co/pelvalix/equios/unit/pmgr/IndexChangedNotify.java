/*
 * Thread task that tells an UpdateCall a directory image changed; run sends FMNG_SUCCESS for the
 * held directory and reads nothing itself.
 */
package jp.co.pelvalix.equios.unit.pmgr;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 *  インデックス変更通知スレッド
 */
public class IndexChangedNotify implements Runnable {
    /** クラス名 */
    private static final String CLASS_NAME = "IndexChangedNotify";

    /** ターゲットAPC内部イメージ */
    private DirectoryImage targetDirectory = null;

    /** コール対象 */
    private UpdateCall notifyTarget = null;

    /** インデックスファイルアクセッサ */
    private IndexFileAccessor accessor = null;

    private ResourceImageFactory mFactory;

    /**
     *  コンストラクタ
     * @param inTargetDirectory ターゲットAPC内部イメージ
     * @param inNotifyTarget コール対象
     * @throws IllegalArgumentException 引数不正の場合
     */
    public IndexChangedNotify(DirectoryImage inTargetDirectory,
            UpdateCall inNotifyTarget, ResourceImageFactory inFactory, String inUserID)
            throws IllegalArgumentException {

        // Only the directory and the notify target are checked; the factory and user ID go
        // straight into the accessor creation below.
        if(inTargetDirectory == null || inNotifyTarget == null) {
            throw new IllegalArgumentException();
        }

        this.targetDirectory = inTargetDirectory;
        this.notifyTarget = inNotifyTarget;
        this.mFactory = inFactory;

        accessor = ResourceImageUtilityCreator.createIndexFileAccessor(inFactory, inUserID);
    }


    public void run() {
        Logger log = LoggerHolder.getLogger();
        log.verbose(new LogMessage("start. ", "run()", CLASS_NAME));

        // No check comes before this call, so whatever the directory holds, the receiver gets
        // FMNG_SUCCESS (0).
        notifyTarget.directoryUpdateNotify(targetDirectory,
                                FmngConstant.FMNG_SUCCESS);

        log.verbose(new LogMessage("end. ", "run()", CLASS_NAME));
    }

}
