/*
 * A shared base for signal receivers. It maps a signal object to an int type code by its class and
 * offers a merge hook that does nothing. Subclasses such as AutoPilot compare the code from
 * commonCheckLogic against these constants.
 */
package jp.co.pelvalix.equios.unit.gk.automation;

import jp.co.pelvalix.equios.unit.gk.automation.signal.AutoPilotSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signal.JobOperatorSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signal.OptionalJobOperatorSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signal.ProgressSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signal.StatusUpdaterSignal;
import jp.co.pelvalix.equios.unit.gk.automation.synchronizeModel.SynchronizeModelSignal;

/**
 * Signalルーティング時に共通処理を行うExecuteBaseSignalクラス
 *
 */
public class ExecuteBaseSignalLogic {

    /**
     * 
     * 定数タイプ JOB_TYPE ジョブタイプ
     * AUTO_TYPE 自動化タイプ
     * STATUS_TYPE ステータスタイプ
     * PROGRESS_TYPE プログレスタイプ
     * OPTJOBTYPE オプショナルタイプ
     * NOT_TYPE 該当なしタイプ
     * SYNCHRO_TYPE 同期ジョブタイプ
     */
    protected static final int JOB_TYPE = 0;
    /** 自動化タイプ. */
    protected static final int AUTO_TYPE = 1;
    /** ステータスタイプ. */
    protected static final int STATUS_TYPE = 2;
    /** プログレスタイプ. */
    protected static final int PROGRESS_TYPE = 3;
    /** オプショナルタイプ. */
    protected static final int OPTJOB_TYPE = 4;
    /** 該当なしタイプ. */
    protected static final int NOT_TYPE = -1;
    /** 同期ジョブタイプ. */
    protected static final int SYNCHRO_TYPE = 5;

    /**
     * Signalルーティング時に共通のチェックロジック.
     * @param updateSignal チェック対象オブジェクト
     * @return チェック結果を表す定数
     */
    public int commonCheckLogic(Object updateSignal) {
        // The checks run in this order and the first match wins. For example, an object that is
        // both a JobOperatorSignal and an AutoPilotSignal returns JOB_TYPE (0).
        if (updateSignal instanceof JobOperatorSignal) {
            return JOB_TYPE;
        } else if (updateSignal instanceof AutoPilotSignal) {
            return AUTO_TYPE;
        } else if (updateSignal instanceof StatusUpdaterSignal) {
            return STATUS_TYPE;
        } else if (updateSignal instanceof ProgressSignal) {
            return PROGRESS_TYPE;
        } else if (updateSignal instanceof OptionalJobOperatorSignal) {
            return OPTJOB_TYPE;
        } else if (updateSignal instanceof SynchronizeModelSignal) {
            return SYNCHRO_TYPE;
        }
        // Reached for any unmatched object, including null, because instanceof is false for null.
        return NOT_TYPE;
    }

    /**
     * Signalルーティング時に使用される共通のマージロジック（処理なし）.
     * @param dataObjects チェック対象オブジェクト
     */
    public void commonMergeLogic(Object dataObjects) {
    }

}
