package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

/**
 * プリンターのニックネームの変更の通知を受け取るリスナーです。 <br>
 *
 */
interface PrinterNickNameListener {

    /**
     * ニックネームの変更を通知します。 <br>
     *
     * @param printerNickName 新しいニックネーム
     */
    void printerNickNameChanged(String printerNickName);
}
