/*
 * A static slot for the single JobBrainInterface. setJobBrain must run before any getJobBrain
 * call.
 */
package jp.co.pelvalix.equios.unit.gk.automation.autoPilot;

/**
 * JobBrainの参照を保持するクラス.
 * 先にインスタンスを生成し、JobBrainHolderにセットして利用するロジックとする。
 *
 */
public class JobBrainHolder {

    /** JobBrainの参照. */
    private static JobBrainInterface sJobBrain = null;

    /**
     * JobBrainをセットする<br>
     * 一度だけセットできるようにしておく
     * @param jobBrain セットするJobBrain
     */
    public static void setJobBrain(JobBrainInterface jobBrain) {
        // A second call throws, but a null argument leaves the slot empty, so it can still be set
        // later.
        if (null != sJobBrain) {
            throw new IllegalStateException("already set JobBrain");
        }
        sJobBrain = jobBrain;
    }

    /**
     * JobBrainを返す<br>
     * 未セット確認あり
     * @return JobBrain
     */
    public static JobBrainInterface getJobBrain() {
        // Throws instead of returning null, so callers never receive a missing brain.
        if (null == sJobBrain) {
            throw new IllegalStateException("not set JobBrain");
        }
        return sJobBrain;
    }

}
