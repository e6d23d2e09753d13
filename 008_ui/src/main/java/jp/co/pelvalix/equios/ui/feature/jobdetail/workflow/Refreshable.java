package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

/**
 * 各種表示パネルをリフレッシュする。
 *
 */
interface Refreshable {

    /**
     * リフレッシュ処理を実装する。
     */
    public abstract void refreshView();

}
