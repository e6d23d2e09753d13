package jp.co.pelvalix.equios.job.body.ctrl.base;

/**
 * 進捗通知.
 */
public interface Progress {

    /**
     * 現在の進捗をパーセント値で登録します.
     * 
     * @param percent 進捗のパーセント値.
     */
    public void setPercent(int percent);
}
