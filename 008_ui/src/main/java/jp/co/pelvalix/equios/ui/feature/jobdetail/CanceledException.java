package jp.co.pelvalix.equios.ui.feature.jobdetail;

/**
 * キャンセルされたことを通知するための例外.
 * 多階層からユーザキャンセルを送りたい時に使用する。<br>
 */
public class CanceledException extends Exception {
}
