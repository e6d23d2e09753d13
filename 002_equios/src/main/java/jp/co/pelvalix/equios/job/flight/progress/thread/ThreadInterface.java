package jp.co.pelvalix.equios.job.flight.progress.thread;

/**
 *
 * 処理のｽﾚｯﾄﾞ側において実装します。
 */
public interface ThreadInterface {

    /**
     * 実装されたスレッドの終了を通し処理待ち状態になったものを
     * 処理情報マップから削除する
     * @param signalID 処理情報マップから削除するキー情報
     */
    public void deleteSignalQueue(String signalID);
}
